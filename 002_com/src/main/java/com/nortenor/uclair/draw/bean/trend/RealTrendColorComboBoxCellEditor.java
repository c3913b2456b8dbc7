/*
 * A JTable cell editor that edits Color cells through a ColorComboBox. Each edit loads the cell's
 * current color into the box, and the box's selection becomes the committed value.
 */
package com.nortenor.uclair.draw.bean.trend;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class RealTrendColorComboBoxCellEditor extends AbstractCellEditor implements TableCellEditor {

	/**
	 * One combo box serves every cell, and each call to getTableCellEditorComponent reloads it.
	 */
	final ColorComboBox combobox;
	
	private static final long serialVersionUID = 1L;

	public RealTrendColorComboBoxCellEditor() {
		combobox = new ColorComboBox();
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The color is read from the table instead of from the value argument. A cell that holds
		// anything other than a Color or null throws ClassCastException here.
		combobox.setSelectedColor((Color) table.getValueAt(row, column));
		return combobox;
	}

	@Override
	public boolean isCellEditable(EventObject evt) {
		if (evt instanceof MouseEvent) {
			// 한번 누르면 콤보박스가 동작되게
			return ((MouseEvent) evt).getClickCount() >= 1;
		}
		return true;
	}

	@Override
	public Object getCellEditorValue() {
		return combobox.getSelectedColor();
	}

}
