/*
 * Stands in for JIDE's commercial com.jidesoft.editor.KeywordMap; written from the callers.
 */
package com.jidesoft.editor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Words a token marker highlights, each with its token type (see
 * {@link com.jidesoft.editor.tokenmarker.TokenMarker}).
 */
public class KeywordMap {
	private final boolean ignoreCase;
	private final Map<String, Byte> types = new HashMap<String, Byte>();

	public KeywordMap(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * Adds a word; a word added again takes the later type.
	 */
	public void add(String keyword, byte type) {
		types.put(key(keyword), Byte.valueOf(type));
	}

	/**
	 * Type of the word, or {@link com.jidesoft.editor.tokenmarker.TokenMarker#PLAIN} when it is not
	 * a keyword.
	 */
	public byte lookup(String word) {
		Byte type = types.get(key(word));
		return type == null ? 0 : type.byteValue();
	}

	private String key(String word) {
		return ignoreCase ? word.toLowerCase(Locale.ROOT) : word;
	}
}
