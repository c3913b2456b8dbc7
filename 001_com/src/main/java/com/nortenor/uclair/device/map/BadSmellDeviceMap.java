/*
 * Parses fixed 84-byte text records into named items and tells item listeners when a mapped item's
 * value changes. setMap keys each record by its first three bytes and keeps it only when it
 * differs from the last one. setChangedEvent then splits the record into items %M0 to %M16, which
 * pass through itemChanged; itemChanged drops repeats using dataMapTable and looks up the tag keys
 * filled in by setTagMapping. A Boolean passed to setMap instead runs commCehckAll, which sets
 * each screen's $0 item from how long ago its last record arrived. setTagMapping must run before
 * records arrive, or values are stored but no listener hears them.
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

public class BadSmellDeviceMap  extends DeviceMap
{
	/* 설비별 악취 데이터를 저장하기 위함. */
	private Hashtable<String, byte[]> mapTable = new Hashtable<String, byte[]>();
	
	
	
	/* Named Item별 Tag Key를 저장하기 위함 */
	private Hashtable<String, String> tagMapTable = new Hashtable<String, String>();
	/**
	 * Holds only the $0 entries from setTagMapping, keyed the same way; commCehckAll walks these
	 * keys.
	 */
	private Hashtable<String, String> systemTagMapTable = new Hashtable<String, String>();
	/**
	 * Last value sent for each deviceID.stationName.screen.item key; itemChanged compares new
	 * values against it to drop repeats.
	 */
	private Hashtable<String, Object> dataMapTable = new Hashtable<String, Object>();
	/**
	 * Time in milliseconds of the last 84-byte record for each screen, keyed by the screen code
	 * plus ".$0".
	 */
	private Hashtable<String, Long> timeTable = new Hashtable<String, Long>();
	
	public BadSmellDeviceMap()
	{
	}
	
	/**
	 * Synchronized so that the compare-and-store on mapTable, and the events it fires, happen for
	 * one record at a time.
	 */
	synchronized public void setMap(DeviceInfo deviceInfo,DeviceStationInfo deviceStationInfo,Object data)
	{
		if(deviceInfo == null || data == null)
			return;
		String deviceName = deviceInfo.getDeviceID()+"."+deviceStationInfo.getStationName();
		// A Boolean is a tick for the $0 line check, not a record, so nothing is parsed.
		if(data instanceof Boolean)
		{
			commCehckAll(deviceInfo,deviceStationInfo);
			return;
		}
		if(data != null)
		{
			byte[] copy = new byte[((byte[])data).length];
			System.arraycopy((byte[])data, 0, copy, 0, copy.length);
			// Records of any length other than 84 are dropped without refreshing the time, so for
			// commCehckAll they count as no record.
			if(copy.length != 84)
			{			
				return;
			}
			byte[] tempByte = new byte[3];
			System.arraycopy((byte[])data, 0, tempByte, 0, tempByte.length);
			// The first three bytes, decoded with the platform charset, are the screen code; it
			// keys mapTable and prefixes each item name.
			String classKey = new String(tempByte);
			// Stamped before the change test, so an unchanged record still keeps its screen
			// counted as live.
			timeTable.put(classKey+".$0", System.currentTimeMillis());
			byte[] oldCopy = mapTable.get(classKey);
			/* 기존 값이 변경 됬는지를 판단함 */
			boolean isSame = true;
			if(oldCopy != null)
			{
				for(int i=0;i<oldCopy.length;i++)
				{
					if(oldCopy[i]!= copy[i])
					{
						isSame = false;
						break;
					}
				}
			}
			// Events fire only for a screen's first record or for one that differs in any byte;
			// the stored copy is not touched by later changes to the caller's array.
			if(isSame ==false || oldCopy == null)
			{
				mapTable.put(classKey, copy);
				setChangedEvent(deviceName, classKey,copy);
			}
		}
	}
	/**
	 * Each item name needs a dot, since its second dot-separated part is read; a name without one
	 * throws. A $0 item goes into both tables.
	 */
	public void setTagMapping(List<DataTag> tagList)
	{
		for(DataTag tag : tagList)
		{
			/* Item중에서 $0이 커블라인이면 커블 Map Table에 Put */
			if(tag.getDeviceAdapter() instanceof ItemDeviceAdapter)
			{
				/* Device Key */
				String deviceName = tag.getDeviceAdapter().getDeviceName();
				String namedItem = ((ItemDeviceAdapter) tag.getDeviceAdapter()).getItemName();
				
				/* 커뮤니 케이션 라인이면. */
				if("$0".equals(namedItem.split("[.]")[1]))
				{
					systemTagMapTable.put(deviceName+"."+namedItem, tag.getKey());
				}
				/* 사용자가 설정한 이름.*/
				tagMapping(deviceName+"."+namedItem, tag.getKey());
			}
		}
	}
	
	/* Named Item과 Tag Key를 Map Table에 추가함.*/
	public void tagMapping(String namedItem,String tagKey)
	{
		// A repeated key overwrites the earlier tag key, so each item maps to one tag.
		tagMapTable.put(namedItem, tagKey);
	}
	
	/* 커블라인 상태($0)를 1 또는 0으로 설정함.*/
	private void setChangedEvent(String deviceName, String screenType,boolean isActive)
	{
		String namedItem = screenType+".$0";
		// The value is 1 when the screen has sent no record for longer than the timeout and 0
		// otherwise, as decided by commCehckAll.
		if(isActive)
			itemChanged(deviceName,namedItem,1);
		else
			itemChanged(deviceName,namedItem,0);
	}

	
	/**
	 * Slices the record at fixed offsets into %M0 to %M16 and passes each value to itemChanged in
	 * order. A NumberFormatException from any numeric field leaves the later fields without
	 * events, and because setMap has already stored the record, resending the same bytes fires
	 * nothing.
	 */
	private void setChangedEvent(String deviceName, String screenType,byte[] tempByteArray)
	{
		/* 투시 번호 */
		String namedItem = screenType+".%M0";
		byte[] tempByte = new byte[3];
		System.arraycopy(tempByteArray, 0, tempByte, 0, tempByte.length);
		String maping0 = new String(tempByte);
		itemChanged(deviceName,namedItem,maping0);
		
		/* 측정 시간 */
		namedItem = screenType+".%M1";
		tempByte = new byte[8];
		System.arraycopy(tempByteArray, 3, tempByte, 0, tempByte.length);
		String maping1 = new String(tempByte);
		itemChanged(deviceName,namedItem,maping1);

		/* 측정장소 번호 */
		namedItem = screenType+".%M2";
		tempByte = new byte[4];
		System.arraycopy(tempByteArray, 11, tempByte, 0, tempByte.length);
		String maping2 = new String(tempByte);
		itemChanged(deviceName,namedItem,maping2);
		
		/* 아황산가스 */
		namedItem = screenType+".%M3";
		tempByte = new byte[8];
		System.arraycopy(tempByteArray, 15, tempByte, 0, tempByte.length);
		String mapingStr3 = new String(tempByte);
		
		// Numeric fields are ASCII digits scaled by a fixed divisor; for example, bytes 15 to 22
		// holding "00012500" give 12.5.
		Double maping3 = (new Double(mapingStr3))/1000;
		itemChanged(deviceName,namedItem,maping3);
		
		/* 암모니아 */
		namedItem = screenType+".%M4";
		tempByte = new byte[5];
		System.arraycopy(tempByteArray, 23, tempByte, 0, tempByte.length);
		String mapingStr4 = new String(tempByte);
		Double maping4 = (new Double(mapingStr4))/1000;
		itemChanged(deviceName,namedItem,maping4);
	
		/* 메틸메르캅탄 */
		namedItem = screenType+".%M5";
		tempByte = new byte[6];
		System.arraycopy(tempByteArray, 28, tempByte, 0, tempByte.length);
		String mapingStr5 = new String(tempByte);
		Double maping5 = (new Double(mapingStr5))/1000;
		itemChanged(deviceName,namedItem,maping5);
	
		/* 황화수소 */
		namedItem = screenType+".%M6";
		tempByte = new byte[6];
		System.arraycopy(tempByteArray, 34, tempByte, 0, tempByte.length);
		String mapingStr6 = new String(tempByte);
		Double maping6 = (new Double(mapingStr6))/1000;
		itemChanged(deviceName,namedItem,maping6);
		
		/* 메틸설파이드 */
		namedItem = screenType+".%M7";
		tempByte = new byte[6];
		System.arraycopy(tempByteArray, 40, tempByte, 0, tempByte.length);
		String mapingStr8 = new String(tempByte);
		Double maping8 = (new Double(mapingStr8))/1000;
		itemChanged(deviceName,namedItem,maping8);
		
		/* 다이메텔 디설파이드 */
		namedItem = screenType+".%M8";
		tempByte = new byte[6];
		System.arraycopy(tempByteArray, 46, tempByte, 0, tempByte.length);
		String mapingStr9 = new String(tempByte);
		Double maping9 = (new Double(mapingStr9))/1000;
		itemChanged(deviceName,namedItem,maping9);
		
		/* 트리메틸 아민 */
		namedItem = screenType+".%M9";
		tempByte = new byte[6];
		System.arraycopy(tempByteArray, 52, tempByte, 0, tempByte.length);
		String mapingStr10 = new String(tempByte);
		Double maping10 = (new Double(mapingStr10))/1000;
		itemChanged(deviceName,namedItem,maping10);
		
		/* 나프탈린 */
		namedItem = screenType+".%M10";
		tempByte = new byte[6];
		System.arraycopy(tempByteArray, 58, tempByte, 0, tempByte.length);
		String mapingStr11 = new String(tempByte);
		Double maping11 = (new Double(mapingStr11))/1000;
		itemChanged(deviceName,namedItem,maping11);
		
		/* 스틸렌 */
		namedItem = screenType+".%M11";
		tempByte = new byte[6];
		System.arraycopy(tempByteArray, 64, tempByte, 0, tempByte.length);
		String mapingStr12 = new String(tempByte);
		Double maping12 = (new Double(mapingStr12))/1000;
		itemChanged(deviceName,namedItem,maping12);	
		
		/* 풍향 */
		namedItem = screenType+".%M12";
		tempByte = new byte[4];
		System.arraycopy(tempByteArray, 70, tempByte, 0, tempByte.length);
		String mapingStr13 = new String(tempByte);
		// The divisor is 10 here; for example, bytes 70 to 73 holding "0123" give 12.3.
		Double maping13 = (new Double(mapingStr13))/10;
		itemChanged(deviceName,namedItem,maping13);
		
		/* 풍속 */
		namedItem = screenType+".%M13";
		tempByte = new byte[3];
		System.arraycopy(tempByteArray, 74, tempByte, 0, tempByte.length);
		String mapingStr14 = new String(tempByte);
		Double maping14 = (new Double(mapingStr14))/10;
		itemChanged(deviceName,namedItem,maping14);
		
		
		/* 온도 */
		namedItem = screenType+".%M14";
		tempByte = new byte[3];
		System.arraycopy(tempByteArray, 77, tempByte, 0, tempByte.length);
		String mapingStr15 = new String(tempByte);
		// %M14 is kept as an unscaled Integer; parseInt rejects surrounding spaces, while the
		// Double fields accept leading or trailing ones.
		int maping15 = Integer.parseInt(mapingStr15);
		itemChanged(deviceName,namedItem,maping15);
		
		/* 습도 */
		namedItem = screenType+".%M15";
		tempByte = new byte[3];
		System.arraycopy(tempByteArray, 80, tempByte, 0, tempByte.length);
		String mapingStr16 = new String(tempByte);
		Double maping16 = (new Double(mapingStr16))/10;
		itemChanged(deviceName,namedItem,maping16);
	
		/* 회선 상태 */
		namedItem = screenType+".%M16";
		tempByte = new byte[1];
		System.arraycopy(tempByteArray, 83, tempByte, 0, tempByte.length);
		String mapingStr17 = new String(tempByte);
		// The last byte, offset 83, is read as a single-digit Integer.
		Integer maping17 = new Integer(mapingStr17);
		
		itemChanged(deviceName,namedItem,maping17);
	}
	
	
	/* 8비트의 데이터를 Unsigned로 변수로 변환하는 메소드.*/
	public static int unsigned8(int i)
	{
		// Masks to the low 8 bits; for example, byte -1 becomes 255.
		return (i & 0xFF);
	}
	
	/* 바이트 데이터의 특정 비트를 읽음.*/
	private int getDigitalData(byte data, int bit)
    {
		int result = 0;
		int h_data = BadSmellDeviceMap.unsigned8(data);
		// The filter is 2^bit taken as an unsigned byte, so bit 7 gives 128 rather than -128.
		// Dividing the masked value by it yields 0 or 1; for example, data 0x0C with bit 3 gives
		// (12 & 8) / 8 = 1.
		int h_filter = BadSmellDeviceMap.unsigned8((byte)(Math.pow(2, bit)));
		result = (h_data & h_filter) / h_filter;
		return result;
    }
	
	
	/* 데이터가 바뀌엇냐의 기준은 MAP Table에 Named Item으로 등록된 Data가 변경이 되냐로 판별함.
	 * */
	private void itemChanged(String deviceStationName,String namedItem, Object object)
	{
		/* Map정보를 갖고 있는 Table에 데이터를 삽입 */
		String mapKey = deviceStationName+"."+namedItem;
		// The first value for a key is stored and reported with no comparison.
		Object oldObj = dataMapTable.get(mapKey);
		if(oldObj == null)
		{
			dataMapTable.put(mapKey, object);
		}
		else
		{
			/* 동일하면 Event를 발생시키지 않고 리턴 함.*/			
			if(object instanceof Integer)
			{
				// The casts assume the stored value has the same type as the new one. This holds
				// because each item name is always given one type: $0 items get Integers from the
				// int literals, and each %M field gets a fixed type.
				if(((Integer)oldObj).intValue() == ((Integer)object).intValue())
				{
					return;
				}
				dataMapTable.put(mapKey, (Integer)object);
			}
			else if(object instanceof Double)
			{
				if(((Double)oldObj).doubleValue() == ((Double)object).doubleValue())
				{
					return;
				}			
				dataMapTable.put(mapKey, (Double)object);
			}
			else if(object instanceof String)
			{
				if(oldObj.toString().equals((String)object))
				{
					return;
				}			
				dataMapTable.put(mapKey, ((String)object).toString());
			}		
		}
		// Listeners hear a change only when deviceID.stationName plus the item name matches a key
		// added by setTagMapping. They receive the tag key and the item name without the device
		// prefix.
		String tagKey = null;
		if(tagMapTable.containsKey(mapKey))
		{
			tagKey = tagMapTable.get(mapKey);
			if(itemlistenerList != null && itemlistenerList.size()>0)
			{
				for(ItemChangeListener itemChangeListener : itemlistenerList)
				{
					itemChangeListener.itemChanged(tagKey,namedItem,object);
				}
			}
		}
	}

	/* 커블 라인 체크*/
	private void commCehckAll(DeviceInfo deviceInfo,DeviceStationInfo deviceStationInfo)
	{
		// The first time a $0 key is seen, only its time is recorded. Later calls compare against
		// that time, which is refreshed whenever a record for the screen arrives.
		Enumeration enKey = systemTagMapTable.keys();
		String[] strTemp;
		String key;
		String commKey;
		// Each key is split on dots; when the device name holds one dot, parts 2 and 3 are the
		// screen code and $0, matching the timeTable keys written by setMap.
		String deviceSationName = deviceInfo.getDeviceID()+"."+deviceStationInfo.getStationName();
		
		while(enKey.hasMoreElements())
		{
			key = (String)enKey.nextElement();
			strTemp = key.split("[.]");
			String stationNum = strTemp[2];
			String commName = strTemp[3];
			
			int redTime = deviceInfo.getRedundancyTimeout();
			commKey = stationNum+"."+commName;
			long current = System.currentTimeMillis();
			Long oldtime = timeTable.get(commKey);
			if(oldtime != null)
			{
				// The timeout is compared in milliseconds with the gap since the last record; for
				// example, a timeout of 5000 with the last record 7000 ms ago sends 1.
				if(current - oldtime>redTime)
				{
					setChangedEvent(deviceSationName,stationNum,true);
				}
				else
				{
					setChangedEvent(deviceSationName,stationNum,false);
				}
			}
			else
			{
				timeTable.put(commKey, current);
			}
		}
	}
	
}
