/*
 * Builds the read blocks a driver polls for a device. It selects the tags bound to a device or
 * station, turns their device addresses into a sorted, duplicate-free address list, and cuts that
 * list into DeviceBlockInfo blocks no longer than a size limit. Each block is then given the tags
 * whose start address falls inside it. makeAutoBlockList drives this per station and per area by
 * calling makeTagList, makeAddressList, makeCommBlock and getBlockTagList in that order, while
 * makeAutoItemBlockList builds one item block per station and makeManualBlockList fills preset
 * blocks. The dictionaries and the block size are shared state and must be set before any of these
 * run; mapChangedListenerTagSet separately registers tag adapters with DeviceMap objects.
 */
package com.nortenor.uclair.device.map;

import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDevice;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.project.DriverDictionary;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Block.java
 * Description :
 *	MAP 정보를 사용하여 수집할 BLOCK 리스트를 작성
 */
public class Block {
	/**
	 * Source of every tag scanned by both makeTagList overloads; both call it without a null
	 * check, so it must be set first.
	 */
	private TagDictionary tagDictionary=null;	//Tag Dictionary
	/**
	 * Resolves area names, area device types and driver entries for the address, block and
	 * tag-assignment methods; it is also handed to each block built here.
	 */
	private DriverDictionary driverDictionary=null;	//Driver Dictionary
	/**
	 * Base limit from which makeCommBlock derives its per-area block size; it stays 0 until
	 * setMaxReadBlockSize is called.
	 */
	private int maxReadBlockSize; //최대 수집 블록 사이즈 
	
	public void setMaxReadBlockSize (int mS)
	{
		this.maxReadBlockSize=mS;
	}
	public void setTagDictionary (TagDictionary tD)
	{
		this.tagDictionary=tD;
	}
	
	public void setDriverDictionary (DriverDictionary dD)
	{
		this.driverDictionary=dD;
	}
	/**
	 * @param deviceID
	 * @param stationName
	 * @return
	 */
	public List<DataTag> makeTagList(String deviceID, String stationName)
	{
		// Scans every tag in the dictionary; a null iterator leaves the result empty.
		Iterator		tagSet=tagDictionary.getAllTags();
		List<DataTag> tagList = new ArrayList<DataTag> ();
		
		if (null!=tagSet)
		{
			while (tagSet.hasNext())
			{
				Tag tag=(Tag) tagSet.next();
				try {
					// Only digital, analog and string tags are considered, and the three cases
					// differ only in their cast; any other tag type falls to default and is
					// skipped.
					switch (tag.getTagType ())
					{
						case ITagConstants.DIGITAL:					
							DigitalTag digittag = (DigitalTag)tag;
							if (null!=digittag.getDeviceAdapter()) {
								// The match is exact on "deviceID.stationName": device "PLC1" and
								// station "ST1" select only tags whose adapter device name is
								// "PLC1.ST1". Tags with no adapter or no device name are skipped.
								if  ((null!=digittag.getDeviceAdapter().getDeviceName()) && 
										(digittag.getDeviceAdapter().getDeviceName().equals(deviceID+"."+stationName))) {
									tagList.add(digittag);
								}
							}
							break;
						case ITagConstants.ANALOG :
							AnalogTag analogTag = (AnalogTag)tag;
							if (null!=analogTag.getDeviceAdapter()) {
								if  ((null!=analogTag.getDeviceAdapter().getDeviceName()) && 
										(analogTag.getDeviceAdapter().getDeviceName().equals(deviceID+"."+stationName))) {
									tagList.add(analogTag);
								}
							}
							break;
						case ITagConstants.STRING :
							StringTag stringTag = (StringTag)tag;
							if (null!=stringTag.getDeviceAdapter()) {
								if  ((null!=stringTag.getDeviceAdapter().getDeviceName()) && 
										(stringTag.getDeviceAdapter().getDeviceName().equals(deviceID+"."+stationName))) {
									tagList.add(stringTag);
								}
							}
							break;
						default :
							break;
					}
				}
				catch (Exception e) {
					// An exception from one tag is printed and the scan moves on, so one bad tag
					// does not drop the others.
					e.printStackTrace();
				}
			}
		}
		return tagList;
	}
	/**
	 * @param deviceID
	 * @return
	 */
	public List<DataTag> makeTagList(String deviceID)
	{
		Iterator		tagSet=tagDictionary.getAllTags();
		List<DataTag> tagList = new ArrayList<DataTag> ();
		
		if (null!=tagSet)
		{
			while (tagSet.hasNext())
			{
				Tag tag=(Tag) tagSet.next();
				try {
					switch (tag.getTagType ())
					{
						case ITagConstants.DIGITAL:					
							DigitalTag digittag = (DigitalTag)tag;
							if (null!=digittag.getDeviceAdapter()) {
								// This is a prefix match, not equality. For deviceID "PLC1", the
								// names "PLC1.ST1" and "PLC1.ST2" both match, so the tags of all
								// the device's stations end up in one list.
								if  ((null!=digittag.getDeviceAdapter().getDeviceName()) && 
										(digittag.getDeviceAdapter().getDeviceName().startsWith(deviceID))) {
									tagList.add(digittag);
								}
							}
							break;
						case ITagConstants.ANALOG :
							AnalogTag analogTag = (AnalogTag)tag;
							if (null!=analogTag.getDeviceAdapter()) {
								if  ((null!=analogTag.getDeviceAdapter().getDeviceName()) && 
										(analogTag.getDeviceAdapter().getDeviceName().startsWith(deviceID))) {
									tagList.add(analogTag);
								}
							}
							break;
						case ITagConstants.STRING :
							StringTag stringTag = (StringTag)tag;
							if (null!=stringTag.getDeviceAdapter()) {
								if  ((null!=stringTag.getDeviceAdapter().getDeviceName()) && 
										(stringTag.getDeviceAdapter().getDeviceName().startsWith(deviceID))) {
									tagList.add(stringTag);
								}
							}
							break;
						default :
							// 아무 것도 하지 않는다.
							break;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return tagList;
	}
	/**
	 * Maps an address in an area of the given type to a word address, using integer division. Type
	 * 1, address 37 gives 37/16 = 2. Type 2, address 9 gives 4. Type 4, address 10, bit position
	 * 20 gives 10*2 + 20/16 = 21. Type 5 with the same inputs gives 41. Any other type returns the
	 * address unchanged. Only the word address is returned; the bit offset computed alongside is
	 * not passed out.
	 */
	public int converterWordAddress(int baseAreaType, int baseAddress , int baseBitPosition )
	{
		
		String[] areaType = {"X","B","W","D","L" };
		
		int wordAddress= 0 ;
		int bitAddress = 0;
		
		switch (baseAreaType)
		{
		case 1 : 
			// Bit Type이다.
			wordAddress = baseAddress/16;
			bitAddress = baseAddress%16;
			break;
		case 2 :
			// Byte Type이 기준
			wordAddress = baseAddress/2 ;
			bitAddress = baseBitPosition%16;
			break;
		
		case 4 :
			// Word Type이 기준
			wordAddress = baseAddress*2 + baseBitPosition/16;
			bitAddress = baseBitPosition%16;
			break;
		
		case 5:
			// Double Type이다.
			wordAddress = baseAddress*4+ baseBitPosition/16;
			bitAddress = baseBitPosition%16;
			break;
		default :
			wordAddress=baseAddress;
			bitAddress=baseBitPosition;
		}
		return wordAddress;
	}
	
	/**
	 * Collects each distinct item name from the tags' adapters and sorts them in natural String
	 * order. Tags with a null adapter are skipped, and an adapter that is not an ItemDeviceAdapter
	 * makes the cast throw ClassCastException out of the method.
	 */
	public ArrayList<String> makeItemAddressList(List<DataTag> tagList)
	{
		ArrayList<String> addressList = new ArrayList<String> ();
		for (DataTag tag: tagList) {
			ItemDeviceAdapter deviceAdapter = (ItemDeviceAdapter) tag.getDeviceAdapter();
			
			if (deviceAdapter!=null) {
				String itemName = deviceAdapter.getItemName();
				// Duplicates are dropped with a linear contains check before the final sort.
				if (!addressList.contains(itemName)) {
					addressList.add(itemName);
				}
			}
		}
		
		Collections.sort(addressList);
		return (addressList);
	}
	
	/** [Block part]
	 * TagList 를 기반으로 통신에 쓸 Address List를 Return한다.
	 * @param tagList
	 * @param areaName
	 * @param adapterType
	 * @param baseDeviceType
	 * @param baseBitPosition
	 * @return
	 */
	public ArrayList<Integer> makeAddressList (List<DataTag> tagList, String areaName,
													  int adapterType,
													  String baseDeviceType, String baseBitPosition)
	{
		// Collects the word addresses occupied by one area's tags. Every tag adapter must be a
		// MapDeviceAdapter, since the cast is not guarded.
		ArrayList<Integer> addressList = new ArrayList<Integer> ();
		
		for (DataTag tag: tagList) {
			MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) tag.getDeviceAdapter();
			
			if (deviceAdapter!=null) {
				String tagArea = deviceAdapter.getArea();
				int tagAddress = deviceAdapter.getAddress();
				
				// The area is matched by prefix, so areaName "D" accepts any tag area beginning
				// with "D". The area type used for conversion is looked up from the tag's own
				// area.
				if (tagArea.startsWith(areaName)) {
					int tagAreaType = driverDictionary.getAreaDeviceType(baseDeviceType, baseBitPosition, tagArea);
					int cvtAddress = 0;
					//Tag Address 는 한개가 아닐 수 있다. 
					if ((deviceAdapter.getDataLength()==1) || (deviceAdapter.getDataLength()==0)) {
						cvtAddress = tagAddress;
						// Only adapter types 0 and 3 pass the raw address through
						// converterWordAddress; any other type keeps the tag's address as is.
						switch (adapterType)
						{
						case 0 :
						case 3 :
							cvtAddress = converterWordAddress( tagAreaType, cvtAddress, deviceAdapter.getBitPosition());
							break;
						
						}

						//중복되는 Address 존재 점검
						if (!addressList.contains(cvtAddress)) {
							addressList.add(cvtAddress);
						}	//Address List 추가
					}
					else {
						// Each of the consecutive raw addresses is converted and added separately.
						// Length 3 at address 50 with no conversion yields 50, 51 and 52.
						int length = deviceAdapter.getDataLength();
						for (int index = 0 ; index < length; index++) {
							cvtAddress = tagAddress + index;
							switch (adapterType)
							{
							case 0 :
							case 3 :
							cvtAddress = converterWordAddress( tagAreaType, cvtAddress, deviceAdapter.getBitPosition());
							break;
							
							}
							if (!addressList.contains(cvtAddress)) {
								addressList.add(cvtAddress);
							} //IF(!addressList.contains(cvtAddress))
						} // for (int index = 0 ; index < length; index++)
						
						// 여러 주소를 쓰는 Tag는 Data Type에 따른 추가 주소를 더하지 않는다.
						continue;
					} //else
					
					//Tag 의 형식에 따라서  Data Length가 바뀌는 부분을 처리한다.
					if ((deviceAdapter.getDeviceDataType() == ITagConstants.FLOAT_DATA) ||
						(deviceAdapter.getDeviceDataType() == ITagConstants.INT32_DATA) ||
						(deviceAdapter.getDeviceDataType() == ITagConstants.INT32_DATA_REV) ||
						(deviceAdapter.getDeviceDataType() == ITagConstants.BCD32_DATA) ||
						(deviceAdapter.getDeviceDataType() == ITagConstants.BCD32_DATA_REV) ||
						(deviceAdapter.getDeviceDataType() == ITagConstants.UINT32_DATA) || 
						(deviceAdapter.getDeviceDataType() == ITagConstants.UINT32_DATA_REV)) {
						
						// 32-bit types add a second entry two above the start, so a FLOAT tag at
						// 100 contributes 100 and 102.
						if (!addressList.contains(cvtAddress+2)) {
							addressList.add(cvtAddress+2);
						}
					}
					else if ((deviceAdapter.getDeviceDataType() == ITagConstants.DOUBLE_DATA) ||
							 (deviceAdapter.getDeviceDataType() == ITagConstants.LONG_DATA) ) 
					{
						// DOUBLE and LONG add three further entries, so a tag at 100 contributes
						// 100, 102, 104 and 106.
						if (!addressList.contains(cvtAddress+2)) {
							addressList.add(cvtAddress+2);
						}
						if (!addressList.contains(cvtAddress+4)) {
							addressList.add(cvtAddress+4);
						}
						if (!addressList.contains(cvtAddress+6)) {
							addressList.add(cvtAddress+6);
						}
					}
					
					
				}
		} //if (deviceAdapter!=null)
	}
	// The ascending order is needed by makeCommBlock, which takes the first element as the lowest
	// start address and measures spans from it.
	Collections.sort(addressList);
		return addressList;
	}

	/**
	 * Returns true when the value divides by two with no remainder. It is used to round block word
	 * counts up to an even number.
	 */
	private boolean isEven(int address) {
		
		if (address%2==0)
			return true;
			else 
				return false;
	}
	/** [Block Part]
	 * 시작 주소와 Word수로 수집할 Tag List를 반환한다.
	 * @param blockName
	 * @param startAddress
	 * @param wordCount
	 * @param tagList
	 * @param dataSType
	 * @return List<DataTag>
	 */
	public List<DataTag> getBlockTagList(String blockName, 
											   int startAddress, 
											   int wordCount,
											   List<DataTag> tagList,
											   int dataSType,
											   String baseDeviceType, String areaType) {
		
		// Collects the tags of the area whose start address lies in the inclusive range
		// startAddress to startAddress+wordCount-1. For example, start 5 with wordCount 4 accepts
		// addresses 5 to 8. A tag is placed by its start address alone.
		List<DataTag> result = new LinkedList<DataTag>();
		// The driver area for blockName is resolved once and then used as a prefix filter on each
		// tag's area. Each tag's adapter is cast to MapDeviceAdapter.
		String DriverArea = driverDictionary.getArea(baseDeviceType, areaType, blockName);
		for (DataTag tag:tagList) {
			MapDeviceAdapter tagStartAdapter=null;
			tagStartAdapter = (MapDeviceAdapter) tag.getDeviceAdapter();
			
			//Tag 의 Area가 일치하는지 체크
			if (tagStartAdapter.getArea().startsWith(DriverArea)) {
					
					int cvtAddress = tagStartAdapter.getAddress();
					
					// When the last string argument starts with "Melsec", the raw address is
					// compared directly. Otherwise the address is first converted to a word
					// address using the area type of the tag's own area.
					if (!areaType.startsWith("Melsec")) {
						cvtAddress = converterWordAddress( driverDictionary.getAreaDeviceType(baseDeviceType, areaType, tagStartAdapter.getArea()), 
														  cvtAddress, 
														  tagStartAdapter.getBitPosition());
					}
					
					if  ((cvtAddress>=startAddress) &&
						 (cvtAddress<=(startAddress+(wordCount-1)))) {
							result.add(tag);
					}
					
				}
		} //for (DataTag tag:tagList)
		return result;
	}
	
	public LinkedList<DeviceBlockInfo> makeItemCommBlock(DeviceStationInfo stationInfo, 
																	 ArrayList<String> addressList,
																	 List<DataTag> tagList,
						  											String baseDeviceType, String baseBitPosition)
	{
		// Returns a list holding one block for all item addresses, with area "None", address 0,
		// and a word count equal to the number of distinct item names; five names give wordCount
		// 5. The whole tag list is attached, and stationInfo may be null, as makeAutoItemBlockList
		// passes for item drivers.
		LinkedList<DeviceBlockInfo> blockList = new LinkedList<DeviceBlockInfo>();
		
		int areaType = 0;
		String areaName = "None";
		int wordCount = addressList.size();
		int address = 0;
		
		DeviceBlockInfo tBlock = 
			new DeviceBlockInfo(stationInfo, areaName, address, wordCount, 1, areaType );
		
		tBlock.setEquipInfo( baseDeviceType, baseBitPosition);
		tBlock.setDriverDictionary(this.driverDictionary);
		tBlock.setTagList(tagList);
		blockList.add(tBlock);
		return blockList;
	}
	
	/** [Block Part]
	 * TagList를 기반으로 하여, 통신에 쓸 Block List를 Return 한다.
	 * @param stationInfo
	 * @param addressList
	 * @param tagList
	 * @param baseDeviceType
	 * @param baseBitPosition
	 * @return
	 */
	public LinkedList<DeviceBlockInfo> makeCommBlock(DeviceStationInfo stationInfo, 
			 										String areaName,
						 							ArrayList<Integer> addressList,
						 							int adapterType,
						 							List<DataTag> tagList,
						 							String baseDeviceType, String baseBitPosition) //DriverDictionary 값을 구하기 위해서 사용해야 함
	{

		LinkedList<DeviceBlockInfo> blockList = new LinkedList<DeviceBlockInfo>();
		
		// BlockSize is scaled from maxReadBlockSize by adapter type. With maxReadBlockSize 64,
		// type 1 gives 1024, type 2 gives 512, type 4 gives 32 and type 5 gives 16; types 0, 3 and
		// any others give 64.
		int BlockSize = 1;
		switch (adapterType)
		{
			case 0 : 	
				BlockSize = maxReadBlockSize;
				break;
			case 1 :		//maxSize*16
				BlockSize = maxReadBlockSize * 16;
				break;
			case 2 :  //maxSize*8
				BlockSize = maxReadBlockSize * 8;
				break;
			case 3 :
				BlockSize = maxReadBlockSize;
				break;
			case 4 :
				BlockSize = maxReadBlockSize / 2;
				break;
			case 5 :
				BlockSize = maxReadBlockSize / 4;
				break;
			default :
				BlockSize = maxReadBlockSize;
		}
		
			
		// addressList must be non-empty and sorted ascending. An empty list makes get(0) throw
		// IndexOutOfBoundsException, which is why every caller checks the size first.
		int startAddress = addressList.get(0);
		int address = 0;
		int contAddress = 0;
		int readLength = 1;
		DeviceBlockInfo tBlock;
		
		// Trace with BlockSize 4 and addresses [0,1,5,6,7,20]. Address 5 overflows, closing block
		// (0,2). Address 20 overflows, closing (5,3), rounded to (5,4). Address 20 is then the
		// last one, giving (20,1), rounded to (20,2).
		for (int index = 0 ;index < addressList.size(); index++) {
			address = addressList.get(index);
			
			//할당 가능한 Block Size를 구함
			readLength = (address-startAddress+1);
						
			// 현재 address를 더했을때 Ready Block 사이즈를 넘어가는 경우
			// 수집위한 Ready Block List을 생성한다.
			if (readLength > BlockSize) 
			{
				// 직전 address까지를 하나의 Block으로 만든다.
				int wordCount = contAddress + 1; 
			
				// The closed block runs from the start through the previous address, because
				// contAddress is that address minus the start. An odd count is rounded up to even,
				// so 3 becomes 4.
				if (!isEven(wordCount)) {
					wordCount=wordCount+1;
				}
			
				tBlock = new DeviceBlockInfo(stationInfo, areaName, startAddress, wordCount,1,adapterType);
				List<DataTag> blockTagList = getBlockTagList(areaName, startAddress, wordCount, tagList, adapterType,
						baseDeviceType, baseBitPosition);
			
						
				tBlock.setEquipInfo( baseDeviceType, baseBitPosition);
				tBlock.setDriverDictionary(this.driverDictionary);
				tBlock.setTagList(blockTagList);
				
				//Block List에 추가한다.
				blockList.add(tBlock);
				
				startAddress = address;

				contAddress = 0;
				// Stepping the index back makes the loop revisit the overflowing address as the
				// first address of the new block, so it is never dropped.
				index--;
			}
			else if ( (readLength == BlockSize) || (index == (addressList.size()-1)) )
			{
				// A block also closes when the span equals BlockSize exactly or at the last
				// address. An odd count is rounded up only while it is below BlockSize.
				int wordCount = readLength;
				
				if ((!isEven(wordCount) && (wordCount<BlockSize))) {
					wordCount = wordCount+1;
				}
				tBlock = new DeviceBlockInfo(stationInfo, areaName, startAddress, wordCount,1,adapterType );
				List<DataTag> blockTagList = getBlockTagList(areaName, startAddress, wordCount, tagList, adapterType,
						baseDeviceType, baseBitPosition);
				
				
				tBlock.setEquipInfo( baseDeviceType, baseBitPosition);
				tBlock.setDriverDictionary(this.driverDictionary);
				tBlock.setTagList(blockTagList);
				
				
				//Block List에 추가한다.
				blockList.add(tBlock);
				// The next block starts at the following address; after the last address nothing
				// is left to start.
				if (index!=(addressList.size()-1)) {
					startAddress = addressList.get(index+1);
				}
			}
			
			else {
				// Records the offset of the latest address that still fits, which sizes the block
				// if the next address overflows.
				contAddress=(address-startAddress);
			}
		}
	return blockList;
	}
	
	/** [Block Part]
	 * TagList를 기반으로 하여, 통신에 쓸 Block List를 Return 한다.
	 * @param stationInfo
	 * @param addressList
	 * @param tagList
	 * @param baseDeviceType
	 * @param baseBitPosition
	 * @return
	 */
		public LinkedList<DeviceBlockInfo> makeManualCommBlock(DeviceStationInfo stationInfo, 
				 String areaName,
				 ArrayList<Integer> addressList,
				 int adapterType,
				 List<DataTag> tagList,
				 String baseDeviceType, String baseBitPosition,
				 int blockSize
	) //DriverDictionary 값을 구하기 위해서 사용해야 함
{
		
		// Uses the same walk as makeCommBlock, but the limit comes directly from blockSize instead
		// of maxReadBlockSize and the adapter type. The same non-empty, sorted-list precondition
		// holds.
		LinkedList<DeviceBlockInfo> blockList = new LinkedList<DeviceBlockInfo>();
		int BlockSize = blockSize;
		
			
		int startAddress = addressList.get(0);
		int address = 0;
		int contAddress = 0;
		int readLength = 1;
		DeviceBlockInfo tBlock;
		
		for (int index = 0 ;index < addressList.size(); index++) {
			address = addressList.get(index);
			
			//할당 가능한 Block Size를 구함
			readLength = (address-startAddress+1);
						
			// 현재 address를 더했을때 Ready Block 사이즈를 넘어가는 경우
			// 수집위한 Ready Block List을 생성한다.
			if (readLength > BlockSize) 
			{
				// 직전 address까지를 하나의 Block으로 만든다.
				int wordCount = contAddress + 1; 
			
				if (!isEven(wordCount)) {
					wordCount=wordCount+1;
				}
			
				
				tBlock = new DeviceBlockInfo(stationInfo, areaName, startAddress, wordCount,1,adapterType);
				List<DataTag> blockTagList = getBlockTagList(areaName, startAddress, wordCount, tagList, adapterType,
						baseDeviceType, baseBitPosition);
			
						
				tBlock.setEquipInfo( baseDeviceType, baseBitPosition);
				tBlock.setDriverDictionary(this.driverDictionary);
				tBlock.setTagList(blockTagList);
				
				//Block List에 추가한다.
				blockList.add(tBlock);
				
				startAddress = address;

				contAddress = 0;
				// As in makeCommBlock, the overflowing address is processed again as the start of
				// the next block.
				index--;
			}
			else if ( (readLength == BlockSize) || (index == (addressList.size()-1)) )
			{
				int wordCount = readLength;
				
				if ((!isEven(wordCount) && (wordCount<BlockSize))) {
					wordCount = wordCount+1;
				}
				
				tBlock = new DeviceBlockInfo(stationInfo, areaName, startAddress, wordCount,1,adapterType );
				List<DataTag> blockTagList = getBlockTagList(areaName, startAddress, wordCount, tagList, adapterType,
						baseDeviceType, baseBitPosition);
				
				
				tBlock.setEquipInfo( baseDeviceType, baseBitPosition);
				tBlock.setDriverDictionary(this.driverDictionary);
				tBlock.setTagList(blockTagList);
				
				
				//Block List에 추가한다.
				blockList.add(tBlock);
				
				if (index!=(addressList.size()-1)) {
					startAddress = addressList.get(index+1);
				}
			}
			
			else {
				contAddress=(address-startAddress);
			}
		}
	return blockList;
}
	
	/** [Block Part]
	 * Item 방식 장비의 Tag들로 통신에 쓸 Block List를 Return 한다.
	 * @param deviceInfo
	 * @param connectionInfo
	 * @return
	 */
	public LinkedList<DeviceBlockInfo> makeAutoItemBlockList(DeviceInfo deviceInfo,
																		 ConnectionInfo connectionInfo) {
		// For the listed item-style drivers, tags are gathered for the whole device by prefix and
		// produce at most one block, with no station. Other drivers get one item block per station
		// that has at least one item name, appended in station order.
		LinkedList<DeviceBlockInfo> blockList = new LinkedList<DeviceBlockInfo>();
		
		String deviceID = deviceInfo.getDeviceID();
		String driverEquipName = deviceInfo.getDriverEquipName();
		String driverEquipType = deviceInfo.getDriverEquipType();
		deviceInfo.getDeviceMapInfo().getDeviceType(); 
		
		// The tests call equals on driverEquipName and driverEquipType, so both must be non-null
		// here.
		if ((driverEquipName.equals("SNMP")) || 
			(driverEquipName.equals("OPC")) ||
			(driverEquipType.equals("NET-SNMP")) ||
			(driverEquipType.equals("OPC")) ||
			(driverEquipType.equals("SNMP")) ||
			(driverEquipType.equals("DDE"))
		) {
			
			List<DataTag> tagList = makeTagList(deviceID);
			//address List를 만든다.
			ArrayList<String> addressList = makeItemAddressList(tagList);
		
			// A device with no item names produces no block, so the result can be empty.
			if (addressList.size()>0) {
				LinkedList<DeviceBlockInfo> itemBlockList = 
						makeItemCommBlock(null, //StationInfo 는 없음 
								addressList, 
								tagList, 
								driverEquipName, 
								driverEquipType);
				for (DeviceBlockInfo dBlock: itemBlockList) {
					blockList.add(dBlock); //생성된  리스트를 더한다.
				}
			}
		}
		else {
			connectionInfo.getProtocolID();
			driverDictionary.getDeviceDriver(driverEquipName, driverEquipType);
			
			for (DeviceStationInfo sInfo:deviceInfo.getStationlist()) {
				
				//필요한 Tag List를 구한다.
				List<DataTag> tagList = makeTagList(deviceID, sInfo.getStationName());
			
				//address List를 만든다.
				ArrayList<String> addressList = makeItemAddressList(tagList);
			
				if (addressList.size()>0) {
					LinkedList<DeviceBlockInfo> itemBlockList = 
							makeItemCommBlock(sInfo,
									 addressList, 
									 tagList, 
									 driverEquipName, 
									 driverEquipType);
					for (DeviceBlockInfo dBlock: itemBlockList) {
						blockList.add(dBlock); //생성된  리스트를 더한다.
					}
				}
			}
		}
		
		return (blockList);
	}

	/** [Block Part]
	 * DriverDictionary에서 관련된 Area List를 가져온다.
	 * 각 Area별로 TagList를 만들고 Block을 구성한다.
	 * @param deviceInfo
	 * @param connectionInfo
	 * @return
	 */
	public LinkedList<DeviceBlockInfo> makeAutoBlockList(DeviceInfo deviceInfo,
														 ConnectionInfo connectionInfo) {
		// Collects the blocks of every station and area in order: the station loop is outer, and
		// the dictionary's area order is inner.
		LinkedList<DeviceBlockInfo> blockList = new LinkedList<DeviceBlockInfo>();	//결과 List
		String deviceID = deviceInfo.getDeviceID();
		String driverEquipName = deviceInfo.getDriverEquipName();
		String driverEquipType = deviceInfo.getDriverEquipType();
		int deviceType = deviceInfo.getDeviceMapInfo().getDeviceType(); 
		connectionInfo.getProtocolID();
		
		// For non-register map types, element 2 of this array is appended to each area name, so
		// the array needs at least three entries there.
		String[] commBlocks = driverDictionary.getDeviceDriver(driverEquipName, driverEquipType).getRegisterAccessIdentifer();
			
		for (DeviceStationInfo sInfo:deviceInfo.getStationlist()) {
			//필요한 Tag List를 구한다.
			List<DataTag> tagList = makeTagList(deviceID, sInfo.getStationName());
			
			// Only PLC_MAP_TYPE, PLC_REG_MAP_TYPE and USER_PLC_MAP_TYPE produce blocks; any other
			// device type leaves its stations without blocks.
			if ((deviceType==IDevice.PLC_MAP_TYPE) || (deviceType==IDevice.PLC_REG_MAP_TYPE) ) {
				//Area List를 구한다.
				Collection<String> areaSet = driverDictionary.getAreas(driverEquipName, 
																	   driverEquipType);
				
				Hashtable<String, ArrayList<Integer>> addrListTable = new Hashtable<String, ArrayList<Integer>>();
				//Iterator 로 차례대로 돌면서 <Area, Word Address> 형식으로 Hashtable에 기록한다.
				Iterator areaName = areaSet.iterator();
				while (areaName.hasNext()) {
					ArrayList<Integer> addressList  = null;
					String tAreaName = null;
					int areaType = 0; 
					
					// For register maps, the dictionary area name is used directly as the block
					// name, the area-type lookup key and the tag filter.
					if (deviceType==IDevice.PLC_REG_MAP_TYPE) {
						tAreaName = (String)areaName.next();
						areaType = driverDictionary.getAreaDeviceType(driverEquipName, 
								  								       driverEquipType,
								  								       tAreaName);
						// The area type returned by the dictionary becomes adapterType in
						// makeAddressList and makeCommBlock. It selects both the address
						// conversion and the block size.
						addressList = makeAddressList(tagList, tAreaName, areaType , driverEquipName, driverEquipType );
					}
					else {
						// Here the tag filter uses the bare area name, while the block name and
						// the area-type lookup use the name with the suffix from commBlocks[2].
						String baseAreaName = (String)areaName.next();
						tAreaName = baseAreaName+commBlocks[2];
						areaType = driverDictionary.getAreaDeviceType(driverEquipName, 
								  								       driverEquipType,
								  								       tAreaName);
						addressList = makeAddressList(tagList, baseAreaName, areaType , driverEquipName, driverEquipType );
					}
					
					// Areas with no matching addresses are skipped, which also keeps an empty list
					// away from makeCommBlock.
					if (addressList.size()>0) {
						//List 를 Hash Table에 추가해 놓는다.
						addrListTable.put(tAreaName, addressList);
						//정렬된 Address List에 따라서 Block List를 생성한다.
	
						LinkedList<DeviceBlockInfo> areaBlockList = 
								makeCommBlock(sInfo, tAreaName, addressList, areaType , tagList, driverEquipName, driverEquipType);

						for (DeviceBlockInfo dBlock: areaBlockList) {
							blockList.add(dBlock); //생성된  리스트를 더한다.
						}
					}
				}
			}
			else if (deviceType==IDevice.USER_PLC_MAP_TYPE) {			
				//Area List를 구한다.
				Collection<String> areaSet = driverDictionary.getAreas(driverEquipName, 
																	   driverEquipType);
			
				Hashtable<String, ArrayList<Integer>> addrListTable = new Hashtable<String, ArrayList<Integer>>();
				//Iterator 로 차례대로 돌면서 <Area, Word Address> 형식으로 Hashtable에 기록한다.
				Iterator areaName = areaSet.iterator();
				while (areaName.hasNext()) {
					ArrayList<Integer> addressList  = null;
					String tAreaName = null;
					int areaType = 0; 
					
					// Within this branch deviceType is USER_PLC_MAP_TYPE, so this test is false
					// and every area takes the suffixed-name path below.
					if (deviceType==IDevice.PLC_REG_MAP_TYPE) {
						tAreaName = (String)areaName.next();
						areaType = driverDictionary.getAreaDeviceType(driverEquipName, 
								  								       driverEquipType,
								  								       tAreaName);
						addressList = makeAddressList(tagList, tAreaName, areaType , driverEquipName, driverEquipType );
					}
					else {
						String baseAreaName = (String)areaName.next();
						tAreaName = baseAreaName+commBlocks[2];
						areaType = driverDictionary.getAreaDeviceType(driverEquipName, 
								  								       driverEquipType,
								  								       tAreaName);
						addressList = makeAddressList(tagList, baseAreaName, areaType , driverEquipName, driverEquipType );
					}
					
					if (addressList.size()>0) {
						//List 를 Hash Table에 추가해 놓는다.
						addrListTable.put(tAreaName, addressList);
						//정렬된 Address List에 따라서 Block List를 생성한다.
	
						LinkedList<DeviceBlockInfo> areaBlockList = 
								makeCommBlock(sInfo, tAreaName, addressList, areaType , tagList, driverEquipName, driverEquipType);

						for (DeviceBlockInfo dBlock: areaBlockList) {
							blockList.add(dBlock); //생성된  리스트를 더한다.
						}
					}
				}
				
			}
		}
		
		return (blockList);
}
	
	/** [Block Part]
	 * Manual Block List를 넣어준다.. Manual Block이 입력되어 있을 경우에는 그것을 우선시한다.
	 * 기능은 TagList를 빈 Block에 맞춰서 배정해 주는 역할을 한다.
	 * @param deviceInfo
	 * @param connectionInfo
	 * @return
	 */
	public LinkedList<DeviceBlockInfo> makeManualBlockList (DeviceInfo deviceInfo,
			 ConnectionInfo connectionInfo) 
	{
		
		// Preset blocks stored on the device take priority here. A null list yields an empty
		// result with no tag lookup.
		LinkedList<DeviceBlockInfo> result = deviceInfo.getMasterManualBlockList();
		
		//Manual Block이 설정되지 않은 경우에는 빈 List를 돌려준다.
		if (result==null) {
			result = new LinkedList<DeviceBlockInfo>();	//결과 List
		}
		else {
		String deviceID = deviceInfo.getDeviceID();
		String driverEquipName = deviceInfo.getDriverEquipName();
		String driverEquipType = deviceInfo.getDriverEquipType();
		deviceInfo.getDeviceMapInfo().getDeviceType(); 
		connectionInfo.getProtocolID();

		driverDictionary.getDeviceDriver(driverEquipName, driverEquipType).getRegisterAccessIdentifer();
			
		for (DeviceStationInfo sInfo:deviceInfo.getStationlist()) {
			//필요한 Tag List를 구한다.
			List<DataTag> tagList = makeTagList(deviceID, sInfo.getStationName());
			
			//해당되는 해당 Block에 속한 Tag List를 만든다.
			for (DeviceBlockInfo brock : result) {
				// Each preset block whose station name equals this station's gets a new tag list:
				// this station's tags that fall within the block's own area, address and word
				// count. Blocks of other stations are handled when their own station comes up.
				if ((sInfo.getStationName().equals(brock.getStationName())))
				{
				brock.getAddress();
				brock.getBrockArea();
				// The blocks are updated in place, so the returned list holds the same block
				// objects with new tag lists.
				brock.setTagList(getBlockTagList (brock.getBrockArea(), brock.getAddress(), brock.getWordCount(), tagList, brock.getAreaType(), driverEquipName, driverEquipType));
				}
				
			} //for (Block List 만들기) 
		}
		} //Manual Setting if else문 End	
		return (result);
}
	
	/** [Block Part]
	 * Change Listener to Make Block List
	 * @param deviceInfo
	 * @param connectionInfo 
	 * @param stationName, MapChange Listener를 등록하고자 하는 Station Name. 이 값이 null인 경우 모두 등록!하고, 값이 있으면 해당 Statio만 등록한다.
	 */
			 
	 public void mapChangedListenerTagSet(DeviceInfo deviceInfo, ConnectionInfo connectionInfo, List<DataTag> tagList, 
			 int block, String stationName, int mapAdapterType) 
	 {
		 // Each registered adapter is first pointed at its tag with setTarget, then added as a
		 // listener on the map that MapFactory returns for the device and station.
		 DeviceMap deviceMap = null;
		 MapFactory mapFactory=MapFactory.getInstance();
		 
		 String deviceID = deviceInfo.getDeviceID();
		 String driverEquipName = deviceInfo.getDriverEquipName();
		 String driverEquipType = deviceInfo.getDriverEquipType();
		 
		 //Adapter Change Listener 추가
		 //IPC/SNMP/OPC 등의 장비는 별도 처리한다.
		 if ((driverEquipName.equals("SNMP")) || 
			 (driverEquipName.equals("OPC")) ||
			 (driverEquipType.equals("NET-SNMP")) ||
			 (driverEquipType.equals("OPC")) ||
			 (driverEquipType.equals("SNMP")) ||
			 (driverEquipType.equals("DDE"))
			) {
		
			 // Item drivers use a single device-wide map looked up with a null station; if there
			 // is no such map, nothing is registered.
			 deviceMap = mapFactory.getDeviceMap(deviceInfo.getDeviceID(), null);
			 
			 if (deviceMap==null)
			 {
				 return;
			 } 
			
			 // A tagList supplied by the caller is used as given; only null triggers the
			 // device-wide prefix lookup.
			 if (tagList==null) {
				 tagList = makeTagList(deviceID);
			 }
			 for (DataTag tag : tagList) {
				 DeviceAdapter tagAdapter = tag.getDeviceAdapter(); 
				 // Map adapters are registered together with mapAdapterType, and item adapters
				 // without it. Adapters of any other kind get neither a target nor a registration.
				 if (tagAdapter instanceof MapDeviceAdapter) {
					 deviceMap.addMapChangeListener((MapDeviceAdapter)tagAdapter,mapAdapterType);
					 tagAdapter.setTarget(tag);
			 	}
			 	else if (tagAdapter instanceof ItemDeviceAdapter) {
			 		deviceMap.addMapChangeListener((ItemDeviceAdapter)tagAdapter);
			 		tagAdapter.setTarget(tag);
			 	}
			 }
		}
		else {
		
			//Device의 전체 Station을 대상으로 한다.
			if (stationName==null) {
				// With a null stationName, each station is handled in turn and stations without a
				// map are skipped. The tag list is rebuilt per station, so a tagList supplied by
				// the caller is replaced in this branch.
				Iterator stationIt = deviceInfo.getStationlist().iterator();
				while ((stationIt!=null) && stationIt.hasNext()) {
					DeviceStationInfo tStation = (DeviceStationInfo) stationIt.next();
					
					String currentStation = tStation.getStationName();
					deviceMap = mapFactory.getDeviceMap(deviceInfo.getDeviceID(), currentStation);
					 
					 if (deviceMap==null)
					 {
						 continue;
					 }
					 //필요한 Tag List를 구한다.
					 tagList = makeTagList(deviceID, currentStation);
					 
					 for (DataTag tag : tagList) {
						 DeviceAdapter tagAdapter = tag.getDeviceAdapter(); 
							if (tagAdapter instanceof MapDeviceAdapter) {
								 tagAdapter.setTarget(tag);
								 deviceMap.addMapChangeListener((MapDeviceAdapter)tagAdapter,mapAdapterType);
								 
						 	}
						 	else if (tagAdapter instanceof ItemDeviceAdapter) {
						 		tagAdapter.setTarget(tag);
						 		deviceMap.addMapChangeListener((ItemDeviceAdapter)tagAdapter);
						 		
						 	}

					 }
				}
			
			}
			else // Station이 Change Listener 를 지정했을 경우.
			{
				 // With a named station, only that station's map is used, and a non-null tagList
				 // supplied by the caller is kept.
				 deviceMap = mapFactory.getDeviceMap(deviceInfo.getDeviceID(), stationName);
				 if (deviceMap!=null) 
				 {
					 if (tagList==null) {
						 tagList = makeTagList(deviceID, stationName);
					 }

					 for (DataTag tag : tagList) {
						 DeviceAdapter tagAdapter = tag.getDeviceAdapter(); 
							 if (tagAdapter instanceof MapDeviceAdapter) {
								 tagAdapter.setTarget(tag);
								 deviceMap.addMapChangeListener((MapDeviceAdapter)tagAdapter,mapAdapterType);
						 	}
						 	else if (tagAdapter instanceof ItemDeviceAdapter) {
						 		tagAdapter.setTarget(tag);
						 		deviceMap.addMapChangeListener((ItemDeviceAdapter)tagAdapter);
						 	}
					}
				}
		 	}
		}
	}
	 

}
