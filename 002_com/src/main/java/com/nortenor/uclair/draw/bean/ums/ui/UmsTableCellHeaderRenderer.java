/*
 * Renders table header cells with a fixed background and centered text. It chooses between a light
 * style, with 1-pixel bottom and right lines, and a bold style, with a 3-pixel bottom line and a
 * darker 1-pixel divider. In both styles the last column drops its right-hand line, so the header
 * ends without a trailing divider.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UmsTableCellHeaderRenderer extends DefaultTableCellRenderer  {

	private static final long serialVersionUID = 1L;

	private Color headerColor = null;
	private Color borderColor = null;
	private boolean isLowTable = false;
	
	public UmsTableCellHeaderRenderer(Color headerColor) {
		
		this(headerColor, false);
	}
	
	public UmsTableCellHeaderRenderer(Color headerColor, boolean isLowHeader) {

		super();
		
		this.headerColor = headerColor; 
		this.isLowTable = isLowHeader;
		
		// Light gray used for every bottom line and for the light-style dividers.
		this.borderColor = new Color(232,232,232);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		setBackground(headerColor);
		setText(null != value ? value.toString() : "");
		setHorizontalAlignment(DefaultTableCellRenderer.CENTER); 	
		
		if(isLowTable) {
			
			// Compared with the view's column count, so the rule follows the column that is
			// currently displayed last, even after columns are reordered.
			if(column == table.getColumnCount() - 1) {
			
				setBorder(BorderFactory.createMatteBorder(0,0,1,0, borderColor));
				
			} else {
				
				setBorder(BorderFactory.createMatteBorder(0,0,1,1, borderColor));
			}
			
		} else {
			
			setFont(new Font(null, Font.BOLD, 12));
			
			if(column == table.getColumnCount() - 1) {
				
				setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,3,0, borderColor), 
						BorderFactory.createMatteBorder(0,0,0,0, new Color(100, 130, 130))));
				
			} else {
				
				setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,3,0, borderColor), 
						BorderFactory.createMatteBorder(0,0,0,1, new Color(100, 130, 130))));
			}
		}
		
		return this;
	}
}
