/*
 * Provides the editing component for the replacement-tag cell: a borderless text field plus a
 * button that opens a modal tag list filtered by the current tag type. When a tag is chosen, its
 * key goes into the text field and the registered cell editor is told to stop editing, so the
 * table stores it at once. The cell editor sets the type for each row before the panel is shown.
 */
package com.nortenor.uclair.draw.action.ui;

import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class EffectGroupEditorPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private static final String TAG_BUTTON = "tag_button";
	private JTextField jTextField = null;
	private JButton jButton = null;
	/**
	 * Stays ALL_TYPE until setType is called.
	 */
	private int type = ITagConstants.ALL_TYPE;
	private EffectGroupCellEditor effectGroupCellEditor;

	public EffectGroupEditorPanel() {
		super();
		initialize();
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.gridx = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		jTextField = new JTextField();
		jTextField.setPreferredSize(new Dimension(10, 18));
		jTextField.setBorder(null);
		jButton = new JButton();
		jButton.setText("선택"); //$NON-NLS-1$
		jButton.setMargin(new Insets(0, 0, 0, 0));
		jButton.setPreferredSize(new Dimension(45, 22));
		jButton.addActionListener(this);
		jButton.setActionCommand(TAG_BUTTON);
		jButton.setBackground(Color.WHITE);
		this.add(jTextField, gridBagConstraints);
		this.add(jButton, gridBagConstraints1);
	}

	public void setTextFieldString(String s) {
		jTextField.setText(s);
	}

	public String getTextFieldString() {
		return jTextField.getText();
	}

	public void setType(int type) {
		// -1 means the tag type is unknown; fall back to all tag types
		if(type != -1) {
			this.type = type;
		} else {
			this.type = ITagConstants.ALL_TYPE;
		}
	}

	public void openTagListDialog() {
		// The cast needs the panel's window to be a JDialog, which holds while the panel sits in a
		// table inside EffectGroupDialog; otherwise a ClassCastException is thrown.
		TagListWindowDialog dialog = new TagListWindowDialog((JDialog) SwingUtilities.getWindowAncestor(this), null, type);
		dialog.setLocationRelativeTo(this);
		dialog.setModal(true);
		// Because the dialog is modal, setVisible blocks until the tag list closes, so the
		// selection can be read right after.
		dialog.setVisible(true);
		// With no selection, the text is left as it was and editing continues.
		if (dialog.getSelectTag() != null) {
			jTextField.setText(dialog.getSelectTag().getKey());
			// This is null only if no cell editor has registered itself with this panel.
			if(null != effectGroupCellEditor) {
				effectGroupCellEditor.stopCellEditing();
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(TAG_BUTTON)) {
			openTagListDialog();
		}
		
	}

	public void setEffectGroupCellEditor(EffectGroupCellEditor effectGroupCellEditor) {
		this.effectGroupCellEditor = effectGroupCellEditor;
	}

}
