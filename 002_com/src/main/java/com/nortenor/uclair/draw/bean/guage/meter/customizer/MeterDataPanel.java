/*
 * Provides the Data tab of the meter editor. It has a tag link field whose "..." button opens a
 * modal tag list, a check box that takes the meter range from the tag's min/max, and a check box
 * with a combo that shows a tag attribute as label. setObject copies the data part of a MeterInfo
 * into the widgets, syntaxCheck validates the link, and getObject writes the widget values back
 * and reports whether anything changed.
 */
package com.nortenor.uclair.draw.bean.guage.meter.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.guage.meter.IMeterContants;
import com.nortenor.uclair.draw.bean.guage.meter.MeterInfo;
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

public class MeterDataPanel extends JPanel implements ItemListener, ActionListener {

	private static final long serialVersionUID = 1L;
	private static final String SELECT_BUTTON			= "select_button";

	private JPanel			tagPanel		= null;

	private JLabel			linkLabel			= null;
	private JTextField		linkTextField		= null;
	private JButton			selectButton		= null;
	private JCheckBox	useMinMaxCheckBox	= null;
	private JCheckBox	useTagValueCheckBox	= null;
	private JComboBox 		tagValueComboBox	= null;
	private JPanel			tagValuePanel		= null;
	/**
	 * The combo is filled from these entries in order, and the display-type mapping works by
	 * index, so reordering them changes which type gets stored.
	 */
	private String[] 		comboItem			= {"ID", "Name", "Description", "Units"};

	private TagListWindowDialog	dialog		= null;
	private MeterInfo 		info 		= null;
	/**
	 * Holds the Tag last picked in the dialog or last resolved by getObject, and may be null.
	 */
	private Tag tag = null;



	public MeterDataPanel() {
		super();
		initialize();
	}

	private void initialize() {
		// The tag panel fills the width, and with weighty 1 and a NORTH anchor it stays at the top
		// when extra height is available.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;		
		constraints.gridy = 0;
		this.setSize(300, 200);
        this.setLayout(new GridBagLayout());
        this.add(getTagPanel(), constraints);
        // The dialog is built once here, from whatever getRoot returns at construction time;
        // showTagListWindowDialog builds it again only if this field is null.
        JDialog frame = (JDialog)SwingUtilities.getRoot(this);
        dialog = new TagListWindowDialog(frame, null, 3);
        dialog.setModal(true);
	}

	private JPanel getTagPanel() {
		if(tagPanel == null) {
			// Row 0 holds the label, text field and button, and only the text field takes extra
			// width (weightx 1); rows 1 and 2 span all three columns for the min/max check box and
			// the tag-value sub-panel.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.anchor = GridBagConstraints.NORTH;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints7.gridy = 1;
			GridBagConstraints	gridBagConstraints5		= new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints	gridBagConstraints2		= new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints	gridBagConstraints	= new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;

			linkLabel = new JLabel();
			linkLabel.setText("Link");
			tagPanel = new JPanel();
			tagPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Tag");
			tagPanel.setBorder(titledBorder);
			linkTextField = new JTextField();
			selectButton = new JButton();
			selectButton.setText("...");
			selectButton.setPreferredSize(new Dimension(43, 22));
			selectButton.addActionListener(this);
			selectButton.setActionCommand(SELECT_BUTTON);
			useMinMaxCheckBox = new JCheckBox();
			useMinMaxCheckBox.setText("Use tag Min/Max value as Meter Min/Max value range");
			tagPanel.add(linkLabel, gridBagConstraints);
			tagPanel.add(linkTextField, gridBagConstraints2);
			tagPanel.add(selectButton, gridBagConstraints5);
			tagPanel.add(useMinMaxCheckBox, gridBagConstraints7);
			tagPanel.add(getTagValuePanel(), gridBagConstraints11);
		}
		return tagPanel;
	}

	private JPanel getTagValuePanel() {
		if(tagValuePanel == null) {
			// The combo keeps its preferred size (fill NONE) and sits at the WEST of a cell that
			// takes the spare width through weightx 1.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weighty = 0D;
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridy = 0;
			tagValuePanel	= new JPanel();
			tagValuePanel.setLayout(new GridBagLayout());
			useTagValueCheckBox = new JCheckBox();
			useTagValueCheckBox.setText("Use Tag Attribute as label");
			useTagValueCheckBox.addItemListener(this);
			tagValueComboBox = new JComboBox();
			tagValueComboBox.setPreferredSize(new Dimension(100, 22));
			tagValueComboBox.addItem(comboItem[0]);
			tagValueComboBox.addItem(comboItem[1]);
			tagValueComboBox.addItem(comboItem[2]);
			tagValueComboBox.addItem(comboItem[3]);
			tagValuePanel.add(useTagValueCheckBox, gridBagConstraints5);
			tagValuePanel.add(tagValueComboBox, gridBagConstraints6);
			
		}
		return tagValuePanel;
	}

	public void setObject(MeterInfo info) {
		this.info = info;
		if(null != this.info) {
			// A null info leaves every widget as it is, and a null tag key keeps whatever text the
			// field already holds instead of clearing it.
			if(null != this.info.getDataInfo().getTagKey())
				linkTextField.setText(this.info.getDataInfo().getTagKey());
			
			useMinMaxCheckBox.setSelected(this.info.getDataInfo().isUseTagMinMax());
			
			useTagValueCheckBox.setSelected(this.info.getDataInfo().isUseTagValue());
			// This is set explicitly because setSelected fires itemStateChanged only when the
			// state actually changes.
			tagValueComboBox.setEnabled(useTagValueCheckBox.isSelected());
			// The stored display type is applied only while the option is on; otherwise the
			// disabled combo keeps its previous selection.
			if(useTagValueCheckBox.isSelected()) {
				setDisplayTagType(this.info.getDataInfo().getDisplayTagType());
			}
		}
	}
	
	// Display tag types 20..23 map to combo entries ID, Name, Description, Units
	private void setDisplayTagType(int tagType) {
		// A type that matches none of the four cases leaves the current selection unchanged.
		switch(tagType) {
		case IMeterContants.DISPLAY_TAG_ID:
			tagValueComboBox.setSelectedIndex(0);
			break;
		case IMeterContants.DISPLAY_TAG_NAME:
			tagValueComboBox.setSelectedIndex(1);
			break;
		case IMeterContants.DISPLAY_TAG_DESC:
			tagValueComboBox.setSelectedIndex(2);
			break;
		case IMeterContants.DISPLAY_TAG_UNITS:
			tagValueComboBox.setSelectedIndex(3);
			break;
		}
	}
	
	private int getDisplayTagType() {
		// With nothing selected the index is -1, no case matches, and 0 is returned.
		int displayTagType = 0;
		switch(tagValueComboBox.getSelectedIndex()) {
		case 0:
			displayTagType = IMeterContants.DISPLAY_TAG_ID;
			break;
		case 1:
			displayTagType = IMeterContants.DISPLAY_TAG_NAME;
			break;
		case 2:
			displayTagType = IMeterContants.DISPLAY_TAG_DESC;
			break;
		case 3:
			displayTagType = IMeterContants.DISPLAY_TAG_UNITS;
			break;
		}
		return displayTagType;
	}
	
	private void showTagListWindowDialog() {
		if(null == dialog) {
			JDialog frame = (JDialog)SwingUtilities.getRoot(this);
			dialog = new TagListWindowDialog(frame, null, 3);
	        dialog.setModal(true);
		}
		dialog.setLocationRelativeTo(this);
		// The dialog is modal, so setVisible blocks until it closes, and the selection below is
		// read only afterwards.
		dialog.setVisible(true);
		// If the dialog reports no selected tag, the field and the remembered tag keep their
		// current values.
		if(null != dialog.getSelectTag()) {
			linkTextField.setText(dialog.getSelectTag().getKey());
			// tag remembers the last pick made in the dialog. getObject looks the tag up again
			// when the field text no longer matches its key.
			tag = dialog.getSelectTag();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getSource().equals(useTagValueCheckBox)) {
			tagValueComboBox.setEnabled(useTagValueCheckBox.isSelected());
		}
	}

	public boolean getObject(MeterInfo newGuageInfo, BeansUndoProperties undo) {
		boolean isChange = false;
		// The key, min/max flag and tag-value flag are compared and written as a group: if any one
		// differs, all three are stored and the Tag is resolved again. The key is compared
		// trimmed, so " A " against a stored "A" counts as no change.
		if(!StringUtils.equals(newGuageInfo.getDataInfo().getTagKey(), linkTextField.getText().trim())
			|| newGuageInfo.getDataInfo().isUseTagMinMax() != useMinMaxCheckBox.isSelected()
			|| newGuageInfo.getDataInfo().isUseTagValue() != useTagValueCheckBox.isSelected()	) {
			newGuageInfo.getDataInfo().setTagKey(linkTextField.getText().trim());
			newGuageInfo.getDataInfo().setUseTagMinMax(useMinMaxCheckBox.isSelected());
			newGuageInfo.getDataInfo().setUseTagValue(useTagValueCheckBox.isSelected());
			// The remembered tag is reused when its key equals the field text; otherwise the key
			// is looked up, and empty text stores a null tag. E.g. picking "B" in the dialog and
			// then applying reuses that Tag, while typing "C" by hand calls getTag("C").
			if(null == tag || !StringUtils.equals(tag.getKey(), linkTextField.getText())) {
				tag = linkTextField.getText().trim().length() == 0 ? null
						: TagListWindowDialog.getTag(linkTextField.getText().trim());
			}
			newGuageInfo.getDataInfo().setTag(tag);
			isChange = true;
		}
		// The display type is compared separately and only while the check box is on, so
		// unchecking it keeps the previously stored type in the data info.
		if(useTagValueCheckBox.isSelected()) {
			if(newGuageInfo.getDataInfo().getDisplayTagType() != getDisplayTagType()) {
				newGuageInfo.getDataInfo().setDisplayTagType(getDisplayTagType());
				isChange = true;
			}
		}
		return isChange;
	}

	/**
	 * MeterCustomizer calls this before any panel's getObject, so a rejected link stops the edit
	 * before anything is written.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		// This check trims the text, as getObject does when it stores it.
		if(linkTextField.getText().trim().length() != 0 ) {
			// A non-empty key must resolve through getTag, the same lookup getObject uses to fill
			// the tag.
			if(null == TagListWindowDialog
					.getTag(linkTextField.getText().trim())) {
				throw BeanValueIncorrectExeception.fire("Tag is not exist");
			}
		} else {
			// An empty link is accepted unless the meter range should come from the tag, because
			// then there is no tag to read it from.
			if(useMinMaxCheckBox.isSelected()) {
				throw BeanValueIncorrectExeception.fire("Tag is null");
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Only the select button's command is acted on, and any other command is ignored.
		if(e.getActionCommand().equals(SELECT_BUTTON)) {
			showTagListWindowDialog();
		}
	}
}
