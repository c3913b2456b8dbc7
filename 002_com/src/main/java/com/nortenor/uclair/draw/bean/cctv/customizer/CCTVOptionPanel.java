/*
 * Holds two check boxes inside a titled box at the top of the tab: one for showing the control
 * screen and one for showing the toolbar. setObject copies the CCTVInfo flags into the boxes, and
 * getObject writes the box states back into the info it is given.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.nortenor.uclair.draw.bean.cctv.CCTVInfo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

// 설명 : CCTV 옵션 설정 클래스 (컨트롤 화면 및 툴바 표시 유무)

public class CCTVOptionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JCheckBox controlCheckBox = null;
	private JPanel displayPanel = null;

	private CCTVInfo cctvInfo = null;
	private JCheckBox toolbarCheckBox = null;

	/**
	 * This is the default constructor
	 */
	public CCTVOptionPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Horizontal fill with weightx 1.0 stretches the box across the full width; weighty 1.0
		// with a NORTH anchor keeps it at the top.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridy = 0;

		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getDisplayPanel(), gridBagConstraints);
	}

	/**
	 * This method initializes displayPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDisplayPanel() {

		// Built only once; both check boxes exist only after this runs, and initialize runs it
		// during construction.
		if (displayPanel == null) {
			// The control box sits in row 0 and the toolbar box in row 1, both left-aligned, with
			// a 3-pixel gap above the toolbar box.
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints21.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			displayPanel = new JPanel();
			displayPanel.setLayout(new GridBagLayout());

			TitledBorder titledBorder16 = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					"화면표시 설정");
			displayPanel.setBorder(titledBorder16);
			controlCheckBox = new JCheckBox();
			controlCheckBox.setText("컨트롤 화면 표시");
			toolbarCheckBox = new JCheckBox();
			toolbarCheckBox.setText("툴바 표시");
			displayPanel.add(controlCheckBox, gridBagConstraints11);
			displayPanel.add(toolbarCheckBox, gridBagConstraints21);
		}
		return displayPanel;
	}

	public void setObject(CCTVInfo cctvInfo) {
		this.cctvInfo = cctvInfo;
		// A null info stores null and leaves the boxes as they were.
		if (null != this.cctvInfo) {
			controlCheckBox.setSelected(cctvInfo.isUseImageControl());
			toolbarCheckBox.setSelected(cctvInfo.isUseToolBar());
		}
	}

	public boolean getObject(CCTVInfo cctvInfo) {
		// Both flags are written without comparing them to the previous values, and true is
		// returned every time.
		cctvInfo.setUseImageControl(controlCheckBox.isSelected());
		cctvInfo.setUseToolBar(toolbarCheckBox.isSelected());
		return true;
	}

	/**
	 * Returns false for any argument, so edits made only on this tab do not count as changes in
	 * CCTVCustomizer.
	 */
	public boolean isChanged(CCTVInfo before) {
			return false;
	}

}
