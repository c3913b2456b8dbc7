/*
 * Writes events through EventImporter to CSV or XML in a temporary folder and reads them back.
 * assertSameEvents checks the name, node, condition source, compared value and a two-line script
 * holding a comma and quotes. In the CSV test, CSV_IMPORT_ERROR property changes are collected:
 * their old value is the number of the bad line and their new value holds its text. The last test
 * exports the demo project's events, imports them and exports them again, so the two files must
 * match. It also round-trips a cyclic TimeDrivenEvent.
 */
package com.nortenor.uclair.event.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;
import com.nortenor.uclair.project.Project;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventImporterTest {
	// a script over two lines, with a comma and quotes
	private static final String SCRIPT = "a = 1;\nprint(\"x, y\");";

	/**
	 * JUnit creates a fresh folder for each test and removes it afterwards.
	 */
	@TempDir
	File dir;

	private List<IHMIEvent> events() {
		TagDrivenEvent event = new TagDrivenEvent();
		event.setName("high_level");
		event.setNodeName("node1");
		event.setDescription("tank level high");
		TagValueCondition condition = new TagValueCondition();
		condition.setConditionSource("level_1");
		condition.setComparator(4);
		condition.setComparedValue(10.5);
		event.setCondition(condition);
		event.setScriptCode(SCRIPT);
		return new ArrayList<IHMIEvent>(Collections.singletonList(event));
	}

	private void assertSameEvents(List<IHMIEvent> events) {
		assertEquals(1, events.size());
		TagDrivenEvent event = (TagDrivenEvent) events.get(0);
		assertEquals("high_level", event.getName());
		assertEquals("node1", event.getNodeName());
		assertEquals("level_1", event.getCondition().getConditionSource());
		assertEquals(10.5, event.getCondition().getComparedValue());
		assertEquals(SCRIPT, event.getScriptCode());
	}

	@Test
	void csvExportImportReportsBadLineByNumber() throws Exception {
		File file = new File(dir, "events.csv");
		EventImporter importer = new EventImporter();
		List<PropertyChangeEvent> errors = new ArrayList<PropertyChangeEvent>();
		// Only CSV import errors are kept. Any other property change the importer fires is
		// ignored.
		importer.addPropertyChangeListener(e -> {
			if (EventImporter.CSV_IMPORT_ERROR.equals(e.getPropertyName())) {
				errors.add(e);
			}
		});
		assertTrue(importer.exportToCSV(file, events()));
		assertSameEvents(importer.importFromCSV(file));
		// A file written by exportToCSV must import with no error reported.
		assertTrue(errors.isEmpty());

		// the event takes lines 2 and 3, so this is line 4: a name with a dash is refused
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write("0,bad-name,node1,,,,,,,,,,,,,0,,,\"\"" + System.lineSeparator());
		}
		// The good event still imports. The bad row is left out and reported rather than stopping
		// the import.
		assertSameEvents(importer.importFromCSV(file));
		assertEquals(1, errors.size());
		assertEquals(4, errors.get(0).getOldValue());
		assertTrue(((String) errors.get(0).getNewValue()).contains("bad-name"));
	}

	@Test
	void xmlExportImport() {
		File file = new File(dir, "events.xml");
		EventImporter importer = new EventImporter();
		assertTrue(importer.exportToXML(file, events()));
		assertSameEvents(importer.importFromXML(file));
	}

	@Test
	void demoEventsAndCyclicTimeEventWithoutEndExportToCsvAndImportBack() throws Throwable {
		File file = new File(dir, "demo.csv");
		File again = new File(dir, "again.csv");
		EventImporter importer = new EventImporter();
		// The demo path is relative to the working directory, so this test expects to run from the
		// module folder.
		assertTrue(importer.exportToCSV(file, new Project(new File("../examples/demo").toURI()).getEventDictionary()));
		assertTrue(importer.exportToCSV(again, importer.importFromCSV(file)));
		// Identical text shows that, for every demo event, export, import and export again gives
		// back the same CSV.
		assertEquals(Files.readString(file.toPath()), Files.readString(again.toPath()));

		TimeDrivenEvent cyclic = new TimeDrivenEvent("hourly");
		cyclic.setNodeName("node1");
		cyclic.setMode(16);
		cyclic.setCyclic(true);
		cyclic.setCycle(2);
		cyclic.setScriptCode(SCRIPT);
		assertTrue(importer.exportToCSV(file, Collections.singletonList(cyclic)));
		// The cyclic event is the only one in the file, so it is element 0.
		TimeDrivenEvent back = (TimeDrivenEvent) importer.importFromCSV(file).get(0);
		assertTrue(back.isCyclic());
		assertEquals(2, back.getCycle());
		// With no end time set, none must appear after the round trip.
		assertNull(back.getEndTime());
	}
}
