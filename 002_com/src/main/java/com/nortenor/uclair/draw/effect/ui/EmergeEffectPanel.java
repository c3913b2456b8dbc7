/*
 * Panel that edits a figure's emerge effect through a use check box, a choice between a tag-value
 * and an alarm-state condition, and the customizer for the chosen kind. The two condition
 * customizers share one grid cell, and only one is visible at a time. The radio buttons swap them
 * through actionPerformed, while the check box enables or disables the controls. setFields loads
 * an effect, or clears the panel on null, and getFields builds the effect back from the selected
 * customizer's condition. syntaxCheck validates only the current choice and reports any failure as
 * BeanValueIncorrectExeception.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.ui.AlarmStateConditionCustomizer;
import com.nortenor.uclair.condition.ui.TagValueConditionCustomizer;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.EmergeEffect;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class EmergeEffectPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12); //$NON-NLS-1$

	/**
	 * 사용 여부
	 */
	private JCheckBox useCheckBox = null;
	/**
	 * 조건 - 태그 값
	 */
	private JRadioButton tagRadioButton = null;
	/**
	 * 조건 - 알람 상태
	 */
	private JRadioButton alarmRadioButton = null;

	/**
	 * 알람 상태 설정 판넬
	 */
	private AlarmStateConditionCustomizer alarmStateConditionCustomizer = null;
	/**
	 * 태그 값 설정 판넬
	 */
	private TagValueConditionCustomizer tagValueConditionCustomizer = null;
	/**
	 * 나타남 효과 타이틀
	 */
	private TitledSeparator titleBorder;
	/**
	 * 조건 설정 라디오 버튼 패널
	 */
	private JPanel radioButtonPanel = null;

	/**
	 * 나타남 효과
	 */
	private EmergeEffect effect;

	/**
	 * 생성자
	 */
	public EmergeEffectPanel() {
		initialize();
	}

	/**
	 * 초기화
	 */
	private void initialize() {
		// Both condition customizers are added with these constraints, so they overlap in row 2,
		// which takes all extra vertical space.
		GridBagConstraints panelConstraints = new GridBagConstraints();
		panelConstraints.gridx = 0;
		panelConstraints.anchor = GridBagConstraints.NORTHWEST;
		panelConstraints.insets = new Insets(0, 0, 0, 0);
		panelConstraints.weighty = 1.0D;
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		panelConstraints.weightx = 0.0D;
		panelConstraints.gridwidth = 2;
		panelConstraints.gridy = 2;

		GridBagConstraints radioPanelConstraints = new GridBagConstraints();
		radioPanelConstraints.gridx = 0;
		radioPanelConstraints.gridwidth = 2;
		radioPanelConstraints.anchor = GridBagConstraints.WEST;
		radioPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		radioPanelConstraints.gridy = 1;

		GridBagConstraints titleDelimiterConstraints = new GridBagConstraints();
		// The separator sits in column 1 and stretches across the rest of the row to the right of
		// the check box.
		titleDelimiterConstraints.gridx = 1;
		titleDelimiterConstraints.fill = GridBagConstraints.HORIZONTAL;
		titleDelimiterConstraints.weightx = 1.0D;
		titleDelimiterConstraints.insets = new Insets(5, 0, 0, 0);
		titleDelimiterConstraints.gridy = 0;

		GridBagConstraints filler_separatorConstraints = new GridBagConstraints();
		filler_separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
		filler_separatorConstraints.gridy = 0;
		filler_separatorConstraints.weightx = 1.0D;
		filler_separatorConstraints.gridx = 1;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints.gridy = 0;
		this.setSize(430, 241);
		useCheckBox = new JCheckBox("사용"); //$NON-NLS-1$
		titleBorder = new TitledSeparator(" ", 2, 2);
		useCheckBox.addActionListener(this);
		// The panel starts unchecked, with the alarm customizer hidden below, so the tag
		// customizer is the one shown by default.
		useCheckBox.setSelected(false);
		alarmStateConditionCustomizer = new AlarmStateConditionCustomizer();
		tagValueConditionCustomizer = new TagValueConditionCustomizer();

		setLayout(new GridBagLayout());
		add(useCheckBox, gridBagConstraints);
		add(titleBorder, titleDelimiterConstraints);
		add(getRadioButtonPanel(), radioPanelConstraints);
		add(tagValueConditionCustomizer, panelConstraints);
		add(alarmStateConditionCustomizer, panelConstraints);
		tagValueConditionCustomizer.setEnabled(false);
		alarmStateConditionCustomizer.setEnabled(false);
		alarmStateConditionCustomizer.setVisible(false);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Radio clicks only change which customizer is visible; the check box controls whether the
		// radios and customizer fields can be edited.
		if (event.getSource().equals(tagRadioButton)) {
			setRadioAction(true);
		} else if (event.getSource().equals(alarmRadioButton)) {
			setRadioAction(false);
		} else if (event.getSource().equals(useCheckBox)) {
			if (useCheckBox.isSelected()) {
				tagRadioButton.setEnabled(true);
				alarmRadioButton.setEnabled(true);
				tagValueConditionCustomizer.setEnableItem(true);
				alarmStateConditionCustomizer.setEnableItem(true);
			} else {
				tagRadioButton.setEnabled(false);
				alarmRadioButton.setEnabled(false);
				tagValueConditionCustomizer.setEnableItem(false);
				alarmStateConditionCustomizer.setEnableItem(false);
			}
		}
	}

	private void setRadioAction(boolean b) {
		// While the panel is unchecked, a radio click leaves visibility unchanged; true shows the
		// tag customizer and false shows the alarm one.
		if (useCheckBox.isSelected()) {
			tagValueConditionCustomizer.setVisible(b);
			alarmStateConditionCustomizer.setVisible(!b);
		}
	}

	/**
	 * 조건 설정 라디오 버튼 패널 생성.
	 * @return 조건 설정 라디오 버튼 패널
	 */
	private JPanel getRadioButtonPanel() {
		// Built once and cached; initialize calls it, and this call also creates the radio buttons
		// that actionPerformed and setFields rely on.
		if (radioButtonPanel == null) {
			GridBagConstraints alarmStateRadioButtonConstraints = new GridBagConstraints();
			alarmStateRadioButtonConstraints.gridx = 1;
			alarmStateRadioButtonConstraints.weightx = 1.0D;
			alarmStateRadioButtonConstraints.anchor = GridBagConstraints.WEST;
			alarmStateRadioButtonConstraints.insets = new Insets(0, 30, 0, 0);
			alarmStateRadioButtonConstraints.gridy = 0;

			GridBagConstraints tagValueRadioButtonConstraints = new GridBagConstraints();
			tagValueRadioButtonConstraints.gridx = 0;
			tagValueRadioButtonConstraints.weightx = 0.0D;
			tagValueRadioButtonConstraints.insets = new Insets(0, 5, 0, 0);
			tagValueRadioButtonConstraints.gridy = 0;

			radioButtonPanel = new JPanel();
			radioButtonPanel.setLayout(new GridBagLayout());
			// The group makes the two radios mutually exclusive; neither is selected until
			// setFields or a click selects one.
			ButtonGroup radioButtonGroup = new ButtonGroup();
			tagRadioButton = new JRadioButton();
			tagRadioButton.setText("태그"); //$NON-NLS-1$
			tagRadioButton.setPreferredSize(new Dimension(51, 22));
			tagRadioButton.addActionListener(this);
			alarmRadioButton = new JRadioButton();
			alarmRadioButton.setText("경보"); //$NON-NLS-1$
			alarmRadioButton.setPreferredSize(new Dimension(51, 22));
			radioButtonPanel.add(tagRadioButton, tagValueRadioButtonConstraints);
			radioButtonPanel.add(alarmRadioButton,
					alarmStateRadioButtonConstraints);
			alarmRadioButton.addActionListener(this);
			radioButtonGroup.add(tagRadioButton);
			radioButtonGroup.add(alarmRadioButton);
		}
		return radioButtonPanel;
	}

	/**
	 * Returns null when unchecked, and also when checked but no radio is selected or the chosen
	 * customizer gives no condition, so getEffectList treats both cases as no emerge effect.
	 */
	public EmergeEffect getFields() {
		if (useCheckBox.isSelected()) {
			ICondition condition = null;
			if (tagRadioButton.isSelected()) {
				condition = tagValueConditionCustomizer.getCondition();
			} else if (alarmRadioButton.isSelected()) {
				condition = alarmStateConditionCustomizer.getCondition();
			}
			if (null == condition) {
				return null;
			}
			
			// A loaded effect is updated in place: the instance given to setFields gets the new
			// condition and is returned, and a new EmergeEffect is created only when none was
			// loaded.
			if (null == effect) {
				effect = new EmergeEffect();
			}
			effect.setCondition(condition);
		} else {
			// Forgets the loaded effect, so checking the box again later creates a new one.
			effect = null;
		}
		return effect;
	}

	public void setFields(EmergeEffect effect) {
		this.effect = effect;
		if (null != effect) {
			// The check box is selected and the controls enabled before doClick, because
			// setRadioAction swaps customizers only while the box is checked and a disabled radio
			// ignores doClick.
			useCheckBox.setSelected(true);
			enableAll(true);

			// Condition 표시
			ICondition condition = effect.getCondition();
			// The condition's type picks the radio, and doClick fires actionPerformed, which shows
			// the matching customizer; any other type leaves the radios and customizers unchanged.
			switch (condition.getType()) {
			case ICondition.TAG: // 태그 값 조건
				tagRadioButton.doClick();
				tagValueConditionCustomizer.setCondition(condition);
				alarmStateConditionCustomizer.setCheckBoxState(false);
				alarmStateConditionCustomizer.setCondition(null);
				break;
			case ICondition.ALARM: // 알람 상태 조건
				alarmRadioButton.doClick();
				alarmStateConditionCustomizer.setCondition(condition);
				tagValueConditionCustomizer.setCondition(null);
				break;
			default:
				break;
			}
		} else {
			useCheckBox.setSelected(false);
			// setSelected selects the tag radio even while it is disabled, without swapping
			// customizers, so visibility is set explicitly below.
			tagRadioButton.setSelected(true);
			tagValueConditionCustomizer.setVisible(true);
			alarmStateConditionCustomizer.setVisible(false);
			enableAll(false);
			tagValueConditionCustomizer.setCondition(null);
			alarmStateConditionCustomizer.setCondition(null);
		}
	}

	/**
	 * Applies the same enabling that a check box click does in actionPerformed; the loading code
	 * needs it because setSelected on the check box fires no action event.
	 */
	private void enableAll(boolean b) {
		tagRadioButton.setEnabled(b);
		alarmRadioButton.setEnabled(b);
		tagValueConditionCustomizer.setEnableItem(b);
		alarmStateConditionCustomizer.setEnableItem(b);
	}

	/**
	 * Nothing is checked while the box is unchecked or no radio is selected; any exception from
	 * the customizer, not only a validation one, is rethrown as BeanValueIncorrectExeception
	 * carrying its message.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		if (useCheckBox.isSelected()) {
			try {
				if (tagRadioButton.isSelected()) {
					tagValueConditionCustomizer.syntaxCheck();
				} else if (alarmRadioButton.isSelected()) {
					alarmStateConditionCustomizer.syntaxCheck();
				}
			} catch (Exception exception) {
				throw new BeanValueIncorrectExeception(exception.getMessage());
			}
		}
	}
}
