/*
 * Uses the same framing as the 16-byte gateway variant, but with 13-byte records whose fields are
 * decoded into typed int items $1 to $16, plus status item $0. setMap marks each record's $0 as 0,
 * stamps timeTable, and decodes only records whose bytes differ from the cache in mapTable. Every
 * decoded item passes through itemChanged, which caches the last int per key and notifies
 * listeners only on a change and only for keys bound by setTagMapping. A Boolean runs
 * commCehckAll, which sets $0 to 1 once a record is older than the device's redundancy timeout.
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.listeners.ItemChangeListener;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ItemDeviceAdapter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class HomeAquaGatewayMap extends DeviceMap {
	private Hashtable<String, byte[]> mapTable = new Hashtable<String, byte[]>();
	private Hashtable<String, String> tagMapTable = new Hashtable<String, String>();
	private Hashtable<String, String> systemTagMapTable = new Hashtable<String, String>();
	private Hashtable<String, Object> dataMapTable = new Hashtable<String, Object>();
	private Hashtable<String, Long> timeTable = new Hashtable<String, Long>();

	public synchronized void setMap(DeviceInfo device, DeviceStationInfo station, Object value) {
		if (device == null || value == null) {
			return;
		}

		// Built before the Boolean check, so a null station throws even for a timeout sweep.
		String stationName = device.getDeviceID() + "." + station.getStationName();
		if (value instanceof Boolean) {
			commCehckAll(device, station);
			return;
		}

		if (value != null) {

			// Any value other than a Boolean or a byte[] fails this cast with ClassCastException.
			if (((byte[]) value).length < 2) {
				return;
			}

			// first two bytes hold the group, the rest are 17-byte records (4-byte key + 13-byte data)
			byte[] receiveData = new byte[((byte[]) value).length - 2];

			System.arraycopy(((byte[]) value), 2, receiveData, 0, receiveData.length);

			// Records are 17 bytes, so a 36-byte frame leaves 34 bytes and gives 2 records.
			for (int i = 0; i < receiveData.length / 17; i++) {

				byte[] data = new byte[13];
				byte[] key = new byte[4];

				System.arraycopy(receiveData, i * 17, key, 0, key.length);
				System.arraycopy(receiveData, i * 17 + 4, data, 0, data.length);

				// Group from the first two frame bytes, shared by every record: 0x00 0x05 gives 5.
				int group = (((((byte[]) value)[0]) & 0xff) << 8) + (((((byte[]) value)[1])) & 0xff);
				// The long cast keeps key values above 0x7FFFFFFF positive.
				long key2 = (((long) (key[0] & 0xff)) << 24) + ((key[1] & 0xff) << 16) + ((key[2] & 0xff) << 8) + (key[3] & 0xff);
				String groupStr = String.valueOf(group);
				if (groupStr.equals("")) {
					groupStr = "0";
				}
				String key2Str = String.valueOf(key2);
				if (key2Str.equals("")) {
					key2Str = "0";
				}

				long waitTime = device.getRedundancyTimeout();
				String stationKey = groupStr + "." + key2Str;

				long accessTime = System.currentTimeMillis();

				// Status is reported as 0 for every record received, changed or not.
				setChangedEvent(stationName, stationKey, false);
				timeTable.put(stationKey, accessTime);

				byte[] cash = mapTable.get(stationName + "." + groupStr + "." + key2Str);
				boolean samecash = true;
				if (cash != null) {
					for (int k = 0; k < cash.length; k++) {
						if (cash[k] != data[k]) {
							samecash = false;
							break;
						}
					}
				}

				// Unchanged records decode nothing, so none of their items fire again.
				if (samecash && cash != null) {
				} else {

					mapTable.put(stationName + "." + groupStr + "." + key2Str, data);
					setChangedEvent(stationName, groupStr + "." + key2Str, data);

				}

			}
		}
	}

	public void setTagMapping(List<DataTag> tags) {
		for (DataTag tag : tags) {
			DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
			if (deviceAdapter instanceof ItemDeviceAdapter) {
				String deviceId = deviceAdapter.getDeviceName();
				String itemId = ((ItemDeviceAdapter) deviceAdapter).getItemName();
				String[] itemIds = itemId.split("[.]");
				// Item names need at least three dot-separated parts.
				String start = itemIds[2];
				// Status tags are bound in both tables, because itemChanged here looks only at
				// tagMapTable while commCehckAll walks systemTagMapTable.
				if("$0".equals(start)){
					systemTagMapTable.put(deviceId + "." + itemId, tag.getKey());
				}
				tagMapping(deviceId + "." + itemId, tag.getKey());
			}

		}
	}

	public void tagMapping(String string, String id) {
		tagMapTable.put(string, id);
	}

	private void setChangedEvent(String stationName, String tagId, boolean value) {

		String $ = tagId + ".$0";
		if (value) {
			itemChanged(stationName, $, 1);
		} else {
			itemChanged(stationName, $, 0);
		}

	}

	/**
	 * Decodes the 13 bytes into items $1 to $16, and each item fires only if its value changed.
	 */
	private void setChangedEvent(String stationName, String tagId, byte[] b) {

		// Sign-extended: 0xFF gives -1.
		int a1 = b[0];
		itemChanged(stationName, tagId + ".$1", a1);
		int a2 = 0;
		// Only 1 or 2 pass through; any other byte becomes 0.
		if (b[1] == 2) {
			a2 = 2;
		} else if (b[1] == 1) {
			a2 = 1;
		}
		itemChanged(stationName, tagId + ".$2", a2);

		// Big-endian 32-bit value from bytes 2 to 5: 00 00 01 2C gives 300, and a high bit in byte
		// 2 makes it negative.
		int a3 = ((b[2] & 0xff) << 24) + ((b[3] & 0xff) << 16) + ((b[4] & 0xff) << 8) + (b[5] & 0xff);
		itemChanged(stationName, tagId + ".$3", a3);

		// Bytes 6 to 9 each become 1 only when exactly 1, and 0 otherwise.
		int a6 = 0;
		if (b[6] == 1) {
			a6 = 1;
		}
		itemChanged(stationName, tagId + ".$4", a6);

		int a7 = 0;
		if (b[7] == 1) {
			a7 = 1;
		}
		itemChanged(stationName, tagId + ".$5", a7);

		int a8 = 0;
		if (b[8] == 1) {
			a8 = 1;
		}
		itemChanged(stationName, tagId + ".$6", a8);

		int a9 = 0;
		if (b[9] == 1) {
			a9 = 1;
		}
		itemChanged(stationName, tagId + ".$7", a9);

		// Unsigned 16-bit value from bytes 10 and 11: 0x01 0x00 gives 256.
		int a10 = ((b[10] & 0xff) << 8) + (b[11] & 0xff);
		itemChanged(stationName, tagId + ".$8", a10);

		// setMap always passes 13 bytes, so the bit items $9 to $16 are decoded for every changed
		// record.
		if (b.length == 13) {
			// Bits 0 to 7 of byte 12 map to $9 to $16, so 0x0A sets $10 and $12 to 1.
			int b12 = getDigitalData(b[12], 0);
			itemChanged(stationName, tagId + ".$9", b12);

			int b12_1 = getDigitalData(b[12], 1);
			itemChanged(stationName, tagId + ".$10", b12_1);

			int b12_2 = getDigitalData(b[12], 2);
			itemChanged(stationName, tagId + ".$11", b12_2);

			int b12_3 = getDigitalData(b[12], 3);
			itemChanged(stationName, tagId + ".$12", b12_3);

			int b12_4 = getDigitalData(b[12], 4);
			itemChanged(stationName, tagId + ".$13", b12_4);

			int b12_5 = getDigitalData(b[12], 5);
			itemChanged(stationName, tagId + ".$14", b12_5);

			int b12_6 = getDigitalData(b[12], 6);
			itemChanged(stationName, tagId + ".$15", b12_6);

			int b12_7 = getDigitalData(b[12], 7);
			itemChanged(stationName, tagId + ".$16", b12_7);
		}
	}

	/**
	 * Masks to 0..255: -128 gives 128.
	 */
	public static int unsigned8(int b) {
		return b & 0xff;
	}

	/**
	 * Returns bit index of b as 0 or 1: index 3 gives mask 8, and 0x0A & 8 = 8, 8/8 = 1. Index 7
	 * casts 128.0 to byte -128, which unsigned8 restores to 128.
	 */
	private int getDigitalData(byte b, int index) {
		int value = unsigned8(b);
		int decimal = unsigned8((byte) Math.pow(2, index)); // 2 at the power of index

		return (value & decimal)/decimal;
	}

	/**
	 * The first value for a key is cached and forwarded, and a repeat returns early; listeners get
	 * the bound tag key, the item id and the int.
	 */
	private void itemChanged(String stationName, String itemId, int value0) {
		String valueCashKey = stationName + "." + itemId;
		Object cash = dataMapTable.get(valueCashKey);
		if (cash == null) {
			dataMapTable.put(valueCashKey, value0);
		} else if (((Integer) cash).intValue() == (value0)) {
			return;
		} else {
			dataMapTable.put(valueCashKey, value0);
		}

		if (tagMapTable.containsKey(valueCashKey)) {
			String tagId = tagMapTable.get(valueCashKey);
			if (itemlistenerList != null && itemlistenerList.size() > 0) {
				for (ItemChangeListener listener : itemlistenerList) {
					listener.itemChanged(tagId, itemId, value0);
				}
			}
		}
	}

	/**
	 * Same sweep as the 16-byte variant: parts 2 and 3 of each status key rebuild the group.key
	 * that timeTable uses, and fewer than four parts throws.
	 */
	private void commCehckAll(DeviceInfo device, DeviceStationInfo deviceStation) {
		Enumeration<String> keys = systemTagMapTable.keys();
		String stationName = device.getDeviceID() + "." + deviceStation.getStationName();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			String[] splitKey = key.split("[.]");
			String group = splitKey[2];
			String key2 = splitKey[3];
			
			int waitTime = device.getRedundancyTimeout();

			String stationKey = group + "." + key2;
			long nowTime = System.currentTimeMillis();
			Long accessTime = timeTable.get(stationKey);

			if (accessTime != null) {

				// Elapsed time strictly over the timeout sets 1, while equal or less keeps 0.
				if ((nowTime - accessTime) > waitTime) {
					setChangedEvent(stationName, stationKey, true);
				} else {
					setChangedEvent(stationName, stationKey, false);
				}
			} else {
				// The first sweep for an unseen record seeds its time, delaying its flag by one
				// timeout.
				timeTable.put(stationKey, nowTime);
			}
		}
	}
}
