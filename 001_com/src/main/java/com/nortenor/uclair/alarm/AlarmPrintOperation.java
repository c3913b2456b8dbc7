/*
 * Settings bean for alarm printing that JAXB maps to an AlarmPrintSetting element: the printer
 * name becomes the Printer attribute, and the filter group, message format and time format become
 * child elements. Because access is by field, JAXB reads and writes the fields directly rather
 * than through the accessors. The transient formatter is skipped both by Java serialization and by
 * JAXB binding.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.alarm.filter.FilterGroup;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="AlarmPrintSetting")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmPrintOperation implements Serializable, Cloneable {
	static final long serialVersionUID = 1L;
	
	@XmlAttribute(name="Printer")
	private String printName;
	
	@XmlElement(name="AlarmFiltering")
	private FilterGroup filteringGroup;
	
	@XmlElement(name="MessageFormat")
	private String messageFormat;
	
	@XmlElement(name="TimeFormat")
	private String timeFormat;
	
	private transient AlarmDataFormatter formatter;
	
	/**
	 * A fresh instance starts with an empty FilterGroup, so getFilteringGroup is non-null until a
	 * caller passes null to the setter; the other settings stay null, meaning unset.
	 */
	private void initialize() {
		printName = null;
		filteringGroup = new FilterGroup();
		
		messageFormat = null;
		timeFormat = null;
	}
	
	public AlarmPrintOperation() {
		initialize();
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public FilterGroup getFilteringGroup() {
		return filteringGroup;
	}

	public void setFilteringGroup(FilterGroup filteringGroup) {
		this.filteringGroup = filteringGroup;
	}

	public String getMessageFormat() {
		return messageFormat;
	}

	public void setMessageFormat(String messageFormat) {
		this.messageFormat = messageFormat;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
}
