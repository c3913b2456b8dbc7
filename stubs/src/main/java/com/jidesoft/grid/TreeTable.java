/*
 * Stands in for JIDE's commercial com.jidesoft.grid.TreeTable; written from the callers.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * JTable over a {@link TreeTableModel}: the first column is indented by the row's level and shows
 * an expand or collapse sign for rows with children; clicking the sign, or double-clicking the
 * cell, toggles the row.
 */
public class TreeTable extends JTable {
	private static final long serialVersionUID = 1L;
	/** Width of one level of indent, and of the sign. */
	private static final int INDENT = 16;

	public TreeTable(TableModel model) {
		super(model);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());
				if (row < 0 || convertColumnIndexToModel(column) != 0) {
					return;
				}
				DefaultExpandableRow expandable = getExpandableRow(row);
				if (expandable == null || expandable.getChildrenCount() == 0) {
					return;
				}
				int x = e.getX() - getCellRect(row, column, false).x;
				int signStart = expandable.getLevel() * INDENT;
				boolean onSign = x >= signStart && x < signStart + INDENT;
				if (onSign || e.getClickCount() == 2) {
					expandable.setExpanded(!expandable.isExpanded());
					changeSelection(((TreeTableModel<?>) getModel()).getRowIndex(expandable), column, false, false);
				}
			}
		});
	}

	/**
	 * Sorting by a header click is on only while sortable.
	 */
	public void setSortable(boolean sortable) {
		setAutoCreateRowSorter(sortable);
		if (!sortable) {
			setRowSorter(null);
		}
	}

	private DefaultExpandableRow getExpandableRow(int viewRow) {
		if (!(getModel() instanceof TreeTableModel)) {
			return null;
		}
		return ((TreeTableModel<?>) getModel()).getRowAt(convertRowIndexToModel(viewRow));
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);
		if (convertColumnIndexToModel(column) == 0 && component instanceof JLabel) {
			DefaultExpandableRow expandable = getExpandableRow(row);
			if (expandable != null) {
				JLabel label = (JLabel) component;
				Icon sign = null;
				if (expandable.getChildrenCount() > 0) {
					sign = UIManager.getIcon(expandable.isExpanded() ? "Tree.expandedIcon" : "Tree.collapsedIcon");
				}
				label.setIcon(new SignIcon(sign));
				label.setBorder(new EmptyBorder(0, expandable.getLevel() * INDENT, 0, 0));
			}
		}
		return component;
	}

	/**
	 * The expand or collapse sign centred in a fixed-width slot, so text lines up at every level.
	 */
	private static class SignIcon implements Icon {
		private final Icon sign;

		SignIcon(Icon sign) {
			this.sign = sign;
		}

		public int getIconWidth() {
			return INDENT;
		}

		public int getIconHeight() {
			return sign == null ? 1 : sign.getIconHeight();
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (sign != null) {
				sign.paintIcon(c, g, x + (INDENT - sign.getIconWidth()) / 2, y);
			}
		}
	}
}
