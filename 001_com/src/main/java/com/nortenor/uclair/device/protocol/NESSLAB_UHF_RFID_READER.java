/*
 * Speaks a text-line protocol to an RFID reader with four antennas; only getMakeReadMessage and
 * getDataList do work, and the other overrides return null, 0 or false. getMakeReadMessage sends
 * the same short command for every block. getDataList splits the reader's reply into lines and
 * adds each line, with its antenna prefix removed, to the listMap field. It then updates, per
 * antenna found in the reply, a flag, a count and a text list of lines. The tags it writes are
 * looked up in the device's group within the system group of protocoldata.tagDictionary. listMap
 * lives as long as the instance, so its counts add up over every reply parsed.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.StringTag;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class NESSLAB_UHF_RFID_READER extends AbstractProtocol {

	/**
	 * Line text, with any >1T to >4T prefix removed, mapped to an Integer count of how often it
	 * has appeared in every reply parsed so far; getDataList never clears it and returns this
	 * table itself.
	 */
	Hashtable<String, Object> listMap = new Hashtable<String, Object>();

	public NESSLAB_UHF_RFID_READER() {
		// This reaches the empty override in this class, so it changes nothing.
		setImplementsEnable(true);
		setProtocolName("NESSLAB_UHF_RFID_READER");
	}

	@Override
	public byte[] getMakeAnalysisMessage(byte[] frame, byte[] rcv_msg, int rcvLen) {
		return null;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] rcv_msg, int rcvLen) {

		return null;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int station_number, DigitalTag tag, boolean isOn) {
		return null;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int station_number, String area, int station_type, int address, int value, boolean isOn) {
		return null;
	}

	@Override
	public byte[] getMakeByteWriteMessage(int station_number, String area, int station_type, int address, int wordCount, int value) {
		byte rcv_msgs[] = null;
		return rcv_msgs;
	}

	/**
	 * readTag 메시지 생성.
	 */
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo deviceBlockInfo) {
		// Every block gets this same command whatever deviceBlockInfo holds; getBytes uses the
		// platform charset, and these ASCII characters give the same bytes in the usual ones.
		byte request[] = null;
		String readTagCMD = ">f\r\n";
		request = readTagCMD.getBytes();
		return request;
	}

	@Override
	public byte[] getMakeWriteMessage(int station_number, String area, int station_type, int address, byte[] data, int len) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNo, AnalogTag tag, Number values) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNo, StringTag tag, String values) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int station_number, String area, int station_type, int address, long value, int len) {
		return null;
	}

	@Override
	public int getRecieveMessageErrorLength() {

		return 0;
	}

	@Override
	public int getRecieveControlMessageLength() {

		return 0;
	}

	@Override
	public int getRecieveMessageLength(int useAreaWordCount, String useArea) {
		// Fixed at 32 whatever the area or count.
		int frameLen = 32;

		return frameLen;
	}

	@Override
	public void setImplementsEnable(boolean simulTimerEnable) {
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

	@Override
	public boolean isAnalysisMessage(byte[] antennaNo, int rcvLen) {
		return false;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] request, byte[] response) {
		return false;
	}

	/**
	 * Counts reply lines into listMap, then sets the tags of each antenna named in the reply.
	 * Example: the reply >1TA, >1TA, >2TB (CRLF-separated) adds 2 to the count of A and 1 to B. It
	 * sets Antenna1 and Antenna2 true, each with count 1 and the list >1TA or >2TB followed by a
	 * space and CRLF.
	 */
	@Override
	public Hashtable<String, Object> getDataList(byte[] rcvMessage) {
		Object imsiData = null;
		Object valueData = null;
		Object imsiDt = null;
		DigitalTag antenna1Tag = null;
		DigitalTag antenna2Tag = null;
		DigitalTag antenna3Tag = null;
		DigitalTag antenna4Tag = null;

		AnalogTag antenna1list = null;
		AnalogTag antenna2list = null;
		AnalogTag antenna3list = null;
		AnalogTag antenna4list = null;

		StringTag antenna1ReadMessage = null;
		StringTag antenna2ReadMessage = null;
		StringTag antenna3ReadMessage = null;
		StringTag antenna4ReadMessage = null;

		// With no tag dictionary every tag stays null: only listMap is updated and the null checks
		// below skip all tag writes. With one, the system group must hold a group for the node id
		// or the cast call below throws.
		if (protocoldata.tagDictionary != null) {
			GroupTag systemGroup = protocoldata.tagDictionary.getSystemGroup();
			imsiDt = systemGroup.get(protocoldata.deviceinfo.getNodeId());
			imsiData = (GroupTag) imsiDt;
			valueData = ((GroupTag) imsiData).get(protocoldata.deviceinfo.getDeviceID());
			if (valueData != null) {
				antenna1Tag = (DigitalTag) ((GroupTag) valueData).get("Antenna1");
				antenna2Tag = (DigitalTag) ((GroupTag) valueData).get("Antenna2");
				antenna3Tag = (DigitalTag) ((GroupTag) valueData).get("Antenna3");
				antenna4Tag = (DigitalTag) ((GroupTag) valueData).get("Antenna4");
				// All four flags are cleared first, so an antenna missing from this reply reads
				// false; the four Antenna tags must exist, since they are used unchecked.
				antenna1Tag.setValueObject(false);
				antenna2Tag.setValueObject(false);
				antenna3Tag.setValueObject(false);
				antenna4Tag.setValueObject(false);

				// A count tag may be missing only when the matching read message tag is too, since
				// the count is set unchecked whenever the message tag exists.
				antenna1list = (AnalogTag) ((GroupTag) valueData).get("Antenna1Count");
				antenna2list = (AnalogTag) ((GroupTag) valueData).get("Antenna2Count");
				antenna3list = (AnalogTag) ((GroupTag) valueData).get("Antenna3Count");
				antenna4list = (AnalogTag) ((GroupTag) valueData).get("Antenna4Count");

				antenna1ReadMessage = (StringTag) ((GroupTag) valueData).get("Antenna1ReadMessage");
				antenna2ReadMessage = (StringTag) ((GroupTag) valueData).get("Antenna2ReadMessage");
				antenna3ReadMessage = (StringTag) ((GroupTag) valueData).get("Antenna3ReadMessage");
				antenna4ReadMessage = (StringTag) ((GroupTag) valueData).get("Antenna4ReadMessage");
			}
		}

		// Decodes the whole array with the platform charset; rcvMessage must hold just the reply,
		// since no length is applied.
		String recevieText = new String(rcvMessage);

		String filter_receive_data = recevieText;
		// Every antenna prefix, 1 to 4, found in the reply is stripped, so lines from any
		// antenna are keyed the same way in listMap.
		if (recevieText.contains(">1T")) {
			// replaceAll takes a regular expression, but these prefixes hold no special characters
			// and are removed literally.
			filter_receive_data = filter_receive_data.replaceAll(">1T", "");
		}
		if(recevieText.contains(">2T")) {
			filter_receive_data = filter_receive_data.replaceAll(">2T", "");
		}
		if(recevieText.contains(">3T")) {
			filter_receive_data = filter_receive_data.replaceAll(">3T", "");
		}
		if(recevieText.contains(">4T")) {
			filter_receive_data = filter_receive_data.replaceAll(">4T", "");
		}

		// Both CR and LF act as delimiters and empty tokens are skipped, so CRLF pairs never
		// produce blank lines.
		StringTokenizer st = new StringTokenizer(filter_receive_data, "\r\n");
		
		Hashtable<String, Object> countableList = new Hashtable<String, Object>();

		// A line seen twice in one reply adds 2; a new line starts at 1.
		while (st.hasMoreTokens()) {
			String key = st.nextToken();
			Object object = listMap.get(key);
			if (object != null) {
				int count = (Integer) object;
				count = count + 1;
				listMap.put(key, count);
			} else {
				int count = 1;
				listMap.put(key, count);
			}
		}
		// Rebuilds the raw lines with prefixes kept; as Hashtable keys, a line repeated in this
		// reply is listed once.
		st = new StringTokenizer(recevieText, "\r\n");
		while (st.hasMoreTokens()) {
			String key = st.nextToken();
			Object object = listMap.get(key);
			if (object != null) {
				countableList.put(key, key);
			}else {
				countableList.put(key, key);
			}
		}
		// Lists this reply's distinct lines containing >1T, each followed by a space and CRLF, and
		// stores how many there were; Hashtable enumeration order is unspecified, so the list
		// order can vary.
		if (recevieText.contains(">1T")) {
			if (antenna1ReadMessage != null) {
				String antenna1ReadMessageList = "";
				String filterReceiveData = "";
				int count = 0;
				Enumeration keys = countableList.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					if (key.contains(">1T")) {
						antenna1ReadMessageList = antenna1ReadMessageList + key + " \r\n";
						count++;
					} 
				}
				antenna1ReadMessage.setValueObject(antenna1ReadMessageList);
				
				antenna1list.setValueObject(count);
			}
			if (antenna1Tag != null) 
				antenna1Tag.setValueObject(true);
		}

		// Same steps for antenna 2 and lines containing >2T.
		if (recevieText.contains(">2T")) {
			if (antenna2ReadMessage != null) {
				String antenna2ReadMessageList = "";
				String filterReceiveData = "";
				int count = 0;
				Enumeration keys = countableList.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					if (key.contains(">2T")) {
						antenna2ReadMessageList = antenna2ReadMessageList + key + " \r\n";
						count++;
					} 
				}
				antenna2ReadMessage.setValueObject(antenna2ReadMessageList);
				
				antenna2list.setValueObject(count);
			}
			if (antenna2Tag != null) 
				antenna2Tag.setValueObject(true);
		}

		// Same steps for antenna 3 and lines containing >3T.
		if (recevieText.contains(">3T")) {
			if (antenna3ReadMessage != null) {
				String antenna3ReadMessageList = "";
				String filterReceiveData = "";
				int count = 0;
				Enumeration keys = countableList.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					if (key.contains(">3T")) {
						antenna3ReadMessageList = antenna3ReadMessageList + key + " \r\n";
						count++;
					} 
				}
				antenna3ReadMessage.setValueObject(antenna3ReadMessageList);
				antenna3list.setValueObject(count);
			}
			if (antenna3Tag != null) 
				antenna3Tag.setValueObject(true);
		}
		// Same steps for antenna 4 and lines containing >4T.
		if (recevieText.contains(">4T")) {
			if (antenna4ReadMessage != null) {
				String antenna4ReadMessageList = "";
				String filterReceiveData = "";
				int count = 0;
				Enumeration keys = countableList.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					if (key.contains(">4T")) {
						antenna4ReadMessageList = antenna4ReadMessageList + key + " \r\n";
						count++;
					} 
				}
				antenna4ReadMessage.setValueObject(antenna4ReadMessageList);
				antenna4list.setValueObject(count);
			}
			if (antenna4Tag != null) 
				antenna4Tag.setValueObject(true);
		}

		// Returns the live cumulative table, not the per-reply line set.
		return listMap;
	}
}
