/*
 * Edits numeric table cells with a JSpinner: the spinner is loaded from the table's current value,
 * opens on the first click, and returns its committed value when editing stops.
 */
package com.nortenor.uclair.draw.bean.alarm;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/** 
 * ========================================
 * SpinnerEditor
 * ========================================
 */
public class SpinnerEditor extends AbstractCellEditor implements TableCellEditor {
	
	private static final long serialVersionUID = 1L;
	
	final JSpinner spinner = new JSpinner();
	
	
	/**
	 * Keeps the JSpinner's default model, an unbounded integer number model.
	 */
	public SpinnerEditor() {
	}
	
	public SpinnerEditor(int min, int max, int value, int stepSize) {
		// SpinnerNumberModel throws IllegalArgumentException if value is outside min..max.
		spinner.setModel (new SpinnerNumberModel(value, min, max, stepSize ) );
	}
	
	// Prepares the spinner component and returns it.
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
		// Reads the cell through the table, not the value argument; a value the model rejects,
		// such as null or a non-number, makes setValue throw IllegalArgumentException.
		spinner.setValue(table.getValueAt(rowIndex, vColIndex));
		return spinner;
	}
	
	// Enables the editor on a single click.
	public boolean isCellEditable ( EventObject evt ) {
		if (evt instanceof MouseEvent) {
			return ((MouseEvent)evt).getClickCount() >= 1;
		}
		return true;
	}
	
	// Returns the spinners current value.
	public Object getCellEditorValue() {
		try {
			// Commits text typed into the spinner; if it does not parse, the stack trace is
			// printed and the last valid value is returned.
			spinner.commitEdit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return spinner.getValue();
	}
}
