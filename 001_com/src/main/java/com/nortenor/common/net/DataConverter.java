/*
 * Static helpers that write numbers into a byte array at an offset and read them back, most
 * significant byte first. Float and double travel as their IEEE bit patterns through the int and
 * long routines. Callers must leave 2, 4 or 8 bytes from the offset.
 */
package com.nortenor.common.net;

/**
 * <p>
 * Converts numbers to and from bytes in big-endian order, the order in which the data records of
 * a message carry them (a size of 5 is written as [00,05]).
 * </p>
 */
public class DataConverter {

	private DataConverter() {
	}

	public static void shortToBytes(short value, byte[] buf, int offset) {
		buf[offset] = (byte) (value >> 8);
		buf[offset + 1] = (byte) value;
	}

	public static void intToBytes(int value, byte[] buf, int offset) {
		// Fills from the last byte back, shifting 8 bits each pass, so 0x01020304 becomes
		// [01,02,03,04].
		for (int i = 3; i >= 0; i--) {
			buf[offset + i] = (byte) value;
			value >>= 8;
		}
	}

	public static byte[] intToBytes(int value) {
		byte[] buf = new byte[4];
		intToBytes(value, buf, 0);
		return buf;
	}

	public static void longToBytes(long value, byte[] buf, int offset) {
		for (int i = 7; i >= 0; i--) {
			buf[offset + i] = (byte) value;
			value >>= 8;
		}
	}

	public static byte[] longToBytes(long value) {
		byte[] buf = new byte[8];
		longToBytes(value, buf, 0);
		return buf;
	}

	public static void floatToBytes(float value, byte[] buf, int offset) {
		intToBytes(Float.floatToIntBits(value), buf, offset);
	}

	public static void doubleToBytes(double value, byte[] buf, int offset) {
		longToBytes(Double.doubleToLongBits(value), buf, offset);
	}

	public static short bytesToShort(byte[] buf, int offset) {
		// The 0xff masks stop each byte from being sign-extended, and the cast restores the sign,
		// so [ff,fe] gives -2.
		return (short) (((buf[offset] & 0xff) << 8) | (buf[offset + 1] & 0xff));
	}

	public static int bytesToInt(byte[] buf, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (buf[offset + i] & 0xff);
		}
		return value;
	}

	public static long bytesToLong(byte[] buf, int offset) {
		long value = 0;
		// Each pass shifts in the next byte on the right, so the first byte ends up highest.
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (buf[offset + i] & 0xff);
		}
		return value;
	}

	public static float bytesToFloat(byte[] buf, int offset) {
		return Float.intBitsToFloat(bytesToInt(buf, offset));
	}

	public static double bytesToDouble(byte[] buf, int offset) {
		return Double.longBitsToDouble(bytesToLong(buf, offset));
	}
}
