/*
 * Stands in for JIDE's commercial com.jidesoft.grid.TreeTableModel; written from the callers.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a forest of {@link DefaultExpandableRow}s. The table rows are the top-level
 * rows in order, each followed by its children while it is expanded, so a row index here is the
 * index of that flattened list. Subclasses name the columns; a cell's value comes from its row.
 */
public abstract class TreeTableModel<T extends DefaultExpandableRow> extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final List<T> originalRows = new ArrayList<T>();
	private final List<DefaultExpandableRow> visibleRows = new ArrayList<DefaultExpandableRow>();

	public TreeTableModel() {
		super();
	}

	/**
	 * Replaces all top-level rows; null leaves the table empty.
	 */
	public void setOriginalRows(List<? extends T> rows) {
		for (T row : originalRows) {
			row.model = null;
		}
		originalRows.clear();
		if (rows != null) {
			for (T row : rows) {
				row.model = this;
				originalRows.add(row);
			}
		}
		refresh();
	}

	public void addRow(T row) {
		row.model = this;
		originalRows.add(row);
		refresh();
	}

	/**
	 * Removes a top-level row, or a child row from its parent, with all rows below it.
	 */
	public void removeRow(T row) {
		if (originalRows.remove(row)) {
			row.model = null;
			refresh();
		} else if (row.getParent() != null) {
			row.getParent().removeChild(row);
		}
	}

	/**
	 * Removes the row shown at the given table index.
	 */
	@SuppressWarnings("unchecked")
	public void removeRow(int rowIndex) {
		DefaultExpandableRow row = getRowAt(rowIndex);
		if (row != null) {
			removeRow((T) row);
		}
	}

	/**
	 * Swaps the row with the sibling above it; the first of its siblings stays.
	 */
	public void moveUpRow(T row) {
		move(row, -1);
	}

	/**
	 * Swaps the row with the sibling below it; the last of its siblings stays.
	 */
	public void moveDownRow(T row) {
		move(row, 1);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void move(T row, int step) {
		List siblings = row.getParent() == null ? originalRows : row.getParent().getChildren();
		int index = siblings.indexOf(row);
		int target = index + step;
		if (index >= 0 && target >= 0 && target < siblings.size()) {
			siblings.set(index, siblings.get(target));
			siblings.set(target, row);
			refresh();
		}
	}

	/**
	 * The row shown at the given table index, or null outside the table.
	 */
	public DefaultExpandableRow getRowAt(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= visibleRows.size()) {
			return null;
		}
		return visibleRows.get(rowIndex);
	}

	public int getRowIndex(DefaultExpandableRow row) {
		return visibleRows.indexOf(row);
	}

	public int getRowCount() {
		return visibleRows.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		DefaultExpandableRow row = getRowAt(rowIndex);
		return row == null ? null : row.getValueAt(columnIndex);
	}

	/**
	 * Rebuilds the shown rows after the tree of rows has changed.
	 */
	void refresh() {
		visibleRows.clear();
		for (T row : originalRows) {
			addVisible(row);
		}
		fireTableDataChanged();
	}

	private void addVisible(DefaultExpandableRow row) {
		visibleRows.add(row);
		if (row.isExpanded()) {
			for (DefaultExpandableRow child : row.getChildren()) {
				addVisible(child);
			}
		}
	}
}
