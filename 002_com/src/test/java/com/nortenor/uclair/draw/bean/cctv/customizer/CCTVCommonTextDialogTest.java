package com.nortenor.uclair.draw.bean.cctv.customizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.combobox.FontComboBox;
import com.jidesoft.swing.JideSwingUtilities;
import com.nortenor.uclair.draw.bean.cctv.CCTVTextInfo;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The CCTV text dialog shows the text's font in its font combo box, and a family picked there is
 * returned in the text info, in the style and size the text had.
 */
public class CCTVCommonTextDialogTest {

	private CCTVCommonTextDialog dialog;
	private CCTVTextInfo textInfo;

	@BeforeEach
	public void setUp() throws Exception {
		textInfo = new CCTVTextInfo();
		textInfo.setTextName("Gate 1");
		textInfo.setTextColor("0,0,0");
		textInfo.setTextFont(new Font(Font.DIALOG, Font.BOLD, 14));
		SwingUtilities.invokeAndWait(() -> {
			dialog = new CCTVCommonTextDialog((Frame) null);
			dialog.setObject(textInfo, false);
			dialog.setVisible(true);
		});
	}

	@AfterEach
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void pickedFontIsReturned() throws Exception {
		FontComboBox fontComboBox = (FontComboBox) JideSwingUtilities.getDescendantOfClass(FontComboBox.class,
				dialog.getContentPane());
		SwingUtilities.invokeAndWait(() -> {
			// As opening the drop-down list and clicking the Serif entry does.
			fontComboBox.showPopup();
			for (int i = 0; i < fontComboBox.getItemCount(); i++) {
				if (Font.SERIF.equals(fontComboBox.getItemAt(i))) {
					fontComboBox.setSelectedIndex(i);
				}
			}
			fontComboBox.hidePopup();
		});

		assertTrue(dialog.getObject());
		assertEquals(new Font(Font.SERIF, Font.BOLD, 14), dialog.getTextInfo().getTextFont());
	}

	@Test
	public void newTextClosedByTheWindowButtonIsNotReturned() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.setObject(null, true);
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		});
		assertNull(dialog.getTextInfo());
	}
}
