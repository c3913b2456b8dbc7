/*
 * Serializable, XML-mapped alarm sound setting that carries no fields; constructing it only prints
 * two messages to standard output.
 */
package com.nortenor.uclair.alarm;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AlarmSoundSetting")
@XmlAccessorType(XmlAccessType.FIELD)
public class TTSOperation implements Serializable, Cloneable {
	static final long serialVersionUID = 1L;

	private void initialize() {
		System.out.println("TTS 정보 필요!!!! ");
	}

	public TTSOperation () {
		System.out.println("TTSOperation 호출");
		initialize();
	}

}
