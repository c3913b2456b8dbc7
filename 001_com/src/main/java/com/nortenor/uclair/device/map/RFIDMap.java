/*
 * Declares a DeviceMap subclass that MapFactory can create by reflection for equipment type
 * "RFID", since the class name is that type plus "Map".
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.tag.DataTag;

import java.util.List;

public class RFIDMap extends DeviceMap {

	@Override
	public void setMap(DeviceInfo deviceInfo, DeviceStationInfo stationInfo, Object value) {
		
	}

	@Override
	public void setTagMapping(List<DataTag> tagList) {
		
	}

}
