/*
 * Holds a node's history settings: whether history is used, whether remote data is included, and a
 * list of target connection names. The add and update methods keep the list free of duplicates.
 * JAXB writes useHistory as an attribute and each list entry as a targetDB element, but
 * includeRemoteData is not written.
 */
package com.nortenor.uclair.node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name="History")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class HistoryProcessInfo implements Serializable {
	static final long serialVersionUID = 1L;
	
	@XmlAttribute
	private boolean useHistory;
	@XmlTransient
	private boolean includeRemoteData;
	@XmlElement(name="targetDB")
	private List<String> connectionList;
	
	private void initialize() {
		// History starts enabled, with remote data excluded and no targets.
		this.useHistory = true;
		this.includeRemoteData = false;
		this.connectionList = new ArrayList<String>();
	}
	
	public HistoryProcessInfo() {
		initialize();
	}

	public boolean isUseHistory() {
		return useHistory;
	}

	public void setUseHistory(boolean useHistory) {
		this.useHistory = useHistory;
	}

	public boolean isIncludeRemoteData() {
		return includeRemoteData;
	}

	public void setIncludeRemoteData(boolean includeRemoteData) {
		this.includeRemoteData = includeRemoteData;
	}
	
	/**
	 * Returns false for a name already present; because ArrayList accepts null, null can be added
	 * once.
	 */
	public boolean addConnectionList(String target) {
		if(!connectionList.contains(target)) {
			return connectionList.add(target);
		}
		
		return false;
	}
	
	/**
	 * Renames only when oldTarget exists and newTarget does not, and the renamed entry moves to
	 * the end of the list; renaming a name to itself returns false.
	 */
	public boolean updateConnectionList(String oldTarget, String newTarget) {
		if(connectionList.contains(oldTarget) && !connectionList.contains(newTarget))
		{
			if(connectionList.remove(oldTarget)) {
				if(connectionList.add(newTarget)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean removeConnectionList(String target) {
		return connectionList.remove(target);
	}

	public List<String> getConnectionList() {
		return connectionList;
	}

	/**
	 * The given list is stored as it is, so duplicates it contains are kept.
	 */
	public void setConnectionList(List<String> connectionList) {
		this.connectionList = connectionList;
	}

}
