/*
 * Panel with one text field for the check box label. setObject copies the bean's current text into
 * the field. getChangedProperties compares the field with the bean and, only when they differ,
 * stores the old label under "label" in the undo properties and then applies the new one, so an
 * unchanged label adds no entry.
 */
package com.nortenor.uclair.draw.bean.checkbox.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CanvasCheckBoxPropertyPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Undo key; the same name is used as the label attribute in the XML and DOM formats.
	 */
	public static final String PROP_CHECKBOX_NAME = "label";

	private JPanel labelPanel = null;

	private JTextField checkBoxNameTextField = null;

	private CanvasCheckBox canvasCheckBox;

	public CanvasCheckBoxPropertyPanel() {
		super();

		initialize();
	}

	private void initialize() {
		GridBagConstraints checkBoxNameTextFieldConstraints = new GridBagConstraints();
		GridBagConstraints LabelPanelConstraints = new GridBagConstraints();

		// The text field stretches across the bordered panel with a 5-pixel gap below it.
		checkBoxNameTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		checkBoxNameTextFieldConstraints.ipady = 1;
		checkBoxNameTextFieldConstraints.insets = new Insets(0, 0, 5, 0);
		checkBoxNameTextFieldConstraints.weightx = 1.0;
		LabelPanelConstraints.gridx = 0;
		LabelPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		LabelPanelConstraints.weightx = 1.0;
		// NORTH with weighty 1 keeps the label panel at the top while it takes up the spare
		// height.
		LabelPanelConstraints.anchor = GridBagConstraints.NORTH;
		LabelPanelConstraints.weighty = 1.0;
		LabelPanelConstraints.ipady = 0;
		LabelPanelConstraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());

		labelPanel = new JPanel();
		labelPanel.setLayout(new GridBagLayout());
		this.add(labelPanel, LabelPanelConstraints);

		TitledBorder labelPanelTitleBorder = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white,
						new Color(165, 163, 151)), Messages
				.getString("ButtonPropertyPanel.titleBorderButton"));

		labelPanel.setBorder(labelPanelTitleBorder);

		checkBoxNameTextField = new JTextField();
		checkBoxNameTextField.setPreferredSize(new Dimension(10, 22));
		labelPanel.add(checkBoxNameTextField, checkBoxNameTextFieldConstraints);
	}

	public void setCheckBoxNameTextField(String p) {
		checkBoxNameTextField.setText(p);
	}

	public String getCheckBoxNameTextField() {
		return checkBoxNameTextField.getText();
	}

	/**
	 * Must run before getChangedProperties, which reads the stored bean.
	 */
	public void setObject(CanvasCheckBox canvasCheckBox) {
		this.canvasCheckBox = canvasCheckBox;
		
		setCheckBoxNameTextField(canvasCheckBox.getText());
	}

	public void getChangedProperties(BeansUndoProperties properties) {
		// Example: label "On" edited to "Enabled" puts label→"On" into properties and sets the box
		// text to "Enabled".
		if (!StringUtils.equals(getCheckBoxNameTextField(), canvasCheckBox.getText())) {
			// The old value must be read before setText replaces it, or undo would get the new
			// label.
			properties.put(PROP_CHECKBOX_NAME, canvasCheckBox.getText());
			canvasCheckBox.setText(getCheckBoxNameTextField());
		}
	}

}
