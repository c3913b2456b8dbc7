/*
 * Draws table header cells with a settable background, centered text and a blue bottom line. The
 * low-table style separates columns with blue lines and the other style with a thin line in a
 * fixed RGB color. In both styles the last column gets no right-hand separator.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DynamicTableHeaderRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;
	private Color headerColor=null;
	private Color borderColor=null;
	/**
	 * Chosen at construction, this flag selects which border style getTableCellRendererComponent
	 * builds.
	 */
	private boolean isLowTable=false;
    
    public DynamicTableHeaderRenderer(Color color)
    {
    	this(color, false);
    }
    
    public DynamicTableHeaderRenderer(Color color, boolean isLowTable)
    {
        headerColor = color;
        this.isLowTable = isLowTable;
        borderColor = Color.BLUE;
        setFont(new Font(null, Font.BOLD, 12));
    }
    
    /**
     * Updates the stored color, which each render call reapplies, and the current background as
     * well.
     */
    public void setHeaderBackground(Color color)
    {
        headerColor = color;
        setBackground(color);
    }

    
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setBackground(headerColor);
        
        setText((null != obj) ? obj.toString() : "");
        setHorizontalAlignment(CENTER);
        if(isLowTable) {
	        if(column == table.getColumnCount()-1) {
		        // Matte insets run top, left, bottom, right. This column gets only a 1-pixel
		        // bottom line, while the other columns also get a 1-pixel right line.
		        setBorder(BorderFactory.createMatteBorder(0,0,1,0, borderColor));        	
	        }else {
		        setBorder(BorderFactory.createMatteBorder(0,0,1,1, borderColor));
	        }
        } else {
        	 if(column == table.getColumnCount()-1)
        	        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,1,0, borderColor),
							BorderFactory.createMatteBorder(0,0,0,0, new Color(100, 130, 130))));
        	    else
        	        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,1,0, borderColor),
        	        		BorderFactory.createMatteBorder(0,0,0,1, new Color(100, 130, 130))));
        }
        
        return this;
    }
    
    public void setHorizontalAlignment(int value)
    {
        super.setHorizontalAlignment(value);
    }
    
}
