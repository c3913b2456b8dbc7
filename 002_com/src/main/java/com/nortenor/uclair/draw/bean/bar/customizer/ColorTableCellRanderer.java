/*
 * Draws a table cell that holds a Color. A non-null color fills the label, framed by a 3-pixel
 * border in the table or selection background so it appears as an inset swatch. A selected cell
 * with focus uses the look and feel's focus border instead. A null color shows a plain table or
 * selection background with a 1-pixel border. The same label is returned for every cell, so each
 * call sets both the background and the border again.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * 色設定カスタマイズアイテムを作成しえるクラス
 * 
 */
public class ColorTableCellRanderer extends JLabel implements
		TableCellRenderer {
	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 */
	public ColorTableCellRanderer() {
		// JLabel is not opaque by default, and its background is only painted when opaque.
		setOpaque(true);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The value is cast directly to Color, so this renderer only suits columns that hold Color
		// or null.
		Color color = (Color) value;
		if (null != color) {
			setBackground(color);
			setBounds(5,5,5,5);
			if (isSelected) {
				if (hasFocus) {
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					// The selection colored frame marks the row as selected while keeping the
					// swatch color visible inside it.
					setBorder(BorderFactory.createLineBorder(table.getSelectionBackground(), 3));
				}
			} else {
				setBorder(BorderFactory.createLineBorder(table.getBackground(), 3));
			}
		} else {
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				if (hasFocus) {
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					// createLineBorder without a thickness draws 1 pixel.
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
