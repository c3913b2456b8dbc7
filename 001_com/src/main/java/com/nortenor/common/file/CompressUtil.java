package com.nortenor.common.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/**
 * Zips a folder tree with entry names relative to a base folder, as ant's ZipFile reads them back.
 */
public class CompressUtil {

	/**
	 * Writes baseDir/zipFileName holding every file under srcDir. Entry names are the paths
	 * relative to baseDir with '/' separators. A file or folder whose path relative to srcDir is
	 * in excludedNames is left out, and so is the zip file itself.
	 */
	public File zip(File baseDir, File srcDir, String zipFileName, List<String> excludedNames) throws Exception {
		File zipFile = new File(baseDir, zipFileName);
		ZipOutputStream out = new ZipOutputStream(zipFile);
		try {
			out.setEncoding("UTF-8");
			addFiles(out, baseDir.getCanonicalFile(), srcDir.getCanonicalFile(), srcDir.getCanonicalFile(),
					zipFile.getCanonicalFile(), excludedNames);
		} finally {
			out.close();
		}
		return zipFile;
	}

	private void addFiles(ZipOutputStream out, File baseDir, File srcDir, File dir, File zipFile,
			List<String> excludedNames) throws Exception {
		File[] files = dir.listFiles();
		if (null == files) {
			return;
		}
		byte[] buf = new byte[8192];
		for (File file : files) {
			if (file.equals(zipFile)) {
				continue;
			}
			if ((null != excludedNames) && excludedNames.contains(relativeName(srcDir, file))) {
				continue;
			}
			if (file.isDirectory()) {
				// Folders get no entry of their own: the reader makes them for the files.
				addFiles(out, baseDir, srcDir, file, zipFile, excludedNames);
			} else {
				ZipEntry entry = new ZipEntry(relativeName(baseDir, file));
				entry.setTime(file.lastModified());
				out.putNextEntry(entry);
				InputStream in = new FileInputStream(file);
				try {
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		}
	}

	private static String relativeName(File base, File file) {
		return base.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
	}
}
