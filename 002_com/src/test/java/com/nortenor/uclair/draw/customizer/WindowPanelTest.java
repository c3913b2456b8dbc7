package com.nortenor.uclair.draw.customizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.swing.JideSwingUtilities;
import com.nortenor.uclair.draw.HMIDrawingSecurityProperty;
import com.nortenor.uclair.draw.HMIDrawingWindowProperty;
import com.nortenor.uclair.draw.bean.BeanRuntime;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The window customizer's basic panel shows the window's background colour in its colour combo
 * box; a colour picked there is reported as a change and written back by getObject.
 */
public class WindowPanelTest {

	private WindowPanel panel;
	private HMIDrawingWindowProperty window;
	private ColorComboBox colorComboBox;

	@BeforeEach
	public void setUp() throws Exception {
		window = new HMIDrawingWindowProperty();
		window.setTitle("Main");
		window.setBackgroundColor(new Color(255, 0, 0));
		SwingUtilities.invokeAndWait(() -> {
			panel = new WindowPanel();
			panel.setObject(window);
		});
		colorComboBox = (ColorComboBox) JideSwingUtilities.getDescendantOfClass(ColorComboBox.class, panel);
	}

	@Test
	public void pickedBackgroundColourIsReturned() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// As a click on the orange entry of the drop-down list does.
			for (int i = 0; i < colorComboBox.getItemCount(); i++) {
				if (Color.ORANGE.equals(colorComboBox.getItemAt(i))) {
					colorComboBox.setSelectedIndex(i);
				}
			}
		});

		assertTrue(panel.isChanged());
		panel.getObject(window);
		assertEquals(Color.ORANGE, window.getBackgroundColor());
	}

	@Test
	public void untouchedPanelReportsNoChange() throws Exception {
		// isChanged compares the colours by value, so the red the combo box hands back counts as
		// unchanged.
		assertFalse(panel.isChanged());
		panel.getObject(window);
		assertEquals(new Color(255, 0, 0), window.getBackgroundColor());
	}

	/** The script tab's labels come from the bundle; a missing key shows as !key!. */
	@Test
	public void scriptPanelShowsItsLabels() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			WindowScriptPanel script = new WindowScriptPanel();
			for (AbstractButton button : BeanRuntime.findAll(script, AbstractButton.class)) {
				assertFalse(String.valueOf(button.getText()).startsWith("!"), button.getText());
			}
			for (JLabel label : BeanRuntime.findAll(script, JLabel.class)) {
				assertFalse(String.valueOf(label.getText()).startsWith("!"), label.getText());
			}
		});
	}

	/** The security tab shows the stored user level, and an edited level counts as a change. */
	@Test
	public void securityPanelShowsTheLevelAndReportsItsEdit() throws Exception {
		HMIDrawingSecurityProperty security = new HMIDrawingSecurityProperty();
		security.setUserLevel(10);
		SwingUtilities.invokeAndWait(() -> {
			WindowSecurityPanel securityPanel = new WindowSecurityPanel();
			securityPanel.setObject(security);
			JTextField level = BeanRuntime.find(securityPanel, JTextField.class);
			assertEquals("10", level.getText());
			assertFalse(securityPanel.isChanged());
			level.setText("3");
			assertTrue(securityPanel.isChanged());
		});
	}
}
