package com.nortenor.uclair.device.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.device.driver.DeviceDriverInfo;
import com.nortenor.uclair.device.driver.DriverGroupList;
import com.nortenor.uclair.exception.SyntaxIDCheckException;

import java.beans.PropertyChangeEvent;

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

	private static DeviceDriverInfo driver(String name) {
		DeviceDriverInfo driver = new DeviceDriverInfo();
		driver.setDriverName(name);
		return driver;
	}

	@Test
	public void driverRenameReKeysOnlyTheRenamedDriver() throws Exception {
		DriverGroupList group = new DriverGroupList("LSIS");
		DeviceDriverInfo stored = driver("Cnet");
		group.add(stored);
		// another driver object once named "Cnet" is renamed; the stored one stays where it is
		group.propertyChange(new PropertyChangeEvent(driver("Enet"), "driver id", "Cnet", "Enet"));
		assertSame(stored, group.getDriver("Cnet"));
		stored.setDriverName("Fenet");
		group.propertyChange(new PropertyChangeEvent(stored, "driver id", "Cnet", "Fenet"));
		assertSame(stored, group.getDriver("Fenet"));
		assertFalse(group.contains("Cnet"));
	}
}
