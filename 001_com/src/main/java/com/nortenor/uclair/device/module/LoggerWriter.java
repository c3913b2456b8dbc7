/*
 * Builds per-device log lines and updates status tags in a shared tag tree. Each *LogerWrite
 * method does nothing unless deviceInfo.isLogEnable() is true. Otherwise it prefixes a timestamp
 * and the driver ID, hex-dumps any byte data, and passes the line to a level-specific method that
 * lazily fetches one BasicLogger keyed by device ID. Counter methods increment AnalogTags handed
 * in through setters. Station methods walk systemGroupTag, then the node-ID group, the device-ID
 * group and the station group, and set one named child tag. systemGroupTag must be set before any
 * tree method except setStationStatus, which returns early when it is null.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.logging.LoggerManager;
import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.StringTag;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public class LoggerWriter {

    private DeviceInfo deviceInfo;

    /**
     * Defaults to master mode; the constructor always overwrites it.
     */
    private int driverMode = IDeviceDriverConstants.DRIVER_MASTER_MODE;

    /**
     * Created on first use and shared by every log writer and setConnectTime, so log lines and
     * connect times use the same format.
     */
    private DateTimeStringGenerator timeStringGenerator;

    /**
     * Obtained lazily by the first level method that runs, then reused for every later line.
     */
    private BasicLogger logger = null;

    /**
     * Root of the tag tree; lookups go root, then node ID, then device ID, then station name.
     */
    private GroupTag systemGroupTag = null;

    /**
     * Each tag below stays null until its setter runs; the counter and error methods skip a null
     * tag rather than fail.
     */
    private AnalogTag RxCountTag = null;

    private AnalogTag TxCountTag = null;

    private AnalogTag TimeoutCountTag = null;

    private AnalogTag ComErrorCountTag = null;

    private AnalogTag DeviceErrorCountTag = null;

    private AnalogTag ControlCountTag = null;

    private AnalogTag StatusTag = null;

    private DigitalTag ErrorTag = null;

    private DigitalTag SimulateTag = null;

    private StringTag ComErrorCodeTag = null;

    private StringTag EquipErrorCodeTag = null;

    public LoggerWriter(DeviceInfo deviceInfo, int driverMode) {
	this.deviceInfo = deviceInfo;
	this.setDriverMode(driverMode);
    }

    /**
     * Any mode other than master yields the slave suffix, e.g. device "D1" in master mode gives
     * "D1[Master]".
     */
    public String getDriverID() {
	if (driverMode == IDeviceDriverConstants.DRIVER_MASTER_MODE) {
	    return this.deviceInfo.getDeviceID() + "[Master]";
	}else {
	    return this.deviceInfo.getDeviceID() + "[Slave]";
	}
    }

    public void setDriverMode(int driverMode) {
	this.driverMode = driverMode;
    }
    
    /**
     * Undoes sign extension: byte 0xAB arrives as int -85, and -85 & 0xFF gives 171, so %02x
     * prints "ab" instead of "ffffffab".
     */
    public int unsigned8(int b) {
	return b & 0xFF;
    }

    /**
     * The line reads timestamp, two spaces, driver ID, two spaces, msg, two spaces, hex bytes,
     * then a newline; e.g. {0x01, (byte)0xAB} dumps as "01 AB " with a trailing space.
     */
    protected void infoLogerWrite(String msg, byte[] data) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    String value = "";
	    long time = System.currentTimeMillis();
	    // The Calendar only turns the current millis into a Date for the formatter.
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;

	    // An empty array leaves value empty; a null array throws NullPointerException here,
	    // because nothing catches it.
	    for (int i = 0; i < data.length; i++) {
		// toUpperCase runs after formatting, so the hex digits come out upper-case.
		value += String.format("%02x", unsigned8(data[i])).toUpperCase() + " ";
	    }
	    infoLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * value is appended as given; a null value appears as the text "null" through string
     * concatenation.
     */
    protected void infoLogerWrite(String msg, String value) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;
	    infoLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * Same layout as the info variant, but routed to the debug level; the counter methods use it
     * to report their own failures.
     */
    protected void debugLogerWrite(String msg, String value) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;
	    debugLog(logMessage + "  " + value + "\n");
	}
    }

    /**
     * Error-level twin of the byte-dump info writer, with the same hex format and the same
     * NullPointerException on null data.
     */
    protected void errorLogerWrite(String msg, byte[] data) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    String value = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;

	    for (int i = 0; i < data.length; i++) {
		value += String.format("%02x", unsigned8(data[i])).toUpperCase() + " ";
	    }
	    errorLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * Error-level twin of the string info writer.
     */
    protected void errorLogerWrite(String msg, String value) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;
	    errorLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * Fatal-level byte dump; the format matches the other byte writers.
     */
    protected void fatalLogerWrite(String msg, byte[] data) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    String value = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;

	    for (int i = 0; i < data.length; i++) {
		value += String.format("%02x", unsigned8(data[i])).toUpperCase() + " ";
	    }
	    fatalLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * Fatal-level string writer.
     */
    protected void fatalLogerWrite(String msg, String value) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;
	    fatalLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * Warn-level byte dump.
     */
    protected void warnLogerWrite(String msg, byte[] data) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    String value = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;

	    for (int i = 0; i < data.length; i++) {
		value += String.format("%02x", unsigned8(data[i])).toUpperCase() + " ";
	    }
	    warnLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * Warn-level string writer.
     */
    protected void warnLogerWrite(String msg, String value) {
	if(deviceInfo.isLogEnable()) {
	    String logMessage = "";
	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    logMessage = timeStringGenerator.getFormattedString(cal.getTime());

	    logMessage += "  " + getDriverID();
	    logMessage += "  " + msg;
	    warnLog(logMessage + "  " + value + "\n");
	}
    }
    
    /**
     * Whichever level method runs first creates the logger; all five share it. Any exception from
     * the logger is swallowed, so a logging failure never reaches the device code that asked to
     * log.
     */
    protected void debugLog(String message) {
	if (logger == null) {
	    logger = LoggerManager.getLogger(deviceInfo.getDeviceID(), 1024, 10, true);
	}

	try {
	    logger.debugLog(message);
	} catch (Exception e) {

	}

    }

    /**
     * Same lazy logger and swallowed exceptions as debugLog, at info level.
     */
    protected void infoLog(String message) {
	if (logger == null) {
	    logger = LoggerManager.getLogger(deviceInfo.getDeviceID(), 1024, 10, true);
	}
	try {

	    logger.infoLog(message);

	} catch (Exception e) {

	}
    }

    /**
     * Fatal-level counterpart of infoLog.
     */
    protected void fatalLog(String message) {
	if (logger == null) {
	    logger = LoggerManager.getLogger(deviceInfo.getDeviceID(), 1024, 10, true);
	}
	try {

	    logger.fatalLog(message);

	} catch (Exception e) {

	}
    }

    /**
     * Error-level counterpart of infoLog.
     */
    protected void errorLog(String message) {
	if (logger == null) {
	    logger = LoggerManager.getLogger(deviceInfo.getDeviceID(), 1024, 10, true);
	}
	try {

	    logger.errorLog(message);

	} catch (Exception e) {

	}
    }

    /**
     * Warn-level counterpart of infoLog.
     */
    protected void warnLog(String message) {
	if (logger == null) {
	    logger = LoggerManager.getLogger(deviceInfo.getDeviceID(), 1024, 10, true);
	}
	try {

	    logger.warnLog(message);

	} catch (Exception e) {

	}
    }
    
    /**
     * Sets the root used by setErrorTag and all station methods.
     */
    public void setSystemGroupTag(GroupTag systemGroupTag) {
	this.systemGroupTag = systemGroupTag;
    }

    public void setRxCountTag(AnalogTag rxCountTag) {
	RxCountTag = rxCountTag;
    }

    public void setTxCountTag(AnalogTag txCountTag) {
	TxCountTag = txCountTag;
    }

    public void setTimeoutCountTag(AnalogTag timeoutCountTag) {
	TimeoutCountTag = timeoutCountTag;
    }

    public void setComErrorCountTag(AnalogTag comErrorCountTag) {
	ComErrorCountTag = comErrorCountTag;
    }

    public void setDeviceErrorCountTag(AnalogTag deviceErrorCountTag) {
	DeviceErrorCountTag = deviceErrorCountTag;
    }

    public void setControlCountTag(AnalogTag controlCountTag) {
	ControlCountTag = controlCountTag;
    }

    public void setStatusTag(AnalogTag statusTag) {
	StatusTag = statusTag;
    }

    public void setErrorTag(DigitalTag errorTag) {
	ErrorTag = errorTag;
    }

    public void setSimulateTag(DigitalTag simulateTag) {
	SimulateTag = simulateTag;
    }

    public void setComErrorCodeTag(StringTag comErrorCodeTag) {
	ComErrorCodeTag = comErrorCodeTag;
    }

    public void setEquipErrorCodeTag(StringTag equipErrorCodeTag) {
	EquipErrorCodeTag = equipErrorCodeTag;
    }

    /**
     * Wraps when the current count equals the tag's max value; e.g. with max 100, 99 becomes 100
     * and the next call sets 1. A non-numeric or null value raises an exception that is caught and
     * written at debug level, which is still gated by isLogEnable.
     */
    public void setRxCount() {
	try {
	    if (RxCountTag != null) {
		int count = ((Number) RxCountTag.getValueObject()).intValue();
	
		if(RxCountTag.getMaxValue().intValue() == count) {
		    RxCountTag.setRealValue(1, 0);
		}else {
		    RxCountTag.setRealValue(count + 1, 0);
		}
	    }
	}catch(Exception e) {
	    debugLogerWrite("--", String.valueOf(e.getMessage()));
	}
    }

    /**
     * Same wrap-at-max rule as setRxCount, applied to the transmit counter.
     */
    public void setTxCount() {
	try {
	    if (TxCountTag != null) {
		int count = ((Number) TxCountTag.getValueObject()).intValue();
	
		if(TxCountTag.getMaxValue().intValue() == count) {
		    TxCountTag.setRealValue(1, 0);
		}else {
		    TxCountTag.setRealValue(count + 1, 0);
		}
	    }
	}catch(Exception e) {
	    debugLogerWrite("--", String.valueOf(e.getMessage()));
	}
    }

    /**
     * Unlike the receive and transmit counters, this one has no wrap check and simply adds 1 on
     * each call.
     */
    public void setTimeoutCount() {
	try {
	    if (TimeoutCountTag != null) {
		int count = ((Number) TimeoutCountTag.getValueObject()).intValue();
		TimeoutCountTag.setRealValue(count + 1, 0);
	    }
	}catch(Exception e) {
	    debugLogerWrite("--", String.valueOf(e.getMessage()));
	}
    }

    /**
     * Adds 1 with no wrap; failures are logged at debug level like the other counters.
     */
    public void setCommErrorCount() {
	try {
	    if (ComErrorCountTag != null) {
		int count = ((Number) ComErrorCountTag.getValueObject()).intValue();
		ComErrorCountTag.setRealValue(count + 1, 0);
	    }
	}catch(Exception e) {
	    debugLogerWrite("--", String.valueOf(e.getMessage()));
	}
    }

    /**
     * Adds 1 with no wrap; failures are logged at debug level like the other counters.
     */
    public void setDeviceErrorCount() {
	try {
	    if (DeviceErrorCountTag != null) {
		int count = ((Number) DeviceErrorCountTag.getValueObject()).intValue();
		DeviceErrorCountTag.setRealValue(count + 1, 0);
	    }
	}catch(Exception e) {
	    debugLogerWrite("--", String.valueOf(e.getMessage()));
	}
    }

    /**
     * Sets this driver's own ErrorTag, then mirrors the flag into MasterError or SlaveError under
     * the device group, chosen by driverMode. The root, node group and device group are
     * dereferenced without checks here, so they must exist whenever ErrorTag is set.
     */
    public void setErrorTag(boolean flag) {
	if (ErrorTag != null) {
	    
	    ErrorTag.setBitValue(flag, 0);
	    
	    GroupTag driverGroup = (GroupTag) systemGroupTag.get(deviceInfo.getNodeId());
	    driverGroup = (GroupTag) driverGroup.get(deviceInfo.getDeviceID());
	    DigitalTag tag = null;
	    if(driverMode == IDeviceDriverConstants.DRIVER_MASTER_MODE) {
		
		    tag = (DigitalTag) driverGroup.get("MasterError");

	    }else {
		
		    tag = (DigitalTag) driverGroup.get("SlaveError");
	
	    }
	    
	    // A device group without the mode-specific error tag still gets its own ErrorTag updated.
	    if(tag != null) {
		tag.setBitValue(flag, 0);
	    }

	}
    }

    /**
     * A null station name or any missing group level returns silently; otherwise the station's
     * "Error" tag receives the flag as a boxed Boolean.
     */
    public void setStationErrorTag(String stationName, boolean flag) {
	if (stationName == null) {
	    return;
	}
	String id = deviceInfo.getNodeId();

	GroupTag nodeGroup = (GroupTag) systemGroupTag.get(id);
	if (nodeGroup == null) {
	    return;
	}

	GroupTag deviceGroup = (GroupTag) nodeGroup.get(deviceInfo.getDeviceID());
	if (deviceGroup == null) {
	    return;
	}

	GroupTag stationGroup = (GroupTag) deviceGroup.get(stationName);
	if (stationGroup == null) {
	    return;
	}

	DigitalTag tag = (DigitalTag) stationGroup.get("Error");
	if (tag != null) {
	    tag.setValueObject(flag);
	}
    }
    
    /**
     * Same lookup as setStationErrorTag, but it writes the station's "TimeOutError" tag.
     */
    public void setStationDataRecieveErrorTag(String stationName, boolean flag) {
	if (stationName == null) {
	    return;
	}
	String id = deviceInfo.getNodeId();

	GroupTag nodeGroup = (GroupTag) systemGroupTag.get(id);
	if (nodeGroup == null) {
	    return;
	}

	GroupTag deviceGroup = (GroupTag) nodeGroup.get(deviceInfo.getDeviceID());
	if (deviceGroup == null) {
	    return;
	}

	GroupTag stationGroup = (GroupTag) deviceGroup.get(stationName);
	if (stationGroup == null) {
	    return;
	}

	DigitalTag tag = (DigitalTag) stationGroup.get("TimeOutError");
	if (tag != null) {
	    tag.setValueObject(flag);
	}
    }

    /**
     * Returns early only for a station that is known but disabled; an unknown name (info null)
     * still goes on to the tree lookup and returns there if no group matches.
     */
    public void setStationConnect(String stationName, boolean flag) {

	String id = deviceInfo.getNodeId();
	DeviceStationInfo info = deviceInfo.getStation(stationName);
	if (info != null && info.isStationEnable() == false) {
	    return;
	}
	GroupTag nodeGroup = (GroupTag) systemGroupTag.get(id);
	if (nodeGroup == null) {
	    return;
	}

	GroupTag deviceGroup = (GroupTag) nodeGroup.get(deviceInfo.getDeviceID());
	if (deviceGroup == null) {
	    return;
	}

	GroupTag stationGroup = (GroupTag) deviceGroup.get(stationName);
	if (stationGroup == null) {
	    return;
	}

	DigitalTag tag = (DigitalTag) stationGroup.get("ServerConnect");
	if (tag != null) {
	    tag.setValueObject(flag);
	}
    }

    /**
     * Scans the configured station list instead of looking the name up directly. Stations without
     * a group or that are disabled are skipped, and the first matching enabled station gets the
     * status before the loop stops. E.g. with A disabled and B enabled, setStationStatus("A", 2)
     * changes nothing. The node and device groups are not null-checked.
     */
    public void setStationStatus(String stationName, int status) {
	if (systemGroupTag == null) {
	    return;
	}

	GroupTag id = (GroupTag) systemGroupTag.get(deviceInfo.getNodeId());
	id = (GroupTag) id.get(deviceInfo.getDeviceID());

	Collection<DeviceStationInfo> list = deviceInfo.getStationlist();

	Iterator<DeviceStationInfo> iterator = list.iterator();
	while (iterator.hasNext()) {
	    DeviceStationInfo info = iterator.next();

	    String station = info.getStationName();
	    GroupTag stationGroup = (GroupTag) id.get(station);

	    if (stationGroup == null) {
		continue;
	    }

	    if (info.isStationEnable() == false) {
		continue;
	    }

	    AnalogTag tag = (AnalogTag) stationGroup.get("Status");
	    if (tag != null) {

		if (stationName.equals(station)) {
		    tag.setValueObject(status);
		    break;
		}
	    }
	}
    }

    /**
     * Applies the same enabled and group checks as setStationConnect, then stamps the current time
     * in the log timestamp format.
     */
    public void setConnectTime(String stationName) {

	String id = deviceInfo.getNodeId();
	DeviceStationInfo info = deviceInfo.getStation(stationName);
	if (info != null && info.isStationEnable() == false) {
	    return;
	}
	GroupTag nodeGroup = (GroupTag) systemGroupTag.get(id);
	if (nodeGroup == null) {
	    return;
	}

	GroupTag deviceGroup = (GroupTag) nodeGroup.get(deviceInfo.getDeviceID());
	if (deviceGroup == null) {
	    return;
	}

	GroupTag stationGroup = (GroupTag) deviceGroup.get(stationName);
	if (stationGroup == null) {
	    return;
	}

	StringTag tag = (StringTag) stationGroup.get("ServerConnectTime");
	if (tag != null) {

	    long time = System.currentTimeMillis();
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(time);
	    if (timeStringGenerator == null) {
		timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss");
	    }
	    String timeValue = timeStringGenerator.getFormattedString(cal.getTime());

	    tag.setValueObject(timeValue);
	}
	
	// TimeCount is reset to 0 whenever the station group exists, even if it has no
	// ServerConnectTime tag.
	AnalogTag tagCount = (AnalogTag) stationGroup.get("TimeCount");
	if(tagCount != null) {
	    tagCount.setRealValue(0, 0);
	}
    }
    
    /**
     * Sets a flag at the device-group level, not per station, so it has no station-enabled check.
     */
    public void setConnectMode(boolean flag) {

	String id = deviceInfo.getNodeId();

	GroupTag nodeGroup = (GroupTag) systemGroupTag.get(id);
	if (nodeGroup == null) {
	    return;
	}

	GroupTag deviceGroup = (GroupTag) nodeGroup.get(deviceInfo.getDeviceID());
	if (deviceGroup == null) {
	    return;
	}

	DigitalTag tag = (DigitalTag) deviceGroup.get("ServerMode");
	if (tag != null) {
	    tag.setValueObject(flag);
	}
    }

}
