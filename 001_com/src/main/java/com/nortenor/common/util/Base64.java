package com.nortenor.common.util;

/**
 * Base64 text in the project's calling form; the work is done by java.util.Base64. Encoded text
 * is broken into lines of 76 characters unless DONT_BREAK_LINES is given, and decoding ignores
 * line breaks.
 */
public class Base64 {
	public static final int DONT_BREAK_LINES = 8;

	private static final java.util.Base64.Encoder LINE_ENCODER = java.util.Base64.getMimeEncoder(76,
			new byte[] { '\n' });

	private Base64() {
	}

	public static String encodeBytes(byte[] source) {
		return encodeBytes(source, 0);
	}

	public static String encodeBytes(byte[] source, int options) {
		if (0 != (options & DONT_BREAK_LINES)) {
			return java.util.Base64.getEncoder().encodeToString(source);
		}
		return LINE_ENCODER.encodeToString(source);
	}

	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}

	public static byte[] decode(byte[] source, int offset, int length) {
		byte[] text = new byte[length];
		System.arraycopy(source, offset, text, 0, length);
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
