/*
 * Edits the shared settings of a dynamic table: its row and column counts, their sizes, and a font
 * and two colors kept per row or per column. Two spinners drive stateChanged, which adds or drops
 * one entry in the row-height and column-width models, forwards the same event to the owning
 * customizer, and keeps the index combo in step when it lists that axis. setObject must run first:
 * it loads the info's lists and a copy of its per-index settings table, selects the data axis and
 * fills the combo. Choosing a combo index saves the font and colors on screen under the previous
 * key and loads the new key's values. getObject writes the axis, both lists and the settings table
 * back into a DynamicTableInfo.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableDataInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 동적 테이블의 행/열 수, 데이터 영역, 크기를 설정하는 공통 패널.
 */
public class DynamicTableCommonPanel extends JPanel implements
		ChangeListener,
		ActionListener,
		ItemListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands of the two radio buttons, matched in actionPerformed.
	 */
	private static final String ROW_SELECT = "row_select";
	private static final String COL_SELECT = "col_select";
	private static final String ROW_COUNT_SELECT = "row_count";
	private static final String COL_COUNT_SELECT = "col_count";

	private JPanel rowcolPanel = null;
	private JSpinner rowSpinner = null;
	private JSpinner colSpinner = null;
	private FontComboBox fontComboBox = null;
	private JLabel rowLabel = null;
	private JLabel colLabel = null;
	private JPanel dataPanel = null;
	private JRadioButton rowRadioButton = null;
	private JRadioButton colRadioButton = null;
	private JLabel dataRowLabel = null;
	private JComboBox rowComboBox = null;
	private JLabel fontLabel = null;
	private JLabel foreColorLabel = null;
	private ColorComboBox foreColorComboBox = null;
	private ColorComboBox backColorComboBox = null;
	private JLabel backColorLabel = null;
	private JPanel dataAreaPanel = null;
	private JPanel tempLinePanel = null;
	private JPanel sizePanel = null;
	private JScrollPane rowHeightScrollPane = null;
	private JTable rowHeightTable = null;
	private JScrollPane colHeightScrollPane = null;
	private JTable colHeightTable = null;

	/**
	 * Owning customizer; stateChanged forwards every row and column add or remove to it, with the
	 * same index the table models receive.
	 */
	private DynamicTableCustomizer dynamicTableCustomizer;

	private DynamicTableRowTableModel rowTableModel = null;
	private DynamicTableColTableModel colTableModel = null;

	private DynamicTableInfo info = null;

	/**
	 * Per-index font and colors keyed "row.N" or "col.N", where N is the zero-based combo index,
	 * so combo item 1 maps to "row.0". It is created only by the copy in setObject, so setObject
	 * must run before the combo, the radios or getObject are used.
	 */
	private Hashtable<String, DynamicTableDataInfo> rowColTable = null;

	/**
	 * Zero-based combo index whose values the font and color combos currently show;
	 * itemStateChanged and getObject save under it before anything else.
	 */
	private int oldSelectionIndex = 0;

	/**
	 * True from a switch of the data axis until the next combo selection; while it is set, saves
	 * go under the prefix of the axis that was listed before.
	 */
	private boolean selectionChanged = false;

	/**
	 *
	 * This constructor create able common panel setting.
	 * @param dynamicTableCustomizer Customizer Panel
	 */
	public DynamicTableCommonPanel(DynamicTableCustomizer dynamicTableCustomizer) {
		super();
		this.dynamicTableCustomizer = dynamicTableCustomizer;
		initialize();
	}

	private void initialize() {

		// The three sections stack in grid rows 0 to 2; only the size section has weighty, so it
		// takes all extra height and its tables grow with the panel.
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.anchor = GridBagConstraints.NORTH;
		gridBagConstraints7.gridy = 2;

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridy = 1;

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 0;
		this.setSize(363, 356);
		this.setLayout(new GridBagLayout());
		this.add(getRowcolPanel(), gridBagConstraints2);
		this.add(getDataPanel(), gridBagConstraints5);
		this.add(getSizePanel(), gridBagConstraints7);
	}

	private JPanel getRowcolPanel() {
		if (rowcolPanel == null) {

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 5, 2, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 0;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(0, 10, 2, 0);
			gridBagConstraints3.gridy = 0;
			colLabel = new JLabel();
			colLabel.setText("열수");

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(0, 5, 2, 0);
			gridBagConstraints1.gridy = 0;

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints.gridy = 0;
			rowLabel = new JLabel();
			rowLabel.setText("행수");
			rowLabel.setPreferredSize(new Dimension(36, 22));

			rowcolPanel = new JPanel();
			rowcolPanel.setLayout(new GridBagLayout());
			Border borderImpl1 = BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder1 = new TitledBorder(
					borderImpl1,
					"행 x 열");
			rowcolPanel.setBorder(titledBorder1);

			rowSpinner = new JSpinner(
					new SpinnerNumberModel(2, // 초기 값
							1, // 최소값
							1000, // 최대값
							1)); // 증가/감소치
			// stateChanged handles each change; with a step of 1 and the text field made read-only
			// just below, a user change moves the count by exactly one, which matches the single
			// entry stateChanged adds or removes.
			rowSpinner.addChangeListener(this);
			rowSpinner.setPreferredSize(new Dimension(53, 22));
			((JSpinner.NumberEditor) rowSpinner.getEditor()).getTextField().setEditable(
					false);

			colSpinner = new JSpinner(
					new SpinnerNumberModel(3, // 초기 값
							1, // 최소값
							1000, // 최대값
							1)); // 증가/감소치
			colSpinner.addChangeListener(this);
			colSpinner.setPreferredSize(new Dimension(53, 22));
			((JSpinner.NumberEditor) colSpinner.getEditor()).getTextField().setEditable(
					false);

			rowcolPanel.add(rowLabel, gridBagConstraints);
			rowcolPanel.add(rowSpinner, gridBagConstraints1);
			rowcolPanel.add(colLabel, gridBagConstraints3);
			rowcolPanel.add(colSpinner, gridBagConstraints4);
		}
		return rowcolPanel;
	}

	private JPanel getDataPanel() {
		if (dataPanel == null) {

			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints17.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints17.gridy = 0;

			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridwidth = 3;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 1;
			backColorLabel = new JLabel();
			backColorLabel.setText("배경색");
			foreColorLabel = new JLabel();
			foreColorLabel.setText("문자색");
			fontLabel = new JLabel();
			fontLabel.setText("폰트");
			dataRowLabel = new JLabel();
			dataRowLabel.setText("행");

			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.gridy = 0;

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.weightx = 0.0;
			gridBagConstraints13.gridy = 0;

			dataPanel = new JPanel();
			dataPanel.setLayout(new GridBagLayout());

			// An empty panel between the two radios whose only content is a 2-pixel light gray
			// right border, drawn as a dividing line.
			tempLinePanel = new JPanel();
			tempLinePanel.setLayout(new GridBagLayout());
			tempLinePanel.setBorder(BorderFactory.createMatteBorder(
					0,
					0,
					0,
					2,
					Color.lightGray));

			// The group keeps the two radios exclusive; neither starts selected, so getDataType
			// returns -1 until setObject or the user picks one.
			ButtonGroup btngrp = new ButtonGroup();

			rowRadioButton = new JRadioButton();
			rowRadioButton.setText("행으로 지정");
			rowRadioButton.setActionCommand(ROW_SELECT);
			rowRadioButton.addActionListener(this);

			colRadioButton = new JRadioButton();
			colRadioButton.setText("열로 지정");
			colRadioButton.setActionCommand(COL_SELECT);
			colRadioButton.addActionListener(this);

			btngrp.add(rowRadioButton);
			btngrp.add(colRadioButton);

			Border borderImpl1 = BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder1 = new TitledBorder(
					borderImpl1,
					"데이타 영역");
			dataPanel.setBorder(titledBorder1);
			dataPanel.add(rowRadioButton, gridBagConstraints13);
			dataPanel.add(colRadioButton, gridBagConstraints14);
			dataPanel.add(getDataAreaPanel(), gridBagConstraints16);
			dataPanel.add(tempLinePanel, gridBagConstraints17);
		}
		return dataPanel;
	}

	private JPanel getDataAreaPanel() {
		if (dataAreaPanel == null) {

			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 2;

			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints18.gridy = 2;

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints12.gridy = 2;

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints11.gridy = 2;

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints9.gridwidth = 3;
			gridBagConstraints9.gridy = 1;

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints8.gridy = 1;

			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.gridx = 1;

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;

			dataAreaPanel = new JPanel();
			dataAreaPanel.setLayout(new GridBagLayout());

			rowComboBox = new JComboBox();
			rowComboBox.setPreferredSize(new Dimension(53, 22));
			// Selecting an index here runs itemStateChanged, which swaps the font and color combos
			// to that index's saved values.
			rowComboBox.addItemListener(this);

			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize(new Dimension(157, 22));
			// Font and colors start at the shared defaults until a stored entry is loaded.
			fontComboBox.setSelectedFont(IDynamicTableConstants.DEFAULT_FONT);

			foreColorComboBox = new ColorComboBox();
			foreColorComboBox.setSelectedColor(IDynamicTableConstants.DEFAULT_FORECOLOR);
			foreColorComboBox.setPreferredSize(new Dimension(33, 22));

			backColorComboBox = new ColorComboBox();
			backColorComboBox.setSelectedColor(IDynamicTableConstants.DEFAULT_BACKCOLOR);
			backColorComboBox.setPreferredSize(new Dimension(33, 22));

			dataAreaPanel.add(dataRowLabel, gridBagConstraints);
			dataAreaPanel.add(rowComboBox, gridBagConstraints6);
			dataAreaPanel.add(fontLabel, gridBagConstraints8);
			dataAreaPanel.add(fontComboBox, gridBagConstraints9);
			dataAreaPanel.add(foreColorLabel, gridBagConstraints11);
			dataAreaPanel.add(foreColorComboBox, gridBagConstraints12);
			dataAreaPanel.add(backColorLabel, gridBagConstraints18);
			dataAreaPanel.add(backColorComboBox, gridBagConstraints19);
		}
		return dataAreaPanel;
	}

	/**
	 * This method initializes sizePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSizePanel() {
		if (sizePanel == null) {
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.BOTH;
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.weighty = 1.0;
			gridBagConstraints23.gridx = 1;

			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.BOTH;
			gridBagConstraints28.gridy = 1;
			gridBagConstraints28.weightx = 1.0;
			gridBagConstraints28.weighty = 1.0;
			gridBagConstraints28.gridx = 0;

			sizePanel = new JPanel();
			sizePanel.setLayout(new GridBagLayout());
			Border borderImpl1 = BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder1 = new TitledBorder(borderImpl1, "크기");
			sizePanel.setBorder(titledBorder1);

			rowHeightScrollPane = new JScrollPane();
			// A tiny preferred size lets the grid weights, not the table contents, split the space
			// equally between the two lists.
			rowHeightScrollPane.setPreferredSize(new Dimension(10, 10));
			Border borderImpl = BorderFactory.createEtchedBorder(
					Color.white,
					new Color(165, 163, 151));
			TitledBorder titledBorder = new TitledBorder(borderImpl, "행 높이");
			rowHeightScrollPane.setBorder(titledBorder);
			// These two models are the only ones the panel creates; their row counts are what
			// stateChanged compares with the spinner values.
			rowTableModel = new DynamicTableRowTableModel();
			rowHeightTable = new JTable(rowTableModel);
			rowHeightScrollPane.setViewportView(rowHeightTable);

			colHeightScrollPane = new JScrollPane();
			colHeightScrollPane.setPreferredSize(new Dimension(10, 10));
			borderImpl = BorderFactory.createEtchedBorder(
					Color.white,
					new Color(165, 163, 151));
			titledBorder = new TitledBorder(borderImpl, "열 높이");
			colHeightScrollPane.setBorder(titledBorder);
			colTableModel = new DynamicTableColTableModel();
			colHeightTable = new JTable(colTableModel);
			colHeightScrollPane.setViewportView(colHeightTable);

			sizePanel.add(rowHeightScrollPane, gridBagConstraints28);
			sizePanel.add(colHeightScrollPane, gridBagConstraints23);
		}
		return sizePanel;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent e) {

		if (e.getSource().equals(rowSpinner)) {
			// The table's row count is the count before this change. Because the spinner moves by
			// one, a single entry is added at the end or removed.
			int oldRowCount = rowHeightTable.getRowCount();
			int newRowCount = Integer.parseInt(rowSpinner.getValue()
					.toString());

			if (newRowCount > oldRowCount) {
				rowTableModel.rowAdded();
				dynamicTableCustomizer.rowAdded();
				if (rowRadioButton.isSelected()) {
					// Appends the next 1-based number, for example 4 when 3 items are listed, but
					// only while the combo lists rows.
					rowComboBox.addItem(rowComboBox.getItemCount() + 1);
				}
			}
			else if (oldRowCount > newRowCount) {
				// newRowCount is also the index of the dropped entry: going from 4 to 3 removes
				// index 3, the fourth row.
				rowTableModel.rowRemoved(newRowCount);
				dynamicTableCustomizer.rowRemoved(newRowCount);
				if (rowRadioButton.isSelected()) {
					rowComboBox.removeItemAt(rowComboBox.getItemCount() - 1);
				}
			}
		}
		else if (e.getSource().equals(colSpinner)) {

			// Same steps as the row branch, for columns; the shared index combo follows only while
			// it lists columns.
			int oldColCount = colHeightTable.getRowCount();
			int newColCount = Integer.parseInt(colSpinner.getValue()
					.toString());

			if (newColCount > oldColCount) {
				colTableModel.colAdded();
				dynamicTableCustomizer.colAdded();
				if (colRadioButton.isSelected()) {
					rowComboBox.addItem(rowComboBox.getItemCount() + 1);
				}
			}
			else if (oldColCount > newColCount) {
				colTableModel.colRemoved(newColCount);
				dynamicTableCustomizer.colRemoved(newColCount);
				if (colRadioButton.isSelected()) {
					rowComboBox.removeItemAt(rowComboBox.getItemCount() - 1);
				}
			}
		}
	}

	private void setRowComboBoxItem() {

		// Any DESELECTED event from clearing is ignored, since itemStateChanged acts only on
		// SELECTED.
		rowComboBox.removeAllItems();
		// When the combo box listed the other axis until now, oldSelectionIndex still refers
		// to an entry stored under the previous prefix. Adding the first item below selects it and
		// fires itemStateChanged while this flag is set. That call stores the current font and
		// colors under the previous prefix and then clears the flag.
		selectionChanged = !"행".equals(dataRowLabel.getText());
		// One item per row, numbered from 1 up to the row spinner value; for example, 2 rows give
		// items 1 and 2.
		for (int i = 1; i <= (Integer) rowSpinner.getValue(); i++) {
			rowComboBox.addItem(i);
		}
		// The label records which axis the combo now lists; the next switch compares against it to
		// set selectionChanged.
		dataRowLabel.setText("행");
	}

	private void setColComboBoxItem() {
		rowComboBox.removeAllItems();
		// Column counterpart: the flag is set when the combo listed rows until now.
		selectionChanged = !"열".equals(dataRowLabel.getText());
		for (int i = 1; i <= (Integer) colSpinner.getValue(); i++) {
			rowComboBox.addItem(i);
		}
		dataRowLabel.setText("열");
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		// A click on the radio that is already selected still rebuilds the combo; with the flag
		// false, the values on screen are saved under the same prefix and index 0 is loaded.
		if (cmd.equals(COL_SELECT)) {
			setColComboBoxItem();
		}
		else if (cmd.equals(ROW_SELECT)) {
			setRowComboBoxItem();
		}
	}

	// 15: 행 단위 데이터, 16: 열 단위 데이터
	private void setDataType(int dataType) {

		switch (dataType) {
			// setSelected fires no ActionEvent, so the combo is rebuilt here directly rather than
			// through actionPerformed.
			case IDynamicTableConstants.SPECIAL_TYPE_ROW :
				rowRadioButton.setSelected(true);
				setRowComboBoxItem();
				break;
			case IDynamicTableConstants.SPECIAL_TYPE_COL :
				colRadioButton.setSelected(true);
				setColComboBoxItem();
				break;
			default :
				break;
		}
	}

	private int getDataType() {

		// Returns -1 when neither radio is selected, and getObject stores that value as the data
		// type.
		if (rowRadioButton.isSelected())
			return IDynamicTableConstants.SPECIAL_TYPE_ROW;
		else if (colRadioButton.isSelected())
			return IDynamicTableConstants.SPECIAL_TYPE_COL;
		else
			return -1;
	}

	/**
	 * 테이블 정보를 패널에 반영한다.
	 * 외부 객체의 reference의 문제점을 해결하기 위해 내부 list를 set하는 시점에서 referene를 끊는다.
	 * @param info 동적 테이블 정보
	 */
	public void setObject(DynamicTableInfo info) {
		this.info = info;
		if (null != this.info) {

			// Setting the spinners can fire stateChanged, which moves each model by one entry and
			// notifies the customizer. The setList calls right after load the info's own lists,
			// and colTableModel.setList replaces its list whole.
			rowSpinner.setValue(this.info.getRowHeightList().size());
			colSpinner.setValue(this.info.getColWidthList().size());
			rowTableModel.setList(this.info.getRowHeightList());
			colTableModel.setList(this.info.getColWidthList());

			// Working table for every later save and load; getObject hands this object back to an
			// info.
			rowColTable = (Hashtable<String, DynamicTableDataInfo>) CloneMaker
					.clone(this.info.getRowColTable());

			// setSelected fires no ActionEvent here, so the combo is filled by hand below instead
			// of through the actionPerformed path.
			switch (this.info.getDataType()) {
				case IDynamicTableConstants.SPECIAL_TYPE_ROW :
					rowRadioButton.setSelected(true);
					break;
				case IDynamicTableConstants.SPECIAL_TYPE_COL :
					colRadioButton.setSelected(true);
					break;
				default :
					break;
			}

			// oldSelectionIndex is 0 on first use, but keeps its last value if setObject is called
			// again.
			DynamicTableDataInfo dataInfo = null;

			if (rowRadioButton.isSelected()) {
				dataInfo = rowColTable.get("row." + oldSelectionIndex);
			}
			else if (colRadioButton.isSelected()) {
				dataInfo = rowColTable.get("col." + oldSelectionIndex);
			}

			// Without a stored entry, the font and color combos keep whatever they showed before.
			if (null != dataInfo) {
				fontComboBox.setSelectedFont(dataInfo.getFont());
				foreColorComboBox.setSelectedColor(dataInfo.getForeColor());
				backColorComboBox.setSelectedColor(dataInfo.getBackColor());
			}

			// Items are appended without clearing first. When the combo starts empty, adding the
			// first item selects it and runs itemStateChanged, which stores the values just loaded
			// back under the same key, then loads index 0 and adds an empty entry if none exists.
			if (rowRadioButton.isSelected()) {
				for (int i = 1; i <= (Integer) rowSpinner.getValue(); i++) {
					rowComboBox.addItem(i);
				}
				dataRowLabel.setText("행");
			}
			else if (colRadioButton.isSelected()) {
				for (int i = 1; i <= (Integer) colSpinner.getValue(); i++) {
					rowComboBox.addItem(i);
				}
				dataRowLabel.setText("열");
			}
		}
	}

	/**
	 * 패널의 설정값을 테이블 정보에 반영한다.
	 * @return 항상 true
	 */
	public boolean getObject(DynamicTableInfo info, BeansUndoProperties undoProperties) {

		// Axis first, then both lists; colTableModel.getList hands over its internal list, so the
		// info and the model share it afterward.
		info.setDataType(getDataType());
		info.setRowHeightList(rowTableModel.getList());
		info.setColWidthList(colTableModel.getList());

		// Stores the font and colors now on screen under the current key before the table is
		// handed over, so the last edit is kept.
		if (rowRadioButton.isSelected()) {
			getDataInfo(rowColTable.get("row." + oldSelectionIndex));
		}
		else if (colRadioButton.isSelected()) {
			getDataInfo(rowColTable.get("col." + oldSelectionIndex));
		}
		// The panel's own table object is handed over, not a copy.
		info.setRowColTable(rowColTable);
		return true;
	}

	private DynamicTableDataInfo getDataInfo(DynamicTableDataInfo info) {

		// A missing entry is created here and then stored; an existing one is changed in place.
		if (null == info) {
			info = new DynamicTableDataInfo();
		}

		info.setBackColor(backColorComboBox.getSelectedColor());
		info.setFont(fontComboBox.getSelectedFont());
		info.setForeColor(foreColorComboBox.getSelectedColor());

		// With the flag set, oldSelectionIndex still belongs to the other axis, so the values go
		// under that prefix. Example: on columns with index 2 shown, clicking the row radio sets
		// the flag, and the first row item then saves the screen values as "col.2".
		if (rowRadioButton.isSelected()) {
			if (selectionChanged) {
				rowColTable.put("col." + oldSelectionIndex, info);
			}
			else {
				rowColTable.put("row." + oldSelectionIndex, info);
			}
		}
		else if (colRadioButton.isSelected()) {
			if (selectionChanged) {
				rowColTable.put("row." + oldSelectionIndex, info);
			}
			else {
				rowColTable.put("col." + oldSelectionIndex, info);
			}
		}
		return info;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Acts only on SELECTED, so each selection change saves and loads once instead of also
		// reacting to the DESELECTED event.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			DynamicTableDataInfo info = null;

			// The values on screen are saved under the previous key first, then the newly selected
			// key is loaded.
			if (rowRadioButton.isSelected()) {
				if (selectionChanged) {
					getDataInfo(rowColTable.get("col." + oldSelectionIndex));
				}
				else {
					getDataInfo(rowColTable.get("row." + oldSelectionIndex));
				}
				// The key comes from the zero-based index: item 3 reads "row.2".
				info = rowColTable.get("row." + rowComboBox.getSelectedIndex());
				// An index never visited gets an empty DynamicTableDataInfo, stored at once so
				// later saves update it in place.
				if (null == info) {
					info = new DynamicTableDataInfo();
					rowColTable.put(
							"row." + rowComboBox.getSelectedIndex(),
							info);
				}
			}
			else if (colRadioButton.isSelected()) {
				// Column counterpart: with the flag set, the previous key is a row key.
				if (selectionChanged) {
					getDataInfo(rowColTable.get("row." + oldSelectionIndex));
				}
				else {
					getDataInfo(rowColTable.get("col." + oldSelectionIndex));
				}
				info = rowColTable.get("col." + rowComboBox.getSelectedIndex());
				if (null == info) {
					info = new DynamicTableDataInfo();
					rowColTable.put(
							"col." + rowComboBox.getSelectedIndex(),
							info);
				}
			}

			// info is null only when no radio is selected; then the screen, the index and the flag
			// stay as they were.
			if (null != info) {
				fontComboBox.setSelectedFont(info.getFont());
				foreColorComboBox.setSelectedColor(info.getForeColor());
				backColorComboBox.setSelectedColor(info.getBackColor());
				// Only after loading does the new index become the save target for the next
				// change.
				oldSelectionIndex = rowComboBox.getSelectedIndex();
				selectionChanged = false;
			}
		}
	}

}
