/*
 * Handles a rejected task by waiting a fixed number of milliseconds, 100 by default, and then
 * submitting it again.
 */
package com.nortenor.uclair.threads;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RetryRejectedExecutionHandler implements RejectedExecutionHandler {
	
	public static final int DEFAULT_DELAY = 100;
	
	private int delay;

	public RetryRejectedExecutionHandler() {
		this(DEFAULT_DELAY);
		}

	public RetryRejectedExecutionHandler(int delay) {
		this.delay = delay;
		}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		try {
			// The handler runs on the submitting thread, so the caller blocks for the whole delay.
			Thread.sleep(delay);
			executor.submit(r);
			}
		catch(InterruptedException exception) {
			// Restores the interrupt flag, then reports the task as rejected.
			Thread.currentThread().interrupt();
			throw new RejectedExecutionException(exception);
			}
		catch(RejectedExecutionException exception) {
			// A rejection from the resubmit reaches the caller instead of being printed.
			throw exception;
			}
		catch(Exception exception) {
			exception.printStackTrace();;
			}
		}

}
