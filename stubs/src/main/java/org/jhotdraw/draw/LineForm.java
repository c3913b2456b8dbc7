/* Stands in for JHotDraw's LineForm; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.io.Serializable;

/**
 * How a line is drawn: colour, width and dash pattern. The type is the 1-based index of the
 * pattern in PATTERN. Serializable, since it is stored in effects and attributes.
 */
public class LineForm implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/** Dash patterns, in multiples of the line width; the first is a solid line. */
	public static final double[][] PATTERN = { {}, { 4, 4 }, { 2, 2 }, { 8, 3, 2, 3 }, { 8, 3, 2, 3, 2, 3 } };

	public static Color DEFAULT_COLOR = Color.BLACK;

	private Color color = DEFAULT_COLOR;
	private int width = 1;
	private int type = 1;

	public LineForm() {
	}

	/** A new form with the default settings. */
	public static LineForm getDefaultForm() {
		return new LineForm();
	}

	/**
	 * A stroke of the width with the dash pattern scaled by the width; a solid stroke for a null or
	 * empty pattern.
	 */
	public static Stroke createStroke(int width, double[] dashes) {
		return createStroke((double) width, dashes);
	}

	static Stroke createStroke(double width, double[] dashes) {
		float w = (float) Math.max(0, width);
		if (dashes == null || dashes.length == 0) {
			return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f);
		}
		float[] d = new float[dashes.length];
		boolean any = false;
		for (int i = 0; i < d.length; i++) {
			d[i] = (float) (dashes[i] * Math.max(1, w));
			any |= d[i] > 0;
		}
		if (!any) {
			return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f);
		}
		return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, d, 0f);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** The dash pattern of the type; solid for a type outside PATTERN. */
	public double[] getDashes() {
		return type >= 1 && type <= PATTERN.length ? PATTERN[type - 1] : null;
	}

	public Stroke getStroke() {
		return createStroke(width, getDashes());
	}

	public LineForm clone() {
		try {
			return (LineForm) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public boolean equals(Object o) {
		if (!(o instanceof LineForm)) {
			return false;
		}
		LineForm that = (LineForm) o;
		return width == that.width && type == that.type
				&& (color == null ? that.color == null : color.equals(that.color));
	}

	public int hashCode() {
		return width * 31 * 31 + type * 31 + (color == null ? 0 : color.hashCode());
	}

	public String toString() {
		return "LineForm[color=" + color + ",width=" + width + ",type=" + type + "]";
	}
}
