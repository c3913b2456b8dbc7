/*
 * Edits one TagValueEffect, the tag key, integer and decimal display format, and an optional tag
 * field, behind a "use" checkbox that enables or disables the other controls. setFields loads an
 * effect into the controls, and getFields builds a new effect from them or returns null.
 * syntaxCheck validates the chosen field against the tag that TagListWindowDialog finds for the
 * key. actionPerformed routes the button and checkbox events by the action-command strings set
 * while the controls are built. The effect and formatter fields are overwritten by every getFields
 * and setFields call.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.TagValueEffect;
import com.nortenor.uclair.draw.effect.TagValueFormat;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFields;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class TagDisplayPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JPanel tagPanel = null;
	private JLabel tagLabel = null;
	private JTextField tagTextField = null;
	private JButton tagFindButton = null;
	private JLabel displayFormatLabel = null;
	private JPanel formatPanel = null;
	private JLabel intLabel = null;
	private JComboBox intComboBox = null;
	private JLabel floatLabel = null;
	private JSpinner floatSpinner = null;
	/**
	 * Holds the effect last passed to setFields or built by getFields; getFields sets it to null
	 * before building, so an older effect never leaks into its result.
	 */
	private TagValueEffect effect;
	/**
	 * Replaced by a new TagValueFormat in each getFields, and by the effect's own format in
	 * setFields.
	 */
	private TagValueFormat formatter = null;
	private JCheckBox useCheckBox = null;
	private JCheckBox useFieldCheckBox = null;
	private JComboBox fieldComboBox = null;
	private JPanel fieldPanel = null;

	/**
	 * This is the default constructor
	 */
	public TagDisplayPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints11.gridy = 0;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.weighty = 1.0D;
		gridBagConstraints7.anchor = GridBagConstraints.NORTH;
		gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints7.gridwidth = 2;
		gridBagConstraints7.gridy = 1;
		TitledSeparator titledSeparator1 = new TitledSeparator(" ", 2, 2);
		this.useCheckBox = new JCheckBox();
		useCheckBox.setText("사용");
		useCheckBox.addActionListener(this);
		// "use" is the command actionPerformed matches to toggle the enabled state of every other
		// control.
		useCheckBox.setActionCommand("use");
		this.setSize(397, 200);
		this.setLayout(new GridBagLayout());
		this.add(getTagPanel(), gridBagConstraints7);
		this.add(useCheckBox, gridBagConstraints11);
		this.add(titledSeparator1, gridBagConstraints12);
		// Must run last because it touches controls that only getTagPanel and getFormatPanel
		// create. It resets values but not enabled state, so the controls stay enabled until
		// setFields or the use checkbox changes them.
		setInitAction();
	}

	/**
	 * This method initializes tagPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTagPanel() {
		if (tagPanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(3, 9, 0, 0);
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints13.gridy = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints9.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints5.gridy = 2;
			displayFormatLabel = new JLabel();
			displayFormatLabel.setText("표시 형식");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(0, 3, 0, 0);
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			tagLabel = new JLabel();
			tagLabel.setText("표시 태그");
			tagPanel = new JPanel();
			tagTextField = new JTextField();
			tagFindButton = new JButton();
			tagFindButton.setActionCommand("findTag");
			tagFindButton.setPreferredSize(new Dimension(45, 22));
			tagFindButton.setMargin(new Insets(0, 0, 0, 0));
			tagFindButton.addActionListener(this);
			tagFindButton.setText("선택");
			useFieldCheckBox = new JCheckBox();
			useFieldCheckBox.setText("필드값 표시");
			useFieldCheckBox.addActionListener(this);
			useFieldCheckBox.setActionCommand("field");
			// The combo's index is the tag field that getFields stores. syntaxCheck maps the
			// selected name back to an index in the same FIELD_NAMES array.
			fieldComboBox = new JComboBox(ITagConstants.FIELD_NAMES);
			fieldComboBox.setPreferredSize(new Dimension(230, 22));
			fieldPanel = new JPanel();
			fieldPanel.setLayout(new GridBagLayout());
			fieldPanel.add(useFieldCheckBox, gridBagConstraints13);
			fieldPanel.add(fieldComboBox, gridBagConstraints14);
			tagPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = BorderFactory
					.createTitledBorder(BorderFactory.createEtchedBorder(
							Color.white, new Color(165, 163, 151)), "표시 속성");
			tagPanel.setBorder(titledBorder);
			tagPanel.add(tagLabel, gridBagConstraints1);
			tagPanel.add(tagTextField, gridBagConstraints2);
			tagPanel.add(tagFindButton, gridBagConstraints3);
			tagPanel.add(displayFormatLabel, gridBagConstraints5);
			tagPanel.add(getFormatPanel(), gridBagConstraints9);
			tagPanel.add(fieldPanel, gridBagConstraints10);
		}
		return tagPanel;
	}

	/**
	 * This method initializes formatPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFormatPanel() {
		if (formatPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints6.gridy = 0;
			floatLabel = new JLabel();
			floatLabel.setText("소수부");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 0.0;
			gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints.gridy = 0;
			intLabel = new JLabel();
			intLabel.setText("정수부");
			// The selected index is offset by one against the stored upper format: getFields
			// stores index + 1 and setFields selects format - 1, so index 0 stands for format 1.
			intComboBox = new JComboBox(TagValueFormat.UPPER_FORMAT_LIST);
			intComboBox.setPreferredSize(new Dimension(92, 22));
			// Decimal digits run from 0 to 4 in steps of 1, starting at 0; getFields reads the
			// value back as an Integer.
			floatSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 4, 1));
			floatSpinner.setPreferredSize(new Dimension(92, 22));
			formatPanel = new JPanel();
			formatPanel.setLayout(new GridBagLayout());
			formatPanel.add(intLabel, gridBagConstraints);
			formatPanel.add(intComboBox, gridBagConstraints4);
			formatPanel.add(floatLabel, gridBagConstraints6);
			formatPanel.add(floatSpinner, gridBagConstraints8);
		}
		return formatPanel;
	}
	
	/**
	 * A dialog closed without a choice returns the current text, so the text field is kept.
	 */
	private void findTag(){
		String fileName = openTagListWindowDialog();
		tagTextField.setText(fileName);
	}
	
	private String openTagListWindowDialog() {
		// The root container is cast to JDialog, so this panel must sit inside a JDialog or the
		// cast throws ClassCastException.
		JDialog parent = (JDialog) SwingUtilities.getRoot(this);
		TagListWindowDialog dlg = new TagListWindowDialog(parent);
		// Modal, so setVisible blocks until the tag dialog closes, and getSelectTag is read only
		// after the user has chosen or cancelled.
		dlg.setModal(true);
		dlg.setVisible(true);
		String key = tagTextField.getText();
		if(null != dlg.getSelectTag()) key = dlg.getSelectTag().getKey();
		return key;
	}
	
	/**
	 * Also sets the use checkbox to match enable. When enabling, the field combo follows the field
	 * checkbox, so it is enabled only when both "use" and "field" are selected.
	 */
	private void setUseCheckEnable(boolean enable){
		this.tagTextField.setEnabled(enable);
		this.intComboBox.setEnabled(enable);
		this.floatSpinner.setEnabled(enable);
		this.tagFindButton.setEnabled(enable);
		this.useCheckBox.setSelected(enable);
		this.useFieldCheckBox.setEnabled(enable);
		if(!enable){
			this.fieldComboBox.setEnabled(enable);
		}else{
			fieldComboBox.setEnabled(useFieldCheckBox.isSelected());
		}
	}
	
	/**
	 * Puts every control back to its first value: key cleared, first format entry, 0 decimals,
	 * first field, both checkboxes off.
	 */
	private void setInitAction(){
		this.useCheckBox.setSelected(false);
		this.tagTextField.setText(null);
		this.intComboBox.setSelectedIndex(0);
		this.floatSpinner.setValue(0);
		this.fieldComboBox.setSelectedIndex(0);
		this.useFieldCheckBox.setSelected(false);
	}
	
	/**
	 * Returns null when "use" is off or the key is blank, otherwise a fresh effect built from the
	 * current controls.
	 */
	public TagValueEffect getFields(){
		effect = null;
		if(this.useCheckBox.isSelected()){
			String str = this.tagTextField.getText().trim();
			if(str == null || str.trim().length() == 0){
				effect = null;
			}else{
				effect = new TagValueEffect(str);
				// With the second integer format selected (index 1) and the spinner at 2, the
				// effect gets TagValueFormat(2, 2).
				int upperFormat = intComboBox.getSelectedIndex() + 1;
				int loweCount = ((Integer)(this.floatSpinner.getValue()))
						.intValue();
				formatter = new TagValueFormat(upperFormat, loweCount);
				effect.setTagValueFormat(formatter);
				effect.setUseTagField(useFieldCheckBox.isSelected());
				if(useFieldCheckBox.isSelected()){
					effect.setTagField(fieldComboBox.getSelectedIndex());
				}else{
					// When field display is off, the stored field index is forced to 0 instead of
					// the combo's current selection.
					effect.setTagField(Integer.valueOf(0));
				}
			}
		}else{
			effect = null;
			// Clearing the controls here means unchecking "use" discards the tag and format, so
			// re-checking it starts from defaults.
			setInitAction();
		}
		return effect;
	}
	
	public void setFields(TagValueEffect effect){
		this.effect = effect;
		if(this.effect != null){
			// Only a non-blank key switches "use" on and enables the controls. With a blank key
			// the checkbox is left as it was, but the key, format and field are still loaded
			// below.
			if(this.effect.getTagKey().trim().length() != 0){
				useCheckBox.setSelected(true);
				setUseCheckEnable(true);
			}
			this.tagTextField.setText(effect.getTagKey());
			formatter = effect.getTagValueFormat();
			// Reverses the +1 applied in getFields; for example upper format 3 selects combo index
			// 2.
			intComboBox.setSelectedIndex(formatter.getUpperFormat() - 1);
			this.floatSpinner.setValue(formatter.getLowerCount());
			this.useFieldCheckBox.setSelected(effect.isUseTagField());
			if(useFieldCheckBox.isSelected()){
				fieldComboBox.setEnabled(true);
				// The stored field is an index into FIELD_NAMES, the same array the combo was
				// built from.
				fieldComboBox.setSelectedIndex(effect.getTagField());
			}else{
				fieldComboBox.setEnabled(false);
				fieldComboBox.setSelectedIndex(0);
			}
		}else{
			// A null effect disables every control and then resets its values, so the panel shows
			// an unused, default state.
			setUseCheckEnable(false);
			setInitAction();
		}
	}

	/**
	 * Commands are "findTag" from the button, "use" from the use checkbox and "field" from the
	 * field checkbox. Any other command is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if(actionCommand.equals("findTag")){
			findTag();
		}else if(actionCommand.equals("use")){
			setUseCheckEnable(useCheckBox.isSelected());
		}else if(actionCommand.equals("field")){
			// Only the combo's enabled state follows the field checkbox; its selection is kept.
			fieldComboBox.setEnabled(useFieldCheckBox.isSelected());
		}
	}
	
	/**
	 * Returns without error unless "use" and field display are both on and the key is non-blank.
	 * It also returns quietly when no tag is found for the key. Otherwise it throws when TagFields
	 * cannot read the selected field from that tag.
	 */
	public void syntaxCheck()throws BeanValueIncorrectExeception {
		String tagKey = this.tagTextField.getText().trim();
		if(null == tagKey || !useCheckBox.isSelected() || !useFieldCheckBox.isSelected() || tagKey.length()<=0){
			return;
		}
		Tag tag = TagListWindowDialog.getTag(tagKey);
		if(null == tag)return;
		String fieldName = fieldComboBox.getSelectedItem().toString().trim();
		// Finds the selected field's index by matching its name against FIELD_NAMES. The first
		// match is checked and the loop ends, so a name that matches nothing passes without a
		// check.
		for(int i=0;i<ITagConstants.FIELD_NAMES.length; i++){
			if(StringUtils.equals(fieldName,ITagConstants.FIELD_NAMES[i])){
				if(null == tag){
					throw new BeanValueIncorrectExeception("존재하지 않는 태그입니다.");
				}
				if(!TagFields.isAvailableGetField(tag,i)){
					tag = null;
					throw new BeanValueIncorrectExeception("선택된 태그의 필드값을 가져올 수 없습니다. [" + fieldName +"]");
				}
				tag = null;
				break;
			}
		}
		fieldName = null;
		tagKey = null;
		tag = null;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
