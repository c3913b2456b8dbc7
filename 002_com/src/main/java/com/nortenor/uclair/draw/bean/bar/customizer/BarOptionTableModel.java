/*
 * A table model with four columns: a 1-based row number, the min value, the max value and the
 * color of each BarMarkInfo in a list. Every method that changes the list calls
 * fireTableDataChanged, so a JTable using this model redraws. equalsMarkList lets the panel find
 * out whether the edited list differs from a stored one.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import com.nortenor.uclair.draw.bean.bar.BarMarkInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * バー表示設定パネルにおいて使用するテーブルモデル
 * 
 */
public class BarOptionTableModel extends AbstractTableModel {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 1L;
	/** カラム配列 */
	private String[] columns = new String[] {
			Messages.getString("BarOptionTableModel.column_no"),
			Messages.getString("BarOptionTableModel.column_min"),
			Messages.getString("BarOptionTableModel.column_max"),
			Messages.getString("BarOptionTableModel.column_color") };
	/** マークリスト */
	private List<BarMarkInfo> markList = null;

	/**
	 * コンストラクタ
	 */
	public BarOptionTableModel() {
		// Starts with an empty list, so the table shows no rows before setMarkList is called.
		this.markList = new ArrayList<BarMarkInfo>();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return columns.length;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return markList.size();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		return this.columns[column];
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;

		// A null list gives a null value for any cell.
		if (null == this.markList) {
			return null;
		}

		BarMarkInfo info = this.markList.get(rowIndex);
		if (null == info) {
			value = null;
		}

		// Column 0 is derived from the row position, not stored. For example, rowIndex 0 shows 1,
		// and after row 0 is removed the old row 1 shows 1.
		switch (columnIndex) {
		case 0:
			value = rowIndex + 1; // 1始まりの連番
			break;
		case 1:
			value = info.getMinValue();
			break;
		case 2:
			value = info.getMaxValue();
			break;
		case 3:
			value = info.getMarkColor();
			break;
		}

		return value;
	}

	/**
	 * マークリストを設定します。
	 * 
	 * @param markList
	 *            マークリスト
	 */
	public void setMarkList(List<BarMarkInfo> markList) {
		// Keeps the given list itself, so later adds and removes change that same object.
		this.markList = markList;
		fireTableDataChanged();
	}

	/**
	 * マークを追加します。
	 * 
	 * @param info
	 *            マーク情報
	 */
	public void addMarkInfo(BarMarkInfo info) {
		if (null != info) {
			this.markList.add(info);
		}
		fireTableDataChanged();
	}

	/**
	 * リストから指定されたマークを削除する
	 * 
	 * @param info
	 *            BarMarkInfo
	 */
	public void removeMarkInfo(BarMarkInfo info) {
		if (null != info) {
			this.markList.remove(info);
			fireTableDataChanged();
		}
	}

	/**
	 * リストから指定されたマークを削除する
	 * 
	 * @param index
	 *            位置
	 */
	public void removeMarkInfo(int index) {
		// A negative index, an empty list or an index at or past the size does nothing and fires
		// no event. For example, with 3 rows, index 3 returns at once.
		if (index >= 0) {
			if (this.markList.size() > 0) {
				if (index >= this.markList.size()) {
					return;
				}
				this.markList.remove(index);
				fireTableDataChanged();
			}
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 3:
			// Returning Color here lets JTable pick a renderer for the color column by type.
			return Color.class;
		default:
			return super.getColumnClass(columnIndex);
		}
	}

	/**
	 * @return markList を戻します。
	 */
	public List<BarMarkInfo> getMarkList() {
		// Returns the live list, not a copy.
		return markList;
	}

	/**
	 * マークリストの比較
	 * 
	 * @param markList
	 *            マークリスト
	 * @return 比較結果
	 */
	public boolean equalsMarkList(List<BarMarkInfo> markList) {
		// Returns false if either list is null, even when both are null.
		if (null == markList || null == this.markList) {
			return false;
		}

		if (markList.size() != this.markList.size()) {
			return false;
		}

		// Compares by position, so the same marks in a different order count as different. Min and
		// max are compared with compareTo, so only a result of 0 counts as equal.
		for (int i = 0, n = this.markList.size(); i < n; ++i) {
			if (!this.colorEquals(markList.get(i).getMarkColor(), this.markList
					.get(i).getMarkColor())
					|| markList.get(i).getMaxValue().compareTo(this.markList.get(i)
							.getMaxValue()) != 0
					|| markList.get(i).getMinValue().compareTo(this.markList.get(i)
							.getMinValue()) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Null-safe color comparison: two nulls are equal, and one null with one color is not.
	 */
	private boolean colorEquals(Color color1, Color color2) {
		if (color1 == null) {
			if (color2 == null) {
				return true;
			} else {
				return false;
			}
		} else if (color2 == null) {
			return false;
		} else {
			return color1.equals(color2);
		}
	}
}
