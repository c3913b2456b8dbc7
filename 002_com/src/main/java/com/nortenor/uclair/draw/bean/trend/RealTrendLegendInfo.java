/*
 * Serializable legend settings: a font, a color and a position code. They start as the shared
 * default font, no color and the top position.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

public class RealTrendLegendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Font legendFont;
	private Color legendColor;
	private int position;
	
	public RealTrendLegendInfo() {
		super();
		// Font objects are immutable, so every legend can hold the same DEFAULT_FONT instance
		// without affecting another legend's font.
		this.legendFont = IRealTrendConstants.DEFAULT_FONT;
		this.legendColor = null;
		this.position = IRealTrendConstants.POSITION_TOP;
	}
	
	public Font getLegendFont() {
		return legendFont;
	}
	public void setLegendFont(Font legendFont) {
		this.legendFont = legendFont;
	}
	public Color getLegendColor() {
		return legendColor;
	}
	public void setLegendColor(Color legendColor) {
		this.legendColor = legendColor;
	}
    public int getPosition() {
		return position;
	}
	/**
	 * Writes the same field that getPosition reads.
	 */
	public void setLegendPosition(int legendPosition) {
		this.position = legendPosition;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
