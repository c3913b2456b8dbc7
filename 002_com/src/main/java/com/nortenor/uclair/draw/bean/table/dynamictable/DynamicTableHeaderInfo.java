/*
 * Holds the table header style as serializable state: every field starts from an
 * IDynamicTableConstants default, and each setter stores its argument as given.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.LinkedList;

/**
 * Header of the dynamic table: colors, font, height and one name per column.
 */
public class DynamicTableHeaderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Color backColor = IDynamicTableConstants.DEFAULT_BACKCOLOR;

	private Color foreColor = IDynamicTableConstants.DEFAULT_FORECOLOR;

	private Font font = IDynamicTableConstants.DEFAULT_FONT;

	/**
	 * Starts at DEFAULT_HEIGHT; the setter accepts any int, zero and negative values included.
	 */
	private int height = IDynamicTableConstants.DEFAULT_HEIGHT;

	/**
	 * getHeaderValueList returns this list itself, so callers that add or remove names edit the
	 * header directly; setHeaderValueList swaps in another list, and a null argument is stored as
	 * is.
	 */
	private LinkedList<String> headerValueList = new LinkedList<String>();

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

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public LinkedList<String> getHeaderValueList() {
		return this.headerValueList;
	}

	public void setHeaderValueList(LinkedList<String> headerValueList) {
		this.headerValueList = headerValueList;
	}
}
