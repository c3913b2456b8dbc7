/*
 * Holds shared constants for an alarm display table. These cover the table's column captions, the
 * captions of its column-selection dialog, selectable SimpleDateFormat patterns, and default
 * colors and font. It also defines codes for which attribute colors an alarm, the names of alarm
 * states and types, and numeric codes for buffer size, sort order, display mode and move
 * directions.
 */
package test;

import java.awt.Color;
import java.awt.Font;

public interface ICanvasAlarmConstants {
	/**-------------------------------------------------------------*
	 *  ALARM 디스플레이 테이블 Column List
	 *--------------------------------------------------------------*/
	public final static String[] ALARM_DISPLAY_TABLELIST = {
		"태그 ID",	
		"현재값",	
		"경보종류",	
		"경보 상태",	
		"경보 등급",	
		"경보 그룹",	
		"경보 메시지",	
		"발생 시각",	
		"복귀 시각",	
		"인지 시각"	
	};

	/**-------------------------------------------------------------*
	 *  ALARM 디스플레이 출력 항목 선택 Column List
	 *--------------------------------------------------------------*/
	public final static String[] ALARM_DISPLAY_TABLECOLUMN_LIST = {
		"선택",
		"출력 항목",
		"너비(pixel)"
	};
	
	/**-------------------------------------------------------------*
	 *  ALARM 디스플레이 시간 표시 패턴
	 *--------------------------------------------------------------*/
	public final static String[] ALARM_DISPLAY_TIMEPATTERNS = {
		"dd MMMMM yyyy",
		"dd.MM.yy",
		"MM/dd/yy", 
		"yyyy.MMMMM.dd GGG hh:mm aaa",
		"EEE, MMM d, ''yy" , 
		"h:mm a",
		"H:mm:ss:SSS",
		"K:mm a,z", 
		"yyyy/MM/dd  aaa  hh:mm:ss"
	};
	
	/**
	 * Default header text color and row-selection background, both given as RGB components.
	 */
	public final static Color DEFAULT_HEADER_FORECOLOR = new Color(51,51,51);
	public final static Color DEFAULT_DATASELECT_COLOR = new Color(184,207,229);
	
	/**-------------------------------------------------------------*
	 *  ALARM 디스플레이 색상 구분 속성
	 *--------------------------------------------------------------*/
	public final static int ALARM_COLOR_GROUP 		= 0;
	/**
	 * Together with the group code 0 above, codes 0 to 6 name the alarm attribute used to tell
	 * alarms apart by color.
	 */
	public final static int ALARM_COLOR_LEVEL 		= 1;
	public final static int ALARM_COLOR_TYPE 		= 2;
	public final static int ALARM_COLOR_STATE 		= 3;
	public final static int ALARM_COLOR_ACKTIME 	= 4;
	public final static int ALARM_COLOR_ARISETIME 	= 5;
	public final static int ALARM_COLOR_RECOVERTIME = 6;
	
	/**
	 * State names in order: alarm recovered, alarm acknowledged, alarm arisen.
	 */
	public final static String[] ALARM_COLOR_STATENAMES = {
		"경보 복귀", 
		"경보 인식",
		"경보 발생"
	};	
	
	/**
	 * Type names: a digital alarm, then the four analog limits from HiHi down to LoLo.
	 */
	public final static String[] ALARM_COLOR_TYPENAMES = {
		"디지털 경보", 
		"HiHi",
		"Hi",
		"Lo",
		"LoLo"
	};
	
	public final static int ALARM_ETC_DEFAULT_BUFFERSIZE = 100;
	
	/**
	 * The ETC codes are grouped by tens. The 10s are sort order, the 20s display mode, the 30s
	 * alarm move directions and the 40s filter move directions, so no code is shared between
	 * groups.
	 */
	public final static int ALARM_ETC_SORT_RECENTUP		= 10;
	public final static int ALARM_ETC_SORT_RECENTDOWN 	= 11;
	
	public final static int ALARM_ETC_DISPLAY_SUMMARY 	= 21;
	public final static int ALARM_ETC_DISPLAY_HISTORY 	= 22;

	public final static int ALARM_ETC_UPALARM			= 31;
	public final static int ALARM_ETC_DOWNALARM 		= 32;
	public final static int ALARM_ETC_LEFTALARM			= 33;
	public final static int ALARM_ETC_RIGHTALARM		= 34;

	public final static int ALARM_ETC_UPFILTER			= 41;
	public final static int ALARM_ETC_DOWNFILTER		= 42;
	public final static int ALARM_ETC_LEFTFILTER		= 43;
	public final static int ALARM_ETC_RIGHTFILTER		= 44;
	
	/**
	 * Default font: logical SansSerif family, plain style, 13 point.
	 */
	public final static Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 13);
}
