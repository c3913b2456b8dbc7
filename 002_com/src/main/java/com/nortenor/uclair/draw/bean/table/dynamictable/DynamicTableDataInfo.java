package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Style of a row ("row.N") or column ("col.N") and, once DynamicTableInfo.toString(row, col)
 * has filled it, the value that the cell renderer draws. type is true for numeric values that
 * the format string applies to.
 */
public class DynamicTableDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Color backColor = IDynamicTableConstants.DEFAULT_BACKCOLOR;

	private Color foreColor = IDynamicTableConstants.DEFAULT_FORECOLOR;

	private Font font = IDynamicTableConstants.DEFAULT_FONT;

	private String formatString = "";

	private Object displayValue = "";

	private boolean type = false;

	public Color getBackColor() {
		return this.backColor;
	}

	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}

	public Color getForeColor() {
		return this.foreColor;
	}

	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}

	public Font getFont() {
		return this.font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public String getFormatString() {
		return this.formatString;
	}

	public void setFormatString(String formatString) {
		this.formatString = formatString;
	}

	public Object getDisplayValue() {
		return this.displayValue;
	}

	public void setDisplayValue(Object displayValue) {
		this.displayValue = displayValue;
	}

	public boolean isType() {
		return this.type;
	}

	public void setType(boolean type) {
		this.type = type;
	}
}
