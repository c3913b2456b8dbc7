package com.nortenor.common.util;

/**
 * A CSV line that cannot be used as a whole; index is its line (or record) number.
 */
public class CSVLineException extends Exception {
	private static final long serialVersionUID = 1L;

	private int index;
	private String content;

	public CSVLineException(int index, String content) {
		this(index, content, null);
	}

	public CSVLineException(int index, String content, String message) {
		super(null == message ? "line " + index + ": " + content : "line " + index + ": " + message + " (" + content + ")");
		this.index = index;
		this.content = content;
	}

	public int getIndex() {
		return index;
	}

	public String getContent() {
		return content;
	}
}
