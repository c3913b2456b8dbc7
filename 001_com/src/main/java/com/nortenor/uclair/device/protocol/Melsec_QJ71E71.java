/*
 * Builds binary request frames for a PLC Ethernet link and checks and strips its replies, as an
 * AbstractProtocol implementation. Every frame builder writes the same header, with byte 7 set to
 * 12 plus the count of value bytes, bytes 15-18 from fnAnalysisAddressBinary, bytes 19-20 a
 * little-endian count and any value bytes from byte 21 on. Numbers become addresses by going
 * decimal to ASCII hex digits (fnMakeDecToHex) and back to raw bytes (fnBinary with
 * fnMakeAsciiToHex). A reply is accepted when byte 0 is 0xD0 and bytes 9 and 10 are zero, and
 * getMakeAnalysisMessage then uses byte 13 of the matching request to choose bit or word handling.
 * Many overrides are stubs returning null, 0 or 10.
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

import java.util.Hashtable;

/**
 * Holds no fields of its own; each builder allocates and returns a fresh array, so calls need no
 * particular order.
 */
public class Melsec_QJ71E71 extends AbstractProtocol{

	public Melsec_QJ71E71()
	{
		protocoldata.DATA_FRAME_TYPE = IRule.DATA_NONE_TO_BYTE;
		// The override of setImplementsEnable in this class is empty, so this call changes nothing
		// here.
		setImplementsEnable(true);
		setProtocolName("Melsec_QJ71E71");
	}
	
	 @Override
	public byte[] getMakeRequestMessage(byte[] protocol, int station){ return null;}
	 
	 @Override
	 public boolean isAnalysisControlMessage(byte[] protocol, byte[] data)
	 {
		 // Throws ArrayIndexOutOfBoundsException for a reply shorter than 11 bytes, since bytes 9
		 // and 10 are read once byte 0 matches.
		 if(protocol[0] == (byte)0xD0)
		 {
			 if((protocol[9] == 0x00)&&(protocol[10] == 0x00))
			 {
				 
				 return true; 
			 }
			 else{
				 
				 return false;
			 }
		 }
		 else
		 {
			 return false; 
		 }
		
	 }	 
	 
	@Override
	public byte[] getMakeAnalysisMessage(byte[] request, byte[] response, int station)
	{
		// Returns null both for a reply not starting with 0xD0 and for one with a nonzero byte 9
		// or 10, the latter after printing a line.
		if(response[0] == (byte)0xD0)
		 {
			 if((response[9] == 0x00)&&(response[10] == 0x00))
			 {
				 
				 byte[] bRet = null; 
				 
				 // Byte 13 of the request is 1 only when the builder saw area B or M, so it marks
				 // a bit-unit request. Bit replies are copied from offset 10 and passed to the
				 // inherited converter, while word replies keep bytes 11 onward: a 15-byte word
				 // reply yields its last 4 bytes.
				 if(request[13] == 0x01)
				 {
					 // bit-unit request
					
					 
					 byte[] responseT = new byte[response.length - 10]; 
					 System.arraycopy(response, 10, responseT, 0, responseT.length);
					 
					 bRet = convert_0123Byte_to_1032ByteArray(responseT); 
				 }
				 else
				 {
					 bRet = new byte[response.length - 11]; 
					 System.arraycopy(response, 11, bRet, 0, bRet.length);
				 }
				 
				 
				 return bRet; 
			 }
			 else{
				 
				 System.out.println("Error Status Data");
			 }
		 }
		
		return null;
	}
	
	private byte[] tempConvert(byte[] b)
	{
		for(int i = 0; i < b.length; i++)
		{
			byte[] c = new byte[4]; 
			
			byte[] tempSwap = new byte[4]; 
			
			for(int j  = 0; j < 4; j++)
			{
				if(j % 2 == 0)
				{
					c[j] = fnValue(b[i * 2 + j / 2], 0); 
				}
				else 
				{
					c[j] = fnValue(b[i * 2 + j / 2], 1); 
				}
			}
			
			tempSwap[0] = c[2]; 
			tempSwap[1] = c[3];
			tempSwap[2] = c[0];
			tempSwap[3] = c[1];
		}
		
		return null;
	}
	
	private byte fnValue(byte one, int num)
	{
		//상위
		int a = 0; 
		
		if(num == 0)
		{
			// Masking after the widening cast drops the sign extension of a negative byte, so the
			// index stays 0 to 15: 0xA7 gives 10 here and 7 in the branch below.
			a = ((short)one & 0xF0) >> 4; 
		}
		else
		{
			a = (((short)one) & 0x0F);
		}
		 
		return DeviceCommonCalculation.byteHexArray[a];
	}
	
	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] response, int station) {
		
		
		return null;
	}
	
	
	@Override
	public int getResponseStationNumber(byte[] protocol, int datafarmetype){ return 0;}
	
	@Override
	public int getResponseAreaType(byte[] protocol, int datafarmetype){ return 0;} 
	
	@Override
	public byte[] getMakeBitWriteMessage(int station, DigitalTag tag, boolean value)
	{
		// Throws ClassCastException if the tag's adapter is not a MapDeviceAdapter.
		MapDeviceAdapter mapDeviceAdapter = (MapDeviceAdapter)tag.getDeviceAdapter(); 
		
		int address = mapDeviceAdapter.getAddress(); 
		String blockArea = mapDeviceAdapter.getArea(); 
		int offset	= mapDeviceAdapter.getBitPosition(); 
		
		int areatype = getType(blockArea); 
		
		return  getMakeBitWriteMessage(station, blockArea,  areatype, address, offset, value);
	}
	
	@Override
	public byte[] getMakeBitWriteMessage(int station, String blockarea, int areatype, int address, int offset, boolean value)
	{
		
		// The areatype and offset parameters are not read; only the area letter and address shape
		// the frame.
		byte[] data = fnAnalysisAddressBinary(blockarea, address);
		
		byte[] bData = new byte[22]; 	
		
		int dataT = 0; 
		if(value)
		{
			dataT = 0x01; 
		}
		
		try{		
			
			// request header
			bData[0] = 0x50; 
			bData[1] = 0x00;
			bData[2] = 0x00; 
			bData[3] = -1;
			bData[4] = -1;
			bData[5] = 3;
			bData[6] = 1; 
			bData[7] = 12; 
			bData[8] = 0; 
			bData[9] = 16; 
			bData[10] = 0;   
			bData[11] = 1; 
			bData[12] = 20; 
			bData[13] = 0; 
			bData[14] = (byte)0;
			
			if(blockarea.equals("B") || blockarea.equals("M"))
			{
				bData[13] = 1;
			}
			
			// Bytes 15 to 18 come from the area and address, and bytes 19 and 20 set a count of
			// one point.
			bData[15] = data[0]; 
			bData[16] = data[1]; 
			bData[17] = data[2]; 
			bData[18] = data[3]; 
			
			bData[19] = 0x01; 
			bData[20] = 0x00; 
			// This overwrites the 12 set above with 13: the header value plus the single value
			// byte, matching how the other write builders compute byte 7.
			bData[7] = 13; 
			// The value goes into the high nibble, so true sends 0x10 and false sends 0x00.
			bData[21] = (byte)(dataT << 4); 
		}catch(Exception e){} 
		
		return bData; 
	}
	
	private byte[] fnAnalysisAddressBinary(String blockarea, int address)
	{
		byte[] data = new byte[4]; 
		// The returned digits are decoded by fnBinary, which reads them as ASCII hex characters.
		byte[] value =  DeviceCommonCalculation.getDecToHexArray(address, 4);
		// An area other than W, B, M or D leaves byte 3 at zero.
		if(blockarea.equals("W")) 
		{
			data[3] = (byte)0xB4; 
		}
		else if(blockarea.equals("B")) 
		{
			data[3] = (byte)0xA0; 
		}
		else if(blockarea.equals("M")) 
		{
			data[3] = (byte)0x90; 
		}
		else if(blockarea.equals("D")) 
		{
			data[3] = (byte)0xA8; 
		}
		
		// The low digit pair goes first, so the address is little-endian: address 100 as "0064"
		// gives 0x64 then 0x00.
		data[0] = fnBinary(value[2], value[3]); 
		data[1] = fnBinary(value[0], value[1]);
		data[2] = 0x00; 
		
		return data; 
		
	}
	
	@Override
	public byte[] getMakeByteWriteMessage(int station, String blockarea, int areatype, int address,
			int byteinfo, int data)
	{
		// Returns null, so the 8-bit branch of the analog-tag word writer also yields null.
		return null;
	}
	
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo deviceinfo)
	{
		//polling Query 만들기 	 
		int address = deviceinfo.getAddress(); 
		
		// Bytes 15 to 20 get placeholder values here that are overwritten below, so only the
		// computed address and count reach the frame.
		byte[] bData = new byte[21]; 
		
		byte[] data = new byte[4]; 
		byte[] data1 = new byte[4]; 
		
		byte[] areatype = deviceinfo.getKeyAddress().getBytes(); 
		
		
		
		// request header
		bData[0] = 0x50; 
		bData[1] = 0x00;
		bData[2] = 0x00; 
		bData[3] = -1;
		bData[4] = -1;
		bData[5] = 3;
		bData[6] = 1; 
		bData[7] = 12; 
		bData[8] = 0; 
		bData[9] = 16; 
		bData[10] = 0;   
		bData[11] = 1; 
		bData[12] = 4; 
		bData[13] = 0; 
		bData[14] = 0;
		bData[15] = 34;
		bData[16] = 3;
		bData[17] = 0;
		bData[18] = (byte)0xB4;
		bData[19] = 2; 
		bData[20] = 0;  
		
		// For key "D100" the digits after the letter parse as decimal 100, giving 0x64, 0x00,
		// 0x00, 0xA8; a non-numeric suffix throws NumberFormatException, which is not caught here.
		data = fnAnalysisAddressBinary(deviceinfo.getKeyAddress()); 
		data1 = fnMakeDecToHex(deviceinfo.getWordCount(), 4); 
		
		// Compares the first character with ASCII 'B' and 'M', matching the string tests of the
		// write builders.
		if((areatype[0] == 0x42)||(areatype[0] == 0x4D))
		{
			bData[13] = 1;
		}
		
		bData[15] = data[0]; 
		bData[16] = data[1]; 
		bData[17] = data[2]; 
		bData[18] = data[3]; 
		
		// A word count of 10 becomes "000A", giving 0x0A then 0x00; counts above 65535 keep only
		// their low four hex digits.
		bData[19] = fnBinary(data1[2], data1[3]); 
		bData[20] = fnBinary(data1[0], data1[1]); 
		
		
		return bData; 
	}
	
	
	@Override
	public byte[] getMakeResponseMessage(byte[] response, int station){
		return null; 
	}
	
	@Override
	public byte[] getMakeWordWriteMessage(int station, AnalogTag analogTag, Number data)
	{
		DeviceAdapter deviceAdapter = analogTag.getDeviceAdapter(); 		
		MapDeviceAdapter mapDeviceAdapter = (MapDeviceAdapter)deviceAdapter; 
		
		int address = mapDeviceAdapter.getAddress(); 
		String blockArea = mapDeviceAdapter.getArea(); 
		int offset	= mapDeviceAdapter.getBitPosition(); 
		
		int areatype = getType(blockArea); 
		
		int lengh = 0; 
		long  lValue = 0; 
		
		
		// The lengh value counts hex digits, two per byte, so it sets both the route below and the
		// point count: INT32 gives 8 and two points, while LONG and DOUBLE give 16 and four
		// points.
		switch (deviceAdapter.getDeviceDataType()) 
        {
            case ITagConstants.INT8_DATA: // signed 8-bit
                lengh = 2; 
            	lValue = protocoldata.deviceCalculation.signed8(data.intValue()); 
                break;
            case ITagConstants.UINT8_DATA: // unsigned 8-bit
            	lengh = 2; 
            	lValue = protocoldata.deviceCalculation.unsigned8(data.intValue());
                break;
            case ITagConstants.INT16_DATA: // signed 16-bit
                lengh = 4;
            	lValue = protocoldata.deviceCalculation.signed16(data.intValue()); 
                break;
            case ITagConstants.UINT16_DATA: // unsigned 16-bit
            	lengh = 4;
            	lValue = protocoldata.deviceCalculation.unsigned16(data.intValue());
                break;
            case ITagConstants.INT32_DATA: // signed 32-bit
            	lengh = 8;
            	lValue = protocoldata.deviceCalculation.signed32(data.longValue()); 
                break;
            case ITagConstants.UINT32_DATA: // unsigned 32-bit
            	lengh = 8;
            	lValue = protocoldata.deviceCalculation.unsigned32(data.longValue());
            	break;
            case ITagConstants.LONG_DATA: // 64-bit
            	lValue = data.longValue();
            	lengh = 16 ;
            	break;
            case ITagConstants.BCD8_DATA: // BCD 8-bit
            	lengh = 2; 
            	lValue = protocoldata.deviceCalculation.bcd8(data.intValue());
            	break;
            case ITagConstants.BCD16_DATA: // BCD 16-bit
            	lengh = 4; 
            	lValue = protocoldata.deviceCalculation.bcd16(data.intValue());
            	break;
            case ITagConstants.BCD32_DATA: // BCD 32-bit
            	lValue = protocoldata.deviceCalculation.bcd32(data.intValue());
            	lengh = 8; 
            	break;
            case ITagConstants.FLOAT_DATA: // 32-bit float
            	lengh = 8;
            	// floatToIntBits yields an int that widens to a long with sign extension, but only
            	// the low four bytes reach the frame because lengh 8 means two points.
            	lValue = Float.floatToIntBits(data.floatValue());
            	break;
            case ITagConstants.DOUBLE_DATA: // 64-bit float
            	lengh = 16;
            	lValue = Double.doubleToLongBits(data.doubleValue());
            	break; 
            default:
            	// An unknown data type leaves lengh at 0, so the else branch runs with a count of
            	// 0 and two zero value bytes.
            	break;
        }
		
		if(lengh == 2)
		{
			return getMakeByteWriteMessage(station, blockArea, areatype, address, offset, (int)lValue);
		}
		else
		{
			// The overload writes its last argument into byte 19 as the point count: one word per
			// four hex digits.
			return getMakeWordWriteMessage(station, blockArea, areatype, address, lValue, lengh / 4);
		}
	}
	
	
	@Override
	public byte[] getMakeWordWriteMessage(int station, StringTag stringTag, String data)
	{
		MapDeviceAdapter mapDeviceAdapter = (MapDeviceAdapter)stringTag.getDeviceAdapter(); 
		
		int address = mapDeviceAdapter.getAddress(); 
		String blockArea = mapDeviceAdapter.getArea(); 
		int offset	= mapDeviceAdapter.getBitPosition(); 
		
		byte[] desData = null; 
		
		int areatype = getType(blockArea); 
		
		// asciiGetBytes swaps each character pair and getMakeWriteMessage swaps them back, so
		// "ABC" becomes B, A, 0, C and then goes out as A, B, C, 0 with a count of 2.
		desData = asciiGetBytes(data);
		
		return  getMakeWriteMessage(station, blockArea, areatype, address, desData, (desData.length/2));
	}
	
	@Override
	public byte[] getMakeWordWriteMessage(int station, String blockArea, int areatype, int address, long value, int offset)
	{	
		byte[] data = fnAnalysisAddressBinary(blockArea, address);
		
		// A count of zero or less still reserves one point, two bytes.
		int valueLength = 2 * Math.max(offset, 1);
		byte[] bData = new byte[21 + valueLength];
		
		try{		
			
			// request header
			bData[0] = 0x50; 
			bData[1] = 0x00;
			bData[2] = 0x00; 
			bData[3] = -1;
			bData[4] = -1;
			bData[5] = 3;
			bData[6] = 1; 
			bData[7] = 12; 
			bData[8] = 0; 
			bData[9] = 16; 
			bData[10] = 0;   
			bData[11] = 1; 
			bData[12] = 20; 
			bData[13] = 0; 
			bData[14] = (byte)0;
			
			if(blockArea.equals("B") || blockArea.equals("M"))
			{
				bData[13] = 1;
			}
			
			bData[15] = data[0]; 
			bData[16] = data[1]; 
			bData[17] = data[2]; 
			bData[18] = data[3]; 
			
			// Bytes 19 and 20 hold the count, but only the low byte is set, so counts above 255
			// wrap.
			bData[19] = (byte)offset; 
			bData[20] = 0; 
			// Byte 7 is a single byte with byte 8 left zero, so it holds 12 plus the value length
			// only up to 255.
			bData[7] = (byte)(12 + valueLength);
			
			// Two value bytes per point are written, low byte first: 0x1234 gives 0x34, 0x12 and
			// 0x12345 over two points gives 0x45, 0x23, 0x01, 0x00.
			for(int i = 0; i < valueLength; i++)
			{
				bData[21 + i] = (byte)(value >> (8 * i));
			}
		}catch(Exception e){} 
		
		return bData; 
	}
	
	
	@Override
	public byte[] getMakeWriteMessage(int station, String blockArea, int areatype, int address, byte[] data, int offset)
	{
		byte[] dataT = fnAnalysisAddressBinary(blockArea, address);
		
		// The frame is 21 header bytes plus the payload, and byte 13 stays 0 here for every area.
		byte[] bData = new byte[21 + data.length];
		try
		{ 
			// request header
			bData[0] = 0x50; 
			bData[1] = 0x00;
			bData[2] = 0x00; 
			bData[3] = -1;
			bData[4] = -1;
			bData[5] = 3;
			bData[6] = 1; 			 
			bData[7] = (byte)(12 + data.length); 
			bData[8] = 0; 
			bData[9] = 16; 
			bData[10] = 0;   
			bData[11] = 1; 
			bData[12] = 20; 
			bData[13] = 0; 
			bData[14] = (byte)0;
			bData[15] = dataT[0]; 
			bData[16] = dataT[1]; 
			bData[17] = dataT[2]; 
			bData[18] = dataT[3]; 
			
			bData[19] = (byte)offset; 
			bData[20] = 0;  
			
			
			// With an odd-length payload getByteSwap throws, the catch swallows it, and the frame
			// is returned with zero value bytes.
			byte[] dataV = getByteSwap(data); 
			
			System.arraycopy(dataV, 0, bData, 21, dataV.length);
		}catch(Exception e){}
		return bData; 
	}
	
	@Override
	public Hashtable<String, Object> getDataList(byte[] message)
	{
		return null; 
	}
	
	@Override
	public String getResponseBlockArea(byte[] protocol, int datafarmetype){ return null;} 
	
	@Override
	public byte[] getSettingDataArea(byte[] protocol, int type){ return null;}
	
	@Override
	public boolean isAnalysisMessage(byte[] protocol, int datafarmetype)
	{
		 // Applies the same acceptance test as isAnalysisControlMessage: byte 0 equals 0xD0 and
		 // bytes 9 and 10 are both zero.
		 if(protocol[0] == (byte)0xD0)
		 {
			 if((protocol[9] == 0x00)&&(protocol[10] == 0x00))
			 {
				 return true; 
			 }
			 else{
				 return false;
			 }
		 }
		 else
		 {
			 return false; 
		 }
	}
	@Override
	public void setImplementsEnable(boolean force){} 
	
	@Override
	public int getRecieveMessageLength(int stationNumber, String blockArea)
	{
		// This getter and the three below return 10 whatever arguments they get.
		return 10;
	}
	
	@Override
	public int getRecieveControlMessageLength()
	{
		return 10; 
	}

	@Override
	public int getRecieveMessageErrorLength()
	{
		return 10; 
	}
	 
	@Override
	public int getResponseAddress(byte[] protocol, int datafarmetype)
	{
		return 10; 
	}
	
	public byte[] fnAnalysisAddressBinary(String keyAddress)
	{
		byte[] data = new byte[4]; 
		byte[] areatype = keyAddress.getBytes(); 
		keyAddress.length(); 
		
		// first character is the area, the rest is the decimal address
		byte[] value = fnMakeDecToHex(Integer.parseInt(keyAddress.substring(1)), 4); 
		
		// Tests the first character against ASCII 'W', 'B', 'M' and 'D' to pick byte 3; any other
		// letter leaves it zero, so "M200" gives 0xC8, 0x00, 0x00, 0x90.
		if(areatype[0] == 0x57) 
		{
			data[3] = (byte)0xB4; 
		}
		else if(areatype[0] == 0x42) 
		{
			data[3] = (byte)0xA0; 
		}
		else if(areatype[0] == 0x4D) 
		{
			data[3] = (byte)0x90; 
		}
		else if(areatype[0] == 0x44) 
		{
			data[3] = (byte)0xA8; 
		}
		
		data[0] = fnBinary(value[2], value[3]); 
		data[1] = fnBinary(value[0], value[1]);
		data[2] = 0x00; 
		
		return data; 
	}
	
	private byte[] fnMakeDecToHex(int dec, int fn)
	{
		byte[] hex = new byte[16];
		hex[0] = 0x30;
		hex[1] = 0x31;
		hex[2] = 0x32;
		hex[3] = 0x33;
		hex[4] = 0x34;
		hex[5] = 0x35;
		hex[6] = 0x36;
		hex[7] = 0x37;
		hex[8] = 0x38;
		hex[9] = 0x39;
		hex[10] = 0x41;
		hex[11] = 0x42;
		hex[12] = 0x43;
		hex[13] = 0x44;
		hex[14] = 0x45;
		hex[15] = 0x46;
	
		byte[] bReturn = new byte[fn];
		// Digit i is (dec mod 16^(fn-i)) / 16^(fn-1-i), most significant first: 300 with fn 4
		// gives 0, 1, 2 and 12, that is "012C". Values of 16^fn or more keep only their low fn
		// digits, and a negative dec gives a negative index and throws.
		for(int i=0;i<fn;i++)
		{
			bReturn[i] = hex[(int) ((dec%Math.pow(16, fn-i))/Math.pow(16, fn-1-i))];
		}
		return bReturn;
	}
	
	private byte fnBinary(byte byte1, byte byte2)
	{
		int aa = 0;
		// '2' and 'C' give 2*16+12 = 44, or 0x2C; a non-hex byte contributes -1 and corrupts the
		// result without throwing.
		aa=fnMakeAsciiToHex(byte1)*16+fnMakeAsciiToHex(byte2);
		return (byte)aa; 
	}
	
	public int fnMakeAsciiToHex(byte ascii)
	{
		int i;
		int aa = -1;
		byte[] hex = new byte[16];
		hex[0] = 0x30;
		hex[1] = 0x31;
		hex[2] = 0x32;
		hex[3] = 0x33;
		hex[4] = 0x34;
		hex[5] = 0x35;
		hex[6] = 0x36;
		hex[7] = 0x37;
		hex[8] = 0x38;
		hex[9] = 0x39;
		hex[10] = 0x41;
		hex[11] = 0x42;
		hex[12] = 0x43;
		hex[13] = 0x44;
		hex[14] = 0x45;
		hex[15] = 0x46;
		
		// Only digits and uppercase A to F match, so 'a' returns -1.
		for(i=0;i<hex.length;i++)
		{
			if(hex[i]==ascii)
			{
				aa = i;
				break;
			}
		}
		return aa;
		
	}
	
	public byte[] getByteSwap(byte[] data)
	{
		// Works on a clone, so the caller's array is left as is: 1, 2, 3, 4 becomes 2, 1, 4, 3.
		byte[] bData = data.clone();
		
		for(int i = 0; i < data.length;i+=2)
		{
			bData[i+1] = data[i];  
			bData[i] = data[i+1]; 
		}
		return bData; 
	}
	
	public byte[] asciiGetBytes(String sData) 
	{
		byte[] bData = null; 
		int iLength = sData.length(); 
		
		//짝수 개만
		if(iLength%2 == 1)
		{
			bData = new byte[iLength+1]; 
		}
		else
		{
			bData = new byte[iLength]; 
		}
		
		for(int i = 0; i < iLength; i+=2)
		{
			// Casting a char to byte keeps its low 8 bits, and each pair is stored swapped, so
			// "ABCD" gives B, A, D, C.
			bData[i+1] = (byte)sData.charAt(i);
			// odd length: the padding byte stays 0
			if(i+1 < iLength)
			{
				bData[i] = (byte)sData.charAt(i+1); 
			}
		}
		return bData;
	}

}
