/*
 * Describes a link from this node to one target node: the target's name, a gathering cycle, a
 * timeout and a redundancy policy code, each written as an attribute of a Connection element.
 * HMINode and InterConnectionList key their maps by the target name.
 */
package com.nortenor.uclair.node;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Connection")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class InterConnectionInfo implements Serializable {
	static final long serialVersionUID = 1L;
	
	@XmlAttribute(name="target")
	private String connectionNode;
	@XmlAttribute
	private int gatheringCycle;
	@XmlAttribute
	private int timeout;
	@XmlAttribute
	private int redundantPolicy;
	
	/**
	 * Defaults: no target, gathering cycle 1000, timeout 5000 and redundancy policy 1.
	 */
	private void initialize(){
		this.connectionNode = null;
		this.gatheringCycle = 1000;
		this.timeout = 5000;
		this.redundantPolicy = 1;
	}
	
	public InterConnectionInfo() {
		initialize();
	}
	

	public String getConnectionNode() {
		return connectionNode;
	}

	/**
	 * Renaming an entry that is already in a map does not change its key;
	 * InterConnectionList.updateConnectionInfo re-keys it.
	 */
	public void setConnectionNode(String connectionNode) {
		this.connectionNode = connectionNode;
	}

	public int getGatheringCycle() {
		return gatheringCycle;
	}

	public void setGatheringCycle(int gatheringCycle) {
		this.gatheringCycle = gatheringCycle;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getRedundantPolicy() {
		return redundantPolicy;
	}

	public void setRedundantPolicy(int redundantPolicy) {
		this.redundantPolicy = redundantPolicy;
	}

}
