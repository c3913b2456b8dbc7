package com.nortenor.uclair.draw.bean.multibar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Values of the multi bar chart by row key (a tag key or item) and column key (a category), in
 * insertion order. A category may stay without values, so removing a value drops an emptied row
 * but keeps its column. Unknown keys read as null.
 */
public class MultiBarKeyValues2D implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;

	private List<Comparable> rowKeys = new ArrayList<Comparable>();
	private List<Comparable> columnKeys = new ArrayList<Comparable>();
	/** One list per row, aligned with columnKeys. */
	private List<List<Number>> rows = new ArrayList<List<Number>>();

	public int getRowCount() {
		return rowKeys.size();
	}

	public int getColumnCount() {
		return columnKeys.size();
	}

	public Number getValue(int row, int column) {
		return rows.get(row).get(column);
	}

	public Comparable getRowKey(int row) {
		return rowKeys.get(row);
	}

	public int getRowIndex(Comparable key) {
		return rowKeys.indexOf(key);
	}

	public List getRowKeys() {
		return Collections.unmodifiableList(new ArrayList<Comparable>(rowKeys));
	}

	public Comparable getColumnKey(int column) {
		return columnKeys.get(column);
	}

	public int getColumnIndex(Comparable key) {
		return columnKeys.indexOf(key);
	}

	public List getColumnKeys() {
		return Collections.unmodifiableList(new ArrayList<Comparable>(columnKeys));
	}

	public Number getValue(Comparable rowKey, Comparable columnKey) {
		int row = getRowIndex(rowKey);
		int column = getColumnIndex(columnKey);
		if (row < 0 || column < 0) {
			return null;
		}
		return getValue(row, column);
	}

	public void addValue(Number value, Comparable rowKey, Comparable columnKey) {
		setValue(value, rowKey, columnKey);
	}

	public void setValue(Number value, Comparable rowKey, Comparable columnKey) {
		int column = getColumnIndex(columnKey);
		if (column < 0) {
			addCategory(columnKey);
			column = columnKeys.size() - 1;
		}
		int row = getRowIndex(rowKey);
		if (row < 0) {
			rowKeys.add(rowKey);
			rows.add(new ArrayList<Number>(Collections.nCopies(columnKeys.size(), (Number) null)));
			row = rowKeys.size() - 1;
		}
		rows.get(row).set(column, value);
	}

	public void removeValue(Comparable rowKey, Comparable columnKey) {
		int row = getRowIndex(rowKey);
		int column = getColumnIndex(columnKey);
		if (row < 0 || column < 0) {
			return;
		}
		List<Number> values = rows.get(row);
		values.set(column, null);
		for (Number n : values) {
			if (null != n) {
				return;
			}
		}
		removeRow(row);
	}

	public void removeRow(int row) {
		rowKeys.remove(row);
		rows.remove(row);
	}

	public void removeRow(Comparable rowKey) {
		int row = getRowIndex(rowKey);
		if (row >= 0) {
			removeRow(row);
		}
	}

	public void removeColumn(int column) {
		columnKeys.remove(column);
		for (List<Number> values : rows) {
			values.remove(column);
		}
	}

	public void removeColumn(Comparable columnKey) {
		int column = getColumnIndex(columnKey);
		if (column >= 0) {
			removeColumn(column);
		}
	}

	public void clear() {
		rowKeys.clear();
		columnKeys.clear();
		rows.clear();
	}

	/**
	 * Adds an empty category; an existing one is left as it is.
	 */
	public void addCategory(Comparable columnKey) {
		if (getColumnIndex(columnKey) >= 0) {
			return;
		}
		columnKeys.add(columnKey);
		for (List<Number> values : rows) {
			values.add(null);
		}
	}

	/**
	 * Renames a category in place, keeping its position and values.
	 */
	public void renameCategory(Comparable oldKey, Comparable newKey) {
		int column = getColumnIndex(oldKey);
		if (column >= 0) {
			columnKeys.set(column, newKey);
		}
	}

	/**
	 * The row keys that hold a value in the category.
	 */
	public List<String> getCategoryRowItem(Comparable columnKey) {
		List<String> items = new ArrayList<String>();
		int column = getColumnIndex(columnKey);
		if (column >= 0) {
			for (int row = 0; row < rows.size(); row++) {
				if (null != rows.get(row).get(column)) {
					items.add(rowKeys.get(row).toString());
				}
			}
		}
		return items;
	}

	/**
	 * Puts a new tag value into every category that the row (tag key) has a value in.
	 * 
	 * @return true when the row exists and a value was replaced
	 */
	public boolean updateTavValue(Comparable rowKey, Number value) {
		int row = getRowIndex(rowKey);
		if (row < 0) {
			return false;
		}
		boolean updated = false;
		List<Number> values = rows.get(row);
		for (int column = 0; column < values.size(); column++) {
			if (null != values.get(column)) {
				values.set(column, value);
				updated = true;
			}
		}
		return updated;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof MultiBarKeyValues2D)) {
			return false;
		}
		MultiBarKeyValues2D that = (MultiBarKeyValues2D) obj;
		return rowKeys.equals(that.rowKeys) && columnKeys.equals(that.columnKeys) && rows.equals(that.rows);
	}

	public int hashCode() {
		return (rowKeys.hashCode() * 29 + columnKeys.hashCode()) * 29 + rows.hashCode();
	}

	public Object clone() throws CloneNotSupportedException {
		MultiBarKeyValues2D clone = (MultiBarKeyValues2D) super.clone();
		clone.rowKeys = new ArrayList<Comparable>(rowKeys);
		clone.columnKeys = new ArrayList<Comparable>(columnKeys);
		clone.rows = new ArrayList<List<Number>>();
		for (List<Number> values : rows) {
			clone.rows.add(new ArrayList<Number>(values));
		}
		return clone;
	}
}
