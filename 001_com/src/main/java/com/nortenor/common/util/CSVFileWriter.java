package com.nortenor.common.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a CSV file line by line, replacing any earlier content.
 */
public class CSVFileWriter {
	private File file;
	private BufferedWriter writer;

	public CSVFileWriter(File file) {
		this.file = file;
	}

	/**
	 * Opens the file in the platform charset; false when it cannot be opened.
	 */
	public boolean start() {
		try {
			writer = new BufferedWriter(new FileWriter(file));
			return true;
		} catch (IOException e) {
			writer = null;
			return false;
		}
	}

	/**
	 * Writes the text and a line break; false when it fails or the writer is not started.
	 */
	public boolean writeLine(String line) {
		if (null == writer || null == line) {
			return false;
		}
		try {
			writer.write(line);
			writer.newLine();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Closes the file; false when the last lines could not be written.
	 */
	public boolean end() {
		if (null != writer) {
			BufferedWriter w = writer;
			writer = null;
			try {
				w.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Quotes a value only when it holds a comma, a quote or a line break, doubling its quotes;
	 * other values are returned as they are and null gives "".
	 */
	public static String makeCSVToken(String s) {
		if (null == s) {
			return "";
		}
		if (-1 == s.indexOf(',') && -1 == s.indexOf('"') && -1 == s.indexOf('\n') && -1 == s.indexOf('\r')) {
			return s;
		}
		return '"' + s.replace("\"", "\"\"") + '"';
	}

	/**
	 * Joins tokens made by makeCSVToken with commas; a null token is written empty.
	 */
	public static String makeCSVLine(String[] tokens) {
		StringBuilder line = new StringBuilder();
		if (null != tokens) {
			for (int i = 0; i < tokens.length; i++) {
				if (i > 0) {
					line.append(',');
				}
				if (null != tokens[i]) {
					line.append(tokens[i]);
				}
			}
		}
		return line.toString();
	}
}
