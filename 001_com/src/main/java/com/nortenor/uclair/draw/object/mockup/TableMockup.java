/*
 * Implements ITable with no fields and no cells. The data getters report an empty table: a null
 * cell, 0 rows and 0 columns. The colour, enabled and visible setters change nothing, so the
 * getters keep returning null and false.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.ITable;

import java.awt.Color;

public class TableMockup implements ITable {
    @Override
    public Object getCellValue(int rowIndex, int colIndex) {
        
        // Null for any indices, including negative or out-of-range ones; there is no bounds check
        // to throw.
        return null;
    }

    @Override
    public int getColumnCount() {
        
        return 0;
    }

    @Override
    public int getRowCount() {
        
        // With getColumnCount, this makes any loop over rows and columns run zero times.
        return 0;
    }

    /**
     * No row or column is ever selected, so both read -1.
     */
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
}
