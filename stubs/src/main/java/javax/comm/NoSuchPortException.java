/*
 * Stands in for Sun's Java Communications API (javax.comm, which no registry serves); written from
 * the callers in CommSerialModule.
 */
package javax.comm;

public class NoSuchPortException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSuchPortException(String portName) {
		super(portName);
	}
}
