/*
 * Builds a two-tab customizer for a CanvasListBox, with one tab for the item list and one for
 * scripts. The script tab gets the item tab's list model, so both tabs work on the same items.
 * setObject loads the bean into both panels. getObject has each panel write its changes into the
 * bean and record the old values in the undo properties.
 */
package com.nortenor.uclair.draw.bean.listbox.customizer;

import com.nortenor.uclair.draw.bean.common.BeanCustomizerPanel;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.listbox.CanvasListBox;

import java.awt.Dimension;

public class CanvasListBoxCustomizer extends BeanCustomizerPanel {

	private ListBoxPropertyPanel listBoxPropertyPanel = null;
	private ScriptPropertyPanel scriptPropertyPanel = null;
	private CanvasListBox canvasListBox;
	private static final long serialVersionUID = 1L;

	public CanvasListBoxCustomizer() {
		super();

		super.setPreferredSize(new Dimension(430, 350));
		initialize();
	}

	private void initialize() {
		listBoxPropertyPanel = new ListBoxPropertyPanel();
		// This must run after the item panel is built, because the script panel takes that panel's
		// list model.
		scriptPropertyPanel = new ScriptPropertyPanel(listBoxPropertyPanel.getListModel());
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Advanced"), listBoxPropertyPanel);
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Action"), scriptPropertyPanel);

		this.setSize(new Dimension(400, 344));
	}

	public void setObject(Object bean) {
		canvasListBox = (CanvasListBox) bean;

		listBoxPropertyPanel.setObject(canvasListBox);
		scriptPropertyPanel.setObject(canvasListBox);
	}

	public boolean getObject(BeansUndoProperties changedList) {
		listBoxPropertyPanel.getChangedProperties(changedList);
		scriptPropertyPanel.getChangedProperties(changedList);

		return true;
	}
}
