/*
 * Table model that shows one group at a time out of a list of trend groups: index picks the group,
 * and the rows are that group's data tags. Each row shows the tag line colour, tag key,
 * description, and the current, min and max values. The last three stay empty until the tag has a
 * current value.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * 실시간 Trend Group List TableModel
 * 
 */
public class TimeTrendGroupListTableModel extends AbstractTableModel {

    private String[] columnNames = {
    		
    		"색상"
    		,Messages.getString("TimeTrendTableModel.TagName")/*Tag Name */
    		,Messages.getString("TimeTrendTableModel.Description")/*Description*/
    		,Messages.getString("TimeTrendTableModel.Current")/*현재값*/
    		,Messages.getString("TimeTrendTableModel.Min")/*Min */
    		,Messages.getString("TimeTrendTableModel.Max")/* Max*/};

    private LinkedList<TimeTrendGroupInfo> groupList = null;

    /**
     * Position of the shown group in groupList. setGroupList resets it to 0, and
     * setSelectGroupIndex sets it from the panel's combo box.
     */
    private int index = 0;

    /**
     * default 생성자
     * 
     */
    public TimeTrendGroupListTableModel() {
        super();
        groupList = new LinkedList<TimeTrendGroupInfo>();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        // Zero rows when index is past the end of the list, for example an empty list with index
        // 0.
        if (this.groupList.size() > index) return groupList.get(index).getTagList().size();
        return new Integer(0);
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int col) {
        Object returnValue = null;
        // With no groups there are no rows, so every cell is null.
        if (this.groupList.size() == 0) return returnValue;
        TimeTrendDataTagInfo dataTagInfo = this.groupList.get(index).getTagList().get(row);
        if (null == dataTagInfo) return null;
        // Stores the requested cell position on the shared tag object, where getColumnIndex and
        // getRowIndex read it back later.
        dataTagInfo.setColumnIndex(col);
        dataTagInfo.setRowIndex(row);
        returnValue = dataTagInfo;
        switch (col) {
        case 0:
        	returnValue = dataTagInfo.getTagLineColor();
            break;
        case 1:
            returnValue = dataTagInfo.getTag().getKey();
            break;
        case 2:
            returnValue = dataTagInfo.getTag().getDescription();
            break;
        case 3:
	        if(dataTagInfo.getCurrentValue() == null) returnValue = null;
	        else returnValue = dataTagInfo.getCurrentValue().doubleValue();
            break;
        case 4:
        	// Min and max also stay blank until a current value exists, so a tag without data
        	// shows no numbers at all.
        	if(dataTagInfo.getCurrentValue() == null) returnValue = null;
        	else returnValue = dataTagInfo.getTagMinValue().doubleValue();
            break;
        case 5:
        	if(dataTagInfo.getCurrentValue() == null) returnValue = null;
        	else returnValue = dataTagInfo.getTagMaxValue().doubleValue();
            break;
        }
        return returnValue;
    }

    /**
     * Group data List Setting
     * 
     * @param groupList 그룹 정보 list
     */
    public void setGroupList(LinkedList<TimeTrendGroupInfo> groupList) {
        this.groupList = groupList;
         // A new list always starts at its first group.
         this.index = 0;
        fireTableDataChanged();
    }

    public void setSelectGroupIndex(int index) {
        this.index = index;
        fireTableDataChanged();
    }

    public LinkedList<TimeTrendDataTagInfo> getSelectGroupList() {
    	// Null when no groups are loaded; otherwise the tag list of the group at index.
    	if(this.groupList.size() > 0)
    	{
            if(null != this.groupList.get(index))
            {
                return this.groupList.get(index).getTagList();
            }
    	}
        return null;
    }

    public Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            // Reports Color for column 0; every other column keeps AbstractTableModel's
            // Object.class.
            return Color.class;
        }
        return super.getColumnClass(columnIndex);
    }

    /**
     * 현재값 column의 모든 cell 갱신을 알린다
     */
    public void fireTableTagCurrentCellUpdated() {
        if (null == this.groupList) return;
        // Notifies only column 3, the current value, row by row, so min and max cells are not
        // repainted here.
        if (this.getRowCount() <= 0) return;
        for (int row = 0; row < this.getRowCount(); row++) {
            this.fireTableCellUpdated(row, 3);
        }
    }
}
