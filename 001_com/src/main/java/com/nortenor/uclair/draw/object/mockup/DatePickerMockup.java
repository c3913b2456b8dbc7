/*
 * Date picker held in memory: one Calendar starts at the time of construction and is read back as
 * a Calendar or formatted as text, while the shared drawing properties come from DrawObjectMockup.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerMockup extends DrawObjectMockup implements IDatePicker {
	private static SimpleDateFormat FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	private Calendar currentTime = Calendar.getInstance();
	
	public Calendar getDateTime() {
		// Returns the held Calendar itself, so changes the caller makes to it change this picker's
		// time.
		return currentTime;
	}

	public String getDateTimeString() {
		return FORMAT.format(currentTime.getTime());
	}

	public String getDateTimeString(String format) {
		// A null or blank pattern falls back to the default FORMAT.
		if(null != format && !format.trim().isEmpty()){
			return new SimpleDateFormat(format).format(currentTime.getTime());
		}
		return FORMAT.format(currentTime.getTime());
	}

	public void setDateTime(Calendar d) {
		if(null != d){
			// Copies the instant into the existing Calendar instead of keeping the caller's
			// object; a null argument is ignored.
			currentTime.setTime(d.getTime());
		}
	}

	public void setDateTime(String d, String f) {
		// If parsing fails, the held time is left as it was and only a message is printed.
		try{
			FORMAT.applyPattern(f);
			currentTime.setTime(FORMAT.parse(d));
		}catch(Exception ee){
			System.err.println("invalid setDateTime(" + d + ", " + f + ") call.");
		}
	}

}
