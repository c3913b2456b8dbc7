/*
 * Handles a task the pool rejects by raising the pool's maximum thread count by a fixed step and
 * submitting the task again.
 */
package com.nortenor.uclair.threads;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class IncreasePoolRejectExecutionHandler implements RejectedExecutionHandler {
	
	public static final int DEFAULT_INCREASE_TICK = 5;
	
	private int tick;

	public IncreasePoolRejectExecutionHandler() {
		this(DEFAULT_INCREASE_TICK);
		}

	public IncreasePoolRejectExecutionHandler(int tick) {
		this.tick = tick;
		}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		try {
			// With the default step of 5, a maximum of 500 becomes 505; if the resubmit is
			// rejected again, this handler runs again.
			executor.setMaximumPoolSize(executor.getMaximumPoolSize() + tick);
			executor.submit(r);
			}
		catch(Exception exception) {
			exception.printStackTrace();;
			}
		}

}
