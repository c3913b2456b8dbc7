/*
 * Builds and runs the Swing form that edits the Y-axis settings of a history trend: single or
 * multiple axis mode, a list of named axes, and for each axis a fixed or variable range, min and
 * max, left or right position and a tag table, plus grid line, label and data collection group
 * settings. setObject clones the caller's axis info into trendYAisInfo, and all edits go into that
 * working copy. valueChanged writes the form fields back into the previously shown axis before
 * loading the newly selected one. getObject flushes the visible axis, compares the form with the
 * caller's info and copies values back only when something differs, returning whether it did. Axis
 * additions, renames and removals go through a dialog and are reported to toolPanel. setObject
 * must run before setTrendDataCollectioinList, which reads trendYAisInfo.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.draw.bean.common.NumberDocument;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendColorComboBoxCellEditor;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.ColorTableCellRanderer;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendTagInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendTagListCellEditor;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendTagListRenderer;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendTagTableModel;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendYAxisInfo;
import com.nortenor.uclair.draw.bean.historytrend.IHistoryTrendConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own action, list selection and item listener. Every button and radio button it
 * creates reports back through an action command, and actionPerformed dispatches on that command
 * string.
 */
public class HistoryTrendYAxisPanel extends JPanel implements ActionListener, ListSelectionListener, ItemListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Action commands for the axis and tag buttons, matched in actionPerformed. The mode and range
	 * radio buttons use the inline literals single, multi, fixed and no_fixed instead.
	 */
	private static final String ADD_AXIS = "add_axis";
	private static final String REMOVE_AXIS = "remove_axis";
	private static final String UPDATE_AXIS = "update_axis";
	private static final String ADD_TAG = "add_tag";
	private static final String REMOVE_TAG = "remove_tag";
	private static final String CHANGE_TRENDITEM = "change_item";
	
	// 타입 
	private JPanel optionPanel = null;
	private JRadioButton singleRadioButton = null;
	private JRadioButton multiRadioButton = null;
	
	// 축 정보
	private JPanel axisPanel = null;
	private JScrollPane axisScrollPane = null;
	private JList axisList = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
	
	// 축 설정 정보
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
	// 태그 추가 삭제 
	private JButton tagAddButton = null;
	private JButton tagDeleteButton = null;
	
	// 축 그리드 표시여부
	private JPanel gridPanel = null;
	private JLabel majorLabel = null;		// 눈금선
	private JLabel colorLabel = null;
	private ColorComboBox maColorComboBox = null;
	private JSpinner majorSpinner = null;
	private JLabel numberLabel = null;
	
	// 축 Label 설정
	private JPanel labelPanel = null;
	private JLabel fontLabel = null;		// 폰트
	private FontComboBox fontComboBox = null;
	private JLabel rotationLabel = null;
	private JSpinner labelNumberSpinner = null;
	private JLabel labelColorLabel = null;
	private ColorComboBox labelColorComboBox = null;
	private JLabel label = null;
	
	// 축 구분
	private JLabel positionLabel = null;		// 위치
	private JRadioButton leftRadioButton = null;
	private JRadioButton rightRadioButton = null;
	
	/**
	 * Holds the axis names shown in axisList. getAxisList copies them out in this order, and
	 * checkAxisNames compares that order index by index with an info object's axis list.
	 */
	private DefaultListModel listModel = null;
	
	/**
	 * Holds the tags of the currently shown axis only. valueChanged swaps its content each time a
	 * different axis is loaded.
	 */
	private HistoryTrendTagTableModel tagTableModel = null;
	
	private JButton updateButton = null;

	/**
	 * Working copy of the Y-axis info, replaced by a clone in setObject. It stays null until
	 * setObject or setTrendYAisInfo runs, and most handlers dereference it without a check.
	 */
	private HistoryTrendYAxisInfo trendYAisInfo = null;
	
	/**
	 * Tag info of the axis that valueChanged loaded most recently.
	 */
	private HistoryTrendTagInfo tagInfo = null;
	
	/**
	 * Name of the axis whose values the form currently shows. It starts empty, and valueChanged
	 * treats an empty name as nothing loaded yet, so there is nothing to save back.
	 */
	private String oldListSelectName = "";
	private int oldListSelectIndex = -1;
	
	/**
	 * Receives axis name additions, renames and removals so the rest of the tool sees the current
	 * names.
	 */
	private HistoryTrendToolPanel toolPanel = null;
	
	private JLabel dataCollectionLabel = null;
	private JComboBox dataCollectionComboBox = null;
	private DefaultComboBoxModel dataCollectionModel = null;
	/**
	 * Backing list for getTagList. setTrendDataCollectioinList sets it, and only collection names
	 * reach the combo box.
	 */
	private List<TrendDataCollection> trendDataCollectionList;
	private int oldSelectIndex = 0;
	private Object oldSelectName;
	
	/**
	 * Builds every widget eagerly through initialize, so the other methods can rely on the widget
	 * fields being non-null once construction finishes.
	 */
	public HistoryTrendYAxisPanel(HistoryTrendToolPanel toolPanel) {
		this.toolPanel = toolPanel;
		
		initialize();
	}
	
	/**
	 * Row 0 holds the data collection label and combo box. Rows 1 to 5 hold the mode, axis list,
	 * axis detail, grid and label panels. Only rows 2 and 3 have weighty 1.0, so the axis list and
	 * the axis detail panels share any extra height and the other rows keep their preferred
	 * height.
	 */
	private void initialize(){
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 5, 0, 0);
        gridBagConstraints.gridx = 1;
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(3, 5, 0, 0);
        gridBagConstraints1.gridy = 0;
        dataCollectionLabel = new JLabel();
        dataCollectionLabel.setText("표시 트랜드 그룹");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.gridy = 5;
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.gridwidth = 2;
        gridBagConstraints8.gridy = 4;
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.gridy = 3;
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.gridy = 2;
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(10, 0, 0, 0);
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.gridy = 1;
		this.setSize(405, 571);
        this.setLayout(new GridBagLayout());
        dataCollectionModel = new DefaultComboBoxModel();
        dataCollectionComboBox = new JComboBox(dataCollectionModel);
        dataCollectionComboBox.setPreferredSize(new Dimension(150, 22));
        // This item listener is detached and reattached by setTrendDataCollectioinList while it
        // refills the model.
        dataCollectionComboBox.addItemListener(this);
        // Each getter here also creates the fields it owns, such as listModel, tagTableModel and
        // the radio buttons. These add calls must therefore run before any handler touches those
        // fields.
        this.add(getOptionPanel(), gridBagConstraints5);
        this.add(getAxisPanel(), gridBagConstraints6);
        this.add(getAxisOptionPanel(), gridBagConstraints7);
        this.add(getGridPanel(), gridBagConstraints8);
        this.add(getLabelPanel(), gridBagConstraints9);
        this.add(dataCollectionLabel, gridBagConstraints1);
        this.add(dataCollectionComboBox, gridBagConstraints);
	}
	
	/*****************************************************************
	 *  이름 : getOptionPanel에서는 
	 *  				Y축 타입을 설정하기 위한 라벨과 체크박스
	 *  내용 : 
	 *****************************************************************/
	private JPanel getOptionPanel(){
		// Like the other panel getters, this one builds its content only on the first call and
		// returns the cached panel afterwards.
		if(optionPanel == null){
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
	        gridBagConstraints3.weightx = 1.0;
	        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
	        gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
	        gridBagConstraints3.gridy = 0;
	        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	        gridBagConstraints2.gridx = 0;
	        gridBagConstraints2.gridy = 0;
			optionPanel = new JPanel();
			optionPanel.setLayout(new GridBagLayout());
			
			TitledBorder titledBorder = new TitledBorder(
	    			BorderFactory.createEtchedBorder(Color.white,
	    			new Color(165, 163, 151)),
	    			"표시 축 설정");
	    	optionPanel.setBorder(titledBorder);

	    	// Makes single and multi mutually exclusive. Single starts selected, which matches the
	    	// single mode that getAxisType falls back to.
	    	ButtonGroup buttonGroup = new ButtonGroup();
	    	
	    	singleRadioButton = new JRadioButton();
	    	singleRadioButton.setText(Messages.getString("RealTrendYAxisPanel.singleCheckBox")); //$NON-NLS-1$
	    	singleRadioButton.setActionCommand("single");
	    	// Both radio buttons route through actionPerformed. Single clears the axes down to the
	    	// default entry after a confirmation and disables the axis buttons. Multi enables them
	    	// again.
	    	singleRadioButton.addActionListener(this);
	    	singleRadioButton.setSelected(true);
	    	
	    	multiRadioButton = new JRadioButton();
	    	multiRadioButton.setText(Messages.getString("RealTrendYAxisPanel.multiCheckBox")); //$NON-NLS-1$
	    	multiRadioButton.addActionListener(this);
	    	multiRadioButton.setActionCommand("multi");
	    	
	    	buttonGroup.add(singleRadioButton);
	    	buttonGroup.add(multiRadioButton);
	    	
	    	optionPanel.add(singleRadioButton, gridBagConstraints2);
	    	optionPanel.add(multiRadioButton, gridBagConstraints3);
		}
		
		return optionPanel;
	}
	
	/*****************************************************************
	 *  이름 : getAxisPanel
	 *  				축 선택, 추가, 삭제 패널
	 *  내용 : 
	 *****************************************************************/
	private JPanel getAxisPanel(){
		
		// The list scroll pane spans three rows in column 0 and takes all extra space. The add,
		// delete and update buttons are stacked in column 1 at rows 0, 2 and 1.
		if(axisPanel == null){
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
	        gridBagConstraints12.gridx = 1;
	        gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
	        gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	        gridBagConstraints11.gridx = 1;
	        gridBagConstraints11.anchor = GridBagConstraints.NORTH;
	        gridBagConstraints11.insets = new Insets(3, 5, 0, 0);
	        gridBagConstraints11.gridy = 2;
	        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	        gridBagConstraints10.gridx = 1;
	        gridBagConstraints10.insets = new Insets(0, 5, 0, 0);
	        gridBagConstraints10.gridy = 0;
	        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.weightx = 1.0;
	        gridBagConstraints.weighty = 1.0;
	        gridBagConstraints.gridwidth = 1;
	        gridBagConstraints.gridheight = 3;
	        gridBagConstraints.gridx = 0;
			 axisPanel = new JPanel();
	    	    axisPanel.setLayout(new GridBagLayout());
	    	    
	    	    TitledBorder titledBorder = new TitledBorder(
	    	    BorderFactory.createEtchedBorder(Color.white,
	    	    new Color(165, 163, 151)),
	    	    "축");
			 axisPanel.setBorder(titledBorder);

			 // The add, delete and update buttons are the only controls that change the axis list.
			 // multiSelect enables or disables all three together.
			 addButton = new JButton();
		    	addButton.setText(Messages.getString("RealTrendYAxisPanel.addButton")); //$NON-NLS-1$
		    	addButton.setPreferredSize(new Dimension(70, 22));
		    	addButton.addActionListener(this);
		    	addButton.setActionCommand(ADD_AXIS);
		    	
		    	deleteButton = new JButton();
		    	deleteButton.setText(Messages.getString("RealTrendYAxisPanel.deleteButton")); //$NON-NLS-1$
		    	deleteButton.setPreferredSize(new Dimension(70, 22));
		    	deleteButton.addActionListener(this);
		    	deleteButton.setActionCommand(REMOVE_AXIS);
		    	
		    	updateButton = new JButton();
		    	updateButton.setText("수정");
		    	updateButton.setPreferredSize(new Dimension(70, 22));
		    	updateButton.addActionListener(this);
		    	updateButton.setActionCommand(UPDATE_AXIS);
		    	
		    	axisPanel.add(getAxisScrollPane(), gridBagConstraints);
		    	axisPanel.add(addButton, gridBagConstraints10);
		    	axisPanel.add(deleteButton, gridBagConstraints11);
		    	axisPanel.add(updateButton, gridBagConstraints12);
		}
		
		return axisPanel;
	}
	
	/*****************************************************************
	 *  이름 : getAxisScrollPane
	 *  				현재 Y축 정보 및 리스트 
	 *  내용 : 
	 *****************************************************************/
	private JScrollPane getAxisScrollPane(){
		
		// listModel is created here rather than in a field initializer, so it exists only after
		// getAxisPanel has run during initialize.
		if(axisScrollPane == null){
			axisScrollPane = new JScrollPane();
			listModel = new DefaultListModel();
			axisList = new JList(listModel);
			// Selecting an axis triggers valueChanged, which saves the previous axis's form values
			// and loads the new one.
			axisList.addListSelectionListener(this);
			// A 10 by 10 preferred size keeps the scroll pane from claiming space of its own. The
			// BOTH fill of its cell then stretches it over whatever room the layout gives.
			axisScrollPane.setPreferredSize(new Dimension(10, 10));
			axisScrollPane.setViewportView(axisList);
		}
		
		return axisScrollPane;
	}
	
	/*****************************************************************
	 *  이름 : getAxisOptionPanel
	 *  				축에 대한 세부 정보
	 *  내용 : 
	 *****************************************************************/
	private JPanel getAxisOptionPanel(){
		
		// Lays out the fixed row (radio, min, max) at row 0, the variable radio at row 1, the
		// position label and left/right radios at row 2, and the tag panel at row 3, which takes
		// the extra space.
		if(axisOptionPanel == null){
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
	        gridBagConstraints23.gridx = 2;
	        gridBagConstraints23.anchor = GridBagConstraints.WEST;
	        gridBagConstraints23.gridy = 2;
	        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
	        gridBagConstraints20.gridx = 1;
	        gridBagConstraints20.insets = new Insets(0, 5, 0, 0);
	        gridBagConstraints20.gridy = 2;
	        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
	        gridBagConstraints19.gridx = 0;
	        gridBagConstraints19.insets = new Insets(0, 4, 0, 0);
	        gridBagConstraints19.gridy = 2;
	        positionLabel = new JLabel();
	        positionLabel.setText(Messages.getString("RealTrendYAxisPanel.positionLabel")); //$NON-NLS-1$
	        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
	        gridBagConstraints18.gridx = 0;
	        gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
	        gridBagConstraints18.weightx = 1.0;
	        gridBagConstraints18.weighty = 1.0;
	        gridBagConstraints18.gridwidth = 3;
	        gridBagConstraints18.gridy = 3;
	        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
	        gridBagConstraints17.gridx = 0;
	        gridBagConstraints17.anchor = GridBagConstraints.WEST;
	        gridBagConstraints17.gridwidth = 3;
	        gridBagConstraints17.gridy = 1;
	        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
	        gridBagConstraints16.gridx = 0;
	        gridBagConstraints16.weightx = 1.0;
	        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
	        gridBagConstraints16.gridwidth = 3;
	        gridBagConstraints16.gridy = 0;
	        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
	        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
	        gridBagConstraints15.gridy = 0;
	        gridBagConstraints15.weightx = 1.0;
	        gridBagConstraints15.insets = new Insets(0, 5, 0, 0);
	        gridBagConstraints15.gridx = 4;
	        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
	        gridBagConstraints14.gridx = 3;
	        gridBagConstraints14.insets = new Insets(0, 10, 0, 0);
	        gridBagConstraints14.gridy = 0;
	        maxLabel = new JLabel();
	        maxLabel.setText(Messages.getString("RealTrendYAxisPanel.maxLabel")); //$NON-NLS-1$
	        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
	        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
	        gridBagConstraints13.gridy = 0;
	        gridBagConstraints13.weightx = 1.0;
	        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
	        gridBagConstraints13.gridx = 2;
	        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
	        gridBagConstraints12.gridx = 1;
	        gridBagConstraints12.insets = new Insets(0, 10, 0, 0);
	        gridBagConstraints12.gridy = 0;
	        minLabel = new JLabel();
	        minLabel.setText(Messages.getString("RealTrendYAxisPanel.minLabel")); //$NON-NLS-1$
	        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	        gridBagConstraints11.gridx = 0;
	        gridBagConstraints11.gridy = 0;
	        
	        axisOptionPanel = new JPanel();
	        axisOptionPanel.setLayout(new GridBagLayout());
	        
	        TitledBorder titledBorder = new TitledBorder(
	        		BorderFactory.createEtchedBorder(Color.white,
	        		new Color(165, 163, 151)),
	        		"축 세부정보");
	        axisOptionPanel.setBorder(titledBorder);
	        // Left and right position radios. Right starts selected, and getPosition reports true
	        // only for left.
	        ButtonGroup buttonGroup = new ButtonGroup();
	        leftRadioButton = new JRadioButton();
	        leftRadioButton.setText(Messages.getString("RealTrendYAxisPanel.leftCheckBox")); //$NON-NLS-1$
	        rightRadioButton = new JRadioButton();
	        rightRadioButton.setText(Messages.getString("RealTrendYAxisPanel.rightCheckBox")); //$NON-NLS-1$
	        rightRadioButton.setSelected(true);
	        
	        buttonGroup.add(leftRadioButton);
	        buttonGroup.add(rightRadioButton);
	        
	        // Fixed and variable range radios. Variable starts selected, and their action commands
	        // toggle whether min and max can be edited.
	        ButtonGroup buttonGroup1 = new ButtonGroup();
	        
	        fixedRadioButton = new JRadioButton();
	    	fixedRadioButton.setText(Messages.getString("RealTrendYAxisPanel.fixedCheckBox")); //$NON-NLS-1$
	    	fixedRadioButton.setActionCommand("fixed");
	    	fixedRadioButton.addActionListener(this);
	    	variantRadioButton = new JRadioButton();
	    	variantRadioButton.setText(Messages.getString("RealTrendYAxisPanel.variantCheckBox")); //$NON-NLS-1$
	    	variantRadioButton.setSelected(true);
	    	variantRadioButton.setActionCommand("no_fixed");
	    	variantRadioButton.addActionListener(this);
	    	buttonGroup1.add(fixedRadioButton);
	    	buttonGroup1.add(variantRadioButton);
	    	
	    	minTextField = new JTextField();
	    	// Both bound fields use NumberDocument as their document. saveMinMax later parses
	    	// their text with Integer.valueOf.
	    	minTextField.setDocument(new NumberDocument());
	    	maxTextField = new JTextField();
	    	maxTextField.setDocument(new NumberDocument());
	    	
	    	JPanel fixedPanel = new JPanel();
	    	fixedPanel.setLayout(new GridBagLayout());
	    	
	    	fixedPanel.add(fixedRadioButton,gridBagConstraints11);
	    	fixedPanel.add(minLabel,gridBagConstraints12);
	    	fixedPanel.add(minTextField,gridBagConstraints13);
	    	fixedPanel.add(maxLabel,gridBagConstraints14);
	    	fixedPanel.add(maxTextField,gridBagConstraints15);
	    	
	    	axisOptionPanel.add(fixedPanel,gridBagConstraints16);
	    	axisOptionPanel.add(variantRadioButton,gridBagConstraints17);
	    	// getTagPanel also builds the tag table and its model, so tagTableModel exists once
	    	// this panel does.
	    	axisOptionPanel.add(getTagPanel(),gridBagConstraints18);
	    	axisOptionPanel.add(positionLabel,gridBagConstraints19);
	    	axisOptionPanel.add(leftRadioButton,gridBagConstraints20);
	    	axisOptionPanel.add(rightRadioButton,gridBagConstraints23);
		}
		
		return axisOptionPanel;
	}
	
	/*****************************************************************
	 *  이름 : getTagPanel
	 *  				태그 패널
	 *  내용 : 
	 *****************************************************************/
	private JPanel getTagPanel(){
		
		// The tag table fills column 0 across two rows, and the add and delete buttons sit in
		// column 1. Both buttons act on the tag table through actionPerformed.
		if(tagPanel == null){
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
	        gridBagConstraints22.gridx = 1;
	        gridBagConstraints22.insets = new Insets(3, 5, 0, 0);
	        gridBagConstraints22.anchor = GridBagConstraints.NORTH;
	        gridBagConstraints22.gridy = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
	        gridBagConstraints21.gridx = 1;
	        gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
	        gridBagConstraints21.gridy = 0;
	        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
	        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
	        gridBagConstraints9.gridy = 0;
	        gridBagConstraints9.weightx = 1.0;
	        gridBagConstraints9.weighty = 1.0;
	        gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
	        gridBagConstraints9.gridheight = 2;
	        gridBagConstraints9.gridx = 0;
	        tagPanel = new JPanel();
	        tagPanel.setLayout(new GridBagLayout());
	        
	        TitledBorder titledBorder = new TitledBorder(
        		    	    BorderFactory.createEtchedBorder(Color.white,
        		    	    new Color(165, 163, 151)),
        		    	    "태그");
	        tagPanel.setBorder(titledBorder);
	    	    
	    	tagScrollPane = new JScrollPane();
	        tagScrollPane.setPreferredSize(new Dimension(10, 10));
	        // getTagTable is called here for the first time, which creates tagTableModel.
	        tagScrollPane.setViewportView(getTagTable());
	        
	        tagAddButton = new JButton();
	        tagAddButton.setText(Messages.getString("RealTrendYAxisPanel.tagAddButton")); //$NON-NLS-1$
	        tagAddButton.setPreferredSize(new Dimension(70, 22));
	        tagAddButton.addActionListener(this);
	        tagAddButton.setActionCommand(ADD_TAG);
	    	    
	        tagDeleteButton = new JButton();
	        tagDeleteButton.setText(Messages.getString("RealTrendYAxisPanel.tagDeleteButton")); //$NON-NLS-1$
			tagDeleteButton.setPreferredSize(new Dimension(70, 22));
			tagDeleteButton.addActionListener(this);
			tagDeleteButton.setActionCommand(REMOVE_TAG);
	        
	        tagPanel.add(tagScrollPane, gridBagConstraints9);
	        tagPanel.add(tagAddButton, gridBagConstraints21);
	        tagPanel.add(tagDeleteButton, gridBagConstraints22);
		}
		
		return tagPanel;
	}
	
	/*****************************************************************
	 *  이름 : getTagTable
	 *  				태그를 위한 테이블
	 *  내용 : 
	 *****************************************************************/
	private JTable getTagTable(){
		// Configures columns 0 to 3 by index, so the model must expose at least four columns.
		// Column 0 gets the tag list editor, which receives this panel. getTagList is public and
		// gives any holder of the panel the tag names of the collection selected in the combo box.
		// Column 2 gets a color editor and renderer.
		if(tagTable == null){
			tagTableModel = new HistoryTrendTagTableModel();
			tagTable = new JTable(tagTableModel);

			tagTable.getColumnModel().getColumn(0).setCellEditor(
				new HistoryTrendTagListCellEditor(this)
			);

			tagTable.getColumnModel().getColumn(0).setCellRenderer(
				new HistoryTrendTagListRenderer()
			);

			tagTable.getColumnModel().getColumn(1).setPreferredWidth(130);

			tagTable.getColumnModel().getColumn(2).setCellEditor(
				new HistoryTrendColorComboBoxCellEditor()
			);

			tagTable.getColumnModel().getColumn(2).setCellRenderer(
				new ColorTableCellRanderer()
			);

			tagTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		}

		return tagTable;
	}
	
	/*****************************************************************
	 *  이름 : getGridPanel
	 *  				눈금선 패널
	 *  내용 : 
	 *****************************************************************/
	private JPanel getGridPanel(){
		// Grid line settings: a count spinner and a color combo box, laid out on row 1. Their
		// values feed the major number and major color of the axis info.
		if(gridPanel == null){
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
	        gridBagConstraints27.insets = new Insets(0, 5, 2, 0);
	        gridBagConstraints27.gridy = 1;
	        gridBagConstraints27.gridx = 1;
	        numberLabel = new JLabel();
	        numberLabel.setText(Messages.getString("RealTrendXAxisPanel.minorNumberLabel")); //$NON-NLS-1$
	        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
	        gridBagConstraints26.insets = new Insets(0, 5, 2, 0);
	        gridBagConstraints26.gridy = 1;
	        gridBagConstraints26.gridx = 2;
	        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
	        gridBagConstraints25.anchor = GridBagConstraints.WEST;
	        gridBagConstraints25.gridx = 4;
	        gridBagConstraints25.gridy = 1;
	        gridBagConstraints25.weightx = 1.0;
	        gridBagConstraints25.insets = new Insets(0, 5, 2, 0);
	        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
	        gridBagConstraints24.anchor = GridBagConstraints.WEST;
	        gridBagConstraints24.gridx = 3;
	        gridBagConstraints24.gridy = 1;
	        gridBagConstraints24.insets = new Insets(0, 10, 2, 0);
	        colorLabel = new JLabel();
	    	colorLabel.setText(Messages.getString("RealTrendXAxisPanel.colorLabel")); //$NON-NLS-1$
	    	GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
	    	gridBagConstraints22.anchor = GridBagConstraints.WEST;
	    	gridBagConstraints22.gridx = 0;
	    	gridBagConstraints22.gridy = 1;
	    	gridBagConstraints22.insets = new Insets(0, 0, 2, 0);
	    	majorLabel = new JLabel();
	    	majorLabel.setText(Messages.getString("RealTrendXAxisPanel.tpyeLabel")); //$NON-NLS-1$
	    	
	    	gridPanel = new JPanel();
	    	gridPanel.setLayout(new GridBagLayout());
	    	gridPanel.setBorder(new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(
							165, 163, 151)), Messages
					.getString("RealTrendXAxisPanel.Grid")));//$NON-NLS-1$

			maColorComboBox = new ColorComboBox();
			maColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			
			// The grid count spinner starts at 1 and accepts 1 to 3600 in steps of 1, so getObject
			// always reads an Integer of at least 1.
			majorSpinner = new JSpinner(new SpinnerNumberModel(1,1,3600,1));
			majorSpinner.setPreferredSize(new java.awt.Dimension(80, 22));
			gridPanel.add(majorLabel, gridBagConstraints22);
			gridPanel.add(colorLabel, gridBagConstraints24);
			gridPanel.add(maColorComboBox, gridBagConstraints25);
			gridPanel.add(majorSpinner, gridBagConstraints26);
			gridPanel.add(numberLabel,gridBagConstraints27);
		}
		
		return gridPanel;
	}
	
	/*****************************************************************
	 *  이름 : getLabelPanel
	 *  				라벨 패널
	 *  내용 : 
	 *****************************************************************/
	private JPanel getLabelPanel(){
		
		// Label settings: font, rotation spinner and color combo box. getObject reads them into
		// the label font, label number and label color.
		if(labelPanel == null){
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
	        gridBagConstraints30.gridx = 0;
	        gridBagConstraints30.insets = new Insets(3, 0, 0, 0);
	        gridBagConstraints30.gridy = 2;
	        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
	        gridBagConstraints29.gridx = 0;
	        gridBagConstraints29.gridy = 1;
	        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
	        gridBagConstraints28.gridx = 1;
	        gridBagConstraints28.gridy = 1;
	        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
	        gridBagConstraints27.gridx = 3;
	        gridBagConstraints27.gridy = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 5;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridx = 4;
			labelColorLabel = new JLabel();
			labelColorLabel.setText(Messages.getString("RealTrendXAxisPanel.colorLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.insets = new Insets(0, 21, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints4.gridx = 2;
			rotationLabel = new JLabel();
			rotationLabel.setText(Messages.getString("RealTrendXAxisPanel.minorNumberLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(3, 21, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
			fontLabel = new JLabel();
			fontLabel.setText(Messages.getString("RealTrendXAxisPanel.fontLabel")); //$NON-NLS-1$
			
			labelPanel = new JPanel();
			labelPanel.setLayout(new GridBagLayout());
			labelPanel
					.setBorder(new TitledBorder(BorderFactory
							.createEtchedBorder(Color.white, new Color(
									165, 163, 151)), Messages
							.getString("RealTrendXAxisPanel.Label")));//$NON-NLS-1$
			label = new JLabel();
			label.setText(Messages.getString("RealTrendXAxisPanel.Label")); //$NON-NLS-1$
			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize(new Dimension(172, 22));
			// The rotation spinner starts at 0 and accepts 0 to 90 in steps of 1.
			labelNumberSpinner = new JSpinner(new SpinnerNumberModel(0,0,90,1));
			labelNumberSpinner.setPreferredSize(new Dimension(80, 22));
			labelColorComboBox = new ColorComboBox();
			labelColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			labelPanel.add(fontLabel, gridBagConstraints9);
			labelPanel.add(fontComboBox, gridBagConstraints10);
			labelPanel.add(rotationLabel, gridBagConstraints4);
			labelPanel.add(labelNumberSpinner, gridBagConstraints5);
			labelPanel.add(labelColorLabel, gridBagConstraints2);
			labelPanel.add(labelColorComboBox, gridBagConstraints3);
			labelPanel.add(label, gridBagConstraints29);
			// The label field is reassigned to a second JLabel with the same text, placed at row
			// 2. Both labels stay in the panel, but afterwards the field refers only to the row 2
			// one.
			label = new JLabel();
			label.setText(Messages.getString("RealTrendXAxisPanel.Label")); //$NON-NLS-1$
			labelPanel.add(label, gridBagConstraints30);
		}
		
		return labelPanel;
	}
	
	/*****************************************************************
	 *  이름 : insertItem
	 *  				아이템 추가
	 *  내용 : 
	 *****************************************************************/
	private void insertItem(){
		
		// A throwaway JFrame owns the dialog and is disposed once the dialog returns. The dialog
		// receives the axis list widget and the working info. isSaved is read as soon as
		// setVisible returns, and only a saved name is passed to toolPanel.
		JFrame owner = new JFrame();
		HistoryTrendYAxisCreateDialog dialog = new HistoryTrendYAxisCreateDialog(owner);
		dialog.setList(axisList);
		dialog.setTitle("YAxis Create Name");
		dialog.setTrendYAisInfo(trendYAisInfo);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		
		if(dialog.isSaved()){
			toolPanel.addYaxisName(dialog.getYaxisName());
		}
		owner.dispose();
	}
	
	/*****************************************************************
	 *  이름 : updateItem
	 *  				아이템 수정
	 *  내용 : 
	 *****************************************************************/
	private void updateItem(){
		
		// Does nothing without a selection. After the user confirms, the dialog is seeded with the
		// selected index and name. Once it saves, toolPanel receives the whole axis list from
		// trendYAisInfo and then the old and new name pair.
		if(axisList.getSelectedIndex() != -1){
			HistoryTrendYAxisCreateDialog dialog = null;
			
			if(JOptionPane.showConfirmDialog(this, "Do you want to Update YAxis item(" + axisList.getSelectedValue().toString() + ")?", 
					"Update Item", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
				JFrame owner = new JFrame();
				dialog = new HistoryTrendYAxisCreateDialog(owner);
				dialog.setTitle("YAxis Update Name");
				dialog.setSelectIndex(axisList.getSelectedIndex());
				dialog.setNameTextField(axisList.getSelectedValue().toString());
				dialog.setList(axisList);
				dialog.setTrendYAisInfo(trendYAisInfo);
				dialog.setLocationRelativeTo(this);
				dialog.setVisible(true);
				owner.dispose();
			}
			
			// dialog stays null when the user answers No. That skips the notification, since no
			// dialog was shown.
			if(dialog != null && dialog.isSaved()){
				toolPanel.setYaxisNameList(trendYAisInfo.getAxisList());
				toolPanel.updateYaxisName(dialog.getOldName(), dialog.getYaxisName());
			}
		}
	}
	
	/*****************************************************************
	 *  이름 : removeItem
	 *  				축 삭제
	 *  내용 : 
	 *****************************************************************/
	private void removeItem(){
		
		// Removes the selected axis after confirmation, but never the last remaining one. The name
		// is removed from trendYAisInfo's axis list first. Only if that removal succeeds is
		// toolPanel told the name maps to null, the entry dropped from listModel and the list from
		// listModel sent to toolPanel.
		if(axisList.getSelectedIndex() != -1){
			
			// The one-axis guard shows a Yes/No confirm dialog purely as a warning. The answer is
			// ignored and the method returns either way.
			if(listModel.getSize() == 1){
				JOptionPane.showConfirmDialog(this, "Don't Delete(Need at least one item)", 
						"Warnning", JOptionPane.YES_NO_OPTION);
				return;
			}
			
			if(JOptionPane.showConfirmDialog(this, "Do you want to delete YAxis item?", 
					"Delete Item", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
				int selectIndex = axisList.getSelectedIndex();
				
				if(selectIndex >= 0){
					if(trendYAisInfo.getAxisList().remove(axisList.getSelectedValue())){
						// The selected value is read again before listModel.remove, while the
						// removed name is still the selected entry.
						toolPanel.updateYaxisName(axisList.getSelectedValue().toString(), null);
						listModel.remove(selectIndex);
						toolPanel.setYaxisNameList(getAxisList());
					}
				}
				
				// Example: with three axes and index 1 removed, the size becomes 2, which is
				// greater than 1, so index 1 is selected again and now shows the axis that was
				// third. Removing index 2 of three leaves size 2, which is not greater than 2, so
				// nothing is selected.
				if(listModel.size() > selectIndex){
					// 삭제 후 남아있는 축이 현재 인덱스 보다 클때 
					axisList.setSelectedIndex(selectIndex);
				}
			}
		}
	}
	
	/*****************************************************************
	 *  이름 : multiSelect
	 *  				멀티 선택시 
	 *  내용 : 
	 *****************************************************************/
	private void multiSelect(boolean visible){
		// The parameter enables or disables the add, delete and update buttons together. With
		// false, the axis list cannot be changed from this panel.
		addButton.setEnabled(visible);
		deleteButton.setEnabled(visible);
		updateButton.setEnabled(visible);
	}

	/*****************************************************************
	 *  이름 : singleSelect
	 *  				하나의 축 선택시
	 *  내용 : 
	 *****************************************************************/
	private void singleSelect(){
		// An empty list, or a list holding only the 기본 entry, is left alone without asking.
		// Otherwise, after confirmation, the list is cleared, trendYAisInfo.initTable is called,
		// 기본 is added as the only axis and the tag table is emptied. Declining keeps the existing
		// axes, but actionPerformed still disables the axis buttons afterwards.
		if(listModel.getSize() != 0){

			if(listModel.getSize() == 1 && listModel.get(0).equals("기본")){
				return;
			}

			if(JOptionPane.showConfirmDialog(this, "Do you want to Single selection mode?", 
					"Single Selection Mode", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
				listModel.removeAllElements();
				
				trendYAisInfo.initTable();
				listModel.addElement("기본");
				tagTableModel.removeAllTagList();
			}
		}
	}
	
	/*****************************************************************
	 *  이름 : syntaxCheck
	 *  				축 입력값 유효성검사
	 *****************************************************************/
	private boolean syntaxCheck(HistoryTrendYAxisInfo trendYAxisInfo){
		
		// statement records how far the loop got. A NumberFormatException caught at 0 is reported
		// against the min field and one caught at 1 against the max field. The method returns true
		// only when such an exception was caught, and false otherwise.
		int statement = 0;
		
		try{
			Hashtable table = trendYAxisInfo.getTagInfoTable();
			
			for(int i=0;i<trendYAxisInfo.getAxisList().size();i++){
				
				HistoryTrendTagInfo tagListInfo = (HistoryTrendTagInfo)table.get(trendYAxisInfo.getAxisList().get(i));
				
				statement = 1;
			}

			return false;
		}catch(NumberFormatException e){
			if(statement == 0){
				showMessageDialog(minTextField, "Wrong value(min)");
			}else if(statement == 1){
				showMessageDialog(maxTextField, "Wring value(max)");
			}
			return true;
		}
	}
	
	/*****************************************************************
	 *  이름 : showMessageDialog
	 *  				메시지 보여주기 
	 *  내용 : 
	 *****************************************************************/
	private void showMessageDialog(Component component, String message){
    	// Focus moves to the named component before the warning appears.
    	component.requestFocus();
    	JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.WARNING_MESSAGE);
    }
	
	/*****************************************************************
	 *  이름 : getListSelectIndex
	 *  				선택한 인덱스 반환 
	 *****************************************************************/
	private int getListSelectIndex(String value){
		// Linear search comparing value with each element's toString. It returns the first
		// matching index, or -1 when none matches. value must be non-null, because equals is
		// called on it.
		for(int i=0;i<listModel.size();i++){
			if(value.equals(listModel.getElementAt(i).toString())){
				return i;
			}
		}
		return -1;
	}
	
	
	/*****************************************************************
	 *  이름 : valueChanged 
	 *  				리스트 선택 변경 
	 *  내용 :  
	 *****************************************************************/
	public void valueChanged(ListSelectionEvent e) {
		// Only final events with a selected value are handled, so keyboard and programmatic
		// changes, such as the one in removeItem, also save and reload the form fields.
		if (!e.getValueIsAdjusting() && axisList.getSelectedValue() != null) {
			
			// On the first selection, oldListSelectName is still empty, so nothing is saved back
			// before loading.
			if(oldListSelectName.trim().length() != 0){
				
				// Reselecting the same axis writes nothing back. The fields below are then
				// reloaded from the stored info for that axis.
				if (!axisList.getSelectedValue().toString().equals(oldListSelectName)){
					
					// The previous axis's info is looked up by name in the working copy, and a
					// null result skips the save.
					HistoryTrendTagInfo trendInfo = trendYAisInfo.getRealTrendTagInfo(oldListSelectName);
					
					if (trendInfo != null) {
						// saveMinMax parses the text fields and can throw NumberFormatException
						// from inside this listener, before range, position and tags are written.
						saveMinMax(trendInfo);
						trendInfo.setRange(this.getRange());
						trendInfo.setPosition(this.getPosition());
						trendInfo.setTagList(tagTableModel.getTagList());
					}
				}
			}
			// The name is updated before loading, so the next selection change saves into the axis
			// that is now shown.
			oldListSelectName = axisList.getSelectedValue().toString();
			
			tagInfo = trendYAisInfo.getRealTrendTagInfo(axisList.getSelectedValue().toString());
			if (tagInfo != null) {
				
				// setRange runs before the isSelected check below, so the min and max fields are
				// enabled only for an axis stored as fixed.
				this.setRange(tagInfo.isRange());
				this.setPosition(tagInfo.isPosition());
				
				if(fixedRadioButton.isSelected()){
					setFixedEnable(true);
				}else{
					setFixedEnable(false);
				}
				
				minTextField.setText(String.valueOf(tagInfo.getMinValue()));
				maxTextField.setText(String.valueOf(tagInfo.getMaxValue()));
				
				// The tag table now shows the loaded axis's list. The previous list was already
				// handed to the old axis above.
				tagTableModel.setTagList(tagInfo.getTagList());
			}
		}
	}
	

	/*****************************************************************
	 *  이름 : checkAxisNames
	 *  				가지고 있는 축 정보 비교
	 *  내용 :  
	 *****************************************************************/
	private boolean checkAxisNames(HistoryTrendYAxisInfo trendYAxisInfo){
		// The local axisList is the info's name list and shadows the JList field. The method
		// returns true when anything differs: a different count, a different name at the same
		// index, or tag info for which containsTagValue is false. Example: two names in the form
		// against three in the info returns true without entering the loop.
		LinkedList axisList = trendYAxisInfo.getAxisList();

		boolean check = (axisList.size() != listModel.size());
		
		if ( !check ) {
			for(int i=0;i<listModel.size();i++){
				String axisName = (String)axisList.get(i);
				String listName = (String)listModel.getElementAt(i);

				// A null name on either side skips that index, so it is neither counted as a
				// difference nor compared by tag info.
				if ( (axisName == null) || (listName == null) ) {
					continue;
				}

				if ( !axisName.equals(listName) ) {
					return true;
				}
				
				// Tag infos are fetched by the same name from the working copy and from the
				// compared info. containsTagValue decides whether that axis's tag settings match.
				HistoryTrendTagInfo currentTagInfo = trendYAisInfo.getTagInfoTable().get(listName);
				HistoryTrendTagInfo tagInfo = trendYAxisInfo.getTagInfoTable().get(listName);
				
				if ( !currentTagInfo.containsTagValue(tagInfo) ) {
					return true;
				}
			}
		}
		
		return check;
	}

	
	
	/*****************************************************************
	 *  이름 : setFixedEnable
	 *  				고정부분 활성 및 비활성 
	 *  내용 :  
	 *****************************************************************/
	private void setFixedEnable(boolean enable){
		// Enables or disables min and max together. The fixed and variable radios and the axis
		// loading in valueChanged drive it.
		minTextField.setEnabled(enable);
		maxTextField.setEnabled(enable);
	}
	
	/*****************************************************************
	 *  이름 : saveMinMax
	 *  				최소값 및 최대값 저장
	 *  내용 :  
	 *****************************************************************/
	private void saveMinMax(HistoryTrendTagInfo info){
		// An empty field keeps the stored value. Otherwise the field must hold integer text,
		// since Integer.valueOf throws NumberFormatException on anything else.
		if (maxTextField.getText().trim().length() != 0) {
			// Max is written before min, so a parse failure on max leaves min unwritten as well.
			info.setMaxValue(Integer.valueOf(maxTextField.getText()));
		}
		if (minTextField.getText().trim().length() != 0) {
			info.setMinValue(Integer.valueOf(minTextField.getText()));
		}
	}
	
	
	/*****************************************************************
	 *  이름 : colorEquals
	 *  				색상 비교
	 *****************************************************************/
	private boolean colorEquals(Color color1, Color color2){
		
		// Null-safe equality: two nulls are equal, a single null is unequal, and otherwise
		// Color.equals decides. For example, null and null give true, while null and black give
		// false.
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
	
	/*****************************************************************
	 *  이름 : fontEquals
	 *  				폰트 비교 
	 *  내용 :  
	 *****************************************************************/
	private boolean fontEquals(Font font1, Font font2){
		
		// Same null handling as colorEquals. Two null fonts are equal, a single null is unequal,
		// and otherwise Font.equals decides.
		if(font1 == null){
			if(font2 == null){
				return true;
			}
			
			return false;
		}else{
			
			if(font2 == null){
				return false;
			}
			
			return font1.equals(font2);
		}
	}
	
	/*****************************************************************
	 *  이름 : getAxisList
	 *  				축 리스트 가져오기
	 *  내용 :  
	 *****************************************************************/
	private LinkedList<String> getAxisList(){
		// Builds a new list from listModel's entries in display order, using each entry's
		// toString. Changes to the returned list do not alter listModel.
		LinkedList list = new LinkedList<String>();
		
		for(int i=0;i<listModel.size();i++){
			list.add(listModel.getElementAt(i).toString());
		}
		
		return list;
	}
	
	/*****************************************************************
	 *  이름 : setAxisType
	 *  				차트 타입 세팅 (40: 단일 축, 41: 다중 축)
	 *  내용 :  
	 *****************************************************************/
	private void setAxisType(int axisType){
		// Any value other than the two constants leaves the mode radio buttons as they were.
		switch(axisType){
		case IHistoryTrendConstants.AXIS_SINGLE:
			singleRadioButton.setSelected(true);
			break;
			
		case IHistoryTrendConstants.AXIS_MULTI:
			multiRadioButton.setSelected(true);
			break;
			
		default:
			break;
		}
	}
	
	/*****************************************************************
	 *  이름 : getAxisType
	 *  				차트 타입 가져오기 (40: 단일 축, 41: 다중 축)
	 *  내용 :  
	 *****************************************************************/
	private int getAxisType(){
		
		// Falls back to single when neither radio reports selected.
		if(singleRadioButton.isSelected()){
			return IHistoryTrendConstants.AXIS_SINGLE;
		}else if(multiRadioButton.isSelected()){
			return IHistoryTrendConstants.AXIS_MULTI;
		}
		
		return IHistoryTrendConstants.AXIS_SINGLE;
	}
	
	/*****************************************************************
	 *  이름 : getRange
	 *  				차트 범위 가져오기
	 *  내용 :  
	 *****************************************************************/
	private boolean getRange(){
		// True means the fixed range radio is selected, and false means variable. This is the
		// value stored through setRange on the tag info.
		if(fixedRadioButton.isSelected()){
			return true;
		}else{
			return false;
		}
	}
	
	/*****************************************************************
	 *  이름 : setRange
	 *  				차트 범위 넣기
	 *  내용 :  
	 *****************************************************************/
	private void setRange(boolean isRange){
		// True selects the fixed radio and false the variable one. The button group deselects the
		// other radio.
		if(isRange){
			fixedRadioButton.setSelected(true);
		}else{
			variantRadioButton.setSelected(true);
		}
	}
	
	/*****************************************************************
	 *  이름 : getPosition
	 *  				차트 위치 가져오기
	 *  내용 :  
	 *****************************************************************/
	private boolean getPosition(){
		// True means the left position radio is selected, and false means right.
		if(leftRadioButton.isSelected()){
			return true;
		}else{
			return false;
		}
	}
	
	/*****************************************************************
	 *  이름 : setPosition
	 *  				차트 위치 넣기
	 *  내용 :  
	 *****************************************************************/
	private void setPosition(boolean leftPosition){

		// True selects left and false selects right, mirroring getPosition.
		if(leftPosition){
			leftRadioButton.setSelected(true);
		}else{
			rightRadioButton.setSelected(true);
		}
	}
	
	/*****************************************************************
	 *  이름 : setAxisList
	 *  				축 리스트 넣기
	 *  내용 :  
	 *****************************************************************/
	private void setAxisList(LinkedList<String> list){
		
		// Replaces listModel's content with the given names in order.
		if(listModel.size() != 0){
			listModel.removeAllElements();
		}
		
		for(int i=0;i<list.size();i++){
			listModel.addElement(list.get(i));
		}
	}

	/*****************************************************************
	 *  이름 : getTrendYAisInfo
	 *  내용 :  
	 *****************************************************************/
	public HistoryTrendYAxisInfo getTrendYAisInfo() {
		// Returns the working copy, including any edits not yet copied back by getObject.
		return trendYAisInfo;
	}

	/*****************************************************************
	 *  이름 : setTrendYAisInfo
	 *  내용 :  
	 *****************************************************************/
	public void setTrendYAisInfo(HistoryTrendYAxisInfo trendYAisInfo) {
		// Replaces the working copy without refreshing any widget, unlike setObject.
		this.trendYAisInfo = trendYAisInfo;
	}

	/**
	 * Dispatches on the action command string. Axis add, remove and update open dialogs. Tag add
	 * needs a selected axis. The mode and range radios switch button and field enablement.
	 */
	public void actionPerformed(ActionEvent ae) {
		
		String command = ae.getActionCommand();
		
		if(command.equals(ADD_AXIS)){
	    		insertItem();				// 아이템 삽입
	    	}else if(command.equals(REMOVE_AXIS)){
	    		removeItem();				// 아이템 삭제
	    	}else if(command.equals(UPDATE_AXIS)){
	    		updateItem();
	    	}else if(command.equals(ADD_TAG)){
	    		// A tag can be added only while an axis is selected, because the table belongs to
	    		// that axis. Without a selection, a warning focuses the axis list.
	    		if(axisList.getSelectedIndex() != -1){
	    			tagTableModel.addTagData();
	    		}else{
	    			showMessageDialog(axisList, "Select list item");
	    		}
	    	}else if(command.equals(REMOVE_TAG)){
	    		// getSelectedRow returns -1 when no row is selected. That value is passed to the
	    		// model as is.
	    		tagTableModel.removeTagData(tagTable.getSelectedRow());
	    	}else if(command.equals("single")){
	    		// singleSelect runs first, then the axis buttons are disabled whatever the user
	    		// answered.
	    		singleSelect();
	    		multiSelect(false);
	    	}else if(command.equals("multi")){
	    		multiSelect(true);
	    	}else if(command.equals("fixed")){
	    		setFixedEnable(true);
	    	}else if(command.equals("no_fixed")){
	    		setFixedEnable(false);
	    	}
	}
	
	/**
	 * Combo selection changes reach here but trigger nothing. getObject and getTagList read the
	 * chosen collection when they need it.
	 */
	public void itemStateChanged(ItemEvent ie) {
		// 표시 트랜드 그룹 콤보 박스 변경시 
	}
	
	/**
	 * Returns false and leaves the given object untouched when the form matches it. Otherwise it
	 * copies the form values into the object and returns true.
	 */
	public boolean getObject(HistoryTrendInfo object) {
		
		HistoryTrendYAxisInfo trendYAxisInfo = object.getYAisInfo();
		
		// The visible axis's fields are first saved into the working copy, so edits not yet saved
		// by a selection change are included in the comparison and the copy.
		if ((axisList.getSelectedValue() != null) && !axisList.getSelectedValue().toString().equals("")) {
			HistoryTrendTagInfo trendInfo = trendYAisInfo.getRealTrendTagInfo(axisList.getSelectedValue().toString());

			if (trendInfo != null) {
				saveMinMax(trendInfo);
				trendInfo.setRange(this.getRange());
				trendInfo.setPosition(this.getPosition());
				trendInfo.setTagList(tagTableModel.getTagList());
			}
		}

		// Every condition must hold for the object to count as unchanged. Per-axis range, position
		// and tag edits reach this test only through the tag info comparison in checkAxisNames.
		if ( (this.getAxisType() == trendYAxisInfo.getAxisType()) &&
			 !checkAxisNames(trendYAxisInfo) &&
			 (((Integer)majorSpinner.getValue()).intValue() == trendYAxisInfo.getMajorNumber()) && 
			 (colorEquals(maColorComboBox.getSelectedColor(), trendYAxisInfo.getMajorColor())) &&
			 (((Integer)labelNumberSpinner.getValue()).intValue() == trendYAxisInfo.getLabelNumber()) && 
			 (colorEquals(labelColorComboBox.getSelectedColor(), trendYAxisInfo.getLabelColor())) && 
			 StringUtils.equals(trendYAxisInfo.getDataCollectionName(), (dataCollectionComboBox.getSelectedItem() == null) ? null : dataCollectionComboBox.getSelectedItem().toString()) &&
			 (fontEquals(fontComboBox.getSelectedFont(),
			 trendYAxisInfo.getLabelFont()))
		) {
			// object is no changed.
			return false;
		}

		
		trendYAxisInfo.setAxisType(getAxisType());
		
		// The axis names come from listModel, while the per-axis tag infos come from the working
		// copy.
		trendYAxisInfo.setAxisList(getAxisList());
		trendYAxisInfo.setTagInfoTable(trendYAisInfo.getTagInfoTable());
		
		trendYAxisInfo.setMajorNumber(((Integer)majorSpinner.getValue()).intValue());
		trendYAxisInfo.setMajorColor(maColorComboBox.getSelectedColor());

		trendYAxisInfo.setLabelNumber(((Integer)labelNumberSpinner.getValue()).intValue());
		trendYAxisInfo.setLabelColor(labelColorComboBox.getSelectedColor());
		
		trendYAxisInfo.setLabelFont(fontComboBox.getSelectedFont());

		// No selected collection is stored as a null collection name.
		if(null != dataCollectionComboBox.getSelectedItem()) {
			trendYAxisInfo.setDataCollectionName(dataCollectionComboBox.getSelectedItem().toString());
		} else {
			trendYAxisInfo.setDataCollectionName(null);
		}
		
		return true;
	}

	/**
	 * Loads the given info into the form through a clone, so edits do not reach the caller's
	 * object until getObject copies them back. No axis is selected here, so min, max and the tag
	 * table change only when the user selects an axis. The data collection combo box is set
	 * separately by setTrendDataCollectioinList.
	 */
	public void setObject(HistoryTrendInfo object) {
		
		HistoryTrendYAxisInfo trendYAxisInfo = object.getYAisInfo();
		
		trendYAisInfo = (HistoryTrendYAxisInfo)CloneMaker.clone(trendYAxisInfo);
		
		this.setAxisType(trendYAisInfo.getAxisType());
		this.setAxisList(trendYAisInfo.getAxisList());
		
		// Runs after setAxisType, so the axis buttons are enabled exactly when the loaded mode is
		// multi.
		multiSelect(multiRadioButton.isSelected());
		
		majorSpinner.setValue(trendYAisInfo.getMajorNumber());
		maColorComboBox.setSelectedColor(trendYAisInfo.getMajorColor());
		
		labelNumberSpinner.setValue(trendYAisInfo.getLabelNumber());
		labelColorComboBox.setSelectedColor(trendYAisInfo.getLabelColor());
		
		fontComboBox.setSelectedFont(trendYAisInfo.getLabelFont());
		// Min and max start disabled. valueChanged enables them when a fixed axis is loaded.
		setFixedEnable(false);
	}
	
	/**
	 * A null list leaves the combo box as it is. Otherwise the names replace its entries. This
	 * does not set trendDataCollectionList, so getTagList does not see these names.
	 */
	public void setDataCollectionList(List<String> list){
		if(null != list){
			
			if(dataCollectionModel.getSize() > 0){
				dataCollectionModel.removeAllElements();
			}
			
			for(int i=0;i < list.size();i++){
				dataCollectionModel.addElement(list.get(i));
			}
		}
	}
	
	/**
	 * Stores the collections, then refills the combo box with their names while the item listener
	 * is detached. The stored name is reselected only when it is present. Otherwise
	 * DefaultComboBoxModel keeps the first added name selected. Example: with names A and B, a
	 * stored name B selects B, and a stored name C leaves A selected. trendYAisInfo must already
	 * be set.
	 */
	public void setTrendDataCollectioinList(List<TrendDataCollection> trendDataCollectionList) {
		this.trendDataCollectionList = trendDataCollectionList;
		
		if(null != trendDataCollectionList){
			dataCollectionComboBox.removeItemListener(this);
			
			if(dataCollectionModel.getSize() > 0){
				dataCollectionModel.removeAllElements();
			}
			
			for(int i=0;i < trendDataCollectionList.size();i++){
				dataCollectionModel.addElement(trendDataCollectionList.get(i).getCollectionName());
			}
			
			dataCollectionComboBox.addItemListener(this);
			
			// Both the null check and the getIndexOf test must pass, so a saved name that is no
			// longer offered is not forced into the combo box.
			if((null != trendYAisInfo.getDataCollectionName()) && (dataCollectionModel.getIndexOf(trendYAisInfo.getDataCollectionName()) != -1)){
				dataCollectionComboBox.setSelectedItem(trendYAisInfo.getDataCollectionName());
			}
		}
	}
	
	/**
	 * Returns the tag list of the first collection whose name equals the selected combo item, or
	 * null when nothing is selected or no name matches. When an item is selected,
	 * trendDataCollectionList must already be set, since it is iterated without a null check.
	 */
	public List<String> getTagList(){
		if(null != dataCollectionComboBox.getSelectedItem()){
			String selectName = dataCollectionComboBox.getSelectedItem().toString();
			
			for(int i=0;i<trendDataCollectionList.size();i++){
				
				if(selectName.equals(trendDataCollectionList.get(i).getCollectionName())){
					return trendDataCollectionList.get(i).getCollectionList();
				}
			}
		}
		
		return null;
	}
}
