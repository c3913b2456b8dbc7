/*
 * A Swing panel that edits a bar's list of marks, each a min value, a max value and a color, plus
 * one flag for the display mark color. The constructor builds the whole component tree at once, so
 * the table model and check box exist before any other call. setObject loads a BarInfo's option
 * info into the table model and the check box. The add and remove buttons edit that model through
 * actionPerformed. getObject writes the edited state back into a BarInfo only when it differs, and
 * reports whether it did.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.bar.BarInfo;
import com.nortenor.uclair.draw.bean.bar.BarMarkInfo;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * バー表示設定用パネル
 * 
 */
public class BarOptionPanel extends JPanel implements ActionListener {

	/** SerialVersionUID */
	private static final long serialVersionUID = 1L;
	/** 追加ボタンイベント */
	private static final String ADD_BUTTON = "add";
	/** 削除ボタンイベント */
	private static final String REMOVE_BUTTON = "remove";

	/**
	 * Created once by getMarkPanel; holds the table, the button panel and the check box panel.
	 */
	private JPanel markPanel = null;
	private JScrollPane markScrollPane = null;
	private JTable markTable = null;
	/**
	 * Holds the list shown in markTable; setObject fills it, the buttons edit it and getObject
	 * compares and copies from it.
	 */
	private BarOptionTableModel tableModel = null;
	private JButton addButton = null;
	private JButton removeButton = null;
	private JCheckBox useMarkCheckBox = null;
	private JPanel radioPanel = null;
	private JPanel buttonPanel = null;
	/**
	 * Created on the first showMarkDialog call and reused for later ones.
	 */
	private BarOptionMarkDialog dialog = null;
	/**
	 * The BarInfo last given to setObject; it may be null.
	 */
	private BarInfo info = null;

	/**
	 * コンストラクタ
	 */
	public BarOptionPanel() {
		super();
		// Builds every child component here, so setObject and getObject can use useMarkCheckBox
		// and tableModel without null checks.
		initialize();
	}

	/**
	 * GUIの初期化
	 * 
	 */
	private void initialize() {
		// A single cell with weight 1 in both directions, so the mark panel stretches to fill this
		// panel.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 0;
		this.setSize(300, 300);
		this.setLayout(new GridBagLayout());
		this.add(getMarkPanel(), gridBagConstraints1);
	}

	/**
	 * マーク設定パネルを取得する
	 * 
	 * @return マーク設定パネル
	 */
	private JPanel getMarkPanel() {
		// Lazy creation: later calls return the same panel and do not rebuild the table or its
		// model.
		if (markPanel == null) {

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.fill = GridBagConstraints.BOTH;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			markPanel = new JPanel();
			markPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("BarOptionPanel.titleborder_mark"));
			markPanel.setBorder(border);
			markScrollPane = new JScrollPane();
			markScrollPane.setSize(new java.awt.Dimension(10, 10));
			tableModel = new BarOptionTableModel();
			markTable = new JTable(tableModel);
			// Column 3 is the color column, which BarOptionTableModel.getColumnClass reports as
			// Color, so this renderer draws a color swatch there. The table must already be built
			// on the model for the column model to have that index.
			markTable.getColumnModel().getColumn(3).setCellRenderer(
					new ColorTableCellRanderer());
			markScrollPane.setViewportView(markTable);
			markPanel.add(markScrollPane, gridBagConstraints3);
			// The buttons go in column 1, row 0, next to the table and pinned to the top. The
			// check box panel takes row 1 across both columns.
			markPanel.add(getButtonPanel(), gridBagConstraints4);
			markPanel.add(getRadioPanel(), gridBagConstraints2);
		}
		return markPanel;
	}

	/**
	 * メイン表示するマーク色についての設定パネルを取得する
	 * 
	 * @return メイン表示するマーク色についての設定パネル
	 */
	private JPanel getRadioPanel() {
		if (radioPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			radioPanel = new JPanel();
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.setSize(new java.awt.Dimension(282, 94));

			// Its selected state mirrors isUseDisplayMarkColor: setObject sets it and getObject
			// reads it.
			useMarkCheckBox = new JCheckBox();
			useMarkCheckBox.setText(Messages
					.getString("BarOptionPanel.useMarkCheckBox"));
			radioPanel.add(useMarkCheckBox, gridBagConstraints);
		}
		return radioPanel;
	}

	/**
	 * ボタンパネルを取得する
	 * 
	 * @return ボタンパネル
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.NORTH;
			gridBagConstraints6.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setSize(new java.awt.Dimension(159, 173));
			addButton = new JButton();
			addButton.setText(Messages.getString("BarOptionPanel.addButton"));
			addButton.addActionListener(this);
			// actionPerformed uses this command string, not the button object, to tell the two
			// buttons apart.
			addButton.setActionCommand(ADD_BUTTON);
			removeButton = new JButton();
			removeButton.setText(Messages
					.getString("BarOptionPanel.removeButton"));
			removeButton.addActionListener(this);
			removeButton.setActionCommand(REMOVE_BUTTON);
			buttonPanel.add(addButton, gridBagConstraints5);
			buttonPanel.add(removeButton, gridBagConstraints6);
		}
		return buttonPanel;
	}

	/**
	 * マーク追加ダイアログの表示をする
	 * 
	 */
	private void showMarkDialog(boolean edit) {
		// The dialog is owned by a new hidden JFrame and receives this panel as its second
		// argument.
		if (null == this.dialog) {
			this.dialog = new BarOptionMarkDialog(new JFrame(), this);
			this.dialog.setModal(true);
		}
		// When edit is true the dialog gets the result of getMarkInfo; otherwise it gets null.
		// actionPerformed only ever passes false.
		if (edit == true) {
			this.dialog.setObject(getMarkInfo());
		} else {
			this.dialog.setObject(null);
		}
		this.dialog.setLocationRelativeTo(this);
		// The dialog is modal, so this call blocks until it closes.
		this.dialog.setVisible(true);
	}

	/**
	 * マーク情報を削除する
	 */
	private void removeMarkInfo() {
		// getSelectedRow returns -1 when no row is selected, which leaves the list as it is. No
		// sorter is installed, so the view row equals the model row.
		int selected = markTable.getSelectedRow();
		if (selected < 0) {
			return;
		}
		this.tableModel.removeMarkInfo(selected);
	}

	/**
	 * マーク情報を取得する
	 * 
	 * @return マーク情報
	 */
	private BarMarkInfo getMarkInfo() {
		return null;
	}

	/**
	 * マーク情報をリストに設定する
	 * 
	 * @param info
	 *            マーク情報
	 */
	public void addMarkInfo(BarMarkInfo info) {
		// The model ignores a null mark but still fires a table change.
		this.tableModel.addMarkInfo(info);
	}

	/**
	 * @param markList
	 *            markList を設定します。
	 */
	private void setMarkList(List<BarMarkInfo> markList) {
		// A null list keeps whatever the table showed before. Otherwise the model gets the result
		// of CloneMaker.clone, not markList itself.
		if (null != markList) {
			this.tableModel
					.setMarkList((List<BarMarkInfo>) CloneMaker.clone(markList));
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if (actionCommand.equals(ADD_BUTTON)) {
			this.showMarkDialog(false);
		} else if (actionCommand.equals(REMOVE_BUTTON)) {
			this.removeMarkInfo();
		}
	}

	/**
	 * バー情報を画面に設定する
	 * 
	 * @param object
	 *            バー情報
	 */
	public void setObject(BarInfo object) {
		this.info = object;
		// With null, only the field is cleared; the table and check box keep their previous
		// values.
		if (null != this.info) {
			setMarkList(this.info.getOptionInfo().getMarkList());
			this.useMarkCheckBox.setSelected(object.getOptionInfo()
					.isUseDisplayMarkColor());
		}
	}

	/**
	 * 画面の設定内容をバー情報に反映する
	 * 
	 * @param object
	 *            バー情報
	 * @param undoProperties
	 *            アンドゥ情報
	 * @return 反映した場合 true
	 */
	public boolean getObject(BarInfo object, BeansUndoProperties undoProperties) {
		// Nothing is written when the lists match and the flag matches. equalsMarkList returns
		// false whenever either list is null, so a BarInfo with a null mark list is always
		// overwritten.
		if (this.tableModel.equalsMarkList(object.getOptionInfo()
				.getMarkList())
				&& object.getOptionInfo().isUseDisplayMarkColor() == this.useMarkCheckBox
						.isSelected()) {
			return false;
		}
		// A copy of the model's list is passed, not the model's own list object.
		object.getOptionInfo().setMarkList(
				(List<BarMarkInfo>) CloneMaker.clone(this.tableModel.getMarkList()));
		object.getOptionInfo().setUseDisplayMarkColor(
				this.useMarkCheckBox.isSelected());
		// true tells the caller that the BarInfo was changed.
		return true;
	}
}
