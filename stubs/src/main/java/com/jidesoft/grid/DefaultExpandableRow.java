/*
 * Stands in for JIDE's commercial com.jidesoft.grid.DefaultExpandableRow; written from the callers.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a {@link TreeTableModel}: it may hold child rows, shown below it while it is
 * expanded. Subclasses give the cell values through {@link #getValueAt(int)}.
 */
public class DefaultExpandableRow {
	private DefaultExpandableRow parent;
	private final List<DefaultExpandableRow> children = new ArrayList<DefaultExpandableRow>();
	private boolean expanded;
	/** The model that shows this row, told about every change below it. */
	TreeTableModel<?> model;

	public DefaultExpandableRow() {
	}

	/**
	 * Value of one column of this row; null unless a subclass says otherwise.
	 */
	public Object getValueAt(int columnIndex) {
		return null;
	}

	public DefaultExpandableRow getParent() {
		return parent;
	}

	public void addChild(DefaultExpandableRow child) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		children.add(child);
		rowsChanged();
	}

	public boolean removeChild(DefaultExpandableRow child) {
		boolean removed = children.remove(child);
		if (removed) {
			child.parent = null;
			rowsChanged();
		}
		return removed;
	}

	public int getChildrenCount() {
		return children.size();
	}

	public List<DefaultExpandableRow> getChildren() {
		return children;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		if (this.expanded != expanded) {
			this.expanded = expanded;
			rowsChanged();
		}
	}

	/** Number of ancestors: 0 for a top-level row. */
	public int getLevel() {
		int level = 0;
		for (DefaultExpandableRow row = parent; row != null; row = row.parent) {
			level++;
		}
		return level;
	}

	private void rowsChanged() {
		TreeTableModel<?> owner = getModel();
		if (owner != null) {
			owner.refresh();
		}
	}

	private TreeTableModel<?> getModel() {
		DefaultExpandableRow top = this;
		while (top.parent != null) {
			top = top.parent;
		}
		return top.model;
	}
}
