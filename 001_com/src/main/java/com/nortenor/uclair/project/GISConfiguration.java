package com.nortenor.uclair.project;

import com.nortenor.uclair.gis.Shape;
import com.nortenor.uclair.listeners.GISConfigurationChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/**
 * GIS 설정 정보 클래스
 */
public class GISConfiguration implements Serializable, PropertyChangeListener {
	static final long serialVersionUID = 1L;
	private TreeMap<String, Shape> shapeMap;
	
	/**
	 * Transient fields come back null/false after deserialization; readResolve rebuilds them.
	 */
	private transient Set<GISConfigurationChangeListener> listeners;
	private transient boolean changed;
	
	/**
	 * 설정 초기화 메소드
	 */
	private void initialize() {
		shapeMap = new TreeMap<String, Shape>();
		readResolve();
	}
	
	/**
	 * Runs after deserialization and from initialize. It does not re-register on shapes, so
	 * mappingPropertyChangeListener must be called to receive shape events again.
	 */
	Object readResolve() {
		changed = false;
		listeners = Collections.synchronizedSet(new HashSet<GISConfigurationChangeListener>());
		return this;
	}
	
	/**
	 * 쉐이프 추가 이벤트 발생 메소드 
	 * 
	 * @param shp 추가된 쉐이프
	 */
	protected void fireShapeAddedEvent(Shape shp) {
		for(GISConfigurationChangeListener listener : new ArrayList<GISConfigurationChangeListener>(listeners))
			listener.shpAdded(shp);
		setChanged(true);
	}
	
	/**
	 * 쉐이프 수정 이벤트 발생 메소드
	 * 
	 * @param oldName 변경 이전 쉐이프 명
	 * @param newName 변경 이후 쉐이프 명
	 */
	protected void fireShapeUpdatedEvent(String oldName, String newName) {
		for(GISConfigurationChangeListener listener : new ArrayList<GISConfigurationChangeListener>(listeners))
			listener.shpUpdated(oldName, newName);
		setChanged(true);
	}
	
	/**
	 * 쉐이프 삭제 이벤트 발생 메소드
	 * 
	 * @param shp 삭제된 쉐이프
	 */
	protected void fireShapeRemovedEvent(Shape shp) {
		for(GISConfigurationChangeListener listener : new ArrayList<GISConfigurationChangeListener>(listeners))
			listener.shpRemoved(shp);
		setChanged(true);
	}
	
	/**
	 * 변경 상태 설정 메소드
	 * 
	 * @param changed
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	/**
	 * 변경 상태 조회 메소드
	 * 
	 * @return
	 */
	public boolean isChanged() {
		return changed;
	}
	
	/**
	 * 쉐이프 변경 감지 리스너 등록 
	 */
	void mappingPropertyChangeListener() {
		
		for(Shape shp : shapeMap.values()) {
			shp.addPropertyChangeListener(this);
		}
	}
	
	/**
	 * 생성자
	 */
	public GISConfiguration() {
		initialize();
	}
	
	/**
	 * 해당 이름의 쉐이프 조회
	 * 
	 * @param name 쉐이프 명
	 * @return
	 */
	public Shape getShape(String name) {
		if(null == name)
			return null;
		return shapeMap.get(name);
	}
	
	/**
	 * 전달 받은 쉐이프를 추가
	 * 
	 * @param shp 추가 쉐이프
	 * @return	true : 추가, false : 미추가
	 */
	public boolean addShape(Shape shp) {
		// 전달 받은 쉐이프가 NULL일 경우 추가 안됨
		boolean added = (null != shp);
		if(added) {
			
			// A shape with the same name is replaced without notice, yet listeners still get an
			// added event. A null name throws, since TreeMap rejects null keys.
			shapeMap.put(shp.getName(), shp);

			fireShapeAddedEvent(shp);
		}
		return added;
	}
	
	/**
	 * 쉐이프 정보를 업데이트 
	 * 
	 * @param oldName 변경 전 쉐이프 명
	 * @param shp 변경 대상(변경 전 쉐이프명으로 조회되는 객체)		
	 */
	public void updateShape(String oldName, Shape shp) {
		// null 체크 실시 
		// 변경 대상이 되는 쉐이프를 변경 전 쉐이프 명을 이용해 조회한다.
		// 조회된 쉐이프와 변경 대상 쉐이프가 일치해야 한다. 
		if(null != oldName && null != shp) {			
			Shape find=shapeMap.get(oldName);			
			// Identity check: only the exact object stored under oldName is re-keyed. Otherwise
			// nothing changes and no event fires.
			if(find == shp) {
				// Remove before put, so an unchanged name simply re-inserts the same entry.
				shapeMap.remove(oldName);
				shapeMap.put(shp.getName(), shp);
				fireShapeUpdatedEvent(oldName, shp.getName());
			}
		}
	}
	
	/**
	 * 해당 이름의 쉐이프 제거
	 * 
	 * @param name
	 */
	public void removeShape(String name) {
		
		final Shape shp = shapeMap.remove(name);
		if(null != shp) {
			fireShapeRemovedEvent(shp);
		}
	}
	
	/**
	 * 지정된 이름의 쉐이프가 등록 되었는지 여부 판함
	 * 
	 * @param name 쉐이프 명
	 * @return 등록 여부
	 */
	public boolean contains(String name) {
		if(null == name)
			return false;
		return shapeMap.containsKey(name);
	}

	/**
	 * 쉐이프맵을 반환한다.
	 * 
	 * @return
	 */
	public TreeMap<String, Shape> getShapeMap() {
		// This is the live internal map; edits through it fire no events and do not set changed.
		return shapeMap;
	}

	/**
	 * 쉐이프 맵을 설정한다.
	 * 
	 * @param shapeMap 쉐이프 맵
	 */
	public void setShapeMap(TreeMap<String, Shape> shapeMap) {
		// The new map's shapes are not registered automatically; call
		// mappingPropertyChangeListener.
		this.shapeMap = shapeMap;
	}
	
	/**
	 * 쉐이프 이름 변경 시 맵을 갱신하고, 파일명 변경 시 변경 상태로 설정한다.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		final Shape shp=(Shape)evt.getSource();
		final String propertyName = evt.getPropertyName();
		
		// A rename re-keys the map using the event's old value. A file name change only marks the
		// configuration dirty.
		if("shapeName".equals(propertyName)) {
			String oldName = (String)evt.getOldValue();
			// 쉐이프의 이름이 변경된 경우
			// 이전 값을 이용하여 정보 업데이트 실시 
			updateShape(oldName, shp);
		} else if("shapeFileName".equals(propertyName)) {
			setChanged(true);
		}
		
		
	}
	
	/**
	 * 쉐이프 리스너 삭제 
	 */
	public void removeGISConfigurationChangeListener(GISConfigurationChangeListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * 쉐이프 리스너 등록 
	 * 
	 * @param listener 리스너
	 */
	public void addGISConfigurationChangeListener(GISConfigurationChangeListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * 전체 쉐이프를 조회한다. 
	 * 
	 * @return 쉐이프 정보
	 */
	public Collection<Shape> getAllShapes() {
		// Read-only but live view; it reflects later adds and removes.
		return Collections.unmodifiableCollection(shapeMap.values());
	}
	
	/**
	 * Shape 설정 해제 
	 * 변경 대상 리스너 해제 
	 */
	void dispose() {
		// After dispose listeners is null, so adding or removing a listener throws
		// NullPointerException.
		listeners.clear();
		listeners = null;
		
	}
}
