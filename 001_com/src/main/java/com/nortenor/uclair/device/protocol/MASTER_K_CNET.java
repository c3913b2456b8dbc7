/*
 * Builds and checks ASCII serial frames for a PLC link. Read requests and bit, byte, word and
 * string write requests are each assembled as an ENQ-started frame ending in EOT and a two-byte
 * BCC, and replies are classed as ACK or NAK by their first byte. The tag-based write overloads
 * read area, address and bit from a MapDeviceAdapter and pass them to the address-based builders;
 * the AnalogTag overload picks the byte or word builder from the value's hex length.
 * getMakeAnalysisMessage cuts the data out of an ACK reply and hands it to convertDataFrame. A
 * NAK's four-character code goes to displayErrorCode, and several request, response and
 * reply-field hooks are stubs that return null or 0.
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
import com.nortenor.uclair.util.HmiVMOptions;

import java.util.Hashtable;

/**
 * LS Mater-K Series(Cnet) Protocol
 *
 */
public class MASTER_K_CNET extends AbstractProtocol {

    /**
     * LS Mater-K Series(Cnet) Protocol
     */
    public MASTER_K_CNET() {
        // Sets the data frame type on the shared protocoldata and enables the protocol before any
        // message is built or parsed.
        protocoldata.DATA_FRAME_TYPE = IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_LH_REV_CHANGE;
        setImplementsEnable(true);
        setProtocolName("MASTER_K_CNET");
    }

    @Override
    public int getRecieveMessageErrorLength() {
        // Fixed length in bytes reported for an error reply, whatever was requested.
        return 11;
    }

    @Override
    public int getRecieveMessageLength(int nodeNumber, String blockArea) {
        // Expected read-reply length is 11 bytes plus four per nodeNumber, so 3 gives 11 + 12 =
        // 23; blockArea has no effect.
        return (11 + (nodeNumber * 4)); // READ
    }

    @Override
    public int getRecieveControlMessageLength() {
        // Fixed length reported for a reply to a control message.
        return 7;
    }

    @Override
    public boolean isAnalysisMessage(byte[] array, int length) {
        // 0x15 is the ASCII NAK code and 0x06 is ACK. Every NAK returns false, whether or not byte
        // 4 is 'S' or byte 5 is 'B', and so does any other first byte. Only an ACK whose byte at
        // length - 1 is ETX returns true. A NAK array needs at least six bytes, and length must be
        // at least 1.
        if (array[0] == 0x15) {
            // [NAK Code] 0x15 S B StartNum Cnt EndNum BCC
            if (array[4] == 0x53 || array[5] == 0x42) {
                return false;
            }
        } else if (array[0] == 0x06) {
            // [ACK Code] 0x06 nodeNumber% ETX BCC
            if (array[length - 1] == 0x03) { //ETX
                return true;
            }
        }
        return false;
    }

    @Override
    public byte[] getMakeAnalysisMessage(byte[] recieveMessage, byte[] response, int length) {
        byte[] schByte = null;
        byte[] allDataArray = null;;
        // Returns converted data only for an ACK ending in ETX. A NAK, whose code is logged when
        // byte 4 is 'S' or byte 5 is 'B', and every other reply give null.
        if ( response[0] == 0x15 ) {
            // [NAK Code] 0x15 nodeNumber% S B Start# Cnt End# BCC
            if (response[4] == 0x53 || response[5] == 0x42) {
                // This Error Code is Displayed in the Log Viewer of the HMI
                schByte = new byte[4];
                // The four characters at offsets 6 to 9, such as "1132", are the error code that
                // displayErrorCode stores and logs.
                System.arraycopy(response, 6, schByte, 0, schByte.length);
                displayErrorCode(schByte);
            }
        } else if (response[0] == 0x06) {
            // [ACK Code] 0x06 nodeNumber% nodeNumber% BCC
            if (response[length - 1] == 0x03) { //ETX
                //Extract only the sent data by removing the ACK code and end code
                schByte = new byte[2];
                allDataArray = new byte[2];
                // Offsets 6-7 and 8-9 are copied as two separate two-character fields; the second
                // is decoded by getHexAsciiToDec into the data count used below.
                System.arraycopy(response, 6, schByte, 0, schByte.length);
                System.arraycopy(response, 6 + schByte.length, allDataArray, 0, allDataArray.length);
                protocoldata.deviceCalculation.getHexAsciiToDec(schByte, schByte.length);
                // The data takes twice the count in characters, starting at offset 10. A count
                // field that decodes to 2 copies four bytes, offsets 10 to 13. The reply must be
                // at least that long, or arraycopy throws.
                schByte = new byte[protocoldata.deviceCalculation.getHexAsciiToDec(allDataArray, allDataArray.length) * 2];
                allDataArray = new byte[schByte.length];
                System.arraycopy(response, 10, allDataArray, 0, allDataArray.length);
                // The extracted characters go through the base class's convertDataFrame, and that
                // array is the result.
                return convertDataFrame(allDataArray);
            }
        }
        allDataArray = null;
        schByte = null;
        return null;
    }

    @Override
    public byte[] getMakeRequestMessage(byte[] recieveMessage, int length) {
        // This protocol builds no such message, so null is returned.
        return null;
    }

    @Override
    public byte[] getMakeResponseMessage(byte[] recieveMessage, int length) {
        // No response message is built here; the result is null.
        return null;
    }

    @Override
    public byte[] getMakeReadMessage(DeviceBlockInfo deviceBlockInfo) {
        // Fixed overhead is 13 bytes: ENQ, two station characters, three command characters, '0',
        // the key length digit, two count bytes, EOT and two BCC bytes. The key length is added to
        // it.
        int headerLength = 13;
        deviceBlockInfo.getBrockArea();                            // M,P,L,K,D,T,C,F,S area
        deviceBlockInfo.getAddress();
        // readLength, the word count, and readlength, the key length, differ only in case. The
        // first fills the count field; the second sizes the frame and the key field.
        int readLength = deviceBlockInfo.getWordCount();              // word count 16진수 2자리
        int channel = deviceBlockInfo.getStationNumber();               // 국번 2자리
        String keyword = deviceBlockInfo.getKeyAddress();
        int readlength = keyword.length();
        byte[] keyAddressByteArray = keyword.getBytes();
        // The station number becomes the two characters at offsets 1 and 2; the word count becomes
        // the two bytes after the key, via getDecToHexArray.
        byte[] sendByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(channel, 2);
        byte[] sendData = protocoldata.deviceCalculation.getDecToHexArray(readLength, 2);
        byte[] sendData2 = new byte[2];
        byte[] readData = new byte[headerLength + readlength];
        try {
            readData[0] = 0x05;
            readData[1] = sendByte[0]; // PLC국번 하위바이트(Low)
            readData[2] = sendByte[1]; // PLC국번 상위바이트(High)

            // 0x52, 0x53, 0x42 are the ASCII command characters 'R', 'S', 'B'.
            readData[3] = 0x52;
            readData[4] = 0x53;
            readData[5] = 0x42;
            readData[6] = 0x30;       // 0x30
            // For key "%MW100", readlength is 6, so this byte is '6' (0x36). The key fills offsets
            // 8 to 13, the count 14-15, EOT 16 and the BCC 17-18, for 19 bytes = 13 + 6.
            readData[7] = (byte) (readlength + 0x30);     // 변수의 길이의 HEX값 : 1의 자리만 사용 (0x33 -> 3자리)
            for (int forLoopCount = 0; forLoopCount < readlength; forLoopCount++) {
                readData[forLoopCount + 8] = keyAddressByteArray[forLoopCount];
            }
            readData[8 + readlength] = sendData[0];
            readData[9 + readlength] = sendData[1];
            readData[10 + readlength] = 0x04;    // EOT
            // getMakeBCC gets the frame with bounds 0 and 10 + readlength, the EOT index; its two
            // bytes close the frame.
            sendData2 = protocoldata.deviceCalculation.getMakeBCC(readData, 0, 10 + readlength);
            readData[11 + readlength] = sendData2[0];
            readData[12 + readlength] = sendData2[1];
        } catch ( Exception ex ) {
            // The exception is swallowed, and the array is still returned, possibly only partly
            // filled.
            ex.getMessage();
        }
        return readData;
    }

    @Override
    public void setImplementsEnable(boolean implementsEnable) {
        // Stores the flag on the shared protocoldata; the constructor passes true.
        protocoldata.implementsEnable = implementsEnable;
    }

    /**
     * The bit address is written as the decimal word number followed by the bit as one upper-case
     * hex digit. writeNumber = 26 gives "%MX1A" and 256 gives "%MX160". The word and byte writers
     * below append a decimal address instead.
     */
    @Override
    public byte[] getMakeBitWriteMessage(int nodeNumber, String blockArea, int blockAreaType, int brockAddress, int bitNumber, boolean boolValue) {
        int areaChar;
        // writeNumber is one flat bit index. Dividing by 16 and taking the remainder split it into
        // word and bit, so 45 is word 2, bit 13, giving "%MX2D".
        int writeNumber = converterBitAddress(blockAreaType, brockAddress, bitNumber);
        String processHex = String.format("%d%X", writeNumber / 16, writeNumber % 16);

        String areaString = "%MX" + processHex;
        byte[] sendByte = new byte[2];
        // value length in hex-ASCII characters
        int valueLength = 2;
        byte[] sendData = areaString.getBytes();
        // Size is 13 fixed bytes plus the address and a two-character value. "%MX2D" (5
        // characters) gives 20 bytes: value at 15-16, EOT at 17 and BCC at 18-19.
        byte[] allDataArray = new byte[13 + sendData.length + valueLength];
        sendByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(nodeNumber, 2);
        try {
            allDataArray[0] = 0x05;
            allDataArray[1] = sendByte[0];
            allDataArray[2] = sendByte[1];
            // 0x57, 0x53, 0x53 are the ASCII command characters 'W', 'S', 'S', and offsets 6-7
            // hold "01". The byte, word and string writers below use the same ten-byte header
            // layout.
            allDataArray[3] = 0x57;
            allDataArray[4] = 0x53;
            allDataArray[5] = 0x53;
            allDataArray[6] = 0x30;
            allDataArray[7] = 0x31;

            // The address length, not the address, goes into offsets 8-9 via getDecToHexArray,
            // ahead of the address characters at offset 10.
            sendByte = protocoldata.deviceCalculation.getDecToHexArray(sendData.length, 2);
            allDataArray[8] = sendByte[0];
            allDataArray[9] = sendByte[1];

            for (areaChar = 0; areaChar < sendData.length; ++areaChar) {
                allDataArray[10 + areaChar] = sendData[areaChar];
            }
            // The bit value is sent as two characters: '0', then '1' for true or '0' for false.
            allDataArray[10 + sendData.length] = 0x30;

            if (boolValue) {
                allDataArray[10 + sendData.length + 1] = 0x31;
            } else {
                allDataArray[10 + sendData.length + 1] = 0x30;
            }
            allDataArray[10 + sendData.length + valueLength] = 0x04;
            for (areaChar = 0; areaChar < 10 + sendData.length + valueLength; ++areaChar) { // SUM
                allDataArray[11 + sendData.length + valueLength] += allDataArray[areaChar];
            }
            // The BCC from getMakeBCC, bounded by 0 and the EOT index, fills the last two slots,
            // so the frame always ends in the two BCC bytes.
            sendByte = protocoldata.deviceCalculation.getMakeBCC(allDataArray, 0, 10 + sendData.length + valueLength);
            allDataArray[11 + sendData.length + valueLength] = sendByte[0];
            allDataArray[12 + sendData.length + valueLength] = sendByte[1];
            return allDataArray;
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Any exception yields null here rather than a partial frame.
        return null;
    }

    @Override
    public byte[] getMakeWordWriteMessage(int nodeNumber, String blockArea, int blockAreaType, int brockAddress, long writeData, int writeDatatype) {
        int sendId = nodeNumber;
        String processHex = "";
        // writeDatatype is the value length in hex-ASCII characters. At 16, null is returned
        // before any frame is built, so LONG and DOUBLE values from the AnalogTag overload produce
        // no frame.
        if (writeDatatype == 16) {
            // 64-bit values are not written
            int brockAddressing = converterLongWordAddress(blockAreaType, brockAddress, 0);
            String areaString = "%ML" + brockAddressing;
            return null;
        } else {
            processHex = "";
        }
        // Length 8 selects a double-word address, "%MD" plus the decimal index. Every other
        // length, including 4 and the 0 that unlisted tag types pass, uses a word address "%MW".
        if (writeDatatype == 8) {
            int brockAddressing = converterDoubleWordAddress(blockAreaType, brockAddress, 0);
            String areaString = "%MD" + brockAddressing;
            processHex = areaString;
        } else {
            int brockAddressing = converterWordAddress(blockAreaType, brockAddress, 0);
            String areaString = "%MW" + brockAddressing;
            processHex = areaString;
        }

        byte[] sendByte = new byte[2];
        byte[] sendData = processHex.getBytes();
        // Size is 13 plus address plus value length. "%MW100" with length 4 gives 23 bytes: value
        // at 16-19, EOT at 20 and BCC at 21-22.
        byte[] allDataArray = new byte[13 + sendData.length + writeDatatype];
        int areaLength;
        sendByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(sendId, 2);
        try {
            allDataArray[0] = 0x05;
            allDataArray[1] = sendByte[0];
            allDataArray[2] = sendByte[1];
            allDataArray[3] = 0x57;
            allDataArray[4] = 0x53;
            allDataArray[5] = 0x53;
            allDataArray[6] = 0x30;
            allDataArray[7] = 0x31;

            sendByte = protocoldata.deviceCalculation.getDecToHexArray(sendData.length, 2);
            allDataArray[8] = sendByte[0];
            allDataArray[9] = sendByte[1];

            for ((areaLength) = 0; (areaLength) < sendData.length; ++(areaLength)) {
                allDataArray[10 + areaLength] = sendData[areaLength];
            }

            // The value is narrowed to int before NumberToHex renders it in writeDatatype
            // characters, so only its low 32 bits reach the frame. A float's int bits from
            // floatToIntBits pass through unchanged.
            sendByte = protocoldata.deviceCalculation.NumberToHex((int) writeData, writeDatatype);
            for ((areaLength) = 0; (areaLength) < sendByte.length; ++(areaLength)) {
                allDataArray[10 + sendData.length + areaLength] = sendByte[areaLength];
            }

            allDataArray[10 + sendData.length + writeDatatype] = 0x04;
            for ((areaLength) = 0; (areaLength) < 10 + sendData.length + writeDatatype; ++(areaLength)) {
                allDataArray[11 + sendData.length + writeDatatype] += allDataArray[areaLength];
            }

            sendByte = protocoldata.deviceCalculation.getMakeBCC(allDataArray, 0, 10 + sendData.length + writeDatatype);
            allDataArray[11 + sendData.length + writeDatatype] = sendByte[0];
            allDataArray[12 + sendData.length + writeDatatype] = sendByte[1];
            // When the debug VM option is set, the finished frame is printed as text before it is
            // returned.
            if ( HmiVMOptions.isDebug() ) {
                System.out.println("send data : " + new String(allDataArray));
            }
            return allDataArray;
        } catch (Exception ex) {
            // On failure the stack trace is printed and no frame is returned.
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getMakeByteWriteMessage(int nodeNumber, String blockArea, int blockAreaType, int brockAddress, int bitNumber, int writeData) {
        int sendId = nodeNumber;
        // The byte index is written in decimal after "%MB", so 10 gives "%MB10".
        int writeNumber = converterByteAddress(blockAreaType, brockAddress, 0);
        String processHex = "%MB" + writeNumber;
        byte[] sendByte = new byte[2];
        // value length in hex-ASCII characters
        int writeLength = 2;
        byte[] sendData = processHex.getBytes();
        // Size is 13 plus address length plus 2. "%MB10" gives 20 bytes: value at 15-16, EOT at 17
        // and BCC at 18-19.
        byte[] allDataArray = new byte[13 + sendData.length + writeLength];
        int beforeDataLen;
        sendByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(sendId, 2);
        try {
            allDataArray[0] = 0x05;
            allDataArray[1] = sendByte[0];
            allDataArray[2] = sendByte[1];
            allDataArray[3] = 0x57;
            allDataArray[4] = 0x53;
            allDataArray[5] = 0x53;
            allDataArray[6] = 0x30;
            allDataArray[7] = 0x31;

            sendByte = protocoldata.deviceCalculation.getDecToHexArray(sendData.length, 2);
            allDataArray[8] = sendByte[0];
            allDataArray[9] = sendByte[1];

            for ((beforeDataLen) = 0; (beforeDataLen) < sendData.length; ++(beforeDataLen)) {
                allDataArray[10 + beforeDataLen] = sendData[beforeDataLen];
            }

            // NumberToHex renders writeData as the two characters of the single byte being
            // written.
            sendByte = protocoldata.deviceCalculation.NumberToHex(writeData, writeLength);
            for ((beforeDataLen) = 0; (beforeDataLen) < sendByte.length; ++(beforeDataLen)) {
                allDataArray[10 + sendData.length + beforeDataLen] = sendByte[beforeDataLen];
            }

            allDataArray[10 + sendData.length + writeLength] = 0x04;
            for ((beforeDataLen) = 0; (beforeDataLen) < 10 + sendData.length + writeLength; ++(beforeDataLen)) {
                allDataArray[11 + sendData.length + writeLength] += allDataArray[beforeDataLen];
            }

            sendByte = protocoldata.deviceCalculation.getMakeBCC(allDataArray, 0, 10 + sendData.length + writeLength);
            allDataArray[11 + sendData.length + writeLength] = sendByte[0];
            allDataArray[12 + sendData.length + writeLength] = sendByte[1];
            if ( HmiVMOptions.isDebug() ) {
                System.out.println("send data : " + new String(allDataArray));
            }
            return allDataArray;
        } catch (Exception ex) {
            // The exception is swallowed, and null is returned.
            ex.getMessage();
        }
        return null;
    }

    // 요청 데이터 포멧 생성
    @Override
    public byte[] getMakeWriteMessage(int nodeNumber, String blockArea, int blockAreaType, int brockAddress, byte[] writeData, int bitNumber) {
        int sendId = nodeNumber;
        String processHex = "";
        // The address is the bit index of bit 0 of brockAddress, formatted as in the bit writer,
        // so index 32 gives "%MX20".
        int writeNumber = converterBitAddress(blockAreaType, brockAddress, 0);
        String areaString = "%MX" + String.format("%d%X", writeNumber / 16, writeNumber % 16);
        processHex = areaString;
        byte[] sendByte = new byte[2];
        // Each byte of writeData becomes two characters, so three bytes give dataLength 6. Empty
        // writeData gives a frame with no value field, 13 bytes plus the address.
        int dataLength = writeData.length * 2;
        byte[] sendData = processHex.getBytes();
        // The value field is sized to the hex-ASCII length of writeData, two characters per byte.
        // Only that many bytes of hexData are copied into it.
        byte[] allDataArray = new byte[13 + sendData.length + dataLength];
        int i;
        sendByte = protocoldata.deviceCalculation.getDecToHexAsciiArray(sendId, 2);
        try {
            allDataArray[0] = 0x05;
            allDataArray[1] = sendByte[0];
            allDataArray[2] = sendByte[1];
            allDataArray[3] = 0x57;
            allDataArray[4] = 0x53;
            allDataArray[5] = 0x53;
            allDataArray[6] = 0x30;
            allDataArray[7] = 0x31;

            sendByte = protocoldata.deviceCalculation.getDecToHexArray(sendData.length, 2);
            allDataArray[8] = sendByte[0];
            allDataArray[9] = sendByte[1];

            for (i = 0; i < sendData.length; ++i) {
                allDataArray[10 + i] = sendData[i];
            }

            // converterHexAsciiArray must return at least dataLength bytes. Otherwise the copy
            // throws, and the catch returns null.
            byte[] hexData = protocoldata.deviceCalculation.converterHexAsciiArray(writeData);
            for (i = 0; i < dataLength; ++i) {
                allDataArray[10 + sendData.length + i] = hexData[i];
            }

            allDataArray[10 + sendData.length + dataLength] = 0x04;

            for (i = 0; i < 10 + sendData.length + dataLength; ++i) {
                allDataArray[11 + sendData.length + dataLength] += allDataArray[i];
            }
            // As in the other writers, the two BCC bytes, bounded by 0 and the EOT index, end the
            // frame.
            sendByte = protocoldata.deviceCalculation.getMakeBCC(allDataArray, 0, 10 + sendData.length + dataLength);
            allDataArray[11 + sendData.length + dataLength] = sendByte[0];
            allDataArray[12 + sendData.length + dataLength] = sendByte[1];
            return allDataArray;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getMakeBitWriteMessage(int nodeNumber, DigitalTag tag, boolean boolValue) {
        // The tag's adapter must be a MapDeviceAdapter, or the cast throws ClassCastException. Its
        // area, address and bit position go to the address-based overload, with getType supplying
        // the area type.
        MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) tag.getDeviceAdapter();
        int brockAddress = deviceAdapter.getAddress();
        String blockArea = deviceAdapter.getArea();
        int bitNumber = deviceAdapter.getBitPosition();
        return getMakeBitWriteMessage(nodeNumber, blockArea, getType(blockArea), brockAddress, bitNumber, boolValue);
    }

    @Override
    public byte[] getMakeWordWriteMessage(int nodeNumber, AnalogTag tag, Number value) {
        DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
        MapDeviceAdapter mapAdapter = (MapDeviceAdapter) deviceAdapter;
        int brockAddress = mapAdapter.getAddress();
        String blockArea = mapAdapter.getArea();
        int bitNumber = mapAdapter.getBitPosition();
        // value length in hex-ASCII characters
        int writeDatatype = 0;
        long writeData = 0L;
        // Maps the tag's data type to a value length in hex characters and a value converted by
        // DeviceCommonCalculation. 8-bit and BCD8 give 2, 16-bit and BCD16 give 4, 32-bit, BCD32
        // and float give 8, and long and double give 16. An unlisted type leaves length 0 and
        // value 0.
        switch (deviceAdapter.getDeviceDataType()) {
            case ITagConstants.INT8_DATA:
                writeDatatype = 2;
                writeData = DeviceCommonCalculation.signed8(value.intValue());
                break;
            case ITagConstants.UINT8_DATA:
                writeDatatype = 2;
                writeData = DeviceCommonCalculation.unsigned8(value.intValue());
                break;
            case ITagConstants.INT16_DATA:
                writeDatatype = 4;
                writeData = DeviceCommonCalculation.signed16(value.intValue());
                break;
            case ITagConstants.UINT16_DATA:
                writeDatatype = 4;
                writeData = DeviceCommonCalculation.unsigned16(value.intValue());
                break;
            case ITagConstants.INT32_DATA:
                writeDatatype = 8;
                writeData = DeviceCommonCalculation.signed32(value.longValue());
                break;
            case ITagConstants.UINT32_DATA:
                writeDatatype = 8;
                writeData = DeviceCommonCalculation.unsigned32(value.longValue());
                break;
            case ITagConstants.LONG_DATA:
                writeData = value.longValue();
                writeDatatype = 16;
                break;
            case ITagConstants.BCD8_DATA:
                writeDatatype = 2;
                writeData = DeviceCommonCalculation.bcd8(value.intValue());
                break;
            case ITagConstants.BCD16_DATA:
                writeDatatype = 4;
                writeData = DeviceCommonCalculation.bcd16(value.intValue());
                break;
            case ITagConstants.BCD32_DATA:
                writeData = DeviceCommonCalculation.bcd32(value.intValue());
                writeDatatype = 8;
                break;
            case ITagConstants.FLOAT_DATA:
                writeDatatype = 8;
                // A float is sent as its IEEE bit pattern, so 1.0f becomes 0x3F800000 in an
                // 8-character field.
                writeData = Float.floatToIntBits(value.floatValue());
                break;
            case ITagConstants.DOUBLE_DATA:
                writeDatatype = 16;
                writeData = Double.doubleToLongBits(value.doubleValue());
                break;
            default:
                break;
        }
        int blockAreaType = getType(blockArea);
        // Length 2 goes to the "%MB" byte writer; every other length goes to the word writer,
        // which returns null for 16.
        if (writeDatatype == 2) {
            return getMakeByteWriteMessage(nodeNumber, blockArea, blockAreaType, brockAddress, bitNumber, (int) writeData);
        }
        return getMakeWordWriteMessage(nodeNumber, blockArea, blockAreaType, brockAddress, writeData, writeDatatype);
    }

    @Override
    public byte[] getMakeWordWriteMessage(int nodeNumber, StringTag tag, String value) {
        MapDeviceAdapter deviceAdapter = (MapDeviceAdapter) tag.getDeviceAdapter();
        int brockAddress = deviceAdapter.getAddress();
        String blockArea = deviceAdapter.getArea();
        deviceAdapter.getBitPosition();
        // String writes go through getMakeWriteMessage with bit 0. The bytes come from getBytes in
        // the platform default charset, so "AB" becomes two bytes and four value characters.
        return getMakeWriteMessage(nodeNumber, blockArea, getType(blockArea), brockAddress, value.getBytes(), 0);
    }

    @Override
    public byte[] getMakeAnalysisWriteRequestMessage(byte[] recieveMessage, int length) {
        // No write-request analysis is done here; the result is null.
        return null;
    }

    @Override
    public Hashtable<String, Object> getDataList(byte[] parameterDataArray) {
        // No data list is parsed from the array; null is returned.
        return null;
    }

    public int getResponseAddress(byte[] response, int length) {
        // Reply fields are not parsed by this protocol; this and the following getters return a
        // fixed 0 or null.
        return 0;
    }

    public int getResponseAreaType(byte[] response, int length) {
        return 0;
    }

    public String getResponseBlockArea(byte[] response, int length) {
        return null;
    }

    public int getResponseStationNumber(byte[] response, int length) {
        return 0;
    }

    public byte[] getSettingDataArea(byte[] recieveMessage, int length) {
        return null;
    }

    @Override
    public boolean isAnalysisControlMessage(byte[] recieveMessage, byte[] sendMessage) {
        // Applies the same ACK/NAK test as isAnalysisMessage, but the ETX check uses the whole
        // array's length. A NAK with 'S' at byte 4 or 'B' at byte 5 logs its four code bytes from
        // offset 6 under "NAK" before returning false.
        int receiveMessageLength = recieveMessage.length;
        byte[] processArray;
        if (recieveMessage[0] == 0x15) {
            if (recieveMessage[4] == 0x53 || recieveMessage[5] == 0x42) {
                processArray = new byte[4];
                System.arraycopy(recieveMessage, 6, processArray, 0, processArray.length);
                warnLogerWrite("NAK", processArray);
                return false;
            }
        } else if (recieveMessage[0] == 0x06) {
            if (recieveMessage[receiveMessageLength - 1] == 0x03) { //ETX
                return true;
            }
        }
        return false;
    }

    public void displayErrorCode(byte[] errorCodeToByte) {
        String printMessage = null;
        // The four code bytes become a string that setErrorCode stores for every code, listed or
        // not.
        String errorCode = new String(errorCodeToByte);
        setErrorCode(errorCode);
        errorCodeToByte = null;
        // Each listed code logs a Korean description under the "NAK" tag. 7132 and 2232 share one
        // message, and an unlisted code is stored but not logged.
        if ("0001".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "PLC 시스템 에러";
            warnLogerWrite("NAK", printMessage);
        } else if ("0011".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "데이터 에러(ASCII 데이터 값을 숫자로 변환 할때 발생되는 에러)";
            warnLogerWrite("NAK", printMessage);
        } else if ("1132".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "디바이스 메모리 에러 잘못된 디바이스 메모리 지정";
            warnLogerWrite("NAK", printMessage);
        } else if ("1232".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "데이터 크기 에러 실행 데이터 개수의 크기가 120Byte을 초과. 데이터 길이 수정하세요";
            warnLogerWrite("NAK", printMessage);
        } else if ("1332".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "데이터 타입 에러 변수들간의 데이터 타입 불일치 데이터 타입을 동일하게 하세요";
            warnLogerWrite("NAK", printMessage);
        } else if ("1432".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "데이터 값 에러 데이터 값이 숫자가 아님. 데이터 값을 검사하세요";
            warnLogerWrite("NAK", printMessage);
        } else if ("2432".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "데이터 타입 에러 실제 변수와 데이터 타입 불일치";
            warnLogerWrite("NAK", printMessage);
        } else if ("7132".equals(errorCode) || "2232".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "변수요구 포맷 에러. P,M,L,K,D,T,C,F,S 영역 초과. 요구 포맷이 맞지 않는 경우";
            warnLogerWrite("NAK", printMessage);
        } else if ("1152".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "리모트 제어 금지. PLC 파라미터에 ‘통신에 의한 리모트 제어 허용이 안된 경우. 리모트 제어를 허용으로 하고 재 실행하세요";
            warnLogerWrite("NAK", printMessage);
        } else if ("7252".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "PLC 를 동작시킬 수 없음 PLC 를 동작시킬 PI 가 없음";
            warnLogerWrite("NAK", printMessage);
        } else if ("2652".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "PI 를 생성 할 수 없음 PLC에 Domain이 없음 PLC에 Domain을 다운로드 하세요.";
            warnLogerWrite("NAK", printMessage);
        } else if ("4252".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "운전 모드 변경 에러 혹은 PI가 이미 존재";
            warnLogerWrite("NAK", printMessage);
        } else if ("4201".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "운전 모드 변경 에러 현재 운전모드 RUN";
            warnLogerWrite("NAK", printMessage);
        } else if ("4202".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "운전 모드 변경 에러 현재 운전모드 STOP";
            warnLogerWrite("NAK", printMessage);
        } else if ("4203".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "운전 모드 변경 에러 현재 운전모드 PAUSE";
            warnLogerWrite("NAK", printMessage);
        } else if ("4204".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "운전 모드 변경 에러 현재 운전모드 Debug";
            warnLogerWrite("NAK", printMessage);
        } else if ("4142".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "다운로드 초기화 에러";
            warnLogerWrite("NAK", printMessage);
        } else if ("4200".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "Domain Delete 불가능";
            warnLogerWrite("NAK", printMessage);
        } else if ("4242".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "업로드 초기화 에러";
            warnLogerWrite("NAK", printMessage);
        } else if ("4342".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "다운/업로드 시퀀스 에러";
            warnLogerWrite("NAK", printMessage);
        } else if ("4442".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "다운/업로드 초기화 에러";
            warnLogerWrite("NAK", printMessage);
        } else if ("0090".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "모니터 실행 에러 해당 모니터 등록번호가 등록되어 있지 않음.";
            warnLogerWrite("NAK", printMessage);
        } else if ("0190".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "모니터 실행 에러 등록번호의 범위 초과";
            warnLogerWrite("NAK", printMessage);
        } else if ("0290".equals(errorCode)) {
            printMessage = "에러코드 [" + errorCode + "] " + "모니터 등록 에러 등록번호의 범위 초과";
            warnLogerWrite("NAK", printMessage);
        }
    }
}
