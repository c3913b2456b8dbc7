package com.nortenor.uclair.device.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.device.driver.DriverGroupList;
import com.nortenor.uclair.exception.SyntaxIDCheckException;

import org.junit.jupiter.api.Test;

public class DeviceInfoTest {

	@Test
	public void deviceIdMustBeOneWordWithoutSurroundingSpace() throws Exception {
		DeviceInfo device = new DeviceInfo();
		for (String bad : new String[] { "", "   ", " PLC1", "PLC1 ", "PLC 1" }) {
			assertThrows(SyntaxIDCheckException.class, () -> device.setDeviceID(bad), "'" + bad + "'");
		}
		device.setDeviceID("PLC1");
		assertEquals("PLC1", device.getDeviceID());
	}

	@Test
	public void unnamedDriverGroupsHaveTheEmptyNameAndCompare() throws Exception {
		DriverGroupList group = new DriverGroupList();
		assertEquals("", group.getName());
		assertTrue(group.equals(new DriverGroupList()));
		assertFalse(group.equals(new DriverGroupList("LSIS")));
	}
}
