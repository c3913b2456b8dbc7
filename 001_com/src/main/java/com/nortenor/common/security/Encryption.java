package com.nortenor.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * One-way hash of a password: PBKDF2-HMAC-SHA256 with a random salt per password, so the same
 * text gives a different stored value each time; check a password with {@link #matches}.
 */
public class Encryption {

	/** OWASP's figure for PBKDF2-HMAC-SHA256. */
	private static final int ITERATIONS = 600000;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * The iteration count, Base64 salt and Base64 PBKDF2-HMAC-SHA256 hash of the text, joined by
	 * ':', or null for null.
	 */
	public String encryption(String plain) {
		if (null == plain) {
			return null;
		}
		byte[] salt = new byte[16];
		RANDOM.nextBytes(salt);
		Base64.Encoder base64 = Base64.getEncoder();
		return ITERATIONS + ":" + base64.encodeToString(salt) + ":" + base64.encodeToString(pbkdf2(plain, salt, ITERATIONS));
	}

	/**
	 * Whether the text is the password of a value stored by {@link #encryption}, or of the
	 * lower-case hex SHA-256 digest that earlier versions stored; null matches null alone.
	 */
	public boolean matches(String stored, String plain) {
		if (null == stored || null == plain) {
			return null == stored && null == plain;
		}
		String[] parts = stored.split(":");
		if (parts.length == 3) {
			Base64.Decoder base64 = Base64.getDecoder();
			return MessageDigest.isEqual(base64.decode(parts[2]), pbkdf2(plain, base64.decode(parts[1]), Integer.parseInt(parts[0])));
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
			return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8), HexFormat.of().formatHex(digest).getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform provides SHA-256.
			throw new IllegalStateException(e);
		}
	}

	private static byte[] pbkdf2(String plain, byte[] salt, int iterations) {
		try {
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(plain.toCharArray(), salt, iterations, 256)).getEncoded();
		} catch (GeneralSecurityException e) {
			// Every Java platform provides PBKDF2WithHmacSHA256.
			throw new IllegalStateException(e);
		}
	}
}
