/*
 * Builds outgoing frames and decodes incoming ones for a gateway link. Frames built here start
 * with 0x02, and frames accepted start with 0x06. Byte 1 holds a function code and bytes 4-5 a
 * big-endian station number, and every frame ends with a CRC-16 stored low byte first.
 * getMakeAnalysisWriteRequestMessage checks the CRC of a received frame, while
 * getResponseStationNumber, getSettingDataArea and getMakeRequestMessage decode its fields. Each
 * of these also writes the station number into the shared protocoldata.responseStationNumber. Of
 * the write builders, only getMakeWriteMessage and the analog-tag overload that feeds it return a
 * frame.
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

public class HomeAquaGateway2 extends AbstractProtocol {
	/**
	 * Created once in the constructor and used for every CRC computed in this class.
	 */
	private GetCRC16 getCRC16 = null;
	private GroupTag systemGroupTag;

	public HomeAquaGateway2() {
		getCRC16 = new GetCRC16();
	}
	@Override
	public void setImplementsEnable(boolean _b) {

	}

	@Override
	public byte[] getMakeBitWriteMessage(int default_station_number,
			DigitalTag _dtm, boolean _switch) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int default_station_number,
			AnalogTag _tag, Number _v) {
		// The cast throws ClassCastException if the tag's adapter is not an ItemDeviceAdapter;
		// this method does not catch it.
		ItemDeviceAdapter tda = (ItemDeviceAdapter)_tag.getDeviceAdapter();
		String item = tda.getItemName();
		int len = tda.getDataLength();
		// Zero area type and address are passed on, but getMakeWriteMessage never reads them.
		int areaType = 0;
		int address =0;
		byte[] _data = new byte[2];
		// Only the low 16 bits are sent, high byte first: 0x1234 gives 0x12, 0x34, and 70000
		// (0x11170) gives 0x11, 0x70.
		_data[0] = (byte)((_v.intValue()&0xFF00)>>8);
		_data[1] = (byte)(_v.intValue() &0xFF);
		
		return getMakeWriteMessage(default_station_number, item, areaType, address, _data, len);
	}

	@Override
	public byte[] getMakeWordWriteMessage(int default_station_number,
			StringTag _tag, String _v) {	
		return null;
	}
	
	@Override
	public byte[] getMakeBitWriteMessage(int default_station_number, String item, int areaType, int address, int bit_address, boolean _switch) {
		return null;
	}

	@Override
	public byte[] getMakeByteWriteMessage(int default_station_number, String item, int areaType, int address, int len, int _v) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int default_station_number, String item, int areaType, int address, long _v, int len) {
		byte[] array = {0x02, 0x03, 0x00, 0x00, 0x00, 0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		
		array[5] = (byte)0x00;
		array[6] = (byte)default_station_number;
		return null;
	}


	@Override
	public byte[] getMakeWriteMessage(int default_station_number, String item, int areaType, int address, byte[] _data, int len) {
		try {
			// item: "<tag id>.<...>$<message length>"
			int TagId = Integer.parseInt(item.split("[.]")[0]);
			int length = Integer.parseInt(item.split("[$]")[1]);
			// Only a declared length of 14 produces a frame, and that matches the fixed array size
			// below.
			if (length != 14) {
				return null;
			}
			byte[] array = new byte[14];

			int _index = 0;
			array[_index++] = (byte) 0x02;
			array[_index++] = (byte) 0x03;
			array[_index++] = (byte) 0x00;
			array[_index++] = (byte) 0x00;

			array[_index++] = (byte) ((default_station_number & 0xFF00) >> 8);
			array[_index++] = (byte) (default_station_number & 0xFF);

			// Tag ids above 65535 lose their upper bits here, as the station number does above.
			array[_index++] = (byte) ((TagId & 0xFF00) >> 8);
			array[_index++] = (byte) (TagId & 0xFF);

			// Bytes 8-9 hold 2, the count of data bytes that follow. getSettingDataArea reads a
			// data length from the same position in received frames.
			array[_index++] = (byte) 0x00;
			array[_index++] = (byte) 0x02;

			// _data needs at least two elements; with fewer, the exception is swallowed and null
			// is returned.
			array[_index++] = _data[0];
			array[_index++] = _data[1];

			// The CRC covers bytes 0-11 and fills bytes 12-13, low byte first.
			int crc_check = getCRC16.checkCRC16(array, 0, array.length - 2);
			
			array[12] = (byte)(crc_check&0xFF);
			array[13] = (byte) (crc_check>>8);
			
			return array;
		} catch (Exception e) {
		}
		return null;
	}


	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo dbi) {
		// The read frame is 9 bytes long, with function 0x02 and the CRC in its last two bytes.
		byte[] array = { (byte) 0x02, (byte) 0x02,// Function
				(byte) 0x00, (byte) 0x00,// filler
				(byte) 0x00, (byte) 0x00,// station number
				(byte) 0x00,

				(byte) 0x00,// Check Sum crc
				(byte) 0x00,// crc

		};
		
		dbi.getStationComment();
		int st_num = dbi.getStationNumber();
		
		// The station number is stored high byte first, as in the other frames: station 258
		// gives 0x01, 0x02 at bytes 4 and 5.
		array[4] = (byte)((st_num&0xFF00)>>8);
		array[5] = (byte)(st_num&0xFF);
		
		// The CRC covers bytes 0-6 and is stored low byte first at bytes 7-8.
		int crc = getCRC16.checkCRC16(array, 0, array.length - 2);

		array[7] = (byte) (crc & 0xFF);
		array[8] = (byte) (crc >> 8);
		return array;
	}
	@Override
	public byte[] getMakeAnalysisMessage(byte[] array, byte[] analysis_flag,
			int station_number) {
		// Both branches return null, so no analysis data comes from this method. analysis_flag
		// needs at least two elements or this line throws.
		if ((analysis_flag[0] != 0x06) || analysis_flag[1] != 0x02) {
			return null;
		}
		return null;
	}

	@Override
	public boolean isAnalysisMessage(byte[] _array,	int statison_number) {
		// Returns false for every input that has at least two bytes.
		if ((_array[0] != 0x06) || _array[1] != 0x02) {
			return false;
		}
		
		return false;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] _array, byte[] BlockFlag) {
		// Returns true only when the first four bytes are 06 03 00 00. _array must hold at least
		// four bytes.
		if ((_array[0] != 0x06) || _array[1] != 0x03 || _array[2] != 0x00
				|| _array[3] != 0x00) {
			return false;
		}
		return true;
	}

	@Override
	public int getRecieveMessageLength(int default_station_number, String item) {
		return 0;
	}

	@Override
	public int getRecieveControlMessageLength() {
		return 0;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] xBlockFlag,
			int station_number) {
		byte[] _array = { (byte) 0x02, (byte) 0x02, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00 };

		byte[] new_array = new byte[_array.length + 2];
		byte[] crc = null;

		int item_length = 0;

		// Frames shorter than 8 bytes are rejected before the CRC check, since the station and
		// length fields below need bytes up to index 7.
		if (xBlockFlag.length < 8) {
			return null;
		}

		crc = new byte[2];

		System.arraycopy(new_array, 0, _array, 0, _array.length);

		// CRC CHECK
		int crc_check = getCRC16.checkCRC16(_array);
		// The received CRC covers all but the last two bytes, and is compared low byte first
		// against those two.
		int crc_check_rtn = getCRC16.checkCRC16(xBlockFlag, 0,
				xBlockFlag.length - 2);
		crc[0] = (byte) (crc_check_rtn & 0xFF);
		crc[1] = (byte) (crc_check_rtn >> 8);
		// A CRC mismatch is logged and the frame is dropped.
		if (crc[0] != xBlockFlag[xBlockFlag.length - 2]
				|| crc[1] != xBlockFlag[xBlockFlag.length - 1]) {
			super.infoLog("CRC Check 에러");
			return null;
		}
		new_array[_array.length] = (byte) (crc_check & 0xFF);
		new_array[_array.length + 1] = (byte) (crc_check >> 8);

		// A valid 06 01 frame is returned unchanged. A 06 02 frame also records its station number
		// first, so bytes 0x01, 0x02 store 258. Any other frame gives null.
		if (xBlockFlag[0] == 0x06) {
			if (xBlockFlag[1] == 0x01) {		
				return xBlockFlag;
			} else if (xBlockFlag[1] == 0x02) {
				protocoldata.responseStationNumber = (unsigned8(xBlockFlag[4]) << 8)
						+ unsigned8(xBlockFlag[5]);

				new_array[4] = xBlockFlag[4];
				new_array[5] = xBlockFlag[5];
				int dataLength = (unsigned8(xBlockFlag[6]) << 8)
						+ unsigned8(xBlockFlag[7]);
				if (dataLength <= xBlockFlag.length - 8) {
					byte[] rtn = new byte[dataLength];
					System.arraycopy(xBlockFlag, 8, rtn, 0, rtn.length);
				}
				
						
				return xBlockFlag;
			} else {
				return null;
			}
		}

		return null;
	}

	@Override
	public int getRecieveMessageErrorLength() {
		return 0;
	}

	@Override
	public byte[] getMakeResponseMessage(byte[] BlockFlag, int station_number) {
		return null;
	}
	
	/**
	 * Item names have the form "group.tagid": with GroupId 5, "5.1001" yields 1001, while "6.1001"
	 * and unparsable names are skipped. Ids keep first-seen order without duplicates, and an empty
	 * tag list gives an empty result.
	 */
	private List<Long> getWaterMeterTagList(List<DataTag> _tags, int GroupId) {
		List<Long> rtnTagIds = new ArrayList<>();
		for (DataTag tag : _tags) {
			long TagId = -1;
			ItemDeviceAdapter tda 
				= (ItemDeviceAdapter)tag.getDeviceAdapter();
			String itemStrings = tda.getItemName();
			String[] items = itemStrings.split("[.]");
			try {				
				Long tgsid = Long.parseLong(items[1]);
				int groupid = Integer.parseInt(items[0]);
				
				TagId = tgsid;
				if(GroupId != groupid) continue;
				if (!rtnTagIds.contains(TagId)) {
					rtnTagIds.add(TagId);
				}
			} catch (Exception e) {
			}
		}
		return rtnTagIds;
	}

	@Override
	public int getResponseStationNumber(byte[] BlockFlag, int station_number) {

		int station = station_number;

		// Only 06 01 and 06 02 frames update the shared station number. For any other frame, the
		// value stored by an earlier call is returned.
		if (BlockFlag[0] == 0x06) {
			if (BlockFlag[1] == 0x01) {				
				protocoldata.responseStationNumber 
					= (unsigned8(BlockFlag[4]) << 8)
					+  unsigned8(BlockFlag[5]);				
			} else if (BlockFlag[1] == 0x02) {				
				protocoldata.responseStationNumber 
					= (unsigned8(BlockFlag[4]) << 8)
					+  unsigned8(BlockFlag[5]);
			}
		}
		return protocoldata.responseStationNumber;
	}

	@Override
	public String getResponseBlockArea(byte[] BlockFlag, int station_number) {

		return null;
	}

	@Override
	public int getResponseAreaType(byte[] BlockFlag, int station_number) {

		return 0;
	}

	@Override
	public int getResponseAddress(byte[] BlockFlag, int station_number) {

		return 0;
	}

	/**
	 * For a 06 02 frame, returns bytes 6-7 followed by the payload from offset 10. With a data
	 * length of 4 in bytes 8-9, the result is 6 bytes.
	 */
	@Override
	public byte[] getSettingDataArea(byte[] BlockFlag, int station_number) {

		if (BlockFlag[0] == 0x06) {
			if (BlockFlag[1] == 0x01) {
				return null;
			} else if (BlockFlag[1] == 0x02) {
				protocoldata.responseStationNumber = (unsigned8(BlockFlag[4]) << 8)
						+ unsigned8(BlockFlag[5]);

				// Frames too short for the length field, or declaring more payload than they
				// carry, give null rather than throwing.
				if (BlockFlag.length < 10) {
					return null;
				}
				int dataLength = (unsigned8(BlockFlag[8]) << 8)
						+ unsigned8(BlockFlag[9]);
				if (dataLength > BlockFlag.length - 10) {
					return null;
				}
				byte[] rtn = new byte[dataLength + 2];
				rtn[0] = BlockFlag[6];
				rtn[1] = BlockFlag[7];
				System.arraycopy(BlockFlag, 10, rtn, 2, rtn.length - 2);
				return rtn;
			} else {
				return null;
			}
		}
		return null;
	}

	@Override
	public Hashtable<String, Object> getDataList(byte[] BlockFlag) {

		
		return null;
	}

	@Override
	public byte[] whoAreYou() {
		// The last two bytes are always overwritten below with the CRC of the first ten.
		byte[] array ={(byte)0x02, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x39, (byte)0x11};

		int crc_check = getCRC16.checkCRC16(array, 0, array.length - 2);
		array[array.length-2] = (byte)(crc_check &0xFF);
		array[array.length-1] = (byte)(crc_check >> 8);
		return array;
	}
	
	/**
	 * Masks to 0-255, so byte 0xFE, which arrives as -2, becomes 254.
	 */
	public static int unsigned8(final int value) {
		return (value & 0xFF);
	}

	@Override
	public byte[] getMakeRequestMessage(byte[] BlockFlag, int station_number) {

		// The reply template has 10 header bytes; new_array adds two bytes for the CRC.
		byte[] _array = {(byte)0x02, (byte)0x02, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
		
		byte[] new_array = new byte[_array.length + 2];
		
		if (BlockFlag[0] == 0x06) {
			// A 06 01 00 frame gets a 01 01 reply that echoes the station and gateway ids.
			if (BlockFlag[1] == 0x01 && BlockFlag[2] == 0x00) {
				
				protocoldata.responseStationNumber = (unsigned8(BlockFlag[4]) << 8)
						+ unsigned8(BlockFlag[5]);
				_array[1] = (byte)0x01;
				_array[2] = (byte)0x01;
				
				_array[4] = BlockFlag[4];
				_array[5] = BlockFlag[5];
				
				int GroupTag_Id = (unsigned8(BlockFlag[4]) << 8)
						+ unsigned8(BlockFlag[5]);
				_array[6] = BlockFlag[6];
				_array[7] = BlockFlag[7];
				int GateWay_Id = (unsigned8(BlockFlag[6]) << 8)
						+ unsigned8(BlockFlag[7]);
				
				DeviceStationInfo ds 
					= protocoldata.deviceinfo.getStation(GroupTag_Id);
				debugLog(("GroupID : " + GroupTag_Id + "  GateWayID : " + GateWay_Id + "\n"));
				// For an unknown station, the reply is 12 bytes with a zero tag-list length and no
				// tag ids.
				if(ds == null) {				

					// CRC CHECK
					System.arraycopy(_array, 0, new_array, 0, _array.length);
					int crc_check = getCRC16.checkCRC16(_array);

					new_array[new_array.length - 2] = (byte) (crc_check & 0xFF);
					new_array[new_array.length - 1] = (byte) (crc_check >> 8);
					return new_array;
				}
				Block block = new Block();
				block.setTagDictionary(this.getTagDictionary());
				
				List<DataTag> tags = block.makeTagList(protocoldata.deviceinfo.getDeviceID(), ds.getStationName());
				// The gateway id from bytes 6-7 is matched against the group part of each item
				// name, not against the station.
				List<Long> TagIds = this.getWaterMeterTagList(tags, GateWay_Id);
				
				// Each tag id takes 4 bytes. Three tags give 12, so bytes 8-9 become 0x00, 0x0C.
				int length = (TagIds.size() * 4);
				_array[8] = (byte)((length&0xFF00)>>8);
				_array[9] = (byte) (length&0xFF);
				
				// each tag id as 4 bytes, big-endian
				byte[] Tags = new byte[length];
				int i,j;
				// Each id is written big-endian from its low 32 bits: 1001 (0x3E9) becomes 00 00
				// 03 E9.
				for(i=0,j=0;i<length;i+=4) {
					long tmp = TagIds.get(j++);
					Tags[i] = (byte)((tmp&0xFF000000)>>24);
					Tags[i+1] = (byte)((tmp&0xFF0000)>>16);
					Tags[i+2] = (byte)((tmp&0xFF00)>>8);
					Tags[i+3] = (byte)((tmp&0xFF)>>0);
										
				}

				// The reply is 12 + 4n bytes. With three tags that is 24 bytes, with tags at 10-21
				// and the CRC at 22-23.
				byte[] Tag_BlockFlag = new byte[new_array.length + Tags.length];
				

				System.arraycopy(_array, 0, new_array, 0, _array.length);
				
				int idx = 8;
				// The copied new_array brings two zero CRC placeholder bytes at offsets 10-11. The
				// tag bytes copied next overwrite them when at least one tag is present.
				System.arraycopy(new_array, 0, Tag_BlockFlag, 0, new_array.length);
				System.arraycopy(Tags, 0, Tag_BlockFlag, idx+2, Tags.length);
				
				// CRC CHECK
				int crc_check = getCRC16.checkCRC16(Tag_BlockFlag, 0, Tag_BlockFlag.length - 2);
				
				Tag_BlockFlag[Tag_BlockFlag.length - 2] = (byte) (crc_check & 0xFF);
				Tag_BlockFlag[Tag_BlockFlag.length - 1] = (byte) (crc_check >> 8);
				
				return Tag_BlockFlag;
			} else if((BlockFlag[1] == 0x02 && BlockFlag[2] == 0x00) || (BlockFlag[1] == 0x01 && BlockFlag[2] == 0x01)) {	
				protocoldata.responseStationNumber = (unsigned8(BlockFlag[4]) << 8)
						+ unsigned8(BlockFlag[5]);

				_array[4] = BlockFlag[4];
				_array[5] = BlockFlag[5];
				int GroupTag_Id = (unsigned8(BlockFlag[4]) << 8)
						+ unsigned8(BlockFlag[5]);				
				_array[6] = BlockFlag[6];
				_array[7] = BlockFlag[7];
				int GateWay_Id = (unsigned8(BlockFlag[6]) << 8)
						+ unsigned8(BlockFlag[7]);
				
				debugLog(("GroupID : " + GroupTag_Id + "  GateWayID : " + GateWay_Id + "\n"));

				// CRC CHECK
				System.arraycopy(_array, 0, new_array, 0, _array.length);
				int crc_check = getCRC16.checkCRC16(_array);

				new_array[new_array.length - 2] = (byte) (crc_check & 0xFF);
				new_array[new_array.length - 1] = (byte) (crc_check >> 8);
				return new_array;

			}
		}
		// Frames that do not start with 0x06, or carry other function bytes, give null.
		return null;
	}

}
