/*
 * Stands in for JEasyOpc's javafish.clients.opc.exception.CoUninitializeException (a Windows JNI OPC DA client that
 * no registry serves); written from the callers in CommJEasyOpcClientModule.
 */
package javafish.clients.opc.exception;

public class CoUninitializeException extends Exception {
	private static final long serialVersionUID = 1L;

	public CoUninitializeException(String message) {
		super(message);
	}
}
