package com.nortenor.uclair.device.info.connection;

/**
 * One OPC server found by a server browse of the OPC client modules.
 */
public class OpcServerInfo {
	private String clsID;
	private String progId;
	private String description;

	public String getClsID() {
		return clsID;
	}

	public void setClsID(String clsID) {
		this.clsID = clsID;
	}

	public String getProgId() {
		return progId;
	}

	public void setProgId(String progId) {
		this.progId = progId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
