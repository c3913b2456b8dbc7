/*
 * Edits the settings of each cell in a dynamic table with Swing: a grid at the top mirrors the
 * table's cells, and a form at the bottom shows and edits the settings of the one selected cell.
 * The settings live in a Hashtable keyed by "row.col" that setObject takes from a DynamicTableInfo
 * and hands to DynamicTableDataTableModel, and getObject writes the model's table back. Selecting
 * a cell first saves the form into the previously selected cell through getCellInfo, then fills
 * the form from the new cell through setCellInfo. oldSelectRowIndex and oldSelectColIndex remember
 * which cell the form belongs to. Radio buttons switch a CardLayout between a tag, a statistics
 * and a text card, and the IDynamicTableChanged callbacks keep the grid's rows and columns in step
 * with the edited table. setObject has to run before any cell is selected, because the selection
 * handler reads the map that setObject fills.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.NumberDocument;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableCellInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 다이나믹 테이블의 셀 속성을 설정하는 패널
 * 
 * 
 */
public class DynamicTableDataPanel extends JPanel implements IDynamicTableChanged, ListSelectionListener, TableColumnModelListener, ActionListener {

    /**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * 패널이 카드레이아웃으로 보여질 때 사용되는 이름 배열
     */
    private static final String[] PANELNAMES = { "tag", "spcial", "text" };

    /**
     * 다이나믹 테이블의 셀 속성에서 사용하는 특수 문자열
     */
    private static final String PATH_BUTTON = "pathButton";
    
    /**
     * 다이나믹 테이블의 셀 속성에서 사용하는 특수 문자열
     */
    private static final String AVG = "avg_selected";

    /**
     * 다이나믹 테이블의 셀 속성에서 사용하는 특수 문자열
     */
    private static final String MIN = "min_selected";

    /**
     * 다이나믹 테이블의 셀 속성에서 사용하는 특수 문자열
     */
    private static final String MAX = "max_selected";

    /**
     * 다이나믹 테이블의 셀 속성에서 사용하는 특수 문자열
     */
    private static final String SUM = "sum_selected";

    /**
     * 전체 패널을 감싸는 스플릿 패널
     */
    private JSplitPane splitPane = null;

    /**
     * 테이블을 담는 패널
     */
    private JPanel topPanel = null;

    /**
     * 테이블을 위한 스크롤 패널
     */
    private JScrollPane topScrollPane = null; 

    /**
     * 설정을 위한 테이블
     */
    private JTable table = null;

    /**
     * 셀 속성을 설정하는 패널
     */
    private JPanel bottomPanel = null;
    /**
     * Shows the selected row as a 1-based number. It is disabled, so it only displays a position
     * and never drives the selection.
     */
    private JSpinner rowSpinner = null;
    /**
     * Shows the selected column as a 1-based number, and like rowSpinner it only displays.
     */
    private JSpinner colSpinner = null;
    /**
     * Model behind the grid. setObject gives it the cell map and size, and getObject reads the map
     * back from it.
     */
    private DynamicTableDataTableModel tableModel = null;
    private JLabel rowLabel = null;
    private JLabel xLabel = null;
    private JLabel colLabel = null;
    private JPanel radioPanel = null;
    private JRadioButton tagRadioButton = null;
    private JRadioButton specialRadioButton = null;
    private JRadioButton textRadioButton = null;
    private JPanel tagPanel = null;
    private JLabel tagNameLabel = null;
    private JButton tagNameButton = null;
    private JTextField tagNameTextField = null;
    private JLabel formatLabel = null;
    private JTextField formatTextField = null;
    private JLabel warnningLabel = null;
    private JPanel specialPanel = null;
    private JRadioButton rowRadioButton = null;
    private JRadioButton colRadioButton = null;
    private JLabel startLabel = null;
    private JTextField startTextField = null;
    private JPanel startEndPanel = null;
    private JLabel endLabel = null;
    private JTextField endTextField = null;
    private JPanel valueTypePanel = null;
    private JRadioButton sumRadioButton = null;
    private JRadioButton maxRadioButton = null;
    private JRadioButton minRadioButton = null;
    private JRadioButton averageRadioButton = null;
    private JComboBox formatComboBox = null;
    private JPanel textPanel = null;
    private JLabel textLabel = null;
    private JTextField textField = null;
    private JPanel shellPanel = null; 
    /**
     * Holds only the renderer given to the last column in setCellRenderer, because each column
     * gets its own instance.
     */
    private DynamicTableDataCellRenderer dtdc = null;

    /**
     * 다이나믹 테이블 속성 정보
     */
    private DynamicTableInfo info = null; 
    /**
     * Settings per cell, keyed by the 0-based row and column joined with a dot, so row 2, column 3
     * is "2.3". It stays null until setObject is called with a non-null info.
     */
    private Hashtable<String, DynamicTableCellInfo> cellValue = null;
    /**
     * Row of the cell the form currently belongs to. A value of -1 means that cell was removed,
     * and the form is then not saved anywhere until a new cell is selected.
     */
    private int oldSelectRowIndex = 0;
    /**
     * Column of the cell the form currently belongs to, with the same -1 rule as
     * oldSelectRowIndex.
     */
    private int oldSelectColIndex = 0;

    /**
     * 디폴트 생성자 
     */
    public DynamicTableDataPanel() {
        super();
        // Builds the whole component tree at once through the lazy getters. This creates every
        // form field that getCellInfo and setCellInfo later read, so no handler can reach a null
        // field.
        initialize();
    }

    /**
     * 패널에 대한 초기 설정을 함  
     */
    private void initialize() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridx = 0;
        // Only a starting size; the GridBagLayout below gives the split pane all the space through
        // weights of 1 in both directions.
        this.setSize(300, 300);
        this.setLayout(new GridBagLayout());
        this.add(getSplitPane(), gridBagConstraints);
    }

    /**
     * 스플릿 패널을 얻음
     * 
     * @return 스플릿 패널 
     */
    private JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            // The grid gets the top 120 pixels and the cell form the rest.
            splitPane.setDividerLocation(120);
            splitPane.setLeftComponent(getTopPanel());
            splitPane.setRightComponent(getBottomPanel());
        }
        return splitPane;
    }

    /**
     * 다이나믹 테이블 전체 영역을 표시하는 영역
     * 
     * @return 다이나믹 테이블 전체 영역을 보여주는 영역
     */
    private JPanel getTopPanel() {
        if (topPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridx = 0;
            topPanel = new JPanel();
            topPanel.setLayout(new GridBagLayout());
            topPanel.setSize(new Dimension(278, 101));
            topPanel.add(getTopScrollPane(), gridBagConstraints);
        }
        return topPanel;
    }

    /**
     * 테이블을 위한 스크롤 패널을 얻음
     * 
     * @return 테이블 스크롤 패널
     */
    private JScrollPane getTopScrollPane() {
        if (topScrollPane == null) {
            topScrollPane = new JScrollPane();
            // A tiny preferred size lets the split pane and GridBagLayout shrink the grid area
            // freely instead of sizing to the table.
            topScrollPane.setPreferredSize(new Dimension(10, 10)); 
            tableModel = new DynamicTableDataTableModel(); 
            table = new JTable(tableModel);
            table.setBackground(java.awt.Color.white);
            // With auto-resize off, columns keep their own widths and the scroll pane scrolls
            // sideways when the table is wider.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setSelectionForeground(java.awt.SystemColor.inactiveCaption);
            // JTable applies this mode to both the row and column selection models. Together with
            // row and column selection allowed, exactly one cell is selected at a time.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.setColumnSelectionAllowed(true);
            table.setRowSelectionAllowed(true);
            // Both selection models report to valueChanged. Moving within a row changes only the
            // column selection, and moving within a column changes only the row selection, so
            // either one alone would miss half the moves.
            table.getSelectionModel().addListSelectionListener(this);
            table.getColumnModel().getSelectionModel().addListSelectionListener(this); 
            table.getColumnModel().addColumnModelListener(this);
            // With reordering off, a view column index always equals its model index. valueChanged
            // relies on this when it builds cell keys from getSelectedColumn.
            table.getTableHeader().setReorderingAllowed(false);
            setCellRenderer();
            topScrollPane.setViewportView(table);
        }
        return topScrollPane;
    }

    /**
     * 다이나믹 테이블의 각 컬럼에 셀 렌더러 설정 
     */
    private void setCellRenderer() {
        TableColumnModel tableColumnModel = table.getColumnModel();
        for(int
        	i=0, columnCount = table.getColumnCount();
        	i<columnCount;
        	i++) {
            // Gives a new renderer to each column the model has at construction time. Columns
            // added later get theirs in colAdded.
            dtdc = new DynamicTableDataCellRenderer();
            tableColumnModel.getColumn(i).setCellRenderer(dtdc);
        }
    }

    /**
     * 셀 속성 설정 패널을 얻음
     * 
     * @return 셀 속성을 설정하는 영역
     */
    private JPanel getBottomPanel() {
        if (bottomPanel == null) {

        	// CheckStyle:MagicNumber OFF
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            // The form's last row, spanning the five header columns. weighty 1 with anchor NORTH
            // makes it take the spare height while the card stays at the top.
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridwidth = 5;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.anchor = GridBagConstraints.NORTH;
            gridBagConstraints3.gridy = 2;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridwidth = 5;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints2.gridy = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridy = 0;
            colLabel = new JLabel();
            colLabel.setText("열");
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints4.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.insets = new Insets(5, 10, 0, 10);
            gridBagConstraints5.gridy = 0;
            xLabel = new JLabel();
            xLabel.setText("x");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints1.gridy = 0;
            rowLabel = new JLabel();
            rowLabel.setText("행");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        	// CheckStyle:MagicNumber ON
            
            bottomPanel = new JPanel();
            bottomPanel.setLayout(new GridBagLayout());
            bottomPanel.setSize(new Dimension(364, 163));
            // Range 1 to 1000 with step 1, starting at 1. It holds the 1-based position shown in
            // valueChanged.
            rowSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));

        	// CheckStyle:MagicNumber OFF
            rowSpinner.setPreferredSize(new Dimension(50, 22));
            rowSpinner.setEnabled(false);
            colSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));
            colSpinner.setPreferredSize(new Dimension(50, 22));
            colSpinner.setEnabled(false);
        	// CheckStyle:MagicNumber ON
            
            bottomPanel.add(rowSpinner, gridBagConstraints);
            bottomPanel.add(rowLabel, gridBagConstraints1);
            bottomPanel.add(xLabel, gridBagConstraints5);
            bottomPanel.add(colSpinner, gridBagConstraints4);
            bottomPanel.add(colLabel, gridBagConstraints6);
            bottomPanel.add(getRadioPanel(), gridBagConstraints2);
            bottomPanel.add(getShellPanel(), gridBagConstraints3);
        }
        return bottomPanel;
    }

    /**
     * 셀의 속성을 설정하는 영역 중 라디오 버튼을 위한 패널을 얻음
     * 
     * @return 라디오 버튼을 관리하기 위한 패널
     */
    private JPanel getRadioPanel() {
        if (radioPanel == null) {

        	// CheckStyle:MagicNumber OFF
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 2;
            gridBagConstraints16.weightx = 1.0;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.gridy = 0;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.gridy = 0;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 0;
        	// CheckStyle:MagicNumber ON
            
            radioPanel = new JPanel();
            radioPanel.setLayout(new GridBagLayout());
            ButtonGroup buttonGroup = new ButtonGroup();
            tagRadioButton = new JRadioButton();
            tagRadioButton.setText("태그");
            // Matches the card shown at start, because CardLayout first shows the first card
            // added, and getShellPanel adds the tag card first.
            tagRadioButton.setSelected(true);
            // Each type button's action command equals its card's name. This lets actionPerformed
            // pass the command straight to CardLayout.show.
            tagRadioButton.setActionCommand(PANELNAMES[0]);
            tagRadioButton.addActionListener(this);
            specialRadioButton = new JRadioButton();
            specialRadioButton.setText("통계");
            specialRadioButton.setActionCommand(PANELNAMES[1]);
            specialRadioButton.addActionListener(this);
            textRadioButton = new JRadioButton();
            textRadioButton.setText("문자");
            textRadioButton.setActionCommand(PANELNAMES[2]);
            textRadioButton.addActionListener(this);
            buttonGroup.add(tagRadioButton);
            buttonGroup.add(specialRadioButton);
            buttonGroup.add(textRadioButton);
            radioPanel.add(tagRadioButton, gridBagConstraints14);
            radioPanel.add(specialRadioButton, gridBagConstraints15);
            radioPanel.add(textRadioButton, gridBagConstraints16);
        }
        return radioPanel;
    }

    /**
     * 셀의 속성 설정을 위한 영역 중 태그에 대한 점보를 입력하기 위한 패널을 얻음
     * 
     * @return 태그 정보를 입력받기 위한 패널 
     */
    private JPanel getTagPanel() {
        if (tagPanel == null) {

        	// CheckStyle:MagicNumber OFF
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints12.weighty = 1.0;
            gridBagConstraints12.gridy = 2;
            warnningLabel = new JLabel();
            // Tells the user that the format field affects only tag values that are numbers.
            warnningLabel.setText("(태그값이 숫자일 때만 적용됨)");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints11.gridx = 1;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints10.gridy = 1;
            formatLabel = new JLabel();
            formatLabel.setText("형식");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints7.gridx = 1;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints8.gridy = 0;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
        	// CheckStyle:MagicNumber ON
        
            tagNameLabel = new JLabel();
            tagNameLabel.setText("태그 명");
            tagPanel = new JPanel();
            tagPanel.setLayout(new GridBagLayout());
            tagPanel.setSize(new java.awt.Dimension(359, 77));

        	// CheckStyle:MagicNumber OFF
            TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,
                  new java.awt.Color(165, 163, 151)), "태그");
        	// CheckStyle:MagicNumber ON
        
            tagPanel.setBorder(tb);
            tagNameTextField = new JTextField();
            formatTextField = new JTextField();
            tagNameButton = new JButton();
            tagNameButton.setText("선택");

        	// CheckStyle:MagicNumber OFF
            tagNameButton.setPreferredSize(new Dimension(80, 22));
        	// CheckStyle:MagicNumber ON
        
            tagNameButton.addActionListener(this);
            // The PATH_BUTTON command routes clicks to findTag in actionPerformed.
            tagNameButton.setActionCommand(PATH_BUTTON);
            tagPanel.add(tagNameLabel, gridBagConstraints9);
            tagPanel.add(tagNameButton, gridBagConstraints8);
            tagPanel.add(tagNameTextField, gridBagConstraints7);
            tagPanel.add(formatLabel, gridBagConstraints10);
            tagPanel.add(formatTextField, gridBagConstraints11);
            tagPanel.add(warnningLabel, gridBagConstraints12);
        }
        return tagPanel;
    }

    /**
     * 통계 설정을 위한 정보를 입력받기 위한 패널을 얻음
     * 
     * @return 통계를 설정하기 위한 패널
     */
    private JPanel getSpecialPanel() {
        if (specialPanel == null) {

        	// CheckStyle:MagicNumber OFF
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridwidth = 2;
            gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints19.weighty = 1.0;
            gridBagConstraints19.anchor = GridBagConstraints.NORTH;
            gridBagConstraints19.gridy = 2;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints18.gridwidth = 2;
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.gridy = 1;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.gridy = 0;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
        	// CheckStyle:MagicNumber ON
            
            specialPanel = new JPanel();
            specialPanel.setLayout(new GridBagLayout());
            specialPanel.setSize(new java.awt.Dimension(357, 118));

        	// CheckStyle:MagicNumber OFF
            TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,
                 new java.awt.Color(165, 163, 151)), "통계");
        	// CheckStyle:MagicNumber ON
            
            specialPanel.setBorder(tb);
            // The row/column buttons have no action listener. Their state is only read by
            // getSpecialRowColType and set by setSpecialRowColType.
            ButtonGroup buttonGroup1 = new ButtonGroup();
            rowRadioButton = new JRadioButton();
            rowRadioButton.setText("행");
            rowRadioButton.setSelected(true);
            colRadioButton = new JRadioButton();
            colRadioButton.setText("열");
            buttonGroup1.add(rowRadioButton);
            buttonGroup1.add(colRadioButton);
            specialPanel.add(rowRadioButton, gridBagConstraints13);
            specialPanel.add(colRadioButton, gridBagConstraints17);
            specialPanel.add(getStartEndPanel(), gridBagConstraints18);
            specialPanel.add(getValueTypePanel(), gridBagConstraints19);
        }
        return specialPanel;
    }

    /**
     * 통계 패널 중 통계 대상을 입력받기 위한 시작점과 끝점을 입력받는 패널 얻음
     * 
     * @return 시작, 끝 점 입력 패널
     */
    private JPanel getStartEndPanel() {
        if (startEndPanel == null) {

        	// CheckStyle:MagicNumber OFF
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.weightx = 1.0;
            gridBagConstraints23.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints23.gridx = 3;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints22.gridy = 0;
            startLabel = new JLabel();
            startLabel.setText("처음");
            endLabel = new JLabel();
            endLabel.setText("마지막");
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.weightx = 1.0;
            gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints21.gridx = 1;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 0;
        	// CheckStyle:MagicNumber ON
            
            startEndPanel = new JPanel();
            startEndPanel.setLayout(new GridBagLayout());
            // The start and end fields use NumberDocument. getCellInfo turns their non-blank text
            // into numbers with Integer.parseInt.
            startTextField = new JTextField();

        	// CheckStyle:MagicNumber OFF
            startTextField.setPreferredSize(new Dimension(10, 22));
        	// CheckStyle:MagicNumber ON
        
            startTextField.setDocument(new NumberDocument());
            endTextField = new JTextField();
        	// CheckStyle:MagicNumber OFF
            endTextField.setPreferredSize(new Dimension(10, 22));
        	// CheckStyle:MagicNumber ON
        
            endTextField.setDocument(new NumberDocument());
            startEndPanel.add(startLabel, gridBagConstraints20);
            startEndPanel.add(startTextField, gridBagConstraints21);
            startEndPanel.add(endLabel, gridBagConstraints22);
            startEndPanel.add(endTextField, gridBagConstraints23);
        }
        return startEndPanel;
    }

    /**
     * 데이터 형식을 입력받기 위한 패널을 얻음
     * 
     * @return 데이터 입력 형식 선택을 위한 패널
     */
    private JPanel getValueTypePanel() {
        if (valueTypePanel == null) {

        	// CheckStyle:MagicNumber OFF
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 4;
            gridBagConstraints28.weightx = 1.0;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.gridy = 0;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 3;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.gridy = 0;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 2;
            gridBagConstraints26.gridy = 0;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.gridy = 0;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.gridy = 0;
        	// CheckStyle:MagicNumber ON
        
            valueTypePanel = new JPanel();
            valueTypePanel.setLayout(new GridBagLayout());
            
            TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,
             new java.awt.Color(165, 163, 151)), "타입");
            valueTypePanel.setBorder(tb);
            ButtonGroup buttonGroup2 = new ButtonGroup();
            sumRadioButton = new JRadioButton();
            sumRadioButton.setText("합계");
            sumRadioButton.addActionListener(this); 
            sumRadioButton.setActionCommand(SUM);
            // Sum is the initial statistic, and getSpecialType checks it first.
            sumRadioButton.setSelected(true);
            maxRadioButton = new JRadioButton();
            maxRadioButton.addActionListener(this);
            maxRadioButton.setActionCommand(MAX);
            maxRadioButton.setText("최대값");
            minRadioButton = new JRadioButton();
            minRadioButton.addActionListener(this);
            minRadioButton.setActionCommand(MIN);
            minRadioButton.setText("최소값");
            averageRadioButton = new JRadioButton();
            averageRadioButton.addActionListener(this);
            averageRadioButton.setActionCommand(AVG);
            averageRadioButton.setText("평균");
            // Items come from FORMAT_LIST. Index 0 is the entry forced whenever the statistic is
            // sum, min or max, both here in actionPerformed and in setCellInfo.
            formatComboBox = new JComboBox<>(IDynamicTableConstants.FORMAT_LIST);
        	// CheckStyle:MagicNumber OFF
            formatComboBox.setPreferredSize(new Dimension(70, 22));
        	// CheckStyle:MagicNumber ON
            
            buttonGroup2.add(sumRadioButton);
            buttonGroup2.add(maxRadioButton);
            buttonGroup2.add(minRadioButton);
            buttonGroup2.add(averageRadioButton);
            valueTypePanel.add(sumRadioButton, gridBagConstraints24);
            valueTypePanel.add(maxRadioButton, gridBagConstraints25);
            valueTypePanel.add(minRadioButton, gridBagConstraints26);
            valueTypePanel.add(averageRadioButton, gridBagConstraints27);
            valueTypePanel.add(formatComboBox, gridBagConstraints28);
        }
        return valueTypePanel;
    }

    /**
     * 텍스트타입을 설정하기 위한 패널을 얻음
     * 
     * @return text타입 정보를 표시하는 패널
     */
    private JPanel getTextPanel() {
        if (textPanel == null) {

        	// CheckStyle:MagicNumber OFF
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTH;
            gridBagConstraints6.insets = new Insets(2, 0, 0, 0);
            gridBagConstraints6.gridy = 0;
            textLabel = new JLabel();
            textLabel.setText("문자");
            textPanel = new JPanel();
            textPanel.setLayout(new GridBagLayout());
            textPanel.setSize(new Dimension(348, 77));
            
            TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,
            new java.awt.Color(165, 163, 151)), "문자");
        	// CheckStyle:MagicNumber ON
        
            textPanel.setBorder(tb);
            textField = new JTextField(); 

        	// CheckStyle:MagicNumber OFF
            textField.setPreferredSize(new Dimension(10, 22));
        	// CheckStyle:MagicNumber ON
        
            textPanel.add(textLabel, gridBagConstraints6);
            textPanel.add(textField, gridBagConstraints5);
        }
        return textPanel;
    }

    /**
     * 태그, 통계, 텍스트 패널을 카드 레이아웃으로 묶기 위한 패널을 얻음
     * 
     * @return 태그, 통계, 텍스트 패널들을 관리하는 패널
     */
    private JPanel getShellPanel() {
        if (shellPanel == null) {
            shellPanel = new JPanel();
            // Cards are registered under the PANELNAMES strings. Every show call in
            // actionPerformed and setType uses the same names, so the names must stay in sync.
            shellPanel.setLayout(new CardLayout());
            shellPanel.add(getTagPanel(), PANELNAMES[0]);
            shellPanel.add(getSpecialPanel(), PANELNAMES[1]);
            shellPanel.add(getTextPanel(), PANELNAMES[2]);
        }
        return shellPanel;
    }

    /**
     * ActionListener Implement
     * 
     * Action Event Handler
     */
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        // Commands come from the three type buttons, the tag select button and the four statistic
        // buttons. Any other command falls through and does nothing.
        if (actionCommand.equals(PANELNAMES[0])) {
            ((CardLayout) shellPanel.getLayout()).show(shellPanel, PANELNAMES[0]);
        } else if (actionCommand.equals(PANELNAMES[1])) {
            ((CardLayout) shellPanel.getLayout()).show(shellPanel, PANELNAMES[1]);
        } else if (actionCommand.equals(PANELNAMES[2])) {
            ((CardLayout) shellPanel.getLayout()).show(shellPanel, PANELNAMES[2]);
        } else if (actionCommand.equals(PATH_BUTTON)) {
            // Opens the tag chooser; the chosen key ends up in the tag name field.
            findTag();
        } else if (actionCommand.equals(AVG)) {
        	// Only the average statistic takes its format from the combo box, so only this choice
        	// enables it.
        	formatComboBox.setEnabled(true);
        } else if (actionCommand.equals(SUM)
        		|| actionCommand.equals(MIN)
        		|| actionCommand.equals(MAX)) {
        	// Sum, min and max take their format from the tag card's text field instead. The combo
        	// box is reset to its first entry and locked.
        	formatComboBox.setSelectedIndex(0);
        	formatComboBox.setEnabled(false);
        }
    }

    /**
     * IDynamicTableChanged Implement
     * 
     * 데이터 테이블에 컬럼 추가
     * 데이터 테이블의 셀속성도 업데이트 함
     * 컬럼이 변화될 때 업데이트를 발생시키는 함수
     */
    public void colAdded() {
        // The new column's model index is the current column count, so with 4 columns the new one
        // maps to model column 4. This keeps view and model indexes equal.
        TableColumn newCol = new TableColumn(table.getColumnCount());
        newCol.setCellRenderer(new DynamicTableDataCellRenderer());
        // The view column is added before the model learns about it. The model then widens its
        // data through its own colAdded.
        table.addColumn(newCol);
        tableModel.colAdded();
    }

    /**
     * IDynamicTableChanged Implement
     * 
     * 컬럼을 삭제하고 업데이트 이벤트를 발생시킴
     */
    public void colRemoved(int index) {
    	// Always drops the last view column, whatever index was removed. View columns carry only a
    	// renderer and a model index, so removing the last keeps indexes 0 to n-2 contiguous,
    	// while the model is told which index actually went away.
    	table.removeColumn(table.getColumnModel().getColumn(table.getColumnCount() - 1));
    	tableModel.colRemoved(index);
    	// The form's cell is gone when its column was removed, so nothing is saved into it later.
    	if (oldSelectColIndex >= table.getColumnCount()) {
    		oldSelectColIndex = -1;
    	}
    }

    /**
     * IDynamicTableChanged Implement
     * 
     * 행이 추가될 때 하는 일
     */
    public void rowAdded() {
    	// Rows need no view-side change, because JTable takes its row count from the model.
    	tableModel.rowAdded();
    }

    /**
     * IDynamicTableChaned Implement
     * 
     * 행을 삭제할 때 하는 일
     */
    public void rowRemoved(int index) {
    	// The model drops the row's data; the grid redraws rows from the model.
    	tableModel.rowRemoved(index);
    	// The form's cell is gone when its row was removed, so nothing is saved into it later.
    	if (oldSelectRowIndex >= tableModel.getRowCount()) {
    		oldSelectRowIndex = -1;
    	}
    }

    /**
     * ListSelectionListener Implement
     * 
     * 선택되는 셀이 변화될 때 하는일 
     * 셀의 선택 상태를 보여줌
     */
    public void valueChanged(ListSelectionEvent e) {
    	// Skips events sent while a selection drag is still changing, so the save-then-load step
    	// runs once per finished move.
    	if (e.getValueIsAdjusting()) {
    		return;
    	}
        // Events that leave no cell selected are ignored, and the remembered cell stays as it was.
        // The next real selection still saves the form into that cell.
        if (table.getSelectedColumn() == -1
        		|| table.getSelectedRow() == -1) {        
            return;
        }
        // The cell to save needs an existing map and must not have been removed; -1 marks a
        // removed cell.
        if (null != cellValue 
        		&& oldSelectColIndex != -1
                && oldSelectRowIndex != -1) {
        	// The returned info is not needed here. getCellInfo writes the form into the map entry
        	// directly, creating it if the cell had none.
        	getCellInfo(cellValue.get(oldSelectRowIndex + "." + oldSelectColIndex));
            // Repaints the cell just left so its renderer shows the values that were saved.
            tableModel.fireTableCellUpdated(oldSelectRowIndex, oldSelectColIndex);
        }
        
        // Shows positions 1-based: selecting row 0, column 2 sets the spinners to 1 and 3.
        rowSpinner.setValue(table.getSelectedRow() + 1);
        colSpinner.setValue(table.getSelectedColumn() + 1);

        // The remembered indexes are updated before setCellInfo. If the new cell has no entry,
        // setCellInfo stores the fresh one under these indexes, so the order matters.
        oldSelectColIndex = table.getSelectedColumn();
        oldSelectRowIndex = table.getSelectedRow();

        // Row 1, column 2 is looked up as "1.2". A missing entry comes back null and is created by
        // setCellInfo.
        setCellInfo(cellValue.get(oldSelectRowIndex + "." + oldSelectColIndex));
        tableModel.fireTableCellUpdated(oldSelectRowIndex, oldSelectColIndex);
    }
    
    /**
     * 셀 속성을 설정함
     * 
     * @param info 셀 정보
     * 
     * @return 셀 속성 설정 정보
     */
    private  DynamicTableCellInfo getCellInfo(DynamicTableCellInfo info) {
        // A cell without settings gets a new entry, stored under the remembered selection rather
        // than under any position taken from info.
        if (null == info) {
        	info = new DynamicTableCellInfo();
        	cellValue.put(String.valueOf(oldSelectRowIndex) + "." + oldSelectColIndex, info);
        }
        // A blank field leaves the stored start index unchanged instead of resetting it.
        if (startTextField.getText().trim().length() != 0) {
            info.setStartIndex(Integer.parseInt(startTextField.getText()));
        }

        if (endTextField.getText().trim().length() != 0) {
            info.setEndIndex(Integer.parseInt(endTextField.getText()));
        }
        
        // The type, statistic and texts of every card are saved whichever type is chosen. A cell
        // switched from statistics to text keeps its statistic settings for later.
        info.setType(getType());

        info.setSpecialRowColType(getSpecialRowColType());
        info.setSpecialType(getSpecialType());
        
        // 평균 타입이면 콤보박스의 형식을 사용
        if (info.getSpecialType() == IDynamicTableConstants.SPECIAL_TYPE_AVG) {
        	// With no combo item selected, the stored format name stays as it was.
        	if (null != formatComboBox.getSelectedItem()) {
                info.setFormatName(formatComboBox.getSelectedItem().toString());
        	}
        } else {
        	// For sum, min and max, the format comes from the tag card's format field. That field
        	// is shared with tag cells.
        	info.setFormatName(formatTextField.getText());
        }

        // The tag key and text are saved for every type, even when their card is hidden.
        info.setTagKey(tagNameTextField.getText());
        info.setTextName(textField.getText());
        
        return info;
    }

    /**
     * 셀 정보를 패널에 표시함
     * 
     * @param info 셀 정보
     */
    private void setCellInfo(DynamicTableCellInfo info) {
        // Mirrors getCellInfo: a cell with no settings gets a fresh entry under the remembered
        // selection, and the form shows that entry's values.
        if (null == info) {
        	info = new DynamicTableCellInfo();
        	cellValue.put(String.valueOf(oldSelectRowIndex) + "." + oldSelectColIndex, info);
        }
        // For average, the combo box shows the stored format name. If that name is not among the
        // items, the non-editable combo keeps its previous selection.
        if (info.getSpecialType() == IDynamicTableConstants.SPECIAL_TYPE_AVG) {
        	formatComboBox.setEnabled(true);
        	formatComboBox.setSelectedItem(info.getFormatName());
        } else {
            formatComboBox.setEnabled(false);
            formatComboBox.setSelectedIndex(0);
        	formatTextField.setText(info.getFormatName());
        }
        // Besides selecting the radio button, setType switches the card itself. setSelected fires
        // no ActionEvent, so actionPerformed would not do it.
        setType(info.getType());
        tagNameTextField.setText(info.getTagKey());
        // These also use setSelected only, so the combo box enabling in actionPerformed does not
        // run. The combo box was already set up above for this reason.
        setSpecialRowColType(info.getSpecialRowColType());
        setSpecialType(info.getSpecialType());
        
        // Indexes are always written back as text. After a cell has been shown, both fields hold
        // numbers, and getCellInfo parses them on the next save.
        startTextField.setText(String.valueOf(info.getStartIndex()));
        endTextField.setText(String.valueOf(info.getEndIndex()));
        textField.setText(info.getTextName());
    }

    /**
     * 셀의 속성을 설정하기 위한 형식을 설정함
     * 
     * @param type 형식 (0: 태그, 1: 통계, 2: 문자)
     */
    private void setType(int type) {
        // Unknown type values leave the radio buttons and the card as they were.
        switch (type) {
        case IDynamicTableConstants.TYPE_TAG:
            tagRadioButton.setSelected(true);
            ((CardLayout) shellPanel.getLayout()).show(shellPanel, PANELNAMES[0]);
            break;
        case IDynamicTableConstants.TYPE_SPECIAL:
            specialRadioButton.setSelected(true);
            ((CardLayout) shellPanel.getLayout()).show(shellPanel, PANELNAMES[1]);
            break;
        case IDynamicTableConstants.TYPE_TEXT:
            textRadioButton.setSelected(true);
            ((CardLayout) shellPanel.getLayout()).show(shellPanel, PANELNAMES[2]);
            break;
        default:
        	break;
        }
    }

    /**
     * 셀의 속성을 가져옴
     * 
     * @return 선택된 형식
     */
    private int getType() {
        if (tagRadioButton.isSelected()) {
            return IDynamicTableConstants.TYPE_TAG;
        }
        if (specialRadioButton.isSelected()) {
            return IDynamicTableConstants.TYPE_SPECIAL;
        }
        if (textRadioButton.isSelected()) {
            return IDynamicTableConstants.TYPE_TEXT;
        } 
        // Returns -1 only when no type button is selected at all.
        return -1;
    }

    /**
     * 셀의 속성을 표시하기 위해 셀의 row/col 정보 표시
     * 
     * @param type row/col 타입 (15: 행, 16: 열)
     */
    private void setSpecialRowColType(int type) {
        switch (type) {
        case IDynamicTableConstants.SPECIAL_TYPE_ROW:
            rowRadioButton.setSelected(true);
            break;
        case IDynamicTableConstants.SPECIAL_TYPE_COL:
            colRadioButton.setSelected(true);
            break;
        default:
        	break;
        }
    }

    /**
     * 셀을 설정하기 위한 col/row 정보를 가져옴
     * 
     * @return 선택된 col/row 정보
     */
    private int getSpecialRowColType() {
        // The column choice is checked first; with the ButtonGroup at most one of the two can be
        // selected.
        if (colRadioButton.isSelected()) {
            return IDynamicTableConstants.SPECIAL_TYPE_COL;
        } 
        if (rowRadioButton.isSelected()) {
            return IDynamicTableConstants.SPECIAL_TYPE_ROW;
        }
        // Returns -1 when neither the row nor the column button is selected.
        return -1;
    }
    
    /**
     * 셀의 속성 중 타입을 표시함
     * 
     * @param type 셀의 속성 중 타입 (10: 합계, 11: 최대값, 12: 최소값, 13: 평균)
     */
    private void setSpecialType(int type) {
        switch (type) {
        case IDynamicTableConstants.SPECIAL_TYPE_SUM:
            sumRadioButton.setSelected(true);
            break;
        case IDynamicTableConstants.SPECIAL_TYPE_MAX:
            maxRadioButton.setSelected(true);
            break;
        case IDynamicTableConstants.SPECIAL_TYPE_MIN:
            minRadioButton.setSelected(true);
            break;
        case IDynamicTableConstants.SPECIAL_TYPE_AVG:
            averageRadioButton.setSelected(true);
            break;
        default:
        	break;
        }
    }

    /**
     * 셀의 속성 타입을 가져옴
     * 
     * @return 셀의 속성 타입
     */
    private int getSpecialType() {
        // The checks run in the order sum, average, min, max. The group allows only one selected
        // button, so the order changes nothing.
        if (sumRadioButton.isSelected()) {
            return IDynamicTableConstants.SPECIAL_TYPE_SUM;
        } else if (averageRadioButton.isSelected()) {
            return IDynamicTableConstants.SPECIAL_TYPE_AVG;
        } else if (minRadioButton.isSelected()) {
            return IDynamicTableConstants.SPECIAL_TYPE_MIN;
        } else if (maxRadioButton.isSelected()) {
            return IDynamicTableConstants.SPECIAL_TYPE_MAX;
        } else {
            return -1;
        }

    }

    /**
     * 태그를 선택하는 다이얼로그를 보여주고 선택된 태그를 태그 명에 설정함.
     * 
     * 이벤트를 받아서 보여짐
     */
    private void findTag() {
        if (tagNameTextField.getText().trim().length() == 0) {
            Object selectedTag = null;
        } 
        // The panel's root window is cast to JDialog, so this panel must sit inside a JDialog for
        // the chooser to open.
        JDialog parentDialog = (JDialog) SwingUtilities.getRoot(this);
        TagListWindowDialog findPathDialog = new TagListWindowDialog(parentDialog, null);
        // Because the dialog is modal, setVisible blocks until it is closed, and the selection is
        // read only after that.
        findPathDialog.setModal(true);
        findPathDialog.setVisible(true);
        // Closing the chooser without a choice leaves the tag name field as it was.
        if (null != findPathDialog.getSelectTag()) {
            tagNameTextField.setText(findPathDialog.getSelectTag().getKey());
        }
    }

    /**
     * TableColumnModelListener utis
     * 
     * @param e dummy
     */
    public void columnAdded(TableColumnModelEvent e) {
    	// ignore
    }

    /**
     * TableColumnModelListener utis
     * 
     * @param e dummy
     */
    public void columnMarginChanged(ChangeEvent e) {
    	// ignore
    }

    /**
     * TableColumnModelListener utis
     * 
     * @param e dummy
     */
    public void columnMoved(TableColumnModelEvent e) {
    	// ignore
    }

    /**
     * TableColumnModelListener utis
     * 
     * @param e dummy
     */
    public void columnRemoved(TableColumnModelEvent e) {
    	// ignore
    }

    /**
     * TableColumnModelListener utis
     * 
     * @param e dummy
     */
    public void columnSelectionChanged(ListSelectionEvent e) {
    	// ignore
    }

    /**
     * 다이나믹 테이블의 셀 정보를 설정함
     * 
     * @param dynamicTableObject 다이나믹 테이블 정보
     */
    public void setObject(DynamicTableInfo dynamicTableObject) { 
    	info = dynamicTableObject;
        if (null != info) {
        	// The map that CloneMaker.clone returns is what this panel edits and passes to the
        	// model.
        	cellValue = (Hashtable<String, DynamicTableCellInfo>) CloneMaker.clone(info.getCellTable());
            // The grid size comes from the list lengths: 3 row heights and 4 column widths give a
            // 3 by 4 grid.
            tableModel.setTable(cellValue, info.getRowHeightList().size(), 
            	       info.getColWidthList().size());
            // Remembers cell 0.0 and loads its entry into the form before the selection is
            // changed below. changeSelection fires valueChanged, which first saves the form into
            // that remembered cell. Without this step, the form contents left over from the
            // previous table would overwrite the new table's cell.
            oldSelectRowIndex = 0;
            oldSelectColIndex = 0;
            setCellInfo(cellValue.get(oldSelectRowIndex + "." + oldSelectColIndex));
            
            // With the single-cell selection set up in getTopScrollPane, this selects the top-left
            // cell and drives valueChanged, which sets the spinners to cell 0.0.
            table.changeSelection(0, 0, false, false);
            // Selects row 0 again, and with SINGLE_SELECTION this leaves the cell chosen by
            // changeSelection in place.
            table.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * 셀 정보를 가져옴
     * 
     * @param dynamicTableObject 다이나믹 테이블 정보
     * @param undoObject Undo 처리를 위한 BeansUndoProperties객체
     * 
     * @return 항상 false가 리턴됨
     */
    public boolean getObject(DynamicTableInfo dynamicTableObject, BeansUndoProperties undoObject) {
    	// Flushes the form into the currently selected cell first, so edits to that cell are kept
    	// even though no other cell was selected afterwards. A removed cell is not saved.
    	if (oldSelectColIndex != -1 && oldSelectRowIndex != -1) {
    		getCellInfo(cellValue.get(String.valueOf(oldSelectRowIndex) + "." + oldSelectColIndex));
    	}
    	// Writes back whatever cell table the model holds, not the cellValue field directly.
    	dynamicTableObject.setCellTable(tableModel.getTable());
    	return false;
    }
}
