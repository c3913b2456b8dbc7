/*
 * Keeps the devices of a group unique by device ID and passes their events on in two forms. Its
 * own PropertyChangeSupport listeners get the group name and device-added events.
 * DeviceInfoChangeListeners get typed calls made from each device's property events. Both listener
 * holders are transient and rebuilt after construction and after deserialization, and readObject
 * registers the group on every device read back. dispose undoes these registrations.
 */
package com.nortenor.uclair.device.info;

import com.nortenor.uclair.listeners.DeviceInfoChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The devices (DeviceInfo) of one device group, in the order they were added. The group listens
 * to its devices and passes their id, node and station changes on to its DeviceInfoChangeListeners.
 */
public class DeviceGroupList implements Serializable, PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	private String name;
	private LinkedList<DeviceInfo> devices = new LinkedList<DeviceInfo>();

	/**
	 * Transient, so listeners registered before serialization are not carried over; readResolve
	 * sets both fields to new empty holders.
	 */
	private transient PropertyChangeSupport changes;
	private transient Set<DeviceInfoChangeListener> listeners;

	public DeviceGroupList() {
		readResolve();
	}

	/**
	 * The constructor also calls this, so both holders exist on either path. The synchronized set
	 * lets listeners be added or removed from other threads.
	 */
	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		listeners = Collections.synchronizedSet(new HashSet<DeviceInfoChangeListener>());
		return this;
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// Restores name and devices; the transient holders stay null until readResolve runs on the
		// next line.
		ois.defaultReadObject();
		readResolve();
		// devices read back must report their changes to this group again
		for (DeviceInfo device : devices) {
			device.addPropertyChangeListener(this);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		// PropertyChangeSupport fires nothing when old and new names are equal and non-null, so
		// setting the same name is silent.
		changes.firePropertyChange("group name", oldName, name);
	}

	public boolean contains(String deviceID) {
		return null != getDevice(deviceID);
	}

	/**
	 * A device whose ID is already in the group is not added.
	 */
	public boolean add(DeviceInfo device) {
		// Uniqueness comes from a linear scan by ID. getDevice(null) returns null, so devices with
		// a null ID are never seen as duplicates and each one is added.
		if (null == device || contains(device.getDeviceID())) {
			return false;
		}
		devices.add(device);
		device.addPropertyChangeListener(this);
		// The old value is null, so this event is always fired.
		changes.firePropertyChange("device added", null, device);
		// A snapshot array is iterated, so a listener may add or remove listeners during its
		// callback.
		for (DeviceInfoChangeListener listener : listenersToArray()) {
			listener.deviceInfoAdded(device);
		}
		return true;
	}

	public DeviceInfo getDevice(String deviceID) {
		if (null == deviceID) {
			return null;
		}
		for (DeviceInfo device : devices) {
			if (deviceID.equals(device.getDeviceID())) {
				return device;
			}
		}
		return null;
	}

	/**
	 * A new list on every call.
	 */
	public List<DeviceInfo> getAllDevices() {
		// Callers such as DevicePollingManager.prepare can iterate the copy while the group
		// changes.
		return new LinkedList<DeviceInfo>(devices);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	public void addDeviceInfoChangeListener(DeviceInfoChangeListener listener) {
		listeners.add(listener);
	}

	public void removeDeviceInfoChangeListener(DeviceInfoChangeListener listener) {
		listeners.remove(listener);
	}

	private DeviceInfoChangeListener[] listenersToArray() {
		return listeners.toArray(new DeviceInfoChangeListener[0]);
	}

	/**
	 * Turns the property events of a device (see DeviceInfo) into DeviceInfoChangeListener calls.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!(evt.getSource() instanceof DeviceInfo)) {
			return;
		}
		DeviceInfo device = (DeviceInfo) evt.getSource();
		String propName = evt.getPropertyName();
		Object oldValue = evt.getOldValue();

		for (DeviceInfoChangeListener listener : listenersToArray()) {
			// An "id" event is passed on only when the old ID is a String, so a change from a null
			// ID is not reported.
			if ("id".equals(propName) && oldValue instanceof String) {
				listener.deviceInfoUpdated((String) oldValue, device);
			} else if ("node updated id".equals(propName)) {
				listener.deviceNodeUpdated((String) oldValue, device);
			} else if ("station added".equals(propName) && oldValue instanceof String) {
				listener.stationInfoAdded(device, (String) oldValue);
			} else if ("station removed".equals(propName)) {
				listener.stationInfoRemoved(device, (String) oldValue);
			} else if ("station updated".equals(propName) && oldValue instanceof List) {
				// For "station updated" the old value is a two-element list; its first and second
				// entries go to the listener as the two station names.
				List<?> names = (List<?>) oldValue;
				listener.stationInfoUpdated(device, (String) names.get(0), (String) names.get(1));
			}
		}
	}

	/**
	 * Unregisters from each device before clearing, so those devices no longer call back into this
	 * group. Property listeners are removed one by one from the array that
	 * getPropertyChangeListeners returns.
	 */
	public void dispose() {
		for (DeviceInfo device : devices) {
			device.removePropertyChangeListener(this);
		}
		devices.clear();
		listeners.clear();
		for (PropertyChangeListener listener : changes.getPropertyChangeListeners()) {
			changes.removePropertyChangeListener(listener);
		}
	}
}
