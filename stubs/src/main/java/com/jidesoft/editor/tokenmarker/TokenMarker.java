/*
 * Stands in for JIDE's commercial com.jidesoft.editor.tokenmarker.TokenMarker; written from the callers.
 */
package com.jidesoft.editor.tokenmarker;

import java.util.List;

/**
 * Splits source text into tokens that a {@link com.jidesoft.editor.CodeEditor} shows in the style
 * of their type.
 */
public abstract class TokenMarker {
	/** Token types, the byte values given to a {@link com.jidesoft.editor.KeywordMap}. */
	public static final byte PLAIN = 0;
	public static final byte COMMENT = 1;
	public static final byte DOC_COMMENT = 2;
	public static final byte STRING = 3;
	public static final byte CONSTANT = 4;
	public static final byte KEYWORD = 6;
	public static final byte DECLARATION = 7;
	public static final byte TYPE = 8;
	public static final byte OPERATOR = 9;

	/**
	 * Read by callers before they build a keyword table; nothing here sets it, so it stays 0.
	 */
	public static int a;

	/**
	 * The tokens of the text in order, each as {start, length, type}; text between tokens is
	 * plain.
	 */
	public abstract List<int[]> markTokens(String text);
}
