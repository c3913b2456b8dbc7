/*
 * Decodes one tag's value out of a device memory map, using a stored area name, address and bit
 * position, and persists those three settings through JAXB attributes and Externalizable. When
 * mapChanged is called, it checks that the notified area is a prefix of the stored area and that a
 * target exists. It then asks the driver dictionary for the area's device type and converts the
 * address into word and byte offsets. Next it chooses decoding by driver name and by the target's
 * data type, reading a digital bit, an analog number or a string from the buffer. Analog slices go
 * to signed, unsigned, float or BCD assemblers, with bitRef passed through as their byte-order
 * code, and any non-null result goes to setDeviceValue.
 */
package com.nortenor.uclair.tag;

import com.nortenor.uclair.device.listeners.MapChangeListener;
import com.nortenor.uclair.project.DriverDictionary;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Field access binds area, address and bitPosition as XML attributes; JAXB skips the transient
 * driverDictionary under this access type.
 */
@XmlRootElement(name="MapDeviceAdapter")
@XmlAccessorType(XmlAccessType.FIELD)
public class MapDeviceAdapter extends DeviceAdapter implements Externalizable, Cloneable, MapChangeListener {
	static final long serialVersionUID = 1L;
	/**
	 * Written by writeExternal only when non-blank, so a blank value reads back as null on a fresh
	 * instance.
	 */
	@XmlAttribute
	private String area;
	@XmlAttribute
	private int address;
	@XmlAttribute
	private int bitPosition;
	/**
	 * Transient, so it is never serialized; because Externalizable runs the public no-arg
	 * constructor, this initializer runs again on deserialization.
	 */
	private transient DriverDictionary driverDictionary = DriverDictionary.getInstance();

	@Override
	public int getDeviceAdapterType() {
		return 1;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getBitPosition() {
		return bitPosition;
	}

	public void setBitPosition(int bitPosition) {
		this.bitPosition = bitPosition;
	}

	/**
	 * Reads fields in exactly the order writeExternal writes them: superclass state, area flag,
	 * optional area, address, bit position. When the flag is false, area keeps its current value.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		if(in.readBoolean()) {
			area = in.readUTF();
		}
		address = in.readInt();
		bitPosition = in.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Whitespace-only or null areas are stored as absent; for example "  " writes false and no
		// string.
		boolean save = null != area && area.trim().length() > 0;
		out.writeBoolean(save);
		if(save) {
			out.writeUTF(area);
		}
		out.writeInt(address);
		out.writeInt(bitPosition);
	}

	/**
	 * The cast runs only once super.equals has accepted obj, and area is compared null-safely.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean value = super.equals(obj);
		if(value) {
			MapDeviceAdapter newObj = (MapDeviceAdapter) obj;
			value = Objects.equals(getArea(), newObj.getArea()) && getAddress() == newObj.getAddress()
					&& getBitPosition() == newObj.getBitPosition();
		}
		return value;
	}

	/**
	 * Turns an address into a byte index and a bit within that byte, returned as two Integers in
	 * that order. For type 1 the address counts bits, so 19 gives byte 2, bit 3. Types 3, 4 and 5
	 * scale the address by 2, 4 or 8 bytes and add the whole bytes of bitPosition: type 3, address
	 * 5, bit 10 gives byte 11, bit 2.
	 */
	public Vector converterByteAddress(int type, int address, int bitPosition) {
		int locNumber = 0;
		int locBit = 0;
		switch (type) {
		case 1:
			locNumber = address/8;
			locBit = address%8;
			break;
		case 3:
			locNumber = address*2 + (bitPosition/8);
			locBit = bitPosition % 8;
			break;
		case 4:
			locNumber = address*4 + (bitPosition/8);
			locBit = bitPosition % 8;
			break;
		case 5:
			locNumber = address*8 + (bitPosition/8);
			locBit = bitPosition % 8;
			break;
		// Types 2 and any others pass address and bitPosition through unchanged.
		default:
			locNumber = address;
			locBit = bitPosition;
			break;
		}

		Vector vResult = new Vector();
		vResult.add(Integer.valueOf(locNumber));
		vResult.add(Integer.valueOf(locBit));
		return vResult;
	}

	/**
	 * Returns only the word index. Type 1 counts bits, so 35 gives word 2; type 2 counts bytes, so
	 * 7 gives word 3. Types 4 and 5 scale by 2 or 4 words and add bitPosition/16: type 4, address
	 * 3, bit 20 gives word 7.
	 */
	public int converterWordAddress(int type, int address, int bitPosition) {
		String[] remarkLabels = new String[]{"X","B","W","D","L"};

		int locNumber = 0;
		int locBit = 0;
		
		switch (type) {
		case 1:
			locNumber = address/16;
			locBit = address % 16;
			break;
		case 2:
			locNumber = address/2;
			locBit = bitPosition % 16;
			break;
		case 4:
			locNumber = address*2 + (bitPosition / 16);
			locBit = bitPosition % 16;
			break;
		case 5:
			locNumber = address*4 + (bitPosition/16);
			locBit = bitPosition % 16;
			break;
		default:
			return address;
		}
		return locNumber;
	}

	/**
	 * Returns 0 or 1 for bit s of the byte. The mask 2^s passes through a byte, so s must be 0 to
	 * 7. For example, ch 0x28 with s 3 gives mask 8, 0x28 & 8 = 8, and 8/8 = 1.
	 */
	public int getDigitalData(byte ch,int s){
		int c = ch;
		c = unsigned8(c);
		int i = (int)Math.pow(2,s);
		i = unsigned8((byte)i);
		return (c&i)/i;
	}


	public static long unsigned32(long integer) {
		return integer & 0x00000000FFFFFFFFL;
	}

	public static int unsigned16(int integer) {
		return integer & 0x0000FFFF;
	}

	/**
	 * Values in the upper half of the unsigned 32-bit range are shifted down by 2^32, so
	 * 4294967294 becomes -2. Everything else, negatives included, is returned as is.
	 */
	public static long signed32(long integer) {
		if(integer > Integer.MAX_VALUE && integer <= (Integer.MAX_VALUE * 2L +1))
			return (integer - (Integer.MAX_VALUE * 2L +1)-1);
		else
			return integer;
	}

	public static int signed16(int integer) {
		if(integer > Short.MAX_VALUE && integer <= (Short.MAX_VALUE * 2 +1))
			return (integer - (Short.MAX_VALUE * 2 +1)-1);
		else
			return integer;
	}

	public static int unsigned8(int integer) {
		return integer & 0x000000FF;
	}

	/**
	 * A Java byte widened to int is already in -128..127, so it passes unchanged; only 128..255
	 * are shifted, as in 200 becoming 200 - 255 - 1 = -56.
	 */
	public static int signed8(int integer) {
		if(integer > Byte.MAX_VALUE && integer <= (Byte.MAX_VALUE * 2 +1))  
			return (integer - (Byte.MAX_VALUE * 2 +1)-1);
		else
			return integer;
	}

	/**
	 * Assembles len bytes into a signed value in which only the most significant byte is
	 * sign-extended. dataType selects the order. For 501, only len 1, 2 and 4 are handled and any
	 * other len leaves 0. With IsWordSw set, byte 0 is the high byte of a 2-byte value, and a
	 * 4-byte value runs from most to least significant as bytes 1, 0, 3, 2. Without it, byte 0 is
	 * least significant.
	 */
	public long getSignedAnalogData(byte[] readData, int len, int dataType, boolean IsWordSw) {
		long iData = 0x00000000;
		switch (dataType) {
		case 501 :
			if(IsWordSw) {
				switch(len) {
				case 1 :
					iData = signed8(readData[0]);
					break;
				case 2 :
					iData = unsigned8(readData[1])+((long) signed8(readData[0])<<8);
					break;
				case 4 :
					iData = unsigned8(readData[2])+((long) unsigned8(readData[3])<< 8)+((long) unsigned8(readData[0])<< 16)+((long) signed8(readData[1])<< 24);
					break;
				}
			} else {
				switch(len) {
				case 1 :
					iData = signed8(readData[0]);
					break;
				case 2 :
					iData = unsigned8(readData[0])+((long) signed8(readData[1])<<8);
					break;
				case 4 :
					iData = unsigned8(readData[0])+((long) unsigned8(readData[1])<< 8)+((long) unsigned8(readData[2])<< 16)+((long) signed8(readData[3])<< 24);
					break;
				}
			}
			break;
		// Example: {0x34, 0xFF} with len 2 gives -1 << 8 = -256, plus 52, which is -204.
		case 502 : /* little-endian, last byte carries the sign */
			iData = (long) signed8(readData[len-1]) << (8*(len-1));
			for (int i=len-2;i>=0;i--){
				iData+=(long) unsigned8(readData[i])<<(8*i);
			}
			break;
		// Example: {0xFF, 0x34} with len 2 also gives -204.
		default : /* big-endian, first byte carries the sign */
			iData = (long) signed8(readData[0]) << (8*(len-1));
			for (int i=1;i<len;i++){
				iData+=(long) unsigned8(readData[i])<<(8*(len-1-i));
			}
			break;
		}

		readData = null;
		return iData;
	}

	/**
	 * Uses the same byte layouts as getSignedAnalogData but treats every byte as 0..255, so a
	 * 4-byte value fits the long as 0..4294967295.
	 */
	public long getUnSignedAnalogData(byte[] readData, int len, int dataType, boolean IsWordSw) {
		long iData = 0x00000000;
		switch (dataType) {
		case 501 :
			if(IsWordSw) {
				switch(len) {
				case 1 :
					iData = unsigned8(readData[0]);
					break;
				case 2 :
					iData = unsigned8(readData[1])+((long) unsigned8(readData[0])<<8);
					break;
				case 4 :
					iData = unsigned8(readData[2])+((long) unsigned8(readData[3])<< 8)+((long) unsigned8(readData[0])<< 16)+((long) unsigned8(readData[1])<< 24);
					break;
				}
			} else {
				switch(len) {
				case 1 :
					iData = unsigned8(readData[0]);
					break;
				case 2 :
					iData = unsigned8(readData[0])+((long) unsigned8(readData[1])<<8);
					break;
				case 4 :
					iData = unsigned8(readData[0])+((long) unsigned8(readData[1])<< 8)+((long) unsigned8(readData[2])<< 16)+((long) unsigned8(readData[3])<< 24);
					break;
				}
			}
			break;
		case 502 : /* little-endian */
			for (int i=0;i<len;i++){
				iData+=(long) unsigned8(readData[i])<<(8*i);
			}
			break;
		default : /* big-endian */
			for (int i=0;i<len;i++){
				iData+=(long) unsigned8(readData[i])<<(8*(len-1-i));
			}
			break;
		}

		readData = null;
		return iData;
	}
	
	/**
	 * Builds the 32-bit IEEE pattern from four bytes, and returns 0.0f unless data is non-null and
	 * len is exactly 4. Read from most to least significant, the byte order is 3,2,1,0 for 501,
	 * 0,1,2,3 for 502, 2,3,0,1 for 503 and 1,0,3,2 otherwise.
	 */
	public float getFloatAnalogData(byte[] data,int len,int dataType) {
		if(len==0||data==null||len!=4){
			return 0.0f;
		}

		long iData = 0x00000000;
		switch (dataType) {
		case 501 :
			iData =   unsigned8(data[0])
            +(unsigned8(data[1])<<8)
            +(unsigned8(data[2])<< 16)
            +(unsigned8(data[3])<<24);
			break;
		case 502 :
			iData =   unsigned8(data[3])
            +(unsigned8(data[2])<<8)
            +(unsigned8(data[1])<< 16)
            +(unsigned8(data[0])<<24);
			break;
		case 503 :
			iData =   unsigned8(data[1])
            +(unsigned8(data[0])<<8)
            +(unsigned8(data[3])<< 16)
            +(unsigned8(data[2])<<24);
			break;
		default :
			iData =   unsigned8(data[2])
            +(unsigned8(data[3])<<8)
            +(unsigned8(data[0])<< 16)
            +(unsigned8(data[1])<<24);
			break;
		}
	
		// The shifted bytes never overlap, so even if the int sum turns negative its low 32 bits
		// are exactly the intended pattern.
		float f = Float.intBitsToFloat((int) iData);
		data = null;
		return f;
	}

	/**
	 * Reads one byte, 0..255 from unsigned8 at every call site, as two decimal digits, clamping
	 * each nibble to 9: 0x47 gives 47 and 0x3C gives 39.
	 */
	public int getBcdData8(int integer) {
		byte high = (byte)(integer >> 4);
		if(high > 9)high = 9;
		byte low = (byte)(integer & 0x0f);
		if(low > 9) low = 9;
		return high*10+low;
	}

	/**
	 * Each byte contributes two decimal digits through getBcdData8. For 501 the layouts match
	 * getSignedAnalogData, with a 100 multiplier per byte instead of a shift; other lengths leave
	 * 0.
	 */
	public long getBcdAnalogData(byte[] readData, int len, int dataType, boolean IsWordSw) {
		long value = 0x00000000;

		switch (dataType) {
		case 501 :
			if(IsWordSw)
				switch(len) {
		          case 1 : 
		        	  value = getBcdData8(unsigned8(readData[0]));
	        		break;
		          case 2 : 	
		        	  value = getBcdData8(unsigned8(readData[1]))+getBcdData8(unsigned8(readData[0]))*100;
		        	break;
		          case 4 : 
		          	value = getBcdData8(unsigned8(readData[2]))+getBcdData8(unsigned8(readData[3]))*100 +
			           	    getBcdData8(unsigned8(readData[0]))*10000+getBcdData8(unsigned8(readData[1]))*1000000;
			           	break;
		        }	  
			else
				switch(len) {
		          case 1 : 
		        	  value = getBcdData8(unsigned8(readData[0]));
		        	  break;
		          case 2 :
		        	  value = getBcdData8(unsigned8(readData[0]))+ getBcdData8(unsigned8(readData[1]))*100;
		        	  break;
		          case 4 : 
			           	value = getBcdData8(unsigned8(readData[0]))+getBcdData8(unsigned8(readData[1]))*100 +
			           	        getBcdData8(unsigned8(readData[2]))*10000+getBcdData8(unsigned8(readData[3]))*1000000;
			           	break;
		        }	  
			break;
		// Example: {0x34, 0x12} gives 12 then 1234; the default branch gets the same 1234 from
		// {0x12, 0x34}.
		case 502 : /* least significant byte first */
			for (int i=len-1;i>=0;i--){
				value=value*100+getBcdData8(unsigned8(readData[i]));
			}
			break;
		default : /* most significant byte first */
			for (int i=0;i<len;i++){
				value=value*100+getBcdData8(unsigned8(readData[i]));
			}
			break;
		}
    	
		readData = null;
		return value; 
	}	
	
	/**
	 * The parameter area shadows the field, so this.area is the stored area. The prefix check runs
	 * before the try block, so the stored area must be set before any notification arrives.
	 */
	@Override
	public void mapChanged(String channelName, String driverName, String area, byte[] data, int startOffset, int endOffset, int bitRef) {
		if( ! this.area.startsWith(area)) {
			return;
		}
		if(null == target) {
			return;
		}
		int locNumber = 0;
		int locBit = 0;

		Integer locNumberInteger;
		Integer locBitInteger;
		Vector instruction;
		Object value;

		try {
			// The device type is looked up with the stored area, not the notified one, and it
			// drives both address conversions.
			int type = driverDictionary.getAreaDeviceType(channelName, driverName, getArea());
			int address = getAddress();
			int bitPosition = getBitPosition();
			locNumber = converterWordAddress(type, address, bitPosition);

			// Skips maps that do not reach this word. With startOffset 100 and endOffset 20, the
			// method returns when locNumber is above 109.
			if(startOffset < locNumber && locNumber > startOffset + (endOffset / 2) - 1) {
				return;
			}

			instruction = converterByteAddress(type, address, bitPosition);
			locNumberInteger = (Integer) instruction.get(0);
			locBitInteger = (Integer) instruction.get(1);
			value = null;

			if (driverName.startsWith("Melsec")) {
				// word areas are addressed in words, so the byte offset is doubled
				if(area.endsWith("W") || area.endsWith("TN") || area.endsWith("CN") || area.endsWith("D")
						 || area.endsWith("ZR") || area.endsWith("R"))	{
					// Melsec reads bypass the converted byte offset: word areas use address*2 with
					// bitPosition, and other areas use the raw address. Both choices follow the
					// suffix of the notified area.
					value = getDataValueMelsecMap(data, bitRef, address * 2, bitPosition, true);
				} else {
					value = getDataValueMelsecMap(data, bitRef, address, bitPosition, false);
				}
			} else {
				value = getDataValueDefaultMap(data, bitRef, locNumberInteger.intValue(), locBitInteger.intValue(), value);
			}
			// A null result, as from an unmatched data type, leaves the device value untouched.
			if(null != value) {
				setDeviceValue(value);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println(target.getKey() + " 태그 : " + e.getMessage()+" 메모리 인덱스 범위초과");
		} catch (Exception e) {
			System.out.println(target.getKey() + " 태그 : " + e.getMessage());
		}
	}

	/**
	 * Returns null for data types outside digital, integer, real and string.
	 */
	private Object getDataValueMelsecMap(byte[] data, int bitRef, int startOffset, int bitPosition, boolean wordArea) {
		Object value;
		value = null;
		switch(target.getDataType()) {
		case ITagConstants.TAG_DATATYPE_DIGITAL:	
			// A word area is read at bitPosition, counted from the byte at startOffset. A bit area
			// sends ON as 0x10, so there any non-zero byte is ON.
			value = wordArea ? getDigitalData(data[startOffset + bitPosition / 8], bitPosition % 8)
					: (data[startOffset] != 0) ? 1 : 0;
			break; 
		case ITagConstants.TAG_DATATYPE_INTEGER:
		case ITagConstants.TAG_DATATYPE_REAL:
			value = getAnalogData(data, bitRef, startOffset, value);
			break;
		// Copies getDataLength bytes starting at startOffset and decodes them with the platform
		// default charset.
		case ITagConstants.TAG_DATATYPE_STRING:
			int len = ((StringTag)target).getDataLength();

			byte[] current = new byte[len];
			System.arraycopy(data, startOffset, current, 0, len);
			value = new String(current);
			break;
		}
		return value;
	}

	/**
	 * The caller passes null for value, so string tags whose device data type is neither ASCII nor
	 * hex come back null.
	 */
	private Object getDataValueDefaultMap(byte[] data, int bitRef, int locNumber, int locBit, Object value) {
		switch(target.getDataType()) {
		case ITagConstants.TAG_DATATYPE_DIGITAL:	
			value = getDigitalData(data[locNumber], locBit);
			break; 
		case ITagConstants.TAG_DATATYPE_INTEGER:
		case ITagConstants.TAG_DATATYPE_REAL:
			value = getAnalogData(data, bitRef, locNumber, value);
			break;
		case ITagConstants.TAG_DATATYPE_STRING:
			switch (getDeviceDataType()) {
	    	case ITagConstants.TEXT_ASCII_DATA : { 
	    		int len = ((StringTag)target).getDataLength();
	    		byte[] current = new byte[len];
	    		System.arraycopy(data, locNumber, current, 0, len);
	    		value = new String(current);
	    	}
	    	break;
	    	case ITagConstants.HEX_STRING_DATA : { 
    			int len = ((StringTag)target).getDataLength();
    			// Hex strings take two bytes per declared character, so a length of 4 copies 8
    			// bytes.
    			byte[] current = new byte[len*2];
    			System.arraycopy(data, locNumber, current, 0, len*2);
    			value = new String(current);
	    	}
		}	  
		break;
		}
		return value;
	}

	/**
	 * Keeps only bytes above zero, so zero padding and bytes 0x80..0xFF are dropped; each kept
	 * byte becomes one char, so {0x41, 0x00, 0x42} gives "AB".
	 */
	public String convert(byte[] stringByte) {
		StringBuilder resultString = new StringBuilder(stringByte.length);
		for (int index = 0; index < stringByte.length; index++) {
			if (stringByte[index] > 0)
				resultString.append((char) stringByte[index]);
		}
		return resultString.toString();
	}

	/**
	 * Adding 0x100 forces three hex digits, and the leading one is then cut: 0x0A becomes "10a"
	 * and then "0a". An empty array gives "".
	 */
	public String getHexString(byte[] b) throws Exception {
		String result = "";
		for (int i=0; i < b.length; i++) {
			result +=
					Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
		}
		return result;
	}

	/**
	 * Copies a slice starting at locNumber whose width and offset depend on the device data type,
	 * then decodes it with bitRef as the byte-order code. A slice past the end of data throws, and
	 * that exception is caught in mapChanged.
	 */
	private Object getAnalogData(byte[] data, int bitRef, int locNumber, Object value) {
		switch(getDeviceDataType()) {
			case ITagConstants.INT8_DATA:
			case ITagConstants.INT16_DATA_L: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber, current, 0, 1);
				value = getSignedAnalogData(current, 1, bitRef, false);
				}
				break;
			case ITagConstants.UINT8_DATA:
			case ITagConstants.UINT16_DATA_L: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber, current, 0, 1);
				value = getUnSignedAnalogData(current, 1, bitRef, false);
				}
				break;
			case ITagConstants.INT16_DATA: {
				byte[] current = new byte[2];
				System.arraycopy(data, locNumber, current, 0, 2);
				value = getSignedAnalogData(current, 2, bitRef, false);
				}
				break;
			case ITagConstants.UINT16_DATA: {
				byte[] current = new byte[2];
				System.arraycopy(data, locNumber, current, 0, 2);
				value = getUnSignedAnalogData(current, 2, bitRef, false);
				}
				break;
			case ITagConstants.INT32_DATA: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getSignedAnalogData(current, 4, bitRef, false);
				}
				break;
			case ITagConstants.UINT32_DATA: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getUnSignedAnalogData(current, 4, bitRef, false);
				break;
			}
			case ITagConstants.LONG_DATA: {
				byte[] current = new byte[8];
				System.arraycopy(data, locNumber, current, 0, 8);
				break;
			}
			case ITagConstants.FLOAT_DATA: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getFloatAnalogData(current, 4, bitRef);

				break;
			}
			case ITagConstants.BCD8_DATA:
			case ITagConstants.BCD16_DATA_L: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber, current, 0, 1);
				value = getBcdAnalogData(current, 1, bitRef, false);
				break;
			}
			case ITagConstants.BCD16_DATA: {
				byte[] current = new byte[2];
				System.arraycopy(data, locNumber, current, 0, 2);
				value = getBcdAnalogData(current, 2, bitRef, false);
				break;
			}
			case ITagConstants.BCD32_DATA: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getBcdAnalogData(current, 4, bitRef, false);
			}
			break;
			// Swaps the two bytes before decoding with IsWordSw set. With bitRef 501, bytes {c0,
			// c1} become {c1, c0}, and the value is c1 in the high byte with c0 in the low.
			case ITagConstants.INT16_DATA_REV: {
				byte tmp[] = new byte[2];
				byte[] current = new byte[2];
				System.arraycopy(data, locNumber, current, 0, 2);
				tmp[1] = current[0];
				tmp[0] = current[1];
				value = getSignedAnalogData(tmp, 2, bitRef, true);
			}
			break;
			// The _H variants read only the second byte of the word, at locNumber+1, as a one-byte
			// value.
			case ITagConstants.INT16_DATA_H: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+1, current, 0, 1);
				value = getSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.UINT16_DATA_REV: {
				byte tmp[] = new byte[2];
				byte[] current = new byte[2];
				System.arraycopy(data, locNumber, current, 0, 2);
				tmp[1] = current[0];
				tmp[0] = current[1];
				value = getUnSignedAnalogData(tmp, 2, bitRef, true);
				}
				break;
			case ITagConstants.UINT16_DATA_H: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+1, current, 0, 1);
				value = getUnSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.INT32_DATA_REV: {
				byte tmp[] = new byte[4];
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				tmp[1] = current[0];
				tmp[0] = current[1];
				tmp[3] = current[2];
				tmp[2] = current[3];
				value = getSignedAnalogData(tmp, 4, bitRef, true);
			}
			break;
			// Each _0 to _3 variant reads the single byte at offset 0 to 3 of the 4-byte field as
			// a one-byte value.
			case ITagConstants.INT32_DATA_0: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber, current, 0, 1);
				value = getSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.INT32_DATA_1: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+1, current, 0, 1);
				value = getSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.INT32_DATA_2: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+2, current, 0, 1);
				value = getSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.INT32_DATA_3: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+3, current, 0, 1);
				value = getSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.UINT32_DATA_REV: {
				byte tmp[] = new byte[4];
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				tmp[1] = current[0];
				tmp[0] = current[1];
				tmp[3] = current[2];
				tmp[2] = current[3];
				value = getUnSignedAnalogData(tmp, 4, bitRef, true);
			}
			break;
			case ITagConstants.UINT32_DATA_0: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber, current, 0, 1);
				value = getUnSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.UINT32_DATA_1: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+1, current, 0, 1);
				value = getUnSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.UINT32_DATA_2: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+2, current, 0, 1);
				value = getUnSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.UINT32_DATA_3: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+3, current, 0, 1);
				value = getUnSignedAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.BCD16_DATA_REV: {
				byte tmp[] = new byte[2];
				byte[] current = new byte[2];
				System.arraycopy(data, locNumber, current, 0, 2);
				tmp[1] = current[0];
				tmp[0] = current[1];
				value = getBcdAnalogData(tmp, 2, bitRef, true);
			}
			break;
			case ITagConstants.BCD16_DATA_H: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+1, current, 0, 1);
				value = getBcdAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.BCD32_DATA_REV: {
				byte tmp[] = new byte[4];
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				tmp[1] = current[0];
				tmp[0] = current[1];
				tmp[3] = current[2];
				tmp[2] = current[3];
				value = getBcdAnalogData(tmp, 4, bitRef, true);
			}
			break;
			case ITagConstants.BCD32_DATA_0: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber, current, 0, 1);
				value = getBcdAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.BCD32_DATA_1: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+1, current, 0, 1);
				value = getBcdAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.BCD32_DATA_2: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+2, current, 0, 1);
				value = getBcdAnalogData(current, 1, bitRef, false);
			}
			break;
			case ITagConstants.BCD32_DATA_3: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber+3, current, 0, 1);
				value = getBcdAnalogData(current, 1, bitRef, false);
			}
			break;
			// These float variants ignore bitRef and pass a fixed order code; 500 falls to
			// getFloatAnalogData's default order 1,0,3,2.
			case ITagConstants.FLOAT_DATA_0123: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getFloatAnalogData(current, 4, 500);
			}
			break;
			case ITagConstants.FLOAT_DATA_1032: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getFloatAnalogData(current, 4, 503);
			}
			break;
			case ITagConstants.FLOAT_DATA_3210: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getFloatAnalogData(current, 4, 502);
			}
			break;
			case ITagConstants.FLOAT_DATA_2301: {
				byte[] current = new byte[4];
				System.arraycopy(data, locNumber, current, 0, 4);
				value = getFloatAnalogData(current, 4, 501);
			}
			break;
			// Unlisted device data types are decoded as one signed byte at locNumber.
			default: {
				byte[] current = new byte[1];
				System.arraycopy(data, locNumber, current, 0, 1);
				value = getSignedAnalogData(current, 1, bitRef, false);
			}
			break;
		}
		return value;
	}
}
