package com.nortenor.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.Timer;

/**
 * Runs TimerJobs periodically, with one shared Swing timer per period (the jobs run on the event
 * dispatch thread). A timer stops when its last job is removed.
 */
public class TimerPool {
	private static final TimerPool instance = new TimerPool();

	private final Map<Integer, Timer> timers = new HashMap<Integer, Timer>();
	private final Map<Integer, Set<TimerJob>> jobs = new HashMap<Integer, Set<TimerJob>>();

	private TimerPool() {
	}

	public static TimerPool getInstance() {
		return instance;
	}

	/**
	 * Adding a job that is already there for the period changes nothing.
	 */
	public synchronized void addTimerJob(int period, TimerJob job) {
		Set<TimerJob> set = jobs.get(period);
		if (null == set) {
			final Set<TimerJob> periodJobs = new CopyOnWriteArraySet<TimerJob>();
			Timer timer = new Timer(period, e -> {
				for (TimerJob each : periodJobs) {
					try {
						each.executeJob();
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
				}
			});
			jobs.put(period, periodJobs);
			timers.put(period, timer);
			set = periodJobs;
			timer.start();
		}
		set.add(job);
	}

	public synchronized void removeTimerJob(int period, TimerJob job) {
		Set<TimerJob> set = jobs.get(period);
		if (null != set) {
			set.remove(job);
			if (set.isEmpty()) {
				jobs.remove(period);
				timers.remove(period).stop();
			}
		}
	}
}
