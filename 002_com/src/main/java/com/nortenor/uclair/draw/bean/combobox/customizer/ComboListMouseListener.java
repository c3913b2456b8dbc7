/*
 * Opens the item edit dialog on the combo box property panel when a list row is double-clicked
 * with the left mouse button.
 */
package com.nortenor.uclair.draw.bean.combobox.customizer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public class ComboListMouseListener extends MouseAdapter {
	private ComboBoxPropertyPanel comboBoxPropertyPanel;

	public ComboListMouseListener(ComboBoxPropertyPanel propertyPanel) {
		this.comboBoxPropertyPanel = propertyPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int key = e.getModifiers();
		JList listObject = null;

		if (null == e.getSource())
			return;

		// The modifiers must equal BUTTON1_MASK exactly, so clicks made while holding Shift or
		// Ctrl, and clicks with other buttons, are ignored.
		if (key == MouseEvent.BUTTON1_MASK && e.getClickCount() == 2) {
			listObject = (JList) e.getSource();
			if (null == listObject)
				return;
			comboBoxPropertyPanel.setEditListItem(listObject.getSelectedIndex());
		}
	}

}
