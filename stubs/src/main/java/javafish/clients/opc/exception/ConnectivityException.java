/*
 * Stands in for JEasyOpc's javafish.clients.opc.exception.ConnectivityException (a Windows JNI OPC DA client that
 * no registry serves); written from the callers in CommJEasyOpcClientModule.
 */
package javafish.clients.opc.exception;

public class ConnectivityException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConnectivityException(String message) {
		super(message);
	}
}
