/*
 * Holds one driver's connection settings: retry and response timing, enable flag, redundancy and
 * protocol ids, port type, free protocol text, and a transport-specific DeviceConnectionInfo.
 * isPropertyChanged compares this object field by field with another, then hands the transport
 * comparison to the DeviceConnectionInfo subclass it holds.
 */
package com.nortenor.uclair.device.info.connection;

import java.io.Serializable;

public class ConnectionInfo implements Serializable, Cloneable {
	private int portType;
	private String redundancyID;
	private int retryDelayTime;
	private int connectRetryCount;
	private int responseDelayTime;
	private int responseRetryCount;
	private boolean driverEnable;
	private String protocolID;
	
	
	/**
	 * The concrete subclass, such as serial, TCP/UDP, DDE or OPC, decides how the port is labelled
	 * and compared.
	 */
	private DeviceConnectionInfo deviceConnectionInfo;
	
	private String userDefineProtocolText;	
	
	/**
	 * Returns true at the first differing field and false only when all ten checks match. The
	 * String fields are compared by calling equals on this object's values. Enable state is
	 * checked first and the user protocol text last.
	 */
	public boolean isPropertyChanged(ConnectionInfo connectionInfo) {
		if(driverEnable != connectionInfo.isDriverEnable()) {
			return true;
		}
		
		if(!redundancyID.equals(connectionInfo.getRedundancyID())) {
			return true;
		}
		
		if(retryDelayTime != connectionInfo.getRetryDelayTime()) {
			return true;
		}
		
		if(connectRetryCount != connectionInfo.getConnectRetryCount()) {
			return true;
		}
		
		if(responseDelayTime  != connectionInfo.getResponseDelayTime()) {
			return true;
		}
		
		if(responseRetryCount  != connectionInfo.getResponseRetryCount()) {
			return true;
		}
		
		
		if(!protocolID.equals(connectionInfo.getProtocolID())) {
			return true;
		}
		
		if(portType  != connectionInfo.getPortType()) {
			return true;
		}
		
		
		// The subclass returns true when the other side is a different subclass, so switching
		// transport type counts as a change even if the shared fields match.
		if(deviceConnectionInfo.isPropertyChanged(connectionInfo.getDeviceConnectionInfo())) {
			return true;
		}
				
		if(!userDefineProtocolText.equals(connectionInfo.getUserDefineProtocolText())) {
			return true;
		}
			
		
		return false;
	}
	
	public String getProtocolID() {
		return protocolID;
	}

	public void setProtocolID(String protocolID) {
		this.protocolID = protocolID;
	}

	public int getPortType() {
		return portType;
	}

	public void setPortType(int portType) {
		this.portType = portType;
	}

	public String getRedundancyID() {
		return redundancyID;
	}

	public void setRedundancyID(String redundancyID) {
		this.redundancyID = redundancyID;
	}

	public int getRetryDelayTime() {
		return retryDelayTime;
	}

	public void setRetryDelayTime(int retryDelayTime) {
		this.retryDelayTime = retryDelayTime;
	}

	public int getConnectRetryCount() {
		return connectRetryCount;
	}

	public void setConnectRetryCount(int connectRetryCount) {
		this.connectRetryCount = connectRetryCount;
	}

	public int getResponseDelayTime() {
		return responseDelayTime;
	}

	public void setResponseDelayTime(int responseDelayTime) {
		this.responseDelayTime = responseDelayTime;
	}

	public int getResponseRetryCount() {
		return responseRetryCount;
	}

	public void setResponseRetryCount(int responseRetryCount) {
		this.responseRetryCount = responseRetryCount;
	}

	public boolean isDriverEnable() {
		return driverEnable;
	}

	public void setDriverEnable(boolean driverEnable) {
		this.driverEnable = driverEnable;
	}

	public DeviceConnectionInfo getDeviceConnectionInfo() {
		return deviceConnectionInfo;
	}
	
	public void setDeviceConnectionInfo(DeviceConnectionInfo deviceConnectionInfo) {
		this.deviceConnectionInfo = deviceConnectionInfo;
	}

	public String getUserDefineProtocolText() {
		return userDefineProtocolText;
	}

	public void setUserDefineProtocolText(String userDefineProtocolText) {
		this.userDefineProtocolText = userDefineProtocolText;
	}
	
	
}
