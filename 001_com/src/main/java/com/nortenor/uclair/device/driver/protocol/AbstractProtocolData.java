/*
 * Mutable state record for one protocol driver, read and written through public fields by
 * AbstractProtocol and its subclasses. The constructor sets only TNS_COUNT, addressSystem, the
 * response fields and errorCode. logger and timeStringGenerator stay null until AbstractProtocol
 * creates them on the first log call.
 */
package com.nortenor.uclair.device.driver.protocol;

import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.DeviceCommonCalculation;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.project.TagDictionary;

public class AbstractProtocolData {

	/**
	 * TAG DICTIONARY
	 */
	public TagDictionary tagDictionary;

	public DeviceCommonCalculation deviceCalculation;

	/**
	 * DATA_FRAME_TYPE
	 */
	public int DATA_FRAME_TYPE = 0;

	public int TNS_COUNT = 0;

	public String protocolName;

	public String protocolComment;

	public int maxReadBlockSize = 0;

	public boolean implementsEnable = false;

	/**
	 * The order sets the getType codes 1 to 5 and must hold at least five entries; the string
	 * address converters compare the first character of entries 0 to 2.
	 */
	public String[] addressSystem;

	public int responseStationNumber = 0;

	public int responseAreaType = 0;

	public int responseAddress;

	public String responseBlockArea;

	public byte[] SettingDataArea;

	public String errorCode;

	public BasicLogger logger = null;

	public DeviceInfo deviceinfo;

	public DateTimeStringGenerator timeStringGenerator;

	public AbstractProtocolData(int apduLengthSize, String[] addressSystemx, int responseStationNumberx, int responseAreaTypex, int responseAddressx, String responseBlockAreax, String errorCodex) {
		TNS_COUNT = apduLengthSize;
		addressSystem = addressSystemx;
		responseStationNumber = responseStationNumberx;
		responseAreaType = responseAreaTypex;
		responseAddress = responseAddressx;
		responseBlockArea = responseBlockAreax;
		errorCode = errorCodex;
	}

}
