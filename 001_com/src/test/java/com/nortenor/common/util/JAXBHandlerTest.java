package com.nortenor.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JAXBHandlerTest {
	@XmlRootElement(name = "Settings")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Settings {
		String title;
	}

	/** A context like a project: it holds the bean that a file is read into. */
	static class Owner {
		Settings settings;
	}

	@TempDir
	File dir;

	@Test
	void readsTheBeanTheContextHoldsAndNullWhenMissing() throws Exception {
		Settings settings = new Settings();
		settings.title = "plant A";
		assertTrue(JAXBHandler.saveTo(dir.toURI(), "settings.xml", settings));

		Settings read = JAXBHandler.loadFrom(dir.toURI(), "settings.xml", new Owner());
		assertEquals("plant A", read.title);
		assertNull(JAXBHandler.loadFrom(dir.toURI(), "missing.xml", new Owner()));
	}

	@Test
	void anUnknownRootElementThrows() throws Exception {
		// an old java.beans XML file, which callers then read with BeanPersistentHandler
		Files.write(new File(dir, "old.xml").toPath(), "<java><object class=\"x\"/></java>".getBytes());
		assertThrows(Exception.class, () -> JAXBHandler.loadFrom(dir.toURI(), "old.xml", new Owner()));
	}
}
