/*
 * Callback for a DriverGroupList being added or removed, or renamed, reported as previous and
 * current names.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.device.driver.DriverGroupList;

import java.util.EventListener;

public interface DriverDictionaryChangeListener extends EventListener {
	public void driverAdded(DriverGroupList driverList);
	public void driverUpdated(String preName, String curName);
	public void driverRemoved(DriverGroupList driverList);
}
