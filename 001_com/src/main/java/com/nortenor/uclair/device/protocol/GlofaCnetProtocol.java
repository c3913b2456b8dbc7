/*
 * Builds and parses ASCII serial frames for a PLC link: read requests for a block of words, write
 * requests for bits, bytes, words, double words and strings, and the handling of ACK and NAK
 * replies. Each outgoing frame starts with ENQ (5), two hex ASCII station characters and a
 * three-letter command, and ends with EOT (4) and two BCC bytes from the calculation helper held
 * in the inherited protocoldata. The tag-level write methods read the area, address and bit
 * position from a MapDeviceAdapter and resolve the area type with getType. They then delegate to
 * the index-based builders. Reply data is cut out of ACK frames and passed to convertDataFrame,
 * and NAK frames carry a four-character error code at offsets 6 to 9, which is logged.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.uclair.device.DeviceCommonCalculation;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.driver.protocol.IRule;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.util.HmiVMOptions;

import java.util.Hashtable;

public class GlofaCnetProtocol extends AbstractProtocol {

	/**
	 * Selects the data frame rule that governs how received data is converted, enables the
	 * protocol and gives it its name.
	 */
	public GlofaCnetProtocol(){
		protocoldata.DATA_FRAME_TYPE = IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_LH_REV_CHANGE;
		this.setImplementsEnable(true);
		this.setProtocolName("GlofaCnet");
	}
	
	@Override
	public int getRecieveMessageErrorLength() {
		// A NAK error reply has a fixed length of 11 bytes.
		return 11;
	}

	@Override
	public int getRecieveMessageLength(int numberOfAddress, String requestBlockName) {
		// The expected reply grows by four characters for each address; for example, three
		// addresses give 11 + 12 = 23 bytes.
		return 11+numberOfAddress*4;
	}
	
	@Override
	public int getRecieveControlMessageLength() {
		return 7;
	}

	@Override
	public boolean isAnalysisMessage(byte[] rcvEncData, int revLen) {
		// 21 = NAK, 6 = ACK, 3 = ETX
		if(rcvEncData[0] == 21){
			if(rcvEncData[4] == 'S' || rcvEncData[5] == 'B'){
				return false;
			}
		}else if(rcvEncData[0] == 6 && rcvEncData[revLen-1] == 3){
			return true;
		}
		return false;
	}
	
	@Override
	public byte[] getMakeRequestMessage(byte[] sndEncData, int sndEncLen) {
		return null;
	}

	@Override
	public byte[] getMakeAnalysisMessage(byte[] requestMsg, byte[] rcvMsg,
			int len) {
		byte[] rcvData;
		byte[] errorCode;
		// 21 = NAK, 6 = ACK, 3 = ETX
		if(rcvMsg[0] == 21){
			if(rcvMsg[4] == 'S' || rcvMsg[5] == 'B'){
				errorCode  = new byte[4];
				System.arraycopy(rcvMsg, 6, errorCode, 0, 4);
				this.displayErrorCode(errorCode);
			}
		}else if(rcvMsg[0] == 6 && rcvMsg[len-1] == 3){
			// A reply shorter than 10 bytes cannot hold the header together with the block count
			// and the length fields.
			if(len < 10){
				return null;
			}
			byte[] procCount = new byte[2];
			byte[] dataLength = new byte[2];
			// Offsets 6-7 hold the block count and offsets 8-9 hold the data byte count, each
			// written as two hex ASCII characters.
			System.arraycopy(rcvMsg, 6, procCount, 0, 2);
			System.arraycopy(rcvMsg, 8, dataLength, 0, 2);
			
			protocoldata.deviceCalculation.getHexAsciiToDec(procCount, 2);
			// For example, a length field of "02" decodes to 2 bytes, which is 4 characters to
			// copy starting at offset 10.
			int dataLength_val = protocoldata.deviceCalculation.getHexAsciiToDec(dataLength, 2)*2; // 2 hex characters per data byte
			// Keeps the copy inside the len bytes received: if the declared length runs past what
			// follows offset 10, the result is null.
			if(dataLength_val < 0 || dataLength_val > len - 10){
				return null;
			}
			
			rcvData = new byte[dataLength_val];
			System.arraycopy(rcvMsg, 10, rcvData, 0, dataLength_val);
			
			// The hex characters are converted according to the frame type set in the constructor.
			byte[] retBytes = convertDataFrame(rcvData);
			rcvData = null;
			procCount = null;
			dataLength = null;
			return retBytes;
		}
		
		return null;
	}

	/**
	 * Glofa Cnet read request
	 */
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo blockInfo) {
		// Builds an RSB read request for the block's key address. For example, a key of length 6
		// gives a 19-byte frame: ENQ at 0, station at 1-2, "RSB" at 3-5, the name length at 6-7,
		// the name at 8-13, the count at 14-15, EOT at 16 and BCC at 17-18.
		DeviceAdapter dv = null;
		byte[] reqData = null;
		String address = blockInfo.getBrockArea();
		blockInfo.getAddress();
		int Numberofaddress = blockInfo.getWordCount();
		int stationNo = blockInfo.getStationNumber();
		int finalLen = 13;	//ENQ(1)+StationNo(2)+CMD(3)+NameLength(2)+DataCount(2)+EOT(1)+BCC(2)
		// The word count is rounded up to an even number, so 5 becomes 6, before it is encoded
		// into the count field.
		if(Numberofaddress % 2 != 0){
			Numberofaddress += 1;
		}
		String keyAddress = blockInfo.getKeyAddress();
		int keyLen = keyAddress.length();
		finalLen += keyLen;
		
		byte[] addressByte = keyAddress.getBytes();
		
		byte[] stationByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(stationNo, 2);
		byte[] procCountReq = protocoldata.deviceCalculation.getDecToHexArray(Numberofaddress, 2);
		byte[] keyLengthReq = new byte[2]; 
		
		byte[] rcvMsg = new byte[finalLen];
		
		try {
			rcvMsg[0] = 5;
			rcvMsg[1] = stationByte[0];
			rcvMsg[2] = stationByte[1];
			rcvMsg[3] = (byte)'R';
			rcvMsg[4] = (byte)'S';
			rcvMsg[5] = (byte)'B';
			rcvMsg[6] = (byte)'0';
			// The name length is sent as '0' followed by the single ASCII digit keyLen+48, so a
			// length of 6 gives "06".
			rcvMsg[7] = (byte)((keyLen)+48);
			
			for(int i=0; i<keyLen; i++){
				rcvMsg[8+i] = addressByte[i];
			}
			
			rcvMsg[8+keyLen] = procCountReq[0];
			rcvMsg[9+keyLen] = procCountReq[1];
			rcvMsg[10+keyLen] = 4;
			
			// The BCC helper is given the range from 0 to 10+keyLen, which is the EOT index, and
			// its two bytes fill the last two slots of the frame.
			byte[] bccByte = protocoldata.deviceCalculation.getMakeBCC(rcvMsg, 0, 10+keyLen);
			
			rcvMsg[11+keyLen] = bccByte[0];
			rcvMsg[12+keyLen] = bccByte[1];

		} catch (Exception e) {
			e.getMessage();
		}
		dv = null;
		reqData = null;
		keyAddress = null;
		addressByte = null;
		stationByte = null;
		procCountReq = null;
		keyLengthReq = null;
		return rcvMsg;
	}

	@Override
	public void setImplementsEnable(boolean bool) {
		protocoldata.implementsEnable = bool;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] rcvData, int revLen) {
		return null;
	}

	@Override
	public byte[] getMakeResponseMessage(byte[] repData, int index) {
		return null;
	}

	@Override
	public int getResponseStationNumber(byte[] repData, int index) {
		return 0;
	}

	@Override
	public int getResponseAreaType(byte[] repData, int index) {
		return 0;
	}

	@Override
	public int getResponseAddress(byte[] repData, int index) {
		return 0;
	}

	@Override
	public String getResponseBlockArea(byte[] repData, int index) {
		return null;
	}

	@Override
	public byte[] getSettingDataArea(byte[] repData, int index) {
		return null;
	}

	@Override
	public Hashtable<String, Object> getDataList(byte[] repData) {
		return null;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] rcvMsg, byte[] requestMsg) {
		// The length is taken from the array itself rather than from a received count, so for an
		// ACK to be accepted ETX must be the array's last element.
		int len = rcvMsg.length;
		// 21 = NAK, 6 = ACK, 3 = ETX
		if(rcvMsg[0] == 21){
			// A NAK is logged with its raw error code but, unlike the analysis path, the code is
			// not stored through setErrorCode.
			if(rcvMsg[4] == 'S' || rcvMsg[5] == 'B'){
				byte[] errorCode = new byte[4];
				System.arraycopy(rcvMsg, 6, errorCode, 0, 4);
				warnLogerWrite("NAK", errorCode);
				return false;
			}
		}else if(rcvMsg[0] == 6 && rcvMsg[len-1] == 3){
			return true;
		}
		return false;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int stationIndex, String writeVariableName, int areaType
			, int writeDeviceBitIndex, int addressByteIndex, boolean writeValue) {		

		// The converted bit index becomes the number after "%MX" in the variable name; for
		// example, 123 gives "%MX123".
		int setByteIndex = converterBitAddress(areaType, writeDeviceBitIndex, addressByteIndex);
		String setDeviceName = "%MX"+setByteIndex;

		int SND_ENC_LEN = 13;	//ENQ(1)+StationNo(2)+CMD(3)+BlockCount(2)+NameLength(2)+EOT(1)+BCC(2)
		int WRITE_ADDRESS_LEN = 2;
		
		byte[] sndMsg = null;
		byte[] bccData = new byte[WRITE_ADDRESS_LEN];
		byte[] cast_data;
		byte[] stationByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(stationIndex, 2);
		byte[] keyAddress,keyLengthReq;
		try {
			keyAddress = setDeviceName.getBytes();
			int keyLen = keyAddress.length;

			// For example, "%MX123" has keyLen 6, which makes the frame 21 bytes: "WSS" at 3-5,
			// block count "01" at 6-7, name length at 8-9, the name at 10-15, the value at 16-17,
			// EOT at 18 and BCC at 19-20.
			cast_data = new byte[SND_ENC_LEN+keyLen+WRITE_ADDRESS_LEN];
			
			//Data Send Setting
			cast_data[0] = 5;
			cast_data[1] = stationByte[0];
			cast_data[2] = stationByte[1];
			cast_data[3] = (byte)'W';
			cast_data[4] = (byte)'S';
			cast_data[5] = (byte)'S';
			
			cast_data[6] = 0x30;
			cast_data[7] = 0x31; //count
			
			keyLengthReq = protocoldata.deviceCalculation.getDecToHexArray(keyLen, 2);
			
			cast_data[8] = keyLengthReq[0];
			cast_data[9] = keyLengthReq[1];
			
			//variable name
			for(int i=0; i<keyAddress.length; i++){
				cast_data[10+i] = keyAddress[i];
			}
			
			// The bit value takes two characters, '0' followed by '1' for true or '0' for false.
			cast_data[10+keyLen] = 0x30;
			
			if(writeValue){
				cast_data[10+keyLen+1] = 0x31;
			}else{
				cast_data[10+keyLen+1] = 0x30;
			}
			
			cast_data[10+keyLen+WRITE_ADDRESS_LEN] = 4;
			
			for(int i = 0; i<10+keyLen+WRITE_ADDRESS_LEN ; i++){
				cast_data[11+keyLen+WRITE_ADDRESS_LEN] += cast_data[i];
			}

			// The BCC covers the range from 0 to the EOT index, and its two bytes are placed in
			// the final two positions.
			bccData = protocoldata.deviceCalculation.getMakeBCC(cast_data, 0, 10+keyLen+WRITE_ADDRESS_LEN);
			cast_data[11+keyLen+WRITE_ADDRESS_LEN] = bccData[0];
			cast_data[12+keyLen+WRITE_ADDRESS_LEN] = bccData[1];

			sndMsg = cast_data;
		} catch (Exception e) {
			e.getMessage();
		}

		return sndMsg;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationIndex, String writeVariableName,
			int dataType, int writeDeviceIndex, long writeValue, int typeSize) {
		byte[] sndMsg = null;
		String devvice_no_str = "";
		int dataLen=0;
		String setDeviceName;
		// A size of 16 characters (a 64-bit value) builds a "%ML" name but always returns null, so
		// no frame is produced.
		if(typeSize == 16){
			devvice_no_str = converterLongWordAddress(dataType, writeDeviceIndex, 0)+"";

			setDeviceName =  "%ML"+devvice_no_str;
			// 64-bit writes are not supported
			return null;
		}else{
			// A size of 8 characters addresses a double word with "%MD"; any other size, 4
			// included, uses "%MW".
			if(typeSize == 8){
				devvice_no_str = converterDoubleWordAddress(dataType, writeDeviceIndex, 0)+"";

				setDeviceName =  "%MD"+devvice_no_str;
			}else{
				devvice_no_str = converterWordAddress(dataType, writeDeviceIndex, 0)+"";

				setDeviceName =  "%MW"+devvice_no_str;
			}
		}
		
		int SND_ENC_LEN = 13;	//ENQ(1)+StationNo(2)+CMD(3)+BlockCount(2)+NameLength(2)+EOT(1)+BCC(2)
		int WRITE_ADDRESS_LEN = 2;
		
		byte[] bccData = new byte[WRITE_ADDRESS_LEN];
		byte[] cast_data;
		byte[] stationByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(stationIndex, 2);
		byte[] keyAddress,keyLengthReq;
		try {
			keyAddress = setDeviceName.getBytes();
			int keyLen = keyAddress.length;
			
			// The value takes typeSize hex characters. For example, "%MW20" with typeSize 4 gives
			// 13+5+4 = 22 bytes, with the value at 15-18, EOT at 19 and BCC at 20-21.
			cast_data = new byte[SND_ENC_LEN+keyLen+typeSize];
					
			//Data Send Setting
			cast_data[0] = 5;
			cast_data[1] = stationByte[0];
			cast_data[2] = stationByte[1];
			cast_data[3] = (byte)'W';
			cast_data[4] = (byte)'S';
			cast_data[5] = (byte)'S';
			
			cast_data[6] = 0x30;
			cast_data[7] = 0x31; //count
			
			keyLengthReq = protocoldata.deviceCalculation.getDecToHexArray(keyLen, 2);
			
			cast_data[8] = keyLengthReq[0];
			cast_data[9] = keyLengthReq[1];
			
			//variable name
			for(int i=0; i<keyAddress.length; i++){
				cast_data[10+i] = keyAddress[i];
			}
			
			// The long is cast to int, so only its low 32 bits reach NumberToHex, which is enough
			// for the sizes of 8 or less that get here. The array returned must not be longer than
			// typeSize, or it would overwrite the EOT slot.
			byte[] temp_zero = protocoldata.deviceCalculation.NumberToHex((int)writeValue, typeSize);
			for(int i=0; i<temp_zero.length; i++){
				cast_data[10+keyLen+i] = temp_zero[i];
			}
			
			cast_data[10+keyLen+typeSize] = 4;
			
			for(int i = 0; i<10+keyLen+typeSize ; i++){
				cast_data[11+keyLen+typeSize] += cast_data[i];
			}
			
			bccData = protocoldata.deviceCalculation.getMakeBCC(cast_data, 0, 10+keyLen+typeSize);
			cast_data[11+keyLen+typeSize] = bccData[0];
			cast_data[12+keyLen+typeSize] = bccData[1];
			
			// When debug is on, the frame is printed as text.
			if(HmiVMOptions.isDebug()){
				System.out.println("send data : "+new String(cast_data));
			}
			
			sndMsg = cast_data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sndMsg;
	}

	@Override
	public byte[] getMakeByteWriteMessage(int stationIndex, String writeVariableName,
			int dataType, int writeDeviceIndex, int bitIndex, int writeValue) {
		byte[] sndMsg = null;
		// Bytes are addressed as "%MB" plus the converted byte index, and the value is encoded by
		// NumberToHex as two characters.
		int devvice_no = converterByteAddress(dataType, writeDeviceIndex, 0);
		String devvice_no_str = devvice_no+"";
		
		String setDeviceName =  "%MB"+devvice_no_str;

		int SND_ENC_LEN = 13;	//ENQ(1)+StationNo(2)+CMD(3)+BlockCount(2)+NameLength(2)+EOT(1)+BCC(2)
		int WRITE_ADDRESS_LEN = 2;
		
		byte[] bccData = new byte[WRITE_ADDRESS_LEN];
		byte[] cast_data;
		byte[] stationByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(stationIndex, 2);
		byte[] keyAddress,keyLengthReq;
		try {
			keyAddress = setDeviceName.getBytes();
			int keyLen = keyAddress.length;
			
			cast_data = new byte[SND_ENC_LEN+keyLen+WRITE_ADDRESS_LEN];
					
			//Data Send Setting		
			cast_data[0] = 5;
			cast_data[1] = stationByte[0];
			cast_data[2] = stationByte[1];
			cast_data[3] = (byte)'W';
			cast_data[4] = (byte)'S';
			cast_data[5] = (byte)'S';
			
			cast_data[6] = 0x30;
			cast_data[7] = 0x31; //count
			
			keyLengthReq = protocoldata.deviceCalculation.getDecToHexArray(keyLen, 2);
			
			cast_data[8] = keyLengthReq[0];
			cast_data[9] = keyLengthReq[1];
			
			//variable name
			for(int i=0; i<keyAddress.length; i++){
				cast_data[10+i] = keyAddress[i];
			}
			
			byte[] temp_zero = protocoldata.deviceCalculation.NumberToHex(writeValue, WRITE_ADDRESS_LEN);		
			for(int i=0; i<temp_zero.length; i++){
				cast_data[10+keyLen+i] = temp_zero[i];
			}
			
			cast_data[10+keyLen+WRITE_ADDRESS_LEN] = 4;

			for(int i = 0; i<10+keyLen+WRITE_ADDRESS_LEN ; i++){
				cast_data[11+keyLen+WRITE_ADDRESS_LEN] += cast_data[i];
			}
			
			bccData = protocoldata.deviceCalculation.getMakeBCC(cast_data, 0, 10+keyLen+WRITE_ADDRESS_LEN);
			cast_data[11+keyLen+WRITE_ADDRESS_LEN] = bccData[0];
			cast_data[12+keyLen+WRITE_ADDRESS_LEN] = bccData[1];
			
			if(HmiVMOptions.isDebug()){
				System.out.println("send data : "+new String(cast_data));
			}
			
			sndMsg = cast_data;
		} catch (Exception e) {
			e.getMessage();
		}

		return sndMsg;
	}

	@Override
	public byte[] getMakeWriteMessage(int stationIndex, String writeVariableName,
			int dataType, int writeDeviceIndex, byte[] writeValue, int dataTypeOffset) {
		byte[] sndMsg = null;
		int devvice_no = this.converterByteAddress(dataType, writeDeviceIndex, 0);
		int devvice_no_offset = 0;
		int SND_ENC_LEN = 11;	//ENQ(1)+StationNo(2)+CMD(3)+BlockCount(2)+EOT(1)+BCC(2)
		int WRITE_ADDRESS_LEN = 2;
		
		// writeValue is expected to hold hex ASCII characters in pairs, and each pair is written
		// to its own consecutive byte address, starting at devvice_no. An odd trailing character
		// gets no block of its own.
		int iVal = writeValue.length/2;
		
		int dataLen = writeValue.length;
		int keyTotalLen = 0;
		
		String[] keyName = new String[iVal];
		
		// get device ascii length
		for(int i=0 ; i<iVal; i++){
			keyName[i] = "%MB"+(devvice_no+i);
			keyTotalLen += (keyName[i].getBytes()).length;
		}
		
		// For example, 4 characters with devvice_no 10 give the names "%MB10" and "%MB11"
		// (keyTotalLen 10), so the frame is 11+10+4+4 = 29 bytes.
		sndMsg = new byte[SND_ENC_LEN+keyTotalLen+dataLen+(iVal*2)];
		
		byte[] bccData = new byte[WRITE_ADDRESS_LEN];
		byte[] stationByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(stationIndex, 2);
		byte[] keyAddress,keyLengthReq;
		try {
			//Data Send Setting		
			sndMsg[0] = 5;
			sndMsg[1] = stationByte[0];
			sndMsg[2] = stationByte[1];
			sndMsg[3] = (byte)'W';
			sndMsg[4] = (byte)'S';
			sndMsg[5] = (byte)'S';
			
			// The block count field holds the number of pairs, which is the number of names in the
			// frame.
			keyLengthReq = protocoldata.deviceCalculation.getDecToHexArray(writeValue.length/2, 2);
			
			sndMsg[6] = keyLengthReq[0];
			sndMsg[7] = keyLengthReq[1];

			//START DEVICE NAME SETTING
			int idx = 0;
			
			// Each block is laid out as a two-character name length, then the name, then two value
			// characters; in the example above each block is 9 bytes, so the blocks fill offsets 8
			// to 25.
			for(int i=0; i<iVal; i++){	
				
				keyAddress = keyName[i].getBytes();
				int keyLen = keyAddress.length;
				
				keyLengthReq = protocoldata.deviceCalculation.getDecToHexArray(keyLen, 2);
					
				sndMsg[8+idx] = keyLengthReq[0];
				sndMsg[9+idx] = keyLengthReq[1];
				
				idx+=2;
				
				try{
					
					for(int j=0; j<keyAddress.length; j++){
						sndMsg[8+idx] = keyAddress[j];
						idx++;
					}
					
				}catch(Exception e){
					System.out.println("test");
				}
				
				sndMsg[8+idx] = writeValue[i*2];
				idx++;
				sndMsg[8+idx] = writeValue[i*2+1];
				idx++;
			}
			
			//END DEVICE NAME SETTING
			
			sndMsg[8+idx] = 4;
			idx++;
						
			// bccEnd is the frame length minus 3, which is the EOT index; in the example this is
			// 26.
			int bccEnd = SND_ENC_LEN+keyTotalLen+dataLen+(iVal*2)-3;
			
			for(int i = 0; i<bccEnd ; i++){
				sndMsg[8+idx] += sndMsg[i];
			}

			bccData = protocoldata.deviceCalculation.getMakeBCC(sndMsg, 0, bccEnd);
			// These two indexes are the frame length minus 2 and minus 1, which is 27 and 28 in
			// the example.
			sndMsg[9+keyTotalLen+dataLen+(iVal*2)] = bccData[0];
			sndMsg[10+keyTotalLen+dataLen+(iVal*2)] = bccData[1];
			
			System.out.println("send data : "+sndMsg);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return sndMsg;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int stationIndex, DigitalTag tag,
			boolean writeSetValue) {
		byte[] sndMsg = null;
		// The tag's adapter must be a MapDeviceAdapter, or the cast throws ClassCastException.
		MapDeviceAdapter tagDA = (MapDeviceAdapter) tag.getDeviceAdapter();
		String variableName = tagDA.getArea();
		int writeDeviceBitIndex = tagDA.getAddress();
		int addressByteIndex = tagDA.getBitPosition();
		int dataType = getType(variableName);
		
		sndMsg = getMakeBitWriteMessage(stationIndex, variableName, dataType, writeDeviceBitIndex, addressByteIndex, writeSetValue);
		
		return sndMsg;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationIndex, AnalogTag tag,
			Number writeSetValue) {
		byte[] sndMsg = null;
		DeviceAdapter daa = tag.getDeviceAdapter();
		MapDeviceAdapter tagDA = (MapDeviceAdapter) daa;

		int dataIndex = tagDA.getAddress();
		String variableName = tagDA.getArea();
		int dataTypeIndex = tagDA.getBitPosition();
		long iValue = 0;
		int typeSize = 0;
		int dataType = daa.getDeviceDataType();
		
		// Each data type is mapped to the number of hex characters that carry its value: 2 for
		// 8-bit and BCD8, 4 for 16-bit and BCD16, 8 for 32-bit, BCD32 and float, and 16 for 64-bit
		// and double. A float is sent by its raw IEEE bits.
		switch(dataType){
			case ITagConstants.INT8_DATA : // signed 8
				iValue = DeviceCommonCalculation.signed8(writeSetValue.intValue());
				typeSize = 2;
				break;
			case ITagConstants.UINT8_DATA : // unsigned 8
				iValue = DeviceCommonCalculation.unsigned8(writeSetValue.intValue());
				typeSize = 2;
				break;
			case ITagConstants.INT16_DATA : // signed 16
				iValue = DeviceCommonCalculation.signed16(writeSetValue.intValue());
				typeSize = 4;
				break;
			case ITagConstants.UINT16_DATA : // unsigned 16
				iValue = DeviceCommonCalculation.unsigned16(writeSetValue.intValue());
				typeSize = 4;
				break;
			case ITagConstants.INT32_DATA : // signed 32
				iValue = DeviceCommonCalculation.signed32(writeSetValue.longValue());
				typeSize = 8;
				break;
			case ITagConstants.UINT32_DATA : // unsigned 32
				iValue = DeviceCommonCalculation.unsigned32(writeSetValue.longValue());
				typeSize = 8;
				break;
			case ITagConstants.LONG_DATA : // signed 64
				iValue = writeSetValue.longValue();
				typeSize = 16;
				break;
			case ITagConstants.BCD8_DATA : // BCD 8
				iValue = DeviceCommonCalculation.bcd8(writeSetValue.intValue());
				typeSize = 2;
				break;
			case ITagConstants.BCD16_DATA : // BCD 16
				iValue = DeviceCommonCalculation.bcd16(writeSetValue.intValue());
				typeSize = 4;
				break;
			case ITagConstants.BCD32_DATA : // BCD 32
				iValue = DeviceCommonCalculation.bcd32(writeSetValue.intValue());
				typeSize = 8;
				break;
			case ITagConstants.FLOAT_DATA : // float
				iValue = Float.floatToIntBits(writeSetValue.floatValue());
				typeSize = 8;
				break;
			case ITagConstants.DOUBLE_DATA : // double
				iValue = Double.doubleToLongBits(writeSetValue.doubleValue());
				typeSize = 16;
				break;
			// An unlisted type leaves both iValue and typeSize at 0, and that size is passed on to
			// the word builder, which will address it with "%MW".
			default :
				break;
		}
		int dataType_control = getType(variableName);
		
		// Two-character values go to the byte builder. Every other size goes to the word builder,
		// which returns null for 16, so 64-bit and double writes produce no frame.
		if(typeSize == 2){
			sndMsg = getMakeByteWriteMessage(stationIndex, variableName, dataType_control, dataIndex, dataTypeIndex, (int)iValue);
		}else{
			sndMsg = getMakeWordWriteMessage(stationIndex, variableName, dataType_control, dataIndex, iValue, typeSize);
		}
		
		return sndMsg;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationIndex, StringTag tag,
			String writeSetValue) {
		byte[] sndMsg = null;
		MapDeviceAdapter tagDA = (MapDeviceAdapter) tag.getDeviceAdapter();
		
		int dataIndex = tagDA.getAddress();
		String variableName = tagDA.getArea();
		int dataType = tagDA.getBitPosition();
		int typeSize = 0;
		
		int pos = 0;
		// Each character of the string becomes two hex ASCII characters, so "AB" becomes 4 bytes,
		// the layout that getMakeWriteMessage splits into one "%MB" block per character.
		byte[] temp_b = asciiGetBytes(writeSetValue); 
		byte[] iValue = new byte[temp_b.length*2];
		
		for(int i = 0; i < temp_b.length; i ++)
		{
			byte[] tmp2 = DeviceCommonCalculation.getAsciiToHexArray(temp_b[i]);
			iValue[pos+0] = tmp2[0];
			iValue[pos+1] = tmp2[1];
			pos += 2;
		}
		dataType = getType(variableName);

		// typeSize is still 0 here and is passed as the dataTypeOffset argument.
		sndMsg = getMakeWriteMessage(stationIndex, variableName, dataType, dataIndex, iValue, typeSize);
		
		return sndMsg;
	}
	
	/**
	 * Keeps only the low 8 bits of each char, one byte per character, with no charset encoding. A
	 * null string throws NullPointerException.
	 */
	public byte[] asciiGetBytes(String str_in) {
		byte[] retArr = null;
		
		int strLen = str_in.length();
		
		retArr = new byte[strLen];
		
		for(int i=0; i<retArr.length; i++){
			retArr[i] = (byte) str_in.charAt(i);
		}

		return retArr;
	}

	/**
	 * The four-character code is always stored through setErrorCode. Known codes are then logged
	 * as NAK with a Korean description, while codes not in the list are stored but not logged.
	 */
	public void displayErrorCode(byte[] errorcode){
		String errorcode_str =  new String(errorcode);
		
		setErrorCode(errorcode_str);
		
		if("0001".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] PLC 시스템 에러"); 					
		}else if("0011".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 데이터 에러(ASCII 데이터 값을 숫자로 변환 할때 발생되는 에러)"); 					
		}else if("1132".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 디바이스 메모리 에러 잘못된 디바이스 메모리 지정"); 					
		}else if("1232".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 데이터 크기 에러 실행 데이터 개수의 크기가 120Byte을 초과. 데이터 길이 수정하세요"); 					
		}else if("1332".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 데이터 타입 에러 변수들간의 데이터 타입 불일치 데이터 타입을 동일하게 하세요"); 					
		}else if("1432".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 데이터 값 에러 데이터 값이 숫자가 아님. 데이터 값을 검사하세요"); 					
		}else if("2432".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 데이터 타입 에러 실제 변수와 데이터 타입 불일치"); 					
		}else if("7132".equals(errorcode_str) || "2232".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 변수요구 포맷 에러. P,M,L,K,D,T,C,F,S 영역 초과. 요구 포맷이 맞지 않는 경우"); 					
		}else if("1152".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 리모트 제어 금지. PLC 파라미터에 ‘통신에 의한 리모트 제어 허용이 안된 경우. 리모트 제어를 허용으로 하고 재 실행하세요"); 					
		}else if("7252".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] PLC 를 동작시킬 수 없음 PLC 를 동작시킬 PI 가 없음"); 					
		}else if("2652".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] PI 를 생성 할 수 없음 PLC에 Domain이 없음 PLC에 Domain을 다운로드 하세요."); 					
		}else if("4252".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 운전 모드 변경 에러 혹은 PI가 이미 존재"); 					
		}else if("4201".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 운전 모드 변경 에러 현재 운전모드 RUN"); 					
		}else if("4202".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 운전 모드 변경 에러 현재 운전모드 STOP"); 					
		}else if("4203".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 운전 모드 변경 에러 현재 운전모드 PAUSE"); 					
		}else if("4204".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 운전 모드 변경 에러 현재 운전모드 Debug"); 					
		}else if("4142".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 다운로드 초기화 에러"); 					
		}else if("4200".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] Domain Delete 불가능"); 					
		}else if("4242".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 업로드 초기화 에러"); 					
		}else if("4342".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 다운/업로드 시퀸스 에러"); 					
		}else if("4442".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 다운/업로드 초기화 에러"); 					
		}else if("0090".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 모니터 실행 에러 해당 모니터 등록번호가 등록되어 있지 않음."); 					
		}else if("0190".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 모니터 실행 에러 등록번호의 범위 초과"); 					
		}else if("0290".equals(errorcode_str)){
			warnLogerWrite("NAK",
					"에러코드 ["+errorcode_str+"] 모니터 등록 에러 등록번호의 범위 초과"); 					
		}
	}
}
