/*
 * Holds the legend's font, color and position for a history trend as a Serializable bean; a new
 * instance uses the shared default font, no color and position 10.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Legend settings of the history trend.
 */
public class HistoryTrendLegendInfo implements Serializable {
	/** serialVersionUID  */
    private static final long serialVersionUID = 1L;
    
    private Font legendFont = IHistoryTrendConstants.DEFAULT_FONT; 
    private Color legendColor = null;
    private int position = 10; 
    
    /**
     * HistoryTrendLegendInfo constructor.
     */
    public HistoryTrendLegendInfo(){    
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
     * The setter name differs from getPosition, so bean introspection sees a read-only position
     * and a write-only legendPosition; code must call setLegendPosition to change it.
     */
    public void setLegendPosition(int position) {
        this.position = position;
    }
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
