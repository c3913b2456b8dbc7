/*
 * Keeps named byte areas that mirror a PLC's memory, and writes incoming data into them. Each area
 * is a zero-filled buffer created by addArea. setMap turns a unit-typed address into a byte offset
 * with converterByteAddress and copies the values in. It then tells the MapChangeListener groups
 * about the write. The other converters turn addresses between bit, byte, word, double-word and
 * long-word units, either as integers or as "index.bit" strings. Unit codes are 1 to 5 for X, B,
 * W, D and L; the string forms look the names up in addressSystem.
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.listeners.MapChangeListener;
import com.nortenor.uclair.exception.MapOutOfBoundException;
import com.nortenor.uclair.tag.DataTag;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class UserPlcDataMap extends DeviceMap{

	/**
	 * 데이터 타입 선언 X B W D L -> BIT BYTE WORD DOUBLEWWORD  LONGWORD
	 */
	private String[] addressSystem = {"X", "B", "W", "D", "L"};

	private String headerKey;

	/**
	 * Receives one entry per addArea call, the area size in KB, in call order.
	 */
	private Vector areaListSize;
	/**
	 * Maps each area name to its buffer; setMap, getArea and getMapAreaData all look names up
	 * here.
	 */
	private Hashtable<String, byte[]> mapTable;

	/**
	 * Passed unchanged to every listener notified by setMap.
	 */
	private int mapReadType;


	public UserPlcDataMap(){
		headerKey = "";
		areaListSize = new Vector();
		mapTable = new Hashtable<String, byte[]>();
	}


	public void init(){

	}

	/**
	 * Allocates sizeKB * 1024 bytes; reusing a name replaces the old buffer but still appends to
	 * areaListSize.
	 */
	public void addArea(String areaName, int sizeKB){
		areaListSize.add(sizeKB);
		byte[] buf = new byte[sizeKB * 1024];
		mapTable.put(areaName, buf);
	}

	public void setAddressSystem(String[] addressSystem) {
		this.addressSystem = addressSystem;
	}


	/**
	 * Gives the bit offset of a bit inside a B, W, DW or LW unit. For example, W address 3 with
	 * bit 5 gives 3 * 16 + 5 = 53. An out-of-range bit, or any other code including 1, yields 0.
	 */
	public int converterBitAddress(int dataSystem, int addressSystem, int bitAdd){
		int resultAddress = 0;
		switch (dataSystem) {
		case 2:
			//B
			resultAddress = addressSystem * 8;
			if(bitAdd < 0 || bitAdd > 7){
				resultAddress = 0;
			}else{
				resultAddress = resultAddress + bitAdd;
			}
			break;
		case 3:
			//W
			resultAddress = addressSystem * 16;
			if(bitAdd < 0 || bitAdd > 15){
				resultAddress = 0;
			}else{
				resultAddress = resultAddress + bitAdd;
			}
			break;
		case 4:
			//DW
			resultAddress = addressSystem * 32;
			if(bitAdd < 0 || bitAdd > 31){
				resultAddress = 0;
			}else{
				resultAddress = resultAddress + bitAdd;
			}
			break;
		case 5:
			//LW
			resultAddress = addressSystem * 64;
			if(bitAdd < 0 || bitAdd > 63){
				resultAddress = 0;
			}else{
				resultAddress = resultAddress + bitAdd;
			}
			break;
		}

		return resultAddress;
	}

	/**
	 * Gives the byte offset used by setMap; codes other than 1, 3, 4 and 5 return the address
	 * unchanged. For example, W address 10 with bit 20 gives 10 * 2 + 20 / 16 = 21.
	 */
	public int converterByteAddress(int dataSystem, int addressSystem, int bitAdd){
		int resultAddress = 0;
		switch (dataSystem) {
		case 1:
			//X,BIT
			resultAddress = addressSystem / 8;
			bitAdd = addressSystem % 8;
			break;
		default:
			//B
			return addressSystem;
		case 3:
			//W
			resultAddress = (addressSystem * 2) + (bitAdd / 16);
			bitAdd = bitAdd % 16;
			break;
		case 4:
			//DW
			resultAddress = (addressSystem * 4) + (bitAdd / 32);
			bitAdd = bitAdd % 32;
			break;
		case 5:
			//LW
			resultAddress = (addressSystem * 8) + (bitAdd / 64);
			bitAdd = bitAdd % 64;
			break;
		}

		return resultAddress;
	}

	/**
	 * Gives a word index: X divides by 16, B by 2, and DW and LW scale up by 2 and 4. Codes other
	 * than 1, 2, 4 and 5 return the address as given.
	 */
	public int converterWordAddress(int dataSystem, int addressSystem, int bitAdd){
		int resultAddress = 0;
		switch (dataSystem) {
		case 1:
			//X,BIT
			resultAddress = addressSystem / 16;
			bitAdd = addressSystem % 16;
			break;
		case 2:
			//B
			resultAddress = addressSystem / 2;
			bitAdd = bitAdd % 16;
			break;
		default:
			//W
			return addressSystem;
		case 4:
			//DW
			resultAddress = (addressSystem * 2) + (bitAdd / 16);
			bitAdd = bitAdd % 16;
			break;
		case 5:
			//LW
			resultAddress = (addressSystem * 4) + (bitAdd / 16);
			bitAdd = bitAdd % 16;
			break;
		}

		return resultAddress;
	}

	/**
	 * Builds "word.bit". For example, B address 5 with bit 3 gives word 2 and bit 1 * 8 + 3 = 11,
	 * so the result is "2.11". Unlisted codes keep both numbers unchanged.
	 */
	public String converterStringWordAddress(int dataSystem, int addressSystem, int bitAdd) {
		String resultAddress = null;
		switch (dataSystem) {
		case 1:
			//X,BIT
			resultAddress = (addressSystem / 16)+"";
			bitAdd = addressSystem % 16;
			break;
		case 2:
			//B
			resultAddress = (addressSystem / 2)+"";
			bitAdd = (addressSystem % 2) * 8 + (bitAdd % 16);
			break;
		default:
			//W
			resultAddress = addressSystem+"";
			break;
		case 4:
			//DW
			resultAddress = ((addressSystem * 2) + (bitAdd / 16))+"";
			bitAdd = bitAdd % 16;
			break;
		case 5:
			//LW
			resultAddress = ((addressSystem * 4) + (bitAdd / 16))+"";
			bitAdd = bitAdd % 16;
			break;
		}
		return resultAddress+"."+bitAdd;
	}

	/**
	 * Matches the unit name against addressSystem and prefixes headerKey and area. For example, W
	 * address 5 with bit 3 gives area + "2.19". A name equal to entry 3 (D), or any unmatched
	 * name, returns null.
	 */
	public String converterDoubleWordAddress(String area, String dataSystem, int addressSystem, int bitAdd) {
		String resultAddress = null;

		if (this.addressSystem[0].equals(dataSystem)) {
			//X,BIT
			resultAddress = (addressSystem / 32) + "";
			bitAdd = addressSystem % 32;
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else if (this.addressSystem[1].equals(dataSystem)) {
			//B
			resultAddress = (addressSystem / 4) + "";
			bitAdd = (addressSystem % 4) * 8 + (bitAdd % 32);
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else if (this.addressSystem[2].equals(dataSystem)) {
			//W
			resultAddress = (addressSystem / 2) + "";
			bitAdd = (addressSystem % 2) * 16 + (bitAdd % 16);
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else if (this.addressSystem[4].equals(dataSystem)) {
			//LW
			resultAddress = ((addressSystem * 2) + (bitAdd / 32))+"";
			bitAdd = bitAdd % 32;
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else {
			return null;
		}
		return resultAddress;
	}
	/**
	 * Works like the double-word form with 64-bit units; a name equal to entry 4 (L), or any
	 * unmatched name, returns null.
	 */
	public String converterLongWordAddress(String area, String dataSystem, int addressSystem, int bitAdd) {
		String resultAddress = null;
		if (this.addressSystem[0].equals(dataSystem)) {
			//X,BIT
			resultAddress = (addressSystem / 64) + "";
			bitAdd = addressSystem % 64;
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else if (this.addressSystem[1].equals(dataSystem)) {
			//B
			resultAddress = (addressSystem / 8) + "";
			bitAdd = (addressSystem % 8) * 8 + (bitAdd % 64);
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else if (this.addressSystem[2].equals(dataSystem)) {
			//W
			resultAddress = (addressSystem / 4) + "";
			bitAdd = (addressSystem % 4) * 16 + (bitAdd % 64);
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else if (this.addressSystem[3].equals(dataSystem)) {
			//DW
			resultAddress = (addressSystem / 2) + "";
			bitAdd = (addressSystem % 2) * 32 + (bitAdd % 64);
			resultAddress = headerKey + area + resultAddress + "." + bitAdd;
		} else {
			return null;
		}
		return resultAddress;
	}

	/**
	 * Writes values at the byte offset of the address in the area whose name prefixes area. values
	 * must be non-null, and an empty array returns without a write or a notice. A range or
	 * missing-area failure becomes MapOutOfBoundException. Other failures, including those thrown
	 * by listeners, are printed and not rethrown.
	 */
	public void setMap(String deviceID, String deviceName, String area, int dataSystem, int addressSystem, int bitAdd, byte[] values, int index)
	throws MapOutOfBoundException
	{
		try {
			byte[] temp;
			String resultArea = null;
			int bitValue = 0;
			resultArea = getArea(area);
			//데이터 타입 기준으로 메모리 queueIndex를 구해준다.
			int queueIndex = converterByteAddress(dataSystem, addressSystem, bitAdd);
			int vLength = values.length;
			byte[] srcArrayData = mapTable.get(resultArea);
			if(values == null){
				return;
			}
			if(values.length <= 0){
				return;
			}
			temp = new byte[values.length];
			try {
				System.arraycopy(srcArrayData, queueIndex, temp, 0, values.length);

				//기존 맵 값과 새 값을 비교한다.
				boolean isOverWriteFlag = true;

				// If the target bytes are all zero, the write and the notices always happen, even
				// when values are zero too.
				for (int i = 0; i < values.length; i++) {
					if(temp[i] != 0){
						isOverWriteFlag = false;
						break;
					}
				}
				if(!isOverWriteFlag && Arrays.equals(temp, values)){
					return;
				}

				System.arraycopy(values, 0, srcArrayData, queueIndex, values.length);
			} catch (Exception e) {
				// Reached when the offset plus length runs past the buffer, or when no area
				// matched and the buffer is null.
				String runMessage = "["+resultArea + " " + addressSystem+"] 디바이스의 맵의 범위를 초과하였습니다. 디바이스 설정을 확인하세요";
				throw new MapOutOfBoundException(runMessage);
			}
			if(mapGroupListenerList == null){
				return;
			}
			// An index of -1 or lower notifies every listener group; otherwise only the group
			// stored under that index.
			if(index <= -1){
				for (Integer ii : Collections.list(mapGroupListenerList.keys())) {
					maplistenerList = mapGroupListenerList.get(ii);
					if (maplistenerList != null) {
						for (MapChangeListener maplistener : maplistenerList) {
							// Listeners get the whole area buffer, the raw unit address (not the
							// byte offset) and the number of bytes written.
							maplistener.mapChanged(deviceID, deviceName, resultArea, srcArrayData, addressSystem, vLength, mapReadType);
						}
					}
				}
			}else{
				maplistenerList = mapGroupListenerList.get(index);
				if (maplistenerList != null) {
					for (MapChangeListener maplistener : maplistenerList) {
						maplistener.mapChanged(deviceID, deviceName, resultArea, srcArrayData, addressSystem, vLength, mapReadType);
					}
				}
			}

			resultArea = null;
			srcArrayData = null;
		} catch (MapOutOfBoundException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * byte index에서 mapTbale에 네이밍된 Area명을 찾아낸다.
	 * @param index
	 * @return
	 */
	public String getArea(String index){
		// Hashtable key order is unspecified, so when several names prefix the index, which one
		// wins is not fixed. With no match, the input comes back unchanged.
		Enumeration en = mapTable.keys();
		while(en.hasMoreElements()){
			String name = (String)en.nextElement();
			if(index.startsWith(name)){
				return name;
			}
		}
		return index;
	}

	@Override
	public void setMap(DeviceInfo deviceInfoBean,
			DeviceStationInfo StationInfo, Object object)  {

	}

	/**
	 * @return the mapReadType
	 */
	public int getMapReadType() {
		return mapReadType;
	}

	/**
	 * @param mapReadType the mapReadType to set
	 */
	public void setMapReadType(int mapReadType) {
		this.mapReadType = mapReadType;
	}

	/**
	 * 해당 디바이스의 Area리스트를 불러온다.
	 */
	public Enumeration<String> getAreaList(){
		return mapTable.keys();
	}

	/**
	 * 해당 Area의 맵 Array값을 불러온다.
	 * @param areaName
	 */
	public byte[] getMapAreaData(String areaName){
		// Returns the live buffer, so changes made by the caller alter the map directly.
		return mapTable.get(areaName);
	}


	@Override
	public void setTagMapping(List<DataTag> tagDataList) {}
}
