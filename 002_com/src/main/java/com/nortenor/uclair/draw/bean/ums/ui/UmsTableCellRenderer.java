/*
 * Renders table cells with alternating white and bgColor row stripes. Boolean values are drawn
 * through a shared JCheckBox, other values as gray text with one leading space. Selected rows take
 * the table's selection background.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UmsTableCellRenderer extends DefaultTableCellRenderer  {

	private static final long serialVersionUID = 1L;

	private Color bgColor = null;
	private Color labelColor = null;
	private JCheckBox checkBox = null;
	
	public UmsTableCellRenderer() {
		
		this(new Color(246,246,246));
	}

	public UmsTableCellRenderer(Color bgColor) {

		super();
		
		checkBox = new JCheckBox();
		this.bgColor = bgColor;
		
		labelColor = new Color(121,121,121);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		// With a null bgColor, neither the striping nor the checkbox path runs. Booleans then
		// render as the text true or false.
		if(null != bgColor) {
			
			if(value instanceof Boolean) {
				
				checkBox.setSelected((Boolean) value);
				
				if(!isSelected) {
					
					// Even rows are white and odd rows use bgColor. For example, row 3 gets
					// bgColor.
					if(row % 2 == 0) {
						
						checkBox.setBackground(Color.WHITE);
					
					} else {
						
						checkBox.setBackground(bgColor);
					}
					
				} else {
					
					checkBox.setBackground(table.getSelectionBackground());
				}
				
				checkBox.setHorizontalAlignment(JCheckBox.CENTER);
				
				// The single checkbox instance is reused for every Boolean cell, so its state is
				// reset on each call before it is returned.
				return checkBox;
			}

			if(!isSelected) {
				
				if(row % 2 == 0) {
					
					setBackground(Color.WHITE);
				
				} else {
					
					setBackground(bgColor);	
				}
			
			} else {	
				
				setBackground(table.getSelectionBackground());
			}
		} 
		
		setText(null != value ? " " + value.toString() : "");
		setForeground(labelColor);
		
		return this;
	}
}
