/*
 * Holds the mark list behind the option table and presents it as rows of number, minimum, maximum
 * and color. Each change through setMarkList, addMarkInfo or removeMarkInfo fires a data-changed
 * event so the table redraws. equalsMarkList compares the list with another mark by mark, letting
 * the panel tell whether anything was edited.
 */
package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import com.nortenor.uclair.draw.bean.guage.dial.GuageMarkInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

/**
 * メーターオプションテーブルモデルクラス。
 *
 *
 */
public class GuageOptionTableModel extends AbstractTableModel {

	/** シリアルＩＤ */
	private static final long serialVersionUID = 1L;

	/** カラム */
	private String[] columns = {
			Messages.getString("GuageOptionTableModel.column_no"),
			Messages.getString("GuageOptionTableModel.column_min"),
			Messages.getString("GuageOptionTableModel.column_max"),
			Messages.getString("GuageOptionTableModel.column_color")};

	/** Markリスト */
	private List<GuageMarkInfo> markList = null;

	/**
	 * コンストラクター
	 *
	 */
	public GuageOptionTableModel() {
		// Starts empty rather than null so getRowCount and addMarkInfo work before any list is
		// set.
		markList = new ArrayList<GuageMarkInfo>();
	}

	/**
	 * カラム数を取得する。
	 *
	 */
	public int getColumnCount() {
		return columns.length;
	}

	/**
	 * 行数を取得する。
	 *
	 */
	public int getRowCount() {
		return markList.size();
	}

	/**
	 * カラム名を取得する。
	 *
	 * @return カラム名
	 */
	public String getColumnName(int column) {
		return columns[column];
	}

	/**
	 *　値を取得する。
	 *
	 * @return 値
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object ret = null;
		if (null == markList) {
			return null;
		}
		GuageMarkInfo info = markList.get(rowIndex);
		if (null == info) {
			ret = null;
		}

		switch (columnIndex) {
		case 0:
			// Column 0 is a 1-based counter computed from the row position, not stored data: row 0
			// shows 1 and row 4 shows 5.
			ret = rowIndex + 1;
			break;
		case 1:
			ret = info.getMinValue();
			break;
		case 2:
			ret = info.getMaxValue();
			break;
		case 3:
			ret = info.getMarkColor();
			break;
		}
		return ret;
	}

	/**
	 * markListを設定する。
	 *
	 * @param markList Markリスト
	 */
	public void setMarkList(List<GuageMarkInfo> markList) {
		// The given list is kept by reference, so later add and remove calls change that same list
		// object.
		this.markList = markList;
		this.fireTableDataChanged();
	}

	public void addMarkInfo(GuageMarkInfo info) {
		if (null != info) {
			markList.add(info);
		}
		this.fireTableDataChanged();
	}

	/**
	 * Mark情報を削除する。
	 *
	 * @param info GuageMarkInfo
	 */
	public void removeMarkInfo(GuageMarkInfo info) {
		if (null != info) {
			// List.remove(Object) matches by the marks' equals and removes only the first match.
			markList.remove(info);
			this.fireTableDataChanged();
		}
	}

	/**
	 * Mark情報を削除する。
	 *
	 * @param row 行ポジション
	 */
	public void removeMarkInfo(int row) {
		// Rows out of range, including the -1 passed when nothing is selected, are ignored; with
		// two marks, row 2 does nothing.
		if (row < 0) {
			return;
		}
		if (markList.size() <= 0) {
			return;
		}
		if (row >= markList.size()) {
			return;
		}
		markList.remove(row);
		this.fireTableDataChanged();

	}
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case 3:
				// Declaring Color for column 3 lets the table choose a renderer by type; other
				// columns fall back to the default class.
				return Color.class;
		}
		return super.getColumnClass(columnIndex);
	}

	/**
	 * markListを取得する。
	 *
	 * @return markList
	 */
	public List<GuageMarkInfo> getMarkList() {
		return markList;
	}
	
	/**
	 * Markを比べる。
	 *
	 * @param markList 比べるmarkList
	 * @return 比較結果
	 */
	public boolean equalsMarkList(List<GuageMarkInfo> markList) {
		// A null on either side counts as not equal, even when both are null.
		if (null == markList || null == this.markList) {
			return false;
		}
		if (markList.size() != this.markList.size()) {
			return false;
		}
		// Order matters, so the same marks in a different order compare unequal; BigDecimal equals
		// also counts scale, so 2.0 and 2.00 differ.
		for (int i = 0; i < this.markList.size(); i++) {
			if (!colorEquals(markList.get(i).getMarkColor(),this.markList.get(i).getMarkColor()) ||
				!Objects.equals(markList.get(i).getMaxValue(), this.markList.get(i).getMaxValue()) ||
				!Objects.equals(markList.get(i).getMinValue(), this.markList.get(i).getMinValue())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 同じ色かを比べる。
	 * @param c1 比べる色
	 * @param c2 他の比べる色
	 * @return true 同じ場合
	 */
	private boolean colorEquals(Color c1,Color c2) {
		// Null-aware color check: two nulls match, and one null against a color does not.
		if (c1 == null) {
			return ( c2 == null );
		} else {
			if (c2 == null) {
				return false;
			} else {
				return c1.equals(c2);
			}
		}
	}

}
