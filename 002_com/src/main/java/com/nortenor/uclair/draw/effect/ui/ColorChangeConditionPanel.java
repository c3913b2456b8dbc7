/*
 * Edits one color change rule made of a line form, a fill form and a condition chosen by a
 * tag/alarm radio pair. The two condition customizers share one cell, and item events show the one
 * that matches the selected radio. setFields loads a condition and forms into the widgets;
 * getCondition, getLineForm and getFillForm read the current widget values back. syntaxCheck
 * validates the condition only when confirmCondition finds a tag id, and setEnabled spreads the
 * enabled state to every child editor.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.condition.ui.AlarmStateConditionCustomizer;
import com.nortenor.uclair.condition.ui.TagValueConditionCustomizer;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;

public class ColorChangeConditionPanel extends JPanel implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;

	private LineFormPanel lineFormPanel = new LineFormPanel();

	private FillFormPanel fillFormPanel = new FillFormPanel();

	private JRadioButton tagRadioButton = new JRadioButton("태그");

	private JRadioButton alarmRadioButton = new JRadioButton("경보");

	private TagValueConditionCustomizer tagValueConditionCustomizer = null;

	private AlarmStateConditionCustomizer alarmStateConditionCustomizer = null;

	private ICondition condition;

	private LineForm lineForm;

	private FillForm fillForm;

	private JPanel radioButtonPanel = null;

	public ColorChangeConditionPanel() {
		initialize();
	}

	/**
	 * Both customizers use constraints7 and so share row 3, which takes all spare height. The item
	 * listeners are added before doClick, so the click fires a SELECTED event that shows the tag
	 * customizer and hides the alarm one.
	 */
	private void initialize() {

		GridBagConstraints constraints7 = new GridBagConstraints();
		constraints7.gridx = 0;
		constraints7.fill = GridBagConstraints.HORIZONTAL;
		constraints7.weighty = 1D;
		constraints7.anchor = GridBagConstraints.NORTH;
		constraints7.gridy = 3;

		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.insets = new Insets(5, 0, 0, 0);
		constraints1.gridy = 2;

		GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridx = 0;
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		constraints2.gridy = 1;

		GridBagConstraints lineFormConstraints = new GridBagConstraints();
		lineFormConstraints.gridx = 0;
		lineFormConstraints.fill = GridBagConstraints.HORIZONTAL;
		lineFormConstraints.weightx = 1.0D;
		lineFormConstraints.gridy = 0;

		this.setSize(438, 304);
		this.setLayout(new GridBagLayout());
		tagValueConditionCustomizer = new TagValueConditionCustomizer();
		alarmStateConditionCustomizer = new AlarmStateConditionCustomizer();
		this.add(lineFormPanel, lineFormConstraints);
		this.add(fillFormPanel, constraints2);
		this.add(getRadioButtonPanel(), constraints1);
		this.add(tagValueConditionCustomizer, constraints7);
		this.add(alarmStateConditionCustomizer, constraints7);
		tagRadioButton.addItemListener(this);
		alarmRadioButton.addItemListener(this);
		ButtonGroup group = new ButtonGroup();
		group.add(tagRadioButton);
		group.add(alarmRadioButton);
		tagRadioButton.doClick();
	}

	/**
	 * Passes the state down to the form panels, both customizers and both radios, since enabling a
	 * container does not change its children.
	 */
	@Override
	public void setEnabled(boolean bool) {
		super.setEnabled(bool);
		lineFormPanel.enableAll(bool);
		fillFormPanel.enableAll(bool);
		alarmStateConditionCustomizer.setEnableItem(bool);
		tagValueConditionCustomizer.setEnableItem(bool);
		tagRadioButton.setEnabled(bool);
		alarmRadioButton.setEnabled(bool);
	}

	/**
	 * The forms are loaded regardless of the condition. With a condition, everything is enabled
	 * first so the radio doClick is not ignored; then the matching customizer gets the condition
	 * and the other is cleared. A condition of neither class leaves the radios and customizers
	 * untouched. A null condition clears both customizers but keeps the current radio and enabled
	 * state.
	 */
	public void setFields(ICondition condition, LineForm lineForm, FillForm fillForm) {
		this.condition = condition;
		this.lineForm = lineForm;
		this.fillForm = fillForm;

		lineFormPanel.setFields(lineForm);
		fillFormPanel.setFields(fillForm);
		if (condition != null) {
			setEnabled(true);
			if (condition instanceof TagValueCondition) {
				tagRadioButton.doClick();
				tagValueConditionCustomizer.setCondition(condition);
				alarmStateConditionCustomizer.setCondition(null);
			} else if (condition instanceof AlarmStateCondition) {
				alarmRadioButton.doClick();
				alarmStateConditionCustomizer.setCondition(condition);
				tagValueConditionCustomizer.setCondition(null);
			}
		} else {
			alarmStateConditionCustomizer.setCondition(null);
			tagValueConditionCustomizer.setCondition(null);
		}
	}

	/**
	 * Reads straight from the customizer of the selected radio, not from the field stored by
	 * setFields.
	 */
	public ICondition getCondition() {
		ICondition condition = null;
		if (tagRadioButton.isSelected()) {
			condition = tagValueConditionCustomizer.getCondition();
		} else if (alarmRadioButton.isSelected()) {
			condition = alarmStateConditionCustomizer.getCondition();
		}
		return condition;
	}

	public LineForm getLineForm() {
		return lineFormPanel.getFields();
	}

	public FillForm getFillForm() {
		return fillFormPanel.getFields();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(tagRadioButton)) {

		} else if (event.getSource().equals(alarmRadioButton)) {

		}
	}

	/**
	 * Only SELECTED is handled. Switching radios in the group also fires DESELECTED on the other
	 * button, which would otherwise flip the visibility back.
	 */
	@Override
	public void itemStateChanged(ItemEvent event) {
		if (event.getSource().equals(tagRadioButton)) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				tagValueConditionCustomizer.setVisible(true);
				alarmStateConditionCustomizer.setVisible(false);
			}
		} else if (event.getSource().equals(alarmRadioButton)) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				tagValueConditionCustomizer.setVisible(false);
				alarmStateConditionCustomizer.setVisible(true);
			}
		}
	}

	private JPanel getRadioButtonPanel() {
		if (radioButtonPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 0;

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			radioButtonPanel = new JPanel();
			radioButtonPanel.setLayout(new GridBagLayout());

			radioButtonPanel.add(tagRadioButton, constraints1);
			radioButtonPanel.add(alarmRadioButton, gridBagConstraints5);
		}
		return radioButtonPanel;

	}

	/**
	 * Resets to the blank, tag-condition state without changing enablement.
	 */
	public void setClearField() {
		lineFormPanel.setClearField();
		fillFormPanel.setClearField();
		// If the tag button is already selected, setSelected changes nothing and raises no item event.
		// The explicit setVisible calls keep the layout consistent either way.
		tagRadioButton.setSelected(true);
		tagValueConditionCustomizer.setCondition(null);
		tagValueConditionCustomizer.setVisible(true);
		alarmStateConditionCustomizer.setCondition(null);
		alarmStateConditionCustomizer.setVisible(false);
	}

	public void syntaxCheck() throws BeanValueIncorrectExeception {
		if (confirmCondition()) {//조건이 체크가 되어 있어야 syntax 검사.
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

	/**
	 * True only when the customizer of the selected radio reports a non-null tag id; with neither
	 * radio selected the result is false.
	 */
	public boolean confirmCondition() {
		boolean rst = false;
		if (tagRadioButton.isSelected()) {
			rst = (null != tagValueConditionCustomizer.getConditionTagId());
		} else if (alarmRadioButton.isSelected()) {
			rst = (null != alarmStateConditionCustomizer.getConditionTagId());
		}
		return rst;
	}

}
