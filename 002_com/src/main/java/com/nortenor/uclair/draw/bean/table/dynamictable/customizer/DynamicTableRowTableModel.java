/*
 * Two-column table model of row heights: column 0 is a generated row label and column 1 an
 * editable Integer height kept in a LinkedList. Row add and remove notifications append a default
 * height or remove one by index, and column notifications are ignored. setList stores a clone and
 * ignores null, while getList returns the live list.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class DynamicTableRowTableModel extends AbstractTableModel implements IDynamicTableChanged{
	private static final long serialVersionUID = 1L;
	private String[] headerValues = {"행", "높이"};
	/**
	 * One height per table row; its size is the model's row count.
	 */
	private LinkedList<Integer> heightList = null; 
	public DynamicTableRowTableModel() {
		super();
		heightList = new LinkedList<Integer>();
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
			// Reporting Integer lets JTable use its number editor, so edited values arrive as
			// Integer for the cast in setValueAt.
			return Integer.class;
		}
		return super.getColumnClass(col);
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {
		try{
			if(heightList.size() > 0){
				switch(col){
				case 1:
					// Heights below 15 are not stored, so entering 14 keeps the old value while 15
					// is accepted; a non-Integer value throws ClassCastException, which the catch
					// below prints.
					if(((Integer) value).intValue() >= 15){
						heightList.set(row, (Integer) value);
					}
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
				value = (rowIndex + 1) + "행";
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
		// New rows start at 16, above the minimum of 15 that setValueAt enforces.
		heightList.add(Integer.valueOf(16));
		fireTableDataChanged();
	}
	public void removeList(int index){
		if(heightList.size() > 0){
			// An index at or beyond the size throws IndexOutOfBoundsException, which is not caught
			// here.
			heightList.remove(index);
			fireTableDataChanged();
		}
	}
	@Override
	public void colAdded() {
	}

	@Override
	public void colRemoved(int col) {
	}

	@Override
	public void rowAdded() {
		addList();
	}

	@Override
	public void rowRemoved(int row) {
		removeList(row);
	}
	
	@SuppressWarnings("unchecked")
	public void setList(LinkedList<Integer> list){
		// A null list leaves the current list in place and fires no event.
		if(null != list){
			this.heightList = (LinkedList<Integer>) CloneMaker.clone(list);
			fireTableDataChanged();
		}
	}
	
	public LinkedList<Integer> getList(){
		return this.heightList;
	}
}
