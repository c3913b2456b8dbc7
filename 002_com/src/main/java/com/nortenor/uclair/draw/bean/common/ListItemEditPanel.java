/*
 * Dialog for renaming one list entry: it shows the entry's current name read-only and takes a new
 * name. The new name is accepted only if it is non-blank, differs from the current name and
 * matches no entry in the list model. setListItem must be called after construction and before the
 * user confirms, because validation reads both the item and the model it stores. The OK button and
 * the Enter key run the same check-and-rename step, while Cancel and Escape close the dialog
 * without changes. All visible text comes from the Messages bundle.
 */
package com.nortenor.uclair.draw.bean.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class ListItemEditPanel extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * These action commands tell the two buttons apart in actionPerformed; they are never shown,
	 * since the visible labels come from Messages.
	 */
	private static String OK_BUTTON = "Ok";
	private static String CANCEL_BUTTON = "Cancel";

	private JPanel jContentPane = null;
	private JPanel centerPanel = null;
	private JLabel oldLabel = null;
	private JLabel newLabel = null;
	private JTextField oldTextField = null;
	private JTextField newTextField = null;

	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;

	private TitledBorder titledBorder;

	/**
	 * Both stay null until setListItem runs.
	 */
	private NameWithScriptItem listItem;
	private DefaultListModel listModel;

	public ListItemEditPanel(JDialog jDialog) {
		super(jDialog);

		initialize();
	}

	private void initialize() {
		this.setSize(300, 151);
		this.setTitle(Messages.getString("ListItemEditPanel.title"));
		this.setContentPane(getJContentPane());
		initEscapeAction();
	}

	/**
	 * The bindings use WHEN_IN_FOCUSED_WINDOW so Escape and Enter work whichever field holds
	 * focus.
	 */
	private void initEscapeAction() {
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ev) {
				dispose();
			}
		});

		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke,
				"ENTER");
		this.getRootPane().getActionMap().put("ENTER", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ev) {
				// Enter goes through the same validation as the OK button, so a rejected name
				// keeps the dialog open.
				getObject();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once on first call; the child getters likewise create their panels only while the
		// field is still null.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
		}

		return jContentPane;
	}

	/**
	 * This method initializes centerPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		// Column 0 holds the labels and column 1 the fields. The new-name row gets weighty 1 and
		// anchors NORTH, so spare height collects below the fields instead of spreading the rows
		// apart.
		if (centerPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints3.gridy = 1;
			newLabel = new JLabel();
			newLabel.setText(Messages.getString("ListItemEditPanel.newNameTextField"));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints2.gridy = 0;
			oldLabel = new JLabel();
			oldLabel.setText(Messages.getString("ListItemEditPanel.oldNameTextField"));
			centerPanel = new JPanel();
			titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), Messages.getString("ListItemEditPanel.title"));
			centerPanel.setBorder(titledBorder);
			centerPanel.setLayout(new GridBagLayout());
			oldTextField = new JTextField();
			// The current name is only shown, never edited.
			oldTextField.setEditable(false);
			newTextField = new JTextField();
			centerPanel.add(oldLabel, gridBagConstraints2);
			centerPanel.add(newLabel, gridBagConstraints3);
			centerPanel.add(oldTextField, gridBagConstraints4);
			centerPanel.add(newTextField, gridBagConstraints5);
		}
		return centerPanel;
	}

	/**
	 * This method initializes buttonPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// OK takes all spare width and sits at its east edge while Cancel sits in column 1, so
			// both buttons end up together on the right.
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(5, 0, 3, 0);
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(5, 5, 3, 3);
			gridBagConstraints.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			okButton = new JButton();
			okButton.setText(Messages.getString("ListItemEditPanel.OK"));
			okButton.setPreferredSize(new Dimension(85, 22));

			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			cancelButton = new JButton();
			cancelButton.setText(Messages.getString("ListItemEditPanel.CANCEL"));
			cancelButton.setPreferredSize(new Dimension(85, 22));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			buttonPanel.add(okButton, gridBagConstraints1);
			buttonPanel.add(cancelButton, gridBagConstraints);
		}
		return buttonPanel;
	}

	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();

		// Commands other than the two known ones are ignored.
		if (actionCommand.equals(OK_BUTTON)) {
			getObject();
		}

		else if (actionCommand.equals(CANCEL_BUTTON)) {
			this.dispose();
		}
	}

	/**
	 * On success the new name is stored on the item and the dialog closes. On rejection the text
	 * is selected and focused so the user can retype it straight away.
	 */
	private void getObject() {
		String newName = newTextField.getText();

		if (!duplicationItemName()) {
			listItem.setName(newName);
			dispose();
		}

		else {
			newTextField.selectAll();
			newTextField.requestFocus();
		}
	}

	/**
	 * Returns true when the name is rejected for any reason, not only as a duplicate, and shows
	 * that rejection's message first. The checks run on the trimmed text, so "  " fails as empty.
	 */
	private boolean duplicationItemName() {
		String name = newTextField.getText().trim();

		if (name.length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("ListItemEditPanel.Msg.Error"));
			return true;
		}

		// With an empty model the unchanged-name check is skipped as well.
		if (listModel.size() != 0) {
			NameWithScriptItem item;
			// Checked before the loop, so an unchanged name shows the same-name message rather
			// than the duplicate message.
			if (listItem.getName().equals(name)) {
				JOptionPane.showMessageDialog(this, Messages.getString("ListItemEditPanel.Msg.SameName"));
				return true;
			}

			for (int ii = 0; ii < listModel.size(); ii++) {

				item = (NameWithScriptItem) listModel.get(ii);

				// Null model entries are skipped, and the comparison is exact and case-sensitive.
				if (null != item && item.getName().equals(name)) {
					JOptionPane.showMessageDialog(this, Messages.getString("ListItemEditPanel.Msg.duplication"));
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Must be called before the dialog is shown; it fills the read-only field from the item, so a
	 * null item fails here.
	 */
	public void setListItem(DefaultListModel listModel, NameWithScriptItem listItem) {
		this.listItem = listItem;
		this.listModel = listModel;

		oldTextField.setText(listItem.getName());
	}

}
