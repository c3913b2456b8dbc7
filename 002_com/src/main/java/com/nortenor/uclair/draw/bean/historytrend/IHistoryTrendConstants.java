package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Font;

public interface IHistoryTrendConstants {

	/****************** 
	  * 내용		: 일반상수 
	  ******************/
	public int NONE = 0; 
	/**
	 * Style flags are distinct powers of two, so they combine with OR: BOLD | ITALIC = 3.
	 */
	public int FONT_TYPE_BOLD = 1;
	public int FONT_TYPE_ITALIC = 2;
	public int FONT_TYPE_UNDERLINE = 4;
	/**
	 * The constant groups use separate ranges: positions 10 to 13, flowchart 21 to 22, time units
	 * 31 to 34, axis types 40 to 41.
	 */
	public int AXIS_SINGLE = 40; // 단일 축
	public int AXIS_MULTI = 41; // 다중 축
	public Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 10);
	
	/****************** 
	 * 내용		: 추세 기본탭 축타입 상수 
	 ******************/
	public int DEFAULT_CHART_TYPE = 0;
	
	/****************** 
	  * 내용		: 추세 라벨위치 
	  ******************/
	// Position
		public int POSITION_TOP = 10;
		public int POSITION_BOTTOM = 11;
		public int POSITION_LEFT = 12;
		public int POSITION_RIGHT = 13;

	// FLOWCHART 
	public int FLOWCHART_LEFT_RIGHT = 21;
	public int FLOWCHART_RIGHT_LEFT = 22;
		
	/****************** 
	 * 내용		: 축 라벨 포맷 명 
	 ******************/
	// DateFormat
	public String[] DISPLAY_TIMEPATTERNS = {"dd MMMMM yyyy", "dd.MM.yy", "MM/dd/yy", "yyyy.MMMMM.dd GGG hh:mm aaa",
	 "EEE, MMM d, ''yy", "h:mm a", "H:mm:ss:SSS", "K:mm a,z", "yyyy/MM/dd  aaa  hh:mm:ss" };

	
	//////////
	///// 분류타입 상수
	//////////
	public int TIME_SEC = 31; // 초
	public int TIME_MIN = 32; // 분
	public int TIME_HOUR = 33; // 시
	public int TIME_DAY = 34; // 일
}
