/*
 * Time event that schedules its script according to mode bits. ONCE uses a one-shot TimerTask on a
 * shared daemon timer at startTime. CYCLIC uses the inherited cyclic executor, starting now or at
 * startTime. DAILY and MONTHLY register a per-minute SystemTimer listener that checks the weekday
 * or month-day bits on each tick. resume tests the bits in that priority order and stop mirrors
 * it, so stop must see the same mode that resume used. Serialization writes version 2 and only the
 * fields the mode and cyclic flag need.
 */
package com.nortenor.uclair.event;

import com.nortenor.common.timer.MinuteTimerListener;
import com.nortenor.common.timer.SystemTimer;
import com.nortenor.common.util.EqualsUtil;
import com.nortenor.uclair.event.undo.EventUndoProperties;
import com.nortenor.uclair.exception.EventUpdateException;
import com.nortenor.uclair.threads.ThreadPoolManager;
import com.nortenor.uclair.xml.XmlBooleanArrayAdapter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.script.ScriptEngine;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <b>TimeDrivenEvent</b><br>
 * 설정된 시각이 되면 설정된 Script를 수행하는 시간 이벤트이다.
 * <br>
 * [<b>시간설정 이벤트 Mode</b>]<br>
 * <ol>
 * <li>IHMIEvent.ONCE : 시작 시각에 한번 실행한다.
 * <li>IHMIEvent.CYCLIC : 설정된 주기마다 반복 실행한다.
 * <li>IHMIEvent.DAILY / IHMIEvent.MONTHLY : 지정된 요일/날짜의 시작 시각에 실행하며,
 * Cyclic 설정시 [시작시간]~[종료시간] 동안 주기적으로 실행한다.
 * </ol>
 */
@XmlRootElement(name = "TimeEvent")
@XmlAccessorType(XmlAccessType.FIELD)
public class TimeDrivenEvent extends AbstractHMIEvent implements MinuteTimerListener {

	static final long serialVersionUID = 1;
	
	/**
	 * One static daemon Timer serves every instance for ONCE runs, and it does not keep the JVM
	 * alive.
	 */
	private static Timer eventTimer = new Timer("TimeEvent Timer", true);

	/**
	 * Bit flags: ONCE 0x10, CYCLIC 0x20, DAILY 0x40, MONTHLY 0x80, plus the start flags, such as
	 * START_WITH_RUNTIME 0x01, which startCyclic reads.
	 */
	@XmlAttribute
	private int mode;

	@XmlAttribute
	private Calendar startTime;
	/**
	 * Indexed by DAY_OF_WEEK - 1, so index 0 is Sunday and index 6 is Saturday.
	 */
	@XmlJavaTypeAdapter(XmlBooleanArrayAdapter.class)
	@XmlElement
	private boolean dailyBits[];
	/**
	 * Indexed by DAY_OF_MONTH - 1, so index 0 is day 1 and index 30 is day 31.
	 */
	@XmlJavaTypeAdapter(XmlBooleanArrayAdapter.class)
	@XmlElement
	private boolean monthlyBits[];
	@XmlElement
	private boolean everyLastDay;
	/**
	 * Used only when the event is cyclic, and initialize does not set it. It must be set before a
	 * cyclic DAILY or MONTHLY resume, because startDailyMonthly reads it.
	 */
	@XmlAttribute
	private Calendar endTime;

	private transient Timer fixedTimeExecutor;
	private transient TimerTask onceTask;

	/**
	 * Cached from startTime and endTime by startDailyMonthly and compared by isStartCondition, so
	 * they hold valid values only after that method has run.
	 */
	private transient int startHour;
	private transient int startMinute;
	private transient int startSecond;

	private transient int endHour;
	private transient int endMinute;
	private transient int endSecond;

	@Override
	protected void initialize() {
		super.initialize();

		// NONE is 0, so resume matches no branch and returns false until a mode is set.
		mode = IHMIEvent.NONE;

		// The default start is the current time with seconds and milliseconds cleared.
		startTime = Calendar.getInstance();
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);

		dailyBits = new boolean[7];
		monthlyBits = new boolean[31];
	}

	@Override
	protected Object readResolve() {

		super.readResolve();
		return this;
	}

	/**
	 * 정해진 시각에 한번 실행한다.
	 * 
	 * @return 실행 예약에 성공한 경우 true
	 */
	protected boolean startOnce() {
		boolean result = true;
		
		if (null != scriptTask) {
			onceTask = new TimerTask() {
				public void run() {
					// Calls run() directly on the shared timer thread, not through the thread
					// pool.
					TimeDrivenEvent.this.run();
				}
			};
			// java.util.Timer runs a task whose date is already past immediately.
			eventTimer.schedule(onceTask, startTime.getTime());
		}
		else {
			System.out.println(getName() + " \uc2dc\uac04 \uc774\ubca4\ud2b8\ub97c \uc2e4\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4 :" + getScriptCode());
			result = false;
		}
		
		return result;
	}

	/**
	 * 지정한주기 간격으로 반복 횟수 제한없이 실행한다.
	 * 
	 * @return 주기 실행 시작에 성공한 경우 true
	 */
	protected boolean startCyclic() {
		boolean result = true;
		
		if (null != scriptTask) {
			// A null start is passed when START_WITH_RUNTIME is set; otherwise the configured
			// startTime is used.
			if((mode & IHMIEvent.START_WITH_RUNTIME) != 0)
				result = enableCyclicExecutor(null);
			else
				result = enableCyclicExecutor(startTime.getTime());
		}
		else {
			System.out.println(getName() + " \uc2dc\uac04 \uc774\ubca4\ud2b8\ub97c \uc2e4\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4 :" + getScriptCode());
			result = false;
		}
		
		return result;
	}

	/**
	 * 매일, 매월 설정에 따라 지금이 실행 조건이면 바로 실행하고, 분 단위 Timer 에 등록한다.
	 * 
	 * @return Timer 등록에 성공한 경우 true
	 */
	protected boolean startDailyMonthly() {
		boolean result = false;
		
		if (null != scriptTask) {
			result = true;
			
			startHour = startTime.get(Calendar.HOUR_OF_DAY);
			startMinute = startTime.get(Calendar.MINUTE);

			if(isCyclic()) {
				// A fresh running flag, read by minuteUpdated to decide whether to start or stop
				// the executor.
				isCyclicRun = new AtomicBoolean(false);
				endHour = endTime.get(Calendar.HOUR_OF_DAY);
				endMinute = endTime.get(Calendar.MINUTE);
			}

			// The current minute is checked right away, so a window already open at resume does
			// not wait for the next minute tick.
			Calendar firstRun = Calendar.getInstance();
			if (isStartCondition(firstRun)) {
				if (isCyclic()) {
					// 첫 실행 시각을 주기 단위의 다음 경계로 맞춘다
					switch (getCycleUnit()) {
					case Calendar.HOUR:
					case Calendar.HOUR_OF_DAY: // 시
						firstRun.set(Calendar.SECOND, 0);
						firstRun.set(Calendar.MINUTE, 0);
						// HOUR is the 12-hour field. At 15:20 with a 2-hour cycle, the time
						// becomes 15:00, 3 % 2 = 1, and 1 hour is added, giving 16:00.
						int t_hour = firstRun.get(Calendar.HOUR) % getCycle(); // 시
						if (t_hour > 0) {
							firstRun.add(Calendar.HOUR_OF_DAY, getCycle() - t_hour); // 시
						}
						break;
					case Calendar.MINUTE: // 분
						firstRun.set(Calendar.SECOND, 0);
						int t_minute = firstRun.get(Calendar.MINUTE) % getCycle(); // 분
						if (t_minute > 0) {
							firstRun.add(Calendar.MINUTE, getCycle() - t_minute); // 분
						}
						break;
					case Calendar.SECOND: // 초
						int t_second = firstRun.get(Calendar.SECOND) % getCycle(); // 초
						if (t_second > 0) {
							firstRun.add(Calendar.SECOND, getCycle() - t_second);
						}
						break;
					default:
						// Any other unit falls back to the same startTime object as the first run.
						firstRun = startTime;
					}
					enableCyclicExecutor(firstRun.getTime());
				} else {
					ThreadPoolManager.getInstance().add(this);
				}
			}
			
			// The registration outcome replaces the earlier true as the result.
			result = SystemTimer.getInstance().addTimerListener(Calendar.MINUTE, this);
		}
		else {
			System.out.println(getName() + " \uc2dc\uac04 \uc774\ubca4\ud2b8\ub97c \uc2e4\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4 :" + getScriptCode());
		}

		return result;
	}

	/**
	 * Minute of day is hour * 60 + minute, so 09:30 is 570. Cyclic events match the half-open
	 * window [start, end): with 09:00 to 18:00, 17:59 matches and 18:00 does not, and if end is
	 * not after start no minute matches. Non-cyclic events match only the exact start minute.
	 */
	protected boolean isStartCondition(Calendar calendar) {
		boolean result = false;
		
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int now = hour * 60 + minute;
		
		// The switch compares the whole mode value, so only a mode exactly equal to MONTHLY or
		// DAILY can return true.
		switch (mode) {
			case IHMIEvent.MONTHLY :
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				
				// everyLastDay matches the month's actual last day, for example the 28th in a
				// 28-day February, whether or not that day's bit is set.
				if (monthlyBits[calendar.get(Calendar.DAY_OF_MONTH) - 1 ] || (isEveryLastDay() && (day == lastDay)) ) {
					if (isCyclic()) {
						if (now >= startHour * 60 + startMinute && now < endHour * 60 + endMinute) {
							result = true;
						}
					} else {
						if (hour == startHour && minute == startMinute) {
							result = true;
						}
					}
				}
				break;
			case IHMIEvent.DAILY :
				if (dailyBits[calendar.get(Calendar.DAY_OF_WEEK) - 1]) {
					if (isCyclic()) {
						if (now >= startHour * 60 + startMinute && now < endHour * 60 + endMinute) {
							result = true;
						}
					} else {
						if (hour == startHour && minute == startMinute) {
							result = true;
						}
					}
				}
				break;
		}	
		
		return result;
	}

	public TimeDrivenEvent() {
		super();
	}

	public TimeDrivenEvent(String name) {
		super(name);
	}

	public int getEventType() {
		return IHMIEvent.TYPE_TIME;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		// A null value is ignored. The caller's Calendar is stored and its seconds are cleared in
		// place; milliseconds are left as they are.
		if(null != startTime) {
			this.startTime = startTime;
			this.startTime.set(Calendar.SECOND, 0);
		}
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		if(null != endTime) {
			this.endTime = endTime;
			this.endTime.set(Calendar.SECOND, 0);
		}
	}

	public boolean[] getDailyBits() {
		return dailyBits;
	}

	public void setDailyBits(boolean bits[]) {
		// A null array or one of the wrong length is ignored and the previous array kept; a valid
		// array is stored by reference.
		if (null != bits && bits.length == 7) {
			this.dailyBits = bits;
		}
	}

	public boolean[] getMonthlyBits() {
		return monthlyBits;
	}

	public void setMonthlyBits(boolean bits[]) {
		if (null != bits && bits.length == 31) {
			this.monthlyBits = bits;
		}
	}

	public boolean isEveryLastDay() {
		return everyLastDay;
	}

	public void setEveryLastDay(boolean everyLastDay) {
		this.everyLastDay = everyLastDay;
	}

	public void dispose() {
		stop();
	}
	
	@Override
	public boolean init(ScriptEngine engine) {
		// The engine is not used here. Unlike TagDrivenEvent, nothing runs synchronously beyond
		// what resume schedules.
		return resume();
	}

	/**
	 * 이벤트의 모드에 따라 이벤트를 실행한다. <br>
	 */
	public boolean resume() {
		boolean result = false;
		
		prepareScriptTask();
		
		// ONCE is tested first, then CYCLIC, then DAILY or MONTHLY, so a mode with several of
		// these bits uses only the first match.
		if ((mode & IHMIEvent.ONCE) != 0) {
			result = startOnce();
		} else if ((mode & IHMIEvent.CYCLIC) != 0) {
			result = startCyclic();
		} else if ((mode & (IHMIEvent.DAILY | IHMIEvent.MONTHLY)) != 0) {
			result = startDailyMonthly();
		}
		
		return result;
	}

	/**
	 * 이벤트의 모드에 따라 이벤트를 중지한다. <br>
	 */
	public void stop() {
		if ((mode & IHMIEvent.ONCE) != 0) {
			if (null != fixedTimeExecutor) {
				fixedTimeExecutor.cancel();
				fixedTimeExecutor.purge();
				fixedTimeExecutor = null;
			}
			if (null != onceTask) {
				onceTask.cancel();
				onceTask = null;
			}
		} else if ((mode & IHMIEvent.CYCLIC) != 0) {
			disableCyclicExecutor();
		} else if ((mode & (IHMIEvent.DAILY | IHMIEvent.MONTHLY)) != 0) {
			if(isCyclic())
				disableCyclicExecutor();

			SystemTimer.getInstance().removeTimerListener(Calendar.MINUTE, this);
		}
	}

	@Override
	public EventUndoProperties update(IHMIEvent event) throws EventUpdateException {
		EventUndoProperties undoPro = super.update(event);
		TimeDrivenEvent target = (TimeDrivenEvent) event;

		// Each differing field is recorded under its undo key before it is overwritten, starting
		// with mode.
		if (getMode() != target.getMode()) {
			undoPro.put(PROP_EVENT_MODE, getMode());
			setMode(target.getMode());
		}

		if (!EqualsUtil.equals(getStartTime(), target.getStartTime())) {
			undoPro.put(PROP_EVENT_START_TIME, getStartTime());
			setStartTime(target.getStartTime());
		}
		
		if (!EqualsUtil.equals(getDailyBits(), target.getDailyBits())) {
			undoPro.put(PROP_EVENT_DAILYBIT, getDailyBits());
			setDailyBits(target.getDailyBits());
		}

		if (!EqualsUtil.equals(getMonthlyBits(), target.getMonthlyBits())) {
			undoPro.put(PROP_EVENT_MONTHLYBIT, getMonthlyBits());
			setMonthlyBits(target.getMonthlyBits());
		}
		
		if (isEveryLastDay() != target.isEveryLastDay()) {
			undoPro.put(PROP_EVENT_EVERY_LASTDAY, isEveryLastDay());
			setEveryLastDay(target.isEveryLastDay());
		}
		
		if (!EqualsUtil.equals(getEndTime(), target.getEndTime())) {
			undoPro.put(PROP_EVENT_END_TIME, getEndTime());
			setEndTime(target.getEndTime());
		}

		return undoPro;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		
		int version = in.readInt();
		
		// Versions 1 and 2 are read. Any other version reads nothing more and leaves the fields as
		// they were.
		if(version == 1 || version == 2) {
			
			// The order and conditions must match writeExternal exactly. Which arrays and endTime
			// are present depends on mode and isCyclic. Version 1 did not write everyLastDay.
			mode = in.readInt();
			startTime = (Calendar) in.readObject();
			if ((mode & IHMIEvent.DAILY) != 0)
				dailyBits = (boolean[]) in.readObject();
			if ((mode & IHMIEvent.MONTHLY) != 0) {
				monthlyBits = (boolean[]) in.readObject();
				if (version == 2)
					everyLastDay = in.readBoolean();
			}
			// Makes the same isCyclic() test writeExternal used to decide whether endTime follows.
			if (isCyclic())
				endTime = (Calendar) in.readObject();
		}

	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		
		// Version 2 adds everyLastDay right after monthlyBits.
		out.writeInt(2);
		
		out.writeInt(mode);

		out.writeObject(startTime);
		if ((mode & IHMIEvent.DAILY) != 0)
			out.writeObject(dailyBits);
		if ((mode & IHMIEvent.MONTHLY) != 0) {
			out.writeObject(monthlyBits);
			out.writeBoolean(everyLastDay);
		}
		if (isCyclic())
			out.writeObject(endTime);
	}

	/**
	 * Minute 단위의 Timer Event 발생시 호출되어, 실행 조건에 따라 이벤트를 실행하거나 주기 실행을 중지한다.
	 * 
	 * @param clander
	 * @param unit
	 */
	public void minuteUpdated(Calendar clander, int unit) {
		// Runs only for DAILY or MONTHLY bits. On each tick, a cyclic event starts the executor
		// when the window opens and stops it once the window closes; with 09:00 to 09:30, the
		// 09:00 tick starts it and the 09:30 tick stops it. A non-cyclic event queues one run at
		// the start minute.
		if ((mode & (IHMIEvent.DAILY | IHMIEvent.MONTHLY)) != 0) {
			try {
				if (isStartCondition(clander)) {
					if (isCyclic()) {
						if (!isCyclicRun.get()) {
							enableCyclicExecutor(null);
						}
					} else {
						ThreadPoolManager.getInstance().add(this);
					}
				} else if (isCyclic() && isCyclicRun.get()) {
					disableCyclicExecutor();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
