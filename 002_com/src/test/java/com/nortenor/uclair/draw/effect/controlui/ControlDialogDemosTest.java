package com.nortenor.uclair.draw.effect.controlui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Needs a display: CI runs it under Xvfb (DISPLAY=:99). */
public class ControlDialogDemosTest {

	@Test
	public void analogAndDigitalDemosOpenTheirDialogs() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AnalogControlDialog.main(new String[0]);
			DigitalControlDialog.main(new String[0]);
		});
		Set<String> titles = Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
				.map(w -> ((JDialog) w).getTitle()).collect(Collectors.toSet());
		assertTrue(titles.contains("Analog Default Dialog"), titles.toString());
		assertTrue(titles.contains("Digital Dialog"), titles.toString());
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof AnalogControlDialog || w instanceof DigitalControlDialog) {
					w.dispose();
				}
			}
		});
	}
}
