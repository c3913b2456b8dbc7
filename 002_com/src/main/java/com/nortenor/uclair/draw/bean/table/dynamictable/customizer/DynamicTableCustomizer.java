/*
 * Hosts three tabbed editor panels for a DynamicTable bean and keeps them in step. setObject takes
 * the table's DynamicTableInfo and passes that same object to each panel. getObject has each panel
 * write its control values back into it, and if any panel reports a change, it stores a pre-edit
 * clone in the undo properties and asks the table to refresh. Column and row add or remove
 * notifications are relayed to the header and data panels so their tables keep matching sizes.
 * setObject must run before getObject, because dynamicTable and info start null.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTable;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class DynamicTableCustomizer extends JPanel implements HMIBeanCustomizer, IDynamicTableChanged{
	private static final long serialVersionUID = 1L;
	/**
	 * Key under which getObject stores the pre-edit DynamicTableInfo copy in the undo properties.
	 */
	private final static String PROPS_INFO = "dynamicInfo";
	private JideTabbedPane tabbedPane = null;
	private DynamicTableCommonPanel commonPanel = null;
	private DynamicTableHeaderPanel headerPanel = null;
	private DynamicTableDataPanel dataPanel = null;

	private DynamicTable dynamicTable = null;
	/**
	 * Obtained from dynamicTable.getDynamicInfo() in setObject and handed to every panel by
	 * reference, so the panels' getObject calls edit this object directly.
	 */
	private DynamicTableInfo info = null;
	
	/**
	 * This is the default constructor
	 */
	public DynamicTableCustomizer() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridx = 0;
		this.setSize(400, 300);
		this.setMinimumSize(new java.awt.Dimension(400, 320));
		this.setPreferredSize(new java.awt.Dimension(400, 320));
		this.setLayout(new GridBagLayout());
		tabbedPane = new JideTabbedPane();
		this.add(tabbedPane, gridBagConstraints);
		commonPanel = new DynamicTableCommonPanel(this);
		headerPanel = new DynamicTableHeaderPanel();
		dataPanel = new DynamicTableDataPanel();
		tabbedPane.addTab("일반", commonPanel);
		tabbedPane.addTab("헤더", headerPanel);
		tabbedPane.addTab("데이타", dataPanel);
	}

	@Override
	public boolean getObject(BeansUndoProperties undoProps)
			throws BeanValueIncorrectExeception {
		// The clone is taken before any panel writes into info, so it holds the state from before
		// this edit; that snapshot is what the undo properties receive.
		DynamicTableInfo newInfo = (DynamicTableInfo) CloneMaker.clone(info);
		// Each panel is called in turn and its result saved first, so every panel writes its
		// fields even when an earlier one already reported a change.
		boolean isCommonChange = commonPanel.getObject(info, undoProps);
		boolean isHeaderChnage = headerPanel.getObject(info, undoProps);
		boolean isDataChange = dataPanel.getObject(info, undoProps);
		if(isCommonChange || isHeaderChnage || isDataChange){
			undoProps.put(PROPS_INFO, newInfo);
			// Reached only when some panel reports a change; the header panel's getObject returns
			// false on every path, so header settings alone never trigger the undo entry or the
			// refresh.
			dynamicTable.updateTable();
		}
		// Returns true on every path that does not throw.
		return true;
	}

	@Override
	public void setObject(Object obj) {
		// A non-DynamicTable argument fails here with ClassCastException, and a null argument
		// fails on the next line with NullPointerException.
		dynamicTable = (DynamicTable) obj;
		info = dynamicTable.getDynamicInfo();
		commonPanel.setObject(info);
		headerPanel.setObject(info);
		dataPanel.setObject(info);
	}

	@Override
	public void colAdded() {
		// Column changes go to both header and data panels because the header keeps one text per
		// data column; row changes below concern only the data panel.
		headerPanel.colAdded();
		dataPanel.colAdded();
		
	}

	@Override
	public void colRemoved(int col) {
		headerPanel.colRemoved(col);
		dataPanel.colRemoved(col);
	}

	@Override
	public void rowAdded() {
		dataPanel.rowAdded();
	}

	@Override
	public void rowRemoved(int row) {
		dataPanel.rowRemoved(row);
	}

}
