package com.nortenor.uclair.draw.bean.alarm;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Header look of the alarm table: background, foreground and font. A new filter carries the
 * table's default header foreground and font and no background.
 */
public class CanvasAlarmHeaderFilter implements Serializable {
    private static final long serialVersionUID = 1L;
    private Color headerBackground = null;
    private Color headerForeground = ICanvasAlarmConstants.DEFAULT_HEADER_FORECOLOR;
    private Font headerFont = ICanvasAlarmConstants.DEFAULT_FONT;

    public Color getHeaderBackground() {
        return headerBackground;
    }
    public void setHeaderBackground(Color headerBackground) {
        this.headerBackground = headerBackground;
    }
    public Color getHeaderForeground() {
        return headerForeground;
    }
    public void setHeaderForeground(Color headerForeground) {
        this.headerForeground = headerForeground;
    }
    public Font getHeaderFont() {
        return headerFont;
    }
    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }
}
