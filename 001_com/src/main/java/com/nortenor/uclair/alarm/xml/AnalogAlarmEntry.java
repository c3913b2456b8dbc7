/*
 * XML wrapper for a group of analog alarms. XmlAnalogGroupAlarmAdapter fills and reads it through
 * the package-visible list.
 */
package com.nortenor.uclair.alarm.xml;

import com.nortenor.uclair.alarm.AnalogTagAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.DeviationTagAlarm;
import com.nortenor.uclair.alarm.RateOfChangeTagAlarm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * AnalogAlarmEntry
 * 
 */
public class AnalogAlarmEntry {
	/**
	 * JAXB picks each element's name from the item's class: BoundaryAlarm, DeviationAlarm or
	 * RateOfChangeAlarm.
	 */
	@XmlElements({
		@XmlElement(name = "BoundaryAlarm", type = BoundaryGroupAlarm.class),
		@XmlElement(name = "DeviationAlarm", type = DeviationTagAlarm.class),
		@XmlElement(name = "RateOfChangeAlarm", type = RateOfChangeTagAlarm.class)
	})
	List<AnalogTagAlarm> entry = new ArrayList<AnalogTagAlarm>(3);
}
