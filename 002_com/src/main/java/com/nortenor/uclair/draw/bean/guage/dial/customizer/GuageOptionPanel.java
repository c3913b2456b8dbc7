/*
 * Shows the gauge's mark list as a four-column table with add and remove buttons and a checkbox
 * for using mark colors, and moves that state to and from a GuageInfo. setObject loads the info's
 * mark list and checkbox flag into the table model. getObject compares the edited state with the
 * info and writes it back only when something differs. Add opens a modal GuageOptionMarkDialog,
 * which calls back addMarkInfo on OK, and remove deletes the selected row. The table model is the
 * one store that the table, the buttons and the dialog all act on.
 */
package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.guage.dial.GuageInfo;
import com.nortenor.uclair.draw.bean.guage.dial.GuageMarkInfo;

import java.awt.Color;
import java.awt.Dimension;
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
 * メーターオプションパネルクラス。<br>
 * メーターオプションパネルを処理する。
 *
 *
 */
public class GuageOptionPanel extends JPanel implements ActionListener{

	/** シリアルＩＤ */
	private static final long serialVersionUID = 1L;

	/** addボタン識別子 */
	private static final String ADD_BUTTON = "add";

	/** removeボタン識別子 */
	private static final String REMOVE_BUTTON = "remove";

	/** Markパンル */
	private JPanel markPanel = null;

	/** Markスクロールパンル */
	private JScrollPane markScrollPane = null;

	/** Markムーブルド */
	private JTable markTable = null;

	/** メーターオプションテーブルモデル */
	private GuageOptionTableModel tableModel = null;

	/** addボタン */
	private JButton addButton = null;

	/** removeボタン */
	private JButton removeButton = null;

	/** Markを表示するチェックボックス */
	private JCheckBox useMarkCheckBox = null;

	/** ラジオパンル */
	private JPanel radioPanel = null;

	/** ボタンパンル */
	private JPanel buttonPanel = null;

	/** メーターオプションMarkダイアログ */
	private GuageOptionMarkDialog dialog = null;

	/**　メーター情報 */
	private GuageInfo info;
	/**
	 * GuageOptionPanelのコンストラクター。
	 *
	 */
	public GuageOptionPanel() {
		// initialize must run here, since tableModel and useMarkCheckBox are created inside it and
		// the other methods use them without null checks.
		super();
		initialize();
	}

	/**
	 * GuageOptionPanelを初期化。
	 *
	 */
	private void initialize() {
		// The mark panel fills this panel in both directions, taking all spare space.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 0;
		this.setSize(300, 300);
		this.setLayout(new GridBagLayout());
		this.add(getMarkPanel(), gridBagConstraints1);
	}

	/**
	 * Markパンルを取得する。
	 *
	 * @return Markパンル
	 */
	private JPanel getMarkPanel() {
		if (markPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			// Inside the mark panel, the table at cell (0,0) takes all spare space and the
			// add/remove column at (1,0) is anchored to the top. The checkbox row spans both
			// columns underneath.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			markPanel = new JPanel();
			markPanel.setLayout(new GridBagLayout());
			TitledBorder tb = BorderFactory.createTitledBorder(
							BorderFactory.createEtchedBorder(Color.white,
			                          new Color(165, 163, 151)),Messages.getString("GuageOptionPanel.titleborder_mark"));
			markPanel.setBorder(tb);
			markScrollPane = new JScrollPane();
			markScrollPane.setSize(new Dimension(10, 10));
			tableModel = new GuageOptionTableModel();
			markTable = new JTable(tableModel);
			// Column 3 is the color column, matching the model's getColumnClass, which returns
			// Color for index 3.
			markTable.getColumnModel().getColumn(3).setCellRenderer(new ColorTableCellRanderer());

			// The table sits in a scroll pane so its header shows and long lists scroll.
			markScrollPane.setViewportView(markTable);
			markPanel.add(markScrollPane, gridBagConstraints);
			markPanel.add(getButtonPanel(), gridBagConstraints5);
			markPanel.add(getRadioPanel(), gridBagConstraints6);
		}
		return markPanel;
	}

	/**
	 * ラジオパンルを取得する。
	 *
	 * @return ラジオパンル
	 */
	private JPanel getRadioPanel() {
		if (radioPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridwidth = 1;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			radioPanel = new JPanel();
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.setSize(new Dimension(282, 94));
			useMarkCheckBox = new JCheckBox();
			useMarkCheckBox.setText(Messages.getString("GuageOptionPanel.useMarkCheckBox"));
			// The checkbox is left-aligned in row 0 of the radio panel.
			radioPanel.add(useMarkCheckBox, gridBagConstraints15);
		}
		return radioPanel;
	}

	/**
	 * ボタンパンルを取得する。
	 *
	 * @return ボタンパンル
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Add sits above remove in one column, and both are stretched to the same width.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setSize(new Dimension(159, 173));
			addButton = new JButton();
			addButton.setText(Messages.getString("GuageOptionPanel.addButton"));
		    addButton.addActionListener(this);
		    // The command constants set here are the values actionPerformed compares against.
		    addButton.setActionCommand(ADD_BUTTON);
			removeButton = new JButton();
			removeButton.setText(Messages.getString("GuageOptionPanel.removeButton"));
		    removeButton.addActionListener(this);
		    removeButton.setActionCommand(REMOVE_BUTTON);
			buttonPanel.add(addButton, gridBagConstraints3);
			buttonPanel.add(removeButton, gridBagConstraints4);

		}
		return buttonPanel;
	}

	/**
	 * メーターオプションMarkダイアログを表示する。
	 *
	 * @param flag true の場合、既存のMark情報をダイアログに設定する
	 */
	private void showMarkDialog(boolean flag) {
		// The dialog is made once and reused, and the new JFrame only serves as its owner. Because
		// the dialog is modal, setVisible blocks until OK or Cancel disposes it; by then an OK has
		// already added the mark through addMarkInfo.
		if (null == dialog) {
			dialog = new GuageOptionMarkDialog(new JFrame(),this);
		    dialog.setModal(true);
		}
		// The reused dialog keeps its fields between showings, so they are refilled or cleared
		// each time; the add button passes false, which clears them.
		if (flag) {
			dialog.setObject(getMarkInfo());
		} else {
			dialog.setObject(null);
		}
	    // Centers the dialog over this panel before it is shown.
	    dialog.setLocationRelativeTo(this);
	    dialog.setVisible(true);
	}

	/**
	 * Mark 情報を削除する。
	 *
	 *
	 */
	private void removeMarkInfo() {
		// getSelectedRow returns -1 when nothing is selected, so nothing is removed then. No
		// sorter is set on the table, so the view row is also the model row.
		int row = markTable.getSelectedRow();
		if (row >= 0) {
			tableModel.removeMarkInfo(row);
		}
	}

	/**
	 * Mark 情報を取得する。
	 *
	 * @return Mark 情報
	 */
	private GuageMarkInfo getMarkInfo() {
		return null;
	}

	/**
	 * Mark 情報を追加する。
	 *
	 * @param info GuageMarkInfo
	 */
	public void addMarkInfo(GuageMarkInfo info) {
		// Called by the dialog on OK; the model appends the mark as the last row and fires a
		// refresh of the table.
		tableModel.addMarkInfo(info);
	}

	/**
	 * MarkListをセットする。 <br>
	 * 
	 * @param markList Markリスト
	 */
	@SuppressWarnings("unchecked")
	private void setMarkList(List<GuageMarkInfo> markList) {
		// A null list leaves the table as it is. The model is given the result of CloneMaker.clone
		// rather than the info's list itself.
		if (null != markList) {
			tableModel.setMarkList((List)CloneMaker.clone(markList));
		}
	}

	/**
	 * Actionを操作する。
	 *
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Commands are the constants set on the buttons in getButtonPanel; anything else is
		// ignored.
		if (command.equals(ADD_BUTTON)) {
			this.showMarkDialog(false);
		} else if (command.equals(REMOVE_BUTTON)) {
			removeMarkInfo();
		}
	}
	/**
	 * オブジェクト設定
	 * @param info メーター情報
	 */
	public void setObject(GuageInfo info) {
		// The reference is stored even when null; with a null info, the table and checkbox keep
		// their current contents.
		this.info = info;
		if (null != info) {
			this.setMarkList(info.getOptionInfo().getMarkList());
			this.useMarkCheckBox.setSelected(info.getOptionInfo().isUseDisplayMarkColor());
		}
	}

	/**
	 * オブジェクトを取得する。
	 * @param info メーター情報
	 * @param props プロパティ
	 * @return true 変更されたの場合
	 */
	public boolean getObject(GuageInfo info,BeansUndoProperties props) {
		// Writes back and returns true when either the marks or the checkbox state differ. Because
		// equalsMarkList returns false for a null list, an info with no mark list always counts as
		// changed. Min and max are compared with BigDecimal equals, where 1.0 and 1.00 differ.
		if (!tableModel.equalsMarkList(info.getOptionInfo().getMarkList()) ||
			info.getOptionInfo().isUseDisplayMarkColor() != this.useMarkCheckBox.isSelected()) {
			// getMarkList returns the model's own list field, so the info receives that list
			// object rather than a copy.
			info.getOptionInfo().setMarkList(tableModel.getMarkList());
			info.getOptionInfo().setUseDisplayMarkColor(this.useMarkCheckBox.isSelected());
			return true;
		}
		
		
		// false means the info was left unchanged.
		return false;
	}
}
