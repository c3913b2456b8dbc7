/*
 * Keeps a named list of event groups, filled at construction with one group per event type, and
 * files events into the group that matches each event's type. Both constructors call initialize,
 * which builds the three groups and then creates the change support through readResolve;
 * deserialization also calls readResolve, so the transient support is rebuilt there too. A rename
 * fires a property change and copies the new name into every group as its node name. After dispose
 * both fields are null, so no other method may be used on the object.
 */
package com.nortenor.uclair.event;

import com.nortenor.common.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NodeEventList")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventGroupList implements Serializable {

	static final long serialVersionUID = 1;

	/**
	 * Property name fired by setName, with the old and new names as values.
	 */
	public static final String PROP_NAME = "group list name";

	@XmlAttribute
	private String name;
	@XmlElement
	private List<EventGroup> groupList;

	/**
	 * Transient, so it is not serialized; readResolve recreates it.
	 */
	private transient PropertyChangeSupport changes;

	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		return this;
	}

	/**
	 * Groups are added in the order DATACHANGE, ALARM, TIME, so each list index equals its type
	 * constant (0, 1, 2); addEvent and removeEvent depend on this when they look up a group by
	 * getEventType().
	 */
	private void initialize() {
		groupList = new ArrayList<EventGroup>();

		EventGroup eventGroup = null;
		eventGroup = new EventGroup();
		eventGroup.setName(IHMIEvent.EVENT_TYPES[IHMIEvent.TYPE_DATACHANGE]);
		groupList.add(eventGroup);

		eventGroup = new EventGroup();
		eventGroup.setName(IHMIEvent.EVENT_TYPES[IHMIEvent.TYPE_ALARM]);
		groupList.add(eventGroup);

		eventGroup = new EventGroup();
		eventGroup.setName(IHMIEvent.EVENT_TYPES[IHMIEvent.TYPE_TIME]);
		groupList.add(eventGroup);

		// Must run before setName in the name constructor, because setName fires through the
		// change support.
		readResolve();
	}

	public EventGroupList() {
		initialize();
	}

	public EventGroupList(String name) {
		initialize();
		this.setName(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// When the name is unchanged, no event fires and the groups keep their node names.
		if (!StringUtils.equals(this.name, name)) {
			String oldValue = this.name;
			this.name = name;
			changes.firePropertyChange(PROP_NAME, oldValue, this.name);

			for (EventGroup eventGroup : groupList) {
				eventGroup.setNodeName(name);
			}
		}
	}

	public List<EventGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<EventGroup> eventGroupList) {
		// The new list is stored as given; groups are not renamed, and index lookups follow its
		// order.
		this.groupList = eventGroupList;
	}

	public EventGroup getEventGroup(int index) {
		// An index outside the list, such as 3 with the default three groups, returns null instead
		// of throwing.
		try {
			return groupList.get(index);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The scan is linear and returns the first match, so with duplicate names the earlier group
	 * wins.
	 */
	public EventGroup getEventGroup(String name) {
		if (null == name)
			return null;

		EventGroup eventGroup = null;
		Iterator<EventGroup> iterator = groupList.iterator();
		while (iterator.hasNext()) {
			eventGroup = iterator.next();
			if (eventGroup.getName().equals(name)) {
				return eventGroup;
			}
		}
		return null;
	}

	public void setEventGroup(int index, EventGroup eventGroup) {
		if (null != eventGroup) {
			// This get is not guarded, so an index outside the list throws here.
			EventGroup source = groupList.get(index);
			if (source != eventGroup) {
				groupList.set(index, eventGroup);
			}
		}
	}

	public boolean addEvent(IHMIEvent event) {
		boolean result = null != event;
		if (result) {
			// Calls the int overload, so the type acts as an index: TYPE_ALARM (1) selects the
			// second group.
			EventGroup eventGroup = getEventGroup(event.getEventType());
			result = null != eventGroup;

			if (result) {
				result = eventGroup.add(event);
			}
		}

		return result;
	}

	public boolean removeEvent(IHMIEvent event) {
		boolean result = null != event;
		if (result) {
			EventGroup eventGroup = getEventGroup(event.getEventType());
			result = null != eventGroup;

			if (result) {
				// True only when the object that EventGroup.remove returns for the event's name is
				// this same instance.
				result = (event == eventGroup.remove(event.getName())) ? true : false;
			}
		}

		return result;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/**
	 * Groups are disposed before the list is cleared, and listeners are detached before both
	 * references are dropped.
	 */
	public void dispose() {
		for (EventGroup eventGroup : groupList) {
			eventGroup.dispose();
		}
		groupList.clear();

		PropertyChangeListener[] listeners = changes.getPropertyChangeListeners();
		for (PropertyChangeListener listener : listeners) {
			changes.removePropertyChangeListener(listener);
		}
		groupList = null;
		changes = null;
	}
}
