/*
 * Builds and holds the memory maps for configured devices, keyed by the device ID alone for the
 * SNMP/OPC/DDE family or by "deviceID.stationName" for station-based drivers. createMap picks the
 * key scheme from the driver equipment name and type. It then picks the map class from the
 * driver's device type and, for PLC-style maps, creates one area per entry in the driver's memory
 * list. getDeviceMap and setMapWrite rebuild the same key, so a map must be created before either
 * can reach it.
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.driver.DeviceDriverInfo;
import com.nortenor.uclair.device.driver.DeviceMapAreaInfo;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDevice;
import com.nortenor.uclair.exception.MapOutOfBoundException;
import com.nortenor.uclair.project.TagDictionary;

import java.util.Enumeration;
import java.util.Hashtable;

public class MapFactory {
	/**
	 * Created lazily by getInstance; the public constructor still allows separate factories, each
	 * with its own map table.
	 */
	private static MapFactory singleton = null;
	/**
	 * Keys are either a bare device ID or deviceID + "." + stationName, e.g. "DEV1.ST1"; values
	 * are whichever DeviceMap subclass createMap chose.
	 */
	private Hashtable<String/* Device ID */, DeviceMap/* DataMap */> mapTable;
	
	private TagDictionary tagdictionary;
	public MapFactory(){
		mapTable = new Hashtable<String/* Device ID */, DeviceMap/* DataMap */>();
	}

	public static MapFactory getInstance(){
		if(null== singleton){
			singleton = new MapFactory();
		}
		
		return singleton;
	}
	
	
	public TagDictionary getTagdictionary() {
		return tagdictionary;
	}

	public void setTagdictionary(TagDictionary tagdictionary) {
		this.tagdictionary = tagdictionary;
	}




	/**
	 * 멥을 생성 하는 함수
	 */
	public void createMap(DeviceInfo deviceInfo, DeviceDriverInfo driverInfo ) {
		// At most one map is made per key: an existing entry is left as is, so calling createMap
		// again for a device only adds maps for stations not yet seen.
		DeviceMap dataMap=null;
		String driverEquipName = deviceInfo.getDriverEquipName();
		String deviceID = deviceInfo.getDeviceID();
		String driverEquipType = deviceInfo.getDriverEquipType();
		String stationName="";
		String mapID="";
		

		
		// NetMap , OPC는 스테이션 이름 없이 1개를 생성함 
		
		if(driverEquipName.equals("SNMP")||driverEquipName.equals("OPC")||driverEquipType.equals("NET-SNMP")||
				driverEquipType.equals("SNMP")||driverEquipType.equals("OPC")||driverEquipType.equals("DDE")){
			mapID = deviceID;
			dataMap = mapTable.get(mapID);
			if(dataMap != null) return; // 이미 생성 되어 있는경우 처리하지 않음
			// In this branch any device type other than item or user item creates no entry.
			switch (driverInfo.getDeviceType()) {
				case IDevice.ITEM_MAP_TYPE:
					dataMap = new ItemMap();
					dataMap.setMapType( IDevice.ITEM_MAP_TYPE );
					
					
					mapTable.put(mapID, dataMap);
					break;
				case IDevice.USER_ITEM_MAP_TYPE:
					try {
						// For example, driverEquipType "RFID" loads
						// com.nortenor.uclair.device.map.RFIDMap. If loading or creating it fails, the
						// error is printed and no map is stored.
						Class deviceMap = Class.forName("com.nortenor.uclair.device.map." + driverEquipType + "Map");
						// newInstance needs a no-argument constructor, and a class that is not a
						// DeviceMap fails the cast; either failure lands in the catch below.
						DeviceMap dmap = (DeviceMap) deviceMap.newInstance();
						dmap = (DeviceMap) deviceMap.cast(dmap);
				 
						 
						dmap.setMapType( IDevice.USER_ITEM_MAP_TYPE );
						 
						mapTable.put(mapID, dmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				default:
					break;
			}
		}else{
			// Each enabled station gets its own map; disabled stations get no entry, so lookups
			// for them return null.
			for(DeviceStationInfo stationInfo : deviceInfo.getStationlist()) {
				if(!stationInfo.isStationEnable() ) continue;
				stationName = stationInfo.getStationName();
				mapID = deviceID+ "." + stationName;
				dataMap = mapTable.get(mapID);
				if(dataMap != null) continue; // 이미 생성 되어 있는경우 처리하지 않음
				switch (driverInfo.getDeviceType()) {
					case IDevice.PLC_REG_MAP_TYPE:
						dataMap = new PlcDataMap();
		
						
						dataMap.setMapType( IDevice.PLC_REG_MAP_TYPE );
						((PlcDataMap)dataMap).setMapReadType( driverInfo.getMapReadType() );
						
						// One area per memory list entry, sized from the entry's size (2 gives
						// 2048 bytes).
						Enumeration iter = driverInfo.getMemorylist().elements();
						DeviceMapAreaInfo areaInfo;
						String areaID;
						int size;
						while(iter.hasMoreElements()) {  
							areaInfo = (DeviceMapAreaInfo) iter.nextElement();
							areaID = areaInfo.getAreaID();
							size = areaInfo.getSize();					
							((PlcDataMap)dataMap).addArea( areaID, size);
						}
						mapTable.put(mapID, dataMap);
						break;
					case IDevice.ITEM_MAP_TYPE:
						dataMap = new ItemMap();
		
						
						dataMap.setMapType( IDevice.ITEM_MAP_TYPE );
						
						mapTable.put(mapID, dataMap);
						break;
					case IDevice.USER_ITEM_MAP_TYPE:
						try {
							Class deviceMap = Class.forName("com.nortenor.uclair.device.map." + driverEquipType + "Map");
							DeviceMap dmap = (DeviceMap) deviceMap.newInstance();
							dmap = (DeviceMap) deviceMap.cast(dmap);
					  
							dmap.setMapType( IDevice.USER_ITEM_MAP_TYPE );
							mapTable.put(mapID, dmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						break;
					case IDevice.USER_PLC_MAP_TYPE:
						dataMap = new UserPlcDataMap();
						
						
						dataMap.setMapType( IDevice.USER_PLC_MAP_TYPE );
						((UserPlcDataMap)dataMap).setMapReadType( driverInfo.getMapReadType() );
						
						Enumeration citer = driverInfo.getMemorylist().elements();
						DeviceMapAreaInfo carenaInfo;
						String careaID;
						int csize;
						while(citer.hasMoreElements()) {  
							carenaInfo = (DeviceMapAreaInfo) citer.nextElement();
							careaID = carenaInfo.getAreaID();
							csize = carenaInfo.getSize();					
							((UserPlcDataMap)dataMap).addArea( careaID, csize);
						}
						mapTable.put(mapID, dataMap);
						break;
					// Any device type not listed above falls back to a PlcDataMap marked
					// PLC_MAP_TYPE, with areas built the same way.
					default: 
						dataMap = new PlcDataMap();
						
						
						dataMap.setMapType( IDevice.PLC_MAP_TYPE );
						((PlcDataMap)dataMap).setMapReadType( driverInfo.getMapReadType() );
						
						Enumeration sciter = driverInfo.getMemorylist().elements();
						DeviceMapAreaInfo sareaInfo;
						String sareaID;
						int ssize;
						while(sciter.hasMoreElements()) {  
							sareaInfo = (DeviceMapAreaInfo) sciter.nextElement();
							sareaID = sareaInfo.getAreaID();
							ssize = sareaInfo.getSize();					
							((PlcDataMap)dataMap).addArea( sareaID, ssize);
						}
						mapTable.put(mapID, dataMap);
						break;
				} // End of swtich
			} //End of for
		}
	
	}
	/**
	 * A null station name looks up the device-only key; otherwise "DEV1" and "ST1" give
	 * "DEV1.ST1", matching the station-based key.
	 */
	public DeviceMap getDeviceMap(String deviceID, String stationName){
		String mapID="";
		if(stationName==null){
			mapID = deviceID;
		}else{
			mapID = deviceID + "." + stationName;
		}
		return mapTable.get(mapID);
	}
	
	/**
	 * Always uses the station-based key and expects a PlcDataMap there; sendUnit must parse as an
	 * integer, and the group index -1 makes setMap notify every listener group.
	 */
	public void setMapWrite(String deviceID, String stationName, String areaName, String sendUnit,String systemType, int sadd, int size, int startBit, byte[] value) {
		String mapID = deviceID + "." + stationName;
		PlcDataMap dataMap = (PlcDataMap) mapTable.get(mapID);
		if (null != dataMap) {
			try {
				// A write past the end of the area is caught here and not passed on to the caller.
				dataMap.setMap(deviceID, stationName, areaName, Integer.parseInt(sendUnit), sadd, startBit, value, -1);
			} catch (MapOutOfBoundException e1) {
			}
		}
	}
	
	public void setMapWrite(String deviceID, String stationName, String sendUnit,int sadd, Object value) {
	}

	
}
