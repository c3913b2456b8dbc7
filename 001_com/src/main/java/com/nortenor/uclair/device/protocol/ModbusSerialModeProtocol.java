package com.nortenor.uclair.device.protocol;

import com.nortenor.common.util.GetCRC16;
import com.nortenor.common.util.GetSigned;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.driver.protocol.IRule;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Holds no frame state of its own; what a parse learns (station, area, address, payload, frame
 * type) is written into the inherited protocoldata object, which callers read after the call.
 */
public class ModbusSerialModeProtocol extends AbstractProtocol{
	
	/**
	 * Shared CRC helper; each builder puts its result at the frame end as (code & 0xff) then (code
	 * >> 8), i.e. low byte first.
	 */
	private GetCRC16 getCRC16 = null;
	/**
	 * Converts frame bytes to 0–255 values; every two-byte field is assembled from two of its
	 * results as (high << 8) + low.
	 */
	private GetSigned getSigned = null;

	/**
	 * Both helpers are created once per instance and reused by every method, so no method needs a
	 * null check on them.
	 */
	public ModbusSerialModeProtocol() {
		getCRC16 = new GetCRC16();
		getSigned = new GetSigned();
	}
	
	@Override
	public byte[] getMakeResponseMessage(byte[] part_receivedata, int receiveLength) {
		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];
		byte[] src_message;
		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;

		// The check is on the array length, not receiveLength; a frame shorter than 8 bytes yields
		// null before any shared state is touched.
		if (part_receivedata.length < 8)
			return null;

		src_message = new byte[8];

		responceStationNumber = getSigned.getUnsigned8(part_receivedata[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(part_receivedata[1]);

		// Maps the function code to an area. 0x01/0x05/0x0F give the coil area (type 1). 0x02
		// gives "1xxxx(R)". 0x03/0x06/0x10 give "4xxxx(R/W)" (type 3). 0x04 gives "3xxxx(R)". Any
		// other code leaves the previous area, type and frame type in place.
		switch (responceAddress) {
		case 0x01:
		case 0x05:
		case 0x0F:
			protocoldata.responseBlockArea = "0xxxx(R/W)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x02:
			protocoldata.responseBlockArea = "1xxxx(R)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x03:
		case 0x06:
		case 0x10:
			protocoldata.responseBlockArea = "4xxxx(R/W)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		case 0x04:
			protocoldata.responseBlockArea = "3xxxx(R)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		}

		// Bytes 2–3 are the start address and bytes 4–5 the quantity, both high byte first; only
		// the address is stored in protocoldata.
		System.arraycopy(part_receivedata, 2, buf_block_address, 0, 2);
		System.arraycopy(part_receivedata, 4, buf_block_data, 0, 2);

		responceBlockaddress = (getSigned.getUnsigned8(buf_block_data[0]) << 8) + getSigned.getUnsigned8(buf_block_data[1]);
		losicalBlockaddress = (getSigned.getUnsigned8(buf_block_address[0]) << 8) + getSigned.getUnsigned8(buf_block_address[1]);
		protocoldata.responseAddress = losicalBlockaddress;
		// Byte 6 is the data byte count. For example, a 0x10 write of two registers carries 04
		// here, followed by four data bytes.
		losicalBlockdatasize = getSigned.getUnsigned8(part_receivedata[6]);

		System.arraycopy(part_receivedata, 0, src_message, 0, 6);

		// The copy starts at byte 7 and throws if the array holds fewer than 7 + count bytes; the
		// trailing CRC of the request is not verified here.
		protocoldata.SettingDataArea = new byte[losicalBlockdatasize];
		System.arraycopy(part_receivedata, 7, protocoldata.SettingDataArea, 0, losicalBlockdatasize);

		// Only register function codes get the byte conversion; coil payloads stay as packed bits.
		if (responceAddress == 0x03 || responceAddress == 0x04 || responceAddress == 0x06 || responceAddress == 0x10) {
			protocoldata.SettingDataArea = convert_0123Byte_to_1032ByteArray(protocoldata.SettingDataArea);
		}

		// The reply echoes bytes 0–5, so a request 01 10 00 64 00 02 04 ... is answered with 01 10
		// 00 64 00 02 followed by its CRC.
		int check_code = getCRC16.checkCRC16(part_receivedata, 0, 6);
		src_message[6] = (byte) (check_code & 0xff);
		src_message[7] = (byte) (check_code >> 8);

		return src_message;
	}

	
	@Override
	public byte[] getMakeAnalysisMessage(byte[] sendMessage, byte[] part_receivedata, int receiveLength) {
		return getMakeAnalysisMessage(part_receivedata, receiveLength);
	}

	/**
	 * Parses a read reply laid out as station, function, byte count, data, CRC. Returns only the
	 * data bytes, or null on a short frame, a length mismatch or a CRC mismatch.
	 */
	public byte[] getMakeAnalysisMessage(byte[] part_receivedata, int receiveLength) {
		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];
		byte[] src_message;

		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;
		
		
		int responseCount =0; 

		// At least station, function, byte count and one more byte are needed before byte 2 can be
		// trusted as a count.
		if (receiveLength < 4)
			return null;

		responceStationNumber = getSigned.getUnsigned8(part_receivedata[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(part_receivedata[1]);
		losicalBlockdatasize = getSigned.getUnsigned8(part_receivedata[2]);
		
		// The whole reply must be exactly 3 header bytes + data + 2 CRC bytes; a byte count of 4
		// therefore requires receiveLength 9, and anything else is rejected.
		if (receiveLength !=  losicalBlockdatasize + 5)
			return null;

			// The received CRC is rebuilt from the last two array bytes, low byte first. The CRC
			// is computed over everything before them, using the array length rather than
			// receiveLength.
			int crc16_src = (getSigned.getUnsigned8(part_receivedata[part_receivedata.length - 1]) << 8) + getSigned.getUnsigned8(part_receivedata[part_receivedata.length - 2]);

			int crc16_cal = getCRC16.checkCRC16(part_receivedata, 0, part_receivedata.length - 2);

			// On mismatch the error code "CRC ERROR" is set for the caller and null is returned,
			// so no stale payload is passed on.
			if (crc16_src != crc16_cal) {
				System.out.println("CRC 체크 오류 src : " + crc16_src + " , crc_cal : " + crc16_cal);
				setErrorCode("CRC ERROR");
				return null;
			}
			
			// Payload starts after the byte-count field; coil and input-bit replies are returned
			// as the device packed them.
			src_message = new byte[losicalBlockdatasize];
			System.arraycopy(part_receivedata, 3, src_message, 0, losicalBlockdatasize);

			// Register replies (0x03/0x04, and 0x06/0x10 if seen here) are passed through the
			// inherited conversion before return.
			if (responceAddress == 0x03 || responceAddress == 0x04 || responceAddress == 0x06 || responceAddress == 0x10) {
				src_message = convert_0123Byte_to_1032ByteArray(src_message);
			}

			return src_message;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] request_message, int msgRecLen){

		

		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];
		byte[] src_message;

		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;

		// Eight bytes is the smallest frame that still contains the byte-count field at index 6.
		if (msgRecLen < 8)
			return null;

		responceStationNumber = getSigned.getUnsigned8(request_message[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(request_message[1]);

		System.arraycopy(request_message, 2, buf_block_address, 0, 2);
		System.arraycopy(request_message, 4, buf_block_data, 0, 2);

		responceBlockaddress = (getSigned.getUnsigned8(buf_block_data[0]) << 8) + getSigned .getUnsigned8(buf_block_data[1]);
		losicalBlockaddress = (getSigned.getUnsigned8(buf_block_address[0]) << 8) + getSigned.getUnsigned8(buf_block_address[1]);
		// The following check requires the array length to be 7 header bytes + count + 2 CRC
		// bytes; for example, count 4 requires exactly 13 bytes.
		losicalBlockdatasize = getSigned.getUnsigned8(request_message[6]);

		//전체 커맨드 확인
		if (request_message.length != 9 + losicalBlockdatasize)
			return null;

		// Same CRC rule as the reply parser: stored low byte first in the last two bytes, computed
		// over everything before them.
		int crc16_src = (getSigned.getUnsigned8(request_message[request_message.length - 1]) << 8) + getSigned.getUnsigned8(request_message[request_message.length - 2]);

		int crc16_cal = getCRC16.checkCRC16(request_message, 0, request_message.length - 2);

		if (crc16_src != crc16_cal) {
			System.out.println("CRC 체크 오류 src : " + crc16_src + " , crc_cal : " + crc16_cal);
			setErrorCode("CRC ERROR");
			return null;
		}

		// The returned copy keeps the header so the caller can still read station, function and
		// address alongside the data.
		src_message = new byte[7+ losicalBlockdatasize];
		System.arraycopy(request_message, 0, src_message, 0, 7+ losicalBlockdatasize);

		return src_message;
	}
	
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo block) {
		
		byte[] dst_message = new byte[8];
		byte[] src_message = new byte[6];

		String logical_block_area = block.getBrockArea();
		int address = block.getAddress(); 
		int length = block.getWordCount(); //read word Count 
		int device_id = block.getStationNumber();
		String nodeId_MapDB_Id = block.getKeyAddress();
		int nodeId_MapDB_Id_len = nodeId_MapDB_Id.length();

		byte[] nodeId_MapDB_Id_bytes = nodeId_MapDB_Id.getBytes();

		// Defaults to 0x01; an area string matching none of the four cases keeps this code and the
		// unrounded address and length.
		int command_code = 0x01;//1~4

		// Offset of the start address within its 8-bit group, used only by the two bit areas to
		// align the read.
		int address_dif = address % 8; 
		
		if (logical_block_area.equals("0xxxx(R/W)"))//논리블럭 0
		{
			command_code = 0x01;
			address = address - address_dif;
			// The start is rounded down to a multiple of 8 and the count is padded to cover it.
			// For address 13 with 5 bits: dif 5, start 8, length 5+5-(10%8)+8 = 16, covering bits
			// 8–23. An aligned request also gets 8 extra bits, e.g. 8 bits at address 8 become 16.
			length = length + address_dif - ((length + address_dif) % 8) + 8;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
		}else if (logical_block_area.equals("1xxxx(R)")) { //1
			command_code = 0x02;
			address = address - address_dif;
			length = length + address_dif - ((length + address_dif) % 8) + 8;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
		}else if (logical_block_area.equals("3xxxx(R)")) { //3
			command_code = 0x04;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
		}else if (logical_block_area.equals("4xxxx(R/W)")) { //4
			command_code = 0x03;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
		}
		
		// --------------------------------------------------------------------------------------------------
		// 송신메시지
		// --------------------------------------------------------------------------------------------------
		dst_message[0] = (byte) (device_id);
		// Address and quantity are written high byte first. Station and function are truncated to
		// one byte by the casts.
		dst_message[1] = (byte) (command_code);
		dst_message[2] = (byte) (address >> 8);
		dst_message[3] = (byte) (address & 0xff);
		dst_message[4] = (byte) (length >> 8);
		dst_message[5] = (byte) (length & 0xff);

		// --------------------------------------------------------------------------------------------------
		// CRC 체크
		// --------------------------------------------------------------------------------------------------
		System.arraycopy(dst_message, 0, src_message, 0, 6);

		// The CRC covers the six header bytes and is appended low byte first.
		int check_code = getCRC16.checkCRC16(src_message);
		dst_message[6] = (byte) (check_code & 0xff);
		dst_message[7] = (byte) (check_code >> 8);

		// --------------------------------------------------------------------------------------------------

		return dst_message;
	}

	@Override
	public byte[] getMakeWriteMessage(int setStationNumber, String setBlockArea, int setDataType, int writeAddress,
			byte[] writeDatas, int count) {

		byte[] dst_message = null;
		byte[] src_message = null;
		int word_count = 1;
		byte[] writeBlockData = null;

		// 논리어드레스 일때
		if (setBlockArea.equals("0xxxx(R/W)")) {
			return null;
		} else if (setBlockArea.equals("3xxxx(R)")) {
			return null;
		} else if (setBlockArea.equals("4xxxx(R/W)")) {
			// 숫자어드레스 일때 1032 형태로 변경 작업
		} else {
			return null;
		}

		// count is the number of source bytes. One byte goes into the low half of a register with
		// a zero high byte, giving an 8-byte 0x06 frame.
		if (count == 1) {
			dst_message = new byte[8];
			word_count = 1;

			writeBlockData = new byte[2];
			writeBlockData[0] = (byte) 0x00;
			writeBlockData[1] = writeDatas[0];
		} else if (count == 2) {
			// Two bytes fill one register via function 0x10: 7 header bytes + 2 data bytes + 2 CRC
			// = 11. writeDatas[1] is sent first, so the source is read low byte first.
			dst_message = new byte[11];
			word_count = 1;

			writeBlockData = new byte[2];
			writeBlockData[0] = writeDatas[1];
			writeBlockData[1] = writeDatas[0];
		} else {
			// Any other count takes four bytes, reordered 1,0,3,2. For example, source 11 22 33 44
			// goes out as 22 11 44 33 in a 7 + 4 + 2 = 13-byte 0x10 frame.
			dst_message = new byte[13];

			word_count = 2;

			// byteArray 1032으로 변경
			writeBlockData = new byte[4];
			writeBlockData[0] = writeDatas[1];
			writeBlockData[1] = writeDatas[0];
			writeBlockData[2] = writeDatas[3];
			writeBlockData[3] = writeDatas[2];
		}

		// Multi-register frame: quantity is word_count and byte count is the data length, followed
		// by data and CRC.
		if (count >= 2) {
			dst_message[0] = (byte) setStationNumber;
			dst_message[1] = (byte) 0x10;
			dst_message[2] = (byte) (writeAddress >> 8);
			dst_message[3] = (byte) (writeAddress & 0xff);
			dst_message[4] = (byte) (0x00);
			dst_message[5] = (byte) (word_count);// length
			dst_message[6] = (byte) (writeBlockData.length);// byte count

			for (int i = 0; i < writeBlockData.length; i++) {
				dst_message[7 + i] = writeBlockData[i];// byte Datas
			}

			src_message = new byte[7 + writeBlockData.length];

			System.arraycopy(dst_message, 0, src_message, 0, src_message.length);

			int check_code = getCRC16.checkCRC16(src_message);

			dst_message[7 + writeBlockData.length] = (byte) (check_code & 0xff);
			dst_message[8 + writeBlockData.length] = (byte) (check_code >> 8);

		} else {
			// Single-register 0x06 frame: the two value bytes take the place of the quantity
			// field, so there is no byte count.
			dst_message[0] = (byte) setStationNumber;
			dst_message[1] = (byte) 0x06;
			dst_message[2] = (byte) (writeAddress >> 8);
			dst_message[3] = (byte) (writeAddress & 0xff);
			dst_message[4] = writeBlockData[0];
			dst_message[5] = writeBlockData[1];

			src_message = new byte[6];

			System.arraycopy(dst_message, 0, src_message, 0, src_message.length);

			int check_code = getCRC16.checkCRC16(src_message);
			dst_message[6] = (byte) (check_code & 0xff);
			dst_message[7] = (byte) (check_code >> 8);
		}

		return dst_message;
	}


	@Override
	public byte[] getMakeByteWriteMessage(int station_id, String blockArea, int dataType, int write_address, int command_code, int writeValue) {
		return null;
	}
	

	@Override
	public byte[] getMakeBitWriteMessage(int station_id, String blockArea, int dataType, int write_address, int command_code, boolean writeValue) {
		
		byte[] dst_message;
		byte[] src_message;

		int writeAddress = write_address;
		
		if(blockArea.equals("0xxxx(R/W)")){
			dst_message = new byte[8];
			src_message = new byte[6];
		}else{
			return null;
		}
		// --------------------------------------------------------------------------------------------------
		// 송신메시지
		// --------------------------------------------------------------------------------------------------

		dst_message[0] = (byte) station_id;
		dst_message[1] = (byte) (0x05);
		dst_message[2] = (byte) (writeAddress >> 8);
		dst_message[3] = (byte) (writeAddress & 0xff);
		
		if(writeValue){
			// (byte)-1 is 0xFF, so ON is sent as FF 00 and OFF as 00 00 in the value field.
			dst_message[4] = (byte) -1;
			dst_message[5] = (byte) 0;
		}else{
			dst_message[4] = (byte) 0;
			dst_message[5] = (byte) 0;
		}
		
		
		System.arraycopy(dst_message, 0, src_message, 0, src_message.length);

		int check_code = getCRC16.checkCRC16(src_message);
		dst_message[6] = (byte) (check_code & 0xff);
		dst_message[7] = (byte) (check_code >> 8);

		return dst_message;
	}
	
	@Override
	public void setImplementsEnable(boolean enable) {}
	
	@Override
	public boolean isAnalysisMessage(byte[] receiveData, int dataLen) {
		return false;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] requestMessage, byte[] part_receivedata) {

		if (requestMessage.length == part_receivedata.length) {
			for (int  i = 0; i < requestMessage.length; i++) 
			{
				if (requestMessage[i] != part_receivedata[i]) 
				{
					return false;
				}	
			}
				return true;
			}else
			{
			return false;
			}
	}

	
	@Override
	public byte[] getMakeWordWriteMessage(int mb_id, AnalogTag analogInfo, Number writeValues) {
		
		byte[] dst_message = null;
		byte[] src_message;
		int word_count_ = 0;
		byte[] writeBlockData = null;

		// The cast assumes the tag's adapter is a MapDeviceAdapter; any other adapter type throws
		// ClassCastException.
		MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) analogInfo.getDeviceAdapter();
		String setBlockArea = deviceAdapter.getArea();
		int setAddress = deviceAdapter.getAddress();

		// 논리어드레스 일때
		if (setBlockArea.equals("0xxxx(R/W)")) {
			return null;
		}
		// 숫자어드레스 일때
		else if (setBlockArea.equals("4xxxx(R/W)")) {
			// 숫자어드레스 일때 1032 형태로 변경 작업
		} else {
			return null;
		}

		// Bit tags and unknown data types give null, as do areas other than "4xxxx(R/W)" above.
		switch (deviceAdapter.getDeviceDataType()) {
		case ITagConstants.BIT_DATA:
			return null;
		case ITagConstants.INT8_DATA:
		case ITagConstants.UINT8_DATA:
		case ITagConstants.BCD8_DATA:
			// single byte in one register
			int value16_1 = writeValues.intValue() & 0xff;
			dst_message = new byte[8];

			word_count_ = 1;
			writeBlockData = new byte[2];
			writeBlockData[0] = 0x00;
			writeBlockData[1] = (byte) value16_1;

			break;
		case ITagConstants.INT16_DATA:
		case ITagConstants.UINT16_DATA:
		case ITagConstants.BCD16_DATA:
			// 16-bit value in one register
			int value16 = writeValues.intValue();
			// High byte first within the register; for example, 0x1234 is written as 12 34, and
			// bits above 16 are dropped.
			int value16_byte0 = (value16 & 0xff00) >> 8;
			int value16_byte1 = (value16) & 0xff;
			dst_message = new byte[8];
			word_count_ = 1;
			writeBlockData = new byte[2];
			writeBlockData[0] = (byte) value16_byte0;
			writeBlockData[1] = (byte) value16_byte1;

			break;
		case ITagConstants.INT32_DATA:
		case ITagConstants.UINT32_DATA:
		case ITagConstants.BCD32_DATA:
			// 32-bit value in two registers, low word first
			int value32 = writeValues.intValue();
			// Words are swapped but bytes within each word stay big-endian. 0x12345678 goes out as
			// 56 78 12 34. The arithmetic shift on the top byte is harmless because the byte cast
			// keeps only the low 8 bits.
			int value32_byte0 = (value32 & 0xff000000) >> 24;
			int value32_byte1 = (value32 & 0xff0000) >> 16;
			int value32_byte2 = (value32 & 0xff00) >> 8;
			int value32_byte3 = value32 & 0xff;
			dst_message = new byte[13];
			word_count_ = 2;
			writeBlockData = new byte[4];
			writeBlockData[0] = (byte) value32_byte2;
			writeBlockData[1] = (byte) value32_byte3;
			writeBlockData[2] = (byte) value32_byte0;
			writeBlockData[3] = (byte) value32_byte1;
			break;
		case ITagConstants.FLOAT_DATA:
			// float bits in two registers, low word first
			int value_32_float = Float.floatToIntBits(writeValues.floatValue());

			int float_byte0 = (value_32_float & 0xff000000) >> 24;
			int float_byte1 = (value_32_float & 0xff0000) >> 16;
			int float_byte2 = (value_32_float & 0xff00) >> 8;
			int float_byte3 = value_32_float & 0xff;

			dst_message = new byte[13];
			word_count_ = 2;
			writeBlockData = new byte[4];
			writeBlockData[0] = (byte) float_byte2;
			writeBlockData[1] = (byte) float_byte3;
			writeBlockData[2] = (byte) float_byte0;
			writeBlockData[3] = (byte) float_byte1;

			break;
		default:
			return null;
		}

		// Frame assembly matches the raw-byte write: 0x10 with quantity, byte count and data for
		// two registers, otherwise 0x06 with the value in bytes 4–5.
		if (word_count_ >= 2) {
			dst_message[0] = (byte) mb_id;
			dst_message[1] = (byte) 0x10;
			dst_message[2] = (byte) (setAddress >> 8);
			dst_message[3] = (byte) (setAddress & 0xff);
			dst_message[4] = (byte) (0x00);
			dst_message[5] = (byte) (word_count_);// length
			dst_message[6] = (byte) (writeBlockData.length);// byte count

			for (int i = 0; i < writeBlockData.length; i++) {
				dst_message[7 + i] = writeBlockData[i];// byte Datas
			}

			src_message = new byte[7 + writeBlockData.length];

			System.arraycopy(dst_message, 0, src_message, 0, src_message.length);

			int check_code = getCRC16.checkCRC16(src_message);

			dst_message[7 + writeBlockData.length] = (byte) (check_code & 0xff);
			dst_message[8 + writeBlockData.length] = (byte) (check_code >> 8);

		} else {
			dst_message[0] = (byte) mb_id;
			dst_message[1] = (byte) 0x06;
			dst_message[2] = (byte) (setAddress >> 8);
			dst_message[3] = (byte) (setAddress & 0xff);
			dst_message[4] = writeBlockData[0];
			dst_message[5] = writeBlockData[1];

			src_message = new byte[6];

			System.arraycopy(dst_message, 0, src_message, 0, src_message.length);

			int check_code = getCRC16.checkCRC16(src_message);
			dst_message[6] = (byte) (check_code & 0xff);
			dst_message[7] = (byte) (check_code >> 8);
		}

		return dst_message;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int mb_id, String setBlockArea, int writeDataType, int setAddress, long writeData, int count) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int mb_id, StringTag analogInfo, String saveDataValue) {
		MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) analogInfo.getDeviceAdapter();
		String setBlockArea = deviceAdapter.getArea();
		int setAddress = deviceAdapter.getAddress();

		if (!setBlockArea.equals("4xxxx(R/W)")) {
			return null;
		}

		// getBytes uses the platform default charset, so the byte count and register count depend
		// on that charset for non-ASCII text.
		byte[] writeBlockData = saveDataValue.getBytes();
		// Odd lengths are padded with one zero byte to fill the last register. For example, "ABC"
		// becomes 41 42 43 00, which is 2 registers in a 9 + 4 = 13-byte frame.
		writeBlockData = Arrays.copyOf(writeBlockData, writeBlockData.length + writeBlockData.length % 2);
		byte[] dst_message = new byte[9 + writeBlockData.length];
		int word_count = writeBlockData.length / 2;

		dst_message[0] = (byte) mb_id;
		dst_message[1] = (byte) 0x10;
		dst_message[2] = (byte) (setAddress >> 8);
		dst_message[3] = (byte) (setAddress & 0xff);
		dst_message[4] = (byte) (0x00);
		dst_message[5] = (byte) (word_count);// length
		dst_message[6] = (byte) (writeBlockData.length);// byte count

		for (int i = 0; i < writeBlockData.length; i++) {
			dst_message[7 + i] = writeBlockData[i];// byte Datas
		}

		byte[] src_message = new byte[7 + writeBlockData.length];

		System.arraycopy(dst_message, 0, src_message, 0, src_message.length);

		int check_code = getCRC16.checkCRC16(src_message);

		dst_message[7 + writeBlockData.length] = (byte) (check_code & 0xff);
		dst_message[8 + writeBlockData.length] = (byte) (check_code >> 8);

		return dst_message;
	}

	@Override
	public int getResponseStationNumber(byte[] resultmessageData, int int_recieve_size) {
		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];
		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;
		byte[] resultdata = null;
		
		if (resultmessageData.length < 8)
			return -1;
		
		resultdata = new byte[8];

		responceStationNumber = getSigned.getUnsigned8(resultmessageData[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(resultmessageData[1]);

		switch (responceAddress) {
		case 0x01:
		case 0x05:
		case 0x0F:
			protocoldata.responseBlockArea = "0xxxx(R/W)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x02:
			protocoldata.responseBlockArea = "1xxxx(R)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x03:
		case 0x06:
		case 0x10:
			protocoldata.responseBlockArea = "4xxxx(R/W)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		case 0x04:
			protocoldata.responseBlockArea = "3xxxx(R)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		}

		System.arraycopy(resultmessageData, 2, buf_block_address, 0, 2);
		System.arraycopy(resultmessageData, 4, buf_block_data, 0, 2);

		responceBlockaddress = (getSigned.getUnsigned8(buf_block_data[0]) << 8)
				+ getSigned.getUnsigned8(buf_block_data[1]);
		losicalBlockaddress = (getSigned.getUnsigned8(buf_block_address[0]) << 8) + getSigned.getUnsigned8(buf_block_address[1]);
		protocoldata.responseAddress = losicalBlockaddress;
		losicalBlockdatasize = getSigned.getUnsigned8(resultmessageData[6]);

		System.arraycopy(resultmessageData, 0, resultdata, 0, 6);

		protocoldata.SettingDataArea = new byte[losicalBlockdatasize];
		// Throws if the array holds fewer than 7 + byte-count bytes, as in the other parsers of
		// this layout.
		System.arraycopy(resultmessageData, 7, protocoldata.SettingDataArea, 0, losicalBlockdatasize);

		if (responceAddress == 0x03 || responceAddress == 0x04 || responceAddress == 0x06 || responceAddress == 0x10) {
			protocoldata.SettingDataArea = convert_0123Byte_to_1032ByteArray(protocoldata.SettingDataArea);
		}

		int check_code = getCRC16.checkCRC16(resultmessageData, 0, 6);
		resultdata[6] = (byte) (check_code & 0xff);
		resultdata[7] = (byte) (check_code >> 8);
		
		return protocoldata.responseStationNumber;
	}

	@Override
	public int getResponseAddress(byte[] resultmessageData, int int_recieve_size) {
		
		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];

		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;
		byte[] resultdata = null;

		if (resultmessageData.length < 8)
			return protocoldata.responseAddress;

		resultdata = new byte[8];


		responceStationNumber = getSigned.getUnsigned8(resultmessageData[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(resultmessageData[1]);

		switch (responceAddress) {
		case 0x01:
		case 0x05:
		case 0x0F:
			protocoldata.responseBlockArea = "0xxxx(R/W)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x02:
			protocoldata.responseBlockArea = "1xxxx(R)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x03:
		case 0x06:
		case 0x10:
			protocoldata.responseBlockArea = "4xxxx(R/W)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		case 0x04:
			protocoldata.responseBlockArea = "3xxxx(R)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		}

		System.arraycopy(resultmessageData, 2, buf_block_address, 0, 2);
		System.arraycopy(resultmessageData, 4, buf_block_data, 0, 2);

		responceBlockaddress = (getSigned.getUnsigned8(buf_block_data[0]) << 8)
				+ getSigned.getUnsigned8(buf_block_data[1]);
		losicalBlockaddress = (getSigned.getUnsigned8(buf_block_address[0]) << 8) + getSigned.getUnsigned8(buf_block_address[1]);
		protocoldata.responseAddress = losicalBlockaddress;
		losicalBlockdatasize = getSigned.getUnsigned8(resultmessageData[6]);

		System.arraycopy(resultmessageData, 0, resultdata, 0, 6);

		protocoldata.SettingDataArea = new byte[losicalBlockdatasize];
		System.arraycopy(resultmessageData, 7, protocoldata.SettingDataArea, 0, losicalBlockdatasize);

		if (responceAddress == 0x03 || responceAddress == 0x04 || responceAddress == 0x06 || responceAddress == 0x10) {
			protocoldata.SettingDataArea = convert_0123Byte_to_1032ByteArray(protocoldata.SettingDataArea);
		}

		int check_code = getCRC16.checkCRC16(resultmessageData, 0, 6);
		resultdata[6] = (byte) (check_code & 0xff);
		resultdata[7] = (byte) (check_code >> 8);
		
		return protocoldata.responseAddress;
	}

	@Override
	public String getResponseBlockArea(byte[] resultmessageData, int int_recieve_size) {
		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];

		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;
		byte[] resultdata = null;

		if (resultmessageData.length < 8)
			return null;

		resultdata = new byte[8];

		responceStationNumber = getSigned.getUnsigned8(resultmessageData[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(resultmessageData[1]);

		switch (responceAddress) {
		case 0x01:
		case 0x05:
		case 0x0F:
			protocoldata.responseBlockArea = "0xxxx(R/W)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x02:
			protocoldata.responseBlockArea = "1xxxx(R)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x03:
		case 0x06:
		case 0x10:
			protocoldata.responseBlockArea = "4xxxx(R/W)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		case 0x04:
			protocoldata.responseBlockArea = "3xxxx(R)";
			protocoldata.responseAreaType = 3;			
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		}

		System.arraycopy(resultmessageData, 2, buf_block_address, 0, 2);
		System.arraycopy(resultmessageData, 4, buf_block_data, 0, 2);

		responceBlockaddress = (getSigned.getUnsigned8(buf_block_data[0]) << 8)
				+ getSigned.getUnsigned8(buf_block_data[1]);
		losicalBlockaddress = (getSigned.getUnsigned8(buf_block_address[0]) << 8) + getSigned.getUnsigned8(buf_block_address[1]);
		protocoldata.responseAddress = losicalBlockaddress;
		losicalBlockdatasize = getSigned.getUnsigned8(resultmessageData[6]);

		System.arraycopy(resultmessageData, 0, resultdata, 0, 6);

		protocoldata.SettingDataArea = new byte[losicalBlockdatasize];
		System.arraycopy(resultmessageData, 7, protocoldata.SettingDataArea, 0, losicalBlockdatasize);

		if (responceAddress == 0x03 || responceAddress == 0x04 || responceAddress == 0x06 || responceAddress == 0x10) {
			protocoldata.SettingDataArea = convert_0123Byte_to_1032ByteArray(protocoldata.SettingDataArea);
		}

		int check_code = getCRC16.checkCRC16(resultmessageData, 0, 6);
		resultdata[6] = (byte) (check_code & 0xff);
		resultdata[7] = (byte) (check_code >> 8);
		
		return protocoldata.responseBlockArea;
	}

	@Override
	public int getResponseAreaType(byte[] resultmessageData, int int_recieve_size) {
		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];

		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;
		byte[] resultdata = null;

		if (resultmessageData.length < 8)
			return protocoldata.responseAreaType;

		resultdata = new byte[8];

		responceStationNumber = getSigned.getUnsigned8(resultmessageData[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(resultmessageData[1]);

		switch (responceAddress) {
		case 0x01:
		case 0x05:
		case 0x0F:
			protocoldata.responseBlockArea = "0xxxx(R/W)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x02:
			protocoldata.responseBlockArea = "1xxxx(R)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x03:
		case 0x06:
		case 0x10:
			protocoldata.responseBlockArea = "4xxxx(R/W)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		case 0x04:
			protocoldata.responseBlockArea = "3xxxx(R)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		}

		return protocoldata.responseAreaType;
	}

	@Override
	public byte[] getSettingDataArea(byte[] resultmessageData, int int_recieve_size) {
		
		byte[] buf_block_address = new byte[2];
		byte[] buf_block_data = new byte[2];

		int responceAddress = 0; 
		int responceStationNumber = 0;
		int responceBlockaddress = 0;
		int losicalBlockaddress = 0;
		int losicalBlockdatasize = 0;
		byte[] resultdata = null;

		if (resultmessageData.length < 8)
			return null; 

		resultdata = new byte[8];

		responceStationNumber = getSigned.getUnsigned8(resultmessageData[0]);
		protocoldata.responseStationNumber = responceStationNumber;
		responceAddress = getSigned.getUnsigned8(resultmessageData[1]);

		switch (responceAddress) {
		case 0x01:
		case 0x05:
		case 0x0F:
			protocoldata.responseBlockArea = "0xxxx(R/W)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x02:
			protocoldata.responseBlockArea = "1xxxx(R)";
			protocoldata.responseAreaType = 1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
			break;
		case 0x03:
		case 0x06:
		case 0x10:
			protocoldata.responseBlockArea = "4xxxx(R/W)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
			break;
		case 0x04:
			protocoldata.responseBlockArea = "3xxxx(R)";
			protocoldata.responseAreaType = 3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE; 
			break;
		}

		System.arraycopy(resultmessageData, 2, buf_block_address, 0, 2);
		System.arraycopy(resultmessageData, 4, buf_block_data, 0, 2);

		responceBlockaddress = (getSigned.getUnsigned8(buf_block_data[0]) << 8)
				+ getSigned.getUnsigned8(buf_block_data[1]);
		losicalBlockaddress = (getSigned.getUnsigned8(buf_block_address[0]) << 8) + getSigned.getUnsigned8(buf_block_address[1]);
		protocoldata.responseAddress = losicalBlockaddress;
		losicalBlockdatasize = getSigned.getUnsigned8(resultmessageData[6]);

		System.arraycopy(resultmessageData, 0, resultdata, 0, 6);

		protocoldata.SettingDataArea = new byte[losicalBlockdatasize];
		System.arraycopy(resultmessageData, 7, protocoldata.SettingDataArea, 0, losicalBlockdatasize);

		if (responceAddress == 0x03 || responceAddress == 0x04 || responceAddress == 0x06 || responceAddress == 0x10) {
			protocoldata.SettingDataArea = convert_0123Byte_to_1032ByteArray(protocoldata.SettingDataArea);
		}

		int check_code = getCRC16.checkCRC16(resultmessageData, 0, 6);
		resultdata[6] = (byte) (check_code & 0xff);
		resultdata[7] = (byte) (check_code >> 8);
		
		return protocoldata.SettingDataArea;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int station_id, DigitalTag digitalInfo, boolean writeValue) {
		
		byte[] dst_message;
		byte[] src_message;

		MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) digitalInfo.getDeviceAdapter();
		String setBlockArea = deviceAdapter.getArea();
		int setAddress = deviceAdapter.getAddress();
		
		if(setBlockArea.equals("0xxxx(R/W)")){
			dst_message = new byte[8];
			src_message = new byte[6];
		}else{
			return null;
		}
		// --------------------------------------------------------------------------------------------------
		// 송신메시지
		// --------------------------------------------------------------------------------------------------

		dst_message[0] = (byte) station_id;
		dst_message[1] = (byte) (0x05);
		dst_message[2] = (byte) (setAddress >> 8);
		dst_message[3] = (byte) (setAddress & 0xff);
		
		if(writeValue){
			// ON is FF 00 and OFF is 00 00, as in the raw bit write.
			dst_message[4] = (byte) -1;
			dst_message[5] = (byte) 0;
		}else{
			dst_message[4] = (byte) 0;
			dst_message[5] = (byte) 0;
		}
		
		
		System.arraycopy(dst_message, 0, src_message, 0, src_message.length);

		int check_code = getCRC16.checkCRC16(src_message);
		dst_message[6] = (byte) (check_code & 0xff);
		dst_message[7] = (byte) (check_code >> 8);

		return dst_message;

	}

	@Override
	public byte[] getMakeRequestMessage(byte[] dataFrame, int frameSize) {
		return null;
	}

	@Override
	public int getRecieveMessageErrorLength() {
		return 2;
	}

	@Override
	public int getRecieveMessageLength(int recieveWordCount, String logical_block_area) {
		int recieveByteArrayLength = 0;
		
		if (logical_block_area.equals("0xxxx(R/W)") || logical_block_area.equals("1xxxx(R)")) {
			recieveByteArrayLength = 2 + (recieveWordCount / 8 + 1) + 3; 
		}else{
			recieveByteArrayLength = 2 + (recieveWordCount * 2) + 3; 		
		}
		
		return recieveByteArrayLength;
	}

	@Override
	public int getRecieveControlMessageLength() {
		return 8;
	}

	@Override
	public Hashtable<String, Object> getDataList(byte[] anlaysisData) {
		return null;
	}

}
