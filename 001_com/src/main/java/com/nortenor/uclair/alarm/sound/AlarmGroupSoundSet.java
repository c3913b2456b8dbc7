/*
 * Sound settings for one alarm group. JAXB writes it as a SoundForAlarmGroup element, with the
 * group name in an AlarmGroup attribute beside the inherited attributes.
 */
package com.nortenor.uclair.alarm.sound;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * AlarmGroupSoundSet
 * 
 */
@XmlRootElement(name = "SoundForAlarmGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmGroupSoundSet extends AbstractSoundSet {
	@XmlAttribute(name = "AlarmGroup")
	private String alarmGroup;
	
	/**
	 * The no-arg constructor lets JAXB create the object; alarmGroup then stays null until it is
	 * set.
	 */
	public AlarmGroupSoundSet() {
		super();
	}
	
	/**
	 * Constructor.
	 * 
	 */
	public AlarmGroupSoundSet(String alarmGroup) {
		this();
		setAlarmGroup(alarmGroup);
	}

	/**
	 * 
	 * getAlarmGroup
	 * @return
	 */
	public String getAlarmGroup() {
		return alarmGroup;
	}

	/**
	 * setAlarmGroup
	 * @param alarmGroup
	 */
	public void setAlarmGroup(String alarmGroup) {
		this.alarmGroup = alarmGroup;
	}
}
