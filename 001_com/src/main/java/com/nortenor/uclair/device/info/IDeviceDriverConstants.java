/*
 * Shared int and String constants for driver configuration: transport kinds, connection error
 * codes, redundancy roles, scan policies, driver modes, change-event names, serial line settings,
 * modem choices and memory unit sizes. Implementing classes and direct references both read them,
 * and SerialConnectionInfo maps the serial codes to display text.
 */
package com.nortenor.uclair.device.info;

public interface IDeviceDriverConstants {
	//Device Type
	int SERIAL = 0;
	/**
	 * Transport codes run from 0 to 10. Only the first nine, 0 through 8, have a matching display
	 * string below.
	 */
	int SERIAL_MODEM = 1;
	int TCP_CLIENT = 2;
	int UDP_CLIENT = 3;
	int TCP_SERVER = 4;
	int UDP_SERVER = 5;
	int DDE = 6;
	int OPC_CLIENT = 7;
	int OPC_SERVER = 8;
	int SNMP = 9;
	int SIMULATION = 10;
	
	String SERIAL_TYPE = "Serial" ;
	String SERIAL_MODEM_TYPE = "Serial Modem" ;
	String TCP_CLIENT_TYPE = "Tcp Client" ;
	String UDP_CLIENT_TYPE = "Udp Client" ;
	String TCP_SERVER_TYPE = "Tcp Server" ;
	String UDP_SERVER_TYPE = "Udp Server" ;
	String DDE_TYPE = "DDE" ;
	String OPC_CLIENT_TYPE = "OPC Client" ;
	String OPC_SERVER_TYPE = "OPC Server" ;

	// 드라이버 인두스트리얼 프로토콜 연결 시 오류        
    public static final int ERROR_NONE        = 0;
    /**
     * Failures are negative codes from -1 to -11, so a caller can treat any result below zero as
     * an error.
     */
    public static final int ERROR_PORT_NOT_EXIST = -1;
    public static final int ERROR_PORT_INUSE      = -2;
    public static final int ERROR_NOT_SUPPORTED_OP = -3;
    public static final int ERROR_GET_STREAM     = -4;
    public static final int ERROR_RELEASE_STREAM  = -5;
    public static final int ERROR_READ_DATA       = -6;
    public static final int ERROR_WRITE_DATA      = -7;
    public static final int ERROR_RECIEVE_TIMEOUT = -8;
    public static final int ERROR_CONFIG          = -9;
    public static final int ERROR_DIAL_FIAL       = -10;
    public static final int ERROR_OTHER           = -11;

	// Redundancy ID
	int REDUNDANCY_MASTER_PRIMARY = 0 ;
	int REDUNDANCY_MASTER_SECOND = 1;
	int REDUNDANCY_SLAVE_COMCHECK = 2 ;
	int REDUNDANCY_MANUAL = 3;
	
	// Scan Time kind
	public static final int BLOCK_AUTO_POLICY = 0;
	/**
	 * Policy values are not in declaration order: auto is 0, manual is 1, mixed auto is 2 and
	 * mixed manual is 3.
	 */
	public static final int BLOCK_MIX_AUTO_POLICY = 2; 
	public static final int BLOCK_MIX_MANUAL_POLICY = 3;
	public static final int BLOCK_MANUAL_POLICY = 1; 

	// Driver Mode
	public static final int DRIVER_MASTER_MODE = 0; 
	public static final int DRIVER_SLAVE_MODE = 1; 	
	
	
	/**
	 * Event names that pair with an id key, so listeners can tell which device, driver or station
	 * an event refers to.
	 */
	String DEVICE_ADDED = "device added";
	String DEVICE_REMOVED = "device removed";
	String DEVICE_UPDATED = "device updated";
	String NODE_UPDATED_ID = "node updated id";
	String DEVICE_ID = "id";
	
	String DRIVER_ADDED = "driver added";
	String DRIVER_REMOVED = "driver removed";
	String DRIVER_UPDATED = "driver updated";
	String DRIVER_ID = "driver id";
	
	String STATION_ID = "station id";
	String STATION_ADDED = "station added";
	String STATION_REMOVED = "station removed";
	String STATION_UPDATED = "station updated";
	
	
	int PARITY_NONE = 0;
	int PARITY_ODD = 1;
	int PARITY_EVEN = 2;
	int PARITY_MARK = 3;
	int PARITY_SPACE =  4;
	
	/**
	 * Data-bit codes equal the real bit counts, while the stop-bit codes below are indices: code 1
	 * means 1.5 stop bits.
	 */
	int DATABITS_5 = 5;
	int DATABITS_6 = 6;
	int DATABITS_7 = 7;
	int DATABITS_8 = 8;
	
	int STOPBITS_1 = 0;
	int STOPBITS_1_5 = 1;
	int STOPBITS_2 = 2;
	
	int FLOWCONTROL_NONE = 0;
	/**
	 * Flow-control codes are the powers of two 1, 2, 4 and 8. SerialConnectionInfo's text mapping
	 * matches single codes only, so a combined value such as 3 is shown as "None".
	 */
	int FLOWCONTROL_RTSCTS_IN = 1;
	int FLOWCONTROL_RTSCTS_OUT = 2;
	int FLOWCONTROL_XONXOFF_IN = 4;
	int FLOWCONTROL_XONXOFF_OUT = 8;
	
	int NULL_MODEM = 0;
	int WOOJIN_RCU890_MODEM = 1;
	
	/**
	 * Entries are in the same order as the modem codes above, so code 1 indexes the second name.
	 * The array is public and not final.
	 */
	public static String[] MODEM_LIST = { "Null Modem", "WooJin RCU890"};
	
	public static final int MEMORY_DEVICE_DEFAULT = 0; 
	public static final int MEMORY_DEVICE_BIT = 1; 
	public static final int MEMORY_DEVICE_BYTE = 2;
	public static final int MEMORY_DEVICE_WORD = 3;
	public static final int MEMORY_DEVICE_DWORD = 4;
	public static final int MEMORY_DEVICE_LONG = 5;	
}
