/*
 * Day-level sampling record that passes a fixed 5 to its parent's constructor and formats log
 * times as yyyy-MM-dd dates.
 */
package com.nortenor.uclair.net;

import com.nortenor.uclair.tag.DataTag;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DayTrendSamplingData extends TrendSamplingData {

	private DateFormat LOG_TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	
	public DayTrendSamplingData(DataTag dataTag, int recordSecond, int sampleUnit, int sampleCount)
	{
		super(dataTag, recordSecond, sampleUnit, 5, sampleCount);
	}
	
	@Override
	public String getLogTime(long currentTimeMillis) 
	{
		return LOG_TIME_FORMATTER.format(new Date(currentTimeMillis));
	}
}
