package com.nortenor.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringUtilsTest {
	@Test
	void splitTakesTheSeparatorLiterallyAndKeepsEmptyTokens() {
		assertArrayEquals(new String[] { "", "open", "", "w1", "" }, StringUtils.split("[@]open[@][@]w1[@]", "[@]"));
		assertArrayEquals(new String[] { "site", "line" }, StringUtils.split("site.line", '.'));
	}

	@Test
	void equalsTreatsNullAsItsOwnValue() {
		assertTrue(StringUtils.equals(null, null));
		assertFalse(StringUtils.equals(null, ""));
		assertFalse(StringUtils.equals("a", null));
	}
}
