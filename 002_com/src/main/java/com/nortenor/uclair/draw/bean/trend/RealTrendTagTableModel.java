/*
 * Table model that exposes a LinkedList of RealTrendTagTableInfo rows as four editable columns:
 * tag name, display name, color and depth. getValueAt and setValueAt route by column index to the
 * row object's getters and setters. The methods that add, remove, replace or clear rows fire
 * fireTableDataChanged so that attached tables redraw. getTagList hands out the live list, so
 * changes made through it raise no table events.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * TagTableModel
 * 
 */
public class RealTrendTagTableModel extends AbstractTableModel {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Array order fixes the column indices used by getValueAt, setValueAt and getColumnClass.
	 */
	private String[] columnNames = { "Tag Name", // 0.
			"Display Name", // 1.
			"Color", // 2.
			"Depth" // 3.
	};

	private LinkedList<RealTrendTagTableInfo> tagList = null;

	/**
	 * Constructs...
	 */
	public RealTrendTagTableModel() {
		super();

		if (null == tagList) {
			tagList = new LinkedList<RealTrendTagTableInfo>();
		}
	}

	/**
	 * TagList 정보를 반환 한다
	 * 
	 * @return
	 */
	public LinkedList<RealTrendTagTableInfo> getTagList() {
		return tagList;
	}

	/**
	 * TagList 정보를 수정 한다
	 * 
	 * @param tagList
	 *            실시간 차트 태그 정보
	 */
	public void setTagList(LinkedList<RealTrendTagTableInfo> tagList) {
		// Keeps the caller's list itself rather than a copy; a null list makes getRowCount report
		// zero.
		this.tagList = tagList;
		fireTableDataChanged();
	}

	/**
	 * 태그 리스트를 초기화 한다.
	 */
	public void removeAllTagList() {
		// Clears in place, so a list given earlier to setTagList is emptied for its owner too.
		this.tagList.clear();
		fireTableDataChanged();
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		int row = 0;

		if (tagList != null) {
			row = tagList.size();
		}

		return row;
	}

	/**
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		RealTrendTagTableInfo tagInfo = tagList.get(rowIndex);
		if (null != tagInfo) {
			switch (columnIndex) {
			case 0:
				tagInfo.setTagName(value.toString());
				break;
			case 1:
				tagInfo.setDisplayName(value.toString());
				break;
			case 2:
				// Column 2 expects a Color object from the editor. Column 3 parses the value's
				// text, so "7" becomes depth 7 and non-numeric text throws NumberFormatException.
				tagInfo.setTagColor((Color) value);
				break;
			case 3:
				tagInfo.setTagDepth(Integer.valueOf(value.toString()));
				break;
			default:
			}
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		RealTrendTagTableInfo tagInfo = tagList.get(rowIndex);
		Object resultValue = null;

		if (null != tagInfo) {
			switch (columnIndex) {
			case 0:
				resultValue = tagInfo.getTagName();
				break;
			case 1:
				resultValue = tagInfo.getDisplayName();
				break;
			case 2:
				resultValue = tagInfo.getTagColor();
				break;
			case 3:
				resultValue = tagInfo.getTagDepth();
				break;
			default:
			}
		}

		return resultValue;
	}

	/**
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int column) {
		// The Color and Integer classes let a JTable choose type-specific renderers and editors
		// for columns 2 and 3; the other columns fall back to Object.
		Class<?> returnClass = Object.class;

		switch (column) {
		case 0:
			returnClass = Object.class;
			break;
		case 1:
			returnClass = Object.class;
			break;
		case 2:
			returnClass = Color.class;
			break;
		case 3:
			returnClass = Integer.class;
			break;
		case 4:
			returnClass = Object.class;
			break;
		case 5:
			returnClass = Object.class;
			break;
		case 6:
			returnClass = Object.class;
			break;
		default:
		}

		return returnClass;
	}

	/**
	 * Add Tag Data
	 * 
	 * @return true(Success) false(Fail)
	 */
	public boolean addTagData() {
		boolean isTag = false;

		RealTrendTagTableInfo tagInfo = null;
		if (tagList != null) {
			// The new row starts with the info class defaults: empty names, a null color and depth
			// 1.
			tagInfo = new RealTrendTagTableInfo();
			tagList.add(tagInfo);
			fireTableDataChanged();

			isTag = true;
		}

		return isTag;
	}

	/**
	 * Remove Tag Data
	 * 
	 * @param rowIndex
	 *            row index
	 * @return true(Success) false(Fail)
	 */
	public boolean removeTagData(int rowIndex) {
		boolean isTag = false;

		// An index of -1, the usual no-selection value, returns false; any other index must lie
		// within the list or LinkedList.get throws.
		if (tagList != null && rowIndex != -1) {
			RealTrendTagTableInfo tagInfo = tagList.get(rowIndex);
			if (tagInfo != null) {
				tagList.remove(rowIndex);
				fireTableDataChanged();

				isTag = true;
			}
		}

		return isTag;
	}
}
