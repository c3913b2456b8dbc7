/*
 * Backs a two-column JTable that lists one width per table column. Column 0 shows a label built
 * from the row index, and column 1 shows the stored Integer. The list grows by a default width of
 * 100 through addList or colAdded and shrinks through removeList or colRemoved, each of which
 * redraws the whole table. setList swaps in a CloneMaker copy, while getList returns the internal
 * list itself.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * 열 폭 목록을 보여주고 편집하는 테이블 모델.
 */
public class DynamicTableColTableModel extends AbstractTableModel implements IDynamicTableChanged {

	private static final long serialVersionUID = 1L;

	private String[] headerValues = { "열", "높이" };

	/**
	 * One width per column of the edited table, in column order; list index i is shown as table
	 * row i, and the list size is the row count.
	 */
	private LinkedList<Integer> widthList = null;

	public DynamicTableColTableModel() {
		super();
		widthList = new LinkedList<Integer>();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean isEditable = false;

		// Only the width column can be edited; the label column is generated.
		switch (columnIndex) {
			case 1 :
				isEditable = true;
				break;
			default :
				break;
		}
		return isEditable;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return headerValues.length;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return widthList.size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int columnIndex) {
		Class<?> clazz = null;

		// Reporting Integer for column 1 lets JTable use its number editor and renderer; column 0
		// keeps the AbstractTableModel default.
		switch (columnIndex) {
			case 1 :
				clazz = Integer.class;
				break;
			default :
				clazz = super.getColumnClass(columnIndex);
				break;
		}
		return clazz;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		try {
			if (widthList.size() > 0) {
				switch (columnIndex) {
					case 1 :
						// Widths under 15 are dropped without notice: entering 10 keeps the old
						// value, while 15 is stored. A null or non-Integer value, or a row past
						// the end, lands in the catch below and leaves the list unchanged.
						if (((Integer) value).intValue() >= 15)
							widthList.set(rowIndex, ((Integer) value));
						break;
					default :
						break;
				}
			}
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object returnValue = null;

		if (widthList.size() > 0) {
			switch (columnIndex) {
				case 0 :
					// Labels are 1-based: row index 0 shows "1열".
					returnValue = (rowIndex + 1) + "열";
					break;
				case 1 :
					returnValue = widthList.get(rowIndex);
					break;
				default :
					break;
			}
		}
		return returnValue;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		return headerValues[column];
	}

	public void addList() {
		// A new column is appended with width 100.
		widthList.add(Integer.valueOf(100));
		fireTableDataChanged();
	}

	public void removeList(int index) {
		// Only an empty list is guarded; an index past the end still throws from
		// LinkedList.remove.
		if (widthList.size() > 0) {
			widthList.remove(index);
			fireTableDataChanged();
		}
	}

	/* (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged#rowAdded()
	 */
	public void rowAdded() {
	}

	/* (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged#rowRemoved(int)
	 */
	public void rowRemoved(int index) {
	}

	/* (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged#colAdded()
	 */
	public void colAdded() {
		// Column events from the panel grow or shrink this list; the row events above leave it
		// untouched.
		addList();
	}

	/* (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged#colRemoved(int)
	 */
	public void colRemoved(int index) {
		removeList(index);
	}

	/**
	 * 열 폭의 list를 설정한다.
	 * 외부 객체의 list reference의 문제점을 해결하기 위해 내부 list를 set하는 시점에서 referene를 끊는다.
	 * @param list int 형의 list
	 */
	public void setList(LinkedList<Integer> list) {
		if (null != list) {
			widthList = (LinkedList<Integer>) CloneMaker.clone(list);
			fireTableDataChanged();
		}
	}

	/**
	 * @return 열 폭의 list
	 */
	public LinkedList<Integer> getList() {
		// Returns the internal list, not a copy, so a holder of it sees later edits made in the
		// table.
		return widthList;
	}

}
