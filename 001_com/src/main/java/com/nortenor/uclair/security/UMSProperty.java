/*
 * Holds a user's SMS and email notification settings and decides, for each alarm, whether either
 * channel applies. The receive flags are combined with an AlarmGroupFilter, and the phone number
 * is built from three parts. The fields bind as XML attributes, with the filter as a nested
 * element.
 */
package com.nortenor.uclair.security;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.alarm.filter.AlarmGroupFilter;
import com.nortenor.uclair.net.AlarmData;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "UMSAttributes")
@XmlAccessorType(XmlAccessType.FIELD)
public class UMSProperty 
implements Cloneable, Serializable {

	@XmlAttribute
	private String		serviceNumber;
	@XmlAttribute
	private String		middleNumber;
	@XmlAttribute
	private String 		lastNumber;
	
	@XmlAttribute
	private String 		emailAddress;
	
	@XmlAttribute
	private boolean		isSmsReceive;	
	@XmlAttribute
	private boolean		isEmailReceive;
	
	@XmlElement(name = "AlarmGroupFilter")
	private AlarmGroupFilter 	alarmGroupFilter;
	
	
	/**
	 * Defaults: the first number part is "010", the other parts are empty, both channels are on
	 * and the filter is empty.
	 */
	private void initialize() {
		serviceNumber 	= "010";
		middleNumber 	= "";
		lastNumber 		= "";
		emailAddress 	= "";
		isSmsReceive 	= true;
		isEmailReceive	= true;
		alarmGroupFilter= new AlarmGroupFilter();
	}	
	public UMSProperty() {
		initialize();
	}	
	/**
	 * Joins the three parts with no separator, so "010", "1234" and "5678" give "01012345678".
	 * Returns null if any part is empty as StringUtils.isEmpty decides with the false flag.
	 */
	public String getSMSNumber() {
		String 	number = null;
		if( !StringUtils.isEmpty(serviceNumber,false) &&
			!StringUtils.isEmpty(middleNumber, false) && 
			!StringUtils.isEmpty(lastNumber,false))
		{
			number = serviceNumber+middleNumber+lastNumber;
		}
		return number;
	}
	
	public String getServiceNumber() {
		return serviceNumber;
	}
	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}
	public String getMiddleNumber() {
		return middleNumber;
	}
	public void setMiddleNumber(String middleNumber) {
		this.middleNumber = middleNumber;
	}
	public String getLastNumber() {
		return lastNumber;
	}
	public void setLastNumber(String lastNumber) {
		this.lastNumber = lastNumber;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public boolean isSmsReceive() {
		return isSmsReceive;
	}
	public void setSmsReceive(boolean isSmsReceive) {
		this.isSmsReceive = isSmsReceive;
	}
	public boolean isEmailReceive() {
		return isEmailReceive;
	}
	public void setEmailReceive(boolean isEmailReceive) {
		this.isEmailReceive = isEmailReceive;
	}
	public AlarmGroupFilter getAlarmGroupFilter() {
		return alarmGroupFilter;
	}
	public void setAlarmGroupFilter(AlarmGroupFilter alarmGroupFilter) {
		this.alarmGroupFilter = alarmGroupFilter;
	}
	
	/**
	 * Null when SMS is off, when the filter rejects the alarm, or when the number is incomplete.
	 */
	public String getSMSNumber( AlarmData alarm) {
		String 	rtnNumber = getSMSNumber();
		if( !isSmsReceive() || 
				!alarmGroupFilter.isPass(alarm))
		{
			rtnNumber = null;
		}
		return rtnNumber;
	}	
	
	
	/**
	 * Unlike the SMS variant, an empty address is returned as it is when the channel is on and the
	 * filter passes.
	 */
	public String getEmailAddress( AlarmData alarm) {
		String 	rtnEmail = getEmailAddress();
		if( !isEmailReceive() || 
				!alarmGroupFilter.isPass(alarm))
		{
			rtnEmail = null;
		}		
		return rtnEmail;
	}
	
	/**
	 * Checks only the flag and the filter, not whether a number is set, so a target may still get
	 * null from getSMSNumber(alarm).
	 */
	public boolean isSmsTarget( AlarmData alarm) {
		return  ( isSmsReceive() && alarmGroupFilter.isPass(alarm));
	}
	
	public boolean isEmailTarget( AlarmData alarm) {
		return  ( isEmailReceive() && alarmGroupFilter.isPass(alarm));
	}	
}
