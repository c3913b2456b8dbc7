/*
 * Uses the same scheme as the analog adapter, for boundary alarms. The table's values become
 * BoundaryItem elements, and on reading each alarm is stored under its getType() value.
 */
package com.nortenor.uclair.alarm.xml;

import com.nortenor.uclair.alarm.BoundaryTagAlarm;

import java.util.Collection;
import java.util.Hashtable;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XmlBoundaryGroupAlarmAdapter
 * 
 */
public class XmlBoundaryGroupAlarmAdapter extends XmlAdapter<BoundaryAlarmEntry, Hashtable<Integer, BoundaryTagAlarm>>{
	@Override
	public BoundaryAlarmEntry marshal(Hashtable<Integer, BoundaryTagAlarm> boundaryGroup) throws Exception {
		BoundaryAlarmEntry entry = new BoundaryAlarmEntry();
		// The keys are dropped on writing and unmarshal restores them from getType(). A key that
		// differs from the alarm's type is lost in a round trip.
		Collection<BoundaryTagAlarm> alarmGroups = boundaryGroup.values();
		for(BoundaryTagAlarm alarm : alarmGroups) {
			entry.entry.add(alarm);
		}
		
		return entry;
	}

	@Override
	public Hashtable<Integer, BoundaryTagAlarm> unmarshal(BoundaryAlarmEntry boundaryEntry) throws Exception {
		Hashtable<Integer, BoundaryTagAlarm> boundaryGroup = new Hashtable<Integer, BoundaryTagAlarm>();
		for(BoundaryTagAlarm alarm : boundaryEntry.entry) {
			// A later alarm with an equal type replaces the earlier one.
			boundaryGroup.put(alarm.getType(), alarm);
		}
		
		return boundaryGroup;
	}
}
