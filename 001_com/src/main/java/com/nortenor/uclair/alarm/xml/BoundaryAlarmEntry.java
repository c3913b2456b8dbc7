/*
 * XML wrapper that XmlBoundaryGroupAlarmAdapter fills and reads, writing each BoundaryTagAlarm as
 * a BoundaryItem element.
 */
package com.nortenor.uclair.alarm.xml;

import com.nortenor.uclair.alarm.BoundaryTagAlarm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * BoundaryAlarmEntry
 * 
 */
public class BoundaryAlarmEntry {
	@XmlElements({
		@XmlElement(name = "BoundaryItem", type = BoundaryTagAlarm.class)
	})
	List<BoundaryTagAlarm> entry = new ArrayList<BoundaryTagAlarm>(4);
}
