package com.nortenor.common.timer;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Wall-clock timer that tells its listeners at each minute boundary, on one daemon thread.
 */
public class SystemTimer {

	private static SystemTimer instance = null;

	private final List<MinuteTimerListener> minuteListeners = new CopyOnWriteArrayList<MinuteTimerListener>();
	private ScheduledExecutorService executor = null;

	public static synchronized SystemTimer getInstance() {
		if (null == instance) {
			instance = new SystemTimer();
		}
		return instance;
	}

	private SystemTimer() {
	}

	/**
	 * Only Calendar.MINUTE is served. Returns false for another field or a listener already added.
	 */
	public synchronized boolean addTimerListener(int calendarField, MinuteTimerListener listener) {
		if ((Calendar.MINUTE != calendarField) || (null == listener) || minuteListeners.contains(listener)) {
			return false;
		}
		minuteListeners.add(listener);
		if (null == executor) {
			executor = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread thread = new Thread(r, "SystemTimer");
				thread.setDaemon(true);
				return thread;
			});
			scheduleNextMinute();
		}
		return true;
	}

	public synchronized void removeTimerListener(int calendarField, MinuteTimerListener listener) {
		if (Calendar.MINUTE == calendarField) {
			minuteListeners.remove(listener);
		}
	}

	/**
	 * Scheduled anew each minute against the clock, so the ticks do not drift.
	 */
	private void scheduleNextMinute() {
		long now = System.currentTimeMillis();
		scheduleMinute(now - (now % 60000L) + 60000L);
	}

	private void scheduleMinute(long boundary) {
		long delay = Math.max(0L, boundary - System.currentTimeMillis());
		executor.schedule(() -> fireMinute(boundary), delay, TimeUnit.MILLISECONDS);
	}

	private void fireMinute(long boundary) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(boundary);
		for (MinuteTimerListener listener : minuteListeners) {
			try {
				listener.minuteUpdated((Calendar) now.clone(), Calendar.MINUTE);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// A clock set far back or ahead starts again from the next boundary.
		long next = boundary + 60000L;
		if (Math.abs(next - System.currentTimeMillis()) > 120000L) {
			scheduleNextMinute();
		} else {
			scheduleMinute(next);
		}
	}
}
