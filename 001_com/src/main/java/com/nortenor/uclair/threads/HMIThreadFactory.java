/*
 * Creates pool threads and names each one with a sequence number drawn from one counter shared by
 * all factory instances.
 */
package com.nortenor.uclair.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HMIThreadFactory implements ThreadFactory {
	
	public static final String POSTFIX = "]";
	public static final String DEFAULT_NAME = "Unknown Task[";
	public static final String NAME_ALARM = "Alarm Task[";
	public static final String NAME_TAG = "Tag Task[";
	public static final String NAME_CONDITION = "Condition Task[";
	public static final String NAME_EVENT = "Event Task[";
	
	/**
	 * Starts at 1; getAndIncrement hands out 1, 2, 3 and so on without repeats, even under
	 * concurrent calls.
	 */
	private static final AtomicInteger defaultIndex = new AtomicInteger(1);

	public HMIThreadFactory() {
		// Default Constructor
		}

	public Thread newThread(Runnable runnable) {
		// The new thread takes its daemon status and priority from the thread that calls
		// newThread.
		return new Thread(runnable, "ThreadPool thread#" + defaultIndex.getAndIncrement());
		}

}
