/*
 * Passes an alarm when the flag at its level number in allowedLevels is set, with one flag per
 * entry of IAlarmConstants.LEVEL_NAMES, stored in XML through XmlBooleanArrayAdapter.
 */
package com.nortenor.uclair.alarm.filter;

import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.IAlarmFilter;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.xml.XmlBooleanArrayAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "AlarmLevelFilter")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmLevelFilter implements IAlarmFilter {
	static final long serialVersionUID = 1L;

	@XmlJavaTypeAdapter(XmlBooleanArrayAdapter.class)
	private boolean[] allowedLevels;

	private void initialize() {
		// Every level starts off, level 0 included, until setAllowedLevels is called.
		this.allowedLevels = new boolean[IAlarmConstants.LEVEL_NAMES.length];
		for (int index = 0; index < this.allowedLevels.length; index++) {
			this.allowedLevels[index] = false;
		}
	}

	public AlarmLevelFilter() {
		initialize();
	}

	public boolean[] getAllowedLevels() {
		return allowedLevels;
	}

	public void setAllowedLevels(boolean[] allowedLevels) {
		this.allowedLevels = allowedLevels;
		// Level 0 always passes
		this.allowedLevels[0] = true;
	}

	@Override
	public boolean isPass(AlarmData data) {
		boolean result = false;
		if (null == data) {
			return result;
		}
		// The alarm level is used directly as an array index, so levels are expected to lie from 0
		// to the array length minus one.
		result = this.allowedLevels[data.getAlarmLevel()];
		return result;
	}
}
