/*
 * Table model that shows multi-bar groups as expandable rows, with each group's data tags as child
 * rows, and keeps the shared group list in step with each edit. setGroupList builds the rows from
 * the list and keeps that same list, so the add, remove and move methods change both the caller's
 * group and tag lists and the visible rows. Row indexes passed in are table rows: they are
 * resolved with getRowAt and then mapped to list positions with indexOf. setGroupList should run
 * before any edit, since the edit methods read groupList.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.TreeTableModel;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataTagInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarGroupInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class MultiBarDataTreeTableModel extends TreeTableModel<DefaultExpandableRow> {
	private static final long serialVersionUID = 1L;
	/**
	 * Four read-only columns; getColumnCount and getColumnName both read this array, so the
	 * headers and the column count change together.
	 */
	private String[] columnHeader = {Messages.getString("TrendTreeTableModel.ColumnHeader.GroupName"),
		                               Messages.getString("TrendTreeTableModel.ColumnHeader.Description"),
		                               Messages.getString("TrendTreeTableModel.ColumnHeader.Min"),
		                               Messages.getString("TrendTreeTableModel.ColumnHeader.Max")};
	private LinkedList<MultiBarGroupInfo> groupList;

	public MultiBarDataTreeTableModel() {
		super();
	}

	public int getColumnCount() {
		return columnHeader.length;
	}

	public String getColumnName(int column) {
		return columnHeader[column];
	}

	public int getColumnType(int columnIndex) {
		if (columnIndex < 1) {
			return 1; // colum[0]달라
		}
		return 0;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Class<?> getColumnClass(int column) {
		return Object.class;
	}

	public void setGroupList(LinkedList<MultiBarGroupInfo> list) {
		groupList = list;

		if (groupList == null) {
			// A null argument becomes an empty list, so addGroupRow can still append groups later.
			groupList = new LinkedList<MultiBarGroupInfo>();
		}

		Vector<DefaultExpandableRow> rowList = new Vector<DefaultExpandableRow>();
		if (groupList != null) {
			GroupExpandableRow groupRow;
			LinkedList<MultiBarDataTagInfo> tagList;

			for (MultiBarGroupInfo groupInfo : groupList) {
				groupRow = new GroupExpandableRow(groupInfo);
				tagList = groupInfo.getTagList();
				if (null != tagList) {
					for (MultiBarDataTagInfo treeTagInfo : tagList) {
						groupRow.addChild(new MultiBarTagExpandableRow(treeTagInfo));
					}
				}
				// Each group starts expanded, so its tags show at once.
				groupRow.setExpanded(true);
				rowList.add(groupRow);
			}
		}
		// An empty list sets null as the rows rather than an empty vector.
		if (rowList.size() > 0) {
			setOriginalRows(rowList);
		} else {
			setOriginalRows(null);
		}
	}

	public LinkedList<MultiBarGroupInfo> getGroupList() {
		return groupList;
	}

	// 테이블 삭제
	public List<String> removeGroupRow(int indexRow) {
		int[] selectedRows = new int[1];
		selectedRows[0] = indexRow;
		return removeGroupRow(selectedRows);
	}

	public List<String> removeGroupRow(int[] selectedRows) {
		GroupExpandableRow groupRow;
		MultiBarGroupInfo groupInfo;
		List<String> removeGroupNameList = new Vector<String>();

		// Walks the selection from the last index to the first, so removing a row does not shift
		// the indexes still to be read; this expects the indexes in ascending order. Every
		// selected row must be a group row, or the cast fails.
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			groupRow = (GroupExpandableRow) getRowAt(selectedRows[i]);
			groupInfo = groupRow.getGroupInfo();
			// Returns null as soon as a group is not found in the list; rows removed earlier in
			// the loop stay removed.
			if (!groupList.remove(groupInfo))
				return null;
			removeRow(groupRow);
			removeGroupNameList.add(groupInfo.getGroupName());
		}
		// Names come in reverse order of the selection; for example, rows 0 and 2 give the name of
		// row 2 first.
		return removeGroupNameList;
	}

	// 테이블 삭제
	public boolean removeTagRow(int indexRow) {
		int[] selectedRows = new int[1];
		selectedRows[0] = indexRow;
		return removeTagRow(selectedRows);
	}

	public boolean removeTagRow(int[] selectedRows) {
		MultiBarTagExpandableRow tagRow;
		GroupExpandableRow groupRow;
		boolean result = false;

		// Same back-to-front walk as removeGroupRow; with an empty array the result stays false.
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			tagRow = (MultiBarTagExpandableRow) getRowAt(selectedRows[i]);

			groupRow = (GroupExpandableRow) tagRow.getParent();
			// The group's own data is updated first, and the table row is dropped only when
			// removeTag succeeds.
			result = groupRow.removeTag(tagRow.getTagInfo());
			if (!result)
				return result;
			removeRow(tagRow);
		}
		return result;
	}

	// 그룹추가
	public void addGroupRow(MultiBarGroupInfo groupInfo) {
		if (null != groupInfo) {
			// Gives a new group an empty tag list, so later tag moves and additions can call
			// getTagList without a null check.
			if (null == groupInfo.getTagList())
				groupInfo.setTagList(new LinkedList<MultiBarDataTagInfo>());
			if (null == this.groupList) {
				System.out.println("그룹리스트 객체가 null 입니다.");
				return;
			}

			groupList.addLast(groupInfo);
			// The new row is added with no child rows, even if the group already holds tags.
			addRow(new GroupExpandableRow(groupInfo));
		}
	}

	public void addTagRow(MultiBarDataTagInfo newTag, int parentRow) {
		DefaultExpandableRow rowData;
		GroupExpandableRow groupRow;
		if (null != newTag && parentRow >= 0) {
			rowData = getRowAt(parentRow);

			if (rowData instanceof GroupExpandableRow) {
				MultiBarTagExpandableRow tagRow = new MultiBarTagExpandableRow(newTag);
				groupRow = (GroupExpandableRow) rowData;
				groupRow.addTag(newTag);
				rowData.addChild(tagRow);
			} else if (rowData instanceof MultiBarTagExpandableRow) {
				groupRow = (GroupExpandableRow) rowData.getParent();
				MultiBarTagExpandableRow tagRow = new MultiBarTagExpandableRow(newTag);
				groupRow.addTag(newTag);
				groupRow.addChild(tagRow);
			}
		}
	}

	public boolean downRow(int index) {
		DefaultExpandableRow rowData;
		MultiBarGroupInfo groupInfo;
		MultiBarDataTagInfo tagInfo;
		GroupExpandableRow groupRow;
		int nowIndex;
		boolean result = false;

		rowData = getRowAt(index);

		if (rowData instanceof GroupExpandableRow) {
			groupInfo = ((GroupExpandableRow) rowData).getGroupInfo();
			nowIndex = groupList.indexOf(groupInfo);
			// For groups [A, B, C], A at 0 moves because 1 < 3, giving [B, A, C]; C at 2 does not
			// move because 3 < 3 is false, and the method returns false.
			if (nowIndex + 1 < groupList.size()) {
				groupList.remove(nowIndex);
				groupList.add(nowIndex + 1, groupInfo);
				// The table row moves only after the list entry moves, so both keep the same
				// order.
				moveDownRow(rowData);
				result = true;
			}
		} else if (rowData instanceof MultiBarTagExpandableRow) {
			groupRow = (GroupExpandableRow) rowData.getParent();
			groupInfo = groupRow.getGroupInfo();
			tagInfo = ((MultiBarTagExpandableRow) rowData).getTagInfo();
			nowIndex = groupInfo.getTagList().indexOf(tagInfo);
			// Tags move only within their own group, so the last tag returns false instead of
			// moving into the next group.
			if (nowIndex + 1 < groupInfo.getTagList().size()) {
				groupInfo.getTagList().remove(nowIndex);
				groupInfo.getTagList().add(nowIndex + 1, tagInfo);
				moveDownRow(rowData);
				result = true;
			}
		}
		return result;
	}

	public boolean upRow(int index) {
		DefaultExpandableRow rowData;
		MultiBarGroupInfo groupInfo;
		MultiBarDataTagInfo tagInfo;
		GroupExpandableRow groupRow;
		int nowIndex;
		boolean result = false;

		rowData = getRowAt(index);

		if (rowData instanceof GroupExpandableRow) {
			groupInfo = ((GroupExpandableRow) rowData).getGroupInfo();
			nowIndex = groupList.indexOf(groupInfo);
			// The first item, at index 0, stays where it is and the method returns false.
			if (nowIndex - 1 >= 0) {
				groupList.remove(nowIndex);
				groupList.add(nowIndex - 1, groupInfo);
				moveUpRow(rowData);
				result = true;
			}
		} else if (rowData instanceof MultiBarTagExpandableRow) {
			groupRow = (GroupExpandableRow) rowData.getParent();
			groupInfo = groupRow.getGroupInfo();
			tagInfo = ((MultiBarTagExpandableRow) rowData).getTagInfo();
			nowIndex = groupInfo.getTagList().indexOf(tagInfo);
			if (nowIndex - 1 >= 0) {
				groupInfo.getTagList().remove(nowIndex);
				groupInfo.getTagList().add(nowIndex - 1, tagInfo);
				moveUpRow(rowData);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Reports whether the group holding the given tag row, or the given group row itself, already
	 * has more than 7 children, that is 8 or more; a null row gives false.
	 */
	public boolean checkTagItemCount(int rowIndex) {
		boolean result = false;
		DefaultExpandableRow rowData = getRowAt(rowIndex);

		if (null != rowData) {
			if (rowData instanceof MultiBarTagExpandableRow) {
				GroupExpandableRow groupRow = (GroupExpandableRow) rowData.getParent();
				if (null != groupRow) {
					if (groupRow.getChildrenCount() > 7)
						result = true;
				}
			} else if (rowData instanceof GroupExpandableRow) {
				if (rowData.getChildrenCount() > 7)
					result = true;
			}
		}
		return result;
	}
}
