package com.nortenor.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GetCRC16Test {
	@Test
	void givesTheModbusCrc() {
		GetCRC16 crc = new GetCRC16();
		assertEquals(0x4B37, crc.checkCRC16("123456789".getBytes()));
		// read holding register 0 of station 1; the frame ends in the CRC, low byte first
		byte[] frame = { 0x01, 0x03, 0x00, 0x00, 0x00, 0x01, (byte) 0x84, 0x0A };
		assertEquals(0x0A84, crc.checkCRC16(frame, 0, frame.length - 2));
	}
}
