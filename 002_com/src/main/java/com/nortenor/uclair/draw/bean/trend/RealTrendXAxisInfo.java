package com.nortenor.uclair.draw.bean.trend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * X축 애트리뷰트 정보를 갖고있고, 이를 관리하는 클래스
 * <P>
 * X축 정보는 DisplaySetting , UpdateSetting, LabelSetting으로
 * 설정된 정보를 저장하는 기능을한다.
 * 
 */
public class RealTrendXAxisInfo implements Serializable {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to the first pattern in DISPLAY_TIMEPATTERNS.
	 */
	private String displayFormat = IRealTrendConstants.DISPLAY_TIMEPATTERNS[0];

	private int displayTime = 30;

	private int displayTimeType = 0;

	/**
	 * updateTime and updateTimeMSec are stored independently, and setting one does not change the
	 * other.
	 */
	private double updateTime = 1;

	private int updateTimeMSec = 100;

	private int updateTimeType = 0;

	private int majorNumber = 1;

	private int minorNumber = 1;

	/**
	 * Grid and label colors stay null until set, so their getters return null by default.
	 */
	private Color majorColor = null;

	private Color minorColor = null;

	private int labelNumber = 0;

	private Color labelColor = null;

	/**
	 * Starts as the shared DEFAULT_FONT reference, not a copy.
	 */
	private Font labelFont = IRealTrendConstants.DEFAULT_FONT;

	/**
	 * False by default, so labels do not alternate until this is set.
	 */
	private boolean labelPosition = false;

	private int labelInclination = 0;

	/**
	 * x축 갱신시간 (ms)을 불러온다
	 * 
	 * @return
	 */
	public int getUpdateTimeMSec() {
		return updateTimeMSec;
	}

	/**
	 * x축 갱신시간 (ms)을 저장한다
	 * 
	 * @param updateTimeMSec
	 */
	public void setUpdateTimeMSec(int updateTimeMSec) {
		// Stored as given with no range check, so zero or negative values pass through.
		this.updateTimeMSec = updateTimeMSec;
	}

	/**
	 * 라벨이 아래위로 번갈아가면서 출력되도록 설정한다.
	 * 
	 * @return
	 */
	public boolean isLabelPosition() {
		return labelPosition;
	}

	/**
	 * labelPosition
	 * 
	 * @param labelPosition
	 *            라벨이 아래위로 번갈아가면서 출력되도록 설정한다.
	 */
	public void setLabelPosition(boolean labelPosition) {
		this.labelPosition = labelPosition;
	}

	/**
	 * displayFormat을 불러온다
	 * 
	 * @return
	 */
	public String getDisplayFormat() {
		return displayFormat;
	}

	/**
	 * displayFormat을 입력한다
	 * 
	 * @param displayFormat
	 */
	public void setDisplayFormat(String displayFormat) {
		this.displayFormat = displayFormat;
	}

	/**
	 * displayTime을 불러온다.
	 * 
	 * @return
	 */
	public int getDisplayTime() {
		return displayTime;
	}

	/**
	 * displayTime을 입력한다.
	 * 
	 * @param displayTime
	 */
	public void setDisplayTime(int displayTime) {
		// Stored as given. How it is read depends on displayTimeType, which is set separately.
		this.displayTime = displayTime;
	}

	/**
	 * displayTimeType을 불러온다
	 * 
	 * @return
	 */
	public int getDisplayTimeType() {
		return displayTimeType;
	}

	/**
	 * displayTimeType을 입력한다.
	 * 
	 * @param displayTimeType
	 */
	public void setDisplayTimeType(int displayTimeType) {
		this.displayTimeType = displayTimeType;
	}

	/**
	 * updateTime을 반환한다.
	 * 
	 * @return
	 */
	public double getUpdateTime() {
		return updateTime;
	}

	/**
	 * updateTime을 설정한다.
	 * 
	 * @param updateTime
	 */
	public void setUpdateTime(double updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * updateTimeType을 반환한다.
	 * 
	 * @return
	 */
	public int getUpdateTimeType() {
		return updateTimeType;
	}

	/**
	 * updateTimeType을 설정한다.
	 * 
	 * @param updateTimeType
	 */
	public void setUpdateTimeType(int updateTimeType) {
		this.updateTimeType = updateTimeType;
	}

	/**
	 * majorNumber을 반환한다.
	 * 
	 * @return
	 */
	public int getMajorNumber() {
		return majorNumber;
	}

	/**
	 * majorNumber을 설정한다.
	 * 
	 * @param majorNumber
	 */
	public void setMajorNumber(int majorNumber) {
		this.majorNumber = majorNumber;
	}

	/**
	 * minorNumber을 반환한다.
	 * 
	 * @return
	 */
	public int getMinorNumber() {
		return minorNumber;
	}

	/**
	 * minorNumber을 설정한다.
	 * 
	 * @param minorNumber
	 */
	public void setMinorNumber(int minorNumber) {
		this.minorNumber = minorNumber;
	}

	/**
	 * majorColor을 반환한다.
	 * 
	 * @return
	 */
	public Color getMajorColor() {
		return majorColor;
	}

	/**
	 * majorColor을 설정한다.
	 * 
	 * @param majorColor
	 */
	public void setMajorColor(Color majorColor) {
		this.majorColor = majorColor;
	}

	/**
	 * minorColor을 반환한다.
	 * 
	 * @return
	 */
	public Color getMinorColor() {
		return minorColor;
	}

	/**
	 * minorColor을 설정한다.
	 * 
	 * @param minorColor
	 */
	public void setMinorColor(Color minorColor) {
		this.minorColor = minorColor;
	}

	/**
	 * labelNumber을 반환한다.
	 * 
	 * @return
	 */
	public int getLabelNumber() {
		return labelNumber;
	}

	/**
	 * labelNumber을 설정한다.
	 * 
	 * @param labelNumber
	 */
	public void setLabelNumber(int labelNumber) {
		this.labelNumber = labelNumber;
	}

	/**
	 * labelColor을 반환한다.
	 * 
	 * @return
	 */
	public Color getLabelColor() {
		return labelColor;
	}

	/**
	 * labelColor을 설정한다.
	 * 
	 * @param labelColor
	 */
	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}

	/**
	 * labelFont을 반환한다.
	 * 
	 * @return
	 */
	public Font getLabelFont() {
		return labelFont;
	}

	/**
	 * labelFont을 설정한다.
	 * 
	 * @param labelFont
	 */
	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	/**
	 * labelInclination을 반환한다.
	 * 
	 * @return
	 */
	public int getLabelInclination() {
		return labelInclination;
	}

	/**
	 * labelInclination을 설정한다.
	 * 
	 * @param labelInclination
	 */
	public void setLabelInclination(int labelInclination) {
		this.labelInclination = labelInclination;
	}


}
