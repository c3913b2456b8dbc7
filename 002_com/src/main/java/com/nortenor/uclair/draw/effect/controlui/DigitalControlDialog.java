/*
 * Builds a small dialog for a digital on/off choice: a current-state line, ON and OFF buttons, and
 * a Cancel button, arranged on a grid. The constructor calls initialize, which fixes the size,
 * sets the title and installs a content pane. Lazy getters create that content pane and its
 * buttons once and reuse them afterwards. main opens the dialog with no owner frame.
 */
package com.nortenor.uclair.draw.effect.controlui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The getters create the widgets once, and these fields hold them for the dialog's lifetime.
 */
public class DigitalControlDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel currentLabel = null;
	private JLabel onoffLabel = null;
	private JButton onButton = null;
	private JButton offButton = null;
	private JButton cancelButton = null;
	/**
	 * Opens the dialog without an owner. DISPOSE_ON_CLOSE releases it when its window is closed.
	 */
	public static void main(String[] args) {
		DigitalControlDialog dialog = new DigitalControlDialog(null);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}
	/**
	 * Creates the dialog with the given owner frame.
	 */
	public DigitalControlDialog(Frame frame) {
		// A null frame, as passed by main, gives a dialog with no owner.
		super(frame);
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// Sets a fixed size of 143 by 130 pixels instead of packing to the grid's preferred size.
		this.setSize(143, 130);
		this.setContentPane(getJContentPane());
		this.setTitle("Digital Dialog");
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Row 0 holds "Current :" and the state label, row 1 holds the ON and OFF buttons, and row
		// 2 holds Cancel spanning both columns. Cancel's weights of 1.0 give its cells the spare
		// space, so the rows above keep their preferred size near the top left.
		if(jContentPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			onoffLabel = new JLabel();
			onoffLabel.setText("ON");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints4.gridy = 0;
			currentLabel = new JLabel();
			currentLabel.setText("Current :");
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(currentLabel, gridBagConstraints4);
			jContentPane.add(onoffLabel, gridBagConstraints);
			jContentPane.add(getOnButton(), gridBagConstraints1);
			jContentPane.add(getOffButton(), gridBagConstraints2);
			jContentPane.add(getCancelButton(), gridBagConstraints3);
		}
		return jContentPane;
	}

	/**
	 * This method initializes onButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getOnButton() {
		// Creates the button on the first call and returns the same instance afterwards, as the
		// other two button getters do.
		if(onButton == null) {
			onButton = new JButton();
			onButton.setText("ON");
			// ON and OFF share the same preferred size of 60 by 30, so the two columns of row 1
			// have equal width.
			onButton.setPreferredSize(new Dimension(60, 30));
		}
		return onButton;
	}

	/**
	 * This method initializes offButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getOffButton() {
		if(offButton == null) {
			offButton = new JButton();
			offButton.setText("OFF");
			offButton.setPreferredSize(new Dimension(60, 30));
		}
		return offButton;
	}

	/**
	 * This method initializes cancelButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			// The 125 width matches the row above: 60 for ON, plus the 5 pixel left inset of OFF,
			// plus 60 for OFF, so Cancel lines up under the pair.
			cancelButton.setPreferredSize(new Dimension(125, 28));
		}
		return cancelButton;
	}

}
