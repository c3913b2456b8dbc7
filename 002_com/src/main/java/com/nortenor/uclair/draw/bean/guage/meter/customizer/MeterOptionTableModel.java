/*
 * Backs the mark table with a list of MeterMarkInfo, one row per mark, in four columns: a 1-based
 * row number, min, max and color. The panel replaces the list with setMarkList, appends with
 * addMarkInfo and removes rows with removeMarkInfo; each of these fires fireTableDataChanged when
 * it changes the list, so the JTable rereads every row. getMarkList and equalsMarkList let the
 * panel read the list back and compare it with a MeterInfo's list.
 */
package com.nortenor.uclair.draw.bean.guage.meter.customizer;

import com.nortenor.uclair.draw.bean.guage.meter.MeterMarkInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * meter mark table model
 */
public class MeterOptionTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * The header names; their order must match the cases in getValueAt and the Color index 3 used
     * in getColumnClass and by the panel's renderer setup.
     */
    private String[] columns = {"No", "Min", "Max", "Color"};
    
    /**
     * mark information list
     */
    private List<MeterMarkInfo> markList = null;
    
    public MeterOptionTableModel() {
        // Starts with an empty list, so the table shows no rows before setMarkList is called.
        markList = new ArrayList<MeterMarkInfo>();
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return columns.length;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return markList.size();
    }
    
    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        
        if (null == markList) {
            return null;
        }
        
        MeterMarkInfo markInfo = markList.get(rowIndex);
        
        if (null == markInfo) {
            value = null;
        }
        
        switch (columnIndex) {
        case 0:
            // The row number is 1-based: row index 0 shows 1 and row index 4 shows 5. It is
            // derived from the position, so removing a row renumbers all rows after it.
            value = rowIndex + 1;
            break;
        case 1:
            value = markInfo.getMinValue();
            break;
        case 2:
            value = markInfo.getMaxValue();
            break;
        case 3:
            value = markInfo.getMarkColor();
            break;
        }
        
        return value;
    }

    /**
     * mark information setter
     * 
     * @param markList mark information list padameter
     */
    public void setMarkList(List<MeterMarkInfo> markList) {
        // Keeps the given list itself, not a copy, and fires a full data change so every row is
        // redrawn.
        this.markList = markList;
        fireTableDataChanged();
    }
    
    /**
     * mark information add
     * 
     * @param markInfo mark information
     */
    public void addMarkInfo(MeterMarkInfo markInfo) {
        // A null mark is skipped, but the change event still fires.
        if (null != markInfo) {
            markList.add(markInfo);
        }
        
        fireTableDataChanged();
    }
    
    /**
     * mark information remove
     * 
     * @param markInfo mark information
     */
    public void removeMarkInfo(MeterMarkInfo markInfo) {
        if (null != markInfo) {
            // List.remove(Object) removes the first element equal to markInfo; if none matches,
            // the list is unchanged but the event still fires.
            markList.remove(markInfo);
            fireTableDataChanged();
        }
    }

    /**
     * mark information remove
     * 
     * @param index remove index parameter
     */
    public void removeMarkInfo(int index) {
        // A negative index, such as the -1 that JTable.getSelectedRow returns with no selection,
        // and an empty list both leave the list unchanged and fire no event.
        if (index >= 0 && markList.size() > 0) {
            if (index > markList.size()) {
                // error
                return;
            }
            
            markList.remove(index);
            
            fireTableDataChanged();
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    @Override
	public Class<?> getColumnClass(int columnIndex) {
        // Reporting Color.class for column 3 lets JTable pick a renderer by that type; every other
        // column keeps AbstractTableModel's default of Object.class.
        switch (columnIndex) {
        case 3:
            return Color.class;
        default:
            return super.getColumnClass(columnIndex);
        }
    }
    
    /**
     * mark information getter
     * 
     * @return list mark information list
     */
    public List<MeterMarkInfo> getMarkList() {
    	// Returns the live list, not a copy, so changes made through it show up in the table only
    	// after a change event fires.
    	return this.markList;
    }
    
    /**
     * 
     * @return true : 데이터가 변경 되었음
     * 		false : 변경되지 않음
     */
    public boolean equalsMarkList(List<MeterMarkInfo> list) {
    	// Returns false when either list is null and true when the sizes differ, e.g. a model
    	// holding 3 marks against a list of 2. Lists of equal size are compared row by row in the
    	// loop below.
    	boolean isEquals = false;
    	
    	if (null == list || null == markList) {
    		return isEquals;
    	}
    	
    	if (list.size() != markList.size()) {
    		return true;
    	}
    	
    	for (int idx = 0; idx < markList.size(); idx++) {
    		if (colorEquals(list.get(idx).getMarkColor(), markList.get(idx).getMarkColor())
    				|| (list.get(idx).getMaxValue() != markList.get(idx).getMaxValue())
    				|| (list.get(idx).getMinValue() != markList.get(idx).getMinValue())) {
    			return false;
    		}
    	}
    	
    	return true;
    }
    
    /**
     * Null-tolerant color comparison: two nulls match, one null never matches, and otherwise
     * Color.equals compares the packed RGBA values.
     */
    private boolean colorEquals(Color color1, Color color2) {
    	if (color1 == null) {
    		if (color2 == null) {
    			return true;
    		} else {
    			return false;
    		}
    	} else {
    		if (color2 == null) {
    			return false;
    		} else {
    			return color1.equals(color2);
    		}
    	}
    }
}
