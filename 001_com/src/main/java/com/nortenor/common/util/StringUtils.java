package com.nortenor.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {
	private StringUtils() {
	}

	/**
	 * Two nulls are equal; null is not equal to "".
	 */
	public static boolean equals(String a, String b) {
		return (null == a) ? (null == b) : a.equals(b);
	}

	/**
	 * Splits on a literal separator (not a regular expression) and keeps every empty token,
	 * leading, middle and trailing: "a::b:" split on ":" gives "a", "", "b", "". A null text gives
	 * an empty array.
	 */
	public static String[] split(String s, String separator) {
		if (null == s) {
			return new String[0];
		}
		if (null == separator || separator.isEmpty()) {
			return new String[] { s };
		}
		List<String> tokens = new ArrayList<String>();
		int start = 0;
		int index;
		while (-1 != (index = s.indexOf(separator, start))) {
			tokens.add(s.substring(start, index));
			start = index + separator.length();
		}
		tokens.add(s.substring(start));
		return tokens.toArray(new String[tokens.size()]);
	}

	public static String[] split(String s, char separator) {
		return split(s, String.valueOf(separator));
	}

	/**
	 * True for null or "", and with trim set, also for text of blanks only.
	 */
	public static boolean isEmpty(String s, boolean trim) {
		if (null == s) {
			return true;
		}
		return trim ? s.trim().isEmpty() : s.isEmpty();
	}
}
