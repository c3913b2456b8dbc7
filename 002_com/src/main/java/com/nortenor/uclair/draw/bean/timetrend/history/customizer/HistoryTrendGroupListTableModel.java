/*
 * Table model with one row per HistoryTrendGroupInfo: column 0 is the group name and columns 1 to
 * 8 hold the keys of the group's first eight tags. The model keeps the list it is given rather
 * than a copy, so edits made elsewhere show after fireTableDataChanged.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * 설정 - Grid Table Model 데이터 클래스
 */
@SuppressWarnings("serial")
public class HistoryTrendGroupListTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private String[] column_names = new String[] { "그룹", "태그#1", "태그#2", "태그#3",
			"태그#4", "태그#5", "태그#6", "태그#7", "태그#8" };

	private LinkedList<HistoryTrendGroupInfo> groupList = null;

	/**
	 * Constructor
	 */
	public HistoryTrendGroupListTableModel() {
		groupList = new LinkedList<HistoryTrendGroupInfo>();
	}

	public int getColumnCount() {
		return column_names.length;
	}

	public int getRowCount() {

		if (groupList.size() > 0) {
			return groupList.size();
		}

		// An empty list reports zero rows, so getValueAt is never asked for a row.
		return Integer.valueOf(0);
	}

	public String getColumnName(int col) {
		return column_names[col];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		Object data = null;

		if (groupList.size() != 0) {
			HistoryTrendGroupInfo groupInfo = groupList.get(rowIndex);
			if (null == groupInfo)
				return null;

			switch (columnIndex) {

			case 0:
				data = groupInfo.getGroupName();
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// Columns 1 to 8 all map to a tag by position; any other column index leaves data
				// null.
				data = getColumnItem(groupInfo, columnIndex);
				break;
			}
		}
		return data;
	}

	private Object getColumnItem(HistoryTrendGroupInfo groupInfo,
			int columnIndex) {

		if (columnIndex <= 0)
			return null;

		// Column c shows tag c-1 only if the group has at least c tags; for a group with three
		// tags, columns 1 to 3 show keys and columns 4 to 8 stay empty.
		if (groupInfo.getTagList().size() >= columnIndex) {

			return groupInfo.getTagList().get(
					columnIndex - 1).getTag().getKey();
		}

		return null;
	}

	/**
	 * Group 정보 리스트 설정
	 * 
	 * @param groupList GrouInfo 리스트
	 */
	public void setGroupList(LinkedList<HistoryTrendGroupInfo> groupList) {
		// Stores the caller's list itself and refreshes every row.
		this.groupList = groupList;
		this.fireTableDataChanged();
	}

	/**
	 * 선택된 Group 데이터 획득
	 * 
	 * @param row 선택된 그룹 Index
	 * @return LinkedList 선택된 그룹의 태그 목록
	 */
	public LinkedList<HistoryTrendDataTagInfo> getSelectGroupList(int row) {

		// Returns the group's own tag list, not a copy, or null when there are no groups; row must
		// be a valid index into the list.
		if (groupList.size() > 0) {
			HistoryTrendGroupInfo groupInfo = groupList.get(row);
			if (null != groupInfo) {
				return groupInfo.getTagList();
			}
		}
		return null;
	}
}
