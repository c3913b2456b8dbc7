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

import java.util.Hashtable;

public class AllenBradley_Serial_DF1 extends AbstractProtocol{
	
	private byte DLE = 0x10;
	private byte STX = 0x02;
	private byte ETX = 0x03;
	private byte ACK = 0x06;
	private byte ENQ = 0x15;
	private byte NAK = 0x15;
	
	private byte CMD_COMMAND_MESSAGE = 0x0F; // 호스트 명령 메시지
	private byte CMD_REPLAY_MESSAGE = 0x4F;
	
	private byte FNC_WORD_RANGE_WRITE = 0x00;
	private byte FNC_WORD_RANGE_READ = 0x01;
	private byte FNC_READ_MODIFY_WRITE = 0x26;
	private byte FNC_TYPE_WRITE = 0x67;
	private byte FNC_TYPE_READ = 0x68;
	
	protected DeviceCommonCalculation deviceCalculation;

	public AllenBradley_Serial_DF1() {
		super();
		
		setImplementsEnable(true);
		
		setProtocolName("AllenBradley_Serial_DF1_FullDuplex");
		deviceCalculation = new DeviceCommonCalculation();
	}
	

	public byte[] getMakeRequestMessage(byte[] message, int station) {
		return null;
	}
	public byte[] getMakeResponseMessage(byte[] message, int station) {
		return null;
	}
	
	public boolean isAnalysisControlMessage(byte[] input, byte[] compareBytes) {
		int lStart = 0;
		byte checkBcc;
		
		for(int i=0; i < input.length; i++){
			
			
			if(input[i] == DLE && input[i+1] == STX){		
				lStart = i+1;
				
				if(input[lStart+4] == (byte)0xF0){
					
					displayErrorCode(input[lStart+7]);
					
					return false;
				}
					
			}else if(input[i] == DLE && input[i+1] == NAK){
				return false;
			}else if(input[i] == DLE && input[i+1] == ETX){
				checkBcc = getMakeBcc(input, lStart+1, (i+1)-2);
				
				if(checkBcc == input[i+2])
					return true;
				else{
					// keep scanning for a later frame
					warnLogerWrite("BCC", 
							"에러코드 [BCC ERROR] ");
				}
			}
		}
		
		return false;
	}
	
	public byte[] getMakeAnalysisMessage(byte[] compareByte, byte[] input, int startIndex) {
		byte[] dataTempArr = null;
		
		int lStart = 0;
		int lEnd = 0;
	
		byte check_bcc = 0x00;
		
		
		for(int i=0;i<input.length; i++){
			if(input[i] == DLE && input[i+1] == STX && lStart == 0){		
				lStart = i+1;
				if(input[lStart+4] == (byte)0xF0){
					displayErrorCode(input[lStart+7]);
					
					return null;
				}
					
			}else if(input[i] == DLE && input[i+1] == NAK){
				byte[] resultbyte = new byte[1];
				resultbyte[0] = (byte)0xF8;
				return resultbyte;
			}else if(input[i] == DLE && input[i+1] == ETX && input[lStart] == STX){
				lEnd = i+1;
				
				check_bcc = getMakeBcc(input, lStart+1, (i+1)-2);
				
				int dataStartPartition = 0;
				
				if(input[lStart+5] == DLE && input[lStart+6]==DLE && input[lStart+7]!=DLE)
					dataStartPartition = 1;
				else if(input[lStart+5] != DLE && input[lStart+6]==DLE && input[lStart+7]==DLE)
					dataStartPartition = 1;
				else if(input[lStart+5] == DLE && input[lStart+6]==DLE && input[lStart+7]==DLE && input[lStart+8]==DLE)
					dataStartPartition = 2;
				
				if(check_bcc == input[i+2]){
					
					dataTempArr = new byte[lEnd-1-(lStart+7+dataStartPartition)];
					
					System.arraycopy(input, lStart+7, dataTempArr, 0, dataTempArr.length);
					
					dataTempArr = checkDataAreaDLE(dataTempArr);
				}else{
					return null;
				}
				
				try {
					return convert_0123Byte_to_1032ByteArray(dataTempArr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		}
		
		return null;
	}

	
	public boolean isAnalysisMessage(byte[] input, int station) {
		int lStart = 0;
		byte checkBcc;
		
		for(int i=0; i < input.length; i++){
			
			
			if(input[i] == DLE && input[i+1] == STX && lStart == 0){			
				lStart = i+1;
				
				if(input[lStart+4] == (byte)0xF0){
					displayErrorCode(input[lStart+7]);
					
					return false;
				}
					
			}else if(input[i] == NAK){
				return false;
			}else if(input[i] == DLE && input[i+1] == ETX){
				checkBcc = getMakeBcc(input, lStart+1, (i+1)-2);
				
				if(checkBcc == input[i+2])
					return true;
				else{
					warnLogerWrite("BCC", 
							"에러코드 [BCC ERROR] ");
					
					return false;
				}
			}
		
		}
		
		return false;
	}
	
	public String getResponseBlockArea(byte[] commandArea, int startAreaAddr) {
		return null;
	}
	
	public byte[] getSettingDataArea(byte[] feild, int commandArea) {
	
		return null;
	}
	

	public int getRecieveMessageLength(int dataLength, String flag) {
		return (11+(dataLength*2));
	}

	
	public int getRecieveMessageErrorLength() {
		return 12;
	}
	
	public byte[] getMakeReadMessage(DeviceBlockInfo item) {
		String lBlockArea = null;
		int lAddress = 0;
		int lLength = 0;
		byte[] tempStrByteArr = null;
		byte[] resultByte = null;
		byte[] tempByte2 = null;
		
		lBlockArea = item.getBrockArea();
		lAddress = item.getAddress();
		lLength = item.getWordCount();
		tempStrByteArr = new String("$"+lBlockArea+":"+lAddress).getBytes();
		
		
		int l = 0;
		
		resultByte = new byte[19+tempStrByteArr.length];
		
		int stationNo = item.getStationNumber();
		
		resultByte[l++] = DLE;
		resultByte[l++] = STX;
		resultByte[l++] = (byte)stationNo;
		resultByte[l++] = 0x00;
		resultByte[l++] = CMD_COMMAND_MESSAGE;
		resultByte[l++] = (byte)0x00;
		if(protocoldata.TNS_COUNT < 256){
			resultByte[l++] = (byte)protocoldata.TNS_COUNT;
			resultByte[l++] = (byte)0x00;
		}else{
			resultByte[l++] = (byte)(protocoldata.TNS_COUNT);
			resultByte[l++] = (byte)(protocoldata.TNS_COUNT >> 8);
		}
		
		protocoldata.TNS_COUNT++;
		
		
		resultByte[l++] = FNC_WORD_RANGE_READ;
		resultByte[l++] = (byte)0x00;
		resultByte[l++] = (byte)0x00;
		resultByte[l++] = (byte)lLength;
		resultByte[l++] = resultByte[7];
		resultByte[l++] = (byte)0x00; // 예약2 0x00

		
		for(int i=0; i <= tempStrByteArr.length; i++){
			if(i == tempStrByteArr.length)
				resultByte[l+i] = (byte)(0x00);
			else
				resultByte[l+i] = tempStrByteArr[i];
		}
		
		resultByte[l+tempStrByteArr.length+1] = (byte)(lLength*2);
		resultByte[l+tempStrByteArr.length+2] = DLE;
		resultByte[l+tempStrByteArr.length+3] = ETX;
		
		
		byte result = getMakeBcc(resultByte, 2, resultByte.length-4);
		resultByte[resultByte.length-1] = result;
		
		
		resultByte = checkDLE(resultByte, 2, resultByte.length-3);
		
		if(protocoldata.TNS_COUNT > 1){
			tempStrByteArr = new byte[]{0x10, (byte)0x06, 0x10, (byte)0x06};
			
			tempByte2 = new byte[resultByte.length+tempStrByteArr.length];
			
			System.arraycopy(tempStrByteArr, 0, tempByte2, 0, tempStrByteArr.length);
			System.arraycopy(resultByte, 0, tempByte2, tempStrByteArr.length, resultByte.length);
			
			return tempByte2;
		}
		
		return resultByte;
	}

	public int getResponseAreaType(byte[] buffer, int commandArea) {
		return 0;
	}

	public int getResponseStationNumber(byte[] message, int station) {
		return 0;
	}

	public int getResponseAddress(byte[] message, int address) {
		return 0;
	}

	public byte[] getMakeBitWriteMessage(int stationNo, String area,
			int areaType, int address, int type, boolean isTrue) {
	
		return null;
	}


	public byte[] getMakeByteWriteMessage(int station, String blockArea,
			int areaType, int address, int type, int writeValue) {
		return null;
	}

	public byte[] getMakeWriteMessage(int stationNo, String blockArea,
			int areaType, int address, byte[] writeValue, int type) {
		byte[] resultByte = null;
		byte[] tempStrByteArr = null;
		byte[] tempByte = null;
		byte[] tempByte2 = null;
		int l = 0;
		
		tempStrByteArr = new String("$"+blockArea+":"+address).getBytes();
		
		if(type%2 == 0){
			tempByte = new byte[Math.max(type, writeValue.length)];
			System.arraycopy(writeValue, 0, tempByte, 0, writeValue.length);
			
		}else{
			tempByte = new byte[type+1];
			
			System.arraycopy(writeValue, 0, tempByte, 0, Math.min(type, writeValue.length));
			
		}
		
		resultByte = new byte[18+(tempByte.length)+tempStrByteArr.length];
		
		
		resultByte[l++] = DLE;
		resultByte[l++] = STX;
		resultByte[l++] = (byte)stationNo;
		resultByte[l++] = (byte)0x00;
		resultByte[l++] = CMD_COMMAND_MESSAGE;
		resultByte[l++] = 0x00;
		if(protocoldata.TNS_COUNT < 256){
			resultByte[l++] = (byte)protocoldata.TNS_COUNT;
			resultByte[l++] = (byte)0x00;
		}else{
			resultByte[l++] = (byte)(protocoldata.TNS_COUNT);
			resultByte[l++] = (byte)(protocoldata.TNS_COUNT >> 8);
		}
		
		protocoldata.TNS_COUNT++;
		
		resultByte[l++] = FNC_WORD_RANGE_WRITE;
		resultByte[l++] = 0x00;
		resultByte[l++] = 0x00;
		
		if(type%2 == 0)
			resultByte[l++] = (byte)(type/2);
		else
			resultByte[l++] = (byte)((type/2)+1);
		
		
		resultByte[l++] = 0x00;
		resultByte[l++] = 0x00;
		

		
		for(int i=0; i <= tempStrByteArr.length; i++){
			if(i == tempStrByteArr.length)
				resultByte[l+i] = (byte)(0x00);
			else
				resultByte[l+i] = tempStrByteArr[i];
		}
		for(int i=0;i<tempByte.length;i++){
			resultByte[l+tempStrByteArr.length+1+i] = tempByte[i];
		}
		
		
		resultByte[l+=tempStrByteArr.length+1+tempByte.length] = DLE;
		resultByte[++l] = ETX;
		
		
		byte result = getMakeBcc(resultByte, 2, resultByte.length-4);
		resultByte[resultByte.length-1] = result;
		resultByte = checkDLE(resultByte, 2, 14);
		
		if(protocoldata.TNS_COUNT > 1){
			tempStrByteArr = new byte[]{0x10, (byte)0x06, 0x10, (byte)0x06};
			tempByte2 = new byte[resultByte.length+tempStrByteArr.length];
			
			System.arraycopy(tempStrByteArr, 0, tempByte2, 0, tempStrByteArr.length);
			System.arraycopy(resultByte, 0, tempByte2, tempStrByteArr.length, resultByte.length);
			
			return tempByte2;
		}
		
		
		return resultByte;
	}
	
	public void setImplementsEnable(boolean parent){
		;
	}


	/**
	 * 	오류코드 출력
	 * */
	
	public void displayErrorCode(byte errorCode){
		
		setErrorCode(String.valueOf(errorCode));
		
		switch(errorCode){
		case (byte)0x00:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Not used");
			break;
		case (byte)0x01:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "A field has an illegal value");
			break;
		case (byte)0x02:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Less levels specified in address than minimum for any address");
			break;
		case (byte)0x03:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "More levels specified in address than system supports");
			break;
		case (byte)0x04:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Symbol not found");
			break;
		case (byte)0x05:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Symbol is of improper format");
			break;
		case (byte)0x06:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Address doesn't point to something usable");
			break;
		case (byte)0x07:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "File is worng size");
			break;
		case (byte)0x08:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Cannot complete request, situation has changed since the start of the command");
			break;
		case (byte)0x09:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Data or file is too large");
			break;
		case (byte)0x0A:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Transaction size plus word address is too large");
			break;
		case (byte)0x0B:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Access denied, improper privilege");
			break;
		case (byte)0x0C:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Condition cannot be generated \u0006 resource is not available");
			break;
		case (byte)0x0D:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Condition already exists \u0006 resource is already available");
			break;
		case (byte)0x0E:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Command cannot be executed");
			break;
		case (byte)0x0F:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Histogram overflow");
			break;
		case (byte)0x10:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "No access");
			break;
		case (byte)0x11:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Illegal data type");
			break;
		case (byte)0x12:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Invalid parameter or invalid data");
			break;
		case (byte)0x13:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Address reference exists to deleted area");
			break;
		case (byte)0x14:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Command execution failure for unknown reason; possible PLC\u00063 histogram overflow");
			break;
		case (byte)0x15:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Data conversion error");
			break;
		case (byte)0x16:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Scanner not able to communicate with 1771 rack adapter");
			break;
		case (byte)0x17:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Type mismatch");
			break;
		case (byte)0x18:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "1771 module response was not valid");
			break;
		case (byte)0x19:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Duplicated label");
			break;
		case (byte)0x1A:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "File is open; another node owns it");
			break;
		case (byte)0x1B:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Another node is the program owner");
			break;
		case 0x22:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Remote rack fault");
			break;
		case 0x23:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Timeout");
			break;
		case 0x24:
			warnLogerWrite("NAK", 
					"에러코드 ["+errorCode+"] "+ "Unknown error");
			break;
		}
	}

	public byte[] getMakeBitWriteMessage(int nDeviceId,
			DigitalTag tagInfo,boolean isTrue) {
		MapDeviceAdapter adapter = (MapDeviceAdapter) tagInfo.getDeviceAdapter();
		int address = adapter.getAddress();
		String area = adapter.getArea();
		int bitPosition = adapter.getBitPosition();

		byte[] tempByte = new byte[4];
		byte compareData = 0;
		
		String symbolStr = "$"+area+":"+address;
		byte[] symbolByte = symbolStr.getBytes();
		
		
		int l = 0;
		
		if(isTrue){
			if(bitPosition <= 7){
				compareData = (byte)(1<<bitPosition);
				
				if(compareData == (byte)0x10){
					tempByte = new byte[5];
					tempByte[4] = 0x10;
					tempByte[3] = 0x10;
					
					
					tempByte[2] = 0;
				}else{
					tempByte[3] = compareData;
					tempByte[2] = 0;
				}
				
			}else{
				compareData = (byte)(1<<(bitPosition-8));
				
				
				if(compareData == (byte)0x10){
					tempByte = new byte[5];
					tempByte[4] = 0;
					tempByte[3] = 0x10;
					
					tempByte[2] = 0x10;
				}else{
					tempByte[3] = 0;
					tempByte[2] = compareData;
				}
			}
			
			tempByte[0] = (byte)0xFF;
			tempByte[1] = (byte)0xFF;
		}else{
			tempByte[2] = 0;
			tempByte[3] = 0;
			
			switch(bitPosition){
			case 0 :
				tempByte[1] = (byte)0xFE;
				tempByte[0] = (byte)0xFF;
				break;
			case 1 :
				tempByte[1] = (byte)0xFD;
				tempByte[0] = (byte)0xFF;
				break;
			case 2 :
				tempByte[1] = (byte)0xFB;
				tempByte[0] = (byte)0xFF;
				break;
			case 3 :
				tempByte[1] = (byte)0xF7;
				tempByte[0] = (byte)0xFF;
				break;
			case 4 :
				tempByte[1] = (byte)0xEF;
				tempByte[0] = (byte)0xFF;
				break;
			case 5 :
				tempByte[1] = (byte)0xDF;
				tempByte[0] = (byte)0xFF;
				break;
			case 6 :
				tempByte[1] = (byte)0xBF;
				tempByte[0] = (byte)0xFF;
				break;
			case 7 :
				tempByte[1] = (byte)0x7F;
				tempByte[0] = (byte)0xFF;
				break;
			case 8 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0xFE;
				break;
			case 9 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0xFD;
				break;
			case 10 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0xFB;
				break;
			case 11 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0xF7;
				break;
			case 12 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0xEF;
				break;
			case 13 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0xDF;
				break;
			case 14 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0xBF;
				break;
			case 15 :
				tempByte[1] = (byte)0xFF;
				tempByte[0] = (byte)0x7F;
				break;
			}
		}
		
		
		byte[] result = new byte[14+tempByte.length+symbolByte.length];
		
		result[l++] = DLE;
		result[l++] = STX;
		result[l++] = (byte)nDeviceId;
		result[l++] = (byte)0x00;
		result[l++] = CMD_COMMAND_MESSAGE;
		result[l++] = (byte)0x00;
		if(protocoldata.TNS_COUNT < 256){
			result[l++] = (byte)protocoldata.TNS_COUNT;
			result[l++] = (byte)0x00;
		}else{
			result[l++] = (byte)(protocoldata.TNS_COUNT);
			result[l++] = (byte)(protocoldata.TNS_COUNT >> 8);
		}
		
		protocoldata.TNS_COUNT++;
		
		result[l++] = FNC_READ_MODIFY_WRITE;
		result[l++] = (byte)0x00; // fill
		
		for(int i=0;i<=symbolByte.length;i++){
			if(i == symbolByte.length)
				result[l+i] = (byte)0x00; // null
			else
				result[l+i] = symbolByte[i];
		}
		
		for(int i=0;i<tempByte.length;i++){
			result[l+symbolByte.length+1+i] = tempByte[i];
		}
		
		l += symbolByte.length+1+tempByte.length;
		result[l] = DLE;
		result[l+1] = ETX;
		
		byte bcc = getMakeBcc(result, 2, result.length-4);
		result[result.length-1] = bcc;
		result = checkDLE(result, 2, 10);
		
		if(protocoldata.TNS_COUNT > 1){
			byte[] tempByte2 = {0x10, (byte)0x06, 0x10, (byte)0x06};
			
			byte[] tempByte3 = new byte[result.length+tempByte2.length];
			
			System.arraycopy(tempByte2, 0, tempByte3, 0, tempByte2.length);
			System.arraycopy(result, 0, tempByte3, tempByte2.length, result.length);
			
			return tempByte3;
		}
		return result;
	}

	public byte[] getMakeWordWriteMessage(int nodeId, AnalogTag tagInfo,
			Number numValue) {
		DeviceAdapter adapter = tagInfo.getDeviceAdapter();
		MapDeviceAdapter mapDeviceAdapter = (MapDeviceAdapter) adapter;
		int address = mapDeviceAdapter.getAddress();
		String area = mapDeviceAdapter.getArea();
		mapDeviceAdapter.getBitPosition();
		int length = 0;
		
		long setValue = 0;
		switch(adapter.getDeviceDataType()){
		case ITagConstants.INT8_DATA :
			length = 2;
			setValue = deviceCalculation.signed8(numValue.intValue());
			break;
		case ITagConstants.UINT8_DATA :
			length = 2;
			setValue = deviceCalculation.unsigned8(numValue.intValue());
			break;
		case ITagConstants.INT16_DATA :
			length = 4;
			setValue = deviceCalculation.signed16(numValue.intValue());
			break;
		case ITagConstants.UINT16_DATA :
			length = 4;
			setValue = deviceCalculation.unsigned16(numValue
					.intValue());
			break;
		case ITagConstants.INT32_DATA :
			length = 8;
			setValue = deviceCalculation.signed32(numValue.longValue());
			break;
		case ITagConstants.UINT32_DATA :
			length = 8;
			setValue = deviceCalculation.unsigned32(numValue.longValue());
			break;
		case ITagConstants.LONG_DATA :
			setValue = numValue.longValue();
			length = 16;
			break;
		case ITagConstants.BCD8_DATA:
			length = 2;
			setValue = deviceCalculation.bcd8(numValue.intValue());
			break;
		case ITagConstants.BCD16_DATA:
			length = 4;
			setValue = deviceCalculation.bcd16(numValue.intValue());
			break;
		case ITagConstants.BCD32_DATA:
			length = 8;
			setValue = deviceCalculation.bcd32(numValue.intValue());
			break;
		case ITagConstants.FLOAT_DATA:
			length = 8;
			setValue = (Float.floatToIntBits(numValue.floatValue()));
			break;
		case ITagConstants.DOUBLE_DATA:
			length = 16;
			setValue = (Double.doubleToLongBits(numValue.doubleValue()));
			break;
		}
		int typeInt = getType(area);

		if(length == 2){
			return this.getMakeWordWriteMessage(nodeId, area, typeInt, address, setValue, 4);
		}else{
			return this.getMakeWordWriteMessage(nodeId, area, typeInt, address, setValue, length);
		}
	}

	public byte[] getMakeAnalysisWriteRequestMessage(byte[] momoryData, int memAddress) {
		return null;
	}


	public byte[] getMakeWordWriteMessage(int station,
			StringTag tagInfo, String writeStr) {
		MapDeviceAdapter adapter = (MapDeviceAdapter) tagInfo.getDeviceAdapter();
		int address = adapter.getAddress();
		String area = adapter.getArea();
		adapter.getBitPosition();
		int dataLength = adapter.getDataLength();
		
		int areaTypeInt = getType(area);
		
		return getMakeWriteMessage(station, area, areaTypeInt, address, writeStr.getBytes(), dataLength);
		
		
	}

	public byte[] getMakeWordWriteMessage(int station, String area,
			int areaType, int address, long writeValue, int dataWidth) {
		byte[] tempByte = null;
		
		if(dataWidth == 16){
			tempByte = new byte[8];
			
			tempByte[6] =  (byte)(writeValue>>56);
			tempByte[7] =  (byte)(writeValue>>48);

			tempByte[4] =  (byte)(writeValue>>40);
			tempByte[5] =  (byte)(writeValue>>32);

			tempByte[2] =  (byte)(writeValue>>24);
			tempByte[3] =  (byte)(writeValue>>16);

			tempByte[0] =  (byte)(writeValue>>8);
			tempByte[1] =  (byte)writeValue; 
		}else if(dataWidth == 8){
			tempByte = new byte[4];
			
			tempByte[2] =  (byte)(writeValue>>24);
			tempByte[3] =  (byte)(writeValue>>16);

			tempByte[0] =  (byte)(writeValue>>8);
			tempByte[1] =  (byte)writeValue; 
		}else{
			tempByte = new byte[2];
			if(writeValue < 256){
				tempByte[1] = (byte)writeValue;
				tempByte[0] = 0x00;
			}else{
				tempByte[1] = (byte)writeValue;
				tempByte[0] = (byte)(writeValue>>8);
			}
		}
		
		return getMakeWriteMessage(station, area, areaType, address, createCheckDLE(tempByte), dataWidth/2);
		
		
	}

	public int getRecieveControlMessageLength() {
		
		return 11;
	}
	
	public Hashtable<String, Object> getDataList(byte[] simateRespMessageByte) {
		return null;
	}
	
	private byte getMakeBcc(byte[] checkBcc, int start, int end){

		byte bcc = checkBcc[start];
		
		for(int i=start+1;i<=end;i++){
			if(checkBcc[i] == DLE){
				if(checkBcc[i+1] == DLE){
					bcc += checkBcc[i];
					i++;
				}else
					bcc += checkBcc[i];
			}else
				bcc += checkBcc[i];
		}
		
		return (byte)deviceCalculation.get2Complement(bcc);
	}
	
	private byte[] createCheckDLE(byte[] checkData){
		byte[] tempByte  = null;
		int count = 0;
		
		for(int i = 0 ; i<checkData.length; i++){
			if(checkData[i] == DLE)
				count += 1;
		}
		
		if(count > 0){
			int l  = 0;
			tempByte = new byte[checkData.length+count];
			
			for(int i = 0 ; i<checkData.length; i++){
				if(checkData[i] == DLE){
					tempByte[l] = checkData[i];
					tempByte[++l] = (byte)0x10;
					l++;
				}else{
					tempByte[l] = checkData[i];
					l++;
				}
			}
			
			return tempByte;
		}
		
		return checkData;
	}
	
	private byte[] checkDataAreaDLE(byte[] dataDLECheck){
		byte[] tempByte = null;
		int count = 0;
		
		for(int i=0; i<dataDLECheck.length;i++){
			if(dataDLECheck[i] == DLE)
				count++;
		}
		
		if(count > 0){
			tempByte = new byte[dataDLECheck.length-(count/2)];
			
			for(int i=0,l=0;i<dataDLECheck.length;){
				if(dataDLECheck[i] == DLE){
					tempByte[l] = dataDLECheck[i];
					i=i+2;
					l++;
				}else{
					tempByte[l] = dataDLECheck[i];
					l++;i++;
				}
			}
			
			return tempByte;
		}
		
		return dataDLECheck;
	}

	/** Doubles each DLE byte of checkMsg[start, end); the bytes before and after are copied as they are. */
	private byte[] checkDLE(byte[] checkMsg, int start, int end){
		byte[] tempByteArr = null;
		
		int count = 0;
		
		for(int i=start;i<end;i++){
			if(checkMsg[i] == DLE)
				count++;
		}
		
		if(count > 0){
			tempByteArr = new byte[checkMsg.length + count];
			
			int l = start;
			System.arraycopy(checkMsg, 0, tempByteArr, 0, start);
			
			for(int i=start;i<end;i++){
				tempByteArr[l] = checkMsg[i];
				
				if(checkMsg[i] == DLE){
					tempByteArr[l+1] = DLE;
					
					l += 2;
				}else{
					if(l > i)
						l = i+(l-i)+1;
					else
						l++;
				}
			}
			
			
			System.arraycopy(checkMsg, end, tempByteArr, l, checkMsg.length-end);
			
			return tempByteArr;
		}
		
		return checkMsg;
	}

}
