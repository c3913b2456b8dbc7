package com.nortenor.common.file;

import java.io.File;

/**
 * Accepts directories and the files of one extension, in a file chooser or in File.listFiles.
 */
public class CommonFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {

	private String extension;
	private String description;

	public CommonFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	/**
	 * The extension is compared without case.
	 */
	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		String suffix = "." + extension;
		return name.regionMatches(true, name.length() - suffix.length(), suffix, 0, suffix.length());
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String extension() {
		return extension;
	}
}
