/*
 * Builds binary request frames for a PLC reached over Ethernet, and sorts the replies into data,
 * control acknowledgements or errors. getMakeReadMessage turns a device block into one read
 * request. Four raw builders encode writes of a bit, a byte, a 2-, 4- or 8-byte value, or a byte
 * block. Three tag overloads feed those builders from a tag's map adapter and data type. Replies
 * are classified by byte 20 and the flag bytes 26-27; data after offset 32 goes to
 * convertDataFrame, and error codes at 28-29 go to displayErrorCode.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.uclair.device.DeviceCommonCalculation;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.util.HmiVMOptions;

import java.util.Hashtable;

/**
 * Each request builder fills one layout: bytes 0-9 hold the ASCII header, byte 13 the frame type
 * 0x33, byte 15 a frame id, bytes 16-17 the count of bytes after byte 19, and byte 19 a checksum.
 * Then byte 20 holds the command, byte 22 the data type, byte 26 the variable count and byte 28
 * the name length. The variable name starts at 30, followed by a two-byte data length and the
 * data.
 */
public class GlofaEnetProtocol extends AbstractProtocol{

	/**
	 * Stores frame type 502 in the inherited protocoldata and turns on implementsEnable through
	 * the override further down, so both are set before any frame is built.
	 */
	public GlofaEnetProtocol(){
		super();
		protocoldata.DATA_FRAME_TYPE = 502;
		this.setImplementsEnable(true);
		this.setProtocolName("GlofaEnet");
	}


	/**
	 * Builds one read request for a device block. The third character of the key address selects
	 * the first argument passed to converterByteAddress: 3 for W, 4 for D, 1 for X. Any other
	 * character leaves the number at 0. The key address needs at least three characters, or the
	 * index below throws before the try block is reached.
	 */
	@Override
	public byte[] getMakeReadMessage(DeviceBlockInfo dbInfo) {
		String rAddress;
		int sAddress = dbInfo.getAddress() ;
		int wordCount=dbInfo.getWordCount() ;
		byte[] keyBytes = dbInfo.getKeyAddress().getBytes();
		int saddress = 0;

		if(keyBytes[2] == 'W' ) {
			saddress = converterByteAddress(3, sAddress, 0);
			}
		else if(keyBytes[2] == 'D'){
			saddress = converterByteAddress(4, sAddress, 0);
			}
		else if(keyBytes[2] == 'X'){
			saddress = converterByteAddress(1, sAddress, 0);
			}

		// The variable name is the block area followed by the converted number. Its length N sets
		// the buffer size and both length fields, so the name copied at offset 30 has to be
		// exactly N bytes.
		rAddress=dbInfo.getBrockArea() + saddress ;

		//요청 메시지 버퍼 생성
		byte[] requestMsg;

		byte[] protocol;

		//frameId는 요청 시 1씩 증감시킬 변수
		int frameId = 0;

		protocol = "LGIS-GLOFA".getBytes();
		int NAddressLength=rAddress.length();
		// 32 fixed bytes plus the name. For a 6-byte name the buffer is 38 bytes: the name fills
		// 30-35 and the read length goes to 36-37.
		requestMsg = new byte[NAddressLength + 32];	// lsis-glofa 10byte + frametype 3byte + length 3byte + reserver 2byte + checkSum 1byte +
													//InstructionList 6byte + datatype 1byte+ 길이 2byte+address 길이+변수개수 2byte

		try{
			//LGIS-GLOFA 10byte
			for(int i = 0 ; i < 10 ; i ++){
				// Copies the ten ASCII header bytes.
				requestMsg[i] = protocol[i];
			}

			//FrameType 설정 = 0x33 (client -> Server [request], Apply Binary Code )
			requestMsg[10] = (byte)0x00;
			requestMsg[11] = (byte)0x00;
			requestMsg[12] = (byte)0x00;
			// 0x33 goes in the last of the four frame-type bytes 10-13.
			requestMsg[13] = (byte)0x33;

			//Length 설정 = ( 나머지 길이)
			requestMsg[14] = (byte)0x00;

			//frameId 설정
			frameId += 1;
			if(frameId > 255)	frameId = 0;
			// frameId is a local that starts at 0 on each call, so this byte is 1 on every
			// request.
			requestMsg[15] = (byte)frameId;

			//위치 16, 17 = length
			requestMsg[16] = (byte)(12 + NAddressLength);
			// Bytes 20-29 are ten bytes, plus the name and the two-byte read length, which gives
			// 12 + N. Only the low byte is written.
			requestMsg[17] = (byte)0x00;

			//Reserve 설정 = 0x00
			requestMsg[18] = (byte)0x00;
			requestMsg[19] = (byte)0x00;

			//CheckSum 설정
			for(int i = 0 ; i < 19 ; i ++){
				// Byte 19 starts at 0 and adds bytes 0-18 with byte wraparound, so it ends as
				// their sum modulo 256. Any change to bytes 0-18 has to be made before this loop.
				requestMsg[19] += requestMsg[i];
			}

			//Instruction List 설정 = 0x54(Read Individual Varable)

			requestMsg[20] = (byte)0x54;
			// The analysis methods below tell replies apart by byte 20, testing for 0x55 and 0x59.
			requestMsg[21] = (byte)0x00;

			//Data type 설정 (word)
			requestMsg[22] = (byte)0x14;
			// Every read request uses data type 0x14, whatever the key letter is.
			requestMsg[23] = (byte)0x00;

			requestMsg[24] = (byte)0x00;
			requestMsg[25] = (byte)0x00;

			//# of Variable 설정

			requestMsg[26] = (byte)0x01;
			// One variable per request.
			requestMsg[27] = (byte)0x00;
			//변수 길이 설정
			requestMsg[28] = (byte)(NAddressLength);
			requestMsg[29] = (byte)(0x00);

			//address설정
			if(keyBytes[1] != 'M'){
				// Outside the M area, the name built above is copied as it is.
				byte[] nameBytes = rAddress.getBytes();
				for(int i = 0 ; i < nameBytes.length ; i ++){
					requestMsg[30 + i] = nameBytes[i];
				}
			}else{
				// For the M area the name is rebuilt. Here a key letter other than W, D or X uses
				// the raw address rather than 0.
				int mAddress;
				if(keyBytes[2] == 'W'){
					mAddress = converterByteAddress(3, sAddress, 0);
				}else if(keyBytes[2] == 'D'){
					mAddress = converterByteAddress(4, sAddress, 0);
				}else if(keyBytes[2] == 'X'){
					mAddress = converterByteAddress(1, sAddress, 0);
				}else{
					mAddress = sAddress;
				}
				byte[] addr = (dbInfo.getBrockArea() + mAddress).getBytes();
				for(int i = 0 ; i < addr.length ; i ++){
					requestMsg[30 + i] = addr[i];
				}
			}

			requestMsg[32] = 0x42;

			//읽을 데이터 길이 (byte단위)
			if(keyBytes[2] == 'W'){
				// The read length goes right after the name, low byte first. W asks for two bytes
				// per count, D for four, X for count/8 + 1, and any other letter for the count
				// itself. Example: W with wordCount 10 writes 20 at 30+N and 0 at 31+N. X with
				// wordCount 10 writes 10/8 + 1 = 2.
				requestMsg[31 + NAddressLength] = (byte) ((wordCount * 2)>>8);
				requestMsg[30 + NAddressLength] = (byte)(wordCount * 2);
			}else if(keyBytes[2] == 'D'){
				requestMsg[31 + NAddressLength] = (byte) ((wordCount * 4 )>>8);
				requestMsg[30 + NAddressLength] = (byte) (wordCount * 4);
			}else if(keyBytes[2] == 'X'){
				requestMsg[31 + NAddressLength] = (byte) (((wordCount / 8)+1)>>8);
				requestMsg[30 + NAddressLength] = (byte) ((wordCount / 8)+1);
			}else{
				requestMsg[31 + NAddressLength] = (byte) (wordCount >> 8);
				requestMsg[30 + NAddressLength] = (byte) wordCount;
			}

		}catch (Exception e) {
			e.getMessage();
			// Any exception inside the try, such as an index past the buffer, makes the method
			// return null instead of a partial frame.
			return null;
		}

		// In debug mode the frame is printed as text.
		if(HmiVMOptions.isDebug())
			System.out.println(new String(requestMsg));
		
		return requestMsg;
	}

	@Override
	public byte[] getMakeResponseMessage(byte[] readMsg, int stationIndex) {
		// Returns null without reading its arguments. getDataList, getSettingDataArea,
		// getResponseBlockArea, getMakeRequestMessage and getMakeAnalysisWriteRequestMessage do
		// the same, and the getResponse methods that return int give 0.
		return null;
	}


	@Override
	public Hashtable<String, Object> getDataList(byte[] readMsg) {
		return null;
	}

	@Override
	public int getRecieveMessageErrorLength() {
		// A fixed 32, which is also the offset where getMakeAnalysisMessage starts reading reply
		// data.
		return 32;
	}

	@Override
	public int getRecieveMessageLength(int byteCount,String brockArea) {
		// brockArea is ignored. The result is 32 + 2 × byteCount, so byteCount 10 gives 52.
		return (32+(byteCount*2));
	}

	@Override
	public int getRecieveControlMessageLength() {
		// A fixed 30, which covers bytes 0-29, including the error bytes 28-29 that the analysis
		// methods read.
		return 30;
	}

	@Override
	public int getResponseStationNumber(byte[] readMsg, int stationIndex) {
		return 0;
	}

	@Override
	public byte[] getSettingDataArea(byte[] readMsg, int stationIndex) {
		return null;
	}

	@Override
	public String getResponseBlockArea(byte[] readMsg, int stationIndex) {
		return null;
	}

	@Override
	public int getResponseAreaType(byte[] readMsg, int stationIndex) {
		return 0;
	}

	@Override
	public int getResponseAddress(byte[] readMsg, int stationIndex) {
		return 0;
	}

	@Override
	public byte[] getMakeRequestMessage(byte[] readMsg, int stationIndex) {
		return null;
	}

	@Override
	public byte[] getMakeAnalysisWriteRequestMessage(byte[] responseMessage,
			int stationIndex) {
		return null;
	}


	@Override
	public void setImplementsEnable(boolean bol) {
		 // Writes straight into the shared protocoldata. The constructor calls it with true.
		 protocoldata.implementsEnable = bol;

	}


	/**
	 * Returns extracted data only for a 0x55 reply whose flag bytes 26 and 27 are both not -1
	 * (0xFF); every other case returns null. Bytes 20, 26 and 27 are read before any length check,
	 * and the error path also reads 28-29, so replies shorter than those offsets throw.
	 */
	@Override
	public byte[] getMakeAnalysisMessage(byte[] sendMessage, byte[] responseMessage, int stationIndex) {
		// Byte 20 picks the branch, and -1 in byte 26 or 27 marks a failure whose code sits at
		// 28-29.
		if(responseMessage[20] == 0x55){
			if(responseMessage[26] != -1 && responseMessage[27] != -1){
				//데이터 길이(2byte) 이후의 데이터 추출
				if(responseMessage.length < 32){
					return null;
				}
				// Data starts at 32, after a two-byte length at 30-31, so a reply shorter than 32
				// bytes has returned null just above.
				byte[] lengthBytes = new byte[2];
				System.arraycopy(responseMessage, 30, lengthBytes, 0, 2);
				// getByteValue receives byte 31 first and byte 30 second. Example: a 40-byte reply
				// whose field decodes to 8 copies bytes 32-39, while a value of 9 or a negative
				// value returns null.
				int dataLength = protocoldata.deviceCalculation.getByteValue(lengthBytes[1], lengthBytes[0]);
				if(dataLength < 0 || dataLength > responseMessage.length - 32){
					return null;
				}
				byte[] data = new byte[dataLength];
				System.arraycopy(responseMessage, 32, data, 0, dataLength);
				// The inherited convertDataFrame turns the raw bytes into the method's result.
				return convertDataFrame(data);
			}
			// Reached only when byte 26 or 27 is -1. The error is logged, then control falls
			// through to return null.
			byte[] errorBytes = new byte[2];
			System.arraycopy(responseMessage, 28, errorBytes, 0, 2);
			displayErrorCode(errorBytes);
		}else if(responseMessage[20] == 0x59){
			// This branch never yields data. It only logs, and it reports the error code when a
			// flag byte is -1.
			if(responseMessage[26] != -1 && responseMessage[27] != -1){
				if(HmiVMOptions.isDebug()){
					System.out.println("Received Ctrl Data from PLC");
				}
			}else{
				if(HmiVMOptions.isDebug()){
					System.out.println("Fault Received Ctrl Data from PLC");
				}
				byte[] errorBytes = new byte[2];
				System.arraycopy(responseMessage, 28, errorBytes, 0, 2);
				displayErrorCode(errorBytes);
			}
		}else if(HmiVMOptions.isDebug()){
			System.out.println("PLC Recieved Message is NAK");
		}
		return null;
	}

	/**
	 * Returns true only for a 0x59 reply with 0 in byte 26 or 27. A 0x55 reply always gives false;
	 * when a flag byte is -1 it also reports the code at 28-29. Any other byte 20 gives false,
	 * with a debug message.
	 */
	@Override
	public boolean isAnalysisControlMessage(byte[] responseMessage, byte[] sendMessage) {
		if(responseMessage[20] == 0x55){
			if(responseMessage[26] == -1 || responseMessage[27] == -1){
				byte[] errorBytes = new byte[2];
				System.arraycopy(responseMessage, 28, errorBytes, 0, 2);
				displayErrorCode(errorBytes);
				return false;
			}
		}else if(responseMessage[20] == 0x59){
			// The zero test runs before the -1 test, so byte 26 = -1 with byte 27 = 0 still
			// returns true and no error is reported.
			if(responseMessage[26] == 0 || responseMessage[27] == 0){
				return true;
			}
			if(responseMessage[26] != -1 && responseMessage[27] != -1){
				if(HmiVMOptions.isDebug()){
					System.out.println("Received Ctrl Data from PLC");
				}
			}else{
				if(HmiVMOptions.isDebug()){
					System.out.println("Fault Received Ctrl Data from PLC");
				}
				byte[] errorBytes = new byte[2];
				System.arraycopy(responseMessage, 28, errorBytes, 0, 2);
				displayErrorCode(errorBytes);
			}
		}else if(HmiVMOptions.isDebug()){
			System.out.println("PLC Recieved Message is NAK");
		}
		return false;
	}

	/**
	 * Gives the same results as isAnalysisControlMessage but never calls displayErrorCode. A 0x55
	 * reply yields false whether or not it carries an error, and only a 0x59 reply with a zero in
	 * byte 26 or 27 yields true.
	 */
	@Override
	public boolean isAnalysisMessage(byte[] responseMessage, int stationIndex) {
		if(responseMessage[20] == 0x55){
			if(responseMessage[26] == -1 || responseMessage[27] == -1){
				return false;
			}
		}else if(responseMessage[20] == 0x59){
			if(responseMessage[26] == 0 || responseMessage[27] == 0){
				return true;
			}
			if(responseMessage[26] == -1 || responseMessage[27] == -1){
				if(HmiVMOptions.isDebug()){
					System.out.println("Fault Received Ctrl Data from PLC");
				}
				return false;
			}
			if(HmiVMOptions.isDebug()){
				System.out.println("Received Ctrl Data from PLC");
			}
		}else if(HmiVMOptions.isDebug()){
			System.out.println("PLC Recieved Message is NAK");
		}
		return false;
	}


	/**
	 * Writes one bit as a variable named %MX followed by the number from converterBitAddress, with
	 * data type 0. The buffer is 33 bytes plus the name. Example: %MX100 is 6 bytes, which gives
	 * 39 bytes, byte 16 = 19 and the value at 38.
	 */
	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber, String brockArea,
			int areaType, int address, int bitNumber, boolean val) {
		byte[] bw;

		int saddress = converterBitAddress(areaType, address, bitNumber);
		String rAddress = "%MX" + saddress;

		byte[] word = new byte[2];
		int wordcount=1;
		int sequenceNumber = 0;

		byte[] rAddressByte = rAddress.getBytes();

		// 변수 길이 + 변수
		byte[] address2 = new byte[rAddressByte.length + wordcount];

		bw = new byte[32 + address2.length];
		try {
			//LGIS-GLOFA 10byte
			bw[0] = (byte)0x4C;		// L
			bw[1] = (byte)0x47;		// G
			bw[2] = (byte)0x49;		// I
			bw[3] = (byte)0x53;		// S
			bw[4] = (byte)0x2D;		// -
			bw[5] = (byte)0x47;		// G
			bw[6] = (byte)0x4C;		// L
			bw[7] = (byte)0x4F;		// O
			bw[8] = (byte)0x46;		// F
			bw[9] = (byte)0x41;		// A
			
			//FrameType 설정 = 0x33 (client -> Server [request], Apply Binary Code )
			bw[10] = (byte)0x00;	// 10, 11, 12, 13 => 4byte
			bw[11] = (byte)0x00;
			bw[12] = (byte)0x00;
			bw[13] = (byte)0x33;	//0x33

			//Length 설정 = ( 나머지 길이)
			bw[14] = (byte)0x00;

			//frameId 설정
			sequenceNumber += 1;
			// sequenceNumber is a local starting at 0, so this byte is 1 on every call.
			if(sequenceNumber > 255)	sequenceNumber = 0;
			bw[15] = (byte)sequenceNumber;

			//위치 16, 17 = length
			bw[16] = (byte)(12 + address2.length);
			// 12 + name length + one data byte, since address2 is one byte longer than the name.
			bw[17] = (byte)0x00;	// 16, 17 => 2byte

			//Reserve 설정 = 0x00
			bw[18] = (byte)0x00;	// 18, 19 => 2byte
			bw[19] = (byte)0x00;

			//CheckSum 설정
			for(int iLoop = 0 ; iLoop < 19 ; iLoop ++){
				bw[19] += bw[iLoop];
			}

			//Instruction List 설정 = 0x58(Write Individual Varable)
			bw[20] = (byte)0x58;	// 20, 21 => 2byte, 0x00
			bw[21] = (byte)0x00;
	
			//Data type 설정 (BOOL)
			bw[22] = (byte)0x00;	// 22, 23 => 2byte, 0x00
			bw[23] = (byte)0x00;

			bw[24] = (byte)0x00;	// 24, 25 => 2byte, 0x00
			bw[25] = (byte)0x00;
	
			//# of Variable 설정, 위치 26, 27

			bw[26] = (byte)0x01;	// 26, 27 => 2byte, 0x01
			bw[27] = (byte)0x00;
			//Var길이 설정

			bw[28] = (byte)(rAddressByte.length);	// 28, 29 => 2byte
			bw[29] = (byte)(0x00);
	
			for(int iLoop = 30 ; iLoop < rAddressByte.length+30 ; iLoop ++){
				bw[iLoop] = rAddressByte[iLoop-30];
			}
			
			//Data 길이 (byte단위)
			bw[30 + rAddressByte.length] = (byte)0x01;	// 30, 31 => 2byte
			bw[31 + rAddressByte.length] = (byte)0x00;

			//Data (bit이므로 Boolean)

			if(val) {
				// The value takes the last byte: 1 for true, 0 for false.
				bw[32 + rAddressByte.length] = (byte) 0x01;
			} else {
				bw[32 + rAddressByte.length] = (byte) 0x00;
			}

		}catch (Exception e) {
			// An exception is printed only in debug mode, and the frame is still returned, unlike
			// the read builder, which returns null.
			if(HmiVMOptions.isDebug()){
				e.printStackTrace();
				e.getMessage();
			}
		}
		return bw;
	}

	/**
	 * A wordSize of 8 is sent as 8 bytes, and any other wordSize except 2 is sent as 4 bytes.
	 * Data bytes go out least significant first.
	 */
	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, String brockArea,
			int areaType, int address, long writeValue, int wordSize) {
		// The variable is %MB followed by converterByteAddress(areaType, address, 0). The buffer
		// holds the 32 fixed bytes, the name and wordSize data bytes.
		byte[] bw;
		int wordcount=2;

		int saddress = converterByteAddress(areaType, address, 0);
		String rAddress = "%MB" + saddress;
		byte[] word = new byte[2];
		// isWord is fixed before wordSize is normalised: 2 stays 2, 8 stays 8, and every other
		// value, including 1 and 0, becomes 4.
		boolean isWord = (wordSize==2);
		if(isWord){
			wordSize=2;
		}else if(wordSize!=8){
			wordSize=4;
		}
		int sequenceNumber = 0;

		byte[] rAddressByte = rAddress.getBytes();

		// 변수 길이 + 변수
		byte[] address2 = new byte[rAddressByte.length + wordcount];

		// Example: %MB40 is 5 bytes, so with wordSize 4 the buffer is 41 bytes and the data fills
		// 37-40.
		bw = new byte[32 + rAddressByte.length + wordSize];
		try {
			//LGIS-GLOFA 10byte
			bw[0] = (byte)0x4C;		// L
			bw[1] = (byte)0x47;		// G
			bw[2] = (byte)0x49;		// I
			bw[3] = (byte)0x53;		// S
			bw[4] = (byte)0x2D;		// -
			bw[5] = (byte)0x47;		// G
			bw[6] = (byte)0x4C;		// L
			bw[7] = (byte)0x4F;		// O
			bw[8] = (byte)0x46;		// F
			bw[9] = (byte)0x41;		// A
			
			//FrameType 설정 = 0x33 (client -> Server [request], Apply Binary Code )
			bw[10] = (byte)0x00;	// 10, 11, 12, 13 => 4byte
			bw[11] = (byte)0x00;
			bw[12] = (byte)0x00;
			bw[13] = (byte)0x33;	//0x33

			//Length 설정 = ( 나머지 길이)
			bw[14] = (byte)0x00;

			//frameId 설정
			sequenceNumber += 1;
			if(sequenceNumber > 255)	sequenceNumber = 0;
			bw[15] = (byte)sequenceNumber;

			//위치 16, 17 = length
			if(isWord) {
				// Both branches give 12 + name length + wordSize, because address2 is the name
				// plus 2 bytes and isWord means wordSize is 2.
				bw[16] = (byte)(12 + address2.length);
			}
			else {
				bw[16] = (byte)(12 + rAddressByte.length + wordSize);
			}
			bw[17] = (byte)0x00;	// 16, 17 => 2byte

			//Reserve 설정 = 0x00
			bw[18] = (byte)0x00;	// 18, 19 => 2byte
			bw[19] = (byte)0x00;

			//CheckSum 설정
			for(int iLoop = 0 ; iLoop < 19 ; iLoop ++){
				bw[19] += bw[iLoop];
			}

			//Instruction List 설정 = 0x58(Write Individual Varable)
			bw[20] = (byte)0x58;	// 20, 21 => 2byte, 0x00
			bw[21] = (byte)0x00;
	
			//Data type 설정 (0x14 == word)
			if(isWord) {
				// Both branches write data type 0x14.
				bw[22] = (byte) 0x14;    // 22, 23 => 2byte, 0x00
				bw[23] = (byte) 0x00;
			}
			else {
				bw[22] = (byte) 0x14;    // 22, 23 => 2byte, 0x00
				bw[23] = (byte) 0x00;
			}
			
			bw[24] = (byte)0x00;	// 24, 25 => 2byte, 0x00
			bw[25] = (byte)0x00;
	
			//# of Variable 설정, 위치 26, 27

			bw[26] = (byte)0x01;	// 26, 27 => 2byte, 0x01
			bw[27] = (byte)0x00;
			//Var길이 설정

			bw[28] = (byte)(rAddressByte.length);	// 28, 29 => 2byte
			bw[29] = (byte)(0x00);
	
			for(int iLoop = 30 ; iLoop < rAddressByte.length+30 ; iLoop ++){
				bw[iLoop] = rAddressByte[iLoop-30];
			}
			
			//Data 길이 (byte단위)
			bw[30 + rAddressByte.length] = (byte)wordSize;	// 30, 31 => 2byte
			bw[31 + rAddressByte.length] = (byte)0x00;

			//Data (little endian)

			if(isWord) {
				// Example: 0x1234 as a word puts 0x34 at 32+len and 0x12 at 33+len.
				bw[33 + rAddressByte.length] = (byte) ((writeValue&0xff00)>>8);
				bw[32 + rAddressByte.length] = (byte) (writeValue&0xff);
			}
			else {
				if(wordSize == 8) {
					// For 8 bytes the upper four bytes go to offsets 36-39 past the name. The
					// lower four bytes are written by the shared 4-byte code below.
					bw[39 + rAddressByte.length] = (byte) (writeValue>>56);
					bw[38 + rAddressByte.length] = (byte) (writeValue>>48);
					bw[37 + rAddressByte.length] = (byte) (writeValue>>40);
					bw[36 + rAddressByte.length] = (byte) (writeValue>>32);
				}
				// 0xff000000 is a negative int literal, so as a long mask it keeps bit 24 and
				// every bit above it. The byte cast still keeps only bits 24-31. Example:
				// 0x12345678 goes out as 78 56 34 12.
				bw[35 + rAddressByte.length] = (byte) ((writeValue&0xff000000)>>24);
				bw[34 + rAddressByte.length] = (byte) ((writeValue&0xff0000)>>16);
				bw[33 + rAddressByte.length] = (byte) ((writeValue&0xff00)>>8);
				bw[32 + rAddressByte.length] = (byte) (writeValue&0xff);
			}

		}catch (Exception e) {
			// The exception is printed, and whatever was filled in is still returned.
			e.printStackTrace();
			e.getMessage();
		}
		return bw;
	}	

	/**
	 * Writes one byte as %MB followed by converterByteAddress(areaType, address, bitNumber), with
	 * data type 0x01 and data length 1. The buffer is 33 bytes plus the name.
	 */
	@Override
	public byte[] getMakeByteWriteMessage(int stationNumber, String brockArea,
			int areaType, int address, int bitNumber, int val) {
		byte[] bt;
		
		int saddress =converterByteAddress(areaType, address, bitNumber);
		String rAddress = "%MB" + saddress;
		
		byte[] word = new byte[2];		
		int wordcount = 1;
		int sequenceNumber = 0;

		byte[] rAddressByte = rAddress.getBytes();

		// 변수 길이 + 변수
		byte[] address2 = new byte[rAddressByte.length + wordcount];

		bt = new byte[32 + address2.length];

		try {
			//LGIS-GLOFA 10byte
			bt[0] = (byte)0x4C;		// L
			bt[1] = (byte)0x47;		// G
			bt[2] = (byte)0x49;		// I
			bt[3] = (byte)0x53;		// S
			bt[4] = (byte)0x2D;		// -
			bt[5] = (byte)0x47;		// G
			bt[6] = (byte)0x4C;		// L
			bt[7] = (byte)0x4F;		// O
			bt[8] = (byte)0x46;		// F
			bt[9] = (byte)0x41;		// A
			
			//FrameType 설정 = 0x33 (client -> Server [request], Apply Binary Code )
			bt[10] = (byte)0x00;	// 10, 11, 12, 13 => 4byte
			bt[11] = (byte)0x00;
			bt[12] = (byte)0x00;
			bt[13] = (byte)0x33;	//0x33

			//Length 설정 = ( 나머지 길이)
			bt[14] = (byte)0x00;

			//frameId 설정
			sequenceNumber += 1;
			if(sequenceNumber > 255)	sequenceNumber = 0;
			bt[15] = (byte)sequenceNumber;

			//위치 16, 17 = length
			bt[16] = (byte)(12 + address2.length );
			bt[17] = (byte)0x00;	// 16, 17 => 2byte

			//Reserve 설정 = 0x00
			bt[18] = (byte)0x00;	// 18, 19 => 2byte
			bt[19] = (byte)0x00;

			//CheckSum 설정
			for(int iLoop = 0 ; iLoop < 19 ; iLoop ++){
				bt[19] += bt[iLoop];
			}

			//Instruction List 설정 = 0x58(Write Individual Varable)
			bt[20] = (byte)0x58;	// 20, 21 => 2byte, 0x00
			bt[21] = (byte)0x00;
	
			//Data type 설정
			bt[22] = (byte)0x01;	// 22, 23 => 2byte, 0x00
			bt[23] = (byte)0x00;

			bt[24] = (byte)0x00;	// 24, 25 => 2byte, 0x00
			bt[25] = (byte)0x00;
	
			//# of Variable 설정, 위치 26, 27

			bt[26] = (byte)0x01;	// 26, 27 => 2byte, 0x01
			bt[27] = (byte)0x00;
			//Var길이 설정

			bt[28] = (byte)(rAddressByte.length);	// 28, 29 => 2byte
			bt[29] = (byte)(0x00);
	
			for(int iLoop = 30 ; iLoop < rAddressByte.length+30 ; iLoop ++){
				bt[iLoop] = rAddressByte[iLoop-30];
			}
			
			//Data 길이 (byte단위)
			bt[30 + rAddressByte.length] = (byte)0x01;	// 30, 31 => 2byte
			bt[31 + rAddressByte.length] = (byte)0x00;
			bt[30 + rAddressByte.length] = (byte)0x01;
			bt[31 + rAddressByte.length] = (byte)0x00;

			//Data (byte)

			if(val!=0){
				// The cast keeps the low 8 bits: val 300 sends 44, and -1 sends 0xFF.
				bt[32 + rAddressByte.length] = (byte)val;
			}else{
				bt[32 + rAddressByte.length] = (byte)0x00;
			}
			if(33 + rAddressByte.length < bt.length){
				bt[33 + rAddressByte.length] = (byte)0x00;
			}
		}catch (Exception e) {
			// Exceptions are swallowed and the frame is returned.
			e.getMessage();
		}
		
		return bt;
	}

	
	/**
	 * Sends blocksize bytes to %MB followed by converterByteAddress(areaType, address, 0). A
	 * negative blocksize throws from the allocation below, before the try is entered.
	 */
	@Override
	public byte[] getMakeWriteMessage(int stationNumber, String brockArea,
			int areaType, int address, byte[] writeValue, int blocksize) {
		byte[] bt;

		int saddress = converterByteAddress(areaType, address, 0);
		String rAddress = "%MB" + saddress;

		byte[] word = new byte[2];
		int wordCount = 2;
		int sequenceNumber = 0;

		byte[] rAddressByte = rAddress.getBytes();

		// 변수 길이 + 데이터 길이
		int messageLength = rAddressByte.length + blocksize;

		//blocksize 만큼 값을 복사한다.
		byte[] writeBytes = new byte[blocksize];
		int copyLength;
		// writeValue is cut or zero-padded to exactly blocksize. Example: with blocksize 4, {1,2}
		// sends 1,2,0,0, and a 6-byte value sends only its first four bytes.
		if(writeValue.length > writeBytes.length){
			copyLength = writeBytes.length;
		}else{
			copyLength = writeValue.length;
		}
		System.arraycopy(writeValue, 0, writeBytes, 0, copyLength);

		bt = new byte[32 + messageLength];
		
		try{
			//LGIS-GLOFA 10byte
			bt[0] = (byte)0x4C;		// L
			bt[1] = (byte)0x47;		// G
			bt[2] = (byte)0x49;		// I
			bt[3] = (byte)0x53;		// S
			bt[4] = (byte)0x2D;		// -
			bt[5] = (byte)0x47;		// G
			bt[6] = (byte)0x4C;		// L
			bt[7] = (byte)0x4F;		// O
			bt[8] = (byte)0x46;		// F
			bt[9] = (byte)0x41;		// A
			
			//FrameType 설정 = 0x33 (client -> Server [request], Apply Binary Code )
			bt[10] = (byte)0x00;	// 10, 11, 12, 13 => 4byte
			bt[11] = (byte)0x00;
			bt[12] = (byte)0x00;
			bt[13] = (byte)0x33;	//0x33

			//Length 설정 = ( 나머지 길이)
			bt[14] = (byte)0x00;

			//frameId 설정
			sequenceNumber += 1;
			if(sequenceNumber > 255)	sequenceNumber = 0;
			bt[15] = (byte)sequenceNumber;

			//위치 16, 17 = length
			bt[16] = (byte)(12 + messageLength );
			// Unlike the other builders, byte 17 takes the high byte of the length. Example: %MB20
			// (5 bytes) with blocksize 4 gives messageLength 9, a 41-byte buffer and byte 16 = 21.
			bt[17] = (byte)((12 + messageLength) >> 8);	// 16, 17 => 2byte

			//Reserve 설정 = 0x00
			bt[18] = (byte)0x00;	// 18, 19 => 2byte
			bt[19] = (byte)0x00;

			//CheckSum 설정
			for(int iLoop = 0 ; iLoop < 19 ; iLoop ++){
				bt[19] += bt[iLoop];
			}

			//Instruction List 설정 = 0x58(Write Individual Varable)
			bt[20] = (byte)0x58;	// 20, 21 => 2byte, 0x00
			bt[21] = (byte)0x00;
	
			//Data type 설정 (0x14 == word)
			bt[22] = (byte)0x14;	// 22, 23 => 2byte, 0x00
			bt[23] = (byte)0x00;

			bt[24] = (byte)0x00;	// 24, 25 => 2byte, 0x00
			bt[25] = (byte)0x00;
	
			//# of Variable 설정, 위치 26, 27

			bt[26] = (byte)0x01;	// 26, 27 => 2byte, 0x01
			bt[27] = (byte)0x00;
			//Var길이 설정

			bt[28] = (byte)(rAddressByte.length);	// 28, 29 => 2byte
			bt[29] = (byte)(0x00);
	
			for(int iLoop = 30 ; iLoop < rAddressByte.length+30 ; iLoop ++){
				bt[iLoop] = rAddressByte[iLoop-30];
			}
		 
			//Data 길이 (byte단위)
			bt[30 + rAddressByte.length] = (byte)blocksize;	// 30, 31 => 2byte
			// The block size is also written low byte first, so sizes above 255 keep their high
			// byte.
			bt[31 + rAddressByte.length] = (byte)(blocksize >> 8);
			
			//Data
			for(int iLoop = 0 ; iLoop < writeBytes.length ; iLoop ++){				
				bt[32 + rAddressByte.length + iLoop] = writeBytes[iLoop];
			}
			
			return bt;
		}catch (Exception e) {
			e.getMessage();
			// Any exception inside the try returns null instead of a partial frame.
			return null;
		}
	}

	/**
	 * Takes area, address and bit position from the tag's adapter, which has to be a
	 * MapDeviceAdapter or the cast throws. It passes them to the raw bit builder with the area
	 * type from getType(area).
	 */
	@Override
	public byte[] getMakeBitWriteMessage(int stationNumber, DigitalTag tag, boolean val) {
		MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) tag.getDeviceAdapter();
		int address = deviceAdapter.getAddress();
		String area = deviceAdapter.getArea();
		int bitNumber = deviceAdapter.getBitPosition();
		return getMakeBitWriteMessage(stationNumber, area, getType(area), address, bitNumber, val);
	}

	/**
	 * Picks the byte width and encoding from the device data type. One-byte types go to the byte
	 * writer and the rest go to the word writer. An unknown type keeps wordSize 0 and writeValue
	 * 0, which the word writer sends as four zero bytes. Types 7 and 12 are sent as 8 bytes.
	 */
	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, AnalogTag tag, Number value) {
		DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
		MapDeviceAdapter adapter = (MapDeviceAdapter) deviceAdapter;
		int address = adapter.getAddress();
		String area = adapter.getArea();
		int bitNumber = adapter.getBitPosition();
		int wordSize = 0;
		long writeValue = 0L;
		// Each case sets the byte width and passes the value through the DeviceCommonCalculation
		// helper named for its type; LONG_DATA is sent raw.
		switch(deviceAdapter.getDeviceDataType()){
		case ITagConstants.INT8_DATA:
			wordSize = 1;
			writeValue = DeviceCommonCalculation.signed8(value.intValue());
			break;
		case ITagConstants.UINT8_DATA:
			wordSize = 1;
			writeValue = DeviceCommonCalculation.unsigned8(value.intValue());
			break;
		case ITagConstants.INT16_DATA:
			wordSize = 2;
			writeValue = DeviceCommonCalculation.signed16(value.intValue());
			break;
		case ITagConstants.UINT16_DATA:
			wordSize = 2;
			writeValue = DeviceCommonCalculation.unsigned16(value.intValue());
			break;
		case ITagConstants.INT32_DATA:
			wordSize = 4;
			writeValue = DeviceCommonCalculation.signed32(value.longValue());
			break;
		case ITagConstants.UINT32_DATA:
			wordSize = 4;
			writeValue = DeviceCommonCalculation.unsigned32(value.longValue());
			break;
		case ITagConstants.LONG_DATA:
			writeValue = value.longValue();
			wordSize = 8;
			break;
		case ITagConstants.BCD8_DATA:
			wordSize = 1;
			writeValue = DeviceCommonCalculation.bcd8(value.intValue());
			break;
		case ITagConstants.BCD16_DATA:
			wordSize = 2;
			writeValue = DeviceCommonCalculation.bcd16(value.intValue());
			break;
		case ITagConstants.BCD32_DATA:
			writeValue = DeviceCommonCalculation.bcd32(value.intValue());
			wordSize = 4;
			break;
		case ITagConstants.FLOAT_DATA:
			wordSize = 4;
			// floatToIntBits gives the IEEE 754 bit pattern, so 1.0f becomes 0x3F800000 and goes
			// out as 00 00 80 3F. A negative float widens with its sign bits set, but only the low
			// four bytes are written.
			writeValue = Float.floatToIntBits(value.floatValue());
			break;
		case ITagConstants.DOUBLE_DATA:
			wordSize = 8;
			// doubleToLongBits keeps all 64 bits, and all of them are sent as 8 bytes.
			writeValue = Double.doubleToLongBits(value.doubleValue());
			break;
		default:
			break;
		}
		if(wordSize == 1){
			// The int cast keeps the low 32 bits, the byte builder sends only the low 8, and the
			// bit position becomes that builder's bitNumber argument.
			return getMakeByteWriteMessage(stationNumber, area, getType(area), address, bitNumber, (int) writeValue);
		}
		return getMakeWordWriteMessage(stationNumber, area, getType(area), address, writeValue, wordSize);
	}

	@Override
	public byte[] getMakeWordWriteMessage(int stationNumber, StringTag tag, String value) {
		// The string's bytes in the platform default charset become the block, which
		// getMakeWriteMessage pads or cuts to the adapter's data length. A null value throws.
		MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) tag.getDeviceAdapter();
		int address = deviceAdapter.getAddress();
		String area = deviceAdapter.getArea();
		int dataLength = deviceAdapter.getDataLength();
		return getMakeWriteMessage(stationNumber, area, getType(area), address, value.getBytes(), dataLength);
	}



	/**
	 * Only fc[0] is examined. A listed code sets the error code text, logs its description as a
	 * warning and returns. Any other code skips setErrorCode and logs the raw bytes.
	 */
	public void displayErrorCode(byte[] fc){
		// The byte widens with its sign, so codes 0x80 and above become negative and always reach
		// the raw-bytes fallback.
		int errorCode = fc[0];

		switch (errorCode) {
		case 0x21:
			setErrorCode("0x21");
			warnLogerWrite("NAK", "ERROR CODE[0x21] 지정된 변수가 엑세스 경로에 정의되어 있지 않음");
			return;
		case 0x22:
			setErrorCode("0x22");
			warnLogerWrite("NAK", "ERROR CODE[0x22] Structure Error 및 Out of Range");
			return;
		case 0x24:
			setErrorCode("0x24");
			warnLogerWrite("NAK", "ERROR CODE[0x24] Variable의 Data Type이 Data Type 영역에 지정한 값과 다름");
			return;	
		case 0x71:
			setErrorCode("0x71");
			warnLogerWrite("NAK", "ERROR CODE[0x71] Data Length 최대값 초과");
			return;
		case 0x72:
			setErrorCode("0x72");
			warnLogerWrite("NAK", "ERROR CODE[0x72] 엑세스 경로 영역에 다운로드된 변수가 전혀 없음");
			return;
				
		case 0x73:
			setErrorCode("0x73");
			warnLogerWrite("NAK", "ERROR CODE[0x73] 엑세스 제어권 오류");
			return;	
		case 0x75:
			setErrorCode("0x75");
			warnLogerWrite("NAK", "ERROR CODE[0x75] 프레임 헤더의 선두부분이 잘못된 경우(LGIS-GLOFA)");
			return;	
		case 0x76:
			setErrorCode("0x76");
			warnLogerWrite("NAK", "ERROR CODE[0x76] 프레임 헤더의 length가 잘못된 경우");
			return;	
		case 0x77:
			setErrorCode("0x77");
			warnLogerWrite("NAK", "ERROR CODE[0x77] 프레임 헤더의 checksum이 잘못된 경우");
			return;	
		case 0x78:
			setErrorCode("0x78");
			warnLogerWrite("NAK", "ERROR CODE[0x78] 프레임 헤더의 command가 잘못된 경우(모르는 command가 온 경우)");
			return;	
		case 0x79:
			setErrorCode("0x79");
			warnLogerWrite("NAK", "ERROR CODE[0x79] 허가되지 않은 Domain/PI service를 요구한 경우");
			return;	
		}
		warnLogerWrite("NAK", fc);
	}


}
