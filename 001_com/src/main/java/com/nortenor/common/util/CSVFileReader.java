package com.nortenor.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CSV file record by record. A quoted token may span lines; such a record is returned as
 * one line with its line breaks kept.
 */
public class CSVFileReader {
	private File file;
	private BufferedReader reader;
	private int lineCount = 0;
	private int readLineNumber = 0;

	public CSVFileReader(File file) {
		this.file = file;
	}

	/**
	 * Opens the file in the platform charset; false when it cannot be opened.
	 */
	public boolean start() {
		try {
			reader = new BufferedReader(new FileReader(file));
			lineCount = 0;
			readLineNumber = 0;
			return true;
		} catch (IOException e) {
			reader = null;
			return false;
		}
	}

	/**
	 * Returns the next record, or null at the end of the file, on a read error or when the
	 * reader is not started.
	 */
	public String readLine() {
		if (null == reader) {
			return null;
		}
		try {
			String line = reader.readLine();
			if (null == line) {
				return null;
			}
			lineCount++;
			readLineNumber = lineCount;
			StringBuilder record = new StringBuilder(line);
			while (isInQuotes(record)) {
				line = reader.readLine();
				if (null == line) {
					break;
				}
				lineCount++;
				record.append('\n').append(line);
			}
			return record.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The 1-based line number at which the last record returned by readLine starts.
	 */
	public int getReadLineNumber() {
		return readLineNumber;
	}

	public void end() {
		if (null != reader) {
			try {
				reader.close();
			} catch (IOException e) {
			}
			reader = null;
		}
	}

	/**
	 * True when the text ends inside a quoted token. A quote opens a token only at its start, and
	 * a doubled quote inside a quoted token is a literal quote.
	 */
	private static boolean isInQuotes(CharSequence text) {
		boolean quoted = false;
		boolean tokenStart = true;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted) {
				if ('"' == c) {
					if (i + 1 < text.length() && '"' == text.charAt(i + 1)) {
						i++;
					} else {
						quoted = false;
					}
				}
			} else if (',' == c) {
				tokenStart = true;
				continue;
			} else if ('"' == c && tokenStart) {
				quoted = true;
			}
			tokenStart = false;
		}
		return quoted;
	}

	/**
	 * Splits one record into tokens, keeping empty ones: "a,,b," gives "a", "", "b", "". A token
	 * that starts with a quote is unquoted and its doubled quotes are made single, as
	 * CSVFileWriter.makeCSVToken writes them. An empty or null line gives no tokens.
	 */
	public static String[] splitToken(String line) {
		if (null == line || line.isEmpty()) {
			return new String[0];
		}
		List<String> tokens = new ArrayList<String>();
		StringBuilder token = new StringBuilder();
		boolean quoted = false;
		boolean tokenStart = true;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if ('"' == c) {
					if (i + 1 < line.length() && '"' == line.charAt(i + 1)) {
						token.append('"');
						i++;
					} else {
						quoted = false;
					}
				} else {
					token.append(c);
				}
			} else if (',' == c) {
				tokens.add(token.toString());
				token.setLength(0);
				tokenStart = true;
				continue;
			} else if ('"' == c && tokenStart) {
				quoted = true;
			} else {
				token.append(c);
			}
			tokenStart = false;
		}
		tokens.add(token.toString());
		return tokens.toArray(new String[tokens.size()]);
	}
}
