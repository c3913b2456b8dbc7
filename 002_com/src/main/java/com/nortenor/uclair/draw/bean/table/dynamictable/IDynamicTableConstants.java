/*
 * Shared defaults and integer codes for dynamic tables: sizes, header name, cell kinds, aggregate
 * kinds, aggregate direction, font, colours and number patterns.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.awt.Color;
import java.awt.Font;

public class IDynamicTableConstants {

	public static final int DEFAULT_HEIGHT = 16;
	public static final int DEFAULT_WIDTH = 100;
	public static final String DEFAULT_HEADER_NAME = "ColumnName";

	/**
	 * Cell kinds tested in DynamicTableInfo.toString(int, int).
	 */
	public static final int TYPE_TAG = 0;
	public static final int TYPE_SPECIAL = 1;
	public static final int TYPE_TEXT = 2;

	public static final int SPECIAL_TYPE_SUM = 10;
	public static final int SPECIAL_TYPE_MAX = 11;
	public static final int SPECIAL_TYPE_MIN = 12;
	public static final int SPECIAL_TYPE_AVG = 13;

	/**
	 * Direction codes used both for an aggregate cell's range and for DynamicTableInfo's dataType.
	 */
	public static final int SPECIAL_TYPE_ROW = 15;
	public static final int SPECIAL_TYPE_COL = 16;

	/**
	 * Style 0 is Font.PLAIN, at size 12.
	 */
	public static final Font DEFAULT_FONT = new Font("Dialog", 0, 12);

	public static final Color DEFAULT_BACKCOLOR = Color.WHITE;
	public static final Color DEFAULT_FORECOLOR = new Color(51, 51, 51);

	public static final String[] FORMAT_LIST = { "0.0", "0.00", "0.000", "0.0000" };

	public IDynamicTableConstants() {
	}
}
