/*
 * Caches values by string key and notifies DeviceMap's item listeners when a key's value is new or
 * no longer equals the cached one. The device-level setMap reads timeTable and refreshes a
 * station's time on a true Boolean, and setTagMapping binds nothing.
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.listeners.ItemChangeListener;
import com.nortenor.uclair.tag.DataTag;

import java.util.Hashtable;
import java.util.List;

public class ItemMap extends DeviceMap{
	private Hashtable<String, Object> mapTable = new Hashtable<String, Object>();
	private Hashtable<String, Long> timeTable = new Hashtable<String, Long>();
	
	/**
	 * A changed value is sent to listeners before it is stored; a new key is stored only while at
	 * least one listener is registered, so with none it stays new on every call.
	 */
	public synchronized void setMap(String key ,String itemId ,Object value) {
		if(mapTable.containsKey(key)){
			if(!((mapTable.get(key)).equals(value))){
				if (itemlistenerList != null && itemlistenerList.size()>0) {
					for(ItemChangeListener listener : itemlistenerList){
						listener.itemChanged(key, itemId, value);
					}
				}
				this.mapTable.put(key, value);
			}
			key = null;
			value = null;
		}else{
			if (itemlistenerList != null && itemlistenerList.size()>0) {
				for(ItemChangeListener listener : itemlistenerList){
					listener.itemChanged(key, itemId, value);
				}
				this.mapTable.put(key, value);				
			}
			key = null;
			value = null;
		}
	}
	
	/**
	 * Returns null for a key never stored.
	 */
	public Object get(String key){
		return mapTable.get(key);
	}
	
	/**
	 * Acts only for a station that already has a time in timeTable; a true Boolean then resets
	 * that time to now.
	 */
	@Override
	public void setMap(DeviceInfo device, DeviceStationInfo station, Object value) {
		int redundancyTimeout =device.getRedundancyTimeout();
		String stationName = station.getStationName();
		long accessTime = System.currentTimeMillis();
		Long time = timeTable.get(stationName);
		if(time!=null){//시작시간을 기록했는가.
			if (value instanceof Boolean){//이상감지.통신이상.
				boolean flag = ((Boolean)value).booleanValue();
				if(flag){
					timeTable.put(stationName, accessTime);
				}else{//이상
					if((accessTime-time)>redundancyTimeout){
					}
				}
			}
		}
	}

	@Override
	public void setTagMapping(List<DataTag> tags) {
	}

}
