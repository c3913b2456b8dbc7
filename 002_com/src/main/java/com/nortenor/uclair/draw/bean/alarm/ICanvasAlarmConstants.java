package com.nortenor.uclair.draw.bean.alarm;

import java.awt.Color;
import java.awt.Font;

/*
 * ========================================
 * 알람 상수 인터페이스 정의
 * ========================================
 */
public interface ICanvasAlarmConstants {
	// 출력 항목
	public static final String[] ALARM_DISPLAY_TABLELIST = { "태그 ID", "현재값", "경보종류", "경보 상태", "경보 등급",
			"경보 그룹", "경보 메시지", "발생 시각", "복귀 시각", "인지 시각" };

	/**
	 * Headings of the column-setup table: selection flag, item name, width in pixels.
	 */
	public static final String[] ALARM_DISPLAY_TABLECOLUMN_LIST = { "선택", "출력 항목", "너비(pixel)" };

	// 날짜시간 표시
	public static final String[] ALARM_DISPLAY_TIMEPATTERNS = { "dd MMMMM yyyy", "dd.MM.yy", "MM/dd/yy",
			"yyyy.MMMMM.dd GGG hh:mm aaa", "EEE, MMM d, ''yy", "h:mm a", "H:mm:ss:SSS", "K:mm a,z",
			"yyyy/MM/dd  aaa  hh:mm:ss" };

	// header 폰트 색깔
	public static final Color DEFAULT_HEADER_FORECOLOR = new Color(51, 51, 51);
	// 표시 항목중 선택전 항목 색깔
	public static final Color DEFAULT_DATASELECT_COLOR = new Color(184, 207, 229);

	// 알람 테이블의 색상 구분 항목 인덱스
	// [0] : 경보 그룹별 색상
	// [1] : 경보 등급별 색상
	// [2] : 경보 종류별 색상
	// [3] : 경보 상태별 색상
	// [4] : 경보 인지 시각별 색상
	// [5] : 경보 발생 시각별 색상
	// [6] : 경보 복귀 시각별 색상
	public static final int ALARM_COLOR_GROUP = 0;
	public static final int ALARM_COLOR_LEVEL = 1;
	public static final int ALARM_COLOR_TYPE = 2;
	public static final int ALARM_COLOR_STATE = 3;
	public static final int ALARM_COLOR_ACKTIME = 4;
	public static final int ALARM_COLOR_ARISETIME = 5;
	public static final int ALARM_COLOR_RECOVERTIME = 6;

	// 경보 색 필터링 항목 - 경보 상태
	public static final String[] ALARM_COLOR_STATENAMES = { "경보 복귀", "경보 인식", "경보 발생" };

	// 경보 색 필터링 항목 - 알림종류
	public static final String[] ALARM_COLOR_TYPENAMES = { "디지털 경보", "HiHi", "Hi", "Lo", "LoLo" };

	// 기타
	public static final int ALARM_ETC_DEFAULT_BUFFERSIZE = 100;
	/**
	 * Values passed as sortItem. RECENTUP keeps the newest first and evicts from the tail when
	 * full. Any other value keeps ascending order and evicts from the head.
	 */
	public static final int ALARM_ETC_SORT_RECENTUP = 10;
	public static final int ALARM_ETC_SORT_RECENTDOWN = 11;
	/**
	 * Values passed as command to updateAlarmData. SUMMARY updates an equal row in place; HISTORY
	 * always adds a row.
	 */
	public static final int ALARM_ETC_DISPLAY_SUMMARY = 21;
	public static final int ALARM_ETC_DISPLAY_HISTORY = 22;
	public static final int ALARM_ETC_UPALARM = 31;
	public static final int ALARM_ETC_DOWNALARM = 32;
	public static final int ALARM_ETC_LEFTALARM = 33;
	public static final int ALARM_ETC_RIGHTALARM = 34;
	public static final int ALARM_ETC_UPFILTER = 41;
	public static final int ALARM_ETC_DOWNFILTER = 42;
	public static final int ALARM_ETC_LEFTFILTER = 43;
	public static final int ALARM_ETC_RIGHTFILTER = 44;

	public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 13);
}
