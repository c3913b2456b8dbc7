/*
 * Stands in for Sun's Java Communications API (javax.comm, which no registry serves); written from
 * the callers in CommSerialModule.
 */
package javax.comm;

public class PortInUseException extends Exception {
	private static final long serialVersionUID = 1L;

	/** the owner that holds the port. */
	public String currentOwner;

	public PortInUseException(String currentOwner) {
		super("port in use by " + currentOwner);
		this.currentOwner = currentOwner;
	}
}
