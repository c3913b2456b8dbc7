/*
 * Keeps the latest value of each named item and a mapping from item names to tag names.
 * setTagMapping fills the mapping from tags whose adapter is an ItemDeviceAdapter. setMap then
 * stores each incoming item and, for mapped items only, tells every item listener the tag name,
 * item name and value. get reads back the stored value.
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

public class UserItemMap extends DeviceMap {
	private Hashtable<String/* Item Name */, Object/* Map Data */> dataMapTable;
	private Hashtable<String/* Item Name */, String/* Tag Name*/> tagMapTable;
	
	public UserItemMap(){
		dataMapTable = new Hashtable<String, Object>();
		tagMapTable = new Hashtable<String,String>();
	}

	
	/**
	 * Synchronized so one batch is stored and announced before another setMap batch starts;
	 * unmapped items are still stored, just not announced.
	 */
	public synchronized void setMap(Hashtable<String, Object> rootItemValue) {
		
		String itemName;
		Object dataValue;
		String tagName;
		Enumeration<String> keylist = rootItemValue.keys();
		while(keylist.hasMoreElements()){
			itemName = keylist.nextElement();
			dataValue = rootItemValue.get(itemName);
			dataMapTable.put(itemName, dataValue);
			
			if(tagMapTable.containsKey(itemName)){
				tagName = tagMapTable.get(itemName);
				
				if(this.itemlistenerList!=null){
					int listenerSize = itemlistenerList.size();
					if(listenerSize>0){
						for(ItemChangeListener itemlistener:itemlistenerList){
							itemlistener.itemChanged(tagName, itemName, dataValue);
						}
					}
				}
				
				
			}
		}
		rootItemValue = null;
		itemName = null;
		dataValue = null;
	}

	
	/**
	 * A later tag for the same item name replaces the earlier tag name.
	 */
	public void setTagMapping(List<DataTag> tagList) {
		DeviceAdapter adapter;
		String itemName;
		for(DataTag tag:tagList){
			adapter = tag.getDeviceAdapter();
			if(adapter instanceof ItemDeviceAdapter){
				itemName = ((ItemDeviceAdapter)adapter).getItemName();
				tagMapping(itemName, tag.getKey());
			}
		}
	}
	public void tagMapping(String itemName, String tagName){
		tagMapTable.put(itemName, tagName);
	}
	/**
	 * Returns null for an item never received.
	 */
	public Object get(String itemName){
		return dataMapTable.get(itemName);
	}

	@Override
	public void setMap(DeviceInfo deviceInfo, DeviceStationInfo deviceStationInfo, Object value) {
		if(value!=null){
			System.out.println("OK 이제 뭐 할맛이 나는군.");
		}
		
	}

}
