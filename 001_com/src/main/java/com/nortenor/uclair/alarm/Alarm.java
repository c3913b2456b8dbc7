/*
 * Abstract base for one alarm: holds its settings (use flag, type, importance level, group, delay,
 * reentrance time, message) and its live state with arise and recover times. Settings are bound to
 * XML attributes and written by writeExternal; state, times, listeners and the delay checker are
 * transient and rebuilt by the constructor. run calls the subclass's checkState only while the
 * alarm is in use; subclasses report changes through setState. A delayed arise is handed to an
 * AlarmDelayChecker thread, which later calls back confirmState or restoreState. Listeners get
 * alarmChanged events, and setter changes go to PropertyChangeListeners.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.listeners.AlarmStateListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Field access binds every non-static, non-transient field, so only the settings below reach XML;
 * runtime fields are marked transient to stay out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Alarm implements IAlarmConstants, Externalizable, Cloneable, Runnable, PropertyChangeListener 
{
	static final long serialVersionUID = 1L;

	/**
	 * 서비스 사용여부
	 */
	@XmlAttribute
	private boolean isUse;
	
	@XmlAttribute
	private int type;
	@XmlAttribute
	private int importanceLevel;
	@XmlAttribute
	private String group;
	@XmlAttribute
	private int delayTime;
	@XmlAttribute
	private int reentranceTime;
	@XmlAttribute
	private String message;
	
	/**
	 * Created on the first delayed arise and reused after that; one thread per alarm, ended and
	 * dropped in dispose.
	 */
	private transient AlarmDelayChecker delayChecker;
	/**
	 * The state before the last accepted change; passed to listeners as the previous state and put
	 * back by restoreState.
	 */
	private transient int oldState;
	private transient int state;

	private transient long ariseTime;
	private transient long recoverTime;
	/**
	 * setState drops any time earlier than this, so stamps that arrive out of order cannot move
	 * the state backwards.
	 */
	private transient long lastStateChangeTime;
	
	private transient Set<AlarmStateListener> listeners;	
	protected transient PropertyChangeSupport changes;
	
	/**
	 * Arise time only moves forward: with ariseTime 1000, a call with 1000 or 900 changes nothing,
	 * including lastStateChangeTime.
	 */
	private void setAriseTime(long timeValue)
	{
		if(ariseTime >= timeValue)
		{
			return;
		}
		ariseTime = timeValue;
		lastStateChangeTime = ariseTime;
	}
	
	/**
	 * Unlike setAriseTime, this accepts any value; setState has already rejected earlier times.
	 */
	private void setRecoverTime(long timeValue)
	{
		recoverTime = timeValue;
		lastStateChangeTime = recoverTime;
	}
	
	/**
	 * Runs from the constructor, which Java also calls before readExternal, so listeners and
	 * changes exist after deserialization too.
	 */
	protected void initialize()
	{
		listeners = new HashSet<AlarmStateListener>();
		changes = new PropertyChangeSupport(this);
		
		this.group = IAlarmConstants.SYSTEM_GROUP;
		
		oldState = STATE_NONE;
		importanceLevel = LEVEL_1;
		state = STATE_NONE;
		ariseTime = 0;
		recoverTime = 0;
		lastStateChangeTime = 0;
	}
	
	protected abstract void checkState();
	
	/**
	 * Listeners are called while the set's lock is held; a listener must not add or remove
	 * listeners from inside alarmChanged, since the set is being iterated.
	 */
	protected void fireAlarmStateChanged(int stateValue)
	{
		synchronized (listeners)
		{
			for(AlarmStateListener listener : listeners)
			{
				listener.alarmChanged(this, oldState, stateValue);
			}
		}
	}

	/**
	 * Forwards a change of another alarm, with caller-given states, to this alarm's listeners.
	 */
	protected void fireAlarmStateChangeDelegate(Alarm alarm, int previousState, int currentState)
	{
		synchronized (listeners)
		{
			for(AlarmStateListener listener : listeners)
			{
				listener.alarmChanged(alarm, previousState, currentState);
			}
		}
	}

	/**
	 * Entry point for subclasses; setting the current state again does nothing and fires nothing.
	 */
	protected void setState(int stateValue, long alarmTime)
	{
		if(state != stateValue)
		{
			if( (stateValue == STATE_ARISE) && (state == STATE_RECOVER))
			{
				// Reentrance suppression: with recoverTime 5000 and reentranceTime 2000, an arise
				// at 6500 (gap 1500) is dropped, one at 7000 is accepted.
				if((alarmTime - recoverTime) < reentranceTime)
				{
					return;
				}
			}
			
			// Times of zero or below, or earlier than the last change, are ignored and leave the
			// state as it was.
			if(alarmTime <= 0 || alarmTime < lastStateChangeTime)
			{
				return;
			}
			
			// The previous state is kept for the listeners; a recovery that cancels a delayed arise
			// replaces it with the recovered state, which restoreState then sets.
			oldState = state;
			state = stateValue;
			
			boolean isFire = true;
			switch(state)
			{
			case STATE_ARISE:
				// The state is already ARISE, but the event waits for the checker, which confirms
				// at alarmTime + delayTime unless interrupted by a recovery.
				if(delayTime > 0)
				{
					if(null == delayChecker)
					{
						delayChecker = new AlarmDelayChecker(this);
						delayChecker.start();
					}
					delayChecker.delay(alarmTime, delayTime);
					isFire = false;
				}
				else
				{
					setAriseTime(alarmTime);
				}
				break;
				
			case STATE_RECOVER:
				// Recovering from NONE changes the state silently and leaves recoverTime as it
				// was.
				if(oldState == STATE_NONE)
				{
					isFire = false;
					break;
				}
				
				// A recovery while a delay is still running interrupts the checker, which then
				// calls restoreState instead of confirmState, and so settles on this recovered
				// state rather than on the cancelled arise; no event fires here.
				if(null != delayChecker && (delayChecker.getCheckState() == AlarmDelayChecker.CHECKING))
				{
					oldState = stateValue;
					delayChecker.interrupt();
					isFire = false;
					break;
				}
				else
				{
					setRecoverTime(alarmTime);
				}
				break;
			}
			
			if(isFire)
			{
				fireAlarmStateChanged(state);
			}
		}
	}

	/**
	 * Called by the delay checker when the wait ends; records the time for the current state and
	 * only then fires the event.
	 */
	protected void confirmState(long alarmTime)
	{
		switch(getState())
		{
		case STATE_ARISE:
			setAriseTime(alarmTime);
			break;
		case STATE_RECOVER:
			setRecoverTime(alarmTime);
			break;
		}
		
		fireAlarmStateChanged(getState());
	}
	
	/**
	 * recoverTime and lastStateChangeTime are not touched here.
	 */
	protected void restoreState()
	{
		state = oldState;
		
		fireAlarmStateChanged(getState());		
	}
	
	public Alarm()
	{
		initialize();
	}
	
	public boolean isUse()
	{
		return isUse;
	}

	public void setUse(boolean isUse)
	{
		if(this.isUse != isUse)
		{
			this.isUse = isUse;		
			changes.firePropertyChange("isUse" , null , isUse);
		}
	}
	
	/**
	 * Bypasses setState: the state always becomes ARISE, with no reentrance check, delay or
	 * listener event.
	 */
	public void setInitAriseState(int initialState, long timeValue)
	{
		this.state = STATE_ARISE;
		ariseTime = timeValue;
		lastStateChangeTime = timeValue;
	}
	
	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
	}
	
	public void addAlarmStateListener(AlarmStateListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}
	
	public void removeAlarmStateListener(AlarmStateListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}
	
	public String getName()
	{
		return getClass().getName();
	}

	/**
	 * Runnable entry point; a disabled alarm is not checked at all.
	 */
	public void run()
	{
		if( isUse())
		{
			checkState();
		}
	}
	
	public abstract boolean resume();
							
	public abstract void stop();
						
	public abstract void reset();
	
	/**
	 * The checker is only told to terminate; dropping the reference means a later delayed arise
	 * starts a new one.
	 */
	public void dispose()
	{
		synchronized (listeners)
		{
			listeners.clear();
		}
		
		if(null != delayChecker)
		{
			delayChecker.terminate();
			delayChecker = null;
		}
	}
	
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{   
		changes.addPropertyChangeListener( listener );
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{   
		changes.removePropertyChangeListener( listener );
	}

	public long getAriseTime()
	{
		return ariseTime;
	}

	public long getRecoverTime()
	{
		return recoverTime;
	}

	public int getState()
	{
		return state;
	}
	
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		if(this.type != type)
		{
			this.type = type;			
			changes.firePropertyChange("type" , null , type);
		}
	}

	public String getGroup() {
		return group;
	}

	/**
	 * null is ignored, so the group set by initialize or a later call stays.
	 */
	public void setGroup(String group) {
		if(null == group)
		{
			return;
		}
		
		if(!StringUtils.equals(this.group , group))
		{
			String oldValue = this.group;
			this.group = group;
			changes.firePropertyChange("group" , oldValue , group);
		}
	}

	public int getImportanceLevel()
	{
		return importanceLevel;
	}

	/**
	 * LEVEL_MAX is the lowest number allowed and LEVEL_MIN the highest; anything outside throws
	 * IllegalArgumentException before any change.
	 */
	public void setImportanceLevel(int importanceLevel)
	{
		if ((importanceLevel < LEVEL_MAX) || (importanceLevel > LEVEL_MIN))
		{
			throw new IllegalArgumentException("alarm level is out of bounds");
		}
		
		if(importanceLevel != this.importanceLevel)
		{
			this.importanceLevel = importanceLevel;			
			changes.firePropertyChange("importanceLevel", null, this.importanceLevel);
		}
	}

	public int getDelayTime()
	{
		return delayTime;
	}
	
	public void setDelayTime(int delayTime)
	{
		if(this.delayTime != delayTime)
		{
			this.delayTime = delayTime;		
			changes.firePropertyChange("delayTime" , null , this.delayTime);
		}
	}

	public int getReentranceTime()
	{
		return reentranceTime;
	}

	public void setReentranceTime(int reentranceTime)
	{
		if(reentranceTime != this.reentranceTime)
		{
			this.reentranceTime = reentranceTime;		
			changes.firePropertyChange("reentranceTime" , null , this.reentranceTime);
		}
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		if(this.message != message)
		{
			this.message = message;
			changes.firePropertyChange("message" , null , this.message);
		}
	}
	
	/**
	 * Only version 1 is read; fields are read in the exact order writeExternal writes them, and a
	 * stored LEVEL_SYSTEM becomes LEVEL_1.
	 */
	public void readExternal(ObjectInput in) throws IOException , ClassNotFoundException
	{
		int version = in.readInt();
		if(version == 1)
		{
			isUse = in.readBoolean();
			type = in.readInt();
			importanceLevel = in.readInt();
			
			if(importanceLevel == LEVEL_SYSTEM)
			{
				importanceLevel = LEVEL_1;
			}
			
			group = in.readUTF();
			delayTime = in.readInt();
			reentranceTime = in.readInt();
			boolean existMessage = in.readBoolean();
			if(existMessage)
			{
				message = in.readUTF();
			}
		}
	}
	
	/**
	 * Writes version 1, then the fields in the order readExternal expects; the message is preceded
	 * by a presence flag.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeInt(1);
		
		out.writeBoolean(isUse);
		out.writeInt(type);
		out.writeInt(importanceLevel);
		out.writeUTF(group);
		out.writeInt(delayTime);
		out.writeInt(reentranceTime);
		out.writeBoolean(null != message);
		if(null != message)
		{
			out.writeUTF(message);
		}
	}
	
	/**
	 * Compares only the seven settings; runtime state, times and listeners play no part.
	 */
	public boolean equals(Object object)
	{
		boolean result = false;
		
		if(null != object)
		{
			if(object instanceof Alarm)
			{
				Alarm otherAlarm = (Alarm)object;
				
				result = (otherAlarm.isUse == this.isUse) &&
						(otherAlarm.type == this.type) &&
						(otherAlarm.importanceLevel == this.importanceLevel) &&
						(StringUtils.equals(otherAlarm.group, this.group)) &&
						(otherAlarm.delayTime == this.delayTime) &&
						(otherAlarm.reentranceTime == this.reentranceTime) &&
						(StringUtils.equals(otherAlarm.message, this.message));
			}
		}
		
		return result;
	}
	
	/**
	 * Built from the same seven fields as equals, so equal alarms hash alike.
	 */
	public int hashCode()
	{
		int result = isUse ? 1 : 0;
		result = 31 * result + type;
		result = 31 * result + importanceLevel;
		result = 31 * result + (null == group ? 0 : group.hashCode());
		result = 31 * result + delayTime;
		result = 31 * result + reentranceTime;
		result = 31 * result + (null == message ? 0 : message.hashCode());
		return result;
	}
}
