package com.nortenor.common.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.security.User;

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
}
