/*
 * Keeps a list of group-name strings and the Swing list-model elements in step, so a bound JList
 * shows the same names, in the same order, as the backing list.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * Jlist에 바인딩되는 모델
 */
public class CanvasAlarmListModel extends DefaultListModel 
{
	private List<String> groupList = null;
	
	public CanvasAlarmListModel() {
		groupList = new ArrayList<String>();
	}	

	/**
	 * The caller's list is stored as is, so later adds and removes here also change it; null
	 * becomes an empty list, and the displayed elements are rebuilt from it.
	 */
	public void setList(List<String> groupList) {
		this.groupList = groupList;
		if (this.groupList == null) this.groupList = new ArrayList<String>();
		resolve(this.groupList);
	}
	
	public List<String> getList() {
		return this.groupList;
	}

	/**
	 * 입력된 groupList 의 그룹명으로 JList Item 을 추가한다.
	 */
	private void resolve(List<String> additionalList) {
		this.removeAllElements();
		for (String groupName : additionalList) {
			this.addElement(groupName);
		}
	}
	
	/**
	 * 해당 문자열과 일치하는 JList Item을 삭제한다.
	 */
	public void removeListItem(String groupName) {
		
		if (groupList.contains(groupName)) {
			boolean result = groupList.remove(groupName);
			if (result) this.removeElement(groupName);
		}
	}

	public void removeAllListItem() {
	
		// Size is read once because each remove(0) shrinks the list; three names need three
		// removals.
		int size = groupList.size();
		for (int i=0; i< size; i++) {
			groupList.remove(0);
		}
		this.removeAllElements();
	}
	
	/**
	 * JList Item을 추가한다.
	 */
	public void addListItem(String groupName) {
		
		// A name already present is skipped, so neither list gets duplicates.
		if (!groupList.contains(groupName)) {
			boolean result = groupList.add(groupName);
			if (result) this.addElement(groupName);
		}
	}
}
