/*
 * Stands in for JEasyOpc's javafish.clients.opc.exception.HostException (a Windows JNI OPC DA client that
 * no registry serves); written from the callers in CommJEasyOpcClientModule.
 */
package javafish.clients.opc.exception;

public class HostException extends Exception {
	private static final long serialVersionUID = 1L;

	public HostException(String message) {
		super(message);
	}
}
