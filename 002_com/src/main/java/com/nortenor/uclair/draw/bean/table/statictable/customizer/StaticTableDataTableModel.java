/*
 * Table model behind the column editor: each row is one StaticTableColumnInfo kept in a LinkedList
 * and shown as name, width and alignment. Alignment is stored as a SwingConstants value and shown
 * as Left, Center or Right. The panel grows and shrinks the list with addList and removeList,
 * replaces it with setList, reads it with getList and detects edits with columnEquals.
 */
package com.nortenor.uclair.draw.bean.table.statictable.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTableColumnInfo;

import java.util.LinkedList;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class StaticTableDataTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final String ALIGNMENT_LEFT = "Left";
	private static final String ALIGNMENT_CENTER = "Center";
	private static final String ALIGNMENT_RIGHT = "Right";
	private LinkedList<StaticTableColumnInfo> table = null;
	private String[] columnNames = {"Column Name","Width","Alignment"};
	
	public StaticTableDataTableModel() {
		super();
		table = new LinkedList<StaticTableColumnInfo>();
		initTable();
	}
	
	/**
	 * Starts the model with exactly one default row.
	 */
	private void initTable() {
		if(table.size() != 0)
			table.clear();
		table.add(createDefaultInfo());
		fireTableDataChanged();
	}

	/**
	 * New rows get the name ColumnName, right alignment and a width of 100.
	 */
	private StaticTableColumnInfo createDefaultInfo() {
		StaticTableColumnInfo c = new StaticTableColumnInfo();
		c.setColumnName("ColumnName");
		c.setAlignment(SwingConstants.RIGHT);
		c.setWidth(100);
		return c;
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return table.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	/**
	 * In the alignment column, a stored value other than LEFT, CENTER or RIGHT is shown as null.
	 */
	public Object getValueAt(int row, int col) {
		StaticTableColumnInfo info = table.get(row);
		Object return_obj = null;
		if(info != null) {
			switch(col) {
			case 0:
				return_obj = info.getColumnName();
				break;
			case 1:
				return_obj = info.getWidth();
				break;
			case 2:
				return_obj = this.getAlignment(info.getAlignment());
				break;
			}
		}
		return return_obj;
	}
	
	public void setValueAt(Object value, int row, int col) {
		StaticTableColumnInfo info = table.get(row);
		if(info != null) {
			switch(col) {
			case 0:
				info.setColumnName(value.toString());
				break;
			case 1:
				// Widths below 15 are ignored and the old width stays; for example, entering 10
				// keeps 100.
				if((Integer)value >= 15)
					info.setWidth((Integer)value);
				break;
			case 2:
				info.setAlignment(this.getAlignment(value.toString()));
				break;
			}
		}
	}

	/**
	 * Declaring Integer for the width column makes JTable supply a numeric editor, so setValueAt
	 * receives an Integer there.
	 */
	public Class getColumnClass(int col) {
		if(col == 1){
			return Integer.class;
		}
		return super.getColumnClass(col);
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	private String getAlignment(int alignment) {
		String return_string = null;
		switch(alignment) {
		case SwingConstants.LEFT:
			return_string = ALIGNMENT_LEFT;
			break;
		case SwingConstants.CENTER:
			return_string = ALIGNMENT_CENTER;
			break;
		case SwingConstants.RIGHT:
			return_string = ALIGNMENT_RIGHT;
			break;
		}
		return return_string;
	}

	/**
	 * Unknown names fall back to LEFT.
	 */
	private int getAlignment(String alignName) {
		if(alignName.equals(ALIGNMENT_LEFT))
			return SwingConstants.LEFT;
		else if(alignName.equals(ALIGNMENT_CENTER))
			return SwingConstants.CENTER;
		else if(alignName.equals(ALIGNMENT_RIGHT))
			return SwingConstants.RIGHT;
		return SwingConstants.LEFT;
	}

	public void addList(){
		table.add(this.createDefaultInfo());
		fireTableDataChanged();
	}
	/**
	 * Removes by index, not by value; the panel passes the new column count, which is the index of
	 * the last row.
	 */
	public void removeList(int row){
		table.remove(row);
		fireTableDataChanged();
	}
	public void setList(LinkedList<StaticTableColumnInfo> table){
		this.table = (LinkedList<StaticTableColumnInfo>) CloneMaker.clone(table);
		fireTableDataChanged();
	}

	/**
	 * Compares by position: the sizes first, then for each row the alignment, the name and the
	 * width, stopping at the first difference.
	 */
	public boolean columnEquals(LinkedList<StaticTableColumnInfo> orig) {
		if(orig.size() != table.size())
			return false;
		for(int i = 0; i < table.size(); i++) {
			if(orig.get(i).getAlignment() != table.get(i).getAlignment())
				return false;
			else if(isChangedString(orig.get(i).getColumnName(), table.get(i).getColumnName()))
				return false;
			else if(orig.get(i).getWidth() != table.get(i).getWidth())
				return false;
		}
		return true;		
	}

	// a null name counts as unchanged against an empty one
	private boolean isChangedString(String field1, String field2){
		boolean blnReturn = false;
		int nCol1 = 0;
		// For example, null against an empty string counts as unchanged, and null against a
		// non-empty name counts as changed.
		if(field1==null){
			if(field2==null || field2.length()==0){
				return blnReturn;
			}else{
				blnReturn = true;
				return blnReturn;
			}
		}
		if(!StringUtils.equals(field1,field2)){
			blnReturn = true;
			return blnReturn;
		}
		return blnReturn;
	}
	/**
	 * Returns the live list, not a copy, so later table edits show through to any holder of it.
	 */
	public LinkedList<StaticTableColumnInfo> getList(){
		return table;
	}

}
