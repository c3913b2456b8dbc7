package com.nortenor.uclair.threads;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

public class ThreadPoolManagerTest {

	/** Fills a one-thread pool and its 1000-slot queue behind a closed gate, then submits one more task. */
	private Future overflow(ThreadPoolManager pool, CountDownLatch gate, CountDownLatch extraRan, CountDownLatch finished) {
		for (int i = 0; i <= ThreadPoolManager.DEFAULT_QUEUE_COUNT; i++) {
			pool.add(() -> {
				try {
					gate.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				finished.countDown();
			});
		}
		return pool.add(extraRan::countDown);
	}

	@Test
	public void eachPolicyRunsTasksAndHandlesOverflowItsOwnWay() throws Exception {
		assertNull(ThreadPoolManager.getInstance(3));

		// retry (the default instance): an ordinary task runs
		CountDownLatch ran = new CountDownLatch(1);
		ThreadPoolManager.getInstance().add(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));

		// increase: the rejected task runs on a thread added above the maximum, while the gate is still closed
		assertTrue(ThreadPoolManager.createInstance(ThreadPoolManager.REJECT_INCREASE, 1, 1));
		assertFalse(ThreadPoolManager.createInstance(ThreadPoolManager.REJECT_INCREASE, 1, 1));
		CountDownLatch gate = new CountDownLatch(1);
		CountDownLatch extra = new CountDownLatch(1);
		overflow(ThreadPoolManager.getInstance(ThreadPoolManager.REJECT_INCREASE), gate, extra, new CountDownLatch(0));
		assertTrue(extra.await(5, TimeUnit.SECONDS));
		gate.countDown();

		// discard: the rejected task never runs, even after the queue drains
		assertTrue(ThreadPoolManager.createInstance(ThreadPoolManager.REJECT_DISCARD, 1, 1));
		CountDownLatch gate2 = new CountDownLatch(1);
		CountDownLatch dropped = new CountDownLatch(1);
		CountDownLatch finished = new CountDownLatch(ThreadPoolManager.DEFAULT_QUEUE_COUNT + 1);
		Future f = overflow(ThreadPoolManager.getInstance(ThreadPoolManager.REJECT_DISCARD), gate2, dropped, finished);
		gate2.countDown();
		assertTrue(finished.await(10, TimeUnit.SECONDS));
		assertFalse(f.isDone());
		assertEquals(1, dropped.getCount());
	}

	@Test
	public void interruptedRetryRefusesTheTaskInsteadOfDroppingIt() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(1), new HMIThreadFactory(), new RetryRejectedExecutionHandler(1000));
		try {
			for (int i = 0; i < 2; i++) {
				executor.submit(() -> {
					gate.await(10, TimeUnit.SECONDS);
					return null;
				});
			}
			// the pool and its queue stay full, so the next task is retried after 1 s and waits
			// again, and the interrupt comes in that second wait
			Thread submitter = Thread.currentThread();
			new Thread(() -> {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
				}
				submitter.interrupt();
			}).start();
			assertThrows(RejectedExecutionException.class, () -> executor.submit(() -> { }));
			assertTrue(Thread.interrupted());
		} finally {
			gate.countDown();
			executor.shutdown();
		}
	}
}
