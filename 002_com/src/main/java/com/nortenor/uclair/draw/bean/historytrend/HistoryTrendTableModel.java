/*
 * Shows, for each tag, its value at one selected time: setTableData supplies the tag names, a map
 * from tag name to JFreeChart TimeSeries and the time in epoch milliseconds, and getValueAt looks
 * up each row's series and picks the sample at or just before that time. The table is read-only
 * and shows nothing at design time; rows whose tag has no series, or no sample at or before the
 * time, show empty cells.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import java.beans.Beans;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;

/**
 * Table model showing the tag values at the selected time.
 */
public class HistoryTrendTableModel extends AbstractTableModel {
    /** serialVersionUID  */
    private static final long serialVersionUID = 1L;
    
    private String[] columnNames = new String[]{
            "Tag Name",
            "XAxis Value",
            "YAxis Value"
        };
    
    private LinkedList<String> tagNameList = new LinkedList<String>();
    private Hashtable<String, TimeSeries> table = new Hashtable<String, TimeSeries>();
    private long time;
    
    public HistoryTrendTableModel(){
    }
    
    /**
     * Clears all tags.
     */
    public void removeAllTagList(){
    	tagNameList.clear();
    	table.clear();
    	this.fireTableDataChanged();	
    }

    public int getColumnCount() {
        return columnNames.length;
    }
    
    public int getRowCount() {
    	return tagNameList.size();
    }
    
    public Object getValueAt(int row, int col) {
    	
    	// Under a bean design tool every cell is null, so no series lookup runs.
    	if(!Beans.isDesignTime()) {
            //select tag
            // The trend passes the tag names, which also key the series, e.g. "a.lvl".
            String tagName = tagNameList.get(row);
            TimeSeries series = table.get(tagName);
            TimeSeriesDataItem item = null;
    
            Object returnObj = null;
    		
    		if(series != null){
    		try{
                Millisecond currentTime = new Millisecond(new java.util.Date(time));
                Minute min = new Minute(new java.util.Date(time));
                // For a time with no sample, getIndex returns minus the insertion point minus one:
                // with samples at indexes 0 to 2 all earlier, it returns -4, giving index 2, the
                // latest earlier sample.
                int index = series.getIndex(currentTime);
                if(index < 0){
                    // Between samples, use the last sample before the selected time.
                    index = -index - 2;
                }
                
                int index2 = series.getIndex(new Millisecond(new java.util.Date(time)));
                // If the time precedes every sample, index becomes -1, getDataItem throws, the
                // message is printed and the row stays empty.
                item = series.getDataItem(index);
    		}catch(IndexOutOfBoundsException e){
    			System.out.println(e.getMessage());
    		}
    		}
            
            if(series != null && item != null){
                switch(col){
                	//Tag Name
                    case 0 : returnObj = tagName; break;
                    //XAxis Value
                    case 1 : 
                    	// The X column shows the selected time, not the time of the sample found.
                    	Date currentDate = new Date(time);
                    	SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd E HH:mm:ss zzz");
                    	returnObj = format.format(currentDate);
                    	break;
                    //YAxis Value
                    case 2 : 
                    	Double double1 = new Double(item.getValue().doubleValue());
                    	returnObj = double1; break;
                }
            }
            return returnObj;
    	}
    	else{
    		return null;
    	}
    }
    
    /**
     * Returns whether the cell is editable.
     * @param row
     * @param col
     * @return
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }


    
    public String getColumnName(int col) {
        return columnNames[col];
    }
    
    /**
     * Sets the table data.
     * @param tagNameList
     * @param table
     * @param time
     * @param time2
     */
    public void setTableData(LinkedList<String> tagNameList, Hashtable<String, TimeSeries> table, double time, long time2){
    	// The list and map are kept as given, not copied; the list's order sets the row order and
    	// each name must be a key of the map for its row to show values.
    	this.tagNameList = tagNameList;
    	this.table = table;
    	this.time = time2;
    	
        this.fireTableDataChanged();
    }
}
