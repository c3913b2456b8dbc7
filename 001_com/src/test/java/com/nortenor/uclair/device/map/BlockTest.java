/*
 * Checks how the Modbus driver dictionary turns tag addresses into read blocks, and how device
 * maps pass changes to listeners registered under a group index. The block test adds tags to a
 * TagDictionary and compares a TreeSet of block summaries, so neither order nor repeats matter.
 * The listener tests register lambdas that record a name, make one setMap call and compare what
 * was heard. The last test goes through MapFactory, which builds maps per device and station and
 * routes a write by device ID, station name and area.
 */
package com.nortenor.uclair.device.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.listeners.MapChangeListener;
import com.nortenor.uclair.project.DriverDictionary;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The driver dictionary groups the tag addresses of a Modbus device into read blocks of at most
 * the protocol's readMaxBlockSize (100 words for Modbus(Tcp) in its bundle).
 */
public class BlockTest {

	/**
	 * Keeps growing across every test in the class, so tag names stay distinct even when one
	 * dictionary gets several tags at the same address.
	 */
	private static int tagCount = 0;

	/**
	 * Builds a UINT16 tag addressed by device name in device.station form, area and address, then
	 * caches it. The same address may be added twice, and each call gives a separate tag.
	 */
	private static void addTag(TagDictionary tags, String deviceName, String area, int address) {
		MapDeviceAdapter adapter = new MapDeviceAdapter();
		adapter.setDeviceName(deviceName);
		adapter.setArea(area);
		adapter.setAddress(address);
		adapter.setDeviceDataType(ITagConstants.UINT16_DATA);
		tagCount++;
		AnalogTag tag = new AnalogTag("T" + tagCount, "T" + tagCount);
		tag.setDeviceAdapter(adapter);
		tags.addCacheTable(tag);
	}

	/**
	 * Gives a device with ID PLC1 and the Modbus driver name and type. Each test attaches the
	 * driver map info itself when it needs it.
	 */
	private static DeviceInfo modbusDevice() throws Exception {
		DeviceInfo device = new DeviceInfo();
		device.setDeviceID("PLC1");
		device.setDriverEquipName("Modbus");
		device.setDriverEquipType("Modbus");
		return device;
	}

	private static DeviceStationInfo station(String name, int number) {
		DeviceStationInfo station = new DeviceStationInfo();
		station.setStationName(name);
		station.setStationNumber(number);
		station.setStationEnable(true);
		return station;
	}

	@Test
	public void groupsTagAddressesIntoReadBlocksPerStationAndArea() throws Exception {
		DriverDictionary drivers = new DriverDictionary();
		DeviceInfo device = modbusDevice();
		device.setDeviceMapInfo(drivers.getDeviceDriver("Modbus", "Modbus"));
		device.addStationInfo(station("ST1", 1));
		device.addStationInfo(station("ST2", 2));
		ConnectionInfo connection = new ConnectionInfo();
		connection.setProtocolID("Modbus(Tcp)");

		TagDictionary tags = new TagDictionary();
		// The addresses are unsorted and 1 appears twice, so the block builder has to order them
		// and merge the repeat into one block.
		for (int address : new int[] { 5, 0, 1, 150, 1 }) {
			addTag(tags, "PLC1.ST1", "4xxxx(R/W)", address);
		}
		// A second area on the same station forms a block of its own.
		addTag(tags, "PLC1.ST1", "3xxxx(R)", 7);
		addTag(tags, "PLC1.ST2", "4xxxx(R/W)", 3);
		// The device name PLC9 does not match PLC1, and the expected set below has no block at 40,
		// so this tag must be left out.
		addTag(tags, "PLC9.ST1", "4xxxx(R/W)", 40);

		// Summary strings in a TreeSet make the check independent of the order in which blocks are
		// returned.
		Set<String> blocks = new TreeSet<String>();
		for (DeviceBlockInfo block : drivers.getMakeAutoBlockList(device, connection, tags)) {
			blocks.add(block.getStationName() + " " + block.getStationNumber() + " " + block.getKeyAddress() + " x"
					+ block.getWordCount());
		}
		// 0, 1 and 5 share a block (6 words); 150 is past 100 words from 0 and opens the next one;
		// a single address reads 2 words
		assertEquals(new TreeSet<String>(Arrays.asList(
				"ST1 1 4xxxx(R/W)0 x6",
				"ST1 1 4xxxx(R/W)150 x2",
				"ST1 1 3xxxx(R)7 x2",
				"ST2 2 4xxxx(R/W)3 x2")), blocks);
	}

	/** a listener that adds its name to heard whenever its map changes. */
	private static MapChangeListener hears(List<String> heard, String name) {
		// All seven arguments are ignored; only the fact that a call happened is recorded.
		return (group, driver, area, data, start, size, readType) -> heard.add(name);
	}

	@Test
	public void listenerForAllGroupsJoinsEveryExistingGroup() throws Exception {
		PlcDataMap map = new PlcDataMap();
		map.addArea("D", 1);
		List<String> heard = new ArrayList<String>();
		map.addMapChangeListener(hears(heard, "one"), 1);
		map.addMapChangeListener(hears(heard, "five"), 5);
		// Index -2 registers the listener for all groups, so it hears the change made to group 5.
		map.addMapChangeListener(hears(heard, "all"), -2);
		// The last argument is the group index of the change. With 5 here, "five" and "all" must
		// hear it, and "one", registered under index 1, must not.
		map.setMap("Group", "Driver", "D", 3, 0, 0, new byte[] { 1, 0 }, 5);
		assertEquals(new TreeSet<String>(Arrays.asList("all", "five")), new TreeSet<String>(heard));
	}

	@Test
	public void writeForAllGroupsReachesEveryGroup() throws Exception {
		PlcDataMap map = new PlcDataMap();
		UserPlcDataMap userMap = new UserPlcDataMap();
		map.addArea("D", 1);
		userMap.addArea("D", 1);
		List<String> heard = new ArrayList<String>();
		// The same two listeners go on a PlcDataMap and on a UserPlcDataMap, so both DeviceMap
		// types are checked.
		for (DeviceMap each : new DeviceMap[] { map, userMap }) {
			each.addMapChangeListener(hears(heard, "one"), 1);
			each.addMapChangeListener(hears(heard, "five"), 5);
		}
		// Group index -1 on the change is expected to reach the listeners of every group, so each
		// map calls "one" and "five" once each.
		map.setMap("Group", "Driver", "D", 3, 0, 0, new byte[] { 1, 0 }, -1);
		userMap.setMap("Group", "Driver", "D", 3, 0, 0, new byte[] { 1, 0 }, -1);
		// Sorting removes any dependence on the order in which the maps notify their groups.
		Collections.sort(heard);
		assertEquals(Arrays.asList("five", "five", "one", "one"), heard);
	}

	@Test
	public void mapWriteGoesToTheStationAreaAndAddress() throws Exception {
		DriverDictionary drivers = new DriverDictionary();
		DeviceInfo device = modbusDevice();
		device.addStationInfo(station("ST1", 1));
		MapFactory factory = new MapFactory();
		// createMap builds the maps for the device's stations from the driver's map info.
		// getDeviceMap then finds a map by device ID and station name.
		factory.createMap(device, drivers.getDeviceDriver("Modbus", "Modbus"));
		List<String> heard = new ArrayList<String>();
		// The listener appends bytes 20 and 21 of the whole data array. After writing {1, 2} at
		// word 10, the recorded string ends in "12".
		factory.getDeviceMap("PLC1", "ST1").addMapChangeListener(
				(id, station, area, data, start, size, readType) -> heard.add(id + " " + station + " " + area + " "
						+ data[20] + data[21]), 0);
		// word 10 of unit 3 (word) is byte 20
		factory.setMapWrite("PLC1", "ST1", "4xxxx(R/W)", "3", "W", 10, 2, 0, new byte[] { 1, 2 });
		// Exactly one notification is expected, and it carries the device ID, station name and
		// area given to setMapWrite.
		assertEquals(Arrays.asList("PLC1 ST1 4xxxx(R/W) 12"), heard);
	}
}
