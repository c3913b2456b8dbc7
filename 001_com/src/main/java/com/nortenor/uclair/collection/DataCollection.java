/*
 * Holds one named collection's logging settings and its list of tag names, written by JAXB as
 * attributes plus a taglist element. Renames and single-tag add, update and remove calls fire
 * events on a transient PropertyChangeSupport, with the name or tag as the value, so listeners
 * such as CollectionList can follow them. Bulk removal and clearing fire no events. Subclasses fix
 * the type in their constructors because setType is protected.
 */
package com.nortenor.uclair.collection;

import com.nortenor.common.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="DataCollection")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataCollection implements Serializable {
	
	static final long serialVersionUID = 1L;
	
	@XmlAttribute(name="name")
	private String collectionName;
	@XmlAttribute
	private int type;
    @XmlAttribute(name="retainDays")
    private int keepingDays;
    @XmlAttribute(name="arrangeTime")
    private int arrangeTime; 
    @XmlAttribute(name="logging")
	private boolean useFileLogging;
	@XmlAttribute
	private int loggingMode;
	@XmlAttribute(name="fileType")
	private int loggingFileType;
	@XmlAttribute(name="loggingFile")
    private String loggingFilePath;
    
    /**
     * A synchronized list of tag names with no duplicates when filled through addCollectionTag or
     * updateCollectionTag.
     */
    @XmlElement(name="taglist")
    private List<String> collectionList;
    
    /**
     * Transient and rebuilt in readResolve, so listeners do not survive serialization.
     */
    protected transient PropertyChangeSupport changes;
    
    
    
    /**
     * Defaults are daily logging, text files, file logging off and no name, with an empty tag
     * list.
     */
    private void initialize() {
    	collectionName = null;
    	keepingDays = 0;
    	arrangeTime = 0;
    	useFileLogging = false;
    	
    	loggingMode = ICollectionConstants.DAILY_MODE;
    	loggingFileType = ICollectionConstants.TEXT_FILE_TYPE;
    	loggingFilePath = null;
    	collectionList = Collections.synchronizedList(new ArrayList<String>());
    	
    	this.readResolve();
    }
    
    /**
     * Protected rather than private so Java serialization also runs it for the subclasses, giving
     * each deserialized object a fresh support.
     */
    protected Object readResolve() {
    	changes = new PropertyChangeSupport(this);
    	return this;
    }
    
	public DataCollection() {
		this.initialize();
	}

	/**
	 * @return the collectionName
	 */
	public String getCollectionName() {
		return collectionName;
	}

	/**
	 * @param collectionName the collectionName to set
	 */
	public void setCollectionName(String collectionName) {
		// Fires only when the name really changes. The old and new names go into the event, which
		// CollectionList uses to find the map entry to move.
		if(false == StringUtils.equals(this.collectionName,collectionName)) {
			String oldName = this.collectionName;
			this.collectionName = collectionName;
			changes.firePropertyChange(ICollectionConstants.PROP_COLLECTION_NAME, oldName, collectionName);
		}
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	protected void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the keepingDays
	 */
	public int getKeepingDays() {
		return keepingDays;
	}

	/**
	 * @param logKeepingDays the keepingDays to set
	 */
	public void setKeepingDays(int logKeepingDays) {
		this.keepingDays = logKeepingDays;
	}

	/**
	 * @return the arrangeTime
	 */
	public int getArrangeTime() {
		return arrangeTime;
	}

	/**
	 * @param arrangeTime the arrangeTime to set
	 */
	public void setArrangeTime(int arrangeTime) {
		this.arrangeTime = arrangeTime;
	}

	/**
	 * @return the useFileLogging
	 */
	public boolean isUseFileLogging() {
		return useFileLogging;
	}

	/**
	 * @param useFileLogging the useFileLogging to set
	 */
	public void setUseFileLogging(boolean useFileLogging) {
		this.useFileLogging = useFileLogging;
	}

	/**
	 * @return the loggingMode
	 */
	public int getLoggingMode() {
		return loggingMode;
	}

	/**
	 * @param loggingMode the loggingMode to set
	 */
	public void setLoggingMode(int loggingMode) {
		this.loggingMode = loggingMode;
	}

	/**
	 * @return the loggingFileType
	 */
	public int getLoggingFileType() {
		return loggingFileType;
	}

	/**
	 * @param loggingFileType the loggingFileType to set
	 */
	public void setLoggingFileType(int loggingFileType) {
		this.loggingFileType = loggingFileType;
	}

	/**
	 * @return the loggingFilePath
	 */
	public String getLoggingFilePath() {
		return loggingFilePath;
	}

	/**
	 * @param loggingPath the loggingFilePath to set
	 */
	public void setLoggingFilePath(String loggingPath) {
		this.loggingFilePath = loggingPath;
	}
	
	public boolean contains(String tdTag) {
		return collectionList.contains(tdTag);
	}
	
	/**
	 * Returns a read-only view of the live list, not a copy, so later tag changes show through it.
	 */
	public List<String> getCollectionList() {
		return Collections.unmodifiableList(collectionList);
	}
	
	/**
	 * Removes the current tags one at a time from a copy, since removing while walking
	 * collectionList itself would skip entries. Each removal fires REMOVED and each new tag fires
	 * ADDED; duplicates in the argument are added once.
	 */
	public void setCollectionList(List<String> addtags) {
		List<String> oldList = new ArrayList<String>();
		oldList.addAll(collectionList);
		for (int index = 0; index < oldList.size(); index++) {
			removeCollectionTag(oldList.get(index));
		}
		for (int index = 0; index < addtags.size(); index++) {
			addCollectionTag(addtags.get(index));
		}
	}
	
	public void addCollectionTags(List<String> addtags) {
		for (String tdTag : addtags) {
			addCollectionTag(tdTag);
		}
	}
		
	/**
	 * Returns false without firing for a tag already present.
	 */
	public boolean addCollectionTag(String tdTag) {
		boolean isAdded = false;
		if(false == collectionList.contains(tdTag)) {
			isAdded = collectionList.add(tdTag);
			if(isAdded)
				changes.firePropertyChange(ICollectionConstants.PROP_COLLECTION_ITEM_ADDED, null, tdTag);
		}
		return isAdded;
	}
	
	/**
	 * Equal old and new tags pass the first test, so the tag only moves to the end of the list.
	 * PropertyChangeSupport does not fire when both values are equal and non-null.
	 */
	public boolean updateCollectionTag(String oldTdTag, String newTdTag) {
		boolean isUpdated = false;
		if((StringUtils.equals(oldTdTag, newTdTag) || false == collectionList.contains(newTdTag))
				&& collectionList.remove(oldTdTag)) {
			// The new tag is appended at the end, not put in the old tag's place; nothing happens
			// if the old tag is absent or the new tag is already in the list.
			isUpdated = collectionList.add(newTdTag);
			if(isUpdated)
				changes.firePropertyChange(ICollectionConstants.PROP_COLLECTION_ITEM_UPDATED, oldTdTag, newTdTag);
		}
		return isUpdated;
	}
	
	/**
	 * List.remove drops only the first matching entry.
	 */
	public boolean removeCollectionTag(String tdTag) {
		int index = 0;
		boolean isRemoved = collectionList.remove(tdTag);
		if(isRemoved) {
			changes.firePropertyChange(ICollectionConstants.PROP_COLLECTION_ITEM_REMOVED, null, tdTag);
		}
		return isRemoved;
	}
	
	/**
	 * Bulk removal fires no events, unlike removeCollectionTag.
	 */
	public boolean removeCollectionTags(Collection<String> tagArray) {
		return collectionList.removeAll(tagArray);
	}
	
	/**
	 * Also fires no events; the result is true once the list is empty.
	 */
	public boolean removeAllTags() {
		collectionList.clear();
		return collectionList.isEmpty();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changes.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changes.removePropertyChangeListener(listener);
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality and hash use only the name, so renaming changes the hash; two null names are
		// equal.
		if(o instanceof DataCollection) {
			return StringUtils.equals(((DataCollection)o).getCollectionName(), this.getCollectionName());
		}
		return false;
	}
	
	/**
	 * Matches equals: 0 for a null name, otherwise the name's hash.
	 */
	@Override
	public int hashCode() {
		return this.getCollectionName() == null ? 0 : this.getCollectionName().hashCode();
	}
}
