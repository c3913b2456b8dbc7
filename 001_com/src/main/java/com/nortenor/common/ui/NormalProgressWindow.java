/*
 * Shows a borderless dialog with one line of text above a progress bar, sized to 320 by 70 and
 * owned by the window that contains the given component. Each setter passes straight through to
 * the bar or the label, so the dialog keeps no progress state of its own.
 */
package com.nortenor.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Undecorated dialog with a progress bar and a line of text, owned by the window of a component.
 */
public class NormalProgressWindow extends JDialog {

	private static final long serialVersionUID = 1L;

	private JProgressBar progressBar;
	private JLabel textLabel;

	public NormalProgressWindow(Component owner) {
		// A null owner, or a component not yet placed in any window, gives a dialog with no owner.
		super((null == owner) ? null : SwingUtilities.getWindowAncestor(owner));
		setUndecorated(true);
		// A close request from the window system is ignored, so only the code that showed the
		// dialog can hide it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		progressBar = new JProgressBar();
		// A single space rather than "" gives the label a text line's height before the first
		// setText call.
		textLabel = new JLabel(" ");

		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createEmptyBorder(12, 16, 12, 16)));
		panel.add(textLabel, BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(320, 70));
		setContentPane(panel);
		pack();
	}

	public void setIndeterminate(boolean indeterminate) {
		progressBar.setIndeterminate(indeterminate);
	}

	/**
	 * Only the maximum changes; the minimum stays at JProgressBar's default of 0, so a value equal
	 * to max shows a full bar.
	 */
	public void setMaximValue(int max) {
		progressBar.setMaximum(max);
	}

	public void setProgress(int value) {
		progressBar.setValue(value);
	}

	public int getProgress() {
		return progressBar.getValue();
	}

	public void setText(String text) {
		textLabel.setText(text);
	}
}
