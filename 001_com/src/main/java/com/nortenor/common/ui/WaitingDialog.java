/*
 * Shows a borderless dialog with a fixed message above an endlessly running bar, owned by the
 * given frame. Nothing here shows or hides it. When modal is true, setVisible(true) blocks the
 * caller until other code hides the dialog.
 */
package com.nortenor.common.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Undecorated dialog showing a message and a running bar while a task is in progress.
 */
public class WaitingDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public WaitingDialog(JFrame owner, boolean modal, String message) {
		super(owner, modal);
		setUndecorated(true);
		// Close requests are ignored, so the user cannot dismiss the dialog while the task runs.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);

		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createEmptyBorder(12, 16, 12, 16)));
		panel.add(new JLabel(message), BorderLayout.CENTER);
		panel.add(bar, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
	}
}
