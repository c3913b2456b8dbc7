/*
 * Historical time trend with no state: no time window, y-axis setting, zoom, title or legend is
 * kept, so paging and zoom calls do nothing, and getters return null, zero or false.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IHistoricalTimeTrend;

import java.awt.Color;

public class HistoricalTimeTrendMockup implements IHistoricalTimeTrend {

	@Override
	public Color getBackground() {
		// Colours are null, and the colour setters below discard their input.
		return null;
	}

	@Override
	public Color getForeground() {
		return null;
	}

	@Override
	public boolean isEnabled() {
		// Disabled and hidden regardless of setEnabled or setVisible.
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setBackground(Color bgColor) {
	}

	@Override
	public void setBackground(int r, int g, int b) {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void setForeground(Color fgColor) {
	}

	@Override
	public void setForeground(int r, int g, int b) {
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public int getTimeRange() {
		// Time range reads 0 whatever setTimeRange was given.
		return 0;
	}

	/**
	 * Paging forward or back moves nothing, since no time window is held; the count overloads
	 * behave the same.
	 */
	@Override
	public void next() {
	}

	@Override
	public void next(int nTimes) {
	}

	@Override
	public void previous() {
	}

	@Override
	public void previous(int nTimes) {
	}

	@Override
	public void setTimeRange(int timeRange) {
	}

	/**
	 * Y-axis mode and limits are discarded.
	 */
	@Override
	public void setYDynamicMode(boolean yDynamicMode) {
	}

	@Override
	public void setYMax(double max) {
	}

	@Override
	public void setYMin(double min) {
	}

	/**
	 * Zooming the x axis has no effect.
	 */
	@Override
	public void xZoomIn() {
	}

	@Override
	public void xZoomOut() {
	}

	@Override
	public boolean isDisplayLegend() {
		// Legend and title report as not shown, and setTitle keeps nothing.
		return false;
	}

	@Override
	public boolean isDisplayTitle() {
		return false;
	}

	@Override
	public void setDisplayLegend(boolean displayLegend) {	
	}

	@Override
	public void setDisplayTitle(boolean displayTitle) {
	}

	@Override
	public void setTitle(String title) {
	}

}
