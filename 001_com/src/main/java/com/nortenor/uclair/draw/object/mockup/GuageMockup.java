/*
 * Gauge with no state: it implements the gauge and drawing contracts directly rather than
 * extending DrawObjectMockup, so each setter discards its input and each getter returns null, zero
 * or false.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IGuage;

import java.awt.Color;

public class GuageMockup implements IGuage {

	@Override
	public String getLinkTag() {
		// The tag is null whatever setLinkTag was given.
		return null;
	}

	@Override
	public double getMaxValue() {
		// Minimum and maximum both read 0, an empty range.
		return 0;
	}

	@Override
	public double getMinValue() {
		return 0;
	}

	@Override
	public void setLinkTag(String tag) {
	}

	@Override
	public void setMaxValue(double maxValue) {
	}

	@Override
	public void setMinValue(double minValue) {
	}

	/**
	 * Label, scale, scale value and value text switches have no effect.
	 */
	@Override
	public void showLabel(boolean show) {
	}

	@Override
	public void showScale(boolean show) {
	}

	@Override
	public void showScaleValue(boolean show) {
	}

	@Override
	public void showValueText(boolean show) {
	}

	@Override
	public Color getBackground() {
		// Colours are null rather than a default colour.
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

}
