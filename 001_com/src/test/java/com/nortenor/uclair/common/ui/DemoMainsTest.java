/*
 * Runs the main methods of MenuBarCreator and TimeLabel, then searches the showing JFrames for a
 * TimeLabel with text and for a frame with a menu bar. It checks that the menu bar has three menus
 * and that the fourth item of the second menu reads "2-4". All showing frames are disposed at the
 * end.
 */
package com.nortenor.uclair.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Needs a display: CI runs it under Xvfb (DISPLAY=:99). */
public class DemoMainsTest {

	private static List<JFrame> showingFrames() {
		return Arrays.stream(Frame.getFrames()).filter(f -> f instanceof JFrame && f.isShowing())
				.map(f -> (JFrame) f).collect(Collectors.toList());
	}

	@Test
	public void menuBarAndTimeLabelDemosOpenTheirWindows() throws Exception {
		MenuBarCreator.main(new String[0]);
		TimeLabel.main(new String[0]);
		TimeLabel label = null;
		// Tries up to 100 times, 50 ms apart, so the label has about five seconds to appear with
		// non-empty text.
		for (int i = 0; i < 100 && (null == label || null == label.getText() || label.getText().isEmpty()); i++) {
			Thread.sleep(50);
			// An empty invokeAndWait returns only after events already queued on the Swing thread
			// have run, so frames and text set through that queue are visible to the search.
			SwingUtilities.invokeAndWait(() -> { });
			label = showingFrames().stream().flatMap(f -> Arrays.stream(f.getContentPane().getComponents()))
					.filter(c -> c instanceof TimeLabel).map(c -> (TimeLabel) c).findFirst().orElse(null);
		}
		assertNotNull(label);
		assertFalse(label.getText().isEmpty());

		JFrame menuFrame = showingFrames().stream().filter(f -> null != f.getJMenuBar()).findFirst().orElseThrow();
		assertEquals(3, menuFrame.getJMenuBar().getMenuCount());
		assertEquals("2-4", menuFrame.getJMenuBar().getMenu(1).getItem(3).getText());
		// Only frames still showing are disposed, including both demo windows.
		for (JFrame frame : showingFrames()) {
			frame.dispose();
		}
	}
}
