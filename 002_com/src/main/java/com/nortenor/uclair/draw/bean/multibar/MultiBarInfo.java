package com.nortenor.uclair.draw.bean.multibar;

import java.io.Serializable;

/**
 * Settings of the multi bar chart: the common (look, mode, range) and the data (groups, tags,
 * colors) part.
 */
public class MultiBarInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private MultiBarCommonInfo commonInfo = new MultiBarCommonInfo();
	private MultiBarDataInfo dataInfo = new MultiBarDataInfo();

	public MultiBarCommonInfo getCommonInfo() {
		return commonInfo;
	}

	public void setCommonInfo(MultiBarCommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	public MultiBarDataInfo getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(MultiBarDataInfo dataInfo) {
		this.dataInfo = dataInfo;
	}
}
