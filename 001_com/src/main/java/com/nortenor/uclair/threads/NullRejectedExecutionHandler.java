/*
 * Handles a rejected task by printing it to standard output and dropping it, so the submitter sees
 * no exception.
 */
package com.nortenor.uclair.threads;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class NullRejectedExecutionHandler implements RejectedExecutionHandler {

	public NullRejectedExecutionHandler() {
		// Default Constructor
		}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		System.out.println("Discarded Job : " + r);
		}

}
