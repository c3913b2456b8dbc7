/*
 * Renders a table cell as an opaque label on a white background, showing the cell value's text.
 * One label instance is returned for every cell, and the selection and focus flags are ignored, so
 * selected cells look the same as other cells.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HistoryTrendTagListRenderer extends JLabel implements
		TableCellRenderer {

	private static final long serialVersionUID = 1L;

	/*****************
	 * 내용 : 생성자
	 ******************/
	public HistoryTrendTagListRenderer() {
		super();
		// Without opacity a JLabel does not paint its background, and the white set on the next
		// line would not show.
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	public String toString() {
		return "LabelRenderer";
	}

	/*****************
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 ******************/
	public Component getTableCellRendererComponent(JTable table, Object color,
			boolean isSelected, boolean hasFocus, int row, int column) {

		setText(color.toString());

		return this;
	}
}
