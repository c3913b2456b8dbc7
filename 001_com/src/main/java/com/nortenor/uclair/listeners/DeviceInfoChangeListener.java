package com.nortenor.uclair.listeners;

import com.nortenor.uclair.device.info.DeviceInfo;

import java.util.EventListener;

/**
 * DeviceInfoChangeListener interface.
 */
public interface DeviceInfoChangeListener extends EventListener {
	
	/**
	 * Calls when node is updated(name changed).
	 * 
	 * @param preName previous device group name
	 * @param deviceInfo device information
	 */
	void deviceNodeUpdated(String preName, DeviceInfo deviceInfo);
	
	/**
	 * Calls when device information is added.
	 * 
	 * @param deviceInfo device information added
	 */
	void deviceInfoAdded(DeviceInfo deviceInfo);
	
	/**
	 * Calls when device information is updated(name changed).
	 * 
	 * @param preName previous device name
	 * @param deviceInfo device information
	 */
	void deviceInfoUpdated(String preName, DeviceInfo deviceInfo);
	
	/**
	 * Calls when device information is removed.
	 * 
	 * @param deviceInfo device information removed
	 */
	void deviceInfoRemoved(DeviceInfo deviceInfo);
	
	/**
	 * Calls when station information is added.
	 * 
	 * @param deviceInfo device information
	 * @param name station UUID
	 */
	void stationInfoAdded(DeviceInfo deviceInfo, String name);
	
	/**
	 * Calls when station information is updated(name changed).
	 * 
	 * @param deviceInfo device information
	 * @param preName previous station UUID
	 * @param curName current station UUID
	 */
	void stationInfoUpdated(DeviceInfo deviceInfo, String preName, String curName);
	
	/**
	 * Calls when station information is removed.
	 * 
	 * @param deviceInfo device information
	 * @param name station UUID
	 */
	void stationInfoRemoved(DeviceInfo deviceInfo, String name);
}
