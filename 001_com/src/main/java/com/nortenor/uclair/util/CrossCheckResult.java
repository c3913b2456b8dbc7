package com.nortenor.uclair.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Result of a CrossChecker run, saved to a text file by CrossChecker.saveResult. The check
 * collects no entries yet, so the saved report is empty.
 */
public class CrossCheckResult {

	public CrossCheckResult() {
		}

	/**
	 * Writes the report to the file, replacing it.
	 */
	public void save(File file) throws IOException {
		new FileWriter(file).close();
		}
}
