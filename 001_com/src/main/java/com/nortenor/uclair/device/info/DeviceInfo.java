/*
 * Holds one device's configuration: its ID and node ID, enable and redundancy settings, master and
 * slave connection info, a list of stations, and four block lists (master or slave, auto or
 * manual), along with read sizes, gaps, block policy and scan times. It also holds runtime states
 * that are not saved. Some setters and the station methods report changes to registered listeners
 * through a shared PropertyChangeSupport. The device also listens to its own stations and passes a
 * station update on as an "id" event. Serialization writes a version int before the default fields
 * and rebuilds the listener support on read. isPropertyChanged compares saved settings with
 * another instance, and dispose detaches and clears everything.
 */
package com.nortenor.uclair.device.info;

import com.nortenor.uclair.device.driver.DeviceDriverInfo;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.exception.SyntaxIDCheckException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Vector;

/**
 * Is itself a listener so that events from its DeviceStationInfo entries come back through
 * propertyChange.
 */
public class DeviceInfo implements Serializable, Cloneable, PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Set only through setDeviceID, which rejects blank IDs and IDs containing spaces, and which
	 * fires an "id" event.
	 */
	private String deviceID;  //设备名称

	/**
	 * Assigned through setNodeId; isPropertyChanged calls equals on it, so it must be set before
	 * that comparison runs.
	 */
	private String nodeId;  
	private String description; //设备描述
	private Boolean deviceEnable;  //是否启用
	private Boolean redundancyEnable; //是否进行冗余
	private int redundancyTimeout;
	private int redundancyRetryCount;
	private int redundancyPolicy;
	/**
	 * Transient, so it is not saved; initAttributes puts it back to 3 after every deserialization.
	 */
	private transient int loggerLevel = 3;
	/**
	 * Transient, so it is not saved; readResolve rebuilds it. dispose sets it to null, so after
	 * that any setter or station method that fires an event throws a NullPointerException.
	 */
	private transient PropertyChangeSupport changes;
	private ConnectionInfo masterConnectionInfo;
	/**
	 * May be null; isPropertyChanged treats null on both sides as equal. masterConnectionInfo gets
	 * no such null check.
	 */
	private ConnectionInfo slaveConnectionInfo;
	//设备站列表
	private LinkedList<DeviceStationInfo> stationlist;

	//define equip form Driver
	private String driverEquipName;
	private String driverEquipType;

	/**
	 * The constructor does not create the block lists. The manual lists are created on demand by
	 * their add and remove methods. The auto lists must be set before addMasterAutoBlock,
	 * addSlaveAutoBlock or the mix getters are used.
	 */
	private LinkedList<DeviceBlockInfo> masterAutoBlockList;
	private LinkedList<DeviceBlockInfo> masterManualBlockList; //主站手动
	private LinkedList<DeviceBlockInfo> slaveAutoBlockList;
	private LinkedList<DeviceBlockInfo> slaveManualBlockList; //备机手动
	/**
	 * These read sizes, gaps, policy and scan times are only stored here and compared in
	 * isPropertyChanged; this class puts no range on them.
	 */
	private int masterMaxReadBlockSize;
	private int slaveMaxReadBlockSize;
	private int masterBlockGap;
	private int slaveBlockGap;
	private int blockPolicy;
	private int scantime;
	private int scantimeSecond;

	//设备驱动信息
	private DeviceDriverInfo deviceMapInfo;

	/**
	 * The runtime states are transient, so a deserialized device starts with all of them at 0.
	 */
	private transient int deviceState; //设备状态

	private transient int masterState; //主站状态

	private transient int slaveState; //副站状态 

	/**
	 * Updated only by setState, which keeps the state that setState replaces.
	 */
	private transient int predeviceState; //前设备状态
	//是否记录LOG
	private boolean logEnable = true; //日志启用

	/**
	 * Shared by the constructor and readObject, so both a new and a deserialized device start with
	 * an empty station list and a live listener support.
	 */
	private void initAttributes() {
		loggerLevel = 3;
		stationlist = new LinkedList<DeviceStationInfo>();
		// Called here only to create the PropertyChangeSupport, not for its return value.
		readResolve();
	}

	/**
	 * The serialization runtime calls this after readObject, so a restored device gets a fresh
	 * support with no listeners. Returning this keeps the same instance.
	 */
	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		return this;
	}

	/**
	 * The order matters: defaults first, then the stream's version check, then re-subscribing to
	 * the stations that were restored.
	 */
	private void readObject(ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		initAttributes();
		// A stream made by writeObject starts with 1, which matches serialVersionUID, so the
		// default fields are read. Any other number skips defaultReadObject, and the fields keep
		// the values from initAttributes (empty station list, nulls and zeros).
		int nSerialNum = s.readInt();
		if (nSerialNum == serialVersionUID)
			s.defaultReadObject();
		// Re-subscribes to each restored station so that their "station updated" events reach
		// propertyChange again.
		for (DeviceStationInfo deviceStationInfo : stationlist) {
			deviceStationInfo.addPropertyChangeListener(this);
		}

	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		// The version number comes before the default fields so that readObject can check it
		// first. The long value 1 fits in an int without loss.
		s.writeInt((int) serialVersionUID);
		s.defaultWriteObject();
	}

	/**
	 * Strings, Booleans, connections and block lists all start as null; only stationlist and
	 * changes are created.
	 */
	public DeviceInfo() {
		initAttributes();
	}

	/**
	 * Listeners receive these event names: "id", "node updated id", "device updated", "station
	 * added", "station removed" and "station updated".
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);

	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	//各フィールドを順次比較する
	public boolean  isPropertyChanged(DeviceInfo deviceInfo){
		// Returns true on the first difference found. The first chain checks identity, redundancy
		// and connections. The second chain runs only if the first found nothing. Description,
		// stations, logging and runtime states are not compared. Strings and lists are compared
		// through this instance's fields, so those fields must be non-null. The Boolean fields use
		// Objects.equals, which accepts null on either side.
		boolean blnRet = false;
		 
		if (!deviceID.equals(deviceInfo.getDeviceID())) {
			blnRet = true;
		}
		
		else if (!nodeId.equals(deviceInfo.getNodeId())) {
			blnRet = true;
		}
		
		else if (!description.equals(deviceInfo.getDescription())) {
			blnRet = true;
		}
		
		else if (!Objects.equals(deviceEnable, deviceInfo.getDeviceEnable())) {
			blnRet = true;
		}
		
		else if (!Objects.equals(redundancyEnable, deviceInfo.getRedundancyEnable())) {
			blnRet = true;
		}
		
		else if (redundancyTimeout != deviceInfo.getRedundancyTimeout()) {
			blnRet = true;
		}
		
		else if (redundancyRetryCount != deviceInfo.getRedundancyRetryCount()) {
			blnRet = true;
		}
		
		else if (redundancyPolicy != deviceInfo.getRedundancyPolicy()) {
			blnRet = true;
		}
		
		else if (masterConnectionInfo.isPropertyChanged(deviceInfo.getMasterConnectionInfo())) {
			blnRet = true;
		}
		
		else {
			// Slave connection rule: null on both sides means unchanged, null on only one side
			// means changed, and otherwise ConnectionInfo decides.
			if (this.slaveConnectionInfo != null){
				if(deviceInfo.getSlaveConnectionInfo() == null){
					blnRet = true;
				}else{
					if(this.slaveConnectionInfo.isPropertyChanged(deviceInfo.getSlaveConnectionInfo())){
						blnRet = true;
					}
				}
			}else{
				if(deviceInfo.getSlaveConnectionInfo() != null){
					blnRet = true;
				}
			}
		}
		if (!blnRet){
		if (!driverEquipName.equals(deviceInfo.getDriverEquipName())) {
			blnRet = true;
		}
		
		else if (!driverEquipType.equals(deviceInfo.getDriverEquipType())) {
			blnRet = true;
		}
		
		else if (!masterAutoBlockList.equals(deviceInfo.getMasterAutoBlockList())) {
			blnRet = true;
		}
		
		else if (!masterManualBlockList.equals(deviceInfo.getMasterManualBlockList())) {
			blnRet = true;
		}
		
		else if (!slaveAutoBlockList.equals(deviceInfo.getSlaveAutoBlockList())) {
			blnRet = true;
		}
		
		else if (!slaveManualBlockList.equals(deviceInfo.getSlaveManualBlockList())) {
			blnRet = true;
		}
		
		else if (masterMaxReadBlockSize != deviceInfo.getMasterMaxReadBlockSize()) {
			blnRet = true;
		}
		
		else if (slaveMaxReadBlockSize != deviceInfo.getSlaveMaxReadBlockSize()) {
			blnRet = true;
		}
		
		else if (masterBlockGap != deviceInfo.getMasterBlockGap()) {
			blnRet = true;
		}
		
		else if (slaveBlockGap != deviceInfo.getSlaveBlockGap()) {
			blnRet = true;
		}
		
		else if (blockPolicy != deviceInfo.getBlockPolicy()) {
			blnRet = true;
		}
		
		else if (scantime != deviceInfo.getScantime()) {
			blnRet = true;
		}
		
		else if (scantimeSecond != deviceInfo.getScantimeSecond()) {		
			blnRet = true;
		}										
		else if (!deviceMapInfo.equals(deviceInfo.getDeviceMapInfo())) {				
			blnRet = true;
		}
		} 
		return blnRet;
	}

	public String getDeviceID() {
		return deviceID;

	}

	public void setDeviceID(String deviceID) throws SyntaxIDCheckException {

		//设备名称字符间空格检查
		String tmpDeviceID =deviceID.trim();
		// Works on the trimmed text, so only spaces between other characters set this flag.
		boolean blnTmp = tmpDeviceID.contains(" ");
	
		//ID为空
		if(null==deviceID || deviceID.trim().isEmpty()){
			throw new SyntaxIDCheckException("DeviceName ID Null Error");
		//ID前后含有空格或者换行或者Tab
		}else if(deviceID.length()!=tmpDeviceID.length()){
			throw new SyntaxIDCheckException("DeviceName ID Front or End Space Error");
		//ID字符中间含有空格
		}else if (blnTmp){
			throw new SyntaxIDCheckException("DeviceName ID Middle Space Error");
		}
		
		final String newID = deviceID.trim();
		// The first assignment fires "id" with a null old value. Setting the same ID again fires
		// nothing.
		if (this.deviceID == null) {
			this.deviceID = newID;
			changes.firePropertyChange("id", null, newID);
		} else	if (!this.deviceID.equals(newID)) {
			final String oldID = this.deviceID;
			this.deviceID = newID;
			changes.firePropertyChange("id", oldID, newID);
		}

	}
	
	  public String getNodeId()
	  {
	    return this.nodeId;
	  }

	  public void setNodeId(String nodeId)
	  {
	    // The first assignment fires no event. A later change fires "node updated id" with the old
	    // ID as the old value and this device, not the new ID, as the new value.
	    if (this.nodeId == null)
	      this.nodeId = nodeId;
	    else if (!nodeId.equals(this.nodeId)) {
	      String oldId = this.nodeId;
	      this.nodeId = nodeId;
	      this.changes.firePropertyChange("node updated id", oldId, this);
	    }
	  }

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getDeviceEnable() {
		return deviceEnable;
	}

	public void setDeviceEnable(Boolean deviceEnable) {
		this.deviceEnable = deviceEnable;
	}

	public Boolean getRedundancyEnable() {
		return redundancyEnable;
	}

	public void setRedundancyEnable(Boolean redundancyEnable) {

		// Fires only when the value really changes, including a change to or from null. The event
		// carries "" as the old value and the device ID as the new value, not the flag itself.
		if (!Objects.equals(this.redundancyEnable, redundancyEnable)) {
			this.redundancyEnable = redundancyEnable;
			changes.firePropertyChange("device updated", "", this.deviceID);
		}

	}

	public int getRedundancyTimeout() {
		return redundancyTimeout;
	}

	public void setRedundancyTimeout(int redundancyTimeout) {

		this.redundancyTimeout = redundancyTimeout;

	}

	public int getRedundancyRetryCount() {
		return redundancyRetryCount;
	}

	public void setRedundancyRetryCount(int redundancyRetryCount) {
		this.redundancyRetryCount = redundancyRetryCount;
	}

	public int getRedundancyPolicy() {
		return redundancyPolicy;
	}

	public void setRedundancyPolicy(int redundancyPolicy) {
		this.redundancyPolicy = redundancyPolicy;
	}

	public ConnectionInfo getMasterConnectionInfo() {
		return masterConnectionInfo;
	}

	public void setMasterConnectionInfo(ConnectionInfo masterConnectionInfo) {
		this.masterConnectionInfo = masterConnectionInfo;
	}

	public ConnectionInfo getSlaveConnectionInfo() {
		return slaveConnectionInfo;
	}

	public void setSlaveConnectionInfo(ConnectionInfo slaveConnectionInfo) {
		this.slaveConnectionInfo = slaveConnectionInfo;
	}

	public LinkedList<DeviceStationInfo> getStationlist() {
		return stationlist;
	}

	/**
	 * Stations in the new list are not subscribed here; only addStationInfo and readObject
	 * register this device on stations.
	 */
	public void setStationlist(LinkedList<DeviceStationInfo> stationlist) {
		this.stationlist = stationlist; 
		changes.firePropertyChange("station added", this.stationlist ,stationlist);
	}

	public String getDriverEquipName() {
		return driverEquipName;
	}

	public void setDriverEquipName(String driverEquipName) {
		this.driverEquipName = driverEquipName;
	}

	public String getDriverEquipType() {
		return driverEquipType;
	}

	public void setDriverEquipType(String driverEquipType) {
		this.driverEquipType = driverEquipType;
	}

	public void addStationInfo(DeviceStationInfo stationNewInfo) {

		// Station names act as the key. A station whose name is already present is ignored without
		// any event.
		for (DeviceStationInfo stationInfo : stationlist) {
			if (stationInfo.getStationName().equals(
					stationNewInfo.getStationName())) {
				return;
			}

		}
		stationNewInfo.addPropertyChangeListener(this);
		stationlist.add(stationNewInfo);

		// The event carries the station name as the old value and this device as the new value.
		changes.firePropertyChange("station added",
				stationNewInfo.getStationName(), this);

	}

	public boolean removeStationInfo(DeviceStationInfo stationNewInfo) {
		// Matches by station name, not by identity. The element removed is the one in the list,
		// and the listener is removed from the argument.
		for (DeviceStationInfo stationInfo : stationlist) {
			if (stationInfo.getStationName().equals(
					stationNewInfo.getStationName())) {
				stationlist.remove(stationInfo);
				stationNewInfo.removePropertyChangeListener(this);
				changes.firePropertyChange("station removed",
						stationNewInfo.getStationName(), this);
				// Returning right after the remove means the for-each loop never moves on over the
				// changed list; continuing would throw a ConcurrentModificationException.
				return true;
			}
		}
		return false;
	}

	public boolean removeStationInfoIndex(int index) {
		try {
			// An index out of range throws here and is turned into false.
			DeviceStationInfo stationInfo = stationlist.get(index);
			removeStationInfo(stationInfo);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public boolean updateStationInfo(int index, DeviceStationInfo stationInfo) {
		try {
			// The old station's name is read before the set call, because the renaming step needs
			// it.
			DeviceStationInfo stationOld = stationlist.get(index);
			String oldName = stationOld.getStationName();
			String oldComment = stationOld.getStationComment();
			int oldNum = stationOld.getStationNumber();
			stationlist.set(index, stationInfo);
			String newName = stationInfo.getStationName();
			String newComment = stationOld.getStationComment();
			int newNum = stationOld.getStationNumber();
			// Renames the station in all four block lists, so blocks keep pointing at the renamed
			// station.
			updateStationName(oldName, newName);
			// For example, renaming "ST1" to "ST2" sends the Vector ["ST1", "ST2"] as the event's
			// old value and this device as the new value.
			Vector<String> vName = new Vector<String>();
			vName.add(oldName);
			vName.add(newName);
			changes.firePropertyChange("station updated", vName, this);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//局名称变更时，自动设置关的地址表中局名称一致
	public void updateStationName(String oldName, String newName) {
		
		// 更新 前局名称对应的站管理的[自动调用块表]名称
		if( this.getMasterAutoBlockList() != null) {
			// 根据循环取得的局名称更新[自动调用块表] 
			for (DeviceBlockInfo deviceBlockInfo : this.masterAutoBlockList) 
			{
				// Null block lists are skipped. Each block must have a non-null station name,
				// because equals is called on it. All matching blocks are renamed, not only the
				// first.
				if(deviceBlockInfo.getStationName().equals(oldName)){
					deviceBlockInfo.setStationName(newName);
				}
			}
		}
		
		// 更新 前局名称对应的站管理的[手动调用块表]称
		if( this.getMasterManualBlockList() != null ) {
			// 根据循环取得的局名称更新[手动调用块表]
			for (DeviceBlockInfo deviceBlockInfo : this.getMasterManualBlockList()) 
			{
				if(deviceBlockInfo.getStationName().equals(oldName)){
					deviceBlockInfo.setStationName(newName);
				}
			}
		}
		
		// 更新 前局名称对应的站管理的[自动调用块表]名称
		if( this.getSlaveAutoBlockList() != null) {
			// 根据循环取得的局名称更新[自动调用块表] 
			for (DeviceBlockInfo deviceBlockInfo : this.slaveAutoBlockList) 
			{
				if(deviceBlockInfo.getStationName().equals(oldName)){
					deviceBlockInfo.setStationName(newName);
				}
			}
		}
		
		// 更新 前局名称对应的站管理的[手动调用块表]称
		if( this.getSlaveManualBlockList() != null ) {
			// 根据循环取得的局名称更新[手动调用块表]
			for (DeviceBlockInfo deviceBlockInfo : this.slaveManualBlockList) 
			{
				if(deviceBlockInfo.getStationName().equals(oldName)){
					deviceBlockInfo.setStationName(newName);
				}
			}
		}
	}

	public DeviceStationInfo getStationInfo(int index) {
		// Returns null for an index out of range instead of throwing.
		try {
			return stationlist.get(index);
		} catch (Exception e) {
			return null;
		}

	}

	// 取得局号
	public int getStationNumber(String sName) {
		// Returns 0 both when no station matches and on any exception, so a missing station looks
		// the same as a station numbered 0.
		try{
			for (DeviceStationInfo stationInfo : stationlist) {
				String name = stationInfo.getStationName();
				if( name.equals(sName) == true ){
					return stationInfo.getStationNumber();
					
				}			
			}
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}

	// 局情報を取得する
	public DeviceStationInfo getStation(String sName) {
		// Returns the first station with this name, or null if none matches or the lookup throws.
		try{
			for (DeviceStationInfo stationInfo : stationlist) {
				String name = stationInfo.getStationName();
				if( name.equals(sName) == true ){
					return stationInfo;
					
				}			
			}
			return null;
		}catch(Exception e){
			
		}
		return null;
	}

	// 局情報を取得する
	public DeviceStationInfo getStation(int sNum) {
		// Returns the first station with this number, or null when none matches.
		try{
			for (DeviceStationInfo stationInfo : stationlist) {
				int number = stationInfo.getStationNumber();
				if( sNum == number ){
					return stationInfo;
					
				}			
			}
			return null;
		}catch(Exception e){
			
		}
		return null;
	}

	
	public boolean switchStationInfo(int index, int index2) {
		// Swaps two positions and fires no event. Passing the same index twice leaves the list
		// unchanged. An index out of range returns false before anything changes.
		try {
			final DeviceStationInfo station1 = stationlist.get(index);
			final DeviceStationInfo station2 = stationlist.get(index2);
			stationlist.set(index, station2);
			stationlist.set(index2, station1);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isExist(String targetName) {
		// A null targetName never matches, because String.equals(null) is false.
		for (DeviceStationInfo stationInfo : stationlist) {
			if (stationInfo.getStationName().equals(targetName)) {
				return true;
			}
		}
		return false;
	}

	public LinkedList getMasterAutoBlockList() {
		return masterAutoBlockList;
	}

	/**
	 * Takes a raw LinkedList, so the element type is not checked here; the loops elsewhere cast
	 * every element to DeviceBlockInfo.
	 */
	public void setMasterAutoBlockList(LinkedList masterAutoBlockList) {
		this.masterAutoBlockList = masterAutoBlockList;
	}

	public LinkedList<DeviceBlockInfo> getMasterManualBlockList() {
		return masterManualBlockList;
	}

	public void setMasterManualBlockList(LinkedList masterManualBlockList) {
		this.masterManualBlockList = masterManualBlockList;
	}

	public LinkedList getSlaveAutoBlockList() {
		return slaveAutoBlockList;
	}

	public void setSlaveAutoBlockList(LinkedList slaveAutoBlockList) {
		this.slaveAutoBlockList = slaveAutoBlockList;
	}

	public LinkedList getSlaveManualBlockList() {
		return slaveManualBlockList;
	}

	public void setSlaveManualBlockList(LinkedList slaveManualBlockList) {
		this.slaveManualBlockList = slaveManualBlockList;
	}

	public int getMasterMaxReadBlockSize() {
		return masterMaxReadBlockSize;
	}

	public void setMasterMaxReadBlockSize(int masterMaxReadBlockSize) {
		this.masterMaxReadBlockSize = masterMaxReadBlockSize;
	}

	public int getSlaveMaxReadBlockSize() {
		return slaveMaxReadBlockSize;
	}

	public void setSlaveMaxReadBlockSize(int slaveMaxReadBlockSize) {
		this.slaveMaxReadBlockSize = slaveMaxReadBlockSize;
	}

	public int getMasterBlockGap() {
		return masterBlockGap;
	}

	public void setMasterBlockGap(int masterBlockGap) {
		this.masterBlockGap = masterBlockGap;
	}

	public int getSlaveBlockGap() {
		return slaveBlockGap;
	}

	public void setSlaveBlockGap(int slaveBlockGap) {
		this.slaveBlockGap = slaveBlockGap;
	}

	public void addMasterAutoBlock(DeviceBlockInfo blockInfo) {
		
		// Two blocks count as duplicates only when station name, key address, area and word count
		// all match; a duplicate is ignored. For example, blocks with the same station, address
		// and area but word counts 10 and 20 are both kept. The list must not be null.
		for (DeviceBlockInfo blockInfoExite : masterAutoBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							return;
						}
					}
				}
			}

		}
		masterAutoBlockList.add( blockInfo);
	}

	public boolean removeMasterAutoBlock(DeviceBlockInfo blockInfo) {
		for (DeviceBlockInfo blockInfoExite : masterAutoBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							// Removes only the first match and returns at once, so the loop never
							// continues over the changed list.
							masterAutoBlockList.remove(blockInfoExite);
							return true;
						}
					}
				}
			}

		}
		return false;
	}

	public boolean removeMasterAutoBlockIndex(int index) {
		try {
			// With an int argument LinkedList.remove removes by position. An index out of range
			// gives false.
			masterAutoBlockList.remove(index);
			return true;
		} catch (Exception e) {

			return false;
		}
	}

	public boolean updateMasterAutoBlock(int index, DeviceBlockInfo blockInfo) {
		try{
			// Replaces the entry without the duplicate check that addMasterAutoBlock performs.
			masterAutoBlockList.set(index, blockInfo);
			return true;
		} catch (Exception e) {
			return false;
		}		
	}

	public DeviceBlockInfo getMasterAutoBlock(int index) {
		try
		{
			return masterAutoBlockList.get(index);
		}catch (Exception e) 
		{
			return null;
		}
	}

	public boolean switchMasterAutoBlock(DeviceBlockInfo deviceInfo1,
			DeviceBlockInfo deviceInfo2) {
		try {
			// indexOf uses DeviceBlockInfo.equals. If either block is missing, its index is -1, so
			// set throws and the method returns false.
			int index1 = masterAutoBlockList.indexOf(deviceInfo1);
			int index2 = masterAutoBlockList.indexOf(deviceInfo2);
			masterAutoBlockList.set(index1, deviceInfo2);
			masterAutoBlockList.set(index2, deviceInfo1);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	public boolean switchMasterAutoBlock(int index1, int index2) {
		try {
			// Both entries are read before either set call, so the swap needs no extra temporary
			// slot.
			final DeviceBlockInfo station1 = masterAutoBlockList.get(index1);
			final DeviceBlockInfo station2 = masterAutoBlockList.get(index2);
			masterAutoBlockList.set(index1, station2);
			masterAutoBlockList.set(index2, station1);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void addMasterManualBlock(DeviceBlockInfo blockInfo) {
		// Unlike the auto list, the manual list is created on first use.
		if (masterManualBlockList==null) {
			masterManualBlockList= new LinkedList<DeviceBlockInfo>();
		}
		
		for (DeviceBlockInfo blockInfoExite : masterManualBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							return;
						}
					}
				}
			}

		}
		masterManualBlockList.add(blockInfo);
	}

	public boolean removeMasterManualBlock(DeviceBlockInfo blockInfo) {
		// A null list becomes an empty list here, so the search finds nothing and returns false.
		if (masterManualBlockList==null) {
			masterManualBlockList= new LinkedList<DeviceBlockInfo>();
		}
		
		for (DeviceBlockInfo blockInfoExite : masterManualBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							masterManualBlockList.remove(blockInfoExite);
							return true;
						}
					}
				}
			}

		}
		return false;
	}

	public boolean removeMasterManualBlockIndex(int index) {
		try {
			masterManualBlockList.remove(index);
			return true;
		} catch (Exception e) {

			return false;
		}
	}

	public boolean updateMasterManualBlock(int index,DeviceBlockInfo blockInfo) {
		try{
			masterManualBlockList.set(index, blockInfo);
			return true;
		} catch (Exception e) {
			return false;
		}		
	}

	public DeviceBlockInfo getMasterManualBlock(int index) {
		try
		{
			return masterManualBlockList.get(index);
		}catch (Exception e) 
		{
			return null;
		}
	}

	public boolean switchMasterManualBlock(DeviceBlockInfo deviceInfo1,
			DeviceBlockInfo deviceInfo2) {
		try {
			int index1 = masterManualBlockList.indexOf(deviceInfo1);
			int index2 = masterManualBlockList.indexOf(deviceInfo2);
			masterManualBlockList.set(index1, deviceInfo2);
			masterManualBlockList.set(index2, deviceInfo1);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	public boolean switchMasterManualBlock(int index1, int index2) {
		try {
			final DeviceBlockInfo station1 = masterManualBlockList.get(index1);
			final DeviceBlockInfo station2 = masterManualBlockList.get(index2);
			masterManualBlockList.set(index1, station2);
			masterManualBlockList.set(index2, station1);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void addSlaveAutoBlock(DeviceBlockInfo blockInfo) {
		// No null check here: slaveAutoBlockList must be set before this is called. The duplicate
		// rule is the same as for the master lists.
		for (DeviceBlockInfo blockInfoExite : slaveAutoBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							return;
						}
					}
				}
			}

		}
		slaveAutoBlockList.add(blockInfo);
	}

	public boolean removeSlaveAutoBlock(DeviceBlockInfo blockInfo) {

		for (DeviceBlockInfo blockInfoExite : slaveAutoBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							// Returns right after the removal so the loop never continues over the
							// changed list.
							slaveAutoBlockList.remove(blockInfoExite);
							return true;
						}
					}
				}
			}

		}
		return false;
	}

	public boolean removeSlaveAutoBlockIndex(int index) {
		try {
			slaveAutoBlockList.remove(index);
			return true;
		} catch (Exception e) {

			return false;
		}
	}

	public boolean updateSlaveAutoBlock(int index, DeviceBlockInfo blockInfo) {
		try{
			slaveAutoBlockList.set(index, blockInfo);
			return true;
		} catch (Exception e) {
			return false;
		}		
	}

	public DeviceBlockInfo getSlaveAutoBlock(int index) {
		try
		{
			return slaveAutoBlockList.get(index);
		}catch (Exception e) 
		{
			return null;
		}
	}

	public boolean switchSlaveAutoBlock(DeviceBlockInfo deviceInfo1,
			DeviceBlockInfo deviceInfo2) {
		try {
			int index1 = slaveAutoBlockList.indexOf(deviceInfo1);
			int index2 = slaveAutoBlockList.indexOf(deviceInfo2);
			slaveAutoBlockList.set(index1, deviceInfo2);
			slaveAutoBlockList.set(index2, deviceInfo1);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	public boolean switchSlaveAutoBlock(int index1, int index2) {
		try {
			final DeviceBlockInfo station1 = slaveAutoBlockList.get(index1);
			final DeviceBlockInfo station2 = slaveAutoBlockList.get(index2);
			slaveAutoBlockList.set(index1, station2);
			slaveAutoBlockList.set(index2, station1);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void addSlaveManualBlock(DeviceBlockInfo blockInfo) {
		// Created on first use, like the master manual list.
		if (slaveManualBlockList==null) {
			slaveManualBlockList= new LinkedList<DeviceBlockInfo>();
		}
		
		for (DeviceBlockInfo blockInfoExite : slaveManualBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							return;
						}
					}
				}
			}

		}
		slaveManualBlockList.add(blockInfo);
	}

	public boolean removeSlaveManualBlock(DeviceBlockInfo blockInfo) {
		// A null list becomes an empty list, so the method returns false.
		if (slaveManualBlockList==null) {
			slaveManualBlockList= new LinkedList<DeviceBlockInfo>();
		}
		for (DeviceBlockInfo blockInfoExite : slaveManualBlockList) {
			if (blockInfoExite.getStationName().equals(
					blockInfo.getStationName())) {
				if (blockInfoExite.getKeyAddress().equals(
						blockInfo.getKeyAddress())) {
					if (blockInfoExite.getBrockArea().equals(
							blockInfo.getBrockArea())) {
						if (blockInfoExite.getWordCount() == blockInfo
								.getWordCount()) {
							slaveManualBlockList.remove(blockInfoExite);
							return true;
						}
					}
				}
			}

		}
		return false;
	}

	public boolean removeSlaveManualBlockIndex(int index) {
		try {
			slaveManualBlockList.remove(index);
			return true;
		} catch (Exception e) {

			return false;
		}
	}

	public boolean updateSlaveManualBlock(int index, DeviceBlockInfo blockInfo) {
		try{
			slaveManualBlockList.set(index, blockInfo);
			return true;
		} catch (Exception e) {
			return false;
		}		
	}

	public DeviceBlockInfo getSlaveManualBlock(int index) {
		try
		{
			return slaveManualBlockList.get(index);
		}catch (Exception e) 
		{
			return null;
		}
	}

	public boolean switchSlaveManualBlock(DeviceBlockInfo deviceInfo1,
			DeviceBlockInfo deviceInfo2) {
		try {
			// If either block is not found, indexOf returns -1 and the method returns false.
			int index1 = slaveManualBlockList.indexOf(deviceInfo1);
			int index2 = slaveManualBlockList.indexOf(deviceInfo2);
			slaveManualBlockList.set(index1, deviceInfo2);
			slaveManualBlockList.set(index2, deviceInfo1);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	public boolean switchSlaveManualBlock(int index1, int index2) {
		try {
			final DeviceBlockInfo station1 = slaveManualBlockList.get(index1);
			final DeviceBlockInfo station2 = slaveManualBlockList.get(index2);
			slaveManualBlockList.set(index1, station2);
			slaveManualBlockList.set(index2, station1);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public int getBlockPolicy() {
		return blockPolicy;
	}

	public void setBlockPolicy(final int blockPolicy) {
		this.blockPolicy = blockPolicy;
	}

	public int getScantime() {
		return scantime;
	}

	public void setScantime(int scantime) {
		this.scantime = scantime;
	}

	public int getScantimeSecond() {
		return scantimeSecond;
	}

	public void setScantimeSecond(int scantimeSecond) {
		this.scantimeSecond = scantimeSecond;
	}

	public LinkedList getMasterManualMixBlockList() {

		// Builds a new list with the auto blocks first and then the manual blocks. For example,
		// auto [A1, A2] and manual [M1] give [A1, A2, M1]. The elements are the same objects, not
		// copies. Both lists must be non-null.
		final LinkedList manualMixBlockList = new LinkedList<DeviceBlockInfo>();
		for (DeviceBlockInfo deviceBlockInfo : masterAutoBlockList) {
			manualMixBlockList.add(deviceBlockInfo);
		}
		for (DeviceBlockInfo deviceBlockInfo : masterManualBlockList) {
			manualMixBlockList.add(deviceBlockInfo);
		}

		return manualMixBlockList;
	}

	public LinkedList getMasterAutoMixBlockList() {
		// The order is the reverse of the manual mix: manual [M1] and auto [A1, A2] give [M1, A1,
		// A2].
		final LinkedList autoMixBlockList = new LinkedList<DeviceBlockInfo>();
		for (DeviceBlockInfo deviceBlockInfo : masterManualBlockList) {
			autoMixBlockList.add(deviceBlockInfo);
		}
		for (DeviceBlockInfo deviceBlockInfo : masterAutoBlockList) {
			autoMixBlockList.add(deviceBlockInfo);
		}
		return autoMixBlockList;
	}

	public LinkedList getSlaveManualMixBlockList() {
		// Slave version of the manual mix: auto blocks first, then manual blocks.
		final LinkedList manualMixBlockList = new LinkedList<DeviceBlockInfo>();
		for (DeviceBlockInfo deviceBlockInfo : slaveAutoBlockList) {
			manualMixBlockList.add(deviceBlockInfo);
		}
		for (DeviceBlockInfo deviceBlockInfo : slaveManualBlockList) {
			manualMixBlockList.add(deviceBlockInfo);
		}

		return manualMixBlockList;
	}

	public LinkedList getSlaveAutoMixBlockList() {

		// Slave version of the auto mix: manual blocks first, then auto blocks.
		final LinkedList autoMixBlockList = new LinkedList<DeviceBlockInfo>();
		for (DeviceBlockInfo deviceBlockInfo : slaveManualBlockList) {
			autoMixBlockList.add(deviceBlockInfo);
		}
		for (DeviceBlockInfo deviceBlockInfo : slaveAutoBlockList) {
			autoMixBlockList.add(deviceBlockInfo);
		}
		return autoMixBlockList;
	}

	@Override	//Station端属性改变事件
	public void propertyChange(PropertyChangeEvent evt) {		
		final String propertyName = evt.getPropertyName();
		// Only "station updated" is passed on, as an "id" event; other station events are ignored.
		// PropertyChangeSupport drops events whose old and new values are equal and non-null, and
		// the fixed old value differs from the ID unless the ID is "Test".
		if (propertyName.equals("station updated")) {
			changes.firePropertyChange("id", "Test", this.deviceID);
		}
	}

	public DeviceDriverInfo getDeviceMapInfo() {
		return deviceMapInfo;
	}

	public void setDeviceMapInfo(DeviceDriverInfo deviceMapInfo) {
		this.deviceMapInfo = deviceMapInfo;
	}

	public int getState() {
		return deviceState;
	}

	public int getPreState() {
		return predeviceState;
	}

	public int getMasterState() {
		return masterState;
	}

	public int getSlaveState() {
		return slaveState;
	}

	public void setState(int state) {
		// Keeps the replaced value. For example, calls with 0, then 2, then 1 leave getState at 1
		// and getPreState at 2.
		predeviceState = deviceState;
		deviceState = state;
	}

	public void setMasterState(int state) {
		masterState = state;
	}

	public void setSlaveState(int state) {
		slaveState = state;
	}

	public boolean isLogEnable() {
		return logEnable;
	}

	public void setLogEnable(boolean log) {
		logEnable = log;
	}

	public int getLoggerLevel() {
		return loggerLevel;
	}

	/**
	 * The level is transient, so a value set here returns to 3 after deserialization.
	 */
	public void setLoggerLecel(int loggerLevel) {
		this.loggerLevel = loggerLevel;
	}

	public void dispose() {

		// Unsubscribes from each station before the list is cleared; after the clear there would
		// be no stations left to unsubscribe from.
		for (DeviceStationInfo deviceStationInfo : this.stationlist) {
			deviceStationInfo.removePropertyChangeListener(this);
		}
		stationlist.clear();
		// getPropertyChangeListeners returns an array, so removing listeners while looping over it
		// does not disturb the loop.
		for (PropertyChangeListener l : changes.getPropertyChangeListeners())
			changes.removePropertyChangeListener(l);

		// Each block is disposed before its list is cleared. Null lists are skipped.
		if (null != this.masterAutoBlockList) {
		    for (DeviceBlockInfo deviceBlockInfo :masterAutoBlockList) {
		    	deviceBlockInfo.dispose();		    	
		    }
		    masterAutoBlockList.clear();			
		}

		if (null != this.masterManualBlockList) {
		    for (DeviceBlockInfo deviceBlockInfo :masterManualBlockList) {
		    	deviceBlockInfo.dispose();		    	
		    }
		    masterManualBlockList.clear();
		}

		if (null != this.slaveAutoBlockList) {
		    for (DeviceBlockInfo deviceBlockInfo :slaveAutoBlockList) {
		    	deviceBlockInfo.dispose();		    	
		    }
		    slaveAutoBlockList.clear();
		}

		if (null != this.slaveManualBlockList) {
		    for (DeviceBlockInfo deviceBlockInfo :slaveManualBlockList) {
		    	deviceBlockInfo.dispose();		    	
		    }
		    slaveManualBlockList.clear();			
		}

		this.masterConnectionInfo=null;
		this.slaveConnectionInfo=null;

		// After this the device cannot be reused: setters that fire events and the station and
		// block methods would hit a null reference.
		this.changes = null;
		this.stationlist = null;
		this.masterAutoBlockList = null;
		this.masterManualBlockList = null;
		this.slaveAutoBlockList = null;
		this.slaveManualBlockList = null;
		this.deviceMapInfo = null;
	}

}
