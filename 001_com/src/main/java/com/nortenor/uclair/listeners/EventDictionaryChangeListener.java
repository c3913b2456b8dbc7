/*
 * Callback for an EventGroupList being added or removed, or renamed from one name to another.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.event.EventGroupList;

public interface EventDictionaryChangeListener {
	public void eventGroupListAdded(EventGroupList newEvent);
	public void eventGroupListUpdated(String preName, String curName);
	public void eventGroupListRemoved(EventGroupList removeEvent);
}
