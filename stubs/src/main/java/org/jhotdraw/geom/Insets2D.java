/* Stands in for JHotDraw's Insets2D; written from the callers in 002_com. */
package org.jhotdraw.geom;

import java.io.Serializable;

/** Insets (top, left, bottom, right) of a rectangle in double precision. */
public abstract class Insets2D implements Cloneable {
	public abstract double getTop();

	public abstract double getLeft();

	public abstract double getBottom();

	public abstract double getRight();

	public abstract void set(double top, double left, double bottom, double right);

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/** Insets in double precision; serializable, since figures store them as attribute values. */
	public static class Double extends Insets2D implements Serializable {
		private static final long serialVersionUID = 1L;
		public double top;
		public double left;
		public double bottom;
		public double right;

		public Double() {
		}

		public Double(double top, double left, double bottom, double right) {
			set(top, left, bottom, right);
		}

		public double getTop() {
			return top;
		}

		public double getLeft() {
			return left;
		}

		public double getBottom() {
			return bottom;
		}

		public double getRight() {
			return right;
		}

		public void set(double top, double left, double bottom, double right) {
			this.top = top;
			this.left = left;
			this.bottom = bottom;
			this.right = right;
		}

		public boolean equals(Object o) {
			if (!(o instanceof Insets2D.Double)) {
				return false;
			}
			Insets2D.Double i = (Insets2D.Double) o;
			return i.top == top && i.left == left && i.bottom == bottom && i.right == right;
		}

		public int hashCode() {
			return java.util.Arrays.hashCode(new double[] { top, left, bottom, right });
		}

		public String toString() {
			return "Insets2D.Double[" + top + "," + left + "," + bottom + "," + right + "]";
		}
	}
}
