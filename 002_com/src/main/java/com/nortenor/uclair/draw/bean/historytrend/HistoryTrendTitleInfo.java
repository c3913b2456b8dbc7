package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Title settings of the history trend: text, color, font and position (10 top, 11 bottom).
 */
public class HistoryTrendTitleInfo implements Serializable {
	/** serialVersionUID  */
    private static final long serialVersionUID = 1L;

    /**
     * Every new title starts empty, with the shared DEFAULT_FONT, no color and at the top.
     */
    private String titleName = "";
    private Color titleColor = null;
    private Font titleFont = IHistoryTrendConstants.DEFAULT_FONT;
    private int titlePosition = 10;

    /**
     * HistoryTrendTitleInfo constructor.
     */
    public HistoryTrendTitleInfo(){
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
