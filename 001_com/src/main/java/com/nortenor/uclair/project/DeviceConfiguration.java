/*
 * Holds device groups in a Hashtable keyed by group name and notifies registered change listeners
 * when a group is added, renamed or removed. Lookup methods walk a group's DeviceInfo entries.
 * getDeviceList flattens them into address strings: a bare device ID for some driver kinds and
 * "ID.station" for the rest. The listener set and changed flag are transient, and readResolve
 * recreates them after construction and after default deserialization, where no constructor of
 * this class runs.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.listeners.DeviceConfigurationChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DeviceConfiguration  implements Serializable, PropertyChangeListener {
	static final long serialVersionUID = 1L;

	/**
	 * Hashtable rejects null keys and values, so group names passed to put, get, containsKey or
	 * remove must be non-null or a NullPointerException is thrown.
	 */
	private Hashtable<String, DeviceGroupList> deviceGroupTable = null;

	private transient PropertyChangeSupport changes;
	private transient boolean changed;

	private transient Set<DeviceConfigurationChangeListener> listeners;

	//======================================================================
	// Constructor Method
	//======================================================================
	public DeviceConfiguration() {
		super();

		initialize();
	}

	private void initialize() {
		deviceGroupTable = new Hashtable<String, DeviceGroupList>();

		readResolve();
	}

	public Hashtable<String, DeviceGroupList> getDeviceEnvironment() {
		return deviceGroupTable;
	}

	private Object readResolve() {
		changed = false;

		listeners = Collections.synchronizedSet(new HashSet<DeviceConfigurationChangeListener>());

		return this;
	}

	public boolean isChanged() {
		return changed;
	}
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/**
	 * Replaces any group already stored under groupName without checking, and fires an added event
	 * every time.
	 */
	public void addDeviceGroup(String groupName, DeviceGroupList deviceList) {
		if(null != deviceList) {
			deviceGroupTable.put(groupName, deviceList);

			fireDeviceGroupAddedEvent(deviceList);
		}
	}

	/**
	 * Returns false without firing when the name is taken. Otherwise it stores a new empty group
	 * with that name.
	 */
	public boolean addDeviceGroup(String name) {
		boolean back = false;

		if(!deviceGroupTable.containsKey(name)) {
			DeviceGroupList deviceList = new DeviceGroupList();
			deviceList.setName(name);
			deviceGroupTable.put(name, deviceList);

			fireDeviceGroupAddedEvent(deviceList);

			back = true;
		}

		return back;
	}

	/**
	 * Moves and renames the group only when before exists and after is free. Otherwise it returns
	 * false and fires nothing.
	 */
	public boolean updateDeviceGroup(String before, String after) {
		boolean back = false;

		if(deviceGroupTable.containsKey(before) && (!deviceGroupTable.containsKey(after))) {
			DeviceGroupList deviceList = deviceGroupTable.remove(before);
			deviceList.setName(after);
			deviceGroupTable.put(after, deviceList);

			fireDeviceGroupUpdatedEvent(before, after);

			back = true;
		}

		return back;
	}

	public void removeDeviceGroup(String name) {
		DeviceGroupList deviceList = deviceGroupTable.remove(name);
		if(null != deviceList) {
			fireDeviceGroupRemovedEvent(deviceList);
		}
	}


	public DeviceGroupList getDeviceGroup(String name) {
		return deviceGroupTable.get(name);
	}

	/**
	 * Null arguments or an unknown group give false rather than an exception.
	 */
	public boolean contains(String group, String name) {
		boolean back = false;

		if((null != name) && (null != group)) {
			DeviceGroupList deviceGroupList = deviceGroupTable.get(group);

			if(null != deviceGroupList) {
				back = deviceGroupList.contains(name);
			}
		}

		return back;
	}

	/**
	 * Device "D1" with equip name "SNMP" or "OPC", or with one of the four listed equip types,
	 * adds just "D1". Device "D2" of another type with stations "S1" and "S2" adds "D2.S1" and
	 * "D2.S2", and one with no stations adds nothing. An unknown or null group gives an empty
	 * list.
	 */
	public List<String> getDeviceList(String groupName) {
		List<String> back = new LinkedList<String>();

		if(null != groupName) {
			if(deviceGroupTable.containsKey(groupName)) {
				DeviceGroupList deviceGroup = deviceGroupTable.get(groupName);

				String devName, equipName, eqID, StnName;
				devName = equipName = eqID = StnName = "";

				for(DeviceInfo devInfo: deviceGroup.getAllDevices()) {
					eqID = devInfo.getDeviceID();
					equipName = devInfo.getDriverEquipName();
					devName = devInfo.getDriverEquipType();


					if(equipName.equals("SNMP") || equipName.equals("OPC")){
						back.add(eqID);
					}else {
						if(devName.equals("NET-SNMP") || devName.equals("OPC") || devName.equals("DDE") || devName.equals("SNMP")) {
							back.add(eqID);
						}else {
							for(DeviceStationInfo stnList : devInfo.getStationlist()) {
								StnName = stnList.getStationName();
								back.add(eqID+"."+StnName);
							}
						}
					}
				}
			}
		}


		return back;
	}

	/**
	 * Returns a new list, so changing it leaves the group intact, though the DeviceInfo objects
	 * are shared.
	 */
	public List<DeviceInfo> getDeviceInfoList(String groupName) {
		List<DeviceInfo> back = new LinkedList<DeviceInfo>();

		if(null != groupName) {
			if(deviceGroupTable.containsKey(groupName)) {
				DeviceGroupList deviceGroup = deviceGroupTable.get(groupName);

				String eqID = "";
				String equipName = "";
				String eqAlias = "";

				for(DeviceInfo devInfo: deviceGroup.getAllDevices()) {
					back.add(devInfo);
				}
			}
		}
		return back;
	}

	/**
	 * Scans one group and returns the first device whose ID equals deviceId. It returns null for a
	 * null or unknown group or when nothing matches.
	 */
	public DeviceInfo getDeviceInfo(String groupName, String deviceId) {
		LinkedList<DeviceInfo> back = new LinkedList<DeviceInfo>();

		if(null == groupName) {
			return null;
		}

		DeviceGroupList deviceGroup = deviceGroupTable.get(groupName);

		if(null == deviceGroup) {
			return null;
		}

		for(DeviceInfo devInfo: deviceGroup.getAllDevices()) {
			if(deviceId.equals(devInfo.getDeviceID())) {
				return devInfo;
			}
		}

		return null;
	}

	/**
	 * Groups are visited in Hashtable enumeration order, which is undefined. If an ID appears in
	 * several groups, which match is returned is not fixed.
	 */
	public DeviceInfo getDeviceInfo(String deviceId) {
		LinkedList<DeviceInfo> back = new LinkedList<DeviceInfo>();

		if(null == deviceId) {
			return null;
		}

		Enumeration<DeviceGroupList> deviceGroups = deviceGroupTable.elements();

		if(null == deviceGroups) {
			return null;
		}

		while(deviceGroups.hasMoreElements()) {
			DeviceGroupList deviceGroup = deviceGroups.nextElement();

			for(DeviceInfo devInfo: deviceGroup.getAllDevices()) {
				if(deviceId.equals(devInfo.getDeviceID())) {
					return devInfo;
				}
			}
		}

		return null;
	}

	/**
	 * Empties the table without firing removed events or disposing the groups.
	 */
	public void clearALL() {
		deviceGroupTable.clear();
	}

	public Iterator<DeviceGroupList> getAllDeviceList() {
		return deviceGroupTable.values().iterator();
	}

	/**
	 * Returns the live table; changes made through it fire no listener events.
	 */
	public Hashtable<String, DeviceGroupList> getDeviceMap() {
		return this.deviceGroupTable;
	}

	public void setDeviceMap(Hashtable<String, DeviceGroupList> map) {
		this.deviceGroupTable = map;
	}

	//==================================================
	// Add Device Group List
	//==================================================
	public boolean addDeviceGroupList(DeviceGroupList deviceGroupList) {
		// Keys the group by its own name. If that name is already present, the existing group
		// stays and false is returned.
		boolean back = false;

		if(!deviceGroupTable.containsKey(deviceGroupList.getName())) {
			deviceGroupTable.put(deviceGroupList.getName(), deviceGroupList);
			back = true;

			fireDeviceGroupAddedEvent(deviceGroupList);
		}

		return back;
	}


	//==================================================
	// Remove Device Group List
	//==================================================
	public boolean removeDeviceGroupList(String name) {
		return removeDeviceGroupList(deviceGroupTable.get(name));
	}
	/**
	 * Returns true only when the entry removed under the group's name is this same instance. If a
	 * different group was stored there, it is still removed, but the result is false and no event
	 * fires.
	 */
	public boolean removeDeviceGroupList(DeviceGroupList deviceGroupList) {
		boolean back = false;

		if(null != deviceGroupList) {
			back = (deviceGroupList == deviceGroupTable.remove(deviceGroupList.getName()));

			if(back) {
				fireDeviceGroupRemovedEvent(deviceGroupList);
			}
		}

		return back;
	}

	/**
	 * Unlike updateDeviceGroup, this does not check whether after is already used, so put replaces
	 * any group stored there.
	 */
	public boolean updateDeviceGroupList(String before, String after) {
		boolean back = false;

		if(deviceGroupTable.containsKey(before)) {
			DeviceGroupList deviceGroupList = deviceGroupTable.remove(before);
			if(null != deviceGroupList) {
				deviceGroupList.setName(after);
				deviceGroupTable.put(after, deviceGroupList);

				back = true;

				fireDeviceGroupUpdatedEvent(before, after);
			}
		}

		return back;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}

	public void addDeviceConfigurationChangeListener(DeviceConfigurationChangeListener listener) {
		if(null != listeners) {
			listeners.add(listener);
		}
	}

	public void removeDeviceConfigurationChangeListener(DeviceConfigurationChangeListener listener) {
		if(null != listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Iterates a copy taken through the synchronized set, so listeners may register or unregister
	 * during a callback.
	 */
	protected void fireDeviceGroupAddedEvent(DeviceGroupList node) {
		for(DeviceConfigurationChangeListener listener : new ArrayList<DeviceConfigurationChangeListener>(listeners)) {
			listener.nodeAdded(node);
		}
	}

	protected void fireDeviceGroupUpdatedEvent(String before, String after) {
		for(DeviceConfigurationChangeListener listener : new ArrayList<DeviceConfigurationChangeListener>(listeners)) {
			listener.nodeUpdated(before, after);
		}
	}

	protected void fireDeviceGroupRemovedEvent(DeviceGroupList node) {
		for(DeviceConfigurationChangeListener listener : new ArrayList<DeviceConfigurationChangeListener>(listeners)) {
			listener.nodeRemoved(node);
		}
	}

	/**
	 * Disposes each group before clearing the table, then detaches any property listeners and
	 * drops the transient state.
	 */
	void dispose() {
		for(DeviceGroupList dgl : deviceGroupTable.values()) {
			dgl.dispose();
		}

		deviceGroupTable.clear();

		if(null != changes) {
			for(PropertyChangeListener listener : changes.getPropertyChangeListeners()) {
				changes.removePropertyChangeListener(listener);
			}
		}

		listeners.clear();

		deviceGroupTable = null;
		changes = null;
		listeners = null;
	}
}
