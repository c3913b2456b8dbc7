/*
 * Table model for a trend's tags, with columns for use, color, tag name, description, current
 * value, min and max. Editing the use checkbox changes the tag's visibility and notifies
 * HistoryTrendTablePanel; picking a color stores it and recolors that series on the panel's trend.
 * Row colors come from dataInfo's color array while useDefaultColor is on; otherwise they come
 * from currentColor, which holds eight slots. setDataTagList also resizes the panel's scroll area
 * to fit the rows. setDataInfo has to come before a non-empty setDataTagList, because that method
 * reads dataInfo's colors.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * 설정 - Grid Table Model 데이터
 */
@SuppressWarnings("serial")
public class HistoryTrendTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private String[] column_names = null;

	private LinkedList<HistoryTrendDataTagInfo> tagList = null;

	private HistoryTrendTablePanel timeTrendTablePanel;

	private HistoryTrendDataInfo dataInfo = null;

	private boolean useDefaultColor = false;

	/**
	 * Colors for the first eight rows only; rows past index 7 fall back to the tag's line color in
	 * getValueAt.
	 */
	private Color[] currentColor = new Color[8];

	/**
	 * Constructor
	 */
	public HistoryTrendTableModel(
			HistoryTrendTablePanel historyTrendTablePanel) {

		column_names = new String[] {
				Messages.getString("TimeTrendTableModel.Use"), "색상",
				Messages.getString("TimeTrendTableModel.TagName"),
				Messages.getString("TimeTrendTableModel.Description"),
				Messages.getString("TimeTrendTableModel.Current"),
				Messages.getString("TimeTrendTableModel.Min"),
				Messages.getString("TimeTrendTableModel.Max") };

		this.timeTrendTablePanel = historyTrendTablePanel;
		tagList = new LinkedList<HistoryTrendDataTagInfo>();
	}

	public int getColumnCount() {
		return column_names.length;
	}

	public int getRowCount() {
		return tagList.size();
	}

	public String[] getColumn_names() {
		return column_names;
	}

	public String getColumnName(int col) {
		return column_names[col];
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		HistoryTrendDataTagInfo dataInfo = tagList.get(rowIndex);

		if (null != dataInfo) {

			switch (columnIndex) {

			case 0:
				if (aValue instanceof Boolean) {
					// The panel is notified only when the visibility actually changes, so setting
					// the same checkbox value again does nothing.
					if (dataInfo.isVisible() != (Boolean) aValue) {
						dataInfo.setVisible((Boolean) aValue);
						timeTrendTablePanel.setSelectDataTag(dataInfo.getTag()
								.getKey(), rowIndex, (Boolean) aValue);
					}
				}
				break;

			case 1:
				if (aValue instanceof Color) {

					// Any manual color pick turns default colors off, so getValueAt then reads
					// currentColor instead of dataInfo.
					if (useDefaultColor) {
						useDefaultColor = false;
					}

					// The row index is used as the series index on the trend, so row order must
					// match series order.
					currentColor[rowIndex] = (Color) aValue;

					timeTrendTablePanel.getHistoryTrend()
							.setChangeSelectSeriesColor(rowIndex, (Color) aValue);
				}
				break;
			}
		}

		super.setValueAt(aValue, rowIndex, columnIndex);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		Object object = null;
		HistoryTrendDataTagInfo trendDataTagInfo = tagList.get(rowIndex);

		if (null == trendDataTagInfo)
			return null;

		object = trendDataTagInfo;

		switch (columnIndex) {

		case 0:
			object = trendDataTagInfo.isVisible();
			break;

		case 1:

			// Default colors are used only when dataInfo is set and useDefaultColor is on; if
			// dataInfo has no color array, the cell shows the tag info object itself.
			if (null != dataInfo && useDefaultColor) {
				if (null != dataInfo.getColor())
					object = dataInfo.getColor()[rowIndex];
			} else {
				object = rowIndex < currentColor.length ? currentColor[rowIndex]
						: trendDataTagInfo.getTagLineColor();
			}

			break;

		case 2:
			object = trendDataTagInfo.getTag().getKey();
			break;

		case 3:
			object = trendDataTagInfo.getTag().getDescription();
			break;

		case 4:
			object = trendDataTagInfo.getCurrentValue();
			if (null == object) {
				// A missing current value is shown as the text No Data instead of an empty cell.
				object = new String("No Data");
			}
			break;
		case 5:
			object = trendDataTagInfo.getTagMinValue();
			break;

		case 6:
			object = trendDataTagInfo.getTagMaxValue();
			break;
		}

		return object;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {

		// Only the use and color columns can be edited; every other column is read-only.
		if (columnIndex == 0 || columnIndex == 1)
			return true;

		return false;
	}

	public Class<?> getColumnClass(int columnIndex) {

		// Declaring the Boolean and Color classes lets JTable choose renderers and editors by
		// type; Boolean gets a checkbox by default.
		if (columnIndex == 0)
			return Boolean.class;

		if (columnIndex == 1)
			return Color.class;

		return super.getColumnClass(columnIndex);
	}

	/**
	 * Tag 정보 리스트 설정
	 * 
	 * @param tagList
	 *            TagInfo 리스트
	 */
	public void setDataTagList(LinkedList<HistoryTrendDataTagInfo> tagList) {
		this.tagList = tagList;

		if (null != this.tagList && this.tagList.size() != 0) {

			Color[] defaultColor = null;
			// dataInfo is read directly, so it must already be set through setDataInfo.
			defaultColor = dataInfo.getColor();

			for (int index = 0; index < this.tagList.size(); index++) {

				HistoryTrendDataTagInfo tagInfo = this.tagList.get(index);

				Color color = null;

				// Every newly set tag starts visible.
				tagInfo.setVisible(true);

				if (useDefaultColor) {
					if (null == defaultColor) {
						color = null;
					} else {
						color = defaultColor[index];
					}
				} else {
					color = tagInfo.getTagLineColor();
				}

				// A tag with no color, from either source, is drawn black.
				if (null == color)
					color = Color.BLACK;

				if (index < currentColor.length)
					currentColor[index] = color;

			}
		}

		// Each row takes 20 pixels plus 25 for the header; for example, five tags give 5*20+25 =
		// 125.
		int rowHeight = this.tagList.size() * 20 + 25;
		timeTrendTablePanel.setScrollPreferredSize(new Dimension(10, rowHeight));

		timeTrendTablePanel.updateUI();

		fireTableDataChanged();
	}

	/**
	 * Tag 정보 획득
	 * 
	 * @return LinkedList TagInfo 리스트
	 */
	public LinkedList<HistoryTrendDataTagInfo> getDataTagList() {
		return tagList;
	}

	public void setDataInfo(HistoryTrendDataInfo dataInfo) {
		this.dataInfo = dataInfo;
		this.fireTableDataChanged();
	}

	public void setUseDefaultColor(boolean useDefaultColor) {
		this.useDefaultColor = useDefaultColor;
	}

	/**
	 * Returns the live array, so changes made by the caller show up in the color column.
	 */
	public Color[] getTableColor() {
		return currentColor;
	}
}
