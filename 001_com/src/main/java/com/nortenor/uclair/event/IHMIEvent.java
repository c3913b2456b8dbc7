package com.nortenor.uclair.event;

import com.nortenor.uclair.event.undo.EventUndoProperties;
import com.nortenor.uclair.exception.EventUpdateException;

import java.beans.PropertyChangeListener;
import java.io.Externalizable;

import javax.script.ScriptEngine;

import resources.CoreConstantsResource;

/**
 * <b>IHMIEvent</b><br>
 * IHMIEvent 클래스는 Uclair 시스템의 EventTask에 의해 실행되는 Script를 정의하기 위한 Interface 클래스 이다.<br>
 * <li>Uclair 시스템은 Event 실행을 위해, 아래와 같은 3가지 유형의 Event 타입을 제공하고 있다.<br>
 * <ol>
 * <li>IHMIEvent.TYPE_DATACHANGE : Data Change Event
 * <li>IHMIEvent.TYPE_ALARM : Alarm Event
 * <li>IHMIEvent.TYPE_TIME : Time Event
 * </ol>
 */
public interface IHMIEvent extends Externalizable, Runnable {

	/**
	 * IHMIEvent의 type을 정의하기 위한 기본값 상수로서 값은 NONE 이다.
	 */
	static final int NONE = 0;

	/**
	 * IHMIEvent의 type을 정의하기 위한 기본값 상수로서 값은 DataChange 이다.
	 */
	static final int TYPE_DATACHANGE = 0;

	/**
	 * IHMIEvent의 type을 정의하기 위한 기본값 상수로서 값은 Alarm 이다.
	 */
	static final int TYPE_ALARM = 1;

	/**
	 * IHMIEvent의 type을 정의하기 위한 기본값 상수로서 값은 TIME 이다.
	 */
	static final int TYPE_TIME = 2;

	/**
	 * Event group 을 정의하기 위한 상수이다
	 */
	static final String EVENT_TYPES[] = {
			CoreConstantsResource.getString("IHMIEvent.datachange.title"),
			CoreConstantsResource.getString("IHMIEvent.alarm.title"),
			CoreConstantsResource.getString("IHMIEvent.time.title") };

	/**
	 * IHMIEvent가 한번 실행된다.
	 */
	static final int ONCE = 0x10;

	/**
	 * IHMIEvent가 주기적으로 반복 실행된다.
	 */
	static final int CYCLIC = 0x20;

	/**
	 * IHMIEvent가 매일 정해진 시각(또는 시간 구간)에 실행된다. Time Event Mode
	 */
	static final int DAILY = 0x40;

	/**
	 * IHMIEvent가 매월 정해진 날짜의 시각(또는 시간 구간)에 실행된다. Time Event Mode
	 */
	static final int MONTHLY = 0x80;

	/** 주기 실행을 현재 시점부터 시작하는 Flag */
	static final int START_WITH_RUNTIME = 0x01;
	/** 주기 실행을 지정된 시작 시각부터 시작하는 Flag */
	static final int START_WITH_FIXEDTIME = 0x02;

    static final String EVENT_LOGGER_NAME = "EventLogger";

	/**
	 * Property names for change notifications about events and event groups.
	 */
	static final String PROP_EVENT_ADDED = "event added";
	static final String PROP_EVENT_REMOVED = "event removed";
	static final String PROP_EVENT_UPDATED = "event updated";
	static final String PROP_EVENTGROUP_ADDED = "event group added";
	static final String PROP_EVENTGROUP_REMOVED = "event group removed";
	static final String PROP_EVENTGROUP_UPDATED = "event group updated";

	/**
	 * Per-property keys. TagDrivenEvent and TimeDrivenEvent use them as keys in the
	 * EventUndoProperties from update, each holding the value before the change.
	 */
	static final String PROP_EVENT_NAME = "event.name";
	static final String PROP_EVENT_NODE = "event.node";
	static final String PROP_EVENT_SCRIPT = "event.script";
	static final String PROP_EVENT_DESCRIPTION = "event.description";
	static final String PROP_EVENT_INHIBIT_TAG = "event.inhibit.tag";
	static final String PROP_EVENT_INHIBIT_INDEX = "event.inhibit.index";
	static final String PROP_EVENT_IS_CYCLIC = "event.iscyclic";
	static final String PROP_EVENT_CYCLE = "event.cycle";
	static final String PROP_EVENT_CYCLE_UNIT = "event.cycle.unit";
	static final String PROP_EVENT_CONDITION = "event.condition";
	static final String PROP_EVENT_MODE = "event.mode";
	static final String PROP_EVENT_START_TIME = "event.start.time";
	static final String PROP_EVENT_END_TIME = "event.end.time";
	static final String PROP_EVENT_DAILYBIT = "event.dailybit";
	static final String PROP_EVENT_MONTHLYBIT = "event.monthlybit";
	static final String PROP_EVENT_EVERY_LASTDAY = "event.every.lastday";
    
	public String getName();
	public void setName(String name);
	
	public String getNodeName();
	public void setNodeName(String nodeName);
	
	/**
	 * Must return one of TYPE_DATACHANGE, TYPE_ALARM or TYPE_TIME. EventGroupList uses this value
	 * as a list index, so it must stay in 0..2 and in EVENT_TYPES order.
	 */
	public int getEventType();	
	public String getScriptCode();
	public void setScriptCode(String script);
	
	public String getDescription();
	public void setDescription(String description);
	
	/**
	 * In TimeDrivenEvent the cycle is a count in the cycle unit. It is used as a modulo divisor,
	 * so it must be non-zero for cyclic daily or monthly events.
	 */
	public int getCycle();
	public void setCycle(int cycle);

	/**
	 * TimeDrivenEvent compares this unit with the Calendar field constants HOUR, HOUR_OF_DAY,
	 * MINUTE and SECOND.
	 */
	public int getCycleUnit();
	public void setCycleUnit(int cycleUnit);

	/**
	 * In TimeDrivenEvent this flag decides whether endTime is written and read, so it must agree
	 * between writeExternal and readExternal.
	 */
	public boolean isCyclic();
	public void setCyclic(boolean isCyclic);
	
    /**
     * 이벤트에 대한 초기화 작업을 수행한다.
     * @return boolean
     */
    public boolean init(ScriptEngine engine);

	/**
	 * IHMIEvent resume
	 * 
	 * @return boolean
	 */
	public boolean resume();

	/**
	 * IHMIEvent stop
	 */
	public void stop();

	/**
	 * IHMIEvent dispose
	 */
	public void dispose();
	
	/**
	 * Copies differing settings from the given event and returns the previous values.
	 * Implementations cast the argument to their own class, so it must be the same type.
	 */
	public EventUndoProperties update(IHMIEvent event) throws EventUpdateException;

	public void addPropertyChangeListener(PropertyChangeListener listener);
	public void removePropertyChangeListener(PropertyChangeListener listener);
}
