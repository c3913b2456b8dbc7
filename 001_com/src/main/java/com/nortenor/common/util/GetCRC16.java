package com.nortenor.common.util;

/**
 * CRC-16/MODBUS (reflected polynomial 0xA001, initial value 0xFFFF); the result is 0..0xFFFF and
 * goes on the wire low byte first.
 */
public class GetCRC16 {
	public int checkCRC16(byte[] data) {
		return checkCRC16(data, 0, data.length);
	}

	/**
	 * The CRC of length bytes from start.
	 */
	public int checkCRC16(byte[] data, int start, int length) {
		int crc = 0xFFFF;
		for (int i = start; i < start + length; i++) {
			crc ^= data[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				if (0 != (crc & 0x0001)) {
					crc = (crc >>> 1) ^ 0xA001;
				} else {
					crc >>>= 1;
				}
			}
		}
		return crc;
	}
}
