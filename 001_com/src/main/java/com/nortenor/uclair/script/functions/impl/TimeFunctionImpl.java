/*
 * Calendar-based date helpers for scripts. One SimpleDateFormat instance is shared by parsing and
 * formatting. Each of those calls applies its own pattern to it before use, so the initial pattern
 * is always replaced and the one left behind is that of the last call.
 */
package com.nortenor.uclair.script.functions.impl;

import com.nortenor.uclair.script.functions.ITimeFunction;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFunctionImpl implements ITimeFunction {

	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/**
	 * Only the six listed fields are applied; any other field leaves the calendar unchanged, as
	 * does a null target. Calendar.HOUR is applied as HOUR_OF_DAY, so adding 2 to 23:00 rolls the
	 * date forward to 01:00.
	 */
	public void add(Calendar target, int field, int value) {
		if (null != target) {
			switch (field) {
			case Calendar.DATE:
				target.add(Calendar.DAY_OF_MONTH, value);
				break;
			case Calendar.MONTH:
				target.add(Calendar.MONTH, value);
				break;
			case Calendar.YEAR:
				target.add(Calendar.YEAR, value);
				break;
			case Calendar.HOUR:
				target.add(Calendar.HOUR_OF_DAY, value);
				break;
			case Calendar.MINUTE:
				target.add(Calendar.MINUTE, value);
				break;
			case Calendar.SECOND:
				target.add(Calendar.SECOND, value);
				break;
			default:
				break;
			}
		}
	}

	public int currentDay() {
		return Calendar.getInstance().get(Calendar.DATE);
	}

	public int currentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public int currentMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	/**
	 * Calendar.MONTH counts from 0, so January reads 0 and is returned as 1.
	 */
	public int currentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public int currentSecond() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}

	public Calendar currentTime() {
		return Calendar.getInstance();
	}

	public int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Returns null instead of throwing when parsing fails, for example on text that does not match
	 * the pattern.
	 */
	public Calendar parseTime(String src, String pattern) {
		formatter.applyPattern(pattern);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(formatter.parse(src));
		} catch (Exception e) {
			c = null;
		}
		return c;
	}

	public String toString(String pattern) {
		formatter.applyPattern(pattern);
		return formatter.format(Calendar.getInstance().getTime());
	}

	public String toString(Calendar target, String pattern) {
		if (null == target) {
			return null;
		}
		formatter.applyPattern(pattern);
		return formatter.format(target.getTime());
	}

}
