/*
 * JAXB root wrapper that maps an event list to an EventList element whose children are named
 * TagEvent, AlarmEvent or TimeEvent. Fields are bound directly.
 */
package com.nortenor.uclair.event.io;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.event.AlarmDrivenEvent;
import com.nortenor.uclair.event.EventGroup;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;
import com.nortenor.uclair.project.EventDictionary;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EventList")
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlEventInOutList {
	/**
	 * On write the element name follows each event's concrete class; on read the name decides
	 * which class is created.
	 */
	@XmlElements(
			{
				@XmlElement(name = "TagEvent", 	type = TagDrivenEvent.class),
				@XmlElement(name = "AlarmEvent", type = AlarmDrivenEvent.class),
				@XmlElement(name = "TimeEvent", 	type = TimeDrivenEvent.class)
			}
		)
	private List<IHMIEvent> list;
	
	/**
	 * JAXB needs a no-arg constructor; the list stays null until it is filled by unmarshalling.
	 */
	public XmlEventInOutList(){}
	
	public XmlEventInOutList(List<IHMIEvent> list){
		NaruAssert.isNotNull(list);
		this.list = new ArrayList<IHMIEvent>(list.size());
		for(IHMIEvent event : list){
			this.list.add(event);
		}

	}
	/**
	 * Unlike the CSV dictionary constructor, this takes every group in each group list, not only
	 * the three event types.
	 */
	public XmlEventInOutList(EventDictionary dictionary){
		NaruAssert.isNotNull(dictionary);

		list = new LinkedList<IHMIEvent>();
		for(EventGroupList eventGroupList : dictionary.getEventGroupLists()){
			for(EventGroup group : eventGroupList.getGroupList()){
				list.addAll(group.getEvents());				
			}
		}
	}
	
	public int count() {
		return list.size();
	}
	public List<IHMIEvent> getList() {
		return list;
	}
}
