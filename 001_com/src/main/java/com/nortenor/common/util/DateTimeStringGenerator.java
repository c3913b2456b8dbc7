package com.nortenor.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with one SimpleDateFormat pattern; safe to share between threads.
 */
public class DateTimeStringGenerator {
	private final SimpleDateFormat format;

	public DateTimeStringGenerator(String pattern) {
		format = new SimpleDateFormat(pattern);
	}

	public synchronized String getFormattedString(Date date) {
		return format.format(date);
	}
}
