/*
 * Connection settings for a DDE link, identified by item, topic and application names. getPort
 * labels the link, and isPropertyChanged compares all three names.
 */
package com.nortenor.uclair.device.info.connection;

import java.util.Objects;

public class DdeConnectionInfo extends DeviceConnectionInfo {
	private String ddeItemName;
	private String ddeTopicName;
	private String ddeAppName;
	
	public String getDdeItemName() {
		return ddeItemName;
	}
	
	public void setDdeItemName(String ddeItemName) {
		this.ddeItemName = ddeItemName;
	}
	
	public String getDdeTopicName() {
		return ddeTopicName;
	}
	
	public void setDdeTopicName(String ddeTopicName) {
		this.ddeTopicName = ddeTopicName;
	}
	
	public String getDdeAppName() {
		return ddeAppName;
	}
	
	public void setDdeAppName(String ddeAppName) {
		this.ddeAppName = ddeAppName;
	}

	/**
	 * Joins app and topic with a space: app "A" and topic "T" give "A T". A null field is printed
	 * as "null". The item name is left out.
	 */
	public String getPort() {
		return ddeAppName+" "+ddeTopicName;
	}

	@Override
	public boolean isPropertyChanged(DeviceConnectionInfo portInfo) {
		// Objects.equals tolerates null names on either side. A null or non-DDE argument fails
		// instanceof and reports a change.
		if (portInfo instanceof DdeConnectionInfo) {
			if (!Objects.equals(ddeItemName, ((DdeConnectionInfo) portInfo).getDdeItemName())) {
				return true;
			}
			if (!Objects.equals(ddeTopicName, ((DdeConnectionInfo) portInfo).getDdeTopicName())) {
				return true;
			}
			if (!Objects.equals(ddeAppName, ((DdeConnectionInfo) portInfo).getDdeAppName())) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}
	
	
}
