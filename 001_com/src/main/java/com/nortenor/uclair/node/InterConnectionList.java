/*
 * Keeps InterConnectionInfo entries in a TreeMap keyed by target node name, so both iterators
 * return entries in ascending name order. Each name holds one entry, which can be added, renamed
 * with re-keying, looked up or removed.
 */
package com.nortenor.uclair.node;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class InterConnectionList implements Serializable{
	static final long serialVersionUID = 1L;
	
	private Map<String, InterConnectionInfo> connectionMap;
	
	private void initialize(){
		this.connectionMap = new TreeMap<String, InterConnectionInfo>();
		readResolve();
	}
	
	private Object readResolve() {
		return this;
	}
	
	public InterConnectionList(){
		initialize();
	}
	
	public Iterator<String> getAllConnectionNodes() {
		return connectionMap.keySet().iterator();
	}

	public Iterator<InterConnectionInfo> getAllConnectionInfos() {
		return connectionMap.values().iterator();
	}
	public InterConnectionInfo getConnectionInfo(String target) {
		return connectionMap.get(target);
	}

	/**
	 * A null ci is ignored and an existing name returns false; a null target name makes the
	 * naturally ordered TreeMap throw NullPointerException.
	 */
	public boolean addConnectionInfo(InterConnectionInfo ci) {
		boolean result = false;
		
		if(null != ci && !connectionMap.containsKey(ci.getConnectionNode())) {
			connectionMap.put(ci.getConnectionNode(), ci);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Moves the entry from target to source and renames it, returning false when target is absent;
	 * any entry already under source is replaced.
	 */
	public boolean updateConnectionInfo(String target, String source) {
		boolean result = false;
		
		InterConnectionInfo ci = connectionMap.remove(target);
		if(null != ci) {
			ci.setConnectionNode(source);
			connectionMap.put(source, ci);
			result = true;
		}
		
		return result;
	}
	
	public InterConnectionInfo removeConnectionInfo(String target) {
		return connectionMap.remove(target);
	}
}
