/* Stands in for JHotDraw's Base64; written from the callers in 002_com. */
package org.jhotdraw.io;

/** Base64 text for binary data (images, serialized values); hands the work to java.util.Base64. */
public class Base64 {
	private Base64() {
	}

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	/** Decodes Base64 text; line breaks and other whitespace are ignored. */
	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
