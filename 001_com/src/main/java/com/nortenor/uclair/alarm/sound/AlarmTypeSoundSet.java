/*
 * Sound settings tied to an integer alarm type. JAXB writes it as a SoundForAlarmType element,
 * with an AlarmType attribute beside the inherited ones.
 */
package com.nortenor.uclair.alarm.sound;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * AlarmTypeSoundSet
 * 
 */
@XmlRootElement(name = "SoundForAlarmType")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmTypeSoundSet extends AbstractSoundSet {
	/**
	 * Written as a plain number. After the no-arg constructor it stays 0 until it is set.
	 */
	@XmlAttribute(name = "AlarmType")
	private int alarmType;
	
	/**
	 * Constructor.
	 * 
	 */
	public AlarmTypeSoundSet() {
		super();
	}
	
	/**
	 * Constructor.
	 * 
	 */
	public AlarmTypeSoundSet(int type) {
		this();
		setAlarmType(type);
	}

	/**
	 * getAlarmType
	 * @return
	 */
	public int getAlarmType() {
		return alarmType;
	}

	/**
	 * setAlarmType
	 * @param alarmType
	 */
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
}
