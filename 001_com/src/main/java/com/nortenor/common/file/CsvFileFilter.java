package com.nortenor.common.file;

/**
 * Accepts directories and CSV files.
 */
public class CsvFileFilter extends CommonFileFilter {

	public CsvFileFilter() {
		super("csv", "CSV");
	}
}
