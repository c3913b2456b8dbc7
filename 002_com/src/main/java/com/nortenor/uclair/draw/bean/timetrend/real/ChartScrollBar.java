package com.nortenor.uclair.draw.bean.timetrend.real;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.general.DatasetUtilities;

/**
 * Scroll bar over the time axis of the trend chart. The bar spans 0 to 100000 for the whole
 * time range of the data; its thumb is the part the domain axis shows. axisUpdate moves the thumb
 * after new data or an axis change; moving the thumb moves the axis, and moving it to the right
 * end lets the axis follow the newest data again.
 */
public class ChartScrollBar extends JScrollBar implements AdjustmentListener {
	private static final long serialVersionUID = 1L;

	private static final int MAXIMUM = 100000;

	private final JFreeChart chart;

	/** Raised while the thumb is set from the axis, so that no axis change comes back. */
	private boolean updating = false;

	public ChartScrollBar(int orientation, JFreeChart chart) {
		super(orientation, 0, MAXIMUM, 0, MAXIMUM);
		this.chart = chart;
	}

	/**
	 * The time range of all data of the plot, or null when there is none.
	 */
	private Range getDataRange() {
		XYPlot plot = chart.getXYPlot();
		Range range = null;
		for (int i = 0; i < plot.getDatasetCount(); i++) {
			if (null != plot.getDataset(i)) {
				range = Range.combine(range, DatasetUtilities.findDomainBounds(plot.getDataset(i)));
			}
		}
		return range;
	}

	/**
	 * Sets the thumb to the part of the data that the domain axis shows.
	 */
	public void axisUpdate() {
		Range data = getDataRange();
		ValueAxis axis = chart.getXYPlot().getDomainAxis();
		if (null == data || data.getLength() <= 0 || null == axis) {
			return;
		}
		Range shown = axis.getRange();
		double lower = Math.max(data.getLowerBound(), shown.getLowerBound());
		double upper = Math.min(data.getUpperBound(), shown.getUpperBound());
		int extent = (int) Math.max(1, Math.min(MAXIMUM, (upper - lower) / data.getLength() * MAXIMUM));
		int value = (int) Math.max(0, Math.min(MAXIMUM - extent, (lower - data.getLowerBound()) / data.getLength() * MAXIMUM));
		updating = true;
		try {
			setValues(value, extent, 0, MAXIMUM);
		} finally {
			updating = false;
		}
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (updating) {
			return;
		}
		Range data = getDataRange();
		ValueAxis axis = chart.getXYPlot().getDomainAxis();
		if (null == data || data.getLength() <= 0 || null == axis) {
			return;
		}
		if (getValue() + getVisibleAmount() >= MAXIMUM - 1) {
			axis.setAutoRange(true);
			return;
		}
		double length = axis.getRange().getLength();
		double lower = data.getLowerBound() + data.getLength() * getValue() / MAXIMUM;
		axis.setRange(lower, lower + length);
	}
}
