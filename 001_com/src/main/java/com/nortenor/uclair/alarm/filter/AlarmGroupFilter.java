/*
 * Passes an alarm only when its group is one of the allowed group names. The names are kept as a
 * list for XML binding and copied into a transient lookup set. Every mutator clears that set, so
 * the next isPass call rebuilds it from the current list.
 */
package com.nortenor.uclair.alarm.filter;

import com.nortenor.uclair.alarm.IAlarmFilter;
import com.nortenor.uclair.net.AlarmData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AlarmGroupFilter")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmGroupFilter implements IAlarmFilter {

	@XmlElement(name = "alarmGroup")
	private List<String> allowedGroupList;

	/**
	 * Lookup copy of allowedGroupList, null until the first isPass call; edits made directly on
	 * the list returned by getAllowedGroupList are not seen once the set is built.
	 */
	private transient Set<String> groups;

	private void initialize() {
		this.allowedGroupList = new ArrayList<String>();
	}

	public AlarmGroupFilter() {
		initialize();
	}

	@Override
	public boolean isPass(AlarmData data) {
		// The lookup set is built from the list on the first call after a change.
		if (null == this.groups) {
			this.groups = new TreeSet<String>();
			this.groups.addAll(this.allowedGroupList);
		}
		return this.groups.contains(data.getAlarmGroup());
	}

	public List<String> getAllowedGroupList() {
		return allowedGroupList;
	}

	public void setAllowedGroupList(List<String> allowedGroupList) {
		this.allowedGroupList = allowedGroupList;
		this.groups = null;
	}

	public boolean addAllowedGroup(String alarmGroup) {
		this.groups = null;
		return this.allowedGroupList.add(alarmGroup);
	}

	/**
	 * Replaces only the first occurrence, and keeps the built set when the old name is absent.
	 */
	public void updateAllowedGroup(String oldAlarmGroup, String newAlarmGroup) {
		int index = this.allowedGroupList.indexOf(oldAlarmGroup);
		if (-1 != index) {
			this.allowedGroupList.set(index, newAlarmGroup);
			this.groups = null;
		}
	}

	public boolean removeAllowedGroup(String alarmGroup) {
		this.groups = null;
		return this.allowedGroupList.remove(alarmGroup);
	}
}
