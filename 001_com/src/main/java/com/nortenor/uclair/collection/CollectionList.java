/*
 * Groups one alarm, one operation and one change collection with any number of trend collections,
 * held in a TreeMap keyed by collection name, and is saved through JAXB and Java serialization.
 * The list listens to each trend collection it holds, so a rename there reaches propertyChange,
 * which re-keys the map through updateTrendDataCollection. Adding, renaming and removing trend
 * collections fire events through a transient PropertyChangeSupport, which readResolve rebuilds
 * after deserialization. dispose empties everything and drops that support, so it has to be the
 * last call made on an instance.
 */
package com.nortenor.uclair.collection;

import com.nortenor.uclair.collection.xml.XmlCollectionListAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionList implements Serializable, PropertyChangeListener {
	
	static final long serialVersionUID = 1L;
    
	@XmlAttribute
	private String name;
    @XmlElement(name="AlarmDataCollection")
	private AlarmDataCollection alarmCollection;
	@XmlElement(name="OperationDataCollection")
	private OperationDataCollection operationCollection;
	@XmlElement(name="ChangeDataCollection")
	private ChangeDataCollection changeCollection;
    /**
     * Keys are collection names at the time of insertion, kept in natural string order. A null key
     * makes TreeMap lookups throw NullPointerException.
     */
    @XmlJavaTypeAdapter(XmlCollectionListAdapter.class)
    @XmlElement(name="TrendList")
    private Map<String, TrendDataCollection> trendCollectionMap;
    
    /**
     * Transient, so it is not serialized and is recreated in readResolve; listeners registered
     * before serialization are not restored.
     */
    private transient PropertyChangeSupport changes;
    
    
    /**
     * Builds the three fixed collections and an empty trend map, then reuses readResolve to create
     * the event support. The map is still empty at this point, so no listeners are attached yet.
     */
    private void initialize() {
    	alarmCollection = new AlarmDataCollection();
    	operationCollection = new OperationDataCollection();
    	changeCollection = new ChangeDataCollection();
    	trendCollectionMap = new TreeMap<String, TrendDataCollection>();
    	this.readResolve();
    }
    
    
    /**
     * Java serialization hook. The nested trend collections have already been read and resolved
     * with their own fresh support objects, so re-registering this list on them works here.
     */
    private Object readResolve() {
    	changes = new PropertyChangeSupport(this);
    	    	
    	this.mappingPropertyChangeListener();
    	
    	return this;
    }
    
    /**
     * Only trend collections get this list as a listener; the alarm, operation and change
     * collections are not watched for renames.
     */
    public void mappingPropertyChangeListener() {
    	if(null != trendCollectionMap) {
    		for (TrendDataCollection collection : trendCollectionMap.values()) {
				collection.addPropertyChangeListener(this);
			}
    	}
    }
    
    public CollectionList() {
		super();
		
		this.initialize();
	}
    
    public CollectionList(String name) {
		super();
		this.initialize();
		this.setName(name);
	}
    
    
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public AlarmDataCollection getAlarmCollection() {
		return alarmCollection;
	}
	
	/**
	 * A null argument or the instance already held is ignored, so this setter never leaves the
	 * field null. The operation and change setters below follow the same rule.
	 */
	public void setAlarmCollection(AlarmDataCollection alarmCollection) {
		if(null != alarmCollection && this.alarmCollection != alarmCollection) {
			this.alarmCollection = alarmCollection;
		}
	}

	public OperationDataCollection getOperationCollection() {
		return operationCollection;
	}

	public void setOperationCollection(
			OperationDataCollection operationCollection) {
		if(null != operationCollection 
				&& this.operationCollection != operationCollection) {
			this.operationCollection = operationCollection;
		}
	}

	public ChangeDataCollection getChangeCollection() {
		return changeCollection;
	}
	
	public void setChangeCollection(ChangeDataCollection changeCollection) {
		if(null != changeCollection 
				&& this.changeCollection != changeCollection) {
			this.changeCollection = changeCollection;
		}
	}
	
	/**
	 * Looks up by the map key, which is the name the collection had when it was added or last
	 * re-keyed.
	 */
	public boolean isExistTrendDataCollection(String collectionName) {
		return trendCollectionMap.containsKey(collectionName);
	}
	
	public TrendDataCollection getTrendDataCollection(String collectionName) {
		return trendCollectionMap.get(collectionName);
	}
	
	/**
	 * Rejects null and any collection whose name is already a key, returning false without firing.
	 * On success the event carries the collection as its new value with a null old value, and the
	 * listener registration lets later renames re-key the map.
	 */
	public boolean addTrendDataCollection(TrendDataCollection collection) {
		if(null != collection 
				&& false == trendCollectionMap.containsKey(collection.getCollectionName())) {
			trendCollectionMap.put(collection.getCollectionName(), collection);
			collection.addPropertyChangeListener(this);
			changes.firePropertyChange(ICollectionConstants.PROP_COLLECTION_ADDED, null, collection);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false when another collection already owns the new name; passing the same name for
	 * both is allowed. The result is also false when nothing is stored under the old name.
	 */
	public boolean updateTrendDataCollection(String oldCollectionName, String newCollectionName) {
		if(trendCollectionMap.containsKey(newCollectionName)
				&& false == newCollectionName.equals(oldCollectionName)) {
			return false;
		}
		// Removing before renaming matters. setCollectionName fires a name event back into
		// propertyChange, and that nested call finds no entry under the old name and returns false
		// instead of re-keying twice. Example: "A" to "B" removes "A", the nested call sees no
		// "A", then "B" is put.
		TrendDataCollection update = trendCollectionMap.remove(oldCollectionName);
		if(null != update) {
			// When the collection itself started the rename, its name already equals the new one,
			// so no second name event is fired. When both names are equal, PropertyChangeSupport
			// also suppresses the UPDATED event.
			update.setCollectionName(newCollectionName);
			trendCollectionMap.put(newCollectionName, update);
			changes.firePropertyChange(ICollectionConstants.PROP_COLLECTION_UPDATED, oldCollectionName, newCollectionName);
			return true;
		}
		return false;
	}
	
	/**
	 * Detaches this list before firing REMOVED with the removed collection as the new value.
	 * Returns null, and fires nothing, when the name is unknown.
	 */
	public TrendDataCollection removeTrendDataCollection(String collectionName) {
		TrendDataCollection remove = trendCollectionMap.remove(collectionName);
		if(null != remove) {
			remove.removePropertyChangeListener(this);
			changes.firePropertyChange(ICollectionConstants.PROP_COLLECTION_REMOVED, null, remove);
		}
		return remove;
	}
	
	/**
	 * Removes every trend collection whose type equals the argument, for example 32 for hour
	 * trends. It stops at the first entry that cannot be removed through its current name. Returns
	 * true when nothing matches.
	 */
	public boolean removeAllTrendDataCollection(int collectionType) {
		boolean removeSuccess = true;
		// Iterates over a copied key array because removeTrendDataCollection changes the map
		// during the loop.
		for (String key : trendCollectionMap.keySet().toArray(new String[0])) {
			TrendDataCollection collection = trendCollectionMap.get(key);
			if(collection.getType() == collectionType) {
				// Removal goes by the collection's own name, not the loop key, so an entry whose
				// name no longer matches its key counts as a failure.
				if(this.removeTrendDataCollection(collection.getCollectionName()) == collection) {
					continue;
				}
				else {
					removeSuccess = false;
					break;
				}
			}
		}
		return removeSuccess;
	}
	
	/**
	 * Returns a new list in name order; changing it does not change the map.
	 */
	public List<TrendDataCollection> getTrendCollections() {
		List<TrendDataCollection> trendCollectionList = new ArrayList<TrendDataCollection>();
		trendCollectionList.addAll(trendCollectionMap.values());
		return trendCollectionList;
	}
	
	/**
	 * Filters on the live type value, which TrendDataCollection derives from its cycle unit. The
	 * hour and day variants below work the same way.
	 */
	public List<TrendDataCollection> getMinuteTrendCollections() {
		List<TrendDataCollection> minuteTrendCollectionList = new ArrayList<TrendDataCollection>();
		for (TrendDataCollection trend : trendCollectionMap.values()) {
			if(trend.getType() == ICollectionConstants.TYPE_MINUTE_TREND) {
				minuteTrendCollectionList.add(trend);
			}
		}
		return minuteTrendCollectionList;
	}
	
	public List<TrendDataCollection> getHourTrendCollections() {
		List<TrendDataCollection>  hourTrendCollectionList = new ArrayList<TrendDataCollection>();
		for (TrendDataCollection trend : trendCollectionMap.values()) {
			if(trend.getType() == ICollectionConstants.TYPE_HOUR_TREND) {
				hourTrendCollectionList.add(trend);
			}
		}
		return hourTrendCollectionList;
	}
	
	public List<TrendDataCollection> getDayTrendCollections() {
		List<TrendDataCollection>  dayTrendCollectionList = new ArrayList<TrendDataCollection>();
		for (TrendDataCollection trend : trendCollectionMap.values()) {
			if(trend.getType() == ICollectionConstants.TYPE_DAY_TREND) {
				dayTrendCollectionList.add(trend);
			}
		}
		return dayTrendCollectionList;
	}
	
	/**
	 * The fixed collections always come first, in alarm, operation, change order, followed by the
	 * trends in name order.
	 */
	public List<DataCollection> getAllCollections() {
		List<DataCollection> collectionList = new LinkedList<DataCollection>();
		collectionList.add(alarmCollection);
		collectionList.add(operationCollection);
		collectionList.add(changeCollection);
		collectionList.addAll(trendCollectionMap.values());
		return collectionList;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changes.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changes.removePropertyChangeListener(listener);
	}
	
	/**
	 * Only name events are handled here. They come from trend collections, the only ones this list
	 * is registered on, and carry the old and new names.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if (propertyName.equals(ICollectionConstants.PROP_COLLECTION_NAME)) {
			this.updateTrendDataCollection((String)evt.getOldValue(), (String)newValue);
		}
	}
	
	/**
	 * Clears the tags of every collection without tag events, since removeAllTags fires none, and
	 * detaches this list from each collection.
	 */
	public void dispose() {
		alarmCollection.removeAllTags();
		alarmCollection.removePropertyChangeListener(this);
		
		operationCollection.removeAllTags();
		operationCollection.removePropertyChangeListener(this);
		
		changeCollection.removeAllTags();
		changeCollection.removePropertyChangeListener(this);
		
		for (TrendDataCollection collection : trendCollectionMap.values()) {
			collection.removeAllTags();
			collection.removePropertyChangeListener(this);
		}
		
		trendCollectionMap.clear();
		
		// Removes listeners one by one from the array the support returns, so the loop is not
		// affected by the removals.
		for (PropertyChangeListener listener : changes.getPropertyChangeListeners()) {
			changes.removePropertyChangeListener(listener);
		}
		// After this, adding or removing listeners or trend collections throws
		// NullPointerException.
		changes = null;
	}
}
