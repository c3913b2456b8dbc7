package com.nortenor.uclair.draw.bean.timetrend.common;

import java.awt.Font;

/**
 * Interface fields are implicitly public static final. The groups here reuse small integers, so 0
 * means basic mode, hour or three-hour data depending on which group it came from. The LAYOUT_
 * values are single bits and combine with OR, for example LAYOUT_BAR_TOP | LAYOUT_TABLE_BOTTOM =
 * 0x0009. TREND_TIME_ONEDAY is cast to long before multiplying, giving 86,400,000 ms; one hour is
 * 3,600,000 ms, which still fits an int.
 */
public interface ITimeTrendContants {
	// drawType
	/** 기본형[Default] */
	int DISPLAY_MODE_BASIC = 0;

	/** 그룹형 */
	int DISPLAY_MODE_GROUPLIST = 1;

	/** 테이블 상단 */
	public final int DISPLAY_TABLE_TOP = 10;

	/** 테이블 하단 */
	public final int DISPLAY_TABLE_BOTTOM = 11;

	/** 슬라이더 상단 */
	public final int DISPLAY_BAR_TOP = 12;

	/** 슬라이더 하단 */
	public final int DISPLAY_BAR_BOTTOM = 13;

	/** 시간[Time] */
	int DISPLAY_TIME_HOUR = 0;

	/** 분[Minute] */
	int DISPLAY_TIME_MIN = 1;

	/** 초[Second] */
	int DISPLAY_TIME_SEC = 2;

	/** 일[Day] */
	int DISPLAY_TIME_DAY = 3;

	/** 월[Month] */
	int DISPLAY_TIME_MONTH = 4;

	/** 년[Year] */
	int DISPLAY_TIME_YEAR = 5;

	/** 좌측 표시 */
	int FLOW_CHART_LEFT = 25;

	/** 우측 표시 */
	int FLOW_CHART_RIGHT = 26;

	/** 관리객체의 날자포맷 패턴 정의 (Alarm) */
	public static final String[] ALARM_DISPLAY_TIMEPATTERNS = { "dd MMMMM yyyy", "dd.MM.yy", "MM/dd/yy", "yyyy.MMMMM.dd GGG hh:mm aaa", "EEE, MMM d, ''yy", "h:mm a", "HH:mm:ss",
			"H:mm:ss:SSS", "K:mm a,z", "yyyy/MM/dd  aaa  hh:mm:ss"

	};

	/** TypeCombo의 Item Text (Time Trend) */
	public static final String[] TYPECOMBO_ITEMS = { "LINE 2D", "AREA 2D", "STEP 2D" };

	/** None 레이아웃 */
	public static final int LAYOUT_NONE = 0x0000;

	/** 슬라이더 상단 레이아웃 */
	public static final int LAYOUT_BAR_TOP = 0x0001;

	/** 슬라이더 하단 레이아웃 */
	public static final int LAYOUT_BAR_BOTTOM = 0x0002;

	/** 테이블 상단 레이아웃 */
	public static final int LAYOUT_TABLE_TOP = 0x0004;

	/** 테이블 하단 레이아웃 */
	public static final int LAYOUT_TABLE_BOTTOM = 0x0008;

	/** 슬라이더 표시 레이아웃 */
	public static final int LAYOUT_SLIDER = 0x0010;

	/** 그룹 표시 리스트 */
	public static final int LAYOUT_GROUPLIST = 0x0020;

	/** 기본폰트 */
	public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	/** 기본폰트 */
	public static final Font DEFAULT_GULIMFONT = new Font("굴림", Font.PLAIN, 12);

	/** 기본폰트 */
	public static final Font DEFAULT_TIPFONT = new Font(null, Font.PLAIN, 12);

	/** 3시간 데이터 [기본] */
	int TREND_THREE_HOUR = 0;

	/** 6시간 데이터 */
	int TREND_SIX_HOUR = 1;

	/** 12시간 데이터 */
	int TREND_TWELVE_HOUR = 2;

	/** 1일 데이터 */
	int TREND_ONE_DAY = 3;

	/** 1주 데이터 */
	int TREND_ONE_WEEK = 4;

	/** 1개월 데이터 */
	int TREND_ONE_MONTH = 5;

	/** 3개월 데이터 */
	int TREND_THREE_MONTH = 6;

	/** 6개월 데이터 */
	int TREND_SIX_MONTH = 7;

	/** 1년 데이터 */
	int TREND_ONE_YEAR = 8;

	/** None Type Button */
	int TREND_BUTTONTYPE_NONE = 10;

	/** None cycle */
	int TREND_NONE_CYCLE = 0;

	/** min cycle */
	int TREND_MIN_CYCLE = 12;

	/** hour cycle */
	int TREND_HOUR_CYCLE = 10;

	/** day cycle */
	int TREND_DAY_CYCLE = 5;
	
	/** one day 시간 */
	public long TREND_TIME_ONEDAY = (long)3600000 * 24;
	
	/** one hour 시간 */
	public long TREND_TIME_ONEHOUR = (long)(1000 * 60 * 60);

	/** one min 시간 */
	public long TREND_TIME_ONEMIN = (long)((1000) * 60);

}
