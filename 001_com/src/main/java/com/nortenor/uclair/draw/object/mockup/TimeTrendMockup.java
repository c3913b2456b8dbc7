/*
 * Implements ITimeTrend with no fields: the colour, legend and title setters are ignored, and the
 * getters return null or false.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.ITimeTrend;

import java.awt.Color;

public class TimeTrendMockup implements ITimeTrend {

	@Override
	public Color getBackground() {
		return null;
	}

	@Override
	public Color getForeground() {
		return null;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setBackground(Color color) {
		
	}

	@Override
	public void setBackground(int red, int green, int blue) {
		
	}

	@Override
	public void setEnabled(boolean enabled) {
		
	}

	@Override
	public void setForeground(Color color) {
		
	}

	@Override
	public void setForeground(int red, int green, int blue) {
		
	}

	@Override
	public void setVisible(boolean visible) {
		
	}

	@Override
	public boolean isDisplayLegend() {
		// Legend and title both read false even after setDisplayLegend(true) or
		// setDisplayTitle(true).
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

	/**
	 * The title is discarded, and no getter exists here to read it back.
	 */
	@Override
	public void setTitle(String title) {
		
	}
   
   
}
