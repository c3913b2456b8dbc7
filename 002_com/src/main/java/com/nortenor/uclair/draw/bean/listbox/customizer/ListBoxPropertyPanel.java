/*
 * A Swing panel that edits a list box's items, which are NameWithScriptItem objects held in one
 * DefaultListModel. It has a name field with an insert button, and a list with up, down, remove
 * and remove-all buttons. setObject copies clones of the bean's items into the model, and
 * actionPerformed routes each button to a method that edits the model. A double-click goes through
 * ListMouseListener and opens an edit dialog. getChangedProperties compares the model with the
 * bean's list by name and script. If they differ, it stores the bean's old list under "itemList"
 * and writes the model's items back to the bean.
 */
package com.nortenor.uclair.draw.bean.listbox.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.ListItemEditPanel;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.bean.listbox.CanvasListBox;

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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ListBoxPropertyPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the key under which getChangedProperties records the bean's previous item list in
	 * the undo properties.
	 */
	public static final String PROP_LISTBOX_LISTITEM = "itemList";

	/** 項目名入力パネル */
	private JPanel itemNamePanel = null;
	/** ラベル */
	private TitledBorder titleBorder = null;
	/** 項目名入力テキストフィールド */
	private JTextField itemNamejTextField = null;
	/** 挿入ボタン */
	private JButton insertjButton = null;

	/** 項目一覧パネル */
	private JPanel listjPanel = null;
	/** スクロールペイン */
	private JScrollPane listjScrollPane = null;
	/** 項目一覧 */
	private JList jList = null;
	/** 上ボタン */
	private JButton upjButton = null;
	/** 下ボタン */
	private JButton downjButton = null;
	/** 削除ボタン */
	private JButton removejButton = null;
	/** 全削除ボタン */
	private JButton removeAlljButton = null;

	/** リストモデル */
	private DefaultListModel listModel = null;
	private ScriptPropertyPanel scriptPropertyPanel;

	/**
	 * setObject sets this bean, and it must run before getChangedProperties, which reads the bean
	 * without a null check.
	 */
	private CanvasListBox canvasListBox;

	public ListBoxPropertyPanel() {
		super();
		initialize();
	}

	public ListBoxPropertyPanel(ScriptPropertyPanel scriptPropertyPanel) {
		super();
		this.scriptPropertyPanel = scriptPropertyPanel;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		// In the outer layout the name row sits at row 0 and the list panel at row 1, which takes
		// all extra height and width because its weights are 1.0.
		GridBagConstraints listPanelConstraints = new GridBagConstraints();
		listPanelConstraints.gridx = 0;
		listPanelConstraints.weightx = 1.0;
		listPanelConstraints.fill = GridBagConstraints.BOTH;
		listPanelConstraints.weighty = 1.0;
		listPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		listPanelConstraints.gridy = 1;

		GridBagConstraints insertButtonConstraints = new GridBagConstraints();
		insertButtonConstraints.gridy = 0;
		// The insert button keeps its preferred size with a 5-pixel gap on its left, while the
		// text field beside it takes the extra width.
		insertButtonConstraints.insets = new Insets(0, 5, 0, 0);
		insertButtonConstraints.gridx = 1;

		GridBagConstraints textFieldConstraints = new GridBagConstraints();
		textFieldConstraints.gridx = 0;
		textFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		textFieldConstraints.weightx = 1.0;
		textFieldConstraints.ipady = 1;
		textFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
		textFieldConstraints.gridy = 0;

		GridBagConstraints itemNamePanelConstraints = new GridBagConstraints();
		itemNamePanelConstraints.gridx = 0;
		itemNamePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		itemNamePanelConstraints.weightx = 1.0;
		itemNamePanelConstraints.gridy = 0;

		this.setSize(new Dimension(338, 290));
		this.setLayout(new GridBagLayout());

		itemNamePanel = new JPanel();
		itemNamePanel.setLayout(new GridBagLayout());
		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(new Color(255, 255, 255), new Color(165, 163, 151)), Messages.getString("ListBoxPropertyPanel.itemName")); //$NON-NLS-1$
		itemNamePanel.setBorder(titleBorder);

		itemNamejTextField = new JTextField();
		itemNamejTextField.setPreferredSize(new Dimension(14, 22));

		insertjButton = new JButton();
		insertjButton.setText(Messages.getString("ComboBoxPropertyPanel.insertjButton")); //$NON-NLS-1$
		insertjButton.setPreferredSize(new Dimension(90, 23));
		insertjButton.addActionListener(this);

		itemNamePanel.add(itemNamejTextField, textFieldConstraints);
		itemNamePanel.add(insertjButton, insertButtonConstraints);

		this.add(itemNamePanel, itemNamePanelConstraints);
		this.add(getListjPanel(), listPanelConstraints);

	}

	private TitledBorder setTitleBorder(String title) {
		// This also replaces the titleBorder field, so after getListjPanel runs that field refers
		// to the list panel's border, not the name panel's.
		return titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(new Color(255, 255, 255), new Color(165, 163, 151)), title);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getListjPanel() {
		// The panel is built once and later calls return the same one. listModel is created only
		// here, and initialize calls this from both constructors, so the model exists once
		// construction finishes.
		if (listjPanel == null) {

			// The buttons sit in column 1, right of the list, which spans four rows. Up is placed
			// with RELATIVE (-1) positions, down goes at row 1, remove-all at row 2 and remove at
			// row 3.
			GridBagConstraints removeAllConstraints = new GridBagConstraints();
			removeAllConstraints.gridx = 1;
			removeAllConstraints.insets = new Insets(10, 5, 0, 0);
			removeAllConstraints.gridy = 2;

			GridBagConstraints removeConstraints = new GridBagConstraints();
			removeConstraints.gridx = 1;
			removeConstraints.anchor = GridBagConstraints.NORTH;
			removeConstraints.insets = new Insets(5, 5, 0, 0);
			removeConstraints.gridy = 3;

			GridBagConstraints downConstraints = new GridBagConstraints();
			downConstraints.gridx = 1;
			downConstraints.insets = new Insets(5, 5, 0, 0);
			downConstraints.gridy = 1;

			GridBagConstraints upConstraints = new GridBagConstraints();
			upConstraints.gridx = -1;
			upConstraints.insets = new Insets(0, 5, 0, 0);
			upConstraints.gridy = -1;
			GridBagConstraints scrollConstraints = new GridBagConstraints();
			scrollConstraints.fill = GridBagConstraints.BOTH;
			scrollConstraints.weighty = 1.0;
			scrollConstraints.gridheight = 4;
			scrollConstraints.weightx = 1.0;
			listjPanel = new JPanel();
			listjPanel.setLayout(new GridBagLayout());
			listjPanel.setBorder(setTitleBorder(Messages.getString("ComboBoxPropertyPanel.listTitle"))); //$NON-NLS-1$

			listjScrollPane = new JScrollPane();
			listjScrollPane.setPreferredSize(new Dimension(10, 10));

			listModel = new DefaultListModel();
			jList = new JList(listModel);
			// A double-click reaches setEditListItem through ListMouseListener.
			jList.addMouseListener(new ListMouseListener(this));
			listjScrollPane.setViewportView(jList);

			upjButton = new JButton();
			upjButton.setText(Messages.getString("ComboBoxPropertyPanel.upjButton")); //$NON-NLS-1$
			upjButton.setPreferredSize(new Dimension(90, 23));
			upjButton.addActionListener(this);

			downjButton = new JButton();
			downjButton.setText(Messages.getString("ComboBoxPropertyPanel.downjButton")); //$NON-NLS-1$
			downjButton.setPreferredSize(new Dimension(90, 23));
			downjButton.addActionListener(this);

			removejButton = new JButton();
			removejButton.setText(Messages.getString("ComboBoxPropertyPanel.removejButton")); //$NON-NLS-1$
			removejButton.setPreferredSize(new Dimension(90, 23));
			removejButton.addActionListener(this);

			removeAlljButton = new JButton();
			removeAlljButton.setText(Messages.getString("ComboBoxPropertyPanel.removeAlljButton")); //$NON-NLS-1$
			removeAlljButton.setPreferredSize(new Dimension(90, 23));
			removeAlljButton.addActionListener(this);

			listjPanel.add(listjScrollPane, scrollConstraints);
			listjPanel.add(upjButton, upConstraints);
			listjPanel.add(downjButton, downConstraints);
			listjPanel.add(removejButton, removeConstraints);
			listjPanel.add(removeAlljButton, removeAllConstraints);

		}
		return listjPanel;
	}

	private void setButtonPreferredSize(int width, int height) {
		this.downjButton.setPreferredSize(new Dimension(width, height));
		this.downjButton.setPreferredSize(new Dimension(width, height));
		this.removejButton.setPreferredSize(new Dimension(width, height));
		this.removeAlljButton.setPreferredSize(new Dimension(width, height));
	}

	/**
	 * 設定されている項目を取得する
	 * 
	 * @return DefaultListModelから変換したVector
	 */
	public Vector<NameWithScriptItem> getItemList() {
		// Each call builds a new Vector in model order that holds the model's own item objects, so
		// an empty model gives an empty Vector.
		Vector<NameWithScriptItem> items = new Vector<NameWithScriptItem>();
		if (listModel.getSize() > 0) {
			for (int i = 0; i < listModel.size(); i++) {
				items.add(i, (NameWithScriptItem) listModel.get(i));
			}
		}
		return items;
	}

	/**
	 * 項目表示する
	 * 
	 * @param items
	 *            項目一覧
	 */
	public void setItemList(Vector items) {
		// Null or empty input adds nothing. Each item is cloned, so editing in the panel leaves
		// the bean's objects alone until getChangedProperties runs. The new items go in at
		// positions 0 to n-1, ahead of anything already in the model.
		if (null != items && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				listModel.add(i, CloneMaker.clone(items.get(i)));
			}
		}
	}

	/**
	 * 項目をリストに追加する
	 */
	public void insertItem() {
		// An item is inserted only when the trimmed name is non-empty and unused. The stored name
		// is the trimmed field text.
		if (false == duplicationItemName()) {
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(itemNamejTextField.getText().trim());
			listModel.addElement(item);
		}
	}

	/**
	 * 項目を削除する
	 */
	public void removeItem() {
		// With no selection (-1) nothing is removed, and because size > -1 always holds,
		// setSelectedIndex(-1) runs. Removing index k reselects k, which is the next item. For
		// example, with 3 items, removing index 2 leaves a size of 2, so nothing is reselected.
		int selectedIndex = jList.getSelectedIndex();
		if (selectedIndex >= 0)
			listModel.remove(selectedIndex);
		if (listModel.size() > selectedIndex)
			jList.setSelectedIndex(selectedIndex);
	}

	/**
	 * 項目を全削除する
	 */
	public void removeAllItem() {
		// The model is cleared only when some item is selected, and with no selection the list
		// stays unchanged. After a clear the size is 0, so the reselect branch runs only when
		// nothing was selected.
		int selectedIndex = jList.getSelectedIndex();
		if (selectedIndex >= 0)
			listModel.removeAllElements();
		if (listModel.size() > selectedIndex)
			jList.setSelectedIndex(selectedIndex);
	}

	private void moveUpItem() {
		DefaultListModel lm = (DefaultListModel) jList.getModel();
		int selected = jList.getSelectedIndex();
		// Index 0 can't move up, and -1 means no selection. For example, if index 2 is selected,
		// its item is removed, put back at 1, and the selection follows it to 1.
		if (selected > 0) {
			Object obj = null;
			obj = lm.get(selected);
			lm.remove(selected);
			selected--;
			lm.insertElementAt(obj, selected);
			jList.setSelectedIndex(selected);
		}
	}

	/**
	 * リスト内の項目を１つ下に移動する
	 * 
	 */
	private void moveDownItem() {
		DefaultListModel lm = (DefaultListModel) jList.getModel();
		int selected = jList.getSelectedIndex();
		// The last item and the no-selection case are skipped. For example, with 4 items and index
		// 1 selected, the item is removed and put back at 2, which is valid because the bound is
		// size - 1.
		if (selected >= 0 && selected < lm.getSize() - 1) {
			Object obj = lm.get(selected);
			lm.remove(selected);
			selected++;
			lm.insertElementAt(obj, selected);
			jList.setSelectedIndex(selected);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event is routed by its source button, and events from any other source are ignored.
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

	/**
	 * This returns the live model, not a copy, and CanvasListBoxCustomizer hands it to the script
	 * panel.
	 */
	public DefaultListModel getListModel() {
		return listModel;
	}

	public void getChangedProperties(BeansUndoProperties changedProperties) {
		boolean change = false;
		// A change is assumed if the bean has no list or the sizes differ. Only lists of equal
		// size are compared item by item, and checkList relies on this to stay within v2.
		if (canvasListBox.getItemList() == null || (canvasListBox.getItemList().size() != this.getItemList().size())) {
			change = true;
		} else {
			if (checkList(canvasListBox.getItemList(), this.getItemList())) {
				change = true;
			}

		}
		if (change) {
			// The undo record keeps the bean's list from before the change.
			changedProperties.put(PROP_LISTBOX_LISTITEM, canvasListBox.getItemList());
			// The bean gets a new Vector, but it holds the same item objects as the model.
			canvasListBox.setItemList(this.getItemList());
		}

	}

	public void setObject(CanvasListBox canvasListBox) {
		// setItemList does not clear the model first, so a second call adds the bean's items
		// again, ahead of those already there.
		this.canvasListBox = canvasListBox;
		this.setItemList(canvasListBox.getItemList());

	}

	private boolean checkList(Vector<NameWithScriptItem> v1, Vector<NameWithScriptItem> v2) {

		// Items are compared position by position, so a reorder counts as a change. The loop stops
		// at the first item whose name or script differs.
		for (int i = 0; i < v1.size(); i++) {

			NameWithScriptItem s1 = v1.get(i);
			NameWithScriptItem s2 = v2.get(i);
			if (isChangedString(s1.getName(), s2.getName()) || isChangedString(s1.getScript(), s2.getScript())) {

				return true;
			}
		}
		return false;

	}

	private boolean isChangedString(String str1, String str2) {
		boolean isChanged = false;
		// A null old value matches a null or empty new value, so null against "" is unchanged but
		// null against "a" is changed. A non-null old value is compared with StringUtils.equals.
		if (str1 == null) {
			if (str2 == null) {
				// NO CHANGED
			} else if (str2.length() == 0) {
				// NO CHANGED
				isChanged = false;
			} else {
				// CHANGED
				isChanged = true;
			}
		} else if (StringUtils.equals(str1, str2) == false) {
			// CHANGED
			isChanged = true;
		}
		return isChanged;
	}

	/**
	 * 項目重複チェック
	 * 
	 * @return true - 重複あり/false - 重複無し
	 */
	private boolean duplicationItemName() {
		// An empty or all-blank name also returns true after an error dialog, so insertItem adds
		// nothing. The check is exact and case-sensitive against each stored name, so " Foo "
		// trims to "Foo" and clashes with an existing "Foo" but not with "foo".
		String itemName = itemNamejTextField.getText().trim();
		if (itemName.length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("ListItemEditPanel.Msg.Error")); //$NON-NLS-1$

			return true;
		}
		if (listModel.size() != 0) {
			for (int i = 0; i < listModel.size(); i++) {
				NameWithScriptItem nwsi = (NameWithScriptItem) listModel.get(i);
				if (null != nwsi && nwsi.getName().equals(itemName)) {
					JOptionPane.showMessageDialog(this, Messages.getString("ListItemEditPanel.Msg.duplication")); //$NON-NLS-1$
					return true;
				}

			}
		}
		return false;
	}

	public void setEditListItem(int idx) {
		// nothing selected
		if (idx < 0) {
			return;
		}
		NameWithScriptItem itemsItem = (NameWithScriptItem) listModel.get(idx);
		if (null != itemsItem) {
			// The dialog is given both the model and the chosen item, placed relative to this
			// panel, and shown modally.
			ListItemEditPanel ctc = new ListItemEditPanel(null);
			ctc.setLocationRelativeTo(this);
			ctc.setListItem(listModel, itemsItem);
			ctc.setModal(true);
			ctc.setVisible(true);
		}
	}

}
