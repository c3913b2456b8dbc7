/*
 * Holds the SMS notification settings: level, state and group filters that decide which alarms
 * qualify, plus message and time format strings. isPass gates an AlarmData through all three
 * filters. getFormattedMessage renders the data with an AlarmDataFormatter that is built lazily
 * and then caps the result at 80 bytes. The filters and formats are bound to XML elements; the
 * formatter is transient.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.alarm.filter.AlarmGroupFilter;
import com.nortenor.uclair.alarm.filter.AlarmLevelFilter;
import com.nortenor.uclair.alarm.filter.AlarmStateFilter;
import com.nortenor.uclair.net.AlarmData;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SMSOperation")
@XmlAccessorType(XmlAccessType.FIELD)
public class SMSOperation implements Serializable, Cloneable {
	static final long serialVersionUID = 1L;

	/**
	 * SMS 메시지 전송을 허용하는 알람의 level 범위를 지정
	 */
	@XmlElement(name = "AllowedAlarmLevel")
	private AlarmLevelFilter levelFilter;

	/**
	 * SMS 메시지 전송을 허용하는 알람의 State 범위 지정
	 */
	@XmlElement(name = "AllowedAlarmState")
	private AlarmStateFilter stateFilter;

	/**
	 * SMS 메시지 전송을 허용하는 알람의 그룹 지정
	 */
	@XmlElement(name = "AllowedAlarmGroup")
	private AlarmGroupFilter groupFilter;

	/**
	 * SMS 메시지 형식
	 */
	@XmlElement(name = "SMSMessageFormat")
	private String messageFormat;

	/**
	 * 메시지 Time format
	 */
	@XmlElement(name = "TimeFormat")
	private String timeFormat;

	/**
	 * Built on the first getFormattedMessage from the formats at that moment; later
	 * setMessageFormat or setTimeFormat calls do not rebuild it once it exists.
	 */
	private transient AlarmDataFormatter formatter;

	/**
	 * Filters start default-constructed and both formats start null.
	 */
	private void initialize() {
		levelFilter = new AlarmLevelFilter();
		stateFilter = new AlarmStateFilter();
		groupFilter = new AlarmGroupFilter();
		messageFormat = null;
		timeFormat = null;
	}

	public SMSOperation() {
		initialize();
	}

	public AlarmLevelFilter getLevelFilter() {
		return levelFilter;
	}

	public void setLevelFilter(AlarmLevelFilter levelFilter) {
		this.levelFilter = levelFilter;
	}

	public AlarmStateFilter getStateFilter() {
		return stateFilter;
	}

	public void setStateFilter(AlarmStateFilter stateFilter) {
		this.stateFilter = stateFilter;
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

	public AlarmGroupFilter getGroupFilter() {
		return groupFilter;
	}

	public void setGroupFilter(AlarmGroupFilter groupFilter) {
		this.groupFilter = groupFilter;
	}

	/**
	 * A null data never passes. The filters run in the order level, state, group, and evaluation
	 * stops at the first one that rejects.
	 */
	public boolean isPass(AlarmData data) {
		return (null == data) ? false : ((levelFilter.isPass(data) && stateFilter.isPass(data)) && groupFilter.isPass(data));
	}

	public String getFormattedMessage(AlarmData data) {
		if (null == formatter) {
			formatter = new AlarmDataFormatter(messageFormat, timeFormat);
		}
		String msg = formatter.formatString(data);
		// Both the measuring and the decoding use the platform default charset; for example, a
		// 95-byte message is rebuilt from its first 80 bytes.
		if (msg.getBytes().length >= 80) {
			msg = new String(msg.getBytes(), 0, 80);
		}
		return msg;
	}
}
