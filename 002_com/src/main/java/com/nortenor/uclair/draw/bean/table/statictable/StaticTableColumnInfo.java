package com.nortenor.uclair.draw.bean.table.statictable;

import java.io.Serializable;

/**
 * One column of the static table: its header name, width and horizontal alignment (a
 * SwingConstants value).
 */
public class StaticTableColumnInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnName = null;

	private int width = 100;

	private int alignment = 0;

	public String getColumnName() {
		return this.columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getAlignment() {
		return this.alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
