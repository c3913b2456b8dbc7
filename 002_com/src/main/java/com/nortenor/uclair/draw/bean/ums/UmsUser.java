/*
 * Holds one recipient as a mutable bean. Equality and hashing read only userId and transferType,
 * so one id forms two distinct entries for SMS and e-mail, and editing the name, phone or check
 * flag never changes equality.
 */
package com.nortenor.uclair.draw.bean.ums;

/**
 * A recipient of the alarm forwarding (CM_USR row): id, name, department, phone, e-mail, level,
 * service state, the transfer type (UmsConfig.SMS_TRANSFER_TYPE or EMAIL_TRANSFER_TYPE) and the
 * check flag of the table row. Two users are equal when id and transfer type match.
 */
public class UmsUser {
	private String userId;
	private String userName;
	private String part;
	private String phoneNumber;
	private String emailAddress;
	private String level;
	private String state;
	/**
	 * Starts as NONE_TRANSFER_TYPE, so two new users with the same id compare equal until one of
	 * them gets a transfer type.
	 */
	private int transferType = UmsConfig.NONE_TRANSFER_TYPE;
	private boolean used = false;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getTransferType() {
		return transferType;
	}

	public void setTransferType(int transferType) {
		this.transferType = transferType;
	}

	public boolean isUse() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	/**
	 * Copies all nine fields into a new instance, so setters called on the copy leave this user
	 * unchanged; the String values are shared references.
	 */
	public UmsUser getClone() {
		UmsUser user = new UmsUser();
		user.userId = userId;
		user.userName = userName;
		user.part = part;
		user.phoneNumber = phoneNumber;
		user.emailAddress = emailAddress;
		user.level = level;
		user.state = state;
		user.transferType = transferType;
		user.used = used;
		return user;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UmsUser)) {
			return false;
		}
		UmsUser user = (UmsUser) obj;
		// A null id equals only another null id.
		return transferType == user.transferType
				&& (null == userId ? null == user.userId : userId.equals(user.userId));
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, with a null id counted as 0; e.g. a
		// null id with transferType 2 hashes to 0 * 31 + 2 = 2.
		return (null == userId ? 0 : userId.hashCode()) * 31 + transferType;
	}
}
