/*
 * Keeps the listener registries that every device map shares: item listeners in one synchronized
 * set, and map listeners grouped by an integer group in a Hashtable of synchronized sets.
 * Subclasses decode incoming device values in setMap, bind tags in setTagMapping, and notify
 * itemlistenerList themselves.
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.listeners.ItemChangeListener;
import com.nortenor.uclair.device.listeners.MapChangeListener;
import com.nortenor.uclair.tag.DataTag;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public abstract class DeviceMap {

	protected Hashtable<Integer, Set<MapChangeListener>> mapGroupListenerList = new Hashtable<Integer, Set<MapChangeListener>>();//맵핑된 데이터를 처다 볼 사람들.
	/**
	 * Scratch reference to whichever group's set addMapChangeListener handled last, not a registry
	 * of its own.
	 */
	protected Set<MapChangeListener> maplistenerList;
	protected Set<ItemChangeListener> itemlistenerList = Collections.synchronizedSet(new HashSet<ItemChangeListener>());//태그와 매핑된 데이터를 처다 보고 있는 사람들.
	protected int mapType;

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	/**
	 * Despite the name, this overload registers an item listener, which goes into the set that
	 * subclasses notify on each changed value.
	 */
	public void addMapChangeListener(ItemChangeListener listener) {
		this.itemlistenerList.add(listener);
	}

	public void removeMapChangeListener(ItemChangeListener listener) {
		this.itemlistenerList.remove(listener);
	}

	public synchronized void addMapChangeListener(MapChangeListener listener ,int group){
		// group -2 registers the listener with every existing group
		if(group==-2){
			// Every existing group key is visited, and groups not yet created get nothing.
			for(Integer i : Collections.list(mapGroupListenerList.keys())){
				maplistenerList = mapGroupListenerList.get(i);
				if(maplistenerList!=null){
					this.maplistenerList.add(listener);
					mapGroupListenerList.put(i, maplistenerList);					
				}
			}
		}else{
			maplistenerList = mapGroupListenerList.get(group);
			// The first registration for a group creates its synchronized set, and later
			// registrations reuse it.
			if(maplistenerList ==null){
				maplistenerList = Collections.synchronizedSet(new HashSet<MapChangeListener>());				
			}
			this.maplistenerList.add(listener);
			mapGroupListenerList.put(group, maplistenerList);
		}
	}
	/**
	 * Removes the listener from every group; groups left empty stay in the table, so a later group
	 * -2 call still adds to them.
	 */
	public void removeMapChangeListener(MapChangeListener listener){		
		Enumeration<Set<MapChangeListener>> enm = mapGroupListenerList.elements();
		
		while(enm.hasMoreElements()){
			Set<MapChangeListener> lists = enm.nextElement();
			lists.remove(listener);
		}
	}

	public abstract void setTagMapping(List<DataTag> tags);
	public abstract void  setMap(DeviceInfo device, DeviceStationInfo station,Object value);
	
}
