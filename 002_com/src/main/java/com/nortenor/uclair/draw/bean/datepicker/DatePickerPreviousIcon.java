package com.nortenor.uclair.draw.bean.datepicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Previous icon
 */
public class DatePickerPreviousIcon implements Icon {
	/**
	 * width and height
	 */
	protected int width, height;

	/**
	 * xPoints
	 */
	protected int[] xPoints = new int[3];

	/**
	 * yPoints
	 */
	protected int[] yPoints = new int[3];

	// default
	private boolean doubleArrow = false;

	/**
	 * Constructor
	 * @param width width
	 * @param height height
	 */
	public DatePickerPreviousIcon(int width, int height) {
		// doubleArrow stays false with this constructor.
		super();
		setDimension(width, height);
	}

	/**
	 * Constructor
	 * @param width width
	 * @param height height
	 * @param doubleArrow double arrow
	 */
	public DatePickerPreviousIcon(int width, int height, boolean doubleArrow) {
		super();
		setDimension(width, height);
		this.doubleArrow = doubleArrow;
	}

	/**
	 * Double Arrow
	 * @return if they double Arrow true other false
	 */
	public boolean getDoubleArrow() {
		return doubleArrow;
	}

	/**
	 * Double Arrow
	 * @param doubleArrow double Arrow
	 */
	public void setDoubleArrow(boolean doubleArrow) {
		this.doubleArrow = doubleArrow;
	}

	/**
	 * icon width
	 */
	public int getIconWidth() {
		return width;
	}

	/**
	 * icon height
	 */
	public int getIconHeight() {
		return height;
	}

	/**
	 * Dimension set
	 * @param width width
	 * @param height height
	 */
	public void setDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * paint icon
	 */
	public void paintIcon(Component component, Graphics graphics, int x, int y) {
		// Mirror of DatePickerNextIcon with the tips pointing left. For width 10 and height 8, the
		// first tip is at (x, y+4) with its base at x+5. The second tip is at (x+5, y+4) with its
		// base at x+10.
		if (doubleArrow) {
			int locWidth = width / 2;
			int locHeight = height / 2;
			xPoints[0] = x;
			yPoints[0] = y + locHeight;
			xPoints[1] = x + locWidth;
			// The base spans y-1 to y+height, one row past each edge.
			yPoints[1] = y - 1;
			xPoints[2] = x + locWidth;
			yPoints[2] = y + height;

			graphics.setColor(Color.BLACK);
			graphics.fillPolygon(xPoints, yPoints, 3);

			xPoints[0] = x + locWidth;
			yPoints[0] = y + locHeight;
			xPoints[1] = x + width;
			yPoints[1] = y - 1;
			xPoints[2] = x + width;
			yPoints[2] = y + height;

			graphics.setColor(Color.BLACK);
			graphics.fillPolygon(xPoints, yPoints, 3);
		} else {
			xPoints[0] = x;
			yPoints[0] = y + height / 2;
			xPoints[1] = x + width;
			yPoints[1] = y - 1;
			xPoints[2] = x + width;
			yPoints[2] = y + height;
			// Always black; unlike the next icon, there is no system-colour option.
			graphics.setColor(Color.BLACK);
			graphics.fillPolygon(xPoints, yPoints, 3);
		}
	}
}
