/*
 * Defines what an HMI process offers to the demon and its peers: its id, the current project,
 * reboot, exit and last-status saving, and the spreading of tag field values. It also holds the
 * shared process id constants, their display names and the default ports.
 */
package com.nortenor.uclair.server;

import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.project.Project;

import java.util.List;

public interface IHMIProcess {
	public static final byte PROCESS_NULL		= -1;
	public static final byte PROCESS_DEMON		= 0;
	public static final byte PROCESS_BUILDER	= 1;
	public static final byte PROCESS_VIEWER		= 2;
	public static final byte PROCESS_APP_SERVER	= 3;
	public static final byte PROCESS_DATA_INTEGRATION_SERVER	= 4;
	public static final byte PROCESS_IO			= 5;
	public static final byte PROCESS_DB			= 6;
	
	/**
	 * Indexed by the process id constants, so Demon is 0 and DBServer is 6; PROCESS_NULL has no
	 * entry.
	 */
	public static final String[] PROCESS_NAMES = {"Demon", "SystemEditor", "Viewer", 
												  "ApplicationServer", "DataServer", 
												  "IOServer", "DBServer"};
	
	public static final int  	DEFAULT_DEMON_PORT = 29000;
	
	public static final int  	DEFAULT_DATA_INTEGRATION_SERVER_PORT = 6000;
	public static final int  	DEFAULT_IO_SERVER_PORT = 7000;
	public static final int  	DEFAULT_DB_SERVER_PORT = 8000;
		

	public byte getProcessId();
	
	public Project getProject();
	
	public void setProject(Project project);
	
	public void reboot();
	
	public void exit(int type, String description);
	
	public boolean saveLastStatus();

	void spread(List<TagFieldData> tagfieldDataList);
	
	void spread(String tagName, int tagFieldID, Object data);
		
	public void spreadAccept(List<TagFieldData> tagfieldDataList);
	
	void saveSpreadedData(int counterTarget);

}
