/*
 * Callback that receives a device station's raw map bytes together with its screen, station map
 * and map type codes.
 */
package com.nortenor.uclair.device.listeners;

import java.util.EventListener;

public interface MapChangeListener extends EventListener
{
	public void mapChanged(String deviceName, String station, String screenType, byte[] mapData, int stationMap,int mapType,int screenType2);
}
