/*
 * Connection settings for an OPC server: host, domain node, access version, application and class
 * ids, and user credentials. getPort labels the connection by host alone, and isPropertyChanged
 * compares all seven fields one by one.
 */
package com.nortenor.uclair.device.info.connection;

public class OpcConnectionInfo extends DeviceConnectionInfo {
	/**
	 * Starts as "localhost", so getPort gives "localhost" until a host is set. The other String
	 * fields start as null.
	 */
	private String opcServerHostName = "localhost";
	private String opcServerDomainNode ;
	
	/**
	 * Compared as a plain int. The code gives the value no further meaning.
	 */
	private int opcAccessVersion ;
	private String appID ;
	private String clsID ;
	private String userID;
	private String userPassword ;
	
	public String getOpcServerHostName() {
		return opcServerHostName;
	}

	public void setOpcServerHostName(String opcServerHostName) {
		this.opcServerHostName = opcServerHostName;
	}

	public String getOpcServerDomainNode() {
		return opcServerDomainNode;
	}
	
	public void setOpcServerDomainNode(String opcServerDomainNode) {
		this.opcServerDomainNode = opcServerDomainNode;
	}

	public int getOpcAccessVersion() {
		return opcAccessVersion;
	}

	public void setOpcAccessVersion(int opcAccessVersion) {
		this.opcAccessVersion = opcAccessVersion;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getClsID() {
		return clsID;
	}
	
	public void setClsID(String clsID) {
		this.clsID = clsID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getPort() {
		return opcServerHostName;
	}

	/**
	 * Checks host, domain node, version, application id, class id, user and password in that
	 * order, and stops at the first difference. A null or non-OPC argument is treated as a change.
	 */
	@Override
	public boolean isPropertyChanged(DeviceConnectionInfo portInfo) {
		if (portInfo instanceof OpcConnectionInfo) {
			if (!opcServerHostName.equals(((OpcConnectionInfo) portInfo).getOpcServerHostName())) {
				return true;
			}
			
			if (!opcServerDomainNode.equals(((OpcConnectionInfo) portInfo).getOpcServerDomainNode())) {
				return true;
			}
			
			if (opcAccessVersion != ((OpcConnectionInfo) portInfo).getOpcAccessVersion()) {
				return true;
			}
			
			if (!appID.equals(((OpcConnectionInfo) portInfo).getAppID())) {
				return true;
			}
			
			if (!clsID.equals(((OpcConnectionInfo) portInfo).getClsID())) {
				return true;
			}
			
			if (!userID.equals(((OpcConnectionInfo) portInfo).getUserID())) {
				return true;
			}
			
			if (!userPassword.equals(((OpcConnectionInfo) portInfo).getUserPassword())) {
				return true;
			}
			
		} else {
			return true;
		}
		return false;
	}
	
	
}
