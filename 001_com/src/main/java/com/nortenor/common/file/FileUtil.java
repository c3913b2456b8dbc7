package com.nortenor.common.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Copies src over dst, making dst's folder when missing. A failure is printed and not thrown.
	 */
	public static void copyFile(File src, File dst) {
		try {
			File parent = dst.getAbsoluteFile().getParentFile();
			if (null != parent) {
				parent.mkdirs();
			}
			Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
