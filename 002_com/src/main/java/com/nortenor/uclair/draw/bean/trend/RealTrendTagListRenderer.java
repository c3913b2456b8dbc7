/*
 * Table cell renderer that reuses one opaque white label for every cell and shows only the value's
 * text, ignoring selection and focus.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * TagListRenderer
 * 
 */
public class RealTrendTagListRenderer extends JLabel implements TableCellRenderer {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs...
	 */
	public RealTrendTagListRenderer() {
		super();

		// Opacity is required for the white background to be painted at all.
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "LabelRenderer";
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#
	 *      getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// set element.
		setText(value.toString());

		// Because the label is shared, each call overwrites the previous cell's text.
		return this;
	}
}
