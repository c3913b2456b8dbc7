/*
 * On a left-button double-click in the item list, the list's selected index is passed to
 * ListBoxPropertyPanel.setEditListItem, which opens the edit dialog or ignores -1.
 */
package com.nortenor.uclair.draw.bean.listbox.customizer;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public class ListMouseListener extends MouseAdapter {

	private ListBoxPropertyPanel listBoxPropertyPanel;

	public ListMouseListener(ListBoxPropertyPanel listBoxPropertyPanel) {
		super();
		this.listBoxPropertyPanel = listBoxPropertyPanel;
	}

	/**
	 * 項目ダブルクリックでリスト編集ダイアログを表示する
	 */
	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		int modifiers = mouseEvent.getModifiers();
		if (null == mouseEvent.getSource()) {
			return;
		}
		// The modifiers must equal BUTTON1_MASK exactly, so a double-click made while holding
		// Shift or Ctrl does nothing.
		if (modifiers == InputEvent.BUTTON1_MASK && mouseEvent.getClickCount() == 2) {
			JList list = (JList) mouseEvent.getSource();
			if (null == list) {
				return;
			}
			listBoxPropertyPanel.setEditListItem(list.getSelectedIndex());
		}
	}
}
