/*
 * Table model for the real-time trend setup table, with one row per data tag and seven columns:
 * visibility, line colour, tag key, description, current, min and max. Only visibility and colour
 * can be edited, and those edits are passed on to TimeTrendTablePanel and its real trend. Colours
 * for the first eight rows live in currentColor. setDataTagList fills them either from the
 * TimeTrendDataInfo colour array, when useDefaultColor is on, or from each tag's own line colour.
 * setDataInfo has to come before a non-empty setDataTagList, because that method reads the data
 * info's colour array without a null check.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * 실시간 Trend Setup TableModel
 */
public class TimeTrendTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private String[] columnNames = {Messages.getString("TimeTrendTableModel.Use")/* 사용 */,
            "색상",
            Messages.getString("TimeTrendTableModel.TagName")/*Tag Name */,
            Messages.getString("TimeTrendTableModel.Description")/*Description*/,
            Messages.getString("TimeTrendTableModel.Current")/*현재값*/,
            Messages.getString("TimeTrendTableModel.Min")/*Min */,
            Messages.getString("TimeTrendTableModel.Max")/* Max*/};

    private LinkedList<TimeTrendDataTagInfo> tagList = null;

    /**
     * Receives visibility and colour changes (the latter through getRealTrend) and is resized
     * whenever the tag list changes.
     */
    private TimeTrendTablePanel timeTrendTablePanel;

    private TimeTrendDataInfo dataInfo = null;

    /**
     * When true, colours come from dataInfo's colour array; picking a colour in column 1 turns it
     * off.
     */
    private boolean useDefaultColor = false;

    /**
     * Colours of rows 0 to 7 as shown in column 1; from row 8 on, getValueAt falls back to the
     * tag's line colour.
     */
    private Color[] currentColor = new Color[8];

    /**
     * TimeTrendTableModel 생성자
     * 
     */
    public TimeTrendTableModel(TimeTrendTablePanel timeTrendTablePanel) {
        super();
        this.timeTrendTablePanel = timeTrendTablePanel;
        tagList = new LinkedList<TimeTrendDataTagInfo>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return columnNames.length;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return tagList.size();
    }

    /**
     * Get Column Names
     * 
     * @return String[]
     */
    public String[] getColumn_names() {

        return columnNames;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object value, int row, int col) {
        TimeTrendDataTagInfo dataTagInfo = tagList.get(row);
        if (null == dataTagInfo) return;
        switch (col) {
        case 0:
            if (value instanceof Boolean) {
                // Only a real change of visibility reaches the panel, so setting the checkbox to
                // its current value again does nothing.
                if (!(dataTagInfo.isVisible() == ((Boolean) value).booleanValue())) {
                    dataTagInfo.setVisible(((Boolean) value).booleanValue());
                    timeTrendTablePanel.setSelectDataTag(dataTagInfo.getTag().getKey(), row,
                            ((Boolean) value).booleanValue());
                }
            }
            break;
        case 1:
            if (value instanceof Color) {
                // A user-picked colour overrides the default palette from here on, so later reads
                // of column 1 use currentColor.
                if (this.useDefaultColor) this.useDefaultColor = false;
                currentColor[row] = ((Color) value);
                timeTrendTablePanel.getRealTrend().setChangeSelectSeriesColor(row, (Color) value);
            }
            break;
        }
        super.setValueAt(value, row, col);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col) {
        Object returnValue = null;
        TimeTrendDataTagInfo dataTagInfo = tagList.get(row);
        if (null == dataTagInfo) return null;
        returnValue = dataTagInfo;
        switch (col) {
        case 0:
            returnValue = Boolean.valueOf(dataTagInfo.isVisible());
            break;
        case 1:
            // For example, with useDefaultColor on and dataInfo set, row 2 shows
            // dataInfo.getColor()[2]. With it off, row 2 shows currentColor[2] and row 9 shows the
            // tag's own line colour. If the palette array is null, the cell holds the tag object
            // itself.
            if (null != dataInfo && this.useDefaultColor) {
                if (null != dataInfo.getColor()) returnValue = dataInfo.getColor()[row];
            } else {
                returnValue = (row < currentColor.length) ? currentColor[row] : dataTagInfo.getTagLineColor();
            }
            break;
        case 2:
            returnValue = dataTagInfo.getTag().getKey();
            break;
        case 3:
            returnValue = dataTagInfo.getTag().getDescription();
            break;
        case 4:
            returnValue = dataTagInfo.getCurrentValue();
            // A missing current value shows the text "No Data" instead of an empty cell.
            if (null == returnValue) returnValue = new String("No Data");
            break;
        case 5:
            returnValue = dataTagInfo.getTagMinValue();
            break;
        case 6:
            returnValue = dataTagInfo.getTagMaxValue();
            break;
        }
        return returnValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int col) {
        // Column 0 (the visibility checkbox) and column 1 (the colour) are the only editable
        // cells.
        if (col == 0 || col == 1) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            // Boolean for column 0 makes JTable draw and edit that column as a checkbox.
            return Boolean.class;
        } else if (columnIndex == 1) {
            return Color.class;
        }
        return super.getColumnClass(columnIndex);
    }

    /**
     * DataTag Array 셋팅 및 scrollPane preferred size 설정
     * 
     * @param tagList 데이터 태그 목록
     */
    public void setDataTagList(LinkedList<TimeTrendDataTagInfo> tagList) {
        this.tagList = tagList;
        // The width is fixed at 10; only the height grows with the tag count.
        int width = 10;
        int height = 0;
        Color tempColor = null;
        
        if(null != this.tagList)
        {
            if(this.tagList.size() != 0)
            {
                Color[] tempArray = this.dataInfo.getColor();
                for(int i = 0; i< this.tagList.size(); i++)
                {
                    TimeTrendDataTagInfo info = this.tagList.get(i);
                    // Every new tag list starts fully visible.
                    info.setVisible(true);
                    tempColor = null;
                        // Colour for each tag: the palette entry at the same index when
                        // useDefaultColor is on and the palette exists, otherwise the tag's line
                        // colour. Any null becomes black.
                        if(useDefaultColor)
                        {
                            if(null != tempArray)
                            {
                                tempColor = tempArray[i];
                            }
        
                        }
                        else
                        {
                            tempColor = info.getTagLineColor();
                        }
                        if(tempColor == null) tempColor = Color.BLACK;
                        // Only the first eight colours are kept, matching the size of
                        // currentColor.
                        if(i < 8)
                        {
                            currentColor[i] = tempColor;
                        }
                }
            }
        }
        
        // 20 pixels per row plus 25; for example, 5 tags give 5 × 20 + 25 = 125.
        height = (this.tagList.size() * 20) + 25;
        
        timeTrendTablePanel.setScrollPreferredSize(new Dimension(width, height));
        // The panel is refreshed and the table is told to reload after the new size is set.
        timeTrendTablePanel.updateUI();
        fireTableDataChanged();
    }

    /**
     * DataTag Array Return
     * 
     * @return LinkedList
     */
    public LinkedList<TimeTrendDataTagInfo> getDataTagList() {
        return tagList;
    }

    /**
     * @param dataInfo Set to dataInfo.
     */
    public void setDataInfo(TimeTrendDataInfo dataInfo) {
        // Fires a full reload, since column 1 may now read a different palette.
        this.dataInfo = dataInfo;
        this.fireTableDataChanged();
    }

    /**
     * User Default Color setting
     * 
     * @param useDefaultColor
     */
    public void setUseDefaultColor(boolean useDefaultColor) {
        // Takes effect on the next getValueAt or setDataTagList; no table event is fired here.
        this.useDefaultColor = useDefaultColor;
    }

    /**
     * 현재값 column의 모든 cell 갱신을 알린다
     */
    public void fireTableTagCurrentCellUpdated() {
        if (null == tagList) return;
        if (this.getRowCount() <= 0) return;
        // Marks column 4, the current value, as changed on every row.
        for (int row = 0; row < tagList.size(); row++) {
            this.fireTableCellUpdated(row, 4);
        }
    }

    /**
     * @return color Array
     */

    public Color[] getTableColor() {
        // Returns the live array, so changes made by the caller also change what column 1 shows.
        return this.currentColor;
    }
}
