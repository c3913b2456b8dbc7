package com.nortenor.uclair.device.driver;

import com.nortenor.uclair.device.info.IDevice;
import com.nortenor.uclair.listeners.DeviceInfoChangeListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * 장치의 정보를 저장하기 위한 객체
 * <br />이곳에서 장치의 모든 엔지니어링 정보와 장치 메모리 맵에 대한 정보를 저장하게 된다.
 */
public class DeviceDriverInfo implements 
	Serializable, 
	Cloneable,
	IDevice
{
	private static final long serialVersionUID = 1L;
	/** Property Change Firing 객체*/
	private transient PropertyChangeSupport changes;
	/** Property Change Listener를 관리하기 위한 Set 객체 */
	private transient Set<DeviceInfoChangeListener> listeners;
	private String driverName;
	private int programMemorySize;
	private String serialNumber;
	private String version;
	/** Protocol을 List로서 관리 */
	private List<String> protocolList;
	private String discription;
	private int mapType;
	private int mapReadType;
	/** 맵 메모리 묶음. Key는 각 맵의 이름이 된다. */
	private Hashtable<String, DeviceMapAreaInfo> memoryList;
	/**
	 * Default identifiers; the array is shared by reference through the getter and setter.
	 */
	private String[] registerAccessIdentifer = {"X","B","W","D","L"};

	/**
	 * 속성 변경 통지 객체를 초기화한다.
     */
	private void initAttributes(){
		readResolve();
	}
	
	/**
	 * changes is transient, so it is null after deserialization until this recreates it. Returning
	 * this keeps the same instance.
	 */
	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		return this;
	}
    /**
     * 역직렬화
     * @param ois
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    	//먼저 기본 값으로 초기화
    	initAttributes();
    	
    	// writeObject writes this flag before the fields. Only flag 1 reads them; any other value
    	// leaves every field at its default.
    	int flag = ois.readInt();
    	
    	if ( flag == 1 ) {
	    	//파일에 저장된 데이터 사용
	    	ois.defaultReadObject();
    	}
    	
    }
    
    private void writeObject(ObjectOutputStream oos) throws IOException {
    	//버전 플래그 저장
    	oos.writeInt(1);
    	// The flag must precede defaultWriteObject, because readObject reads it first.
    	oos.defaultWriteObject();
    }
    
    /**
     * 생성자. 기본값으로 생성한다.
     */
    public DeviceDriverInfo(){
    	initAttributes();
    }
	
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
	/**
	 * 드라이버 명을 알려줌
	 * @return
	 */
	public String getDriverName() {
		return driverName;
	}
	/**
	 * 드라이버 명을  설정함
	 * @param driverName
	 */
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	
	/**
	 * 프로그램 메모리 사이즈를 알려줌
	 * @return
	 */
	public int getProgramMemorySize() {
		return programMemorySize;
	}
	/**
	 * 프로그램 메모리 사이즈를 설정함
	 * @param programMemorySize
	 */
	public void setProgramMemorySize(int programMemorySize) {
		this.programMemorySize = programMemorySize;
	}
	
	/**
	 * 맵 메모리를 받아옴
	 * @return 맵메모리를 나타내는 {@link java.util.Hashtable} 컬렉션을 반환
	 */
	public Hashtable<String, DeviceMapAreaInfo> getMemorylist() {
		// Returns the live table, so callers' changes affect this object directly.
		return memoryList;
	}
	/**
	 * 맵 메모리를 설정함
	 * @param memoryList
	 */
	public void setMemorylist(
			Hashtable<String, DeviceMapAreaInfo> memoryList) {
		this.memoryList = memoryList;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public List<String> getProtocolList() {
		return protocolList;
	}
	public void setProtocolList(List<String> protocolList) {
		this.protocolList = protocolList;
	}
	public String getDiscription() {
		return discription;
	}
	public void setDiscription(String discription) {
		this.discription = discription;
	}
	
	/**
	 * 맵 타입을 반환한다.
	 * @see com.nortenor.uclair.device.info.IDevice
	 * @return
	 */
	@Override
	public int getDeviceType() {
		return mapType;
	}
	/**
	 * 맵 타입을 설정한다.
	 * <br /> 값이 1 ~ 5 범위를 벗어난다면 기본적으로 1로 설정됨
	 * @see com.nortenor.uclair.device.info.IDevice
	 * @param mapType
	 */
	public void setDeviceType(int mapType) {
		// Only 1 to 5 are stored as given; anything else is stored as 1.
		switch (mapType) {
			case IDevice.PLC_MAP_TYPE:
			case IDevice.PLC_REG_MAP_TYPE:
			case IDevice.ITEM_MAP_TYPE:
			case IDevice.USER_ITEM_MAP_TYPE:
			case IDevice.USER_PLC_MAP_TYPE:
				this.mapType = mapType;
				return;
		}
		
		this.mapType = IDevice.PLC_MAP_TYPE;
	}
	
	public String[] getRegisterAccessIdentifer() {
		return registerAccessIdentifer;
	}
	public void setRegisterAccessIdentifer(String[] registerAccessIdentifer) {
		this.registerAccessIdentifer = registerAccessIdentifer;
	}
	public int getMapReadType() {
		return mapReadType;
	}
	public void setMapReadType(int mapReadType) {
		this.mapReadType = mapReadType;
	}
	public void addProtocol(String protocolName) {
		// protocolList starts as null, so it is created here on first use; the next two methods
		// do nothing while it is still null.
		if(protocolList == null){
			protocolList = new ArrayList<String>();
		}
		if(!protocolList.contains(protocolName)){
			protocolList.add(protocolName);
		}
	}
	public void updateProtocol(String targetProtocol ,String modifyProtocol) {
		if(protocolList != null && protocolList.contains(targetProtocol)){
			// The replacement is appended, so it moves to the end of the list. Whether
			// modifyProtocol is already present is not checked.
			protocolList.remove(targetProtocol);
			protocolList.add(modifyProtocol);
		}
	}
	
	public void removeProtocol(String protocolName) {
		if(protocolList != null && protocolList.contains(protocolName)){
			protocolList.remove(protocolName);
		}
	}

	
	
}
