package com.nortenor.common.util;

import java.util.Objects;

/**
 * Null-safe equality; arrays are compared by content.
 */
public final class EqualsUtil {
	private EqualsUtil() {
	}

	public static boolean equals(Object a, Object b) {
		return Objects.deepEquals(a, b);
	}
}
