/*
 * Settings bean for alarm sounds that JAXB maps to an AlarmSoundSetting element. It holds a
 * classification mode, a list of sound sets and a text-to-speech running flag, plus an IP address
 * and port. The element name chosen for each list entry decides which subclass is created on
 * reading and which name is written. With field access, ip and port are also bound, under their
 * default field names, even though they carry no annotation.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.alarm.sound.AbstractSoundSet;
import com.nortenor.uclair.alarm.sound.AlarmGroupSoundSet;
import com.nortenor.uclair.alarm.sound.AlarmTypeSoundSet;

import java.io.Serializable;
import java.util.LinkedList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="AlarmSoundSetting")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmSoundOperation implements Serializable, Cloneable {
	static final long serialVersionUID = 1L;
	
	/**
	 * Values for classifyType; the setter does not check that a value is one of these three.
	 */
	public static final int CLASSIFY_BY_GROUP = 1;
	public static final int CLASSIFY_BY_TYPE = 2;
	public static final int CLASSIFY_BY_LEVEL = 3;
	
	@XmlAttribute(name="ClassifyType")
	private int classifyType;
	
	/**
	 * Entries sit inside a SoundSetList wrapper element: SoundForAlarmGroup maps to
	 * AlarmGroupSoundSet and SoundForAlarmType maps to AlarmTypeSoundSet.
	 */
	@XmlElementWrapper(name="SoundSetList")
	@XmlElements({
		@XmlElement(
				name="SoundForAlarmGroup",
				type=AlarmGroupSoundSet.class),
		@XmlElement(
				name="SoundForAlarmType",
				type=AlarmTypeSoundSet.class)
	})
	private LinkedList<AbstractSoundSet> soundSetList;
	
	@XmlAttribute(name="TTSRunning")
	private boolean ttsRunning;
	
	/**
	 * The address default comes from the field initializer, while the port default of 7001 is set
	 * in initialize; both apply to a newly constructed instance.
	 */
	private String ip = "127.0.0.1";
	private int port;

	private void initialize() {
		classifyType = CLASSIFY_BY_GROUP;
		soundSetList = new LinkedList<AbstractSoundSet>();
		
		ttsRunning = false;
		port = 7001;
	}
	
	public AlarmSoundOperation() {
		initialize();
	}

	public int getClassifyType() {
		return classifyType;
	}

	public void setClassifyType(int classifyType) {
		this.classifyType = classifyType;
	}

	/**
	 * Returns the live list, so callers that change it change these settings.
	 */
	public LinkedList<AbstractSoundSet> getSoundSetList() {
		return soundSetList;
	}

	public void setSoundSetList(LinkedList<AbstractSoundSet> soundSetList) {
		this.soundSetList = soundSetList;
	}

	public boolean isTTSRunning() {
		return ttsRunning;
	}

	public void setTTSRunning(boolean ttsRunning) {
		this.ttsRunning = ttsRunning;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	public String getIP() {
		return ip;
	}
	
	public int getPort() {
		return port;
	}
}
