/*
 * Drives blinking for all figures that share one interval. getInstance keeps one timer per
 * interval in a static table, and addFigure and removeFigure keep the figure set and its count.
 * The timer pool calls executeJob each period to push the current on or off state to every figure
 * and then flip it. The job is registered with the pool while at least one figure is present and
 * removed when the count reaches zero.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.TimerJob;
import com.nortenor.common.util.TimerPool;
import com.nortenor.uclair.draw.figure.HMIFigure;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class BlinkTimer implements TimerJob{
	private static Hashtable<Integer, BlinkTimer> timerTable = new Hashtable<Integer, BlinkTimer>();
	
	private int blinkCycle = 0;
	private boolean blinkStatus = false;
	private Set<HMIFigure> figureSet;
	private int figureCount = 0;
	private Lock lock;
	
	private BlinkTimer(int blinkCycle) {
		this.blinkCycle = blinkCycle;
		figureSet = Collections.synchronizedSet(new HashSet<HMIFigure>());
		lock = new ReentrantLock();
	}
	
	protected void addFigure(HMIFigure figure) {
		boolean isAdd = false;
		lock.lock();
		// A figure already in the set is not added again, so figureCount counts each figure once.
		if (figureSet.contains(figure) == false) {
			isAdd = figureSet.add(figure);
		}
		if (isAdd) {
			figureCount ++;
		}
		lock.unlock();
		if (1 <= figureCount) {
			TimerPool.getInstance().addTimerJob(blinkCycle, this);
		}
	}
	
	protected void removeFigure(HMIFigure figure) {
		lock.lock();
		boolean isRemove = figureSet.remove(figure);
		lock.unlock();
		// The figure is switched off even when it was not in the set.
		figure.blink(false);
		if (isRemove) {
			figureCount --;
		}
		if (0 == figureCount) {
			TimerPool.getInstance().removeTimerJob(blinkCycle, this);
			blinkStatus = false;
		}
	}

	public void executeJob() {
		lock.lock();
		Iterator<HMIFigure> iter =figureSet.iterator();
		while(iter.hasNext()) {
			try{
				iter.next().blink(blinkStatus);
			} catch(ClassCastException e){
				e.printStackTrace();
			}
		}
		lock.unlock();
		// Flipped after the loop, so the states run false, true, false and the figures alternate
		// each period.
		blinkStatus = !blinkStatus;
	}
	
	public static BlinkTimer getInstance(int blinkCycle) {
		BlinkTimer instance = null;
		instance = timerTable.get(blinkCycle);
		if (instance == null) {
			instance = new BlinkTimer(blinkCycle);
			timerTable.put(blinkCycle, instance);
		}
		return instance;
	}
}
