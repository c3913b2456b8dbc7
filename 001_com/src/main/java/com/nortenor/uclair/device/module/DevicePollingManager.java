package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.driver.DriverProtocolInfo;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceBlockInfo;
import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.info.connection.OpcConnectionInfo;
import com.nortenor.uclair.device.info.connection.SerialConnectionInfo;
import com.nortenor.uclair.device.info.connection.SnmpConnectionInfo;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.device.map.Block;
import com.nortenor.uclair.device.map.DeviceMap;
import com.nortenor.uclair.device.map.ItemMap;
import com.nortenor.uclair.device.map.MapFactory;
import com.nortenor.uclair.device.map.PlcDataMap;
import com.nortenor.uclair.device.protocol.ProtocolFactory;
import com.nortenor.uclair.net.TagData;
import com.nortenor.uclair.project.DeviceConfiguration;
import com.nortenor.uclair.project.DriverDictionary;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.runtime.RuntimeManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Master-mode driver of a loaded project, started by the viewer (viewer.HMIViewer): every enabled
 * device gets its CommModule, its maps with the tag adapters as listeners, and a thread that reads
 * its blocks (an SNMP or OPC device: its items) on the scan time and sends the tag controls queued
 * by control(). A TCP server device answers the devices that connect in.
 */
public class DevicePollingManager implements RuntimeManager, IDeviceDriverConstants {
	private DeviceConfiguration deviceConfiguration;
	private TagDictionary tagDictionary;
	private List<DevicePoller> pollerList = new LinkedList<DevicePoller>();
	private AtomicInteger state = new AtomicInteger(STATE_INIT);

	public DevicePollingManager(DeviceConfiguration deviceConfiguration, TagDictionary tagDictionary) {
		this.deviceConfiguration = deviceConfiguration;
		this.tagDictionary = tagDictionary;
	}

	/**
	 * Creates the maps, registers the tag adapters and builds one poller per enabled device whose
	 * master connection is enabled.
	 */
	public int prepare() {
		state.set(STATE_PREPARE | STATE_CHANGING);
		DriverDictionary driverDictionary = DriverDictionary.getInstance();
		MapFactory.getInstance().setTagdictionary(tagDictionary);
		Iterator<DeviceGroupList> groups = deviceConfiguration.getAllDeviceList();
		while (null != groups && groups.hasNext()) {
			DeviceGroupList group = groups.next();
			for (DeviceInfo deviceInfo : group.getAllDevices()) {
				ConnectionInfo master = deviceInfo.getMasterConnectionInfo();
				if (!Boolean.TRUE.equals(deviceInfo.getDeviceEnable()) || null == master || !master.isDriverEnable()) {
					continue;
				}
				// the device list is named after its node, as the system tags are
				if (null == deviceInfo.getNodeId()) {
					deviceInfo.setNodeId(group.getName());
				}
				if (null == deviceInfo.getDeviceMapInfo()) {
					deviceInfo.setDeviceMapInfo(driverDictionary.getDeviceDriver(deviceInfo.getDriverEquipName(), deviceInfo.getDriverEquipType()));
				}
				MapFactory.getInstance().createMap(deviceInfo, deviceInfo.getDeviceMapInfo());
				Block block = new Block();
				block.setTagDictionary(tagDictionary);
				block.setDriverDictionary(driverDictionary);
				block.mapChangedListenerTagSet(deviceInfo, master, null, 0, null, 0);
				DevicePoller poller = new DevicePoller(deviceInfo, makeBlockList(deviceInfo, master, block));
				if (null != poller.modules[DRIVER_MASTER_MODE]) {
					pollerList.add(poller);
				}
			}
		}
		state.set(STATE_PREPARE);
		return CAN_EXECUTE;
	}

	/**
	 * The block policy picks the automatic list (made from the tags), the manual list or both, in
	 * the order of DeviceInfo's mix lists. The devices of a TCP server connect in and send their
	 * data, so it has none; an SNMP or OPC device has one block of its item tags.
	 */
	private List<DeviceBlockInfo> makeBlockList(DeviceInfo deviceInfo, ConnectionInfo connectionInfo, Block block) {
		List<DeviceBlockInfo> blockList = new LinkedList<DeviceBlockInfo>();
		int portType = connectionInfo.getPortType();
		if (TCP_SERVER == portType || SNMP == portType || OPC_CLIENT == portType) {
			return (TCP_SERVER == portType) ? blockList : block.makeAutoItemBlockList(deviceInfo, connectionInfo);
		}
		int policy = deviceInfo.getBlockPolicy();
		if (BLOCK_MANUAL_POLICY == policy || BLOCK_MIX_AUTO_POLICY == policy) {
			blockList.addAll(block.makeManualBlockList(deviceInfo, connectionInfo));
		}
		if (BLOCK_MANUAL_POLICY != policy) {
			blockList.addAll(DriverDictionary.getInstance().getMakeAutoBlockList(deviceInfo, connectionInfo, tagDictionary));
		}
		if (BLOCK_MIX_MANUAL_POLICY == policy) {
			blockList.addAll(block.makeManualBlockList(deviceInfo, connectionInfo));
		}
		return blockList;
	}

	public boolean start() {
		state.set(STATE_START | STATE_CHANGING);
		for (DevicePoller poller : pollerList) {
			poller.start();
		}
		state.set(STATE_START);
		return true;
	}

	/**
	 * Ends the device threads and closes their ports; a stopped manager is not started again.
	 */
	public boolean stop() {
		state.set(STATE_STOP | STATE_CHANGING);
		for (DevicePoller poller : pollerList) {
			poller.terminate();
		}
		state.set(STATE_STOP);
		return true;
	}

	public boolean dispose() {
		if (0 == (state.get() & STATE_STOP)) {
			stop();
		}
		pollerList.clear();
		state.set(STATE_DISPOSE);
		return true;
	}

	public int getState() {
		return state.get();
	}

	/**
	 * Queues a control of a hardware tag on the device its adapter names ("device.station"); the
	 * device thread writes it between two blocks. False when no polled device has the tag.
	 */
	public boolean control(String tagName, Object value) {
		Tag tag = tagDictionary.get(tagName);
		if (!(tag instanceof DataTag) || null == ((DataTag) tag).getDeviceAdapter() || null == value) {
			return false;
		}
		String deviceName = ((DataTag) tag).getDeviceAdapter().getDeviceName();
		for (DevicePoller poller : pollerList) {
			String deviceID = poller.deviceInfo.getDeviceID();
			if (deviceID.equals(deviceName) || deviceName.startsWith(deviceID + ".")) {
				poller.controlQueue.add(new Object[] { tag, value });
				return true;
			}
		}
		return false;
	}

	/**
	 * One device. Its master connection, and with redundancy its slave connection, each have a
	 * port, a protocol and a LoggerWriter; the slave takes over after more than
	 * redundancyRetryCount scans without an answer, and the master takes over again the same way.
	 */
	class DevicePoller extends Thread {
		private DeviceInfo deviceInfo;
		private List<DeviceBlockInfo> blockList;
		private ConnectionInfo[] connections;
		private CommModule[] modules;
		private AbstractProtocol[] protocols;
		private LoggerWriter[] loggers;
		private int active = DRIVER_MASTER_MODE;
		private int failedScans = 0;
		private Vector<Object[]> controlQueue = new Vector<Object[]>();
		private volatile boolean done = false;
		private boolean statusTags = false;

		DevicePoller(DeviceInfo deviceInfo, List<DeviceBlockInfo> blockList) {
			super(deviceInfo.getDeviceID() + "_DevicePoller");
			setDaemon(true);
			this.deviceInfo = deviceInfo;
			this.blockList = blockList;
			boolean redundancy = Boolean.TRUE.equals(deviceInfo.getRedundancyEnable()) && null != deviceInfo.getSlaveConnectionInfo();
			connections = redundancy
					? new ConnectionInfo[] { deviceInfo.getMasterConnectionInfo(), deviceInfo.getSlaveConnectionInfo() }
					: new ConnectionInfo[] { deviceInfo.getMasterConnectionInfo() };
			modules = new CommModule[connections.length];
			protocols = new AbstractProtocol[connections.length];
			loggers = new LoggerWriter[connections.length];
			for (int mode = 0; mode < connections.length; mode++) {
				modules[mode] = createCommModule(connections[mode]);
				if (null == modules[mode]) {
					return;
				}
				DriverProtocolInfo protocolInfo = DriverDictionary.getInstance().getProtocolInfo(connections[mode].getProtocolID());
				protocols[mode] = (null == protocolInfo) ? null : ProtocolFactory.getInstance().getProtocol(protocolInfo);
				// none for SNMP and OPC, whose modules read and write the items, nor for a protocol
				// ID that the protocol table does not hold
				if (null != protocols[mode]) {
					protocols[mode].setDeviceInfo(deviceInfo);
					protocols[mode].setTagDictionary(tagDictionary);
				}
				loggers[mode] = createLoggerWriter(mode);
				if (modules[mode] instanceof CommTcpServerModule) {
					setUpServer((CommTcpServerModule) modules[mode], mode);
				}
			}
		}

		/**
		 * A TCP server answers the devices that connect in through the protocol, into the maps of
		 * their stations, whose tag adapters listen as group 0.
		 */
		private void setUpServer(CommTcpServerModule server, int mode) {
			server.setDriverMode(mode);
			server.setProtocol(protocols[mode]);
			server.setDeviceInfo(deviceInfo);
			server.setSystemGroupTag(tagDictionary.getSystemGroup());
			server.setEquipName(deviceInfo.getDriverEquipName());
			server.setEquipType(deviceInfo.getDriverEquipType());
			Hashtable<String, Integer> groups = new Hashtable<String, Integer>();
			for (DeviceStationInfo station : deviceInfo.getStationlist()) {
				groups.put(station.getStationName(), 0);
			}
			server.setMapChangeIndexTable(groups);
			server.setTagdictionary(tagDictionary);
		}

		/**
		 * The status tags are the system tags of the device: its Error tag, and its RetryCount tag
		 * counts the requests that got no answer in time.
		 */
		private LoggerWriter createLoggerWriter(int driverMode) {
			LoggerWriter logger = new LoggerWriter(deviceInfo, driverMode);
			GroupTag systemGroup = tagDictionary.getSystemGroup();
			logger.setSystemGroupTag(systemGroup);
			GroupTag nodeGroup = (GroupTag) systemGroup.get(deviceInfo.getNodeId());
			GroupTag deviceGroup = (null == nodeGroup) ? null : (GroupTag) nodeGroup.get(deviceInfo.getDeviceID());
			statusTags = null != deviceGroup;
			if (statusTags) {
				logger.setErrorTag((DigitalTag) deviceGroup.get("Error"));
				logger.setTimeoutCountTag((AnalogTag) deviceGroup.get("RetryCount"));
			}
			return logger;
		}

		/**
		 * A port by ConnectionInfo.portType; the kinds without a working module get none.
		 */
		private CommModule createCommModule(ConnectionInfo connectionInfo) {
			switch (connectionInfo.getPortType()) {
			case SERIAL:
				return new CommSerialModule((SerialConnectionInfo) connectionInfo.getDeviceConnectionInfo());
			case TCP_CLIENT:
				return new CommTcpClientModule((TcpUdpConnectionInfo) connectionInfo.getDeviceConnectionInfo());
			case UDP_CLIENT:
				return new CommUdpClientModule((TcpUdpConnectionInfo) connectionInfo.getDeviceConnectionInfo());
			case TCP_SERVER:
				return new CommTcpServerModule((TcpUdpConnectionInfo) connectionInfo.getDeviceConnectionInfo());
			case OPC_CLIENT:
				return new CommOpenScadaOpcClientModule((OpcConnectionInfo) connectionInfo.getDeviceConnectionInfo());
			case SNMP:
				return new CommSnmp4jModule((SnmpConnectionInfo) connectionInfo.getDeviceConnectionInfo());
			default:
				return null;
			}
		}

		void terminate() {
			done = true;
			interrupt();
			try {
				join(5000);
			} catch (InterruptedException e) {
			}
			for (CommModule module : modules) {
				if (null != module) {
					module.close();
				}
			}
		}

		@Override
		public void run() {
			while (!done) {
				if (null == modules[active]) {
					return;
				}
				boolean answered = false;
				if (open()) {
					// a listening server is answering: its acepters answer the devices
					answered = modules[active] instanceof CommTcpServerModule;
					for (DeviceBlockInfo block : blockList) {
						if (done) {
							return;
						}
						answered |= readBlock(block);
						sendControls();
					}
				}
				sendControls();
				loggers[active].setErrorTag(!answered);
				failedScans = answered ? 0 : failedScans + 1;
				if (connections.length > 1 && null != modules[1 - active] && failedScans > deviceInfo.getRedundancyRetryCount()) {
					loggers[active].warnLogerWrite("--", "redundancy switch");
					active = 1 - active;
					failedScans = 0;
				}
				try {
					sleep(deviceInfo.getScantime());
				} catch (InterruptedException e) {
				}
			}
		}

		/**
		 * Opens the active port, trying connectRetryCount more times retryDelayTime apart. A TCP
		 * server's selector then accepts the devices on a thread of its own.
		 */
		private boolean open() {
			CommModule module = modules[active];
			ConnectionInfo connectionInfo = connections[active];
			for (int retry = 0; !module.isOpen() && retry <= connectionInfo.getConnectRetryCount() && !done; retry++) {
				if (0 == module.open(deviceInfo.getDeviceID())) {
					if (module instanceof CommTcpServerModule) {
						Thread server = new Thread((CommTcpServerModule) module, getName() + "_Server");
						server.setDaemon(true);
						server.start();
					}
					break;
				}
				loggers[active].setCommErrorCount();
				try {
					sleep(connectionInfo.getRetryDelayTime());
				} catch (InterruptedException e) {
				}
			}
			return module.isOpen();
		}

		/**
		 * One read of a block into its station map; the station's Error and TimeOutError tags show
		 * whether it answered.
		 */
		private boolean readBlock(DeviceBlockInfo block) {
			if (null == protocols[active]) {
				return readItems(block);
			}
			String stationName = block.getStationName();
			DeviceStationInfo station = deviceInfo.getStation(stationName);
			if (null == station || !station.isStationEnable()) {
				return false;
			}
			AbstractProtocol protocol = protocols[active];
			byte[] request = protocol.getMakeReadMessage(block);
			byte[] reply = exchange(request, protocol.getRecieveMessageLength(block.getWordCount(), block.getBrockArea()));
			byte[] data = (null == reply) ? null : protocol.getMakeAnalysisMessage(request, reply, reply.length);
			LoggerWriter logger = loggers[active];
			logger.setStationDataRecieveErrorTag(stationName, null == reply);
			logger.setStationErrorTag(stationName, null == data);
			if (null == data) {
				if (null != reply) {
					logger.setDeviceErrorCount();
				}
				return false;
			}
			DeviceMap map = MapFactory.getInstance().getDeviceMap(deviceInfo.getDeviceID(), stationName);
			try {
				if (map instanceof PlcDataMap) {
					((PlcDataMap) map).setMap(deviceInfo.getDriverEquipName(), deviceInfo.getDriverEquipType(),
							block.getBrockArea(), block.getAreaType(), block.getAddress(), 0, data, 0);
				} else if (null != map) {
					map.setMap(deviceInfo, station, data);
				}
			} catch (Exception e) {
				logger.warnLogerWrite("--", e.getMessage());
			}
			if (statusTags) {
				logger.setConnectTime(stationName);
				logger.setStationStatus(stationName, 1);
			}
			return true;
		}

		/**
		 * The item tags of an SNMP device are read into the device's ItemMap, which their adapters
		 * listen to. An OPC device's items are added once its server is connected, and the module's
		 * data callback fills the map.
		 */
		private boolean readItems(DeviceBlockInfo block) {
			ItemMap map = (ItemMap) MapFactory.getInstance().getDeviceMap(deviceInfo.getDeviceID(), null);
			String group = deviceInfo.getDeviceID();
			try {
				if (modules[active] instanceof CommOpenScadaOpcClientModule) {
					CommOpenScadaOpcClientModule opc = (CommOpenScadaOpcClientModule) modules[active];
					if (!opc.isSyncRead()) {
						opc.addGroup(group);
						for (DataTag tag : block.getTagList()) {
							opc.addItem(group, ((ItemDeviceAdapter) tag.getDeviceAdapter()).getItemName());
						}
						opc.async20Access(deviceInfo.getScantime(), true, group, block.getTagList(), map);
					}
					return true;
				}
				for (DataTag tag : block.getTagList()) {
					String oid = ((ItemDeviceAdapter) tag.getDeviceAdapter()).getItemName();
					Object value = ((CommSnmp4jModule) modules[active]).readItem(oid);
					if (null == value) {
						loggers[active].setTimeoutCount();
						return false;
					}
					map.setMap(tag.getKey(), oid, value);
				}
				return true;
			} catch (Exception e) {
				loggers[active].warnLogerWrite("--", e.toString());
				return false;
			}
		}

		/**
		 * Sends a request and waits responseDelayTime for the reply, resending it responseRetryCount
		 * times. Null when nothing came back; a port error closes the port for the next scan.
		 */
		private byte[] exchange(byte[] request, int replyLength) {
			CommModule module = modules[active];
			ConnectionInfo connectionInfo = connections[active];
			LoggerWriter logger = loggers[active];
			if (null == request || !module.isOpen()) {
				return null;
			}
			for (int retry = 0; retry <= connectionInfo.getResponseRetryCount() && !done; retry++) {
				try {
					module.send(request);
				} catch (IOException e) {
					logger.setCommErrorCount();
					module.close();
					return null;
				}
				logger.setTxCount();
				logger.warnLogerWrite("[Tx]", request);
				byte[] reply = module.receive(connectionInfo.getResponseDelayTime(), replyLength, 0);
				if (reply.length > 1 || reply[0] >= 0) {
					logger.setRxCount();
					logger.warnLogerWrite("[Rx]", reply);
					return reply;
				}
				if (ERROR_RECIEVE_TIMEOUT != reply[0]) {
					logger.setCommErrorCount();
					module.close();
					return null;
				}
				logger.setTimeoutCount();
			}
			return null;
		}

		/**
		 * Writes the queued controls through the protocol's write builders, the engineering value
		 * turned back into the device value first.
		 */
		private void sendControls() {
			while (!controlQueue.isEmpty() && modules[active].isOpen()) {
				Object[] control = controlQueue.remove(0);
				DataTag tag = (DataTag) control[0];
				Object value = control[1];
				DeviceAdapter adapter = tag.getDeviceAdapter();
				String deviceName = adapter.getDeviceName();
				String stationName = deviceName.substring(deviceName.indexOf(".") + 1);
				DeviceStationInfo station = deviceInfo.getStation(stationName);
				AbstractProtocol protocol = protocols[active];
				// SNMP and OPC devices (no protocol) have no stations
				if (null != protocol && (null == station || !station.isStationEnable())) {
					continue;
				}
				byte[] message = null;
				try {
					if (modules[active] instanceof CommTcpServerModule) {
						// the acepter of the station's socket converts it, and sends it after the
						// station's next frame
						((CommTcpServerModule) modules[active]).setTagDataControl(new TagData(tag.getKey(), tag.getDataType(), value));
						continue;
					}
					if (value instanceof Number) {
						value = adapter.reverseConversion((Number) value);
					} else if (value instanceof Boolean) {
						value = adapter.reverseConversion((Boolean) value);
					}
					if (null == protocol) {
						String item = ((ItemDeviceAdapter) adapter).getItemName();
						loggers[active].warnLogerWrite("CONTROL", tag.getKey() + "[" + value + "]");
						if (modules[active] instanceof CommOpenScadaOpcClientModule) {
							((CommOpenScadaOpcClientModule) modules[active]).writeItem(deviceInfo.getDeviceID(), tag, item, value);
						} else {
							((CommSnmp4jModule) modules[active]).writeItem(tag, item, value);
						}
						continue;
					}
					switch (tag.getDataType()) {
					case ITagConstants.TAG_DATATYPE_DIGITAL:
						message = protocol.getMakeBitWriteMessage(station.getStationNumber(), (DigitalTag) tag, ((Boolean) value).booleanValue());
						break;
					case ITagConstants.TAG_DATATYPE_INTEGER:
						message = protocol.getMakeWordWriteMessage(station.getStationNumber(), (AnalogTag) tag, ((Number) value).intValue());
						break;
					case ITagConstants.TAG_DATATYPE_REAL:
						message = protocol.getMakeWordWriteMessage(station.getStationNumber(), (AnalogTag) tag, ((Number) value).floatValue());
						break;
					case ITagConstants.TAG_DATATYPE_STRING:
						message = protocol.getMakeWordWriteMessage(station.getStationNumber(), (StringTag) tag, value.toString());
						break;
					}
				} catch (Exception e) {
					loggers[active].warnLogerWrite("CONTROL", tag.getKey() + " " + e);
				}
				if (null == message) {
					continue;
				}
				loggers[active].warnLogerWrite("CONTROL", tag.getKey() + "[" + value + "]");
				if (statusTags) {
					loggers[active].setStationStatus(stationName, 3);
				}
				byte[] reply = exchange(message, protocol.getRecieveControlMessageLength());
				if (null != reply && protocol.isAnalysisControlMessage(message, reply)) {
					loggers[active].warnLogerWrite("--", "Control Success");
				}
				if (statusTags) {
					loggers[active].setStationStatus(stationName, 1);
				}
			}
		}
	}
}
