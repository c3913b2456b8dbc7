/*
 * Holds static argument checks that throw IllegalArgumentException with a fixed message when a
 * value is null or a condition is false.
 */
package com.nortenor.common;

/**
 * Argument checks that throw IllegalArgumentException when they fail.
 */
public final class NaruAssert {
	private NaruAssert() {
	}

	public static void isNotNull(Object o) {
		if (null == o) {
			throw new IllegalArgumentException("argument must not be null");
		}
	}

	public static void isTrue(boolean condition) {
		if (!condition) {
			throw new IllegalArgumentException("argument condition is not satisfied");
		}
	}
}
