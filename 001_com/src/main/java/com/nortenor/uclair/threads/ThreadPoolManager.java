/*
 * Keeps up to three shared thread pools, one per rejection policy, each created on first request
 * and held in a static array indexed by the policy number. Every pool has a 1000-slot bounded
 * queue, numbered threads from HMIThreadFactory and the rejection handler its policy selects.
 */
package com.nortenor.uclair.threads;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
	
	public static final int DEFAULT_QUEUE_COUNT = 1000;
	public static final int CORE_COUNT = 100;
	public static final int MAX_COUNT = 500;
	public static final int DEADLINE_COUNT = 50;
	
	public static final int REJECT_INCREASE = 0;
	public static final int REJECT_RETRY = 1;
	public static final int REJECT_DISCARD = 2;
	public static final int DEFAULT_REJECT_POLICY = REJECT_INCREASE;
	
	private static ThreadPoolManager[] managers = new ThreadPoolManager[3];

	private ArrayBlockingQueue<Runnable> queue;
	private ThreadFactory factory;
	private RejectedExecutionHandler rejectHandler;

	private ThreadPoolExecutor executor;

	/**
	 * Creates a pool with custom sizes only when its slot is empty; returns false for an
	 * out-of-range policy or an existing pool, which keeps its sizes. Call it before getInstance
	 * for that policy, since getInstance fills the slot with default sizes.
	 */
	public static final synchronized boolean createInstance(int rejectPolicy, int coreSize, int maxSize) {
		boolean success = Boolean.FALSE;
		if(rejectPolicy < 0 || rejectPolicy > 2) {
			return success;
			}
		
		boolean exist = null != managers[rejectPolicy];
		if(!exist) {
			managers[rejectPolicy] = new ThreadPoolManager(coreSize, maxSize, rejectPolicy);
			success = Boolean.TRUE;
			}
		
		return success;
		}

	public static final ThreadPoolManager getInstance() {
		// Uses the retry policy, not DEFAULT_REJECT_POLICY.
		return getInstance(REJECT_RETRY);
		}

	/**
	 * Returns null outside 0 to 2; synchronized with createInstance so one slot never gets two
	 * pools.
	 */
	public static final synchronized ThreadPoolManager getInstance(int rejectPolicy) {
		if(rejectPolicy < 0 || rejectPolicy > 2) {
			return null;
			}
		if(null == managers[rejectPolicy]) {
			managers[rejectPolicy] = new ThreadPoolManager(CORE_COUNT, MAX_COUNT, rejectPolicy);
			}
		return managers[rejectPolicy];
		}

	private ThreadPoolManager(int coreSize, int maxSize, int rejectPolicy) {
		queue = new ArrayBlockingQueue<Runnable>(DEFAULT_QUEUE_COUNT);
		factory = new HMIThreadFactory();
		switch(rejectPolicy) {
			case REJECT_DISCARD :
				rejectHandler = new NullRejectedExecutionHandler();
				break;
			case REJECT_RETRY :
				rejectHandler = new RetryRejectedExecutionHandler();
				break;
			default : // REJECT_INCREASE
				rejectHandler = new IncreasePoolRejectExecutionHandler();
				break;
			}
	
		// Threads above the core count stop after 60 idle seconds. With 100 core threads busy, new
		// tasks queue; only when all 1000 slots are full do threads 101 to 500 start, and only
		// beyond that does the handler run.
		executor = new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS, queue, factory, rejectHandler);
		}

	public Future add(Runnable theTask) {
		return executor.submit(theTask);
		}

}
