package com.nortenor.uclair.draw.bean.bar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.ThermometerPlot;
import org.jfree.ui.RectangleEdge;

/**
 * Thermometer-style plot of the bar gauge. The mark list (value ranges with a color) is drawn as
 * colored bands beside the column when the subrange indicators are visible; the first three marks
 * also give the mercury its color while the value lies in them, when subrange paint is used. The
 * outline and the value text can be switched off.
 */
public class BarPlot extends ThermometerPlot {
	private static final long serialVersionUID = 1L;

	/** Subranges of the thermometer that take the first marks. */
	private static final int[] SUBRANGES = { NORMAL, WARNING, CRITICAL };

	private static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private List<BarMarkInfo> markList = new ArrayList<BarMarkInfo>();

	private boolean subrangeIndicatorsVisible = false;

	private boolean showOutline = true;

	private Paint outlinePaint = Color.BLACK;

	public BarPlot() {
		super();
		setThermometerPaint(Color.BLACK);
		// No subranges until marks are set, so the default ones do not color the mercury.
		setMarkList(null);
	}

	/**
	 * Sets the marks; null clears them.
	 */
	public void setMarkList(List<BarMarkInfo> marks) {
		markList = null == marks ? new ArrayList<BarMarkInfo>() : new ArrayList<BarMarkInfo>(marks);
		for (int i = 0; i < SUBRANGES.length; i++) {
			if (i < markList.size()) {
				BarMarkInfo mark = markList.get(i);
				setSubrangeInfo(SUBRANGES[i], mark.getMinValue().doubleValue(), mark.getMaxValue().doubleValue());
				setSubrangePaint(SUBRANGES[i], mark.getMarkColor());
			} else {
				setSubrangeInfo(SUBRANGES[i], Double.NaN, Double.NaN);
			}
		}
		fireChangeEvent();
	}

	public void setSubrangeIndicatorsVisible(boolean visible) {
		subrangeIndicatorsVisible = visible;
		fireChangeEvent();
	}

	/**
	 * Shows the current value in the bulb or hides it.
	 */
	public void setValueVisible(boolean visible) {
		setValueLocation(visible ? BULB : NONE);
	}

	/**
	 * Draws the thermometer's outline in the thermometer paint or leaves it out.
	 */
	public void setShowOutline(boolean show) {
		showOutline = show;
		super.setThermometerPaint(show ? outlinePaint : TRANSPARENT);
	}

	public void setThermometerPaint(Paint paint) {
		outlinePaint = paint;
		super.setThermometerPaint(showOutline ? paint : TRANSPARENT);
	}

	public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
		super.draw(g2, area, anchor, parentState, info);
		if (!subrangeIndicatorsVisible || markList.isEmpty()) {
			return;
		}
		// The column lies where ThermometerPlot draws it: centred in the padded area, from the
		// bulb radius below the top to a bulb diameter above the bottom.
		Rectangle2D interior = (Rectangle2D) area.clone();
		getInsets().trim(interior);
		getPadding().trim(interior);
		double midX = interior.getX() + interior.getWidth() / 2;
		double stemTop = interior.getMinY() + getBulbRadius();
		double stemBottom = interior.getMaxY() - getBulbDiameter();
		Rectangle2D dataArea = new Rectangle2D.Double(midX - getColumnRadius(), stemTop, getColumnRadius(),
				stemBottom - stemTop);
		ValueAxis axis = getRangeAxis();
		double x = midX + getColumnRadius() / 2.0 + 4;
		for (BarMarkInfo mark : markList) {
			double y1 = axis.valueToJava2D(mark.getMinValue().doubleValue(), dataArea, RectangleEdge.LEFT);
			double y2 = axis.valueToJava2D(mark.getMaxValue().doubleValue(), dataArea, RectangleEdge.LEFT);
			g2.setPaint(mark.getMarkColor());
			g2.setStroke(new BasicStroke(Math.max(2, mark.getMarkSize())));
			g2.draw(new Line2D.Double(x, Math.min(y1, stemBottom), x, Math.max(y2, stemTop)));
		}
	}
}
