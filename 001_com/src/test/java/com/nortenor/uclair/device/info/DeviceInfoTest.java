/*
 * Tests device and driver-group model classes. It covers the device id check, equality of unnamed
 * driver groups, and how a DriverGroupList re-keys a driver on a "driver id" property change. It
 * also checks that a device copied through serialization reports no property change. Rename events
 * are either passed straight to the group's propertyChange or fired through the driver's own
 * PropertyChangeSupport, read by reflection.
 */
package com.nortenor.uclair.device.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.device.driver.DeviceDriverInfo;
import com.nortenor.uclair.device.driver.DriverGroupList;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.exception.SyntaxIDCheckException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

public class DeviceInfoTest {

	@Test
	public void deviceIdMustBeOneWordWithoutSurroundingSpace() throws Exception {
		DeviceInfo device = new DeviceInfo();
		// Empty, blank, leading-space, trailing-space and inner-space ids must each throw; the
		// message names the failing value in quotes.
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
		// Two unnamed groups are equal, while a group named "LSIS" is not equal to an unnamed one.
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
		// The event's source is a different object whose old name matches, and the stored driver
		// stays under "Cnet". So re-keying depends on the source being the stored driver, not on
		// the names alone.
		assertSame(stored, group.getDriver("Cnet"));
		stored.setDriverName("Fenet");
		group.propertyChange(new PropertyChangeEvent(stored, "driver id", "Cnet", "Fenet"));
		assertSame(stored, group.getDriver("Fenet"));
		assertFalse(group.contains("Cnet"));
	}

	@Test
	public void driverRenamedToATakenNameOverwritesNoOtherDriver() throws Exception {
		DriverGroupList group = new DriverGroupList("LSIS");
		DeviceDriverInfo cnet = driver("Cnet");
		DeviceDriverInfo enet = driver("Enet");
		group.add(cnet);
		group.add(enet);
		cnet.setDriverName("Enet");
		group.propertyChange(new PropertyChangeEvent(cnet, "driver id", "Cnet", "Enet"));
		// Renaming to a name already held leaves both entries in place: enet keeps "Enet" and cnet
		// stays under its old key "Cnet", though its own name now reads "Enet".
		assertSame(enet, group.getDriver("Enet"));
		assertSame(cnet, group.getDriver("Cnet"));
	}

	@Test
	public void driversSetAsAMapAreReKeyedOnRename() throws Exception {
		DriverGroupList group = new DriverGroupList("LSIS");
		DeviceDriverInfo old = driver("Cnet");
		group.add(old);
		DeviceDriverInfo fenet = driver("Fenet");
		TreeMap<String, DeviceDriverInfo> map = new TreeMap<String, DeviceDriverInfo>();
		map.put("Fenet", fenet);
		// The map replaces the group's contents; old is no longer among its drivers.
		group.setDeviceMap(map);
		// no code here fires the rename yet, so it is fired through the driver's own listeners
		Field changes = DeviceDriverInfo.class.getDeclaredField("changes");
		changes.setAccessible(true);
		fenet.setDriverName("Enet");
		((PropertyChangeSupport) changes.get(fenet)).firePropertyChange("driver id", "Fenet", "Enet");
		assertSame(fenet, group.getDriver("Enet"));
		assertFalse(group.contains("Fenet"));
		// Zero listeners left on old shows that setDeviceMap detached the group from the driver it
		// dropped.
		assertEquals(0, ((PropertyChangeSupport) changes.get(old)).getPropertyChangeListeners().length);
	}

	@Test
	public void deviceReadBackFromItsSerializedFormIsUnchanged() throws Exception {
		DeviceInfo device = new DeviceInfo();
		device.setDeviceID("PLC1");
		device.setNodeId("Node1");
		device.setDescription("");
		device.setDeviceEnable(true);
		device.setRedundancyEnable(false);
		TcpUdpConnectionInfo tcp = new TcpUdpConnectionInfo();
		tcp.setTcpAddress("127.0.0.1");
		ConnectionInfo master = new ConnectionInfo();
		master.setRedundancyID("");
		master.setProtocolID("Cnet");
		master.setUserDefineProtocolText("");
		master.setDeviceConnectionInfo(tcp);
		device.setMasterConnectionInfo(master);
		device.setDriverEquipName("LSIS");
		device.setDriverEquipType("Cnet");
		device.setMasterAutoBlockList(new LinkedList<DeviceBlockInfo>());
		device.setMasterManualBlockList(new LinkedList<DeviceBlockInfo>());
		device.setSlaveAutoBlockList(new LinkedList<DeviceBlockInfo>());
		device.setSlaveManualBlockList(new LinkedList<DeviceBlockInfo>());
		device.setDeviceMapInfo(driver("Cnet"));
		// read back as device.ser is; the Boolean flags come back as new objects
		DeviceInfo copy = (DeviceInfo) CloneMaker.clone(device);
		// the driver is compared as the one dictionary entry both devices point to
		copy.setDeviceMapInfo(device.getDeviceMapInfo());
		// False means every property the check compares matches between the original and its
		// serialized copy, including the empty description and the empty block lists.
		assertFalse(device.isPropertyChanged(copy));
	}
}
