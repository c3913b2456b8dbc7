/*
 * Boundary alarm that manages boundary sub-alarms keyed by type. On resume it sorts them by their
 * natural order into a chain of higher and lower neighbours and registers itself as their state
 * listener. It then takes on the state of whichever sub-alarm last changed and reports that
 * sub-alarm's type, group and importance level. Values are checked against the active sub-alarm
 * when the group has arisen, and otherwise against the first one in the sorted chain. The chain
 * and the last-changed pointer are transient, so a deserialized instance rebuilds them on its next
 * resume.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.alarm.xml.XmlBoundaryGroupAlarmAdapter;
import com.nortenor.uclair.listeners.AlarmStateListener;
import com.nortenor.uclair.tag.DataTag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="BoundaryAlarm")
@XmlAccessorType(XmlAccessType.FIELD)
public class BoundaryGroupAlarm 
			extends AnalogTagAlarm
			implements AlarmStateListener {

	static final long serialVersionUID = 1L;
	
	@XmlJavaTypeAdapter(value=XmlBoundaryGroupAlarmAdapter.class)
	@XmlElement(name="BoundaryAlarmEntry")
	private Hashtable<Integer, BoundaryTagAlarm> boundaryTagAlarmTable;
	/* Runtime attributes */
	private transient BoundaryTagAlarm lastChangedAlarm;
	private transient List<BoundaryTagAlarm> alarmOrderedList;
	
	protected void initialize() {
		super.initialize();
		boundaryTagAlarmTable = new Hashtable<Integer, BoundaryTagAlarm>();
		setType(TYPE_BOUNDARY);
	}
	
	/**
	 * The list is null until resume builds it, or stays null when the table is empty, and then
	 * nothing is checked. In the arise state, lastChangedAlarm must already be set by alarmChanged
	 * or setInitAriseState.
	 */
	protected void alarmValueCheck() {
		if(null == alarmOrderedList) {
			return;
		}
		
		if(getState() == STATE_ARISE) {
			if(isInhibit()) {
				/* inhibited while arisen: release the current boundary alarm */
				lastChangedAlarm.setState(STATE_RECOVER, valueChangedTime);
			} else {
				lastChangedAlarm.checkValue(value, valueChangedTime);
			}
		} else {
			if(!isInhibit()) {
				alarmOrderedList.get(0).checkValue(value, valueChangedTime);
			}
		}
	}
	
	/**
	 * Built only once: entries added to the table afterwards are not linked or listened to, and
	 * the guard also keeps this group from being registered twice. With three sorted entries a, b
	 * and c, b gets a as its higher alarm and c as its lower one; a has no higher alarm and c has
	 * no lower one.
	 */
	protected void constructRuntimeList() {
		if(boundaryTagAlarmTable.size() == 0) {
			return;
		}
		
		if(null == alarmOrderedList) {
			alarmOrderedList = new ArrayList<BoundaryTagAlarm>(boundaryTagAlarmTable.size());
			alarmOrderedList.addAll(boundaryTagAlarmTable.values());
			Collections.sort(alarmOrderedList);			
			int last = alarmOrderedList.size() - 1;
			BoundaryTagAlarm alarm;
			for(int i=0;i<=last;i++) {
				alarm = alarmOrderedList.get(i);
				if(0 != i) {
					alarm.setHigherAlarm(alarmOrderedList.get(i-1));
				}

				if(i < last) {
					alarm.setLowerAlarm(alarmOrderedList.get(i+1));
				}
				alarm.addAlarmStateListener(this);
			}
		}
	}
	
	public void setUse(boolean use) {
		super.setUse(use);
		
		Iterator<BoundaryTagAlarm> iter = boundaryTagAlarmTable.values().iterator();
		BoundaryTagAlarm alarm;
		while(iter.hasNext()) {
			alarm = iter.next();
			alarm.setUse(use);
		}
	}
	
	/**
	 * The state code is also the table key, so the matching entry is restored and made the active
	 * one. Its type, group and level are then reported.
	 */
	public void setInitAriseState(int state, long arisedTime) {
		super.setInitAriseState(state, arisedTime);
		BoundaryTagAlarm alarm = boundaryTagAlarmTable.get(state);
		if(null != alarm) {
			alarm.setInitAriseState(state, arisedTime);
			lastChangedAlarm = alarm;
		}
	}
	
	/**
	 * Reports the active sub-alarm's type once one has changed or been restored; before that it
	 * reports TYPE_BOUNDARY.
	 */
	public int getType() {
		int type;
		
		if(null != lastChangedAlarm) {
			type = lastChangedAlarm.getType();
		} else {
			type = TYPE_BOUNDARY;
		}
		
		return type;
	}
	
	public String getGroup() {
		String group;
		
		if(null != lastChangedAlarm) {
			group = lastChangedAlarm.getGroup();
		} else {
			group = super.getGroup();
		}
		
		return group;
	}

	public int getImportanceLevel() {
		int level;
		if(null != lastChangedAlarm) {
			level = lastChangedAlarm.getImportanceLevel();
		} else {
			level = super.getImportanceLevel();
		}
		
		return level;
	}
	
	/**
	 * True whenever at least one boundary entry exists, regardless of the flag set through setUse.
	 */
	public boolean isUse() {
		return boundaryTagAlarmTable.size() > 0;
	}
	
	/**
	 * Copies the deadband to entries present now; entries added later keep their own value.
	 */
	public void setDeadband(BigDecimal deadband) {
		super.setDeadband(deadband);
		Iterator<BoundaryTagAlarm> iter = boundaryTagAlarmTable.values().iterator();
		BoundaryTagAlarm alarm;
		while(iter.hasNext()) {
			alarm = iter.next();
			alarm.setDeadband(deadband);
		}
	}
	
	public BoundaryTagAlarm getBoundaryTagAlarm(int type) {
		return boundaryTagAlarmTable.get(type);
	}
	
	/**
	 * Rejects null and duplicate types, keyed by the entry's type at insertion.
	 */
	public boolean addBoundaryTagAlarm(BoundaryTagAlarm alarm) {
		boolean result = null != alarm 
							&& !boundaryTagAlarmTable.containsKey(alarm.getType());
		if(result) {
			boundaryTagAlarmTable.put(alarm.getType(), alarm);
		}
		
		return result;
	}
	
	public BoundaryTagAlarm removeBoundaryTagAlarm(int type) {
		return boundaryTagAlarmTable.remove(type);
	}
	
	/**
	 * The alarm tag must be set, since it is read without a null check, and index 0 of its real
	 * value is used. The value is checked as if it changed now, before super.resume runs.
	 */
	public boolean resume() {
		constructRuntimeList();
		
		DataTag tag = getAlarmTag();
		value = BigDecimal.valueOf(tag.getRealValue(0));
		valueChangedTime = System.currentTimeMillis();
		alarmValueCheck();
		
		return super.resume();
	}
	
	/**
	 * Without a tag nothing happens. Otherwise the group stops, releases any active boundary
	 * alarm, and resumes to evaluate again from the tag's current value.
	 */
	public void reset() {
		DataTag tag = getAlarmTag();

		if(tag == null) {
			return;
		}

		stop();
		
		if(getState() == STATE_ARISE) {
			lastChangedAlarm.setState(
						STATE_RECOVER, 
						System.currentTimeMillis());
		}
		
		resume();
	}
	
	/**
	 * Reads the superclass data, the version, then the table, matching writeExternal. Other
	 * versions leave the table unchanged.
	 */
	public void readExternal(ObjectInput in) 
			throws IOException, ClassNotFoundException {

		super.readExternal(in);
    
    	int version = in.readInt();
    	
    	if(version == 1) {
    		boundaryTagAlarmTable = (Hashtable<Integer, BoundaryTagAlarm>)in.readObject();
    	}
    }
    
	public void writeExternal(ObjectOutput out) 
			throws IOException {
		
		super.writeExternal(out);
		
		out.writeInt(1);
		out.writeObject(boundaryTagAlarmTable);
    }

	/**
	 * Only sub-alarms registered by constructRuntimeList call this, so the cast holds. The group
	 * takes the new state using its own last value-change time, and same-state notifications are
	 * ignored.
	 */
	public void alarmChanged(Alarm alarm, int oldState, int newState) {
		if(oldState != newState) {
			this.lastChangedAlarm = (BoundaryTagAlarm)alarm;
			setState(newState, this.valueChangedTime);
		}
	}

	/**
	 * After super.equals, the two tables must be the same size, and each entry must equal the
	 * entry the other group holds under the same type.
	 */
	public boolean equals(Object obj) {
		boolean result = super.equals(obj);
		
		if(result) {
			BoundaryGroupAlarm other = (BoundaryGroupAlarm)obj;
			result = other.boundaryTagAlarmTable.size() 
						== boundaryTagAlarmTable.size();
			
			if(result) {
				Iterator<BoundaryTagAlarm> iter = boundaryTagAlarmTable.values().iterator();
				BoundaryTagAlarm alarm;
				while(iter.hasNext()) {
					alarm = iter.next();
					result = alarm.equals(
								other.getBoundaryTagAlarm(alarm.getType()));
					
					if(!result) {
						break;
					}
				}
			}
		}
		
		return result;
	}
}
