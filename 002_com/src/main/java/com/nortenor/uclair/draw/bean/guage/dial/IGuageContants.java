package com.nortenor.uclair.draw.bean.guage.dial;

import java.awt.Font;

/**
 * Constants of the DIAL guage.<br>
 *
 */
public interface IGuageContants{


/***************************
 *  Gauge shape constants  *
 ***************************/
	/** circle gage */
	public static final int GUAGETYPE_CIRCLE = 0;

	/** vetical gage */
	public static final int GUAGETYPE_VERTICAL = 1;

	/** horizontal gage */
	public static final int GUAGETYPE_HORIZONTAL = 2;

	/** fan gauge */
	public static final int GUAGETYPE_FAN = 3;

	/** fan gauge with hole */
	public static final int GUAGETYPE_FAN_HOLE = 4;


	/**
	 * Default font.
	 */
	public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

/***************************
 *  Mark constants  *
 ***************************/
	/** value for display mark line. */
	public static final int MARK_AS_LINE = 10;

	/** value for display mark background. */
	public static final int MARK_AS_BACKGROUND = 11;

	/** Maximum range of values */
	public static final int MAX_GUAGEVALUE = 10000000;


/***************************
 * Show TagValue constants *
 ***************************/
	/** ID dispaly of tag. */
	public static final int DISPLAY_TAG_ID = 20;

	/** Name dispaly of tag. */
	public static final int DISPLAY_TAG_NAME = 21;

	/** Description dispaly of tag. */
	public static final int DISPLAY_TAG_DESC = 22;

	/** Unit dispaly of tag. */
	public static final int DISPLAY_TAG_UNITS = 23;


	/**	int value */
	public static final int VALUE_TYPE_INTEGER = 30;

	/**	real value */
	public static final int VALUE_TYPE_REAL = 31;
	
	/**	ポインター型 */
	public static final int TYPE_POINTER = 0;

	/**	ピン型 */
	public static final int TYPE_PIN = 1;
}
