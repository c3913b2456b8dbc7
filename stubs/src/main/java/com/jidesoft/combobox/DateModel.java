/*
 * Stands in for JIDE's commercial com.jidesoft.combobox.DateModel; written from the callers.
 */
package com.jidesoft.combobox;

import java.util.TimeZone;

/**
 * Settings shared by a date combo box and its chooser: the time zone that dates are shown in.
 */
public class DateModel {
	private TimeZone timeZone = TimeZone.getDefault();

	public TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * Null sets the default time zone.
	 */
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
	}
}
