/*
 * Data tab of the bar editor: links the bar to a tag by key, with options to take the scale from
 * the tag's min/max and to display one tag attribute (id, name, description or units). The key is
 * typed by hand or picked from a modal tag list that the select button opens. setObject loads the
 * controls from a BarInfo's data info. The owner calls syntaxCheck before getObject, which writes
 * changed values back and reports whether a counted change happened. The Tag object is cached
 * apart from the typed key and is looked up again from the key on each getObject.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.bar.BarInfo;
import com.nortenor.uclair.draw.bean.bar.IBarContants;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class BarDataPanel extends JPanel implements ItemListener, ActionListener {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Action command that actionPerformed matches to open the tag list.
	 */
	private static final String SELECT_BUTTON = "select_button"; //$NON-NLS-1$
	
	private JPanel tagPanel = null;
	
	private JLabel linkLabel = null;
	
	private JTextField linkTextField = null;
	
	private JButton selectButton = null;
	
	private JCheckBox useMinMaxCheckBox = null;
	
	private JCheckBox useTagValueCheckBox = null;
	
	private JComboBox tagValueComboBox = null;
	
	private JPanel tagValuePanel = null;
	
	/**
	 * Labels in combo order; setDisplayTagType and getDisplayTagType map indexes 0 to 3 to the
	 * DISPLAY_TAG_* constants, so this order must stay in step with those switches.
	 */
	private String[] comboItem = {
			com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.tagtype_id"), //$NON-NLS-1$
			com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.tagtype_name"), //$NON-NLS-1$
			com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.tagtype_desc"), //$NON-NLS-1$
			com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.tagtype_unit")}; //$NON-NLS-1$
	
	private TagListWindowDialog dialog = null;
	
	private BarInfo info = null;
	
	/**
	 * Tag for the current key; it is set from the info, from the dialog selection or by lookup in
	 * getObject, and getObject writes it back to the info.
	 */
	private Tag tag = null;
	
	public BarDataPanel(){
		super();
		initialize();
	}
	
	private void initialize(){
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.weightx = 1.0;
		// Together with weighty 1.0 and the NORTH anchor, this stretches the tag panel across the
		// width and keeps it at the top when the tab is taller.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridy = 0;
		
		setSize(300, 200);
		setLayout(new GridBagLayout());
		add(getTagPanel(),gridBagConstraints);
		
		// Owner is whatever root this panel has at construction; showTagListWindowDialog and
		// getObject rebuild the dialog only if this field is still null.
		JDialog jdialog = (JDialog) SwingUtilities.getRoot(this);
		dialog = new TagListWindowDialog(jdialog, null, 3);
		dialog.setModal(true);
		
	}
	
	/**
	 * タグパネルの取得
	 * 
	 * @return	タグパネル
	 */
	private JPanel getTagPanel(){
		// Built once and cached. Row 0 holds the label, the stretching key field and the select
		// button, row 1 holds the min/max checkbox across three columns, and row 2 holds the tag
		// value sub-panel.
		if(null == tagPanel){	
			GridBagConstraints gridBagConstraintsD = new GridBagConstraints();
			gridBagConstraintsD.gridx = 0;
			gridBagConstraintsD.gridwidth = 3;
			gridBagConstraintsD.anchor = GridBagConstraints.NORTH;
			gridBagConstraintsD.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsD.weighty = 1.0;
			gridBagConstraintsD.insets = new Insets(2, 0, 0, 0);
			gridBagConstraintsD.gridy = 2;
			
			GridBagConstraints gridBagConstraintsC = new GridBagConstraints();
			gridBagConstraintsC.gridx = 0;
			gridBagConstraintsC.gridwidth = 3;
			gridBagConstraintsC.anchor = GridBagConstraints.WEST;
			gridBagConstraintsC.insets = new Insets(3, 0, 0, 0);
			gridBagConstraintsC.gridy = 1;
			
			GridBagConstraints gridBagConstraintsB = new GridBagConstraints();
			gridBagConstraintsB.gridx = 2;
			gridBagConstraintsB.insets = new Insets(0, 5, 0, 0);
			gridBagConstraintsB.gridy = 0;
			
			GridBagConstraints gridBagConstraintsA = new GridBagConstraints();
			gridBagConstraintsA.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsA.gridy = 0;
			gridBagConstraintsA.weightx = 1.0;
			gridBagConstraintsA.insets = new Insets(0, 5, 0, 0);
			gridBagConstraintsA.gridx = 1;
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			linkLabel = new JLabel();
			linkLabel.setText(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.linkLabel")); //$NON-NLS-1$
			
			tagPanel = new JPanel();
			tagPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
			            Color.white, new Color(165, 163, 151)),
					com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.titleborder_tag")); //$NON-NLS-1$
			tagPanel.setBorder(titledBorder);
			
			linkTextField = new JTextField();
			
			selectButton = new JButton();
			selectButton.setText(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("Button.dot")); //$NON-NLS-1$
			selectButton.setPreferredSize(new Dimension(80, 22));
			selectButton.addActionListener(this);
			selectButton.setActionCommand(SELECT_BUTTON);
			
			
			useMinMaxCheckBox = new JCheckBox();
			useMinMaxCheckBox.setText(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.useMinMaxCheckBox")); //$NON-NLS-1$
			
			tagPanel.add(linkLabel, gridBagConstraints);
			tagPanel.add(linkTextField,gridBagConstraintsA);
			tagPanel.add(selectButton,gridBagConstraintsB);
			tagPanel.add(useMinMaxCheckBox,gridBagConstraintsC);
			tagPanel.add(getTagValuePanel(),gridBagConstraintsD);
		}
		return tagPanel;
	}
	
	/**
	 * タグ値表示種別パネルの取得
	 * 
	 * @return	タグ値表示種別パネル
	 */
	private JPanel getTagValuePanel(){
		if(null == tagValuePanel){
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weighty = 0.0;
			gridBagConstraints2.gridx = 1;
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			
			tagValuePanel = new JPanel();
			tagValuePanel.setLayout(new GridBagLayout());
			
			useTagValueCheckBox = new JCheckBox();
			useTagValueCheckBox.setText(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.useTagValueCheckBox")); //$NON-NLS-1$
			// The checkbox drives the combo's enabled state through itemStateChanged.
			useTagValueCheckBox.addItemListener(this);
			
			tagValueComboBox = new JComboBox();
			tagValueComboBox.setPreferredSize(new Dimension(100, 22));
			
			// Added in comboItem order so the index-to-constant mapping holds.
			tagValueComboBox.addItem(comboItem[0]);
			tagValueComboBox.addItem(comboItem[1]);
			tagValueComboBox.addItem(comboItem[2]);
			tagValueComboBox.addItem(comboItem[3]);
			
			tagValuePanel.add(useTagValueCheckBox,gridBagConstraints1);
			tagValuePanel.add(tagValueComboBox,gridBagConstraints2);
		}
		return tagValuePanel;
	}
	
	/**
	 * オブジェクト設定
	 */
	public void setObject(BarInfo info){
		this.info = info;
		// A null info leaves every control with its previous value.
		if(null != info){
			// With a null key, the text field and the cached tag keep whatever they held before.
			if(null != info.getDataInfo().getTagKey()){
				linkTextField.setText(info.getDataInfo().getTagKey());
				tag = info.getDataInfo().getTag();
			}
			useMinMaxCheckBox.setSelected(info.getDataInfo().isUseTagMinMax());
			useTagValueCheckBox.setSelected(info.getDataInfo().isUseTagValue());
			// Set explicitly because setSelected fires no item event when the state does not
			// change, so itemStateChanged would not run.
			tagValueComboBox.setEnabled(useTagValueCheckBox.isSelected());
			// The stored display type is shown only when the option is on; otherwise the combo
			// keeps its current selection.
			if(useTagValueCheckBox.isSelected()){
				setDisplayTagType(info.getDataInfo().getDisplayTagType());
			}
		}
	}
	
	/**
	 * タグ値表示種別設定
	 * @param type	タグ値表示種別
	 */
	private void setDisplayTagType(int type){
		switch(type){
			case IBarContants.DISPLAY_TAG_ID:
				tagValueComboBox.setSelectedIndex(0);
				break;
			case IBarContants.DISPLAY_TAG_NAME:
				tagValueComboBox.setSelectedIndex(1);
				break;
			case IBarContants.DISPLAY_TAG_DESC:
				tagValueComboBox.setSelectedIndex(2);
				break;
			case IBarContants.DISPLAY_TAG_UNITS:
				tagValueComboBox.setSelectedIndex(3);
				break;
			// An unknown type leaves the combo selection as it is.
			default:
				break;
		}
	}
	
	/**
	 * タグ値表示種別取得
	 * 
	 * @return	タグ値表示種別
	 */
	private int getDisplayTagType(){
		int type = 0;
		switch(tagValueComboBox.getSelectedIndex()){
			case 0:
				type = IBarContants.DISPLAY_TAG_ID;
				break;
			case 1:
				type = IBarContants.DISPLAY_TAG_NAME;
				break;
			case 2:
				type = IBarContants.DISPLAY_TAG_DESC;
				break;
			case 3:
				type = IBarContants.DISPLAY_TAG_UNITS;
				break;
			// With no selection (index -1) the method returns 0.
			default:
				break;
		}
		return type;
	}
	
	/**
	 * 選択リストダイアログ表示
	 * 
	 */
	private void showTagListWindowDialog(){
		if(null == dialog){
			JDialog jdialog = (JDialog) SwingUtilities.getRoot(this);
			dialog = new TagListWindowDialog(jdialog, null, 3);
			dialog.setModal(true);
		}
		
		// The dialog is modal, so setVisible blocks until it closes and the selection is read
		// afterwards; closing without a choice leaves the field and the tag unchanged.
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	
		if(null != dialog.getSelectTag()){
			linkTextField.setText(dialog.getSelectTag().getKey());
			tag = dialog.getSelectTag();
		}
	}
	
	/* (非 Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// The attribute combo is enabled only while tag value display is on.
		if(e.getSource().equals(useTagValueCheckBox)){
			tagValueComboBox.setEnabled(useTagValueCheckBox.isSelected());
		}
	}
	
	/**
	 * 変更があるか否かをチェックする
	 * 	設定値を取得：設定値に変更があるかチェックする
	 * 	反映：設定値に変更があった場合、値をinfoに採用
	 * @param info	反映先の情報
	 * @param undoProp	アンドゥ用プロパティ
	 * @return	true 変更あり false 変更なし
	 */
	public boolean getObject(BarInfo info,BeansUndoProperties undoProp){
		boolean isModify = false;
		// The key is compared after trimming. If any of the three values differs, all three are
		// written back together and the change is reported.
		if(!StringUtils.equals(info.getDataInfo().getTagKey(), linkTextField.getText().trim()) || 
				info.getDataInfo().isUseTagMinMax() != useMinMaxCheckBox.isSelected() ||
				info.getDataInfo().isUseTagValue() != useTagValueCheckBox.isSelected()){
			info.getDataInfo().setTagKey(linkTextField.getText().trim());
			info.getDataInfo().setUseTagMinMax(useMinMaxCheckBox.isSelected());
			info.getDataInfo().setUseTagValue(useTagValueCheckBox.isSelected());
			isModify = true;
		}
		Tag changedTag=null;
		if(dialog == null){
			final JDialog jdialog = (JDialog) SwingUtilities.getRoot(this);
			dialog = new TagListWindowDialog(jdialog, null, 3);
		}
		// The tag is looked up from the trimmed key on every call, so a key typed by hand gets its
		// tag even without using the dialog.
		changedTag = TagListWindowDialog.getTag(linkTextField.getText().trim());
		
		
		// The cached tag is replaced when none is held or it differs from the lookup. The result
		// is written to the info either way, and a tag change alone does not set isModify.
		if(null == tag || !tag.equals(changedTag)){
			tag = changedTag;
		}
		info.getDataInfo().setTag(tag);
		// The display type is compared and written only while tag value display is on; with it
		// off, the stored type is kept. Example: a stored DISPLAY_TAG_ID with combo index 2 writes
		// DISPLAY_TAG_DESC and reports a change.
		if(useTagValueCheckBox.isSelected()){
			if(info.getDataInfo().getDisplayTagType() != getDisplayTagType()){
				info.getDataInfo().setDisplayTagType(getDisplayTagType());
				isModify = true;
			}
		}
		return isModify;
	}
	
	/**
	 * シンタックスチェック
	 * @throws BeanValueIncorrectExeception
	 */
	public void syntaxCheck()
		throws BeanValueIncorrectExeception{
		// A non-empty key must resolve to an existing tag. An empty key is accepted only when
		// min/max from the tag is off, because otherwise there is no tag to read the range from.
		if(linkTextField.getText().trim().length() != 0){
			if(null == TagListWindowDialog.getTag(linkTextField.getText().trim())){
				throw BeanValueIncorrectExeception.fire(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.msg_tag_notexist")); //$NON-NLS-1$
			}
		}else{
			if(useMinMaxCheckBox.isSelected())
				throw BeanValueIncorrectExeception.fire(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarDataPanel.msg_tag_null")); //$NON-NLS-1$
		}
	}
	
	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals(SELECT_BUTTON)){
			showTagListWindowDialog();
		}
	}
}
