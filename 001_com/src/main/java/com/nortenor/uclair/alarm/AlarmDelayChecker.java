package com.nortenor.uclair.alarm;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One thread per alarm. It idles until delay() wakes it, waits the delay in milliseconds, then
 * confirms. An interrupt during that wait makes it call the alarm's restoreState instead.
 */
public class AlarmDelayChecker extends Thread 
{	
	public static final int NONE     = 0;	
	public static final int WAITING  = 1;	
	public static final int WAKEUP   = 2;
	public static final int CHECKING = 3;

	private boolean              isTerminate = false;
	
	private Alarm targetAlarm;
	private int          delay;
	private int          state  = NONE;
	private long         alarmTime;
	private boolean      isRequested = false;
	
	private ReentrantLock lock = new ReentrantLock();
			        
	public AlarmDelayChecker(Alarm targetAlarm)
	{
		super(targetAlarm.getName() + " Delay Checker");
		this.targetAlarm = targetAlarm;
	}
	
	public synchronized boolean isTerminate()
	{
		return isTerminate;
	}
	
	public synchronized void terminate()
	{
		isTerminate = true;
	}
	
	public void run()
	{
		while(!isTerminate())
		{
			synchronized (this)
			{
				try
				{
					setCheckState(AlarmDelayChecker.WAITING);
					// A delay requested before this thread first waits is not lost.
					if(!isRequested) wait();
					isRequested = false;
				} 
				catch (InterruptedException exception)
				{
					// An interrupt while idle just loops back to waiting.
					continue;
				}

				setCheckState(AlarmDelayChecker.WAKEUP);
				try
				{
					setCheckState(AlarmDelayChecker.CHECKING);
					long deadline  = System.currentTimeMillis() + delay;
					long remaining = delay;
					while(remaining > 0)
					{
						wait(remaining);
						if(isRequested)
						{
							isRequested = false;
							deadline    = System.currentTimeMillis() + delay;
						}
						remaining = deadline - System.currentTimeMillis();
					}

					// 알람 시간에 지연시간을 더한 시간으로 알람을 확정한다.
					targetAlarm.confirmState(alarmTime + delay);
				}
				catch (InterruptedException exception)
				{
					targetAlarm.restoreState();
				}
			}
		}
	}
	
	protected synchronized void delay(long alarmTime, int delay)
	{
		this.alarmTime = alarmTime;
		this.delay     = delay;
		isRequested    = true;
		notify();
	}
	
	protected int getCheckState()
	{
		lock.lock();
		try
		{
			return state;
		}
		finally
		{
			lock.unlock();
		}
	}
	
	private void setCheckState(int state)
	{
		lock.lock();
		this.state = state;
		lock.unlock();
	}
}
