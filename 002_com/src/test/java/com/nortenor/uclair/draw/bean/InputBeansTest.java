/*
 * Tests that input beans and the static table turn user actions and script calls into Groovy
 * scripts run in the project's engine, or into table changes. Each test gets a fresh BeanRuntime
 * with the shared list out bound into its engine before any bean starts. It then starts the bean
 * with runtime.start and drives it on the event thread through invokeAndWait. Script results are
 * checked by polling out for up to five seconds, while the table tests read the bean's cells
 * directly. The runtime is disposed after every test.
 */
package com.nortenor.uclair.draw.bean;

import static org.junit.jupiter.api.Assertions.*;

import com.jidesoft.combobox.DateComboBox;
import com.nortenor.common.db.result.ResultProxy;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
import com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox;
import com.nortenor.uclair.draw.bean.combobox.CanvasComboBox;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.bean.datepicker.DatePicker;
import com.nortenor.uclair.draw.bean.datepicker.DatePopupPanel;
import com.nortenor.uclair.draw.bean.listbox.CanvasListBox;
import com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTable;
import com.nortenor.uclair.draw.bean.textbox.CanvasTextBox;
import com.nortenor.uclair.script.Script;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Input beans run their scripts in the project's script engine. The scripts note what ran in the
 * bound list "out".
 */
public class InputBeansTest {

	/**
	 * Rebuilt in startRuntime and torn down in stopRuntime for every test, so no engine, resource
	 * or queue state carries from one test to the next.
	 */
	private BeanRuntime runtime;
	/**
	 * Copy-on-write, so scripts appending from whatever thread runs them and the polling in
	 * awaitOut can use it at once without a ConcurrentModificationException. JUnit makes a new
	 * test instance per method, so each test starts with an empty list.
	 */
	private final List<String> out = new CopyOnWriteArrayList<String>();

	@BeforeEach
	public void startRuntime() {
		runtime = new BeanRuntime();
		// The binding is made before any bean is started, so every script sees out as a global and
		// appends to this very list.
		runtime.engines.getBindings().put("out", out);
	}

	@AfterEach
	public void stopRuntime() {
		// Disposes the static engine, resource and alarm-queue instances that the next test's
		// BeanRuntime creates again.
		runtime.dispose();
	}

	private void awaitOut(String... expected) throws InterruptedException {
		List<String> wanted = Arrays.asList(expected);
		// containsAll ignores order and extra entries, so a test that needs a script not to run
		// adds its own assertFalse. On timeout the message shows what did run against what was
		// wanted.
		assertTrue(BeanRuntime.await(() -> out.containsAll(wanted)), "ran " + out + ", expected " + wanted);
	}

	/**
	 * Reads the arguments as name and script pairs: items("a", s1, "b", s2) gives two items. An
	 * odd count throws ArrayIndexOutOfBoundsException when it reads past the last name.
	 */
	private static Vector<NameWithScriptItem> items(String... namesAndScripts) {
		Vector<NameWithScriptItem> items = new Vector<NameWithScriptItem>();
		for (int i = 0; i < namesAndScripts.length; i += 2) {
			items.add(new NameWithScriptItem(namesAndScripts[i], namesAndScripts[i + 1]));
		}
		return items;
	}

	@Test
	public void buttonRunsItsDownAndUpScripts() throws Exception {
		CanvasButton button = new CanvasButton();
		button.setMouseDownScript("out.add('down')");
		button.setMouseUpScript("out.add('up')");
		runtime.start(button);
		SwingUtilities.invokeAndWait(() -> {
			long now = System.currentTimeMillis();
			// The press carries BUTTON1_DOWN_MASK and the release carries no modifiers, both at
			// (5, 5) inside the button. Dispatching straight to the component on the event thread
			// needs no real mouse.
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		awaitOut("down", "up");
	}

	@Test
	public void checkBoxRunsItsScriptOnEachChange() throws Exception {
		CanvasCheckBox box = new CanvasCheckBox();
		box.setMouseDownScript("out.add('checked')");
		runtime.start(box);
		// The selection is changed by program, with no mouse event at all, so a passing test shows
		// that the mouse-down script follows the state change itself.
		SwingUtilities.invokeAndWait(() -> box.setSelected(true));
		awaitOut("checked");
	}

	@Test
	public void selectionBeansRunTheChosenItemsScript() throws Exception {
		CanvasComboBox combo = new CanvasComboBox();
		combo.setItemList(items("a", "out.add('combo a')", "b", "out.add('combo b')"));
		CanvasListBox listBox = new CanvasListBox();
		listBox.setItemList(items("a", "out.add('list a')", "b", "out.add('list b')"));
		CanvasRadioButton radio = new CanvasRadioButton();
		radio.setItemList(items("a", "out.add('radio a')", "b", "out.add('radio b')"));
		runtime.start(combo);
		runtime.start(listBox);
		runtime.start(radio);

		SwingUtilities.invokeAndWait(() -> {
			// Index 1 is item b in each bean, so each bean should run only its b script.
			combo.setSelectedIndex(1);
			// A selection made by program or keyboard runs the script as a click does.
			BeanRuntime.find(listBox, JList.class).setSelectedIndex(1);
			// The radio bean holds one JRadioButton per item; the b button is found by its text
			// rather than by its position.
			for (JRadioButton button : BeanRuntime.findAll(radio, JRadioButton.class)) {
				if ("b".equals(button.getText())) {
					button.doClick();
				}
			}
		});
		awaitOut("combo b", "list b", "radio b");
		assertFalse(out.contains("list a"));

		// A main script wins over the item scripts.
		combo.setMainScript("out.add('combo main')");
		// Going back to index 0 would run 'combo a' if item scripts still applied; the assert
		// below shows that the main script ran instead.
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(0));
		awaitOut("combo main");
		assertFalse(out.contains("combo a"));
	}

	@Test
	public void comboBoxItemsAddedAndRemovedByScriptKeepTheirScripts() throws Exception {
		CanvasComboBox combo = new CanvasComboBox();
		runtime.start(combo);
		SwingUtilities.invokeAndWait(() -> {
			combo.addItem("a", "out.add('combo a')");
			combo.addItem("b", "out.add('combo b')");
			combo.removeItem("a");
			combo.addItem("c", "out.add('combo c')");
			// After a is removed and c is added the items read b, c, so index 1 is c. Seeing
			// 'combo c' shows that c kept its own script even though the items moved.
			combo.setSelectedIndex(1);
		});
		awaitOut("combo c");
	}

	@Test
	public void radioButtonOfARemovedLastItemIsGone() throws Exception {
		CanvasRadioButton radio = new CanvasRadioButton();
		radio.setItemList(items("a", "out.add('radio a')"));
		// The only item is removed before the bean is started, so the radio buttons are rebuilt
		// without any runtime.
		radio.removeItem("a");
		assertEquals(0, BeanRuntime.findAll(radio, JRadioButton.class).size());
	}

	@Test
	public void textBoxRunsTheLoginScriptOnEnter() throws Exception {
		// The script is added to the project's script dictionary under the name text_login, and
		// its Groovy code defines a function of that same name.
		Script login = Script.createScript("text_login", "groovy");
		login.setCode("def void text_login() { out.add('login') }");
		runtime.project.getScriptDictionary().addScript(login);
		CanvasTextBox text = new CanvasTextBox();
		runtime.start(text);
		// The event carries both VK_ENTER and the newline character, so a listener that checks
		// either one sees Enter.
		KeyEvent enter = new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
		// The box is not focused here, so its key listeners get the key directly.
		SwingUtilities.invokeAndWait(() -> {
			for (KeyListener listener : text.getKeyListeners()) {
				listener.keyPressed(enter);
			}
		});
		awaitOut("login");
	}

	@Test
	public void datePickerTakesTheDayChosenInItsPopup() throws Exception {
		DatePicker picker = new DatePicker();
		runtime.start(picker);
		runtime.engines.getBindings().put("picker", picker);
		// The date is set through the engine, as a screen script would set it, with the pattern
		// given beside the text.
		runtime.engines.syncEval("picker.setDateTime('2026-03-14 10:20:30', 'yyyy-MM-dd HH:mm:ss')");
		assertEquals("2026-03-14 10:20:30", runtime.engines.syncEval("picker.getDateTimeString()"));

		SwingUtilities.invokeAndWait(() -> {
			// The picker builds its popup each time the combo box opens it.
			DatePopupPanel popup = (DatePopupPanel) BeanRuntime.find(picker, DateComboBox.class).createPopupComponent();
			JTable days = BeanRuntime.find(popup, JTable.class);
			for (int row = 0; row < days.getRowCount(); row++) {
				for (int col = 0; col < days.getColumnCount(); col++) {
					// Day cells hold Integer values, and every cell equal to 20 gets a click. With
					// the picker set to March 2026 the expected result is the 20th of that month.
					if (Integer.valueOf(20).equals(days.getValueAt(row, col))) {
						Rectangle cell = days.getCellRect(row, col, true);
						// The click lands one pixel inside the cell's top-left corner, so it falls
						// in that cell rather than on its edge.
						days.dispatchEvent(new MouseEvent(days, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
								cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
					}
				}
			}
		});
		// A click on a day commits it, keeping the time of day.
		assertEquals("2026-03-20 10:20:30", picker.getDateTimeString());
	}

	@Test
	public void scriptFillsTheStaticTable() throws Exception {
		StaticTable table = new StaticTable();
		// Applying the settings, as loading the screen does, sizes the table's page.
		table.setStaticInfo(table.getStaticInfo());
		runtime.start(table);
		runtime.engines.getBindings().put("table", table);
		// Groovy's as Object[] turns each list into a one-cell row array. Both rows go in through
		// the engine, which is why the table is bound under the name table first.
		runtime.engines.syncEval("table.addRow(['pump 1'] as Object[]); table.addRow(['pump 2'] as Object[])");
		assertEquals(2, table.getRowCount());
		assertEquals("pump 2", table.getCellValue(1, 0));
	}

	@Test
	public void rowInsertedAtTheEndOfAFullStaticTableTakesTheLastPlace() {
		StaticTable table = new StaticTable();
		// A buffer of two rows makes the table full after the next two adds.
		table.getStaticInfo().setBufferSize(2);
		table.setStaticInfo(table.getStaticInfo());
		table.addRow(new Object[] { "pump 1" });
		table.addRow(new Object[] { "pump 2" });
		// Inserting at 2, past both rows of the full table, must report true and leave pump 3 as
		// row 1, the last place the buffer allows.
		assertTrue(table.insertRow(2, 0, new Object[] { "pump 3" }));
		assertEquals("pump 3", table.getCellValue(1, 0));
	}

	@Test
	public void staticTableRowsInsertedAndSetReportSuccess() {
		StaticTable table = new StaticTable();
		assertTrue(table.insertRow(0, new Object[] { "pump 1" }));
		assertTrue(table.setRow(0, new ResultProxy.Record(new String[] { "name" }, new Object[] { "pump 2" })));
		// Row 1 does not exist after the single insert, yet this set reports true and puts pump 3
		// there, as the asserts below show.
		assertTrue(table.setRow(1, 0, new ResultProxy.Record(new String[] { "name" }, new Object[] { "pump 3" })));
		assertEquals("pump 2", table.getCellValue(0, 0));
		assertEquals("pump 3", table.getCellValue(1, 0));
	}

	@Test
	public void deletingOneStaticTableColumnKeepsTheColumnsAfterIt() {
		StaticTable table = new StaticTable();
		// Each addCol gives a header and one cell value for row 0.
		table.addCol("pump", new Object[] { "pump 1" });
		table.addCol("state", new Object[] { "on" });
		table.addCol("level", new Object[] { "70" });
		// The new table's own first column stays in front of the three added.
		table.delCol(1);
		JTable view = BeanRuntime.find(table, JTable.class);
		// Four columns less the deleted pump column leaves three: the table's first column, then
		// state and level moved down to 1 and 2.
		assertEquals(3, view.getColumnCount());
		assertEquals("state", view.getColumnName(1));
		assertEquals("level", view.getColumnName(2));
		assertEquals("on", table.getCellValue(0, 1));
		assertEquals("70", table.getCellValue(0, 2));
	}
}
