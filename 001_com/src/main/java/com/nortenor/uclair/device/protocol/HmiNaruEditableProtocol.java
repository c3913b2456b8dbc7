/*
 * Builds read-request frames and decodes replies for a device whose frame layout comes from rule
 * tables in a DriverProtocolInfo, not from fixed code. The constructor copies the protocol name,
 * description and maximum read block size into the inherited protocoldata, and keeps the rule
 * table and the names of the send, bit-write and word-write rules. getMakeReadMessage walks the
 * send rule's frame list in order, appending each frame's bytes. getMakeAnalysisMessage walks the
 * same rule's receive list over a reply; offsets and lengths found by earlier frames feed later
 * ones. Expected reply lengths come from that rule's basic length and word size, and tag-based
 * write methods pull the address from a MapDeviceAdapter and delegate to the numeric overloads.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.uclair.device.driver.DriverErrorCodeInfo;
import com.nortenor.uclair.device.driver.DriverProtocolInfo;
import com.nortenor.uclair.device.driver.ProtocolRule;
import com.nortenor.uclair.device.driver.RuleFrameInfo;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.driver.protocol.IRule;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;

import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

public class HmiNaruEditableProtocol extends AbstractProtocol{
	/**
	 * Source of every setting and rule; it is read only in the constructor.
	 */
	private DriverProtocolInfo protocolInfo = null;
	private Hashtable<String, DriverErrorCodeInfo> errorCodeTable = null;
	/**
	 * Keyed by String, but the three rule lookups below scan its values and match on
	 * getRuleName(), not on the key.
	 */
	private Hashtable<String, ProtocolRule> protocolRuleList = null;
	/**
	 * Matched by getMakeSendRule; every read, length and decode method depends on the rule this
	 * names.
	 */
	private String makeSendRuleName = null;
	private String makeBitWriteRuleName = null;
	private String makeWordWriteRuleName = null;
	
	public HmiNaruEditableProtocol(DriverProtocolInfo info){
		super();
		protocolInfo = info;
		// protocoldata is inherited; these three values are set once here and never refreshed from
		// protocolInfo afterwards.
		protocoldata.protocolName = protocolInfo.getProtocolName();
		protocoldata.protocolComment = protocolInfo.getDiscription();
		protocoldata.maxReadBlockSize = protocolInfo.getReadMaxBlockSize();
		errorCodeTable = protocolInfo.getErrorCodeTable();
		protocolRuleList = protocolInfo.getRuleInfoTable();	
		
		// A name with no matching rule makes the lookups return null, and callers such as
		// getMakeReadMessage then throw NullPointerException.
		makeSendRuleName = protocolInfo.getMakeSendRuleName();
		makeBitWriteRuleName = protocolInfo.getMakeBitWriteRuleName();
		makeWordWriteRuleName = protocolInfo.getMakeWordWriteRuleName();
	}
	
	/**
	 * 그 내부에 수신 프레임의 자바 변수 값(프레임 길이, 내부 데이터, 각종 변수)을 이용해서 프로그램으로 REVERSING하는 메소드.
	 * 
	 * @param sOrg 송신 패킷
	 * @param rOrg 수신 패킷	
	 * @param model  미사용 변수
	 */
	public byte[] getMakeAnalysisMessage(byte[] sOrg, byte[] rOrg, int model){
		// objLen carries across frames: a DATA_LENGTH frame sets it and a later DATA_AREA frame
		// uses it as the body size; ptr is the current read offset into rOrg.
		int objLen=0;
		int ptr=0;
		// The lookup and the list reads sit outside the try, so a missing send rule throws to the
		// caller instead of being printed.
		ProtocolRule pRule = getMakeSendRule();
		LinkedList recieveRuleList = pRule.getRecieveRuleList();
		LinkedList errorRuleList = pRule.getErrorRuleList();
		RuleFrameInfo info = null;
		byte[] decodedData=null;
		
		try{
			// Frames run in list order, and end positions are written into the shared
			// RuleFrameInfo objects, so a frame that references another must come after it, and
			// those positions stay set between calls.
			for(Iterator it = recieveRuleList.iterator() ; it.hasNext() ; ){
				info = (RuleFrameInfo) it.next();
				switch (info.getFrameCommand()) {
				
				case IRule.CMD_TAIL: // 고정 값
					byte[] fixed = new byte[info.getFrameLength()];
					// Reads at whatever ptr the previous frame left, so this frame must follow the
					// one whose end it checks.
					System.arraycopy(rOrg, ptr, fixed, 0, info.getFrameLength());
					if(info.getRealData()[0] == fixed[0])
						System.out.println("OK");
				break;
				
				// Only the end position is kept from this frame, so a later frame referencing it
				// starts right after it; start 5 and length 2 give end 7.
				case IRule.CMD_REV_BLOCK_COUNT:					
					byte[] value = new byte[info.getFrameLength()];					
					ptr = info.getFrameStartPosition();
					System.arraycopy(rOrg, ptr, value, 0, info.getFrameLength());
					
					protocoldata.deviceCalculation.getHexAsciiToDec(value, 2);
					info.setFrameEndPosition(ptr+info.getFrameLength());
				break;
				
				case IRule.CMD_REV_DATA_LENGTH: // 데이터 길이 값
					byte[] obj = null;
					// getFrameRefRule is a 1-based index into the receive list; 0 means use this
					// frame's own fixed start position.
					int refRule = info.getFrameRefRule();
					if( refRule != 0){
						RuleFrameInfo refInfo = (RuleFrameInfo) recieveRuleList.get(refRule-1);			
						ptr = refInfo.getFrameEndPosition();
					}
					else
						ptr = info.getFrameStartPosition();
					obj = new byte[info.getFrameLength()];
					System.arraycopy(rOrg, ptr, obj, 0, info.getFrameLength());
					switch(info.getFrameType()){
					case IRule.ASCII_CODE_TO_INT :
						// The parsed count is doubled to get the body length in bytes, so a value
						// of 3 gives objLen 6.
						objLen = protocoldata.deviceCalculation.getHexAsciiToDec(obj, 2);
						objLen *= 2;
						break;
					case IRule.BYTE_TO_INT_LOWHIGH :
						// LOWHIGH passes obj[1] first and HIGHLOW passes obj[0] first; both need a
						// frame length of at least 2, or the index exception is caught below and
						// the method returns null.
						objLen = protocoldata.deviceCalculation.getByteValue(obj[1],obj[0]);
						info.getFrameValue();
						break;
					case IRule.BYTE_TO_INT_HIGHLOW :
						objLen = protocoldata.deviceCalculation.getByteValue(obj[0],obj[1]);
						break;
					}
				break;
				
				case IRule.CMD_REV_DATA_AREA: // 데이터 본문
					byte[] object = null;
					// When no length frame set objLen above zero, the body uses this frame's fixed
					// length, and objLen is updated to match so ptr advances correctly.
					if(objLen > 0){
						object = new byte[objLen];
					}
					else{
						object = new byte[info.getFrameLength()];
						objLen = info.getFrameLength();
					}
						
					int dataPtr;
					// refRule is the variable declared in the DATA_LENGTH case, since all switch
					// cases share one scope.
					refRule = info.getFrameRefRule();
					if( refRule != 0){
						RuleFrameInfo refInfo = (RuleFrameInfo) recieveRuleList.get(refRule-1);			
						dataPtr = refInfo.getFrameEndPosition(); 
					}
					else
						dataPtr = info.getFrameStartPosition();					
					
					// A body reaching past the end of rOrg throws here, is caught, and the method
					// ends up returning null.
					System.arraycopy(rOrg, dataPtr, object, 0, objLen);
					// ptr moves past the body so a following TAIL frame reads right after it;
					// dataPtr 7 and objLen 6 give ptr 13.
					ptr = dataPtr + objLen;
					// The frame type picks how the raw body becomes the returned array; any other
					// type returns a copy of the raw bytes.
					switch(info.getFrameType()){	
					case IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY:					
						decodedData = converDATA_ASCII_TO_BYTE(object);
					break;
						
					case IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_LH_REV_CHANGE:
						decodedData = converDATA_ASCII_TO_LSB_BYTE(object);
					break;
					
					case IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_REV_CHANGE:
						// The ASCII-to-byte result is passed through
						// convert_0123Byte_to_1032ByteArray before being returned.
						byte[] swapValue = convert_0123Byte_to_1032ByteArray(converDATA_ASCII_TO_BYTE(object));
						decodedData = swapValue;
					break;
					
					default:
						decodedData = object.clone();
					break;
					}
				break;	
				
				case IRule.CMD_REV_VAR_LENGTH: // 데이터 끝 위치 설정
					byte[] sendByte = null;
					int endPos = 0;
					sendByte = new byte[info.getFrameLength()];
					ptr = info.getFrameStartPosition();
					System.arraycopy(rOrg, ptr, sendByte, 0, info.getFrameLength());
					
					// The end position is start plus the parsed value, so start 3 and a value of
					// 10 give end 13 for a data frame that references this one.
					endPos = protocoldata.deviceCalculation.getHexAsciiToDec(sendByte, 2);										
					info.setFrameEndPosition(ptr + endPos);
				break;
				}
				
			
			}	
			// If any frame throws, this return is skipped, so a body decoded before the failure is
			// not returned.
			if(decodedData != null)
				return decodedData;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Error rules run only when no data was decoded. They only print, and the method then
		// always returns null; an exception here (a reply shorter than a frame) is printed too.
		try{
			for(Iterator it = errorRuleList.iterator() ; it.hasNext() ; ){
				info = (RuleFrameInfo) it.next();
				switch (info.getFrameCommand()) {			
			
				case IRule.CMD_ERROR_HEADER:
					byte[] fixed = new byte[info.getFrameLength()];
					System.arraycopy(rOrg, info.getFrameStartPosition(), fixed, 0, info.getFrameLength());
					if(info.getRealData() == fixed)
						System.out.println("OK");
				break;
			
				case IRule.CMD_ERROR_CMD:
					byte[] pass = new byte[info.getFrameLength()];
					System.arraycopy(rOrg, info.getFrameStartPosition(), pass, 0, info.getFrameLength());
					if(info.getRealData() == pass)
						System.out.println("OK");
				break;
			
				case IRule.CMD_ERROR_CODE: // 에러 코드
					byte[] error = new byte[info.getFrameLength()];
					System.arraycopy(rOrg, info.getFrameStartPosition(), error, 0, info.getFrameLength());
					// Shown first as text with the platform charset, then byte by byte in hex.
					String tmp = new String(error);
					System.out.println(tmp + " ERROR CODE");
					for(int i=0 ; i<error.length ; i++)
						System.out.printf("%x ", error[i]);
				break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}	
	
	/**
	 * 사용자가 입력한 내용을 구성에 따라서 전송 패킷을 구성하는 메소드.
	 * 
	 * @param ds 디바이스 변수 - 프로토콜 내부 또는 디바이스의 [어드레스, 모델, 스테이션 번호] 상태값을 가진다.
	 */
	public byte[] getMakeReadMessage(DeviceBlockInfo ds) {
		// The lookup is outside any try, so a missing send rule throws NullPointerException here.
		ProtocolRule pRule = getMakeSendRule();
		LinkedList sendList = pRule.getSendRuleList();
		String sOrg = "";
		byte[] by = null;
		RuleFrameInfo info = null;

		ds.getBrockArea();
		ds.getAddress();
		// size feeds WORD_COUNT frames, station feeds STATION frames, and len (the key address
		// length in platform-charset bytes) feeds ADDRESS_LENGTH and INS_LENGTH frames.
		int size = ds.getWordCount();
		int station = ds.getStationNumber();
		String keyAddress = ds.getKeyAddress();
		int len = keyAddress.length();
		by = keyAddress.getBytes();
		
		// 프레임의 길이보다 바이트 타입의 키타입이 넘어간 값이면 길이를 초기화 해주기 위한 변수값들...
		int sendRuleLen = pRule.getMakeSendRuleLength();
		int resPonseRuleLen = pRule.getMakeResponseRuleLength();
		int errorRuleLen = pRule.getMakeErrorRuleLength();
		
		by = new byte[sendRuleLen + len];
		
		// Frames are appended in list order as ISO-8859-1 chars, so a checksum frame covers only
		// the frames placed before it.
		for(Iterator it = sendList.iterator() ; it.hasNext() ; ){
			info = (RuleFrameInfo) it.next();
			switch(info.getFrameCommand()){
			case IRule.CMD_BCC: // BCC 계산
				byte[] convert = sOrg.getBytes(StandardCharsets.ISO_8859_1);
				// The range passed runs from the frame's start position to the last index of what
				// has been built so far, so the start position skips leading frames.
				byte[] sum = protocoldata.deviceCalculation.getMakeBCC(convert, (Integer)info.getFrameStartPosition(), convert.length-1);
				sOrg += new String(sum, StandardCharsets.ISO_8859_1);
			break;
			
			case IRule.CMD_BYTE_SUM: // 1바이트 합계
				byte[] by2 = sOrg.getBytes(StandardCharsets.ISO_8859_1);
				// The sum wraps in a byte; 0x80 plus 0x90 leaves 0x10, and the & 0xFF turns a
				// negative byte into a char from 0 to 255.
				byte ss = 0x00;
				for(int i=0 ; i<by2.length ; i++){
					ss+=by2[i];
				}
				sOrg += (char)(ss & 0xFF);
			break;			
				
			case IRule.CMD_ARG_STATION: // 스테이션 번호
				byte[] stationByte = null;
				// Only INT_STRING_TO_BYTE_ARRAY writes the station; any other type adds no bytes
				// for this frame.
				switch(info.getFrameType()){
				case IRule.INT_STRING_TO_BYTE_ARRAY:
					stationByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(station, info.getFrameLength());
					sOrg += new String(stationByte, StandardCharsets.ISO_8859_1);
				break;
				}
			break;
			
			case IRule.CMD_ARG_ADDRESS_LENGTH: // 데이터 길이
				byte[] dataByte = null;
				switch(info.getFrameType()){
				case IRule.INT_STRING_TO_BYTE_ARRAY:
					dataByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(len, info.getFrameLength());
					sOrg += new String(dataByte, StandardCharsets.ISO_8859_1);
				break;
				
				case IRule.INT_TO_BYTE_ARRAY:
					dataByte = new byte[info.getFrameLength()];
					// Puts the length in the first byte and zeros the rest, so len 6 with frame
					// length 2 gives {6, 0}; at 255 or more the frame stays all zero.
					if(len < 255){
						dataByte[0] = (byte) len;
						for(int i=1 ; i<info.getFrameLength() ; i++)
							dataByte[i] = 0;
					}
					sOrg += new String(dataByte, StandardCharsets.ISO_8859_1);
				break;
				
				default:
					// Types other than the two above go through getDecToHexArray with the frame
					// length.
					dataByte = protocoldata.deviceCalculation.getDecToHexArray(len, info.getFrameLength());
					sOrg += new String(dataByte, StandardCharsets.ISO_8859_1);
				break;
				}
			break;

			// Same three encodings as the address-length frame, applied to the block's word count.
			case IRule.CMD_ARG_WORD_COUNT: // 데이터 크기
				byte[] wdByteAddr = null;
				switch(info.getFrameType()){
				case IRule.INT_STRING_TO_BYTE_ARRAY:
					wdByteAddr = protocoldata.deviceCalculation.getDecToHexAsciiArray(size, info.getFrameLength());
					sOrg += new String(wdByteAddr, StandardCharsets.ISO_8859_1);
				break;
				
				case IRule.INT_TO_BYTE_ARRAY:
					wdByteAddr = new byte[info.getFrameLength()];
					if(size < 255){
						wdByteAddr[0] = (byte) size;
						for(int i=1 ; i<info.getFrameLength() ; i++)
							wdByteAddr[i] = 0;
					}
					sOrg += new String(wdByteAddr, StandardCharsets.ISO_8859_1);
				break;
				
				default:
					wdByteAddr = protocoldata.deviceCalculation.getDecToHexArray(size, info.getFrameLength());
					sOrg += new String(wdByteAddr, StandardCharsets.ISO_8859_1);
				break;
				}
			break;
			
			case IRule.CMD_ARG_ADDRESS: // 데이터 주소
				switch(info.getFrameType()){			
				case IRule.CONVERTER_BYTE:
					// len was taken before this rewrite, so length frames still report the
					// original key length.
					keyAddress = converterByteAddress(keyAddress);
				break;
				}
				// The address text is appended only when the frame has no fixed value (null or
				// empty); otherwise the frame adds nothing.
				if(info.getFrameValue()==null || info.getFrameValue().equals(""))
					sOrg += keyAddress;
			break;
			
			case IRule.CMD_ARG_FRAME_NUMBER: // 임의 데이터
				byte[] random = new byte[info.getFrameLength()];
				// Math.random()*100 is below 100, so ran is 1 to 100; byte 0 is 0, and the frame
				// length must be at least 2.
				int ran = (int)(Math.random()*100) + 1;
				random[0] = 0;
				random[1] = (byte)ran;
				sOrg += new String(random, StandardCharsets.ISO_8859_1);
			break;
			
			case IRule.CMD_ARG_FRAME_INS_LENGTH: // 주소 길이에 프레임 값을 더한 값
				byte[] addByte = new byte[1];
				// Key length 6 with frame value "4" gives byte 10; only the low 8 bits survive,
				// and a non-numeric value throws NumberFormatException to the caller.
				int addLen = len + Integer.parseInt(info.getFrameValue().toString());
				addByte[0] = (byte) addLen;
				sOrg += new String(addByte, StandardCharsets.ISO_8859_1);
			break;
								
			default :
				// Any other command, such as a fixed header or tail, copies the frame's stored
				// bytes verbatim.
				sOrg += new String(info.getRealData(), StandardCharsets.ISO_8859_1);
			break;
			} 
		}		
		// Each byte 0..255 is one ISO-8859-1 char of sOrg, so every frame's bytes come back unchanged.
		return sOrg.getBytes(StandardCharsets.ISO_8859_1);
	}	
	
	/**
	 * 로컬의 일반 장치에서 에러가 발생했을떄 전문길이는 아닌 에러 전문 디폴트 사이즈 값.
	 * 
	 */
	public int getRecieveMessageErrorLength() {
		int recieveMessageLength = 0;

		ProtocolRule pRule = getMakeSendRule();
		// The error reply length is the send rule's basic length alone, with no per-word part.
		recieveMessageLength = pRule.getBasicLength();

		return recieveMessageLength;
	}		
	
	/**
	 * 수신 프레임 디폴트 길이 구하기
	 *
	 */
	public int getRecieveMessageLength(int addr, String area) {
		// With basic 10 and wordSize 4: a rule word count of 0 and addr 5 give 10+20=30, while a
		// rule word count of 3 gives 22 whatever addr is.
		ProtocolRule pRule = getMakeSendRule();
		int bc = pRule.getWordCount();
		int basic = pRule.getBasicLength();
		int wordSize = pRule.getWordSize();
		
		int resLength=0;
		int spareLen = 0;
		
		if(bc == 0){
			resLength = basic + (addr * wordSize);
		}
		else{
			resLength = basic + (bc * wordSize);
		}
		return resLength;
	}
	
	/**
	 * 수신 제어 프레임 디폴트 길이 구하기
	 *
	 */
	public int getRecieveControlMessageLength() {
		// Fixed at 30 bytes, independent of the rule tables.
		return 30;
	}	
	
	public void setImplementsEnable(boolean enable){
	}

	/**
	 * Linear scan of the table's values; pr is reset to null on each miss, so no match returns
	 * null, and with duplicate names the Hashtable's enumeration order decides which rule wins.
	 */
	public ProtocolRule getMakeSendRule(){
		ProtocolRule pr = null;
		Enumeration en = this.protocolRuleList.elements();
		while(en.hasMoreElements()){
			pr = (ProtocolRule) en.nextElement();
			if(pr.getRuleName().equals(makeSendRuleName))
				break;
			else
				pr = null;
		}
		return pr;
	}
	
	/**
	 * Same scan as getMakeSendRule, matched against the word-write rule name.
	 */
	public ProtocolRule getWordWriteRule(){
		ProtocolRule pr = null;
		Enumeration en = this.protocolRuleList.elements();
		while(en.hasMoreElements()){
			pr = (ProtocolRule) en.nextElement();
			if(pr.getRuleName().equals(makeWordWriteRuleName))
				break;
			else
				pr = null;
		}
		return pr;
	}
	
	/**
	 * Same scan, matched against the bit-write rule name.
	 */
	public ProtocolRule getBitWriteRule(){
		ProtocolRule pr = null;
		Enumeration en = this.protocolRuleList.elements();
		while(en.hasMoreElements()){
			pr = (ProtocolRule) en.nextElement();
			if(pr.getRuleName().equals(makeBitWriteRuleName))
				break;
			else
				pr = null;
		}
		return pr;
	}
	
	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber, String area,
			int blockArea, int address, int bitPosition, boolean onOff) {
		return null;
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, String area,
			int blockArea, int address, long value, int size) {
		return null;
	}

	@Override
	public byte[] getMakeByteWriteMessage(int stationNumber, String area,
			int blockArea, int address, int value, int size) {
		return null;
	}

	@Override
	public byte[] getMakeWriteMessage(int stationNumber, String area,
			int blockArea, int address, byte[] value, int size) {
		return null;
	}

	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber,
			DigitalTag digitalTag, boolean onOff) {
		// The cast throws ClassCastException for any adapter that is not a MapDeviceAdapter; the
		// area string is also turned into a block type by getType.
		MapDeviceAdapter adapter = (MapDeviceAdapter)digitalTag.getDeviceAdapter();
        int address = adapter.getAddress();
        String area = adapter.getArea();
        int blockArea = getType(area);
        int bitPosition = adapter.getBitPosition();
		return getMakeBitWriteMessage(stationNumber,area,blockArea,address,bitPosition,onOff);
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber,
			AnalogTag analogTag, Number output) {
		DeviceAdapter adapter = analogTag.getDeviceAdapter();
        MapDeviceAdapter mapAdapter = (MapDeviceAdapter)adapter;
        int address = mapAdapter.getAddress();
        String area = mapAdapter.getArea();
        int blockArea = getType(area);
        int bitPosition = mapAdapter.getBitPosition();
		
		int size = 0;
        long value = 0;
		// The data type sets the byte size and the value encoding before delegating; an unknown
		// type leaves size 0 and value 0.
		switch(adapter.getDeviceDataType())
        {
            case ITagConstants.INT8_DATA:
              size = 1;
              value = this.protocoldata.deviceCalculation.signed8(output.intValue());
              break;
            case ITagConstants.UINT8_DATA:
              size = 1;
              value = this.protocoldata.deviceCalculation.unsigned8(output.intValue());
              break;
            case ITagConstants.INT16_DATA:
              size = 2;
              value = this.protocoldata.deviceCalculation.signed16(output.intValue());
              break;
            case ITagConstants.UINT16_DATA:
              size = 2;
              value = this.protocoldata.deviceCalculation.unsigned16(output.intValue());
              break;
            case ITagConstants.INT32_DATA:
              size = 4;
              value = this.protocoldata.deviceCalculation.signed32(output.longValue());
              break;
            case ITagConstants.UINT32_DATA:
              size = 4;
              value = this.protocoldata.deviceCalculation.unsigned32(output.longValue());
              break;
            case ITagConstants.LONG_DATA:
              size = 8;
              value = output.longValue();
              break;
            case ITagConstants.BCD8_DATA:
              size = 1;
              value = this.protocoldata.deviceCalculation.bcd8(output.intValue());
              break;
            case ITagConstants.BCD16_DATA:
              size = 2;
              value = this.protocoldata.deviceCalculation.bcd16(output.intValue());
              break;
            case ITagConstants.BCD32_DATA:
              value = this.protocoldata.deviceCalculation.bcd32(output.intValue());
              size = 4;
              break;
            case ITagConstants.FLOAT_DATA:
              size = 4;
              // Sends the raw IEEE bit pattern, so 1.0f becomes 0x3F800000 with size 4.
              value = Float.floatToIntBits(output.floatValue());
              break;
            case ITagConstants.DOUBLE_DATA:
              size = 8;
              // Like the float case, the raw 64-bit pattern is sent with size 8.
              value = Double.doubleToLongBits(output.doubleValue());
              break;
            default :
            	break;
        }
		return getMakeWordWriteMessage(stationNumber, 
				area,
				blockArea,
				address, 
				value,
				size);
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber,
			StringTag digitalTag, String output) {
		MapDeviceAdapter adapter = (MapDeviceAdapter)digitalTag.getDeviceAdapter();
        int address = adapter.getAddress();
        String area = adapter.getArea();
        int blockArea = getType(area);
        int bitPosition = adapter.getBitPosition();
        // The string is encoded with the platform default charset and passed with size 0.
        return getMakeWriteMessage(stationNumber,
        		area,
        		blockArea,
        		address,
        		output.getBytes(),
        		0);
	}

	@Override
	public byte[] getMakeResponseMessage(byte[] message, int type) {
		return null;
	}

	@Override
	public int getResponseAddress(byte[] message, int type) {
		return 0;
	}

	@Override
	public int getResponseAreaType(byte[] message, int resposneType) {
		return 0;
	}

	@Override
	public String getResponseBlockArea(byte[] message, int resposneType) {
		return null;
	}

	@Override
	public int getResponseStationNumber(byte[] message, int type) {
		return 0;
	}

	@Override
	public byte[] getSettingDataArea(byte[] message, int resposneType) {
		return null;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] message,
			int resposneType) {
		return null;
	}

	@Override
	public Hashtable<String, Object> getDataList(byte[] value) {
		return null;
	}

	@Override
	public boolean isAnalysisControlMessage(byte[] message, byte[] value) {
		return false;
	}

	@Override
	public boolean isAnalysisMessage(byte[] message, int type) {
		return false;
	}

	@Override
	public byte[] getMakeRequestMessage(byte[] message, int type) {
		return null;
	}
}
