/*
 * Holds one alarm's UMS delivery settings: SMS and email on/off flags kept as strings, tag, group,
 * level, type, message, the two target lists and a transfer-type code. Four setters (the two flags
 * and the two target lists) raise a shared dirty flag through isEquals when the new value differs
 * from the stored one. The flag stays raised until setChangedClear is called, and the other
 * setters never touch it.
 */
package com.nortenor.uclair.draw.bean.ums;

public class UmsConfig {
	private String useSms;
	private String useEmail;
	private String tagId;
	private String alarmGroup;
	private int alarmLevel;
	private int alarmType;
	private String alarmMsg;
	private String smsTargetList;
	private String emailTargetList;
	
	/**
	 * Dirty flag shared by the four tracked setters, which only ever set it to true; only
	 * setChangedClear resets it.
	 */
	private boolean isChanged = false;
	
	public static final int NONE_TRANSFER_TYPE = 0;
	public static final int SMS_TRANSFER_TYPE = 1;
	public static final int EMAIL_TRANSFER_TYPE = 2;	
	private int transferType = NONE_TRANSFER_TYPE;
	
	/**
	 * Both flags start as "N", the same value the flag setters store for null, so passing null to
	 * a fresh object flags no change.
	 */
	public UmsConfig() {
		useSms="N";
		useEmail="N";
		alarmLevel = 0;
		alarmType = 0;
		transferType = NONE_TRANSFER_TYPE;
	}
	
	public String isUseSms() {
		return useSms;
	}

	public void setUseSms(String useSms) {
		// Null is stored as "N", and the change check compares the stored value with that.
		String v = null == useSms ? "N" : useSms;
		if(isEquals(this.useSms, v) == false) {
			isChanged = true;
		}
		
		this.useSms = v;
	}

	public String isUseEmail() {
		return useEmail;
	}

	public void setUseEmail(String useEmail) {
		String v = null == useEmail ? "N" : useEmail;
		if(isEquals(this.useEmail, v) == false) {
			isChanged = true;
		}
		
		this.useEmail = v;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getAlarmGroup() {
		return alarmGroup;
	}

	public void setAlarmGroup(String alarmGroup) {
		this.alarmGroup = alarmGroup;
	}

	public int getAlarmLevel() {
		return alarmLevel;
	}

	public void setAlarmLevel(int alarmLevel) {
		this.alarmLevel = alarmLevel;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public String getAlarmMsg() {
		return alarmMsg;
	}

	public void setAlarmMsg(String alarmMsg) {
		this.alarmMsg = alarmMsg;
	}

	public String getSmsTargetList() {
		return smsTargetList;
	}

	public void setSmsTargetList(String smsTargetList) {
		if(isEquals(this.smsTargetList, smsTargetList) == false) {
			isChanged = true;
		}
		this.smsTargetList = smsTargetList;
	}

	public String getEmailTargetList() {
		return emailTargetList;
	}

	public void setEmailTargetList(String emailTargetList) {
		if(isEquals(this.emailTargetList, emailTargetList) == false) {
			isChanged = true;
		}
		this.emailTargetList = emailTargetList;
	}
	
	/**
	 * A null old value counts as equal to a null or blank new value, so old null with new "  "
	 * gives true and no change is flagged, even though "  " is then stored. A non-null old value
	 * uses equals, so old "" with new null counts as different.
	 */
	private boolean isEquals(String oldStr, String newStr) {
		boolean result = false;
		if(null == oldStr) {
			if(null == newStr) {
				result = true;
			}else {
				if(newStr.trim().length() == 0) {
					result = true;
				}
			}
		}else {
			if(oldStr.equals(newStr) == true) {
				result = true;
			}
		}
		
		return result;
	}
	
	public boolean isChanged() {
		return isChanged;
	}
	
	/**
	 * Call this once the changes have been handled, since nothing else resets the flag.
	 */
	public void setChangedClear() {
		isChanged = false;
	}

	public int getTransferType() {
		return transferType;
	}

	public void setTransferType(int transferType) {
		this.transferType = transferType;
	}
}
