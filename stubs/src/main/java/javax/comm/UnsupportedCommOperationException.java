/*
 * Stands in for Sun's Java Communications API (javax.comm, which no registry serves); written from
 * the callers in CommSerialModule.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
