/*
 * Integer action-type codes used by the action classes in this package, with a label array indexed
 * by those codes.
 */
package com.nortenor.uclair.draw.effect.action;

public interface IActionType {
	
	public static final int ACTION_NONE = -1;
	public static final int ACTION_OPEN_WINDOW = 0;
	public static final int ACTION_CLOSE_WINDOW = 1;
	public static final int ACTION_OPEN_POPUP = 2;
	public static final int ACTION_CLOSE_POPUP = 3;
	public static final int ACTION_OPEN_URL = 4;
	public static final int ACTION_FACILITY_SUMMARY = 5;
	public static final int ACTION_SCRIPT = 6;
	/**
	 * ACTION_TYPES[i] labels code i for 0 to 6; ACTION_NONE (-1) has no entry.
	 */
	public static final String [] ACTION_TYPES = {"화면 열기","화면 닫기","팝업 열기","팝업 닫기","URL 열기", "시설물 요약 정보", "스크립트 실행"};

}
