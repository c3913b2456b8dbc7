/*
 * Describes how a node is paired for redundancy: an optional virtual IP, the partner's
 * NetworkInfo, a failover time, a policy code, and optional private-network addresses for each
 * side. HMINode treats any non-null instance as meaning the node is redundant and checks
 * redundantInfo's addresses in isLocalNode. The setters store values directly and fire no events.
 */
package com.nortenor.uclair.node;

import com.nortenor.common.util.StringUtils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Redundancy")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class NodeRedundancy implements Serializable {
	static final long serialVersionUID = 1L;
	
	@XmlAttribute
	private boolean useVirtualIP;
	@XmlAttribute(required=false)
	private String virtualIP;
	/**
	 * Starts null; HMINode.isLocalNode skips the partner check while it is null.
	 */
	@XmlElement(name="Network")
	private NetworkInfo redundantInfo;
	/**
	 * Exposed as getTimeout and setTimeout, default 5.
	 */
	@XmlAttribute
	private int failoverTime;
	@XmlAttribute
	private int reinPolicy;
	@XmlAttribute
	private boolean usePrivateNetwork;
	/**
	 * The XML attribute names differ from the field names, so renaming either one changes the file
	 * format.
	 */
	@XmlAttribute(name="PrimaryPrivateAddr", required=false)
	private String privatePrimaryAddress;
	@XmlAttribute(name="SecondaryPrivateAddr", required=false)
	private String privateSecondaryAddress;
	
	/**
	 * The private addresses are not set here, so they start null.
	 */
	private void initialize() {
		this.useVirtualIP = false;
		this.virtualIP = null;
		this.redundantInfo = null;
		this.failoverTime = 5;
		this.reinPolicy = 1;
		this.usePrivateNetwork = false;
	}
	
	public NodeRedundancy() {
		initialize();
	}

	public boolean isUseVirtualIP() {
		return useVirtualIP;
	}

	public void setUseVirtualIP(boolean useVirtualIP) {
		this.useVirtualIP = useVirtualIP;
	}

	public String getVirtualIP() {
		return virtualIP;
	}

	public void setVirtualIP(String virtualIP) {
		this.virtualIP = virtualIP;
	}

	public NetworkInfo getRedundantInfo() {
		return redundantInfo;
	}

	/**
	 * The object is stored as given, so later changes to it show through here.
	 */
	public void setRedundantInfo(NetworkInfo redundantInfo) {
		this.redundantInfo = redundantInfo;
	}

	public int getTimeout() {
		return failoverTime;
	}

	public void setTimeout(int failoverTime) {
		this.failoverTime = failoverTime;
	}

	public int getReinPolicy() {
		return reinPolicy;
	}

	public void setReinPolicy(int reinPolicy) {
		this.reinPolicy = reinPolicy;
	}

	public boolean isUsePrivateNetwork() {
		return usePrivateNetwork;
	}

	public void setUsePrivateNetwork(boolean usePrivateNetwork) {
		// The inequality test only avoids a redundant assignment; the outcome equals a plain
		// assignment.
		if(this.usePrivateNetwork != usePrivateNetwork) {
			this.usePrivateNetwork = usePrivateNetwork;
		}
	}

	public String getPrivatePrimaryAddress() {
		return privatePrimaryAddress;
	}

	public void setPrivatePrimaryAddress(String privatePrimaryAddress) {
		// The same holds here: a value already equal is skipped, otherwise it is assigned.
		if(!StringUtils.equals(this.privatePrimaryAddress, privatePrimaryAddress)) {
			this.privatePrimaryAddress = privatePrimaryAddress;
		}
	}

	public String getPrivateSecondaryAddress() {
		return privateSecondaryAddress;
	}

	public void setPrivateSecondaryAddress(String privateSecondaryAddress) {
		if(!StringUtils.equals(this.privateSecondaryAddress, privateSecondaryAddress)) {
			this.privateSecondaryAddress = privateSecondaryAddress;
		}
	}

}
