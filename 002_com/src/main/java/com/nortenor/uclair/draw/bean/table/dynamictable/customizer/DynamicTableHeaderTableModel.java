/*
 * Two-column table model listing header texts, one row per data column. Column 0 is a read-only
 * label made from the row number, and column 1 is the editable text held in a LinkedList. Column
 * add and remove notifications append a default entry or remove one by index, and row
 * notifications are ignored. setList stores a clone of the given list, while getList returns the
 * live list.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class DynamicTableHeaderTableModel extends AbstractTableModel implements IDynamicTableChanged{
	private static final long serialVersionUID = 1L;
	private String[] headerValues = {"열", "표시 문자"};
	/**
	 * Holds header texts, not heights; its size is the model's row count.
	 */
	private LinkedList<String> heightList = null; 
	public DynamicTableHeaderTableModel() {
		super();
		heightList = new LinkedList<String>();
	}
	
	public boolean isCellEditable(int row, int col){
		if(col == 1){
			return true;
		}
		return false;
	}
	
	@Override
	public int getColumnCount() {
		return headerValues.length;
	}

	@Override
	public int getRowCount() {
		return heightList.size();
	}
	
	@Override
	public Class<?> getColumnClass(int col) {
		if(col == 1){
			return String.class;
		}
		return super.getColumnClass(col);
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {
		// Edits apply only to column 1 and only when the list is non-empty; an out-of-range row or
		// a non-String value throws inside the try, the message is printed and the edit is
		// dropped.
		try{
			if(heightList.size() > 0){
				switch(col){
				case 1:
					heightList.set(row, (String) value);
					break;
				}
			}
		}
		catch(Exception e){
			System.out.println(e.getMessage());
		}
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if(heightList.size() > 0){
			switch(columnIndex){
			case 0:
				// The label is the 1-based row number plus a suffix, so row index 0 shows as 1
				// followed by the suffix.
				value = (rowIndex + 1) + "열";
				break;
			case 1:
				value = heightList.get(rowIndex);
				break;
			}
		}
		return value;
	}
	
	@Override
	public String getColumnName(int column) {
		return headerValues[column];
	}
	public void addList(){
		heightList.add("ColumnName");
		fireTableDataChanged();
	}
	/**
	 * An empty list is ignored, but an index at or beyond the size throws
	 * IndexOutOfBoundsException, which is not caught here.
	 */
	public void removeList(int index){
		if(heightList.size() > 0){
			heightList.remove(index);
			fireTableDataChanged();
		}
	}
	@Override
	public void colAdded() {
		addList();
	}

	@Override
	public void colRemoved(int col) {
		removeList(col);
	}

	@Override
	public void rowAdded() {
	}

	@Override
	public void rowRemoved(int row) {
	}
	
	@SuppressWarnings("unchecked")
	public void setList(LinkedList<String> list){
		// Cloned so that table edits do not change the caller's list.
		this.heightList = (LinkedList<String>) CloneMaker.clone(list);
		fireTableDataChanged();
	}
	
	public LinkedList<String> getList(){
		return this.heightList;
	}
	
	/**
	 * Resets to three entries, matching the data model's default column count of 3.
	 */
	public void initList(){
		heightList.clear();
		heightList.add("ColumnName");
		heightList.add("ColumnName");
		heightList.add("ColumnName");
		fireTableDataChanged();
	}
}
