/*
 * Runs a non-blocking TCP server for field devices: run() accepts each connection, hands the
 * socket to its own ServerPollingAcepter thread, and closes a socket whose station has not been
 * reported for longer than socketTimeOut. Acepters report each station frame through
 * setStationChannel, which fills the channel and station tables under the timeoutTable lock that
 * run() also takes when dropping a socket. Control requests enter through addControlMessage,
 * isControlMessage drains them, and setTagControl routes each one to the acepter owning the
 * station's socket. Setup order matters: a protocol before setDeviceInfo and setTagdictionary,
 * setDriverMode before setDeviceInfo, setDeviceInfo before the tag setters and startServer, and
 * startServer before run.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.driver.DriverProtocolInfo;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.device.map.DeviceMap;
import com.nortenor.uclair.device.map.MapFactory;
import com.nortenor.uclair.device.protocol.ProtocolFactory;
import com.nortenor.uclair.net.ControlData;
import com.nortenor.uclair.net.TagData;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.StringTag;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Runnable so that run(), the accept and timeout loop, can have its own thread; it needs
 * startServer to have opened the selector first, and it ends when stopServer sets done or closes
 * the selector.
 */
public class CommTcpServerModule extends CommModule implements Runnable,
		IDeviceDriverConstants
{

	//Data & Control
	private boolean done = false;
	/**
	 * True only while run() is executing; the finally block resets it however the loop ends.
	 */
	private boolean isRuning = false;

	/* TCP Server Info */
	private int portNumber;
	private String ipAddress;
	/**
	 * Milliseconds: applied as SO_TIMEOUT to every accepted socket and, in run(), as the longest
	 * allowed gap since setStationChannel last saw the socket's station.
	 */
	private int socketTimeOut;
	
	
    private Charset charset = Charset.forName("EUC-KR");
    private CharsetEncoder encoder = charset.newEncoder();
	
	private Selector selector;
	private ServerSocketChannel channel = null;

	private AbstractProtocol protocol;
	private DriverProtocolInfo protocolInfo;
	private ProtocolFactory protocolFactory;
	private DeviceMap deviceMap;
	private String equipName, equipType;

	/* Tag Info */

	private DeviceInfo deviceInfo;
	private DateTimeStringGenerator timeStringGenerator;

	private GroupTag systemGroupTag;

	private AnalogTag RxCountTag;
	private AnalogTag TxCountTag;
	private AnalogTag TimeoutCountTag;
	private AnalogTag ComErrorCountTag;
	private AnalogTag DeviceErrorCountTag;
	private AnalogTag ControlCountTag;
	private AnalogTag StatusTag;
	private DigitalTag ErrorTag;
	private DigitalTag SimulateTag;
	private StringTag ComErrorCodeTag;
	private StringTag EquipErrorCodeTag;

	private int RxCount = 0;
	private int TxCount = 0;
	private int TimeoutCount = 0;
	private int ComErrorCount = 0;
	private int DeviceErrorCount = 0;
	private int ControlCount = 0;
	private int Status = 0;

	private int driverMode = DRIVER_MASTER_MODE;
	private BasicLogger logger = null;

	/**
	 * Maps a channel to the currentTimeMillis of its station's last setStationChannel call; run()
	 * measures the silence gap against it.
	 */
	private Hashtable<SelectableChannel, Long> timeoutTable = null;

	// 응답지연 TIMEOUT 검출 테이블
	private Hashtable<SelectableChannel, Long> responseTimeOutTable = null;

	// 응답지연 메시지 재전송 테이블
	private Hashtable<SelectableChannel, byte[]> responseTimeRetryMessageTable = null;

	// 응답지연 재전송 한계 테이블
	private Hashtable<SelectableChannel, Integer> responseRetryCountTable = null;

	/**
	 * Maps a channel to its station name; together with timeoutTable it decides whether run()
	 * checks a socket for timeout at all.
	 */
	private Hashtable<SelectableChannel, String> timeStationTable = null;

	/**
	 * Maps a channel to the DeviceMap that setStationStatus updates when the station's socket is
	 * dropped.
	 */
	private Hashtable<SelectableChannel, DeviceMap> timeStationStatusTable = null;

	/**
	 * Reverse of timeStationTable, from station name to channel, used by setTagControl to route
	 * controls; if two sockets report the same station, the later put wins.
	 */
	private Hashtable<String, SelectableChannel> channelStationTable = null;

	private Hashtable<String, Integer> communicationModule = null;

	/**
	 * Maps a socket to its acepter thread; setTagControl looks the acepter up here, and stopServer
	 * closes every socket kept as a key.
	 */
	private Hashtable<SocketChannel, ServerPollingAcepter> acepterTable = null;

	private TagDictionary tagDictionary = null;

	private ConnectionInfo connectionInfo = null;

	private LoggerWriter loggerWriter = null;

	/**
	 * Flat queue read by isControlMessage, guarded by its own monitor and replaced by a new empty
	 * Vector on each startServer.
	 */
	private Vector<Object> controlDataBuffer;
	
	/**
	 * startServer binds the port on ipAddress, the tcpAddress of the settings; without one, or with
	 * "0.0.0.0", on all local interfaces.
	 */
	public CommTcpServerModule(TcpUdpConnectionInfo si){
		this.portNumber = si.getTcpPort();
		this.ipAddress = si.getTcpAddress();
		this.socketTimeOut = si.getTcpSocketTimeout();
		
		
		protocolFactory = ProtocolFactory.getInstance();
		
		timeoutTable = new Hashtable<SelectableChannel, Long>();
		timeStationTable = new Hashtable<SelectableChannel, String>();
		channelStationTable = new Hashtable<String, SelectableChannel>();
		responseTimeOutTable = new Hashtable<SelectableChannel, Long>();
		responseTimeRetryMessageTable = new Hashtable<SelectableChannel, byte[]>();
		responseRetryCountTable = new Hashtable<SelectableChannel, Integer>();
		timeStationStatusTable = new Hashtable<SelectableChannel, DeviceMap>();
		acepterTable = new Hashtable<SocketChannel, ServerPollingAcepter>();
		
	}

	/**
	 * Same setup as the TcpUdpConnectionInfo constructor, with explicit values; neither
	 * constructor opens a socket before startServer.
	 */
	public CommTcpServerModule(int portNumber, String ipAddress,
			int socketTimeOut)
	{
		this.portNumber = portNumber;
		this.ipAddress = ipAddress;
		this.socketTimeOut = socketTimeOut;

		protocolFactory = ProtocolFactory.getInstance();

		timeoutTable = new Hashtable<SelectableChannel, Long>();
		timeStationTable = new Hashtable<SelectableChannel, String>();
		channelStationTable = new Hashtable<String, SelectableChannel>();
		responseTimeOutTable = new Hashtable<SelectableChannel, Long>();
		responseTimeRetryMessageTable = new Hashtable<SelectableChannel, byte[]>();
		responseRetryCountTable = new Hashtable<SelectableChannel, Integer>();
		timeStationStatusTable = new Hashtable<SelectableChannel, DeviceMap>();
		acepterTable = new Hashtable<SocketChannel, ServerPollingAcepter>();

	}
	
	/**
	 * Needs setDeviceInfo first, since it logs through loggerWriter. The fresh controlDataBuffer
	 * drops any controls queued before the start, and done is cleared so run() can loop again
	 * after a stop.
	 */
	public void startServer() throws IOException
	{
		controlDataBuffer = new Vector<Object>();
		
		channel = ServerSocketChannel.open();
		channel.configureBlocking(false);
		// If the port is already bound elsewhere, bind throws, and open() turns that into -9.
		channel.socket().bind((null == ipAddress) ? new InetSocketAddress(portNumber) : new InetSocketAddress(ipAddress, portNumber));
		selector = Selector.open();
		channel.configureBlocking(false);
		// Only the server channel waits for OP_ACCEPT; client channels join the same selector in
		// run().
		channel.register(selector, SelectionKey.OP_ACCEPT);
		
		loggerWriter.warnLogerWrite("  ","---- Client의 접속을 기다립니다... ----");
		isOpened = true;
		done = false;
	}
	
	/**
	 * done is set first so run() skips the remaining selected keys and leaves its loop. Closing
	 * the selector wakes run() and releases the port, whose socket a registered channel keeps
	 * until then.
	 */
	public synchronized void stopServer() throws IOException
	{
		done = true;
		synchronized (acepterTable)
		{
			for (SocketChannel client : acepterTable.keySet())
			{
				try
				{
					client.close();
				}
				catch (IOException e)
				{
					loggerWriter.debugLogerWrite("--", String.valueOf(e.getMessage()));
				}
			}
			acepterTable.clear();
		}
		// With the station tables empty, setTagControl finds no socket for any station and returns
		// 0 without forwarding.
		timeStationTable.clear();
		channelStationTable.clear();
		timeoutTable.clear();
		responseTimeOutTable.clear();
		responseTimeRetryMessageTable.clear();
		responseRetryCountTable.clear();
		channel.close();
		if (selector != null)
		{
			selector.close();
		}
		
		timeStationStatusTable.clear();
		
	}
	
	@Override
	public int isPortUse() {
		// Reports in use from startServer until stopServer closes the selector; 0 before the first
		// start and after a stop.
		if (null != selector && selector.isOpen()) {
			return ERROR_PORT_INUSE;
		}
		return 0;
	}

	@Override
	public boolean isOpen() 
	{
		return isOpened;
	}

	/**
	 * If stopServer throws, isOpened stays true and ERROR_RELEASE_STREAM is returned. The success
	 * log reads deviceInfo, which setDeviceInfo must have supplied.
	 */
	@Override
	public synchronized int close() 
	{
		try
		{
			stopServer();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return ERROR_RELEASE_STREAM;
		}
		isOpened = false;
		loggerWriter.warnLogerWrite(deviceInfo.getDeviceID(),ipAddress+"["+portNumber+"]"+"의 close()가 잘 수행되었습니다.");

		return 0;
	}

	/**
	 * options is not read; any exception from startServer, including a failed bind, becomes -9 and
	 * is not logged.
	 */
	@Override
	public int open(String options) 
	{
		try
		{
			startServer();
			return 0;
		}
		catch(Exception e)
		{
			return -9;
		}
	}

	/**
	 * Blocks in select until a key is ready; each selected key either accepts a client or, for a
	 * readable client, closes it if its station has been silent too long. An IOException from
	 * select leaves the loop quietly; any other exception, such as select on a closed selector,
	 * ends in the outer catch.
	 */
	@Override
	public void run()
	{
		SelectionKey key;
		Iterator<SelectionKey> it;
		SelectableChannel ch;

		isRuning = true;

		// Every accepted client is registered with this set, but only connectable and readable
		// keys lead to work below.
		int interestSet = SelectionKey.OP_WRITE | SelectionKey.OP_READ
				| SelectionKey.OP_CONNECT;

		SocketChannel sc = null;

		Object lastTime = null;
		Object socketType = null;
		long inteval = 0;
		MapFactory mapFactory = MapFactory.getInstance();
		
		try
		{
			while (!this.getDone())
			{
				try
				{
					//논블럭킹 Select()
					selector.select();
				}
				catch (IOException e)
				{
					break;
				}
				it = selector.selectedKeys().iterator();

				while (it.hasNext())
				{
					key = it.next();
					// Removing the key from the selected set keeps the next select from handing it
					// back again.
					it.remove();
					ch = key.channel();
					if (this.getDone())
					{
						continue;
					}

					if (ch instanceof ServerSocketChannel)
					{
						// In non-blocking mode, accept returns null when no connection is actually
						// waiting.
						sc = ((ServerSocketChannel) ch).accept();
						
						if (sc == null)
						{
							loggerWriter.errorLogerWrite("  ",
									"## null server socket");
							continue;
						}
						else
						{
							sc.socket().setSoTimeout(socketTimeOut);

							loggerWriter.warnLogerWrite("  ",
									"## socket accepted : " + sc);
	
							// Each client gets its own acepter thread that shares this module's
							// protocol, device info, tag dictionary and logger; passing this lets
							// the acepter call setStationChannel.
							ServerPollingAcepter acepter = new ServerPollingAcepter(
									sc, protocol, deviceInfo, driverMode,
									tagDictionary, equipName, equipType,
									communicationModule,socketTimeOut,
									connectionInfo,loggerWriter,this);
							acepter.start();
							// Recording the acepter lets setTagControl reach it and lets
							// stopServer close its socket.
							acepterTable.put(sc, acepter);
	
							sc.configureBlocking(false);
	
							// Registration is what lets later readable events on this socket reach
							// the timeout check below.
							sc.register(selector, interestSet);
							continue;
						}
					}
					// end If(Acept)

					socketType = null;
					// Every other key belongs to a client registered above, so the cast holds.
					sc = (SocketChannel) ch;

					if (key.isConnectable())
					{
						loggerWriter.infoLogerWrite("  ","Client와의 연결 설정 OK~");
						// Get channel with connection request
						if (sc.isConnectionPending())
						{
							loggerWriter.warnLogerWrite("  ","Client와의 연결 설정을 마무리 중입니다~ ["+sc+"]");
							sc.finishConnect();
						}
					}
					else if (key.isReadable())
					{

						if (this.getDone())
							continue; // Check For Thread Stop
						// response time out check
						lastTime = timeoutTable.get(ch);
						socketType = timeStationTable.get(ch);

						// A socket whose acepter has not yet called setStationChannel has no
						// entries, so it is never closed here for timeout.
						if (lastTime == null || socketType == null)
						{
							continue;
						}

						// Example: with the last report at 10000 ms, now at 15500 ms and
						// socketTimeOut at 5000, inteval is 5500, which exceeds 5000, so the
						// socket is closed; at exactly 5000 it stays open. The check runs only
						// when the socket turns readable, not on a timer.
						inteval = System.currentTimeMillis()
								- ((Number) lastTime).longValue();

						if (socketTimeOut < inteval)
						{
							if (socketType != null)
							{
								loggerWriter.warnLogerWrite("[TCP SERVER "
										+ socketType + "]", " [" + sc + "]");
								loggerWriter
										.warnLogerWrite("[TCP SERVER "
												+ socketType + "]",
												" TCP연결을 종료합니다.\n");

								// Must come before the timeStationStatusTable removal, because
								// setStationStatus finds the map through that table.
								setStationStatus(ch, socketType.toString(), false);
								timeStationTable.remove(ch);
								channelStationTable.remove(socketType);
								timeStationStatusTable
										.remove(ch);

							}
							else
							{
								loggerWriter.warnLogerWrite("[TCP SERVER]",
										" [" + sc + "]");
								loggerWriter.warnLogerWrite("[TCP SERVER]",
										"타임아웃으로 TCP연결을 종료합니다.\n");
							}
							sc.finishConnect();

							// Closing the channel cancels its selector key; removing the acepter
							// entry stops setTagControl from reaching this socket through
							// acepterTable.
							sc.close();
							acepterTable.remove(sc);

							loggerWriter.setConnectMode(false);
							// Takes the same lock as setStationChannel, so an acepter cannot
							// re-add entries for this channel halfway through the removal.
							synchronized (timeoutTable)
							{

								setStationStatus(ch, socketType.toString(), false);

								timeoutTable.remove(ch);
								responseTimeOutTable
										.remove(ch);
								responseTimeRetryMessageTable
										.remove(ch);
								timeStationStatusTable
										.remove(ch);

								channelStationTable.remove(socketType);
							}
						}
					}
				}
			}// end while
		}
		catch (Exception e)
		{
			// Any exception that escapes the loop ends the thread; the logger's connection mode is
			// cleared on the way out.
			loggerWriter.warnLogerWrite("--", "Server Stop");
			loggerWriter.setConnectMode(false);
		}
		finally
		{
			isRuning = false;
		}
	}
	
	
	/**
	 * Drains controlDataBuffer in order. A ControlData consumes its two following slots, and the
	 * TagData in the third is controlled; a bare TagData is controlled directly. Example:
	 * [ControlData, Boolean, TagData t, TagData u] controls t, then u, and empties the buffer. If
	 * setTagDataControl throws, the exception leaves before clear, so every entry, handled or not,
	 * stays queued.
	 */
	public void isControlMessage() throws Exception {

		if (controlDataBuffer == null)
			controlDataBuffer = new Vector<Object>();

		int count = 0;
		// The emptiness check runs outside the lock, so an entry added just after it waits for the
		// next call.
		if (controlDataBuffer.size() == 0) {
			return;
		}

		synchronized (controlDataBuffer) {
			Object message = null;
			for(int i = 0; i < controlDataBuffer.size();i++)
			{
				message = controlDataBuffer.get(i);
				if(message instanceof ControlData)
				{
					i++;Boolean isLong = (Boolean)controlDataBuffer.get(i);
					i++;
					setTagDataControl((TagData)controlDataBuffer.get(i));
					System.currentTimeMillis();
				}
				else if(message instanceof TagData)
				{
					setTagDataControl((TagData)message);
				}
			}
			// Clearing while still holding the monitor means addControlMessage, which takes the
			// same monitor, cannot add an entry that clear would drop unseen.
			controlDataBuffer.clear();
		}

	}
	/**
	 * Resolves the tag id in tagDictionary, logs the requested value and returns setTagControl's
	 * code.
	 */
	public int setTagDataControl(TagData td) throws Exception {
		int ret = -1;

		String tagId = td.getId();
		Object value = td.getValue();
		DataTag dataTag = (DataTag) tagDictionary.get(tagId);
		loggerWriter.warnLogerWrite("CONTROL",tagId+"["+value+"]" + "\n");
		ret = setTagControl(dataTag, value, td);
		return ret;
	}

	/**
	 * 태그 제어
	 */
	private int setTagControl(DataTag dataTag, Object tagValue, TagData td) {
		// Returns 2 when the tag has no device adapter, 6 when its station is disabled, and 0
		// otherwise, including when no socket is known for the station and the control goes
		// nowhere.
		DeviceAdapter adapter = null;
		String stationName = null;

		if (null != dataTag.getDeviceAdapter()) {
			adapter = dataTag.getDeviceAdapter();

			String deviceName = adapter.getDeviceName();
			// The station name is the text after the first dot: "DEV1.ST2" gives "ST2"; a name
			// without a dot gives indexOf -1 and therefore the whole name.
			stationName = deviceName.substring(deviceName.indexOf(".") + 1,
					deviceName.length());
			
			if (!deviceInfo.getStation(stationName).isStationEnable()) {
				return 6;
			}
			loggerWriter.setStationStatus(stationName, 3);
			SocketChannel s = (SocketChannel)this.channelStationTable.get(stationName);
			if(s != null)
			{
				
				ServerPollingAcepter sa = this.acepterTable.get(s);
				// Hands td and the value to the acepter that owns the station's socket.
				sa.addControlMessage(td,tagValue);
			}
			return 0;
		} else {
			return 2;
		}

	}

	/**
	 * Called by the acepter of a socket for each frame of a known station: the controls on the
	 * station's tags go to this socket, and run() closes it after socketTimeOut without such a
	 * frame.
	 */
	void setStationChannel(SocketChannel sc, String stationName, DeviceMap map)
	{
		synchronized (timeoutTable)
		{
			timeoutTable.put(sc, System.currentTimeMillis());
			timeStationTable.put(sc, stationName);
			channelStationTable.put(stationName, sc);
			// A null map leaves any map stored earlier for this socket in place.
			if (map != null)
			{
				timeStationStatusTable.put(sc, map);
			}
		}
	}
	
	
	/**
	 * A ControlData tagValue is queued with isLong and td, the three slots isControlMessage reads;
	 * any other tagValue is queued alone, and isControlMessage acts on it only if it is a TagData.
	 * controlDataBuffer must exist first (startServer creates it).
	 */
	public void addControlMessage(Object tagValue, Object td, boolean isLong) {

		// Holding the buffer monitor keeps a ControlData's three slots contiguous against
		// isControlMessage's drain and against other callers.
		synchronized (controlDataBuffer) {
			controlDataBuffer.add(tagValue);
			if (tagValue instanceof ControlData) {
				controlDataBuffer.add(Boolean.valueOf(isLong));
				controlDataBuffer.add(td);
			}
		}

	}
	
	
	

	// getter,setter
	public int getPortNumber() 
	{
		return portNumber;
	}

	public void setPortNumber(int portNumber) 
	{
		this.portNumber = portNumber;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) 
	{
		this.ipAddress = ipAddress;
	}

	public int getSocketTimeOut() 
	{
		return socketTimeOut;
	}

	public void setSocketTimeOut(int socketTimeOut) 
	{
		// Read on each timeout check, so it applies there at once; sockets already accepted keep
		// the SO_TIMEOUT set when they were accepted.
		this.socketTimeOut = socketTimeOut;
	}

	/**
	 * done is written by startServer and stopServer and read here under the module monitor, which
	 * stopServer holds while setting it, so run() sees a stop between selects and between keys.
	 */
	public synchronized boolean getDone() 
	{
		return done;
	}

	public synchronized boolean isRuning()
	{
		return isRuning;
	}

	public AbstractProtocol getProtocol() 
	{
		return protocol;
	}

	public void setProtocol(AbstractProtocol protocol) 
	{
		this.protocol = protocol;
	}

	public DriverProtocolInfo getProtocolInfo() 
	{
		return protocolInfo;
	}

	/**
	 * Replaces any protocol given to setProtocol. Acepters receive the protocol when they are
	 * created, so a change reaches only clients accepted afterwards.
	 */
	public void setProtocolInfo(DriverProtocolInfo protocolInfo) 
	{
		this.protocolInfo = protocolInfo;
		this.protocol = protocolFactory.getProtocol(protocolInfo);
	}

	public DeviceMap getDeviceMap() 
	{
		return deviceMap;
	}

	public void setDeviceMap(DeviceMap deviceMap) 
	{
		this.deviceMap = deviceMap;
	}

	/**
	 * Needs a protocol already set. The connection info follows driverMode at this moment, and
	 * loggerWriter is built only on the first call, so later calls keep the logger made with the
	 * first device info and mode.
	 */
	public void setDeviceInfo(DeviceInfo deviceInfo)
	{
		this.deviceInfo = deviceInfo;
		this.protocol.setDeviceInfo(deviceInfo);
		
		if(driverMode == DRIVER_MASTER_MODE)
		{
			connectionInfo = deviceInfo.getMasterConnectionInfo();
		}
		else
		{
			connectionInfo = deviceInfo.getSlaveConnectionInfo();
		}
		
		if(loggerWriter == null)
			loggerWriter = new LoggerWriter(this.deviceInfo, driverMode);
		
	}

	public void setEquipName(String equipName) 
	{
		this.equipName = equipName;
	}

	public void setEquipType(String equipType) 
	{
		this.equipType = equipType;
	}

	/**
	 * This and the other tag setters forward to loggerWriter, so they need setDeviceInfo first.
	 */
	public void setSystemGroupTag(GroupTag systemGroupTag)
	{
		this.systemGroupTag = systemGroupTag;
		loggerWriter.setSystemGroupTag(systemGroupTag);
	}

	public void setRxCountTag(AnalogTag rxCountTag) 
	{
		RxCountTag = rxCountTag;
		this.loggerWriter.setRxCountTag(RxCountTag);
	}

	public void setTxCountTag(AnalogTag txCountTag) 
	{
		TxCountTag = txCountTag;
		this.loggerWriter.setTxCountTag(TxCountTag);
	}

	public void setTimeoutCountTag(AnalogTag timeoutCountTag) 
	{
		TimeoutCountTag = timeoutCountTag;
		this.loggerWriter.setTimeoutCountTag(TimeoutCountTag);
	}

	public void setComErrorCountTag(AnalogTag comErrorCountTag) 
	{
		ComErrorCountTag = comErrorCountTag;
		this.loggerWriter.setComErrorCountTag(ComErrorCountTag);
	}

	public void setDeviceErrorCountTag(AnalogTag deviceErrorCountTag)
	{
		DeviceErrorCountTag = deviceErrorCountTag;
		this.loggerWriter.setDeviceErrorCountTag(DeviceErrorCountTag);
	}

	public void setControlCountTag(AnalogTag controlCount) 
	{
		ControlCountTag = controlCount;
		loggerWriter.setControlCountTag(ControlCountTag);
	}

	public void setStatusTag(AnalogTag statusTag) 
	{
		StatusTag = statusTag;
		loggerWriter.setStatusTag(StatusTag);
	}

	public void setErrorTag(DigitalTag errorTag) 
	{
		ErrorTag = errorTag;
		loggerWriter.setErrorTag(ErrorTag);
	}
	public void setSimulateTag(DigitalTag simulateTag) 
	{
		SimulateTag = simulateTag;
		loggerWriter.setSimulateTag(SimulateTag);
	}
	
	public void setComErrorCodeTag(StringTag comErrorCodeTag) 
	{
		ComErrorCodeTag = comErrorCodeTag;
		loggerWriter.setComErrorCodeTag(ComErrorCodeTag);
	}

	public void setEquipErrorCodeTag(StringTag equipErrorCodeTag) 
	{
		EquipErrorCodeTag = equipErrorCodeTag;
		loggerWriter.setEquipErrorCodeTag(EquipErrorCodeTag);
	}

	/**
	 * Wraps at the tag's maximum: with a max of 100, a value of 100 becomes 1 and 57 becomes 58.
	 * Any failure, such as a non-numeric value, is logged and swallowed.
	 */
	public void setRxCount() 
	{

		try 
		{

			if (this.RxCountTag != null) 
			{
				int temp = ((Number)this.RxCountTag.getValueObject()).intValue();

				if (this.RxCountTag.getMaxValue().intValue() == temp) 
				{
					this.RxCountTag.setRealValue(1.0, 0);
				} 
				else 
				{
					this.RxCountTag.setRealValue((temp + 1), 0);
				}

			}
		} 
		catch(Exception e)
		{
			loggerWriter.debugLogerWrite("--",String.valueOf(e.getMessage()));
		}

	}

	public void setTxCount() 
	{

		try {

			if (this.TxCountTag != null) 
			{
				int temp = ((Number)this.TxCountTag.getValueObject()).intValue();

				if (this.TxCountTag.getMaxValue().intValue() == temp) 
				{
					this.TxCountTag.setRealValue(1.0, 0);
				} 
				else 
				{
					this.TxCountTag.setRealValue((temp + 1), 0);
				}

			}
		}
		catch(Exception e)
		{
			loggerWriter.debugLogerWrite("--",String.valueOf(e.getMessage()));
		}

	}

	/**
	 * Unlike the Rx and Tx counters, this count does not wrap at the tag's maximum.
	 */
	public void setTimeoutCount() 
	{

		try 
		{
			if (this.TimeoutCountTag != null) {
				this.TimeoutCountTag.setRealValue((((Number)this.TimeoutCountTag.getValueObject()).intValue() + 1), 0);
			}
		}
		catch(Exception e)
		{
			loggerWriter.debugLogerWrite("--",String.valueOf(e.getMessage()));
		}

	}

	public void setCommErrorCount() 
	{

		try
		{

			if (this.ComErrorCountTag != null) 
			{
				this.ComErrorCountTag.setRealValue((((Number)this.ComErrorCountTag.getValueObject()).intValue() + 1), 0);
			}
		} 
		catch(Exception e)
		{
			loggerWriter.debugLogerWrite("--",String.valueOf(e.getMessage()));
		}

	}

	public void setDeviceErrorCount() {

		try 
		{
			if (this.DeviceErrorCountTag != null) 
			{
				this.DeviceErrorCountTag.setRealValue(((Number)this.DeviceErrorCountTag.getValueObject()).intValue() + 1, 0);
			}

		} 
		catch(Exception e)
		{
			loggerWriter.debugLogerWrite("--",String.valueOf(e.getMessage()));
		}

	}

	/**
	 * Takes effect on the connection info and the logger only if called before setDeviceInfo.
	 */
	public void setDriverMode(int driverMode) 
	{
		this.driverMode = driverMode;
	}

	public String getDriverID() 
	{
		if (driverMode == DRIVER_MASTER_MODE) 
		{

			return deviceInfo.getDeviceID() + "[Master]";
		}
		else 
		{
			return deviceInfo.getDeviceID() + "[Slave]";

		}

	}

	/**
	 * This module moves no data through the CommModule calls: receive returns null and send
	 * discards its data.
	 */
	@Override
	public byte[] receive(int read, int receiveLength, int protocolType)
	{
		return null;
	}



	@Override
	public void send(byte[] data) throws IOException 
	{

	}

	/**
	 * Stored and handed to each acepter as it is created.
	 */
	public void setMapChangeIndexTable(Hashtable<String, Integer> communicationModule) 
	{
		this.communicationModule = communicationModule;
	}
	/**
	 * Needs a protocol already set, since the dictionary is passed on to it.
	 */
	public void setTagdictionary(TagDictionary tagDictionary) {

		this.tagDictionary = tagDictionary;
		protocol.setTagDictionary(tagDictionary);
	}
	
	
	/**
	 * Does nothing unless the channel still has a map in timeStationStatusTable and deviceInfo
	 * knows the station; type goes to setMap unchanged.
	 */
	private void setStationStatus(SelectableChannel channel,String station,boolean type)
	{
		DeviceMap map = timeStationStatusTable.get(channel);
		DeviceStationInfo dsi = null;
		if(map != null)
		{
			dsi = this.deviceInfo.getStation(station);
			if(dsi != null)
			{
				map.setMap(deviceInfo, dsi, type);
			}
		}
		
	}
	
	public void commRequestMesage()
	{

	}
	
	/**
	 * Calls setMap with true for every station of deviceInfo that MapFactory has a map for,
	 * skipping the rest; afterwards the deviceMap field holds the lookup for the last station,
	 * which may be null.
	 */
	public void commCheckAll()
	{
		if(this.deviceInfo != null)
		{
			DeviceStationInfo station = null;
			MapFactory factory = MapFactory.getInstance();
			for (Iterator<DeviceStationInfo> i = deviceInfo.getStationlist().iterator(); i.hasNext();) {
				station = i.next();
				
				deviceMap = factory.getDeviceMap(deviceInfo.getDeviceID(), station.getStationName());
				if(deviceMap == null)
					continue;
				deviceMap.setMap(deviceInfo, station, true);
			}
		}
	}

}
