/*
 * Edits a combo box bean's item list and how many rows its drop-down shows. Items are held as
 * NameWithScriptItem entries in a DefaultListModel. The user adds names through the text field and
 * insert button, reorders them with the up and down buttons, and removes them; double-clicking a
 * row opens an edit dialog through ComboListMouseListener. setObject loads the bean's items and
 * row count into the controls. getChangedProperties then compares the controls with the bean,
 * stores each old value in the undo properties under one of the two keys, and writes the new value
 * back. It needs setObject to have been called first.
 */
package com.nortenor.uclair.draw.bean.combobox.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.combobox.CanvasComboBox;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.ListItemEditPanel;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;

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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class ComboBoxPropertyPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * The keys under which getChangedProperties stores the previous row count and item list for
	 * undo.
	 */
	public static final String PROP_COMBOBOX_MAXROWCOUNT = "maximumRowCount";
	public static final String PROP_COMBOBOX_LISTITEM = "itemList";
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
	/**
	 * Created inside getListjPanel during construction. It is handed out by reference through
	 * getComboListModel, so other panels share its contents.
	 */
	private DefaultListModel listModel = null;
	private JSpinner maxRowCountSpinner = null;
	/**
	 * Set by setObject; getChangedProperties reads and writes this bean.
	 */
	private CanvasComboBox canvasComboBox;

	public ComboBoxPropertyPanel() {
		super();
		initialize();
	}

	public DefaultListModel getComboListModel() {
		return listModel;
	}

	/**
	 * Row 0 holds the item panel: spinner in column 0, the stretching text field in column 1,
	 * insert button in column 2. Row 1 holds the list panel, which takes all spare space.
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.ipadx = 10;
		gridBagConstraints5.gridy = 0;
		GridBagConstraints listjPanelGridBagConstraints = new GridBagConstraints();
		listjPanelGridBagConstraints.gridx = 0;
		listjPanelGridBagConstraints.weightx = 1.0D;
		listjPanelGridBagConstraints.fill = GridBagConstraints.BOTH;
		listjPanelGridBagConstraints.weighty = 1.0;
		listjPanelGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		listjPanelGridBagConstraints.gridy = 1;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints2.gridx = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;

		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints1.gridy = 0;
		GridBagConstraints itemNamePanelGridBagConstraints = new GridBagConstraints();
		itemNamePanelGridBagConstraints.gridx = 0;
		itemNamePanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		itemNamePanelGridBagConstraints.weightx = 1;
		itemNamePanelGridBagConstraints.gridy = 0;
		this.setSize(338, 290);
		this.setLayout(new GridBagLayout());

		itemNamePanel = new JPanel();
		itemNamePanel.setLayout(new GridBagLayout());
		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)), Messages
				.getString("ComboBoxPropertyPanel.itemTitle"));
		itemNamePanel.setBorder(titleBorder);

		itemNamejTextField = new JTextField();
		itemNamejTextField.setPreferredSize(new java.awt.Dimension(4, 22));

		insertjButton = new JButton();
		insertjButton.setText(Messages
				.getString("ComboBoxPropertyPanel.insertjButton"));
		insertjButton.setPreferredSize(new java.awt.Dimension(95, 23));
		insertjButton.addActionListener(this);

		// Starts at 8 with a range of 1 to 10 in steps of 1; setObject replaces the value with the
		// bean's count.
		maxRowCountSpinner = new JSpinner(new SpinnerNumberModel(8, 1, 10, 1));
		maxRowCountSpinner.setPreferredSize(new Dimension(27, 22));

		itemNamePanel.add(itemNamejTextField, gridBagConstraints1);
		itemNamePanel.add(insertjButton, gridBagConstraints2);
		itemNamePanel.add(maxRowCountSpinner, gridBagConstraints5);

		add(itemNamePanel, itemNamePanelGridBagConstraints);
		// Creating the list model here means getComboListModel returns a non-null model once the
		// constructor finishes.
		add(getListjPanel(), listjPanelGridBagConstraints);

	}

	/**
	 * Builds a new etched titled border and also overwrites the titleBorder field, so the field
	 * ends up holding the list panel's border.
	 */
	private TitledBorder setTitleBorder(String title) {
		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)), title);
		return titleBorder;
	}

	/**
	 * Built only on the first call; later calls return the same panel.
	 */
	private JPanel getListjPanel() {
		if (listjPanel == null) {
			GridBagConstraints sepGridBagConstraints = new GridBagConstraints();
			sepGridBagConstraints.gridx = 1;
			sepGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			sepGridBagConstraints.insets = new java.awt.Insets(25, 5, 0, 0);
			sepGridBagConstraints.ipady = 0;
			sepGridBagConstraints.gridy = 2;

			GridBagConstraints removejButtonGridBagConstraints = new GridBagConstraints();
			removejButtonGridBagConstraints.gridx = 1;
			removejButtonGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			removejButtonGridBagConstraints.insets = new java.awt.Insets(5, 5, 5,
					0);
			removejButtonGridBagConstraints.weighty = 1.0;
			removejButtonGridBagConstraints.anchor = GridBagConstraints.NORTH;
			removejButtonGridBagConstraints.ipady = 0;
			removejButtonGridBagConstraints.gridy = 3;

			GridBagConstraints downjButtonGridBagConstraints = new GridBagConstraints();
			downjButtonGridBagConstraints.gridx = 1;
			downjButtonGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			downjButtonGridBagConstraints.insets = new java.awt.Insets(5, 5,
					0, 0);
			downjButtonGridBagConstraints.ipady = 0;

			downjButtonGridBagConstraints.gridy = 1;
			GridBagConstraints upjButtonGridBagConstraints = new GridBagConstraints();
			// -1 is GridBagConstraints.RELATIVE, so the up button is placed right after the scroll
			// pane instead of at a fixed cell.
			upjButtonGridBagConstraints.gridx = -1;
			upjButtonGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			upjButtonGridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
			upjButtonGridBagConstraints.ipady = 0;
			upjButtonGridBagConstraints.gridy = -1;
			GridBagConstraints listjScrollPaneGridBagConstraints = new GridBagConstraints();
			listjScrollPaneGridBagConstraints.fill = GridBagConstraints.BOTH;
			listjScrollPaneGridBagConstraints.weighty = 1.0;
			// The list spans four rows so the buttons in column 1 can stack beside it.
			listjScrollPaneGridBagConstraints.gridheight = 4;
			listjScrollPaneGridBagConstraints.weightx = 1.0D;
			listjPanel = new JPanel();
			listjPanel.setLayout(new GridBagLayout());
			listjPanel.setBorder(setTitleBorder(Messages
					.getString("ComboBoxPropertyPanel.listTitle")));

			listjScrollPane = new JScrollPane();
			if (listModel == null) {
				listModel = new DefaultListModel();
			}
			jList = new JList(listModel);

			// Double-clicks on a row go back to setEditListItem on this panel.
			jList.addMouseListener(new ComboListMouseListener(this));
			listjScrollPane.setViewportView(jList);

			upjButton = new JButton();
			upjButton.setText(Messages
					.getString("ComboBoxPropertyPanel.upjButton"));
			upjButton.setPreferredSize(new java.awt.Dimension(95, 23));
			upjButton.addActionListener(this);

			downjButton = new JButton();
			downjButton.setText(Messages
					.getString("ComboBoxPropertyPanel.downjButton"));
			downjButton.setPreferredSize(new java.awt.Dimension(95, 23));

			downjButton.addActionListener(this);

			removejButton = new JButton();
			removejButton.setText(Messages
					.getString("ComboBoxPropertyPanel.removejButton"));
			removejButton.setPreferredSize(new java.awt.Dimension(95, 23));
			removejButton.addActionListener(this);

			removeAlljButton = new JButton();
			removeAlljButton.setText(Messages
					.getString("ComboBoxPropertyPanel.removeAlljButton"));
			removeAlljButton.setPreferredSize(new java.awt.Dimension(95, 23));
			removeAlljButton.addActionListener(this);

			listjPanel.add(listjScrollPane, listjScrollPaneGridBagConstraints);
			listjPanel.add(upjButton, upjButtonGridBagConstraints);
			listjPanel.add(downjButton, downjButtonGridBagConstraints);
			listjPanel.add(removejButton, removejButtonGridBagConstraints);
			listjPanel.add(removeAlljButton, sepGridBagConstraints);
		}
		return listjPanel;
	}

	private void setButtonPreferredSize(int x, int y) {
		downjButton.setPreferredSize(new java.awt.Dimension(x, y));
		downjButton.setPreferredSize(new java.awt.Dimension(x, y));
		removejButton.setPreferredSize(new java.awt.Dimension(x, y));
		removeAlljButton.setPreferredSize(new java.awt.Dimension(x, y));
	}

	/**
	 * Returns a fresh Vector holding the model's entries in display order. The result is never
	 * null and is empty when the list is empty.
	 */
	public Vector<NameWithScriptItem> getItemList() {
		Vector<NameWithScriptItem> newList = new Vector<NameWithScriptItem>();
		if (listModel.getSize() > 0) {
			for (int i = Integer.valueOf(0); i < listModel.size(); i++) {
				newList.add(i, ((NameWithScriptItem) listModel.get(i)));
			}
		}
		return newList;
	}

	/**
	 * Adds each item at index i, counting from 0, after passing it through CloneMaker.clone. The
	 * new entries go in front of any already in the model. A null or empty list leaves the model
	 * unchanged.
	 */
	public void setItemList(Vector<NameWithScriptItem> itemList) {
		if (itemList != null && itemList.size() > 0) {
			for (int i = Integer.valueOf(0); i < itemList.size(); i++) {
				listModel.add(i, CloneMaker.clone(itemList.get(i)));
			}
		}
	}

	/**
	 * Appends a new item with the trimmed text as its name and no script. Nothing is added when
	 * duplicationItemName rejects the name.
	 */
	public void insertItem() {

		if (!duplicationItemName()) {
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(itemNamejTextField.getText().trim());
			listModel.addElement(item);
		}

	}

	/**
	 * With 3 rows and row 1 selected, row 1 is removed; the size is then 2, which is greater than
	 * 1, so the old row 2 (now row 1) becomes selected. Removing the last row leaves nothing
	 * selected.
	 */
	public void removeItem() {
		int index = jList.getSelectedIndex();

		if (index >= 0) {

			listModel.remove(index);

		}
		if (listModel.size() > index) {
			jList.setSelectedIndex(index);
		}
	}

	/**
	 * The list is cleared only while some row is selected. Afterward the size is 0, so the
	 * reselect test never passes.
	 */
	public void removeAllItem() {
		int index = jList.getSelectedIndex();

		if (index >= 0) {

			listModel.removeAllElements();

		}
		if (listModel.size() > index) {
			jList.setSelectedIndex(index);
		}
	}

	/**
	 * Example: if row 2 is selected, it is removed and inserted again at 1, and row 1 is selected.
	 * When row 0 is selected or nothing is selected, nothing happens.
	 */
	private void moveUpItem() {
		DefaultListModel model = (DefaultListModel) jList.getModel();
		int index = jList.getSelectedIndex();
		Object listItem = null;
		// 対象が1行目以外
		if (index > 0) {
			// 選択されている項目を保持。
			listItem = model.get(index);
			// 対象項目を削除。
			model.remove(index);
			// 一つ上の位置に、選択された項目を追加。
			model.insertElementAt(listItem, --index);
			// 選択状態を引き継ぐ
			jList.setSelectedIndex(index);
		}
	}

	/**
	 * Skips the case where nothing is selected (-1) and the last row. If row 1 of 4 is selected,
	 * it is reinserted at index 2 and stays selected.
	 */
	private void moveDownItem() {
		DefaultListModel model = (DefaultListModel) jList.getModel();
		int index = jList.getSelectedIndex();
		// 対象が最終行以外
		if (index >= 0 && index < model.getSize() - 1) {
			// 選択されている項目を保持。
			Object listItem = model.get(index);
			// 対象項目を削除。
			model.remove(index);
			// 一つ下の位置に、選択された項目を追加。
			model.insertElementAt(listItem, ++index);
			// 選択状態を引き継ぐ
			jList.setSelectedIndex(index);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Chooses the action by which button fired the event. Only the five buttons are
		// registered, so any other source does nothing.
		if (e.getSource().equals(insertjButton)) {
			insertItem();
		} else if (e.getSource().equals(removejButton)) {
			removeItem();
		} else if (e.getSource().equals(removeAlljButton)) {
			removeAllItem();
		} else if (e.getSource().equals(downjButton)) {
			moveDownItem();
		} else if (e.getSource().equals(upjButton)) {
			moveUpItem();
		}
	}

	public int getMaxRowCountSpinner() {
		// The spinner model was built from int values, so its value comes back as an Integer.
		return (Integer) maxRowCountSpinner.getValue();
	}

	public void setMaxRowCountSpinner(int value) {
		this.maxRowCountSpinner.setValue(value);
	}

	/**
	 * The object must be non-null. Its items are loaded into the model first, then its maximum row
	 * count goes into the spinner.
	 */
	public void setObject(CanvasComboBox object) {
		this.canvasComboBox = object;
		setItemList(canvasComboBox.getItemList());
		setMaxRowCountSpinner(canvasComboBox.getMaximumRowCount());
	}

	public void getChangedProperties(BeansUndoProperties undoProperties) {
		// The old count goes into the undo properties before the bean is updated, so undo can
		// restore it.
		if (canvasComboBox.getMaximumRowCount() != getMaxRowCountSpinner()) {
			undoProperties.put(PROP_COMBOBOX_MAXROWCOUNT, canvasComboBox
					.getMaximumRowCount());
			canvasComboBox.setMaximumRowCount(getMaxRowCountSpinner());
		}

		// Because of short-circuiting, checkList runs only when both lists have the same size,
		// which keeps its index-by-index lookups in range.
		if (canvasComboBox.getItemList() == null
				|| getItemList() == null
				|| canvasComboBox.getItemList().size() != getItemList().size()
				|| checkList(canvasComboBox.getItemList(), getItemList())) {
			// The bean's current Vector is stored for undo and a newly built Vector is then set,
			// so the stored value keeps the old items.
			undoProperties.put(PROP_COMBOBOX_LISTITEM, canvasComboBox.getItemList());
			canvasComboBox.setItemList(getItemList());
		}
	}

	/**
	 * Walks both lists together and returns true at the first index where the name or the script
	 * differs. Order matters, so moving a row up counts as a change.
	 */
	private boolean checkList(Vector<NameWithScriptItem> oldList,
			Vector<NameWithScriptItem> newList) {
		if (oldList != null && newList != null) {
			NameWithScriptItem oldValue = null;
			NameWithScriptItem newValue = null;
			for (int i = 0; i < oldList.size(); i++) {
				oldValue = oldList.get(i);
				newValue = newList.get(i);
				if (isChangedString(oldValue.getName(), newValue.getName())
						|| isChangedString(oldValue.getScript(), newValue
								.getScript())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A null old value counts as unchanged when the new value is null or empty; for example, null
	 * and "" give false, while null and "a" give true. A non-null old value is decided by
	 * StringUtils.equals.
	 */
	private boolean isChangedString(String oldValue, String newValue) {
		boolean result = false;
		if (oldValue == null) {
			if (newValue == null) {
				result = false;
			} else {
				result = newValue.length() == 0 ? false : true;
			}
		} else {
			result = !StringUtils.equals(oldValue, newValue);
		}
		return result;
	}

	/**
	 * Returns true when the insert must be blocked, after showing a message. It blocks a name that
	 * is empty once trimmed, and a name equal to an existing one. For example, typing " Red " is
	 * trimmed to "Red" and blocked if a "Red" row exists. String.equals is case-sensitive, so
	 * "red" would still be accepted. Null rows are skipped.
	 */
	private boolean duplicationItemName() {

		int rowIndex = -1;
		String itemName = itemNamejTextField.getText().trim();
		NameWithScriptItem listItem = null;

		if (itemName.length() == 0) {
			JOptionPane.showMessageDialog(this, Messages
					.getString("ListItemEditPanel.Msg.Error"));
			return true;
		}

		rowIndex = 0;
		if (listModel.size() != 0) {
			while (true) {
				if (listModel.size() <= rowIndex) {
					break;
				}
				listItem = (NameWithScriptItem) listModel.get(rowIndex);
				if (null == listItem) {
					rowIndex++;
					continue;
				}
				String data = listItem.getName();
				if (data.equals(itemName)) {
					JOptionPane.showMessageDialog(this, Messages
							.getString("ListItemEditPanel.Msg.duplication"));
					return true;
				}
				rowIndex++;
			}
		}

		return false;
	}

	public void setEditListItem(int rowIndex) {
		// 未選択（リストが空の場合など）は何もしない
		if (rowIndex < 0 || rowIndex >= listModel.size()) {
			return;
		}
		NameWithScriptItem listItem = (NameWithScriptItem) listModel
				.get(rowIndex);
		if (null == listItem) {
			return;
		}
		// The dialog has no owner and is placed over this panel. It is given the model together
		// with the clicked item, and is made modal before it is shown.
		ListItemEditPanel editPanel = new ListItemEditPanel(null);
		editPanel.setLocationRelativeTo(this);
		editPanel.setListItem(listModel, listItem);
		editPanel.setModal(true);
		editPanel.setVisible(true);

		return;
	}

}
