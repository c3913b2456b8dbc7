/*
 * Drives several Swing parts of the control and touch-effect UI and checks what a user would see.
 * The analog and digital demo main methods must open titled dialogs, and the popup item list model
 * must keep or clear the JList selection as rows are renamed, removed or cleared. The screen list
 * dialog must give no screen names after its cancel button, and the data length combo must list
 * its full range. Swing calls run inside invokeAndWait, so every assertion runs after the event
 * thread has built and updated the components.
 */
package com.nortenor.uclair.draw.effect.controlui;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.effect.PopupMenuItem;
import com.nortenor.uclair.draw.effect.ui.ScreenListDialog;
import com.nortenor.uclair.draw.effect.ui.TouchEffectPopupListModel;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Needs a display: CI runs it under Xvfb (DISPLAY=:99). */
public class ControlDialogDemosTest {

	@Test
	public void analogAndDigitalDemosOpenTheirDialogs() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AnalogControlDialog.main(new String[0]);
			DigitalControlDialog.main(new String[0]);
		});
		// Window.getWindows returns every window in the JVM, so only JDialogs still showing are
		// kept. The collected titles go into each failure message, which shows what did open when
		// an expected title is missing.
		Set<String> titles = Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
				.map(w -> ((JDialog) w).getTitle()).collect(Collectors.toSet());
		assertTrue(titles.contains("Analog Default Dialog"), titles.toString());
		assertTrue(titles.contains("Digital Dialog"), titles.toString());
		// The two demo dialogs are disposed on the event thread so they do not stay open after the
		// test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof AnalogControlDialog || w instanceof DigitalControlDialog) {
					w.dispose();
				}
			}
		});
	}

	/**
	 * Builds a list model with one popup item per name, in argument order, so row indices match
	 * argument positions: open is 0, close is 1, print is 2.
	 */
	private static TouchEffectPopupListModel popupItems(String... names) {
		TouchEffectPopupListModel model = new TouchEffectPopupListModel();
		for (String name : names) {
			PopupMenuItem item = new PopupMenuItem();
			item.setMenuName(name);
			model.addMenuItem(item);
		}
		return model;
	}

	@Test
	public void renamedPopupItemKeepsItsRowSelected() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TouchEffectPopupListModel model = popupItems("open", "close", "print");
			JList<?> list = new JList<Object>(model);
			list.setSelectedIndex(1);
			model.get(1).setMenuName("close all");
			// The item is renamed in place, and updateListItem tells the list that row 1 changed.
			// The selection must stay on row 1, and the list's value for that row must equal the
			// new name.
			model.updateListItem(1);
			assertEquals(1, list.getSelectedIndex());
			assertEquals("close all", list.getSelectedValue());
		});
	}

	@Test
	public void removedPopupItemsLeaveNoStaleSelection() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TouchEffectPopupListModel model = popupItems("open", "close", "print");
			JList<?> list = new JList<Object>(model);
			list.setSelectedIndex(2);
			// The selected last row is removed, so index 2 no longer exists among the two rows
			// left. The selection must go to -1 rather than point past the end, and clear must do
			// the same.
			assertTrue(model.removeMenuItem(2));
			assertEquals(-1, list.getSelectedIndex());
			list.setSelectedIndex(1);
			model.clear();
			assertEquals(-1, list.getSelectedIndex());
		});
	}

	@Test
	public void cancelledScreenListChoosesNoScreen(@TempDir Path dir) throws Exception {
		Files.createFile(dir.resolve("main"));
		Files.createFile(dir.resolve("boiler"));
		SwingUtilities.invokeAndWait(() -> {
			ScreenListDialog dialog = new ScreenListDialog(null);
			dialog.setList(dir.toFile());
			// The dialog's list is reached through the first scroll pane in its content pane.
			// Selecting row 0 makes getScreenNames non-empty before the cancel click.
			JList<?> list = (JList<?>) BeanRuntime.find(dialog.getContentPane(), JScrollPane.class).getViewport().getView();
			list.setSelectedIndex(0);
			assertNotEquals("", dialog.getScreenNames());
			// The button is picked by its label text. Clicking the button labelled 취소 must discard
			// the selection, so getScreenNames gives the empty string.
			BeanRuntime.findAll(dialog.getContentPane(), JButton.class).stream().filter(b -> "취소".equals(b.getText())).findFirst().get().doClick();
			assertEquals("", dialog.getScreenNames());
		});
	}

	@Test
	public void dataLengthFieldOffersEveryLength() {
		AnalogTag tag = new AnalogTag("plant.level", "level", ITagConstants.TAG_INTEGER_TYPE);
		// The control dialog opens this panel for the data length field.
		GeneralComboControlPanel panel = new GeneralComboControlPanel(null, tag, ITagConstants.FIELD_DATA_LENGTH);
		// The panel's first direct child that is a JComboBox is taken as the length field. For the
		// data length field it must hold 256 entries, and the first entry must be "0".
		JComboBox<?> lengths = (JComboBox<?>) Arrays.stream(panel.getComponents()).filter(c -> c instanceof JComboBox).findFirst().get();
		assertEquals(256, lengths.getItemCount());
		assertEquals("0", lengths.getItemAt(0));
	}
}
