package com.nortenor.common.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nortenor.uclair.project.deploy.ProjectDeployUnpacker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompressUtilTest {

	@TempDir
	File dir;

	/**
	 * The packed project root unpacks on a node with its files in place, and without tmp and log.
	 */
	@Test
	void deployArchiveUnpacksIntoSystemRoot() throws Exception {
		File root = new File(dir, "root");
		write(new File(root, "project.xml"), "<Project/>");
		write(new File(root, "windows/main/plant.win"), "win");
		write(new File(root, "tmp/windows.bak"), "old");
		write(new File(root, "log/run.log"), "log");

		File zip = new CompressUtil().zip(root, root, "plant.zip", Arrays.asList("tmp", "log"));

		File node = new File(dir, "node");
		node.mkdirs();
		new ProjectDeployUnpacker(0x1 | 0x1000, zip).decompressZipFile(node);

		assertEquals("<Project/>", read(new File(node, "project.xml")));
		assertEquals("win", read(new File(node, "windows/main/plant.win")));

		List<String> names = new ArrayList<String>();
		ZipFile zipFile = new ZipFile(zip);
		for (Enumeration<ZipEntry> e = zipFile.getEntries(); e.hasMoreElements();) {
			names.add(e.nextElement().getName());
		}
		zipFile.close();
		Collections.sort(names);
		assertEquals(Arrays.asList("project.xml", "windows/main/plant.win"), names);
	}

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
