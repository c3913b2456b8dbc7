/*
 * Builds and checks Modbus TCP frames for a device driver: read requests for the coil, input,
 * holding and input-register areas, single-coil and holding-register writes, and checks for read
 * replies and write replies. Every frame starts with a 7-byte header of zero transaction and
 * protocol ids, a length byte and the unit id, then the function code and a big-endian address.
 * getMakeAnalysisMessage reads the requested count from bytes 10 and 11 of the request frame,
 * where getMakeReadMessage puts it, and rejects a reply whose byte count disagrees.
 * getRecieveMessageLength gives the expected reply size for the same count. getMakeReadMessage
 * also rewrites protocoldata.DATA_FRAME_TYPE, so that shared value follows the last read request
 * built.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.common.util.GetCRC16;
import com.nortenor.common.util.GetSigned;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.driver.protocol.IRule;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;

import java.util.Hashtable;

public class ModbusTCPProtocol extends AbstractProtocol {
	/**
	 * Both helpers are created once in the constructor; getSigned's getUnsigned8 turns each frame
	 * byte into a number, and getCRC16 is used only by getMakeAnalysisWriteRequestMessage.
	 */
	private GetCRC16 getCRC16 = null;
	private GetSigned getSigned = null;

	public ModbusTCPProtocol() {
		getCRC16 = new GetCRC16();
		getSigned = new GetSigned();
		setProtocolName("Modbus(Tcp)");
		// The register form is the default; getMakeReadMessage overwrites this shared value on
		// each call with the bit form for areas 0xxxx and 1xxxx.
		protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
	}

	/**
	 * Returns the data bytes of a read reply, or null when the reply is under 9 bytes, its byte
	 * count at offset 8 disagrees with the count in frame, or the array is not exactly 9 plus that
	 * count long. The length test uses rcv_msg.length, not rcvLen, so the array must be sized to
	 * the reply. Example: 10 holding registers need byte 8 equal to 20 and a 29-byte array, and
	 * give 20 data bytes.
	 */
	@Override
	public byte[] getMakeAnalysisMessage(byte[] frame, byte[] rcv_msg, int rcvLen) {
		byte[] data = null;
		byte[] crc16 = new byte[2];
		byte[] cal_crc16 = new byte[2];
		int crcIndex = 0;
		int functionCode = 0;
		int frameType = 0;
		int frameWordCount = 0;
		int src_crc16 = 0;
		int cal_crc = 0;
		int readCount = 0;
		if (rcvLen < 2 + 7) {
			return null;
		}
		// Bytes 10 and 11 of the request built by getMakeReadMessage are the requested count.
		frameWordCount = (getSigned.getUnsigned8(frame[10]) << 8) + getSigned.getUnsigned8(frame[11]);
		frameType = getSigned.getUnsigned8(rcv_msg[6]);
		functionCode = getSigned.getUnsigned8(rcv_msg[7]);
		readCount = getSigned.getUnsigned8(rcv_msg[8]);
		// Registers come back as 2 bytes each, e.g. 10 requested words need a byte count of 20;
		// coils and inputs 8 to a byte, e.g. 10 bits need 2.
		if (((functionCode == 0x01 || functionCode == 0x02) ? (frameWordCount + 7) / 8 : frameWordCount * 2) != readCount) {
			System.out.println("사이즈가 같지 않으므로 요청한 데이터가 아님.");
			return null;
		}
		
		if (rcv_msg.length != (9 + readCount)) {
			return null;
		}
		
		data = new byte[readCount];
		System.arraycopy(rcv_msg, 9, data, 0, readCount);
		
		// Register replies go through the inherited byte conversion; coil and input bits
		// (functions 1 and 2) come back as received.
		if (functionCode == 0x03 || functionCode == 0x04 || functionCode == 0x06 || functionCode == 0x10) {
			data = convert_0123Byte_to_1032ByteArray(data);
		}
		return data;
	}

	/**
	 * Accepts a frame whose last two bytes match getCRC16.checkCRC16 over all bytes before them,
	 * stored low byte first, so the byte at length-2 is the low half. Byte 6 is the payload size
	 * and the array must be exactly 9 plus it long. On a match the frame without its two CRC bytes
	 * (payload plus 7) is returned; otherwise the error code becomes CRC ERROR and null is
	 * returned.
	 */
	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] rcv_msg, int rcvLen) {
		byte data[] = null;
		byte crc16[] = new byte[2];
		byte crc16_cal[] = new byte[2];
		int crcIndex = 0;
		int functionCode = 0;
		int frameType = 0;
		int frameWordCount = 0;
		int src_crc16 = 0;
		int cal_crc = 0;
		int offSet = 0;
		int address = 0;

		if (rcvLen < 2 + 6) {
			return null;
		}

		frameType = getSigned.getUnsigned8(rcv_msg[1]);
		System.arraycopy(rcv_msg, 2, crc16, offSet, 2);
		System.arraycopy(rcv_msg, 4, crc16_cal, 0, 2);
		src_crc16 = (getSigned.getUnsigned8(crc16_cal[0]) << 8) + getSigned.getUnsigned8(crc16_cal[1]);
		crcIndex = getSigned.getUnsigned8(rcv_msg[6]);
		
		if (rcv_msg.length != (9 + crcIndex)) {
			return null;
		}

		src_crc16 = (getSigned.getUnsigned8(rcv_msg[rcv_msg.length - 1]) << 8)
				+ getSigned.getUnsigned8(rcv_msg[rcv_msg.length - 2]);
		cal_crc = getCRC16.checkCRC16(rcv_msg, 0, rcv_msg.length - 2);
		if (src_crc16 == cal_crc) {
			data = new byte[crcIndex + 7];
			System.arraycopy(rcv_msg, 0, data, offSet, crcIndex + 7);
			return data;
		}
		System.out.println("CRC 체크 오류 src : " + src_crc16 + " , crc_cal : " + cal_crc);
		setErrorCode("CRC ERROR");
		return null;
	}

	/**
	 * Builds a 12-byte Write Single Coil request (function 5) with header length 6, value FF 00
	 * for on and 00 00 for off. The adapter must be a MapDeviceAdapter or the cast throws; a null
	 * adapter or an area other than 0xxxx(R/W) gives null. Only the low 16 bits of the address are
	 * sent, so 65536 goes out as coil 0.
	 */
	@Override
	public byte[] getMakeBitWriteMessage(int station_number, DigitalTag tag, boolean isOn) {
		MapDeviceAdapter mapDeviceAdapter = null;
		byte rcv_msgs[] = null;
		int rcv_msg_len = 11;
		String area = null;
		int address = 0;

		DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
		if (deviceAdapter == null) {
			return null;
		}
		mapDeviceAdapter = (MapDeviceAdapter) deviceAdapter;

		area = mapDeviceAdapter.getArea();
		address = mapDeviceAdapter.getAddress();

		rcv_msgs = new byte[rcv_msg_len + 1];

		if (!area.equals("0xxxx(R/W)")) {
			return null;
		}

		rcv_msgs[0] = 0x00;
		rcv_msgs[1] = 0;
		rcv_msgs[2] = 0;
		rcv_msgs[3] = 0;
		rcv_msgs[4] = 0;
		rcv_msgs[5] = 0x06;
		rcv_msgs[6] = (byte) station_number; // Unit Id
		rcv_msgs[7] = 5;
		rcv_msgs[8] = (byte) (address >> 8);
		rcv_msgs[9] = (byte) (address & 0xff);
		if (isOn) {
			rcv_msgs[10] = (byte) 0xff;
			rcv_msgs[11] = 0x00;
		} else {
			rcv_msgs[10] = (byte) 0x00;
			rcv_msgs[11] = 0x00;
		}
		return rcv_msgs;
	}

	/**
	 * Same 12-byte coil frame as the tag overload, built from plain arguments; a null area throws
	 * at the equals call.
	 */
	@Override
	public byte[] getMakeBitWriteMessage(int station_number, String area, int station_type, int address, int value, boolean isOn) {

		byte rcv_msgs[] = null;
		rcv_msgs = new byte[12];

		if (!area.equals("0xxxx(R/W)")) {
			return null;
		}

		rcv_msgs[0] = 0x00;
		rcv_msgs[1] = 0;
		rcv_msgs[2] = 0;
		rcv_msgs[3] = 0;
		rcv_msgs[4] = 0;
		rcv_msgs[5] = 0x06;
		rcv_msgs[6] = (byte) station_number; // Unit Id
		rcv_msgs[7] = 5;
		rcv_msgs[8] = (byte) (address >> 8);
		rcv_msgs[9] = (byte) (address & 0xff);
		if (isOn) {
			rcv_msgs[10] = (byte) 0xff;
			rcv_msgs[11] = 0x00;
		} else {
			rcv_msgs[10] = (byte) 0x00;
			rcv_msgs[11] = 0x00;
		}
		return rcv_msgs;
	}

	/**
	 * Builds no frame and always returns null.
	 */
	@Override
	public byte[] getMakeByteWriteMessage(int station_number, String area, int station_type, int address,
			int wordCount, int value) {
		byte rcv_msgs[] = null;
		return rcv_msgs;
	}

	/**
	 * Builds the 12-byte read request. Its bytes 10 and 11 are read back by getMakeAnalysisMessage
	 * as the requested count, so this layout must stay as it is. An area outside the four listed
	 * keeps function 1 and leaves DATA_FRAME_TYPE as it was.
	 */
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo deviceBlockInfo) {
		byte request[] = null;
		String area = "";
		int wordCount = 0;
		int slaveID = 0;
		int address = 0;
		area = deviceBlockInfo.getBrockArea();
		wordCount = deviceBlockInfo.getWordCount();
		slaveID = deviceBlockInfo.getStationNumber();
		address = deviceBlockInfo.getAddress();
		request = new byte[12];
		int functionCode = 0x1;
		if (area.equals("0xxxx(R/W)")) { // Coil Status
			functionCode = 0x1;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
		} else if (area.equals("1xxxx(R)")) { // Input Status
			functionCode = 0x2;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
		} else if (area.equals("4xxxx(R/W)")) { // Holding Register
			functionCode = 0x3;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
		} else if (area.equals("3xxxx(R)")) { // Input Register
			functionCode = 0x4;
			protocoldata.DATA_FRAME_TYPE = IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
		}

		// Example: bit address 13 with 5 bits becomes address 8 with 10 bits, so the reply starts
		// on a byte boundary and still covers bits 13 to 17.
		if (functionCode < 0x3) {
			// bits are read from a whole byte of the map, which keeps bit address a at byte a / 8
			wordCount += address % 8;
			address -= address % 8;
		}
		request[0] = 0x00;
		request[1] = 0x00; // Transaction Identifier
		request[2] = 0x00;
		request[3] = 0x00; // Protocol Identifier
		request[4] = 0x00;
		request[5] = (byte) 0x06; // Length
		request[6] = (byte) slaveID; // Unit Id
		request[7] = (byte) functionCode;
		request[8] = (byte) (address >> 8);
		request[9] = (byte) (address & 0xff);
		// Address and count are 16-bit on the wire; higher bits are dropped.
		request[10] = (byte) (wordCount >> 8);
		request[11] = (byte) (wordCount & 0xff);
		return request;
	}

	/**
	 * Always null for this protocol.
	 */
	@Override
	public byte[] getMakeWriteMessage(int station_number, String area, int station_type, int address, byte[] data,
			int len) {
		return null;
	}

	/**
	 * Write Multiple Registers (function 16) to the holding area: one register for the 8- and
	 * 16-bit types, 2 registers (4 bytes) for the 32-bit ones, whose low 16-bit word goes first,
	 * each word high byte first: 0x12345678 is sent as 56 78 12 34.
	 */
	@Override
	public byte[] getMakeWordWriteMessage(int stationNo, AnalogTag tag, Number value) {
		int len = 0;
		byte temp[] = null;
		byte[] rcv_msgs = null;
		MapDeviceAdapter mapDeviceAdapter = null;
		String area = null;
		int deviceDataType = 0;
		int address = 0;

		// A null adapter fails at getArea and an adapter of another type fails at the cast.
		mapDeviceAdapter = (MapDeviceAdapter) tag.getDeviceAdapter();

		area = mapDeviceAdapter.getArea();
		address = mapDeviceAdapter.getAddress();

		// Only holding registers are written; null means no frame was built.
		if (!area.equals("4xxxx(R/W)")) {
			return null;
		}

		deviceDataType = mapDeviceAdapter.getDeviceDataType();

		switch (deviceDataType) {
		case ITagConstants.INT8_DATA:
		case ITagConstants.UINT8_DATA:
		case ITagConstants.BCD8_DATA:
		case ITagConstants.INT16_DATA:
		case ITagConstants.UINT16_DATA:
		case ITagConstants.BCD16_DATA:
			// one-word types write one register
			len = 1;
			rcv_msgs = new byte[15];
			temp = new byte[2];
			// Only the low 16 bits are sent: 70000 (0x11170) goes out as 11 70.
			int i_value = value.intValue();
			temp[0] = (byte) ((i_value & 0x0000ff00) >> 8);
			temp[1] = (byte) (i_value & 0x000000ff);
			break;
		case ITagConstants.INT32_DATA:
		case ITagConstants.UINT32_DATA:
		case ITagConstants.BCD32_DATA:
			// Two registers: 13 bytes of header and count fields plus 4 data bytes make the
			// 17-byte frame.
			len = 2;
			rcv_msgs = new byte[17];
			temp = new byte[4];
			i_value = value.intValue();
			temp[2] = (byte) ((i_value & 0xff000000) >> 24);
			temp[3] = (byte) ((i_value & 0x00ff0000) >> 16);
			temp[0] = (byte) ((i_value & 0x0000ff00) >> 8);
			temp[1] = (byte) (i_value & 0x000000ff);
			break;
		case ITagConstants.FLOAT_DATA:
			len = 2;
			rcv_msgs = new byte[17];
			temp = new byte[4];
			Float f_value = value.floatValue();
			// The float's IEEE bit pattern is split like an int: 1.0f (0x3F800000) is sent as 00
			// 00 3F 80. After widening to long, each masked and shifted value still holds the
			// wanted byte in its low 8 bits, which is all the byte cast keeps.
			long l_value = Float.floatToIntBits(f_value);
			temp[2] = (byte) ((l_value & 0xff000000) >> 24);
			temp[3] = (byte) ((l_value & 0x00ff0000) >> 16);
			temp[0] = (byte) ((l_value & 0x0000ff00) >> 8);
			temp[1] = (byte) (l_value & 0x000000ff);
			break;
		// Bit and unlisted data types build no frame.
		case ITagConstants.BIT_DATA:
			return null;
		default:
			return null;
		}
		rcv_msgs[0] = 0x00;
		rcv_msgs[1] = 0;
		rcv_msgs[2] = 0;
		rcv_msgs[3] = 0;
		rcv_msgs[4] = 0;
		rcv_msgs[5] = (byte) (7 + temp.length); // Length: unit id through the last data byte
		rcv_msgs[6] = (byte) stationNo; // Unit Id
		rcv_msgs[7] = 16;
		rcv_msgs[8] = (byte) (address >> 8);
		rcv_msgs[9] = (byte) (address & 0xff);
		// Register count, 1 or 2, so its high byte is always 0.
		rcv_msgs[10] = 0;
		rcv_msgs[11] = (byte) len;
		// Byte count of the register data.
		rcv_msgs[12] = (byte) temp.length;
		// Data starts at offset 13, which the 15- and 17-byte sizes above leave room for exactly.
		for (int i = 0; i < temp.length; i++) {
			rcv_msgs[i + 13] = temp[i];
		}

		return rcv_msgs;
	}

	/**
	 * Always null; string tags get no write frame here.
	 */
	@Override
	public byte[] getMakeWordWriteMessage(int stationNo, StringTag tag, String value) {
		byte data[] = null;

		return data;
	}

	/**
	 * Always null for this protocol.
	 */
	@Override
	public byte[] getMakeWordWriteMessage(int station_number, String area, int station_type, int address, long value,
			int len) {
		return null;
	}

	/**
	 * A Modbus exception reply is 9 bytes: the 7-byte header, the function code and the exception
	 * code.
	 */
	@Override
	public int getRecieveMessageErrorLength() {
		return 9;
	}

	/**
	 * The 7-byte header, function code, then the 2-byte address and 2-byte value or count that
	 * function 5 and 16 replies echo; isAnalysisControlMessage compares the same 12 bytes.
	 */
	@Override
	public int getRecieveControlMessageLength() {
		return 7 + 1 + 4;
	}

	/**
	 * Expected read reply size: the 7-byte header, function code and byte count, then the data.
	 * Any area other than the two bit areas is counted in words, so 10 registers give 9 + 20 = 29.
	 */
	@Override
	public int getRecieveMessageLength(int useAreaWordCount, String useArea) {
		int frameLen = 9;
		
		if(useArea.equals("0xxxx(R/W)") || useArea.equals("1xxxx(R)")) {
			// Bits are packed 8 to a byte, rounded up: 10 bits give 9 + 2 = 11, and 16 bits
			// give 9 + 2 = 11.
			frameLen = frameLen + ((useAreaWordCount + 7) / 8); // BIT단위 회신.
		} else {
			frameLen = frameLen + (2 * useAreaWordCount); // Word 단위 회신.
		}
		
		return frameLen;
	}

	/**
	 * Has no effect for this protocol.
	 */
	@Override
	public void setImplementsEnable(boolean simulTimerEnable) {
		
	}

	/**
	 * This method and the request and response overrides after it, up to getSettingDataArea,
	 * return only null or 0.
	 */
	@Override
	public Hashtable<String, Object> getDataList(byte[] rcvMessage) {
		return null;
	}

	@Override
	public byte[] getMakeRequestMessage(byte[] command, int rcvMessageLen) {
		return null;
	}

	@Override
	public byte[] getMakeResponseMessage(byte[] rcvMessage, int rcvMessageLen) {
		return null;
	}

	@Override
	public int getResponseAreaType(byte[] rcvMessage, int rcvMessageLen) {
		return 0;
	}

	@Override
	public int getResponseStationNumber(byte[] rcvMessage, int rcvMessageLen) {
		return 0;
	}

	@Override
	public String getResponseBlockArea(byte[] rcvMessage, int rcvMessageLen) {
		return null;
	}

	@Override
	public int getResponseAddress(byte[] rcvMessage, int rcvMessageLen) {
		return 0;
	}

	@Override
	public byte[] getSettingDataArea(byte[] rcvMessage, int rcvLen) {
		return null;
	}

	/**
	 * True only when the array is exactly 9 plus the byte count at offset 8 long and the function
	 * is 3, 4, 6 or 16, so replies to bit reads (functions 1 and 2) give false. Like
	 * getMakeAnalysisMessage, it tests rcv_msg.length rather than rcvLen.
	 */
	@Override
	public boolean isAnalysisMessage(byte[] rcv_msg, int rcvLen) {
		byte[] data = null;
		byte[] crc16 = new byte[2];
		byte[] cal_crc16 = new byte[2];
		int crcIndex = 0;
		int functionCode = 0;
		int frameType = 0;
		int frameWordCount = 0;
		int src_crc16 = 0;
		int cal_crc = 0;
		int readCount = 0;
		if (rcvLen < 2 + 7) {
			return false;
		}
		
		frameType = getSigned.getUnsigned8(rcv_msg[6]);
		functionCode = getSigned.getUnsigned8(rcv_msg[7]);
		readCount = getSigned.getUnsigned8(rcv_msg[8]);
		
		
		if (rcv_msg.length != (9 + readCount)) {
			return false;
		}
		
		data = new byte[readCount];
		System.arraycopy(rcv_msg, 9, data, 0, readCount);
		if (functionCode != 0x03 && functionCode != 0x04 && functionCode != 0x06 && functionCode != 0x10) {
			return false;
		}
		return true;
	}

	/**
	 * A write reply must repeat the request byte for byte; a function 16 reply repeats only the
	 * first 12 bytes, with 6 in the length field. Any length difference fails, and two
	 * empty arrays pass.
	 */
	@Override
	public boolean isAnalysisControlMessage(byte[] request, byte[] response) {
		boolean bResult = true;
		// Example: a one-register function 16 write is 15 bytes, so only 12 are compared, with 6
		// expected at offset 5 where the request holds 9. A 12-byte function 5 request is compared
		// in full. A null request or response throws.
		int compareLen = (request.length > 12 && request[7] == 16) ? 12 : request.length;
		
		if(compareLen == response.length) {
			for(int i = 0 ; i < compareLen ; i++) {
				// The length byte is swapped for 6 only when the request was cut to 12 bytes.
				byte expected = (i == 5 && compareLen < request.length) ? (byte) 6 : request[i];
				if(expected != response[i]) {
					bResult = false;
					break;
				}
			}
		} else {
			bResult = false;
		}
		return bResult;
	}

}
