/*
 * Satisfies the AbstractProtocol contract without producing or decoding any frame. Every builder
 * returns null, every check returns false, and every length or field getter returns 0 or null. The
 * enable setter does nothing.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.StringTag;

import java.util.Hashtable;

public class MelsecACPU_C24_CheckSUM_Serial extends AbstractProtocol {

	@Override
	public void setImplementsEnable(boolean _b) {
	}

	/**
	 * All five write builders return null whatever tag, item, address or value they receive.
	 */
	@Override
	public byte[] getMakeBitWriteMessage(int default_station_number,
			DigitalTag _dtm, boolean _switch) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int default_station_number,
			AnalogTag _tag, Number _v) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int default_station_number,
			StringTag _tag, String _v) {
		return null;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int default_station_number, String item,
			int areaType, int address, int bit_address, boolean _switch) {
		return null;
	}


	@Override
	public byte[] getMakeWordWriteMessage(int default_station_number, String item, int areaType, int address, long _v, int len) {
		return null;
	}
	
	@Override
	public byte[] getMakeByteWriteMessage(int default_station_number, String item, int areaType, int address, int len, int _v) {
		return null;
	}

	@Override
	public byte[] getMakeWriteMessage(int default_station_number, String item, int areaType, int address, byte[] _data, int len) {
		return null;
	}

	/**
	 * Returns null, so no read request is ever built from a DeviceBlockInfo.
	 */
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo dbi) {
		return null;
	}
	
	@Override
	public byte[] getMakeAnalysisMessage(byte[] xBlockFlag, byte[] analysis_flag, int station_number) {
		return null;
	}

	@Override
	public Hashtable<String, Object> getDataList(byte[] xBlockFlag) {
		return null;
	}

	/**
	 * Both message checks return false for any input, including null arrays, since they never read
	 * their arguments.
	 */
	@Override
	public boolean isAnalysisMessage(byte[] xBlockFlag, int default_station_id) {
		return false;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] xBlockFlag, byte[] analysis_flag) {
		return false;
	}

	/**
	 * Returns 0, as do the other two length getters, for every argument.
	 */
	@Override
	public int getRecieveMessageErrorLength() {
		return 0;
	}

	@Override
	public int getRecieveMessageLength(int default_station_number, String item) {
		return 0;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] xBlockFlag, int station_number) {
		return null;
	}

	@Override
	public int getRecieveControlMessageLength() {
		return 0;
	}

	@Override
	public byte[] getMakeResponseMessage(byte[] xBlockFlag, int default_station_id) {
		return null;
	}

	/**
	 * The four response field getters return 0 or null without reading the array.
	 */
	@Override
	public int getResponseStationNumber(byte[] _array, int station_number) {
		return 0;
	}

	@Override
	public String getResponseBlockArea(byte[] _array, int station_number) {
		return null;
	}

	@Override
	public int getResponseAreaType(byte[] _array, int station_number) {
		return 0;
	}

	@Override
	public int getResponseAddress(byte[] _array, int station_number) {
		return 0;
	}

	@Override
	public byte[] getSettingDataArea(byte[] _array, int station_number) {
		return null;
	}
	/**
	 * Returns null, so no reply is built for a received frame.
	 */
	@Override
	public byte[] getMakeRequestMessage(byte[] xBlockFlag, int station_number) {
		return null;
	}

}
