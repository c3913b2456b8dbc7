/*
 * Round-trips tags through TagImporter's CSV and XML export and import. Free text holding commas
 * and quotes must survive unchanged. A malformed CSV line is skipped and reported through a
 * CSV_IMPORT_ERROR property change that carries the line number. The demo project's tag dictionary
 * must export, import and export again to the same values.
 */
package com.nortenor.uclair.tag.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.common.util.CSVFileReader;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TagImporterTest {
	@TempDir
	File dir;

	/**
	 * The description holds both a comma and embedded quotes, so the CSV writer must quote and
	 * escape it to keep the field whole.
	 */
	private List<Tag> tags() {
		DigitalTag pump = new DigitalTag();
		pump.setName("pump_1");
		pump.setDescription("main pump, \"A\" line");
		pump.setOnText("RUN");
		pump.setOffText("STOP");
		AnalogTag level = new AnalogTag();
		level.setName("level_1");
		level.setDescription("tank level");
		level.setMaxValue(new BigDecimal("100"));
		level.setUnit("m");
		return new ArrayList<Tag>(Arrays.asList(pump, level));
	}

	private void assertSameTags(List<Tag> tags) {
		assertEquals(2, tags.size());
		DigitalTag pump = (DigitalTag) tags.get(0);
		assertEquals("pump_1", pump.getName());
		assertEquals("main pump, \"A\" line", pump.getDescription());
		assertEquals("RUN", pump.getOnText());
		AnalogTag level = (AnalogTag) tags.get(1);
		assertEquals("level_1", level.getName());
		// compareTo ignores scale, so 100 read back as 100.0 still passes.
		assertEquals(0, new BigDecimal("100").compareTo(level.getMaxValue()));
		assertEquals("m", level.getUnit());
	}

	@Test
	void csvExportImportReportsBadLineByNumber() throws Exception {
		File file = new File(dir, "tags.csv");
		TagImporter importer = new TagImporter();
		List<PropertyChangeEvent> errors = new ArrayList<PropertyChangeEvent>();
		importer.addPropertyChangeListener(e -> {
			if (TagImporter.CSV_IMPORT_ERROR.equals(e.getPropertyName())) {
				errors.add(e);
			}
		});
		assertTrue(importer.exportToCSV(file, tags()));
		assertSameTags(importer.importFromCSV(file));
		assertTrue(errors.isEmpty());

		// line 4, after the header and two tags: a name with a blank is refused
		String[] bad = new String[61];
		Arrays.fill(bad, "");
		bad[0] = "1";
		bad[2] = "bad name";
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(String.join(",", bad) + System.lineSeparator());
		}
		// The two good tags still import, so one bad row does not abort the whole file.
		assertSameTags(importer.importFromCSV(file));
		assertEquals(1, errors.size());
		// The event's old value carries the line number and its new value the message text.
		assertEquals(4, errors.get(0).getOldValue());
		assertTrue(((String) errors.get(0).getNewValue()).contains("bad name"));
	}

	@Test
	void xmlExportImport() {
		File file = new File(dir, "tags.xml");
		TagImporter importer = new TagImporter();
		assertTrue(importer.exportToXML(file, tags()));
		assertSameTags(importer.importFromXML(file));
	}

	@Test
	void demoProjectTagsExportToCsvAndImportBackEqual() throws Throwable {
		File file = new File(dir, "demo.csv");
		File again = new File(dir, "again.csv");
		TagImporter importer = new TagImporter();
		// The path is relative, so this test needs to run from a working directory next to the
		// examples folder.
		assertTrue(importer.exportToCSV(file, new Project(new File("../examples/demo").toURI()).getTagDictionary()));
		// Importing, then exporting again, compares the importer's output against its own first
		// export, token by token.
		assertTrue(importer.exportToCSV(again, importer.importFromCSV(file)));
		List<String> lines = Files.readAllLines(file.toPath());
		List<String> back = Files.readAllLines(again.toPath());
		assertEquals(7, back.size());
		for (int i = 0; i < lines.size(); i++) {
			String[] tokens = CSVFileReader.splitToken(lines.get(i));
			String[] backTokens = CSVFileReader.splitToken(back.get(i));
			for (int j = 0; j < tokens.length; j++) {
				// numbers may come back at the tag's scale, 0 as 0.0
				assertTrue(tokens[j].equals(backTokens[j]) || 0 == new BigDecimal(tokens[j]).compareTo(new BigDecimal(backTokens[j])), lines.get(i));
			}
		}
	}

	@Test
	void csvExportImportKeepsFreeTextWithCommasAndQuotes() {
		File file = new File(dir, "text.csv");
		StringTag state = new StringTag();
		state.setName("state_1");
		state.setInitValue("idle, \"ready\"");
		DigitalTag pump = new DigitalTag();
		pump.setName("pump_1");
		pump.setOnText("RUN, auto");
		AnalogTag flow = new AnalogTag();
		flow.setName("flow_1");
		flow.setUnit("m3,h");
		TagImporter importer = new TagImporter();
		// Each tag puts a comma in a different field type (initial value, on text and unit), so
		// each field's quoting is exercised.
		assertTrue(importer.exportToCSV(file, new ArrayList<Tag>(Arrays.asList(state, pump, flow))));
		List<Tag> tags = importer.importFromCSV(file);
		assertEquals(3, tags.size());
		assertEquals("idle, \"ready\"", ((StringTag) tags.get(0)).getInitValue());
		assertEquals("RUN, auto", ((DigitalTag) tags.get(1)).getOnText());
		assertEquals("m3,h", ((AnalogTag) tags.get(2)).getUnit());
	}
}
