/*
 * Swing table model whose cell values come from DynamicTableInfo.toString(row, col). Column count
 * and names come from columnList when one is set; otherwise the count comes from columnCount and
 * names from AbstractTableModel's defaults. The row count is only what setRowCount stored. No
 * change events are fired here, so callers must notify the table themselves after changing counts
 * or info.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class DynamicTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private Hashtable<String, DynamicTableCellInfo> cellTable = null;

	private int columnCount = 0;
	private int rowCount = 0;
	private LinkedList<String> columnList = null;

	private DynamicTableInfo info;

	public DynamicTableModel() {
		this.cellTable = new Hashtable<String, DynamicTableCellInfo>();
	}

	@Override
	public int getColumnCount() {
		if (null != this.columnList) {
			return this.columnList.size();
		}
		return this.columnCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	@Override
	public int getRowCount() {
		return this.rowCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setColumn(LinkedList<String> columnList) {
		this.columnList = columnList;
	}

	@Override
	public String getColumnName(int column) {
		if (null != this.columnList) {
			return this.columnList.get(column);
		}
		return super.getColumnName(column);
	}

	public void setInfo(DynamicTableInfo info) {
		this.info = info;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		DynamicTableDataInfo result = null;
		// With no info set, every cell reads as null.
		if (null != this.info) {
			result = this.info.toString(rowIndex, columnIndex);
		}
		return result;
	}
}
