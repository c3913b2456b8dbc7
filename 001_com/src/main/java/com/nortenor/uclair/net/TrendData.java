package com.nortenor.uclair.net;

import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Base of the hour and day trend history rows (HourTrendData, DayTrendData): one row per tag
 * and record date, one value and status column per slot (T00..T31, T00_STATUS..T31_STATUS)
 * plus the running statistics.
 */
public abstract class TrendData implements IHistoricalData {
	/**
	 * Slot column names: index i is "T" + two digits of i. Hours use 0..23, days use 1..31.
	 */
	public static final String[] DATA_COLUMNS = new String[32];
	public static final String[] STATUS_COLUMNS = new String[32];
	static {
		for (int i = 0; i < DATA_COLUMNS.length; i++) {
			DATA_COLUMNS[i] = (i < 10 ? "T0" : "T") + i;
			STATUS_COLUMNS[i] = DATA_COLUMNS[i] + "_STATUS";
		}
	}

	protected DataTag tag;
	protected String tagId;
	protected String groupName;
	protected String tagName;

	protected BigDecimal[] values;
	protected int[] badStates;

	protected BigDecimal sumValue;
	protected BigDecimal minValue;
	protected BigDecimal maxValue;
	protected BigDecimal avgValue;
	protected long minValueTime;
	protected long maxValueTime;
	protected int availableCount;

	/**
	 * true while the row is not yet in the table: the next query is an INSERT.
	 */
	protected boolean requireInsert = true;
	protected long startTime;

	public TrendData() {
	}

	/**
	 * @param tag the sampled tag
	 * @param unit Calendar.HOUR (24 hour slots) or Calendar.DATE (31 day slots)
	 */
	public TrendData(DataTag tag, int unit) {
		this.tag = tag;
		setTagId(tag.getKey());
		int size = (Calendar.DATE == unit) ? 31 : 24;
		values = new BigDecimal[size];
		badStates = new int[size];
	}

	/**
	 * Sets the tag id (group.name) and splits it into group and tag name at the last dot.
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
		int endOfGroup = (null == tagId) ? -1 : tagId.lastIndexOf(".");
		groupName = (endOfGroup > 0) ? tagId.substring(0, endOfGroup) : null;
		tagName = (endOfGroup > 0) ? tagId.substring(endOfGroup + 1) : tagId;
	}

	/**
	 * The tag's current value: a digital tag gives 0 or 1, an analog tag its BigDecimal value,
	 * any other tag null.
	 */
	public BigDecimal getValue() {
		switch (tag.getTagType()) {
		case ITagConstants.DIGITAL:
			return tag.getBitValue(0) ? BigDecimal.ONE : BigDecimal.ZERO;
		case ITagConstants.ANALOG:
			return (BigDecimal) tag.getValueObject();
		}
		return null;
	}

	/**
	 * 1 while the tag is bad, else 0.
	 */
	public int getBadState() {
		return tag.isBad() ? 1 : 0;
	}
}
