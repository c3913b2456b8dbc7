/*
 * Keeps a project's system tag group in step with its device configuration, as a tree of node
 * groups holding device groups holding station groups, each filled with a fixed set of status,
 * counter and alarm tags. The constructor runs initialize, which reads the device configuration,
 * registers this object as a listener on the system group and on every DeviceGroupList, and
 * repairs the tree for every configured device through checkDeviceTag and checkStationTag. After
 * that, device and station callbacks create, rebuild or delete groups, and the ones that remove a
 * device or station also detach data tags bound to it. Callbacks that change tags then call
 * deviceConfig.setChanged(true). dispose unregisters the listeners and clears both fields, so no
 * method may be called after it.
 */
package com.nortenor.uclair.project.linker;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.alarm.DigitalTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.listeners.DeviceInfoChangeListener;
import com.nortenor.uclair.project.DeviceConfiguration;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.util.HmiVMOptions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives DeviceInfoChangeListener callbacks from the DeviceGroupList objects it registers on in
 * initialize, and turns them into edits of the group tags under the project's system group.
 */
public class DeviceConfigurationLinker implements DeviceInfoChangeListener, PropertyChangeListener {

	/**
	 * Source of the tag dictionary whose system group is the root of every group this class
	 * builds; set once in the constructor and cleared by dispose.
	 */
	private Project linkProject;
	/**
	 * Assigned in initialize before any listener can fire. The change callbacks call setChanged on
	 * it, so a callback that arrives after dispose has set it to null throws NullPointerException.
	 */
	private DeviceConfiguration deviceConfig;
	
	
	
	/**
	 * Registration has to happen here, before the constructor returns, or early configuration
	 * edits would not reach the tag tree. When the device iterator is null, only the system group
	 * listener is registered and no device tags are checked.
	 */
	private void initialize(){
		deviceConfig = linkProject.getDeviceConfiguration();
		// Raw iterator whose elements are cast to DeviceGroupList; any other element type throws
		// ClassCastException.
		Iterator iterator = deviceConfig.getAllDeviceList();
		
		//시스템 그룹 리스너 등록
		linkProject.getTagDictionary().getSystemGroup().addPropertyChangeListener(this);
		
		if(null != iterator){
			
			while(iterator.hasNext()) {
				DeviceGroupList list = (DeviceGroupList)iterator.next();
			
				list.addPropertyChangeListener(this);
				list.addDeviceInfoChangeListener(this);
				// The devices are looked up in deviceConfig by the group's name, and that same
				// name is passed to checkDeviceTag as the node ID.
				List<DeviceInfo> deviceList = deviceConfig.getDeviceInfoList(list.getName());
				// checkDeviceTag fills in missing children of groups that already exist, so
				// calling it on a project loaded with its tags keeps the existing groups instead
				// of building a second set.
				for(DeviceInfo deviceInfo : deviceList){
					// Device Tag 를 만든다
					checkDeviceTag(list.getName(), deviceInfo);
				}
			}
		}
	}
	
	
	/**
	 * Because initialize runs here, the tag tree is synchronised and the listeners are live as
	 * soon as construction finishes.
	 */
	public DeviceConfigurationLinker(Project linkProject){
		NaruAssert.isNotNull(linkProject);
		this.linkProject = linkProject;
		
		initialize();
		
	}
	
	
	public void propertyChange(PropertyChangeEvent evt) {
	}

	/**
	 * Builds the node group if it is absent, then the full device group with one station group per
	 * station. The node and device ID are both taken from deviceInfo.
	 */
	public void deviceInfoAdded(DeviceInfo deviceInfo) {
		deviceInfo.addPropertyChangeListener(this);
		// Node Tag 를 만든다
		createNodeTag(deviceInfo.getNodeId());
		// Device Tag 를 만든다
		createDeviceTag(deviceInfo.getNodeId(), deviceInfo);
		
		// Modify flag
		deviceConfig.setChanged(true);
	}
	
	/**
	 * Removes the device group from its node group, then strips the device adapter from every data
	 * tag bound to the device. The data tags themselves stay in the dictionary.
	 */
	public void deviceInfoRemoved(DeviceInfo deviceInfo) {
		deviceInfo.removePropertyChangeListener(this);
		// Device Tag를 삭제
		deleteDeviceTag(deviceInfo.getNodeId(), deviceInfo.getDeviceID());
		
		// Tags bound to device ID "PLC1" itself or to its stations such as "PLC1.ST1" are
		// selected; every selected tag loses its device adapter.
		List<DataTag> tempTagList = makeTagList(deviceInfo.getDeviceID());
		for(DataTag tag : tempTagList){
			// device 와 connection 에서 tag 분리
			tag.setDeviceAdapter(null);
		}
		// Modify flag
		deviceConfig.setChanged(true);
	}

	/**
	 * The nodeId parameter is used as the ID that the device group is currently stored under, and
	 * deviceInfo.getNodeId() gives the node group to search. The device group is then renamed and
	 * its fixed children rebuilt by updateDeviceTag.
	 */
	public void deviceInfoUpdated(String nodeId, DeviceInfo deviceInfo) {
		//테그 삭제
		List<DeviceStationInfo> tempStation1 = deviceInfo.getStationlist();
		// For example, when a device is renamed from "PLC1" to "PLC2", deviceID holds "PLC1" and
		// deviceInfo.getDeviceID() returns "PLC2".
		String deviceID = nodeId;
		String deviceNodeID = deviceInfo.getNodeId();
		List<DeviceStationInfo> tempStation2 = deviceInfo.getStationlist();
		
		for(DeviceStationInfo info1 : tempStation1){
			boolean setting = true;
			String tempStationName = info1.getStationName();
			for(DeviceStationInfo info2 : tempStation2){
				if(tempStationName.equals(info2.getStationName())){
					setting = false;
				}
			}
			if(setting)
				deleteStationTag(deviceNodeID, deviceID, tempStationName);
		}
		
		//해당 노드 태그를 찾는다.
		GroupTag nodeTag = (GroupTag) linkProject.getTagDictionary().getSystemGroup()
        .get(deviceNodeID);
		// Without a node group the method returns before updateDeviceTag and before setChanged, so
		// nothing is marked modified.
		if(nodeTag == null){
			return;
		}
		GroupTag deviceTag = (GroupTag)nodeTag.get(deviceID);
		
		// A missing group is built by createDeviceTag under the new device ID, which is why the
		// lookup that follows uses deviceInfo.getDeviceID() and not the old ID.
		if(deviceTag == null){
			// device 정보가 없는 경우 만들어 준다.
			createDeviceTag(deviceNodeID, deviceInfo);
			deviceTag = (GroupTag) nodeTag.get(deviceInfo.getDeviceID());
		}
		
		//	변경된 deviceID 로 변경하여 스테이션 작업 함
		for(DeviceStationInfo info1 : tempStation2){
			boolean setting = true;
			String tempStationName = info1.getStationName();
			for(DeviceStationInfo info2 : tempStation2){
				if(tempStationName.equals(info2.getStationName())){
					setting = false;
				}
			}
			if(setting)
				createStationTag(deviceNodeID, deviceInfo, tempStationName);
		}
		//테그 수정
		updateDeviceTag(deviceInfo.getNodeId(), nodeId, deviceInfo);
		
		// Modify flag
		deviceConfig.setChanged(true);
	}
	
	public void deviceNodeUpdated(String oldNodeId, DeviceInfo deviceInfo) {
	}

	/**
	 * A rename is carried out as delete plus create, so every child of the old station group is
	 * discarded and rebuilt with default values. Data tags whose adapter names the old station
	 * keep their adapter here.
	 */
	public void stationInfoUpdated(DeviceInfo deviceInfo, String oldStationName, String newStationName) {
		// The trace line is printed only when HmiVMOptions.isDebug() is true.
		if(HmiVMOptions.isDebug()){
			System.out.println("스테이션 업데이트 이벤트 : 이전스테이션명 => " + oldStationName + " , 새스테이션명 => " + newStationName);
		}
		// The delete has to come first because createStationTag adds a new group without checking
		// for an existing one; with equal old and new names, the group is simply rebuilt.
		deleteStationTag(deviceInfo.getNodeId(), deviceInfo.getDeviceID(), oldStationName);
		createStationTag(deviceInfo.getNodeId(), deviceInfo, newStationName);
		// Modify flag
		deviceConfig.setChanged(true);
	}

	/**
	 * When the node or device group is missing, createStationTag returns without doing anything,
	 * but the configuration is still marked changed.
	 */
	public void stationInfoAdded(DeviceInfo deviceInfo, String newStationName) {
		createStationTag(deviceInfo.getNodeId(), deviceInfo, newStationName);
		// Modify flag
		deviceConfig.setChanged(true);
	}

	/**
	 * Only tags whose adapter device name is exactly deviceID + "." + StationName are detached.
	 * For "PLC1" and "ST1", a tag on "PLC1.ST1" loses its adapter, while tags on "PLC1" or
	 * "PLC1.ST2" keep theirs.
	 */
	public void stationInfoRemoved(DeviceInfo deviceInfo, String StationName) {
		deleteStationTag(deviceInfo.getNodeId(),  deviceInfo.getDeviceID(), StationName);
		
		List<DataTag> tempTagList = makeTagList(deviceInfo.getDeviceID(), StationName);
		for(DataTag tag : tempTagList){
			// device 와 connection 에서 tag 분리
			tag.setDeviceAdapter(null);
		}
		// Modify flag
		deviceConfig.setChanged(true);
	}
	
	
	private List<DataTag> makeTagNodeList(String deviceID){
		Iterator iterator = linkProject.getTagDictionary().getAllTags();
		List<DataTag> selectedList = new ArrayList<DataTag>();
		
		if(null != iterator){
			while(iterator.hasNext()){
				Tag tag = (Tag)iterator.next();
				try {
					// 16 : 그룹 태그는 제외
					if(tag.getTagType() == ITagConstants.GROUP){
						continue;
					}
					switch(tag.getTagType()){
					case ITagConstants.ANALOG : // 아날로그
						AnalogTag analogTag = (AnalogTag)tag;
						// 초기값으로 값을 설정
						analogTag.setValueObject(analogTag.getInitValue());
						
						String analogDeviceName = analogTag.getDeviceAdapter().getDeviceName();
						
						if(null != analogDeviceName &&
								analogDeviceName.startsWith(deviceID)){
							selectedList.add((DataTag)tag);
						}
						break;
					case ITagConstants.STRING : // 문자열
						StringTag strTag = (StringTag)tag;
						strTag.setValueObject(strTag.getInitValue());
						
						String stringDeviceName = strTag.getDeviceAdapter().getDeviceName();
						
						if(null != stringDeviceName &&
								stringDeviceName.startsWith(deviceID)){
							selectedList.add((DataTag)tag);
						}
						break;
					case ITagConstants.DIGITAL : // 디지털
						DigitalTag digitalTag = (DigitalTag)tag;
						digitalTag.setBitValue(digitalTag.getInitValue(), 0);
						String digitalNode = digitalTag.getNode();			

						if(null != digitalNode &&
								digitalNode.startsWith(deviceID)){
							selectedList.add((DataTag)tag);
						}
						break;
					}
				}catch(Exception e){
					// 처리할 수 없는 태그는 무시한다.
				}
			}
		}
		return selectedList;
	}
	
	
	/**
	 * True when the device name is non-null and equals deviceID or starts with deviceID + ".".
	 */
	private static boolean isOnDevice(String deviceName, String deviceID) {
		// With deviceID "PLC1", the names "PLC1" and "PLC1.ST1" match but "PLC10" does not,
		// because the prefix test includes the dot.
		return null != deviceName &&
				(deviceName.equals(deviceID) || deviceName.startsWith(deviceID + "."));
	}
	
	/**
	 * Collects analog, digital and string tags whose adapter device name equals deviceID or starts
	 * with deviceID + ".".
	 * Type codes are 1 digital, 2 analog, 4 string and 16 group; any other code falls through the
	 * switch unselected.
	 */
	private List<DataTag> makeTagList(String deviceID){
		Iterator iterator = linkProject.getTagDictionary().getAllTags();
		List<DataTag> selectedList = new ArrayList<DataTag>();
		
		if(null != iterator){
			while(iterator.hasNext()){
				Tag tag = (Tag)iterator.next();
				// An exception raised while reading one tag, such as a failed cast or a null
				// adapter, is caught below, so that tag is left out and the scan continues with
				// the next one.
				try {
					// 16 : 그룹 태그는 제외
					if(tag.getTagType() == ITagConstants.GROUP){
						continue;
					}
					switch(tag.getTagType()){
					case ITagConstants.ANALOG : // 아날로그
						AnalogTag analogTag = (AnalogTag)tag;
						
						String analogDeviceName = analogTag.getDeviceAdapter().getDeviceName();
						
						if(isOnDevice(analogDeviceName, deviceID)){
							selectedList.add((DataTag)tag);
						}
						break;
					case ITagConstants.DIGITAL : // 디지털
						DigitalTag digitalTag = (DigitalTag)tag;
						
						String digitalDeviceName = digitalTag.getDeviceAdapter().getDeviceName();
						
						if(isOnDevice(digitalDeviceName, deviceID)){
							selectedList.add((DataTag)tag);
						}
						break;
					case ITagConstants.STRING : // 문자열
						StringTag strTag = (StringTag)tag;
						
						String stringDeviceName = strTag.getDeviceAdapter().getDeviceName();
												
						if(isOnDevice(stringDeviceName, deviceID)){
							selectedList.add((DataTag)tag);
						}
						break;
					}
				}catch(Exception e){
					// 처리할 수 없는 태그는 무시한다.
				}
			}
		}
		return selectedList;
	}

	/**
	 * This overload needs an exact match on the composed name, so deviceID "PLC1" and stationID
	 * "ST1" select "PLC1.ST1" but not "PLC1.ST10" or "PLC1". Exceptions are handled per tag as in
	 * the single-argument version.
	 */
	private List<DataTag> makeTagList(String deviceID, String stationID){
		Iterator iterator = linkProject.getTagDictionary().getAllTags();
		List<DataTag> selectedList = new ArrayList<DataTag>();
		
		if(null != iterator){
			while(iterator.hasNext()){
				Tag tag = (Tag)iterator.next();
				// Any exception for one tag is swallowed by the catch below, and that tag is not
				// selected.
				try {
					// 16 : 그룹 태그는 제외
					if(tag.getTagType() == ITagConstants.GROUP){
						continue;
					}
					switch(tag.getTagType()){
					case ITagConstants.ANALOG : // 아날로그
						AnalogTag analogTag = (AnalogTag)tag;
						
						String analogDeviceName = analogTag.getDeviceAdapter().getDeviceName();
						
						if(null != analogDeviceName &&
								analogDeviceName.equals(deviceID+"."+stationID)){
							selectedList.add((DataTag)tag);
						}
						break;
					case ITagConstants.DIGITAL : // 디지털
						DigitalTag digitalTag = (DigitalTag)tag;
						
						String digitalDeviceName = digitalTag.getDeviceAdapter().getDeviceName();
						
						if(null != digitalDeviceName &&
								digitalDeviceName.equals(deviceID+"."+stationID)){
							selectedList.add((DataTag)tag);
						}
						break;
					case ITagConstants.STRING : // 문자열
						StringTag strTag = (StringTag)tag;
						
						String stringDeviceName = strTag.getDeviceAdapter().getDeviceName();
												
						if(null != stringDeviceName &&
								stringDeviceName.equals(deviceID+"."+stationID)){
							selectedList.add((DataTag)tag);
						}
						break;
					}
				}catch(Exception e){
					// 처리할 수 없는 태그는 무시한다.
				}
			}
		}
		return selectedList;
	}

	/**
	 * Does nothing when the system group already has a child with this name; otherwise it adds a
	 * new group whose name and node are both nodeID.
	 */
	public void createNodeTag(String nodeID){
		GroupTag rootGroup = linkProject.getTagDictionary().getSystemGroup();
		
		// The cast assumes any child with this name is a GroupTag; a non-group tag with that name
		// throws ClassCastException.
		GroupTag nodeTag = (GroupTag)rootGroup.get(nodeID);
		if(null != nodeTag){
			//node 가 존재하면 return 한다.
			return;
		}
		nodeTag = new GroupTag();
		nodeTag.setName(nodeID);
		nodeTag.setNode(nodeID);
		
		rootGroup.add(nodeTag);
		
		
		
	}
	
	
	/**
	 * Ensures the node group exists, takes or creates the device group, adds the fixed
	 * device-level tags and then one station group per station. The child tags are new objects
	 * added without checking for existing ones, so what happens to a duplicate name is left to
	 * GroupTag.add.
	 */
	public void createDeviceTag(String nodeID, DeviceInfo deviceInfo){
		GroupTag rootGroup = linkProject.getTagDictionary().getSystemGroup();
		GroupTag nodeTag = (GroupTag)rootGroup.get(nodeID);

		if(nodeTag == null){
			nodeTag = new GroupTag();
			nodeTag.setName(nodeID);
			nodeTag.setNode(nodeID);
		
			rootGroup.add(nodeTag);
		}
		
		GroupTag deviceTag = new GroupTag();
		deviceTag.setName(deviceInfo.getDeviceID());

		// The new group serves as a probe. When the node group already contains it, the existing
		// group is fetched by name and becomes the one that receives the child tags.
		if(nodeTag.contains(deviceTag)){
			//	tag 가 이미 존재 하면 기존 tag 를 사용한다.
			deviceTag = (GroupTag)nodeTag.get(deviceTag.getName());
					
		}
		// This runs on both paths, so an existing device group is added to its node group again.
		nodeTag.add(deviceTag);
		
		DigitalTag digitalTag = new DigitalTag();
		digitalTag.setName("Simulate");
		digitalTag.setNode(nodeID);
		digitalTag.setDescription("통신 시뮬레이션 모드 상태 태그");
		
		
		// The device Error tag carries an alarm with use on and type TYPE_ON, and its message is
		// built from the device ID.
		DigitalTag DigitalErrorTag = new DigitalTag();
		DigitalErrorTag.setName("Error");
		DigitalErrorTag.setNode(nodeID);
		DigitalErrorTag.setDescription(deviceInfo.getDeviceID() + " 디바이스 통신 에러");
		
		DigitalTagAlarm alarm = new DigitalTagAlarm();
		alarm.setUse(true);
		alarm.setMessage(deviceInfo.getDeviceID() + " 디바이스 통신 에러");
		alarm.setType(IAlarmConstants.TYPE_ON);
		DigitalErrorTag.setAlarm(alarm);
		
		// Integer status with a minimum of 0 and no maximum set.
		AnalogTag statusTag = new AnalogTag();		
		statusTag.setName("Status");
		statusTag.setMinValue(new BigDecimal(0));
		statusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		statusTag.setNode(nodeID);
		
		// The initial value of LogEnable follows the device's enable flag at the moment the tag is
		// built.
		DigitalTag logEnable = new DigitalTag();
		logEnable.setName("LogEnable");
		if(deviceInfo.getDeviceEnable()){
			logEnable.setInitValue(true);
		}else{
			logEnable.setInitValue(false);
		}
		logEnable.setNode(nodeID);
		
		AnalogTag masterStatusTag = new AnalogTag();
		masterStatusTag.setName("MasterStatus");
		
		masterStatusTag.setMinValue(new BigDecimal(0));
		masterStatusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);

		// MasterError, and SlaveError further down, are added only when redundancy is enabled.
		if(deviceInfo.getRedundancyEnable() == true){
			DigitalTag masterErrorTag = new DigitalTag();
			masterErrorTag.setName("MasterError");
			masterErrorTag.setDescription(deviceInfo.getDeviceID() + " 마스터 통신 에러");
			
			DigitalTagAlarm mAlarm = new DigitalTagAlarm();
			mAlarm.setUse(true);
			mAlarm.setMessage(deviceInfo.getDeviceID() + " 마스터 통신 에러");
			mAlarm.setType(IAlarmConstants.TYPE_ON);
			
			masterErrorTag.setAlarm(mAlarm);	
					
			deviceTag.add(masterErrorTag);
		}

		
		masterStatusTag.setNode(nodeID);
		
		// SlaveStatus is created and added whether or not redundancy is enabled; checkDeviceTag,
		// by contrast, keeps it only when redundancy is on.
		AnalogTag slaveStatusTag = new AnalogTag();
		slaveStatusTag.setName("SlaveStatus");
	
		slaveStatusTag.setMinValue(new BigDecimal(0));
		slaveStatusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		
		if(deviceInfo.getRedundancyEnable() == true){
			DigitalTag slaveErrorTag = new DigitalTag();
			slaveErrorTag.setName("SlaveError");
			slaveErrorTag.setDescription(deviceInfo.getDeviceID() + " 슬레이브 통신 에러");
			
			DigitalTagAlarm sAlarm = new DigitalTagAlarm();
			sAlarm.setUse(true);
			sAlarm.setMessage(deviceInfo.getDeviceID() + " 슬레이브 통신 에러");
			sAlarm.setType(IAlarmConstants.TYPE_ON);
			
			slaveErrorTag.setAlarm(sAlarm);
			
			deviceTag.add(slaveErrorTag);
		}
		
					
		slaveStatusTag.setNode(nodeID);
		
		AnalogTag retryCountTag = new AnalogTag();
		retryCountTag.setName("RetryCount");
		
		retryCountTag.setMinValue(new BigDecimal(0));
		// The counter range is 0 to Integer.MAX_VALUE, which is 2147483647.
		retryCountTag.setMaxValue(new BigDecimal(Integer.MAX_VALUE));
		retryCountTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		retryCountTag.setNode(nodeID);
				
		
		DigitalTag controlModeTag = new DigitalTag();
		controlModeTag.setName("ControlMode");
		controlModeTag.setDescription("통신 제어 모드 상태 태그");
		controlModeTag.setNode(nodeID);
			
		deviceInfo.getMasterConnectionInfo();
		deviceInfo.getSlaveConnectionInfo();
		
		deviceTag.add(DigitalErrorTag);
		deviceTag.add(digitalTag);
		deviceTag.add(statusTag);
		deviceTag.add(logEnable);
		deviceTag.add(masterStatusTag);
		deviceTag.add(slaveStatusTag);
		deviceTag.add(retryCountTag);
		deviceTag.add(controlModeTag);
		
		// This loop has to run after the device group was attached above, because createStationTag
		// finds that group by nodeID and device ID and returns silently when it is absent.
		List<DeviceStationInfo> stationList = deviceInfo.getStationlist();
		Iterator iterator = stationList.iterator();
		while(iterator.hasNext()){
			DeviceStationInfo stationInfo = (DeviceStationInfo)iterator.next();
			createStationTag(nodeID, deviceInfo, stationInfo.getStationName());
		}
	}
	
	/**
	 * The repair counterpart of createDeviceTag: it creates the node and device groups and each
	 * fixed child only when missing. It replaces the alarms on existing error tags, and keeps
	 * MasterError, SlaveStatus and SlaveError exactly when redundancy is enabled.
	 */
	public void checkDeviceTag(String nodeID, DeviceInfo deviceInfo){
		GroupTag nodeTag = linkProject.getTagDictionary().getSystemGroup();
		String node = nodeID;
		
		
		// Here nodeTag holds the system root group and deviceNodeTag holds the node group.
		GroupTag deviceNodeTag = (GroupTag)nodeTag.get(node);

		if(deviceNodeTag == null){
			deviceNodeTag = new GroupTag();
			deviceNodeTag.setName(node);
			deviceNodeTag.setNode(node);
			nodeTag.add(deviceNodeTag);
		}
		
		GroupTag deviceTag = (GroupTag) deviceNodeTag.get(deviceInfo.getDeviceID());
		if(deviceTag == null){
			deviceTag = new GroupTag();
			deviceTag.setName(deviceInfo.getDeviceID());
			deviceTag.setNode(node);
			deviceNodeTag.add(deviceTag);
		}

		
		// Each existing child is cast to the class expected for its name; a child of another class
		// under that name throws ClassCastException.
		DigitalTag simulateTag = (DigitalTag) deviceTag.get("Simulate");
		if(simulateTag == null){
			DigitalTag simulation = new DigitalTag();
			simulation.setName("Simulate");
			simulation.setDescription("통신 시뮬레이션 모드 상태 태그");
			
			deviceTag.add(simulation);
			simulation.setNode(node);
		}
		
		DigitalTag errorTag = (DigitalTag) deviceTag.get("Error");
		if(errorTag == null){
			DigitalTag errorDTag = new DigitalTag();
			errorDTag.setName("Error");
			errorDTag.setNode(node);
			errorDTag.setDescription(deviceInfo.getDeviceID() + " 디바이스 통신 에러");
			
			DigitalTagAlarm alarm = new DigitalTagAlarm();
			alarm.setUse(true);
			alarm.setMessage(deviceInfo.getDeviceID() + " 디바이스 통신 에러");
			alarm.setType(IAlarmConstants.TYPE_ON);
			errorDTag.setAlarm(alarm);
			
			deviceTag.add(errorDTag);
		}else {
			DigitalTagAlarm alarm = new DigitalTagAlarm();
			alarm.setUse(true);
			alarm.setMessage(deviceInfo.getDeviceID() + " 디바이스 통신 에러");
			alarm.setType(IAlarmConstants.TYPE_ON);
			errorTag.setAlarm(alarm);
			errorTag.setNode(node);
			
			deviceTag.add(errorTag);
		}
		
							
		AnalogTag statusTag = (AnalogTag) deviceTag.get("Status");
		if(statusTag == null){
			AnalogTag status = new AnalogTag();		
			status.setName("Status");
			status.setNode(node);
			status.setMinValue(new BigDecimal(0));
			status.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
			
			deviceTag.add(status);
		}
		
		// The initial value is set only when the tag is created, so an existing LogEnable keeps
		// its old initial value even if the device's enable flag has changed.
		DigitalTag logEnable = (DigitalTag) deviceTag.get("LogEnable");
		if(logEnable == null){
			DigitalTag logEnbaleTag = new DigitalTag();
			logEnbaleTag.setName("LogEnable");
			logEnbaleTag.setNode(node);
			
			if(deviceInfo.getDeviceEnable()){
				logEnbaleTag.setInitValue(true);
			}else{
				logEnbaleTag.setInitValue(false);
			}
			deviceTag.add(logEnbaleTag);
		}
		
		AnalogTag masterStatusTag = (AnalogTag) deviceTag.get("MasterStatus");
		if(masterStatusTag == null){
			AnalogTag mStatusTag = new AnalogTag();
			mStatusTag.setName("MasterStatus");
			mStatusTag.setNode(node);
			mStatusTag.setMinValue(new BigDecimal(0));
			mStatusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
			
			deviceTag.add(mStatusTag);
		}
		
		// With redundancy on, MasterError is created or has its alarm replaced; with redundancy
		// off, any existing MasterError is removed.
		if(deviceInfo.getRedundancyEnable() == true){			
			DigitalTag masterErrorTag = (DigitalTag) deviceTag.get("MasterError");
			if(masterErrorTag == null){
				DigitalTag mErrorTag = new  DigitalTag();
				mErrorTag.setName("MasterError");
				mErrorTag.setNode(node);
				mErrorTag.setDescription(deviceInfo.getDeviceID() + " 마스터 통신 에러");
				
				DigitalTagAlarm mAlarm = new DigitalTagAlarm();
				mAlarm.setUse(true);
				mAlarm.setMessage(deviceInfo.getDeviceID() + " 마스터 통신 에러");
				mAlarm.setType(IAlarmConstants.TYPE_ON);
				
				mErrorTag.setAlarm(mAlarm);
				deviceTag.add(mErrorTag);
			}else{
				DigitalTagAlarm mAlarm = new DigitalTagAlarm();
				mAlarm.setUse(true);
				mAlarm.setMessage(deviceInfo.getDeviceID() + " 마스터 통신 에러");
				mAlarm.setType(IAlarmConstants.TYPE_ON);
				
				masterErrorTag.setAlarm(mAlarm);
				masterErrorTag.setNode(node);
				deviceTag.add(masterErrorTag);
			}
		}else{
			DigitalTag masterErrorTag = (DigitalTag) deviceTag.get("MasterError");
			if(masterErrorTag != null){
				deviceTag.remove(masterErrorTag);
			}
		}
		
		// SlaveStatus and SlaveError are both ensured when redundancy is on, and both removed when
		// it is off.
		if(deviceInfo.getRedundancyEnable() == true){
			AnalogTag sStatusTag = (AnalogTag) deviceTag.get("SlaveStatus");
			if(sStatusTag == null){
				sStatusTag = new AnalogTag();
				sStatusTag.setName("SlaveStatus");
				sStatusTag.setNode(node);
				sStatusTag.setMinValue(new BigDecimal(0));
				sStatusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
				
				deviceTag.add(sStatusTag);
			}
			
			DigitalTag slaveErrorTag = (DigitalTag) deviceTag.get("SlaveError");
			if(slaveErrorTag == null){
				DigitalTag sErrorTag = new DigitalTag();
				sErrorTag.setName("SlaveError");
					
				sErrorTag.setNode(node);
				sErrorTag.setDescription(deviceInfo.getDeviceID() + " 슬레이브 통신 에러");
				
				DigitalTagAlarm sAlarm = new DigitalTagAlarm();
				sAlarm.setUse(true);
				sAlarm.setMessage(deviceInfo.getDeviceID() + " 슬레이브 통신 에러");
				sAlarm.setType(IAlarmConstants.TYPE_ON);
				
				sErrorTag.setAlarm(sAlarm);
				deviceTag.add(sErrorTag);
			}else{
				// Unlike Error and MasterError, an existing SlaveError keeps its current alarm
				// object, which is changed in place.
				DigitalTagAlarm sAlarm = (DigitalTagAlarm)slaveErrorTag.getAlarm();
				sAlarm.setUse(true);
				sAlarm.setMessage(deviceInfo.getDeviceID() + " 슬레이브 통신 에러");
				sAlarm.setType(IAlarmConstants.TYPE_ON);
				
				slaveErrorTag.setAlarm(sAlarm);
				sStatusTag.setNode(node);
				deviceTag.add(slaveErrorTag);
				
			}
		}else{
			AnalogTag sStatusTag = (AnalogTag) deviceTag.get("SlaveStatus");
			if(sStatusTag != null){
				deviceTag.remove(sStatusTag);
			}
			
			DigitalTag slaveErrorTag = (DigitalTag) deviceTag.get("SlaveError");
			if(slaveErrorTag != null){
				deviceTag.remove(slaveErrorTag);
			}
		}
		
		AnalogTag retryCountTag = (AnalogTag) deviceTag.get("RetryCount");
		if(retryCountTag == null){
			retryCountTag = new AnalogTag();
			retryCountTag.setName("RetryCount");
			
			retryCountTag.setMinValue(new BigDecimal(0));
			retryCountTag.setMaxValue(new BigDecimal(Integer.MAX_VALUE));
			retryCountTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
			retryCountTag.setNode(node);
			
			deviceTag.add(retryCountTag);
		}
		
		DigitalTag controlModeTag = (DigitalTag) deviceTag.get("ControlMode");
		if(controlModeTag == null){
			DigitalTag cModeTag = new DigitalTag();
			cModeTag.setName("ControlMode");
			cModeTag.setNode(node);
			cModeTag.setDescription("통신 제어 모드 상태 태그");
			deviceTag.add(cModeTag);
		}
			
		deviceInfo.getMasterConnectionInfo();
		deviceInfo.getSlaveConnectionInfo();
		
		// Only stations in the current list are checked; station groups whose station is no longer
		// listed are left where they are.
		List<DeviceStationInfo> stationList = deviceInfo.getStationlist();
		Iterator iterator = stationList.iterator();
		while(iterator.hasNext()){
			DeviceStationInfo stationInfo = (DeviceStationInfo)iterator.next();
			checkStationTag(node, deviceInfo, stationInfo.getStationName());
		}
	}
	
	private void serverAndModemTagCreate(String nodeID, GroupTag deviceTag, ConnectionInfo infoMaster, ConnectionInfo infoSlave){
	}
	
	/**
	 * Returns quietly when the node or device group is missing. Otherwise it creates the station
	 * group if needed and ensures its seven children. The alarms on Error and TimeOutError are
	 * replaced on every call, while the other existing children stay untouched.
	 */
	public void checkStationTag(String nodeID, DeviceInfo deviceInfo, String stationName){
		
		GroupTag nodeTag = linkProject.getTagDictionary().getSystemGroup();
		GroupTag deviceNodeTag = (GroupTag)nodeTag.get(nodeID);
		
		if(deviceNodeTag == null){
			return ;
		}
		
		GroupTag deviceTag = (GroupTag)deviceNodeTag.get(deviceInfo.getDeviceID());
		
		if(deviceTag == null){
			return ;
		}
		
		String node = nodeID;
		
		GroupTag stationTag = (GroupTag)deviceTag.get(stationName);
		if(stationTag == null){
			stationTag = new GroupTag();
			stationTag.setName(stationName);
			stationTag.setNode(node);
			
			deviceTag.add(stationTag);
		}
				
		// Error and TimeOutError alarm messages combine the device ID and the station name,
		// separated by a space.
		DigitalTag errorTag = (DigitalTag) stationTag.get("Error");
		if(errorTag == null){
			DigitalTag errorDTag = new DigitalTag();
			errorDTag.setName("Error");
			errorDTag.setNode(node);
			errorDTag.setDescription(deviceInfo.getDeviceID() + " " + stationName + " 통신 에러");
			
			DigitalTagAlarm alarm = new DigitalTagAlarm();
			alarm.setUse(true);
			alarm.setMessage(deviceInfo.getDeviceID() + " " + stationName + " 통신 에러");
			alarm.setType(IAlarmConstants.TYPE_ON);
			errorDTag.setAlarm(alarm);
			
			stationTag.add(errorDTag);
		}else {
			DigitalTagAlarm alarm = new DigitalTagAlarm();
			alarm.setUse(true);
			alarm.setMessage(deviceInfo.getDeviceID() + " " + stationName + " 통신 에러");
			alarm.setType(IAlarmConstants.TYPE_ON);
			errorTag.setAlarm(alarm);
			errorTag.setNode(node);
			
			stationTag.add(errorTag);
		}
		
		DigitalTag simulateTag = (DigitalTag) stationTag.get("Simulate");
		if(simulateTag == null){
			DigitalTag simulation = new DigitalTag();
			simulation.setName("Simulate");
			simulation.setNode(node);
			simulation.setDescription("통신 시뮬레이션 모드 상태 태그");
			stationTag.add(simulation);
		}
		
		AnalogTag controlCountTag = (AnalogTag) stationTag.get("ControlCount");
		if(controlCountTag == null){
			AnalogTag controlCount = new AnalogTag();
			controlCount.setName("ControlCount");
			controlCount.setNode(node);
			
			controlCount.setMinValue(new BigDecimal(0));
			controlCount.setMaxValue(new BigDecimal(Integer.MAX_VALUE));
			controlCount.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
			
			stationTag.add(controlCount);
		}
		
		AnalogTag statusTag = (AnalogTag) stationTag.get("Status");
		if(statusTag == null){
			AnalogTag status = new AnalogTag();
			status.setName("Status");
			status.setNode(node);
			
			status.setMinValue(new BigDecimal(0));
			status.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
			
			stationTag.add(status);
		}
		
		StringTag equipErrorCodeTag = (StringTag) stationTag.get("EquipErrorCode");
		if(equipErrorCodeTag == null){
			StringTag equipError = new StringTag();
			equipError.setName("EquipErrorCode");
			equipError.setNode(node);
			
			// EquipErrorCode is a string tag of length 50 that starts with an empty value object;
			// createStationTag sets no value object on it.
			equipError.setDataLength(50);
			equipError.setDataType(ITagConstants.TAG_DATATYPE_STRING);
			equipError.setValueObject("");
			
			stationTag.add(equipError);
		}
		
		DigitalTag timeOutErrorTag = (DigitalTag) stationTag.get("TimeOutError");
		if(timeOutErrorTag == null){
			DigitalTag errorDTag = new DigitalTag();
			errorDTag.setName("TimeOutError");
			errorDTag.setNode(node);
			errorDTag.setDescription(deviceInfo.getDeviceID() + " " + stationName + " 데이터수신  에러");
			
			DigitalTagAlarm alarm = new DigitalTagAlarm();
			alarm.setUse(true);
			alarm.setMessage(deviceInfo.getDeviceID() + " " + stationName + " 데이터수신 에러");
			alarm.setType(IAlarmConstants.TYPE_ON);
			errorDTag.setAlarm(alarm);
			
			stationTag.add(errorDTag);
		}else {
			DigitalTagAlarm alarm = new DigitalTagAlarm();
			alarm.setUse(true);
			alarm.setMessage(deviceInfo.getDeviceID() + " " + stationName + " 데이터수신 에러");
			alarm.setType(IAlarmConstants.TYPE_ON);
			timeOutErrorTag.setAlarm(alarm);
			timeOutErrorTag.setNode(node);
			
			stationTag.add(timeOutErrorTag);
		}
		
		AnalogTag timeCountTag = (AnalogTag) stationTag.get("TimeCount");
		if(timeCountTag == null){
			AnalogTag timeCount = new AnalogTag();
			timeCount.setName("TimeCount");
			timeCount.setNode(node);
			
			timeCount.setMinValue(new BigDecimal(0));
			timeCount.setMaxValue(new BigDecimal(Integer.MAX_VALUE));
			timeCount.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
			
			stationTag.add(timeCount);
		}
		
		deviceInfo.getMasterConnectionInfo();
		deviceInfo.getSlaveConnectionInfo();
	}
	
	/**
	 * Builds a station group with seven new children and does not check for an existing group of
	 * the same name, which is why the rename paths delete the old group first. Returns quietly
	 * when the node or device group is missing.
	 */
	public void createStationTag(String nodeID, DeviceInfo deviceInfo, String stationName){
		
		GroupTag nodeTag = linkProject.getTagDictionary().getSystemGroup();
		GroupTag deviceNodeTag = (GroupTag)nodeTag.get(nodeID);
		
		if(deviceNodeTag == null){
			return ;
		}

		GroupTag deviceTag = (GroupTag)deviceNodeTag.get(deviceInfo.getDeviceID());
		
		if(deviceTag == null){
			return ;
		}
		
		GroupTag stationTag = new GroupTag();
		stationTag.setName(stationName);
		stationTag.setNode(nodeID);
		
		DigitalTag slaveErrorTag = (DigitalTag) deviceTag.get("SlaveError");		

		// The station group is attached to the device group before its children are created and
		// added.
		deviceTag.add(stationTag);
			
		
		DigitalTag errorTag = new DigitalTag();
		errorTag.setName("Error");
		errorTag.setNode(nodeID);
		errorTag.setDescription(deviceInfo.getDeviceID() + " " + stationName + " 통신 에러");
		
		DigitalTagAlarm alarm = new DigitalTagAlarm();
		alarm.setUse(true);
		alarm.setMessage(deviceInfo.getDeviceID() + " " + stationName + " 통신 에러");
		alarm.setType(IAlarmConstants.TYPE_ON);
		errorTag.setAlarm(alarm);
		
		DigitalTag simulateTag = new DigitalTag();
		simulateTag.setName("Simulate");
		simulateTag.setNode(nodeID);
		simulateTag.setDescription("통신 시뮬레이션 모드 상태 태그");
		
		AnalogTag controlCountTag = new AnalogTag();
		controlCountTag.setName("ControlCount");
		controlCountTag.setNode(nodeID);
		
		controlCountTag.setMinValue(new BigDecimal(0));
		controlCountTag.setMaxValue(new BigDecimal(Integer.MAX_VALUE));
		controlCountTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		
		AnalogTag statusTag = new AnalogTag();
		statusTag.setName("Status");
		statusTag.setNode(nodeID);
		
		statusTag.setMinValue(new BigDecimal(0));
		statusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		
		StringTag equipErrorCodeTag = new StringTag();
		equipErrorCodeTag.setName("EquipErrorCode");
		equipErrorCodeTag.setNode(nodeID);
		
		equipErrorCodeTag.setDataLength(50);
		equipErrorCodeTag.setDataType(ITagConstants.TAG_DATATYPE_STRING);
		
		
		DigitalTag timeOutErrorTag = new DigitalTag();
		timeOutErrorTag.setName("TimeOutError");
		timeOutErrorTag.setNode(nodeID);
		timeOutErrorTag.setDescription(deviceInfo.getDeviceID() + " " + stationName + " 데이터수신  에러");
		
		DigitalTagAlarm alarm1 = new DigitalTagAlarm();
		alarm1.setUse(true);
		alarm1.setMessage(deviceInfo.getDeviceID() + " " + stationName + " 데이터수신 에러");
		alarm1.setType(IAlarmConstants.TYPE_ON);
		timeOutErrorTag.setAlarm(alarm1);
		
		AnalogTag timeCountTag = new AnalogTag();
		timeCountTag.setName("TimeCount");
		timeCountTag.setNode(nodeID);
		
		timeCountTag.setMinValue(new BigDecimal(0));
		timeCountTag.setMaxValue(new BigDecimal(Integer.MAX_VALUE));
		timeCountTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		
		deviceInfo.getMasterConnectionInfo();
		deviceInfo.getSlaveConnectionInfo();
		
		//스테이션 그룹에 태그를 추가한다.
		stationTag.add(errorTag);
		stationTag.add(simulateTag);
		stationTag.add(controlCountTag);
		stationTag.add(statusTag);
		stationTag.add(timeOutErrorTag);
		stationTag.add(equipErrorCodeTag);		
		stationTag.add(timeCountTag);
	}
	
	
	
	/**
	 * Renames the node group in place, setting both name and node. The node values of its
	 * descendant tags are not changed, and a missing group is ignored.
	 */
	public void updateNodeTag(String nodeID, String changeNodeID){
		GroupTag rootGroup = linkProject.getTagDictionary().getSystemGroup();
		
		GroupTag nodeTag = (GroupTag)rootGroup.get(nodeID);
		
		if(nodeTag != null){
			nodeTag.setName(changeNodeID);
			nodeTag.setNode(changeNodeID);
			
		}
	}
	
	/**
	 * Finds the device group under the old deviceID and renames it to deviceInfo.getDeviceID(),
	 * then rebuilds the fixed children by removing each one by name and adding a new one.
	 * Descriptions, alarms and the LogEnable initial value therefore follow the current
	 * deviceInfo, and runtime values start over.
	 */
	public void updateDeviceTag(String nodeID, String deviceID, DeviceInfo deviceInfo){
		GroupTag rootGroup = linkProject.getTagDictionary().getSystemGroup();
		
		GroupTag nodeTag = (GroupTag) rootGroup.get(nodeID);
		if(nodeTag == null){
			return;
		}
		
		GroupTag deviceTag = (GroupTag)nodeTag.get(deviceID);
		// Renaming in place keeps the station groups and any other children of the existing group.
		if(deviceTag != null){
			deviceTag.setName(deviceInfo.getDeviceID());
			deviceTag.setNode(nodeID);
		}else{
			// device 정보가 없는 경우 만들어 준다.
			createDeviceTag(nodeID, deviceInfo);		
			// createDeviceTag names the new group with the new device ID, so it is looked up by
			// that ID.
			deviceTag = (GroupTag) nodeTag.get(deviceInfo.getDeviceID());
			deviceTag.setNode(nodeID);
		}
		// Each replaced child is a new object with default settings; nothing is carried over from
		// the removed tag.
		DigitalTag oldSimulateTag = (DigitalTag)deviceTag.get("Simulate");
		deviceTag.remove("Simulate");
		
		DigitalTag simulateTag = new DigitalTag();
		simulateTag.setName("Simulate");
		simulateTag.setNode(nodeID);
		simulateTag.setDescription("통신 시뮬레이션 모드 상태 태그");
		
		deviceTag.add(simulateTag);
		
		
		DigitalTag oldErrorTag = (DigitalTag)deviceTag.get("Error");
		deviceTag.remove("Error");
		
		DigitalTag errorTag = new DigitalTag();
		errorTag.setName("Error");
		errorTag.setNode(nodeID);
		errorTag.setDescription(deviceInfo.getDeviceID() + " 디바이스 통신 에러");
		
		DigitalTagAlarm alarm = new DigitalTagAlarm();
		alarm.setUse(true);
		alarm.setMessage(deviceInfo.getDeviceID() + " 디바이스 통신 에러");
		alarm.setType(IAlarmConstants.TYPE_ON);
		errorTag.setAlarm(alarm);
		
		deviceTag.add(errorTag);
		
		AnalogTag oldStatusTag = (AnalogTag)deviceTag.get("Status");
		deviceTag.remove("Status");
			
		AnalogTag statusTag = new AnalogTag();		
		statusTag.setName("Status");
		statusTag.setNode(nodeID);
		statusTag.setMinValue(new BigDecimal(0));
		statusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		
		deviceTag.add(statusTag);
		
		DigitalTag oldLogEnable = (DigitalTag)deviceTag.get("LogEnable");
		deviceTag.remove("LogEnable");
		
		DigitalTag logEnable = new DigitalTag();
		logEnable.setName("LogEnable");
		logEnable.setNode(nodeID);

		if(deviceInfo.getDeviceEnable()){
			logEnable.setInitValue(true);
		}else{
			logEnable.setInitValue(false);
		}
		deviceTag.add(logEnable);
		
		AnalogTag oldMasterStatusTag = (AnalogTag)deviceTag.get("MasterStatus");
		deviceTag.remove("MasterStatus");
		
		
		AnalogTag masterStatusTag = new AnalogTag();
		masterStatusTag.setName("MasterStatus");
		masterStatusTag.setNode(nodeID);

		masterStatusTag.setMinValue(new BigDecimal(0));
		masterStatusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		
		deviceTag.add(masterStatusTag);
		
		// MasterError, SlaveStatus and SlaveError are rebuilt only when redundancy is enabled;
		// otherwise MasterError and the slave tags are removed.
		if(deviceInfo.getRedundancyEnable() == true){
			DigitalTag oldMasterErrorTag = (DigitalTag)deviceTag.get("MasterError");
			deviceTag.remove("MasterError");
			
			DigitalTag masterErrorTag = new DigitalTag();
			masterErrorTag.setName("MasterError");
			masterErrorTag.setNode(nodeID);
			
			masterErrorTag.setDescription(deviceInfo.getDeviceID() + " 마스터 통신 에러");
			
			DigitalTagAlarm alarm1 = new DigitalTagAlarm();
			alarm1.setUse(true);
			alarm1.setMessage(deviceInfo.getDeviceID() + " 마스터 통신 에러");
			alarm1.setType(IAlarmConstants.TYPE_ON);
			masterErrorTag.setAlarm(alarm1);
			
			deviceTag.add(masterErrorTag);
		}
				
		if(deviceInfo.getRedundancyEnable() == true){
			AnalogTag oldSlaveStatusTag = (AnalogTag)deviceTag.get("SlaveStatus");
			deviceTag.remove("SlaveStatus");
			
			AnalogTag slaveStatusTag = new AnalogTag();
			slaveStatusTag.setName("SlaveStatus");
			slaveStatusTag.setNode(nodeID);
			
			
			slaveStatusTag.setMinValue(new BigDecimal(0));
			slaveStatusTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
			
			deviceTag.add(slaveStatusTag);
			
			DigitalTag oldSlaveErrorTag = (DigitalTag)deviceTag.get("SlaveError");
			deviceTag.remove("SlaveError");
			
			DigitalTag slaveErrorTag = new DigitalTag();
			slaveErrorTag.setName("SlaveError");
			slaveErrorTag.setNode(nodeID);
			slaveErrorTag.setDescription(deviceInfo.getDeviceID() + " 슬레이브 통신 에러");
			
			DigitalTagAlarm alarm2 = new DigitalTagAlarm();
			alarm2.setUse(true);
			alarm2.setMessage(deviceInfo.getDeviceID() + " 슬레이브 통신 에러");
			alarm2.setType(IAlarmConstants.TYPE_ON);
			slaveErrorTag.setAlarm(alarm2);
			
			deviceTag.add(slaveErrorTag);		
		}else{
			// When redundancy is off, MasterError is removed by name and the slave tags are
			// removed by reference.
			deviceTag.remove("MasterError");
			AnalogTag oldSlaveStatusTag = (AnalogTag)deviceTag.get("SlaveStatus");
			deviceTag.remove(oldSlaveStatusTag);
		
			DigitalTag oldSlaveErrorTag = (DigitalTag)deviceTag.get("SlaveError");
			deviceTag.remove(oldSlaveErrorTag);			
		}
		
		// RetryCount is rebuilt with the same 0 to Integer.MAX_VALUE range used at creation.
		AnalogTag oldRetryCountTag = (AnalogTag)deviceTag.get("RetryCount");
		deviceTag.remove("RetryCount");
		
		AnalogTag retryCountTag = new AnalogTag();
		retryCountTag.setName("RetryCount");
		retryCountTag.setNode(nodeID);
		
		
		retryCountTag.setMinValue(new BigDecimal(0));
		retryCountTag.setMaxValue(new BigDecimal(Integer.MAX_VALUE));
		retryCountTag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
		
		deviceTag.add(retryCountTag);

		// 연결장치 수정
		ConnectionInfo infoMaster = deviceInfo.getMasterConnectionInfo();
		ConnectionInfo infoSlave = deviceInfo.getSlaveConnectionInfo();
		serverAndModemTagCreate(nodeID, deviceTag, infoMaster, infoSlave);
	}
	
	
	/**
	 * Checks that the node and device groups exist, then replaces the station group by delete plus
	 * create. Unlike stationInfoUpdated, it does not mark the configuration changed.
	 */
	public void updateStationTag(String nodeID, DeviceInfo deviceInfo, String oldStationName, String newStationName){
		
		GroupTag rootGroup = linkProject.getTagDictionary().getSystemGroup();
		
		GroupTag nodeTag = (GroupTag) rootGroup.get(nodeID);
		if(nodeTag == null){
			return;
		}

		GroupTag deviceNodeTag = (GroupTag)nodeTag.get(deviceInfo.getDeviceID());
		if(deviceNodeTag == null){
			return ;
		}
		// 존재하는 Tag 만 삭제 한다.
		deleteStationTag(nodeID, deviceInfo.getDeviceID(), oldStationName);
		
		// 새로운 Tag 를 추가한다.
		createStationTag(nodeID, deviceInfo, newStationName);
	}
	

	
	/**
	 * Removes the whole node group together with every device and station group under it; a
	 * missing node is a no-op.
	 */
	public void deleteNodeTag(String nodeID){
		GroupTag rootGroup = linkProject.getTagDictionary().getSystemGroup();
	    
		// node  tag 를 삭제한다.
		GroupTag itemTag = (GroupTag) rootGroup.get(nodeID);
		if(itemTag == null){
			return;
		}
		
		rootGroup.remove(itemTag);		
		
	}
	
	/**
	 * deviceName is matched against the device group names, which are device IDs; a missing node
	 * or device is a no-op.
	 */
	public void deleteDeviceTag(String nodeID, String deviceName){
		GroupTag rootGroup = linkProject.getTagDictionary().getSystemGroup();
	    
		// device  tag 를 삭제한다.
		GroupTag itemNodeTag = (GroupTag)rootGroup.get(nodeID);
		if(itemNodeTag == null){
			return;
		}
		
		GroupTag itemTag = (GroupTag) itemNodeTag.get(deviceName);
		if(itemTag == null){
			return;
		}
		
		itemNodeTag.remove(itemTag);		
		
	}
	
	/**
	 * userTagName is the station group's name. A missing level returns quietly, and data tags
	 * bound to the station keep their adapters here, so stationInfoRemoved detaches them
	 * separately.
	 */
	public void deleteStationTag(String nodeID, String deviceID, String userTagName){
		
		GroupTag system = linkProject.getTagDictionary().getSystemGroup();
		GroupTag nodeGroup = (GroupTag)system.get(nodeID);
		if(nodeGroup == null){
			return;
		}
		
		GroupTag deviceGroup = (GroupTag)nodeGroup.get(deviceID);
		if(deviceGroup == null){
			return;
		}
		GroupTag user = (GroupTag) deviceGroup.get(userTagName);
				
		if(null != user)
			deviceGroup.remove(user);
	}

	/**
	 * The device iterator must be read before deviceConfig is cleared. Only the system group and
	 * DeviceGroupList registrations are undone here; the property listeners added to single
	 * DeviceInfo objects in deviceInfoAdded are not removed.
	 */
	public void dispose(){
		
		Iterator iterator = deviceConfig.getAllDeviceList();
	
		
		//시스템 그룹 리스너 해제
		linkProject.getTagDictionary().getSystemGroup().removePropertyChangeListener(this);
		
		if(null != iterator){
			
			while(iterator.hasNext()) {
				DeviceGroupList list = (DeviceGroupList)iterator.next();
			
				list.removePropertyChangeListener(this);
				list.removeDeviceInfoChangeListener(this);
			}
		}
		
		// Once the fields are null, any further callback or tag method throws
		// NullPointerException, so dispose must be the last call.
		deviceConfig = null;
		linkProject = null;
	}
	
}
