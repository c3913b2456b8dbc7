/*
 * Holds an event group's events as a list for JAXB, each element named AlarmEvent, TagEvent or
 * TimeEvent by its class. XmlEventGroupAdapter fills it from a map's values and rebuilds a
 * name-keyed map from it.
 */
package com.nortenor.uclair.event.xml;

import com.nortenor.uclair.event.AlarmDrivenEvent;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/* 
 *     GroupMap 의 Entry Value 들을 받아줄 List
 */
public class EventGroupEntry {
	
	@XmlElements(value={
		@XmlElement(name="AlarmEvent", type=AlarmDrivenEvent.class),
		@XmlElement(name="TagEvent", type=TagDrivenEvent.class),
		@XmlElement(name="TimeEvent", type=TimeDrivenEvent.class)
	})
	List<IHMIEvent>	entry;
	
	/**
	 * JAXB needs a no-arg constructor, and the list starts empty rather than null.
	 */
	public EventGroupEntry(){
		this.entry = new LinkedList<IHMIEvent>();
	}
}
