/*
 * Table cell editor that edits a numeric cell with one shared JSpinner, which can be bounded by a
 * minimum, maximum and step.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

// 설명 : 숫자 스피너 제어 (숫자 증감 버튼)


public class SpinnerEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

		final JSpinner spinner = new JSpinner();

		public SpinnerEditor() {
		}
		
		public SpinnerEditor(int min, int max, int value, int step) {
			// SpinnerNumberModel throws IllegalArgumentException unless min <= value <= max; the
			// no-argument constructor keeps JSpinner's default unbounded integer model.
			spinner.setModel(new SpinnerNumberModel(value, min, max, step));
		}

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			// Loads the cell's current value from the table rather than using the value argument.
			spinner.setValue(table.getValueAt(row, column));
			return spinner;
		}

		public boolean isCellEditable(EventObject evt) {
			if (evt instanceof MouseEvent) {
				// Any click count of one or more starts editing, so a single click is enough.
				return ((MouseEvent) evt).getClickCount() >= 1;
			}
			return true;
		}

		public Object getCellEditorValue() {
			try {
				// commitEdit moves typed text into the model; if the text fails to parse, the last
				// valid value is returned.
				spinner.commitEdit();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			return spinner.getValue();
		}

}
