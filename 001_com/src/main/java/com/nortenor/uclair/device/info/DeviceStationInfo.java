/*
 * Holds the settings of one station: an enable flag, a number, a name and a comment. Only the name
 * is observable. Listeners added through addPropertyChangeListener are kept in a transient
 * PropertyChangeSupport. That support is built in the constructor and rebuilt by readResolve after
 * deserialization, so setStationName always has an object to fire through.
 */
package com.nortenor.uclair.device.info;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class DeviceStationInfo implements Serializable, Cloneable, PropertyChangeListener {
	private boolean stationEnable;
	private int StationNumber;
	private String stationName;
	private String stationComment;
	
	/**
	 * Transient, so it is not written when the object is serialized; readResolve supplies a fresh
	 * one, and listeners registered before serialization are not carried over.
	 */
	private transient PropertyChangeSupport changes;

	public DeviceStationInfo() {
		super();
		initAttributes();
	}

	/**
	 * Reuses readResolve so that construction and deserialization set up the change support in the
	 * same way.
	 */
	private void initAttributes() {
		readResolve();
	}

	// Recreates the transient change support after deserialization.
	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		return this;
	}

	public boolean isStationEnable() {
		return stationEnable;
	}

	public void setStationEnable(boolean stationEnable) {
		this.stationEnable = stationEnable;
	}

	public int getStationNumber() {
		return StationNumber;
	}

	public void setStationNumber(int stationNumber) {
		StationNumber = stationNumber;
	}

	public String getStationName() {
		return stationName;
	}

	/**
	 * This is the only setter that notifies listeners. PropertyChangeSupport sends no event when
	 * old and new are equal and non-null, so setting "A" twice fires once.
	 */
	public void setStationName(String stationName) {
		String old = this.stationName ;
		if (this.stationName == null) {
			this.stationName = stationName;
		}else {
			this.stationName = stationName;
		}
		changes.firePropertyChange("stationName", old, stationName);
	}

	public String getStationComment() {
		return stationComment;
	}

	public void setStationComment(String stationComment) {
		this.stationComment = stationComment;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	/**
	 * Listeners attach to the transient support, so they see only changes made on this instance
	 * since it was built or deserialized.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
}
