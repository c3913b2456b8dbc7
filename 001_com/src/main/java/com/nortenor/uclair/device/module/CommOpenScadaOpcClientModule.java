/*
 * Connects to an OPC DA server through the OpenSCADA library and J-Interop DCOM, and exposes its
 * groups and items as a communication module. open() builds the Server, an AutoReconnectController
 * with a listener that tracks connection state, and a default SyncAccess. Groups and items are
 * then registered with addGroup/addItem and cached in tables keyed by group name and by
 * "group.item". readItem/writeItem use those cached items directly, while async20Access and
 * asyncAccessGroup attach per-tag callbacks to the current access and bind it. close() unbinds and
 * disconnects everything and clears the tables, so registrations must be repeated after each open.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.OpcConnectionInfo;
import com.nortenor.uclair.device.info.connection.OpcServerInfo;
import com.nortenor.uclair.device.listeners.OpenScadaAutoConnectListener;
import com.nortenor.uclair.device.map.ItemMap;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ItemDeviceAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.core.JIString;
import org.jinterop.dcom.core.JIUnsignedByte;
import org.jinterop.dcom.core.JIUnsignedInteger;
import org.jinterop.dcom.core.JIUnsignedShort;
import org.jinterop.dcom.core.JIVariant;
import org.openscada.opc.dcom.list.ClassDetails;
import org.openscada.opc.lib.common.ConnectionInformation;
import org.openscada.opc.lib.common.NotConnectedException;
import org.openscada.opc.lib.da.AccessBase;
import org.openscada.opc.lib.da.AddFailedException;
import org.openscada.opc.lib.da.Async20Access;
import org.openscada.opc.lib.da.AutoReconnectController;
import org.openscada.opc.lib.da.DuplicateGroupException;
import org.openscada.opc.lib.da.Group;
import org.openscada.opc.lib.da.Item;
import org.openscada.opc.lib.da.Server;
import org.openscada.opc.lib.da.SyncAccess;
import org.openscada.opc.lib.da.UnknownGroupException;
import org.openscada.opc.lib.list.Categories;
import org.openscada.opc.lib.list.Category;
import org.openscada.opc.lib.list.ServerList;

/**
 * OPC Caller or client
 * @package	com.nortenor.uclair.device.module
 */

public class CommOpenScadaOpcClientModule extends CommModule implements IDeviceDriverConstants {
	private String serverHostName, domainName,  appID, clsID, userID, userPassword;
	private int dataAccessType;
	private boolean isOpened = false;
	private boolean isSyncRead = false;
	private Server opcServer;
	private ScheduledExecutorService opcScheduler;
	private AutoReconnectController autoReconnectController;
	/**
	 * Keyed by group name; filled by addGroup and by addItem when the group is missing.
	 */
	private Hashtable<String, Group> opcGroupTable;
	/**
	 * Keyed by "groupName.itemName", for example group "PLC1" and item "Tag.A" give "PLC1.Tag.A";
	 * readItem, writeItem and async20Access look items up with the same key.
	 */
	private Hashtable<String, Item> opcItemTable;
	/**
	 * Keyed by DataTag key, so a tag keeps one callback across repeated async20Access calls.
	 */
	private Hashtable<String, OpcDataCallbackDumper> opcItemListenerTable;
	/**
	 * The access that bind/unbind act on; open() sets a SyncAccess and asyncAccessGroup replaces
	 * it with an Async20Access.
	 */
	private AccessBase access = null;
	private String deviceID = "";
	private OpenScadaAutoConnectListener autoReconnectListeneer;

    public String getServerHostName() {
		return serverHostName;
	}

	public void setServerHostName(String serverHostName) {
		this.serverHostName = serverHostName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public int getDataAccessType() {
		return dataAccessType;
	}

	public void setDataAccessType(int dataAccessType) {
		this.dataAccessType = dataAccessType;
	}

	/**
     * OPC 연결 정보로 모듈을 생성한다.
     * @param serverInfo
     */
    public CommOpenScadaOpcClientModule(OpcConnectionInfo serverInfo) {
		// With a null serverInfo no connection fields are set and the three tables stay null.
		if (serverInfo != null) {
			this.serverHostName = serverInfo.getOpcServerHostName();
			this.domainName = serverInfo.getOpcServerDomainNode();
			this.appID = serverInfo.getAppID();
			this.clsID = serverInfo.getClsID();
			this.userID = serverInfo.getUserID();
			this.userPassword = serverInfo.getUserPassword();
			opcGroupTable = new Hashtable<String, Group>();
			opcItemTable = new Hashtable<String, Item>();
			opcItemListenerTable = new Hashtable<String, OpcDataCallbackDumper>();
		}
    }

    /**
     * Port 사용 유무
     *
     * @return
     */
    @Override
    public int isPortUse() {
    	// Reports the port as in use only when a Server exists and the open flag is set; otherwise
    	// 0.
    	if (opcServer == null) return 0;
		if (isOpened) {
			return ERROR_PORT_INUSE;
		} else {
			return 0;
		}
    }

    @Override
    public boolean isOpen() {
    	// Creates the reconnect listener lazily so a later open() can attach it to the controller.
    	if (autoReconnectListeneer == null) autoReconnectListeneer = new OpenScadaAutoConnectListener(this);
		return isOpened;
	}

	public synchronized void setOpen(boolean isOpened) {
		this.isOpened = isOpened;
	}

    /**
     * 포트 닫기
     *
     * @return 0 : 정상처리됨.
     */
	@Override
	public int close() {
    	// Acts only if open() got far enough to create the controller. It unbinds the access,
    	// disconnects the server, then the controller, then clears all tables and drops the
    	// listener so the next open starts fresh.
    	if (this.autoReconnectController != null) {
    		unbind();
    		opcServer.disconnect();
       		autoReconnectController.disconnect();
        	setOpen(false);
    		opcGroupTable.clear();
    		opcItemTable.clear();
    		opcItemListenerTable.clear();
    		autoReconnectListeneer = null;
    	}
		return 0;
    }

    /**
     * Port를 연다.
     *
     * @return 0 : 정상처리, -1 : UnknownHost, -9 : 잘못된 연결 인자, -11 : DCOM 오류
     */
    //connect to an connection server for open scada
    @Override
    public int open(String arg0) {
 	   ConnectionInformation ci = new ConnectionInformation();
 	   ci.setHost(serverHostName);
 	   ci.setDomain(this.domainName);
 	   ci.setUser(this.userID);
 	   ci.setPassword(this.userPassword);
 	   ci.setClsid(this.clsID);
 	   // The ProgID is set only when an appID is configured; the CLSID is always passed.
 	   if (appID != null) ci.setProgId(appID);
		// Each open closes the previous Server and controller, then builds new ones.
		close();
		if (autoReconnectListeneer == null) autoReconnectListeneer = new OpenScadaAutoConnectListener(this);

		if (opcScheduler == null) opcScheduler = Executors.newSingleThreadScheduledExecutor();
		opcServer = new Server(ci, opcScheduler);
 	   try {
		   autoReconnectController = new AutoReconnectController(opcServer);
		   autoReconnectController.addListener(autoReconnectListeneer);
		   // The controller owns connecting and reconnecting, and its listener sets the open state
		   // from the connection's. The 2500 ms sleep gives the first connection time to come up.
		   autoReconnectController.connect();
		   Thread.sleep(2500);
		   access = new SyncAccess( opcServer, 1000 );//기본 read 주기를 1초로 설정
        } catch (IllegalArgumentException e) {
			// Return codes follow the Javadoc; interruption, not-connected and duplicate-group
			// failures are printed and still end in 0.
			return -9;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return -1;
		} catch (JIException e) {
			System.err.println(e.getMessage());
			return -11;
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (NotConnectedException e) {
			e.printStackTrace();
		} catch (DuplicateGroupException e) {
			e.printStackTrace();
		}
		return 0;
    }


    /**
     * Retrieve OPC server list
     *
     * @return Server list informations
     */
    public LinkedList<OpcServerInfo> getServerList() throws Exception {
		Collection       classes        = null;
		final ServerList serverList = new ServerList(serverHostName, userID, userPassword, domainName );
        // Asks the host for classes in the OPC DA 2.0 server category with no excluded categories;
        // connection errors propagate to the caller.
        classes = serverList.listServersWithDetails(new Category[] {Categories.OPCDAServer20}, new Category[]{});

    	final LinkedList<OpcServerInfo> serverInfos = new LinkedList<OpcServerInfo>();
        OpcServerInfo serverInfo;

		for (Iterator i = classes.iterator(); i.hasNext();)
		{
			// Each ClassDetails yields one OpcServerInfo with its CLSID, ProgID and description,
			// in the order the list returns them.
			org.openscada.opc.dcom.list.ClassDetails details = (ClassDetails) i.next();
            serverInfo = new OpcServerInfo();

            serverInfo.setClsID(details.getClsId());
            serverInfo.setProgId(details.getProgId());
            serverInfo.setDescription(details.getDescription());

            serverInfos.add(serverInfo);
		}

		classes = null;

        return serverInfos;
    }

    /**
     * 지정된 이름으로 그룹을 추가한다.
     *
     * @param groupName
     * @throws NotConnectedException
     * @throws UnknownHostException
     */
    public boolean addGroup(String groupName) throws NotConnectedException, UnknownHostException {
		Group localGroup = null;
    	// When not open or without a Server, nothing is added and the method still returns true.
    	if (isOpened && opcServer != null) {
	    	try {
				localGroup = opcServer.addGroup(groupName);
				// The group is activated so its items are updated by the server.
				localGroup.setActive(true);
				opcGroupTable.put(groupName, localGroup);
	    	} catch (DuplicateGroupException e) {
	    		return false;
	    	} catch (JIException e) {
	    		return false;
	    	}
    	}
      return true;
    }

    /**
     * 그룹에 아이템 이름으로 추가한다.
     *
     * @param item
     * @throws NotConnectedException
     * @throws UnknownHostException
     * @throws UnknownGroupException
     */
    public boolean addItem(String groupName, String item) throws UnknownGroupException, UnknownHostException, NotConnectedException{
		Item opcItem = null;
    	if (isOpened && opcServer != null) {
	    	try {
				// A missing group is created on demand, so addItem can be called without a prior
				// addGroup.
				Group localGroup =  opcGroupTable.get(groupName);
				// A group created here is put in opcGroupTable.
				if (localGroup == null) {
					localGroup = opcServer.addGroup(groupName);
					opcGroupTable.put(groupName, localGroup);
				}
				if ( localGroup != null ) {
					String itemKey =  groupName + "." + item;
					opcItem = localGroup.addItem( item );
					// Activating the item and caching it under the group-qualified key is what
					// lets readItem and writeItem find it later.
					opcItem.setActive(true);
					opcItemTable.put(itemKey, opcItem);
				}
			} catch (AddFailedException e) {
				e.printStackTrace();
				return false;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			} catch (DuplicateGroupException e) {
				e.printStackTrace();
				return false;
			} catch (JIException e) {
				e.printStackTrace();
				return false;
			}
		}
		// Also true when not open, in which case nothing is registered.
		return true;
    }

    public boolean isSyncRead() {
		return isSyncRead;
	}

	public void async20Access(int period, boolean async, String groupName, List<DataTag> tagValues, ItemMap deviceInfo) throws Exception {
    	// Marks reading as bound; only a null access is replaced, by a SyncAccess with the given
    	// period, so an existing access is reused.
    	isSyncRead = true;
    	if (access == null) access = new SyncAccess(opcServer, period);

    	OpcDataCallbackDumper itemCallBackDumpListener = null;
		for (Iterator iterator = tagValues.iterator(); iterator.hasNext();) {
			DataTag dataTag = (DataTag) iterator.next();
			// Assumes each tag's device adapter is an ItemDeviceAdapter; another adapter type
			// throws ClassCastException.
			String itemName = ((ItemDeviceAdapter)dataTag.getDeviceAdapter()).getItemName();
			itemCallBackDumpListener = opcItemListenerTable.get(dataTag.getKey());
			if (itemCallBackDumpListener == null) {
				itemCallBackDumpListener = new OpcDataCallbackDumper(dataTag.getKey(), deviceInfo);
			}
			opcItemListenerTable.put(dataTag.getKey(), itemCallBackDumpListener);
			String itemKey =  groupName + "." + itemName;
			Item opcItem = opcItemTable.get(itemKey);
			// Only items already added through addItem under this group get a callback; the access
			// receives the bare item name, not the group-qualified key.
			if (opcItem != null) {
				access.addItem(itemName, itemCallBackDumpListener);
			}
		}
		// Binding after all items are attached starts delivery to the callbacks.
		bind();
    }

    public void bind() {
    	isSyncRead = true;
		if (access != null) access.bind();
	}

    public void opcServerAccessActiveCheck() {
    	// Needs a prior open(), since the controller is created there; it asks for a connection
    	// only when none is currently requested.
    	if ( ! autoReconnectController.isRequested() )autoReconnectController.connect();
	}

	public void unbind() {
    	try {
	    	// Any exception from unbinding is ignored, and then isSyncRead keeps its previous
	    	// value.
	    	if (access != null) access.unbind();
	    	isSyncRead = false;
		} catch (Exception e) {
    	}
	}


    public void asyncAccessGroup(int period, boolean async, String groupName, List<DataTag> tagValues, ItemMap deviceInfo) throws Exception {
    	unbind();
    	isSyncRead = true;
    	// The previous access is unbound first, then replaced by an Async20Access whose single
    	// entry, under the group name, delivers to one callback covering all the given tags.
    	access = new Async20Access(opcServer, period, false);
    	Group localGroup = opcGroupTable.get(groupName);
		access.addItem(groupName, new OpcDataCallbackDumper( tagValues, deviceInfo));// group event handler;
		access.bind();
	}

	/**
     * Data binding 시 OPC 값을 반환한다.
     *
     * @param groupName 그룹명 ( 데이터 디바이스 self key name )
     * @param dataTag 데이터 태그
     * @param itemName OPC 아이템
     * @return OPC read 값
     */
    public Object readItem(String groupName, DataTag dataTag, String itemName) {
    	Object rObject = null;
    	if (isOpened && opcServer != null) {
	    	try {
				String itemKey =  groupName + "." + itemName;
				Item item = opcItemTable.get(itemKey);
				if (item == null) return rObject;
				// Reads the current value with read(true), which asks the server for the device
				// value instead of its cache.
				JIVariant var = item.read(true).getValue();
				// Array values are not converted and leave the result null.
				if ( ! var.isArray() ) {
					Object value = var.getObject();
					if( value instanceof JIString ) {
						rObject = ( (JIString)value ).getString();
					} else if( value instanceof java.lang.Double ) {
						rObject = value;
					} else if( value instanceof java.lang.Float ) {
						rObject = value;
					} else if( value instanceof java.lang.Byte ) {
						rObject = value;
					} else if( value instanceof java.lang.Character ) {
						rObject = value;
					} else if( value instanceof org.jinterop.dcom.core.JIUnsignedByte ) {
						rObject = ((JIUnsignedByte)value).getValue();
					} else if( value instanceof org.jinterop.dcom.core.JIUnsignedShort ) {
						rObject = ((JIUnsignedShort)value).getValue();
					} else if( value instanceof org.jinterop.dcom.core.JIUnsignedInteger ) {
						rObject = ((JIUnsignedInteger)value).getValue();
					} else if( value instanceof java.lang.Integer ) {
						rObject = value;
					} else if( value instanceof java.lang.Short ) {
						rObject = value;
					} else if( value instanceof java.lang.Long ) {
						rObject = value;
					} else if( value instanceof java.lang.Boolean) {
						rObject = value;
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (JIException e) {
				e.printStackTrace();
			}
    	}
    	// Null also results when not open, when the item was never added, or when the read fails.
    	return rObject;
    }

	/**
     * OPC 아이템에 값을 쓴다.
     *
     * @param groupName 그룹명
     * @param dataTag 데이터 명
     * @param itemName OPC Item 명
     * @param newValue 쓸 값
     * @return 처리 여부
     */
    public boolean writeItem(String groupName, DataTag dataTag, String itemName, Object newValue) {
    	if (isOpened && opcServer != null) {
			// The value is wrapped in a VARIANT by J-Interop from its Java type, so the caller's
			// type decides the OPC type written.
			JIVariant itemValue = JIVariant.makeVariant(newValue);
			String itemKey =  groupName + "." + itemName;
			Item item  = opcItemTable.get(itemKey);
			try {
				if(item == null) return false;
				item.write(itemValue);
			} catch (JIException e) {
				e.printStackTrace();
				return false;
			}
    	} else {
    		return false;
    	}
    	// True only after the server accepted the write; false when not open, when the item is
    	// unknown or on a DCOM error.
    	return true;
    }

	@Override
	public byte[] receive(int size, int delay, int timeout) {
		// Byte-level receive and send do not apply to OPC; receive returns null and send does
		// nothing.
		return null;
	}

	@Override
	public void send(byte[] sendBuffer) throws IOException { }

}
