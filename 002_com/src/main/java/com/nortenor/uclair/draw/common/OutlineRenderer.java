package com.nortenor.uclair.draw.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jhotdraw.draw.LineForm;

public class OutlineRenderer extends JLabel implements ListCellRenderer  {
	private int strokeType = 0;
	private double[] dashes = null;
	
	public OutlineRenderer() {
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
        
        // Every entry is cast, so list values must be double[] arrays or null; the array is kept
        // by reference and read again at paint time.
        dashes = (double[])value;
		return this;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		
		g2.setStroke(LineForm.createStroke(2, dashes));
		g2.setPaint(Color.black);
		// The line sits at half height, for example at y = 10 in a cell 20 pixels tall.
		g2.drawLine(getX(), getHeight() / 2, getWidth(), getHeight() / 2);
	}
}
