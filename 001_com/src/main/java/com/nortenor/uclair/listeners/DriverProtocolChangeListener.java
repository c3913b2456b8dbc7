/*
 * Callback for DriverProtocolInfo being added or removed, or a protocol renamed, reported as
 * previous and current protocol names.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.device.driver.DriverProtocolInfo;

import java.util.EventListener;

public interface DriverProtocolChangeListener extends EventListener {
	public void protocolAdded(DriverProtocolInfo newProtocolInfo);
	public void protocolUpdated(String preProtocolName, String curProtocolName);
	public void protocolRemoved(DriverProtocolInfo removeProtocolInfo);
}
