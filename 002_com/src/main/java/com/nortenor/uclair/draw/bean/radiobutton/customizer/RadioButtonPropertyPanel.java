/*
 * Edits a radio-button bean's item list and its vertical-layout flag. setObject loads the bean's
 * items into a list model, and the insert, remove, move and double-click edit actions then change
 * only that model. getChangedProperties compares the model and the checkbox with the bean and,
 * where they differ, stores the bean's old value in the undo properties under one of the two key
 * constants before writing the new one. The list model is the state shared with the script tab,
 * which receives it through getListModel.
 */
package com.nortenor.uclair.draw.bean.radiobutton.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.ListItemEditPanel;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class RadioButtonPropertyPanel extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys under which getChangedProperties stores the bean's previous values in
	 * BeansUndoProperties.
	 */
	public static final String PROP_RADIOBUTTON_VERTICAL = "vertical";

	public static final String PROP_RADIOBUTTON_LISTITEM = "itemList";

	private JPanel itemNamePanel = null;

	private TitledBorder titleBorder = null;

	private JTextField itemNamejTextField = null;

	private JButton insertjButton = null;

	private JPanel listjPanel = null;

	private JScrollPane listjScrollPane = null;

	private JList jList = null;

	private JButton upjButton = null;

	private JButton downjButton = null;

	private JButton removejButton = null;

	private JButton removeAlljButton = null;

	private DefaultListModel listModel = null;
	
	private JCheckBox verticallyjCheckBox = null;

	/**
	 * Bean being edited; getChangedProperties reads it without a null check, so setObject must be
	 * called first.
	 */
	private CanvasRadioButton canvasRadioButton;

	/**
	 * This is the default constructor
	 */
	public RadioButtonPropertyPanel()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.gridy = 1;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints2.gridx = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.gridy = 0;
		this.setSize(338, 290);
		this.setLayout(new GridBagLayout());
		itemNamePanel = new JPanel();
		itemNamePanel.setLayout(new GridBagLayout());
		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages
				.getString("ListBoxPropertyPanel.itemName"));
		itemNamePanel.setBorder(titleBorder);
		itemNamejTextField = new JTextField();
		insertjButton = new JButton();
		insertjButton.setText(Messages.getString("ComboBoxPropertyPanel.insertjButton"));
		insertjButton.setPreferredSize(new Dimension(90, 23));
		insertjButton.addActionListener(this);
		itemNamePanel.add(itemNamejTextField, gridBagConstraints1);
		itemNamePanel.add(insertjButton, gridBagConstraints2);
		add(itemNamePanel, gridBagConstraints);
		// Building the list panel here, inside the constructor, creates listModel, so getListModel
		// returns a usable model as soon as the panel exists.
		add(getListjPanel(), gridBagConstraints3);
	}

	private TitledBorder setTitleBorder(String title)
	{
		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), title);
		return titleBorder;
	}

	/**
	 * This method initializes listjPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getListjPanel()
	{
		if (listjPanel == null)
		{
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.gridy = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints6.ipady = 0;
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.ipady = 0;
			gridBagConstraints5.gridheight = 1;
			gridBagConstraints5.gridy = 3;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints4.ipady = 0;
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = -1;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints3.ipady = 0;
			gridBagConstraints3.gridy = -1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridheight = 4;
			gridBagConstraints2.weightx = 1.0;
			listjPanel = new JPanel();
			listjPanel.setLayout(new GridBagLayout());
			listjPanel.setBorder(setTitleBorder(Messages.getString("ComboBoxPropertyPanel.listTitle")));
			listjScrollPane = new JScrollPane();
			listjScrollPane.setPreferredSize(new Dimension(10, 10));
			// The model is created once, and jList is bound to this instance; the same object is
			// the one handed to the script tab.
			if (listModel == null)
			{
				listModel = new DefaultListModel();
			}
			jList = new JList(listModel);
			// A double-click on a row opens the item editor through setEditListItem.
			jList.addMouseListener(new RadioListMouseListener(this));
			listjScrollPane.setViewportView(jList);
			upjButton = new JButton();
			upjButton.setText(Messages.getString("ComboBoxPropertyPanel.upjButton"));
			upjButton.setPreferredSize(new Dimension(90, 23));
			upjButton.addActionListener(this);
			downjButton = new JButton();
			downjButton.setText(Messages.getString("ComboBoxPropertyPanel.downjButton"));
			downjButton.setPreferredSize(new Dimension(90, 23));
			downjButton.addActionListener(this);
			removejButton = new JButton();
			removejButton.setText(Messages.getString("ComboBoxPropertyPanel.removejButton"));
			removejButton.setPreferredSize(new Dimension(90, 23));
			removejButton.addActionListener(this);
			removeAlljButton = new JButton();
			removeAlljButton.setText(Messages.getString("ComboBoxPropertyPanel.removeAlljButton"));
			removeAlljButton.setPreferredSize(new Dimension(90, 23));
			removeAlljButton.addActionListener(this);
			verticallyjCheckBox = new JCheckBox();
			verticallyjCheckBox.setText(Messages.getString("RadioButtonPropertyPanel.vertically"));
			verticallyjCheckBox.addActionListener(this);
			listjPanel.add(listjScrollPane, gridBagConstraints2);
			listjPanel.add(upjButton, gridBagConstraints3);
			listjPanel.add(downjButton, gridBagConstraints4);
			listjPanel.add(removejButton, gridBagConstraints5);
			listjPanel.add(removeAlljButton, gridBagConstraints6);
			listjPanel.add(verticallyjCheckBox, gridBagConstraints7);
		}
		return listjPanel;
	}

	private void setButtonPreferredSize(int px, int py)
	{
		downjButton.setPreferredSize(new Dimension(px, py));
		downjButton.setPreferredSize(new Dimension(px, py));
		removejButton.setPreferredSize(new Dimension(px, py));
		removeAlljButton.setPreferredSize(new Dimension(px, py));
	}
	
	/**
	 * Replaces only the field; the JList keeps the model it was built with.
	 */
	public void setListModel(DefaultListModel model)
	{
		listModel = model;
	}

	public DefaultListModel getListModel()
	{
		return listModel;
	}
	
	/**
	 * Copies the model's entries in order into a new Vector and casts each to NameWithScriptItem;
	 * an empty model gives an empty Vector. getChangedProperties compares with this copy and
	 * stores it in the bean.
	 */
	public Vector<NameWithScriptItem> getItemList()
	{
		Vector<NameWithScriptItem> getVector = new Vector<NameWithScriptItem>();
		if (listModel.getSize() > 0)
		{
			for (int start = 0; start < listModel.size(); start++)
			{
				NameWithScriptItem item = (NameWithScriptItem) listModel.get(start);
				getVector.add(start, item);
			}
		}
		return getVector;
	}
	
	/**
	 * Inserts the result of CloneMaker.clone for each item at indices 0, 1, 2..., ahead of any
	 * entries already in the model; nothing is cleared first, and a null or empty vector adds
	 * nothing.
	 */
	public void setItemList(Vector<NameWithScriptItem> items)
	{
		if (items != null && items.size() > 0)
		{
			for (int start = 0; start < items.size(); start++)
			{
				NameWithScriptItem item = items.get(start);
				listModel.add(start, CloneMaker.clone(item));
			}
		}
	}

	/**
	 * Adds an item only when duplicationItemName reports no problem; the name is the trimmed field
	 * text, and the script is left as the new item has it.
	 */
	public void insertItem()
	{
		if (! duplicationItemName())
		{
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(itemNamejTextField.getText().trim());
			listModel.addElement(item);
		}
	}

	public void removeItem()
	{
		// With no selection index is -1, so nothing is removed and setSelectedIndex(-1) clears the
		// selection.
		int index = jList.getSelectedIndex();
		if (index >= 0)
		{
			listModel.remove(index);
		}
		// Reselects the same index so the next row takes the focus: with 3 items and index 1
		// removed, size 2 > 1 selects the former third item; when the last row is removed the
		// condition fails and nothing is selected.
		if (listModel.size() > index)
		{
			jList.setSelectedIndex(index);
		}
	}

	public void removeAllItem()
	{
		// The whole list is cleared only while some row is selected; afterwards size 0 is never
		// greater than an index of 0 or more, so no selection is restored.
		int index = jList.getSelectedIndex();
		if (index >= 0)
		{
			listModel.removeAllElements();
		}
		if (listModel.size() > index)
		{
			jList.setSelectedIndex(index);
		}
	}

	private void moveUpItem()
	{
		// Reads the model from the JList, which is the same instance as the listModel field.
		DefaultListModel listModel = (DefaultListModel) jList.getModel();
		int index = jList.getSelectedIndex();
		Object val = null;
		// Row 0 cannot move up. For index 2 the value is removed, put back at 1 and selected
		// there, so it swaps with its upper neighbour.
		if (index > 0)
		{
			val = listModel.get(index);
			listModel.remove(index);
			index--;
			listModel.insertElementAt(val, index);
			jList.setSelectedIndex(index);
		}
	}

	private void moveDownItem()
	{
		DefaultListModel listModel = (DefaultListModel) jList.getModel();
		int index = jList.getSelectedIndex();
		Object val = null;
		// The last row cannot move down; for index 1 in a 4-item list, 1 < 3 holds, and the value
		// moves to 2 and stays selected.
		if (index >= 0 && index < listModel.getSize() - 1)
		{
			val = listModel.get(index);
			listModel.remove(index);
			index++;
			listModel.insertElementAt(val, index);
			jList.setSelectedIndex(index);
		}
	}

	/**
	 * Dispatches on the source component. The checkbox needs no action here because its state is
	 * read only when getChangedProperties runs.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(insertjButton))
		{
			insertItem();
		}
		else if (e.getSource().equals(removejButton))
		{
			removeItem();
		}
		else if (e.getSource().equals(removeAlljButton))
		{
			removeAllItem();
		}
		else if (e.getSource().equals(downjButton))
		{
			moveDownItem();
		}
		else if (e.getSource().equals(upjButton))
		{
			moveUpItem();
		}
		else if (e.getSource().equals(verticallyjCheckBox))
		{
		}
	}

	public boolean getVerticallyjCheckBox()
	{
		return verticallyjCheckBox.isSelected();
	}

	public void setVerticallyjCheckBox(boolean selected)
	{
		verticallyjCheckBox.setSelected(selected);
	}

	public void getChangedProperties(BeansUndoProperties undoProperties)
	{
		// The vertical flag changes the bean only when it differs; the old value is stored first,
		// and updateUI asks the bean to redraw with the new layout.
		if (canvasRadioButton.getVertical() != this.getVerticallyjCheckBox())
		{
			undoProperties.put(PROP_RADIOBUTTON_VERTICAL, canvasRadioButton.getVertical());
			canvasRadioButton.setVertical(this.getVerticallyjCheckBox());
			canvasRadioButton.updateUI();
		}

		// The list is left alone only when the bean has a list, the sizes match and checkList
		// finds no difference; a null bean list or a size change always replaces it. For example,
		// bean items [A, B] against edited [A, B, C] differ in size, so [A, B] goes into the undo
		// properties and the three-item copy is set.
		if (canvasRadioButton.getItemList() != null
				&& canvasRadioButton.getItemList().size() == this.getItemList().size()
				&& ! checkList(canvasRadioButton.getItemList(), this.getItemList()))
		{
		}
		else
		{
			undoProperties.put(PROP_RADIOBUTTON_LISTITEM, canvasRadioButton.getItemList());
			canvasRadioButton.setItemList(this.getItemList());
		}
	}

	private boolean checkList(Vector<NameWithScriptItem> v1, Vector<NameWithScriptItem> v2)
	{
		// Walks v1 by index and reads v2 at the same index, so v2 must be at least as long; the
		// caller checks that the sizes match before calling it. Returns true at the first item
		// whose name or script has changed.
		for (int start = 0; start < v1.size(); start++)
		{
			NameWithScriptItem item1 = v1.get(start);
			NameWithScriptItem item2 = v2.get(start);
			if (isChangedString(item1.getName(), item2.getName()) || isChangedString(item1.getScript(), item2.getScript()))
			{
				return true;
			}
		}
		return false;
	}

	// A null string and an empty string count as unchanged
	private boolean isChangedString(String arg1, String arg2)
	{
		// When arg1 is null, a null or empty arg2 counts as unchanged and any other text as
		// changed, so an item whose script was never set does not differ from one with an empty
		// script.
		boolean ret = false;
		if (arg1 == null)
		{
			if (arg2 == null)
			{
				ret = false;
			}
			else if (arg2.length() == 0)
			{
				ret = false;
			}
			else
			{
				ret = true;
			}
		}
		else
		{
			// When arg1 is not null, the result is decided by StringUtils.equals.
			ret = ! StringUtils.equals(arg1, arg2);
		}
		return ret;
	}

	public void setObject(CanvasRadioButton canvasRadioButton)
	{
		this.canvasRadioButton = canvasRadioButton;
		// Copies of the bean's items go into the model, so edits stay in this panel until
		// getChangedProperties writes them back.
		setItemList(canvasRadioButton.getItemList());
		verticallyjCheckBox.setSelected(canvasRadioButton.getVertical());

	}

	/**
	 * Returns true when the text cannot be used. An empty or all-blank name shows an error dialog;
	 * a trimmed name equal to an existing item's name shows a duplicate dialog. The comparison is
	 * case-sensitive, and null entries are skipped.
	 */
	private boolean duplicationItemName()
	{
		String inserText = itemNamejTextField.getText().trim();
		boolean isProblem = false;
		if (inserText.length() == 0)
		{
			JOptionPane.showMessageDialog(this, Messages.getString("ListItemEditPanel.Msg.Error"));
			isProblem = true;
		}
		else
		{
			if (listModel.size() != 0)
			{
				for (int start = 0; start < listModel.size(); start++)
				{
					NameWithScriptItem nameWithScriptItem = (NameWithScriptItem) listModel.get(start);
					if (null != nameWithScriptItem)
					{
						// The stored name is compared without trimming, so only the input is
						// trimmed: input "  A " matches an item named "A".
						if (nameWithScriptItem.getName().equals(inserText))
						{
							JOptionPane.showMessageDialog(this, Messages.getString("ListItemEditPanel.Msg.duplication"));
							isProblem = true;
							break;
						}
					}
				}
			}
		}
		return isProblem;
	}

	public void setEditListItem(int selectedIndex)
	{
		// Drops -1 (no selection) and any index past the end before reading the model.
		if (selectedIndex < 0 || selectedIndex >= listModel.size())
		{
			return;
		}
		NameWithScriptItem nameWithScriptItem = (NameWithScriptItem) listModel.get(selectedIndex);
		if (null != nameWithScriptItem)
		{
			// Opens a modal editor on the model and the chosen item; the editor works on these
			// objects, and the panel reads back nothing here.
			ListItemEditPanel listItemEditPanel = new ListItemEditPanel(null);
			listItemEditPanel.setLocationRelativeTo(this);
			listItemEditPanel.setListItem(listModel, nameWithScriptItem);
			listItemEditPanel.setModal(true);
			listItemEditPanel.setVisible(true);
		}
	}

} //  @jve:decl-index=0:visual-constraint="40,29"
