package com.nortenor.uclair.condition;

import com.nortenor.uclair.alarm.Alarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.listeners.AlarmStateListener;
import com.nortenor.uclair.threads.ThreadPoolManager;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <B>설명</B>
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;하나 이상의 알람 상태 또는 발생&해제에 대한 조건 클래스
 */
@XmlRootElement(name = "AlarmCondition")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmStateCondition extends AbstractCondition implements AlarmStateListener
{
	static final long serialVersionUID = 1L;
	
	/**
	 * Bit mask matched against the alarm's type. Any shared bit qualifies.
	 */
	@XmlAttribute(name = "alarmType")
	private int satisfiedAlarmType;
	
	private transient Alarm conditionAlarm;
	
	/**
	 * Counts qualifying arises (or recoveries for RECOVERALARM) not yet balanced by the opposite
	 * event. The condition is satisfied while it is above zero.
	 */
	private transient AtomicInteger alarmCount;
	
	@Override
	protected void initialize()
	{
		// super.initialize() already runs this class's readResolve by dispatch. This second call
		// resets the same transient fields again after the comparator is set.
		super.initialize();
		setComparator(COMPARATOR_ARISEALARM);
		readResolve();
	}
	
	@Override
	protected Object readResolve()
	{
		super.readResolve();
		conditionAlarm = null;
		alarmCount = new AtomicInteger(0);
		return this;
	}
	
	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;조건 상태를 조회
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;<b>주의</b> 조건이 재설정된 경우 - 알람이 실제와는 다른 상태가 될 수 있음
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;비활성화 후 재시작 하면 실제로는 아무 상태에 있지 않은 알람임에도 불구하고 동작할 수 있음
	 * 
	 * @see com.nortenor.uclair.condition.AbstractCondition#conditionSatisfied()
	 * 
	 * @returns boolean true: 조건 만족 상태 false: 조건 비 만족 상태
	 */
	@Override
	public boolean conditionSatisfied()
	{
		return alarmCount.get() > 0 ? true : false;
	}

	@Override
	public boolean isTrue()
	{
		return conditionSatisfied();
	}
	
	@Override
	public int getType()
	{
		return ALARM;
	}

	public int getSatisfiedAlarmType()
	{
		return satisfiedAlarmType;
	}

	public void setSatisfiedAlarmType(int satisfiedAlarmType)
	{
		this.satisfiedAlarmType = satisfiedAlarmType;
	}
	
	/**
	 * A null alarm is ignored, so the current alarm can't be cleared here. A different alarm first
	 * goes through stop(), which only acts when enabled. The condition then stays disabled until
	 * resume().
	 */
	public void setConditionAlarm(Alarm conditionAlarm)
	{
		// null 입력인 경우
		if(null == conditionAlarm)
		{
			return;
		}
		// 서로 다른 알람인 경우
		if( !conditionAlarm.equals(this.conditionAlarm) )
		{
			stop();
			this.conditionAlarm = conditionAlarm;
		}
	}
	
	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;조건 이름을 반환
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;조건 이름은 알람명을 포함
	 * 
	 * @see com.nortenor.uclair.condition.AbstractCondition#getName()
	 * 
	 * @returns String 조건 이름
	 */
	@Override
	public String getName()
	{
		StringBuffer conditionName = new StringBuffer(super.getName());
		if(null != conditionAlarm)
		{
			conditionName.append("-").append(conditionAlarm.getName());
		}
		return conditionName.toString();
	}
	
	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;조건 상태 변화 추적 및 이벤트 발생을 활성화 시킨다.
	 * @see com.nortenor.uclair.condition.AbstractCondition#resume()
	 * 
	 * @returns boolean 조건 활성화 성공 &nbsp;&nbsp;&nbsp;&nbsp; true: 성공, false: 실패 
	 */
	@Override
	public boolean resume()
	{
		// An already-enabled condition returns true without firing. Without an alarm, the
		// condition stays disabled but listeners are still notified with the current result.
		if (isEnabled)
		{
			return isEnabled;
		}
		if (null != conditionAlarm)
		{
			conditionAlarm.addAlarmStateListener(this);
			isEnabled = true;
			
			// Bit 1 is tested before bit 2 here and in alarmChanged, so a state with both bits set
			// counts as arisen.
			int currentState = conditionAlarm.getState();
			switch (getComparator())
			{
				case COMPARATOR_ARISEALARM:
					// 해당 알람 타입이 조건 타입에 포함되어 있는 경우
					if ((conditionAlarm.getType() & satisfiedAlarmType) != 0)	
					{
						// 발생 상태인 경우
						if ((currentState & IAlarmConstants.STATE_ARISE) != 0)
						{
							alarmCount.incrementAndGet();
						}
						// 해제 상태인 경우
						else if ((currentState & IAlarmConstants.STATE_RECOVER) != 0)
						{
							alarmCount.decrementAndGet();
							// When seeding from the current state, the count is clamped at zero.
							if (alarmCount.get() < 0)
							{
								alarmCount.set(0);
							}
						}
					}
					break;
				case COMPARATOR_RECOVERALARM:
					// 해당 알람 타입이 조건 타입에 포함되어 있는 경우
					if ((conditionAlarm.getType() & satisfiedAlarmType) != 0)
					{
						// 발생 상태인 경우
						if ((currentState & IAlarmConstants.STATE_ARISE) != 0)
						{
							alarmCount.decrementAndGet();
							if (alarmCount.get() < 0)
							{
								alarmCount.set(0);
							}
						}
						// 해제 상태인 경우
						else if ((currentState & IAlarmConstants.STATE_RECOVER) != 0)
						{
							alarmCount.incrementAndGet();
						}
					}
					break;
			}
		}
		// Fires once with the seeded result, even when nothing changed. The result is stored as the
		// state, as TagValueCondition does, so run() compares later changes with it.
		state = conditionSatisfied();
		fireConditionChange(state);
		return isEnabled;
	}
	
	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;조건 상태 변화 추적 및 이벤트 발생을 비활성화 시킨다.
	 * 
	 * @see com.nortenor.uclair.condition.AbstractCondition#stop()
	 */
	@Override
	public void stop()
	{
		if (!isEnabled)
		{
			return;
		}
		if (null != conditionAlarm)
		{
			// Detach before zeroing the count, so no further event can increment it after the
			// reset.
			conditionAlarm.removeAlarmStateListener(this);
			// 상태 카운트 제거
			alarmCount.set(0);
			
			isEnabled = false;
		}
	}

	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;조건 자원 해제
	 * 
	 * @see com.nortenor.uclair.condition.AbstractCondition#dispose()
	 */
	@Override
	public void dispose()
	{
		// Detaches the listener from the alarm before the reference is dropped.
		if (isEnabled)
		{
			stop();
		}
		this.conditionAlarm = null;
	}
	
	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;AlarmStateListener 인터페이스 구현 메서드
	 *
	 * @see com.nortenor.uclair.listeners.AlarmStateListener#alarmChanged(com.nortenor.uclair.alarm.Alarm, int, int)
	 */
	@Override
	public synchronized void alarmChanged(Alarm alarm, int oldState, int newState)
	{
		// 시작-종료 알람 상태 전이인 경우
		if (newState - oldState == IAlarmConstants.STATE_ACK)
		{
			// Only a rise of exactly 4 is skipped. For example, 2 to 6 is ignored, but 2 to 5 is
			// counted.
			return;
		}

		// Counting runs on the notifying thread under this object's lock and is not clamped, so it
		// can go below zero, which reads as unsatisfied. Evaluation and firing are queued to the
		// pool and happen later in run().
		Alarm updateAlarm = alarm;
		switch (getComparator())
		{
			case COMPARATOR_ARISEALARM:
				// 해당 알람 타입이 조건 타입에 포함되어 있는 경우
				if ((updateAlarm.getType() & satisfiedAlarmType) != 0)
				{
					// 발생 상태인 경우
					if ((newState & IAlarmConstants.STATE_ARISE) != 0)
					{
						alarmCount.incrementAndGet();
					}
					// 해제 상태인 경우
					else if ((newState & IAlarmConstants.STATE_RECOVER) != 0)
					{
						alarmCount.decrementAndGet();
					}
				}
				break;
			case COMPARATOR_RECOVERALARM:
				// 해당 알람 타입이 조건 타입에 포함되어 있는 경우
				if ((updateAlarm.getType() & satisfiedAlarmType) != 0)
				{
					// 발생 상태인 경우
					if ((newState & IAlarmConstants.STATE_ARISE) != 0)
					{
						alarmCount.decrementAndGet();
					}
					// 해제 상태인 경우
					else if ((newState & IAlarmConstants.STATE_RECOVER) != 0)
					{
						alarmCount.incrementAndGet();
					}
				}
				break;
		}
		// 조건 상태 반영을 스레드 풀에서 수행
		ThreadPoolManager.getInstance(1).add(this);
	}

	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;Externalizable 인터페이스 구현 메서드
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Base fields come first, then this class's own version int and alarm type. The order must
		// match writeExternal.
		super.readExternal(in);

		long version;
		version = in.readInt();
		if (version == 1)
		{
			satisfiedAlarmType = in.readInt();
		}
	}
	
	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;Externalizable 인터페이스 구현 메서드
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);

		out.writeInt(1);
		out.writeInt(satisfiedAlarmType);
	}

	/**
	 * <B>설명</B>
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;Cloneable 인터페이스 구현 메서드
	 * <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;객체 복제를 수행한다.
	 * @see com.nortenor.uclair.condition.AbstractCondition#clone()
	 * 
	 * @returns Object 복제된 조건 객체 반환
	 */
	@Override
	public Object clone()
	{
		// Copies only the source, comparator and alarm type. The clone starts disabled, with no alarm,
		// a zero count and no listeners.
		AlarmStateCondition condition = new AlarmStateCondition();
		condition.setConditionSource(getConditionSource());
		condition.setComparator(getComparator());
		condition.setSatisfiedAlarmType(getSatisfiedAlarmType());
		
		return condition;
	}
}
