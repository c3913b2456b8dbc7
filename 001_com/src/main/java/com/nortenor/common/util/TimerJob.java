package com.nortenor.common.util;

/**
 * A job that TimerPool runs at each tick of its period.
 */
public interface TimerJob {
	void executeJob();
}
