package com.nortenor.uclair.draw.bean.bar;

import java.awt.Font;

/**
 * 바 상수 정의 인터페이스
 */
public interface IBarContants {

	/** 2d 사각 */
	public static final int TYPE_2D_SQUARE = 0;
	/** 2d 원형 */
	public static final int TYPE_2D_CIRCLE = 1;
	/** 3d 사각 */
	public static final int TYPE_3D_SQUARE = 2;
	/** 3d 원형 */
	public static final int TYPE_3D_CIRCLE = 3;
	
	/** 글꼴 */
	public static final Font DEFAULT_FONT = new Font("굴림", Font.PLAIN, 13);
	
	/** 라인 Mark */
	public static final int MARK_AS_LINE = 10;
	/** 배경 Mark */
	public static final int MARK_AS_BACKGROUND = 11;

	/** 표시 태그 타입 - ID */
	public static final int DISPLAY_TAG_ID = 20;
	/** 표시 태그 타입 - NAME */
	public static final int DISPLAY_TAG_NAME = 21;
	/** 표시 태그 타입 - DESC */
	public static final int DISPLAY_TAG_DESC = 22;
	/** 표시 태그 타입 - UNITS */
	public static final int DISPLAY_TAG_UNITS = 23;
	
	/** 값 타입 INTEGER */
	public static final int VALUE_TYPE_INTEGER = 30;
	/** 값 타입 REAL */
	public static final int VALUE_TYPE_REAL = 31;
	
	/** 포인터 */
	public static final int TYPE_POINTER = 0;
	/** 핀 */
	public static final int TYPE_PIN = 1;
	
	/** 수직 */
	public static final int TYPE_VETICAL = 0;
	/** 수평 */
	public static final int TYPE_HORIZONTAL = 1;
}
