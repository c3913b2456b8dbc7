package com.nortenor.common.util;

import java.beans.XMLDecoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.net.URL;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * Reads and writes beans as Java-serialized files, and reads old java.beans XML files, in a
 * folder given by URI (a local folder or a URL) or in a project zip file.
 */
public final class BeanPersistentHandler {
	private BeanPersistentHandler() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T loadFromSerializedFile(URI dir, String fileName) throws Exception {
		return (T) readObject(open(dir, fileName));
	}

	@SuppressWarnings("unchecked")
	public static <T> T loadFromSerializedFile(ZipFile zip, String entryName) throws Exception {
		return (T) readObject(open(zip, entryName));
	}

	public static void saveToSerializedFile(URI dir, String fileName, Object obj) throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(
				new BufferedOutputStream(new FileOutputStream(new File(new File(dir), fileName))));
		try {
			out.writeObject(obj);
		} finally {
			out.close();
		}
	}

	/**
	 * Reads the first object of a java.beans.XMLEncoder file.
	 */
	public static Object loadFromXMLFile(URI dir, String fileName) throws Exception {
		XMLDecoder decoder = new XMLDecoder(open(dir, fileName));
		try {
			return decoder.readObject();
		} finally {
			decoder.close();
		}
	}

	private static Object readObject(InputStream in) throws Exception {
		ObjectInputStream objectIn;
		try {
			objectIn = new ObjectInputStream(in);
		} catch (Exception e) {
			in.close();
			throw e;
		}
		try {
			return objectIn.readObject();
		} finally {
			objectIn.close();
		}
	}

	/**
	 * Opens fileName in the folder dir; FileNotFoundException when it is not there.
	 */
	static InputStream open(URI dir, String fileName) throws IOException {
		if ("file".equalsIgnoreCase(dir.getScheme())) {
			File file = new File(new File(dir), fileName);
			if (!file.isFile()) {
				throw new FileNotFoundException(file.getPath());
			}
			return new FileInputStream(file);
		}
		String base = dir.toURL().toString();
		if (!base.endsWith("/")) {
			base += "/";
		}
		return new URL(new URL(base), fileName).openStream();
	}

	/**
	 * Opens an entry of a zip file; FileNotFoundException when it is not there.
	 */
	static InputStream open(ZipFile zip, String entryName) throws IOException {
		ZipEntry entry = zip.getEntry(entryName);
		if (null == entry) {
			throw new FileNotFoundException(entryName);
		}
		return zip.getInputStream(entry);
	}
}
