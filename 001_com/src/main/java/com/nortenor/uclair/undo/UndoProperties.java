/*
 * Records named property values of an owner for undo and keeps a second map of values for redo,
 * with subclasses reading and writing the owner's properties. Fill the undo map with put; the
 * first undo snapshots the owner's current values for the same names as the redo values.
 */
package com.nortenor.uclair.undo;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class UndoProperties<T> {
	
	private T owner;
	private Map<String, Object> propertyMap;
	private Map<String, Object> redoPropertyMap;
	


	/**
	 * The snapshot covers exactly the undo map's names, read through getOwnerProperty.
	 */
	protected Map<String, Object> constructRedoMap() {
		Map<String, Object> map = new TreeMap<String, Object>();
		for(String key : getPropertyNames()) {
			Object value = getOwnerProperty(key);
			map.put(key, value);
			}
		return map;
		}

	public UndoProperties(T owner) {
		this.owner = owner;
		
		propertyMap = new TreeMap<String, Object>();
		}

	/**
	 * @return the owner
	 */
	public T getOwner() {
		return owner;
		}

	/**
	 * @param owner the owner to set
	 */
	public void setOwner(T owner) {
		this.owner = owner;
		}

	
	public boolean isEmpty() {
		return propertyMap.isEmpty();
		}
	
	public Set<String> getPropertyNames() {
		return propertyMap.keySet();
		}
	
	public Object get(String name) {
		return propertyMap.get(name);
		}
	
	public Object put(String name, Object value) {
		return propertyMap.put(name, value);
		}


	public void undo() {
		
		// Taken once, before the first write, so later undos keep the first snapshot; values given
		// earlier through putRedoProperty take its place entirely.
		if(null == redoPropertyMap) {
			redoPropertyMap = constructRedoMap();
			}
		
		for(String name : getPropertyNames()) {
			Object propertyValue = get(name);
			setOwnerProperty(name, propertyValue);
			}		
		}

	public void redo() {
		// Walks the undo map's names, so a name with no redo value writes null; call undo or
		// putRedoProperty first, as the redo map is null until then.
		for(String name : getPropertyNames()) {
			Object propertyValue = getRedoProperty(name);
			setOwnerProperty(name, propertyValue);
			}		
		}

	public Object putRedoProperty(String name, Object value) {
		if(null == redoPropertyMap) {
			redoPropertyMap = new TreeMap<String, Object>();
			}

		return redoPropertyMap.put(name, value);
		}

	public Object getRedoProperty(String name) {
		return redoPropertyMap.get(name);
		}

	protected abstract Object getOwnerProperty(String name);

	protected abstract void setOwnerProperty(String name, Object value);

}
