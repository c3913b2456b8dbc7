/* Stands in for JHotDraw's Dimension2DDouble; written from the callers in 002_com. */
package org.jhotdraw.geom;

import java.awt.geom.Dimension2D;
import java.io.Serializable;

/** A width and height in double precision. */
public class Dimension2DDouble extends Dimension2D implements Serializable {
	private static final long serialVersionUID = 1L;
	public double width;
	public double height;

	public Dimension2DDouble() {
	}

	public Dimension2DDouble(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Dimension2DDouble)) {
			return false;
		}
		Dimension2DDouble d = (Dimension2DDouble) o;
		return d.width == width && d.height == height;
	}

	public int hashCode() {
		return Double.hashCode(width) * 31 + Double.hashCode(height);
	}

	public String toString() {
		return "Dimension2DDouble[" + width + "," + height + "]";
	}
}
