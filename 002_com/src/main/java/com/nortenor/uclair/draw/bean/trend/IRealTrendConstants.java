/*
 * Shared integer codes and defaults for the trend settings: font style flags, axis modes,
 * positions, flow direction and time units, plus a default font and display date patterns. Each
 * group has its own range (0–4, 10–13, 21–22, 31–34, 40–41), so codes from different groups never
 * share a value.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.awt.Font;

public interface IRealTrendConstants {
	public static final int NONE = 0;
	/**
	 * The style flags are distinct bits, so bold plus underline combine to 1 | 4 = 5.
	 */
	public static final int FONT_TYPE_BOLD = 1;
	public static final int FONT_TYPE_ITALIC = 2;
	public static final int FONT_TYPE_UNDERLINE = 4;	

	public static final int AXIS_SINGLE = 40;
	public static final int AXIS_MULTI  = 41;	
	
	public static final Font DEFAULT_FONT = 
		new Font("Dialog", Font.PLAIN, 10);   
	public static final int DEFAULT_CHART_TYPE = 0;
	
	public static final int POSITION_TOP = 10;
	public static final int POSITION_BOTTOM = 11;	
	public static final int POSITION_LEFT = 12;	
	public static final int POSITION_RIGHT = 13;	
	
	public static final int FLOWCHART_LEFT_RIGHT = 21; /* 왼쪽에서 오른쪽으로 진행  */
	public static final int FLOWCHART_RIGHT_LEFT = 22; /* 오른쪽에서 왼쪽으로 진행  */
    
    /**
     * The patterns use SimpleDateFormat syntax, where two single quotes produce a literal
     * apostrophe.
     */
    public static final String[] DISPLAY_TIMEPATTERNS = { 
        "dd MMMMM yyyy",
        "dd.MM.yy",
        "MM/dd/yy",
        "yyyy.MMMMM.dd GGG hh:mm aaa",
        "EEE, MMM d, ''yy",
        "h:mm a",
        "H:mm:ss:SSS",
        "K:mm a,z",
        "yyyy/MM/dd  aaa  hh:mm:ss"}; 
    public static final int TIME_SEC = 31;
    public static final int TIME_MIN = 32;
    public static final int TIME_HOUR = 33;
    public static final int TIME_DAY = 34;	
}
