/*
 * A table model that shows a list of date marks as rows with name, value, color and thickness
 * columns. setMarkList keeps the caller's list itself, so addMark, removeMark and clear edit that
 * same list and then tell the table to refresh. Until a list is set, the row count is zero and
 * every cell reads as null.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDateMarkInfo;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class MarkTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final String[] COLUMN_HEADER = {
		Messages.getString("MarkTableModel.ColumnHeader.Mark"), //$NON-NLS-1$
		Messages.getString("MarkTableModel.ColumnHeader.Value"), //$NON-NLS-1$
		Messages.getString("MarkTableModel.ColumnHeader.Color"), //$NON-NLS-1$
		Messages.getString("MarkTableModel.ColumnHeader.Thickness")}; //$NON-NLS-1$
	/**
	 * Null until setMarkList is called; clear, addMark and removeMark need a list to have been set
	 * first.
	 */
	private LinkedList<HistoryTrendDateMarkInfo> markList = null;
	
	public MarkTableModel() {
		markList = null;
	}

	@Override
	public int getColumnCount() {
		return COLUMN_HEADER.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_HEADER[column];
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		// Column 2 holds the mark color, matching getValueAt.
		case 2:
			return Color.class;
		default:
			return Object.class;
		}
	}

	@Override
	public int getRowCount() {
		if(null != this.markList) {
			return this.markList.size();
		}
		return 0;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(null != this.markList) {
			HistoryTrendDateMarkInfo markInfo = this.markList.get(rowIndex);
			switch (columnIndex) {
			case 0:
				return markInfo.getMarkName();
			case 1:
				return markInfo.getMarkValue();
			case 2:
				return markInfo.getMarkColor();
			case 3:
				return markInfo.getMarkSize();
			default:
				break;
			}
		}
		return null;
	}
	
	public void clear() {
		// Calling removeAll with the list itself empties it in place, so a caller holding the same
		// list sees it empty too.
		markList.removeAll(markList);
		this.fireTableDataChanged();
	}
	
	public void setMarkList(LinkedList<HistoryTrendDateMarkInfo> markList) {
		this.markList = markList;
		this.fireTableDataChanged();
	}
	
	protected HistoryTrendDateMarkInfo getMarkInfo(int rowIndex) {
		if(null == this.markList) {
			return null;
		}
		return this.markList.get(rowIndex);
	}
	
	protected void addMark(HistoryTrendDateMarkInfo markInfo) {
		if(null != markInfo) {
			markList.addLast(markInfo);
			this.fireTableDataChanged();
		}
	}
	
	protected void removeMark(int rowIndex) {
		// Negative indexes, such as -1 for no selection, are ignored; an index past the end makes
		// LinkedList.remove throw IndexOutOfBoundsException.
		if(rowIndex >= 0) {
			markList.remove(rowIndex);
			this.fireTableDataChanged();
		}
	}
	
	public LinkedList<HistoryTrendDateMarkInfo> getMarkList() {
		return markList;
	}

}
