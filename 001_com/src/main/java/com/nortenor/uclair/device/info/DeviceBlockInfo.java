package com.nortenor.uclair.device.info;

import com.nortenor.uclair.project.DriverDictionary;
import com.nortenor.uclair.tag.DataTag;

import java.io.Serializable;
import java.util.List;

/**
 * One read block of a device: the station it belongs to, the memory area, the start address and
 * the number of words. Block builds them from the tag addresses; the protocols turn them into read
 * frames. The key address is the area followed by the decimal start address, e.g. "%MW100" or
 * "D100".
 */
public class DeviceBlockInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String stationName;
	private int stationNumber;
	private String stationComment;
	private String brockArea;
	private int address;
	private int wordCount;
	private int blockType;
	private int areaType;

	/** group and driver names of the equipment, as Block passes them. */
	private String driverEquipName;
	private String driverEquipType;

	private transient DriverDictionary driverDictionary;
	private transient List<DataTag> tagList;

	/**
	 * The station values are copied, so a null station (item blocks) leaves them empty.
	 */
	public DeviceBlockInfo(DeviceStationInfo stationInfo, String brockArea, int address, int wordCount,
			int blockType, int areaType) {
		if (null != stationInfo) {
			this.stationName = stationInfo.getStationName();
			this.stationNumber = stationInfo.getStationNumber();
			this.stationComment = stationInfo.getStationComment();
		}
		this.brockArea = brockArea;
		this.address = address;
		this.wordCount = wordCount;
		this.blockType = blockType;
		this.areaType = areaType;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getStationNumber() {
		return stationNumber;
	}

	public void setStationNumber(int stationNumber) {
		this.stationNumber = stationNumber;
	}

	public String getStationComment() {
		return stationComment;
	}

	public String getKeyAddress() {
		return brockArea + address;
	}

	public String getBrockArea() {
		return brockArea;
	}

	public int getAddress() {
		return address;
	}

	public int getWordCount() {
		return wordCount;
	}

	public int getAreaType() {
		return areaType;
	}

	public void setEquipInfo(String driverEquipName, String driverEquipType) {
		this.driverEquipName = driverEquipName;
		this.driverEquipType = driverEquipType;
	}

	public void setDriverDictionary(DriverDictionary driverDictionary) {
		this.driverDictionary = driverDictionary;
	}

	public List<DataTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<DataTag> tagList) {
		this.tagList = tagList;
	}

	/**
	 * Drops the references only; the tag list may be shared with the caller that handed it in.
	 */
	public void dispose() {
		tagList = null;
		driverDictionary = null;
	}

	/**
	 * The same block as DeviceInfo counts it: same station name, key address, area and word count.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DeviceBlockInfo)) {
			return false;
		}
		DeviceBlockInfo block = (DeviceBlockInfo) obj;
		return equalsText(stationName, block.getStationName())
				&& getKeyAddress().equals(block.getKeyAddress())
				&& equalsText(brockArea, block.getBrockArea())
				&& wordCount == block.getWordCount();
	}

	@Override
	public int hashCode() {
		return getKeyAddress().hashCode() * 31 + wordCount;
	}

	private static boolean equalsText(String a, String b) {
		return (null == a) ? (null == b) : a.equals(b);
	}
}
