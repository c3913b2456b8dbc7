/*
 * Integer codes for gauge type, mark style, tag attribute label choice and value type, plus a
 * default plain 12-point Dialog font; as interface fields they are implicitly static, so other
 * classes read them without an instance.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import java.awt.Font;

public interface IMeterContants {
	public	final int GUAGETYPE_CIRCLE = 0;
	public	final int GUAGETYPE_HORIZONTAL = 1;
	public	final int GUAGETYPE_VERTICAL = 2;
	
	public	final Font DEFAULT_FONT = new Font("Dialog",Font.PLAIN,12);
	
	public	final int MARK_AS_LINE = 10;
	public	final int MARK_AS_BACKGROUND = 11;
	
	public	final int DISPLAY_TAG_ID = 20;
	public	final int DISPLAY_TAG_NAME = 21;
	public	final int DISPLAY_TAG_DESC = 22;
	public	final int DISPLAY_TAG_UNITS = 23;
	
	public	final int VALUE_TYPE_INTEGER = 30;
	public	final int VALUE_TYPE_REAL = 31;
}
