/*
 * Serves one accepted TCP connection on its own thread: it answers each frame a remote station
 * sends and writes queued tag values back to that station. run calls initsocketAccept first, which
 * may send the protocol's who-are-you frame and makes the channel non-blocking. It then loops,
 * asking the AbstractProtocol to parse each frame's station number, area, address and data;
 * responeWrite stores that data in the station's DeviceMap and sends the reply. After each
 * received frame, entries queued through addControlMessage are written through setTagControl.
 * timeOutValue and responseTimeOut drive the idle close and the who-are-you resend, and the loop
 * stops once done is set or an exception escapes.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDevice;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.map.DeviceMap;
import com.nortenor.uclair.device.map.MapFactory;
import com.nortenor.uclair.device.map.PlcDataMap;
import com.nortenor.uclair.exception.MapOutOfBoundException;
import com.nortenor.uclair.net.ControlData;
import com.nortenor.uclair.net.TagData;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Hashtable;
import java.util.Vector;

public class ServerPollingAcepter extends Thread{
	private SocketChannel socketChannel = null;
	private AbstractProtocol protocol = null;
	private DeviceInfo deviceInfo = null;
	private LoggerWriter loggerWriter = null;
	/**
	 * Time in milliseconds of the last activity, compared with socketTimeOut in run; 0 means
	 * unset, and initsocketAccept only fills it then.
	 */
	private long timeOutValue = 0;
	/**
	 * Base time for the who-are-you resend delay, moved forward by each received frame and each
	 * resend.
	 */
	private long responseTimeOut = 0;
	/**
	 * Frame from protocol.whoAreYou(); while null, run never resends anything.
	 */
	private byte[] whoMsg = null;
	/**
	 * Resends done since the last parsed frame; run resets it to 0 when the protocol recognises a
	 * frame.
	 */
	private int responseRetryCount = 0;
	private TagDictionary tagDictionary = null;
	private String equipName;
	private String equipType;
	/**
	 * Queue shared with other threads through addControlMessage; both sides lock on the Vector
	 * itself.
	 */
	private Vector<Object> controlDataBuffer = new Vector<Object>();
	/**
	 * Maps station name to communication index; a station missing here gets neither a map update
	 * nor a reply in responeWrite.
	 */
	private Hashtable<String, Integer> communicationIndexTable = null;
	/**
	 * Idle time in milliseconds after which run closes the channel.
	 */
	private int socketTimeOut;
	private boolean done = false;
	private ConnectionInfo connectionInfo = null;	
	private CommTcpServerModule module = null;
	
	public ServerPollingAcepter(SocketChannel socketChannel
								, AbstractProtocol protocol
								, DeviceInfo deviceInfo
								, int scanTime 
								, TagDictionary tagDictionary
								, String equipName
								, String equipType
								, Hashtable<String, Integer> communicationIndexTable
								, int socketTimeOut
								, ConnectionInfo connectionInfo
								, LoggerWriter loggerWriter
								, CommTcpServerModule module) 
	{
		super(deviceInfo.getDeviceID() + "_ServerPollingAcepter");
		this.socketChannel = socketChannel;
		this.protocol = protocol;
		this.deviceInfo = deviceInfo;
		this.tagDictionary = tagDictionary;
		this.equipName = equipName;
		this.equipType = equipType;
		this.communicationIndexTable = communicationIndexTable;
		this.socketTimeOut = socketTimeOut;
		this.connectionInfo = connectionInfo;
		this.loggerWriter = loggerWriter;
		this.module = module;
	}
	 
	/**
	 * Set by responeWrite for every frame and read afterwards by setStationStatus.
	 */
	private DeviceMap deviceMap;
	
	/**
	 * Station of the latest parsed frame, or null when its number is not configured on the device.
	 */
	private DeviceStationInfo stationInfo = null;
	public DeviceStationInfo getDeviceStationInfo() {
		return stationInfo;
	}

	public synchronized boolean getDone() {
		return done;
	}
	
	@Override
	public void run() {
		try{
			initsocketAccept();
			
			int scanTime = deviceInfo.getScantime();
			// One 512-byte buffer is reused, so a frame longer than that arrives over more than
			// one pass.
			ByteBuffer buffer = ByteBuffer.allocate(512);
			
			TagData tagData = null;
			
			while ( !getDone() ) {
				byte[] requestMessage = null;
				byte[] responseMessage = null;				
				
				String blockArea = null;
				int areaType = 0;
				int address = 0;
				int communicationIndex = -1;
				
				byte[] settingData = null;
				
				// In non-blocking mode read returns 0 when nothing is waiting and -1 once the peer
				// has closed, which ends the loop.
				if (socketChannel.read(buffer) < 0) {
					done = true;
				}
				
				// Position counts the bytes read since the clear below.
				int size = buffer.position();
				
				if (size != 0) {	
					byte[] readBuffer = new byte[size];
				    System.arraycopy(buffer.array(), 0, readBuffer, 0, size);
				    
					buffer.clear();
					
					loggerWriter.setRxCount();
					// Any received bytes reset both the idle timer and the resend timer.
					timeOutValue = System.currentTimeMillis();
					responseTimeOut = timeOutValue;					

					// A null result means the protocol did not recognise a frame, so the bytes are
					// only logged and no reply is built.
					byte[] receiveTempBuffer = protocol.getMakeAnalysisWriteRequestMessage(readBuffer, size);
					if (receiveTempBuffer != null) {
						
						// Both messages come from the same parsed frame: the response is sent just
						// below, the request at the end of the loop.
						responseMessage = protocol.getMakeResponseMessage(receiveTempBuffer, receiveTempBuffer.length);
						requestMessage = protocol.getMakeRequestMessage(receiveTempBuffer, receiveTempBuffer.length);
						
						int remoteStationNumber = protocol.getResponseStationNumber(receiveTempBuffer, receiveTempBuffer.length);
						
						stationInfo = deviceInfo.getStation(remoteStationNumber);
						blockArea = protocol.getResponseBlockArea(receiveTempBuffer, receiveTempBuffer.length);
						areaType = protocol.getResponseAreaType(receiveTempBuffer, receiveTempBuffer.length);
						address = protocol.getResponseAddress(receiveTempBuffer, receiveTempBuffer.length);
						settingData = protocol.getSettingDataArea(receiveTempBuffer , receiveTempBuffer.length);
						
						if(stationInfo != null){
							// the module sends the station's controls to this socket
							module.setStationChannel(socketChannel, stationInfo.getStationName(),
									MapFactory.getInstance().getDeviceMap(deviceInfo.getDeviceID(), stationInfo.getStationName()));
							loggerWriter.warnLogerWrite("[TCP SERVER Rx_" + stationInfo.getStationName() + "]", " [" + socketChannel + "]");
							loggerWriter.warnLogerWrite("[TCP SERVER Rx_" + stationInfo.getStationName() + "]", readBuffer );
							
							// Status 2 marks the station as receiving; responeWrite sets it back
							// to 1 after its 500 ms pause.
							loggerWriter.setStationStatus(stationInfo.getStationName(), 2);
						}else{
							loggerWriter.warnLogerWrite("[TCP SERVER Rx_스테이션 None("+remoteStationNumber+")]", " [" + socketChannel + "]");
							loggerWriter.warnLogerWrite("[TCP SERVER Rx_스테이션 None("+remoteStationNumber+")]", readBuffer );
						}
						responseRetryCount = 0;	
					}else{
						loggerWriter.warnLogerWrite("[TCP SERVER Rx]", " [" + socketChannel + "]");
						loggerWriter.warnLogerWrite("[TCP SERVER Rx]", readBuffer );
					}					
					
					
			        tagData = null;
			        
			        tagData = null;
			        
			        if(responseMessage != null){
			        	responeWrite(stationInfo,responseMessage  , blockArea, areaType, address, settingData);
			        }
			        
			        // Queued control writes go out after the reply on this same thread, so they
			        // are written in order with it.
			        isControlMessage();	

					// The sleep only follows a received frame; with nothing to read the loop polls
					// again without pausing.
					sleep(scanTime);	
				}
				
				// Example: socketTimeOut 30000 and last activity 31000 ms ago gives elapsed 31000,
				// which exceeds 30000, so the channel is closed.
				long elapsed = System.currentTimeMillis() - timeOutValue;
				if(socketTimeOut < elapsed){
					loggerWriter.warnLogerWrite("--", "Socket Server Closed[" + socketChannel.toString() + "]");
					socketChannel.finishConnect();
					socketChannel.close();
					loggerWriter.setConnectMode(false);
					timeOutValue = 0;

					done = true;
				}					
				
				// Resends the stored who-are-you message at most getResponseRetryCount times. Each
				// resend waits getResponseDelayTime milliseconds since the previous one.
				if(!done && whoMsg != null && responseTimeOut > 0 && connectionInfo!=null){
					// Example: a retry count of 3 and a delay of 5000 ms give resends about 5, 10
					// and 15 seconds after the last frame, then none until a frame arrives.
					if(responseRetryCount < connectionInfo.getResponseRetryCount()){
						long responseTime = connectionInfo.getResponseDelayTime();
						long nowTime = System.currentTimeMillis();
						
						if(responseTime < System.currentTimeMillis() - responseTimeOut){
							loggerWriter.warnLogerWrite("--", "Response Time Out[" + socketChannel.toString() + "]");
							socketChannel.write(ByteBuffer.wrap(whoMsg));
							loggerWriter.setTxCount();
							loggerWriter.warnLogerWrite("[TCP SERVER Tx_]", " [" + socketChannel + "]");
							loggerWriter.warnLogerWrite("[TCP SERVER Tx_]", whoMsg);
							
							responseRetryCount++;
							// nowTime was taken before the write, so the next delay is measured
							// from just before this resend.
							responseTimeOut = nowTime;
						}
					}						
				}				
				
				// The channel may already be closed by the timeout branch above, so any failure to
				// close again is ignored.
				if ( done ) {
					loggerWriter.warnLogerWrite("--", "Socket Server Closed[" + socketChannel.toString() + "]");
					loggerWriter.warnLogerWrite("--", "Socket Server Closed\n");
					
					try {
						socketChannel.finishConnect();
						socketChannel.close();
					} catch ( Exception ex ) {
						;
					}
					
					loggerWriter.setConnectMode(false);								
				}

				// Goes through responeWrite like the reply, so the map update, the 500 ms pause
				// and the status reset run a second time.
				if(requestMessage != null){
					responeWrite(stationInfo,requestMessage , blockArea, areaType, address, settingData);
				}
			}

		}catch (Exception e) {
			// Any escaping exception closes the channel and ends the thread.
			e.printStackTrace();
			try {
				socketChannel.finishConnect();
				socketChannel.close();
			} catch (IOException e1) {
			}
			
			loggerWriter.warnLogerWrite("--", "Socket Close [" + socketChannel + "]");
			loggerWriter.setConnectMode(false);
		}
	}

	/**
	 * Timers are set only when still 0, so an earlier value is kept. The greeting is written while
	 * the channel is still blocking; the channel is switched to non-blocking whether or not a
	 * greeting exists.
	 */
	public void initsocketAccept() throws IOException{
		if(timeOutValue == 0){
			timeOutValue = System.currentTimeMillis();
		}
		
		if(responseTimeOut == 0){
			responseTimeOut = System.currentTimeMillis();
		}		
		
		whoMsg = protocol.whoAreYou();
		
		if(whoMsg == null)
		{
			socketChannel.configureBlocking(false);
			return;
		}	
		
		socketChannel.write(ByteBuffer.wrap(whoMsg));
		loggerWriter.setTxCount();
		loggerWriter.warnLogerWrite("[TCP SERVER Tx_WhoAreYou Message]", " [" + socketChannel + "]");
		loggerWriter.warnLogerWrite("[TCP SERVER Tx_]", whoMsg);
		
		socketChannel.configureBlocking(false);
	}
	
	/**
	 * With a known station and an index of at least 0, stores settingData in the station's map,
	 * writes writeBuffer and clears the error tags; with no index it only logs. For any known
	 * station it then pauses 500 ms and marks the station disconnected. A null station leaves
	 * deviceMap null, so only the timer is reset.
	 */
	private void responeWrite(DeviceStationInfo stationInfo, 
												byte[] writeBuffer
												, String blockArea
												, int areaType
												, int address
												, byte[] settingData) 
			throws MapOutOfBoundException, IOException, InterruptedException {
		
		MapFactory mapFactory = MapFactory.getInstance();
		Object communicationIndexObj = null;
		int communicationIndex = -1;
		
		
		if(stationInfo != null){
			deviceMap = mapFactory.getDeviceMap(deviceInfo.getDeviceID(), stationInfo.getStationName());
			
			loggerWriter.setConnectTime(stationInfo.getStationName());
			loggerWriter.setConnectMode(true);
			loggerWriter.setStationConnect(stationInfo.getStationName(), true);
			communicationIndexObj = communicationIndexTable.get(stationInfo.getStationName());
			if(communicationIndexObj != null){
				communicationIndex = ((Integer)communicationIndexObj).intValue();
			}
		}else{
			deviceMap = null;
		}
		
		if(deviceMap != null){
			if(communicationIndex >= 0){
				
				int deviceType = this.deviceInfo.getDeviceMapInfo().getDeviceType();
				
				// The PlcDataMap check comes first, so such a map takes the area and address form
				// even when the device type is the user item map type.
				if(deviceMap instanceof PlcDataMap){
					((PlcDataMap)deviceMap).setMap(equipName, equipType, blockArea, areaType, address, 0, settingData, communicationIndex);
				
				}else if( deviceType == IDevice.USER_ITEM_MAP_TYPE) {

					deviceMap.setMap(this.deviceInfo, stationInfo, settingData);

				} else {}

				// Sets the station's status flag in the map before the reply is written.
				setStationStatus(stationInfo.getStationName(), true);
				socketChannel.write(ByteBuffer.wrap(writeBuffer));
				loggerWriter.setTxCount();
				loggerWriter.warnLogerWrite("--", "");
				loggerWriter.warnLogerWrite("[TCP SERVER Tx_" + stationInfo.getStationName() + "]", " [" + socketChannel + "]");
				loggerWriter.warnLogerWrite("[TCP SERVER Tx_" + stationInfo.getStationName() + "]", writeBuffer);
							
				loggerWriter.setErrorTag(false);
				loggerWriter.setStationErrorTag(stationInfo.getStationName(), false);
				loggerWriter.setStationDataRecieveErrorTag(stationInfo.getStationName(), false);
				
				
				TagData tagData = null;
				
				
			}else{	
				loggerWriter.warnLogerWrite("[TCP SERVER Rx_스테이션 None(" + stationInfo.getStationName() + "]", " [" + socketChannel + "]");
				loggerWriter.warnLogerWrite("[TCP SERVER Rx_스테이션 None(" + stationInfo.getStationName() + ")]", writeBuffer);
				
				loggerWriter.warnLogerWrite("--", "");
			}			
		}
		
		if(stationInfo != null){
			// Blocks this connection's loop for 500 ms per call, while the station shows as
			// connected.
			Thread.sleep(500);
			
			loggerWriter.setStationConnect(stationInfo.getStationName(), false);
			loggerWriter.setStationStatus(stationInfo.getStationName(), 1);
		}		
		
		// Sending a reply counts as activity for the idle timeout.
		timeOutValue = System.currentTimeMillis();
	}
	
	/**
	 * Entries are either a ControlData followed by two more entries, or a bare TagData; other
	 * objects are skipped. The size check runs outside the lock, and the whole pass and the clear
	 * run while holding it, so addControlMessage waits until the buffer is empty again.
	 */
	public void isControlMessage() throws Exception{
		if(controlDataBuffer == null){
			controlDataBuffer = new Vector<Object>();
		}

		TagData tagData = null;
		if(controlDataBuffer.size() == 0)
			return;
		synchronized (controlDataBuffer) {
			for(int index = 0; index < controlDataBuffer.size(); index++){
				Object bufferObj = controlDataBuffer.get(index);
				
				if(bufferObj instanceof ControlData){
					// a ControlData entry is followed by a Boolean flag and the TagData to write
					Boolean viewAlarm = (Boolean) controlDataBuffer.get(++index);
					tagData = (TagData) controlDataBuffer.get(++index);
					
					setTagDataControl(tagData);
					
					long startMillisecond = System.currentTimeMillis();					
				}else if(bufferObj instanceof TagData){
					tagData = (TagData) bufferObj;
					
					setTagDataControl(tagData);
				}
			}
			
			// Clearing inside the lock drops only entries already handled in this pass.
			controlDataBuffer.clear();
		}
	}
	
	/**
	 * Returns setTagControl's code: 0 when sent or nothing to send, 2 when there is no device
	 * adapter, 3 on error, 6 when the station is disabled.
	 */
	public int setTagDataControl(TagData tagData) throws Exception{
		
		// The id selects the tag in the dictionary; the value is logged before it is converted and
		// sent.
		String id = tagData.getId();
		Object value = tagData.getValue();
		
		DataTag dataTag = (DataTag)tagDictionary.get(id);
		loggerWriter.warnLogerWrite("CONTROL", id+"["+value+"]"+"\n");		
		return setTagControl(dataTag, value);
	}

	/**
	 * The value is converted back to device units by the tag's adapter. The station name is the
	 * text after the first dot of the adapter's device name, e.g. "DEV1.ST1" gives "ST1"; with no
	 * dot, indexOf returns -1, so the whole name is used.
	 */
	private int setTagControl(DataTag tag, Object value) {
		if(tag.getDeviceAdapter() != null){
			DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
			if (value instanceof Number)
				value = deviceAdapter.reverseConversion((Number)value);
			else if(value instanceof Boolean)
				value = deviceAdapter.reverseConversion((Boolean)value);
			
			String deviceAdapterName = deviceAdapter.getDeviceName();
			String stationName = deviceAdapterName.substring(deviceAdapterName.indexOf(".")+1, deviceAdapterName.length());
			
			byte[] message = null;
			
			DeviceStationInfo deviceStationInfo = this.deviceInfo.getStation(stationName);
			if(!deviceStationInfo.isStationEnable()){
				return 6;
			}			
			
			int stationNumber = this.deviceInfo.getStationNumber(stationName);
			// Data types not listed leave message null, so nothing is written and 0 is returned.
			switch (tag.getDataType()) {
			case ITagConstants.TAG_DATATYPE_DIGITAL:
				message = protocol.getMakeBitWriteMessage(stationNumber, (DigitalTag) tag, ((Boolean)value).booleanValue());
				break;
			case ITagConstants.TAG_DATATYPE_INTEGER:
				message = protocol.getMakeWordWriteMessage(stationNumber, (AnalogTag) tag, ((Number)value).intValue());
				break;
			case ITagConstants.TAG_DATATYPE_REAL:
				message = protocol.getMakeWordWriteMessage(stationNumber, (AnalogTag) tag, ((Number)value).floatValue());
				break;
			case ITagConstants.TAG_DATATYPE_STRING:
				message = protocol.getMakeWordWriteMessage(stationNumber, (StringTag) tag, value.toString());
				break;				
			}			
  	
			try {	
				if(message != null){		
					boolean isRetry = false;
					boolean reTryFlag = false;
					// Up to two attempts, each waiting 2000 ms before one non-blocking read; the
					// loop stops early once the protocol accepts the reply, so two unanswered
					// attempts take about 4 seconds.
					int lastRetryCount = 2;
			    	
			    	for(int controlRetryCount = 1; controlRetryCount <= lastRetryCount; controlRetryCount++){					
			    		loggerWriter.warnLogerWrite("CONTROL Tx", " [" + socketChannel + "]");
			    		loggerWriter.warnLogerWrite("CONTROL Tx", message);
			    		loggerWriter.warnLogerWrite("--", "");
			    		
			    		socketChannel.write(ByteBuffer.wrap(message));
			    		
			    		Thread.sleep(2000);
			    		
			    		try{
				    		ByteBuffer buffer = ByteBuffer.allocate(512);
				    		// This read may return 0 bytes if no reply came within the wait; bytes
				    		// read here are consumed here and never reach run's parser.
				    		socketChannel.read(buffer);
				    		
				    		int size = buffer.position();
			
							if (size != 0) {
								
								byte[] readBuffer = new byte[size];
								
							    System.arraycopy(buffer.array(), 0, readBuffer, 0, size);
							    
							    buffer.clear();
							    
							    loggerWriter.setRxCount();
			
							    loggerWriter.warnLogerWrite("CONTROL Rx", readBuffer);
							    
							    // A control reply also counts as activity for the idle and resend
							    // timers.
							    timeOutValue = System.currentTimeMillis(); 
							    responseTimeOut = timeOutValue;	    
							    
							    reTryFlag = protocol.isAnalysisControlMessage(readBuffer, message);
							    
							    if(reTryFlag)
							    {
							    	loggerWriter.warnLogerWrite("--", "Control Success");
							    	break;
							    }
							}
			    		}catch(Exception ex){
			    			
			    		}
			    		loggerWriter.setTxCount();
				    }
			    	
			    	if(isRetry){ 			    		
						return 3;
					} 
					return 0;
				}
				return 0;
			}catch(Exception e){
				return 3;	
			}
		}
		// Tags without a device adapter get result 2 and send nothing.
		return 2;
	}

	/**
	 * Writes the boolean status into the current deviceMap for the named station; does nothing
	 * when no map is set or the station is unknown.
	 */
	private void setStationStatus(String stationName, boolean status) {
		if( deviceMap != null ) {
			DeviceStationInfo stationInfo = this.deviceInfo.getStation(stationName);
			if(stationInfo != null){
				deviceMap.setMap(this.deviceInfo, stationInfo, status);
			}			
		}
	}
	
	/**
	 * Adds obj1 under the buffer's lock; isControlMessage sends it only after the next received
	 * frame.
	 */
	public void addControlMessage(Object obj1, Object obj2){
		synchronized (controlDataBuffer) {
			controlDataBuffer.add(obj1);
		}
	}	
}
