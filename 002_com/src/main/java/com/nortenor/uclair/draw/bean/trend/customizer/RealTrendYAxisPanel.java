/*
 * Builds and drives a Swing panel for editing the Y-axis settings of a real-time trend chart. The
 * settings are the single or multi axis mode, the list of axis names, and for each axis a fixed or
 * variant value range with min and max, a left or right position and a table of tags; the grid and
 * label settings are also edited here. setObject clones the chart's RealTrendYAxisInfo into the
 * trendYAisInfo field and fills the widgets from it. valueChanged then moves the per-axis fields
 * between that working copy and the screen as the list selection changes. getObject writes the
 * working copy back to the chart's info when anything differs. Axis add, rename and delete go
 * through RealTrendYAxisCreateDialog and are reported to the owning RealTrendToolPanel.
 */
package com.nortenor.uclair.draw.bean.trend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.NumberDocument;
import com.nortenor.uclair.draw.bean.trend.RealTrendColorComboBoxCellEditor;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.ColorTableCellRanderer;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendTagInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendTagListCellEditor;
import com.nortenor.uclair.draw.bean.trend.RealTrendTagListRenderer;
import com.nortenor.uclair.draw.bean.trend.RealTrendTagTableModel;
import com.nortenor.uclair.draw.bean.trend.RealTrendYAxisInfo;
import com.nortenor.uclair.draw.bean.trend.IRealTrendConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 실시간 차트 Y 축(값 위치) 설정 확장 패널 클래스
 * 
 */
public class RealTrendYAxisPanel extends JPanel implements ActionListener, ListSelectionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Action commands for the axis and tag buttons, matched with equals in actionPerformed. The
	 * radio buttons use the literals single, multi, fixed and no_fixed instead, so these five
	 * strings must stay distinct from those.
	 */
	private static final String ADD_AXIS = "add_axis";
	private static final String REMOVE_AXIS = "remove_axis";
	private static final String UPDATE_AXIS = "update_axis";
	private static final String ADD_TAG = "add_tag";
	private static final String REMOVE_TAG = "remove_tag";
	
	/**
	 * 축 옵션 패널
	 */
	private JPanel optionPanel = null;
    private JRadioButton singleRadioButton = null;
    private JRadioButton multiRadioButton = null;
    
    private JPanel axisPanel = null;
	private JScrollPane axisScrollPane = null;
	private JList axisList = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
    
	/**
	 * 축 세부 정보
	 */
	private JPanel axisOptionPanel = null;
    private JRadioButton fixedRadioButton = null;
    private JLabel minLabel = null;
    private JTextField minTextField = null;
    private JLabel maxLabel = null;
    private JTextField maxTextField = null;
    private JRadioButton variantRadioButton = null;
    
    private JPanel tagPanel = null;
    private JScrollPane tagScrollPane = null;
	private JTable tagTable = null;
	private JButton tagAddButton = null;
	private JButton tagDeleteButton = null;

    private JRadioButton leftRadioButton = null;
    private JRadioButton rightRadioButton = null;
    private JLabel positionLabel = null;
    
    /**
     * Grid 편집 패널
     */
	private JPanel gridPanel = null;
    private JLabel majorLabel = null;
	private JLabel colorLabel = null;
	private ColorComboBox maColorComboBox = null;
	private JSpinner majorSpinner = null;
	private JLabel numberLabel = null;

	/**
	 * 레이블 편집 패널
	 */
	private JPanel labelPanel = null;
	private JLabel fontLabel = null;
	private FontComboBox fontComboBox = null;
	private JLabel rotationLabel = null;
	private JSpinner labelNumberSpinner = null;
	private JLabel labelColorLabel = null;
	private ColorComboBox labelColorComboBox = null;
	private JLabel label = null;
	
	/**
	 * Backs axisList. Its element order is the axis order that getAxisList hands to the chart and
	 * to toolPanel, and checkAxisNames compares against it position by position.
	 */
	private DefaultListModel listModel = null;
	/**
	 * Holds the tag rows of the one axis shown on screen. valueChanged swaps its contents whenever
	 * another axis is selected.
	 */
	private RealTrendTagTableModel tagTableModel = null;
	
    private JButton updateButton = null;

    /**
     * Working copy of the Y-axis settings, set by setObject or setTrendYAisInfo. It must be set
     * before any axis button or list selection is used, because those paths read it without a null
     * check.
     */
    private RealTrendYAxisInfo trendYAisInfo = null;
    private RealTrendTagInfo tagInfo = null;

    /**
     * Name of the axis whose values currently fill the per-axis fields. valueChanged uses it to
     * know where to save them back; it starts empty so the first selection saves nothing.
     */
    private String oldListSelectName = "";
    
    private int oldListSelectIndex = -1;
    
	/**
	 * Receives every axis name that is added, renamed or deleted, plus the new full name list, so
	 * other tabs can follow the axis set.
	 */
	private RealTrendToolPanel toolPanel = null;
	
	/**
	 * Only builds the widgets. No data is shown until setObject is called.
	 */
	public RealTrendYAxisPanel(RealTrendToolPanel toolPanel) {
		this.toolPanel = toolPanel;
		
		initialize();
	}
	
	private void initialize() {
			// Stacks the five sub-panels in column 0, rows 0 to 4. Only rows 1 (axis list) and 2
			// (axis details) have weighty, so they share any extra height while the option, grid
			// and label rows keep their preferred height.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 4;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 3;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			this.setSize(405, 514);
			this.setLayout(new GridBagLayout());
			add(getOptionPanel(), gridBagConstraints6);
			add(getAxisPanel(), gridBagConstraints2);
			add(getAxisOptionPanel(), gridBagConstraints);
			add(getGridPanel(), gridBagConstraints12);
			add(getLabelPanel(), gridBagConstraints13);
	}

	/**
	 * Builds it once and reuses it on later calls. The single button starts selected, which
	 * matches getAxisType's fallback to single.
	 */
	private JPanel getOptionPanel() {
		if(optionPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			optionPanel = new JPanel();
			optionPanel.setLayout(new GridBagLayout());
			
			TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
						new Color(165, 163, 151)), "표시 축 설정");
			
			optionPanel.setBorder(tb);
			// The group keeps single and multi mutually exclusive. Both buttons send their action
			// commands to actionPerformed, which enables or disables the axis buttons from them.
			ButtonGroup typeButtonGroup = new ButtonGroup();
			singleRadioButton = new JRadioButton();
			singleRadioButton.setText(Messages.getString("RealTrendYAxisPanel.singleCheckBox")); 
			singleRadioButton.setActionCommand("single");
			singleRadioButton.addActionListener(this);
			singleRadioButton.setSelected(true);

			multiRadioButton = new JRadioButton();
			multiRadioButton.setText(Messages.getString("RealTrendYAxisPanel.multiCheckBox")); 
			multiRadioButton.addActionListener(this);
			multiRadioButton.setActionCommand("multi");

			typeButtonGroup.add(singleRadioButton);
			typeButtonGroup.add(multiRadioButton);

			optionPanel.add(singleRadioButton, gridBagConstraints5);
			optionPanel.add(multiRadioButton, gridBagConstraints12);
		}
		return optionPanel;
	}

	/**
	 * The list fills column 0 across three rows, with the buttons stacked in column 1: add in row
	 * 0, update in row 1 and delete in row 2.
	 */
	private JPanel getAxisPanel() {
		if (axisPanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.anchor = GridBagConstraints.NORTH;
			gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints9.gridy = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.gridwidth = 1;
			gridBagConstraints7.gridheight = 3;
			gridBagConstraints7.gridx = 0;
			axisPanel = new JPanel();
			axisPanel.setLayout(new GridBagLayout());

			TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
					new Color(165, 163, 151)), "축");

			axisPanel.setBorder(tb);

			addButton = new JButton();
			addButton.setText(Messages.getString("RealTrendYAxisPanel.addButton")); 
			addButton.setPreferredSize(new Dimension(70, 22));
			addButton.addActionListener(this);
			addButton.setActionCommand(ADD_AXIS);
			deleteButton = new JButton();
			deleteButton.setText(Messages.getString("RealTrendYAxisPanel.deleteButton")); 
			deleteButton.setPreferredSize(new Dimension(70, 22));
			deleteButton.addActionListener(this);
			deleteButton.setActionCommand(REMOVE_AXIS);
			
			updateButton = new JButton();
			updateButton.setText("수정");
			updateButton.setPreferredSize(new Dimension(70, 22));
			updateButton.addActionListener(this);
			updateButton.setActionCommand(UPDATE_AXIS);
			
			axisPanel.add(getAxisScrollPane(), gridBagConstraints7);
			axisPanel.add(addButton, gridBagConstraints8);
			axisPanel.add(deleteButton, gridBagConstraints9);
			axisPanel.add(updateButton, gridBagConstraints10);
		}
		return axisPanel;
	}
	 
	/**
	 * Creates listModel here, so listModel exists only after initialize has run. Every method that
	 * reads it depends on the constructor having finished.
	 */
	private JScrollPane getAxisScrollPane() {
		if (axisScrollPane == null) {
			
			axisScrollPane = new JScrollPane();
			listModel = new DefaultListModel();
			axisList = new JList(listModel);
			axisList.addListSelectionListener(this);
			// A tiny preferred size keeps the list's contents from pushing the layout, so the grid
			// bag weights alone decide how large the list area is.
			axisScrollPane.setPreferredSize(new Dimension(10, 10));
			axisScrollPane.setViewportView(axisList);
		}
		return axisScrollPane;
	}

	/**
	 * Lays out four rows. Row 0 is a nested panel with the fixed button and the min and max
	 * fields. Row 1 holds the variant button, row 2 the position label with the left and right
	 * buttons, and row 3 the tag panel, which spans three columns and takes the extra space.
	 * Variant and right are preselected.
	 */
	private JPanel getAxisOptionPanel() {
		if (axisOptionPanel == null) {
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridy = 2;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints17.gridy = 2;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints13.gridy = 2;
			positionLabel = new JLabel();
			positionLabel.setText(Messages.getString("RealTrendYAxisPanel.positionLabel")); 
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.gridy = 3;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.gridy = 1;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.gridy = 0;

			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 0;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints25.gridx = 4;

			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 3;
			gridBagConstraints24.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints24.gridy = 0;
			maxLabel = new JLabel();
			maxLabel.setText(Messages.getString("RealTrendYAxisPanel.maxLabel")); 

			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints23.gridx = 2;

			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints22.gridy = 0;
			minLabel = new JLabel();
			minLabel.setText(Messages.getString("RealTrendYAxisPanel.minLabel")); 

			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			axisOptionPanel = new JPanel();
			axisOptionPanel.setLayout(new GridBagLayout());

			TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
					new Color(165, 163, 151)), "축 세부정보");

			axisOptionPanel.setBorder(tb);
			// The left and right buttons have no listener; their state is only read by getPosition
			// when values are saved.
			ButtonGroup group = new ButtonGroup();
			leftRadioButton = new JRadioButton();
			leftRadioButton.setText(Messages.getString("RealTrendYAxisPanel.leftCheckBox")); 
			rightRadioButton = new JRadioButton();
			rightRadioButton.setText(Messages.getString("RealTrendYAxisPanel.rightCheckBox")); 
			rightRadioButton.setSelected(true);
			group.add(leftRadioButton);
			group.add(rightRadioButton);
			// Fixed and variant report to actionPerformed, but that only toggles the min and max
			// fields. The range flag itself is read from the buttons by getRange at save time.
			ButtonGroup rangeGroup = new ButtonGroup();

			fixedRadioButton = new JRadioButton();
			fixedRadioButton.setText(Messages.getString("RealTrendYAxisPanel.fixedCheckBox")); 
			fixedRadioButton.setActionCommand("fixed");
			fixedRadioButton.addActionListener(this);
			variantRadioButton = new JRadioButton();
			variantRadioButton.setText(Messages.getString("RealTrendYAxisPanel.variantCheckBox")); 
			variantRadioButton.setSelected(true);
			variantRadioButton.setActionCommand("no_fixed");
			variantRadioButton.addActionListener(this);

			rangeGroup.add(fixedRadioButton);
			rangeGroup.add(variantRadioButton);

			// Both fields use NumberDocument, yet saveMinMax still catches NumberFormatException,
			// so an empty field cannot break a save.
			minTextField = new JTextField();
			minTextField.setDocument(new NumberDocument());
			maxTextField = new JTextField();
			maxTextField.setDocument(new NumberDocument());
			JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.add(fixedRadioButton, gridBagConstraints21);
			panel.add(minLabel, gridBagConstraints22);
			panel.add(minTextField, gridBagConstraints23);
			panel.add(maxLabel, gridBagConstraints24);
			panel.add(maxTextField, gridBagConstraints25);
			axisOptionPanel.add(panel, gridBagConstraints3);
			axisOptionPanel.add(variantRadioButton, gridBagConstraints4);
			axisOptionPanel.add(getTagPanel(), gridBagConstraints2);
			axisOptionPanel.add(positionLabel, gridBagConstraints13);
			axisOptionPanel.add(leftRadioButton, gridBagConstraints17);
			axisOptionPanel.add(rightRadioButton, gridBagConstraints18);
		}
		return axisOptionPanel;
	}

	/**
	 * The tag table fills column 0 across both rows. The add and delete buttons sit in column 1
	 * and send ADD_TAG and REMOVE_TAG to actionPerformed.
	 */
	private JPanel getTagPanel() {
		if(tagPanel == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints31.anchor = GridBagConstraints.NORTH;
			gridBagConstraints31.gridy = 1;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints30.gridy = 0;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.BOTH;
			gridBagConstraints29.gridy = 0;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.weighty = 1.0;
			gridBagConstraints29.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints29.gridheight = 2;
			gridBagConstraints29.gridx = 0;
			
			tagPanel = new JPanel();
			tagPanel.setLayout(new GridBagLayout());
			
			TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
					new Color(165, 163, 151)), "태그");

			tagPanel.setBorder(tb);
			
			tagScrollPane = new JScrollPane();
			tagScrollPane.setPreferredSize(new Dimension(10, 10));
			tagScrollPane.setViewportView(getTagTable());
			
			tagAddButton = new JButton();
			tagAddButton.setText(Messages.getString("RealTrendYAxisPanel.tagAddButton")); 
			tagAddButton.setPreferredSize(new Dimension(70, 22));
			tagAddButton.addActionListener(this);
			tagAddButton.setActionCommand(ADD_TAG);
			
			tagDeleteButton = new JButton();
			tagDeleteButton.setText(Messages.getString("RealTrendYAxisPanel.tagDeleteButton")); 
			tagDeleteButton.setPreferredSize(new Dimension(70, 22));
			tagDeleteButton.addActionListener(this);
			tagDeleteButton.setActionCommand(REMOVE_TAG);
		
			tagPanel.add(tagScrollPane, gridBagConstraints29);
			tagPanel.add(tagAddButton,gridBagConstraints30);
			tagPanel.add(tagDeleteButton,gridBagConstraints31);
		}
		return tagPanel;
	}

	/**
	 * The column indexes 0 to 3 used below assume RealTrendTagTableModel has at least four
	 * columns. Column 0 gets the tag editor and renderer, column 2 the color editor and renderer.
	 */
	private JTable getTagTable() {
		if(tagTable == null) {
			tagTableModel = new RealTrendTagTableModel();
			tagTable = new JTable(tagTableModel);
			tagTable.getColumnModel().getColumn(0).setCellEditor(new RealTrendTagListCellEditor((JFrame)SwingUtilities.getWindowAncestor(this)));
			tagTable.getColumnModel().getColumn(0).setCellRenderer(new RealTrendTagListRenderer());
			tagTable.getColumnModel().getColumn(0).setPreferredWidth(130);
			tagTable.getColumnModel().getColumn(1).setPreferredWidth(130);
			tagTable.getColumnModel().getColumn(2).setCellEditor(new RealTrendColorComboBoxCellEditor());
			tagTable.getColumnModel().getColumn(2).setCellRenderer(new ColorTableCellRanderer());
			tagTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		}
		return tagTable;
	}

	/**
	 * Grid 편집 패널
	 * @return
	 */
	private JPanel getGridPanel() {
		// Row 1 holds the type label in column 0, the count label in column 1, the spinner in
		// column 2, the color label in column 3 and the color box in column 4. Only column 4 has
		// weightx, so extra width goes after the color box.
		if (gridPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new java.awt.Insets(0, 5, 2, 0);
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.gridx = 1;
			numberLabel = new JLabel();
			numberLabel.setText(Messages.getString("RealTrendXAxisPanel.minorNumberLabel")); 
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 5, 2, 0);
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.gridx = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 5, 2, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.insets = new Insets(0, 10, 2, 0);
			colorLabel = new JLabel();
			colorLabel.setText(Messages.getString("RealTrendXAxisPanel.colorLabel")); 
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.anchor = GridBagConstraints.WEST;
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 1;
			gridBagConstraints0.insets = new Insets(0, 0, 2, 0);
			majorLabel = new JLabel();
			majorLabel.setText(Messages.getString("RealTrendXAxisPanel.tpyeLabel")); 
			gridPanel = new JPanel();
			gridPanel.setLayout(new GridBagLayout());
			gridPanel.setBorder(new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("RealTrendXAxisPanel.Grid"))); 
			maColorComboBox = new ColorComboBox();
			maColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			// Allows 1 to 3600 in steps of 1 and starts at 1. getObject reads the value back as an
			// Integer.
			majorSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 3600, 1));
			majorSpinner.setPreferredSize(new Dimension(80, 22));
			gridPanel.add(majorLabel, gridBagConstraints0);
			gridPanel.add(colorLabel, gridBagConstraints5);
			gridPanel.add(maColorComboBox, gridBagConstraints6);
			gridPanel.add(majorSpinner, gridBagConstraints7);
			gridPanel.add(numberLabel, gridBagConstraints15);
		}
		return gridPanel;
	}

	/**
	 * 레이블 편집 패널
	 * @return
	 */
	private JPanel getLabelPanel() {
		// Row 1 holds a label in column 0, then the count label, spinner, color label and color
		// box in columns 2 to 5. Row 2 holds a second label in column 0 and the font label and
		// font box, the box spanning columns 3 to 5.
		if (labelPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints15.gridy = 2;
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 3;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 5;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridx = 4;
			labelColorLabel = new JLabel();
			labelColorLabel.setText(Messages.getString("RealTrendXAxisPanel.colorLabel")); 
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.insets = new Insets(0, 21, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints9.gridx = 2;
			rotationLabel = new JLabel();
			rotationLabel.setText(Messages.getString("RealTrendXAxisPanel.minorNumberLabel")); 
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(3, 21, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
			fontLabel = new JLabel();
			fontLabel.setText(Messages.getString("RealTrendXAxisPanel.fontLabel")); 
			labelPanel = new JPanel();
			labelPanel.setLayout(new GridBagLayout());
			labelPanel.setBorder(new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("RealTrendXAxisPanel.Label"))); 
			label = new JLabel();
			label.setText(Messages.getString("RealTrendXAxisPanel.Label")); 
			fontComboBox = new com.jidesoft.combobox.FontComboBox();
			fontComboBox.setPreferredSize(new java.awt.Dimension(172, 22));
			// Allows 0 to 90 in steps of 1 and starts at 0.
			labelNumberSpinner = new JSpinner(new SpinnerNumberModel(0,0,90,1));
			labelNumberSpinner.setPreferredSize(new Dimension(80, 22));
			labelColorComboBox = new ColorComboBox();
			labelColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			labelPanel.add(fontLabel, gridBagConstraints4);
			labelPanel.add(fontComboBox, gridBagConstraints8);
			labelPanel.add(rotationLabel, gridBagConstraints9);
			labelPanel.add(labelNumberSpinner, gridBagConstraints10);
			labelPanel.add(labelColorLabel, gridBagConstraints11);
			labelPanel.add(labelColorComboBox, gridBagConstraints12);
			labelPanel.add(label, gridBagConstraints0);
			// The field is pointed at a new label for row 2. The row 1 label stays in the panel,
			// but the field refers only to the second one from here on.
			label = new JLabel();
			label.setText(Messages.getString("RealTrendXAxisPanel.Label")); 
			labelPanel.add(label, gridBagConstraints15);
		}
		return labelPanel;
	}
	
	/**
	 * BackColor YAxis 항목 Add
	 */
	private void insertItem(){
		// A throwaway JFrame serves as the dialog owner and is disposed once setVisible returns.
		// The dialog gets the list and the working copy, so it can work on both directly.
		JFrame owner = new JFrame();
		RealTrendYAxisCreateDialog createDialog = new RealTrendYAxisCreateDialog(owner);
		createDialog.setList(axisList);
		createDialog.setTitle("YAxis Create Name");
		createDialog.setTrendYAisInfo(trendYAisInfo);
		createDialog.setLocationRelativeTo(this);
		createDialog.setVisible(true);
		owner.dispose();
		
		// The name is passed on to toolPanel only when the dialog reports a save.
		if(createDialog.isSaved()) {
			toolPanel.addYaxisName(createDialog.getYaxisName());
		}
	}
	
	/**
	 * BackColor YAxis 항목 Update
	 */
	private void updateItem(){
		// Works only when an axis is selected. The dialog gets the index, the current name, the
		// list and the working copy.
		if(axisList.getSelectedIndex() != -1){
			RealTrendYAxisCreateDialog dialog = null;
			
			// showConfirmDialog returns 0 (YES_OPTION) for Yes. On No, dialog stays null and the
			// save check below is skipped.
			if(JOptionPane.showConfirmDialog(this,"Do you want to Update YAxis item("+axisList.getSelectedValue().toString()+")?","Update Item",JOptionPane.YES_NO_OPTION)==0){
				JFrame owner = new JFrame();
				dialog = new RealTrendYAxisCreateDialog(owner);
				dialog.setTitle("YAxis Update Name");
				dialog.setSelectIndex(axisList.getSelectedIndex());
				dialog.setNameTextField(axisList.getSelectedValue().toString());
				dialog.setList(axisList);
				dialog.setTrendYAisInfo(trendYAisInfo);
				dialog.setLocationRelativeTo(this);
				dialog.setVisible(true);
				owner.dispose();
			}
			
			// The full name list goes to toolPanel first, followed by the old and new names of the
			// renamed axis.
			if (dialog != null && dialog.isSaved()) {
				toolPanel.setYaxisNameList(trendYAisInfo.getAxisList());
				toolPanel.updateYaxisName(dialog.getOldName(), dialog.getYaxisName());
			}
		}
	}

	/**
	 * BackColor YAxis 항목(축) 삭제
	 */
	private void removeItem(){
		// Works only with a selection. The list may never become empty: a last remaining axis
		// triggers a warning instead.
		if(axisList.getSelectedIndex() != -1){
			if(listModel.getSize() == 1){
				JOptionPane.showConfirmDialog(this,"Don't Delete(Need at least one item)","Warnning",JOptionPane.YES_NO_OPTION);
				return;
			}else{
				if(JOptionPane.showConfirmDialog(this,"Do you want to delete YAxis item?","Delete Item",JOptionPane.YES_NO_OPTION)==0){
					int index = axisList.getSelectedIndex();
		
					if(index>=0){
						// The selected value is still read from axisList here, so toolPanel is
						// told the old name before the model entry is removed. Nothing in the view
						// changes unless the working copy actually held that name.
						if(trendYAisInfo.getAxisList().remove(axisList.getSelectedValue())) {
							toolPanel.updateYaxisName(axisList.getSelectedValue().toString(), null);
							
							listModel.remove(index);
							toolPanel.setYaxisNameList(getAxisList());
						}
					}
					
					// Keeps a selection at the same index if one is still there. Removing index 0
					// of three leaves two items, and 2 > 0 selects the new first one. Removing
					// index 2 of three leaves two, and 2 > 2 fails, so nothing is selected.
					if(listModel.size()>index){
						axisList.setSelectedIndex(index);
					}
				}
			}
		}
	}
	
	/**
	 * 축 항목이 멀티 선택 가능인 경우 축 추가/삭제/수정 버튼 활성화
	 */
	private void multiSelect(boolean flag){
		// true enables the add, delete and update buttons for the axis list; false disables all
		// three.
		addButton.setEnabled(flag);
		deleteButton.setEnabled(flag);
		updateButton.setEnabled(flag);
	}
	
	private void singleSelect(){
		// Returns without asking when the list is empty or already holds only the one default
		// entry. Otherwise a Yes resets the working copy with initTable, leaves that single
		// default axis and clears the tag table. A No puts the multi button back.
		if(listModel.getSize() == 0){
			return;
		}else if(listModel.getSize() == 1 && listModel.get(0).equals("기본")) {
			return;
		}else{
			if(JOptionPane.showConfirmDialog(this,"Do you want to Single selection mode?","Single Selection Mode",JOptionPane.YES_NO_OPTION) == 0){
				// The list is cleared before initTable, and the default name is added after it, so
				// model and working copy end up naming the same single axis.
				listModel.removeAllElements();
				trendYAisInfo.initTable();
				listModel.addElement("기본");
				tagTableModel.removeAllTagList();
			}else{
				multiRadioButton.setSelected(true);
			}
		}
	}
	
    private boolean syntaxCheck(RealTrendYAxisInfo tempTrendYAxisInfo) {
        int errorCode = 0;

        try {
            Hashtable map = tempTrendYAxisInfo.getTagInfoTable();
            RealTrendTagInfo trendTagInfo = null;

            for (int i = 0; i < tempTrendYAxisInfo.getAxisList().size(); i++) {
            	
                trendTagInfo = ((RealTrendTagInfo) map.get(tempTrendYAxisInfo.getAxisList().get(i)));

                errorCode = 1;
            }
        } catch (NumberFormatException numberFormatException) {
            if (errorCode == 0) {
                showMessageDialog(minTextField, "Wrong value(min)");
            } else if (errorCode == 1) {
                showMessageDialog(maxTextField, "Wring value(max)");
            }

            return true;
        }

        return false;
    }

    /**
     * Focus moves to the given component before the warning, so the user is left on the field or
     * list the message is about.
     */
    private void showMessageDialog(Component component, String message) {
        component.requestFocus();
        JOptionPane.showMessageDialog(this, message, "Error",
            JOptionPane.WARNING_MESSAGE);
    }
	
	private int getListSelectIndex(String selectName){
		for(int i=0;i<listModel.size();i++){
			if(selectName.equals(listModel.getElementAt(i).toString())){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Y-axis list 아이템 선택시 동작
	 */
	public void valueChanged(ListSelectionEvent event) {
		// Only settled selection events are handled, whether they come from the mouse, the
		// keyboard or setSelectedIndex. Events that leave nothing selected are skipped.
		if(!event.getValueIsAdjusting() && axisList.getSelectedValue() != null) {
			// The min, max, range, position and tag fields hold one axis at a time, so before
			// switching, the values on screen are written back to the axis named by
			// oldListSelectName. An empty name means nothing has been shown yet, so nothing is
			// saved. An empty or non-integer min or max field keeps the stored value.
			if(oldListSelectName.trim().length()!=0 && !axisList.getSelectedValue().toString().equals(oldListSelectName)){
				RealTrendTagInfo tempTrendTagInfo = trendYAisInfo.getRealTrendTagInfo(oldListSelectName);
				
				if(tempTrendTagInfo!=null){
					saveMinMax(tempTrendTagInfo);
					tempTrendTagInfo.setRange(getRange());
					tempTrendTagInfo.setPosition(getPosition());
					tempTrendTagInfo.setTagList(tagTableModel.getTagList());
				}
			}

			// Recorded before loading, so the next selection change saves the screen back to this
			// axis.
			oldListSelectName = axisList.getSelectedValue().toString();
			tagInfo = trendYAisInfo.getRealTrendTagInfo(axisList.getSelectedValue().toString());

			// When the working copy has no entry for the name, the fields keep whatever they
			// showed before.
			if(tagInfo!=null){
				setRange(tagInfo.isRange());
				setPosition(tagInfo.isPosition());
				
				// The min and max fields follow the loaded range: enabled for fixed, disabled for
				// variant.
				if(fixedRadioButton.isSelected()){
					setFixedEnable(true);
				}else{
					setFixedEnable(false);
				}
				
				// The stored min and max are shown even when the fields are disabled, so a variant
				// axis still displays its last range.
				minTextField.setText(String.valueOf(tagInfo.getMinValue()));
				maxTextField.setText(String.valueOf(tagInfo.getMaxValue()));
				
				tagTableModel.setTagList(tagInfo.getTagList());	
			}
		}
	}

	/**
	 * Y-axis 구성이 바껴었는지 체크한다.
	 * @param tempTrendYAisInfo
	 * @return
	 */
	private boolean checkAxisNames(RealTrendYAxisInfo tempTrendYAisInfo){
		
		// Returns true when the working copy's names differ from the list in count or at any
		// position, or when a name's tag info fails containsTagValue against the chart's. For
		// example, chart [A, B] against list [B, A] returns true at index 0. A null name on either
		// side skips that position.
		boolean tIsChanged = false;
		LinkedList list = tempTrendYAisInfo.getAxisList();

		if(list.size() != listModel.size()) return true;

            for(int i=0;i<listModel.size();i++){
            	String name = (String)list.get(i);
            	String keyName = (String)listModel.getElementAt(i);
                if(name == null || keyName == null) continue;
            	if(!name.equals(keyName)) return true;

            	// The per-axis comparison uses the working copy's table on the left and the
            	// chart's table on the right, both looked up by the list name.
            	if(!trendYAisInfo.getTagInfoTable().get(keyName).containsTagValue(tempTrendYAisInfo.getTagInfoTable().get(keyName))) return true;
            }
		
		return tIsChanged;
	}

	/**
	 * Only turns the min and max fields on or off; the stored values are not touched.
	 */
	private void setFixedEnable(boolean flag){
		minTextField.setEnabled(flag);
		maxTextField.setEnabled(flag);
	}

	private void saveMinMax(RealTrendTagInfo info){
		// An empty or non-integer field keeps the value already stored for the axis.
		try{
			// Max and min are parsed separately, so a bad max does not stop a good min from being
			// saved.
			info.setMaxValue(Integer.valueOf(maxTextField.getText()));
		}catch(NumberFormatException e){
		}
		try{
			info.setMinValue(Integer.valueOf(minTextField.getText()));
		}catch(NumberFormatException e){
		}
	}


	/**
	 * Color 가 같은지 여부 확인 하는 메서드
	 * @param color1
	 * @param color2
	 * @return
	 */
	private boolean colorEquals(Color color1, Color color2){
		// Two nulls count as equal and one null as different; otherwise Color.equals decides. For
		// example, (null, null) gives true and (red, null) gives false.
		if(color1 == null){
			if(color2 == null){
				return true;
			}else{	
				return false;
			}		
		}else{
			if(color2 == null){
				return false;
			}else{
				return color1.equals(color2);	
			}
		}
	}
	/**
	 * Uses the same null rules as colorEquals, with Font.equals deciding for two non-null fonts.
	 */
	private boolean fontEquals(Font font1, Font font2){
		if(font1 == null){
			if(font2 == null){
				return true;
			}else{	
				return false;
			}		
		}else{
			if(font2 == null){
				return false;
			}else{
				return font1.equals(font2);	
			}
		}
	}


	/**
	 * Builds a new list on each call, holding the toString of every model entry in display order.
	 */
	private LinkedList<String> getAxisList() {
		LinkedList tList = new LinkedList();
		for(int i=0;i<listModel.size();i++){
			tList.add(listModel.getElementAt(i).toString());
		}
		return tList;
	}

	/**
	 * 그리드 유형 셋팅 메서드  MULTI(41), SINGLE(40)
	 * @param axisType
	 */
	private void setAxisType(int axisType) {
		// Any value other than the two constants leaves both buttons as they are.
		switch (axisType) {
		case IRealTrendConstants.AXIS_SINGLE: {
			singleRadioButton.setSelected(true);
			break;
		}
		case IRealTrendConstants.AXIS_MULTI: {
			multiRadioButton.setSelected(true);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 그리드 유형 반환 메서드 MULTI(41), SINGLE(40, default)
	 * @return
	 */
	private int getAxisType() {
		// Falls back to single when neither button is selected.
		if (singleRadioButton.isSelected()) {
			return IRealTrendConstants.AXIS_SINGLE;
		} else if (multiRadioButton.isSelected()) {
			return IRealTrendConstants.AXIS_MULTI;
		} else {
			return IRealTrendConstants.AXIS_SINGLE;
		}
	}
	
	/**
	 * Y-axis range 설정 메서드
	 * @return
	 */
	private boolean getRange(){
		// true means fixed, false means variant; setRange maps the same flag back to the buttons.
		if(fixedRadioButton.isSelected()){
			return true;
		}
		return false;
	}
	private void setRange(boolean flag){
		if(flag){
			fixedRadioButton.setSelected(true);
		}else{
			variantRadioButton.setSelected(true);
		}
	}
	/**
	 * true means left, false means right; setPosition maps the same flag back to the buttons.
	 */
	private boolean getPosition(){
		if(leftRadioButton.isSelected()){
			return true;
		}
		return false;
	}
	private void setPosition(boolean flag){
		if(flag){
			leftRadioButton.setSelected(true);
		}else{
			rightRadioButton.setSelected(true);
		}
	}

	/**
	 * Y-axis 이름 리스트 셋팅
	 * @param nameList
	 */
	private void setAxisList(LinkedList<String> nameList) {
		// Replaces the whole model with the names in the given order. Clearing it also clears the
		// list selection.
		if(listModel.size()!=0){
			listModel.removeAllElements();
		}
		
		for(int i=0;i<nameList.size();i++){
			listModel.addElement(nameList.get(i));
		}
	}

	public RealTrendYAxisInfo getTrendYAisInfo() {
		return trendYAisInfo;
	}

	/**
	 * Replaces the working copy without refreshing any widget. setObject does both.
	 */
	public void setTrendYAisInfo(RealTrendYAxisInfo trendYAisInfo) {
		this.trendYAisInfo = trendYAisInfo;
	}

	public void actionPerformed(ActionEvent event) {
		// Dispatches on the action command string. Each button and radio button registers this
		// panel and sets its own command in the builders above.
		String cmd = event.getActionCommand();

		/**
		 * BackColor YAxis 항목 Add 버튼 
		 */
		if(cmd.equals(ADD_AXIS)){
			insertItem();
		}
		/**
		 * BackColor YAxis 항몬(축) 삭제
		 */
		else if(cmd.equals(REMOVE_AXIS)){
			removeItem();
		}
		/**
		 * YAxis 아이템 수정(축 List 수정)
		 */
		else if(cmd.equals(UPDATE_AXIS)){
			updateItem();
		}
		/**
		 * 태그 아이템 추가
		 */
		else if(cmd.equals(ADD_TAG)){
			// A tag row can only be added while an axis is selected. Otherwise the user is warned
			// and focus goes to the axis list.
			if(axisList.getSelectedIndex() != -1) {
				tagTableModel.addTagData();
			}else{
				showMessageDialog(axisList, "Select list item");
			}
		}
		/**
		 * 태그 아이템 삭제
		 */
		else if(cmd.equals(REMOVE_TAG)){
			// The selected row index goes to the table model as is, and is -1 when no row is
			// selected.
			tagTableModel.removeTagData(tagTable.getSelectedRow());
		} 
		/**
		 * 라디오 버튼 단수
		 * BackColor 축 옵션중 축 표시 단수
		 */
		else if(cmd.equals("single")){

			// If the user declines the reset in singleSelect, multi mode stays and so do the buttons.
			singleSelect();
			multiSelect(multiRadioButton.isSelected());
			//AXIS 항목 멀티로 설정시 축 추가 수정 삭제 가능
		} else if(cmd.equals("multi")) {
			// Multi mode only enables the axis buttons; the list and the working copy stay
			// unchanged.
			multiSelect(true);
		} 
		/**
		 * 태그 수치 범위 고정
		 */
		else if(cmd.equals("fixed")){
			// fixed and no_fixed only switch the min and max fields on or off. The range choice is
			// read later from the buttons.
			setFixedEnable(true);
		} 
		/**
		 * 태그 수치 범위 가변
		 */
		else if(cmd.equals("no_fixed")){
			setFixedEnable(false);
		}

	}
	
	/**
	 * 실시간 차트에 축 정보 저장 메서드
	 * @param trendInfo
	 * @return
	 */
    public boolean getObject(RealTrendInfo trendInfo) {
        // Saves the values of the axis on screen into the working copy first, the same way
        // valueChanged does. It then compares the mode, axis names, grid count and color, and
        // label count, color and font with the chart's info. Any difference copies all of them
        // over and returns true; when all are equal the chart's info is left untouched and false
        // is returned.
        boolean isChanged = false;

        // This local shadows the field: here it is the chart's own info, and this.trendYAisInfo is
        // the panel's working copy.
        RealTrendYAxisInfo trendYAisInfo = trendInfo.getYAisInfo();
        
        // Without this step, edits to the current axis would be lost, because valueChanged saves
        // only when the selection moves.
        if(axisList.getSelectedValue() != null && !axisList.getSelectedValue().toString().equals("")){
            RealTrendTagInfo tempTrendTagInfo = this.trendYAisInfo
            		.getRealTrendTagInfo(axisList.getSelectedValue().toString());
        	
            if(tempTrendTagInfo!=null){
            	saveMinMax(tempTrendTagInfo);
            	tempTrendTagInfo.setRange(getRange());
            	tempTrendTagInfo.setPosition(getPosition());
            	tempTrendTagInfo.setTagList(tagTableModel.getTagList());
            }
        }


        if ((getAxisType() != trendYAisInfo.getAxisType())
            || checkAxisNames(trendYAisInfo)
            || (((Integer) majorSpinner.getValue()).intValue() != (trendYAisInfo.getMajorNumber()))
            || !colorEquals(maColorComboBox.getSelectedColor(), trendYAisInfo.getMajorColor())
        	
            || (((Integer) labelNumberSpinner.getValue())
            .intValue() != (trendYAisInfo.getLabelNumber()))
            || !colorEquals(labelColorComboBox.getSelectedColor(),
                trendYAisInfo.getLabelColor())
            || !fontEquals(fontComboBox.getSelectedFont(),
                trendYAisInfo.getLabelFont())) {
            isChanged = true;

            trendYAisInfo.setAxisType(getAxisType());
            trendYAisInfo.setAxisList(getAxisList());
            // The chart takes the working copy's tag info table, which carries every axis's range,
            // position and tags.
            trendYAisInfo.setTagInfoTable(this.trendYAisInfo.getTagInfoTable());

            trendYAisInfo.setMajorNumber((Integer) majorSpinner.getValue());
            trendYAisInfo.setMajorColor(maColorComboBox.getSelectedColor());

            trendYAisInfo.setLabelNumber((Integer) labelNumberSpinner.getValue());
            trendYAisInfo.setLabelColor(labelColorComboBox.getSelectedColor());
            trendYAisInfo.setLabelFont(fontComboBox.getSelectedFont());
        }
        return isChanged;
    }

	/**
	 * 축 정보 GUI에 표시 메서드 
	 * @param trendInfo
	 */
    public void setObject(RealTrendInfo trendInfo) {
        // Cloning keeps all edits away from the chart's info until getObject copies them back.
        trendYAisInfo = (RealTrendYAxisInfo) CloneMaker.clone(trendInfo.getYAisInfo());

        setAxisType(trendYAisInfo.getAxisType());
        setAxisList(trendYAisInfo.getAxisList());
        // Must follow setAxisType so the axis buttons match the mode just loaded: disabled for
        // single, enabled for multi.
        multiSelect(multiRadioButton.isSelected());
        
        majorSpinner.setValue(trendYAisInfo.getMajorNumber());
        maColorComboBox.setSelectedColor(trendYAisInfo.getMajorColor());

        labelNumberSpinner.setValue(trendYAisInfo.getLabelNumber());
        labelColorComboBox.setSelectedColor(trendYAisInfo.getLabelColor());
        fontComboBox.setSelectedFont(trendYAisInfo.getLabelFont());
        
        // No axis is selected after loading, so the min and max fields stay disabled until a
        // selection loads an axis's range.
        setFixedEnable(false);
    }
}
