/*
 * Bar with no state: each setter and show switch discards its input, so getters report a null tag
 * and a 0 to 0 range whatever was set.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IBar;

public class BarMockup implements IBar {

	@Override
	public String getLinkTag() {
		return null;
	}

	/**
	 * Minimum and maximum are both 0, giving an empty display range.
	 */
	@Override
	public double getMaxValue() {
		return 0;
	}

	@Override
	public double getMinValue() {
		return 0;
	}

	@Override
	public void setLinkTag(String linkTag) {
	}

	@Override
	public void setMaxValue(double maxValue) {
	}

	@Override
	public void setMinValue(double minValue) {
	}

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

}
