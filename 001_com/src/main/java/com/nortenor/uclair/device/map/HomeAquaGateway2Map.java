/*
 * Decodes binary gateway frames into per-record item events and a per-record communication status.
 * setMap splits a frame into a shared two-byte group and fixed-size records. For each record it
 * sets the status item to 0 and stamps the arrival time in timeTable. Only when the record's bytes
 * differ from the copy cached in mapTable does it fire one event per byte through the tags bound
 * in tagMapTable. A Boolean passed to setMap instead runs commCehckAll, which sets status to 1 for
 * records older than the device's redundancy timeout. setTagMapping must run first, because events
 * reach listeners only for keys it has bound.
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

public class HomeAquaGateway2Map extends DeviceMap {
	private Hashtable<String, byte[]> mapTable = new Hashtable<String, byte[]>();
	private Hashtable<String, String> tagMapTable = new Hashtable<String, String>();
	private Hashtable<String, String> systemTagMapTable = new Hashtable<String, String>();
	private Hashtable<String, Object> dataMapTable = new Hashtable<String, Object>();
	private Hashtable<String, Long> timeTable = new Hashtable<String, Long>();

	public synchronized void setMap(DeviceInfo device, DeviceStationInfo station, Object value) {
		if (device == null || value == null) {
			return;
		}
		// The Boolean's value is not read; any Boolean triggers the timeout sweep.
		if (value instanceof Boolean) {
			commCehckAll(device, station);
			return;
		}

		String stationName = device.getDeviceID() + "." + station.getStationName();

		if (value == null || !(value instanceof byte[])) {
			return;
		}
		if (((byte[]) value).length < 2) {
			return;
		}

		// first two bytes hold the group, the rest are 20-byte records (4-byte key + 16-byte data)
		byte[] receiveData = new byte[((byte[]) value).length - 2];
		System.arraycopy(((byte[]) value), 2, receiveData, 0, receiveData.length);

		// Integer division drops a trailing partial record: a 45-byte frame leaves 43 bytes,
		// giving 2 records and 3 ignored bytes.
		for (int i = 0; i < receiveData.length / 20; i++) {

			byte[] data = new byte[16];
			byte[] key = new byte[4];

			System.arraycopy(receiveData, i * 20, key, 0, key.length);
			System.arraycopy(receiveData, i * 20 + 4, data, 0, data.length);

			// Big-endian unsigned group from the frame's first two bytes, the same for every
			// record: 0x01 0x02 gives 258.
			int group = (((((byte[]) value)[0]) & 0xff) << 8) + (((((byte[]) value)[1])) & 0xff);
			// The long cast keeps the top byte unsigned, so FF FF FF FF gives 4294967295 rather
			// than a negative value.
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

			// Every received record reports status 0 before the cache check, so fresh data clears
			// a timed-out flag even when its bytes are unchanged.
			setChangedEvent(stationName, stationKey, false);
			// Keyed by group and key only, without the station name, matching the keys
			// commCehckAll rebuilds.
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

			// samecash starts true, so the cash null test makes a record's first arrival always
			// store and fire.
			if (samecash && cash != null) {
			} else {
				mapTable.put(stationName + "." + groupStr + "." + key2Str, data);
				setChangedEvent(stationName, groupStr + "." + key2Str, data);

			}

		}
	}

	public void setTagMapping(List<DataTag> tags) {
		for (DataTag tag : tags) {
			DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
			if (deviceAdapter instanceof ItemDeviceAdapter) {
				String deviceId = deviceAdapter.getDeviceName();
				String itemId = ((ItemDeviceAdapter) deviceAdapter).getItemName();
				// itemIds[2] needs at least three dot-separated parts in the item name, or this
				// throws ArrayIndexOutOfBoundsException.
				String[] itemIds = itemId.split("[.]");
				String start = itemIds[2];
				if("$SYS0".equals(start)){//상태
					systemTagMapTable.put(deviceId + "." + itemId, tag.getKey());
					// Status tags go only to systemTagMapTable, so the byte-array path never fires
					// them.
					continue;
				}
				tagMapping(deviceId + "." + itemId, tag.getKey());
			}

		}
	}

	public void tagMapping(String string, String id) {
		tagMapTable.put(string, id);
	}

	/**
	 * Maps the flag to 1 or 0 on the record's $SYS0 item, and the int itemChanged path drops
	 * repeats.
	 */
	private void setChangedEvent(String stationName, String tagId, boolean value) {

		String $ = tagId + ".$SYS0";
		if (value) {
			itemChanged(stationName, $, 1);
		} else {
			itemChanged(stationName, $, 0);
		}

	}

	/**
	 * Fires one item per byte index, $0 to $15 for 16-byte data, and each item carries the whole
	 * array rather than its own byte.
	 */
	private void setChangedEvent(String stationName, String tagId, byte[] b) {

		int size = b.length;

		for (int i = 0; i < size; i++) {
			String $ = tagId + ".$" + i;
			itemChanged(stationName, $, b);
		}
	}

	public static int unsigned8(int b) {
		return b & 0xff;
	}

	private int getDigitalData(byte b, int index) {
		int value = unsigned8(b);
		int decimal = unsigned8((byte) Math.pow(2, index)); // 2 at the power of index

		return (value & decimal)/decimal;
	}

	/**
	 * Caches the last int per key in dataMapTable and returns early on a repeat, so listeners see
	 * only changes; the first value for a bound status tag is always forwarded.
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

		if (systemTagMapTable.containsKey(valueCashKey)) {
			String tagId = systemTagMapTable.get(valueCashKey);
			if (itemlistenerList != null && itemlistenerList.size() > 0) {
				for (ItemChangeListener listener : itemlistenerList) {
					listener.itemChanged(tagId, itemId, value0);
				}
			}
		}
	}

	/**
	 * Notifies the tag bound to the whole item, then any tags bound to the bit suffixes .0 to .7;
	 * bit tags get the full array plus the suffixed item id, leaving bit extraction to the
	 * listener.
	 */
	private void itemChanged(String stationName, String itemId, byte[] value0) {
		String valueCashKey = stationName + "." + itemId;
		
		if (tagMapTable.containsKey(valueCashKey)) {
			String tagId = tagMapTable.get(valueCashKey);
			if(tagId==null){
				return;
			}
			if (itemlistenerList != null && itemlistenerList.size() > 0) {
				for (ItemChangeListener listener : itemlistenerList) {
					listener.itemChanged(tagId, itemId, value0);
				}
			}
		}
		
		for (int i = 0; i < 8; i++) {
			String bitvalueCashKey = stationName + "." + itemId + "." + i;
			if (tagMapTable.containsKey(bitvalueCashKey)) {

				
				String bittagId = tagMapTable.get(bitvalueCashKey);
				if(bittagId == null){
					return;
				}
				if (itemlistenerList != null && itemlistenerList.size() > 0) {
					for (ItemChangeListener listener : itemlistenerList) {
						listener.itemChanged(bittagId, itemId+"."+i, value0);
					}
				}
			}
		}
		
	}

	/**
	 * For each status tag the key is split on dots, and parts 2 and 3 rebuild the group.key that
	 * timeTable uses; a key with fewer than four parts throws.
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

				// Example: with a timeout of 5000 ms, a last record at 1000 and now at 7000, 6000
				// > 5000, so status becomes 1.
				if ((nowTime - accessTime) > waitTime) {
					setChangedEvent(stationName, stationKey, true);
				} else {
					setChangedEvent(stationName, stationKey, false);
				}
			} else {
				// A record never seen starts its timeout from this first sweep rather than being
				// flagged at once.
				timeTable.put(stationKey, nowTime);
			}
		}
	}

}
