package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import java.util.LinkedList;

import com.jidesoft.grid.DefaultExpandableRow;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;
import com.nortenor.uclair.util.HmiVMOptions;

/**
 * 설명	: 트랜드 그룹 Expandable Row
 */
public class GroupExpandableRow extends DefaultExpandableRow {

	// 히스토리 트랜드 그룹 정보
	private HistoryTrendGroupInfo groupInfo = null;
	
	/*
	 * (non-Javadoc)
	 * @see com.jidesoft.grid.DefaultExpandableRow#getValueAt(int)
	 */
	@Override
	public Object getValueAt(int columnIndex) {
		if (null != groupInfo) {
			// Only column 0 shows the group name; other columns, and a row with no group info,
			// show nothing.
			if (columnIndex < 1) {
				return groupInfo.getGroupName();
			}
		}
		return null;
	}

	/**
	 * 겟터 & 셋터
	 */
	public HistoryTrendGroupInfo getGroupInfo() {
		return groupInfo;
	}
	
	/*
	 * 기본 생성자
	 */
	public GroupExpandableRow () {
		groupInfo = null;
	}
	
	/*
	 * 생성자
	 * @param groupInfo 히스토리 트랜드 그룹 정보
	 */
	public GroupExpandableRow (HistoryTrendGroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}
	
	/**
	 * 설명			: 그룹의 태그를 삭제한다.
	 * @param tagInfo 삭제 대상 태그 정보
	 **/
	public boolean removeTag (HistoryTrendDataTagInfo tagInfo) {
		// Needs group info; a row from the no-arg constructor throws NullPointerException here and
		// in addTag.
		boolean remove = false;
		LinkedList<HistoryTrendDataTagInfo> tagInfoList = groupInfo.getTagList();
		// Removes only the first entry equal to tagInfo; returns false when none matches.
		remove = tagInfoList.remove(tagInfo);
		
		if (HmiVMOptions.isDebug()) {
			if (remove) {
				System.out.println("remove TimeTrendDataTagInfo - GroupExpandableRow.class");
			}
		}
		return remove;
	}
	
	/**
	 * 설명			: 그룹에 태그를 추가한다.
	 * @param tagInfo 추가 대상 태그 정보
	 **/
	public void addTag (HistoryTrendDataTagInfo tagInfo) {
		// 그룹정보의 태그정보를 가져온다.
		LinkedList<HistoryTrendDataTagInfo> tagInfoList = groupInfo.getTagList();
		// Appends to the end with no duplicate check, so the same tag can be added twice.
		tagInfoList.addLast(tagInfo);
		
		if (HmiVMOptions.isDebug()) {
			System.out.println("add TimeTrendDataTagInfo - GroupExpandableRow.class");
		}
	}
}
