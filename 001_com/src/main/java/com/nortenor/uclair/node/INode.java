package com.nortenor.uclair.node;

/**
 * Each role is a single bit, so a node's role is their OR. All six together make 0x3F.
 */
public interface INode {
	/**
	 * Viewer 기능을 가진 Node
	 */
	public final static int ROLE_VIEWER = 0x01;// 1 << 0;
	/**
	 * Data Integration Server(DIS) 기능을 가진 Node
	 */
	public final static int ROLE_DATA_INTEGRATION_SERVER = 0x02;// 1 << 1;
	/**
	 * I/O Server 기능을 가진 Node
	 */
	public final static int ROLE_IO_SERVER = 0x04;// 1 << 2;
	/**
	 * History Server 기능을 가진 Node
	 */
	public final static int ROLE_HISTORY_SERVER = 0x08;// 1 << 3;
	/**
	 * Application Server(HMI) 기능을 가진 Node
	 */
	public final static int ROLE_APPLICATION_SERVER = 0x10; // 1 << 4;
	/**
	 * Web Server 기능을 가진 Node
	 */
	public final static int ROLE_WEB_SERVER = 0x20;//  1 << 5;
	
	
	public int getRole();
	public void setRole(int role);
	public void addRole(int role);
	public void removeRole(int role);
}
