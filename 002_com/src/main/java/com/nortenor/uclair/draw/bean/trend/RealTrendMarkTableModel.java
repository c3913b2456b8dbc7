/*
 * A Swing table model for editing the mark list. Each row is a RealTrendMarkTableInfo, and the
 * five columns map to its name, y-axis name, position, color and depth. Reads and writes go
 * straight through to the objects in the list. addMarkData, removeMarkData and setMarkList call
 * fireTableDataChanged so the table redraws.
 */
package com.nortenor.uclair.draw.bean.trend;

import com.nortenor.uclair.draw.bean.trend.customizer.Messages;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class RealTrendMarkTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
    /**
     * The header texts come from Messages by key, in the same column order that getValueAt and
     * setValueAt use.
     */
    private String[] columnNames =
        {Messages.getString("RealTrendMarkTableModel.markName"), 
         Messages.getString("RealTrendMarkTableModel.yAxisName"),
         Messages.getString("RealTrendMarkTableModel.position"),
         Messages.getString("RealTrendMarkTableModel.color"),
         Messages.getString("RealTrendMarkTableModel.depth"), 
         };
    private LinkedList<RealTrendMarkTableInfo> markList = null; //MARK TABLE
	private LinkedList<String> yAxisNameList;
    
    public RealTrendMarkTableModel() 
    {
		super();
		if (this.markList == null) {
			this.markList = new LinkedList<RealTrendMarkTableInfo>();
		}
	}

	public int getColumnCount() 
	{
        return columnNames.length;
    }

	public int getRowCount() 
	{
		if (this.markList != null) {
			return markList.size();
		} else {
			return 0;
		}
    }
	
	public String getColumnName(int col) 
	{
        return columnNames[col];
    }
		
	/**
	 * Position and depth report Integer, so JTable gives them its number renderer and editor. The
	 * other columns stay Object.
	 */
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int c)
	{
		switch(c) {
			case 2: return Integer.class;
			case 4: return Integer.class;
		}
		return Object.class;
	}
	
	public void setValueAt(Object value, int row, int col)
	{
		RealTrendMarkTableInfo data = markList.get(row);
		if (data != null) {
			switch(col) {
				case 0: /*MARK NAME*/
					data.setMarkName(value.toString());
					break;
				case 1: /*MARK YAXIS NAME*/
					// A null y-axis name is stored as an empty string.
					if (value != null) {
						data.setMarkYAxisName(value.toString());
					} else {
						data.setMarkYAxisName("");	
					}
					break;
				case 2: /*MARK POSITION*/
					// A null or blank entry stores 0. Other text goes through Integer.valueOf, so
					// "13" stores 13 and non-numeric text throws NumberFormatException.
					if (value != null) {
						if (value.toString().trim().length() == 0) {
							data.setMarkPosition(0);
						} else {
							data.setMarkPosition(Integer.valueOf(value.toString()));
						}
					} else {
						data.setMarkPosition(0);
					}
					break;
				case 3: /*MARK COLOR*/
					data.setMarkColor((Color) value);	
					break;			
				case 4: /*DEPTH*/
					// Depth follows the same rule as the position column: null or blank stores 0.
					if (value != null) {
						if (value.toString().trim().length() == 0) {
							data.setMarkDepth(0);
						} else {
							data.setMarkDepth(Integer.valueOf(value.toString()));
						}
					}else  {
						data.setMarkDepth(0);	
					}
					break;
			}
		}
	}

	public Object getValueAt(int row, int col)
	{
		RealTrendMarkTableInfo data = markList.get(row);
		Object obj = null;
		if (data != null) {
			switch(col) {
				case 0: /*MARK NAME*/
					obj = data.getMarkName();
					break;
				case 1: /*MARK YAXIS NAME*/
					obj = data.getMarkYAxisName();
					break;
				case 2: /*MARK POSITION*/
					// The int getters are autoboxed to Integer, which matches getColumnClass for
					// columns 2 and 4.
					obj = data.getMarkPosition();
					break;
				case 3: /*COLOR*/
					obj = data.getMarkColor();
					break;	
				case 4: /*DEPTH*/
					obj = data.getMarkDepth();
					break;		
			}
		}
		
		return obj;
    }
	
	/**
	 * Every cell in every row is editable.
	 */
	public boolean isCellEditable(int row, int col)
	{
		return true;
     }
	
	/**
	 * Appends a row with the RealTrendMarkTableInfo defaults. Returns false only when the list has
	 * been set to null.
	 */
	public boolean addMarkData()
	{
		boolean added = false;
		if (markList != null) {
			RealTrendMarkTableInfo data = new RealTrendMarkTableInfo();
			markList.add(data);
			fireTableDataChanged();
			added = true;
		}
		return added;	
	}
	
	public void setYAxisNameList(LinkedList<String> list)
	{
		this.yAxisNameList = list;
	}
	
	/**
	 * Returns the live list. Changes made through it do not fire table events, so the table does
	 * not refresh until some other notification.
	 */
	public LinkedList<RealTrendMarkTableInfo> getMarkList()
	{
		return this.markList;	
	}
	
	/**
	 * The given list is used directly, not copied. Passing null makes getRowCount return 0.
	 */
	public void setMarkList(LinkedList<RealTrendMarkTableInfo> list) 
	{
		this.markList = list;	
		fireTableDataChanged();
	}
	
	public boolean removeMarkData(int idx)
	{
		boolean removed = false;
		if (markList != null) {
			// An index of -1 is skipped; JTable.getSelectedRow returns -1 when no row is selected.
			// An index past the end throws IndexOutOfBoundsException from LinkedList.get.
			if (idx != -1) {
				RealTrendMarkTableInfo info = markList.get(idx);
				if (info != null) {
					markList.remove(idx);
					fireTableDataChanged();
					removed = true;
				} 
			}
		}		
		return removed;	
	}
}
