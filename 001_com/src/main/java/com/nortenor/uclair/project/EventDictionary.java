/*
 * Keeps the project's event groups in a map sorted by name, which JAXB writes as the
 * ProjectEventList element through XmlEventDictionaryAdapter. It tells registered listeners when
 * groups are added, renamed or removed. The add, remove and update methods key each group by its
 * own name and fire an event only on success. setEventGroupList and setEventGroupMap change
 * entries without any event. The listener set and the changed flag are transient and are rebuilt
 * by readResolve.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.listeners.EventDictionaryChangeListener;
import com.nortenor.uclair.project.xml.XmlEventDictionaryAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "EventDictionary")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventDictionary implements Serializable, PropertyChangeListener {

	static final long serialVersionUID = 1L;
	@XmlJavaTypeAdapter(XmlEventDictionaryAdapter.class)
	@XmlElement(name = "ProjectEventList")
	private Map<String, EventGroupList> eventGroupMap;
	private transient boolean changed;
	private transient Set<EventDictionaryChangeListener> listeners;

	private void initialize() {
		this.eventGroupMap = new TreeMap<String, EventGroupList>();
		readResolve();
	}

	/**
	 * Java deserialization leaves the transient listener set null, so this recreates it and resets
	 * changed before the instance is used.
	 */
	Object readResolve() {
		this.listeners = Collections
				.synchronizedSet(new HashSet<EventDictionaryChangeListener>());
		changed = false;
		return this;
	}

	public EventDictionary() {
		initialize();
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public Map<String, EventGroupList> getEventGroupMap() {
		return eventGroupMap;
	}

	public void setEventGroupMap(Map<String, EventGroupList> eventGroupMap) {
		this.eventGroupMap = eventGroupMap;
	}
	
	public Collection<EventGroupList> getEventGroupLists() {
		return eventGroupMap.values();
	}

	public EventGroupList getEventGroupList(String name) {
		return eventGroupMap.get(name);
	}

	/**
	 * Stores the value under the given key without firing an event; the key need not equal the
	 * group's own name.
	 */
	public void setEventGroupList(String name, EventGroupList value) {
		if (this.eventGroupMap.containsKey(name)) {
			this.eventGroupMap.remove(name);
		}
		this.eventGroupMap.put(name, value);
	}

	/**
	 * Keyed by the group's own name; if that name is already present, nothing is stored, no event
	 * fires and false is returned.
	 */
	public boolean addEventGroupList(EventGroupList newValue) {
		String key = newValue.getName();
		boolean flagResult = true;

		if (!this.eventGroupMap.containsKey(key)) {
			this.eventGroupMap.put(key, newValue);
			fireEventGroupListAddedEvent(newValue);
		} else {
			flagResult = false;
		}

		return flagResult;
	}

	public boolean removeEventGroupList(String name) {
		EventGroupList item = eventGroupMap.get(name);
		return removeEventGroupList(item);
	}

	/**
	 * The entry under value's name is removed whatever it holds, but true is returned and the
	 * event fires only when that entry was this very instance.
	 */
	public boolean removeEventGroupList(EventGroupList value) {
		EventGroupList rv = null;
		boolean flagResult = false;
		if (null != value) {
			rv = eventGroupMap.remove(value.getName());

			flagResult = rv == value;

			if (flagResult) {
				fireEventGroupListRemovedEvent(value);
			}
		}
		return flagResult;
	}

	/**
	 * Renames and re-keys a group. If newName is already present, the put replaces that group
	 * without any event for it; an unknown oldName returns false.
	 */
	public boolean updateEventGroupList(String oldName, String newName) {
		EventGroupList rv = null;
		boolean flagResult = false;

		if (eventGroupMap.containsKey(oldName)) {
			rv = eventGroupMap.remove(oldName);
			if (null != rv) {

				rv.setName(newName);
				eventGroupMap.put(newName, rv);
				flagResult = true;
				fireEventGroupListUpdatedEvent(oldName, newName);
			}
		}

		return flagResult;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}
	
	public void addEventDictionaryChangeListener(EventDictionaryChangeListener l) {
		this.listeners.add(l);
	}
	
	public void removeEventDictionaryChangeListener(EventDictionaryChangeListener l) {
		this.listeners.remove(l);
	}
	
	/**
	 * Copying a synchronized set iterates it, which must happen while holding the set's lock; the
	 * fire methods then notify from this copy, so listeners can change the set during dispatch.
	 */
	private Set<EventDictionaryChangeListener> copyListeners() {
		synchronized (this.listeners) {
			return new HashSet<EventDictionaryChangeListener>(this.listeners);
		}
	}
	
	protected void fireEventGroupListAddedEvent(EventGroupList newValue) {
		Iterator<EventDictionaryChangeListener> i = copyListeners().iterator();
		EventDictionaryChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.eventGroupListAdded(newValue);
		}
	}
	
	protected void fireEventGroupListUpdatedEvent(String oldName, String newName) {
		Iterator<EventDictionaryChangeListener> i = copyListeners().iterator();
		EventDictionaryChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.eventGroupListUpdated(oldName, newName);
		}
	}
	
	protected void fireEventGroupListRemovedEvent(EventGroupList oldValue) {
		Iterator<EventDictionaryChangeListener> i = copyListeners().iterator();
		EventDictionaryChangeListener l = null;
		while(i.hasNext()) {
			l = i.next();
			l.eventGroupListRemoved(oldValue);
		}
	}
	
	/**
	 * Each group is disposed before the map is cleared. Afterwards the map and listener set are
	 * null, so any later call on this instance fails.
	 */
	void dispose() {
		Iterator<EventGroupList> i = eventGroupMap.values().iterator();
		EventGroupList groupList = null;
		while(i.hasNext()) {
			groupList = i.next();
			groupList.dispose();
		}
		
		eventGroupMap.clear();
		listeners.clear();
		
		eventGroupMap = null;
		listeners = null;
		
	}
}
