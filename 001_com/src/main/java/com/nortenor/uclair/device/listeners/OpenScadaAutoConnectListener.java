package com.nortenor.uclair.device.listeners;

import com.nortenor.uclair.device.module.CommOpenScadaOpcClientModule;

import org.openscada.opc.lib.da.AutoReconnectListener;
import org.openscada.opc.lib.da.AutoReconnectState;

/**
 * Receives auto-reconnect state changes from the OpenSCADA OPC client for one communication
 * module.
 */
public class OpenScadaAutoConnectListener implements AutoReconnectListener
{
	private CommOpenScadaOpcClientModule module;
	public OpenScadaAutoConnectListener(CommOpenScadaOpcClientModule module)
	{
		this.module = module;
	}
	
	@Override
	public void stateChanged(AutoReconnectState value)
	{
		// The module is open while its server is connected: DISCONNECTED, WAITING and CONNECTING
		// (a server that can't be reached) and DISABLED (closed) leave it closed.
		module.setOpen(AutoReconnectState.CONNECTED == value);
	}

}
