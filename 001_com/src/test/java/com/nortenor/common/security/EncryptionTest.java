package com.nortenor.common.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.security.User;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;

class EncryptionTest {

	/**
	 * A user's password is kept only as its digest, and the login check matches the right one alone.
	 */
	@Test
	void userPasswordIsStoredAsDigestAndMatched() {
		User user = new User();
		user.setPassword("s3cret");

		assertNotEquals("s3cret", user.getPassword());
		assertTrue(user.isPasswordMatch("s3cret"));
		assertFalse(user.isPasswordMatch("s3cret "));
	}

	/**
	 * Two users with the same password keep different values, each matching it; a user saved with
	 * the SHA-256 digest of earlier versions still logs in.
	 */
	@Test
	void samePasswordIsStoredSaltedAndOldDigestStillMatches() {
		User first = new User();
		first.setPassword("s3cret");
		User second = new User();
		second.setPassword("s3cret");

		assertNotEquals(first.getPassword(), second.getPassword());
		assertTrue(first.isPasswordMatch("s3cret"));
		assertTrue(second.isPasswordMatch("s3cret"));

		User saved = JAXB.unmarshal(new StringReader("<User id=\"op\" password=\"1ec1c26b50d5d3c58d9583181af8076655fe00756bf7285940ba3670f99fcba0\"/>"), User.class);
		assertTrue(saved.isPasswordMatch("s3cret"));
	}
}
