/*
 * Sound settings shared by the alarm-group and alarm-type sound entries: whether sound is used, a
 * sound file name, a play time and whether TTS is used. JAXB writes each setting as an attribute
 * under the SountSet root by field access. The subclasses each add one more attribute, AlarmGroup
 * or AlarmType.
 */
package com.nortenor.uclair.alarm.sound;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * AbstractSoundSet
 * 
 */
@XmlRootElement(name = "SountSet")
@XmlAccessorType(XmlAccessType.FIELD)
public class AbstractSoundSet implements Serializable, Cloneable {
	static final long serialVersionUID = 1L;

	/**
	 * The constructor sets nothing, so use and ttsUse start false, soundFileName null and playTime
	 * 0.
	 */
	@XmlAttribute(name = "Use")
	private boolean use;

	@XmlAttribute(name = "SoundFileName")
	private String soundFileName;
	
	@XmlAttribute(name = "PlayTime")
	private int playTime;
	
	@XmlAttribute(name = "TTSUse")
	private boolean ttsUse;
	
	/**
	 * Constructor.
	 * 
	 */
	public AbstractSoundSet() {
		// nothing
	}
	
	/**
	 * isUse
	 * @return
	 */
	public boolean isUse() {
		return use;
	}

	/**
	 * setUse
	 * @param use
	 */
	public void setUse(boolean use) {
		this.use = use;
	}

	/**
	 * 
	 * getSoundFileName
	 * @return
	 */
	public String getSoundFileName() {
		return soundFileName;
	}

	/**
	 * 
	 * setSoundFileName
	 * @param soundFileName
	 */
	public void setSoundFileName(String soundFileName) {
		this.soundFileName = soundFileName;
	}
	
	/**
	 * 
	 * getPlayTime
	 * @return
	 */
	public int getPlayTime() {
		return playTime;
	}

	/**
	 * 
	 * setPlayTime
	 * @param playTime
	 */
	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public void setTtsUse(boolean ttsUse) {
		this.ttsUse = ttsUse;
	}

	public boolean isTtsUse() {
		return ttsUse;
	}
}
