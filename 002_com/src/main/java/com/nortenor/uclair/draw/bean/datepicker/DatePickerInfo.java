package com.nortenor.uclair.draw.bean.datepicker;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Settings of the date picker: colours, font, display pattern and mode (IDatePickerConstants
 * TYPE_*: 0 date and time, 1 month, 2 day, 3 time only). Null colours and font keep the look
 * and feel's own.
 */
public class DatePickerInfo implements Serializable {
	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 1L;

	private Color foreColor = null;

	private Color backColor = null;

	private Font font = null;

	private String format = "yyyy-MM-dd HH:mm:ss";

	private int mode = IDatePickerConstants.TYPE_HOUR;

	public Color getForeColor() {
		return foreColor;
	}

	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}

	public Color getBackColor() {
		return backColor;
	}

	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
