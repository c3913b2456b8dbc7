/*
 * Shows a combo box of group names, a button, and a table listing each group with up to eight tag
 * keys; the combo and the table share one set of HistoryTrendGroupInfo rows. setGroupList fills
 * the combo in list order and gives the same list to the table model, so a combo index equals a
 * table row. Selecting a table row moves the combo to that index. Pressing the button sends the
 * selected group's tag list to the HistoryTimeTrend, with its default colors turned off.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 설정 - Grid Group 테이블 설정 Panel 클래스
 */
@SuppressWarnings("serial")
public class HistoryTrendGroupListPanel extends JPanel implements
		ActionListener, ListSelectionListener {

	private static final long serialVersionUID = 1L;

	private static final String GROUP_COMBOBOX = "group.select";

	private static final String GRAPH_BUTTON = "graph.button";

	private JLabel groupLabel = null;

	private JComboBox groupComboBox = null;

	private JButton graphButton = null;

	private JPanel tablePanel = null;

	private JScrollPane tableScrollPane = null;

	private JTable groupTable = null;

	private HistoryTrendGroupListTableModel tableModel = null;

	/**
	 * Trend that receives the selected group's tags when the graph button is pressed; it is set
	 * once by the constructor.
	 */
	private HistoryTimeTrend historyTimeTrend = null;

	private TitledBorder titleBorder = null;

	/**
	 * Constructor
	 * 
	 * @param historyTimeTrend Time Trend 객체
	 * @wbp.parser.constructor
	 */
	public HistoryTrendGroupListPanel(HistoryTimeTrend historyTimeTrend) {

		this.historyTimeTrend = historyTimeTrend;

		initialize();
	}

	private void initialize() {

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.weighty = 1.0D;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints4.gridy = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridy = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.weightx = 0.0D;
		gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints2.gridx = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(3, 3, 0, 0);
		gridBagConstraints.gridy = 0;
		groupLabel = new JLabel();
		groupLabel.setText(Messages
				.getString("TimeTrendGroupListPanel.groupLabel"));
		groupLabel.setBackground(Color.WHITE);
		// The 476x306 size applies only until a parent layout resizes the panel.
		this.setSize(476, 306);
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		groupComboBox = new JComboBox();
		groupComboBox.setPreferredSize(new Dimension(150, 22));
		groupComboBox.setMinimumSize(new Dimension(100, 22));
		groupComboBox.setBackground(Color.WHITE);
		graphButton = new JButton();
		graphButton.setText(Messages
				.getString("TimeTrendGroupListPanel.graphButton"));
		graphButton.setPreferredSize(new Dimension(120, 22));
		graphButton.addActionListener(this);
		graphButton.setActionCommand(GRAPH_BUTTON);
		graphButton.setBackground(Color.WHITE);
		// Row 0 holds the label, combo box and button; the button's weightx 1 with WEST anchor
		// absorbs the spare width, so the label and combo keep their natural sizes at the left.
		this.add(groupLabel, gridBagConstraints);
		this.add(groupComboBox, gridBagConstraints2);
		this.add(graphButton, gridBagConstraints3);
		// The table panel spans all three columns of row 1 and takes all vertical weight, so it
		// grows with the panel.
		this.add(getTablePanel(), gridBagConstraints4);
	}

	private JPanel getTablePanel() {
		if (tablePanel == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.BOTH;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.weighty = 1.0;
			gridBagConstraints24.gridx = 0;
			tablePanel = new JPanel();
			tablePanel.setLayout(new GridBagLayout());
			tablePanel.setBackground(Color.WHITE);
			titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(
					Color.white, new Color(165, 163, 151)),
					Messages.getString("TimeTrendGroupListPanel.displayGraph"));
			tablePanel.setBorder(titleBorder);
			tablePanel.add(getTableScrollPane(), gridBagConstraints24);
		}
		return tablePanel;
	}

	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setBackground(Color.WHITE);
			// The model is created here, so tableModel and groupTable exist only after initialize
			// has run; setGroupList and the other public methods depend on that.
			tableModel = new HistoryTrendGroupListTableModel();
			groupTable = new JTable(tableModel);
			groupTable.setRowHeight(20);
			// With auto-resize off, the columns keep their set widths, 200 for the first plus 150
			// for each of the eight tag columns, 1400 pixels in all; the scroll pane scrolls
			// horizontally instead of squeezing them.
			groupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			groupTable.setBackground(Color.WHITE);
			groupTable.getSelectionModel().addListSelectionListener(this);
			TableCellRenderer renderer = groupTable
					.getTableHeader().getDefaultRenderer();
			// The header renderer is cast to DefaultTableCellRenderer to center the header titles.
			if (null != renderer) {
				((DefaultTableCellRenderer) renderer)
						.setHorizontalAlignment(SwingConstants.CENTER);
			}
			TableColumnModel columnModel = groupTable.getColumnModel();
			TableColumn firstColumn = columnModel.getColumn(0);
			firstColumn.setPreferredWidth(200);
			int columnCount = tableModel.getColumnCount();
			for (int columnIndex = 1; columnIndex < columnCount; columnIndex++) {
				firstColumn = columnModel.getColumn(columnIndex);
				firstColumn.setPreferredWidth(150);
			}
			tableScrollPane.setViewportView(groupTable);
		}
		return tableScrollPane;
	}

	/**
	 * Group 리스트 설정
	 * 
	 * @param groupList GroupInfo List
	 */
	public void setGroupList(LinkedList<HistoryTrendGroupInfo> groupList) {

		// The combo is filled before the model so both hold the same groups in the same order.
		addGroupItem(groupList);
		tableModel.setGroupList(groupList);
	}

	private void addGroupItem(LinkedList<HistoryTrendGroupInfo> groupList) {

		// Old names are removed first, so repeated calls replace the items rather than append to
		// them.
		if (groupComboBox.getItemCount() != 0) {
			groupComboBox.removeAllItems();
		}

		int gourpCount = groupList.size();
		int index = 0;

		for (index = 0; index < gourpCount; index++) {
			HistoryTrendGroupInfo groupInfo = groupList.get(index);
			groupComboBox.addItem(groupInfo.getGroupName());
		}

		// Selecting index 0 makes the first group the default target of the graph button; an empty
		// list leaves the combo without a selection.
		if (groupComboBox.getItemCount() > 0) {
			groupComboBox.setSelectedIndex(0);
		}
	}

	public void actionPerformed(ActionEvent actionEvent) {
		String actionCommand = actionEvent.getActionCommand();

		if (actionCommand.equals(GRAPH_BUTTON)) {

			// Nothing is sent when no group is selected or its name is blank or whitespace only.
			if (null == groupComboBox.getSelectedItem()
					|| groupComboBox.getSelectedItem().toString().trim()
							.length() == 0)
				return;

			// Default colors are turned off before the tags are handed over, so the trend draws
			// the new series with the tags' own colors.
			historyTimeTrend.setuseDefaultColor(false);
			historyTimeTrend.setGraphTagList(getGroupList());
		}
	}

	/**
	 * Group 리스트 정보 획득
	 * 
	 * @return LinkedList<HistoryTrendDataTagInfo>
	 */
	public LinkedList<HistoryTrendDataTagInfo> getGroupList() {

		// Relies on the combo index matching the table row, which addGroupItem keeps by adding
		// names in list order.
		return tableModel.getSelectGroupList(groupComboBox.getSelectedIndex());
	}

	/**
	 * Table Model 데이터 갱신
	 */
	public void refreshTableModel() {

		tableModel.fireTableDataChanged();
	}

	@Override
	public void setFont(Font font) {

		super.setFont(font);

		// The superclass constructor can call setFont before these fields are assigned, so the
		// fields are only updated once all four components exist.
		if (null == groupLabel || null == groupComboBox || null == graphButton
				|| null == groupTable)
			return;

		groupLabel.setFont(font);
		groupComboBox.setFont(font);
		graphButton.setFont(font);
		groupTable.setFont(font);
	}

	/* 
	 * 그룹 테이블에서 선택된 Row를 그룹 콤보박스 선택에 반영
	 */
	public void valueChanged(ListSelectionEvent e) {

		// Only the final event of a selection gesture is handled, so dragging across rows does not
		// move the combo at every step.
		if (e.getValueIsAdjusting() == false) {

			if (null == e.getSource())
				return;

			// The lead index is the row the user last clicked; if the selection is cleared, it is
			// -1 and the combo loses its selection too.
			groupComboBox.setSelectedIndex(((DefaultListSelectionModel) e
					.getSource()).getLeadSelectionIndex());
		}
	}
}
