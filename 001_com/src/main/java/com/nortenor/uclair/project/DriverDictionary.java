/*
 * Answers lookups about device drivers, their memory areas and their protocols, using two
 * Hashtables taken from ProtocolFactory: driver groups keyed by group name and protocol infos
 * keyed by protocol name. Most queries follow the same steps. They find the group, scan its
 * drivers for a matching name, and read that driver's memory area table. In that table, type-0
 * areas are addressed with a one-letter access suffix (X, B, W, D or L), while other types use the
 * bare area ID. Group and protocol changes update the tables and then notify the listeners of that
 * kind, and protocol changes and reload take fresh table references from the factory afterwards.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.device.driver.DeviceDriverInfo;
import com.nortenor.uclair.device.driver.DeviceMapAreaInfo;
import com.nortenor.uclair.device.driver.DriverGroupList;
import com.nortenor.uclair.device.driver.DriverProtocolInfo;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.IDevice;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.map.Block;
import com.nortenor.uclair.device.protocol.ProtocolFactory;
import com.nortenor.uclair.listeners.DriverDictionaryChangeListener;
import com.nortenor.uclair.listeners.DriverProtocolChangeListener;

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

public class DriverDictionary implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set by getInstance and also by every constructor call, so the most recently constructed
	 * instance is the one getInstance returns.
	 */
	private static DriverDictionary singleton = null;
	/**
	 * Transient, so it is never written out; only setChanged and readResolve assign it.
	 */
	private transient boolean changed;
	private transient Set<DriverDictionaryChangeListener> driverInfoListeners;
	private transient Set<DriverProtocolChangeListener> driverProtocolListeners;
	private ProtocolFactory protocolFactory;
	/**
	 * Driver groups keyed by group name, as obtained from the factory; addDriverProtocol,
	 * removeDriverProtocol and reload replace this reference with the factory's current table.
	 */
	private Hashtable<String, DriverGroupList> deviceDriverMap;
	/**
	 * Protocol infos keyed by protocol name; because it is a Hashtable, a null name passed to get
	 * throws NullPointerException, which the protocol getters below catch.
	 */
	private Hashtable<String, DriverProtocolInfo> driverProtocolList;

	public static DriverDictionary getInstance() {
		if(null == singleton) {
			singleton = new DriverDictionary();
		}
		
		return singleton;
	}
		
	/**
	 * Any direct construction also replaces the shared instance, because the constructor assigns
	 * singleton itself.
	 */
	public DriverDictionary() {
		initialize();

		singleton = this;
	}
	
	private void initialize() {
		protocolFactory = ProtocolFactory.getInstance();

		deviceDriverMap = protocolFactory.getDriverTable();
		driverProtocolList = protocolFactory.getProtocolTable();

		// Reused here so that a new instance and a deserialized one get their transient state set
		// up the same way.
		readResolve();
	}
	
	/**
	 * Java deserialization skips this class's constructor and leaves transient fields null, so
	 * this rebuilds the listener sets and resets changed; returning this means a deserialized
	 * instance is not registered as the singleton.
	 */
	private Object readResolve() {
		changed = false;
		driverInfoListeners = Collections.synchronizedSet(new HashSet<DriverDictionaryChangeListener>());
		driverProtocolListeners = Collections.synchronizedSet(new HashSet<DriverProtocolChangeListener>());
		return this;
	}
	
	/**
	 * Returns false when the group or memory area is unknown or numText is not a non-negative
	 * decimal; otherwise it checks numText against the area's capacity for every driver in the
	 * group whose name matches.
	 */
	public boolean isAddressCheck(String group, String driver, String address, String numText) {
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return false;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				
				DeviceMapAreaInfo areaInfo = driverinfo.getMemorylist().get(address);
				// An address such as "MW" that is not itself a key is retried without its last
				// character ("M"); the shorter key is accepted only for a type-0 area, the one
				// kind that takes an access suffix.
				if(areaInfo == null && address.length() > 1) {
					areaInfo = driverinfo.getMemorylist().get(address.substring(0, address.length() - 1));
					if(areaInfo != null && areaInfo.getType() != 0) areaInfo = null;
				}
				
				if(areaInfo == null) {
					return false;
				}
				
				int type = areaInfo.getType();

				String addr = areaInfo.getAreaID();
				
				int size = areaInfo.getSize();

				long addressSize = 0;
				int num = 0;
				
				// Any parse failure, including a null or empty numText, ends in false through the
				// catch.
				try {
					num = Integer.parseInt(numText, 10);

					if(num < 0) {
						return false;
					}
				} catch(Exception err) {
					return false;
				}

				// Capacity is the area size in KB converted to units of the access width. With
				// size 2 it is X 16384 bits, B 2048, W 1024, D 512 and L 256; num equal to the
				// capacity still passes.
				switch(type) {
				case 0:
					if(address.equals(addr+"X")) {
						addressSize = (long)(size * 1024 * 8);
						
						if(addressSize < num) {
							return false;
						}
					}
					else if(address.equals(addr+"B")) {
						addressSize = (long)(size * 1024);
						
						if(addressSize < num) {
							return false;
						}
					}
					else if(address.equals(addr+"W")) {
						addressSize = (long)(size * 1024 / 2);
						
						if(addressSize < num) {
							return false;
						}
					}
					else if(address.equals(addr+"D")) {
						addressSize = (long)(size * 1024 / 4);
						
						if(addressSize < num) {
							return false;
						}
					}
					else if(address.equals(addr+"L")) {
						addressSize = (long)(size * 1024 / 8);
						
						if(addressSize < num) {
							return false;
						}
					}
					else {
						// A type-0 area reached with a suffix other than the five known ones is
						// rejected.
						return false;
					}
					break;
				// Types 1 to 5 use the same units as X, B, W, D and L, but the limit applies only
				// when the address equals the area ID exactly; any other address passes unchecked.
				case 1:
					if(address.equals(addr)) {
						addressSize = (long)(size * 1024 * 8);
						
						if(addressSize < num) {
							return false;
						}
					}
					break;
				case 2:
					if(address.equals(addr)) {
						addressSize = (long)(size * 1024);
						
						if(addressSize < num) {
							return false;
						}
					}
					break;
				case 3:
					if(address.equals(addr)) {
						addressSize = (long)(size * 1024 / 2);
						
						if(addressSize < num) {
							return false;
						}
					}
					break;
				case 4:
					if(address.equals(addr)) {
						addressSize = (long)(size * 1024 / 4);
						
						if(addressSize < num) {
							return false;
						}
					}
					break;
				case 5:
					if(address.equals(addr)) {
						addressSize = (long)(size * 1024 / 8);
						
						if(addressSize < num) {
							return false;
						}
					}
					break;
				// addressSize stays 0 here, so a matching address passes only with num 0.
				default:
					if(address.equals(addr)) {
						if(addressSize < num) {
							return false;
						}
					}
					break;
				}	
			}
		}
		
		// Also reached when no driver of that name exists in the group.
		return true;
	}
	
	public boolean isChanged() {
		return changed;
	}
	
	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	/**
	 * Lists the raw memory area keys of the first driver with this name, in Hashtable enumeration
	 * order. It returns null for an unknown group and an empty list for an unknown driver.
	 */
	public List<String> getAreas(String group, String driver) {
		LinkedList<String> areas = new LinkedList<String>();
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return null;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				Enumeration<String> enumr = driverinfo.getMemorylist().keys();

				while( enumr.hasMoreElements() )
					areas.add(enumr.nextElement().toString());

				break;
			}
		}
		
		return areas;
	}
	
	/**
	 * Returns the first area key that is a prefix of address. Hashtable enumeration order is
	 * unspecified, so when two keys are both prefixes (such as "D" and "DM"), either one may be
	 * returned.
	 */
	public String getArea(String group, String driver, String address) {
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return null;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				Enumeration<String> enumr = driverinfo.getMemorylist().keys();

				while( enumr.hasMoreElements() ) {
					String tmpaddr = enumr.nextElement().toString();

					if( address.startsWith(tmpaddr) ) {
						return tmpaddr;
					}
				}

				break;
			}
		}
		
		return null;
	}
	
	/**
	 * True for the PLC map types and false for the item map types; a driver with any other type
	 * lets the scan move on and ends in false.
	 */
	public boolean isMapDeviceType(String group, String driver) {
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return false;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				int type = driverinfo.getDeviceType();

				switch(type) {
				case IDevice.PLC_MAP_TYPE: // Bit Based
				case IDevice.PLC_REG_MAP_TYPE: // Word Based
				case IDevice.USER_PLC_MAP_TYPE: // Device Based
					return true;
				case IDevice.ITEM_MAP_TYPE: // Group Based
				case IDevice.USER_ITEM_MAP_TYPE: // Internal Tag
					return false;
				}

			}
		}

		return false;
	}
	
	/**
	 * Builds the addressable area names offered for a driver. It returns null for an unknown
	 * group, and an empty list for OPC, SNMP, DDE or an unknown driver.
	 */
	public List<String> getAreaList(String group, String driver) {
		LinkedList<String> areas = new LinkedList<String>();
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return null;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();

		if(group.equals("OPC") ||
				group.equals("SNMP") ||
				group.equals("DDE")
				) {
			return areas;
		}
		else if(group.equals("Modbus")) {
			for(DeviceDriverInfo driverinfo : drivers) {
				if(driverinfo.getDriverName().equals(driver)) {			
					Enumeration<DeviceMapAreaInfo> enumr = driverinfo.getMemorylist().elements();

					DeviceMapAreaInfo areaInfo = null;
					
					while( enumr.hasMoreElements() ) {
						areaInfo = enumr.nextElement();
						areas.add(areaInfo.getAreaID());
					}
				}
			}
			
			return areas;
		}
		
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				
				int type = driverinfo.getDeviceType();

				switch(type) {
				case IDevice.PLC_MAP_TYPE: // Bit Based
				case IDevice.PLC_REG_MAP_TYPE: // Word Based
				case IDevice.USER_PLC_MAP_TYPE: // Device Based
					break;
				// Item-based drivers have no memory areas to choose from, so a single "None" entry
				// is returned.
				case IDevice.ITEM_MAP_TYPE: // Group Based
				case IDevice.USER_ITEM_MAP_TYPE: // Internal Tag
					areas.add("None");
					
					return areas;
				}

				Enumeration<DeviceMapAreaInfo> enumr = driverinfo.getMemorylist().elements();

				DeviceMapAreaInfo areaInfo = null;
				String tmpaddr = null;

				while( enumr.hasMoreElements() ) {
					areaInfo = enumr.nextElement();

					tmpaddr = areaInfo.getAreaID();

					// A type-0 area expands into its five access forms, so area "M" yields MX, MB,
					// MW, MD and ML; other types are listed as their bare ID.
					switch( areaInfo.getType() ) {
					case 0:
						areas.add(tmpaddr+"X");
						areas.add(tmpaddr+"B");
						areas.add(tmpaddr+"W");
						areas.add(tmpaddr+"D");
						areas.add(tmpaddr+"L");
						break;
					default :
						areas.add(tmpaddr);
						break;
					}
				}

				break;
			}
		}
		
		return areas;
	}
	
	/**
	 * Like getAreaList but without the group special cases; a type-0 area appears only in its word
	 * form, so "M" becomes "MW".
	 */
	public List<String> getAreaBlockList(String group, String driver) {
		LinkedList<String> areas = new LinkedList<String>();
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return null;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				Enumeration<DeviceMapAreaInfo> enumr = driverinfo.getMemorylist().elements();

				DeviceMapAreaInfo areaInfo = null;
				String tmpaddr = null;

				while( enumr.hasMoreElements() ) {
					areaInfo = enumr.nextElement();

					tmpaddr = areaInfo.getAreaID();

					switch( areaInfo.getType() ) {
					case 0:
						areas.add(tmpaddr+"W");
						break;
					default :
						areas.add(tmpaddr);
						break;
					}
				}
			
				break;
			}
		}
		
		return areas;
	}
	
	public LinkedList<DeviceBlockInfo> getMakeAutoBlockList(DeviceInfo device, ConnectionInfo conn, TagDictionary tags) {
		device.getDriverEquipName();
		device.getDriverEquipType();
	
		// An unknown protocol ID gives a null here. It has no block size to read with (a size of 0
		// never ends the block loop), so it gives no automatic blocks.
		DriverProtocolInfo protocolInfo = getProtocolInfo(conn.getProtocolID());
		if(null == protocolInfo) {
			return new LinkedList<DeviceBlockInfo>();
		}
		// The protocol's maximum read size bounds each block that Block builds, so it is set
		// together with the tag and driver dictionaries before makeAutoBlockList runs.
		int size = protocolInfo.getReadMaxBlockSize();

		Block block = new Block();
		block.setTagDictionary(tags);
		block.setDriverDictionary(this);
		block.setMaxReadBlockSize(size);
		
		LinkedList<DeviceBlockInfo> blocks = block.makeAutoBlockList(device, conn);
		
		return blocks;
	}
	
	/**
	 * Returns the data type of the area that address falls in. SNMP and OPC give 0 without any
	 * lookup, and an unknown group falls back to the "Unknown" group. The result is -1 when
	 * neither group exists, the driver is absent or no area matches.
	 */
	public int getAreaDeviceType(String group, String driver, String address) {
		DriverGroupList deviceDriver = null;
		
		if(group.equals("SNMP") || group.equals("OPC"))
			return 0;
		
		deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			deviceDriver = deviceDriverMap.get("Unknown");
			if(null == deviceDriver) {
				return -1;
			}
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			String[] accTypeList = driverinfo.getRegisterAccessIdentifer();
			String driverName = driverinfo.getDriverName();
			
			if(driverName.equals(driver)) {
				Enumeration<DeviceMapAreaInfo> enumr = driverinfo.getMemorylist().elements();

				DeviceMapAreaInfo areaInfo = null;
				String tmpaddr = null;
				
				while( enumr.hasMoreElements() ) {
					areaInfo = enumr.nextElement();

					tmpaddr = areaInfo.getAreaID();
					
					// Areas are tried in enumeration order and the first prefix match decides; a
					// non-zero area type is returned as-is.
					if(address.startsWith(tmpaddr)) {
						if(areaInfo.getType() == 0) {
							// access type index is 1-based; keep looking at other areas if none matches
							for(int i=0;i<accTypeList.length;i++) {
								if(address.equals(tmpaddr+accTypeList[i])) {
									return i+1;
								}
							}
						}
						else {
							return areaInfo.getType();
						}
					}
				}

				break;
			}
		}

		return -1;
	}
	
	/**
	 * Returns 0 when either the group or the driver is not found.
	 */
	public int getDeviceType(String group, String driver) {
		LinkedList<String> areas = new LinkedList<String>();
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return 0;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				return driverinfo.getDeviceType();
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns the driver with this name, also accepting a name that matches only after trimming,
	 * or null when the group or driver is not found.
	 */
	public DeviceDriverInfo getDeviceDriver(String group, String driver) {
		LinkedList<String> areas = new LinkedList<String>();
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return null;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver) || driverinfo.getDriverName().equals(driver.trim())) {
				if(group.equals("OPC") ||
						group.equals("SNMP") ||
						group.equals("DDE")
						) {
					// Forced on the returned DeviceDriverInfo for these group kinds, whatever type
					// it was loaded with.
					driverinfo.setDeviceType(IDevice.ITEM_MAP_TYPE); // GroupBase
				}

				return driverinfo;
			}
		}
		
		return null;
	}
	
	/**
	 * Group names are trimmed, so keys that differ only in surrounding spaces collapse to one
	 * entry; the result is sorted.
	 */
	public List<String> getDriverList() {
		LinkedList<String> items = new LinkedList<String>();
		
		Enumeration<String> en = deviceDriverMap.keys();
		String name = "";
		while(en.hasMoreElements()) {
			name = en.nextElement().toString().trim();

			if(!items.contains(name)) {
				items.add(name);
			}
		}

		Collections.sort(items);
		
		return items;
	}
	
	/**
	 * Driver names in the group's own order, trimmed and without duplicates, unsorted; null for an
	 * unknown group.
	 */
	public List<String> getDriverTypeList(String group) {
		LinkedList<String> items = new LinkedList<String>();
		
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return null;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		
		String name = "";
		
		for(DeviceDriverInfo driverinfo : drivers) {
			name = driverinfo.getDriverName().trim();

			if(!items.contains(name)) {
				items.add(name);
			}
		}
		
		return items;
	}
	
	/**
	 * Returns the matching driver's own protocol list, null for an unknown group, and an empty
	 * list when no driver matches.
	 */
	public List<String> getProtocolList(String group, String driver) {
		LinkedList<String> areas = new LinkedList<String>();
		DriverGroupList deviceDriver = deviceDriverMap.get(group);
		if(null == deviceDriver) {
			return null;
		}
		
		List<DeviceDriverInfo> drivers = deviceDriver.getAllDrivers();
		
		for(DeviceDriverInfo driverinfo : drivers) {
			if(driverinfo.getDriverName().equals(driver)) {
				return driverinfo.getProtocolList();
			}
		}
		
		Collections.sort(areas);

		return areas;
	}
	
	/**
	 * Gives 0 both for an unknown protocol and for a null name, whose Hashtable lookup throws and
	 * is caught.
	 */
	public int getReadMaxBlockSize(String protocol) {
		DriverProtocolInfo protocolInfo = null;
		
		try {
			protocolInfo = driverProtocolList.get(protocol);
			
			if(protocolInfo == null) return 0;

			return protocolInfo.getReadMaxBlockSize();
		} catch(Exception err) {
			return 0;
		}
	}
	
	/**
	 * Returns null both for an unknown protocol and for a null name.
	 */
	public DriverProtocolInfo getProtocolInfo(String protocol) {
		DriverProtocolInfo protocolInfo = null;
		
		try {
			protocolInfo = driverProtocolList.get(protocol);
			
			return protocolInfo;
		} catch(Exception err) {
			return null;
		}
	}
	
	/**
	 * A null group list is ignored; an existing group of the same name is replaced, and listeners
	 * are told it was added.
	 */
	public void addDriverGroup(String name, DriverGroupList driverGroupList) {
		if(null != driverGroupList) {
			deviceDriverMap.put(name, driverGroupList);
			fireDriverInfoAddedEvent(driverGroupList);
		}
	}
	
	/**
	 * Renames a group and re-keys it; it refuses, with no event, when oldName is absent or newName
	 * is already taken.
	 */
	public boolean updateDriverGroup(String oldName, String newName) {
		DriverGroupList rv = null;
		
		if(!deviceDriverMap.containsKey(oldName) || deviceDriverMap.containsKey(newName)) {
			return false;
		}
		
		rv = deviceDriverMap.remove(oldName);
		rv.setName(newName);
		deviceDriverMap.put(newName, rv);
		
		fireDriverGroupUpdatedEvent(oldName, newName);

		return true;
	}
	
	/**
	 * Listeners hear about a removal only when a group was actually present under that name.
	 */
	public void removeDeviceGroup(String name) {
		DriverGroupList rv = null;
		rv = deviceDriverMap.remove(name);
		
		if(null != rv) {
			fireDriverGroupRemovedEvent(rv);
		}
	}
	
	/**
	 * The factory stores the protocol, and both table references are then re-read from it, so
	 * later lookups here see its tables.
	 */
	public void addDriverProtocol(String name, DriverProtocolInfo driver) {
		if(null != driver) {
			protocolFactory.addDriverProtocol(name, driver);
			
			deviceDriverMap = protocolFactory.getDriverTable();
			driverProtocolList = protocolFactory.getProtocolTable();
			
			fireDriverProtocolAddedEvent(driver);
		}
	}
	
	/**
	 * If oldName is present, the entry is moved under the new protocol's name (replacing any entry
	 * already there), the factory is updated, listeners are told, and the method returns true.
	 */
	public boolean updateDriverProtocol(String oldName, DriverProtocolInfo newDriver) {
		String newNameStr = newDriver.getProtocolName();
		DriverProtocolInfo rv = null;
		
		// When oldName is unknown but the new name exists, the entry under the new name is
		// replaced, the factory is updated and the event fires, yet the result is still false; if
		// neither name exists, nothing changes.
		if(!driverProtocolList.containsKey(oldName)) {
			if(driverProtocolList.containsKey(newNameStr)) {
				rv = driverProtocolList.remove(newNameStr);
				
				driverProtocolList.put(newNameStr, newDriver);
				
				protocolFactory.updateDriverProtocol(oldName, newNameStr, newDriver);
				
				fireDriverProtocolUpdatedEvent(oldName, newNameStr);
			}
			return false;
		}
		
		rv = driverProtocolList.remove(oldName);

		driverProtocolList.put(newNameStr, newDriver);
		
		protocolFactory.updateDriverProtocol(oldName, newNameStr, newDriver);

		fireDriverProtocolUpdatedEvent(oldName, newNameStr);

		return true;
	}
	
	/**
	 * The factory drops the protocol first. The local tables are refreshed and the removal event
	 * fires only if this table still held an entry under that name.
	 */
	public void removeDriverProtocol(String name) {
		DriverProtocolInfo rv = null;
		
		protocolFactory.removeDriverProtocol(name);
		rv = driverProtocolList.remove(name);
		
		if(null != rv) {
			deviceDriverMap = protocolFactory.getDriverTable();
			driverProtocolList = protocolFactory.getProtocolTable();
			
			fireDriverProtocolRemovedEvent(rv);
		}
	}
	
	public void addDeviceGroupChangeListener(DriverDictionaryChangeListener l) {
		driverInfoListeners.add(l) ;
	}
	
	public void removeDeviceGroupChangeListener(DriverDictionaryChangeListener l) {
		driverInfoListeners.remove(l);
	}
	
	public void addDeviceProtocolChangeListener(DriverProtocolChangeListener l) {
		driverProtocolListeners.add(l) ;
	}
	
	public void removeDeviceProtocolChangeListener(DriverProtocolChangeListener l) {
		// Tolerates the null set that dispose leaves behind; the other listener methods would
		// throw after dispose.
		if(driverProtocolListeners != null) driverProtocolListeners.remove(l);
	}
	
	/**
	 * Each fire method iterates over an ArrayList copy of the listener set, so a listener may add
	 * or remove listeners during dispatch without disturbing the loop.
	 */
	protected void fireDriverInfoAddedEvent(DriverGroupList deviceList) {
		Iterator<DriverDictionaryChangeListener> i = new ArrayList<DriverDictionaryChangeListener>(driverInfoListeners).iterator();
		DriverDictionaryChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.driverAdded(deviceList);
		}
	}
	
	protected void fireDriverGroupUpdatedEvent(String oldName, String newName) {
		Iterator<DriverDictionaryChangeListener> i = new ArrayList<DriverDictionaryChangeListener>(driverInfoListeners).iterator();
		DriverDictionaryChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.driverUpdated(oldName, newName);
		}
	}

	protected void fireDriverGroupRemovedEvent(DriverGroupList deviceList) {
		Iterator<DriverDictionaryChangeListener> i = new ArrayList<DriverDictionaryChangeListener>(driverInfoListeners).iterator();
		DriverDictionaryChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.driverRemoved(deviceList);
		}
	}
	
	protected void fireDriverProtocolAddedEvent(DriverProtocolInfo deviceList) {
		Iterator<DriverProtocolChangeListener> i = new ArrayList<DriverProtocolChangeListener>(driverProtocolListeners).iterator();
		DriverProtocolChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.protocolAdded(deviceList);
		}
	}
	
	protected void fireDriverProtocolUpdatedEvent(String oldName,String newName) {
		Iterator<DriverProtocolChangeListener> i = new ArrayList<DriverProtocolChangeListener>(driverProtocolListeners).iterator();
		DriverProtocolChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.protocolUpdated(oldName,newName);
		}
	}
	
	protected void fireDriverProtocolRemovedEvent(DriverProtocolInfo deviceList) {
		Iterator<DriverProtocolChangeListener> i = new ArrayList<DriverProtocolChangeListener>(driverProtocolListeners).iterator();
		DriverProtocolChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.protocolRemoved(deviceList);
		}
	}
	
	public ProtocolFactory getProtocolFactory() {
		return protocolFactory;
	}

	/**
	 * Only the reference changes; the tables still come from the previous factory until reload or
	 * a protocol add or remove re-reads them.
	 */
	public void setProtocolFactory(ProtocolFactory protocolFactory) {
		this.protocolFactory = protocolFactory;
	}
		
	/**
	 * The factory reloads equipment and then protocols, and both table references are re-read
	 * afterwards so lookups here use the freshly loaded tables.
	 */
	public void reload() {
		protocolFactory.equipLoading();
		protocolFactory.protocolLoading();
		deviceDriverMap = protocolFactory.getDriverTable();
		driverProtocolList = protocolFactory.getProtocolTable();
	}
	
	/**
	 * Empties and drops the tables and listener sets, so most calls on this instance then throw
	 * NullPointerException; the shared reference is cleared only if it still points here, letting
	 * getInstance build a new one.
	 */
	void dispose() {
		deviceDriverMap.clear();
		driverProtocolList.clear();
		driverInfoListeners.clear();
		driverProtocolListeners.clear();
		deviceDriverMap = null;
		driverProtocolList = null;
		driverInfoListeners = null;
		driverProtocolListeners = null;
		if(singleton == this) singleton = null;
	}
}
