/*
 * Draws each table cell that holds a Color as an opaque label filled with that color, framed by a
 * border that shows selection and focus. A null value instead paints the cell in the table's own
 * selection or background color with a thin border.
 */
package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Title: ColorTableCellRanderer</p>
 * <p>Description:
 * Draw mark list.
 * Since the list to draw is a color, display rectangle is as an image.
 * </p>
 *
 */
public class ColorTableCellRanderer extends JLabel
	implements TableCellRenderer{

	private static final long serialVersionUID = 1L;


	/**
	 * Constructor.
	 *
	 */
	public ColorTableCellRanderer() {
		super();
		// Without opacity a JLabel skips painting its background, so the color set per cell would
		// not show.
		this.setOpaque(true);
	}

	/**
		 * Override.
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(
		 * JTable, Object, boolean, boolean, int, int)
		 */
	public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean hasFocus,
												   int row,
												   int column) {

		// Values must be Color or null; any other type throws ClassCastException.
		Color item = (Color) value;

		if( null != item ){
			setBackground(item);
			setBounds(5, 5, 5, 5);
			if (isSelected) {
				if (hasFocus){
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					// A 3-pixel border in the table color leaves an inset swatch, so selection
					// reads as a frame around the color.
					setBorder(BorderFactory.createLineBorder(table.getSelectionBackground(),3));
				}
			} else {
				setBorder(BorderFactory.createLineBorder(table.getBackground(),3));
			}
		} else {
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				if (hasFocus){
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					setBorder(BorderFactory.createLineBorder(table.getSelectionBackground()));
				}
			} else {
				setBackground(table.getBackground());
				setBorder(BorderFactory.createLineBorder(table.getBackground()));
			}
		}

		// One label serves every cell, so every branch must reset both background and border.
		return this;

	}
}
