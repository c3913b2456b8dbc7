/*
 * Binds a single check box, inside a titled panel, to the trend data info's variable-axis flag.
 * setObject loads the flag into the check box. getObject writes the check box back only when it
 * differs from the flag and returns true in that case.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendInfo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class RealTimeTrendRunDataPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JCheckBox fixValueCheckBox = null;
	private JPanel jPanel = null;

	public RealTimeTrendRunDataPanel() {
		initialize();
	}

	private void initialize() {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.weightx = 1.0D;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.weighty = 1.0D;
		constraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		// Created here, before getJPanel runs, because getJPanel adds this check box to its panel.
		fixValueCheckBox = new JCheckBox();
		fixValueCheckBox.setText("가변값"); // $NON-NLS-1$
		this.add(getJPanel(), constraints);
	}
	
	/**
	 * Trnd정보 Get
	 */
	public boolean getObject(TimeTrendInfo info) {
		boolean isChanged = false;
		// Compares first, so an unchanged flag is not rewritten and the method returns false.
		if (info.getDataInfo().isVariableAxis() != fixValueCheckBox.isSelected()) {
			info.getDataInfo().setVariableAxis(fixValueCheckBox.isSelected());
			isChanged = true;
		}
		return isChanged;
	}

	/**
	 * Trend정보 Set
	 */
	public void setObject(TimeTrendInfo info) {
		fixValueCheckBox.setSelected(info.getDataInfo().isVariableAxis());
	}
	
	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, 
					new Color(165, 163, 151)), "Y축 값 설정");
			jPanel.setBorder(border);
			jPanel.add(fixValueCheckBox, gridBagConstraints);
		}
		return jPanel;
	}

}
