/*
 * Table model for the data tab. Cells live in a Hashtable keyed by "row.col" strings, while the
 * row and column counts are kept as separate fields. The grid size therefore follows the counts
 * alone, and any key missing from the map shows as an empty cell.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableCellInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged;

import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

public class DynamicTableDataTableModel extends AbstractTableModel implements IDynamicTableChanged {
	private static final long serialVersionUID = 1L;
	private int columnCount = 3;
	private int rowCount = 2;
	/**
	 * Keys are built as row + "." + col, for example row 1, column 2 gives "1.2".
	 */
	private Hashtable<String, DynamicTableCellInfo> cellTable = new Hashtable<String, DynamicTableCellInfo>();

	public DynamicTableDataTableModel() {
		super();
	}
	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = cellTable.get(rowIndex + "." + columnIndex);
		if(null == value){
			// A cell with no entry in the map shows an empty string rather than null.
			value = new String("");
		}
		return value;
	}

	@Override
	public void colAdded() {
		columnCount += 1;
	}

	@Override
	public void colRemoved(int col) {
		// The col argument is not used: the count drops first and the keys at the new last index
		// are removed, for example going from 3 columns with 2 rows removes "0.2" and "1.2".
		columnCount --;
		for(int row = 0;row < rowCount;row ++){
			cellTable.remove(row + "." + columnCount);
		}
	}

	@Override
	public void rowAdded() {
		rowCount ++;
		fireTableDataChanged();
	}

	@Override
	public void rowRemoved(int row) {
		rowCount --;
		for(int col = 0;col < columnCount;col ++){
			// Same pattern as colRemoved: with 2 rows and 3 columns, the count becomes 1 and keys
			// "1.0", "1.1" and "1.2" are removed.
			cellTable.remove(rowCount + "." + col);
		}
		fireTableDataChanged();
	}
	
	/**
	 * Keeps the caller's map itself, so later changes through this model show up in that map; a
	 * structure change is fired because the column count may differ.
	 */
	public void setTable(Hashtable<String, DynamicTableCellInfo> table, int rowSize, int colSize){
		this.cellTable = table;
		this.columnCount = colSize;
		this.rowCount = rowSize;
		fireTableStructureChanged();
	}
	
	public Hashtable<String, DynamicTableCellInfo> getTable(){
		return this.cellTable;
	}
	
	public void setColumnSize(int colSize){
		this.columnCount = colSize;
	}
	
	public void setRowSize(int rowSize){
		this.rowCount = rowSize;
	}
}
