/*
 * Checks that customizer panels copy values picked in their widgets back into the info beans
 * through getObject. The X-axis test builds the panel in a frame on the event thread, opens the
 * DateComboBox calendar with its arrow button, clicks the 15th, and reads the start date back. The
 * other two tests start from a null mark list or a null label font. They check that getObject
 * still stores the value added or picked.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.jidesoft.swing.JideSwingUtilities;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.trend.IRealTrendConstants;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;
import com.nortenor.uclair.draw.bean.trend.customizer.RealTrendXAxisPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The history trend's X-axis panel shows the start date in its date combo box; a day picked in
 * the combo box's calendar becomes the start date that getObject returns.
 */
public class HistoryTrendXAxisPanelTest {

	/**
	 * Frame, panel and info are built afresh for each test in setUp; tearDown disposes the frame.
	 */
	private JFrame frame;
	private HistoryTrendXAxisPanel panel;
	private HistoryTrendInfo info;

	@BeforeEach
	public void setUp() throws Exception {
		info = new HistoryTrendInfo();
		Calendar start = Calendar.getInstance();
		// 10 March 2024 at 8:30. After the 15th is picked, the year and month must still read 2024
		// and March.
		start.set(2024, Calendar.MARCH, 10, 8, 30, 0);
		info.getXAisInfo().setStartTime(start);
		// The panel and frame are created and shown on the event thread, as Swing components must
		// be.
		SwingUtilities.invokeAndWait(() -> {
			panel = new HistoryTrendXAxisPanel();
			panel.setObject(info);
			frame = new JFrame();
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
		});
	}

	@AfterEach
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void pickedDayBecomesStartDate() throws Exception {
		DateComboBox dateComboBox = (DateComboBox) JideSwingUtilities.getDescendantOfClass(DateComboBox.class, panel);
		SwingUtilities.invokeAndWait(() -> {
			// The arrow button opens the calendar; then the 15th is clicked.
			((JButton) JideSwingUtilities.getDescendantOfClass(JButton.class, dateComboBox)).doClick();
			// The calendar opens in a popup window, so the showing windows are searched until the
			// first one holding a DateChooserPanel is found.
			DateChooserPanel chooser = null;
			for (Window window : Window.getWindows()) {
				if (chooser == null && window.isShowing()) {
					chooser = (DateChooserPanel) JideSwingUtilities.getDescendantOfClass(DateChooserPanel.class, window);
				}
			}
			assertNotNull(chooser);
			// setRecursively walks the chooser's components and clicks each visible button
			// labelled 15. The isVisible check skips day buttons that exist but are hidden.
			JideSwingUtilities.setRecursively(chooser, new JideSwingUtilities.Handler() {
				public boolean condition(Component c) {
					return c instanceof JButton && c.isVisible() && "15".equals(((JButton) c).getText());
				}

				public void action(Component c) {
					((JButton) c).doClick();
				}

				public void postAction(Component c) {
				}
			});
		});

		// Picking a day must also close the popup.
		assertFalse(dateComboBox.isPopupVisible());
		panel.getObject(info);
		Calendar start = info.getXAisInfo().getStartTime();
		assertEquals(2024, start.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
		assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void toolPanelSavesMarksAddedWhereNoMarkListWasStored() throws Exception {
		// The null mark list is the case under test: getObject must still keep the one mark that
		// "add" puts in.
		info.getToolInfo().setMarkList(null);
		HistoryTrendToolPanel toolPanel = new HistoryTrendToolPanel();
		SwingUtilities.invokeAndWait(() -> {
			toolPanel.setObject(info);
			toolPanel.actionPerformed(new ActionEvent(toolPanel, ActionEvent.ACTION_PERFORMED, "add"));
		});
		assertTrue(toolPanel.getObject(info));
		assertEquals(1, info.getToolInfo().getMarkList().size());
	}

	@Test
	public void realTrendPanelSavesAFontPickedWhereNoneWasStored() throws Exception {
		RealTrendInfo real = new RealTrendInfo();
		real.getXAisInfo().setDisplayTimeType(IRealTrendConstants.TIME_SEC);
		real.getXAisInfo().setUpdateTimeType(IRealTrendConstants.TIME_SEC);
		real.getXAisInfo().setLabelFont(null);
		RealTrendXAxisPanel realPanel = new RealTrendXAxisPanel();
		Font picked = new Font(Font.SERIF, Font.BOLD, 14);
		SwingUtilities.invokeAndWait(() -> {
			realPanel.setObject(real);
			// The font is chosen through the combo box itself, so getObject has to read it from
			// the widget rather than from the null it was loaded with.
			BeanRuntime.find(realPanel, FontComboBox.class).setSelectedFont(picked);
		});
		assertTrue(realPanel.getObject(real));
		assertEquals(picked, real.getXAisInfo().getLabelFont());
	}
}
