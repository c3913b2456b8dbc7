/*
 * Paints a table cell as a solid colour swatch, taking the colour from a Color value or from the
 * line colour of a tag info value. One label instance is reconfigured and returned on every call,
 * so each branch sets both background and border to avoid leaving state from the previous cell.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/** 
 * 설명	: 테이블 컬러 셀 랜더러
 */
public class ColorTableCellRanderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ColorTableCellRanderer () {
		super();
		// 불투명 설정
		setOpaque (true);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Color color = null;
		Color selectedColor = null;
		
		if (value instanceof Color) {
			color = (Color)value;
		} else if (value instanceof HistoryTrendDataTagInfo) {
			color = ((HistoryTrendDataTagInfo)value).getTagLineColor();
		}
		
		if (null != color) {
			setBackground(color);
			// With a colour present, the border supplies the selection feedback while the
			// background stays the swatch colour.
			setBounds(5, 5, 5, 5);
			
			// 선택중일때
			if (isSelected) {
				if (hasFocus) {
					// 포커스 보더 설정
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //$NON-NLS-1$
				} else {
					selectedColor = table.getSelectionBackground();
					setBorder(BorderFactory.createLineBorder(selectedColor, 3));
				}
			} else {
				// A 3-pixel border in the table background leaves the swatch inset inside the
				// cell; when the cell is selected without focus, the same border uses the
				// selection colour and shows as a frame around the swatch.
				setBorder(BorderFactory.createLineBorder(table.getBackground(), 3));
			}
		} else {
			// Reached for any other value type, or for a tag whose line colour is null: the cell
			// is painted as an ordinary empty cell with a 1-pixel border.
			if (isSelected) {
				// 색 정보가 없으면 선택 상태에 따라 배경과 보더만 설정
				setBackground(table.getSelectionBackground());
				if (hasFocus) {
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //$NON-NLS-1$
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
