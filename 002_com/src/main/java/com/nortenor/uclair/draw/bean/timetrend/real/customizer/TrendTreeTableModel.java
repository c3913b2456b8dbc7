/*
 * Backs a JIDE tree table that shows trend groups as expandable rows with their tags as child
 * rows, and keeps that row tree in step with the TimeTrendGroupInfo list it was given.
 * setGroupList must be called first: it keeps the passed list by reference and rebuilds all rows
 * from it. Every later add, remove and move edits both that list (or a group's tag list) and the
 * matching row. Alongside, addedTagKeyList holds one key per tag row, and cells are never
 * editable, so changes go only through these methods.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.TreeTableModel;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;
import com.nortenor.uclair.tag.Tag;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class TrendTreeTableModel extends TreeTableModel<DefaultExpandableRow>{


	private static final long serialVersionUID = 1L;
	private String[] columnHeader = {
			(Messages.getString("TrendTreeTableModel.ColumnHeader.GroupName")),
			(Messages.getString("TrendTreeTableModel.ColumnHeader.Description")),
			(Messages.getString("TrendTreeTableModel.ColumnHeader.Min")),
			(Messages.getString("TrendTreeTableModel.ColumnHeader.Max")),
			(Messages.getString("TrendTreeTableModel.ColumnHeader.Color")),
			(Messages.getString("TrendTreeTableModel.ColumnHeader.Thickness")),
	};

	private LinkedList<TimeTrendGroupInfo> groupList;

	/**
	 * Holds one entry per tag row; Vector.remove(Object) drops only the first match, so a key
	 * added twice needs two removals.
	 */
	private Vector<String> addedTagKeyList  = null;

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return columnHeader.length;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {
		return columnHeader[column];
	}

	// The first column is the group column, all others are plain.
	public int getColumnType(int columnIndex) {
		return (columnIndex < 1)? 1 : 0;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {

		// Only column 4, the color column, reports Color.class, so a renderer can be chosen by
		// class; the rest report Object.class.
		switch( columnIndex) {
		case 4:
			return Color.class;
		}
		return Object.class;
	}

	public void setGroupList( LinkedList<TimeTrendGroupInfo> groupList) {
		this.groupList = groupList;

		// Reset on every call, so keys from a previous list do not carry over.
		addedTagKeyList = new Vector<String>();

		Vector<GroupExpandableRow> groupRowList = new Vector<GroupExpandableRow>();
		GroupExpandableRow groupRow = null;
		TagExpandableRow tagRow = null;


		LinkedList<TimeTrendDataTagInfo> tagList = null;
		if( null != this.groupList) {
			for( TimeTrendGroupInfo groupInfo : groupList ) {
				groupRow = new GroupExpandableRow(groupInfo);
				tagList = groupInfo.getTagList();
				if( null != tagList) {
					for( TimeTrendDataTagInfo tagInfo : tagList ) {
						tagRow = new TagExpandableRow(tagInfo);
						addedTagKeyList.add(tagRow.getTagKey());
						groupRow.addChild(tagRow);
					}
				}
				// Each group starts expanded so its tags are visible right away.
				groupRow.setExpanded(true);
				groupRowList.add(groupRow);
				groupRow = null;
			}
		}

		// An empty or null list clears the model by passing null rather than an empty vector.
		if( groupRowList.size() >0)
			this.setOriginalRows(groupRowList);
		else
			this.setOriginalRows(null);
	}

	public LinkedList<TimeTrendGroupInfo> getGroupList() {
		return groupList;
	}

	public List<String> removeGroupRow( int row){
		int[] rows = {row};
		return this.removeGroupRow(rows);
	}

	public List<String> removeGroupRow(int[] rows) {
		GroupExpandableRow groupRow = null;
		TimeTrendGroupInfo groupInfo = null;
		Vector<String> removedGroupList = new Vector<String>();
		Tag tag = null;

		// Walks the indices from last to first so that removing a row does not shift the ones
		// still to come, assuming ascending indices: for {2, 5}, row 5 goes first and row 2 still
		// names the same group.
		for( int idx = rows.length -1; idx >= 0;idx--) {
			groupRow = (GroupExpandableRow)this.getRowAt(rows[idx]);
			groupInfo = groupRow.getGroupInfo();
			// Stops and returns null if the group is not in groupList; groups removed earlier in
			// the loop stay removed.
			if( !groupList.remove(groupInfo)) return null;
			this.removeRow(groupRow);
			if( null != groupInfo.getTagList())
			for(TimeTrendDataTagInfo tagInfo : groupInfo.getTagList()){
				tag = tagInfo.getTag();
				if( null != tag )
					addedTagKeyList.remove(tag.getKey());
			}
			// Names are collected in the reverse of the given order.
			removedGroupList.add(groupInfo.getGroupName());
		}
		return removedGroupList;
	}


	public boolean removeTagRow( int row ){
		int[] rows = {row};
		return removeTagRow(rows);
	}

	/**
	 * Uses the same backward walk as removeGroupRow. Returns false as soon as a parent group
	 * refuses a tag, keeping earlier removals; an empty array also returns false.
	 */
	public boolean removeTagRow( int[] rows) {
		TagExpandableRow tagRow = null;
		GroupExpandableRow groupRow = null;
		boolean  bStat = false;

		for( int idx = rows.length -1; idx >= 0;idx--) {
			tagRow = (TagExpandableRow)this.getRowAt(rows[idx]);
			groupRow = (GroupExpandableRow)tagRow.getParent();
			bStat = groupRow.removeTag(tagRow.getTagInfo());
			if( !bStat ) return bStat;

			this.removeRow(tagRow);
			addedTagKeyList.remove(tagRow.getTagKey());
		}
		return bStat;
	}


	public void addGroupRow(TimeTrendGroupInfo groupInfo) {
		if( null == groupInfo) return;
		// A non-null tag list is ensured here because the move methods call getTagList() on the
		// group without a null check.
		if( null == groupInfo.getTagList()) {
			groupInfo.setTagList(new LinkedList<TimeTrendDataTagInfo>());
		}

		groupList.addLast(groupInfo);
		this.addRow(new GroupExpandableRow(groupInfo));

	}

	/**
	 * row may be a group row or one of its tags; in both cases the tag goes to the group through
	 * addChild rather than being inserted beside the chosen tag. Other row types are ignored.
	 */
	public void addTagRow( TimeTrendDataTagInfo tagInfo, int row){
		if( null == tagInfo ) return;
		if( row < 0 ) return;
		DefaultExpandableRow rowObject = this.getRowAt(row);
		TagExpandableRow newTagRow = null;
		if( rowObject instanceof GroupExpandableRow) {
			newTagRow = new TagExpandableRow(tagInfo);
			((GroupExpandableRow)rowObject).addTag(tagInfo);

			rowObject.addChild(newTagRow);
			addedTagKeyList.add(newTagRow.getTagKey());
		} else if( rowObject instanceof TagExpandableRow) {
			GroupExpandableRow groupRow = (GroupExpandableRow)rowObject.getParent();

			newTagRow = new TagExpandableRow(tagInfo);
			groupRow.addTag(tagInfo);
			groupRow.addChild(newTagRow);
			addedTagKeyList.add(newTagRow.getTagKey());
		}
	}

	/**
	 * Returns the live vector, not a copy, so changes made by callers alter the model's own
	 * bookkeeping.
	 */
	public Vector<String> getAddedTagList() {
		return addedTagKeyList;
	}

	/**
	 * Moves a group or tag one step down in both the info list and the rows. Example: for groups
	 * [A, B, C] with B selected, the index is 1 and 1 + 1 < 3, so B is removed and reinserted at
	 * 2, giving [A, C, B]. On the last item the check fails and false is returned with nothing
	 * moved.
	 */
	public boolean downRow(int index) {
		boolean bStat = false;
		DefaultExpandableRow rowObject = this.getRowAt(index);
		TimeTrendGroupInfo groupInfo = null;
		int igIdx = -2;

		if( rowObject instanceof GroupExpandableRow) {
			groupInfo = ((GroupExpandableRow)rowObject).getGroupInfo();
			igIdx = groupList.indexOf(groupInfo);

			if( igIdx + 1 < groupList.size()) {
				groupList.remove(igIdx);
				groupList.add(igIdx + 1, groupInfo);
				this.moveDownRow((GroupExpandableRow)rowObject);
				bStat = true;
			}
		} else if( rowObject instanceof TagExpandableRow ){
			GroupExpandableRow groupRow = (GroupExpandableRow)rowObject.getParent();
			groupInfo = groupRow.getGroupInfo();
			TimeTrendDataTagInfo tagInfo = ((TagExpandableRow)rowObject).getTagInfo();
			int itIdx = groupInfo.getTagList().indexOf(tagInfo);

			if( itIdx + 1 < groupInfo.getTagList().size()) {
				groupInfo.getTagList().remove(itIdx);
				groupInfo.getTagList().add(itIdx + 1, tagInfo);
				this.moveDownRow((TagExpandableRow)rowObject);
				bStat = true;
			}
		}
		return bStat;
	}

	/**
	 * Mirror of downRow: the item moves up only when its index minus 1 is at least 0, so the first
	 * group, or the first tag of a group, returns false.
	 */
	public boolean upRow(int index) {
		boolean bStat = false;
		DefaultExpandableRow rowObject = this.getRowAt(index);
		TimeTrendGroupInfo groupInfo = null;
		int igIdx = -2;

		if( rowObject instanceof GroupExpandableRow) {
			groupInfo = ((GroupExpandableRow)rowObject).getGroupInfo();
			igIdx = groupList.indexOf(groupInfo);

			if( igIdx -1 >= 0) {
				groupList.remove(igIdx);
				groupList.add(igIdx -1, groupInfo);
				this.moveUpRow((GroupExpandableRow)rowObject);
				bStat = true;
			}
		} else if( rowObject instanceof TagExpandableRow ){
			GroupExpandableRow groupRow = (GroupExpandableRow)rowObject.getParent();
			groupInfo = groupRow.getGroupInfo();
			TimeTrendDataTagInfo tagInfo = ((TagExpandableRow)rowObject).getTagInfo();
			int itIdx = groupInfo.getTagList().indexOf(tagInfo);

			if( itIdx -1 >= 0) {
				groupInfo.getTagList().remove(itIdx);
				groupInfo.getTagList().add(itIdx - 1, tagInfo);
				this.moveUpRow((TagExpandableRow)rowObject);
				bStat = true;
			}
		}
		return bStat;
	}

	/**
	 * True when the group, either the row itself or a tag row's parent, has more than 7 children:
	 * 8 tags gives true, 7 gives false.
	 */
	public boolean checkTagItemCount(int index) {
		boolean bStat = false;
		DefaultExpandableRow rowObject = this.getRowAt(index);
		if( null != rowObject ) {
			if( rowObject instanceof TagExpandableRow) {
				GroupExpandableRow groupRow = (GroupExpandableRow)rowObject.getParent();
				if( null != groupRow) if ( groupRow.getChildrenCount()  > 7 ) {
					bStat = true;
				}
			} else if (rowObject instanceof GroupExpandableRow) {
				if( rowObject.getChildrenCount() > 7 ) bStat = true;
			}
		}
		return bStat;
	}

}
