/*
 * Passes an alarm whose type shares at least one bit with the allowedAlarmType mask; the default
 * mask of 0 passes nothing.
 */
package com.nortenor.uclair.alarm.filter;

import com.nortenor.uclair.alarm.IAlarmFilter;
import com.nortenor.uclair.net.AlarmData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AlarmTypeFilter")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmTypeFilter implements IAlarmFilter {

	@XmlAttribute
	private int allowedAlarmType;

	private void initialize() {
		this.allowedAlarmType = 0;
	}

	public AlarmTypeFilter() {
		initialize();
	}

	public int getAllowedAlarmType() {
		return allowedAlarmType;
	}

	public void setAllowedAlarmType(int allowedAlarmType) {
		this.allowedAlarmType = allowedAlarmType;
	}

	public void addAllowedAlarmType(int alarmType) {
		// Bits are merged: adding 1 then 4 gives mask 5, which passes types 4 and 5 but not type
		// 2. Removal clears only the given bits.
		this.allowedAlarmType |= alarmType;
	}

	public void removeAllowedAlarmType(int alarmType) {
		this.allowedAlarmType &= ~alarmType;
	}

	@Override
	public boolean isPass(AlarmData data) {
		return (data.getAlarmType() & this.allowedAlarmType) != 0;
	}
}
