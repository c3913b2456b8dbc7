/*
 * Builds and checks binary frames for a gateway that serves meter numbers: read requests, 16-bit
 * writes, an identification probe, and replies to incoming frames. Frames built here start with
 * 0x02 and end with a CRC16 over the preceding bytes, stored low byte first, computed with the
 * shared GetCRC16 helper. Incoming frames are recognised by a leading 0x06 and a function byte of
 * 0x01 or 0x02. Handling a received frame stores the big-endian station number from bytes 4–5 in
 * protocoldata.responseStationNumber, which the getters and builders share. getMakeRequestMessage
 * answers an identification reply by looking up the station, building its tag list and sending
 * back the meter numbers that belong to the reporting gateway.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.common.util.GetCRC16;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.map.Block;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class HomeAquaGateway extends AbstractProtocol {

	/**
	 * Created once in the constructor and used by the frame builders and by the CRC check on write
	 * replies.
	 */
	private GetCRC16 getCRC16 = null;
	
	private GroupTag systemGroupTag;
	
	public HomeAquaGateway() {
		
		getCRC16 = new GetCRC16();
		
	}
	
	@Override
	public void setImplementsEnable(boolean implementsEnable) {
		
	}

	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber,
			DigitalTag bitTag, boolean value) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber,
			AnalogTag wordTag, Number value) {
		// The tag's adapter must be an ItemDeviceAdapter or the cast throws. Its item name becomes
		// areaType, so it needs the "gateway.x$area" form that getMakeWriteMessage parses.
		ItemDeviceAdapter ida = (ItemDeviceAdapter)wordTag.getDeviceAdapter();

		String areaType = ida.getItemName();
		int deviceAddress = 0;
		int bit = 0;
		
		
		int dataLength = ida.getDataLength();
		
		
		// Only the low 16 bits of the value are sent, high byte first: 0x1234 gives 0x12, 0x34,
		// and 70000 (0x11170) gives 0x11, 0x70.
		byte[] writeData = new byte[2];
		writeData[0] = (byte) ((value.intValue() & 0xFF00)>> 8);
		writeData[1] = (byte) ((value.intValue() & 0x00FF));
		
		
		// getMakeWriteMessage does not read deviceAddress, bit or dataLength. The frame comes from
		// the station number, the item name and writeData.
		return getMakeWriteMessage(stationNumber, areaType, deviceAddress, bit, writeData, dataLength);
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber,
			StringTag wordTag, String value) {
		return null;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber, String areaType,
			int deviceAddress, int bitAddress, int readLength, boolean value) {
		return null;
	}

	@Override
	public byte[] getMakeByteWriteMessage(int stationNumber, String areaType,
			int deviceAddress, int bitAddress, int readLength, int value) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, String areaType,
			int deviceAddress, int bitAddress, long value, int writeLength) {
		byte makeWord[] = new byte[]{0x02 , 0x03, 0x00, 0x00 , 0x00, 0x06 
				, 0x00 , 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		
		makeWord[5] = (byte) (0);
		makeWord[6] = (byte) (stationNumber);
		
		
		return null;
	}

	@Override
	public byte[] getMakeWriteMessage(int stationNumber, String areaType,
			int deviceAddress, int bitAddress, byte[] writeData,
			int writeLength) {
		
		
		try {
			
			// The text before the first '.' is the gateway ID and the text after '$' is the area,
			// so "12.3$8" gives gateway 12 and area 8. Names that do not parse throw, and the
			// catch returns null.
			String via = areaType.split("[.]")[0];
			int gateWayID = Integer.parseInt(via);
			
			areaType = areaType.split("[$]")[1];
			int area = Integer.parseInt(areaType);
			
			
			// Only area 8 yields a frame; any other area returns null.
			if(area != 0x08) {
				return null;
			}
			
			// Layout: 0x02 0x03 0x00 0x00, station (2 bytes big-endian), gateway (2 bytes), data
			// length 0x0002, two data bytes, CRC. That is 14 bytes in all.
			byte[] makeMessage = new byte[14];
			int sp = 0;
			
			makeMessage[sp++] = (byte)0x02;
			makeMessage[sp++] = (byte)0x03;
			makeMessage[sp++] = (byte)0x00;
			makeMessage[sp++] = (byte)0x00;
			makeMessage[sp++] = (byte) ((stationNumber & 0xFF00) >> 8);
			makeMessage[sp++] = (byte) (stationNumber & 0xFF);
			
			makeMessage[sp++] = (byte) ((gateWayID & 0xFF00) >> 8);
			makeMessage[sp++] = (byte) (gateWayID & 0xFF);
			
			makeMessage[sp++] = (byte)(0x00);
			makeMessage[sp++] = (byte)(0x02);
			// writeData needs at least two bytes. A shorter array throws, and the catch returns
			// null.
			makeMessage[sp++] = writeData[0];
			makeMessage[sp++] = writeData[1];
		
			
			// CRC
			int crc16 = getCRC16.checkCRC16(makeMessage, 0, makeMessage.length-2);
			makeMessage[sp++] = (byte) (crc16 & 0xFF);
			makeMessage[sp++] = (byte) (crc16 >> 8);
			
			return makeMessage;
		
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo blockInfo) {
		
		// Nine-byte read request with function 0x02. The station number goes big-endian into bytes
		// 4–5, and the CRC over the first 7 bytes goes into bytes 7–8. For example, station 258
		// gives 0x01, 0x02.
		byte[] readMessage = new byte[] {0x02 , 0x02, 0x00, 0x00 , 0x00, 0x00 , 0x00 , 0x00, 0x00};
		
		blockInfo.getStationComment();
		int port = blockInfo.getStationNumber();
		
		readMessage[4] = (byte) ((port & 0xFF00) >> 8);
		readMessage[5] = (byte) (port & 0xFF);
		
		int crc16 = getCRC16.checkCRC16(readMessage, 0, readMessage.length-2);
		readMessage[7] = (byte) (crc16 & 0xFF);
		readMessage[8] = (byte) (crc16 >> 8);
		
		return readMessage;
	}

	@Override
	public byte[] getMakeAnalysisMessage(byte[] receivedData, byte[] readMessage,
			int stationNumber) {

		if(readMessage[0] != 0x06 || readMessage[1] != 0x02) {
			
		}
		
		return null;
	}
	
	@Override
	public boolean isAnalysisMessage(byte[] receiveData, int stationNumber) {
		boolean result = false;
		
		if(receiveData[0] != 0x06 || receiveData[1] != 0x02) {
			
		}
		
		
		return result;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] receiveData, byte[] sendData) {
		
		return false;
	}
	
	@Override
	public int getRecieveMessageLength(int areaType,String deviceAddress) {
		
		return 0;
	}
	
	
	@Override
	public int getRecieveControlMessageLength() {
		
		return 0;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] writeMessage,
			int stationNumber) {

		byte[]   head     	= new byte[]{0x02, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00};
		byte[]   strH 		= new byte[head.length+2];
		// Frames shorter than 6 bytes are rejected before any array is sized from the length.
		if(writeMessage.length < 6) {
			return null;
		}
		// The body is everything except the trailing two CRC bytes.
		byte[]   strC 		= new byte[writeMessage.length-2];
		
		byte[] CRCband      = new byte[2];
		
		System.arraycopy(strH, 0, head, 0, head.length);
		System.arraycopy(writeMessage, 0, strC, 0, strC.length);
		
		// Check CRC
		int crc16Head = getCRC16.checkCRC16( head ); // head crc
		// The body CRC is split low byte first so it can be compared with the last two bytes of
		// the message.
		int crc16Body = getCRC16.checkCRC16( strC ); // Body crc
		
		CRCband[0] 	= (byte)(( crc16Body  ) & 0xff);
		CRCband[1] 	= (byte)(( crc16Body >> 8 ) & 0xff);
		
		
		if(writeMessage.length != 1) {
			// On a mismatch, the computed and received values are logged and null is returned.
			if (CRCband[0] != writeMessage[writeMessage.length - 2] || CRCband[1] != writeMessage[writeMessage.length - 1]) {
				byte[]   CRCERROR     = new byte[2];
				CRCERROR[0]   = writeMessage[writeMessage.length-2];
				CRCERROR[1]   = writeMessage[writeMessage.length-1];
				warnLogerWrite("CRC_ERROR", "CRC Check 이상");
				warnLogerWrite("CRC_CalValue", CRCband);
				warnLogerWrite("CRC_SrcValue", writeMessage);
				warnLogerWrite(  "  ", "CRC Check 이상");
				return null;
			}
		}else {
			System.out.println("CRC Check 이상");
		}
		
		
		strH[head.length] 		= (byte)(crc16Head & 0xff);
		strH[head.length+1] 	= (byte)(crc16Head >> 8);
		
		
		// Only 0x06 replies are accepted. Function 0x01 is returned unchanged.
		if( writeMessage[0] == 0x06 ) {
			if( writeMessage[1] == 0x01 ) {
				return writeMessage;
				
			}else if( writeMessage[1] == 0x02 ){
				// STATION_ID Set
				protocoldata.responseStationNumber = (unsigned8(writeMessage[4])<<8) +  unsigned8(writeMessage[5]) ; 
				
				strH[4] = writeMessage[4];
				strH[5] = writeMessage[5];
				
				// Function 0x02 needs at least 8 bytes, and the big-endian length in bytes 6–7
				// must fit in what follows byte 8. For example, a 12-byte message with length
				// 0x0002 passes because 2 ≤ 4.
				if(writeMessage.length < 8) {
					return null;
				}
				int dataLength = (unsigned8(writeMessage[6])<<8) +  unsigned8(writeMessage[7]);
				if(dataLength > writeMessage.length - 8) {
					return null;
				}
				
				byte[]   recieveAnalysis = new byte[dataLength];
				System.arraycopy(writeMessage,8, recieveAnalysis, 0, recieveAnalysis.length);
				
				return writeMessage;
				
			}
		}
		
		// Any other leading byte or function yields null.
		return null;
	}
	
	@Override
	public int getRecieveMessageErrorLength() {
		return 0;
	}

	@Override
	public byte[] getMakeResponseMessage(byte[] recieveMessage,int siteID) {
		return null;
	}
	
	/**
	 * Collects the distinct meter numbers for one gateway from item names of the form
	 * "gateway.meter", in first-seen order. For example, "5.1001", "5.1001" and "6.2002" with
	 * groupID 5 give [1001].
	 */
	private List<Long> getWaterMeterTagList(List<DataTag> tagList, int groupID) {
		
		List<Long> dataTags = new ArrayList<Long>();
		
		for(DataTag base : tagList) {
			String[] items = ((ItemDeviceAdapter) base.getDeviceAdapter()).getItemName().split("[.]");
			try {
				
				int id = Integer.parseInt(items[0]);
				long port = Long.parseLong(items[1]);
				
				// Repeated meter numbers are added only once.
				if(groupID == id) {
					if(!dataTags.contains(port))
						dataTags.add(port);
				}
				
				
			} catch (Exception e) {
				// item names not in "gateway.meter" form are skipped
			}
		}
		return dataTags;
	}
	@Override
	public int getResponseStationNumber(byte[] receivePacket,  int lengthCount) {
		
		// Only 0x06 frames with function 0x01 or 0x02 update the stored station number. Otherwise
		// the previous value is returned. The packet needs at least six bytes.
		if( receivePacket[0] == 0x06 ) {
			
			if( receivePacket[1] == 0x01 ) {
				// unsigned8 keeps bytes of 0x80 and above positive, so bytes 0x01, 0x80 give 384
				// rather than a negative value.
				protocoldata.responseStationNumber = (unsigned8(receivePacket[4])<<8) +  unsigned8(receivePacket[5]) ;
			
			} else if( receivePacket[1] == 0x02 ) {
				protocoldata.responseStationNumber = (unsigned8(receivePacket[4])<<8) +  unsigned8(receivePacket[5]) ;
				
			}
		}
		
		
		return protocoldata.responseStationNumber;
	}

	@Override
	public String getResponseBlockArea(byte[] recieveMessage,int siteID) {
		return null;
	}

	@Override
	public int getResponseAreaType(byte[] recieveMessage,int siteID) {
		return 0x00;
	}

	@Override
	public int getResponseAddress(byte[] recieveMessage,int siteID) {
		return 0x00;
	}

	@Override
	public byte[] getSettingDataArea(byte[] recieveMessage, int stationNumber) {
		
		// Function 0x01 and unknown frames give null.
		if( recieveMessage[0] == 0x06 ) {
			if( recieveMessage[1] == 0x01 ) {
				return null;
				
			}else if( recieveMessage[1] == 0x02 ){
				// STATION_ID Set
				protocoldata.responseStationNumber = (unsigned8(recieveMessage[4])<<8) +  unsigned8(recieveMessage[5]) ; 
				
				// Function 0x02 needs at least 10 bytes, and its big-endian length in bytes 8–9
				// must fit after byte 10.
				if(recieveMessage.length < 10) {
					return null;
				}
				int dataLength = (unsigned8(recieveMessage[8])<<8) +  unsigned8(recieveMessage[9]);
				if(dataLength > recieveMessage.length - 10) {
					return null;
				}
				
				// The result is bytes 6–7 followed by the payload. A 13-byte frame with length 3
				// yields a 5-byte array.
				byte[]   recieveAnalysis = new byte[dataLength + 2];
				recieveAnalysis[0] = recieveMessage[6];
				recieveAnalysis[1] = recieveMessage[7];
				
				System.arraycopy(recieveMessage,  10, recieveAnalysis, 2, recieveAnalysis.length-2);
				
				return recieveAnalysis;
			}
		}
		
		return null;
	}
	
	@Override
	public Hashtable<String, Object> getDataList(byte[] receivePacket) {
		return null;
	}

	@Override
	public byte[] whoAreYou() {
		
		// The identification probe uses function 0x01. Its last two bytes are overwritten by the
		// CRC over the first 10, so their initial values do not matter.
		byte[] head = new byte[] {0X02, 0X01, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00,  0X39, 0X11 };
		
		int crc16Head = getCRC16.checkCRC16( head, 0, head.length-2 ); 
		head[10] 	= (byte)(crc16Head & 0xff);
		head[11] 	= (byte)(crc16Head >> 8);
		
		
		return head;
	}
	
	/**
	 * Masks to 0–255, so the byte 0xFE (-2) becomes 254.
	 */
	public static int unsigned8(int signedByte){
		return signedByte & 0x00FF;
	}

	@Override
	public byte[] getMakeRequestMessage(byte[] recieveMessage, int stationNumber) {
		
		// Ten-byte header: 0x02, function, subfunction, 0, station (2), gateway (2), payload
		// length (2). strH adds two CRC bytes.
		byte[]   head     = new byte[]{0x02,0x02,0x00,0x00,0x00,0x00,0x00, 0x00 , 0x00, 0x00 };
		byte[]   strH     = new byte[head.length+2];
		
		if( recieveMessage[0] == 0x06 ) {
			
			// Function 0x01 with subfunction 0x00 is answered with function 0x01, subfunction
			// 0x01, echoing the station and gateway bytes.
			if( recieveMessage[1] == 0x01 && recieveMessage[2] == 0x00 ) {
				
				// STATION_ID Set
				protocoldata.responseStationNumber = (unsigned8(recieveMessage[4])<<8) + unsigned8(recieveMessage[5]);
				
				head[1] = 0x01;
				head[2] = 0x01;
				
				head[4] = recieveMessage[4];
				head[5] = recieveMessage[5];
				
				int gatewayID = (unsigned8(recieveMessage[6])<<8) +  unsigned8(recieveMessage[7]) ; 

				head[ 6 ] = recieveMessage[ 6 ];
				head[ 7 ] = recieveMessage[ 7 ];
				
				
				int stationID = (unsigned8(recieveMessage[4])<<8) +  unsigned8(recieveMessage[5]) ;
				
				DeviceStationInfo station = protocoldata.deviceinfo.getStation(stationID);
				
				debugLog("GroupID : " + stationID + "  GateWayID : " + gatewayID + "\n");
				
				// An unknown station gets a 12-byte reply with payload length zero and a CRC.
				if(station == null) {
					
					System.arraycopy(head, 0, strH, 0, head.length);
					
					int crc16Head = getCRC16.checkCRC16( head ); // head crc
					strH[head.length]        = (byte)(crc16Head & 0xff);
					strH[head.length+1]    = (byte)(crc16Head >> 8);
					
					return strH;
				}
				
				
				Block block = new Block();
				block.setTagDictionary(getTagDictionary());
				
				List<DataTag> dataTaglist = block.makeTagList(protocoldata.deviceinfo.getDeviceID(), station.getStationName());
				
				
				// Only tags whose item name starts with this gateway's ID go into the meter list.
				List<Long> tagBandList = getWaterMeterTagList(dataTaglist, gatewayID);
				
				
				// 4 bytes per meter number
				int areaCount = tagBandList.size()*4;
				// Each meter takes 4 bytes, so 3 meters give 12, written as 0x00 0x0C.
				head[8] 		= (byte)((areaCount & 0xff00) >> 8);
				head[9] 		= (byte)((areaCount)&0xff);
				
				byte[] recieveBand = new byte[ (areaCount) ];
				int count = 0;
				// Each meter number is written big-endian in 4 bytes, and any higher bits are
				// dropped. For example, 0x01020304 gives 01 02 03 04.
				for(int i = 0; i < recieveBand.length; i+=4) {
					
					Long tagPort = tagBandList.get(count);
					recieveBand[i] = (byte) (0xff & ((tagPort & 0xFF000000) >> 24));
					recieveBand[i+1] = (byte) (0xff & ((tagPort & 0xFF0000) >> 16));
					recieveBand[i+2] = (byte) (0xff & ((tagPort & 0xFF00) >> 8));
					recieveBand[i+3] = (byte) (0xff & ((tagPort & 0xFF)));
					count++;
				}

				// The payload is copied in at offset 10, right after the header. The two extra
				// bytes at the end then take the CRC over everything before them. With no meters,
				// the frame is 12 bytes.
				byte[]  frame = new byte[strH.length + recieveBand.length];
				
				System.arraycopy(head, 0, strH, 0, head.length);
				System.arraycopy(strH, 0, frame, 0, strH.length);
				System.arraycopy(recieveBand, 0, frame, head.length, recieveBand.length);
				
				int crc16Head = getCRC16.checkCRC16( frame, 0, frame.length-2 ); // frame crc
				frame[frame.length-2] 	= (byte)(crc16Head & 0xff);
				frame[frame.length-1] 	= (byte)(crc16Head >> 8);
				
				return frame;
				
				
			}else if( recieveMessage[1] == 0x02 && recieveMessage[2] == 0x00 || recieveMessage[1] == 0x01 && recieveMessage[2] == 0x01 ){

				// STATION_ID Set
				protocoldata.responseStationNumber = (unsigned8(recieveMessage[4])<<8) + unsigned8(recieveMessage[5]);
				
				
				head[4] = recieveMessage[4];
				head[5] = recieveMessage[5];

				head[ 6 ] = recieveMessage[ 6 ];
				head[ 7 ] = recieveMessage[ 7 ];
				
				int stationID = (unsigned8(recieveMessage[4])<<8) +  unsigned8(recieveMessage[5]) ;
				
				int gatewayID = (unsigned8(recieveMessage[6])<<8) +  unsigned8(recieveMessage[7]) ; 

				debugLog("GroupID : " + stationID + "  GateWayID : " + gatewayID + "\n");
				
				System.arraycopy(head, 0, strH, 0, head.length);
				
				int crc16Head = getCRC16.checkCRC16( head ); // head crc
				strH[head.length] 		= (byte)(crc16Head & 0xff);
				strH[head.length+1] 	= (byte)(crc16Head >> 8);
				
				return strH;
				
			}
		}
		
		// Frames not starting with 0x06, or carrying another function, yield null.
		return null;
	}

}
