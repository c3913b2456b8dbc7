package com.nortenor.uclair.device.driver;

import com.nortenor.common.exception.CreateFailedException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Driver 객체(DeviceDriverInfo)를 저장하기 위한 Container 클래스
 */
public class DriverGroupList implements 
	Serializable, 
	Cloneable,
	PropertyChangeListener
 {
	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	/** Group명. */
	private String name = "";
	/** 장치 리스트. */
	private TreeMap<String, DeviceDriverInfo> driveresMap;
	
	/** Property Change Firing 객체*/
	private transient PropertyChangeSupport changes;
	
    /**
     * @fn 각 멤버변수들을 초기화 한다
     * 역직렬화에서 사용, Version관리를 위한 용도
     * @remark 만약 이 메소드를 구현하지 않을 경우 역직렬화시 null 로 들어가기때문에
     * NPE 오류가 발생하게 된다
     */
    private void initAttributes() {
	    // Defaults are set before defaultReadObject, so a stream whose flag is not 1 yields an
	    // empty map and an empty name.
	    name = "";
	    driveresMap = new TreeMap<String, DeviceDriverInfo>();
	    readResolve();
    }
	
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
    	
    	int flag = ois.readInt();
    	
    	if ( flag == 1 ) {
	    	//파일에 저장된 데이터 사용
	    	ois.defaultReadObject();
    	}
    	
		//읽어 들인 드라이버들의 속성 변경을 수신하도록 등록
    	Iterator<DeviceDriverInfo> iter = driveresMap.values().iterator();
    	DeviceDriverInfo deviceInfo = null;
    	while(iter.hasNext()){
    		deviceInfo = iter.next();
    		deviceInfo.addPropertyChangeListener(this);
    	}
    }
    
    private void writeObject(ObjectOutputStream oos) throws IOException {
    	//버전 플래그 저장
    	oos.writeInt(1);
    	oos.defaultWriteObject();
    }

	/**
	 * 기본값으로 초기화 한다.
	 */
    public DriverGroupList() {
    	initAttributes();
	}
	
	/**
	 * driver 그룹의 이름을 설정하여 생성한다.
	 * @throws CreateFailedException 생성자 매개변수 중 name이 null값 입력시 발생
	 */
	public DriverGroupList(String name) throws CreateFailedException {
		// Checked before initAttributes, so a null name fails before any state is built.
		if(null == name) throw new CreateFailedException("DeviceGroup name is null");
		initAttributes();
		
		setName(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if(null != name){
			this.name = name;
			// The old value is null, so PropertyChangeSupport always fires this event.
			changes.firePropertyChange("driver updated", null, this);
		}
	}

	/**
	 * Shallow copy: changing the returned map does not affect this group, but the DeviceDriverInfo
	 * objects are shared.
	 */
	public TreeMap<String, DeviceDriverInfo> getDeviceMap() {
		// 드라이버 맵의 복사본을 반환.
		return (TreeMap<String, DeviceDriverInfo>) this.driveresMap
				.clone();
	}

	public void setDeviceMap(
			TreeMap<String, DeviceDriverInfo> driveresMap) {
		if (null == driveresMap) {
			return;
		}
		
		// Replaces all entries. Drivers added this way fire no event, unlike add, but the group
		// listens to their renames as it does for add; the drivers it drops no longer report to it.
		for (DeviceDriverInfo old : this.driveresMap.values()) {
			old.removePropertyChangeListener(this);
		}
		this.driveresMap.clear();
		Set<String> keys = driveresMap.keySet();
		Iterator<String> iter = keys.iterator();
		String key = null;

		while (iter.hasNext()) {
			key = iter.next();
			this.driveresMap.put(key, driveresMap.get(key));
			driveresMap.get(key).addPropertyChangeListener(this);
		}
	}
	
	/**
	 * 드라이버명이 key인 드라이버가 있는지 검사한다.
	 * 
	 * @param driverName
	 * @return 드라이버가 있을경우 true, 아니면 false
	 */
	public boolean contains(String driverName) {
		return this.driveresMap.containsKey(driverName);
	}
	
	/**
	 * 드라이버를 추가함
	 * @param driver
	 * @return 추가 성공시 true
	 */
	public boolean add(DeviceDriverInfo driver) {
		boolean bResult = false;
		
		// Keyed by driver name, so a second driver with the same name is rejected. A null driver
		// or name throws NullPointerException.
		if(!this.driveresMap.containsKey(driver.getDriverName())){
			this.driveresMap.put(driver.getDriverName(), driver);
			bResult = this.driveresMap.containsKey(driver.getDriverName());
		}
		if(bResult){
			driver.addPropertyChangeListener(this);
			changes.firePropertyChange("driver added", null, driver);
		}
		
		return bResult;
	}
	
	/**
	 * 드라이버를 삭제함
	 * @param deviceName
	 * @return 제거 성공시 제거된 DeviceDriverInfo 반환<br />
	 * 실패시 null
	 */
	public DeviceDriverInfo remove(String deviceName) {
		if (deviceName == null) {
			return null;
		}

		DeviceDriverInfo driver = this.driveresMap.remove(deviceName);
		if (null != driver) {
			driver.removePropertyChangeListener(this);
			changes.firePropertyChange("driver removed", null, driver);
		}
		return driver;
	}

	public boolean remove(DeviceDriverInfo device) {
		if (null == device) {
			return false;
		}
		
		DeviceDriverInfo temp =  this.driveresMap.remove(device.getDriverName());
		boolean removed = false;
		
		// Removal only counts when the stored object is this same instance. Otherwise the entry
		// taken out is put back unchanged.
		if (temp == device) {
			temp.removePropertyChangeListener(this);
			changes.firePropertyChange("driver removed", null, device);
			removed = true;
		} else if (null != temp) {
			this.driveresMap.put(temp.getDriverName(), temp);
		}
		
		return removed;
	}

	public DeviceDriverInfo getDriver(String deviceName) {
		// Null or blank names return null without a lookup.
		if (deviceName == null || deviceName.trim().equals("")) {
			return null;
		}
		
		return this.driveresMap
				.get(deviceName);
	}
	
	public List<DeviceDriverInfo> getAllDrivers() {
		// A new list on every call, so it reflects the map only at call time.
		List<DeviceDriverInfo> list = new ArrayList<DeviceDriverInfo>(0);
		list.addAll(this.driveresMap.values());
		
		return list;
	}

	/**
	 * 입력된 {@link List} 객체 drivers에 있는 요소를 추가한다.
	 * @param drivers
	 * @return 추가되지 않은 요소들의 컬렉션
	 */
	public List<DeviceDriverInfo> addAllDevices(List<DeviceDriverInfo> drivers) {
		List<DeviceDriverInfo> addNotPerformedList = new ArrayList<DeviceDriverInfo>(drivers.size());

		for (DeviceDriverInfo driver : drivers) {
			// Failed drivers are returned in input order; a duplicate name counts as a failure.
			if(!add(driver)){
				addNotPerformedList.add(driver);
			}
		}
		
		return addNotPerformedList;
	}

	/**
	 * 입력된 {@link List} 객체 source 중 기존에 있는 요소를 제거한다.
	 * @param source
	 * @return 제거되지 않은 요소들의 컬렉션
	 */
	public List<DeviceDriverInfo> removeAllDevices(List<DeviceDriverInfo> source) {
		List<DeviceDriverInfo> removeNotPerformedList = new ArrayList<DeviceDriverInfo>(source.size());
		
		for (DeviceDriverInfo driver : source) {
			if(!remove(driver)){
				removeNotPerformedList.add(driver);
			}
		}
		
		return removeNotPerformedList;
	}
	
	/**
	 * DriverGroupList 객체 내부에 저장된 모든 Driver(DeviceDriverInfo 객체)들 삭제한다.
	 * @return
	 * true : 장치 맵이 성공적으로 삭제된 경우
	 * <br /> false : 삭제가 성공하지 못한 경우
	 */
	protected boolean removeAll() {
		// Fires no events and leaves this group registered as a listener on the drivers it
		// dropped.
		this.driveresMap.clear();
		
		return this.driveresMap.isEmpty();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	@Override
	public boolean equals(Object obj) {
		boolean bEquals = false;
		
		if(null != obj && obj instanceof DriverGroupList){
			DriverGroupList source = (DriverGroupList)obj;
			// Map equality compares each DeviceDriverInfo with equals, keyed by name.
			bEquals = this.name.equals(source.getName()) && this.driveresMap.equals(((DriverGroupList) obj).driveresMap);
		}
		
		return bEquals;
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		
		String propName = evt.getPropertyName();
		System.out.println("디바이스 속성 테스트 : " + propName);
		// Re-keys a renamed driver: the entry under the old name is removed and put back under the
		// current name if it is the event's source and no other driver holds that name, otherwise
		// under the old name unchanged, as add keeps a second driver of a name out.
		if (propName.equals("driver id")) {
			Object oldValue = evt.getOldValue();
			DeviceDriverInfo device = this.driveresMap.remove((String) oldValue);
			if (device == evt.getSource() && !this.driveresMap.containsKey(device.getDriverName())) {	
				this.driveresMap.put(device.getDriverName(), device);
			} else if (null != device) {
				this.driveresMap.put((String) oldValue, device);
			}
		}
	}
}
