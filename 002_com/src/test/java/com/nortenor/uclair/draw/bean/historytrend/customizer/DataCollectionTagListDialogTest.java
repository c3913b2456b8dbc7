/*
 * Drives the tag-list dialog in two ways. The first test runs the dialog's main method on its own
 * thread, ticks one entry and clicks Select. The second test presses the tag cell editor of a
 * Y-axis panel twice. Both find the showing dialog through Window.getWindows, wait for it with
 * BeanRuntime.await, and read the CheckBoxList model on the event thread. The first test swaps
 * System.out for a buffer and puts it back in finally, so the printed selection can be checked
 * once the dialog has closed.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import static org.junit.jupiter.api.Assertions.*;

import com.jidesoft.swing.CheckBoxList;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendTagListCellEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The dialog's own main lists three trend collections, and the one ticked is printed after
 * Select.
 */
public class DataCollectionTagListDialogTest {

	/** Command (and label) of the dialog's select button. */
	private static final String SELECT = "slect_button";

	/**
	 * Returns the first showing window of this dialog type, or null while none is up. The tests
	 * poll it because the dialog opens from another thread or from a queued event, not from the
	 * test's own call.
	 */
	private static DataCollectionTagListDialog shownDialog() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window instanceof DataCollectionTagListDialog) {
				return (DataCollectionTagListDialog) window;
			}
		}
		return null;
	}

	/**
	 * Depth-first search through nested containers for the button whose action command equals
	 * SELECT. Returns null when no descendant has that command.
	 */
	private static JButton selectButton(Container parent) {
		for (Component c : parent.getComponents()) {
			if (c instanceof JButton && SELECT.equals(((JButton) c).getActionCommand())) {
				return (JButton) c;
			}
			if (c instanceof Container) {
				JButton found = selectButton((Container) c);
				if (null != found) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void mainListsTheCollectionsAndPrintsTheOneSelected() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// main runs on its own thread so the test can reach the dialog before main returns.
			// The join and isAlive check below then prove that main ended after Select.
			Thread main = new Thread(() -> DataCollectionTagListDialog.main(new String[0]));
			main.start();
			assertTrue(BeanRuntime.await(() -> null != shownDialog()));
			DataCollectionTagListDialog dialog = shownDialog();
			CheckBoxList list = BeanRuntime.find(dialog, CheckBoxList.class);
			List<Object> names = new ArrayList<Object>();
			SwingUtilities.invokeAndWait(() -> {
				names.addAll(names(list));
				// Ticks the entry "3", which sits at index 1 in the listed order 1, 3, 2.
				list.setCheckBoxListSelectedIndex(names.indexOf("3"));
				selectButton(dialog).doClick();
			});
			// Waits at most five seconds; if main is still alive after that, the next assertion
			// fails.
			main.join(5000);
			assertFalse(main.isAlive());
			assertEquals(List.of("1", "3", "2"), names);
		} finally {
			System.setOut(console);
		}
		// The buffer is read only after the finally block has put the console back.
		assertTrue(printed.toString().contains("3"));
	}

	private static List<Object> names(CheckBoxList list) {
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			names.add(list.getModel().getElementAt(i));
		}
		return names;
	}

	@Test
	public void tagCellOpenedTwiceListsEachTagOfTheCollectionOnce() throws Exception {
		TrendDataCollection collection = new TrendDataCollection();
		collection.setCollectionName("tanks");
		collection.setCollectionList(new ArrayList<String>(List.of("plant.level", "plant.inflow")));
		HistoryTrendYAxisPanel axisPanel = new HistoryTrendYAxisPanel(new HistoryTrendToolPanel());
		axisPanel.setObject(new HistoryTrendInfo());
		axisPanel.setTrendDataCollectioinList(List.of(collection));
		// The tag cell of the axis panel's table opens the dialog when pressed.
		Component cell = new HistoryTrendTagListCellEditor(axisPanel).getTableCellEditorComponent(new JTable(1, 1), null, false, 0, 0);
		// Two rounds, and both must list exactly the two tags. A second open therefore must not
		// repeat tags left from the first.
		for (int open = 0; open < 2; open++) {
			// invokeLater leaves the test thread free to poll for the dialog while the press is
			// handled on the event thread.
			SwingUtilities.invokeLater(() -> cell.dispatchEvent(
					new MouseEvent(cell, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
			assertTrue(BeanRuntime.await(() -> null != shownDialog()));
			DataCollectionTagListDialog dialog = shownDialog();
			List<Object> names = new ArrayList<Object>();
			SwingUtilities.invokeAndWait(() -> {
				names.addAll(names(BeanRuntime.find(dialog, CheckBoxList.class)));
				// Hiding the dialog ends the round, so in the next round shownDialog finds only
				// the newly opened dialog.
				dialog.setVisible(false);
			});
			assertEquals(List.of("plant.level", "plant.inflow"), names);
		}
	}
}
