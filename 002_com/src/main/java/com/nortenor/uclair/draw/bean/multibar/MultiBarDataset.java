/*
 * A JFreeChart CategoryDataset that keeps its values in a MultiBarKeyValues2D and passes reads
 * straight through to it. Each method that changes data first calls the store and then calls
 * fireDatasetChanged, so listeners such as a chart redraw see the change. updateTavValue fires
 * only when the store reports a change. clone gives the copy its own clone of the store.
 */
package com.nortenor.uclair.draw.bean.multibar;

import java.io.Serializable;
import java.util.List;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.AbstractDataset;
import org.jfree.util.PublicCloneable;

public class MultiBarDataset extends AbstractDataset implements CategoryDataset, PublicCloneable, Serializable {
	private static final long serialVersionUID = -8168173757291644622L;
	/**
	 * The only storage; every read and write goes through it, and clone replaces it in the copy.
	 */
	private MultiBarKeyValues2D data;
	
	public MultiBarDataset() {
		this.data = new MultiBarKeyValues2D();
	}

	public int getRowCount() {
		return this.data.getRowCount();
	}

	public int getColumnCount() {
		return this.data.getColumnCount();
	}

	public Number getValue(int row, int column) {
		return this.data.getValue(row, column);
	}

	public Comparable getRowKey(int row) {
		return this.data.getRowKey(row);
	}

	public int getRowIndex(Comparable rowKey) {
		return this.data.getRowIndex(rowKey);
	}

	public List getRowKeys() {
		return this.data.getRowKeys();
	}

	public Comparable getColumnKey(int column) {
		return this.data.getColumnKey(column);
	}

	public int getColumnIndex(Comparable columnKey) {
		return this.data.getColumnIndex(columnKey);
	}

	public List getColumnKeys() {
		return this.data.getColumnKeys();
	}

	public Number getValue(Comparable rowKey, Comparable columnKey) {
		return this.data.getValue(rowKey, columnKey);
	}

	public void addValue(Number value, Comparable rowKey, Comparable columnKey) {
		this.data.addValue(value, rowKey, columnKey);
		fireDatasetChanged();
	}
	/**
	 * Boxes the primitive and routes it through the Number overload, so the change event fires
	 * once.
	 */
	public void addValue(double value, Comparable rowKey, Comparable columnKey) {
		addValue(new Double(value), rowKey, columnKey);
	}

	public void setValue(Number value, Comparable rowKey, Comparable columnKey) {
		this.data.setValue(value, rowKey, columnKey);
		fireDatasetChanged();

	}

	public void setValue(double value, Comparable rowKey, Comparable columnKey) {
		setValue(new Double(value), rowKey, columnKey);
	}

	/**
	 * A missing cell counts as 0. For example, an absent cell plus 2.5 becomes 2.5, and a cell
	 * holding 3 plus 2.5 becomes 5.5. setValue fires the change event.
	 */
	public void incrementValue(double increment, Comparable rowKey, Comparable columnKey) {
	    double previous = 0.0;
	    Number n = getValue(rowKey, columnKey);
	    if (n != null) {
	        previous = n.doubleValue();
	    }
	    setValue(previous + increment, rowKey, columnKey);
	}

	public void removeValue(Comparable rowKey, Comparable columnKey) {
	    this.data.removeValue(rowKey, columnKey);
	    fireDatasetChanged();
	}

	public void removeRow(int row) {
	    this.data.removeRow(row);
	    fireDatasetChanged();
	}
	public void removeRow(Comparable rowKey) {
	    this.data.removeRow(rowKey);
	    fireDatasetChanged();
	}

	public void removeColumn(int column) {
	    this.data.removeColumn(column);
	    fireDatasetChanged();
	}
	public void removeColumn(Comparable columnKey) {
	    this.data.removeColumn(columnKey);
	    fireDatasetChanged();
	}

	public void clear() {
	    this.data.clear();
	    fireDatasetChanged();
	}

    /**
     * Any CategoryDataset can compare equal to this one if it has the same row keys, column keys
     * and cell values. Values are compared with Number.equals, so a Double 1.0 and an Integer 1
     * are different.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CategoryDataset)) {
            return false;
        }
        CategoryDataset that = (CategoryDataset) obj;
        if (!getRowKeys().equals(that.getRowKeys())) {
            return false;
        }
        if (!getColumnKeys().equals(that.getColumnKeys())) {
            return false;
        }
        int rowCount = getRowCount();
        int columnCount = getColumnCount();
        // Comparing by index is valid here because both key lists were found equal above, so index
        // r and c name the same cell in both datasets.
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < columnCount; c++) {
                Number n1 = getValue(r, c);
                Number n2 = that.getValue(r, c);
                if (n1 == null) {
                    if (n2 != null) {
                        return false;
                    }
                }
                else {
                    if (!n1.equals(n2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public int hashCode() {
        return this.data.hashCode();
    }

    /**
     * super.clone copies the field by reference; cloning the store keeps the copy from sharing the
     * original's storage object.
     */
    public Object clone() throws CloneNotSupportedException {
        MultiBarDataset clone = (MultiBarDataset) super.clone();
        clone.data = (MultiBarKeyValues2D) this.data.clone();
        return clone;
    }

	public void renameCategory(Comparable oldKey, Comparable newKey) {
		this.data.renameCategory(oldKey, newKey);
		fireDatasetChanged();
	}

	/**
	 * Listeners are notified only when the store returns true, so an update that changes nothing
	 * causes no redraw.
	 */
	public void updateTavValue(Comparable rowKey, Number value) {
		if (this.data.updateTavValue(rowKey, value)) {
			fireDatasetChanged();
		}
	}
	public void addCategory(Comparable rowKey) {
		this.data.addCategory(rowKey);
		fireDatasetChanged();
	}
	/**
	 * Read-only lookup, so no change event is fired.
	 */
	public List<String> getCategoryItem(Comparable rowKey) {
		return this.data.getCategoryRowItem(rowKey);
	}
}
