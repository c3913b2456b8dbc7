/*
 * Maps event group lists between a name-keyed map and the EventDictionaryEntry wrapper. Writing
 * copies only the values; reading keys each list by its name.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.event.EventGroupList;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlEventDictionaryAdapter extends XmlAdapter<EventDictionaryEntry, Map<String,EventGroupList>>{

	@Override
	public EventDictionaryEntry marshal(Map<String, EventGroupList> map) throws Exception {
		EventDictionaryEntry entrys = new EventDictionaryEntry();
		for(EventGroupList eventGroupList : map.values()) {
			entrys.entry.add(eventGroupList);
		}
		return entrys;
	}

	@Override
	public Map<String, EventGroupList> unmarshal(EventDictionaryEntry entrys) throws Exception {
		// The TreeMap orders results by name; a null name throws NullPointerException, and for a
		// repeated name only the last list survives.
		Map<String, EventGroupList> map = new TreeMap<String,EventGroupList>();
		for(EventGroupList eventGroupList : entrys.entry) {
			map.put(eventGroupList.getName(), eventGroupList);
		}
		return map;
	}
}
