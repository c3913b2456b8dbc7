/*
 * Holds three optional operation hooks for a node: one at start-up, one repeated while running
 * with a cycle value, and one at shutdown, each an enable flag plus a code string. Flags and the
 * cycle are XML attributes of Operation, and the code strings are child elements. By default all
 * hooks are off, no code is set and the cycle is 1000.
 */
package com.nortenor.uclair.node;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Operation")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class OperationInfo implements Serializable {
	static final long serialVersionUID = 1L;
	
	/**
	 * XML names such as WhenStartUp and StartUpCode differ from the field names; changing them
	 * stops existing files from reading back into these fields.
	 */
	@XmlAttribute(name="WhenStartUp")
	private boolean useStartUp;
	@XmlElement(name="StartUpCode")
	private String startUpOperation;
	@XmlAttribute(name="WhileRunning")
	private boolean useRunning;
	@XmlElement(name="RunningCode")
	private String runningOperation;
	@XmlAttribute(name="RunningCycle")
	private int runningCycle;

	@XmlAttribute(name="WhenShutDown")
	private boolean useShutdown;
	@XmlElement(name="ShutDownCode")
	private String shutdownOperation;
	
	private void initialize() {
		this.useStartUp = false;
		this.startUpOperation = null;
		this.useRunning = false;
		this.runningOperation = null;
		this.runningCycle = 1000;
		this.useShutdown = false;
		this.shutdownOperation = null;
	}
	
	public OperationInfo() {
		initialize();
	}
	

	public boolean isUseStartUp() {
		return useStartUp;
	}

	public void setUseStartUp(boolean useStartUp) {
		this.useStartUp = useStartUp;
	}

	public String getStartUpOperation() {
		return startUpOperation;
	}

	/**
	 * The flag and the code are independent, so a hook can be enabled while its code is still
	 * null.
	 */
	public void setStartUpOperation(String startUpOperation) {
		this.startUpOperation = startUpOperation;
	}

	public boolean isUseRunning() {
		return useRunning;
	}

	public void setUseRunning(boolean useRunning) {
		this.useRunning = useRunning;
	}

	public String getRunningOperation() {
		return runningOperation;
	}

	public void setRunningOperation(String runningOperation) {
		this.runningOperation = runningOperation;
	}

	public int getRunningCycle() {
		return runningCycle;
	}

	/**
	 * Stored as given, so zero or negative cycles are not rejected here.
	 */
	public void setRunningCycle(int runningCycle) {
		this.runningCycle = runningCycle;
	}

	public boolean isUseShutdown() {
		return useShutdown;
	}

	public void setUseShutdown(boolean useShutdown) {
		this.useShutdown = useShutdown;
	}

	public String getShutdownOperation() {
		return shutdownOperation;
	}

	public void setShutdownOperation(String shutdownOperation) {
		this.shutdownOperation = shutdownOperation;
	}

}
