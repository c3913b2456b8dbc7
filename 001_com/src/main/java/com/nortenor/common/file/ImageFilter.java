/*
 * Accepts directories and any file whose extension matches, without case, a suffix that ImageIO
 * can read.
 */
package com.nortenor.common.file;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the image files that ImageIO can read.
 */
public class ImageFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		// Only the text after the last dot counts, so photo.backup.png is judged by png.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String extension = name.substring(dot + 1);
		for (String suffix : ImageIO.getReaderFileSuffixes()) {
			if (suffix.equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return "Images";
	}
}
