/*
 * Base class for device protocol drivers: subclasses build read and write frames and parse replies
 * through the abstract methods, and this class supplies shared helpers. Driver state lives in one
 * AbstractProtocolData object that subclasses reach through protocoldata. The helpers convert
 * addresses between units of 1, 8, 16, 32 and 64 bits, which getType codes as 1 to 5. They also
 * turn received data into bytes according to protocoldata.DATA_FRAME_TYPE, and write log lines.
 * Logging and getDriverID dereference protocoldata.deviceinfo, so setDeviceInfo must run before
 * either.
 */
package com.nortenor.uclair.device.driver.protocol;

import com.nortenor.common.logging.LoggerManager;
import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.DeviceCommonCalculation;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.StringTag;

import java.util.Calendar;
import java.util.Hashtable;

public abstract class AbstractProtocol {

	/**
	 * The getters, setters and logging methods here keep their state in this object, and
	 * subclasses read and write the same public fields directly.
	 */
	protected AbstractProtocolData protocoldata = null;

	public AbstractProtocol() {
		// The suffix order X, B, W, D, L fixes the type codes: getType returns the index plus one,
		// so X is 1 and L is 5, and the string converters compare against entries 0 to 2.
		// TNS_COUNT and the numeric response fields start at 0, and the response block area and
		// error code start as empty strings.
		protocoldata = new AbstractProtocolData(0, new String[] { "X", "B", "W", "D", "L" }, 0, 0, 0, "", "");

		// Must exist before convertDataFrame runs an ASCII mode, because both ASCII decoders call
		// getAsciiToHex on it.
		protocoldata.deviceCalculation = new DeviceCommonCalculation();
	}

	public void setMaxReadBlockSize(int maxReadBlockSize) {
		// Only stored and returned here; nothing in this class limits reads by it.
		protocoldata.maxReadBlockSize = maxReadBlockSize;
	}

	public int getMaxReadBlockSize() {
		return protocoldata.maxReadBlockSize;
	}

	public String getProtocolName() {
		return protocoldata.protocolName;
	}

	public void setProtocolName(String protocolName) {
		protocoldata.protocolName = protocolName;
	}

	public String getProtocolComment() {
		return protocoldata.protocolComment;
	}

	public void setProtocolComment(String protocolComment) {
		protocoldata.protocolComment = protocolComment;
	}

	public abstract void setImplementsEnable(boolean b);

	public abstract byte[] getMakeBitWriteMessage(int stationNumber, DigitalTag digitalTag, boolean value);

	public abstract byte[] getMakeWordWriteMessage(int stationNumber, AnalogTag analogTag, Number value);

	public abstract byte[] getMakeWordWriteMessage(int stationNumber, StringTag stringTag, String value);

	public abstract byte[] getMakeBitWriteMessage(final int station, final String blockArea, final int areaIndex, final int blockSize, final int area, final boolean writeData);

	public abstract byte[] getMakeByteWriteMessage(final int station, final String blockArea, final int areaIndex, final int blockSize, final int area, final int writeData);

	public abstract byte[] getMakeWordWriteMessage(final int station, final String blockArea, final int areaIndex, final int blockSize, final long writeData, int area);

	public abstract byte[] getMakeWriteMessage(final int station, final String blockArea, final int areaIndex, final int blockSize, final byte[] writeData, int area);

	public abstract byte[] getMakeReadMessage(final DeviceBlockInfo blocksInfo);

	public abstract byte[] getMakeAnalysisMessage(byte[] sendMessage, byte[] receiveMessage, int receiveMessageLength);

	public abstract boolean isAnalysisMessage(byte[] byteArray, int len);

	public abstract boolean isAnalysisControlMessage(byte[] sendMessage, byte[] receiveMessage);

	public abstract int getRecieveMessageLength(int sendMessageLength, String blockArea);

	public abstract int getRecieveControlMessageLength();

	public abstract byte[] getMakeAnalysisWriteRequestMessage(byte[] receiverMessage, int receiverMessageLength);

	public abstract int getRecieveMessageErrorLength();

	public abstract byte[] getMakeResponseMessage(byte[] data, int errLen);

	public abstract int getResponseStationNumber(byte[] data, int size);

	public abstract String getResponseBlockArea(byte[] data, int len);

	public abstract int getResponseAreaType(byte[] data, int size);

	public abstract int getResponseAddress(byte[] data, int size);

	public abstract byte[] getSettingDataArea(byte[] data, int size);

	public abstract Hashtable<String, Object> getDataList(byte[] data);

	public byte[] whoAreYou() {
		// Returns null unless a subclass overrides it.
		return null;
	}

	public abstract byte[] getMakeRequestMessage(byte[] byteArray, int byteArraySize);

	/**
	 * @param address
	 * @return 1-based index of the matching address system suffix, or -1
	 */
	public int getType(String address) {
		// Suffixes are tried in X, B, W, D, L order and the first match wins, so "M10W" gives 3.
		// An address ending in none of them gives -1, and a null address throws
		// NullPointerException. The loop reads five entries, so addressSystem must hold at least
		// five.
		int type = -1;
		for (int i = 0; i < 5; i++) {
			if (address.endsWith(protocoldata.addressSystem[i])) {
				type = i + 1;
				break;
			}

		}
		return type;
	}

	/**
	 * @param type
	 * @param address
	 * @param bitIndex
	 * @return
	 */
	public int converterBitAddress(int type, int address, int bitIndex) {
		// Converts an address in type units to an absolute bit number: address times the unit
		// width (8, 16, 32 or 64 for types 2 to 5) plus bitIndex. Type 2, address 3, bitIndex 5
		// gives 29; type 3, address 10, bitIndex 3 gives 163. Type 1 and unknown types return
		// address unchanged.
		int result = 0;
		switch (type) {
		case 2:
			result = address * 8;
			// A bitIndex outside 0 to 7 returns 0 at once, the same value as address 0 with bit 0.
			if ((bitIndex >= 0) && (bitIndex <= 7)) {
				result += bitIndex;
			} else {
				return 0;
			}
			break;
		case 3:
			result = address * 16;
			if ((bitIndex >= 0) && (bitIndex <= 15)) {
				result += bitIndex;
			} else {
				return 0;
			}

			break;
		case 4:
			result = address * 32;
			if ((bitIndex >= 0) && (bitIndex <= 31)) {
				result += bitIndex;
			} else {
				return 0;
			}

			break;
		case 5:
			// address * 64 leaves int range once address reaches 33,554,432, so larger addresses
			// wrap to wrong or negative values.
			result = address * 64;
			if ((bitIndex >= 0) && (bitIndex <= 63)) {
				result += bitIndex;
			} else {
				return 0;
			}

			break;
		default:
			result = address;
			break;
		}
		return result;
	}

	/**
	 * @param type
	 * @param address
	 * @param bitIndex
	 * @return
	 */
	public int converterByteAddress(int type, int address, int bitIndex) {
		// Returns a byte index. Type 1 treats address as a bit number, so bit 37 gives byte 4.
		// Types 3 to 5 multiply address by 2, 4 or 8 and add bitIndex divided by 16, 32 or 64, so
		// type 3, address 10, bitIndex 20 gives 21. Type 2 and unknown types return address.
		int result = 0;
		int bit = 0;
		switch (type) {
		case 1:
			result = address / 8;
			bit = address % 8;
			break;
		case 3:
			result = address * 2;
			result += bitIndex / 16;
			bit = bitIndex % 16;
			break;
		case 4:
			result = address * 4;
			result += bitIndex / 32;
			bit = bitIndex % 32;
			break;
		case 5:
			result = address * 8;
			result += bitIndex / 64;
			bit = bitIndex % 64;
			break;
		default:
			result = address;
			break;
		}
		return result;
	}

	/**
	 * @param type
	 * @param address
	 * @param bitIndex
	 * @return
	 */
	public String converterStringWordAddress(int type, int address, int bitIndex) {
		// Returns "word.bit". Type 1: bit 37 gives "2.5". Type 2: byte 7 with bitIndex 3 gives
		// "3.11". Type 4: address 3 with bitIndex 20 gives "7.4". Type 3 and unknown types return
		// address and bitIndex as given.
		int result = 0;
		int bit = 0;
		switch (type) {
		case 1:
			result = address / 16;
			bit = address % 16;
			break;
		case 2:
			result = address / 2;
			bit = (address % 2) * 8 + bitIndex % 16;
			break;
		case 4:
			result = address * 2;
			result += bitIndex / 16;
			bit = bitIndex % 16;
			break;
		case 5:
			// Type 5 scales by 4 and adds bitIndex / 16, so address 2 with bitIndex 40 gives
			// "10.8".
			result = address * 4;
			result += bitIndex / 16;
			bit = bitIndex % 16;
			break;
		default:
			return address + "." + bitIndex;
		}
		return result + "." + bit;
	}

	/**
	 * @param type
	 * @param index 
	 * @param bitIndex
	 * @return
	 * 
	 */
	public int converterWordAddress(int type, int index, int bitIndex) {
		// Returns only the 16-bit unit index. Type 1 bit 37 gives 2, and type 2 byte 7 gives 3.
		// Type 4 address 3 with bitIndex 20 gives 7, and type 5 address 2 with bitIndex 40 gives
		// 10. Type 3 and unknown types return index.
		int wordIndex = 0;
		int bit = 0;
		String result = "";
		switch (type) {
		case 1:
			wordIndex = index / 16;
			bit = index % 16;
			result = wordIndex + "." + bit;
			break;
		case 2:
			wordIndex = index / 2;
			bit = bitIndex % 16;
			result = wordIndex + "." + bit;
			break;
		case 4:
			wordIndex = index * 2;
			wordIndex += bitIndex / 16;
			bit = bitIndex % 16;
			break;
		case 5:
			wordIndex = index * 4;
			wordIndex += bitIndex / 16;
			bit = bitIndex % 16;
			result = wordIndex + "." + bit;
			break;
		default:
			return index;
		}
		return wordIndex;
	}

	/**
	 * @param type
	 * @param index
	 * @param bitIndex
	 * @return
	 * 
	 */
	public int converterDoubleWordAddress(int type, int index, int bitIndex) {
		// Returns the 32-bit unit index. Type 1 divides a bit number by 32 (bit 70 gives 2), type
		// 2 divides a byte number by 4 (byte 9 gives 2), and type 3 divides a 16-bit unit number
		// by 2 (5 gives 2). Type 5 doubles index and adds bitIndex / 32 (index 3, bitIndex 40
		// gives 7). Type 4 and unknown types return index.
		int result = 0;
		int bit = 0;
		String resultString = "";
		switch (type) {
		case 1:
			result = index / 32;
			bit = index % 32;
			resultString = result + "." + bit;
			break;
		case 2:
			result = index / 4;
			bit = bitIndex % 32;
			resultString = result + "." + bit;
			break;
		case 3:
			result = index / 2;
			bit = bitIndex % 16;
			resultString = result + "." + bit;
			break;
		case 5:
			result = index * 2;
			result += bitIndex / 32;
			bit = bitIndex % 32;
			resultString = result + "." + bit;
			break;
		default:
			return index;
		}
		return result;
	}

	/**
	 * @param type
	 * @param index
	 * @param bitIndex
	 * @return
	 * 
	 */
	public int converterLongWordAddress(int type, int index, int bitIndex) {
		// Returns the 64-bit unit index by integer division of index: by 64 for type 1, 8 for type
		// 2, 4 for type 3 and 2 for type 4, so type 2 byte 17 gives 2. Type 5 and unknown types
		// return index, and bitIndex never changes the result.
		int result = 0;
		int bit = 0;
		String resultString = "";
		switch (type) {
		case 1:
			result = index / 64;
			bit = index % 64;
			resultString = result + "." + bit;
			break;
		case 2:
			result = index / 8;
			bit = (index % 8) * 8 + bitIndex % 64;
			resultString = result + "." + bit;
			break;
		case 3:
			result = index / 4;
			bit = (index % 4) * 16 + bitIndex % 64;
			resultString = result + "." + bit;
			break;
		case 4:
			result = index / 2;
			bit = (index % 2) * 32 + bitIndex % 64;
			resultString = result + "." + bit;
			break;
		default:
			return index;
		}
		return result;
	}

	/**
	 * @param source
	 * @return
	 * 
	 */
	public byte[] converDATA_ASCII_TO_BYTE(byte[] source) {
		int sourceSize = source.length;
		// A zero-length array returns null rather than an empty array, and a null array throws
		// NullPointerException.
		if (sourceSize == 0) {
			return null;
		}

		// Output is half the input length, so an odd trailing character is ignored: five
		// characters yield two bytes.
		byte[] result = new byte[sourceSize / 2];

		// two ASCII hex digits form one byte, high nibble first
		for (int i = 0; i < sourceSize / 2; i++) {
			// The cast keeps the low eight bits, so pair values of 0x80 and above are stored as
			// negative Java bytes.
			result[i] = (byte) ((protocoldata.deviceCalculation.getAsciiToHex(source[i * 2]) << 4) + protocoldata.deviceCalculation.getAsciiToHex(source[i * 2 + 1]));
		}

		return result;
	}

	/**
	 * @param source
	 * @return
	 * 
	 */
	public byte[] converDATA_ASCII_TO_LSB_BYTE(byte[] source) {
		int sourceSize = source.length;
		if (sourceSize == 0) {
			return null;
		}

		byte[] result = new byte[sourceSize / 2];

		// Each pass reads four characters and writes two bytes in swapped order: the first pair
		// goes to result[i + 1] and the second to result[i]. With "12345678", and getAsciiToHex
		// giving each digit its value, the result is 0x34 0x12 0x78 0x56. Input length must be a
		// multiple of four; with six characters the pass at i = 2 reads source[7] past the end and
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < sourceSize / 2; i += 2) {
			int temp = 0;
			int temp1 = 0;
			temp = temp + protocoldata.deviceCalculation.getAsciiToHex(source[i * 2 + 1]) + (protocoldata.deviceCalculation.getAsciiToHex(source[i * 2]) << 4);
			temp1 = temp1 + protocoldata.deviceCalculation.getAsciiToHex(source[i * 2 + 2 + 1]) + (protocoldata.deviceCalculation.getAsciiToHex(source[i * 2 + 2]) << 4);
			result[i + 1] = (byte) temp;
			result[i] = (byte) temp1;
		}
		return result;
	}

	/**
	 * @param source
	 * @return
	 */
	public byte[] convert_0123Byte_to_1032ByteArray(byte[] source) {
		int sourceSize = source.length;
		if (sourceSize == 0) {
			return null;
		}
		byte[] result = new byte[sourceSize];

		// Swaps each adjacent byte pair, so 01 02 03 04 becomes 02 01 04 03. An odd length throws
		// ArrayIndexOutOfBoundsException on the last pass because source[i + 1] does not exist.
		for (int i = 0; i < sourceSize; i += 2) {
			result[i] = source[i + 1];
			result[i + 1] = source[i];
		}

		return result;
	}

	/**
	 * @param source
	 * @return
	 */
	public byte[] convert_0123Byte_to_2301ByteArray(byte[] source) {
		int sourceSize = source.length;
		if (sourceSize == 0) {
			return null;
		}

		byte[] result = new byte[sourceSize];
		// Swaps the two halves of each four-byte group, so 01 02 03 04 becomes 03 04 01 02. Bytes
		// after the last full group are not copied and stay 0 in the new array, so six input bytes
		// give 03 04 01 02 00 00.
		for (int i = 0; i < sourceSize; i += 4) {
			if (i + 4 <= sourceSize) {
				result[i + 0] = source[i + 2];
				result[i + 1] = source[i + 3];
				result[i + 2] = source[i + 0];
				result[i + 3] = source[i + 1];
			} else {
				break;
			}
		}
		return result;
	}

	/**
	 * @param data
	 * @return
	 */
	public byte[] convertDataFrame(byte[] data) {
		byte[] result = null;
		// Dispatches on the IRule data frame code in protocoldata.DATA_FRAME_TYPE. The initial
		// value 0 and DATA_NONE_TO_BYTE have no case, so they take the default copy.
		switch (protocoldata.DATA_FRAME_TYPE) {
		case IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY:
			result = converDATA_ASCII_TO_BYTE(data);
			break;
		case IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_LH_REV_CHANGE:
			result = converDATA_ASCII_TO_LSB_BYTE(data);
			break;
		case IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE:
			result = convert_0123Byte_to_1032ByteArray(data);
			break;
		case IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_REV_CHANGE:
			result = converDATA_ASCII_TO_BYTE(data);
			// The ASCII decoder returns null for empty input, and that null is passed on instead
			// of being swapped. Decoded "1234" becomes 0x12 0x34 and then 0x34 0x12.
			if (result != null) {
				result = convert_0123Byte_to_1032ByteArray(result);
			}
			break;
		default:
			// Returns a copy, so callers can change the result without touching data; empty input
			// yields an empty array here, whereas the ASCII modes yield null.
			result = data.clone();
			break;
		}
		return result;
	}

	/**
	 * @param address
	 * @return
	 */
	public String converterByteAddress(String address) {
		// Rewrites a symbolic address into B units. The letter just before the first digit selects
		// the source unit, and the text before that letter is kept. "MX37" gives "MB4", "MW10"
		// gives "MB20", and "MB5" stays "MB5".
		byte[] addressArray = address.getBytes();
		String addressSource = "";
		int find = 0;
		for (int i = 0; i < addressArray.length; i++) {
			if ((addressArray[i] >= 0x30) && (addressArray[i] <= 0x39)) {
				find = i;
				break;
			}
		}
		addressSource = address.substring(0, find);
		int addressInt;
		try {
			// A numeric part that is not a plain int, as in "MX3A" or an address with no digits,
			// returns null.
			addressInt = Integer.parseInt(address.substring(find, address.length()));
		} catch (Exception e) {
			return null;
		}
		char[] tokenString = protocoldata.addressSystem[0].toCharArray();
		// Only the first character of addressSystem entries 0 to 2 is compared, so D and L
		// addresses return null. An address that starts with a digit parses, but it leaves find at
		// 0, and addressArray[-1] then throws ArrayIndexOutOfBoundsException.
		if (addressArray[find - 1] == (byte) tokenString[0]) {
			addressSource = address.substring(0, find - 1);
			addressInt = converterByteAddress(0x01, addressInt, 0);
			return addressSource + "B" + addressInt;
		}
		tokenString = protocoldata.addressSystem[1].toCharArray();
		if (addressArray[find - 1] == (byte) tokenString[0]) {
			addressSource = address.substring(0, find - 1);
			addressInt = converterByteAddress(0x02, addressInt, 0);
			return addressSource + "B" + addressInt;
		}
		tokenString = protocoldata.addressSystem[2].toCharArray();
		if (addressArray[find - 1] == (byte) tokenString[0]) {
			addressSource = address.substring(0, find - 1);
			addressInt = converterByteAddress(0x03, addressInt, 0);
			return addressSource + "B" + addressInt;
		}
		return null;

	}

	/**
	 * @param address
	 * @param type
	 * @return
	 * 
	 */
	public String converterBitAddress(String address, int type) {
		// Parses like the byte version but converts to X units, passing type as the bit index
		// within the source unit. "MW10" with type 3 gives "MX163", and "MX37" stays "MX37". "MB4"
		// with type 9 gives "MX0" because 9 is outside 0 to 7. The null and prefix rules match the
		// byte version.
		byte[] addressArray = address.getBytes();
		String addressSource = "";
		int find = 0;
		for (int i = 0; i < addressArray.length; i++) {
			if ((addressArray[i] >= 0x30) && (addressArray[i] <= 0x39)) {
				find = i;
				break;
			}
		}
		addressSource = address.substring(0, find);
		int addressInt;
		try {
			addressInt = Integer.parseInt(address.substring(find, address.length()));
		} catch (Exception e) {
			return null;
		}
		char[] tokenString = protocoldata.addressSystem[0].toCharArray();
		if (addressArray[find - 1] == (byte) tokenString[0]) {
			addressSource = address.substring(0, find - 1);
			addressInt = converterBitAddress(0x01, addressInt, type);
			return addressSource + "X" + addressInt;
		}
		tokenString = protocoldata.addressSystem[1].toCharArray();
		if (addressArray[find - 1] == (byte) tokenString[0]) {
			addressSource = address.substring(0, find - 1);
			addressInt = converterBitAddress(0x02, addressInt, type);
			return addressSource + "X" + addressInt;
		}
		tokenString = protocoldata.addressSystem[2].toCharArray();
		if (addressArray[find - 1] == (byte) tokenString[0]) {
			addressSource = address.substring(0, find - 1);
			addressInt = converterBitAddress(0x03, addressInt, type);
			return addressSource + "X" + addressInt;
		}
		return null;

	}

	/**
	 * @param data
	 * @return
	 */
	public static int unsigned8(int data) {
		// Masks to the low eight bits, turning a signed byte into 0 to 255, so -16 becomes 240;
		// the hex logger relies on this to print negative bytes as two digits.
		return 0x00FF & data;
	}

	/**
	 * @param deviceinfo
	 */
	public void setDeviceInfo(DeviceInfo deviceinfo) {
		// The logger is named from this device's ID when the first line is written and kept
		// afterwards, so setting a different device later does not rename it.
		protocoldata.deviceinfo = deviceinfo;
	}

	/**
	 * @return Driver ID : [Device Infomation Name] [Protocol Name]
	 */
	protected String getDriverID() {
		// Gives the device ID followed by the protocol name in square brackets; a protocolName
		// never set prints as null.
		return protocoldata.deviceinfo.getDeviceID() + "[" + protocoldata.protocolName + "]";
	}

	// ********************************************************************************
	// Logging
	// Log levels: 1 debug, 2 info, 3 warn, 4 error, 5 fatal
	// ********************************************************************************

	/**
	 * @param message
	 * @param Object
	 */
	protected void infoLogerWrite(String message, byte[] Object) {
		// Each level wrapper passes its level number from the table above to loggerWrite. The
		// byte[] overloads print the payload as hex, and the String overloads print it as given.
		loggerWrite(2, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void infoLogerWrite(String message, String Object) {
		loggerWrite(2, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void debugLogerWrite(String message, String Object) {
		loggerWrite(1, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void errorLogerWrite(String message, byte[] Object) {
		loggerWrite(4, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void errorLogerWrite(String message, String Object) {
		loggerWrite(4, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void fatalLogerWrite(String message, byte[] Object) {
		loggerWrite(5, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void fatalLogerWrite(String message, String Object) {
		loggerWrite(5, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void warnLogerWrite(String message, byte[] Object) {
		loggerWrite(3, message, Object);
	}

	/**
	 * @param message
	 * @param Object
	 */
	protected void warnLogerWrite(String message, String Object) {
		loggerWrite(3, message, Object);
	}

	// ********************************************************************************
	// Common Logging
	// ********************************************************************************

	/**
	 * @param status
	 * @param message
	 * @param Object
	 */
	private void loggerWrite(int status, String message, String Object) {

		// Returns before any formatting when logging is off for the device.
		if (!protocoldata.deviceinfo.isLogEnable()) {
			return;
		}

		String result = "";
		String temp = "";

		long currentTime = System.currentTimeMillis();
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(currentTime);

		// The formatter is built on first use and cached in protocoldata, where both loggerWrite
		// overloads share it.
		if (protocoldata.timeStringGenerator == null) {
			protocoldata.timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
		}

		result = temp + protocoldata.timeStringGenerator.getFormattedString(calender.getTime());
		result += "  " + getDriverID();
		result += "  " + message;

		// The line holds the timestamp, driver ID, message and payload separated by two spaces and
		// ends in a newline; a null payload prints as null.
		result += "  " + Object + "\n";

		switch (status) {
		// ********************************************************************************
		// DEBUG
		// ********************************************************************************
		case 1:
			this.debugLog(result);
			break;
		// ********************************************************************************
		// Information
		// ********************************************************************************
		case 2:
			this.infoLog(result);
			break;
		// ********************************************************************************
		// WARNNING
		// ********************************************************************************
		case 3:
			this.warnLog(result);
			break;
		// ********************************************************************************
		// ERROR
		// ********************************************************************************
		case 4:
			this.errorLog(result);
			break;
		// ********************************************************************************
		// FATAL
		// ********************************************************************************
		case 5:
			this.fatalLog(result);
			break;
		// Level codes outside 1 to 5 are written at info level.
		default:
			this.infoLog(result);
			break;
		}
	}

	// ********************************************************************************
	// Common Logging (message bytes written as hex)
	// ********************************************************************************

	/**
	 * @param status
	 * @param message
	 * @param receiveMessage
	 */
	private void loggerWrite(int status, String message, byte[] receiveMessage) {

		if (!protocoldata.deviceinfo.isLogEnable()) {
			return;
		}

		String result = "";
		String temp = "";

		long currentTime = System.currentTimeMillis();
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(currentTime);

		if (protocoldata.timeStringGenerator == null) {
			protocoldata.timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
		}

		result = temp + protocoldata.timeStringGenerator.getFormattedString(calender.getTime());
		result += "  " + getDriverID();
		result += "  " + message;

		temp = "";
		for (int i = 0; i < receiveMessage.length; i++) {
			// Each byte becomes two uppercase hex digits and a space, so { 0x05, -1 } prints "05
			// FF "; a null array throws NullPointerException here.
			temp += (String.format("%02x", unsigned8(receiveMessage[i]))).toUpperCase() + " ";
		}
		result += "  " + temp + "\n";

		switch (status) {
		// ********************************************************************************
		// DEBUG
		// ********************************************************************************
		case 1:
			this.debugLog(result);
			break;
		// ********************************************************************************
		// Information
		// ********************************************************************************
		case 2:
			this.infoLog(result);
			break;
		// ********************************************************************************
		// WARNNING
		// ********************************************************************************
		case 3:
			this.warnLog(result);
			break;
		// ********************************************************************************
		// ERROR
		// ********************************************************************************
		case 4:
			this.errorLog(result);
			break;
		// ********************************************************************************
		// FATAL
		// ********************************************************************************
		case 5:
			this.fatalLog(result);
			break;
		default:
			this.infoLog(result);
			break;
		}
	}

	// ********************************************************************************
	// DEBUG LEVEL
	// ********************************************************************************

	/**
	 * @param log
	 */
	protected void debugLog(String log) {

		// Whichever level writes first creates the logger, and all five level methods then share
		// it. getLogger runs outside the try, so a failure there reaches the caller.
		if (protocoldata.logger == null) {
			protocoldata.logger = LoggerManager.getLogger(protocoldata.deviceinfo.getDeviceID(), 1024L, 10, true);
		}

		try {
			// Exceptions from the write are swallowed so that a logging failure does not propagate
			// to the caller.
			protocoldata.logger.debugLog(log);
		} catch (Exception e) {

		}
	}

	// ********************************************************************************
	// Information
	// ********************************************************************************

	/**
	 * @param log
	 */
	protected void infoLog(String log) {

		// Same lazy creation and exception handling as debugLog.
		if (protocoldata.logger == null) {
			protocoldata.logger = LoggerManager.getLogger(protocoldata.deviceinfo.getDeviceID(), 1024L, 10, true);
		}

		try {
			protocoldata.logger.infoLog(log);
		} catch (Exception e) {

		}
	}

	// ********************************************************************************
	// FATAL
	// ********************************************************************************

	/**
	 * @param log
	 */
	protected void fatalLog(String log) {

		if (protocoldata.logger == null) {
			protocoldata.logger = LoggerManager.getLogger(protocoldata.deviceinfo.getDeviceID(), 1024L, 10, true);
		}

		try {
			protocoldata.logger.fatalLog(log);
		} catch (Exception e) {

		}
	}

	// ********************************************************************************
	// ERROR
	// ********************************************************************************

	/**
	 * @param log
	 */
	protected void errorLog(String log) {

		if (protocoldata.logger == null) {
			protocoldata.logger = LoggerManager.getLogger(protocoldata.deviceinfo.getDeviceID(), 1024L, 10, true);
		}

		try {
			protocoldata.logger.errorLog(log);
		} catch (Exception e) {

		}
	}

	// ********************************************************************************
	// WARNNING
	// ********************************************************************************

	/**
	 * @param log
	 */
	protected void warnLog(String log) {

		if (protocoldata.logger == null) {
			protocoldata.logger = LoggerManager.getLogger(protocoldata.deviceinfo.getDeviceID(), 1024L, 10, true);
		}

		try {
			protocoldata.logger.warnLog(log);
		} catch (Exception e) {

		}
	}

	/**
	 * @param errorCode
	 * 
	 */
	public void setErrorCode(String errorCode) {
		// Stored without checks; the constructor starts it as an empty string.
		protocoldata.errorCode = errorCode;

	}

	public String getErrorCode() {
		return protocoldata.errorCode;
	}

	public TagDictionary getTagDictionary() {
		return protocoldata.tagDictionary;
	}

	/**
	 * @param tagDictionary
	 * 
	 */
	public void setTagDictionary(TagDictionary tagDictionary) {
		// Only stored here and returned by getTagDictionary.
		protocoldata.tagDictionary = tagDictionary;
	}
}
