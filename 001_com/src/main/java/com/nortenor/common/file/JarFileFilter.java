package com.nortenor.common.file;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts jar files, and no directories.
 */
public class JarFileFilter implements FileFilter {

	public boolean accept(File f) {
		return f.isFile() && f.getName().toLowerCase().endsWith(".jar");
	}
}
