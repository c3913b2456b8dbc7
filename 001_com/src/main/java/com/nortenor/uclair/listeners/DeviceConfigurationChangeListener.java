/*
 * Callback for a DeviceGroupList node being added or removed, or renamed, reported as the previous
 * and current names.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.device.info.DeviceGroupList;

import java.util.EventListener;

/**
 * DeviceConfigurationChangeListener interface.
 */
public interface DeviceConfigurationChangeListener extends EventListener {
	public void nodeAdded(DeviceGroupList newNode);
	public void nodeUpdated(String preName, String curName);
	public void nodeRemoved(DeviceGroupList removeNode);
}
