/*
 * Declares five map type codes, 1 through 5, and one method through which implementors report
 * their device type as an int.
 */
package com.nortenor.uclair.device.info;

public interface IDevice {
	public static final int PLC_MAP_TYPE = 1;
	public static final int PLC_REG_MAP_TYPE = 2;
	public static final int ITEM_MAP_TYPE = 3;
	public static final int USER_ITEM_MAP_TYPE = 4;
	public static final int USER_PLC_MAP_TYPE = 5;
	
	public int getDeviceType();
}
