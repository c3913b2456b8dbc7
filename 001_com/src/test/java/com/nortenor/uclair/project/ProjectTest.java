package com.nortenor.uclair.project;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ProjectTest {

	static Project newProject() {
		Project project = new Project();
		project.getProjectConfiguration().setName("demo");
		project.getProjectConfiguration().setDescription("round trip");
		TagDictionary dictionary = project.getTagDictionary();
		GroupTag pump = new GroupTag();
		pump.setName("pump");
		dictionary.getRootGroup().add(pump);
		AnalogTag level = new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL);
		level.setMaxValue(new BigDecimal("100"));
		pump.add(level);
		dictionary.addCacheTable(pump);
		return project;
	}

	static void assertSameProject(Project expected, Project actual) {
		assertEquals(expected.getProjectConfiguration().getName(), actual.getProjectConfiguration().getName());
		assertEquals(expected.getProjectConfiguration().getDescription(), actual.getProjectConfiguration().getDescription());
		Tag tag = actual.getTagDictionary().get("pump.level");
		assertNotNull(tag);
		assertEquals(ITagConstants.TAG_DATATYPE_REAL, tag.getDataType());
		assertEquals(0, new BigDecimal("100").compareTo(((AnalogTag) tag).getMaxValue()));
		assertNotNull(actual.getTagDictionary().getSystemGroup());
		assertFalse(actual.isChanged());
	}

	@Test
	public void savedToFolderLoadsBackEqualAlsoFromZip(@TempDir Path dir) throws Exception {
		Project project = newProject();
		project.save(dir.toUri());
		assertTrue(Files.exists(dir.resolve("project.xml")));
		assertTrue(Files.isDirectory(dir.resolve("images")));

		Project loaded = new Project(dir.toUri());
		assertSameProject(project, loaded);
		loaded.dispose();

		File zip = dir.resolveSibling(dir.getFileName() + ".zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (File file : dir.toFile().listFiles()) {
				if (file.isFile()) {
					out.putNextEntry(new ZipEntry(file.getName()));
					Files.copy(file.toPath(), out);
					out.closeEntry();
				}
			}
		}
		Project zipped = new Project(new ZipFile(zip), dir.toUri());
		assertTrue(zipped.isUseZipFile());
		assertSameProject(project, zipped);
		zipped.dispose();
		zip.delete();
	}
}
