/*
 * Holds the settings of one history trend (data, option and common parts plus a group list font
 * and a chart font) and writes them to and reads them from an object stream by hand. writeExternal
 * writes a version long first, then for each of the five parts a presence flag followed by the
 * object only when the flag is true. readExternal must consume the same items in exactly the same
 * order. A part whose flag is false keeps whatever value the instance already holds, so a freshly
 * built instance keeps its constructed data and option parts and the default fonts.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;

import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 설명	: 히스토리 트랜드 정보 객체
 */
public class HistoryTrendInfo implements Externalizable, Cloneable {

	/**
	 * Doubles as the stream format version that writeExternal writes first and readExternal
	 * checks, so changing it makes every previously written stream fail to load.
	 */
	private static final long serialVersionUID = 1L;

	// 그룹 리스트 폰트
	private Font groupListFont = ITimeTrendContants.DEFAULT_FONT;
	
	// 차트 폰트
	private Font chartFont = ITimeTrendContants.DEFAULT_FONT;
	
	// 데이터 정보
	private HistoryTrendDataInfo dataInfo = null;

	// 옵션 정보
	private HistoryTrendOptionInfo optionInfo = null;
	
	// 공통 정보
	private HistoryTrendCommonInfo commonInfo = null;
	
	/**
	 * Externalizable restoration calls this public no-arg constructor before readExternal;
	 * commonInfo is left null here and is set only by setCommonInfo or by a stream whose
	 * common-info flag is true.
	 */
	public HistoryTrendInfo () {
		dataInfo = new HistoryTrendDataInfo();
		optionInfo = new HistoryTrendOptionInfo();
	}
	
	/**
	 * 겟터 & 셋터
	 */
	public HistoryTrendDataInfo getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(HistoryTrendDataInfo dataInfo) {
		this.dataInfo = dataInfo;
	}

	public HistoryTrendOptionInfo getOptionInfo() {
		return optionInfo;
	}

	public void setOptionInfo(HistoryTrendOptionInfo optionInfo) {
		this.optionInfo = optionInfo;
	}
	
	public HistoryTrendCommonInfo getCommonInfo() {
		return commonInfo;
	}

	public void setCommonInfo(HistoryTrendCommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}
	
	public Font getGroupListFont() {
		return groupListFont;
	}

	public void setGroupListFont(Font groupListFont) {
		this.groupListFont = groupListFont;
	}

	public Font getChartFont() {
		return chartFont;
	}

	public void setChartFont(Font chartFont) {
		this.chartFont = chartFont;
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		
		// 버전
		Long version = in.readLong();
		// version is a boxed Long, and the comparison unboxes it against the long constant, so it
		// compares numbers. For example, a stream starting with 2 throws here before any part is
		// read.
		if (version != serialVersionUID) {
			throw new IOException("TimeTrendInfo serialVersionUID is not match");
		}
		
		// Each flag-then-object pair mirrors writeExternal in the order data, option, common,
		// group list font, chart font; reordering either side shifts every later read onto the
		// wrong item.
		if (in.readBoolean()) {
			dataInfo = (HistoryTrendDataInfo)in.readObject();
		}
		
		if (in.readBoolean()) {
			optionInfo = (HistoryTrendOptionInfo)in.readObject();
		}
		
		if (in.readBoolean()) {
			commonInfo = (HistoryTrendCommonInfo)in.readObject();
		}
		
		if (in.readBoolean()) {
			groupListFont = (Font)in.readObject();
		}
		
		if (in.readBoolean()) {
			chartFont = (Font)in.readObject();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		// 버전 설정
		out.writeLong(serialVersionUID);
		
		// 데이터 정보
		out.writeBoolean(null != dataInfo);
		// Writing false instead of a null object lets readExternal skip the readObject call, so
		// the matching field keeps its current value rather than being set to null.
		if (null != dataInfo) {
			out.writeObject(dataInfo);
		}
		
		// 옵션 정보
		out.writeBoolean(null != optionInfo);
		if (null != optionInfo) {
			out.writeObject(optionInfo);
		}

		// 공통 정보
		out.writeBoolean(null != commonInfo);
		if (null != commonInfo) {
			out.writeObject(commonInfo);
		}
		
		// 그룹 리스트 폰트
		out.writeBoolean(null != groupListFont);
		if (null != groupListFont) {
			out.writeObject(groupListFont);
		}
		
		// 차트 폰트
		out.writeBoolean(null != chartFont);
		if (null != chartFont) {
			out.writeObject(chartFont);
		}
	}
}
