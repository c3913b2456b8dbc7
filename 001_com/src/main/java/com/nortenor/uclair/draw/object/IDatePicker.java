/*
 * Drawing object that holds a date and time, read back as a Calendar or a formatted string and set
 * from either.
 */
package com.nortenor.uclair.draw.object;

import java.util.Calendar;

public interface IDatePicker extends IDrawObject {
	public Calendar getDateTime();
	public String getDateTimeString();
	public String getDateTimeString(String format);
	public void setDateTime(Calendar d);
	public void setDateTime(String d, String f);
}
