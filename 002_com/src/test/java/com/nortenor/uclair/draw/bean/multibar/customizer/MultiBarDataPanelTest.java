/*
 * Fills a MultiBarInfo with two groups, Line1 with tags Flow1 and Flow2 and Line2 with Flow3. It
 * loads this into the data panel on the event thread and finds the panel's JTable. Each test
 * selects a row, sends the action a Down button click sends, and then checks three things: the
 * rows, the kept selection, and the group list written back by getObject. firstColumn lists column
 * 0 in order, with each group row followed by its tag rows.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.swing.JideSwingUtilities;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataTagInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarGroupInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarInfo;
import com.nortenor.uclair.tag.AnalogTag;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The multi-bar data panel shows each group followed by its tags in a tree table; moving a
 * selected row with Down reorders it and getObject returns the new order.
 */
public class MultiBarDataPanelTest {

	private MultiBarDataPanel panel;
	private MultiBarInfo info;
	private JTable table;

	@BeforeEach
	public void setUp() throws Exception {
		info = new MultiBarInfo();
		LinkedList<MultiBarGroupInfo> groups = new LinkedList<MultiBarGroupInfo>();
		groups.add(group("Line1", "Flow1", "Flow2"));
		groups.add(group("Line2", "Flow3"));
		info.getDataInfo().setGroupList(groups);
		SwingUtilities.invokeAndWait(() -> {
			panel = new MultiBarDataPanel();
			panel.setObject(info);
		});
		table = (JTable) JideSwingUtilities.getDescendantOfClass(JTable.class, panel);
	}

	@Test
	public void tagMovedDownIsReturnedInNewOrder() throws Exception {
		assertEquals(List.of("Line1", "Flow1", "Flow2", "Line2", "Flow3"), firstColumn());

		SwingUtilities.invokeAndWait(() -> {
			// Row 1 is Flow1, the first tag of Line1. Moving it down swaps it with Flow2, and the
			// selection follows it to row 2.
			table.changeSelection(1, 0, false, false);
			pressDown();
		});

		assertEquals(List.of("Line1", "Flow2", "Flow1", "Line2", "Flow3"), firstColumn());
		assertEquals(2, table.getSelectedRow());
		assertTrue(panel.getObject(info, null));
		assertEquals(List.of("Flow2", "Flow1"), tagKeys(info.getDataInfo().getGroupList().get(0)));
	}

	@Test
	public void groupMovedDownTakesItsTagsAndStaysSelected() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Row 0 is the group Line1. Moving it down puts it after both of Line2's rows, so it
			// lands at row 2 with its two tags after it.
			table.changeSelection(0, 0, false, false);
			pressDown();
		});

		assertEquals(List.of("Line2", "Flow3", "Line1", "Flow1", "Flow2"), firstColumn());
		assertEquals(2, table.getSelectedRow());
		panel.getObject(info, null);
		// Index 1 of the group list: after the move Line1 follows Line2.
		assertEquals("Line1", info.getDataInfo().getGroupList().get(1).getGroupName());
	}

	/** What a click on the Down button sends: its label is its action command. */
	private void pressDown() {
		// The action command is the localized button label, so it is looked up by the same message
		// key rather than written out.
		String down = Messages.getString("RealTimeTrendDataPanel.Button.Down");
		panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, down));
	}

	private static MultiBarGroupInfo group(String name, String... tags) {
		MultiBarGroupInfo group = new MultiBarGroupInfo();
		group.setGroupName(name);
		for (String key : tags) {
			MultiBarDataTagInfo tag = new MultiBarDataTagInfo();
			// Each tag is keyed by the given name, so tagKeys can read the order back from
			// getTag().getKey().
			tag.setTag(new AnalogTag(null, key));
			tag.setGroupName(name);
			group.getTagList().add(tag);
		}
		return group;
	}

	private static List<String> tagKeys(MultiBarGroupInfo group) {
		List<String> keys = new ArrayList<String>();
		for (MultiBarDataTagInfo tag : group.getTagList()) {
			keys.add(tag.getTag().getKey());
		}
		return keys;
	}

	/**
	 * Cells are read on the event thread so the values match the model after the move.
	 */
	private List<String> firstColumn() throws Exception {
		List<String> values = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				values.add(String.valueOf(table.getValueAt(row, 0)));
			}
		});
		return values;
	}
}
