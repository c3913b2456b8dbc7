package com.nortenor.common.util;

/**
 * Unsigned views of signed bytes.
 */
public class GetSigned {
	public int getUnsigned8(byte b) {
		return b & 0xFF;
	}
}
