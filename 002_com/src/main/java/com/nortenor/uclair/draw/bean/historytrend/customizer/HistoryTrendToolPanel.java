/*
 * Edits the tool settings of a history trend: a table of mark rows, each with a y-axis picked from
 * a combo box and a color, plus check boxes for the tag list, the time line and the tag value
 * table. The constructor builds every component through lazy getters, so markTableModel and the
 * check boxes exist before any public method runs. setObject loads a HistoryTrendInfo into the
 * table and check boxes. The add and remove buttons and the time-line box drive actionPerformed,
 * and getObject writes the panel's state back into an info's tool info only when something
 * differs. The y-axis helpers let axis edits made elsewhere reach the combo box and the table.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendColorComboBoxCellEditor;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.ColorTableCellRanderer;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendMarkTableInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendMarkTableModel;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendToolInfo;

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
 * The panel listens to its own add and remove buttons and to the time-line check box, and the
 * three command strings below tell these sources apart in actionPerformed.
 */
public class HistoryTrendToolPanel extends JPanel implements ActionListener{
	private static final long serialVersionUID = 1L;
	private static final String ADD_DATA = "add";
	private static final String REMOVE_DATA = "remove";
	private static final String SHOW_TIMELINE = "show_timeLine";

	private JPanel markPanel = null;
	private JScrollPane markScrollPane = null;
	private JTable markTable = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
	
	private JPanel toolPanel = null;
	private JCheckBox showTagListCheckBox = null;
	private JCheckBox timeCheckBox = null;
	private JCheckBox showTagValueCheckBox = null;
	
	private HistoryTrendMarkTableModel markTableModel = null;
	/**
	 * Set by setObject to the tool info of the last loaded HistoryTrendInfo; getObject reads the
	 * tool info from its own argument instead.
	 */
	private HistoryTrendToolInfo toolInfo;
	/**
	 * Created in getMarkPanel and installed as the editor of table column 1, so its items are the
	 * y-axis names a mark row can pick.
	 */
	private JComboBox yAxisComboBox = null;

	public HistoryTrendToolPanel() {
		super();
		initialize();
	}
	private void initialize(){
		// The mark panel goes in row 0, where it fills both ways and takes all spare space through
		// its weights; the tool panel goes in row 1 and only stretches sideways.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridy = 0;
		this.setSize(401, 284);
		this.setLayout(new GridBagLayout());
		this.add(getMarkPanel(), gridBagConstraints);
		this.add(getToolPanel(), gridBagConstraints1);
	}

	/**
	 * The table sits at column 0 and spans two rows, with the add button at the top of column 1
	 * and the delete button under it.
	 */
	private JPanel getMarkPanel(){
		if(markPanel ==null){
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.weightx = 1.0;
			gridBagConstraints41.weighty = 1.0;
			gridBagConstraints41.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints41.gridheight = 2;
			gridBagConstraints41.gridx = 0;
			
			markPanel = new JPanel();
			markPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)), "Mark");
			markPanel.setBorder(border);
			
			addButton = new JButton();
			addButton.setText(Messages.getString("RealTrendToolPanel.addButton")); //$NON-NLS-1$
			addButton.setPreferredSize(new Dimension(70,22));
			addButton.addActionListener(this);
			addButton.setActionCommand(ADD_DATA);
			
			deleteButton = new JButton();
			deleteButton.setText(Messages.getString("RealTrendToolPanel.deleteButton")); //$NON-NLS-1$
			deleteButton.setPreferredSize(new Dimension(70,22));
			deleteButton.addActionListener(this);
			deleteButton.setActionCommand(REMOVE_DATA);
			
			// This must be created before getMarkScrollPane runs below, because getMarkTable
			// installs this combo box as the column 1 editor.
			yAxisComboBox = new JComboBox();
			// One initial item; setYaxisNameList removes it when the info's axis names arrive.
			yAxisComboBox.addItem("기본");
			
			
			markPanel.add(getMarkScrollPane(), gridBagConstraints41);
			markPanel.add(addButton, gridBagConstraints5);
			markPanel.add(deleteButton, gridBagConstraints7);
		}
		return markPanel;
	}
	private JScrollPane getMarkScrollPane(){
		if(markScrollPane ==null){
			markScrollPane = new JScrollPane();
			// A tiny preferred size keeps the table's own size from driving the layout, and the
			// weights in getMarkPanel give the scroll pane its room.
			markScrollPane.setPreferredSize(new Dimension(10, 10));
			markScrollPane.setViewportView(getMarkTable());
		}
		return markScrollPane;
	}
	
	private JTable getMarkTable(){
		if(markTable ==null){
			// The model is created only here, so markTableModel stays null until the first call,
			// which initialize makes through getMarkPanel.
			markTableModel = new HistoryTrendMarkTableModel();
			markTable = new JTable(markTableModel);
			markTable.setRowHeight(20);
			// Column 1 holds the y-axis name and column 3 the color, so the model must supply at
			// least four columns.
			markTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(yAxisComboBox));
			markTable.getColumnModel().getColumn(3).setCellEditor(new HistoryTrendColorComboBoxCellEditor());
			markTable.getColumnModel().getColumn(3).setCellRenderer(new ColorTableCellRanderer());
		}
		return markTable;
	}
	
	private JPanel getToolPanel(){
		if(toolPanel ==null){
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints22.insets = new Insets(0, 15, 0, 0);
			gridBagConstraints22.weighty = 1.0;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
		
			toolPanel = new JPanel();
			toolPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)), "Tools");
			toolPanel.setBorder(border);
			toolPanel.add(getShowTagListCheckBox(), gridBagConstraints);
			toolPanel.add(getTimeCheckBox(), gridBagConstraints2);
			toolPanel.add(getShowTagValueCheckBox(), gridBagConstraints22);
			// Starts disabled, and only a selected time-line box enables it, through
			// actionPerformed or setObject.
			showTagValueCheckBox.setEnabled(false);
		}
		return toolPanel;
	}
	
	private JCheckBox getShowTagListCheckBox(){
		if(showTagListCheckBox ==null){
			showTagListCheckBox = new JCheckBox();
			
			showTagListCheckBox.setText(Messages.getString("RealTrendToolPanel.showTagListCheckBox")); //$NON-NLS-1$
			
		}
		return showTagListCheckBox;
	}
	
	private JCheckBox getTimeCheckBox(){
		if(timeCheckBox ==null){
			timeCheckBox = new JCheckBox();
			timeCheckBox.addActionListener(this);
			timeCheckBox.setActionCommand(SHOW_TIMELINE);
			
			timeCheckBox.setText(Messages.getString("RealTrendToolPanel.timeCheckBox")); //$NON-NLS-1$
		}
		return timeCheckBox;
	}
	
	private JCheckBox getShowTagValueCheckBox(){
		if(showTagValueCheckBox ==null){
			showTagValueCheckBox = new JCheckBox();
			
			showTagValueCheckBox.setText(Messages.getString("RealTrendToolPanel.showTagValueCheckBox")); //$NON-NLS-1$
			
		}
		return showTagValueCheckBox;
	}
	
	
	/**
	 * Returns true when the given list differs from the table: a different size, or any pair at
	 * the same index failing containsMarkValue. Reordering therefore counts as a change. A null
	 * list counts as changed only when the table has rows.
	 */
	private boolean checkList(LinkedList<HistoryTrendMarkTableInfo> list){
		if(list !=null){
			if(markTableModel.getMarkList().size() != list.size()){
				return true;
			}else{
				for(int i=0;i<list.size();i++){
					if(!markTableModel.getMarkList().get(i).containsMarkValue(list.get(i))){
						return true;
					}
				}
			}
		}
		return list == null && markTableModel.getMarkList().size() != 0;
	}

/**
 * Events are routed by action command, not by source; all three commands are set in the getters
 * above.
 */
public void actionPerformed(ActionEvent e) {
	String command = e.getActionCommand();
	if(command.equals(ADD_DATA)){
		markTableModel.addMarkData();
	}else if(command.equals(REMOVE_DATA)){
		// getSelectedRow returns -1 when no row is selected, and that value goes to the model
		// unchanged.
		markTableModel.removeMarkData(markTable.getSelectedRow());
		
	}else if(command.equals(SHOW_TIMELINE)){
		// The tag value box follows the time-line box, so turning the time line off also disables
		// the tag value choice and clears it.
		showTagValueCheckBox.setEnabled(timeCheckBox.isSelected());
		if(!timeCheckBox.isSelected())
			showTagValueCheckBox.setSelected(false);
	}
}

	/**
	 * Compares the mark list and the three check boxes with the info's tool info. If any of them
	 * differs, it copies all four into that tool info and returns true; otherwise it leaves the
	 * info alone and returns false.
	 */
	public boolean getObject(HistoryTrendInfo info){
		HistoryTrendToolInfo toolInfo = info.getToolInfo();
		if(checkList(toolInfo.getMarkList()) ||
				showTagListCheckBox.isSelected() != toolInfo.isShowTagList()||
				showTagValueCheckBox.isSelected() != toolInfo.isShowTagValueTable()||
				timeCheckBox.isSelected() != toolInfo.isShowTimeLine()){
			
			toolInfo.setMarkList(markTableModel.getMarkList());
			toolInfo.setShowTagList(showTagListCheckBox.isSelected());
			toolInfo.setShowTagValueTable(showTagValueCheckBox.isSelected());
			toolInfo.setShowTimeLine(timeCheckBox.isSelected());
			return true;
		}
		return false;
	}
	
	
	public void setObject(HistoryTrendInfo info){
		this.toolInfo = info.getToolInfo();
		LinkedList<HistoryTrendMarkTableInfo> data = toolInfo.getMarkList();
		// A null or empty mark list leaves the table's current rows in place.
		if(data !=null && data.size()!=0){
			// The model receives CloneMaker.clone(data) rather than data, and the unchecked cast
			// assumes the result is a LinkedList of mark rows.
			markTableModel.setMarkList((LinkedList<HistoryTrendMarkTableInfo>) CloneMaker.clone(data));
		}
		showTagListCheckBox.setSelected(toolInfo.isShowTagList());
		showTagValueCheckBox.setSelected(toolInfo.isShowTagValueTable());
		timeCheckBox.setSelected(toolInfo.isShowTimeLine());
		// The enabled state follows the time-line box, as in actionPerformed, but the tag value
		// selection loaded above is kept even when the box ends up disabled.
		showTagValueCheckBox.setEnabled(timeCheckBox.isSelected());
		// Refills both the model's axis name list and the column 1 combo box from the info's
		// y-axis list.
		setYaxisNameList(info.getYAisInfo().getAxisList());
	}

	/**
	 * Gives list to the model and replaces every combo box item with its entries in order; list
	 * must not be null, because its size is read.
	 */
	public void setYaxisNameList(LinkedList<String> list){
		markTableModel.setYAxisNameList(list);
		if(yAxisComboBox.getItemCount() !=0)
			yAxisComboBox.removeAllItems();
		
		for(int i=0;i<list.size();i++)
			yAxisComboBox.addItem(list.get(i));
	}
	
	/**
	 * Rewrites column 1 of every row whose axis equals oldName. With a newName it writes newName,
	 * and with null it writes the combo box's first item; for example, rows A, B, A renamed from A
	 * to C become C, B, C. oldName must not be null, and the null case needs at least one combo
	 * box item, since setSelectedIndex(0) throws on an empty box.
	 */
	public void updateYaxisName(String oldName,String newName){
		for(int i=0;i<markTable.getRowCount();i++){
			if(oldName.equals((String)markTable.getValueAt(i, 1))){
				if(newName ==null){
					yAxisComboBox.setSelectedIndex(0);
					markTable.setValueAt(yAxisComboBox.getSelectedItem(), i, 1);
				}else{
					markTable.setValueAt(newName, i, 1);
				}
			}
		}
	}
	
	/**
	 * Appends name to the combo box only; the model's axis name list is not touched here.
	 */
	public void addYaxisName(String name){
		yAxisComboBox.addItem(name);
		int count = yAxisComboBox.getItemCount();
	}
}
