/*
 * Panel for a history trend's display options: whether to show a data table and where, a time
 * slider, and an option bar and where. setObject loads the controls from a HistoryTrendInfo's
 * option info, and getObject writes them back and reports whether anything changed. Each checkbox
 * enables or disables its top/bottom radio pair through actionPerformed. The time slider checkbox
 * is disabled for the user, and its checked state is driven by the data table checkbox both in
 * setSelectTableEnable and in setObject.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendInfo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class HistoryTimeTrendOptionPanel extends JPanel implements
		ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Action commands are set explicitly on the two checkboxes, so actionPerformed does not depend
	 * on their localized text.
	 */
	private static final String TABLE_SELECT = "table.select";
	private static final String BAR_SELECT = "bar.select";
	private JCheckBox dataTableCheckBox = null;
	private JRadioButton tableTopRadioButton = null;
	private JRadioButton tableBottonRadioButton = null;
	private JCheckBox timeSliderCheckBox = null;
	private JCheckBox optionCheckBox = null;
	private JRadioButton opTopRadioButton = null;
	private JRadioButton opBottonRadioButton = null;
	private HistoryTrendInfo info = null;
	private JPanel centerPanel = null;

	public HistoryTimeTrendOptionPanel() {
		super();
		initialize();
		// Starts with both radio pairs disabled and bottom selected, matching the unchecked
		// checkboxes; this also leaves one button of each group selected.
		setSelectTableEnable(false);
		setSelectOptionEnable(false);
		tableBottonRadioButton.setSelected(true);
		opBottonRadioButton.setSelected(true);
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// The center panel spans the full width and is anchored north, so extra height stays empty
		// below it.
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getCenterPanel(), gridBagConstraints);
	}

	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			// Row 0 holds the table checkbox and its two radios, row 1 the slider checkbox across
			// three columns, and row 2 the option checkbox and its two radios. The last radio's
			// weights absorb all spare space, which keeps the other controls packed toward the top
			// left.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.gridx = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridx = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.gridwidth = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 0;
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165,
							163, 151)), "\uc635\uc158 \uc124\uc815");
			centerPanel.setBorder(titledBorder);
			// Each ButtonGroup makes its top and bottom radios mutually exclusive.
			ButtonGroup tableGroup = new ButtonGroup();
			dataTableCheckBox = new JCheckBox();
			dataTableCheckBox.addActionListener(this);
			dataTableCheckBox.setActionCommand(TABLE_SELECT);
			dataTableCheckBox.setText(Messages.getString("RealTimeTrendOptionPanel.dataTableCheckBox"));
			tableTopRadioButton = new JRadioButton();
			tableTopRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.tableTopRadioButton"));
			tableBottonRadioButton = new JRadioButton();
			tableBottonRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.tableBottonRadioButton"));
			tableGroup.add(tableTopRadioButton);
			tableGroup.add(tableBottonRadioButton);
			timeSliderCheckBox = new JCheckBox();
			timeSliderCheckBox.setText(Messages.getString("RealTimeTrendOptionPanel.timeSliderCheckBox"));
			// This class never enables it, so the user cannot toggle the slider box directly.
			timeSliderCheckBox.setEnabled(false);
			optionCheckBox = new JCheckBox();
			optionCheckBox.setText(Messages.getString("RealTimeTrendOptionPanel.optionCheckBox"));
			optionCheckBox.addActionListener(this);
			optionCheckBox.setActionCommand(BAR_SELECT);
			opTopRadioButton = new JRadioButton();
			opTopRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.opTopRadioButton"));
			opBottonRadioButton = new JRadioButton();
			opBottonRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.opBottonRadioButton"));
			ButtonGroup optionGroup = new ButtonGroup();
			optionGroup.add(opTopRadioButton);
			optionGroup.add(opBottonRadioButton);
			centerPanel.add(dataTableCheckBox, gridBagConstraints1);
			centerPanel.add(tableTopRadioButton, gridBagConstraints2);
			centerPanel.add(tableBottonRadioButton, gridBagConstraints3);
			centerPanel.add(timeSliderCheckBox, gridBagConstraints10);
			centerPanel.add(optionCheckBox, gridBagConstraints11);
			centerPanel.add(opTopRadioButton, gridBagConstraints12);
			centerPanel.add(opBottonRadioButton, gridBagConstraints13);
		}
		return centerPanel;
	}

	/**
	 * Besides enabling the radios, checks or unchecks the slider box to match, so the slider
	 * follows the table setting.
	 */
	private void setSelectTableEnable(boolean enabled) {
		tableTopRadioButton.setEnabled(enabled);
		tableBottonRadioButton.setEnabled(enabled);
		timeSliderCheckBox.setSelected(enabled);
	}

	private void setSelectOptionEnable(boolean enabled) {
		opTopRadioButton.setEnabled(enabled);
		opBottonRadioButton.setEnabled(enabled);
	}

	// Table position codes: 10 = top, 11 = bottom
	private void setTableSelect(int nSel) {
		// Any other code leaves the current radio selection unchanged.
		if (nSel == ITimeTrendContants.DISPLAY_TABLE_TOP) {
			tableTopRadioButton.setSelected(true);
		} else if (nSel == ITimeTrendContants.DISPLAY_TABLE_BOTTOM) {
			tableBottonRadioButton.setSelected(true);
		}
	}

	private int getTableSelect() {
		// Stays -1 only if neither radio is selected.
		int nSelect = -1;
		if (tableTopRadioButton.isSelected()) {
			nSelect = ITimeTrendContants.DISPLAY_TABLE_TOP;
		} else if (tableBottonRadioButton.isSelected()) {
			nSelect = ITimeTrendContants.DISPLAY_TABLE_BOTTOM;
		}
		return nSelect;
	}

	// Bar position codes: 12 = top, 13 = bottom
	private void setBarSelect(int nSel) {
		// As with the table, any other code leaves the current selection unchanged.
		if (nSel == ITimeTrendContants.DISPLAY_BAR_TOP) {
			opTopRadioButton.setSelected(true);
		} else if (nSel == ITimeTrendContants.DISPLAY_BAR_BOTTOM) {
			opBottonRadioButton.setSelected(true);
		}
	}

	private int getBarSelect() {
		int nSelect = -1;
		if (opTopRadioButton.isSelected()) {
			nSelect = ITimeTrendContants.DISPLAY_BAR_TOP;
		} else if (opBottonRadioButton.isSelected()) {
			nSelect = ITimeTrendContants.DISPLAY_BAR_BOTTOM;
		}
		return nSelect;
	}

	/**
	 * info must be non-null and carry option info. The slider box is set several times here: first
	 * from isUseSlider, then by setSelectTableEnable, then again on the last assignment. Each
	 * later assignment matches the data table box. For example, useSlider true with useTableData
	 * false leaves the slider unchecked.
	 */
	public void setObject(HistoryTrendInfo info) {
		this.info = info;
		timeSliderCheckBox.setSelected(info.getOptionInfo().isUseSlider());

		dataTableCheckBox.setSelected(info.getOptionInfo().isUseTableData());
		setSelectTableEnable(dataTableCheckBox.isSelected());
		if (dataTableCheckBox.isSelected()) {
			timeSliderCheckBox.setSelected(true);
			setTableSelect(info.getOptionInfo().getTablePosition());
		} else {
			// With the table off, the radios reset to bottom instead of showing the stored
			// position.
			tableBottonRadioButton.setSelected(true);
		}
		timeSliderCheckBox.setSelected(dataTableCheckBox.isSelected());

		optionCheckBox.setSelected(info.getOptionInfo().isUseBar());
		setSelectOptionEnable(optionCheckBox.isSelected());
		// The bar section follows the same pattern without touching the slider: when unchecked,
		// its radios reset to bottom.
		if (optionCheckBox.isSelected()) {
			setBarSelect(info.getOptionInfo().getBarPosition());
		} else {
			opBottonRadioButton.setSelected(true);
		}
	}

	/**
	 * Writes only values that differ from info and returns true if any write happened. If any of
	 * the three flags differs, all three are written together.
	 */
	public boolean getObject(HistoryTrendInfo info, BeansUndoProperties undo) {
		boolean modify = false;

		if (info.getOptionInfo().isUseBar() != optionCheckBox.isSelected()
				|| info.getOptionInfo().isUseSlider() != timeSliderCheckBox
						.isSelected()
				|| info.getOptionInfo().isUseTableData() != dataTableCheckBox
						.isSelected()) {
			info.getOptionInfo().setUseBar(optionCheckBox.isSelected());
			info.getOptionInfo().setUseSlider(timeSliderCheckBox.isSelected());
			info.getOptionInfo().setUseTableData(
					dataTableCheckBox.isSelected());
			modify = true;
		}

		// Positions are written only while their checkbox is selected, so turning a feature off
		// keeps its stored position. For example, a stored table position of top (10) with the
		// table checked and bottom picked gives 11 != 10, so 11 is stored and modify becomes true.
		if (dataTableCheckBox.isSelected()
				&& info.getOptionInfo().getTablePosition() != getTableSelect()) {
			info.getOptionInfo().setTablePosition(getTableSelect());
			modify = true;
		}

		if (optionCheckBox.isSelected()
				&& info.getOptionInfo().getBarPosition() != getBarSelect()) {
			info.getOptionInfo().setBarPosition(getBarSelect());
			modify = true;
		}

		return modify;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// Toggling a checkbox enables or disables its radio pair at once; for the table this also
		// re-syncs the slider box.
		if (cmd.equals(BAR_SELECT)) {
			setSelectOptionEnable(optionCheckBox.isSelected());
		} else if (cmd.equals(TABLE_SELECT)) {
			setSelectTableEnable(dataTableCheckBox.isSelected());
		}

	}
}
