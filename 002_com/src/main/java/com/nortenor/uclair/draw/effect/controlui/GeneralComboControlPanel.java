/*
 * Panel that lets the user pick a new value for one tag field from a combo box and send it to the
 * viewer. The tag-and-field constructor lays out three rows (field name, current value, combo). It
 * fills the combo with choices for that field type and shows the tag's current value with the
 * matching item preselected. On fieldControl the selected index is turned back into the field's
 * stored value, compared with the tag's present value, and sent to the viewer's changeTagField
 * only if it differs. The index-to-value rules are repeated in setComboItemFieldType,
 * getFieldTypeItemValue and getTextField, so changing one mapping means changing all three.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class GeneralComboControlPanel extends ControlPanel {

	private JComboBox comboBox = null;
	private JTextField nameTextField = null;
	private JTextField valueTextField = null;
	private JLabel nameLabel = null;
	private JLabel valueLabel = null;
	
	private JLabel comboLabel = null;
	/**
	 * Labels shown in the combo; initComboBox adds them only when controlValue is non-null and of
	 * equal length, pairing entries by index.
	 */
	private String[] displayValue = null;
	private Object[] controlValue = null;
	
	/**
	 * Combo labels for the digital condition field; index i pairs with stored value 1, 2, 4, 8 or
	 * 16 in that order.
	 */
	private static String[] FIELD_DIGITAL_CONDITION = {"ON", "OFF", "ON->OFF", "OFF->ON", "ON<->OFF"};
	/**
	 * Combo labels for the last-state-save field: index 0 pairs with false and index 1 with true.
	 */
	private static String[] FIELD_LAST_STATE_SAVE = {"미설정", "설정"};
	private Tag tag = null;
	/**
	 * Field index this panel was built for; it also indexes ITagConstants.FIELD_NAMES.
	 */
	private int tagField;
	
	/**
	 * Only runs the superclass constructor; no components are built, so initialize has to run
	 * before any method that touches the combo or text fields.
	 */
	protected GeneralComboControlPanel(Viewer viewer){ 
		super(viewer);
		
	}

	public GeneralComboControlPanel(Viewer viewer ,String[] displayValue, Object[] controlValue){
		super(viewer);
		this.displayValue = displayValue;
		this.controlValue = controlValue;
		initialize();
		initComboBox();
	}
	
	/**
	 * setTag runs first because setComboItemFieldType reads the tag's current field value to fill
	 * the value box.
	 */
	public GeneralComboControlPanel(Viewer viewer, Tag tag, int field){
		super(viewer);
		setTag(tag);
		this.tagField = field;
		initialize();
		setComboItemFieldType(this.tagField);	
	}
	
	/**
	 * Lays out a two-column grid with labels in column 0, components in column 1, and rows 0 to 2
	 * for name, current value and combo. Only row 2 has weighty 1, so spare height collects there
	 * and the rows stay packed at the top. The combo uses fill NONE so it keeps its 100-pixel
	 * preferred width while the text fields stretch.
	 */
	private void initialize(){
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.gridx = 1;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(3, 5, 0, 2);
		gridBagConstraints1.gridx = 1;
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints.gridy = 1;
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new Insets(3, 5, 0, 2);
		gridBagConstraints4.gridx = 1;

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints5.gridy = 0;
		
		this.setLayout(new GridBagLayout());
		this.setSize(253, 150);
		this.setPreferredSize(new Dimension(250, 120));
		// Name and value boxes are read-only; the combo is the only input.
		nameTextField = new JTextField();
		nameTextField.setEditable(false);
		
		valueTextField = new JTextField();
		valueTextField.setEditable(false);
		nameLabel = new JLabel("필드 명");
		valueLabel = new JLabel("필드 값");
		comboLabel = new JLabel("쓰기 값");
		
		comboBox = new JComboBox();
		comboBox.setPreferredSize(new Dimension(100,22));
		this.add(nameLabel, gridBagConstraints5);
		this.add(nameTextField, gridBagConstraints4);
		this.add(valueLabel, gridBagConstraints);
		this.add(valueTextField, gridBagConstraints1);
		this.add(comboLabel, gridBagConstraints2);
		this.add(comboBox, gridBagConstraints3);
	}
	
	/**
	 * Adds nothing when either array is null or their lengths differ, so mismatched lists leave an
	 * empty combo.
	 */
	private void initComboBox(){
		if((null == displayValue)||(null == controlValue)) return;
		
		if(displayValue.length != controlValue.length) return;
		
		for(int i = 0; i < displayValue.length; i++){
			comboBox.addItem(displayValue[i]);
		}
	}
	@Override
	public boolean control() {

		return false;
	}

	@Override
	public boolean fieldControl(int field) {
		// Index -1 means nothing is selected.
		if(comboBox.getSelectedIndex() <= -1){
			showWarning("변경할 값을 입력해 주십시요.");
			return false;
		}
		
		if(null == tag) { 
			showNulLTagMsg();
			return false;
		}

		Object value = getFieldTypeItemValue(field, comboBox.getSelectedIndex());
		if(null == value) { showWarning("설정값이 없습니다. ControlValue Null"); return false;}
		
		// Any exception from reading the field, casting or changeTagField lands in the catch and
		// is reported as a format warning.
		try{
			boolean isSame = false;
			// Only Integer and Boolean previous values are compared; null or any other type leaves
			// isSame false, so the write goes ahead.
			Object preValue = tag.getField(field);
	    	 if(null != preValue ){
	    		 if(preValue instanceof Integer){
	    			 isSame = ((Integer)preValue).equals(value);
	    		 } else if(preValue instanceof Boolean){
	    			 // If value is not a Boolean here the cast throws and the catch below handles
	    			 // it.
	    			 isSame = (Boolean)preValue == (Boolean)value?true:false;
	    		 }
	    	 }
	    	 
	    	if(isSame){
	    		showWarning("설정한 값이 이전값과 동일합니다. 다시 입력해 주십시요.");
	    		return false;
	    	} else {
	    		// The write is addressed by the tag's indirect key, not by the tag object.
	    		return  getViewer().changeTagField(tag.getIndirectTagKey(), field, value);	
	    	}
		} catch (Exception e) {
			showWarning("값 형식이 잘못되었습니다. 다시 입력해 주십시요");
			return false;
		}
		
	}

	@Override
	public Tag getTag(){ return tag; }
	@Override
	public void setTag(Tag tag){ if(null != tag) this.tag = tag; }
	
	/**
	 * Maps a combo index to the value stored for the field; unknown fields and out-of-range
	 * indices leave the initial -1. For example, on a level field index 0 gives 1 and index 9
	 * gives 10; on digital condition index 3 gives 8.
	 */
	private Object getFieldTypeItemValue(int field, int itemValue){
		Object value = -1;
		switch(field){
			// last state save
			case ITagConstants.FIELD_LAST_STATUS_SAVE:
				// Any other index leaves -1.
				if(itemValue == 0)
					value = false;
				else if(itemValue == 1)
					value = true;
				break;		
			case ITagConstants.FIELD_DATA_LENGTH:
				// Index equals the stored length, 0 through 255.
				if(itemValue < 0 ||itemValue > 255) break;
				value = itemValue;
				break;
			// digital condition: combo index maps to bit flag
			case ITagConstants.FIELD_DIGITAL_CONDITION:
				switch(itemValue){
					case 0:
						value = 1; 
						break;
					case 1:
						value = 2;
						break;
					case 2: 
						value = 4;
						break;
					case 3:
						value = 8;
						break;
					case 4:
						value = 16; 
						break;
					default:
						value = -1;
						break;
				}
				break;
			case ITagConstants.FIELD_DIGITAL_LEVEL:
			case ITagConstants.FIELD_HH_LEVEL:
			case ITagConstants.FIELD_H_LEVEL:
			case ITagConstants.FIELD_L_LEVEL:
			case ITagConstants.FIELD_LL_LEVEL:
				if(itemValue< 0 || itemValue > 9) break;
				value = itemValue+1; 
				break;
		}
		return value;
	}
	
	/**
	 * Replaces the combo items with the choices for field. Only a handled field type goes on to
	 * fill the name and value boxes; any other returns early with an empty combo and unchanged
	 * boxes.
	 */
	private void setComboItemFieldType(int field){
		if(comboBox.getItemCount() >= 0){
			comboBox.removeAllItems();
		}
		String[] tmpValue = null;
		switch(field){
			case ITagConstants.FIELD_LAST_STATUS_SAVE:
				tmpValue = FIELD_LAST_STATE_SAVE;
				break;
			case ITagConstants.FIELD_DATA_LENGTH:
				// 256 entries, 0 to 255, so item index equals the stored length.
				tmpValue = new String[256];
				for(int i = 0; i <= 255 ; i++){
					tmpValue[i] = String.valueOf(i);
				}
				break;
			case ITagConstants.FIELD_DIGITAL_CONDITION:
				tmpValue = FIELD_DIGITAL_CONDITION;
				break;
			case ITagConstants.FIELD_DIGITAL_LEVEL:
			case ITagConstants.FIELD_HH_LEVEL:
			case ITagConstants.FIELD_H_LEVEL:
			case ITagConstants.FIELD_L_LEVEL:
			case ITagConstants.FIELD_LL_LEVEL:
				// Ten entries labelled 1 to 10, one above their index, matching
				// getFieldTypeItemValue.
				tmpValue = new String[10];
				for(int i = 0; i <= 9 ; i++){
					tmpValue[i] = String.valueOf(i+1);
				}
				break;
		}
		if(null == tmpValue) return;
		
		for(int i = 0; i < tmpValue.length ; i++){
			comboBox.addItem(tmpValue[i]);	
		}
		nameTextField.setText(""+ITagConstants.FIELD_NAMES[tagField]);
		valueTextField.setText(getTextField(tagField, tag.getField(tagField)));
	}
	
	/**
	 * Builds the display text for a stored value and, as a side effect, selects the matching combo
	 * item. For example a digital condition of 8 gives the fourth label and selects index 3; a
	 * level of 3 gives "3" and selects index 2. A value of the wrong type or an unlisted condition
	 * leaves str null and selectIndex 0.
	 */
	private String getTextField(int field, Object value){
		String str = null;
		int selectIndex = 0;
		
		switch(field){
			case ITagConstants.FIELD_LAST_STATUS_SAVE:
				if(value instanceof Boolean){
					boolean tmpValue = (Boolean)value;
					if(tmpValue == false) {
						str = FIELD_LAST_STATE_SAVE[0];
						selectIndex = 0;
					} else {
						str = FIELD_LAST_STATE_SAVE[1];
						selectIndex = 1;
					}
				}
				break;
			case ITagConstants.FIELD_DIGITAL_LEVEL:
			case ITagConstants.FIELD_HH_LEVEL:
			case ITagConstants.FIELD_H_LEVEL:
			case ITagConstants.FIELD_L_LEVEL:
			case ITagConstants.FIELD_LL_LEVEL:
				if(value instanceof Integer){
					str = String.valueOf(value);
					selectIndex =(Integer)value - 1;
				}
				break;
			case ITagConstants.FIELD_DIGITAL_CONDITION:
				if(value instanceof Integer){
					switch((Integer)value){
						case 1:
							str = FIELD_DIGITAL_CONDITION[0];
							selectIndex = 0;
							break;
						case 2:
							str = FIELD_DIGITAL_CONDITION[1];
							selectIndex = 1;
							break;
						case 4: 
							str = FIELD_DIGITAL_CONDITION[2];
							selectIndex = 2;
							break;
						case 8:
							str = FIELD_DIGITAL_CONDITION[3];
							selectIndex = 3;
							break;
						case 16: 
							str = FIELD_DIGITAL_CONDITION[4];
							selectIndex = 4;
							break;
					}
				}
				break;
			case ITagConstants.FIELD_DATA_LENGTH:
				if(value instanceof Integer){
					str = String.valueOf(value);
					selectIndex =(Integer)value;
				}
				break;
		}
		// Skipped when the index is past the last item, such as a data length above 255.
		if(comboBox.getItemCount() > selectIndex) comboBox.setSelectedIndex(selectIndex);
		return str;
	}

}
