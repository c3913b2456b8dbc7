package com.nortenor.uclair.draw.bean.alarm;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the alarm table. CanvasAlarmTableModel.getValueAt sets the foreground of the
 * row's alarm color on it just before the cell is painted; the foreground set here is kept for
 * unselected cells.
 */
public class CanvasTest extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
}
