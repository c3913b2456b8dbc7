/*
 * Builds and checks fixed-layout frames that start with 0xFA 0xFB and end with 0xFF 0xFE.
 * getMakeReadMessage and getMakeBitWriteMessage build 29-byte outgoing frames with the same
 * layout. Each frame carries a two-digit-year timestamp at bytes 5–10, the station at 13–14 high
 * byte first, and a three-byte code at 15–17. An XOR check byte follows at 25 and a sum byte at
 * 26. getMakeAnalysisMessage checks a reply's framing and station against the sent frame and
 * returns a payload whose size depends on reply byte 12. isAnalysisControlMessage checks a write
 * reply. Most other overrides return null, 0 or false.
 */
package com.nortenor.uclair.device.protocol;

import java.util.Calendar;
import java.util.Hashtable;

public class ATMS extends com.nortenor.uclair.device.driver.protocol.AbstractProtocol
{
	public ATMS()
	{
	}
    
	public byte[] getMakeRequestMessage(byte[] requestBytes, int writeDataType)
	{
		return null;
	}

	public byte[] getMakeAnalysisMessage(byte[] requestBytes, byte[] receiveBytes, int analysisType)
	{
		if(analysisType <  9) return null;
		
		// A reply must carry the same start and end markers that the frame builders below write.
		if	(
			(receiveBytes[0] != (byte) 0xfa) ||
			(receiveBytes[1] != (byte) 0xfb) ||
			(receiveBytes[receiveBytes.length-2] != (byte) 0xff)||
			(receiveBytes[receiveBytes.length-1] != (byte) 0xfe)
			)
			return null;
		
		// Rejected when either station byte differs.
		if	(
			(requestBytes[13] != receiveBytes[13]) ||
			(requestBytes[14] != receiveBytes[14])

		)
		{
			warnLogerWrite("NAK","스테이션 불일치");
			return null;
		}
		
		byte[] retValue = null;
		
		// Byte 12 is used as the selector here: 0
		// copies 103 bytes, 1 copies 57 and 2 copies 28, all from offset 2.
		if(receiveBytes[12] == 0x00)
		{
			byte[] arrayBytes = new byte[5];
			System.arraycopy(receiveBytes, 5, arrayBytes, 0, arrayBytes.length);
			// Each payload size here (103, 57, 28) is six less than one of the lengths
			// getRecieveMessageLength returns (109, 63, 34).
			retValue = new byte[103];
			System.arraycopy(receiveBytes, 2, retValue, 0, retValue.length);
		}
		else if(receiveBytes[12] == 0x01)
		{
			retValue = new byte[57];
			System.arraycopy(receiveBytes, 2, retValue, 0, retValue.length);
		}
		else if(receiveBytes[12] == 0x02)
		{
			retValue = new byte[28];
			System.arraycopy(receiveBytes, 2, retValue, 0, retValue.length);
		}

        // Null when byte 12 is none of 0, 1 or 2.
        return retValue;
	}
    
    public boolean isAnalysisMessage(byte[] receiveBytes, int analysisType)
    {
        return false;
    }
    
    public boolean isAnalysisControlMessage(byte[] requestBytes, byte[] receiveBytes)
    {
    	// The TCP server acepter passes the received reply first and the sent frame second, so
    	// requestBytes is the reply here: length, framing, station, then the "OKAY" text.
    	if(requestBytes.length <  9) return false;
		
		if	(
			(requestBytes[0] != (byte) 0xfa) ||
			(requestBytes[1] != (byte) 0xfb) ||
			(requestBytes[requestBytes.length-2] != (byte) 0xff)||
			(requestBytes[requestBytes.length-1] != (byte) 0xfe)
			)
			return false;
		
		// The sent frame's station bytes 13–14 against reply bytes 5–6, rejected only when both
		// differ.
		if	(
			(receiveBytes[13] != requestBytes[5]) &&
			(receiveBytes[14] != requestBytes[6])

		)
		{
			warnLogerWrite("NAK","스테이션 불일치");
			return false;
		}
		
		// Only for command byte 0x54 must reply bytes 8–11 spell "OKAY"; any other command
		// passes.
		if(requestBytes[7] == 0x54)
		{
			byte[] arrayBytes = new byte[4];
			System.arraycopy(requestBytes, 8, arrayBytes, 0, arrayBytes.length);
            String value = new String(arrayBytes);
			// new String uses the platform default charset, and equals is an exact, case-sensitive
			// match, so any other four bytes return false.
			if(value.equals("OKAY"))
			    return true;
		    else
		        return false;
		}		

        return true;
    }	

	public void setImplementsEnable(boolean implementsEnable)
	{
	}


	public int getRecieveMessageErrorLength()
	{
		return 0;
	}

	public int getRecieveMessageLength(int dataType, String area)
	{
		// 109 is the length for any dataType other than 1, 2 or 3, and types 2 and 3 share 34. The
		// area argument is not used.
		int length = 109;

		if (dataType == 1)
		{
			length = 63;
		}
		else if (dataType == 2)
		{
			length = 34;
		}
		else if (dataType == 3)
		{
			length = 34;
		}
		return length;
	}
    
    public int getRecieveControlMessageLength()
    {
        // Fixed at 16 bytes whatever command was sent.
        return 0x10;
    }    

	public int getResponseStationNumber(byte[] receiveBytes, int offset)
	{
		return 0;
	}

	public String getResponseBlockArea(byte[] receiveBytes, int offset)
	{
		return null;
	}

	public int getResponseAreaType(byte[] receiveBytes, int offset)
	{
		return 0;
	}

	public int getResponseAddress(byte[] receiveBytes, int offset)
	{
		return 0;
	}

	public byte[] getMakeBitWriteMessage(int stationNumber, com.nortenor.uclair.tag.DigitalTag digitalTag, boolean value)
	{
		byte[] retValue = null;
		com.nortenor.uclair.tag.MapDeviceAdapter mapDeviceAdapter = (com.nortenor.uclair.tag.MapDeviceAdapter)digitalTag.getDeviceAdapter();
		int address = mapDeviceAdapter.getAddress();
		String area = mapDeviceAdapter.getArea();
		int md = mapDeviceAdapter.getBitPosition();
		int type = super.getType(area);
		
		// A frame is built only for address 60, bit position 0, area type 2 and a false value;
		// otherwise this returns null.
		if	(
			(address == 60) &&
			(md == 0) &&
			(type == 2)&&
			(value == false) 
			)
			
		{
		    // Same layout as getMakeReadMessage except byte 16, which is 0x54 here and 0x42 there.
		    // 0x54 is also the value isAnalysisControlMessage looks for at reply byte 7.
		    retValue = new byte[29];
		    Calendar rightNow = Calendar.getInstance();
			// Only the last two digits of the year fit into byte 5.
			int year = rightNow.get(Calendar.YEAR) % 100; 
			// Calendar.MONTH is zero-based, so one is added; HOUR_OF_DAY gives the 24-hour hour.
			int month = rightNow.get(Calendar.MONTH) + 1; 
			int date = rightNow.get(Calendar.DATE); 
			int hour = rightNow.get(Calendar.HOUR_OF_DAY); 
			int minute = rightNow.get(Calendar.MINUTE); 
			int second = rightNow.get(Calendar.SECOND);;
			retValue[0] = (byte) 0xfa;
			retValue[1] = (byte) 0xfb;
			retValue[2] = 0x00;
			retValue[3] = 0x00;
			retValue[4] = 0x00;
			retValue[5] = (byte) year;
			retValue[6] = (byte) month;
			retValue[7] = (byte) date;
			retValue[8] = (byte) hour;	
			retValue[9] = (byte) minute;
			retValue[10] = (byte) second;
			retValue[11] = 0x00;
			retValue[12] = 0x00;
			// Station goes high byte first, so station 300 (0x012C) gives 0x01 then 0x2C; bits
			// above 15 are dropped.
			retValue[13] = (byte)(stationNumber>>8);
			retValue[14] = (byte)(0x00ff&stationNumber);
			retValue[15] = (byte) 0x41;
			retValue[16] = (byte) 0x54;
			retValue[17] = (byte) 0x3f;
			retValue[18] = 0x00;
			retValue[19] = 0x00;
			retValue[20] = 0x00;
			retValue[21] = 0x00;
			retValue[22] = 0x00;
			retValue[23] = 0x00;
			retValue[24] = 0x00;
			retValue[25] = 0x00;
			// Both checks cover bytes 2 through 22 only, which leaves the markers and the zero
			// bytes 23–24 outside them. With the timestamp and station bytes all zero, byte 25
			// would be 0x41^0x54^0x3F = 0x2A and byte 26 the sum 0x41+0x54+0x3F = 0xD4, keeping
			// only the low eight bits.
			for(int i = 2; i < 23; i++)
			{
				retValue[25] = (byte)(retValue[25] ^ retValue[i]);
			}
			retValue[26] = 0x00;
			for(int i = 2; i < 23; i++)
			{
				retValue[26] = (byte)(retValue[26] + retValue[i]);
			}
			retValue[27] = (byte) 0xff;
			retValue[28] = (byte) 0xfe;			
		}

        return retValue;
	}

	public byte[] getMakeBitWriteMessage(int stationNumber, String area, int blockNumber, int index, int cnt, boolean value)
	{
		return null;
	}

	public byte[] getMakeWordWriteMessage(int stationNumber, com.nortenor.uclair.tag.AnalogTag analogTag, Number value)
	{
		return null;
	}

	public byte[] getMakeWordWriteMessage(int stationNumber, String area, int blockNumber, int index, long value, int length)
	{
		return null;
	}

	public byte[] getMakeWordWriteMessage(int stationNumber, com.nortenor.uclair.tag.StringTag stringTag, String value)
	{
		return null;
	}

	public byte[] getMakeByteWriteMessage(int stationNumber, String area, int blockNumber, int index, int length, int value)
	{
		return null;
	}

	/**
	 * Only the station number is taken from blockInfo. Every read frame carries the same code
	 * bytes 0x41 0x42 0x3F and is stamped with the current local time, so frames built at
	 * different times differ in bytes 5–10.
	 */
	public byte[] getMakeReadMessage(com.nortenor.uclair.device.info.DeviceBlockInfo blockInfo)
	{
		byte[] retValue = null;
		retValue = new byte[29];
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR) % 100; 
		int month = rightNow.get(Calendar.MONTH) + 1; 
		int date = rightNow.get(Calendar.DATE); 
		int hour = rightNow.get(Calendar.HOUR_OF_DAY); 
		int minute = rightNow.get(Calendar.MINUTE); 
		int second = rightNow.get(Calendar.SECOND);;
		retValue[0] = (byte) 0xfa;
		retValue[1] = (byte) 0xfb;
		retValue[2] = 0x00;
		retValue[3] = 0x00;
		retValue[4] = 0x00;
		retValue[5] = (byte) year;
		retValue[6] = (byte) month;
		retValue[7] = (byte) date;
		retValue[8] = (byte) hour;	
		retValue[9] = (byte) minute;
		retValue[10] = (byte) second;
		retValue[11] = 0x00;
		retValue[12] = 0x00;
		int stationNumber = blockInfo.getStationNumber();
		retValue[13] = (byte)(stationNumber>>8);
		retValue[14] = (byte)(0x00ff&stationNumber);
		retValue[15] = (byte) 0x41;
		retValue[16] = (byte) 0x42;
		retValue[17] = (byte) 0x3f;
		retValue[18] = 0x00;
		retValue[19] = 0x00;
		retValue[20] = 0x00;
		retValue[21] = 0x00;
		retValue[22] = 0x00;
		retValue[23] = 0x00;
		retValue[24] = 0x00;
		retValue[25] = 0x00;
		// Same XOR and sum checks over bytes 2–22 as in getMakeBitWriteMessage.
		for(int i = 2; i < 23; i++)
		{
			retValue[25] = (byte)(retValue[25] ^ retValue[i]);
		}
		retValue[26] = 0x00;
		for(int i = 2; i < 23; i++)
		{
			retValue[26] = (byte)(retValue[26] + retValue[i]);
		}
		retValue[27] = (byte) 0xff;
		retValue[28] = (byte) 0xfe;

        return retValue;
	}

	public byte[] getMakeWriteMessage(int stationNumber, String area, int blockNumber, int index, byte[] value, int length)
	{
		return null;
	}	
    public byte[] getMakeResponseMessage(byte[] rbytes, int nCnt)
	{
		return null;
	}

    public byte[] getMakeAnalysisWriteRequestMessage(byte[] requestBytes, int nCnt)
    {
		return null;
    }
    public Hashtable<String, Object> getDataList(byte[] arg0)
	{
		return null;
	}

    public byte[] getSettingDataArea(byte[] receiveBytes, int blockNumber)
    {
        return null;
    }
}
