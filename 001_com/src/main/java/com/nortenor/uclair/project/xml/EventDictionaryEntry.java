/*
 * JAXB wrapper for event group lists, each written or read as a NodeEventList element by the event
 * dictionary adapter.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.event.EventGroupList;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class EventDictionaryEntry {
	@XmlElement(name = "NodeEventList")
	List<EventGroupList> entry = new LinkedList<EventGroupList>();
}
