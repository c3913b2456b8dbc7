/*
 * Renders a table cell that holds a Color as a filled swatch, reusing this one label for every
 * cell. Every branch sets both background and border, so nothing carries over from the cell
 * rendered before.
 */
package com.nortenor.uclair.draw.bean.guage.meter.customizer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class ColorTableCellRanderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ColorTableCellRanderer() {
		super();
		setOpaque(true);
	}
	

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The cast expects the column to hold Colors; a null value paints the whole cell in the
		// table or selection background with a one-pixel border instead of a swatch.
		Color newColor = (Color) value;
		if(null != newColor) {
			setBackground(newColor);
			setBounds(5, 5, 5, 5);
			// The three-pixel border, in the selection or table background, frames the swatch so
			// the color shows inset from the cell edges.
			if (isSelected) {
				if (hasFocus) {
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					setBorder(BorderFactory.createLineBorder(table.getSelectionBackground(), 3));
				}
			}else {
				setBorder(BorderFactory.createLineBorder(table.getBackground(), 3));
			}
		} else {
			if(isSelected) {
				setBackground(table.getSelectionBackground());
				if (hasFocus) {
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					setBorder(BorderFactory.createLineBorder(table.getSelectionBackground()));
				}
			} else {
				setBackground(table.getBackground());
				setBorder(BorderFactory.createLineBorder(table.getBackground()));
			}			
		}
		return this;
	}	
}
