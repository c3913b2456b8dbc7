/*
 * Lets a JTable cell be edited with a JIDE ColorComboBox: editing loads the cell's current Color
 * into the combo, and the combo's selected color becomes the edited value; one combo serves every
 * cell this editor edits.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that selects a color with a combo box.
 * 
 */
public class HistoryTrendColorComboBoxCellEditor extends AbstractCellEditor implements TableCellEditor{
    private static final long serialVersionUID = 1L;
    final ColorComboBox combobox = new ColorComboBox();    
    
    public HistoryTrendColorComboBoxCellEditor() {
    }
    
    public Object getCellEditorValue() {
        return combobox.getSelectedColor();
    }

    public boolean isCellEditable(EventObject event) {
        // A mouse event starts editing on a single click; keyboard or programmatic starts always
        // do.
        if (event instanceof MouseEvent) {
            MouseEvent mEvent = (MouseEvent) event;
            if(mEvent.getClickCount() >= 1){
                return true;
            }
            return false;
        }
        return true;
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a Color or null; any other type fails this cast.
        combobox.setSelectedColor((Color)table.getValueAt(row, column));
        return combobox;
    }
}
