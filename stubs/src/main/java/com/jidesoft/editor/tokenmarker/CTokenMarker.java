/*
 * Stands in for JIDE's commercial com.jidesoft.editor.tokenmarker.CTokenMarker; written from the callers.
 */
package com.jidesoft.editor.tokenmarker;

import java.util.ArrayList;
import java.util.List;

import com.jidesoft.editor.KeywordMap;

/**
 * Token marker for C-like languages: line and block comments, string and character literals,
 * operators, and the words of a keyword table. With cpp set, a line starting with '#' is a
 * preprocessor line, marked as a declaration.
 */
public class CTokenMarker extends TokenMarker {
	private static final String OPERATORS = "+-*/%=<>!&|^~?:.,;()[]{}@";

	private final boolean cpp;
	private final KeywordMap keywords;

	/**
	 * @param keywords the words to mark; null marks none
	 */
	public CTokenMarker(boolean cpp, KeywordMap keywords) {
		this.cpp = cpp;
		this.keywords = keywords;
	}

	@Override
	public List<int[]> markTokens(String text) {
		List<int[]> tokens = new ArrayList<int[]>();
		int length = text.length();
		boolean lineStart = true;
		int i = 0;
		while (i < length) {
			char c = text.charAt(i);
			int end;
			byte type;
			if (c == '\n') {
				lineStart = true;
				i++;
				continue;
			} else if (Character.isWhitespace(c)) {
				i++;
				continue;
			} else if (cpp && lineStart && c == '#') {
				end = lineEnd(text, i);
				type = DECLARATION;
			} else if (text.startsWith("//", i)) {
				end = lineEnd(text, i);
				type = COMMENT;
			} else if (text.startsWith("/*", i)) {
				int close = text.indexOf("*/", i + 2);
				end = close < 0 ? length : close + 2;
				type = text.startsWith("/**", i) && end - i > 4 ? DOC_COMMENT : COMMENT;
			} else if (c == '"' || c == '\'') {
				end = i + 1;
				while (end < length && text.charAt(end) != c && text.charAt(end) != '\n') {
					end += text.charAt(end) == '\\' && end + 1 < length ? 2 : 1;
				}
				if (end < length && text.charAt(end) == c) {
					end++;
				}
				type = STRING;
			} else if (Character.isJavaIdentifierStart(c)) {
				end = i + 1;
				while (end < length && Character.isJavaIdentifierPart(text.charAt(end))) {
					end++;
				}
				type = keywords == null ? PLAIN : keywords.lookup(text.substring(i, end));
			} else if (Character.isDigit(c)) {
				end = i + 1;
				while (end < length && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '.')) {
					end++;
				}
				type = PLAIN;
			} else {
				end = i + 1;
				type = OPERATORS.indexOf(c) >= 0 ? OPERATOR : PLAIN;
			}
			if (type != PLAIN) {
				tokens.add(new int[] { i, end - i, type });
			}
			lineStart = false;
			i = end;
		}
		return tokens;
	}

	private static int lineEnd(String text, int from) {
		int newline = text.indexOf('\n', from);
		return newline < 0 ? text.length() : newline;
	}
}
