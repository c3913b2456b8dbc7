/*
 * Holds a PLC's memory as one byte array per named area and writes incoming values into it at an
 * address converted from the device's transfer unit. addArea must run for an area before setMap
 * can write there. setMap resolves the area by key prefix, converts the address, copies the bytes
 * and then notifies the map-change listener groups. The converter methods turn an address in one
 * unit into another, either as an int or as an "address.bit" string. mapReadType is passed on to
 * listeners with each change.
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.listeners.MapChangeListener;
import com.nortenor.uclair.exception.MapOutOfBoundException;
import com.nortenor.uclair.tag.DataTag;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class PlcDataMap extends DeviceMap {
	private Hashtable<String/* Area Name */, byte[]/* Map Data */> mapTable;
	/**
	 * The double- and long-word converters compare systemType with these entries by index, so
	 * replacing the array through setAddressSystem changes which branch each type takes.
	 */
	private String[] addressSystem = { "X", "B", "W", "D", "L" };
	
	private String headerKey = "";

	private int mapReadType;

	
 
	/**
	 * Area sizes in the units addArea receives, kept in the order addArea was called.
	 */
	private Vector areaListSize = new Vector();
	
	

	
	public PlcDataMap(){
		mapTable = new Hashtable<String, byte[]>();
	}

	 
	public void init() {}
	
	/**
	 * Adding a name that already exists replaces its array with a new zeroed one and appends
	 * another size entry.
	 */
	public void addArea(String areaName, int size) {	
		areaListSize.add(Integer.valueOf(size));
		
		byte[] data = new byte[size*1024]; // size is given in units of 1024 bytes
		mapTable.put(areaName, data);
	}

	public void setAddressSystem(String[] addressSystem) {
		this.addressSystem = addressSystem;
	}

	/**
	 * Turns a unit address plus a bit offset into an absolute bit number, with 8, 16, 32 or 64
	 * bits per unit for sendUnit 2 to 5; e.g. sendUnit 3, sadd 2, startBit 5 gives 37. A bit
	 * offset out of range for the unit, or any other sendUnit, gives 0.
	 */
	public int converterBitAddress(int sendUnit, int sadd, int startBit) {
		int addr = 0;
		switch (sendUnit) {
		case 2:
			addr = sadd * 8;
			if (startBit < 0 || startBit > 7)
				return 0;
			addr = addr + startBit;
			break;
		case 3:
			addr = sadd * 16;
			if (startBit < 0 || startBit > 15)
				return 0;
			addr = addr + startBit;
			break;
		case 4:
			addr = sadd * 32;
			if (startBit < 0 || startBit > 31)
				return 0;
			addr = addr + startBit;
			break;
		case 5:
			addr = sadd * 64;
			if (startBit < 0 || startBit > 63)
				return 0;
			addr = addr + startBit;
			break;

		default:
			break;
		}
		return addr;
	}

	/**
	 * Gives the byte offset setMap writes at: sendUnit 1 divides a bit address by 8 (19 gives 2);
	 * units 3 to 5 multiply by 2, 4 or 8 and add whole units of startBit (sendUnit 3, sadd 10,
	 * startBit 20 gives 21); any other unit returns sadd unchanged.
	 */
	public int converterByteAddress(int sendUnit, int sadd, int startBit) {
		int addr = 0;
		int bit = 0;
		switch (sendUnit) {
		case 1:
			addr = sadd / 8;
			bit = sadd % 8;
			break;
		case 3:
			addr = sadd * 2 + (startBit / 16);
			bit = startBit % 16;
			break;
		case 4:
			addr = sadd * 4 + (startBit / 32);
			bit = startBit % 32;
			break;
		case 5:
			addr = sadd * 8 + (startBit / 64);
			bit = startBit % 64;
			break;

		default:
			return sadd;
		}
		return addr;
	}

	/**
	 * The same with 16-bit words: sendUnit 2 halves a byte address (7 gives 3), units 4 and 5
	 * multiply by 2 or 4 and add startBit / 16, and other units return sadd.
	 */
	public int converterWordAddress(int sendUnit, int sadd, int startBit) {
		int addr = 0;
		int bit = 0;
		switch (sendUnit) {
		case 1:
			addr = sadd / 16;
			bit = sadd % 16;
			break;
		case 2:
			addr = sadd / 2;
			bit = startBit % 16;
			break;
		case 4:
			addr = sadd * 2 + (startBit / 16);
			bit = startBit % 16;
			break;
		case 5:
			addr = sadd * 4 + (startBit / 16);
			bit = startBit % 16;
			break;

		default:
			return sadd;
		}
		return addr;
	}

	/**
	 * Like the word conversion but keeps the bit inside the word: sendUnit 2, sadd 7, startBit 3
	 * gives "3.11", since the odd byte adds 8 bits; other units give sadd + "." + startBit.
	 */
	public String converterStringWordAddress(int sendUnit, int sadd, int startBit) {
		int addr = 0;
		int bit = 0;
		switch (sendUnit) {
		case 1:
			addr = sadd / 16;
			bit = sadd % 16;
			break;
		case 2:
			addr = sadd / 2;
			bit = (sadd % 2 * 8) + (startBit % 16);
			break;
		case 4:
			addr = sadd * 2 + (startBit / 16);
			bit = startBit % 16;
			break;
		case 5:
			addr = sadd * 4 + (startBit / 16);
			bit = startBit % 16;
			break;

		default:
			return sadd + "." + startBit;
		}
		return addr + "." + bit;
	}

	/**
	 * Entry 0 divides sadd by 32, entry 1 by 4, entry 2 by 2, and entry 4 multiplies it by 2;
	 * entry 3 or no match returns null. With the default array, area "D", type "W", sadd 5,
	 * startBit 3 gives headerKey + "D2.19".
	 */
	public String converterDoubleWordAddress(String area, String systemType,int sadd, int startBit) {
		int addr = 0;
		int bit = 0;
		String sAdd = "";
		if (addressSystem[0].equals(systemType)) {
			addr = sadd / 32;
			bit = sadd % 32;
			sAdd = headerKey + area + addr + "." + bit;
		} else if (addressSystem[1].equals(systemType)) {
			addr = sadd / 4;
			bit = (sadd % 4 * 8) + (startBit % 32);
			sAdd = headerKey + area + addr + "." + bit;
		} else if (addressSystem[2].equals(systemType)) {
			addr = sadd / 2;
			bit = (sadd % 2 * 16) + (startBit % 16);
			sAdd = headerKey + area + addr + "." + bit;
		} else if (addressSystem[4].equals(systemType)) {
			addr = sadd * 2 + (startBit / 32);
			bit = startBit % 32;
			sAdd = headerKey + area + addr + "." + bit;
		} else {
			return null;
		}

		return sAdd;
	}

	/**
	 * Entries 0 to 3 divide sadd by 64, 8, 4 or 2 and turn the remainder into a bit offset; entry
	 * 4 or no match returns null. Type "D", sadd 3, startBit 5 gives headerKey + area + "1.37".
	 */
	public String converterLongWordAddress(String area, String systemType,int sadd, int startBit) {
		int addr = 0;
		int bit = 0;
		String sAdd = "";
		if (addressSystem[0].equals(systemType)) {
			addr = sadd / 64;
			bit = sadd % 64;
			sAdd = headerKey + area + addr + "." + bit;
		} else if (addressSystem[1].equals(systemType)) {
			addr = sadd / 8;
			bit = (sadd % 8 * 8) + (startBit % 64);
			sAdd = headerKey + area + addr + "." + bit;
		} else if (addressSystem[2].equals(systemType)) {
			addr = sadd / 4;
			bit = (sadd % 4 * 16) + (startBit % 64);
			sAdd = headerKey + area + addr + "." + bit;
		} else if (addressSystem[3].equals(systemType)) {
			addr = sadd / 2;
			bit = (sadd % 2 * 32) + (startBit % 64);
			sAdd = headerKey + area + addr + "." + bit;
		} else {
			return null;
		}

		return sAdd;
	}


 
	/**
	 * The converted address is a byte offset into the area array, and listeners are told only
	 * after the copy succeeds.
	 */
	public void setMap(String deviceID, String stationName, String area, int sendUnit, int sadd,int startBit, byte[] value, int groupIndex)			throws MapOutOfBoundException {
		try {
			Set<MapChangeListener> maplistenerList = null;
			int addr = 0;
			int bit = 0;
			// Turns a tag address such as "D100" into the area key "D" so the lookup below can
			// find the array.
			area = getArea(area);
			
			// Stations whose name starts with "Melsec" convert only for areas ending in W, TN, CN,
			// D, ZR or R and use sadd directly elsewhere; every other station always converts.
			if(stationName.startsWith("Melsec")){
				if(area.endsWith("W")||area.endsWith("TN")||area.endsWith("CN")||area.endsWith("D")||area.endsWith("ZR")||area.endsWith("R")){
					addr =converterByteAddress(sendUnit, sadd, startBit);
				} else{
					addr = sadd;
				}				
			}else{
				addr = converterByteAddress(sendUnit, sadd, startBit);
			}
			
			byte[] bData = mapTable.get(area);

			// A null or empty value returns before writing or notifying anything.
			if(value == null) return;
			if (value.length <= 0)
				return;

			int valSize = value.length;
			
			byte[] checkData = new byte[value.length];

			try {
				// Also fails when the area is unknown (bData is null) or addr + value.length
				// passes the end of the area; both surface as MapOutOfBoundException.
				System.arraycopy(bData, addr, checkData, 0, value.length);
				boolean dataChanged = true;
				for(int i=0; i<value.length; i++) {
					if(checkData[i]!=0) {  
						dataChanged = false; break;
					}
				}
				if ( dataChanged == false) {
					for(int i=0; i<value.length; i++) {
						if(checkData[i]!=value[i]) { dataChanged = false; break; }
					}
					if (dataChanged == true) {
						return;
					}
				}


				
				System.arraycopy(value, 0, bData, addr, value.length);
			} catch (Exception e) {
				String msg = "[" + area + " " + sadd + "] 디바이스의 맵의 범위를 초과하였습니다. 디바이스 설정을 확인하세요";
				throw new MapOutOfBoundException(msg);
			}
			
			
			if(null==mapGroupListenerList) return;
			
			// A group index of 0 or more notifies only that group. -1 notifies every group.
			// Listeners get the unconverted sadd.
			if(groupIndex > -1 ){
			 
				 maplistenerList = mapGroupListenerList.get(groupIndex);
				if(maplistenerList != null){
					for (MapChangeListener listener:maplistenerList) { 
						 // Listeners receive the whole area array itself and the number of bytes
						 // written.
						 listener.mapChanged(deviceID,stationName, area, bData, sadd, valSize, mapReadType);
					}
				}
			}else{
				for(Integer index : Collections.list(mapGroupListenerList.keys())){
					maplistenerList = mapGroupListenerList.get(index);
					if(maplistenerList != null){
						for (MapChangeListener listener:maplistenerList) { 
							listener.mapChanged(deviceID,stationName, area, bData, sadd, valSize, mapReadType);
						}
					}
				}
				
			}
			
			
			bData = null;
			maplistenerList = null;
			
		} catch (MapOutOfBoundException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMap(DeviceInfo deviceInfo,DeviceStationInfo stationInfo, Object value) {
		
	}
	/**
	 * Returns the first area key that prefixes the given name; Hashtable yields keys in no set
	 * order, so with overlapping keys the choice is not fixed. No match returns the name
	 * unchanged.
	 */
	public String getArea(String area){
		Enumeration<String> areaList;
		areaList =  mapTable.keys();
		while(areaList.hasMoreElements()){
			String replaceArea = areaList.nextElement();
			if(area.startsWith(replaceArea)) return replaceArea;
		}
		return area;
	}

	public int getMapReadType() {
		return mapReadType;
	}

	public void setMapReadType(int mapReadType) {
		this.mapReadType = mapReadType;
	}
	
	public Enumeration<String> getAreaList(){
		return mapTable.keys();
	}
	public byte[] getMapAreaData(String areaName){
		return mapTable.get(areaName);
	}

	@Override
	public void setTagMapping(List<DataTag> tagList) {
		
	}

}
