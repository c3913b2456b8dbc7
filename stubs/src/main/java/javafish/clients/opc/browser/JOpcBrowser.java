/*
 * Stands in for JEasyOpc's javafish.clients.opc.browser.JOpcBrowser (a Windows JNI OPC DA client
 * that no registry serves); written from the callers in CommJEasyOpcClientModule. Without the
 * native bridge no host can be browsed, so getOpcServers reports that.
 */
package javafish.clients.opc.browser;

import javafish.clients.opc.exception.CoInitializeException;
import javafish.clients.opc.exception.CoUninitializeException;
import javafish.clients.opc.exception.HostException;
import javafish.clients.opc.exception.NotFoundServersException;

public class JOpcBrowser {

	public static void coInitialize() throws CoInitializeException {
	}

	public static void coUninitialize() throws CoUninitializeException {
	}

	public static String[] getOpcServers(String host) throws HostException, NotFoundServersException {
		throw new HostException("cannot browse " + host
				+ ": the JEasyOpc native OPC bridge (Windows DLL) is not available");
	}
}
