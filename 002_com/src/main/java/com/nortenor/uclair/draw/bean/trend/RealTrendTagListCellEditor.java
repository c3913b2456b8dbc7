/*
 * A table cell editor that shows the cell's tag name in a label. Pressing the label opens a modal
 * tag list dialog. The name of the selected tag replaces the label text, and that text becomes the
 * committed cell value.
 */
package com.nortenor.uclair.draw.bean.trend;

import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class RealTrendTagListCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;
	private JLabel label = null;
	private String selectTagName = "";
	private TagListWindowDialog dialog = null;
	
	public RealTrendTagListCellEditor(JFrame windowAncestor) 
	{
		// The dialog's owner is a new JFrame. windowAncestor is used only to position the dialog
		// when it opens.
		dialog = new TagListWindowDialog(new JFrame());
		label = new JLabel();
		label.setBackground(Color.WHITE);
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) 
			{
				dialog.setLocationRelativeTo(windowAncestor);
				dialog.setModal(true);
				// The dialog is modal, so setVisible blocks until it closes. If nothing was
				// selected, the label keeps its previous text.
				dialog.setVisible(true);			
				if (dialog.getSelectTag() != null) {
					selectTagName = dialog.getSelectTag().getName();
					label.setText(selectTagName);
				}
			}
		});
	}

	public Object getCellEditorValue() {
		return label.getText();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		label.setText(((String) table.getValueAt(row, column)));
		return label;
	}

	public boolean shouldSelectCell(EventObject evt) {
		// Editing stops as soon as the table asks whether to select the cell, which commits the
		// label's current text at that point.
		stopCellEditing();
		return super.shouldSelectCell(evt);
	}
	
	@Override
	public boolean isCellEditable(EventObject evt) {
		if (evt instanceof MouseEvent) {
			return ((MouseEvent) evt).getClickCount() >= 1;
		}
		return true;
	}
}
