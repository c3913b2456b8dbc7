/*
 * Editor panel for a CanvasCheckBox with two tabs, one for the label and one for the scripts.
 * setObject must be called before getObject, because it hands the same bean to both panels.
 * getObject then has each panel apply its edits to the bean and record the replaced values in the
 * undo properties, and it always returns true.
 */
package com.nortenor.uclair.draw.bean.checkbox.customizer;

import com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox;
import com.nortenor.uclair.draw.bean.common.BeanCustomizerPanel;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class CanvasCheckBoxCustomizer extends BeanCustomizerPanel {

	private static final long serialVersionUID = 1L;

	private ScriptPropertyPanel scriptPropertyPanel = null;

	private CanvasCheckBoxPropertyPanel canvasCheckBoxPropertyPanel = null;

	private CanvasCheckBox canvasCheckBox = null;

	public CanvasCheckBoxCustomizer() {
		super();

		initialize();
	}

	private void initialize() {

		GridBagConstraints topPanelConstraints = new GridBagConstraints();
		GridBagConstraints bottomPanelConstraints = new GridBagConstraints();

		topPanelConstraints.gridx = 0;
		topPanelConstraints.gridy = 1;

		// The tab pane fills its single cell and takes all extra space both ways.
		bottomPanelConstraints.fill = GridBagConstraints.BOTH;
		bottomPanelConstraints.gridy = 0;
		bottomPanelConstraints.weightx = 1.0;
		bottomPanelConstraints.weighty = 1.0;
		bottomPanelConstraints.gridx = 0;
		this.setPreferredSize(new Dimension(350, 280));
		this.setLayout(new GridBagLayout());

		canvasCheckBoxPropertyPanel = new CanvasCheckBoxPropertyPanel();
		scriptPropertyPanel = new ScriptPropertyPanel();

		// tabPane comes from BeanCustomizerPanel; tabs show in the order they are added.
		tabPane.addTab(
				Messages.getString("CanvasButtonCustomizer.Advanced"),  
				canvasCheckBoxPropertyPanel);
		tabPane.addTab(
				Messages.getString("CanvasButtonCustomizer.Action"), 
				scriptPropertyPanel);

		this.add(tabPane, bottomPanelConstraints);

	}

	public void setObject(Object bean) {
		
		// Throws ClassCastException if the bean is not a CanvasCheckBox.
		canvasCheckBox = (CanvasCheckBox)bean;
		
		canvasCheckBoxPropertyPanel.setObject(canvasCheckBox);
		scriptPropertyPanel.setObject(canvasCheckBox);
		
	}

	@Override
	public boolean getObject(BeansUndoProperties properties) {
		
		// Both panels write into the same properties map; their keys do not overlap ("label"
		// versus the script keys).
		canvasCheckBoxPropertyPanel.getChangedProperties(properties);
		scriptPropertyPanel.getChangedProperties(properties);
		
		return true;
	}

}
