/*
 * Null-tolerant string helpers for scripts. A null source gives -1 for searches, 0 for lengths and
 * null for transforms, and two nulls compare equal.
 */
package com.nortenor.uclair.script.functions.impl;

import com.nortenor.uclair.script.functions.IStringFunction;

public class StringFunctionImpl implements IStringFunction {

	public boolean equals(String aStr, String anotherStr) {
		boolean ret = false;
		if (aStr == null) {
			ret = (null == anotherStr);
		} else {
			ret = aStr.equals(anotherStr);
		}
		return ret;
	}

	public boolean equalsIgnoreCase(String aStr, String anotherStr) {
		boolean ret = false;
		if (aStr == null) {
			ret = (null == anotherStr);
		} else {
			ret = aStr.equalsIgnoreCase(anotherStr);
		}
		return ret;
	}

	public int indexOf(String src, String token) {
		int ret = -1;
		if (null != src) {
			ret = src.indexOf(token);
		}
		return ret;
	}

	public int lastIndexOf(String src, String token) {
		int ret = -1;
		if (null != src) {
			ret = src.lastIndexOf(token);
		}
		return ret;
	}

	public int length(String source) {
		return (null == source) ? 0 : source.length();
	}

	/**
	 * Clamps the range instead of throwing: a negative from becomes 0, a to past the end reads to
	 * the end, and a from beyond to yields an empty string. For "hello", from -2 and to 3 give
	 * "hel", from 4 and to 2 give "", and a to of 0 or less gives null.
	 */
	public String substring(String src, int from, int to) {
		String ret = null;
		if (null != src) {
			int startIdx = (from >= 0) ? from : 0;
			if (to > 0) {
				if (to >= src.length()) {
					ret = src.substring(Math.min(startIdx, src.length()));
				} else {
					ret = src.substring(Math.min(startIdx, to), to);
				}
			}
		}
		return ret;
	}

	public String toLowerCase(String src) {
		return (null == src) ? null : src.toLowerCase();
	}

	public String toUpperCase(String src) {
		return (null == src) ? null : src.toUpperCase();
	}

	public String trim(String src) {
		return (null == src) ? null : src.trim();
	}

	/**
	 * Counts bytes in the platform default charset, so the same string can give different counts
	 * on machines with different defaults.
	 */
	public int byteLength(String source) {
		return (null == source) ? 0 : source.getBytes().length;
	}

}
