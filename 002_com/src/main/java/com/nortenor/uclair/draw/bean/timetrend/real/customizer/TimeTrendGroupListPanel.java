/*
 * Shows the real-time trend groups: a combo box lists the group names, and a six-column table
 * below it lists the data tags of the group picked in the combo box. setGroupList fills both the
 * combo box and TimeTrendGroupListTableModel from one list. Picking a combo entry moves the
 * model's selected index and passes that group's tags to the RealTimeTrend for its Y axis. The
 * graph button hands the same tag list to the RealTimeTrend as its graph tags. refreshTableModel
 * repaints only the current-value cells, so periodic value updates do not rebuild the table.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;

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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 
 * <p>
 * Title: TimeTrendGroupListPanel
 * </p>
 * 
 * 
 * <p>
 * Description: 실시간 트렌드 그룹 목록을 보여주기 위한 테이블 디스플레이 UI panel
 * </p>
 * 
 */
public class TimeTrendGroupListPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Action commands that let the single actionPerformed method tell combo box events apart from
     * graph button events.
     */
    private static final String GROUP_COMBOBOX = "group.select";

    private static final String GRAPH_BUTTON = "graph.button";

    private JLabel groupLabel = null;

    private JComboBox groupComboBox = null;

    private JButton graphButton = null;

    private JPanel tablePanel = null;

    private JScrollPane tableScrollPane = null;

    private JTable groupTable = null;

    /**
     * Created inside getTableScrollPane, which the constructor reaches through initialize, so it
     * is non-null once construction ends; setGroupList and the other public methods depend on
     * that.
     */
    private TimeTrendGroupListTableModel tableModel = null;

    /**
     * Receives the selected group's tags for both the Y axis and the graph; it is supplied by the
     * constructor and never replaced.
     */
    private RealTimeTrend realTimeTrend = null;

    private TitledBorder titleBorder = null;

    /**
     * Constructor
     */
    public TimeTrendGroupListPanel(RealTimeTrend realTimeTrend) {
        super();
        this.realTimeTrend = realTimeTrend;
        // Builds every child component; setFont ignores calls until this has created them.
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Row 1: the table panel spans all three columns. It is the only cell with weighty, so it
        // takes all extra height and grows in both directions.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.gridwidth = 3;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        
        gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints2.gridy = 1;
        
        // Row 0, column 2: the graph button. weightx 1 gives this column all spare width, and WEST
        // anchoring keeps the button right beside the combo box instead of centred.
        GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
        gridBagConstraints0.gridx = 2;
        gridBagConstraints0.insets = new Insets(3, 5, 0, 0);
        gridBagConstraints0.weightx = 1.0D;
        gridBagConstraints0.anchor = GridBagConstraints.WEST;
        gridBagConstraints0.gridy = 0;
        
        // Row 0, column 1: the combo box keeps its preferred size of 150 by 22 and gets no extra
        // width.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 0.0;
        gridBagConstraints1.insets = new Insets(3, 5, 0, 0);
        gridBagConstraints1.gridx = 1;

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.insets = new Insets(3, 3, 0, 0);
        gridBagConstraints20.gridy = 0;
        groupLabel = new JLabel();
        groupLabel.setText(
        Messages.getString("TimeTrendGroupListPanel.groupLabel")
        );
        groupLabel.setBackground(Color.WHITE);
        // This size holds only until a parent layout resizes the panel.
        this.setSize(476, 306);
        this.setLayout(new GridBagLayout());
        this.setBackground(Color.WHITE);
        groupComboBox = new JComboBox();
        groupComboBox.setPreferredSize(new Dimension(150, 22));
        groupComboBox.setMinimumSize(new Dimension(100, 22));
        groupComboBox.addActionListener(this);
        groupComboBox.setActionCommand(GROUP_COMBOBOX);
        groupComboBox.setBackground(Color.WHITE);
        graphButton = new JButton();
        graphButton.setText(
        Messages.getString("TimeTrendGroupListPanel.graphButton")
        );
        graphButton.setPreferredSize(new Dimension(120, 22));
        graphButton.addActionListener(this);
        graphButton.setActionCommand(GRAPH_BUTTON);
        graphButton.setBackground(Color.WHITE);
        this.add(groupLabel, gridBagConstraints20);
        this.add(groupComboBox, gridBagConstraints1);
        this.add(graphButton, gridBagConstraints0);
        this.add(getTablePanel(), gridBagConstraints2);
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTablePanel() {
        // Built once and cached; later calls return the same panel.
        if (tablePanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.weighty = 1.0D;
            gridBagConstraints8.gridx = 0;
            tablePanel = new JPanel();
            tablePanel.setLayout(new GridBagLayout());
            tablePanel.setBackground(Color.WHITE);
            // 테이블의 제목 표시 
            titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(
                    165, 163, 151)),
                    Messages.getString("TimeTrendGroupListPanel.displayGraph"));
            tablePanel.setBorder(titleBorder);
            // Adding the scroll pane here is what creates the table and its model.
            tablePanel.add(getTableScrollPane(), gridBagConstraints8);
        }
        return tablePanel;
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setBackground(Color.WHITE);
            // The model, the table and the column setup all happen here on the first call. The
            // column indexes below rely on the model's six columns: colour, tag name, description,
            // current, min and max.
            tableModel = new TimeTrendGroupListTableModel();
            groupTable = new JTable(tableModel);
            groupTable.setRowHeight(20);
            // With AUTO_RESIZE_ALL_COLUMNS, the preferred widths set below act as relative weights
            // when the visible width is shared out among the columns.
            groupTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            groupTable.setBackground(Color.WHITE);
            // Column 0 holds the tag line Color returned by the model.
            groupTable.getColumnModel().getColumn(0).setCellRenderer(new ColorTableCellRanderer());
            // 헤더 가운데 정렬
            TableCellRenderer renderer = groupTable.getTableHeader().getDefaultRenderer();
            // One default header renderer draws every header cell, so setting its alignment
            // centres all column titles at once.
            if(null != renderer)
            {
            	((DefaultTableCellRenderer)renderer).setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            }
            TableColumnModel tableColumnModel = groupTable.getColumnModel();
            tableColumnModel.getColumn(1).setPreferredWidth(300);
            tableColumnModel.getColumn(2).setPreferredWidth(300);
            // Columns 3, 4 and 5 hold the numeric current, min and max values, so each gets its
            // own right-aligned renderer.
            TableColumn tableColumn3 = tableColumnModel.getColumn(3);
            TimeTrendGroupListCellRenderer cellRender3 = new TimeTrendGroupListCellRenderer();
            cellRender3.setHorizontalAlignment(JLabel.RIGHT);
            tableColumn3.setPreferredWidth(100);
            tableColumn3.setCellRenderer(cellRender3);
            
            TableColumn tableColumn4 = tableColumnModel.getColumn(4);
            TimeTrendGroupListCellRenderer cellRender4 = new TimeTrendGroupListCellRenderer();
            cellRender4.setHorizontalAlignment(JLabel.RIGHT);
            tableColumn4.setPreferredWidth(100);
            tableColumn4.setCellRenderer(cellRender4);
            
            TableColumn tableColumn5 = tableColumnModel.getColumn(5);
            TimeTrendGroupListCellRenderer cellRender5 = new TimeTrendGroupListCellRenderer();
            cellRender5.setHorizontalAlignment(JLabel.RIGHT);
            tableColumn5.setPreferredWidth(100);
            tableColumn5.setCellRenderer(cellRender5);

            tableScrollPane.setViewportView(groupTable);
        }
        return tableScrollPane;
    }

    /**
     * Group Data List를 설정해 주는 method
     * 
     * @param groupList
     */
    public void setGroupList(LinkedList<TimeTrendGroupInfo> groupList) {
        // The combo box is filled before the model so that both end on the first group: filling an
        // empty combo box selects its first item, and the model's setGroupList resets its index to
        // 0.
        this.addGroupItem(groupList);
        this.tableModel.setGroupList(groupList);
    }

    /**
     * Group List을 Combo box에 Display한다.
     * 
     * @param groupList
     */
    private void addGroupItem(LinkedList<TimeTrendGroupInfo> groupList) {
        // The listener is removed while the items change because removeAllItems and addItem can
        // fire action events, which would run actionPerformed against a model that still holds the
        // old group list.
        this.groupComboBox.removeActionListener(this);
        if (this.groupComboBox.getItemCount() != 0) {
            this.groupComboBox.removeAllItems();
        }

        // Entries follow list order, so combo index i matches model group index i.
        for (int i = 0; i < groupList.size(); i++) {
            this.groupComboBox.addItem(groupList.get(i).getGroupName());
        }
        this.groupComboBox.addActionListener(this);
    }

    /*
     * (Non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // On a group change, the model switches to the picked group and the table refreshes. A
        // negative index means nothing is selected, so the Y axis is left alone.
        if (cmd.equals(GROUP_COMBOBOX)) {
            this.tableModel.setSelectGroupIndex(this.groupComboBox.getSelectedIndex());
            if (this.groupComboBox.getSelectedIndex() >= 0)
                this.realTimeTrend.setYAxis(this.getGroupList());
        } else if (cmd.equals(GRAPH_BUTTON)) {
            // Nothing is graphed when no group is selected or when its name is blank.
            if (null == this.groupComboBox.getSelectedItem() || this.groupComboBox.getSelectedItem().toString().trim().length() == 0) return;
            // Default colours are turned off on the trend before it is handed the selected group's
            // tags.
            this.realTimeTrend.setuseDefaultColor(false);
            this.realTimeTrend.setGraphTagList(this.getGroupList());
        }
    }

    /**
     * 현재 선택된 Group의 Data Tag를 return 한다
     */
    public LinkedList<TimeTrendDataTagInfo> getGroupList() {
        // Returns the model's tag list for the current group, or null when no groups are loaded.
        return this.tableModel.getSelectGroupList();
    }

    /**
     * 테이블의 현재값 셀을 갱신한다
     *  
     */
    public void refreshTableModel() {
        // Only column 3, the current value, is reported as changed, once for each row of the
        // current group.
        this.tableModel.fireTableTagCurrentCellUpdated();
    }

    /*
     * (Non-Javadoc)
     * 
     * @see java.awt.Component#setFont(java.awt.Font)
     */
    public void setFont(Font font) {
        super.setFont(font);
        // The superclass constructor can call setFont before initialize has made the child
        // components, so the children get the font only once all four exist.
        if (null == this.groupLabel || null == this.groupComboBox || null == this.graphButton
                || null == this.groupTable) return;
        this.groupLabel.setFont(font);
        this.groupComboBox.setFont(font);
        this.graphButton.setFont(font);
        this.groupTable.setFont(font);

    }
}
