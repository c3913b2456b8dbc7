package com.nortenor.uclair.draw.bean.historytrend;

import com.nortenor.uclair.draw.bean.trend.RealTrendTitleInfo;

/**
 * Title settings of the history trend: the same text, color, font and position (10 top, 11
 * bottom) as the real-time trend's.
 */
public class HistoryTrendTitleInfo extends RealTrendTitleInfo {
	/** serialVersionUID  */
    private static final long serialVersionUID = 1L;
}
