/*
 * Draws list entries as gradient swatches: getListCellRendererComponent stores each entry's
 * Integer as the gradient kind on this one shared label, and paintComponent fills the label with
 * the FillForm gradient for that kind in black.
 */
package com.nortenor.uclair.draw.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jhotdraw.draw.FillForm;

public class BackgroundRenderer extends JLabel implements ListCellRenderer {

	private int gradientKind = 0;
	
	public BackgroundRenderer() {
		super();
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
        	setBackground(list.getSelectionBackground());
        	setForeground(list.getSelectionForeground());
        } else {
        	setBackground(list.getBackground());
        	setForeground(list.getForeground());
        }

        // A null entry keeps the kind from the previously rendered cell, because this single
        // instance is reused for every cell.
        if(null != value) {
        	gradientKind = (Integer)value;
        }
        
		return this;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		
		// Inset one pixel per side, so a 100x20 cell gets a 98x18 rectangle at (1,1).
		Rectangle r = new Rectangle(1, 1, getWidth() - 2, getHeight() - 2);

		g2.setPaint(FillForm.createSimpleGradient(gradientKind, Color.black, r));
		
		g2.fill(r);
	}
}
