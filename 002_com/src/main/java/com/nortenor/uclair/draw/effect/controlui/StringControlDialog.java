/*
 * Builds a small dialog owned by a frame, with a text field and an Enter button on one row and a
 * Cancel button on the row below. The constructor calls initialize, which sets a fixed size and
 * title and installs the content pane. Each component is created on its getter's first call and
 * cached in a field, so later calls return the same instance. The Cancel button sits inside its
 * own panel, right-aligned under a light grey rule.
 */
package com.nortenor.uclair.draw.effect.controlui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StringControlDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JTextField nameTextField = null;
	private JButton enterButton = null;
	private JButton cancelButton = null;
	private JPanel buttonPanel = null;

	public StringControlDialog(Frame ownerFrame) {
		super(ownerFrame);
		initialize();
	}

	/**
	 * Uses a fixed 300 by 106 size rather than pack(), so the content is laid out to fit that
	 * area.
	 */
	private void initialize() {
		this.setSize(300, 106);
		this.setContentPane(getJContentPane());
		this.setTitle("Key Input Dialog");
	}

	/**
	 * Row 0 holds the text field, which takes all spare width through weightx 1, and the Enter
	 * button at its preferred size; row 1 holds the button panel spanning both columns.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5, 5, 0, 3);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getNameTextField(), gridBagConstraints);
			jContentPane.add(getEnterButton(), gridBagConstraints1);
			jContentPane.add(getButtonPanel(), gridBagConstraints2);
		}
		return jContentPane;
	}

	private JTextField getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new JTextField();
			// Width 10 is only a size hint; the HORIZONTAL fill in the content pane stretches the
			// field across its cell.
			nameTextField.setPreferredSize(new Dimension(10,22));
		}
		return nameTextField;
	}

	private JButton getEnterButton() {
		if (enterButton == null) {
			enterButton = new JButton();
			enterButton.setText("Enter");
			enterButton.setPreferredSize(new Dimension(73,23));
		}
		return enterButton;
	}

	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			cancelButton.setPreferredSize(new Dimension(73,23));
		}
		return cancelButton;
	}

	/**
	 * The matte border draws a one-pixel light grey line along the top only. Weightx 1 with an
	 * EAST anchor pushes Cancel to the right edge of the panel.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(5, 0, 3, 3);
			gridBagConstraints.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(getCancelButton(), gridBagConstraints);
		}
		return buttonPanel;
	}

}
