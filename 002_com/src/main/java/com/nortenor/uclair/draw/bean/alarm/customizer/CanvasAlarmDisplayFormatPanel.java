/*
 * Edits how an alarm list is printed: which columns are shown, their widths, their order and a
 * time format string. A table on the left, backed by CanvasAlarmDisplayFormatTableModel, shares
 * printListModel with the order list on the right. Ticking a row adds its name to the list, and
 * the up and down buttons reorder it. setObject or setFilter loads a CanvasAlarmFormatFilter into
 * both views and the text field. getObject compares the views with that filter and, if anything
 * differs, writes them back through getFilter into the CanvasAlarmInfo.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmDisplayInfo;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmFormatFilter;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.alarm.SpinnerEditor;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CanvasAlarmDisplayFormatPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JScrollPane tableScrollPane = null;
	private JTable displayTable = null;
	private SpinnerEditor widthSpinner;
	private JPanel printPanel = null;
	private JScrollPane printScrollPane = null;
	private JList printList = null;
	private JButton upButton = null;
	private JButton downButton = null;
	private JLabel timeFormatLabel = null;
	private JTextField timeFormatTextField = null;
	private JSplitPane splitPane = null;
	/**
	 * Shared by printList and tableModel. Table edits add or remove names here, and this order is
	 * what gets saved.
	 */
	private DefaultListModel printListModel = null;
	private CanvasAlarmDisplayFormatTableModel tableModel = null;
	/**
	 * Set by setObject or setFilter. getObject, getFilter and setPrintList(null) dereference it,
	 * so one of the two setters must run first.
	 */
	private CanvasAlarmFormatFilter filter;
	
	
	public CanvasAlarmDisplayFormatPanel() {
		super();
		initialize();
	}
	
	private void initialize() 
	{
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.gridx = 0;
		this.setSize(451, 200);
		this.setLayout(new GridBagLayout());
		// getSplitPane builds the table side before the print panel. The table side creates
		// printListModel and printList, which getPrintPanel then places in its scroll pane.
		this.add(getSplitPane(), gridBagConstraints1);
		
	}
	
	private JScrollPane getTableScrollPane() 
	{
		TitledBorder border;
		if(tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setPreferredSize(new Dimension(30, 30));
			printListModel = new CanvasAlarmListModel();
			printList = new JList(printListModel);
			// The table model gets the same list model as printList, so ticking a row in column 0
			// shows up right away in the order list.
			tableModel = new CanvasAlarmDisplayFormatTableModel(printListModel);
			displayTable = new JTable(tableModel);
			widthSpinner = new SpinnerEditor(0,1000,0,1);
			displayTable.getColumnModel().getColumn(0).setMaxWidth(40);
			// Column 0 holds the select checkbox and is kept narrow. Column 2 holds the width and
			// is edited through the spinner.
			displayTable.getColumnModel().getColumn(2).setCellEditor(widthSpinner);
			tableScrollPane.setViewportView(displayTable);
			border = new TitledBorder(
				BorderFactory.createEtchedBorder(Color.white,new Color(165,
						163,151)), "출력 테이블");
			tableScrollPane.setBorder(border);
		}
		return tableScrollPane;
	}
	
	private JPanel getPrintPanel() 
	{
		if(printPanel == null) {
			TitledBorder border;
			
			GridBagConstraints gridBagConstraintstf = new GridBagConstraints();
			gridBagConstraintstf.fill = GridBagConstraints.HORIZONTAL;
			// Layout grid: up button at (1,0), down button at (1,1), the list spans rows 0 and 1
			// in column 0, and the label and text field fill rows 2 and 3 across both columns.
			gridBagConstraintstf.gridy = 3;
			gridBagConstraintstf.weightx = 1.0;
			gridBagConstraintstf.gridwidth = 2;
			gridBagConstraintstf.insets = new Insets(3, 0, 0, 0);
			gridBagConstraintstf.gridx = 0;
			
			GridBagConstraints gridBagConstraitstfLable = new GridBagConstraints();
			gridBagConstraitstfLable.gridx = 0;
			gridBagConstraitstfLable.insets = new Insets(5, 0, 0, 0);
			gridBagConstraitstfLable.anchor = GridBagConstraints.WEST;
			gridBagConstraitstfLable.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraitstfLable.weightx = 0.0;
			gridBagConstraitstfLable.gridwidth = 2;
			gridBagConstraitstfLable.gridy = 2;
			
			timeFormatLabel = new JLabel();
			timeFormatLabel.setText("시간 표시 형식");
			timeFormatLabel.setPreferredSize(new Dimension(10, 18));
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.gridheight = 2;
			gridBagConstraints3.gridx = 0;
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.NORTH;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints.gridy = 0;
			printPanel = new JPanel();
			printPanel.setLayout(new GridBagLayout());
			border = new TitledBorder(
					BorderFactory.createEtchedBorder(Color.white,new Color(165,
							163,151)), "출력 순서");
			printPanel.setBorder(border);
			timeFormatTextField = new JTextField();
			
			printScrollPane = new JScrollPane();
			
			printScrollPane.setPreferredSize(new Dimension(30, 30));
			printScrollPane.setViewportView(printList);
			
			upButton = new JButton();
			upButton.setText("위로");
			upButton.setActionCommand("up");
			upButton.setPreferredSize(new Dimension(73, 23));
			upButton.addActionListener(this);
			downButton = new JButton();
			downButton.setText("아래로");
			downButton.setActionCommand("down");
			downButton.setPreferredSize(new Dimension(73, 23));
			downButton.addActionListener(this);
			printPanel.add(upButton, gridBagConstraints);
			printPanel.add(downButton, gridBagConstraints2);
			printPanel.add(printScrollPane, gridBagConstraints3);
			printPanel.add(timeFormatLabel, gridBagConstraitstfLable);
			printPanel.add(timeFormatTextField, gridBagConstraintstf);
		}
		return printPanel;
	}
	
	/**
	 * This method initializes splitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getSplitPane() 
	{
		if(splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setLeftComponent(getTableScrollPane());
			splitPane.setRightComponent(getPrintPanel());
			splitPane.setDividerLocation(200);
		}
		return splitPane;
	}
	
	/*find list item*/
	private List<String> getListItem()
	{
		// Copies the list model's current order into a new list. getPrintList does the same
		// through getElementAt.
		List<String> argument = new ArrayList<String>();
		for(int i=0; i<printListModel.size(); i++) {
			argument.add((String)printListModel.get(i));
		}
		return argument;
	}
	
	/* 위로 버튼 클렸을때*/
	private void performedUp() 
	{
		int index = printList.getSelectedIndex();
		Object temp = null;
		// Does nothing for the first row or when nothing is selected, since the index is then -1.
		// Index 2 is removed and reinserted at 1, and the selection follows it.
		if(index > 0 ) {
			temp = printListModel.get(index);	
			printListModel.remove(index);
			printListModel.insertElementAt(temp, --index);
			printList.setSelectedIndex(index);
		}
		
	}
	
	/* 아래로  버튼을 클릭 했을때*/
	private void performedDown()
	{
		int index = printList.getSelectedIndex();
		// Does nothing for the last row or when nothing is selected. With 4 items, index 3 stays
		// put and index 1 moves to 2.
		if(index >=0 && index < printListModel.getSize()-1) {
			Object temp = printListModel.get(index);
			printListModel.remove(index);
			printListModel.insertElementAt(temp,++index);
			printList.setSelectedIndex(index);
		}
	}
	
	public void actionPerformed(ActionEvent ae) 
	{
		String actionString = ae.getActionCommand();
		
		if(actionString.equals("up")) {
			performedUp();
		} else if(actionString.equals("down")) {
			performedDown();
		}
		
	}
	
	/*출력시 필터 가져옴*/
	public Hashtable<String, CanvasAlarmDisplayInfo> getFormatPrintTable() {	
		// This is the table model's live table, not a copy. getFilter clones it before storing it.
		return tableModel.getTable();
	}
	
	/*출력시 필터 셋팅*/
	public void setPrintTable(CanvasAlarmFormatFilter filter) {
		tableModel.setTable(filter);
	}
	
	/*출력시 필터 리스트에서 가져옴*/
	public List<String> getPrintList() {
		List<String> argument = new ArrayList<String>();
		for(int i=0; i<printListModel.getSize();i++) {
			argument.add((String)printListModel.getElementAt(i));
		}
		return argument;
	}
	
	/*출력시 필터 리스트에 셋팅*/
	public void setPrintList(List<String> argument) 
	{
		// With null, the model is left as it is: a new list goes to the filter first and is then
		// filled from the model. Otherwise the model is replaced by the given names in their given
		// order.
		if(argument == null) {
			List<String> tempData = new ArrayList<String>();
			filter.setFormatPrintList(tempData);
			for(int i=0; i<printListModel.getSize();i++) {
				tempData.add((String)printListModel.getElementAt(i));
			}
			
		} else {
			printListModel.removeAllElements();
			for(String str : argument) {
				printListModel.addElement(str);
			}
		}
	}
	
	/*GUI셋팅시 사용 하기 위과 필터 넘김 */
	public CanvasAlarmFormatFilter getFilter() 
	{
		// Reads the order the user set with the up and down buttons.
		List<String> printList = new ArrayList<String>();
		for(int i=0; i<printListModel.getSize();i++) {
			printList.add((String)printListModel.getElementAt(i));
		}
		
		// Writes a copy of the current table, the order and the time format into the panel's filter
		// object and returns that same object. setFilter or setObject must have run first, or
		// filter is null.
		filter.setFormatTable((Hashtable<String, CanvasAlarmDisplayInfo>) CloneMaker.clone(getFormatPrintTable()));
		filter.setFormatPrintList(printList);
		
		if(null != timeFormatTextField.getText()) {
			filter.setFormatString(timeFormatTextField.getText());
		}
		return filter;
	}
	
	/* CUI 셋팅시 설정된 값을 TABLE로 가져옴*/
	public void setFilter(CanvasAlarmFormatFilter argument)
	{
		filter = argument;
		// A null argument is replaced by an empty filter, so the table model falls back to its
		// default rows.
		if(filter == null) {
			filter = new CanvasAlarmFormatFilter();
		} 
		
		setPrintTable(filter);
		setPrintList(filter.getFormatPrintList());
		// When the filter has no format string, the text field keeps whatever it showed before.
		if(null != filter.getFormatString()) {
			timeFormatTextField.setText(filter.getFormatString());
		}
	}
	
	/**
	 * True when the filter has no stored list, its size differs from the current model, or an entry
	 * differs at some position.
	 */
	private boolean checkPrintList() 
	{
		boolean argument = false;
		List<String> temp = null;
		if(filter.getFormatPrintList() != null) {
			temp = filter.getFormatPrintList();
			argument = temp.size() != printListModel.getSize();
			// Compares position by position and only when the sizes match. For example, stored [A,
			// B] against a model of [B, A] differs at index 0.
			for(int i=0; !argument && i<printListModel.getSize();i++) {
				String str = temp.get(i);
				Object str2 = printListModel.getElementAt(i);
				if(!str.equals(str2)) 
				{
					argument = true;
					break;
				}
			}
		} else {
			argument = true;
		}
		return argument;
	}
	
	public boolean getObject(CanvasAlarmInfo data,BeansUndoProperties property) 
	{
		boolean dataChange = false;
		// Also counts as changed when the stored filter has no format table.
		boolean formatChange = tableModel.checkFormatFilter(filter.getFormatTable());
		// If the stored filter has no format string, this always counts as a change, even when the
		// field is empty.
		if(null != timeFormatTextField.getText() && filter.getFormatString() != null) {
			if(!filter.getFormatString().equals(timeFormatTextField.getText())) {
				formatChange = true;
			}
		} else {
			formatChange = true;
		}
		
		// The ternary binds after ||, so this is just dataChange || formatChange. The next line
		// adds any print-order difference.
		dataChange = dataChange || formatChange ? true : false;
		dataChange = dataChange || checkPrintList() ? true : false;
		if(dataChange) {
			// getFilter updates the panel's own filter object and passes that same object to data,
			// so later edits are compared against what was just saved.
			data.setFormatFilter(getFilter());
			return true;
		} else {
			return false;
		}
	}
	
	public void setObject(CanvasAlarmInfo data) 
	{
		// Does the same as setFilter, but reads the filter from the alarm info.
		filter = data.getFormatFilter();
		if(filter == null)
			filter = new CanvasAlarmFormatFilter();
		setPrintTable(filter);
		setPrintList(filter.getFormatPrintList());
		if(null != filter.getFormatString()) {
			timeFormatTextField.setText(filter.getFormatString());
		}
	}

}
