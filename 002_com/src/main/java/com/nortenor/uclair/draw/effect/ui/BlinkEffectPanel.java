/*
 * Edits one optional blink effect. A master checkbox turns the effect on, and a tag/alarm radio
 * pair picks which condition customizer is shown. A spinner sets the blink cycle in milliseconds,
 * and a second checkbox enables the line and fill form panels for a blink color. setFields pushes
 * a BlinkEffect into the widgets, getFields builds or updates the held BlinkEffect from them, and
 * syntaxCheck validates the active condition. actionPerformed keeps enablement and visibility in
 * step with the checkboxes and radios. setRadioAction changes visibility only while the master
 * checkbox is selected, so setFields selects that checkbox before clicking a radio.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.ui.AlarmStateConditionCustomizer;
import com.nortenor.uclair.condition.ui.TagValueConditionCustomizer;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.BlinkEffect;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class BlinkEffectPanel extends JPanel implements ActionListener {

	private JCheckBox useCheckBox = null;

	private JRadioButton tagRadioButton = null;

	private JRadioButton alarmRadioButton = null;

	private AlarmStateConditionCustomizer alarmStateConditionCustomizer = null;

	private TagValueConditionCustomizer tagValueConditionCustomizer = null;

	private TitledSeparator titleBorder;

	private TitledSeparator blinktitleBorder;

	private JPanel radioButtonPanel = null;

	private FillFormPanel fillFormPanel = new FillFormPanel();

	private LineFormPanel lineFormPanel = new LineFormPanel();

	private JPanel cyclePanel = null;

	private JLabel cycleLabel = null;

	private JSpinner blinkCycleSpinner = null;

	private JCheckBox useBlinkColorCheckBox = null;

	private JPanel usePanel = null;

	/**
	 * The effect last passed to setFields or built by getFields. getFields updates this same
	 * instance in place and resets it to null when the effect is switched off.
	 */
	private BlinkEffect effect;

	private JLabel msecLabel = null;

	public BlinkEffectPanel() {
		this(null);
	}

	/**
	 * The widgets are built first because setFields reads them. A null effect leaves the panel in
	 * the disabled, tag-selected state that initialize sets up.
	 */
	public BlinkEffectPanel(BlinkEffect effect) {
		initialize();
		if (null != effect) {
			setFields(effect);
		}
	}

	/**
	 * Lays out rows 0 to 7: the use panel, the radio panel, the shared condition customizer cell,
	 * the cycle panel, the blink color checkbox with its separator, the line form, and the fill
	 * form. The fill form takes all spare height (weighty 1) and is anchored to the top.
	 */
	private void initialize() {

		GridBagConstraints constraints13 = new GridBagConstraints();
		constraints13.gridx = 0;
		constraints13.weightx = 1.0D;
		constraints13.gridwidth = 2;
		constraints13.fill = GridBagConstraints.HORIZONTAL;
		constraints13.weighty = 1D;
		constraints13.anchor = GridBagConstraints.NORTH;
		constraints13.insets = new Insets(5, 0, 0, 0);
		constraints13.gridy = 7;

		GridBagConstraints constraints11 = new GridBagConstraints();
		constraints11.gridx = 0;
		constraints11.fill = GridBagConstraints.HORIZONTAL;
		constraints11.gridwidth = 2;
		constraints11.gridy = 0;

		GridBagConstraints constraints7 = new GridBagConstraints();
		constraints7.gridx = 0;
		constraints7.insets = new Insets(15, 5, 0, 0);
		constraints7.anchor = GridBagConstraints.WEST;
		constraints7.gridy = 5;

		GridBagConstraints constraints6 = new GridBagConstraints();
		constraints6.gridx = 0;
		constraints6.gridwidth = 2;
		constraints6.fill = GridBagConstraints.HORIZONTAL;
		constraints6.weightx = 1.0D;
		constraints6.gridy = 6;

		GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridx = 0;
		constraints2.gridwidth = 2;
		constraints2.anchor = GridBagConstraints.WEST;
		constraints2.insets = new Insets(0, 5, 0, 0);
		constraints2.gridy = 4;

		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 1;
		constraints1.gridwidth = 1;
		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.insets = new Insets(15, 5, 0, 0);
		constraints1.gridy = 5;

		// Both customizers are added with these constraints, so they occupy the same row 2 cell
		// and only one is visible at a time.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.gridy = 2;

		GridBagConstraints constraints10 = new GridBagConstraints();
		constraints10.gridx = 0;
		constraints10.gridwidth = 2;
		constraints10.anchor = GridBagConstraints.WEST;
		constraints10.fill = GridBagConstraints.HORIZONTAL;
		constraints10.gridy = 1;

		GridBagConstraints constraints12 = new GridBagConstraints();
		constraints12.fill = GridBagConstraints.HORIZONTAL;
		constraints12.gridy = 0;
		constraints12.weightx = 1.0D;
		constraints12.gridx = 1;

		this.setSize(540, 368);
		useCheckBox = new JCheckBox("사용");
		blinktitleBorder = new TitledSeparator(" ", 2, 2);
		useCheckBox.addActionListener(this);
		useCheckBox.setSelected(false);
		titleBorder = new TitledSeparator(" ", 2, 2);
		alarmStateConditionCustomizer = new AlarmStateConditionCustomizer();
		tagValueConditionCustomizer = new TagValueConditionCustomizer();
		// Blink cycle in milliseconds, starting at 100 and limited to 100 through 10000; the
		// arrows step by 100.
		blinkCycleSpinner = new JSpinner(new SpinnerNumberModel(100, 100, 10000, 100));
		blinkCycleSpinner.setPreferredSize(new Dimension(100, 22));

		this.setLayout(new GridBagLayout());
		// getRadioButtonPanel and getBlinkEffectCheckBox create the radio buttons and the blink
		// color checkbox during these add calls. setUseCheckBoxEnable and the listener
		// registration below must therefore stay after them.
		this.add(getRadioButtonPanel(), constraints10);
		this.add(tagValueConditionCustomizer, constraints);
		this.add(getCyclePanel(), constraints2);
		this.add(alarmStateConditionCustomizer, constraints);
		this.add(blinktitleBorder, constraints1);
		this.add(lineFormPanel, constraints6);
		this.add(getBlinkEffectCheckBox(), constraints7);
		this.add(getUsePanel(), constraints11);
		this.add(fillFormPanel, constraints13);
		// The tag radio starts selected, so only the tag customizer is shown at first.
		alarmStateConditionCustomizer.setVisible(false);

		// Everything starts disabled. Because the master checkbox is unselected, the line and fill
		// forms are disabled too.
		setUseCheckBoxEnable(false);

		useBlinkColorCheckBox.addActionListener(this);
	}

	/**
	 * Enables or disables every control under the master checkbox. The forms follow bool only when
	 * the master checkbox is off, or when it is on and blink color is selected. With the master on
	 * and blink color off, the forms keep their current state; for example, turning the master on
	 * with blink color unchecked leaves the forms disabled.
	 */
	private void setUseCheckBoxEnable(boolean bool) {
		tagRadioButton.setEnabled(bool);
		alarmRadioButton.setEnabled(bool);
		tagValueConditionCustomizer.setEnableItem(bool);
		alarmStateConditionCustomizer.setEnableItem(bool);
		useBlinkColorCheckBox.setEnabled(bool);
		blinkCycleSpinner.setEnabled(bool);
		useBlinkColorCheckBox.setEnabled(bool);

		if (useCheckBox.isSelected()) {
			if (useBlinkColorCheckBox.isSelected()) {
				lineFormPanel.enableAll(bool);
				fillFormPanel.enableAll(bool);
			}
		} else {
			lineFormPanel.enableAll(bool);
			fillFormPanel.enableAll(bool);
		}
	}

	/**
	 * True shows the tag customizer and false shows the alarm one. While the master checkbox is
	 * off the call does nothing, so the visible customizer stays as it was.
	 */
	private void setRadioAction(boolean radioAction) {
		if (useCheckBox.isSelected()) {
			tagValueConditionCustomizer.setVisible(radioAction);
			alarmStateConditionCustomizer.setVisible(!radioAction);
		}
	}

	/**
	 * Creates the radio pair on first call. Tag starts selected, and the ButtonGroup keeps exactly
	 * one of the two selected. Both radios report to this panel's actionPerformed.
	 */
	private JPanel getRadioButtonPanel() {
		if (radioButtonPanel == null) {
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 1;
			constraints10.weightx = 1.0D;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.insets = new Insets(0, 30, 0, 0);
			constraints10.gridy = 0;

			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 0;
			constraints9.weightx = 0.0D;
			constraints9.insets = new Insets(0, 5, 0, 0);
			constraints9.gridy = 0;

			radioButtonPanel = new JPanel();
			radioButtonPanel.setLayout(new GridBagLayout());
			ButtonGroup buttonGroup = new ButtonGroup();
			tagRadioButton = new JRadioButton();
			tagRadioButton.setText("태그");
			tagRadioButton.setSelected(true);
			tagRadioButton.setPreferredSize(new Dimension(51, 22));
			tagRadioButton.addActionListener(this);
			alarmRadioButton = new JRadioButton();
			alarmRadioButton.setText("경보");
			alarmRadioButton.setPreferredSize(new Dimension(51, 22));

			radioButtonPanel.add(tagRadioButton, constraints9);
			radioButtonPanel.add(alarmRadioButton, constraints10);

			alarmRadioButton.addActionListener(this);

			buttonGroup.add(tagRadioButton);
			buttonGroup.add(alarmRadioButton);
		}
		return radioButtonPanel;
	}

	private JPanel getCyclePanel() {
		if (cyclePanel == null) {
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 2;
			constraints3.insets = new Insets(0, 5, 0, 0);
			constraints3.gridy = 0;
			msecLabel = new JLabel();
			msecLabel.setText("(밀리초)");

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 1;
			constraints2.insets = new Insets(0, 6, 0, 0);
			constraints2.gridy = 0;

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			cycleLabel = new JLabel();
			cycleLabel.setText("깜박임 주기");
			cycleLabel.setPreferredSize(new Dimension(68, 18));

			cyclePanel = new JPanel();
			cyclePanel.setLayout(new GridBagLayout());
			cyclePanel.add(cycleLabel, constraints1);
			cyclePanel.add(blinkCycleSpinner, constraints2);
			cyclePanel.add(msecLabel, constraints3);
		}
		return cyclePanel;
	}

	/**
	 * Creates the blink color checkbox on first call; its listener is added in initialize, not
	 * here.
	 */
	private JCheckBox getBlinkEffectCheckBox() {
		if (useBlinkColorCheckBox == null) {
			useBlinkColorCheckBox = new JCheckBox();
			useBlinkColorCheckBox.setText("깜박임 색 사용");
		}
		return useBlinkColorCheckBox;
	}

	private JPanel getUsePanel() {
		if (usePanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(5, 0, 0, 0);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;

			usePanel = new JPanel();
			usePanel.setLayout(new GridBagLayout());
			usePanel.add(useCheckBox, gridBagConstraints);
			usePanel.add(titleBorder, gridBagConstraints2);
		}
		return usePanel;
	}

	/**
	 * Unlike setUseCheckBoxEnable, this touches only the condition controls, the spinner and the
	 * blink color checkbox, and never the line and fill forms.
	 */
	private void enableAll(boolean bool) {
		tagRadioButton.setEnabled(bool);
		alarmRadioButton.setEnabled(bool);
		tagValueConditionCustomizer.setEnableItem(bool);
		alarmStateConditionCustomizer.setEnableItem(bool);
		blinkCycleSpinner.setEnabled(bool);
		useBlinkColorCheckBox.setEnabled(bool);
	}

	/**
	 * Returns null in three cases: the master checkbox is off (which also clears the held effect),
	 * the selected customizer yields no condition, or the spinner value can't be read as an
	 * Integer. Otherwise it fills the held effect, creating it on first use. Line and fill forms
	 * are copied only when blink color is used; otherwise the effect keeps whatever forms it
	 * already had.
	 */
	public BlinkEffect getFields() {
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
			if (null == effect) {
				effect = new BlinkEffect();
			}
			effect.setCondition(condition);
			try {
				int value = ((Integer) blinkCycleSpinner.getValue()).intValue();
				effect.setBlinkCycle(value);
			} catch (Exception ignore) {
				return null;
			}
			effect.setUseColor(useBlinkColorCheckBox.isSelected());
			if (effect.isUseColor()) {
				effect.setLineForm(lineFormPanel.getFields());
				effect.setFillForm(fillFormPanel.getFields());
			}
		} else {
			// Because the held instance is dropped here, a later getFields with the checkbox on
			// starts from a new BlinkEffect.
			effect = null;
		}
		return effect;
	}

	/**
	 * For a non-null effect, selects the master checkbox, enables the controls, then clicks the
	 * radio matching the condition type so that actionPerformed switches the customizer's
	 * visibility. For a null effect, resets every widget to the disabled, tag-selected state.
	 */
	public void setFields(BlinkEffect effect) {
		this.effect = effect;
		if (null != effect) {
			useCheckBox.setSelected(true);
			// This must come before the doClick calls below: a disabled button ignores doClick, so
			// no action event would reach setRadioAction.
			enableAll(true);
			ICondition condition = effect.getCondition();
			// The effect must carry a condition, since getType is called on it directly. A type
			// other than TAG or ALARM leaves both radios and customizers as they were.
			switch (condition.getType()) {
			case ICondition.TAG:
				tagRadioButton.doClick();
				tagValueConditionCustomizer.setCondition(condition);
				alarmStateConditionCustomizer.setCondition(null);
				break;
			case ICondition.ALARM:
				alarmRadioButton.doClick();
				alarmStateConditionCustomizer.setCondition(condition);
				tagValueConditionCustomizer.setCondition(null);
				break;
			}
			blinkCycleSpinner.setValue(effect.getBlinkCycle());
			// Clearing first makes the doClick below always select the checkbox. Its action event
			// then enables both forms because the master checkbox is already selected. When color
			// isn't used, the forms stay disabled.
			useBlinkColorCheckBox.setSelected(false);
			lineFormPanel.enableAll(false);
			fillFormPanel.enableAll(false);
			if (effect.isUseColor()) {
				useBlinkColorCheckBox.doClick();
				lineFormPanel.setFields(effect.getLineForm());
				fillFormPanel.setFields(effect.getFillForm());
			}
		} else {
			// setSelected also works while the radio is disabled and runs no setRadioAction. The
			// visibility is therefore set explicitly in the next lines.
			useCheckBox.setSelected(false);
			useBlinkColorCheckBox.setSelected(false);
			tagRadioButton.setSelected(true);
			tagValueConditionCustomizer.setVisible(true);
			alarmStateConditionCustomizer.setVisible(false);
			lineFormPanel.setClearField();
			fillFormPanel.setClearField();
			enableAll(false);
			tagValueConditionCustomizer.setCondition(null);
			alarmStateConditionCustomizer.setCondition(null);
			lineFormPanel.enableAll(false);
			fillFormPanel.enableAll(false);
		}
	}

	/**
	 * Dispatches by event source. The blink color branch runs only while the master checkbox is
	 * selected, so toggling blink color while the effect is off changes nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(tagRadioButton)) {
			setRadioAction(true);
		} else if (event.getSource().equals(alarmRadioButton)) {
			setRadioAction(false);
		} else if (event.getSource().equals(useCheckBox)) {
			if (useCheckBox.isSelected()) {
				setUseCheckBoxEnable(true);
			} else {
				setUseCheckBoxEnable(false);
			}
		} else if (event.getSource().equals(useBlinkColorCheckBox) && useCheckBox.isSelected()) {
			if (useBlinkColorCheckBox.isSelected()) {
				lineFormPanel.enableAll(true);
				fillFormPanel.enableAll(true);
			} else {
				lineFormPanel.enableAll(false);
				fillFormPanel.enableAll(false);
			}
		}
	}

	/**
	 * Validates only the customizer for the selected radio, and only while the effect is on. Any
	 * exception it throws is rewrapped, keeping its message, as BeanValueIncorrectExeception.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		if (useCheckBox.isSelected()) {
			try {
				if (tagRadioButton.isSelected()) {
					tagValueConditionCustomizer.syntaxCheck();
				} else if (alarmRadioButton.isSelected()) {
					alarmStateConditionCustomizer.syntaxCheck();
				}
			} catch (Exception ex) {
				throw new BeanValueIncorrectExeception(ex.getMessage());

			}

		}
	}

}
