/*
 * Turns a Hashtable of analog alarms into an AnalogAlarmEntry list for XML. It rebuilds the table
 * from that list, keying each alarm by its getType() value.
 */
package com.nortenor.uclair.alarm.xml;

import com.nortenor.uclair.alarm.AnalogTagAlarm;

import java.util.Collection;
import java.util.Hashtable;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XmlAnalogGroupAlarmAdapter
 * 
 */
public class XmlAnalogGroupAlarmAdapter extends XmlAdapter<AnalogAlarmEntry, Hashtable<Integer, AnalogTagAlarm>>{
	@Override
	public AnalogAlarmEntry marshal(Hashtable<Integer, AnalogTagAlarm> analogAlarmGroup) throws Exception {
		AnalogAlarmEntry entry = new AnalogAlarmEntry();
		// Only the values are written. Their order follows Hashtable iteration, not the order in
		// which entries were put.
		Collection<AnalogTagAlarm> alarmGroups = analogAlarmGroup.values();
		for(AnalogTagAlarm alarm : alarmGroups) {
			entry.entry.add(alarm);
		}
		
		return entry;
	}

	@Override
	public Hashtable<Integer, AnalogTagAlarm> unmarshal(AnalogAlarmEntry analogAlarmEntry) throws Exception {
		Hashtable<Integer, AnalogTagAlarm> analogAlarmGroup = new Hashtable<Integer, AnalogTagAlarm>();
		for(AnalogTagAlarm alarm : analogAlarmEntry.entry) {
			// If two alarms share a type, only the later one is kept.
			analogAlarmGroup.put(alarm.getType(), alarm);
		}
		
		return analogAlarmGroup;
	}
}
