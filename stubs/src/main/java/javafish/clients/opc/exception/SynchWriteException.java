/*
 * Stands in for JEasyOpc's javafish.clients.opc.exception.SynchWriteException (a Windows JNI OPC DA client that
 * no registry serves); written from the callers in CommJEasyOpcClientModule.
 */
package javafish.clients.opc.exception;

public class SynchWriteException extends Exception {
	private static final long serialVersionUID = 1L;

	public SynchWriteException(String message) {
		super(message);
	}
}
