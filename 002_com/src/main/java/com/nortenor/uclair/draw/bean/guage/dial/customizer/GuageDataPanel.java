/*
 * Edits the tag-link part of the dial gauge data: the linked tag key, whether the tag's min/max is
 * used, and whether and how a tag value is shown. setObject copies the info into the widgets.
 * syntaxCheck validates the key field and throws on bad input; getObject writes the widgets back
 * and reports whether anything changed. The customizer runs syntaxCheck before getObject. The
 * select button opens a modal tag list dialog, whose picked Tag is cached in the tag field and
 * checked again against a fresh lookup by key in getObject.
 */
package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.guage.dial.GuageInfo;
import com.nortenor.uclair.draw.bean.guage.dial.IGuageContants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

/**
 * The panel listens to its own widgets: the select button as ActionListener and the tag-value
 * checkbox as ItemListener.
 */
public class GuageDataPanel extends JPanel
implements ItemListener, ActionListener{


	private static final long serialVersionUID = 1L;

	/**
	 * Action command set on the select button and matched in actionPerformed to tell its clicks
	 * apart.
	 */
	private static final String SELECT_BUTTON = "select_button";

/*-----------------------------------*/
/*             Swing                 */
/*-----------------------------------*/

/*  Private Panel	*/
	/** tag panel */
	private JPanel tagPanel = null;

	/** link label */
	private JLabel linkLabel = null;

	/** link text field */
	private JTextField linkTextField = null;

	/** select button */
	private JButton selectButton = null;

	/** min/max check box */
	private JCheckBox useMinMaxCheckBox = null;
	
	/** tag value display check box */
	private JCheckBox useTagValueCheckBox = null;

	/** select combo box of tag*/
	private JComboBox tagValueComboBox = null;

	/**
	 * Holds the tag-value checkbox and the combo box on one row; built once by getTagValuePanel.
	 */
	private JPanel tagValuePanel = null;

/*-----------------------------------*/


	/** Name choices of tag */
	private String[] comboItem = {
			Messages.getString("GuageDataPanel.tagtype_id") //$NON-NLS-1$
			,Messages.getString("GuageDataPanel.tagtype_name") //$NON-NLS-1$
			,Messages.getString("GuageDataPanel.tagtype_desc") //$NON-NLS-1$
			,Messages.getString("GuageDataPanel.tagtype_unit")}; //$NON-NLS-1$
	/** Tag selection dialog.*/
	private TagListWindowDialog dialog = null;

	/** DialGuage information.*/
	private GuageInfo info = null;

	/*  TagInformation	*/
	private Tag tag = null;


	/**
	 * Constructor.
	 */
	public GuageDataPanel(){
		super();
		// The widgets must exist before setObject or getObject is called, since both use them
		// without null checks.
		initialize();
	}

	/**
	 * Initialize
	 */
	private void initialize()
	{
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		// weighty 1 with anchor NORTH gives spare height to the cell while the tag panel sits at
		// its top.
		gridBagConstraints11.weighty = 1.0D;
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.anchor = GridBagConstraints.NORTH;
		gridBagConstraints11.gridy = 0;

		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getTagPanel(), gridBagConstraints11);

		// The panel is not yet in a window here, so getRoot finds no root and returns null, and
		// the dialog is built without an owner.
		JDialog frame = (JDialog)SwingUtilities.getRoot(this);

		dialog = new TagListWindowDialog(frame, null, 3);
		// Modal, so setVisible blocks until the dialog closes and the selection can be read right
		// after.
		dialog.setModal(true);
	}

	/**
	 * Getting the Tag panel.
	 * @return Tag panel.
	 */
	private JPanel getTagPanel()
	{
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		// Row 2 spans all three columns of row 0 (label, field, button) and holds the tag-value
		// row.
		gridBagConstraints10.gridwidth = 3;
		gridBagConstraints10.anchor = GridBagConstraints.NORTH;
		gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints10.weighty = 1.0D;
		gridBagConstraints10.insets = new java.awt.Insets(2,0,0,0);
		gridBagConstraints10.gridy = 2;

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		// The min/max checkbox takes row 1 across the three columns, left-aligned.
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new java.awt.Insets(3,0,0,0);
		gridBagConstraints4.gridy = 1;

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.insets = new java.awt.Insets(0,5,0,0);
		gridBagConstraints3.gridy = 0;

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 0;
		// Only the text field takes extra width, so the label and button keep their preferred
		// sizes.
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(0,5,0,0);
		gridBagConstraints2.gridx = 1;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;

		// The widgets are built only on the first call; later calls return the same panel.
		if (tagPanel == null) {
			linkLabel = new JLabel();
			linkLabel.setText(Messages.getString("GuageDataPanel.linkLabel")); //$NON-NLS-1$

			tagPanel = new JPanel();
			tagPanel.setLayout(new GridBagLayout());
			TitledBorder tagTitledBorder
					= new TitledBorder(
							BorderFactory.createEtchedBorder(
									Color.white, new Color(165, 163, 151)),
									Messages.getString("GuageDataPanel.titleborder_tag")); //$NON-NLS-1$

			//Set Titleboerder.
			tagPanel.setBorder(tagTitledBorder);
			linkTextField = new JTextField();

			selectButton = new JButton();
			selectButton.setText(Messages.getString("GuageDataPanel.dot")); //$NON-NLS-1$
			selectButton.setPreferredSize(new java.awt.Dimension(80,22));
			selectButton.addActionListener(this);
			// This command routes the click through actionPerformed to showTagListWindowDialog.
			selectButton.setActionCommand(SELECT_BUTTON);
			useMinMaxCheckBox = new JCheckBox();
			useMinMaxCheckBox.setText(Messages.getString("GuageDataPanel.useMinMaxCheckBox")); //$NON-NLS-1$
			tagPanel.add(linkLabel, gridBagConstraints1);
			tagPanel.add(linkTextField, gridBagConstraints2);
			tagPanel.add(selectButton, gridBagConstraints3);
			tagPanel.add(useMinMaxCheckBox, gridBagConstraints4);
			tagPanel.add(getTagValuePanel(), gridBagConstraints10);
		}
		return tagPanel;
	}
	/**
	 * This method initializes tagValuePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTagValuePanel() {
		if (tagValuePanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			// fill NONE keeps the combo at its 100-pixel preferred width; weightx with anchor WEST
			// leaves the spare space to its right.
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new java.awt.Insets(0,5,0,0);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weighty = 0.0D;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new java.awt.Insets(0,0,0,0);
			gridBagConstraints10.gridy = 0;
			tagValuePanel = new JPanel();
			tagValuePanel.setLayout(new GridBagLayout());
			useTagValueCheckBox = new JCheckBox();
			useTagValueCheckBox.setText(Messages.getString("GuageDataPanel.useTagValueCheckBox")); //$NON-NLS-1$
			// The listener enables the combo only while this checkbox is checked.
			useTagValueCheckBox.addItemListener(this);
			tagValueComboBox = new JComboBox();
			tagValueComboBox.setPreferredSize(new java.awt.Dimension(100,22));
			// Item order fixes the index mapping used by setDisplayTagType and getDisplayTagType:
			// 0 ID, 1 name, 2 description, 3 units.
			tagValueComboBox.addItem(this.comboItem[0]);
			tagValueComboBox.addItem(this.comboItem[1]);
			tagValueComboBox.addItem(this.comboItem[2]);
			tagValueComboBox.addItem(this.comboItem[3]);
			tagValuePanel.add(useTagValueCheckBox, gridBagConstraints10);
			tagValuePanel.add(tagValueComboBox, gridBagConstraints12);
		}
		return tagValuePanel;
	}

	/*
	 * 取得したインフォメーションの情報を画面に設定する.
	 */
	public void setObject(GuageInfo theInfo) {

		this.info = theInfo;
		// A null info leaves every widget as it was.
		if( null != theInfo ){

			// With a null key the text field and cached tag keep their previous values.
			if ( null != theInfo.getDataInfo().getTagKey() ) {
				linkTextField.setText(theInfo.getDataInfo().getTagKey());
				tag = theInfo.getDataInfo().getTag();
			}

			useMinMaxCheckBox.setSelected(theInfo.getDataInfo().isUseTagMinMax());

			useTagValueCheckBox.setSelected(theInfo.getDataInfo().isUseTagValue());
			// Set here directly because setSelected fires itemStateChanged only when the state
			// actually changes.
			this.tagValueComboBox.setEnabled(useTagValueCheckBox.isSelected());
			// When tag-value display is off, the combo keeps whatever index it had.
			if( this.useTagValueCheckBox.isSelected() ){
				setDisplayTagType( theInfo.getDataInfo().getDisplayTagType() );
			}
		}
	}

	/**
	 * Maps a display constant to a combo index, e.g. DISPLAY_TAG_DESC (22) selects index 2; other
	 * values leave the selection unchanged.
	 */
	private void setDisplayTagType( int tagType ){

		switch( tagType ){
		case IGuageContants.DISPLAY_TAG_ID:
			this.tagValueComboBox.setSelectedIndex(0);
			break;
		case IGuageContants.DISPLAY_TAG_NAME:
			this.tagValueComboBox.setSelectedIndex(1);
			break;
		case IGuageContants.DISPLAY_TAG_DESC:
			this.tagValueComboBox.setSelectedIndex(2);
			break;
		case IGuageContants.DISPLAY_TAG_UNITS:
			this.tagValueComboBox.setSelectedIndex(3);
			break;
		default:

		}
	}

	/**
	 * Inverse of setDisplayTagType, e.g. index 3 gives DISPLAY_TAG_UNITS (23); no selection (-1)
	 * returns 0, which matches no display constant.
	 */
	private int getDisplayTagType(  ){
		int res = 0;
		switch( this.tagValueComboBox.getSelectedIndex() ){
		case 0:
			res = IGuageContants.DISPLAY_TAG_ID;
			break;
		case 1:
			res = IGuageContants.DISPLAY_TAG_NAME;
			break;
		case 2:
			res = IGuageContants.DISPLAY_TAG_DESC;
			break;
		case 3:
			res = IGuageContants.DISPLAY_TAG_UNITS;
			break;
		default:

		}

		return res;
	}

	/**
	 * Open TagListDialog,and write in text field that's name of slected tag.
	 * @see TagListWindowDialog
	 */
	private void showTagListWindowDialog() {

		if( null == dialog ){
			JDialog frame = (JDialog)SwingUtilities.getRoot(this);
			dialog = new TagListWindowDialog(frame, null, 3);
			dialog.setModal(true);
		}
		// Centered on this panel each time it opens.
		dialog.setLocationRelativeTo(this);

		//Show TagListDialog
		dialog.setVisible(true);
		//Get Tag of selected Tag by Dialog.
		if( null != dialog.getSelectTag() ){

			// Only the key goes into the field; getObject later compares this text with the stored
			// key.
			linkTextField.setText(dialog.getSelectTag().getKey());
			tag = dialog.getSelectTag();
		}
	}

	/**
	 * Override
	 * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {

		// Only the tag-value checkbox is registered, but the source is checked anyway.
		if( e.getSource().equals(useTagValueCheckBox) ){

			this.tagValueComboBox.setEnabled(this.useTagValueCheckBox.isSelected());
		}
	}


	/*
	 *  ダイアルゲージ情報の設定.
	 */
	public boolean getObject(GuageInfo theInfo, BeansUndoProperties prop) {

		//修正を検出するフラグ
		boolean inforModify = false;

		//Refect Tag information
		if (!StringUtils.equals(theInfo.getDataInfo().getTagKey(), linkTextField.getText().trim())
				|| theInfo.getDataInfo().isUseTagMinMax() != this.useMinMaxCheckBox.isSelected()
				|| theInfo.getDataInfo().isUseTagValue() != this.useTagValueCheckBox.isSelected()
				) {
			// All three values are written when any one differs; the key is trimmed, so " T1 " and
			// "T1" count as the same key.
			theInfo.getDataInfo().setTagKey(linkTextField.getText().trim());
			theInfo.getDataInfo().setUseTagMinMax(useMinMaxCheckBox.isSelected());
			theInfo.getDataInfo().setUseTagValue(this.useTagValueCheckBox.isSelected());
			inforModify = true;
		}

		//When "Tag is changed" without pushing the select button. 
		if (null == this.dialog){
			JDialog frame = (JDialog)SwingUtilities.getRoot(this);
			dialog = new TagListWindowDialog(frame, null, 3);	
		}
		
		//Prepare Tag information of Current Tag List.
		Tag reloadTag = TagListWindowDialog.getTag(linkTextField.getText().trim());

		//Keep the current tag when it equals the reloaded one.
		if (null == this.tag
			|| !this.tag.equals(reloadTag)) {
			// The cached tag is replaced by the lookup of the current field text unless the two
			// are equal; the lookup result can be null for a blank or unknown key.
			tag = reloadTag;
		}

		// The tag is stored on every call, and doing so never sets the modified flag on its own.
		theInfo.getDataInfo().setTag(this.tag);

		// The display type is compared only while tag-value display is on; otherwise the stored
		// type is kept.
		if (this.useTagValueCheckBox.isSelected()){
			if( theInfo.getDataInfo().getDisplayTagType() != this.getDisplayTagType() ){
				theInfo.getDataInfo().setDisplayTagType(this.getDisplayTagType());
				inforModify = true;
			}
		}

		// True when the key, either checkbox or the display type changed; the customizer ORs this
		// with the other panels' results.
		return inforModify;

	}

	/**
	 *  check link tag field text.<br>
	 *  Throws if the tag isn't in the current Tag list,
	 *  or if the field is blank while min/max use is selected.<br>
	 *
	 */
	public void syntaxCheck()
		throws BeanValueIncorrectExeception{

		//Check blank.
		if( linkTextField.getText().trim().length() != 0 ) {

			//Is it contained by current list??
			if( null == TagListWindowDialog.getTag(linkTextField.getText().trim()) ){
				// A non-blank key must match a tag in the current list; the message text comes
				// from the resource bundle.
				throw BeanValueIncorrectExeception.fire(Messages.getString("GuageDataPanel.msg_tag_notexist")); //$NON-NLS-1$
			}
		} else {

			// A blank key is accepted only while the min/max checkbox is unchecked.
			if( useMinMaxCheckBox.isSelected() ){
				throw BeanValueIncorrectExeception.fire(Messages.getString("GuageDataPanel.msg_tag_null")); //$NON-NLS-1$
			}
		}

	}
	
	/**
	 * Override.
	 * @see java.awt.event.ActionListener#actionPerformed(
	 * java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		//Tag select button pressed.
		if( e.getActionCommand().equals(SELECT_BUTTON) ){

			// Returns only after the modal dialog closes, with any picked tag already in the
			// field.
			showTagListWindowDialog();
		}

	}
}
