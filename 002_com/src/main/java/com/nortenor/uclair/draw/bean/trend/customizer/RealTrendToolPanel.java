/*
 * Builds and runs a Swing panel that edits a trend's tool settings: a mark table with Add and
 * Delete buttons, and three check boxes for the tag list, the timeline and the tag value table.
 * The constructor builds every component, so the table model and the Y-axis combo exist before any
 * public method runs. setObject copies a RealTrendInfo's tool info into the table and boxes and
 * fills the combo that edits the table's axis column. getObject compares the panel against the
 * tool info and writes back only when something differs, returning whether it did.
 */
package com.nortenor.uclair.draw.bean.trend.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.trend.RealTrendColorComboBoxCellEditor;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.ColorTableCellRanderer;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendMarkTableInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendMarkTableModel;
import com.nortenor.uclair.draw.bean.trend.RealTrendToolInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * RealTrendToolPanel.java
 * ToolPanel
 */
public class RealTrendToolPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Action commands let the one actionPerformed tell the Add button, the Delete button and the
	 * timeline check box apart.
	 */
	private static final String ADD_DATA = "add";
    private static final String REMOVE_DATA = "remove";
    private static final String SHOW_TIMELINE = "show_timeLine";
    
	/**
	 * Each component is created lazily by its getter; initialize calls the getters from the
	 * constructor, so these fields are non-null afterwards.
	 */
	private JPanel markPanel = null;
	private JScrollPane markScrollPane = null;
	private JTable markTable = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
    
	private JPanel toolPanel = null;
	private JCheckBox showTagListCheckBox = null; 
	private JCheckBox timeCheckBox = null; 
	private JCheckBox showTagValueCheckBox = null;
	
	/** TableModel */
	private RealTrendMarkTableModel markTableModel = null;
	/**
	 * Assigned only by setObject; getObject works on the tool info of the RealTrendInfo it is
	 * given.
	 */
	private RealTrendToolInfo toolInfo;
	
	/** to filter : Y Axis Combo Box */
	private JComboBox yAxisComboBox = null;
	
	/**
	 * This is the default constructor
	 */
	public RealTrendToolPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Row 0 holds the mark panel, which takes all spare width and height; row 1 holds the tool
		// panel, which only stretches horizontally.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.gridy = 0;
		this.setSize(401, 284);
		this.setLayout(new GridBagLayout());
		this.add(getMarkPanel(), gridBagConstraints1);
		this.add(getToolPanel(), gridBagConstraints2);
	}

	/**
	 * This method initializes markPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMarkPanel() {
		if (markPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new java.awt.Insets(3,5,0,0);
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new java.awt.Insets(0,5,0,0);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new java.awt.Insets(0,0,0,0);
			// The scroll pane spans both button rows, so the table sits beside Add and Delete
			// stacked in column 1.
			gridBagConstraints3.gridheight = 2;
			gridBagConstraints3.gridx = 0;
			markPanel = new JPanel();
			markPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Mark");
			markPanel.setBorder(border);

			addButton = new JButton();
			addButton.setText(Messages.getString("RealTrendToolPanel.addButton"));
			//추가
			addButton.setPreferredSize(new Dimension(70, 22));
			addButton.addActionListener(this);
			addButton.setActionCommand(ADD_DATA);
			deleteButton = new JButton();
			deleteButton.setText(Messages.getString("RealTrendToolPanel.deleteButton"));
			//삭제
			deleteButton.setPreferredSize(new Dimension(70, 22));
			deleteButton.addActionListener(this);
			deleteButton.setActionCommand(REMOVE_DATA);
			// The combo must exist before getMarkScrollPane builds the table, because getMarkTable
			// hands it to the column 1 editor; moving this below the add call would pass null to
			// DefaultCellEditor.
			yAxisComboBox = new JComboBox();
			yAxisComboBox.addItem("기본");
			markPanel.add(getMarkScrollPane(), gridBagConstraints3);
			markPanel.add(addButton, gridBagConstraints4);
			markPanel.add(deleteButton, gridBagConstraints5);
		}
		return markPanel;
	}

	/**
	 * This method initializes markScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getMarkScrollPane() {
		if (markScrollPane == null) {
			markScrollPane = new JScrollPane();
			// The tiny preferred size keeps the table from sizing the panel; the GridBag weights
			// stretch the scroll pane instead.
			markScrollPane.setPreferredSize(new Dimension(10,10));
			markScrollPane.setViewportView(getMarkTable());
		}
		return markScrollPane;
	}

	/**
	 * This method initializes markTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getMarkTable() {
		if (markTable == null) {
			markTableModel = new RealTrendMarkTableModel();
			markTable = new JTable(markTableModel);
			markTable.setRowHeight(20);
			// Column indexes 1 and 3 assume the model's column order; updateYaxisName also reads
			// and writes the axis name in column 1.
			markTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(yAxisComboBox));
			markTable.getColumnModel().getColumn(3).setCellEditor(new RealTrendColorComboBoxCellEditor());
			markTable.getColumnModel().getColumn(3).setCellRenderer(new ColorTableCellRanderer());
		}
		return markTable;
	}

	/**
	 * This method initializes toolPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getToolPanel() {
		if (toolPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.insets = new java.awt.Insets(0,15,0,0);
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.gridy = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			toolPanel = new JPanel();
			toolPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(
			BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
			"Tools");
			toolPanel.setBorder(border);
			toolPanel.add(getShowTagListCheckBox(), gridBagConstraints7);
			toolPanel.add(getTimeCheckBox(), gridBagConstraints8);
			toolPanel.add(getShowTagValueCheckBox(), gridBagConstraints9);
			// The value-table box starts disabled and is enabled only while the timeline box is
			// selected, here, in actionPerformed and in setObject.
			showTagValueCheckBox.setEnabled(false);
		}
		return toolPanel;
	}

	/**
	 * This method initializes showTagListCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getShowTagListCheckBox() {
		if (showTagListCheckBox == null) {
			showTagListCheckBox = new JCheckBox();
			showTagListCheckBox.setText(Messages.getString("RealTrendToolPanel.showTagListCheckBox")); //Show Tag List
		}
		return showTagListCheckBox;
	}

	/**
	 * This method initializes timeCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getTimeCheckBox() {
		if (timeCheckBox == null) {
			timeCheckBox = new JCheckBox();
			timeCheckBox.addActionListener(this);
			timeCheckBox.setActionCommand(SHOW_TIMELINE);
			timeCheckBox.setText(Messages.getString("RealTrendToolPanel.timeCheckBox")); //TimeLine
		}
		return timeCheckBox;
	}

	/**
	 * This method initializes showTagValueCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getShowTagValueCheckBox() {
		if (showTagValueCheckBox == null) {
			showTagValueCheckBox = new JCheckBox();
			showTagValueCheckBox.setText(Messages.getString("RealTrendToolPanel.showTagValueCheckBox")); //Show Tag Value Table
		}
		return showTagValueCheckBox;
	}
	
	//테이블의 Mark 목록이 주어진 목록과 다르면 true를 반환함.
	private boolean checkList(LinkedList<RealTrendMarkTableInfo> array) {
        // Lists compare element by element in order, so the same marks in another order count as
        // changed. Example: table [m1, m2], given [m1, x]; sizes match, index 1 fails
        // containsMarkValue, and the method returns true.
        if(array != null) {
            if(markTableModel.getMarkList().size() != array.size()){
                return true;
            }
            for (int i = 0; i < array.size(); i++) {
            	if (!markTableModel.getMarkList().get(i).containsMarkValue(array.get(i))) {
            		return true;
            	}
            }
        }
        // A non-null list that matched at every index ends here as false; a null list counts as
        // changed only when the table holds marks.
        return array == null && markTableModel.getMarkList().size() != 0;
	}
	
    public void actionPerformed(ActionEvent ev) {
    	String command = ev.getActionCommand();
    	if( command.equals(ADD_DATA) ) {
    		markTableModel.addMarkData();
    	} else if( command.equals(REMOVE_DATA) ) {
    		// getSelectedRow returns -1 when no row is selected; that value goes to the model
    		// unchanged.
    		markTableModel.removeMarkData(markTable.getSelectedRow());
    	} else if( command.equals(SHOW_TIMELINE) ){
    		//timeLine이 선택되어져 있을때만 showTagValue -> Enable됨.
    		showTagValueCheckBox.setEnabled(timeCheckBox.isSelected());
    		// Clearing the timeline also clears the value-table box, so a disabled box does not
    		// stay ticked.
    		if(!timeCheckBox.isSelected()){
    			showTagValueCheckBox.setSelected(false);
    		}
    	}
    } //END actionPerformed
    
    /* ######################## getObject, setObject ######################## */
    //변경한 결과를 trendInfo의 ToolInfo에 반영하고 변경 여부를 반환함.
    public boolean getObject(RealTrendInfo trendInfo){
    	boolean changed = false;
    	// The local toolInfo hides the field, so the comparison and write-back use the argument's
    	// tool info.
    	RealTrendToolInfo toolInfo = trendInfo.getToolInfo();
    	if(checkList(toolInfo.getMarkList()) 
    			|| (showTagListCheckBox.isSelected() != toolInfo.isShowTagList())
    			|| (showTagValueCheckBox.isSelected() != toolInfo.isShowTagValueTable())
    			|| (timeCheckBox.isSelected() != toolInfo.isShowTimeLine())){
    		changed = true;
    	}
    	
    	if(changed){
	    	// All four values are written together, and only when at least one of them differs.
	    	toolInfo.setMarkList(markTableModel.getMarkList());
	    	toolInfo.setShowTagList(showTagListCheckBox.isSelected());
	    	toolInfo.setShowTagValueTable(showTagValueCheckBox.isSelected());
	    	toolInfo.setShowTimeLine(timeCheckBox.isSelected());
    	}
    	
    	return changed;
    } //END getObject
 
    public void setObject(RealTrendInfo trendInfo){
    	toolInfo = trendInfo.getToolInfo();
    	//Mark数据 -> TableModel
    	LinkedList list = toolInfo.getMarkList();
    	// A null or empty mark list leaves whatever marks the model already holds.
    	if(list != null && list.size() != 0){
    		// The table edits the result of CloneMaker.clone, not the list held by toolInfo; edits
    		// reach toolInfo only through getObject.
    		LinkedList copyList = (LinkedList)CloneMaker.clone(list);
    		markTableModel.setMarkList(copyList);
    	}
    	
    	showTagListCheckBox.setSelected(toolInfo.isShowTagList());
    	showTagValueCheckBox.setSelected(toolInfo.isShowTagValueTable());
    	timeCheckBox.setSelected(toolInfo.isShowTimeLine());
    	// Applies the same timeline rule as actionPerformed; the value-table box may stay ticked
    	// but disabled if the stored flags disagree.
    	showTagValueCheckBox.setEnabled(timeCheckBox.isSelected());
    	setYaxisNameList(trendInfo.getYAisInfo().getAxisList());
    }
/* ########################  END getObject, setObject  ######################## */
    
    public void setYaxisNameList(LinkedList<String> list){
    	// list must be non-null, since the loop reads its size; the combo is rebuilt in list
    	// order, which also drops the initial placeholder item.
    	markTableModel.setYAxisNameList(list);
    	
    	if(yAxisComboBox.getItemCount() != 0){
    		yAxisComboBox.removeAllItems();
    	}
    	
    	for(int i = 0;i<list.size();i++){
    		//Combo Box Add Item
    		yAxisComboBox.addItem(list.get(i));
    	}
    }

    //이름을 수정함.
    public void updateYaxisName(String oldname ,String newName){
    	// Every row whose column 1 equals oldname is updated. Example: rows A, B, A renamed A to C
    	// become C, B, C.
    	for(int i=0; i< markTable.getRowCount(); i++){
    		if(oldname.equals(markTable.getValueAt(i, 1))){
    			if(newName == null){
    				// A null newName resets matching rows to the combo's first entry; the combo
    				// must then hold at least one item, or setSelectedIndex(0) throws
    				// IllegalArgumentException.
    				yAxisComboBox.setSelectedIndex(0);
    				markTable.setValueAt(yAxisComboBox.getSelectedItem(), i, 1);
    			}else{
    				markTable.setValueAt(newName, i, 1);
    			}
    		}
    	}
    }
    
    public void addYaxisName(String str){
    	// Only the combo gains the name; the table model's axis name list is not updated here.
    	yAxisComboBox.addItem(str);
    	yAxisComboBox.getItemCount();
    }
  
 }
