/*
 * JAXB wrapper that the alarm adapter fills; each list item is written as an AlarmGroupList
 * element.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.alarm.AlarmGroup;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class AlarmGroupEntry {
	@XmlElement(name = "AlarmGroupList")
	List<AlarmGroup> entry = new LinkedList<AlarmGroup>();
}
