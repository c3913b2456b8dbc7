/*
 * Builds and holds one shared registry of protocol definitions and device drivers, which it loads
 * from resource bundles when the factory is constructed. protocolLoading reads each protocol
 * bundle into a DriverProtocolInfo with send, receive and error rule frames. equipLoading reads
 * each equipment bundle into a DeviceDriverInfo and files it under a DriverGroupList keyed by
 * group name. The add, update and remove methods change the stored protocols and pass the name
 * change to every driver in every group. getProtocol turns a loaded definition into a runnable
 * AbstractProtocol, and the string helpers map resource text onto IRule, IDevice and
 * IDeviceDriverConstants values, returning -1 for unknown text.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.uclair.device.driver.DeviceDriverInfo;
import com.nortenor.uclair.device.driver.DeviceMapAreaInfo;
import com.nortenor.uclair.device.driver.DriverGroupList;
import com.nortenor.uclair.device.driver.DriverProtocolInfo;
import com.nortenor.uclair.device.driver.ProtocolRule;
import com.nortenor.uclair.device.driver.RuleFrameInfo;
import com.nortenor.uclair.device.driver.protocol.AbstractProtocol;
import com.nortenor.uclair.device.driver.protocol.IRule;
import com.nortenor.uclair.device.info.IDevice;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import resources.protocol.ConstantsProtocolResource;

/**
 * Every method shares three mutable collections; protocolLoading fills protocolTable and
 * protocolList together, so each protocol loaded from resources appears once in each.
 */
public class ProtocolFactory implements Serializable{
	
	/** singleton instance */
	private static ProtocolFactory singleton = null;

	// rule에 대한 프로토콜 
	private Hashtable<String, DriverProtocolInfo> protocolTable = new Hashtable<String, DriverProtocolInfo>();
	
	// Device Driver 목록 
	private Hashtable<String, DriverGroupList> devicedriverTable = new Hashtable<String, DriverGroupList>();
	
	// 프로토콜 정보 리스트
	private List<DriverProtocolInfo> protocolList = new LinkedList<DriverProtocolInfo>();
	
	/**
	 * singleton instance를 반환한다.
	 * @return ProtocolFactory
	 */
	public static ProtocolFactory getInstance() {
		// The instance is created lazily on the first call, so that call pays for reading every
		// protocol and equipment bundle; later calls return the same object.
		if (null == singleton) {
			singleton = new ProtocolFactory();
		}
		return singleton;
	}
	
	/**
	 * 생성자
	 */
	public ProtocolFactory(){
		// Loading runs inside the constructor, so an instance made directly with new also starts
		// filled. A bundle named in the resource list that cannot be found, or a non-numeric
		// integer value, throws out of the constructor.
		super();

		// Load File Protocol
		protocolLoading();
		
		// Load Equip Info
		equipLoading();
	}
	
	/**
	 * 새로운 프로토콜을 추가 시킨다.
	 * @param keyRef
	 * @param protocol
	 */
	public void addDriverProtocol(String keyRef, DriverProtocolInfo protocol) {
		// A keyRef already in the table has its entry replaced, but the protocol is still appended
		// to protocolList, so adding the same key twice leaves two list entries.
		protocolTable.put(keyRef, protocol);
		protocolList.add(protocol);
		
		// Each driver in each stored group gets keyRef added to its protocol names, so a new
		// protocol reaches all drivers at once, not only those whose bundle listed it.
		Enumeration enumeration = devicedriverTable.elements();
		while(enumeration.hasMoreElements()) {
			DriverGroupList driverList = (DriverGroupList)enumeration.nextElement();
			if(null == driverList){
				continue;
			}
			List<DeviceDriverInfo> driverInfo = driverList.getAllDrivers();
			for(DeviceDriverInfo info : driverInfo){
				info.addProtocol(keyRef);
			}
		}
	}
	
	/**
	 * 새롭게 업데이트된 프로토콜 정보로 변경한다.
	 * @param keyRef
	 * @param newKeyRef
	 * @param protocol
	 */
	public void updateDriverProtocol(String keyRef, String newKeyRef, DriverProtocolInfo protocol) {
		// The table entry is re-keyed: the old key is dropped and the protocol is stored under
		// newKeyRef, even when keyRef was not present.
		protocolTable.remove(keyRef);
		protocolTable.put(newKeyRef, protocol);
		
		// protocolList is searched by each stored protocol's name against the old keyRef, and only
		// the first match is replaced. If no entry matches, the list stays as it was. Example:
		// renaming "A" to "B" replaces the entry whose getProtocolName() is "A".
		for(int i = 0; i < protocolList.size(); i++){
			if(protocolList.get(i).getProtocolName().equals(keyRef)){
				protocolList.set(i, protocol);
				break;
			}
		}
		
		// Each driver then renames keyRef to newKeyRef in its own protocol names through
		// DeviceDriverInfo.updateProtocol.
		Enumeration enumeration = devicedriverTable.elements();
		while(enumeration.hasMoreElements()) {
			DriverGroupList driverList = (DriverGroupList)enumeration.nextElement();
			if(null == driverList){
				continue;
			}
			List<DeviceDriverInfo> driverInfo = driverList.getAllDrivers();
			for(DeviceDriverInfo info : driverInfo){
				info.updateProtocol(keyRef, newKeyRef);
			}
		}
	}
	
	/**
	 * 해당 프토로콜을 삭제한다.
	 * @param keyRef
	 */
	public void removeDriverProtocol(String keyRef) {
		// Only the first list entry whose name equals keyRef is removed. The break ends the index
		// loop right after remove, before the following entries shift down.
		for(int i = 0; i < protocolList.size(); i++){
			if(protocolList.get(i).getProtocolName().equals(keyRef)){
				protocolList.remove(i);
				break;
			}
		}
		
		// Every driver in every group drops keyRef from its protocol names.
		Enumeration enumeration = devicedriverTable.elements();
		while(enumeration.hasMoreElements()) {
			DriverGroupList driverList = (DriverGroupList)enumeration.nextElement();
			if(null == driverList){
				continue;
			}
			List<DeviceDriverInfo> driverInfo = driverList.getAllDrivers();
			for(DeviceDriverInfo info : driverInfo){
				info.removeProtocol(keyRef);
			}
		}
	}
	
	/**
	 * 저장된 프로토콜 정보 테이블 
	 * @return
	 */
	public Hashtable<String, DriverProtocolInfo> getProtocolTable() {
		// Returns the live table, not a copy, so changes made by callers alter the factory's state
		// directly.
		return protocolTable;
	}

	/**
	 * 저장된 프로토콜 정보 리스트 반환
	 * @return
	 */
	public List<DriverProtocolInfo> getProtocolList() {
		// Returns the live list itself, so callers that modify it change what the add, update and
		// remove methods search.
		return this.protocolList;
	}
	
	/**
	 * 드라이버 정보 테이블
	 * @return
	 */
	public Hashtable<String, DriverGroupList> getDriverTable() {
		// Returns the live group table, keyed by the Driver.group text of each equipment bundle.
		return devicedriverTable;
	}

	/**
	 * 드라이버 프로토콜 정보를 받아서 해당 프로토콜 정보 클래스 설정을 완료한다.
	 * 
	 * @param protocolInfo
	 * @return
	 */
	public AbstractProtocol getProtocol(DriverProtocolInfo protocolInfo){
		AbstractProtocol protocol = null;
		// protocolInfo and its name must not be null, because equals is called on the name
		// directly. Matching is exact and case-sensitive. "ENet(Tcp)" and "ENet" both yield
		// GlofaEnetProtocol, and "Modbus(Serial)" and "Modbus(RTU)" both yield
		// ModbusSerialModeProtocol.
		String protocolName = protocolInfo.getProtocolName();
		
		if( protocolName.equals("CNet(Serial)")){
			protocol = new GlofaCnetProtocol();
		}else if( protocolName.equals("ENet(Tcp)")){
			protocol = new GlofaEnetProtocol();
		}else if( protocolName.equals("ENet" )){
			protocol = new GlofaEnetProtocol();
		}else if( protocolName.equals("Modbus(Serial)")){
			protocol = new ModbusSerialModeProtocol();
		}else if( protocolName.equals("Modbus(RTU)")){
			protocol = new ModbusSerialModeProtocol();
		}else if( protocolName.equals("Modbus(Tcp)")){
			protocol = new ModbusTCPProtocol();
		}else if( protocolName.equals("WaterTMS")){
			protocol = new WaterTmsProtocol();
		}else if( protocolName.equals("SNMP" )|| protocolName.equals("OPC" )){
			// SNMP and OPC return null at once and skip the fallback below, so callers must handle
			// a null result for these two names.
			return null;
		}else{
			try{
				// Any other name is tried as a class in this package, e.g. "Foo" loads
				// com.nortenor.uclair.device.protocol.Foo. It must have a public no-arg constructor
				// and extend AbstractProtocol.
				Class subProtoClass = Class.forName("com.nortenor.uclair.device.protocol." + protocolName);
				Object subProtocol = subProtoClass.newInstance();
				// A class that loads but does not extend AbstractProtocol throws
				// ClassCastException here. The empty catch swallows it, just as it swallows a
				// missing class or a failed constructor, and protocol stays null.
				protocol = (AbstractProtocol)subProtocol;
				subProtoClass.cast(protocol);
			}catch(Exception ex){
			}
		}
		
		// A name that reached no built-in branch and loaded no class gets an
		// HmiNaruEditableProtocol built from protocolInfo itself, so this method returns null only
		// for SNMP and OPC.
		if( protocol == null )protocol = new HmiNaruEditableProtocol(protocolInfo);
		
		return protocol;
	}
	
	/**
	 * 리소스 번들에서 boolean 값을 읽는다. 키가 없으면 false.
	 * @param bundle
	 * @param key
	 */
	public static boolean getBoolean(ResourceBundle bundle, String key) {
		try {
			// The value passes through Boolean.valueOf, so only the text "true" in any letter case
			// gives true. Any other text, such as "yes" or "1", gives false.
			return Boolean.valueOf(bundle.getObject(key).toString()).booleanValue();
		} catch (MissingResourceException e) {
			return false;
		}
	}
	
	/**
	 * 리소스 번들에서 문자열을 읽는다. 키가 없으면 "!key!".
	 * @param bundle
	 * @param key
	 */
	public static String getString(ResourceBundle bundle, String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// The missing-key marker is not empty, so later mappers such as getType or
			// getDeviceType receive text like "!Driver.deviceType!" and return -1 instead of
			// failing.
			return "!" + key + "!";
		}
	}

	/**
	 * 리소스 번들에서 정수 값을 읽는다. 키가 없으면 0.
	 * @param bundle
	 * @param key
	 */
	public static int getValue(ResourceBundle bundle, String key) {
		try {
			// Surrounding spaces are trimmed first. Only a missing key is caught, so a present but
			// non-numeric value such as "12a" throws NumberFormatException out to the loader.
			String values = bundle.getString(key).trim();
			return Integer.parseInt(values);
		} catch (MissingResourceException e) {
			return 0;
		}
	}
	

	/**
	 * 리소스 파일의 프로토콜 정보를 읽어 프로토콜 테이블에 등록한다.
	 */
	public void protocolLoading() {
		int idx, idx1, idx2;
		String protocolRuleText;
		
		// ProtocolCount says how many protocol bundles to read. Their names sit under one-based
		// keys, so idx 0 reads the key "Protocol.name1".
		int count = ConstantsProtocolResource.getValue("ProtocolCount");
		RuleFrameInfo ruleFrameInfo;
		
		for (idx = 0; idx < count; idx++) {
			DriverProtocolInfo protocolInfo = new DriverProtocolInfo();
			protocolRuleText = ConstantsProtocolResource.getString("Protocol.name"+(idx+1));
				// getBundle throws MissingResourceException when the named bundle cannot be found;
				// nothing here catches it, so it ends the whole load.
				ResourceBundle bundle = ResourceBundle.getBundle(protocolRuleText);

			// One ProtocolRule is made per protocol, and its three frame lists are fetched once
			// before the rule loop, so the frames of every rule of this protocol collect in the
			// same lists.
			ProtocolRule ruleInfo = new ProtocolRule();
			LinkedList senRuleArray = ruleInfo.getSendRuleList();
			LinkedList recRuleArray = ruleInfo.getRecieveRuleList();
			LinkedList errRuleArray = ruleInfo.getErrorRuleList();

			String name = getString(bundle, "Protocol.name");
			int readMaxBlockSize = getValue(bundle, "Protocol.readMaxBlockSize");
			String serialNo = getString(bundle, "Protocol.serialNO");
			String versionData = getString(bundle,  "Protocol.version");
			String discription = getString(bundle,  "Protocol.discription");
			
			boolean ComSerialPortUse = getBoolean(bundle,  "Protocol.ComSerialPortUse");
			boolean ComSerialModemPortUse = getBoolean(bundle,  "Protocol.ComSerialModemPortUse");
			boolean ComTcpClientPortUse = getBoolean(bundle,  "Protocol.ComTcpClientPortUse");
			boolean ComTcpServerPortUse = getBoolean(bundle,  "Protocol.ComTcpServerPortUse");
			boolean ComUdpClientPortUse = getBoolean(bundle,  "Protocol.ComUdpClientPortUse");
			boolean ComUdpServerPortUse = getBoolean(bundle,  "Protocol.ComUdpServerPortUse");
			boolean ComDdePortUse = getBoolean(bundle,  "Protocol.ComDdePortUse");
			boolean ComOpcClientPortUse = getBoolean(bundle,  "Protocol.ComOpcClientPortUse");
			boolean ComOpcServerPortUse = getBoolean(bundle,  "Protocol.ComOpcServerPortUse");
			
			String mainRuleName = getString(bundle,  "Protocol.MainRuleName");
			String mainSendRuleName = getString(bundle,  "Protocol.MainSendRuleName");
			String mainBitWriteRuleName = getString(bundle,  "Protocol.MainBitWriteRuleName");
			String mainWordWriteRuleName = getString(bundle,  "Protocol.MainWordWriteRuleName");
			
			protocolInfo.setProtocolName(name);
			
			protocolInfo.setReadMaxBlockSize(readMaxBlockSize);
			protocolInfo.setSerialNO(serialNo);
			protocolInfo.setVersion(versionData);
			protocolInfo.setDiscription(discription);
			
			protocolInfo.setComSerialPortUse(ComSerialPortUse);
			protocolInfo.setComSerialModemPortUse(ComSerialModemPortUse);
			protocolInfo.setComTcpClientPortUse(ComTcpClientPortUse);
			protocolInfo.setComTcpServerPortUse(ComTcpServerPortUse);
			protocolInfo.setComUdpClientPortUse(ComUdpClientPortUse);
			protocolInfo.setComUdpServerPortUse(ComUdpServerPortUse);
			protocolInfo.setComDdePortUse(ComDdePortUse);
			protocolInfo.setComOpcClientPortUse(ComOpcClientPortUse);
			protocolInfo.setComOpcServerPortUse(ComOpcServerPortUse);
			
			// The error code table is set to null at load time, for every protocol read here.
			protocolInfo.setErrorCodeTable(null);
			
			
			protocolInfo.setMainRuleName(mainRuleName);
			protocolInfo.setMakeSendRuleName(mainSendRuleName);
			protocolInfo.setMakeBitWriteRuleName(mainBitWriteRuleName);
			protocolInfo.setMakeWordWriteRuleName(mainWordWriteRuleName);
			
			String AckGoto;
			String NakGoto;
			String RuleName;
			int sendSize, wordCount, wordSize, basicLength;

			// The rule count is read again on every pass. Each pass overwrites AckGoto, NakGoto,
			// RuleName and the receive sizes on the same ruleInfo, so after the loop those fields
			// hold the last rule's values.
			for (idx1 = 0; idx1 < getValue(bundle, "Protocol.rule.size"); idx1++) {
				AckGoto = getString(bundle,  "Protocol.rule"+(idx1+1)+".AckGoto");
				NakGoto = getString(bundle,  "Protocol.rule"+(idx1+1)+".NakGoto");
				RuleName = getString(bundle,  "Protocol.rule"+(idx1+1)+".RuleName");
				sendSize = getValue(bundle,  "Protocol.rule"+(idx1+1)+".send.size");
				wordCount = getValue(bundle,  "Protocol.rule"+(idx1+1)+".recieve.wordCount");
				wordSize = getValue(bundle,  "Protocol.rule"+(idx1+1)+".recieve.wordSize");
				basicLength = getValue(bundle,  "Protocol.rule"+(idx1+1)+".recieve.basicLength");
				
				ruleInfo.setAckGoto(AckGoto);
				ruleInfo.setNakGoto(NakGoto);
				ruleInfo.setRuleName(RuleName);
				ruleInfo.setWordCount(wordCount);
				ruleInfo.setWordSize(wordSize);
				ruleInfo.setBasicLength(basicLength);

				String name1, value;
				int length;
						
				// 송신 프레임
				for (idx2 = 0; idx2 < sendSize; idx2++) {
					// Keys are one-based: for idx1 = 1 and idx2 = 2 the prefix is
					// "Protocol.rule2.send.frame3", which gives keys such as
					// "Protocol.rule2.send.frame3.length".
					String key = "Protocol.rule"+(idx1+1)+".send.frame"+(idx2+1);
					name1 = getString(bundle,  key+".name");
					length = getValue(bundle,  key+".length");
					value = getString(bundle,  key+".value");
					// Missing or unknown type and command text maps to -1 through getType and
					// getCommand, while missing numeric keys read as 0.
					int frameType = getType(getString(bundle,  key+".type"));
					int cmd = getCommand(getString(bundle,  key+".command"));
					int startPosition = getValue(bundle,  key+".startPosition");
					int endPosition = getValue(bundle, key+".endPosition");
					int ref = getValue(bundle, key+".ref");
	
					// RuleFrameInfo takes the fields in the order name, type, length, command,
					// value, start, end; the ref value is set afterwards.
					ruleFrameInfo = new RuleFrameInfo(name1, frameType, length, cmd, value, startPosition, endPosition);
					ruleFrameInfo.setFrameRefRule(ref);
					senRuleArray.add(ruleFrameInfo);
					
				}
				
				// 수신 프레임
				for (idx2 = 0; idx2 < getValue(bundle,  "Protocol.rule"+(idx1+1)+".recieve.size"); idx2++) {
					String key = "Protocol.rule"+(idx1+1)+".recieve.frame"+(idx2+1);
					name1 = getString(bundle,  key+".name");
					length = getValue(bundle,  key+".length");
					value = getString(bundle,  key+".value");
					int frameType = getType(getString(bundle,  key+".type"));
					int cmd = getCommand(getString(bundle,  key+".command"));
					int startPosition = getValue(bundle,  key+".startPosition");
					int endPosition = getValue(bundle, key+".endPosition");
					int ref = getValue(bundle, key+".ref");
	
					ruleFrameInfo = new RuleFrameInfo(name1, frameType, length, cmd, value, startPosition, endPosition);
					ruleFrameInfo.setFrameRefRule(ref);
					recRuleArray.add(ruleFrameInfo);
				}	
				
				// 에러 프레임
				for (idx2 = 0; idx2 < getValue(bundle,  "Protocol.rule"+(idx1+1)+".error.size"); idx2++) {
					String key = "Protocol.rule"+(idx1+1)+".error.frame"+(idx2+1);
					name1 = getString(bundle,  key+".name");
					length = getValue(bundle,  key+".length");
					value = getString(bundle,  key+".value");
					int frameType = getType(getString(bundle,  key+".type"));
					int cmd = getCommand(getString(bundle,  key+".command"));
					int startPosition = getValue(bundle,  key+".startPosition");
					int endPosition = getValue(bundle, key+".endPosition");
					int ref = getValue(bundle, key+".ref");
	
					ruleFrameInfo = new RuleFrameInfo(name1, frameType, length, cmd, value, startPosition, endPosition);
					ruleFrameInfo.setFrameRefRule(ref);
					errRuleArray.add(ruleFrameInfo);
				}	
				
				// The setters receive the same list objects that were fetched from ruleInfo before
				// the loop, so the accumulated frames stay in place.
				ruleInfo.setSendRuleList(senRuleArray);
				ruleInfo.setRecieveRuleList(recRuleArray);
				ruleInfo.setErrorRuleList(errRuleArray);
				
				
			}
			
			if( ( ruleInfo != null ) ){
				protocolInfo.setRuleInfo(ruleInfo);
			}

			// Only the first protocol with a given Protocol.name is registered. A later bundle
			// with the same name is read in full and then dropped, and the table and list are
			// updated together.
			if(protocolTable.get(name) == null){
				protocolTable.put(name, protocolInfo);	
				protocolList.add(protocolInfo);
			}
			
		}
	}

	/**
	 * 리소스 파일의 장비 드라이버 정보를 읽어 드라이버 그룹에 등록한다.
	 */
	public void equipLoading() {
		int idx, idx1, idx2;
		String equipRuleText;
		
		// EquipCount and the one-based Equip.nameN keys list the equipment bundles, which are read
		// in order.
		int count = ConstantsProtocolResource.getValue("EquipCount");
		
		for (idx = 0; idx < count; idx++) {
			ResourceBundle bundle = null;
			equipRuleText = ConstantsProtocolResource.getString("Equip.name"+(idx+1));
			bundle = ResourceBundle.getBundle(equipRuleText);

			DeviceDriverInfo deviceInfo = null;

			String driverGroup = getString(bundle, "Driver.group");
			// A driver whose Driver.group value is already stored joins that existing
			// DriverGroupList; a new group gets a fresh list named after it. A bundle without the
			// key falls into the group "!Driver.group!".
			DriverGroupList driverGrouplist = getDriverGroup(driverGroup);
			if(driverGrouplist == null){
				driverGrouplist = new DriverGroupList();
				driverGrouplist.setName(driverGroup);
			}
			
			String driverName = getString(bundle, "Driver.name");
			String discription = getString(bundle, "Driver.discription");
			String str = getString(bundle, "Driver.deviceType");
			// An unrecognised or missing device type becomes -1.
			int deviceType = getDeviceType(str);
			int protocolListSize = getValue(bundle, "Driver.protocolListSize");
			int ProgramMemorySize = getValue(bundle, "Driver.programMemorySize");

			deviceInfo = new DeviceDriverInfo();
			deviceInfo.setDriverName(driverName);
			deviceInfo.setDiscription(discription);
			deviceInfo.setDeviceType(deviceType);
			deviceInfo.setProgramMemorySize(ProgramMemorySize);

			// Protocol names are copied as plain strings from Driver.protocolList1 through
			// Driver.protocolListN; they are not looked up in protocolTable.
			List protocolList = new LinkedList();
			String protocolStr;
			for (idx1 = 0; idx1 < protocolListSize; idx1++) {
				protocolStr = getString(bundle, "Driver.protocolList"+(idx1+1));
				protocolList.add(protocolStr);
			}
			deviceInfo.setProtocolList(protocolList);
			
			int memoryListSize = getValue(bundle, "Driver.memoryListSize");
			
			int memoryType, size, count1; 
			String memoryName, accessString;
			// Memory areas are keyed by area name, so a later entry with the same area replaces an
			// earlier one.
			Hashtable memoryListTable = new Hashtable();
				
			DeviceMapAreaInfo areaInfo;
			for (idx2 = 0; idx2 < memoryListSize; idx2++) {
				String key = "Driver.memoryList"+(idx2+1);
				
				memoryName = getString(bundle, key+".area");
				size = getValue(bundle, key+".size");
				accessString = getString(bundle, key+".access");
				// Access text such as "WORD_ACCESS" becomes the matching IDeviceDriverConstants
				// value; any other text, including a missing-key marker, becomes -1.
				memoryType = getMemoryAccessType(accessString);
				
				count1 = getValue(bundle, key+".count");
				
				areaInfo = new DeviceMapAreaInfo(memoryName, size, memoryType, count1);
				memoryListTable.put(memoryName, areaInfo);
			}
			deviceInfo.setMemorylist(memoryListTable);	
			
			// bit, byte, word, dword, long 순서의 레지스터 접근 식별자
			String [] regArray = new String[5]; 
			regArray[0] = getString(bundle, "Driver.access.bit"); 
			regArray[1] = getString(bundle, "Driver.access.byte");
			regArray[2] = getString(bundle, "Driver.access.word");
			regArray[3] = getString(bundle, "Driver.access.dword");
			regArray[4] = getString(bundle, "Driver.access.long");
			deviceInfo.setRegisterAccessIdentifer(regArray);
			// The read mode comes from the key spelled "Driver.MomoryReadMode" and is 0 when that
			// key is absent.
			deviceInfo.setMapReadType(getValue(bundle, "Driver.MomoryReadMode"));
			
			driverGrouplist.add(deviceInfo);
			
			// The group is written back after every driver. The first time this stores a new
			// group; after that it replaces the entry with the same list object.
			addDriverGroup(driverGroup, driverGrouplist);
		}
	}
	
	/**
	 * 드라이버 그룹 정보를 저장한다.
	 * @param groupKey
	 * @param driverGroupList
	 */
	public void addDriverGroup(String groupKey, DriverGroupList driverGroupList) {
		// A null list is ignored. Otherwise the entry under groupKey is replaced, whether or not
		// one existed.
		if(null != driverGroupList) {
			if(devicedriverTable.containsKey(groupKey)) {
				devicedriverTable.remove(groupKey);
				devicedriverTable.put(groupKey, driverGroupList);
			}else{
				devicedriverTable.put(groupKey, driverGroupList);
			}
		}
	}
	
	/**
	 * 드라이버 그룹 리스트를 반환한다.
	 * @param groupKey
	 */
	public DriverGroupList getDriverGroup(String groupKey) {
		// Returns null for an unknown group, and equipLoading relies on that to start a new group.
		return devicedriverTable.get(groupKey);
	}

	/**
	 * 메모리 엑세스 입력설정값을 받아 통신 엑세스 값을 반환한다.
	 * @param str
	 * @return
	 */
	public int getMemoryAccessType(String str) {
		// Matching is exact and case-sensitive, str must not be null, and unknown text returns -1.
		if (str.equals("DEFAULT_ACCESS")) {
			return IDeviceDriverConstants.MEMORY_DEVICE_DEFAULT;
		} else if (str.equals("BIT_ACCESS")) {
			return IDeviceDriverConstants.MEMORY_DEVICE_BIT;
		} else if (str.equals("BYTE_ACCESS")) {
			return IDeviceDriverConstants.MEMORY_DEVICE_BYTE;
		} else if (str.equals("WORD_ACCESS")) {
			return IDeviceDriverConstants.MEMORY_DEVICE_WORD;
		} else if (str.equals("DWORD_ACCESS")) {
			return IDeviceDriverConstants.MEMORY_DEVICE_DWORD;
		} else if (str.equals("LONG_ACCESS")) {
			return IDeviceDriverConstants.MEMORY_DEVICE_LONG;
		}
		return -1;
	}

	/**
	 * 장비 타입 문자열을 장비 타입 값으로 변환한다.
	 * @param str
	 */
	public int getDeviceType(String str) {
		// Maps the five device type names to IDevice constants by exact match. Any other text
		// returns -1, and str must not be null.
		if (str.equals("PLC_MAP_TYPE")) {
			return IDevice.PLC_MAP_TYPE;
		} else if (str.equals("PLC_REG_MAP_TYPE")) {
			return IDevice.PLC_REG_MAP_TYPE;
		} else if (str.equals("ITEM_MAP_TYPE")) {
			return IDevice.ITEM_MAP_TYPE;
		} else if (str.equals("USER_ITEM_MAP_TYPE")) {
			return IDevice.USER_ITEM_MAP_TYPE;
		} else if (str.equals("USER_PLC_MAP_TYPE")) {
			return IDevice.USER_PLC_MAP_TYPE;
		}
		return -1;
	}

	/**
	 * 프레임 타입 문자열을 프레임 타입 값으로 변환한다.
	 * @param argName
	 */
	public int getType(String argName) {
		// Null gives -1, and surrounding spaces are trimmed. Some resource names differ from the
		// constant they map to: "INT_HEX_ARRAY" gives IRule.INT_TO_HEX_ARRAY, and
		// "STRING_TO_ASCII_CODE" gives IRule.STRING_TO_BYTE_ARRAY.
		if(argName == null) return -1;
		String name = argName.trim();
		
		if (name.equals("STRING_TO_ASCII_CODE")) {
			return IRule.STRING_TO_BYTE_ARRAY;
		} else if (name.equals("INT_STRING_TO_ASCII_CODE")) {
			return IRule.INT_STRING_TO_BYTE_ARRAY;
		} else if (name.equals("ASCII_CODE_TO_INT")) {
			return IRule.ASCII_CODE_TO_INT;
		} else if (name.equals("INT_HEX_ARRAY")) {
			return IRule.INT_TO_HEX_ARRAY;
		} else if (name.equals("HEX_STRING_TO_ASCII_CODE")) {
			return IRule.HEX_STRING_TO_BYTE_ARRAY;
		} else if (name.equals("INT_TO_BYTE_ARRAY")) {
			return IRule.INT_TO_BYTE_ARRAY;
		} else if (name.equals("DATA_NONE_TO_BYTE")) {
			return IRule.DATA_NONE_TO_BYTE;
		} else if (name.equals("DATA_4BYTE_ASCII_TO_2BYTE_ARRAY")) {
			return IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY;
		} else if (name.equals("DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_REV_CHANGE")) {
			return IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_REV_CHANGE;
		} else if (name.equals("DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_LH_REV_CHANGE")) {
			return IRule.DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_LH_REV_CHANGE;
		} else if (name.equals("DATA_AREA_LOW_HIGH_CHANGE_BYTE")) {
			return IRule.DATA_AREA_LOW_HIGH_CHANGE_BYTE;
		} else if (name.equals("CONVERTER_BIT")) {
			return IRule.CONVERTER_BIT;
		} else if (name.equals("CONVERTER_BYTE")) {
			return IRule.CONVERTER_BYTE;
		} else if (name.equals("CONVERTER_WORD")) {
			return IRule.CONVERTER_WORD;
		} else if (name.equals("CONVERTER_LONG")) {
			return IRule.CONVERTER_LONG;
		} else if (name.equals("BYTE_TO_INT_LOWHIGH")) {
			return IRule.BYTE_TO_INT_LOWHIGH;
		} else if (name.equals("BYTE_TO_INT_HIGHLOW")) {
			return IRule.BYTE_TO_INT_HIGHLOW;
		}
			return -1;
	}

	/**
	 * 명령 문자열을 명령 값으로 변환한다.
	 * @param argName
	 */
	public int getCommand(String argName) {
		// Null gives -1. After trimming, each name maps to the IRule constant of the same name;
		// unknown text, including a missing-key marker or "", returns -1.
		if (argName == null) return -1;
		
		String name = argName.trim();
		
		if (name.equals("MEMORY_BSB")) {
			return IRule.MEMORY_BSB;	
		} else if (name.equals("MEMORY_BSB_REV")) {
			return IRule.MEMORY_BSB_REV;
		} else if (name.equals("MEMORY_LSB")) {
			return IRule.MEMORY_LSB;
		} else if (name.equals("MEMORY_LSB_REV")) {
			return IRule.MEMORY_LSB_REV;
		} else if (name.equals("CMD_HEADER")) {
			return IRule.CMD_HEADER;
		} else if (name.equals("CMD_TAIL")) {
			return IRule.CMD_TAIL;
		} else if (name.equals("CMD_ERROR_HEADER")) {
			return IRule.CMD_ERROR_HEADER;
		} else if (name.equals("CMD_INITVALUE")) {
			return IRule.CMD_INITVALUE;
		} else if (name.equals("CMD_UNKNOWED")) {
			return IRule.CMD_UNKNOWED;
		} else if (name.equals("CMD_FIXED")) {
			return IRule.CMD_FIXED;
		} else if (name.equals("CMD_ARG_STATION")) {
			return IRule.CMD_ARG_STATION;
		} else if (name.equals("CMD_ARG_ADDRESS_LENGTH")) {
			return IRule.CMD_ARG_ADDRESS_LENGTH;
		} else if (name.equals("CMD_ARG_ADDRESS")) {
			return IRule.CMD_ARG_ADDRESS;
		} else if (name.equals("CMD_ARG_WORD_COUNT")) {
			return IRule.CMD_ARG_WORD_COUNT;
		} else if (name.equals("CMD_ARG_FRAME_CHECK")) {
			return IRule.CMD_ARG_FRAME_CHECK;
		} else if (name.equals("CMD_ARG_FRAME_NUMBER")) {
			return IRule.CMD_ARG_FRAME_NUMBER;
		} else if (name.equals("CMD_ARG_FRAME_INS_LENGTH")) {
			return IRule.CMD_ARG_FRAME_INS_LENGTH;
		} else if (name.equals("CMD_REV_BLOCK_COUNT")) {
			return IRule.CMD_REV_BLOCK_COUNT;
		} else if (name.equals("CMD_REV_DATA_LENGTH")) {
			return IRule.CMD_REV_DATA_LENGTH;
		} else if (name.equals("CMD_REV_DATA_AREA")) {
			return IRule.CMD_REV_DATA_AREA;
		} else if (name.equals("CMD_REV_VAR_LENGTH")) {
			return IRule.CMD_REV_VAR_LENGTH;
		} else if (name.equals("CMD_ERROR_CODE")) {
			return IRule.CMD_ERROR_CODE;
		} else if (name.equals("CMD_ERROR_CMD")) {
			return IRule.CMD_ERROR_CMD;
		} else if (name.equals("CMD_BCC")) {
			return IRule.CMD_BCC;
		} else if (name.equals("CMD_CRC16")) {
			return IRule.CMD_CRC16;
		} else if (name.equals("CMD_LRC")) {
			return IRule.CMD_LRC;
		} else if (name.equals("CMD_FCS")) {
			return IRule.CMD_FCS;
		} else if (name.equals("CMD_FRAMECHECK")) {
			return IRule.CMD_FRAMECHECK;
		} else if (name.equals("CMD_BYTE_SUM")) {
			return IRule.CMD_BYTE_SUM;
		} else if (name.equals("SEND_READ")) {
			return IRule.SEND_READ;
		} else if (name.equals("SEND_WRITE")) {
			return IRule.SEND_WRITE;
		}
		return -1;
	}

	
	/************* Protocol Loading *************/
	public static boolean getBoolean(Hashtable values, String key) {
		// Any Exception is caught, so a missing key (null from get) gives false; only text equal
		// to "true", ignoring case, gives true.
		try {
			return Boolean.valueOf(values.get(key).toString()).booleanValue();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 해시테이블에서 문자열을 읽는다. 값이 없으면 빈 문자열.
	 * @param values
	 * @param key
	 */
	public static String getString(Hashtable values, String key) {
		try {
			// A missing key gives an empty string here, not the "!key!" marker of the bundle
			// version, so getType and getCommand receive "" and return -1.
			return values.get(key).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 해시테이블에서 정수 값을 읽는다. 값이 없거나 숫자가 아니면 0.
	 * @param values
	 * @param key
	 */
	public static int getValue(Hashtable values, String key) {
		try {
			// Unlike the bundle version, a non-numeric value is caught as well and gives 0. For
			// example, " 7 " gives 7 and "7a" gives 0.
			String ret = values.get(key).toString().trim();
			return Integer.parseInt(ret);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * 해시테이블의 값으로 프로토콜 정보를 만들어 반환한다.
	 * @param values
	 * @param protocolTxt
	 */
	public DriverProtocolInfo protocolLoading(Hashtable values, String protocolTxt) {
		String protocolRuleText;
		
		// The loop runs ProtocolCount times but reads only from values, so each pass builds an
		// equal DriverProtocolInfo and the last one is returned. With a count of 0, the result is
		// null.
		int count = ConstantsProtocolResource.getValue("ProtocolCount");
		RuleFrameInfo ruleFrameInfo;
		DriverProtocolInfo protocolInfo = null;
		for (int idx = 0; idx < count; idx++) {
			protocolInfo = new DriverProtocolInfo();
			protocolRuleText = ConstantsProtocolResource.getString("Protocol.name"+(idx+1));

			ProtocolRule ruleInfo = new ProtocolRule();
			LinkedList senRuleArray = ruleInfo.getSendRuleList();
			LinkedList recRuleArray = ruleInfo.getRecieveRuleList();
			LinkedList errRuleArray = ruleInfo.getErrorRuleList();

			// Keys are the same as in the bundle loader, but missing text reads as "" instead of
			// "!key!".
			String name = getString(values, "Protocol.name");
			int readMaxBlockSize = getValue(values, "Protocol.readMaxBlockSize");
			String serialNo = getString(values, "Protocol.serialNO");
			String versionData = getString(values,  "Protocol.version");
			String discription = getString(values,  "Protocol.discription");
			
			boolean ComSerialPortUse = getBoolean(values,  "Protocol.ComSerialPortUse");
			boolean ComSerialModemPortUse = getBoolean(values,  "Protocol.ComSerialModemPortUse");
			boolean ComTcpClientPortUse = getBoolean(values,  "Protocol.ComTcpClientPortUse");
			boolean ComTcpServerPortUse = getBoolean(values,  "Protocol.ComTcpServerPortUse");
			boolean ComUdpClientPortUse = getBoolean(values,  "Protocol.ComUdpClientPortUse");
			boolean ComUdpServerPortUse = getBoolean(values,  "Protocol.ComUdpServerPortUse");
			boolean ComDdePortUse = getBoolean(values,  "Protocol.ComDdePortUse");
			boolean ComOpcClientPortUse = getBoolean(values,  "Protocol.ComOpcClientPortUse");
			boolean ComOpcServerPortUse = getBoolean(values,  "Protocol.ComOpcServerPortUse");
			
			String mainRuleName = getString(values,  "Protocol.MainRuleName");
			String mainSendRuleName = getString(values,  "Protocol.MainSendRuleName");
			String mainBitWriteRuleName = getString(values,  "Protocol.MainBitWriteRuleName");
			String mainWordWriteRuleName = getString(values,  "Protocol.MainWordWriteRuleName");
			
			protocolInfo.setProtocolName(name);
			
			protocolInfo.setReadMaxBlockSize(readMaxBlockSize);
			protocolInfo.setSerialNO(serialNo);
			protocolInfo.setVersion(versionData);
			protocolInfo.setDiscription(discription);
			
			protocolInfo.setComSerialPortUse(ComSerialPortUse);
			protocolInfo.setComSerialModemPortUse(ComSerialModemPortUse);
			protocolInfo.setComTcpClientPortUse(ComTcpClientPortUse);
			protocolInfo.setComTcpServerPortUse(ComTcpServerPortUse);
			protocolInfo.setComUdpClientPortUse(ComUdpClientPortUse);
			protocolInfo.setComUdpServerPortUse(ComUdpServerPortUse);
			protocolInfo.setComDdePortUse(ComDdePortUse);
			protocolInfo.setComOpcClientPortUse(ComOpcClientPortUse);
			protocolInfo.setComOpcServerPortUse(ComOpcServerPortUse);
			
			protocolInfo.setErrorCodeTable(null);
			
			
			protocolInfo.setMainRuleName(mainRuleName);
			protocolInfo.setMakeSendRuleName(mainSendRuleName);
			protocolInfo.setMakeBitWriteRuleName(mainBitWriteRuleName);
			protocolInfo.setMakeWordWriteRuleName(mainWordWriteRuleName);
			// Unlike the bundle loader, this stores the given protocol text on the result, and it
			// adds nothing to protocolTable or protocolList.
			protocolInfo.setProtocolText(protocolTxt);
			
			String AckGoto;
			String NakGoto;
			String RuleName;
			int sendSize, wordCount, wordSize, basicLength;

			// Rules and frames are read as in the bundle loader: frames of all rules collect in
			// the shared lists, and the per-rule fields keep the last rule's values.
			for (int idx1 = 0; idx1 < getValue(values, "Protocol.rule.size"); idx1++) {
				AckGoto = getString(values,  "Protocol.rule"+(idx1+1)+".AckGoto");
				NakGoto = getString(values,  "Protocol.rule"+(idx1+1)+".NakGoto");
				RuleName = getString(values,  "Protocol.rule"+(idx1+1)+".RuleName");
				sendSize = getValue(values,  "Protocol.rule"+(idx1+1)+".send.size");
				wordCount = getValue(values,  "Protocol.rule"+(idx1+1)+".recieve.wordCount");
				wordSize = getValue(values,  "Protocol.rule"+(idx1+1)+".recieve.wordSize");
				basicLength = getValue(values,  "Protocol.rule"+(idx1+1)+".recieve.basicLength");
				
				ruleInfo.setAckGoto(AckGoto);
				ruleInfo.setNakGoto(NakGoto);
				ruleInfo.setRuleName(RuleName);
				ruleInfo.setWordCount(wordCount);
				ruleInfo.setWordSize(wordSize);
				ruleInfo.setBasicLength(basicLength);

				String name1, value;
				int length;
						
				// 송신 프레임
				for (int idx2 = 0; idx2 < sendSize; idx2++) {
					// Same one-based key pattern, for example "Protocol.rule1.send.frame2.name"
					// for the second send frame of the first rule.
					String key = "Protocol.rule"+(idx1+1)+".send.frame"+(idx2+1);
					name1 = getString(values,  key+".name");
					length = getValue(values,  key+".length");
					value = getString(values,  key+".value");
					int frameType = getType(getString(values,  key+".type"));
					int cmd = getCommand(getString(values,  key+".command"));
					int startPosition = getValue(values,  key+".startPosition");
					int endPosition = getValue(values, key+".endPosition");
					int ref = getValue(values, key+".ref");
	
					ruleFrameInfo = new RuleFrameInfo(name1, frameType, length, cmd, value, startPosition, endPosition);
					ruleFrameInfo.setFrameRefRule(ref);
					senRuleArray.add(ruleFrameInfo);
					
				}
				
				// 수신 프레임
				for (int idx2 = 0; idx2 < getValue(values,  "Protocol.rule"+(idx1+1)+".recieve.size"); idx2++) {
					String key = "Protocol.rule"+(idx1+1)+".recieve.frame"+(idx2+1);
					name1 = getString(values,  key+".name");
					length = getValue(values,  key+".length");
					value = getString(values,  key+".value");
					int frameType = getType(getString(values,  key+".type"));
					int cmd = getCommand(getString(values,  key+".command"));
					int startPosition = getValue(values,  key+".startPosition");
					int endPosition = getValue(values, key+".endPosition");
					int ref = getValue(values, key+".ref");
	
					ruleFrameInfo = new RuleFrameInfo(name1, frameType, length, cmd, value, startPosition, endPosition);
					ruleFrameInfo.setFrameRefRule(ref);
					recRuleArray.add(ruleFrameInfo);
				}	
				
				// 에러 프레임
				for (int idx2 = 0; idx2 < getValue(values,  "Protocol.rule"+(idx1+1)+".error.size"); idx2++) {
					String key = "Protocol.rule"+(idx1+1)+".error.frame"+(idx2+1);
					name1 = getString(values,  key+".name");
					length = getValue(values,  key+".length");
					value = getString(values,  key+".value");
					int frameType = getType(getString(values,  key+".type"));
					int cmd = getCommand(getString(values,  key+".command"));
					int startPosition = getValue(values,  key+".startPosition");
					int endPosition = getValue(values, key+".endPosition");
					int ref = getValue(values, key+".ref");
	
					ruleFrameInfo = new RuleFrameInfo(name1, frameType, length, cmd, value, startPosition, endPosition);
					ruleFrameInfo.setFrameRefRule(ref);
					errRuleArray.add(ruleFrameInfo);
				}	
				
				ruleInfo.setSendRuleList(senRuleArray);
				ruleInfo.setRecieveRuleList(recRuleArray);
				ruleInfo.setErrorRuleList(errRuleArray);
			}
					
			if( ( ruleInfo != null ) ){
				protocolInfo.setRuleInfo(ruleInfo);
			}
			
		}
		// Returns the info from the last pass, or null when ProtocolCount is 0 or missing.
		return protocolInfo;
	}

}
