/*
 * Builds a small tag dictionary with two groups and three data tags, and opens a
 * TagListWindowDialog on it. Typing into the dialog's quick filter field narrows the tree to the
 * matching tag, and clearing the field brings all tags back. The helper expands every row and
 * collects only the leaf names, so groups are not listed.
 */
package com.nortenor.uclair.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.tree.QuickTreeFilterField;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Text typed in the tag list dialog's filter field narrows its tag tree to the matching tags and
 * the groups that lead to them.
 */
public class TagListWindowDialogTest {

	private TagListWindowDialog dialog;

	@BeforeEach
	public void setUp() throws Exception {
		TagDictionary dictionary = new TagDictionary();
		GroupTag pump = new GroupTag(null, "Pump");
		pump.add(new DigitalTag(null, "PumpRun"));
		pump.add(new AnalogTag(null, "PumpFlow"));
		GroupTag tank = new GroupTag(null, "Tank");
		tank.add(new AnalogTag(null, "TankLevel"));
		dictionary.getRootGroup().add(pump);
		dictionary.getRootGroup().add(tank);
		// The dictionary is set before the dialog is built and cleared after it is disposed, so no
		// test sees another test's tags.
		TagListWindowDialog.setCurrentTagDictionary(dictionary);
		SwingUtilities.invokeAndWait(() -> dialog = new TagListWindowDialog((JDialog) null));
	}

	@AfterEach
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
		TagListWindowDialog.setCurrentTagDictionary(null);
	}

	@Test
	public void filterTextNarrowsTagTree() throws Exception {
		JTree tree = dialog.getTree();
		// The expected names are in alphabetical order, not insertion order, since PumpRun was
		// added before PumpFlow.
		assertEquals(List.of("PumpFlow", "PumpRun", "TankLevel"), shownTags(tree));

		QuickTreeFilterField filterField = (QuickTreeFilterField) JideSwingUtilities.getDescendantOfClass(
				QuickTreeFilterField.class, dialog.getContentPane());
		// "level" matches TankLevel although the case differs, so the filter must ignore case.
		SwingUtilities.invokeAndWait(() -> filterField.setText("level"));
		assertEquals(List.of("TankLevel"), shownTags(tree));

		SwingUtilities.invokeAndWait(() -> filterField.setText(""));
		assertEquals(List.of("PumpFlow", "PumpRun", "TankLevel"), shownTags(tree));
	}

	/** Names of the data tags the tree shows, with every row expanded. */
	private static List<String> shownTags(JTree tree) throws Exception {
		List<String> names = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			// getRowCount grows as rows expand, so one forward pass also opens groups that lie
			// inside groups.
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.expandRow(row);
			}
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object node = tree.getPathForRow(row).getLastPathComponent();
				// Only leaves are collected, so the group rows Pump and Tank stay out of the list.
				if (tree.getModel().isLeaf(node)) {
					names.add(node.toString());
				}
			}
		});
		return names;
	}
}
