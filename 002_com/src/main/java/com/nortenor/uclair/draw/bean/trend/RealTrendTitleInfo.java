/*
 * Holds the trend title as serializable state, and the constructor gives every field a start value
 * so a new instance can be used at once; HistoryTrendTitleInfo inherits it without change.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Title settings of the real-time trend: text, color, font and position (POSITION_TOP or
 * POSITION_BOTTOM).
 */
public class RealTrendTitleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String titleName;
	private Color titleColor;
	private Font titleFont;
	private int titlePosition;

	public RealTrendTitleInfo() {
		super();
		this.titleName = "";
		// Only the color starts as null, so readers of getTitleColor have to handle a missing
		// color.
		this.titleColor = null;
		this.titleFont = IRealTrendConstants.DEFAULT_FONT;
		// The setter accepts any int, not only the two position constants.
		this.titlePosition = IRealTrendConstants.POSITION_TOP;
	}

	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public Color getTitleColor() {
		return titleColor;
	}
	public void setTitleColor(Color titleColor) {
		this.titleColor = titleColor;
	}
	public Font getTitleFont() {
		return titleFont;
	}
	public void setTitleFont(Font titleFont) {
		this.titleFont = titleFont;
	}
	public int getTitlePosition() {
		return titlePosition;
	}
	public void setTitlePosition(int titlePosition) {
		this.titlePosition = titlePosition;
	}
}
