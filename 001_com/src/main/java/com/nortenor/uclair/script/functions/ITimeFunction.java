/*
 * Declares time helpers: reading the current moment as a Calendar or as single fields, formatting
 * and parsing with patterns, and shifting a given Calendar by a field.
 */
package com.nortenor.uclair.script.functions;

import java.util.Calendar;

public interface ITimeFunction extends IFunction {

	public static final String BIND_NAME = "Time";

	/**
	 * These field codes are aliases of java.util.Calendar constants, so they can be passed
	 * straight to add as its field argument.
	 */
	public static final int YEAR = Calendar.YEAR;
	public static final int MONTH = Calendar.MONTH;
	public static final int DAY = Calendar.DATE;
	/**
	 * Calendar.HOUR is the 12-hour field, not HOUR_OF_DAY, so adding to it works on that field.
	 */
	public static final int HOUR = Calendar.HOUR;
	public static final int MINUTE = Calendar.MINUTE;
	public static final int SECOND = Calendar.SECOND;

	public Calendar currentTime();

	public int currentYear();

	public int currentMonth();

	public int currentDay();

	public int currentHour();

	public int currentMinute();

	public int currentSecond();

	public String toString(String pattern);

	public Calendar parseTime(String timeString, String pattern);

	public String toString(Calendar calendar, String pattern);

	public void add(Calendar calendar, int field, int value);

}
