/*
 * Implements IStaticTable and adds extra overloads taking ResultRecord, column offsets and
 * sequence ranges. No table data is stored, so getRowCount and getColumnCount stay 0 after any
 * number of rows or columns are added. The one method with output formats its row array into a
 * single line and prints it; every other overload, including the indexed and ResultRecord forms,
 * drops its arguments.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultRecord;
import com.nortenor.uclair.draw.object.IStaticTable;

import java.awt.Color;

/**
 * Only addRow(Object[]) has an effect, and it prints the row to standard output. Every other
 * method is ignored or returns null, 0, -1 for no selection, or false.
 */
public class StaticTableMockup implements IStaticTable {
    @Override
    public void addRow(Object[] rowData) {
        // Prints the row as "addRow({v1,v2,...})"
        StringBuffer buffer = new StringBuffer();
        {
        	buffer.append("addRow({");
        	// Each value goes through StringBuffer.append(Object), which uses String.valueOf, so a
        	// null element prints as null and a nested array prints its identity string, not its
        	// contents. A null rowData array throws NullPointerException here.
        	for (Object value : rowData) {
        		buffer.append(value).append(",");
        	}
        	// Each value left a trailing comma. Removing the last one turns new Object[]{1, "a",
        	// null} into addRow({1,a,null}). The length check keeps an empty array from deleting
        	// the '{', and it prints addRow({}) instead.
        	if (rowData.length > 0) {
        		buffer.deleteCharAt(buffer.length() - 1);
        	}
        	buffer.append("})");
	    	// The line goes straight to System.out; the row isn't kept, so getCellValue and
	    	// getRowCount never see it.
	    	System.out.println(buffer.toString());
        }
    }


    /**
     * The indexed overload prints nothing, so only the plain addRow(Object[]) call shows up in the
     * output.
     */
    @Override
    public void addRow(int index, Object[] rowData) {
        
    }

    /**
     * ResultRecord rows are ignored entirely; they are not printed the way Object[] rows are.
     */
    public void addRow(ResultRecord record) {
        
    }

    public void addRow(int index, ResultRecord record) {
        
    }

    @Override
    public boolean insertRow(int rowIndex, Object[] rowData) {
        
        // insertRow and every setRow overload return false, reporting failure for any index and
        // data.
        return false;
    }

    public boolean insertRow(int rowIndex, int colStartIndex, Object[] rowData) {
        
        return false;
    }

    public boolean insertRow(int rowIndex, ResultRecord record) {
        
        return false;
    }

    public boolean insertRow(int rowIndex, int colStartIndex, ResultRecord record) {
        
        return false;
    }

    /**
     * No sequence numbers are written, whatever the column, start number or index span.
     */
    public void insertSequence(int colIndex, int startNumber) {
        
    }

    public void insertSequence(int colIndex, int startNumber, int startIndex, int endIndex) {
        
    }

    @Override
    public void removeAllRows() {
        
    }

    @Override
    public void setCellValue(int rowIndex, int columnIndex, Object value) {
        
    }

    /**
     * The Result is never read, so a database result produces neither rows nor output.
     */
    @Override
    public void setDBResult(Result result) {
        
    }

    public void setDBResult(int colIndex, Result result) {
        
    }

    public void setDBResult(int colIndex, int rowIndex, Result result) {
        
    }

    @Override
    public boolean setRow(int rowIndex, Object[] rowData) {
        
        return false;
    }

    public boolean setRow(int rowIndex, int colInex, Object[] rowData) {
        
        return false;
    }

    public boolean setRow(int rowIndex, ResultRecord record) {
        
        return false;
    }

    public boolean setRow(int rowIndex, int colInex, ResultRecord record) {
        
        return false;
    }

    @Override
    public Object getCellValue(int rowIndex, int colIndex) {
        
        return null;
    }

    @Override
    public int getColumnCount() {
        
        return 0;
    }

    @Override
    public int getRowCount() {
        
        return 0;
    }

    @Override
    public int getSelectedColumn() {
        
        return -1;
    }

    @Override
    public int getSelectedRow() {
        
        return -1;
    }

    @Override
    public Color getBackground() {
        return null;
    }

    @Override
    public Color getForeground() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setBackground(Color color) {
        
    }

    @Override
    public void setBackground(int red, int green, int blue) {
        
    }

    @Override
    public void setEnabled(boolean enabled) {
        
    }

    @Override
    public void setForeground(Color color) {
        
    }

    @Override
    public void setForeground(int red, int green, int blue) {
        
    }

    @Override
    public void setVisible(boolean visible) {
        
    }

	/**
	 * Column additions, deletions, sizes and alignments are all dropped, so the column count stays
	 * 0.
	 */
	@Override
	public void addCol(ResultRecord colDB) {
		
	}

	@Override
	public void addCol(String colName, Object[] data) {
		
	}

	@Override
	public void delCol(int colIndex) {
		
	}

	@Override
	public void addCol(String colName, Object[] data, int align, int width) {
		
	}

	@Override
	public void setColSize(int colIndex, int size) {
		
	}

	@Override
	public void setColAlign(int colIndex, int align) {
		
	}
}
