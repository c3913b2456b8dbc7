/*
 * Stands in for JEasyOpc's javafish.clients.opc.JOpc (a Windows JNI OPC DA client that no
 * registry serves); written from the callers in CommJEasyOpcClientModule. The groups are kept
 * here, but there is no native OPC bridge on this platform: connect() reports that, and every
 * server call made without a connection fails with the checked exception the caller expects.
 * OPC DA is reached through utgard in CommOpenScadaOpcClientModule.
 */
package javafish.clients.opc;

import javafish.clients.opc.component.OpcGroup;
import javafish.clients.opc.component.OpcItem;
import javafish.clients.opc.exception.CoInitializeException;
import javafish.clients.opc.exception.ComponentNotFoundException;
import javafish.clients.opc.exception.ConnectivityException;
import javafish.clients.opc.exception.SynchReadException;
import javafish.clients.opc.exception.SynchWriteException;
import javafish.clients.opc.exception.UnableAddGroupException;
import javafish.clients.opc.exception.UnableAddItemException;

import java.util.ArrayList;
import java.util.List;

public class JOpc {
	static final String NO_BRIDGE = "the JEasyOpc native OPC bridge (Windows DLL) is not available";

	private final String host;
	private final String serverProgID;
	private final String clientName;
	private final List<OpcGroup> groups = new ArrayList<OpcGroup>();
	private boolean connected;

	public JOpc(String host, String serverProgID, String clientName) {
		this.host = host;
		this.serverProgID = serverProgID;
		this.clientName = clientName;
	}

	public static void coInitialize() throws CoInitializeException {
	}

	public static void coUninitialize() {
	}

	public void connect() throws ConnectivityException {
		throw new ConnectivityException(clientName + ": cannot connect to " + serverProgID + " on " + host
				+ ": " + NO_BRIDGE);
	}

	public void addGroup(OpcGroup group) {
		groups.add(group);
	}

	public OpcGroup[] getGroupsAsArray() {
		return groups.toArray(new OpcGroup[0]);
	}

	public void registerGroups() throws UnableAddGroupException, UnableAddItemException {
		if (!connected) {
			throw new UnableAddGroupException("not connected: " + NO_BRIDGE);
		}
	}

	public OpcItem synchReadItem(OpcGroup group, OpcItem item) throws ComponentNotFoundException,
			SynchReadException {
		checkGroup(group);
		throw new SynchReadException("not connected: " + NO_BRIDGE);
	}

	public OpcGroup synchReadGroup(OpcGroup group) throws ComponentNotFoundException, SynchReadException {
		checkGroup(group);
		throw new SynchReadException("not connected: " + NO_BRIDGE);
	}

	public void synchWriteItem(OpcGroup group, OpcItem item) throws SynchWriteException {
		throw new SynchWriteException("not connected: " + NO_BRIDGE);
	}

	private void checkGroup(OpcGroup group) throws ComponentNotFoundException {
		if (!groups.contains(group)) {
			throw new ComponentNotFoundException("unknown group");
		}
	}
}
