/*
 * Describes one device memory-map request: an id, data type, address type, map area, start address
 * and byte length, plus station number, device name, a derived DeviceBlockInfo and a raw byte
 * payload. The full constructor fills every field and builds the block from the area, address and
 * length. Serialization writes a validity flag and then only six fields, so station, device name,
 * block and payload are not carried through readExternal/writeExternal.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MapData implements Data {
	private String id;
	/**
	 * -1 marks an unset type; isValid rejects it and free restores it.
	 */
	private int dataType = -1;
	private int addressType;
	private String mapArea;
	private int mapAddress;
	private int mapLength;

	private int stationNumber;
	private String deviceName;

	private DeviceBlockInfo block;

	private byte[] data;

	public MapData() {
	}

	public MapData(DeviceStationInfo station, String deviceName, String id, int stationNumber, int dataType,
			int addressType, String mapArea, int mapAddress, int mapLength,
			byte[] data) {
		setDeviceName(deviceName);
		setId(id);
		setDataType(dataType);
		setAddressType(addressType);
		setMapArea(mapArea);
		setMapAddress(mapAddress);
		setMapLength(mapLength);
		// The block length is mapLength / 2 with integer division, so a 10-byte map gives 5 and an
		// 11-byte map also gives 5.
		block = new DeviceBlockInfo(station, mapArea, mapAddress, mapLength / 2, 0, 2);
		setStationNumber(stationNumber);
		// The station number goes into the block as well, since it is not among the block's
		// constructor arguments.
		block.setStationNumber(stationNumber);

		this.data = data;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// A null, empty or whitespace-only id is stored as null, which makes isValid false.
		if (null == id || id.trim().isEmpty()) {
			this.id = null;
		} else {
			this.id = id;
		}
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getAddressType() {
		return addressType;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	public String getMapArea() {
		return mapArea;
	}

	public void setMapArea(String mapArea) {
		this.mapArea = mapArea;
	}

	public int getMapAddress() {
		return mapAddress;
	}

	public void setMapAddress(int mapAddress) {
		this.mapAddress = mapAddress;
	}

	public int getMapLength() {
		return mapLength;
	}

	public void setMapLength(int mapLength) {
		this.mapLength = mapLength;
	}

	/**
	 * Resets only id, data type, area, length and address; address type, station, device name,
	 * block and payload keep their values.
	 */
	public void free() {
		setId(null);
		setDataType(-1);
		setMapArea(null);
		setMapLength(0);
		setMapAddress(0);
	}

	public byte[] getBytes() {
		// Returns null when invalid; otherwise the buffer length comes from getSize.
		if (!isValid()) {
			return null;
		}

		byte[] data = new byte[getSize()];
		getBytes(data, 0);

		return data;
	}

	public short getBytes(byte[] data, int offset) {
		return getSize();
	}

	/**
	 * The int length is narrowed to short, so lengths above 32767 wrap.
	 */
	public short getSize() {
		return (short) getMapLength();
	}

	/**
	 * Valid means a non-null id and area, a nonzero length, a non-negative address and a data type
	 * other than -1.
	 */
	public boolean isValid() {
		return getId() != null && getMapArea() != null && getMapLength() != 0
				&& getMapAddress() >= 0 && getDataType() != -1;
	}

	public boolean setBytes(byte[] data, int size) {
		return false;
	}

	public void readExternal(ObjectInput in) throws IOException,
	ClassNotFoundException {
		// Reads the validity flag that writeExternal writes first; when it is false, the object is
		// reset through free.
		if (in.readBoolean()) {
			// read
			this.setId(in.readUTF());
			this.setDataType(in.readInt());
			this.setAddressType(in.readInt());
			this.setMapArea(in.readUTF());
			this.setMapAddress(in.readInt());
			this.setMapLength(in.readInt());
		} else {
			this.free();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// The six fields follow only when valid, in the same order that readExternal reads them.
		out.writeBoolean(isValid());
		if (isValid()) {
			out.writeUTF(this.getId());
			out.writeInt(this.getDataType());
			out.writeInt(this.getAddressType());
			out.writeUTF(this.getMapArea());
			out.writeInt(this.getMapAddress());
			out.writeInt(this.getMapLength());
		}
	}

	/**
	 * @return the stationNumber
	 */
	public int getStationNumber() {
		return stationNumber;
	}

	/**
	 * @param stationNumber
	 *            the stationNumber to set
	 */
	public void setStationNumber(int stationNumber) {
		this.stationNumber = stationNumber;
	}

	/**
	 * @return the block
	 */
	public DeviceBlockInfo getBlock() {
		return block;
	}

	/**
	 * @param block
	 *            the block to set
	 */
	public void setBlock(DeviceBlockInfo block) {
		this.block = block;
	}

	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Returns an empty instance, which stays invalid until its fields are set.
	 */
	public Data newInstance() {
		return new MapData();
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
