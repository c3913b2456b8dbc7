package com.nortenor.uclair.draw.bean.timetrend.common;

import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>
 * Description: Time Trend 구성정보
 * </p>
 */
public class TimeTrendInfo implements Externalizable, Cloneable {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** 그룹리스트 폰트 */
	private Font groupListFont = ITimeTrendContants.DEFAULT_FONT;

	/** 차트폰트 */
	private Font chartFont = ITimeTrendContants.DEFAULT_FONT;

	/** 데이터 구성 정보 */
	private TimeTrendDataInfo dataInfo = null;

	/** 추가 옵션 정보 */
	private TimeTrendOptionInfo optionInfo = null;

	/** 공통 설정 정보 */
	private TimeTrendCommonInfo commonInfo = null;

	/**
	 * default constructor
	 */
	public TimeTrendInfo() {
		// commonInfo is not created here because TimeTrendCommonInfo is abstract; it stays null
		// until it is set or read.
		dataInfo = new TimeTrendDataInfo();
		optionInfo = new TimeTrendOptionInfo();
	}

	/**
	 * <p>
	 * 데이터 구성 정보
	 * </p>
	 * 
	 * @return the dataInfo
	 */
	public TimeTrendDataInfo getDataInfo() {
		return dataInfo;
	}

	/**
	 * <p>
	 * 데이터 구성 정보
	 * </p>
	 * 
	 * @param dataInfo
	 *            the dataInfo to set
	 */
	public void setDataInfo(TimeTrendDataInfo dataInfo) {
		this.dataInfo = dataInfo;
	}

	/**
	 * <p>
	 * 추가 옵션 정보
	 * </p>
	 * 
	 * @return the optionInfo
	 */
	public TimeTrendOptionInfo getOptionInfo() {
		return optionInfo;
	}

	/**
	 * <p>
	 * 추가 옵션 정보
	 * </p>
	 * 
	 * @param optionInfo
	 *            the optionInfo to set
	 */
	public void setOptionInfo(TimeTrendOptionInfo optionInfo) {
		this.optionInfo = optionInfo;
	}

	/**
	 * <p>
	 * 공통 설정 정보
	 * </p>
	 * 
	 * @return the commonInfo
	 */
	public TimeTrendCommonInfo getCommonInfo() {
		return commonInfo;
	}

	/**
	 * <p>
	 * 공통 설정 정보
	 * </p>
	 * 
	 * @param commonInfo
	 *            the commonInfo to set
	 */
	public void setCommonInfo(TimeTrendCommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	/**
	 * <p>
	 * 그룹폰트
	 * </p>
	 * 
	 * @return the groupListFont
	 */
	public Font getGroupListFont() {
		return groupListFont;
	}

	/**
	 * <p>
	 * 그룹폰트
	 * </p>
	 * 
	 * @param groupListFont
	 *            the groupListFont to set
	 */
	public void setGroupListFont(Font groupListFont) {
		this.groupListFont = groupListFont;
	}

	/**
	 * <p>
	 * 차트폰트
	 * </p>
	 * 
	 * @return the chartFont
	 */
	public Font getChartFont() {
		return chartFont;
	}

	/**
	 * <p>
	 * 차트폰트
	 * </p>
	 * 
	 * @param chartFont
	 *            the chartFont to set
	 */
	public void setChartFont(Font chartFont) {
		this.chartFont = chartFont;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Version 1 only; any other value throws IOException.
		long lVersion = in.readLong();
		if (lVersion == 1L) {

			// A false flag keeps the constructor value. A null dataInfo or optionInfo saved
			// earlier reads back as a fresh default instance, while commonInfo stays null.
			if (in.readBoolean()) {
				this.dataInfo = (TimeTrendDataInfo) in.readObject();
			}
			if (in.readBoolean()) {
				this.optionInfo = (TimeTrendOptionInfo) in.readObject();
			}
			if (in.readBoolean()) {
				// The stream records the concrete subclass, so readObject rebuilds that subclass;
				// the cast only requires it to extend TimeTrendCommonInfo.
				this.commonInfo = (TimeTrendCommonInfo) in.readObject();
			}
			if (in.readBoolean()) {
				this.groupListFont = (Font) in.readObject();
			}
			if (in.readBoolean()) {
				this.chartFont = (Font) in.readObject();
			}
		} else {
			throw new java.io.IOException("TimeTrendInfo serialVersionUID is not match");
		}

	}

	/**
	 * dataInfo and commonInfo serialize through their own writeExternal, each with its own version
	 * header. The order of the flags here must match readExternal.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(1L);
		out.writeBoolean(null != this.dataInfo);
		if (null != this.dataInfo) {
			out.writeObject(this.dataInfo);
		}
		out.writeBoolean(null != this.optionInfo);
		if (null != this.optionInfo) {
			out.writeObject(this.optionInfo);
		}
		out.writeBoolean(null != this.commonInfo);
		if (null != this.commonInfo) {
			out.writeObject(this.commonInfo);
		}
		out.writeBoolean(null != this.groupListFont);
		if (null != this.groupListFont) {
			out.writeObject(this.groupListFont);
		}
		out.writeBoolean(null != this.chartFont);
		if (null != this.chartFont) {
			out.writeObject(this.chartFont);
		}
	}
}
