/*
 * Passes tree mouse presses and left clicks on to the dialog's mouseTreeClicked.
 */
package com.nortenor.uclair.util;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

class TreeMouseListener extends MouseAdapter {

	private TagListWindowDialog dialog;

	public TreeMouseListener(TagListWindowDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseClicked(MouseEvent e) {
		JTree tree = (JTree) e.getSource();
		TreePath selPath = tree.getSelectionPath();

		// The modifiers must equal BUTTON1_MASK exactly, so a click with a key such as Shift held
		// down is ignored.
		if ((e.getModifiers() == InputEvent.BUTTON1_MASK) && null != selPath
				&& e.getClickCount() == 1) {
			dialog.mouseTreeClicked();
		}
	}

	public void mousePressed(MouseEvent e) {
		JTree tree = (JTree) e.getSource();
		// Pressing off any row yields a null path, which clears the selection, so the dialog is
		// not notified.
		tree.setSelectionPath(tree.getPathForLocation(e.getX(), e.getY()));
		if (null != tree.getSelectionPath()) {
			dialog.mouseTreeClicked();
		}

	}

}
