package com.nortenor.uclair.device.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.device.driver.DriverProtocolInfo;
import com.nortenor.uclair.device.driver.ProtocolRule;
import com.nortenor.uclair.device.driver.RuleFrameInfo;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.driver.protocol.IRule;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.map.PlcDataMap;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Each protocol builds the read request for a block, its reply is parsed and written into a
 * PlcDataMap (as the polling side hands it on), and a tag write is built.
 */
public class ProtocolFrameTest {

	private static DeviceBlockInfo block(String area, int address, int words, int areaType) {
		DeviceStationInfo station = new DeviceStationInfo();
		station.setStationName("ST1");
		station.setStationNumber(1);
		return new DeviceBlockInfo(station, area, address, words, 1, areaType);
	}

	/** the map bytes a listener sees after the parsed data is stored at the block address. */
	private static byte[] intoMap(String area, int areaType, int address, byte[] data) throws Exception {
		PlcDataMap map = new PlcDataMap();
		map.addArea(area, 1);
		byte[][] seen = new byte[1][];
		map.addMapChangeListener((group, driver, mapArea, mapData, start, size, readType) -> seen[0] = mapData, 0);
		map.setMap("Group", "Driver", area, areaType, address, 0, data, 0);
		int at = map.converterByteAddress(areaType, address, 0);
		return Arrays.copyOfRange(seen[0], at, at + data.length);
	}

	/** the device the driver hands to its protocol; logging is off, so no log files are made. */
	private static <P extends AbstractProtocol> P onDevice(P protocol) {
		DeviceInfo device = new DeviceInfo();
		device.setLogEnable(false);
		protocol.setDeviceInfo(device);
		return protocol;
	}

	private static AnalogTag analog(String area, int address, int deviceDataType) {
		MapDeviceAdapter adapter = new MapDeviceAdapter();
		adapter.setArea(area);
		adapter.setAddress(address);
		adapter.setDeviceDataType(deviceDataType);
		AnalogTag tag = new AnalogTag("T1", "T1");
		tag.setDeviceAdapter(adapter);
		return tag;
	}

	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	/** A DF1 reply frame: the bytes given, then the BCC of those between DLE STX and DLE ETX. */
	private static byte[] df1Reply(int... frame) {
		byte[] reply = Arrays.copyOf(bytes(frame), frame.length + 1);
		for (int i = 2; i < frame.length - 2; i++) {
			reply[frame.length] -= reply[i];
		}
		return reply;
	}

	private static byte[] ascii(String text) {
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	private static String text(byte[] frame) {
		return new String(frame, StandardCharsets.ISO_8859_1);
	}

	/** Modbus CRC-16 (polynomial 0xA001), low byte first; the server driver's test uses it too. */
	public static byte[] withCrc(byte[] frame) {
		int crc = 0xFFFF;
		for (byte b : frame) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++) {
				crc = ((crc & 1) != 0) ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		byte[] out = Arrays.copyOf(frame, frame.length + 2);
		out[frame.length] = (byte) crc;
		out[frame.length + 1] = (byte) (crc >> 8);
		return out;
	}

	@Test
	public void modbusTcpReadsHoldingRegistersAndWritesMultipleRegisters() throws Exception {
		ModbusTCPProtocol p = onDevice(new ModbusTCPProtocol());
		byte[] request = p.getMakeReadMessage(block("4xxxx(R/W)", 100, 2, 3));
		assertArrayEquals(bytes(0, 0, 0, 0, 0, 6, 1, 0x03, 0, 100, 0, 2), request);

		byte[] reply = bytes(0, 0, 0, 0, 0, 7, 1, 0x03, 4, 0x12, 0x34, 0x56, 0x78);
		byte[] data = p.getMakeAnalysisMessage(request, reply, reply.length);
		// registers arrive high byte first and are kept low byte first in the map
		assertArrayEquals(bytes(0x34, 0x12, 0x78, 0x56), intoMap("4xxxx(R/W)", 3, 100, data));
		// a reply that does not answer the requested count is refused
		assertNull(p.getMakeAnalysisMessage(request, Arrays.copyOf(reply, 11), 11));

		byte[] write = p.getMakeWordWriteMessage(1, analog("4xxxx(R/W)", 10, ITagConstants.UINT16_DATA), 0x1234);
		// the MBAP length counts the 9 bytes after it; a 16-bit type writes one register
		assertArrayEquals(bytes(0, 9, 1, 16, 0, 10, 0, 1, 2, 0x12, 0x34), Arrays.copyOfRange(write, 4, 15));
		assertNull(p.getMakeWordWriteMessage(1, analog("3xxxx(R)", 10, ITagConstants.UINT16_DATA), 1));
	}

	@Test
	public void modbusRtuChecksCrcAndWritesSingleRegister() throws Exception {
		ModbusSerialModeProtocol p = onDevice(new ModbusSerialModeProtocol());
		byte[] request = p.getMakeReadMessage(block("4xxxx(R/W)", 100, 2, 3));
		assertArrayEquals(withCrc(bytes(1, 0x03, 0, 100, 0, 2)), request);

		byte[] reply = withCrc(bytes(1, 0x03, 4, 0x12, 0x34, 0x56, 0x78));
		byte[] data = p.getMakeAnalysisMessage(request, reply, reply.length);
		assertArrayEquals(bytes(0x34, 0x12, 0x78, 0x56), intoMap("4xxxx(R/W)", 3, 100, data));
		reply[4] ^= 1;
		assertNull(p.getMakeAnalysisMessage(request, reply, reply.length));

		byte[] write = p.getMakeWordWriteMessage(1, analog("4xxxx(R/W)", 10, ITagConstants.UINT16_DATA), 0x1234);
		assertArrayEquals(withCrc(Arrays.copyOf(write, write.length - 2)), write);
		assertArrayEquals(bytes(1, 0x06, 0, 10, 0x12, 0x34), Arrays.copyOf(write, 6));
	}

	@Test
	public void modbusRtuCoilReadFromAByteStartStillReachesTheLastCoil() throws Exception {
		ModbusSerialModeProtocol p = onDevice(new ModbusSerialModeProtocol());
		// coils 7 to 9 are read from coil 0, so the count must reach coil 9: whole bytes, 16 coils
		assertArrayEquals(withCrc(bytes(1, 0x01, 0, 0, 0, 16)), p.getMakeReadMessage(block("0xxxx(R/W)", 7, 3, 1)));
		assertArrayEquals(withCrc(bytes(1, 0x02, 0, 0, 0, 16)), p.getMakeReadMessage(block("1xxxx(R)", 7, 3, 1)));
	}

	@Test
	public void lsisEnetAndCnetFrames() throws Exception {
		GlofaEnetProtocol enet = onDevice(new GlofaEnetProtocol());
		byte[] request = enet.getMakeReadMessage(block("%MW", 100, 2, 3));
		assertEquals("LGIS-GLOFA", text(request).substring(0, 10));
		assertEquals(0x54, request[20]);
		// word 100 is read through its byte address, 4 bytes long
		assertEquals("%MB200", text(request).substring(30, 36));
		assertEquals(4, request[36]);

		byte[] reply = new byte[36];
		System.arraycopy(request, 0, reply, 0, 20);
		reply[20] = 0x55;
		reply[30] = 4;
		System.arraycopy(bytes(0x34, 0x12, 0x78, 0x56), 0, reply, 32, 4);
		assertArrayEquals(bytes(0x34, 0x12, 0x78, 0x56), intoMap("%MW", 3, 100, enet.getMakeAnalysisMessage(request, reply, 0)));
		reply[26] = -1;
		reply[27] = -1;
		assertNull(enet.getMakeAnalysisMessage(request, reply, 0));

		byte[] write = enet.getMakeWordWriteMessage(1, analog("%MW", 100, ITagConstants.UINT16_DATA), 0x1234);
		assertEquals(0x58, write[20]);
		assertEquals("%MB200", text(write).substring(30, 36));
		assertArrayEquals(bytes(2, 0, 0x34, 0x12), Arrays.copyOfRange(write, 36, 40));

		GlofaCnetProtocol cnet = onDevice(new GlofaCnetProtocol());
		MASTER_K_CNET masterK = onDevice(new MASTER_K_CNET());
		for (AbstractProtocol p : new AbstractProtocol[] { cnet, masterK }) {
			request = p.getMakeReadMessage(block("%MW", 100, 2, 3));
			assertEquals("\u000501RSB06%MW10002\u0004", text(request).substring(0, 17));

			reply = ascii("\u000601RSB010412345678\u0003");
			// hex text "1234" is the word 0x1234, kept low byte first as the ENet reply is
			assertArrayEquals(bytes(0x34, 0x12, 0x78, 0x56), intoMap("%MW", 3, 100, p.getMakeAnalysisMessage(request, reply, reply.length)));
			assertNull(p.getMakeAnalysisMessage(request, ascii("\u001501RSB1132\u0003"), 11));
		}
		write = cnet.getMakeWordWriteMessage(1, analog("%MW", 100, ITagConstants.UINT16_DATA), 0x1234);
		assertTrue(text(write).startsWith("\u000501WSS01"), text(write));
		assertTrue(text(write).contains("%MW100") && text(write).contains("1234\u0004"), text(write));
		write = masterK.getMakeWordWriteMessage(1, analog("%MW", 100, ITagConstants.UINT16_DATA), 0x1234);
		assertTrue(text(write).startsWith("\u000501WSS01"), text(write));
		assertTrue(text(write).contains("%MW100") && text(write).contains("1234\u0004"), text(write));
		// a string write carries each byte as two hex characters
		write = masterK.getMakeWriteMessage(1, "%MW", 3, 100, bytes(0xA5, 0x12), 0);
		assertTrue(text(write).contains("A512\u0004"), text(write));
	}

	@Test
	public void masterKNamesABitByItsDecimalWordAndHexBit() throws Exception {
		MASTER_K_CNET masterK = onDevice(new MASTER_K_CNET());
		// %MX191F is bit F of word 191: word 16 bit 0 is %MX160, word 1 bit 10 is %MX1A
		assertTrue(text(masterK.getMakeBitWriteMessage(1, "%MW", 3, 16, 0, true)).contains("06%MX16001"));
		assertTrue(text(masterK.getMakeBitWriteMessage(1, "%MW", 3, 1, 10, true)).contains("05%MX1A01"));
		// a string at word 100 starts at bit 0 of that word
		byte[] write = masterK.getMakeWriteMessage(1, "%MW", 3, 100, bytes(0xA5, 0x12), 0);
		assertTrue(text(write).contains("07%MX1000A512"), text(write));
	}

	@Test
	public void lsisEnetReadsInputWordsThroughTheirByteAddress() throws Exception {
		GlofaEnetProtocol enet = onDevice(new GlofaEnetProtocol());
		byte[] request = enet.getMakeReadMessage(block("%IW", 100, 2, 3));
		// input word 100 is input byte 200, as for the M area
		assertEquals("%IB200", text(request).substring(30, 36));
		assertEquals(4, request[36]);
	}

	@Test
	public void melsecMcBinaryFrames() throws Exception {
		Melsec_QJ71E71 p = onDevice(new Melsec_QJ71E71());
		byte[] request = p.getMakeReadMessage(block("D", 100, 2, 3));
		// batch read (0401) of D100 (device code A8), 2 points
		assertArrayEquals(bytes(0x01, 0x04, 0x00, 0x00, 100, 0, 0, 0xA8, 2, 0), Arrays.copyOfRange(request, 11, 21));

		byte[] reply = bytes(0xD0, 0, 0, 0xFF, 0xFF, 3, 0, 6, 0, 0, 0, 0x34, 0x12, 0x78, 0x56);
		assertArrayEquals(bytes(0x34, 0x12, 0x78, 0x56), intoMap("D", 3, 100, p.getMakeAnalysisMessage(request, reply, 0)));
		reply[9] = 0x51;
		assertNull(p.getMakeAnalysisMessage(request, reply, 0));

		byte[] write = p.getMakeWordWriteMessage(1, analog("D", 100, ITagConstants.UINT16_DATA), 0x1234);
		// batch write (1401) of one point at D100, value low byte first
		assertArrayEquals(bytes(0x01, 0x14, 0x00, 0x00, 100, 0, 0, 0xA8, 1, 0, 0x34, 0x12), Arrays.copyOfRange(write, 11, 23));
	}

	@Test
	public void melsecWritesAll32Bits() throws Exception {
		Melsec_QJ71E71 p = onDevice(new Melsec_QJ71E71());
		// an unsigned 32-bit tag is two points; both words go out, low byte first
		byte[] write = p.getMakeWordWriteMessage(1, analog("D", 100, ITagConstants.UINT32_DATA), 0x12345678);
		assertEquals(25, write.length);
		assertEquals(16, write[7]);
		assertArrayEquals(bytes(0xA8, 2, 0, 0x78, 0x56, 0x34, 0x12), Arrays.copyOfRange(write, 18, 25));
	}

	@Test
	public void allenBradleyDf1Frames() throws Exception {
		AllenBradley_Serial_DF1 p = onDevice(new AllenBradley_Serial_DF1());
		byte[] request = p.getMakeReadMessage(block("N7", 100, 2, 3));
		assertArrayEquals(bytes(0x10, 0x02, 1, 0), Arrays.copyOf(request, 4));
		assertTrue(text(request).contains("$N7:100\u0000\u0004\u0010\u0003"), text(request));

		byte[] reply = df1Reply(0x10, 0x02, 0, 1, 0x4F, 0, 0, 0, 0x34, 0x12, 0x78, 0x56, 0x10, 0x03);
		// the data words follow the 6-byte reply header
		assertArrayEquals(bytes(0x12, 0x34, 0x56, 0x78), intoMap("N7", 3, 100, p.getMakeAnalysisMessage(request, reply, 0)));
		reply[reply.length - 1] ^= 1;
		assertNull(p.getMakeAnalysisMessage(request, reply, 0));

		byte[] write = p.getMakeWordWriteMessage(1, analog("N7", 100, ITagConstants.UINT16_DATA), 0x1234);
		// a typed write command (0x0F) to station 1 naming the same file element
		assertTrue(text(write).contains("\u0010\u0002\u0001\u0000\u000F") && text(write).contains("$N7:100\u0000"), text(write));
	}

	@Test
	public void allenBradleyDf1KeepsDataBytesEqualToNak() throws Exception {
		AllenBradley_Serial_DF1 p = onDevice(new AllenBradley_Serial_DF1());
		byte[] request = p.getMakeReadMessage(block("N7", 100, 2, 3));
		// the word 0x0015 holds the NAK code 21 as a plain data byte; only DLE NAK is a NAK
		byte[] reply = df1Reply(0x10, 0x02, 0, 1, 0x4F, 0, 0, 0, 0x15, 0x00, 0x78, 0x56, 0x10, 0x03);
		assertArrayEquals(bytes(0x00, 0x15, 0x56, 0x78), intoMap("N7", 3, 100, p.getMakeAnalysisMessage(request, reply, 0)));
	}

	@Test
	public void waterTmsAsksForData() throws Exception {
		WaterTmsProtocol p = onDevice(new WaterTmsProtocol());
		// STX "DATA" ETX, then the checksum of those 6 bytes as two 0x3X characters, then CR
		byte[] request = p.getMakeReadMessage(block("D", 0, 1, 3));
		assertArrayEquals(bytes(0x02, 'D', 'A', 'T', 'A', 0x03, 0x31, 0x3F, 0x0D), request);
		// data frames (STX) and ACK/NAK answers are handed on whole; anything else is refused.
		// The protocol has no write frames.
		byte[] reply = bytes(0x02, 'D', 'A', 'T', '1', 0x03, 0x31, 0x3F, 0x0D);
		assertArrayEquals(reply, p.getMakeAnalysisMessage(request, reply, reply.length));
		assertNull(p.getMakeAnalysisMessage(request, bytes('?'), 1));
	}

	@Test
	public void ruleDrivenProtocolFromTheCatalogue() throws Exception {
		ProtocolFactory factory = ProtocolFactory.getInstance();
		DriverProtocolInfo info = factory.getProtocolTable().get("Cnet_Rule");
		ProtocolRule rule = info.getRuleInfo("Rule1");
		// the error frames stay out of the receive frames
		assertEquals(2, rule.getRecieveRuleList().size());
		assertEquals(1, rule.getErrorRuleList().size());

		AbstractProtocol p = onDevice(factory.getProtocol(info));
		assertTrue(p instanceof HmiNaruEditableProtocol);
		byte[] request = p.getMakeReadMessage(block("%MW", 100, 2, 3));
		// the same frame as the coded Cnet protocol builds
		assertArrayEquals(new GlofaCnetProtocol().getMakeReadMessage(block("%MW", 100, 2, 3)), request);

		byte[] reply = ascii("\u000601RSB010412345678\u000300");
		assertArrayEquals(bytes(0x34, 0x12, 0x78, 0x56), intoMap("%MW", 3, 100, p.getMakeAnalysisMessage(request, reply, reply.length)));
		assertNull(p.getMakeAnalysisMessage(request, ascii("\u001501RSB1132\u000300"), 13));
		assertEquals(13 + 2 * 4, p.getRecieveMessageLength(2, "%MW"));
	}

	/** a rule-driven protocol of one rule "Rule1", made by the factory as for Cnet_Rule. */
	private static AbstractProtocol ruleDriven(RuleFrameInfo[] send, RuleFrameInfo[] recieve, RuleFrameInfo[] error) {
		ProtocolRule rule = new ProtocolRule();
		rule.setRuleName("Rule1");
		for (RuleFrameInfo frame : send) {
			rule.addSendRuleFrame(frame);
		}
		for (RuleFrameInfo frame : recieve) {
			rule.addRecieveRuleFrame(frame);
		}
		for (RuleFrameInfo frame : error) {
			rule.addErrorRuleFrame(frame);
		}
		DriverProtocolInfo info = new DriverProtocolInfo();
		info.setProtocolName("Byte_Rule");
		info.setMakeSendRuleName("Rule1");
		info.setRuleInfo(rule);
		return onDevice(ProtocolFactory.getInstance().getProtocol(info));
	}

	@Test
	public void ruleDrivenBinaryFrameKeepsItsBytes() throws Exception {
		AbstractProtocol p = ruleDriven(new RuleFrameInfo[] {
				new RuleFrameInfo("stx", IRule.HEX_STRING_TO_BYTE_ARRAY, 1, IRule.CMD_HEADER, "05", 0, 0),
				new RuleFrameInfo("command", IRule.HEX_STRING_TO_BYTE_ARRAY, 1, IRule.CMD_FIXED, "81", 0, 0),
				new RuleFrameInfo("wordCount", IRule.INT_TO_BYTE_ARRAY, 2, IRule.CMD_ARG_WORD_COUNT, "", 0, 0),
				new RuleFrameInfo("sum", IRule.STRING_TO_BYTE_ARRAY, 1, IRule.CMD_BYTE_SUM, "", 0, 0) },
				new RuleFrameInfo[0], new RuleFrameInfo[0]);
		// the literal 0x81 as one byte, the raw word count 2 of "%MW100" (not its key length 6), the one-byte sum 0x88
		assertArrayEquals(bytes(0x05, 0x81, 0x02, 0x00, 0x88), p.getMakeReadMessage(block("%MW", 100, 2, 3)));
	}

	@Test
	public void ruleDrivenShortErrorReplyIsNoData() throws Exception {
		AbstractProtocol p = ruleDriven(new RuleFrameInfo[0],
				new RuleFrameInfo[] { new RuleFrameInfo("data", IRule.DATA_NONE_TO_BYTE, 4, IRule.CMD_REV_DATA_AREA, "", 1, 0) },
				new RuleFrameInfo[] { new RuleFrameInfo("errorCode", IRule.STRING_TO_BYTE_ARRAY, 1, IRule.CMD_ERROR_CODE, "", 1, 0) });
		// NAK and a one-byte error code, then a reply cut off before the error code
		assertNull(p.getMakeAnalysisMessage(new byte[0], bytes(0x15, 0x31), 2));
		assertNull(p.getMakeAnalysisMessage(new byte[0], bytes(0x15), 1));
	}

	@Test
	public void oddByteAddressIsTheHighByteOfItsWord() {
		// byte 7 is the high byte of word 3, so its bit 3 is word bit 11, as PlcDataMap counts it
		assertEquals("3.11", new GlofaCnetProtocol().converterStringWordAddress(2, 7, 3));
		assertEquals("3.3", new GlofaCnetProtocol().converterStringWordAddress(2, 6, 3));
		assertEquals("3.11", new PlcDataMap().converterStringWordAddress(2, 7, 3));
	}

	private static RuleFrameInfo frame(String name, int length) {
		RuleFrameInfo frame = new RuleFrameInfo();
		frame.setFrameName(name);
		frame.setFrameLength(length);
		return frame;
	}

	@Test
	public void ruleLengthsFollowTheFrameMethods() {
		ProtocolRule rule = new ProtocolRule();
		rule.addSendRuleFrame(frame("STX", 1));
		rule.addSendRuleFrame(frame("DATA", 4));
		rule.addRecieveRuleFrame(frame("ACK", 1));
		rule.addErrorRuleFrame(frame("NAK", 2));
		assertEquals(5, rule.getMakeSendRuleLength());
		assertEquals(1, rule.getMakeResponseRuleLength());
		assertEquals(2, rule.getMakeErrorRuleLength());
		rule.updateSendRuleFrame(1, frame("DATA", 6));
		assertEquals(7, rule.getMakeSendRuleLength());
		rule.removeSendRuleFrame(frame("STX", 0));
		rule.removeRecieveRuleFrameIndex(0);
		rule.removeErrorRuleFrame(frame("NAK", 0));
		assertEquals(6, rule.getMakeSendRuleLength());
		assertEquals(0, rule.getMakeResponseRuleLength());
		assertEquals(0, rule.getMakeErrorRuleLength());
	}
}
