/*
 * Backs the editable JTable of trend marks: each row is one HistoryTrendMarkTableInfo held in a
 * LinkedList, and the five columns map to its name, Y axis name, position, color and depth.
 * getValueAt and setValueAt translate between cells and those fields, while addMarkData,
 * removeMarkData and setMarkList change the list and fire a full table refresh. The list is kept
 * by reference, so edits go straight into the objects the caller passed in or later reads from
 * getMarkList.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import com.nortenor.uclair.draw.bean.trend.customizer.Messages;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the mark settings.
 * 
 */
public class HistoryTrendMarkTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    
    /**
     * Column titles come from the trend Messages bundle; their order fixes the column indexes used
     * by getValueAt, setValueAt and getColumnClass.
     */
    private String[] columnNames = new String[]{
        Messages.getString("RealTrendMarkTableModel.markName"),
        Messages.getString("RealTrendMarkTableModel.yAxisName"),
        Messages.getString("RealTrendMarkTableModel.position"),
        Messages.getString("RealTrendMarkTableModel.color"),
        Messages.getString("RealTrendMarkTableModel.depth"),
        };
    
    private LinkedList<HistoryTrendMarkTableInfo> markList = null;
    private LinkedList<String> yAxisNameList;
    
    /**
     * The list always exists after construction; only setMarkList(null) can leave it null, after
     * which the table shows no rows and adding or removing does nothing.
     */
    public HistoryTrendMarkTableModel(){
        if (markList == null){
            markList = new LinkedList<HistoryTrendMarkTableInfo>();
        }
    }
    
    public int getColumnCount() {
        return columnNames.length;
    }
    public int getRowCount() {
        if(markList != null) return markList.size();
        else return 0;
    }
    
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Position and depth report Integer so JTable uses its numeric renderer and editor; every
     * other column, including color, reports Object.
     */
    public Class<?> getColumnClass(int colum){
        switch(colum){
        case 0:
        case 1:
        case 3:
        default:   return Object.class;
        case 2:
        case 4: return Integer.class;
        }
    }
    
    public void setValueAt(Object o, int row, int col) {
        HistoryTrendMarkTableInfo featureTableInfo = markList.get(row);
        if (featureTableInfo != null){
            switch (col){
            case 0:  featureTableInfo.setMarkName(o.toString());
                     break;
            case 1: if(o!=null)
                        featureTableInfo.setMarkYAxisName(o.toString());
                    else
                        featureTableInfo.setMarkYAxisName("");
                     break;
            // Blank or null input stores 0; for example an emptied position cell becomes 0 rather
            // than going back to the default 10.
            case 2:  if(o!= null  && o.toString().trim().length() != 0)
                        featureTableInfo.setMarkPosition(Integer.valueOf(o.toString()));
                     else
                        featureTableInfo.setMarkPosition(0);
                      break;
            // The edited value must be a Color or null; any other type fails the cast.
            case 3:  featureTableInfo.setMarkColor((Color)o);
                     break;
            case 4:  if(o!= null  && o.toString().trim().length() != 0)
                        featureTableInfo.setMarkDepth(Integer.valueOf(o.toString()));
                     else
                        featureTableInfo.setMarkDepth(0);
                     break;
            default: break;
            }
        }
    }
    
    public Object getValueAt(int row, int col) {
        HistoryTrendMarkTableInfo featureTableInfo = markList.get(row);
        Object returnObj = null;
        if (featureTableInfo != null){
            switch (col){
            case 0:  returnObj = featureTableInfo.getMarkName();
                     break;
            case 1:  returnObj = featureTableInfo.getMarkYAxisName();
                     break;        
            case 2:  returnObj = featureTableInfo.getMarkPosition();
                     break;
            case 3:  returnObj = featureTableInfo.getMarkColor();
                     break;
            case 4:  returnObj = featureTableInfo.getMarkDepth();
                     break;
            default: break;
            }
        }
        
        return returnObj;
    }

    /**
     * Returns whether the cell is editable.
     * @param row
     * @param col
     * @return
     */
    public boolean isCellEditable(int row, int col) {
        return true;
    }


    /**
     * Adds a new mark row.
     */
    public boolean addMarkData(){
        if(markList != null ){
            // A new row starts with an empty name and Y axis name, position 10, no color and depth
            // 1.
            HistoryTrendMarkTableInfo featureTableInfo = new HistoryTrendMarkTableInfo();
            markList.add(featureTableInfo);
            this.fireTableDataChanged();
            return true;
        }
        return false;
    }
    
    /**
     * Sets the Y axis name list.
     * @param yAxisNameList
     */
    public void setYAxisNameList(LinkedList<String> yAxisNameList){
        this.yAxisNameList = yAxisNameList;
    }
    
    public LinkedList<HistoryTrendMarkTableInfo> getMarkList(){
        return markList;
    }
    
    public void setMarkList(LinkedList<HistoryTrendMarkTableInfo> list){
        this.markList = list;
        this.fireTableDataChanged();
    }
    
    public boolean removeMarkData(int row){
        // -1 is the no-selection index; any other row outside the list makes get throw
        // IndexOutOfBoundsException.
        if(markList != null && row != -1 && markList.get(row) != null){
            markList.remove(row);
            this.fireTableDataChanged();
            return true;
        }
        return false;
    }
}
