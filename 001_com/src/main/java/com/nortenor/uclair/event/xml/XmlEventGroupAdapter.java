package com.nortenor.uclair.event.xml;

import com.nortenor.uclair.event.IHMIEvent;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/* 
 * Event Group Map을 Group Entry List로 형변환 시켜주고
 * Group Entry List를 Group Map으로 형변환 시켜주는 Adapter 
 */
public class XmlEventGroupAdapter extends XmlAdapter<EventGroupEntry, Map<String, IHMIEvent>> {
	/**
	 * Map 의 Entry 값들을 List 값으로 바꿔준다.
	 */
	@Override
	public EventGroupEntry marshal(Map<String, IHMIEvent> map) throws Exception {
		EventGroupEntry xmlMap = new EventGroupEntry();
		// Map keys are not written out. Only the events are stored.
		for(IHMIEvent e : map.values()) {
			xmlMap.entry.add(e);
		}
		return xmlMap;
	}

	/**
	 * List 값들을 Map 에 다시 세팅해 준다.
	 */
	@Override
	public Map<String, IHMIEvent> unmarshal(EventGroupEntry map) throws Exception {
		Map<String, IHMIEvent> xmlMap = new TreeMap<String, IHMIEvent>();
		for(IHMIEvent event : map.entry) {
			// Keys are rebuilt from event names, and the TreeMap orders them by name. A duplicate
			// name keeps the later event. A null name throws NullPointerException.
			xmlMap.put(event.getName(), event);
		}
		return xmlMap;
	}
}
