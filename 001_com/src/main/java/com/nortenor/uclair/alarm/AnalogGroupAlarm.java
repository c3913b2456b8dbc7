/*
 * Container alarm that holds analog sub-alarms keyed by their type code and forwards use, tag,
 * inhibit, lifecycle and listener calls to every entry. It does not evaluate values itself:
 * alarmValueCheck is empty, and the tagValueChanged overloads only print a message. A restored
 * arise state is routed to the boundary, deviation or rate-of-change entry. Its state is written
 * after the superclass data as a version number followed by the whole table. The table goes to XML
 * through an adapter class.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.common.util.EqualsUtil;
import com.nortenor.uclair.alarm.xml.XmlAnalogGroupAlarmAdapter;
import com.nortenor.uclair.listeners.AlarmStateListener;
import com.nortenor.uclair.tag.DataTag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="AnalogAlarm")
@XmlAccessorType(XmlAccessType.FIELD)
public class AnalogGroupAlarm 
			extends TagAlarm {

	static final long serialVersionUID = 1L;
	
	@XmlJavaTypeAdapter(value=XmlAnalogGroupAlarmAdapter.class)
	@XmlElement(name="AlarmEntry")
	private Hashtable<Integer, AnalogTagAlarm> analogAlarmTable;
	
	protected void initialize() {
		super.initialize();
		analogAlarmTable = new Hashtable<Integer, AnalogTagAlarm>();
	
		// getType below returns a fixed code, so the type set here is not what callers of getType
		// see.
		setType(TYPE_ANALOG);
	}

	protected void alarmValueCheck() {
	}
	
	/**
	 * Sets the group's own flag first and then copies it to every entry currently in the table.
	 */
	public void setUse(boolean use) {
		super.setUse(use);
		
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.setUse(use);
		}
	}
	
	public int getType() {
		return 3552;
	}
	
	/**
	 * Only the entries receive the tag; super is not called, so this group does not record the tag
	 * through this method.
	 */
	public void setAlarmTag(DataTag alarmTag) {
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.setAlarmTag(alarmTag);
		}
	}

	public void setInhibitTag(DataTag inhibitTag) {
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.setInhibitTag(inhibitTag);
		}
	}
	
	/**
	 * Entries resume before the group, and the result comes from super alone, so the entries'
	 * return values are discarded.
	 */
	public boolean resume() {
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.resume();
		}

		return super.resume();
	}

	/**
	 * The order is the reverse of resume: the group stops first, then each entry.
	 */
	public void stop() {
		super.stop();
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.stop();
		}
	}
	
	/**
	 * Resets only the entries; the group's own state is left as it is.
	 */
	public void reset() {
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.reset();
		}
	}

	public Hashtable<Integer, AnalogTagAlarm> getAnalogAlarmTable() {
		return analogAlarmTable;
	}

	public void setAnalogAlarmTable(
			Hashtable<Integer, AnalogTagAlarm> analogAlarmTable) {
		this.analogAlarmTable = analogAlarmTable;
	}
	
	/**
	 * The key is the entry's getType at the moment of insertion. A duplicate type returns false
	 * and keeps the existing entry. A null argument fails on the getType call. A
	 * BoundaryGroupAlarm must be added while its getType still returns TYPE_BOUNDARY, or
	 * setInitAriseState cannot find it.
	 */
	public boolean addAnalogAlarm(AnalogTagAlarm analogAlarm) {
		if(!analogAlarmTable.containsKey(analogAlarm.getType())) {
			analogAlarmTable.put(analogAlarm.getType(), analogAlarm);
			return true;
		} else {
			return false;
		}
	}
	
	public AnalogTagAlarm getAnalogAlarm(int type) {
		return analogAlarmTable.get(type);
	}
	
	public AnalogTagAlarm removeAnalogAlarm(int type) {
		return analogAlarmTable.remove(type);
	}

	/**
	 * LO, HI, LOLO, HIHI and BOUNDARY all go to the boundary entry, which passes the state on to
	 * the matching boundary sub-alarm. Other states, or a missing entry, do nothing.
	 */
	public void setInitAriseState(int state, long arisedTime) {
		AnalogTagAlarm alarm = null;
		switch(state) {
		case TYPE_LO:
		case TYPE_HI:
		case TYPE_LOLO:
		case TYPE_HIHI:
		case TYPE_BOUNDARY:
			alarm = analogAlarmTable
						.get(TYPE_BOUNDARY);
			break;
		case TYPE_DEVIATION:
			alarm = analogAlarmTable
						.get(TYPE_DEVIATION);
			break;
		case TYPE_RATEOFCHANGE:
			alarm = analogAlarmTable
						.get(TYPE_RATEOFCHANGE);
			break;
		}

		if(null != alarm) {
			alarm.setInitAriseState(state, arisedTime);
		}
	}
    
	/**
	 * Must read in the same order as writeExternal: the superclass data, the version int, then the
	 * table. Any version other than 1 reads nothing more and leaves the current table.
	 */
	public void readExternal(ObjectInput in) 
			throws IOException, ClassNotFoundException {

		super.readExternal(in);
    
    	int version = in.readInt();
    	
    	if(version == 1) {
        	analogAlarmTable = (Hashtable<Integer, AnalogTagAlarm>)in.readObject();
    	}
    }
    
	public void writeExternal(ObjectOutput out) 
			throws IOException {
		
		super.writeExternal(out);
		
		out.writeInt(1);
		out.writeObject(analogAlarmTable);
    }
	
	/**
	 * Compares only the tables; super.equals is not consulted. Tables of equal size are matched
	 * key by key with EqualsUtil, stopping at the first mismatch, and two empty tables count as
	 * equal.
	 */
	public boolean equals(Object obj) {
		boolean result = null != obj
							&& obj instanceof AnalogGroupAlarm;
		
		if(result) {
			AnalogGroupAlarm other = (AnalogGroupAlarm)obj;
			result = analogAlarmTable.size() 
						== other.getAnalogAlarmTable().size();
			
			if(result) {
				Iterator<Integer> iter = analogAlarmTable.keySet().iterator();
				int alarmType;
				while(iter.hasNext()) {
					alarmType = iter.next();
					result = EqualsUtil.equals(
								analogAlarmTable.get(alarmType), 
								other.getAnalogAlarm(alarmType));
					if(!result) {
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Only entries present now get the listener; an entry added later does not, and the group
	 * itself is not registered.
	 */
	public void addAlarmStateListener(AlarmStateListener listener) {
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.addAlarmStateListener(listener);
		}
	}
	
	public void removeAlarmStateListener(AlarmStateListener listener) {
		Iterator<AnalogTagAlarm> iter = analogAlarmTable.values().iterator();
		AnalogTagAlarm alarm;
		while(iter
				.hasNext()){
			alarm = iter.next();
			alarm.removeAlarmStateListener(listener);
		}
	}
	
	/**
	 * Value changes are meant to reach the individual entries, so each overload on the group only
	 * reports a misroute to standard output.
	 */
	public void tagValueChanged(DataTag tag, int realIndex, boolean oldValue,
			boolean newValue, long changedTime) {
		System.out.println("AlarmGroupAlarm Error. AlarmGroupAlarm shoult not execute this...");
	}

	public void tagValueChanged(DataTag tag, int realIndex, long oldValue,
			long newValue, long changedTime) {
		System.out.println("AlarmGroupAlarm Error. AlarmGroupAlarm shoult not execute this...");
	}

	public void tagValueChanged(DataTag tag, int realIndex, double oldValue,
			double newValue, long changedTime) {
		System.out.println("AlarmGroupAlarm Error. AlarmGroupAlarm shoult not execute this...");
	}

	public void tagValueChanged(DataTag tag, int realIndex,
			BigDecimal oldValue, BigDecimal newValue, long changedTime) {
		System.out.println("AlarmGroupAlarm Error. AlarmGroupAlarm shoult not execute this...");
	}

	public void tagValueChanged(DataTag tag, int realIndex, Object oldValue,
			Object newValue, long changedTime) {
		System.out.println("AlarmGroupAlarm Error. AlarmGroupAlarm shoult not execute this...");
	}
}
