/*
 * Renders list entries as line-style samples with plain AWT strokes: getListCellRendererComponent
 * builds a 1-unit BasicStroke from the entry's dash array and keeps it on this shared label, and
 * paintComponent draws a horizontal middle line with it.
 */
package com.nortenor.uclair.draw.common;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class OutlineRenderer2 extends JLabel implements ListCellRenderer {

	private double[] strokeDashes = null;
	private Stroke stroke;

	public OutlineRenderer2() {
		super();
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index
			, boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
        	setBackground(list.getSelectionBackground());
        	setForeground(list.getSelectionForeground());
        } else {
        	setBackground(list.getBackground());
        	setForeground(list.getForeground());
        }

        // create a new stroke
        if (value == null) {
            // A null entry gives a solid line; cap style 0 is BasicStroke.CAP_BUTT.
            strokeDashes = null;
    		stroke = new BasicStroke(1, 0, BasicStroke.JOIN_ROUND);
        } else {
            strokeDashes = (double[]) value;
    		// BasicStroke needs float dashes, so each value is narrowed: {4.0, 2.0} becomes 4
    		// units drawn, 2 skipped, with miter limit 100 and phase 0.
    		float[] dash = new float[strokeDashes.length];
    		for(int i = 0 ; i < dash.length ; i ++) {
    			dash[i] = (float)strokeDashes[i];
    		}
    		stroke = new BasicStroke(1, 0, BasicStroke.JOIN_ROUND, 100, dash, 0);
        }

		return this;
	}

	/* (Non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;

		g2.setStroke(stroke);
		g2.drawLine(getX(), getHeight() / 2, getWidth(), getHeight() / 2);
	}
}
