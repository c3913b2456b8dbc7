/*
 * Stands in for JIDE's commercial com.jidesoft.grid.ColorCellEditor; written from the callers.
 */
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.jidesoft.combobox.ColorComboBox;

/**
 * Table cell editor for Color values, edited in a {@link ColorComboBox}; picking a colour ends the
 * edit with that colour.
 */
public class ColorCellEditor extends AbstractCellEditor implements TableCellEditor {
	private static final long serialVersionUID = 1L;

	private final ColorComboBox comboBox = new ColorComboBox();
	/** True while the editor itself loads the cell value into the combo box. */
	private boolean loading;

	public ColorCellEditor() {
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!loading) {
					stopCellEditing();
				}
			}
		});
	}

	public ColorComboBox getComboBox() {
		return comboBox;
	}

	public Object getCellEditorValue() {
		return comboBox.getSelectedColor();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		loading = true;
		try {
			comboBox.setSelectedColor(value instanceof Color ? (Color) value : null);
		} finally {
			loading = false;
		}
		return comboBox;
	}
}
