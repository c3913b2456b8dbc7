/*
 * Stands in for JEasyOpc's javafish.clients.opc.exception.UnableAddItemException (a Windows JNI OPC DA client that
 * no registry serves); written from the callers in CommJEasyOpcClientModule.
 */
package javafish.clients.opc.exception;

public class UnableAddItemException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnableAddItemException(String message) {
		super(message);
	}
}
