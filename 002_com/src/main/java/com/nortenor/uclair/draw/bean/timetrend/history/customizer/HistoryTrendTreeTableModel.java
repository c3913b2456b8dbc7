package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.TreeTableModel;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;
import com.nortenor.uclair.tag.Tag;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * @description 그룹 설정 창에서 쓰이는 <code>TreeTeble</code> 가 쓰는 TableModel
 */
public class HistoryTrendTreeTableModel extends TreeTableModel<DefaultExpandableRow> {

	/**
	 * Column order here must match the indices used by getColumnClass and
	 * TagExpandableRow.getValueAt: 0 key, 1 description, 2 min, 3 max, 4 color, 5 thickness.
	 */
	private static final long serialVersionUID = 1L;
	private String[] columnHeader = {
			Messages.getString("TrendTreeTableModel.ColumnHeader.GroupName"), //$NON-NLS-1$
			Messages.getString("TrendTreeTableModel.ColumnHeader.Description"), //$NON-NLS-1$
			Messages.getString("TrendTreeTableModel.ColumnHeader.Min"), //$NON-NLS-1$
			Messages.getString("TrendTreeTableModel.ColumnHeader.Max"), //$NON-NLS-1$
			Messages.getString("TrendTreeTableModel.ColumnHeader.Color"), //$NON-NLS-1$
			Messages.getString("TrendTreeTableModel.ColumnHeader.Thickness"), //$NON-NLS-1$
	};
	/**
	 * The caller's group list, kept as given. Adds, removes and moves below edit it directly and
	 * keep the row tree in the same order.
	 */
	private LinkedList<HistoryTrendGroupInfo> groupList;
	/**
	 * One key per tag row, added and removed alongside the rows. It may hold null for a tag info
	 * without a tag.
	 */
	private Vector<String> addedTagKeyList = null;

 
    public int getColumnCount() {
        return columnHeader.length;
    }

    public String getColumnName(int column) {
        return columnHeader[column];
    }
    
    // 첫 번째 컬럼은 트리 컬럼(1), 나머지는 0
    public int getColumnType(int column) {
    	if (column < 1) return 1;
        return 0;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // All cells are read-only; changes go through the add, remove and move methods below.
        return false;
    }

    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            // Column 4 holds the line color; every other column is reported as Object.
            case 4:
                return Color.class;
            default:
                return Object.class;
        }
    }
    
    /**
     * @description <code>LinkedList</code> 형태의 <code>HistoryTrendGroupInfo</code> 를 입력 받음
     * @param groupList <code>LinkedList</code> 형태의 <code>HistoryTrendGroupInfo</code>
     */
    public void setGroupList(LinkedList<HistoryTrendGroupInfo> groupList) {
		GroupExpandableRow parentRow;
		TagExpandableRow childRow;
		LinkedList<HistoryTrendDataTagInfo> tagList;
		Vector<DefaultExpandableRow> tempList = new Vector();
		
		// Rebuilds every row from the given list and resets the tag key list, even when the list
		// is null. Each group row starts expanded.
		this.groupList = groupList;
		addedTagKeyList = new Vector<String>();
		if (null != this.groupList) {
			for (HistoryTrendGroupInfo group: groupList) {
				parentRow = new GroupExpandableRow(group);
				tagList = group.getTagList();
				if (null != tagList) {
					for (HistoryTrendDataTagInfo tag: tagList) {
						childRow = new TagExpandableRow(tag);
						addedTagKeyList.add(childRow.getTagKey());
						parentRow.addChild(childRow);
					}
				}
				parentRow.setExpanded(true);
				tempList.add(parentRow);
			}
		}

		// An empty result is passed on as null, not as an empty vector.
		if (tempList.size() > 0) {
			this.setOriginalRows(tempList);
		} else {
			this.setOriginalRows(null);
		}
	}

	public LinkedList<HistoryTrendGroupInfo> getGroupList() {
		return this.groupList;
	}

	/**
	 * @description 선택한 row 에 해당하는 그룹을 지움
	 * @param rowIndex <code>GroupExpandableRow </code>의 Index
	 * @return 지운 그룹 이름
	 */
	public List<String> removeGroupRow(int rowIndex) {
		int[] rowIndexList = { rowIndex, };
		return removeGroupRow(rowIndexList);
	}

	/**
	 * @description 선택한 rowIndex 들에 해당하는 그룹을 지움
	 * @param rowIndexList <code>GroupExpandableRow </code>의 Index 들
	 * @return 지운 그룹 이름들
	 */
	public List<String> removeGroupRow(int[] rowIndexList) {
		int rowIndex;
		DefaultExpandableRow expandableRow;
		GroupExpandableRow removeGroup;
		HistoryTrendGroupInfo removeGroupInfo;
		Vector<String> removeGroupName = new Vector<String>();
		Tag tag;

		// Walks the indices from last to first, so removing a row does not shift rows still to be
		// removed, provided the array is ascending. An empty array returns an empty list.
		for (int i = rowIndexList.length - 1; i >= 0; i--) {
			rowIndex = rowIndexList[i];
			expandableRow = getRowAt(rowIndex);
			removeGroup = (GroupExpandableRow) expandableRow;
			removeGroupInfo = removeGroup.getGroupInfo();

			// Returns null at the first group not found in groupList; groups removed earlier in
			// the loop stay removed.
			if (!this.groupList.remove(removeGroupInfo))
				return null;
			this.removeRow(expandableRow);
			// A stored group may have no tag list; setGroupList accepts that too.
			if (null != removeGroupInfo.getTagList())
			for (HistoryTrendDataTagInfo dataTagInfo : removeGroupInfo
					.getTagList()) {
				tag = dataTagInfo.getTag();
				if (null != tag)
					addedTagKeyList.remove(tag.getKey());
			}
			removeGroupName.add(removeGroupInfo.getGroupName());
		}
		return removeGroupName;
	}

	/**
	 * @description 선택한 row 에 해당하는 tag 를 지움
	 * @param rowIndex <code>TagExpandableRow</code>의 index
	 * @return 성공 or 실패
	 */
	public boolean removeTagRow(int rowIndex) {
		boolean result = false;
		int[] rowIndexList = { rowIndex, };
		result = this.removeTagRow(rowIndexList);
		return result;
	}

	/**
	 * @description 선택한 rowIndex 들에 해당하는 tag 를 지움
	 * @param rowIndexList 지울 <code>TagExpandableRow</code>의 index 들
	 * @return 성공 or 실패
	 */
	public boolean removeTagRow(int[] rowIndexList) {
		boolean result = false;
		int rowIndex;
		DefaultExpandableRow expandableRow;
		TagExpandableRow childRow;
		GroupExpandableRow parentRow;
		HistoryTrendDataTagInfo removeDateTagInfo;

		// Last to first for the same reason as removeGroupRow. An empty array returns false.
		for (int i = rowIndexList.length - 1; i >= 0; i--) {
			rowIndex = rowIndexList[i];
			expandableRow = getRowAt(rowIndex);
			childRow = (TagExpandableRow) expandableRow;
			parentRow = (GroupExpandableRow) childRow.getParent();
			removeDateTagInfo = childRow.getTagInfo();
			result = parentRow.removeTag(removeDateTagInfo);

			// Stops at the first tag its parent group does not remove and returns false; earlier
			// removals stay.
			if (!result)
				return result;
			this.removeRow(expandableRow);
			addedTagKeyList.remove(childRow.getTagKey());
		}
		return result;
	}

	/**
	 * @description 그룹 row 추가
	 * @param groupInfo 추가할 그룹의 <code>HistoryTrendGroupInfo</code>
	 */
	public void addGroupRow(HistoryTrendGroupInfo groupInfo) {
		GroupExpandableRow groupRow;

		if (null != groupInfo) {
			// A null tag list is replaced with an empty one because removeGroupRow, upRow and
			// downRow use the list without a null check.
			if (null == groupInfo.getTagList()) {
				groupInfo.setTagList(new LinkedList<HistoryTrendDataTagInfo>());
			}
			// Requires setGroupList to have been called with a non-null list.
			groupList.addLast( groupInfo);
			groupRow = new GroupExpandableRow(groupInfo);
			this.addRow(groupRow);
		}
	}

	/**
	 * @description 태그 row 추가
	 * @param tagInfo 추가할 <code>HistoryTrendDataTagInfo</code>
	 * @param rowIndex 추가한 HistoryTrendDataTagInfo 가 추가될 index
	 */
	public void addTagRow(HistoryTrendDataTagInfo tagInfo, int rowIndex) {
		DefaultExpandableRow rowInfo;
		GroupExpandableRow groupRow;
		TagExpandableRow tagRow;

		// Null tag info, a negative index or a row of another type changes nothing.
		if (null != tagInfo && rowIndex >= 0) {
			rowInfo = getRowAt(rowIndex);
			if (rowInfo instanceof GroupExpandableRow) {
				tagRow = new TagExpandableRow(tagInfo);
				((GroupExpandableRow) rowInfo).addTag(tagInfo);
				rowInfo.addChild(tagRow);
				addedTagKeyList.add(tagRow.getTagKey());
			} else if (rowInfo instanceof TagExpandableRow) {
				groupRow = (GroupExpandableRow) ((TagExpandableRow) rowInfo)
						.getParent();
				tagRow = new TagExpandableRow(tagInfo);
				groupRow.addTag(tagInfo);
				groupRow.addChild(tagRow);
				addedTagKeyList.add(tagRow.getTagKey());
			}
		}
	}

	/**
	 * @description 추가된 태그 리스트
	 * @return 추가된 <code>HistoryTrendDataTagInfo</code> 의 리스트
	 */
	public Vector<String> getAddedTagList() {
		return addedTagKeyList;
	}

	/**
	 * @description 현재 그룹 or 로트의 태그 개수 확인
	 * @param rowIndex 확인할 <code>GroupExpandableRow</code>
	 * @return 7 개를 초과하면 true, 못하면 false
	 */
	public boolean checkTagItemCount(int rowIndex) {
		DefaultExpandableRow rowInfo;
		GroupExpandableRow groupRow;
		boolean result = false;

		rowInfo = getRowAt(rowIndex);
		if (null != rowInfo) {
			if (rowInfo instanceof TagExpandableRow) {
				groupRow = (GroupExpandableRow) ((TagExpandableRow) rowInfo)
						.getParent();
				// True only for more than 7 tags: 7 gives false, 8 gives true. A selected tag row
				// is checked through its parent group.
				if (null != groupRow && groupRow.getChildrenCount() > 7) {
					result = true;
				}
			} else if (rowInfo instanceof GroupExpandableRow) {
				if (rowInfo.getChildrenCount() > 7) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * @description 선택한 row 를 아래로 이동
	 * @param rowIndex 이동할 row 의 index
	 * @return 성공 or 실패
	 */
	public boolean downRow(int rowIndex) {
		int indexCount;
		boolean result = false;
		DefaultExpandableRow rowInfo;
		GroupExpandableRow groupRow;
		HistoryTrendGroupInfo moveGroupRow;
		HistoryTrendDataTagInfo moveDataTagInfo;
		TagExpandableRow childRow;

		rowInfo = getRowAt(rowIndex);
		if (rowInfo instanceof GroupExpandableRow) {
			groupRow = (GroupExpandableRow) rowInfo;
			moveGroupRow = groupRow.getGroupInfo();
			indexCount = groupList.indexOf(moveGroupRow);
			// List and rows move together. The last item cannot move down; with 3 groups, index 2
			// gives 3 < 3, so false.
			if (indexCount + 1 < groupList.size()) {
				groupList.remove(indexCount);
				groupList.add(indexCount + 1, moveGroupRow);
				moveDownRow(rowInfo);
				result = true;
			}
		} else if (rowInfo instanceof TagExpandableRow) {
			childRow = (TagExpandableRow) rowInfo;
			groupRow = (GroupExpandableRow) rowInfo.getParent();
			moveGroupRow = groupRow.getGroupInfo();
			moveDataTagInfo = childRow.getTagInfo();
			indexCount = moveGroupRow.getTagList().indexOf(moveDataTagInfo);
			// Same rule inside the group's tag list: the last tag stays put.
			if (indexCount + 1 < moveGroupRow.getTagList().size()) {
				moveGroupRow.getTagList().remove(indexCount);
				moveGroupRow.getTagList().add(indexCount + 1, moveDataTagInfo);
				moveDownRow(rowInfo);
				result = true;
			}
		}

		return result;
	}

	/**
	 * @description 선택한 row 를 위로 이동
	 * @param rowIndex 이동할 row 의 index
	 * @return 성공 or 실패
	 */
	public boolean upRow(int rowIndex) {
		int indexCount;
		boolean result = false;
		DefaultExpandableRow rowInfo;
		GroupExpandableRow groupRow;
		HistoryTrendGroupInfo moveGroupRow;
		HistoryTrendDataTagInfo moveDataTagInfo;
		TagExpandableRow childRow;

		rowInfo = getRowAt(rowIndex);
		if (rowInfo instanceof GroupExpandableRow) {
			groupRow = (GroupExpandableRow) rowInfo;
			moveGroupRow = groupRow.getGroupInfo();
			indexCount = groupList.indexOf(moveGroupRow);
			// The first item cannot move up; index 0 gives -1 and returns false.
			if (indexCount - 1 >= 0) {
				groupList.remove(indexCount);
				groupList.add(indexCount - 1, moveGroupRow);
				moveUpRow(rowInfo);
				result = true;
			}
		} else if (rowInfo instanceof TagExpandableRow) {
			childRow = (TagExpandableRow) rowInfo;
			groupRow = (GroupExpandableRow) rowInfo.getParent();
			moveGroupRow = groupRow.getGroupInfo();
			moveDataTagInfo = childRow.getTagInfo();
			indexCount = moveGroupRow.getTagList().indexOf(moveDataTagInfo);
			if (indexCount - 1 >= 0) {
				moveGroupRow.getTagList().remove(indexCount);
				moveGroupRow.getTagList().add(indexCount - 1, moveDataTagInfo);
				moveUpRow(rowInfo);
				result = true;
			}
		}

		return result;
	}

	/**
	 * @description 그룹을 지움
	 */
	public void clearGroupList() {
		// Does nothing if either list is null or there are no groups.
		if (null != groupList && null != addedTagKeyList
				&& groupList.size() > 0) {
			groupList.clear();
			addedTagKeyList.clear();
			if (this.getRowCount() > 0) {
				for (int i = 0; i < this.getRowCount(); i++) {
					this.removeRow(i);
				}
			}
			this.setOriginalRows(null);
		}
	}
}
