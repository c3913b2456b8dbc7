/*
 * Stands in for JIDE's commercial com.jidesoft.combobox.PopupPanel; written from the callers.
 */
package com.jidesoft.combobox;

import javax.swing.JPanel;

/**
 * Content of a combo box popup. The combo box hands its value in with
 * {@link #setSelectedObject(Object)} before showing the panel, and takes the value back, closing
 * the popup, when the panel sets a new one.
 */
public class PopupPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Name of the property change fired when the selected object is set. */
	public static final String SELECTED_OBJECT = "selectedObject";

	public PopupPanel() {
		super();
	}

	public void setSelectedObject(Object selectedObject) {
		// No old value, so choosing the value already held is reported too.
		firePropertyChange(SELECTED_OBJECT, null, selectedObject);
	}
}
