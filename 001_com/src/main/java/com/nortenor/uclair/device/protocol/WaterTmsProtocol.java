/*
 * Device protocol that talks in ASCII frames of STX, a text body, ETX, two checksum characters and
 * CR. getMakeReadMessage builds a DATA poll through getDataRequestMessage. getMakeResponseMessage
 * builds a reply to an incoming DATA frame, filled with random temperature values, using frame and
 * makeCheckSum. getMakeAnalysisMessage and getAnalysisDataResponseMessage sort out received
 * frames. getDataList splits a DATA record into named tier values and statuses. Most write and
 * address methods are fixed stubs that return null, 0 or false.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.StringTag;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class WaterTmsProtocol extends AbstractProtocol {

	/**
	 * Control codes used for framing. Outgoing frames start with STX and end with ETX, two
	 * checksum characters and CR. Replies starting with ACK or NAK are passed through by
	 * getMakeAnalysisMessage.
	 */
	private byte STX = 0x02;
	private byte ETX = 0x03;
	private byte EOT = 0x04;
	private byte ENQ = 0x05;
	private byte ACK = 0x06;
	private byte CR = 0x0D;
	private byte NAK = 0x15;

	@Override
	public String getResponseBlockArea(byte[] buffer, int length) {
		return null;
	}

	@Override
	public int getResponseStationNumber(byte[] buffer, int length) {
		return 0;
	}

	@Override
	public int getResponseAddress(byte[] buffer, int length) {
		return 0;
	}

	@Override
	public int getResponseAreaType(byte[] buffer, int length) {
		return 0;
	}

	@Override
	public byte[] getSettingDataArea(byte[] buffer, int length) {
		return null;
	}

	/**
	 * The null check matters because getDataRequestMessage calls a method on its argument and
	 * would throw on null.
	 */
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo deviceBlockInfo) {
		if (deviceBlockInfo != null) {
			return getDataRequestMessage(deviceBlockInfo);
		}
		return null;
	}

	@Override
	public byte[] getMakeWriteMessage(int stationNumber, String memoryType, int address, int readCount, byte[] value,
			int length) {
		return null;
	}

	/**
	 * Returns null for null input, for input matching neither DATA layout, and when bytes 26 to 29
	 * spell DATA but byte 30 is neither 'H' nor 'M'.
	 */
	@Override
	public byte[] getMakeResponseMessage(byte[] recieve, int length) {
		int tierCount = 0;
		double temperatureA = 0;
		double temperatureB = 0;
		double temperatureC = 0;
		byte[] basicResponseMessage = null;
		StringBuffer buffer = new StringBuffer();
		byte[] request = null;
		boolean isSampRequesting = false;
		boolean isSampRecheckRequesting = false;

		if (recieve == null) {
			return null;
		}

		// The long form has DATA at offsets 26 to 29 and a mode letter at 30. The short form has
		// 'D','A','T' at offsets 1 to 3 and anything but 'A' at 4. The length tests come first, so
		// short arrays never reach the index checks.
		if (recieve.length > 30 && recieve[26] == 0x44 && recieve[27] == 0x41 && recieve[28] == 0x54
				&& recieve[29] == 0x41) {
			if (recieve[30] == 0x48) {
				isSampRequesting = true;
			} else if (recieve[30] == 0x4D) {
				isSampRecheckRequesting = true;
			}
		} else if (recieve.length > 4 && recieve[1] == 0x44 && recieve[2] == 0x41 && recieve[3] == 0x54
				&& recieve[4] != 0x41) {
			// A nonzero tierCount is what selects the plain DATA reply branch below.
			tierCount = 0x03;
		} else {
			return null;
		}

		// Temperature A falls in 0 to under 100, and B and C fall in 0 to under 1000.
		temperatureA = Math.random() * 100;
		temperatureB = Math.random() * 1000;
		temperatureC = Math.random() * 1000;

		// %10f pads to at least 10 characters with six decimals, so 5.5 becomes "  5.500000".
		// Values below 1000 never exceed 10 characters, for example "999.123456".
		String tA = String.format("%10f", temperatureA);
		String tB = String.format("%10f", temperatureB);
		String tC = String.format("%10f", temperatureC);

		if (isSampRequesting || isSampRecheckRequesting) {
			basicResponseMessage = new byte[11];

			String start = "";
			String end = "";

			DateTimeStringGenerator dtg = new DateTimeStringGenerator("yyyyMMddHHmmss");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			Date date = calendar.getTime();
			end = dtg.getFormattedString(date);

			// The length check above, more than 30 bytes, guarantees that input offsets 1 to 11
			// exist.
			System.arraycopy(recieve, 1, basicResponseMessage, 0, 11);

			// An 'H' at offset 30 produces a "DATAM" prefix and an 'M' produces "DATAH". Either
			// prefix is followed by the 11 echoed bytes and '_'.
			if (isSampRequesting) {
				start = "DATA" + "M" + new String(basicResponseMessage) + "_";
			} else {

				start = "DATA" + "H" + new String(basicResponseMessage) + "_";
			}

			buffer.append(start).append(end);

			// Tier count
			buffer.append("03");

			// TEMPERATURE_A
			String identify = "TEMA";
			// Each tier is a 4-letter id plus "0", giving a 5-character name, then the
			// 10-character value and a "00" status. That makes 17 characters, the same stride
			// getDataList reads.
			buffer.append(identify);
			buffer.append("0");
			// 10
			buffer.append(tA);
			// Unit
			buffer.append("00");

			// TEMPERATURE_B
			identify = "TEMB";
			buffer.append(identify);
			buffer.append("0");
			// 10
			buffer.append(tB);
			// Unit
			buffer.append("00");

			// TEMPERATURE_C
			identify = "TEMC";
			buffer.append(identify);
			buffer.append("0");
			// 10
			buffer.append(tC);
			// Unit
			buffer.append("00");

			request = frame(buffer.toString().getBytes());

		} else if (tierCount == 0x03) {
			// The fixed 14-character date lands at frame offsets 5 to 18, after STX and DATA,
			// where getDataList reads the date.
			String dateString = "19990101010100";
			buffer.append("DATA").append(dateString);
			// Tier count
			buffer.append("03");
			String identify = "TEMA";
			buffer.append(identify);
			buffer.append("0");
			// 10
			buffer.append(tA);
			// Unit
			buffer.append("00");
			// Tier Count 2..
			identify = "TEMB";
			buffer.append(identify);
			buffer.append("0");
			// 10
			buffer.append(tB);
			// Unit
			buffer.append("00");

			// Tier Count 3..
			identify = "TEMC";
			buffer.append(identify);
			buffer.append("0");
			// 10
			buffer.append(tC);
			// Unit
			buffer.append("00");

			// Fifty trailing spaces are added after the three 17-character tiers and before ETX.
			buffer.append("                                                  ");

			request = frame(buffer.toString().getBytes());
		}

		return request;
	}

	/**
	 * Wraps a body as STX, body, ETX, the checksum of everything before it as two characters,
	 * and CR.
	 */
	private byte[] frame(byte[] body) {
		// A 4-byte body gives a 9-byte frame. The checksum covers offsets 0 to 5, that is STX, the
		// body and ETX, and is written to offsets 6 and 7, with CR at 8.
		byte[] frame = new byte[body.length + 5];
		frame[0] = STX;
		System.arraycopy(body, 0, frame, 1, body.length);
		frame[body.length + 1] = ETX;

		byte[] checkSum = makeCheckSum(frame, body.length + 2);
		frame[body.length + 2] = checkSum[0];
		frame[body.length + 3] = checkSum[1];
		frame[body.length + 4] = CR;
		return frame;
	}

	@Override
	public boolean isAnalysisMessage(byte[] message, int length) {
		return false;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber, DigitalTag tag, boolean useRequestAddress) {
		return null;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber, String sendFunction, int address, int startBit, int size,
			boolean useRequestAddress) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, StringTag tag, String time) {
		return null;
	}

	@Override
	public byte[] getMakeByteWriteMessage(int stationNumber, String sendFunction, int address, int byteSize, int value,
			int length) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, String sendFunction, int address, int wordSize,
			long value, int endian) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, AnalogTag tag, Number value) {
		return null;
	}

	@Override
	public int getRecieveControlMessageLength() {
		return 0;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] data, byte[] controlResponse) {
		return false;
	}

	@Override
	public byte[] getMakeAnalysisMessage(byte[] send, byte[] recieve, int length) {
		int tierCount = 0;

		if (recieve == null || recieve.length == 0) {
			return null;
		}

		// Frames starting with STX are checked, and frames starting with ACK or NAK are returned
		// as they are. Any other first byte, or empty input, gives null.
		if (recieve[0] == STX) {
			boolean rc = false;
			try {
				rc = getAnalysisDataResponseMessage(recieve);
			} catch (Exception e) {
				return null;
			}
			// The boolean result is ignored. Only an exception from the check turns the outcome
			// into null.
			return recieve;
		} else if (recieve[0] == ACK) {
			return recieve;
		} else if (recieve[0] == NAK) {
			return recieve;
		} else {
			return null;
		}
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] data, int length) {
		// Byte 0 is not used in the decision. Any input of 5 or more bytes with DATA at offsets 1
		// to 4 is returned as the same array.
		if (data == null || data.length < 5) {
			return null;
		}

		if (data[0] == STX) {
		} else {
		}

		if (data[1] == 0x44 && data[2] == 0x41 && data[3] == 0x54 && data[4] == 0x41) {
			return data;
		} else {
			return null;
		}
	}

	@Override
	public int getRecieveMessageErrorLength() {
		return 0;
	}

	@Override
	public void setImplementsEnable(boolean isImplementsEnable) {
	}

	@Override
	public int getRecieveMessageLength(int address, String areaType) {
		return 0;
	}

	@Override
	public byte[] getMakeRequestMessage(byte[] data, int length) {
		return null;
	}

	/**
	 * Always produces the same 9 bytes, whatever the block info holds: STX, "DATA", ETX, a
	 * checksum over those first 6 bytes, and CR.
	 */
	public byte[] getDataRequestMessage(DeviceBlockInfo info) {
		String stationComment = info.getStationComment();
		byte[] makeMessage = new byte[9];
		makeMessage[0] = STX;
		makeMessage[1] = 'D';
		makeMessage[2] = 'A';
		makeMessage[3] = 'T';
		makeMessage[4] = 'A';
		makeMessage[5] = ETX;
		byte[] checkSum = makeCheckSum(makeMessage, 6);
		makeMessage[6] = checkSum[0];
		makeMessage[7] = checkSum[1];
		makeMessage[8] = CR;

		return makeMessage;
	}

	public byte[] getSampRequestMessage() {
		byte[] makeMessage = new byte[11];
		makeMessage[0] = STX;
		makeMessage[1] = 'S';
		makeMessage[2] = 'A';
		makeMessage[3] = 'M';
		makeMessage[4] = 'P';
		// Offsets 5 and 6 hold the raw byte values 1 and 0, not the digits '1' and '0'. The run
		// variant below uses 0 and 0.
		makeMessage[5] = 1;
		makeMessage[6] = 0;

		makeMessage[7] = ETX;
		byte[] checkSum = makeCheckSum(makeMessage, 8);
		makeMessage[8] = checkSum[0];
		makeMessage[9] = checkSum[1];
		makeMessage[10] = CR;

		return makeMessage;
	}

	public byte[] getSampRunRequestMessage() {
		byte[] makeMessage = new byte[11];
		makeMessage[0] = STX;
		makeMessage[1] = 'S';
		makeMessage[2] = 'A';
		makeMessage[3] = 'M';
		makeMessage[4] = 'P';
		makeMessage[5] = 0;
		makeMessage[6] = 0;

		makeMessage[7] = ETX;
		byte[] checkSum = makeCheckSum(makeMessage, 8);
		makeMessage[8] = checkSum[0];
		makeMessage[9] = checkSum[1];
		makeMessage[10] = CR;

		return makeMessage;
	}

	public byte[] getDataReCheckRequestMessage() {
		byte[] makeMessage = new byte[9];
		makeMessage[0] = STX;
		makeMessage[1] = 'R';
		makeMessage[2] = 'C';
		makeMessage[3] = 'H';
		makeMessage[4] = 'K';
		makeMessage[5] = ETX;
		byte[] checkSum = makeCheckSum(makeMessage, 6);
		makeMessage[6] = checkSum[0];
		makeMessage[7] = checkSum[1];
		makeMessage[8] = CR;

		return makeMessage;
	}

	/**
	 * Adds the first length bytes in a byte, so the sum wraps modulo 256. For the DATA poll,
	 * 2+68+65+84+65+3 = 287, which wraps to 31 = 0x1F and yields the characters '1' and '?'.
	 */
	public byte[] makeCheckSum(byte[] data, int length) {
		byte checkSum = 0;
		byte[] t = new byte[2];
		for (int i = 0; i < length; i++) {
			checkSum += data[i];
		}

		// Each nibble is ORed with 0x30. Nibbles 0 to 9 become '0' to '9', and 10 to 15 become ':'
		// to '?'.
		t[0] = (byte) (((checkSum & 0xF0) >> 4) | 0x30);
		t[1] = (byte) (((checkSum & 0x0F) >> 0) | 0x30);
		return t;
	}

	public boolean getAnalysisDataResponseMessage(byte[] data) throws Exception {
		int messageType = 0;
		boolean rc = false;

		if (data == null || data.length < 5) {
			return false;
		}

		if (data[0] == STX) {
		} else {
			return false;
		}

		// Type 1 is an 'H' at offset 30 and type 2 is an 'M'. Any other letter leaves the type at
		// 0, so the method returns false.
		if (data.length > 30 && data[26] == 0x44 && data[27] == 0x41 && data[28] == 0x54 && data[29] == 0x41) {
			if (data[30] == 0x48) {
				messageType = 1;
			} else if (data[30] == 0x4D) {
				messageType = 2;
			} else {
			}
		} else if (data[1] == 0x44 && data[2] == 0x41 && data[3] == 0x54 && data[4] != 0x41) {
			// Type 3 is the short form. Only this type can make the method return true.
			messageType = 3;
		} else {
			return false;
		}

		if (messageType == 1) {
			return false;
		} else if (messageType == 2) {
			return false;
		} else if (messageType == 3) {
			if (data.length < 8) {
				return false;
			}
			// The checksum is recomputed over offsets 0 to 5 and must equal both characters at
			// offsets 6 and 7.
			byte[] checkSum = makeCheckSum(data, 6);
			if (data[6] != checkSum[0]) {
				return false;
			}

			if (data[7] != checkSum[1]) {
				return false;
			}

			rc = true;
		}

		return rc;
	}

	@Override
	public Hashtable<String, Object> getDataList(byte[] data) {
		// Twenty-one bytes is the fixed prefix: STX, DATA, a 14-character date and a 2-digit tier
		// count.
		if (data == null || data.length < 21) {
			return null;
		}

		if (data[0] == STX) {
		} else {
			return null;
		}

		if (data[1] == 0x44 && data[2] == 0x41 && data[3] == 0x54 && data[4] == 0x41) {
		} else {

			return null;
		}

		// The date is taken from offsets 5 to 18 and the tier count from offsets 19 to 20.
		byte[] dateArray = new byte[14];
		System.arraycopy(data, 5, dateArray, 0, 14);

		String date = new String(dateArray);

		byte[] tierByteArray = new byte[2];
		System.arraycopy(data, 19, tierByteArray, 0, 2);

		String tierCountString = new String(tierByteArray);
		// Throws NumberFormatException when the two count characters are not an integer.
		int tierCount = Integer.parseInt(tierCountString);

		// Each tier needs 17 bytes after the 21-byte prefix, so three tiers need at least 72
		// bytes.
		if (tierCount < 0 || 21 + (tierCount * 17) > data.length) {
			return null;
		}

		int cursor = 20 + (tierCount * 17) + 50;

		byte[] tierName = new byte[5];
		byte[] tierValue = new byte[10];
		byte[] tierStatus = new byte[2];

		String tierNameString = "";
		String tierValueString = "";
		String tierStatusString = "";

		float floatTierValue = 0;
		int intTierStatus = 0;

		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		for (int i = 0; i < tierCount; i++) {
			// Tier i starts at 21 + 17*i: a 5-byte name, then a 10-byte value at +5, then a 2-byte
			// status at +15.
			System.arraycopy(data, 21 + (i * 17), tierName, 0, 5);
			System.arraycopy(data, 21 + (i * 17) + 5, tierValue, 0, 10);
			System.arraycopy(data, 21 + (i * 17) + 15, tierStatus, 0, 2);

			tierNameString = new String(tierName);
			tierValueString = new String(tierValue);
			tierStatusString = new String(tierStatus);

			// Float.parseFloat trims surrounding whitespace, so values padded by %10f still parse.
			// Text that is not a number throws NumberFormatException.
			floatTierValue = Float.parseFloat(tierValueString);
			intTierStatus = Integer.parseInt(tierStatusString);

			// The name is stored with its padding as the key, for example "TEMA0". Its status goes
			// under the key plus "_Status", and a repeated name overwrites the earlier tier.
			datas.put(tierNameString, floatTierValue);
			datas.put(tierNameString + "_Status", intTierStatus);
		}

		tierName = null;
		tierValue = null;
		tierStatus = null;

		tierNameString = null;
		tierValueString = null;
		tierStatusString = null;

		return datas;
	}
}
