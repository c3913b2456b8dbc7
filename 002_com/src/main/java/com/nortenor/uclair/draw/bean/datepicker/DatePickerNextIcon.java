/*
 * Paints a filled right-pointing triangle in a width by height box at the given position, or two
 * half-width triangles side by side when doubleArrow is set. A single arrow is drawn in the system
 * active-caption colour when uiArrow is set, otherwise black.
 */
package com.nortenor.uclair.draw.bean.datepicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.io.Serializable;

import javax.swing.Icon;

public class DatePickerNextIcon implements Icon, Serializable {
	/**
	 * Both the reported icon size and the triangle's extent.
	 */
	protected int width, height;

	/**
	 * Scratch point arrays overwritten on each paint call.
	 */
	protected int[] xPoints = new int[3];

	protected int[] yPoints = new int[3];

	// default
	private boolean doubleArrow = false;
	private boolean uiArrow = false;

	public DatePickerNextIcon(int width, int height) {
		setDimension(width, height);
		this.doubleArrow = false;
		this.uiArrow = false;
	}

	/**
	 * w, h and double arrow
	 * 
	 * @param w
	 * @param h
	 * @param flag
	 */
	public DatePickerNextIcon(int w, int h, boolean flag) {
		// uiArrow stays false with this constructor.
		setDimension(w, h);
		this.doubleArrow = flag;
	}

	public DatePickerNextIcon(int w, int h, boolean flag, boolean uiArrow) {
		setDimension(w, h);
		this.doubleArrow = flag;
		this.uiArrow = uiArrow;
	}

	public void setDoubleArrow(boolean b) {
		doubleArrow = b;
	}

	public boolean getDoubleArrow() {
		return doubleArrow;
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}

	public void setDimension(int w, int h) {
		width = w;
		height = h;
	}

	public void paintIcon(Component component, Graphics graphics, int x, int y) {
		if (doubleArrow) {
			// Halves use integer division: width 10, height 8 at (0,0) gives a first triangle with
			// tip (5,4) and base at x=0, and a second with tip (10,4) and base at x=5.
			int locWidth = width / 2;
			int locHeight = height / 2;
			xPoints[0] = x + locWidth;
			yPoints[0] = y + locHeight;
			xPoints[1] = x;
			// The base runs from one pixel above y down to y+height.
			yPoints[1] = y - 1;
			xPoints[2] = x;
			yPoints[2] = y + height;

			graphics.setColor(Color.BLACK);
			graphics.fillPolygon(xPoints, yPoints, 3);

			xPoints[0] = x + width;
			yPoints[0] = y + locHeight;
			xPoints[1] = x + locWidth;
			yPoints[1] = y - 1;
			xPoints[2] = x + locWidth;
			yPoints[2] = y + height;

			graphics.setColor(Color.BLACK);
			graphics.fillPolygon(xPoints, yPoints, 3);
		} else {
			xPoints[0] = x + width;
			yPoints[0] = y + height / 2;
			xPoints[1] = x;
			yPoints[1] = y - 1;
			xPoints[2] = x;
			yPoints[2] = y + height;
			// uiArrow affects only the single arrow; the double arrow is always black.
			if (uiArrow) {
				graphics.setColor(SystemColor.activeCaption);
			} else {
				graphics.setColor(Color.BLACK);
			}
			graphics.fillPolygon(xPoints, yPoints, 3);
		}
	}
}
