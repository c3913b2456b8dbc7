/*
 * Paints table header cells with a stored background colour, centred text and a border whose shape
 * depends on a style flag fixed at construction. One style draws a blue underline with blue column
 * separators; the other draws a blue underline around grey separators. The last column never gets
 * a right separator. StaticTable installs it as the header default and recolours it through
 * setHeaderBackground.
 */
package com.nortenor.uclair.draw.bean.table.statictable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StaticTableHeaderRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	
	/**
	 * isLowTable takes the constructor's isSimpleStyle argument and selects the border branch.
	 */
	private Color headerColor = null;
	private Color borderColor = null;
	private boolean isLowTable = false;
	
	/**
	 * Defaults to the non-simple style.
	 */
	public StaticTableHeaderRenderer(Color headerColor) {
		this(headerColor, false);
	}

	public StaticTableHeaderRenderer(Color headerColor, boolean isSimpleStyle) {
		super();
		this.headerColor = headerColor;
		this.isLowTable = isSimpleStyle;
		borderColor = Color.BLUE;
		// Starting font only; StaticTable later replaces it with the info's header font.
		setFont(new Font(null, Font.BOLD, 12));
	}
	
	/**
	 * The colour must be stored because every render call resets the background to the stored
	 * value.
	 */
	public void setHeaderBackground(Color headerColor) {
		this.headerColor = headerColor;
		setBackground(headerColor);		
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
	        // Background, text and alignment are reset on every call because this one component is
	        // reused for all header cells; a null value shows as empty text.
	        setBackground(headerColor);
	        setText((value != null) ? value.toString() : "");
	        // Forces centring here, so an alignment set through setHorizontalAlignment does not
	        // survive rendering.
	        setHorizontalAlignment(CENTER);
	        
	        if(isLowTable){
	       	 // The last column omits the right separator so no line is drawn past the final cell.
	       	 if (col == table.getColumnCount()-1) {
	                setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor));
	            } else {
	                setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, borderColor));
	            }
	       	
	        } else {//Simple Style 이 아닌 경우
	        	// Blue underline on the outside with a grey 1-pixel separator inside; the last
	        	// column gets an empty inner border.
	        	if (col == table.getColumnCount()-1) {
		                setBorder(
		                        BorderFactory.createCompoundBorder(
		                                BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor),
		                                BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(100, 130, 130))));
		            } else {
		                setBorder(
		                        BorderFactory.createCompoundBorder(
		                                BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor),
		                                BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(100, 130, 130))));
		            }
	        }

        
	        return this;
	    }
	
	/**
	 * Passes straight to the superclass.
	 */
	public void setHorizontalAlignment(int type){
		super.setHorizontalAlignment(type);
		
	}

}
