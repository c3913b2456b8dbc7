/*
 * Collects a window drawing's property changes for undo. The constructor registers the handler on
 * the drawing's window, script, security and move properties. Every change fired while it is
 * attached goes into one WindowUndoProperties, getUndoableEdit wraps that into a single
 * UndoPropertiesEdit, and dispose removes all four registrations.
 */
package com.nortenor.uclair.draw.customizer;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.undo.WindowUndoProperties;
import com.nortenor.uclair.undo.UndoPropertiesEdit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class WindowPropertyUndoHandler implements PropertyChangeListener {

	private HMIDrawing owner;

	private WindowUndoProperties undoProperties;

	public WindowPropertyUndoHandler(HMIDrawing owner) {
		this.owner = owner;
		this.owner.getWindowProperty().addPropertyChangeListener(this);
		this.owner.getScriptProperty().addPropertyChangeListener(this);
		this.owner.getSecurityProperty().addPropertyChangeListener(this);
		this.owner.getMoveProperty().addPropertyChangeListener(this);
	}

	/**
	 * Returns null when no change arrived, which lets the caller skip posting an edit.
	 */
	public UndoPropertiesEdit getUndoableEdit() {
		UndoPropertiesEdit ret = null;
		if (null != undoProperties) {
			ret = new UndoPropertiesEdit(undoProperties);
		}
		return ret;
	}

	public void propertyChange(PropertyChangeEvent e) {
		String name = e.getPropertyName();
		Object oldObj = e.getOldValue();
		Object newObj = e.getNewValue();

		if (null == undoProperties) {
			undoProperties = new WindowUndoProperties(owner);
		}
		// Created on the first event only; each change is then added by property name with its old
		// and new values.
		undoProperties.put(name, oldObj, newObj);
	}

	public void dispose() {
		this.owner.getWindowProperty().removePropertyChangeListener(this);
		this.owner.getScriptProperty().removePropertyChangeListener(this);
		this.owner.getSecurityProperty().removePropertyChangeListener(this);
		this.owner.getMoveProperty().removePropertyChangeListener(this);
	}

}
