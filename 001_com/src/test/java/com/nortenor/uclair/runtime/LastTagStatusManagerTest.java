/*
 * Checks that LastTagStatusManager writes the value of a tag flagged to save its last status to a
 * CSV under the temporary root. It also checks that a new manager restores that value into a fresh
 * dictionary.
 */
package com.nortenor.uclair.runtime;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LastTagStatusManagerTest {

	/**
	 * Both dictionaries get an identical tag named setpoint on node1, so the restore can match the
	 * saved row to it by name and node.
	 */
	private static AnalogTag savedTag(TagDictionary dictionary) {
		AnalogTag tag = new AnalogTag(null, "setpoint", ITagConstants.TAG_DATATYPE_REAL);
		tag.setNode("node1");
		tag.setSaveLastStatus(true);
		tag.setNumberOfDecimalPoint(1);
		tag.setValueObject(BigDecimal.ZERO);
		dictionary.getRootGroup().add(tag);
		dictionary.addCacheTable(tag);
		return tag;
	}

	@Test
	public void lastTagValueIsSavedToTheFileAndRestoredOnStart(@TempDir Path dir) throws Exception {
		// The CSV is written under this temporary root.
		SystemResourceManager.createInstance(false).setTempararyRoot(dir.toUri());

		TagDictionary before = new TagDictionary();
		AnalogTag tag = savedTag(before);
		LastTagStatusManager manager = new LastTagStatusManager("node1", 4, before);
		assertEquals(0, manager.prepare());
		assertTrue(manager.start());
		tag.setValueObject(new BigDecimal("42.5"));
		assertTrue(manager.stop());
		// HSQLDB writes text tables with a short delay.
		Path csv = dir.resolve("node1_DataServer_last_status.csv");
		// Polls at most 60 times, 50 ms apart, about 3 s in all, until the value appears in the
		// file.
		for (int i = 0; i < 60 && !(Files.exists(csv) && Files.readString(csv).contains("42.5")); i++) {
			Thread.sleep(50);
		}
		assertTrue(Files.readString(csv).contains("42.5"));

		TagDictionary after = new TagDictionary();
		AnalogTag restored = savedTag(after);
		// No prepare or start is called on this manager, so the restore happens inside the
		// constructor.
		LastTagStatusManager restarted = new LastTagStatusManager("node1", 4, after);
		// compareTo ignores scale, so 42.5 and 42.50 count as equal where equals would not.
		assertEquals(0, new BigDecimal("42.5").compareTo((BigDecimal) restored.getValueObject()));
		restarted.dispose();
	}
}
