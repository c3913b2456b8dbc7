/*
 * Connects to an OPC server through the JOpc library and registers groups of items built from
 * DataTag lists. It reads those items synchronously, converts each value by its variant type and
 * stores it in the ItemMap, and it can also write single values back. open must run first, because
 * registorGroupItem, readGroupItem, getOpcGroup and writeItem all use the JOpc instance that open
 * creates. Items are shared between the register, read and write paths through tables keyed by
 * "groupName.itemName". receive and send do nothing, since values move as OPC items rather than
 * byte frames.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.logging.LoggerManager;
import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.OpcConnectionInfo;
import com.nortenor.uclair.device.info.connection.OpcServerInfo;
import com.nortenor.uclair.device.map.ItemMap;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javafish.clients.opc.JOpc;
import javafish.clients.opc.browser.JOpcBrowser;
import javafish.clients.opc.component.OpcGroup;
import javafish.clients.opc.component.OpcItem;
import javafish.clients.opc.exception.CoInitializeException;
import javafish.clients.opc.exception.CoUninitializeException;
import javafish.clients.opc.exception.ComponentNotFoundException;
import javafish.clients.opc.exception.ConnectivityException;
import javafish.clients.opc.exception.HostException;
import javafish.clients.opc.exception.NotFoundServersException;
import javafish.clients.opc.exception.SynchReadException;
import javafish.clients.opc.exception.SynchWriteException;
import javafish.clients.opc.exception.UnableAddGroupException;
import javafish.clients.opc.exception.UnableAddItemException;
import javafish.clients.opc.variant.Variant;

/**
 * JEasyOpc 기반 OPC 클라이언트 통신 모듈
 *
 */
public class CommJEasyOpcClientModule extends CommModule implements
		IDeviceDriverConstants {

	/**
	 * OPCServer 와 연결된 연결상태 여부
	 */
	private boolean isOpened = false;
	/**
	 * OPCServer using SyncRead [default = false]
	 */
	private boolean isSyncRead = false;
	/**
	 * OPC 서버의 IP address
	 */
	private String serverHostName;
	private String domainName;
	/**
	 * OPC Application ID 
	 */
	private String appID;
	/**
	 * OPC Class ID 
	 */
	private String clsID;
	
	private String userID;
	
	private String userPassword;
	/**
	 * OPC Access Type
	 */
	private int dataAccessType;
	/**
	 * OPCServer 와 연결되는 드라이버 객체
	 */
	private JOpc opcServer = null;
	/**
	 * deviceManager 's instance data
	 */
	private ItemMap deviceMap = null;
	/**
	 * OPCServer 에서 사용되는 태그에 주소에 대한 itemHandle 
	 */
	private Hashtable<String, OpcGroup> opcGroupTable;
	
	/**
	 * Maps "groupName.itemName" to the OpcItem built in registorGroupItem; readGroupItem(String,
	 * List) and writeItem look items up by the same key.
	 */
	private Hashtable<String, OpcItem> opcItemTable;
	/**
	 * Maps the same "groupName.itemName" key to its DataTag, so valueUpdate can find the ItemMap
	 * key and the device data type for a read item.
	 */
	private Hashtable<String, DataTag> opcTagTable;
	
	/**
	 * DeviceInfo instance
	 */
	private DeviceInfo deviceinfo;
	/**
	 * Created on the first enabled log write and reused afterwards.
	 */
	private DateTimeStringGenerator timeStringGenerator;
	/**
	 * Compared with DRIVER_MASTER_MODE in getDriverID to choose the "[Master]" or "[Slave]"
	 * suffix.
	 */
	private int driverMode;
	/**
	 * Obtained from LoggerManager on the first enabled log write and kept afterwards.
	 */
	private BasicLogger logger;

	/**
	 * When connectionInfo is null, the connection fields and all three tables stay null, so
	 * registering, reading and writing need a non-null connection info; dataAccessType is not set
	 * here and stays 0 until setDataAccessType.
	 */
	public CommJEasyOpcClientModule(OpcConnectionInfo connectionInfo, DeviceInfo deviceinfo, int driverMode) {

		if (connectionInfo != null) {
			this.serverHostName = connectionInfo.getOpcServerHostName();
			this.domainName = connectionInfo.getOpcServerDomainNode();
			this.appID = connectionInfo.getAppID();
			this.clsID = connectionInfo.getClsID();
			this.userID = connectionInfo.getUserID();
			this.userPassword = connectionInfo.getUserPassword();
			//Group Table
			opcGroupTable = new Hashtable<String, OpcGroup>();
			//Item Table
			opcItemTable = new Hashtable<String, OpcItem>();
			opcTagTable = new Hashtable<String, DataTag>();
		}
		
		this.deviceinfo = deviceinfo;
		this.driverMode = driverMode;
	}

	/**
	 * @param deviceMap
	 *            the deviceMap to set
	 */
	public void setDeviceMap(ItemMap deviceMap) {
		// Until this is set, valueUpdate returns without storing any read value.
		this.deviceMap = deviceMap;
	}
	
	/**
	 * @return the host
	 */
	public String getServerHostName() {
		return serverHostName;
	}

	/**
	 * @param host the host to set
	 */
	public void setServerHostName(String host) {
		this.serverHostName = host;
	}
	
	/**
	 * @return the domainName
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * @param domainName the domain to set
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	/**
	 * @return the appID
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * @param appID the appID to set
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}

	/**
	 * @return the dataAccessType
	 */
	public int getDataAccessType() {
		return dataAccessType;
	}
	/**
	 * @param dataAccessType the dataAccessType to set
	 */
	public void setDataAccessType(int dataAccessType) {
		this.dataAccessType = dataAccessType;
	}

	/**
	 * isPortUse() OPCServer 연결의 사용 여부 check
	 */
	@Override
	public int isPortUse() {
		// Returns ERROR_PORT_INUSE only when a JOpc instance exists and its last connect
		// succeeded; before the first open, or after close, it returns 0.
		if (opcServer == null) {
			return 0;
		} else if (isOpened) {
			return ERROR_PORT_INUSE;
		}
		return 0;
	}

	@Override
	public boolean isOpen() {
		return isOpened;
	}

	/**
	 * close() OPCServer 연결을 종료 시킨다. 
	 */
	@Override
	public int close() {
		// COM uninitialization failures are only printed, so the flag and the group and item
		// tables are still reset; opcTagTable and the JOpc reference are kept.
		if (opcServer != null) {
			try {
				JOpc.coUninitialize();
			} catch (Exception e) {
				e.printStackTrace();
			}
			isOpened = false;
			//카테고리에 누적되던 Group item 삭제
			opcGroupTable.clear();
			opcItemTable.clear();
		}
		return 0;
	}

	@Override
	public int open(String deviceid) {

		//최초 접속의 경우 : Classes Factory Object 생성(Server 의 경우)
		try {
			// A failed COM initialization is only printed, and open still goes on to build the
			// client and try to connect.
			JOpc.coInitialize();
		} catch (CoInitializeException e) {
			e.printStackTrace();
		} 
		// Each call builds a new JOpc with no groups, so groups must be registered again after
		// every open; the client name is "JOPC_" followed by the device id.
		opcServer = new JOpc(serverHostName, appID,
				"JOPC_" + deviceid);
			try {
				//접속을 시도한다.
				opcServer.connect();
				isOpened = true;
				System.out.println("JOPC client is connected...");
			} catch (ConnectivityException e) {
				e.printStackTrace();
				// On a connect failure, -9 is returned and isOpened keeps its previous value.
				return -9;
			}
		return 0;
	}
	
	/**
	 * Keeps the low 8 bits, e.g. -1 becomes 255 and 0x1FF becomes 255.
	 */
	public int unsigned8(int val) {
		return ((val & 0x000000FF));
	}

	/**
	 * reverse unsigned16(word, ushort)
	 * 
	 * @param w
	 * @return integer
	 */
	public int unsigned16(int w) {
		// Keeps the low 16 bits, e.g. -1 becomes 65535 and 0x12345 becomes 0x2345.
		return ((w & 0x0000FFFF));
	}

	/**
	 * reverse unsigned32(double word, ulong)
	 * 
	 * @param dw
	 * @return long
	 */
	public long unsigned32(long dw) {
		// Keeps the low 32 bits, e.g. -1L becomes 4294967295.
		return ((dw & 0xFFFFFFFFL));
	}

	/**
	 * Reads values from 2^31 to 2^32-1 as two's complement, e.g. 4294967295 - 4294967295 - 1 = -1
	 * and 2147483648 becomes -2147483648; any other value is returned unchanged.
	 */
	public long signed32(long dw) {
		if (dw > 2147483647 && dw <= 4294967295L) {
			dw = dw - 4294967295L - 1;
		}
		return dw;
	}

	/**
	 * Maps 32768..65535 to negative values, e.g. 65535 becomes -1 and 32768 becomes -32768; any
	 * other value is returned unchanged.
	 */
	public static int signed16(int w) {
		if (w > 32767 && w <= 65535) {
			w = w - 65535 - 1;
		}
		return w;
	}

	/**
	 * Maps 128..255 to negative values, e.g. 200 - 255 - 1 = -56; any other value is returned
	 * unchanged.
	 */
	public static int signed8(int w) {
		if (w > 127 && w <= 255) {
			w = w - 255 - 1;
		}
		return w;
	}
	
	/**
	 * OPC Value Read 값을 ItemMap 에 세팅한다.
	 * 
	 * @param gname
	 * @param item
	 */
	private void valueUpdate(String gname, OpcItem item) {
		int vartype = 0;
		vartype = item.getValue().getVariantType();
		String itemname = item.getItemName();
		String key = gname + "." + itemname;
		// The key must match the one built in registorGroupItem, or no tag is found for the item.
		DataTag tag = opcTagTable.get(key);
		DeviceAdapter device = null;
		
		int int_val = 0;
		long long_val = 0;
		short short_val = 0;
		
		// Nothing is converted or stored until setDeviceMap has been called.
		if (deviceMap == null)
			return;

		try {
			// Branches on the item's variant type code; only code 2 consults the tag's device data
			// type, and every other code stores the value directly.
			switch (vartype) {
				case 2: // 16-bit signed int
					device = tag.getDeviceAdapter();
					// A tag without a device adapter stores nothing for a code-2 value.
					if (device == null) return;
					// 디바이스 데이터 타입에 따라 부호/크기 변환
					switch (device.getDeviceDataType()) {
					case ITagConstants.INT8_DATA:
						// getWord yields a short, which Java widens with its sign, so a word of -1
						// stays -1 through signed8 but becomes 255 through unsigned8; a word of
						// 200 gives -56 here.
						int_val = item.getValue().getWord();
						int_val = signed8(int_val);
						deviceMap.setMap(tag.getKey(), itemname, int_val);
						break;
					case ITagConstants.UINT8_DATA:
						int_val = item.getValue().getWord();
						int_val = unsigned8(int_val);
						deviceMap.setMap(tag.getKey(), itemname, int_val);
						break;
					case ITagConstants.INT16_DATA:
						int_val = item.getValue().getWord();
						int_val = signed16(int_val);
						deviceMap.setMap(tag.getKey(), itemname, int_val);
						break;
					case ITagConstants.UINT16_DATA:
						int_val = item.getValue().getWord();
						int_val = unsigned16(int_val);
						deviceMap.setMap(tag.getKey(), itemname, int_val);
						break;
					case ITagConstants.INT32_DATA:
						// Both 32-bit device types are read from the same 16-bit word widened to
						// long; signed32 leaves it unchanged, while unsigned32 turns -1 into
						// 4294967295.
						long_val = item.getValue().getWord();
						long_val = signed32(long_val);
						deviceMap.setMap(tag.getKey(), itemname, long_val);
						break;
					case ITagConstants.UINT32_DATA:
						long_val = item.getValue().getWord();
						long_val = unsigned32(long_val);
						deviceMap.setMap(tag.getKey(), itemname, long_val);
						break;
					default:
						// Any other device data type stores the raw short without conversion.
						short_val = item.getValue().getWord();
						deviceMap.setMap(tag.getKey(), itemname, short_val);
						break;
					}
					
					
					break;
				case 3: // 32-bit signed int
				case 20:
				case 22:
					deviceMap.setMap(tag.getKey(), itemname, item.getValue().getInteger());
					break;
				case 4: // 32-bit float
					float fval = item.getValue().getFloat();
					deviceMap.setMap(tag.getKey(), itemname, fval);
					break;
				case 5: // 64-bit double
					//데이타맵에 64bit double에 대한 Data type 처리가 필요함. after support
					float dval = item.getValue().getFloat();
					deviceMap.setMap(tag.getKey(), itemname, dval);
					break;
				case 7:
					deviceMap.setMap(tag.getKey(), itemname, item.getValue().getString());
					break;
				case 11: // Boolean
					deviceMap.setMap(tag.getKey(), itemname, item.getValue().getBoolean());
					break;
				case 16:
					deviceMap.setMap(tag.getKey(), itemname, item.getValue().getString());
					break;
				case 17:
					deviceMap.setMap(tag.getKey(), itemname, item.getValue().getString());
					break;
				case 18:
					deviceMap.setMap(tag.getKey(), itemname, item.getValue().getWord());
					break;
				case 19:
				case 21:
				case 23:
					deviceMap.setMap(tag.getKey(), itemname, item.getValue().getInteger());
					break;
				// Any variant type not listed stores nothing.
				default:
					break;
			}
		} finally {
			// Only local references are cleared; the caller's item object is not affected.
			item = null;
			device = null;
			itemname = null;
			key = null;
		}
	}

	@Override
	public byte[] receive(int timeout, int resCode, int timeoutCount) {
		// Always null, because values arrive through readGroupItem instead of byte frames.
		return null;
	}

	@Override
	public void send(byte[] reqData) throws IOException {
	}
	
	/**
	 * getServerList 호스트에 등록된 OPC 서버 목록을 읽어들인다.
	 */
	public LinkedList<OpcServerInfo> getServerList() {
		// Wraps the browse in its own COM initialize and uninitialize, so it does not depend on
		// open; on a host or lookup error the error is printed and the returned list is empty
		// rather than null.
		OpcServerInfo serverInfo = null;
		try {
			JOpcBrowser.coInitialize();
		} catch (CoInitializeException e) {
			e.printStackTrace();
		} 

		String[] Servers = null;
		LinkedList<OpcServerInfo> serverList = new LinkedList<OpcServerInfo>();
		try {
			Servers = JOpcBrowser.getOpcServers(serverHostName);
			
			if (Servers != null) {
				for (String serverName : Servers) {
					serverInfo = new OpcServerInfo();
					// Only the ProgID is known from browsing, so the class ID is left empty and
					// the description repeats the server name.
					serverInfo.setClsID("");
					serverInfo.setProgId(serverName);
					serverInfo.setDescription(serverName);
					serverList.add(serverInfo);
				}
			} else {
				System.out.println("Array Servers is null.");
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (NotFoundServersException e1) {
			e1.printStackTrace();
		}
		try {
			JOpcBrowser.coUninitialize();
		} catch (CoUninitializeException e2) {
			e2.printStackTrace();
		}
		return serverList;
	}
	
	/**
	 * registorGroupItem OPCServer 에 접속 후 Group 과 Item 등록
	 *
	 * @param groupID  
	 * @param isSyncRead
	 * @param groupName
	 * @param tagList
	 */
	public boolean registorGroupItem(int groupID, boolean isSyncRead, String groupName, List<DataTag> tagList) {
		this.isSyncRead = true;
		
		// One OpcGroup is built per call, holding one item per tag; every tag's device adapter
		// must be an ItemDeviceAdapter, or the cast throws.
		OpcGroup group = new OpcGroup(groupName, true, groupID, 0);
		for (DataTag tag : tagList) {
			ItemDeviceAdapter deviceAdapter = (ItemDeviceAdapter) tag.getDeviceAdapter();
			String itemName = deviceAdapter.getItemName();
			//Item Handle 드라이버에서 관리하는 테이블에 저장하기 위한 Item Handle값.
			//반드시 unique 값 이어야함 groupName + itemName
			//동일 그룹 내 아이템명이 중복될 수 없다.
			OpcItem item = new OpcItem(itemName, true, "");
			group.addItem(item);

			// A later tag with the same item name in the same group replaces the earlier table
			// entries.
			String clientHandler = groupName + "." + itemName;
			opcItemTable.put(clientHandler, item);
			opcTagTable.put(clientHandler, tag);
		}
		
		// The group is attached to the JOpc instance from open and is only sent to the server by
		// registerGroups; on failure false is returned, but the table entries added above remain.
		opcServer.addGroup(group);
		
		try {
			opcServer.registerGroups();
			System.out.println("OPCGroup are registered...");
			return true;
		} catch (UnableAddGroupException e) {
			e.printStackTrace();
		} catch (UnableAddItemException e1) {
			e1.printStackTrace();
		}
		return false;
	}
	
	/**
	 * readGroupItem Group단위 itme read
	 * 그룹태그 리스트의 Server Item Name 의 Value 를 읽어들인다.
	 *
	 * @param groupName
	 * @param dataTagList
	 */
	public void readGroupItem(String groupName, List<DataTag> dataTagList) {
		
		// getOpcGroup returns null for an unknown name; setUpdateRate then throws, and the outer
		// catch only prints the exception.
		OpcGroup opcGroup = getOpcGroup(groupName);
		try {
			opcGroup.setUpdateRate(10000);
		    int passed = 0;
			for (DataTag tag : dataTagList) {
				try {
					ItemDeviceAdapter deviceAdapter = (ItemDeviceAdapter) tag.getDeviceAdapter();
					if (deviceAdapter == null) continue;
					String itemName = deviceAdapter.getItemName();
				
					String clientHandler = groupName + "." + itemName;
					OpcItem opcItem = opcItemTable.get(clientHandler);
					
					if (opcItem == null) continue;
					
					// One synchronous read per tag; items whose quality flag is false are skipped
					// and not counted, and a failed read is printed before the loop moves to the
					// next tag.
					OpcItem readItem = opcServer.synchReadItem(opcGroup, opcItem);
					if (readItem.isQuality()) {
						valueUpdate(groupName, readItem);
						passed++;
					}
					opcItem = null;
					readItem = null;
				} catch (ComponentNotFoundException e) {
					e.printStackTrace();
				} catch (SynchReadException e) {
					e.printStackTrace();
				}
			}
			logerWrite(" ", "Update Count : " + passed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * readGroupItem Group단위 itme read
	 *
	 * @param groupName  group Name
	 */
	public void readGroupItem(String groupName) {
		
		// Reads the whole group in one call, passes every returned item to valueUpdate whatever
		// its quality, logs each item's text and then a blank entry.
		OpcGroup opcGroup = getOpcGroup(groupName);
		try {
			opcGroup.setUpdateRate(10000);
			OpcItem []items = opcServer.synchReadGroup(opcGroup).getItemsAsArray();
			for (OpcItem item : items) {
				valueUpdate(groupName, item);
				logerWrite(" ", item.toString());
			}
			logerWrite(" ", " ");
			items = null;
		} catch (ComponentNotFoundException e) {
			e.printStackTrace();
		} catch (SynchReadException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * {@link OpcGroup} Get JOPCGroup
	 *
	 * @param groupName  group Name
	 * @return OpcGroup  
	 */
	public OpcGroup getOpcGroup(String groupName) {
		// Linear search by exact name that returns the first match, or null when no registered
		// group has that name.
		OpcGroup []groups = opcServer.getGroupsAsArray();
		for (OpcGroup opcGroup : groups) {
			if (opcGroup.getGroupName().equals(groupName))
				return opcGroup;
		}
		return null;
	}
	
	/**
	 * OPCServer OPC Tag 에 데이터를 기록한다.
	 * 
	 * @param groupName
	 * @param tag
	 * @param itemName
	 * @param recvData
	 */
	public boolean writeItem(String groupName, DataTag tag, String itemName, Object recvData) {

		// Returns false when not connected, when the group or item key is unknown, or when the
		// value is not a Double, Integer, Boolean or String; a Long or Float, for example, is
		// refused.
		if (isOpened && opcServer != null) {
			OpcGroup group = getOpcGroup(groupName);
			String clientHandler = groupName + "." + itemName;
			OpcItem item = opcItemTable.get(clientHandler);
			try {
				if (item == null || group == null) return false;
				Variant variant = null;
				
				if (recvData instanceof Double) {
					variant = new Variant(((Number)recvData).doubleValue());
				} else if (recvData instanceof Integer) {
					variant = new Variant(((Number)recvData).intValue());
				} else if (recvData instanceof Boolean) {
					variant = new Variant(((Boolean)recvData).booleanValue());
				} else if (recvData instanceof String) {
					variant = new Variant(recvData.toString());
				} else {
					return false;
				}
				
				// The value is stored on the cached OpcItem before the write, so that item keeps
				// it afterwards.
				item.setValue(variant);
				
				opcServer.synchWriteItem(group, item);
				return true;
				
			} catch (SynchWriteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	protected String getDriverID() {
		if (driverMode == DRIVER_MASTER_MODE) {
			return deviceinfo.getDeviceID() + "[Master]";
		} else {
			return deviceinfo.getDeviceID() + "[Slave]";
		}
	}

	/**
	 * 장비와 송수신에 대한 연결정보를 파일에 쓴다.
	 * Format {Time  DriverID  Description  Data}
	 * 
	 * @param log
	 * @param data
	 */
	protected void logerWrite(String log, byte[] data) {
		// Writes nothing unless logging is enabled for the device; each line holds time, driver
		// ID, label and the bytes as uppercase hex pairs.
		if (deviceinfo.isLogEnable()) {
			StringBuffer logData = new StringBuffer();
			
			logData.append("");

			long now = System.currentTimeMillis();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(now);
			if (timeStringGenerator == null) {
				timeStringGenerator =
						new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss.SSS");
			}
			logData.append(timeStringGenerator.getFormattedString(cal.getTime()));

			logData.append("  ").append(getDriverID());
			logData.append("  ").append(log);
			
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				// Bytes are widened with their sign, so unsigned8 is needed to print -1 as "FF";
				// the bytes {0x0A, -1} become "0A FF ".
				String hex = String.format("%02x", unsigned8(data[i]));
				buff.append(hex.toUpperCase()).append(" ");
			}
			logData.append("  ").append(buff).append("\n");
			buff = null;

			if (logger == null) logger = 
					LoggerManager.getLogger(deviceinfo.getDeviceID(), 1024, 10, true);
			logger.log(logData.toString());

			logData = null;
		}
	}
	
	/**
	 * 장비와 송수신에 대한 연결정보를 파일에 쓴다.
	 * Format {Time  DriverID  Description  Data}
	 * 
	 * @param log
	 * @param data
	 */
	protected void logerWrite(String log, String data) {
		// Same line format as the byte version, except the data text is appended as given.
		if (deviceinfo.isLogEnable()) {
			StringBuffer logData = new StringBuffer();
			
			logData.append("");

			long now = System.currentTimeMillis();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(now);
			if (timeStringGenerator == null) {
				timeStringGenerator =
						new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss.SSS");
			}
			logData.append(timeStringGenerator.getFormattedString(cal.getTime()));

			logData.append("  ").append(getDriverID());
			logData.append("  ").append(log);
			logData.append("  ").append(data).append("\n");

			if (logger == null) logger = 
					LoggerManager.getLogger(deviceinfo.getDeviceID(), 1024, 10, true);
			logger.log(logData.toString());

			logData = null;
		}
	}

}
