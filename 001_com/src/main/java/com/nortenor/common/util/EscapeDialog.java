package com.nortenor.common.util;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * A dialog that the ESC key closes as the window's close button does.
 */
public class EscapeDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public EscapeDialog(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
		getRootPane().registerKeyboardAction(
				e -> dispatchEvent(new WindowEvent(EscapeDialog.this, WindowEvent.WINDOW_CLOSING)),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
