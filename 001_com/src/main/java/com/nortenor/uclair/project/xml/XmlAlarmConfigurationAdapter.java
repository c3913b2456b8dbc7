/*
 * Converts a name-keyed map of alarm groups to and from the list wrapper JAXB can write. Marshal
 * keeps only the values, and unmarshal rebuilds each key from the group's name.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.alarm.AlarmGroup;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlAlarmConfigurationAdapter  extends XmlAdapter<AlarmGroupEntry, Map<String,AlarmGroup>>{

	@Override
	public AlarmGroupEntry marshal(Map<String, AlarmGroup> map) throws Exception {
		AlarmGroupEntry entrys = new AlarmGroupEntry();
		for(AlarmGroup alarmGroup : map.values()) {
			entrys.entry.add(alarmGroup);
		}
		return entrys;
	}

	@Override
	public Map<String, AlarmGroup> unmarshal(AlarmGroupEntry entrys) throws Exception {
		// TreeMap sorts the result by name; a repeated name keeps the last group read, and a null
		// name throws NullPointerException.
		Map<String, AlarmGroup> map = new TreeMap<String,AlarmGroup>();
		for(AlarmGroup alarmGroup : entrys.entry) {
			map.put(alarmGroup.getName(), alarmGroup);
		}
		return map;
	}
}
