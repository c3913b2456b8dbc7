/*
 * Passes an alarm by its state code, with one XML-bound flag each for arise, recover and
 * acknowledged. All flags start off, so a new filter passes nothing.
 */
package com.nortenor.uclair.alarm.filter;

import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.IAlarmFilter;
import com.nortenor.uclair.net.AlarmData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AlarmStateFilter")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmStateFilter implements IAlarmFilter {

	@XmlAttribute(name = "arise")
	private boolean allowedAriseState;

	@XmlAttribute(name = "recover")
	private boolean allowedRecoverState;

	/**
	 * Read only together with arise or recover; on its own it never passes an alarm.
	 */
	@XmlAttribute(name = "ack")
	private boolean allowedAckState;

	private void initialize() {
		this.allowedAriseState = false;
		this.allowedRecoverState = false;
		this.allowedAckState = false;
	}

	public AlarmStateFilter() {
		initialize();
	}

	public boolean isAllowedAriseState() {
		return allowedAriseState;
	}

	public void setAllowedAriseState(boolean allowedAriseState) {
		this.allowedAriseState = allowedAriseState;
	}

	public boolean isAllowedRecoverState() {
		return allowedRecoverState;
	}

	public void setAllowedRecoverState(boolean allowedRecoverState) {
		this.allowedRecoverState = allowedRecoverState;
	}

	public boolean isAllowedAckState() {
		return allowedAckState;
	}

	public void setAllowedAckState(boolean allowedAckState) {
		this.allowedAckState = allowedAckState;
	}

	@Override
	public boolean isPass(AlarmData data) {
		boolean result = false;
		// The ack bit is combined with arise or recover, and an acknowledged alarm needs both its
		// base-state flag and the ack flag: with arise on and ack off, an acknowledged arise alarm
		// fails. Any code outside the four cases, such as ack alone, leaves the result false.
		switch(data.getAlarmState()) {
		case IAlarmConstants.STATE_ARISE: // arise
			result = this.allowedAriseState;
			break;
		case IAlarmConstants.STATE_RECOVER: // recover
			result = this.allowedRecoverState;
			break;
		case (IAlarmConstants.STATE_ARISE | IAlarmConstants.STATE_ACK): // arise, acknowledged
			result = this.allowedAriseState && this.allowedAckState;
			break;
		case (IAlarmConstants.STATE_RECOVER | IAlarmConstants.STATE_ACK): // recover, acknowledged
			result = this.allowedRecoverState && this.allowedAckState;
			break;
		}
		return result;
	}
}
