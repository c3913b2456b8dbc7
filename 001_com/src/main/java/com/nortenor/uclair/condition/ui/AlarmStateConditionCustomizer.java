/*
 * Swing panel that edits an alarm-state condition: a tag name, typed or picked from a modal tag
 * list, plus checkboxes for digital, LoLo, Lo, Hi and HiHi alarms. getCondition turns the fields
 * into a new AlarmStateCondition, and setCondition loads one back into them. The chosen tag's type
 * decides which boxes can be used, through setCheckBoxState. syntaxCheck validates the same fields
 * against the tag held by SystemResourceManager and throws with a message on the first problem.
 */
package com.nortenor.uclair.condition.ui;

import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class AlarmStateConditionCustomizer extends ConditionPanel implements ActionListener {
	private JLabel alarmLabel        = null;
	private JTextField tagNameTextField = null;
	private JButton tagFindButton        = null;
	private JLabel conditionLabel   = null;
	private JPanel conditionPanel = null;
	private JCheckBox digitalCheckBox      = null;
	private JCheckBox loloCheckBox          = null;
	private JCheckBox loCheckBox            = null;
	private JCheckBox hihiCheckBox         = null;
	private JCheckBox hiCheckBox             = null;
	private JLabel indexLabel = null;
	private JSpinner indexSpinner = null;
	private TitledBorder titledBorder;
	/**
	 * Holds the last condition built by getCondition or passed to setCondition; getCondition
	 * replaces it on every call, even when it then returns null.
	 */
	private AlarmStateCondition condition;
	
	/**
	 * This is the default constructor
	 */
	public AlarmStateConditionCustomizer() {
		super();
		initialize();
	}
	
	/*
	 * 각 입력 필드들 초기화
	 */
	public void setClearField() {
		// Only values are reset here; enabled states stay as they are, and the index spinner goes
		// back to 0 even though it is hidden.
		tagNameTextField.setText("");
		indexSpinner.setValue(Integer.valueOf(0));
		digitalCheckBox.setSelected(false);
		loloCheckBox.setSelected(false);
		loCheckBox.setSelected(false);
		hihiCheckBox.setSelected(false);
		hiCheckBox.setSelected(false);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Row 0 holds the tag label, the stretching name field, the find button and the hidden
		// index label and spinner. Row 1 holds the alarm label and the checkbox panel, which spans
		// columns 1 to 4 and is pushed to the top by weighty.
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 4;
		gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints13.gridy = 0;
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 3;
		gridBagConstraints12.insets = new Insets(5, 10, 0, 0);
		gridBagConstraints12.gridy = 0;
		indexLabel = new JLabel();
		indexLabel.setText("Index");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridwidth = 4;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.NORTH;
		gridBagConstraints4.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints4.weighty = 1.0D;
		gridBagConstraints4.gridy = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.insets = new Insets(7, 0, 0, 0);
		gridBagConstraints3.gridy = 1;
		conditionLabel = new JLabel();
		conditionLabel.setText("경보");
		conditionLabel.setPreferredSize(new Dimension(68, 18));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints2.gridy = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints1.gridx = 1;
		GridBagConstraints gridBagConstraints  = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints.gridx = 0;
		alarmLabel = new JLabel();
		alarmLabel.setText("조건 태그");
		alarmLabel.setPreferredSize(new Dimension(68, 18));
		indexSpinner = new JSpinner();
		indexSpinner.setPreferredSize(new Dimension(35, 22));
		tagNameTextField = new JTextField();
		tagNameTextField.setPreferredSize(new Dimension(10, 22));
		tagFindButton = new JButton();
		tagFindButton.setText("선택");
		tagFindButton.setPreferredSize(new Dimension(45,22));
		tagFindButton.setMargin(new Insets(0, 0, 0, 0));
		tagFindButton.addActionListener(this);
		titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "경보");
		this.setBorder(titledBorder);
		this.setLayout(new GridBagLayout());
		// ConditionPanel overrides getSize and getPreferredSize to report 0 by 80, so this call
		// does not change what those methods return.
		this.setSize(new Dimension(340, 120));
		this.add(alarmLabel, gridBagConstraints);
		this.add(tagNameTextField, gridBagConstraints1);
		this.add(tagFindButton, gridBagConstraints2);
		this.add(conditionLabel, gridBagConstraints3);
		// getConditionPanel must run after the index widgets, the name field and the find button
		// exist, because it calls setIndexVisible and setEnableItem on them; calling it earlier
		// throws NullPointerException. As a result the panel starts with every input disabled.
		this.add(getConditionPanel(), gridBagConstraints4);
		this.add(indexLabel, gridBagConstraints12);
		this.add(indexSpinner, gridBagConstraints13);
	}


	@Override
	public ICondition getCondition() {
		// A new object is made on each call, so a result is never shared with an earlier one.
		condition = new AlarmStateCondition();
		String tagId = tagNameTextField.getText();
		
		// A blank or whitespace-only name gives null instead of a condition.
		if(tagId.trim().length() == 0) {
			return null;
		}
		
		// Each checked box adds its constant once, and setCondition reads the result back with
		// bitwise AND, so the sum works as a mask only while the constants are distinct bits. With
		// no box checked the type stays 0.
		int alarmType = 0;
		
		if(digitalCheckBox.isSelected()) {
			alarmType = alarmType + IAlarmConstants.TYPE_DIGITAL;
		}
		if(loloCheckBox.isSelected()) {
			alarmType = alarmType + IAlarmConstants.TYPE_LOLO;
		}
		if(loCheckBox.isSelected()) {
			alarmType = alarmType + IAlarmConstants.TYPE_LO;
		}
		if(hiCheckBox.isSelected()) {
			alarmType = alarmType + IAlarmConstants.TYPE_HI;
		}
		if(hihiCheckBox.isSelected()) {
			alarmType = alarmType + IAlarmConstants.TYPE_HIHI;
		}
		
		// The text is stored untrimmed, unlike in getConditionTagId, so "  T1 " keeps its spaces
		// here.
		condition.setConditionSource(tagId);
		condition.setSatisfiedAlarmType(alarmType);
		
		return condition;
	}

	@Override
	public void setCondition(ICondition condition) {
		// The cast happens before the null check. A null argument passes the cast and clears the
		// fields, and any other ICondition type throws ClassCastException.
		this.condition = (AlarmStateCondition)condition;
		if (null == this.condition) {
			tagNameTextField.setText(null);
			digitalCheckBox.setSelected(false);
			loloCheckBox.setSelected(false);
			loCheckBox.setSelected(false);
			hiCheckBox.setSelected(false);
			hihiCheckBox.setSelected(false);
		} else {
			tagNameTextField.setText(this.condition.getConditionSource());
			int satisfiedAlarmType = this.condition.getSatisfiedAlarmType();
			// Only a value exactly equal to TYPE_DIGITAL is shown as digital. Any other value,
			// including 0 or the digital bit combined with others, takes the analog branch and
			// leaves the digital box unchecked.
			if(satisfiedAlarmType == IAlarmConstants.TYPE_DIGITAL) {
				digitalCheckBox.setSelected(true);
				// This also clears and disables the four analog boxes and disables the digital
				// box.
				setCheckBoxState(false);
			}else {
				// This enables the four analog boxes and disables the digital one before their
				// selection is set below.
				setCheckBoxState(true);
				digitalCheckBox.setSelected(false);
				// Each box is on exactly when its bit is set.
				loloCheckBox.setSelected((satisfiedAlarmType & IAlarmConstants.TYPE_LOLO) != 0);
				loCheckBox.setSelected((satisfiedAlarmType & IAlarmConstants.TYPE_LO) != 0);
				hiCheckBox.setSelected((satisfiedAlarmType & IAlarmConstants.TYPE_HI) != 0);
				hihiCheckBox.setSelected((satisfiedAlarmType & IAlarmConstants.TYPE_HIHI) != 0);
			}
		}
	}
	
	/**
	 * This method initializes conditionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getConditionPanel() {
		// The panel is built once and cached, so later calls return the same instance.
		if (conditionPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(0, 3, 0, 0);
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 3, 0, 0);
			gridBagConstraints10.gridy = 0;
			GridBagConstraints fgridBagConstraints6 = new GridBagConstraints();
			fgridBagConstraints6.gridx = 2;
			fgridBagConstraints6.insets = new Insets(0, 3, 0, 0);
			fgridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(0, 3, 0, 0);
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 1, 0, 0);
			gridBagConstraints5.gridy = 0;
			conditionPanel = new JPanel();
			conditionPanel.setLayout(new GridBagLayout());
			digitalCheckBox = new JCheckBox();
			digitalCheckBox.setText("디지털");
			digitalCheckBox.setPreferredSize(new Dimension(64,22));
			loloCheckBox = new JCheckBox();
			loloCheckBox.setText("LoLo");
			loloCheckBox.setPreferredSize(new Dimension(53,22));
			loCheckBox = new JCheckBox();
			loCheckBox.setText("Lo");
			loCheckBox.setPreferredSize(new Dimension(39,22));
			hihiCheckBox = new JCheckBox();
			hihiCheckBox.setText("HiHi");
			hihiCheckBox.setPreferredSize(new Dimension(47,22));
			hiCheckBox = new JCheckBox();
			hiCheckBox.setText("Hi");
			hiCheckBox.setPreferredSize(new Dimension(36,22));
			
			conditionPanel.add(digitalCheckBox, gridBagConstraints5);
			conditionPanel.add(loloCheckBox, gridBagConstraints6);
			conditionPanel.add(loCheckBox, fgridBagConstraints6);
			// HiHi sits in column 4 and Hi in column 3, so the row reads Digital, LoLo, Lo, Hi,
			// HiHi despite the order of the add calls. Column 4's weightx takes the spare width.
			conditionPanel.add(hihiCheckBox, gridBagConstraints10);
			conditionPanel.add(hiCheckBox, gridBagConstraints11);
			
			setIndexVisible(false);
			setEnableItem(false);
		}
		return conditionPanel;
	}

	private void setIndexVisible(boolean visible) {
		indexLabel.setVisible(visible);
		indexSpinner.setVisible(visible);
	}
	
	private void findTag() {
		java.util.Set<String> rtuName = null;
		
		// The root component is cast to JDialog, so this panel must be shown inside a dialog or
		// the cast throws ClassCastException.
		JDialog dialog = (JDialog) SwingUtilities.getRoot(this);
		
		TagListWindowDialog pr = new TagListWindowDialog(dialog, 
				rtuName, 
				7,
				true);
		pr.setModal(true);
		
		// The dialog is modal, so setVisible blocks until the user closes it, and the selection
		// can be read right after.
		pr.setVisible(true);
		
		if (null != pr.getSelectTag()) {
			tagNameTextField.setText(pr.getSelectTag().getKey());
			// The picked tag's type switches the checkboxes between digital and analog mode.
			setSelectTypeEnable(pr.getSelectTagType());
		}
	}
	
	
	/**
	 * Enables or disables every input at once, including the digital box, which setCheckBoxState
	 * never enables.
	 */
	public void setEnableItem(boolean enable){
		tagNameTextField.setEnabled(enable);
		tagFindButton.setEnabled(enable);
		digitalCheckBox.setEnabled(enable);
		loloCheckBox.setEnabled(enable);
		loCheckBox.setEnabled(enable);
		hihiCheckBox.setEnabled(enable);
		hiCheckBox.setEnabled(enable);
	}
	
	/**
	 * 아날로그, 디지털 등과 같이 태그 선택시 경보들의 활성화 설정.
	 * @param selectState : true/false
	 */
	public void setCheckBoxState(boolean selectState){
		// With false, the analog boxes are disabled and cleared and the digital box is checked and
		// locked. With true, the analog boxes are enabled and the digital box is unchecked and
		// locked, so the digital box stays disabled either way.
		loloCheckBox.setEnabled(selectState);
		loCheckBox.setEnabled(selectState);
		hihiCheckBox.setEnabled(selectState);
		hiCheckBox.setEnabled(selectState);
		
		if(!selectState){//false 일 경우
			if(loCheckBox.isSelected()){loCheckBox.setSelected(selectState);}
			if(loloCheckBox.isSelected()){loloCheckBox.setSelected(selectState);}
			if(hiCheckBox.isSelected()){hiCheckBox.setSelected(selectState);}
			if(hihiCheckBox.isSelected()){hihiCheckBox.setSelected(selectState);}
			
			digitalCheckBox.setEnabled(false);
			digitalCheckBox.setSelected(true);
		}else{
			if(digitalCheckBox.isSelected()){digitalCheckBox.setSelected(selectState);}
			digitalCheckBox.setEnabled(!selectState);
		}
	}
	
	private void setSelectTypeEnable(int tagType){
		//디지털
		if(tagType == ITagConstants.DIGITAL){
			setCheckBoxState(false);
		//아날로그
		}else if(tagType == ITagConstants.ANALOG){
			setCheckBoxState(true);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		//태그 검색
		if(event.getSource().equals(tagFindButton)){
			findTag();
		}
	}
	
	public void syntaxCheck() throws Exception{
		
		// Checks run in order, and the first failure throws an Exception whose message is
		// user-facing text. The lookup below uses the name as typed; only the emptiness test trims
		// it.
		String fieldTagName = tagNameTextField.getText();
		if(fieldTagName.trim().isEmpty()){
			throw new Exception("조건 태그를 선택해주세요.");
		}
		
		DataTag dataTag = SystemResourceManager.getInstance().getDataTag(fieldTagName);
		if(null == dataTag){
			throw new Exception("존재하지 않는 태그입니다.");
		}else if(dataTag.getTagType() == ITagConstants.STRING){
			throw new Exception("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
		}
		
		// Tags that are neither digital nor analog pass without any alarm-type check.
		boolean isAlarmTypeSelect;
		
		//디지털 태그
		if(dataTag.getTagType() == ITagConstants.DIGITAL){
			// For a digital tag, any checked analog box is an error; an unchecked digital box is
			// not.
			isAlarmTypeSelect = false;
			//하나라도 선택되어졌을경우
			if(loloCheckBox.isSelected() || loCheckBox.isSelected() || hihiCheckBox.isSelected() || hiCheckBox.isSelected()){
				isAlarmTypeSelect = true;
			}
			
			if(isAlarmTypeSelect){
				throw new Exception("설정할 수 없는 경보 유형입니다.");
			}
		//아날로그 태그
		}else if(dataTag.getTagType() == ITagConstants.ANALOG){
			//디지털 선택 되어졌을 경우 설정할 수 없는 경보 유형.
			if(digitalCheckBox.isSelected()){
				throw new Exception("설정할 수 없는 경보 유형입니다.");
			}
			
			// Here the flag means the opposite: it becomes true only when none of the four analog
			// boxes is checked, that is, when no alarm type was chosen.
			isAlarmTypeSelect = false;
			//하나라도 선택되어졌을경우
			if(loloCheckBox.isSelected() || loCheckBox.isSelected() || hihiCheckBox.isSelected() || hiCheckBox.isSelected()){
			}else{
				isAlarmTypeSelect = true;
			}
			
			if(isAlarmTypeSelect){
				throw new Exception("경보 유형을 선택해주세요.");
			}
		}
		
	}
	
	public String getConditionTagId(){
		// Returns the trimmed name, or null when the field is blank; for example "  T1 " gives
		// "T1" and "   " gives null.
		int isKeyIndex = tagNameTextField.getText().trim().length();
		String tagName;
		if(isKeyIndex == 0){
			tagName = null;
		}else{
			tagName = tagNameTextField.getText().trim();
		}
		return tagName;
	}
	
}
