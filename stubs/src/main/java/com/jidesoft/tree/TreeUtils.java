/*
 * Stands in for JIDE's commercial com.jidesoft.tree.TreeUtils; written from the callers.
 */
package com.jidesoft.tree;

import javax.swing.JTree;

/**
 * Helpers for JTree.
 */
public class TreeUtils {
	private TreeUtils() {
	}

	/**
	 * Expands every node of the tree, or collapses every node below the top rows when expand is
	 * false.
	 */
	public static void expandAll(JTree tree, boolean expand) {
		if (expand) {
			// Expanding a row adds the rows below it, which the loop then reaches too.
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.expandRow(row);
			}
		} else {
			for (int row = tree.getRowCount() - 1; row >= 0; row--) {
				tree.collapseRow(row);
			}
		}
	}
}
