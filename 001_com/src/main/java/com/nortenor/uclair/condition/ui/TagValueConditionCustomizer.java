/*
 * Swing panel that edits one tag-value condition: a tag name, a comparator and, for the comparison
 * operators, a numeric value. initialize builds the grid, and getComparePanel creates the
 * comparator combo box along with two lookup tables that translate between combo labels and
 * ICondition comparator codes. getCondition and setCondition both use those tables. Combo changes
 * come back through actionPerformed, which turns the value field on for comparison operators and
 * off for ON/OFF. syntaxCheck validates the fields against the tag registry, while getCondition
 * builds a TagValueCondition from the same fields and returns null when they cannot form one.
 */
package com.nortenor.uclair.condition.ui;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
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
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class TagValueConditionCustomizer extends ConditionPanel implements ActionListener
{
	private JLabel alarmLabel = null;
	private JTextField tagNameTextField = null;
	private JButton tagFindButton = null;
	private JLabel indexLabel = null;
	private JSpinner indexSpinner = null;
	private JLabel compareLabel = null;
	private JComboBox comparatorComboBox = null;
	private JPanel comparePanel = null;
	private JTextField compareTextField = null;
	
	/**
	 * Replaced by a new object on every getCondition call, even one that returns null, and by
	 * whatever setCondition receives.
	 */
	private TagValueCondition condition;
	private TitledBorder titledBorder;
	/**
	 * Combo label to comparator code, filled in getComparePanel; ">=" and "<=" are bitwise ORs of
	 * two codes, not separate constants.
	 */
	private Hashtable<String, Integer> comparatorTable;
	/**
	 * Inverse of comparatorTable, used by setCondition to pick the combo entry for a stored code.
	 */
	private Hashtable<Integer, String> reverseComparatorTable;

	/**
	 * This is the default constructor
	 */
	public TagValueConditionCustomizer()
	{
		super();
		initialize();
	}
	
	/**
	 * Selecting index 0 (ON) fires the combo's action listener, which disables the value field
	 * again.
	 */
	public void setClearField()
	{
		tagNameTextField.setText("");
		indexSpinner.setValue(0);
		comparatorComboBox.setSelectedIndex(0);
		compareTextField.setText("");
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// Row 0 holds the tag label, name field, select button, index label and spinner in columns
		// 0 to 4; row 1 holds the compare label and the compare panel spanning columns 1 to 4.
		GridBagConstraints gridbag1 = new GridBagConstraints();
		gridbag1.gridx = 1;
		gridbag1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridbag1.gridwidth = 4;
		gridbag1.weighty = 1.0;
		gridbag1.anchor = java.awt.GridBagConstraints.NORTH;
		gridbag1.gridy = 1;

		GridBagConstraints gridbag2 = new GridBagConstraints();
		gridbag2.gridx = 0;
		gridbag2.anchor = GridBagConstraints.NORTHWEST;
		gridbag2.insets = new Insets(7, 0, 0, 0);
		gridbag2.gridy = 1;
		compareLabel = new JLabel();
		compareLabel.setText("비교식");
		compareLabel.setPreferredSize(new Dimension(68, 18));

		GridBagConstraints gridbag6 = new GridBagConstraints();
		gridbag6.gridx = 4;
		gridbag6.insets = new Insets(5, 5, 0, 0);
		gridbag6.gridy = 0;

		GridBagConstraints gridbag5 = new GridBagConstraints();
		gridbag5.gridx = 3;
		gridbag5.insets = new Insets(5, 10, 0, 0);
		gridbag5.gridy = 0;
		indexLabel = new JLabel();
		indexLabel.setText("Index");

		GridBagConstraints gridbag4 = new GridBagConstraints();
		gridbag4.gridx = 2;
		gridbag4.insets = new Insets(5, 5, 0, 0);
		gridbag4.gridy = 0;

		GridBagConstraints gridbag3 = new GridBagConstraints();
		gridbag3.fill = GridBagConstraints.HORIZONTAL;
		gridbag3.gridy = 0;
		gridbag3.weightx = 1.0;
		gridbag3.insets = new Insets(5, 5, 0, 0);
		gridbag3.gridx = 1;

		GridBagConstraints gridbag = new GridBagConstraints();
		gridbag.gridy = 0;
		gridbag.insets = new Insets(5, 0, 0, 0);
		gridbag.gridx = 0;
		alarmLabel = new JLabel();
		alarmLabel.setText("조건 태그");
		alarmLabel.setPreferredSize(new Dimension(68, 18));
		tagNameTextField = new JTextField();
		tagNameTextField.setPreferredSize(new Dimension(20, 22));
		tagFindButton = new JButton();
		tagFindButton.setText("선택");
		tagFindButton.setPreferredSize(new Dimension(45, 22));
		tagFindButton.setMargin(new Insets(0, 0, 0, 0));
		tagFindButton.addActionListener(this);
		indexSpinner = new JSpinner();
		indexSpinner.setPreferredSize(new Dimension(35, 22));

		titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)), "태그");
		
		this.setBorder(titledBorder);
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(340, 120));
		this.add(alarmLabel, gridbag);
		this.add(tagFindButton, gridbag4);
		this.add(indexLabel, gridbag5);
		this.add(indexSpinner, gridbag6);
		this.add(compareLabel, gridbag2);
		this.add(getComparePanel(), gridbag1);
		
		// The index label and spinner are laid out but hidden, and this class only ever calls
		// setIndexVisible with false.
		setIndexVisible(false);
		// The combo starts at index 0 (ON), so this leaves the value field disabled.
		setSelectComboItem();
		// The tag field, button, spinner and combo start disabled until the owner calls
		// setEnableItem(true); the value field is not affected.
		setEnableItem(false);
 
		// Added last in row 0, column 1, with weightx 1 so it takes any extra width.
		this.add(tagNameTextField, gridbag3);
	}

	@Override
	public ICondition getCondition()
	{
		condition = new TagValueCondition();

		String tagName = tagNameTextField.getText();

		// A name of only spaces gives null rather than a condition.
		if (tagName.trim().length() == 0)
			return null;

		// For example, choosing ">=" gives COMPARATOR_GREATER | COMPARATOR_EQUAL.
		int comparator = comparatorTable.get(comparatorComboBox
				.getSelectedItem());

		condition.setConditionSource(tagName);
		condition.setComparator(comparator);

		// ON (1) and OFF (2) take no compared value
		if (ICondition.COMPARATOR_ON != comparator
				&& ICondition.COMPARATOR_OFF != comparator)
		{
			try
			{
				// With ">=" and "12.5" the compared value is 12.5; empty or non-numeric text such
				// as "12,5" makes the whole result null.
				double value = Double.parseDouble(compareTextField.getText());
				condition.setComparedValue(value);
			}
			catch (Exception e)
			{
				return null;
			}
		}

		return condition;
	}

	@Override
	public void setCondition(ICondition condition)
	{
		// Any ICondition that is not a TagValueCondition throws ClassCastException here; null
		// falls through to the reset branch.
		this.condition = (TagValueCondition) condition;

		if (null == this.condition)
		{
			// Only the name and comparator are reset; the value field keeps its old text.
			tagNameTextField.setText(null);
			comparatorComboBox.setSelectedIndex(0);
		}
		else
		{
			tagNameTextField.setText(this.condition.getConditionSource());
			// Selecting the item fires the combo's action event, which re-runs setSelectComboItem,
			// so the isEnabled check below already reflects the loaded comparator.
			comparatorComboBox.setSelectedItem(reverseComparatorTable
							.get(this.condition.getComparator()));
			
			if (compareTextField.isEnabled())
				compareTextField.setText(this.condition.getComparedValue() + "");
		}
	}

	/**
	 * Built once on first call. initialize must call it before setSelectComboItem and
	 * setEnableItem, because it creates the combo box, the value field and both tables.
	 */
	private JPanel getComparePanel()
	{
		if (comparePanel == null)
		{
			GridBagConstraints bagConstraints2 = new GridBagConstraints();
			bagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			bagConstraints2.gridy = 0;
			bagConstraints2.weightx = 1.0;
			bagConstraints2.insets = new Insets(3, 5, 0, 0);
			bagConstraints2.gridx = 1;

			GridBagConstraints bagConstraints1 = new GridBagConstraints();
			bagConstraints1.fill = GridBagConstraints.NONE;
			bagConstraints1.gridy = 0;
			bagConstraints1.weightx = 0.0;
			bagConstraints1.insets = new Insets(3, 5, 0, 0);
			bagConstraints1.gridx = 0;
			comparePanel = new JPanel();
			comparePanel.setLayout(new GridBagLayout());
			compareTextField = new JTextField();
			compareTextField.setPreferredSize(new Dimension(10, 22));

			comparatorTable = new Hashtable<String, Integer>();
			comparatorTable.put("ON", ICondition.COMPARATOR_ON);
			comparatorTable.put("OFF", ICondition.COMPARATOR_OFF);
			comparatorTable.put(">", ICondition.COMPARATOR_GREATER);
			comparatorTable.put(">=", ICondition.COMPARATOR_GREATER | ICondition.COMPARATOR_EQUAL);
			comparatorTable.put("==", ICondition.COMPARATOR_EQUAL);
			comparatorTable.put("<=", ICondition.COMPARATOR_LESSER | ICondition.COMPARATOR_EQUAL);
			comparatorTable.put("<", ICondition.COMPARATOR_LESSER);
			
			reverseComparatorTable = new Hashtable<Integer, String>();
			reverseComparatorTable.put(ICondition.COMPARATOR_ON, "ON");
			reverseComparatorTable.put(ICondition.COMPARATOR_OFF, "OFF");
			reverseComparatorTable.put(ICondition.COMPARATOR_GREATER, ">");
			reverseComparatorTable.put(ICondition.COMPARATOR_GREATER | ICondition.COMPARATOR_EQUAL, ">=");
			reverseComparatorTable.put(ICondition.COMPARATOR_EQUAL, "==");
			reverseComparatorTable.put(ICondition.COMPARATOR_LESSER | ICondition.COMPARATOR_EQUAL, "<=");
			reverseComparatorTable.put(ICondition.COMPARATOR_LESSER, "<");
			
			
			// The order of these seven entries is read by index in setSelectComboItem and
			// syntaxCheck: 0 is ON, 1 is OFF, and 2 to 6 are the comparison operators.
			this.comparatorComboBox = new JComboBox();
			this.comparatorComboBox.addItem("ON");
			this.comparatorComboBox.addItem("OFF");
			this.comparatorComboBox.addItem(">");
			this.comparatorComboBox.addItem(">=");
			this.comparatorComboBox.addItem("==");
			this.comparatorComboBox.addItem("<=");
			this.comparatorComboBox.addItem("<");
			this.comparatorComboBox.setPreferredSize(new Dimension(100, 22));
			comparePanel.add(comparatorComboBox, bagConstraints1);
			comparatorComboBox.addActionListener(this);
			comparePanel.add(compareTextField, bagConstraints2);
		}
		return comparePanel;
	}

	private void setIndexVisible(boolean visible)
	{
		indexLabel.setVisible(visible);
		indexSpinner.setVisible(visible);
	}

	private void setSelectComboItem()
	{
		int index = this.comparatorComboBox.getSelectedIndex();
		
		switch (index)
		{
			case 0:
			case 1:
			// -1 means nothing is selected, which is treated like ON/OFF.
			case -1:
			{
				this.compareTextField.setEnabled(false);
				break;
			}
			default:
			{
				this.compareTextField.setEnabled(true);
				break;
			}
		}
	}

	private void findTag()
	{
		if (this.tagNameTextField.getText().trim().length() == 0)
			;

		// The panel's root window must be a JDialog, or this cast throws ClassCastException.
		JDialog parent = (JDialog) SwingUtilities.getRoot(this);
		TagListWindowDialog dlg = new TagListWindowDialog(parent, null, 7, false);

		dlg.setModal(true);
		// Being modal, this blocks until the user closes the list dialog.
		dlg.setVisible(true);

		// A null selection means the dialog closed without a choice, so the name field is left as
		// it was.
		if (null != dlg.getSelectTag())
		{
			this.tagNameTextField.setText(dlg.getSelectTag().getKey());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only the comparator combo and the select button register this listener.
		if (e.getSource().equals(this.comparatorComboBox))
		{
			setSelectComboItem();
		}
		else if (e.getSource().equals(tagFindButton))
		{
			findTag();
		}
	}

	/**
	 * The value field is left out because the comparator choice controls whether it is enabled.
	 */
	public void setEnableItem(boolean enable)
	{
		this.tagNameTextField.setEnabled(enable);
		this.tagFindButton.setEnabled(enable);
		this.indexSpinner.setEnabled(enable);
		this.comparatorComboBox.setEnabled(enable);
	}
	
	/**
	 * Throws on the first rule that fails, with a user-facing message: blank name, unknown tag,
	 * string tag, then a comparator that does not fit the tag type.
	 */
	public void syntaxCheck() throws Exception
	{
		// tag name check
		String tagKey = this.tagNameTextField.getText();
		
		if (tagKey.trim().isEmpty())
			throw new Exception("조건 태그를 선택해주세요.");
		
		// The lookup uses the untrimmed text as the key.
		DataTag tag = SystemResourceManager.getInstance().getDataTag(tagKey);
		
		if (null == tag)
			throw new Exception("존재하지 않는 태그입니다.");
		
		// tag type 4: string tag
		if (tag.getTagType() == ITagConstants.STRING)
			throw new Exception("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
		
		// compare check;
		int index = this.comparatorComboBox.getSelectedIndex();
		
		// For example, "<" (index 6) on a digital tag throws, and so does "ON" on an analog tag.
		// Index -1 matches no case and passes.
		switch (index)
		{
		case 0: // ON, OFF
		case 1:
			if (tag.getTagType() != ITagConstants.DIGITAL)
				throw new Exception("선택된 태그에 설정할 수 없는 비교식 조건입니다.");
			break;
		case 2: // Gt, Ge, Eq, Le, Lt
		case 3:
		case 4:
		case 5:
		case 6:
			if (tag.getTagType() != ITagConstants.ANALOG)
				throw new Exception("선택된 태그에 설정할 수 없는 비교식 조건입니다.");
			
			// Only the comparison operators check the value, and it must parse as a double.
			String compValue = this.compareTextField.getText().trim();
			
			if (compValue.isEmpty())
				throw new Exception("비교식 조건을 입력해주세요.");
			
			try
			{
				Double.parseDouble(compValue);
			}
			catch (Exception e)
			{
				throw new Exception("숫자 형식으로 입력하세요.");
			}
			
			break;
		}
	}
	
	public String getConditionTagId()
	{
		// Blank text is reported as null rather than an empty string.
		String tagId = this.tagNameTextField.getText().trim();
		
		if (tagId.isEmpty())
			tagId = null;
		
		return tagId;
	}

}
