package com.nortenor.common.timer;

import java.util.Calendar;

/**
 * Told by SystemTimer at the start of every minute.
 */
public interface MinuteTimerListener {

	/**
	 * @param now the time of the minute boundary
	 * @param unit the calendar field the listener was added for
	 */
	public void minuteUpdated(Calendar now, int unit);
}
