/*
 * Builds the customizer dialog body for a combo box bean as two tabs: a panel for the item list
 * and row count, and a script panel. Both tabs are built on the same list model, so the script tab
 * sees the items entered on the first tab. setObject must run before getObject, because getObject
 * compares each panel's state with the bean it was given. getObject writes the changes back to the
 * bean and records the old values in the undo properties.
 */
package com.nortenor.uclair.draw.bean.combobox.customizer;

import com.nortenor.uclair.draw.bean.combobox.CanvasComboBox;
import com.nortenor.uclair.draw.bean.common.BeanCustomizerPanel;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.Customizer;

import javax.swing.DefaultListModel;

public class CanvasComboBoxCustomizer extends BeanCustomizerPanel implements
		Customizer {

	private static final long serialVersionUID = 1L;
	private CanvasComboBox canvasComboBox = null;

	private ComboBoxPropertyPanel comboBoxPropertyPanel = null;
	private ScriptPropertyPanel scriptPropertyPanel = null;

	/**
	 * This is the default constructor
	 */
	public CanvasComboBoxCustomizer() {
		super();
		// The preferred size asked of the layout is larger than the 400x344 size set in
		// initialize.
		super.setPreferredSize(new java.awt.Dimension(430, 350));
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		// The tab pane fills cell (0,0) and takes all spare width and height.
		GridBagConstraints manualDataPropertyGridBagConstraints = new GridBagConstraints();
		manualDataPropertyGridBagConstraints.fill = GridBagConstraints.BOTH;
		manualDataPropertyGridBagConstraints.gridy = 0;
		manualDataPropertyGridBagConstraints.weightx = 1.0;
		manualDataPropertyGridBagConstraints.weighty = 1.0;
		manualDataPropertyGridBagConstraints.gridx = 0;
		this.setSize(400, 344);
		this.setLayout(new GridBagLayout());

		comboBoxPropertyPanel = new ComboBoxPropertyPanel();
		// The script panel is handed the combo panel's own model instance, so items inserted,
		// removed or reordered on one tab show up on the other.
		scriptPropertyPanel = new ScriptPropertyPanel(comboBoxPropertyPanel
				.getComboListModel());
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Advanced"),
				comboBoxPropertyPanel);
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Action"),
				scriptPropertyPanel);
		add(tabPane, manualDataPropertyGridBagConstraints);
	}

	@Override
	public void setObject(Object bean) {
		// Any bean that is not a CanvasComboBox throws ClassCastException here, before either
		// panel is touched.
		canvasComboBox = (CanvasComboBox) bean;
		comboBoxPropertyPanel.setObject(canvasComboBox);
		scriptPropertyPanel.setObject(canvasComboBox);
	}

	public DefaultListModel getDefaultListModel() {
		return comboBoxPropertyPanel.getComboListModel();
	}

	@Override
	public boolean getObject(BeansUndoProperties undoProperties) {
		// The combo panel runs first, so its item list is applied to the bean before the script
		// panel checks for changes.
		comboBoxPropertyPanel.getChangedProperties(undoProperties);
		scriptPropertyPanel.getChangedProperties(undoProperties);
		// Returns true on every call; the method has no failure path.
		return true;
	}

}
