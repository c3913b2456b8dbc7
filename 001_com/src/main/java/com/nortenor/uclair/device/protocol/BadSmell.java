/*
 * Accepts incoming request frames, pulls fields out of them, and builds a fixed 11-byte reply.
 * getMakeAnalysisWriteRequestMessage accepts a request and hands back the same array.
 * getSettingDataArea copies 84 bytes of a request from offset 7, and getResponseStationNumber
 * reads three digits at offset 7. getMakeResponseMessage closes its reply with a CRC-16 from the
 * GetCRC16 helper. The read, write and length methods return null, 0 or false.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.common.util.GetCRC16;

import java.util.Hashtable;

public class BadSmell extends com.nortenor.uclair.device.driver.protocol.AbstractProtocol
{
    /**
     * Created in the constructor and used for every reply getMakeResponseMessage builds.
     */
    private GetCRC16 getCRC16 = null;
    
	public BadSmell()
	{
        getCRC16 = new GetCRC16();
	}

	public byte[] getMakeRequestMessage(byte[] requestBytes, int writeDataType)
   	{
   	    return null;
   	}
	
	public byte[] getMakeAnalysisMessage(byte[] requestBytes, byte[] receiveBytes, int analysisType)
	{
	    return null;
	}
    
    public boolean isAnalysisMessage(byte[] receiveBytes, int analysisType)
    {
        return false;
    }
    
    public boolean isAnalysisControlMessage(byte[] requestBytes, byte[] receiveBytes)
    {
        return false;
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
		return 0;
	}
    
    public int getRecieveControlMessageLength()
    {
        return 0;
    }
    
    /**
     * A request passes only if it is longer than 84 bytes and its first byte is 0x06; otherwise
     * null. writeDataType plays no part.
     */
    public byte[] getMakeAnalysisWriteRequestMessage(byte[] requestBytes, int writeDataType)
   	{
   		// 길이와 시작 바이트가 맞으면 요청을 그대로 돌려준다.
   		if	(
   			(requestBytes.length > 84) &&
   			(requestBytes[0] == 0x06)
   			)
   		{
   			// Station
   			byte[] station = new byte[2];
			station[0] = requestBytes[4];
	        station[1] = requestBytes[5];
	        
            // Area Type
            byte[] areaType = new byte[1];		
			areaType[0] = requestBytes[6];
			// The caller's own array is returned, so the caller and any later user share the same
			// bytes.
			return requestBytes;
   		}

   		return null;
    }

    public byte[] getMakeResponseMessage(byte[] requestBytes, int writeDataType)
    {
        // The reply never depends on requestBytes or writeDataType: nine fixed bytes, then the
        // CRC.
        byte[] retValue = new byte[11];
        retValue[0] = 0x02;
        retValue[1] = 0x01;
        retValue[2] = 0x00;
        retValue[3] = 0x00;
        retValue[4] = 0x00;
        retValue[5] = 0x00;
        retValue[6] = 0x02;
        retValue[7] = 0x4f;
        retValue[8] = 0x4b;
        
        // The CRC covers bytes 0–8 and is stored low byte first, so a CRC of 0xABCD would put 0xCD
        // at byte 9 and 0xAB at byte 10.
        int retCRC16 = getCRC16.checkCRC16(retValue,0,retValue.length-2);
        retValue[9] = (byte)(0x00ff&retCRC16);
		retValue[10] = (byte)(retCRC16>>8);
        return retValue;
    }    
    
	public byte[] getMakeBitWriteMessage(int stationNumber, com.nortenor.uclair.tag.DigitalTag digitalTag, boolean value)
	{
		return null;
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

	public byte[] getMakeReadMessage(com.nortenor.uclair.device.info.DeviceBlockInfo blockInfo)
	{
		return null;
	}

	public byte[] getMakeWriteMessage(int stationNumber, String area, int blockNumber, int index, byte[] value, int length)
	{
		return null;
	}


	/**
	 * The offset argument is ignored and bytes 7–9 are read as decimal text, so "012" yields 12.
	 * Anything Integer.parseInt rejects leaves the result 0, which cannot be told apart from
	 * station 0.
	 */
	public int getResponseStationNumber(byte[] receiveBytes, int offset)
	{
		int retValue = 0;
		byte[] arrayBytes = new byte[3];
		System.arraycopy(receiveBytes, 7, arrayBytes, 0, arrayBytes.length);

        String strStation = new String(arrayBytes);
        try{retValue = Integer.parseInt(strStation);}catch(Exception ex){}
		return retValue;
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

    /**
     * Copies the 84 bytes at offsets 7–90 whatever offset is passed. An array shorter than 91
     * bytes makes System.arraycopy throw IndexOutOfBoundsException.
     */
    public byte[] getSettingDataArea(byte[] receiveBytes, int offset)
   	{
   		byte[] retValue = new byte[84];
		System.arraycopy(receiveBytes, 7, retValue, 0, retValue.length);
        return retValue;
   	}

	public Hashtable<String, Object> getDataList(byte[] arg0)
	{
		return null;
	}


}
