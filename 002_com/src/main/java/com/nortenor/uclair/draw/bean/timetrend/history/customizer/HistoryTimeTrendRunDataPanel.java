/*
 * Panel with one checkbox that edits whether a history trend's Y axis is variable. setObject
 * copies getDataInfo().isVariableAxis() into the checkbox, and getObject writes the checkbox back
 * only when it differs and returns whether it did.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendInfo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class HistoryTimeTrendRunDataPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JCheckBox fixValueCheckBox = null;
	private JPanel jPanel = null;

	public HistoryTimeTrendRunDataPanel() {
		super();
		initialize();
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		// Created before getJPanel runs, because getJPanel adds this checkbox to the bordered
		// panel on its first call.
		fixValueCheckBox = new JCheckBox();
		fixValueCheckBox.setText("\uac00\ubcc0\uac12");
		this.add(getJPanel(), gridBagConstraints);
	}

	public boolean getObject(HistoryTrendInfo info) {
		boolean modify = false;
		// Checked means isVariableAxis is true. For example, a stored false with the box checked
		// writes true and returns true.
		if (fixValueCheckBox.isSelected() != info.getDataInfo().isVariableAxis()) {
			info.getDataInfo().setVariableAxis(fixValueCheckBox.isSelected());
			modify = true;
		}
		return modify;
	}

	public void setObject(HistoryTrendInfo info) {
		fixValueCheckBox.setSelected(info.getDataInfo().isVariableAxis());
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// NORTHWEST with both weights at 1 keeps the checkbox at the top left however large
			// the panel grows.
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165,
							163, 151)), "Y\ucd95 \uac12 \uc124\uc815");
			jPanel.setBorder(titledBorder);
			jPanel.add(fixValueCheckBox, gridBagConstraints1);
		}
		return jPanel;
	}

}
