package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Serializable settings for the time axis: display span, update period, grid spacing and colours,
 * label style and start time.
 */
public class HistoryTrendXAxisInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The default is the first entry of DISPLAY_TIMEPATTERNS, so reordering that array changes
	 * this default.
	 */
	private String displayFormat = IHistoryTrendConstants.DISPLAY_TIMEPATTERNS[0]; // 표시
																			// 시간 포맷
																			// dd
																			// MMMMM
																			// yyyy
	private int displayTime = 30; // 표시 시간
	/**
	 * Starts as NONE (0), which is none of TIME_SEC to TIME_DAY (31 to 34).
	 */
	private int displayTimeType = IHistoryTrendConstants.NONE; // 표시 시간

	// type
	private double updateTime = 1.0; // 업데이트 시간
	private int updateTimeMSec = 100; // 업데이트 시간(msec)
	private int updateTimeType = IHistoryTrendConstants.NONE; // 업데이트 시간
	// type
	private int majorNumber = 1; // 대주기 간격
	private int minorNumber = 1; // 소주기 간격
	/**
	 * The colour fields start null. labelFont starts as the shared DEFAULT_FONT instance (Dialog,
	 * plain, size 10).
	 */
	private Color majorColor = null; // 대주기 색
	private Color minorColor = null; // 소주기 색
	private int labelNumber = 0; // 라벨 간격
	private Color labelColor = null; // 라벨 색
	private Font labelFont = IHistoryTrendConstants.DEFAULT_FONT; // 라벨 폰트
	private boolean labelPosition = false; // 라벨 표시 위치(표시 시간 밑에 표시
											// boolean)
	private int labelInclination = 0; // 라벨 기울기

	/**
	 * Null until setStartTime is called. Calendar is mutable and is stored by reference, so later
	 * changes by the caller show through here.
	 */
	private Calendar startTime;
	
	public HistoryTrendXAxisInfo() {

	}

	
	/******************
	* 결과값설명 : updateTime
	* @return updateTime
	******************/
	public int getUpdateTimeMSec() {
		return updateTimeMSec;
	}

	/******************
	* 결과값설명 : updateTime
	******************/
	public void setUpdateTimeMSec(int updateTimeMSec) {
		this.updateTimeMSec = updateTimeMSec;
	}
	
	public boolean isLabelPosition() {
		return labelPosition;
	}

	public void setLabelPosition(boolean labelPosition) {
		this.labelPosition = labelPosition;
	}

	public String getDisplayFormat() {
		return displayFormat;
	}

	/****************** 
	* @param displayFormat
	******************/
	public void setDisplayFormat(String displayFormat) {
		this.displayFormat = displayFormat;
	}

	/****************** 
	 * 내용		: X축 표시시간 리턴
	 * @return : displayTime  표시시간
	 ******************/
	public int getDisplayTime() {
		return displayTime;
	}

	/****************** 
	 * 내용		: X축 표시시간 설정
	 * @param displayTime 표시시간
	 ******************/
	public void setDisplayTime(int displayTime) {
		this.displayTime = displayTime;
	}

	/****************** 결과값설명 : 표시시간 타입 ******************/
	public int getDisplayTimeType() {
		return displayTimeType;
	}

	/****************** 결과값설명 : 표시시간 타입 ******************/
	public void setDisplayTimeType(int displayTimeType) {
		this.displayTimeType = displayTimeType;
	}

	/****************** 결과값설명 : 업데이트 시간 ******************/
	public double getUpdateTime() {
		return updateTime;
	}

	/****************** 결과값설명 : 업데이트시간 ******************/
	public void setUpdateTime(double updateTime) {
		this.updateTime = updateTime;
	}

	/****************** 결과값설명 : 업데이트 시간 타입 ******************/
	public int getUpdateTimeType() {
		return updateTimeType;
	}

	/****************** 결과값설명 : 업데이트 시간 타입 ******************/
	public void setUpdateTimeType(int updateTimeType) {
		this.updateTimeType = updateTimeType;
	}

	/****************** 결과값설명 : 대주기 간격 ******************/
	public int getMajorNumber() {
		return majorNumber;
	}

	/****************** 결과값설명 : 대주기 간격 설정 ******************/
	public void setMajorNumber(int majorNumber) {
		this.majorNumber = majorNumber;
	}

	/****************** 결과값설명 : 소주기 간격 ******************/
	public int getMinorNumber() {
		return minorNumber;
	}

	/****************** 결과값설명 : 소주기 간격 ******************/
	public void setMinorNumber(int minorNumber) {
		this.minorNumber = minorNumber;
	}

	/****************** 결과값설명 : Major Grid color ******************/
	public Color getMajorColor() {
		return majorColor;
	}

	/****************** 결과값설명 : Major grid color 설정 ******************/
	public void setMajorColor(Color majorColor) {
		this.majorColor = majorColor;
	}

	/****************** 결과값설명 : minor grid color ******************/
	public Color getMinorColor() {
		return minorColor;
	}

	/****************** 결과값설명 : minor grid color 설정 ******************/
	public void setMinorColor(Color minorColor) {
		this.minorColor = minorColor;
	}

	/****************** 결과값설명 : label 간격 ******************/
	public int getLabelNumber() {
		return labelNumber;
	}

	/****************** 결과값설명 : label 간격 ******************/
	public void setLabelNumber(int labelNumber) {
		this.labelNumber = labelNumber;
	}

	/****************** 결과값설명 : label color ******************/
	public Color getLabelColor() {
		return labelColor;
	}

	/****************** 결과값설명 : label color ******************/
	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}

	/****************** 결과값설명 : label font ******************/
	public Font getLabelFont() {
		return labelFont;
	}

	/****************** 결과값설명 : label font ******************/
	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	/****************** 결과값설명 : label 기울기 ******************/
	public int getLabelInclination() {
		return labelInclination;
	}

	/****************** 결과값설명 : label 기울기 ******************/
	public void setLabelInclination(int labelInclination) {
		this.labelInclination = labelInclination;
	}

	/*******************************
	 * 내   용	: 시작시간 구하기
	 * @return startTime
	 *******************************/
	public Calendar getStartTime() {
		return startTime;
	}

	/*******************************
	 * 내   용	: 시작시간 설정하기
	 * @param startTime
	 *******************************/
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
}
