package com.nortenor.common.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * One-way digest of a password: the same text always gives the same digest.
 */
public class Encryption {

	/**
	 * The SHA-256 digest of the UTF-8 text in lower-case hex, or null for null.
	 */
	public String encryption(String plain) {
		if (null == plain) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().formatHex(digest);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform provides SHA-256.
			throw new IllegalStateException(e);
		}
	}
}
