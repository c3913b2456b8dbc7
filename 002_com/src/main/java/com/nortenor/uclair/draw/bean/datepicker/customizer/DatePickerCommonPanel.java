/*
 * Edits the display mode and date format of a date picker's settings through a titled group of
 * three radio buttons and a combo box of format patterns. The selected radio button decides which
 * pattern list from BeanDateTimeFormat fills the combo box, so a combo index means something only
 * together with the selected button. setObject loads a DatePickerInfo into the controls and keeps
 * it as the reference for change detection. getObject later writes the controls back into a
 * DatePickerInfo and reports whether anything changed. The panel listens to its own radio buttons
 * so that clicking one refills the combo box.
 */
package com.nortenor.uclair.draw.bean.datepicker.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanDateTimeFormat;
import com.nortenor.uclair.draw.bean.datepicker.DatePickerInfo;
import com.nortenor.uclair.draw.bean.datepicker.IDatePickerConstants;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DatePickerCommonPanel extends JPanel implements
		java.awt.event.ItemListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Local type codes passed to BeanDateTimeFormat to pick a pattern list. They are separate from
	 * the IDatePickerConstants mode values stored in DatePickerInfo, and getSelectedType and
	 * getSelectMode translate the radio state into each set.
	 */
	private final static int TYPE_TIME = 0;

	private final static int TYPE_DAY = 1;

	private final static int TYPE_MONTH = 2;

	private javax.swing.JTextField nameTextField = null;

	private javax.swing.JComboBox formatComboBox = null;

	private javax.swing.JLabel nameLabel = null;

	/**
	 * Settings last passed to setObject; checkSelectType compares the on-screen mode against this
	 * value.
	 */
	private DatePickerInfo info;

	private javax.swing.JPanel typePanel = null;

	private javax.swing.JRadioButton monthRadioButton = null;

	private javax.swing.JRadioButton dayRadioButton = null;

	private javax.swing.JRadioButton timeRadioButton = null;

	private javax.swing.JLabel hourLabel = null;

	private javax.swing.JLabel dayLabel = null;

	/**
	 * This is the default constructor
	 */
	public DatePickerCommonPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.insets = new java.awt.Insets(9, 5, 0, 0);
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 2);
		gridBagConstraints1.weighty = 0.0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.gridx = 1;

		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		nameLabel = new javax.swing.JLabel(Messages.getString("DatePickerCommonPanel.nameLabel")); //$NON-NLS-1$
		nameTextField = new javax.swing.JTextField();
		formatComboBox = new javax.swing.JComboBox();

		this.add(nameLabel, gridBagConstraints2);
		this.add(formatComboBox, gridBagConstraints1);
		// getTypePanel creates the radio buttons here, so the button fields stay null until the
		// constructor finishes. The combo box starts empty, because no pattern list is loaded
		// until setObject runs or a button is clicked.
		this.add(getTypePanel(), gridBagConstraints3);
	}

	public void setObject(DatePickerInfo info) {
		this.info = info;
		// A null info is stored, but the controls are left as they are.
		if (null == this.info)
			return;

		// Selecting the mode first refills the combo with that mode's patterns, so the index
		// looked up next refers to the right list.
		setSelectMode(this.info.getMode());
		if (this.info.getFormat() != null) {
			int selectedTypePatternindex = BeanDateTimeFormat.getTypePatternSelectedIndex(getSelectedType(),
					this.info.getFormat());
			// An index at or past the item count is ignored, which leaves the combo's previous
			// selection in place.
			if (selectedTypePatternindex < formatComboBox.getItemCount())
				formatComboBox.setSelectedIndex(selectedTypePatternindex);
		}
	}

	/**
	 * Writes the on-screen mode and the pattern at the combo's index into the given info and
	 * returns true when either the format string or the mode differs. Otherwise, or for null, it
	 * returns false and leaves info untouched. The mode comparison reads the info given to
	 * setObject, so setObject must have received a non-null value first.
	 */
	public boolean getObject(DatePickerInfo info) {
		if (null != info) {
			boolean isTypeChanged = checkSelectType();
			String format = BeanDateTimeFormat.getTypePatternSelectedString(getSelectedType(), formatComboBox
					.getSelectedIndex());
			// Either difference alone is enough. Switching from time to day while keeping an
			// identical format string still returns true and stores the new mode.
			if (!StringUtils.equals(info.getFormat(), format) || isTypeChanged == true) {
				// 画面上で設定している表示モードを追加
				info.setMode(getSelectMode());
				info.setFormat(format);
				return true;
			}
		}
		return false;
	}

	/**
	 * 表示モードが変更されたかを判定
	 *
	 * @return
	 */
	private boolean checkSelectType() {
		if (info.getMode() != getSelectMode()) {
			return true;
		}
		return false;
	}

	/**
	 * Falls back to TYPE_DAY when no button is selected. The button group keeps at most one button
	 * selected.
	 */
	private int getSelectedType() {
		if (dayRadioButton.isSelected())
			return TYPE_DAY;
		if (timeRadioButton.isSelected())
			return TYPE_TIME;
		if (monthRadioButton.isSelected()) {
			return TYPE_MONTH;
		}

		return TYPE_DAY;
	}

	/**
	 * Modes other than the three handled here leave the buttons and the combo unchanged. The
	 * explicit refill is needed because setSelected on a button that is already selected fires no
	 * item event, so itemStateChanged would not reload the list.
	 */
	private void setSelectMode(int mode) {
		switch (mode) {
		case IDatePickerConstants.TYPE_HOUR:
			timeRadioButton.setSelected(true);
			setSelectTypeComboBox(TYPE_TIME);
			break;
		case IDatePickerConstants.TYPE_MONTH:
			monthRadioButton.setSelected(true);
			setSelectTypeComboBox(TYPE_MONTH);
			break;
		case IDatePickerConstants.TYPE_DAY:
			dayRadioButton.setSelected(true);
			setSelectTypeComboBox(TYPE_DAY);
			break;
		}
	}

	/**
	 * 選択状態からモードを取得
	 *
	 * @return
	 */
	private int getSelectMode() {
		// Maps the same radio state as getSelectedType, but to the IDatePickerConstants values
		// stored in DatePickerInfo, with day as the fallback.
		if (dayRadioButton.isSelected())
			return IDatePickerConstants.TYPE_DAY;
		if (timeRadioButton.isSelected())
			return IDatePickerConstants.TYPE_HOUR;
		if (monthRadioButton.isSelected()) {
			return IDatePickerConstants.TYPE_MONTH;
		}

		return IDatePickerConstants.TYPE_DAY;
	}

	/**
	 * Builds the type panel on the first call and returns the same instance afterwards. Row 0
	 * holds the hour label and the time button, row 1 the day label and the day button, and row 2
	 * the month button, whose horizontal weight absorbs spare width.
	 */
	private javax.swing.JPanel getTypePanel() {
		if (typePanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints4.gridy = 1;
			dayLabel = new JLabel();
			dayLabel.setText(Messages.getString("DatePickerCommonPanel.dayLabel")); //$NON-NLS-1$
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			hourLabel = new JLabel();
			hourLabel.setText(Messages.getString("DatePickerCommonPanel.timeLabel")); //$NON-NLS-1$
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints6.gridy = 1;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 0.0;
			gridBagConstraints5.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints5.gridy = 2;
			typePanel = new javax.swing.JPanel();
			typePanel.setLayout(new GridBagLayout());
			javax.swing.border.TitledBorder titledBorder = new javax.swing.border.TitledBorder(javax.swing.BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("DatePickerCommonPanel.typeTitle")); //$NON-NLS-1$
			typePanel.setBorder(titledBorder);
			javax.swing.ButtonGroup periodButtonGroup = new javax.swing.ButtonGroup();
			dayRadioButton = new javax.swing.JRadioButton();
			dayRadioButton.setText(Messages.getString("DatePickerCommonPanel.dayRadioButton")); //$NON-NLS-1$
			timeRadioButton = new javax.swing.JRadioButton();
			timeRadioButton.setText(Messages.getString("DatePickerCommonPanel.timeRadioButton")); //$NON-NLS-1$
			monthRadioButton = new javax.swing.JRadioButton();
			monthRadioButton.setText(Messages.getString("DatePickerCommonPanel.monthRadioButton")); //$NON-NLS-1$

			// The time button is selected before the listeners are attached, so no item event
			// fires and the combo stays empty at this point.
			timeRadioButton.setSelected(true);

			dayRadioButton.addItemListener(this);
			timeRadioButton.addItemListener(this);
			monthRadioButton.addItemListener(this);

			typePanel.add(monthRadioButton, gridBagConstraints5);
			typePanel.add(dayRadioButton, gridBagConstraints6);
			typePanel.add(timeRadioButton, gridBagConstraints7);
			// Grouping makes the three buttons mutually exclusive, so selecting one deselects the
			// others.
			periodButtonGroup.add(dayRadioButton);
			periodButtonGroup.add(timeRadioButton);
			periodButtonGroup.add(monthRadioButton);

			typePanel.add(hourLabel, gridBagConstraints8);
			typePanel.add(dayLabel, gridBagConstraints4);
		}
		return typePanel;
	}

	/**
	 * Replaces the combo's items with the patterns for the given type, in list order. A combo
	 * index therefore equals the position that getTypePatternSelectedIndex and
	 * getTypePatternSelectedString use. Every element must be a String, or the cast throws
	 * ClassCastException.
	 */
	private void setSelectTypeComboBox(int type) {
		List list = BeanDateTimeFormat.getTypePattern(type);
		if (formatComboBox.getItemCount() > 0)
			formatComboBox.removeAllItems();
		for (Iterator it = list.iterator(); it.hasNext();)
			formatComboBox.addItem((String) it.next());
		list = null;
	}

	/**
	 * The state change is only printed, not tested. The deselection event of the old button
	 * therefore also triggers a refill for the old type, and the selection event of the new button
	 * triggers one for the new type.
	 */
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		System.out.println(e.getID() + " : " + e.getStateChange()); //$NON-NLS-1$
		if (dayRadioButton.equals(e.getSource())) {
			setSelectTypeComboBox(TYPE_DAY);
		} else if (timeRadioButton.equals(e.getSource())) {
			setSelectTypeComboBox(TYPE_TIME);
		} else if (monthRadioButton.equals(e.getSource())) {
			setSelectTypeComboBox(TYPE_MONTH);
		}
	}

}
