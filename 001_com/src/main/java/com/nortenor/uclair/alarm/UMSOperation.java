/*
 * Bundles the settings for sending alarm notices by SMS and email together: two enable flags,
 * optional SMS and email operation objects, and a UMS database name. getSmsMessage and
 * getEmailMessage return null for a disabled channel and otherwise delegate formatting to the
 * matching operation object. The settings persist through XML binding and a versioned
 * Externalizable stream form.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.net.AlarmData;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * UMS 메시지 전송시 SMS & Email을 동시에 전송을 처리하기 위한 정보. SMS
 * 메시지의 내용이 길어서 80byte 가 넘을 경우 Truncate한다.
 */
@XmlRootElement(name = "UMSOperation")
@XmlAccessorType(XmlAccessType.FIELD)
public class UMSOperation implements Externalizable, Cloneable {
	static final long serialVersionUID = 1L;

	/**
	 * 알람 발생시 SMS 메시지 전송 여부
	 */
	@XmlAttribute(name = "useSMS")
	private boolean useSMS;

	@XmlAttribute(name = "useEmail")
	private boolean useEmail;

	@XmlElement(name = "SMSOperation", required = false)
	private SMSOperation smsOperation;

	@XmlElement(name = "EmailOperation", required = false)
	private EmailOperation emailOperation;

	/**
	 * UMS 시스템의 Database 이름
	 */
	@XmlElement(name = "UMSDatabase", required = false)
	private String umsSystemDatabase;

	private void initialize() {
		useSMS = false;
		useEmail = false;
		readResolve();
	}

	/**
	 * Serialization calls this after reading; it returns the same instance unchanged.
	 */
	private Object readResolve() {

		return this;
	}

	/**
	 * Externalizable needs this public no-arg constructor; both flags start false and the other
	 * fields start null.
	 */
	public UMSOperation() {
		initialize();
	}

	public boolean isUseSMS() {
		return useSMS;
	}

	public void setUseSMS(boolean useSMS) {
		this.useSMS = useSMS;
	}

	public boolean isUseEmail() {
		return useEmail;
	}

	public void setUseEmail(boolean useEmail) {
		this.useEmail = useEmail;
	}

	public String getUmsSystemDatabase() {
		return umsSystemDatabase;
	}

	public void setUmsSystemDatabase(String umsSystemDatabase) {
		this.umsSystemDatabase = umsSystemDatabase;
	}

	public SMSOperation getSmsOperation() {
		return smsOperation;
	}

	public void setSmsOperation(SMSOperation smsOperation) {
		this.smsOperation = smsOperation;
	}

	public EmailOperation getEmailOperation() {
		return emailOperation;
	}

	public void setEmailOperation(EmailOperation emailOperation) {
		this.emailOperation = emailOperation;
	}

	/**
	 * When SMS is enabled, smsOperation must be set; SMSOperation caps the result at 80 bytes.
	 */
	public String getSmsMessage(AlarmData data) {
		if (!useSMS)
			return null;
		return smsOperation.getFormattedMessage(data);
	}

	/**
	 * When email is enabled, emailOperation must be set.
	 */
	public String getEmailMessage(AlarmData data) {
		if (!useEmail)
			return null;
		return emailOperation.getFormattedMessage(data);
	}

	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		// Only version 1 is read; any other value leaves all fields as constructed. Each operation
		// is read only when its presence flag is true, in the same order it was written.
		if (oi.readLong() == 1L) {
			useSMS = oi.readBoolean();
			useEmail = oi.readBoolean();
			if (oi.readBoolean())
				smsOperation = (SMSOperation) oi.readObject();
			if (oi.readBoolean())
				emailOperation = (EmailOperation) oi.readObject();
		}
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		// The stream order is version, useSMS, useEmail, then for SMS and for email a presence
		// flag followed by the object when present; umsSystemDatabase is not part of this form.
		oo.writeLong(1);
		oo.writeBoolean(useSMS);
		oo.writeBoolean(useEmail);
		oo.writeBoolean(null != smsOperation);
		if (null != smsOperation) {
			oo.writeObject(smsOperation);
		}
		oo.writeBoolean(null != emailOperation);
		if (null != emailOperation) {
			oo.writeObject(emailOperation);
		}
	}
}
