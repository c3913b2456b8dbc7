package com.nortenor.uclair.device.driver;

import java.io.Serializable;

/**
 * One memory area of a driver, as an equip bundle declares it ("Driver.memoryListN.*"): the area
 * ID, its size in KB, the access type (ProtocolFactory.getMemoryAccessType) and the count.
 */
public class DeviceMapAreaInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String areaID;
	private int size;
	private int type;
	private int count;

	public DeviceMapAreaInfo(String areaID, int size, int type, int count) {
		this.areaID = areaID;
		this.size = size;
		this.type = type;
		this.count = count;
	}

	public String getAreaID() {
		return areaID;
	}

	public int getSize() {
		return size;
	}

	public int getType() {
		return type;
	}
}
