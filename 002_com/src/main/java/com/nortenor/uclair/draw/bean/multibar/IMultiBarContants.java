/*
 * Constants shared by the MultiBar bean: display-mode codes, date-time patterns, chart-type labels
 * and default fonts.
 */
package com.nortenor.uclair.draw.bean.multibar;

import java.awt.Font;

/**
 * Description  : MultiBar 에서 공통적으로 사용되는 상수 선언 Class.
 */
public interface IMultiBarContants {
	/**
	 * Display-mode codes compared with the common settings; only DISPLAY_MODE_REAL makes MultiBar
	 * register tag listeners.
	 */
	public final static int 	DISPLAY_MODE_HISTORY = 1;	// 히스토리
	public final static int 	DISPLAY_MODE_REAL = 0;		// 실시간
	
	/**
	 * Date-time pattern strings in SimpleDateFormat syntax.
	 */
	public static final String [] ALARM_DISPLAY_TIMEPATTERNS = new String[] {
        "dd MMMMM yyyy",
        "dd.MM.yy",
        "MM/dd/yy",
        "yyyy.MMMMM.dd GGG hh:mm aaa",
        "EEE, MMM d, ''yy",
        "h:mm a",
        "HH:mm:ss",
        "H:mm:ss:SSS",
        "K:mm a,z",
        "yyyy/MM/dd  aaa  hh:mm:ss"
    };
	
	/**
	 * MultiBar.updateChart matches the type setting against these labels by index to pick a
	 * renderer.
	 */
	public static final String [] TYPECOMBO_ITEMS = new String[] {
		"BAR 2D",
		"BAR 3D",
		"BAR STACK",
		"BAR LAYER"
	};

	public static final Font DEFAULT_FONT    = new Font("Dialog", Font.PLAIN, 12);
    public static final Font DEFAULT_GULIMFONT= new Font("굴림", Font.PLAIN, 12);
    /**
     * A null family name makes Font fall back to the default family.
     */
    public static final Font DEFAULT_TIPFONT    = new Font(null, Font.PLAIN, 12);
}
