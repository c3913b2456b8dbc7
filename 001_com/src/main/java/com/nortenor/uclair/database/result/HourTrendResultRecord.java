package com.nortenor.uclair.database.result;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.db.result.ResultRecord;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Hour Trend
 */
public class HourTrendResultRecord implements ResultRecord {
	/**
	 * One row of 24 hourly values per tag and day. Columns 0~3 identify the row, 4~27 hold the
	 * values, 28~51 hold their status bytes, and 52~57 hold the daily summary.
	 */
	static final long serialVersionUID = 1L;

	static final String[] FIELDS;
	static final Map<String, Integer> FIELD_INDEX_MAP;
	static {
		String data = //
			"TAG_ID,TAG_GROUP_NAME,TAG_NAME,RECORD_DATE" // 0~3
			+ ",T00,T01,T02,T03,T04,T05,T06,T07,T08,T09,T10,T11" // 4~15
		+ ",T12,T13,T14,T15,T16,T17,T18,T19,T20,T21,T22,T23"	// 16~27
		+ ",T00_STATUS,T01_STATUS,T02_STATUS,T03_STATUS,T04_STATUS,T05_STATUS,T06_STATUS" // 28~34
		+ ",T07_STATUS,T08_STATUS,T09_STATUS,T10_STATUS,T11_STATUS,T12_STATUS,T13_STATUS" // 35~41
		+ ",T14_STATUS,T15_STATUS,T16_STATUS,T17_STATUS,T18_STATUS,T19_STATUS,T20_STATUS" // 42~48
		+ ",T21_STATUS,T22_STATUS,T23_STATUS" // 49~51
		+ ",MIN_VAL,MIN_VAL_TIME,MAX_VAL,MAX_VAL_TIME,AVG_VAL,SUM_VAL" // 52~57
		;

		// FIELDS keeps the column order and FIELD_INDEX_MAP maps each name back to its position.
		// The fixed indexes used below (4, 28, 52~57) and getColumnCount must agree with this
		// list.
		String[] fieldArray = data.split(",");
		FIELDS = new String[fieldArray.length];
		FIELD_INDEX_MAP = new TreeMap<String, Integer>();
		for(int i = 0 ; i < fieldArray.length ; i++) {
			FIELDS[i] = fieldArray[i];
			FIELD_INDEX_MAP.put(fieldArray[i], i);
		}
	}

	private String tagId;
	private String tagGroup;
	private String tagName;
	private String recordDate;

	private BigDecimal[] values; // 00 ~ 23
	private byte[] states; // 00(status) ~ 23(status)

	private String minTime;
	private BigDecimal minValue;
	private String maxTime;
	private BigDecimal maxValue;
	private BigDecimal avgValue;
	private BigDecimal sumValue;

	// recordDate parsed to millis
	private long recordDateToMillis;

	/**
	 * minTime parsed to millis
	 */
	private long dayMinTime;

	/**
	 * maxTime parsed to millis
	 */
	private long dayMaxTime;

	/**
	 * Generator
	 * @param tagId
	 * @param tagGroup
	 * @param tagName
	 * @param recordDate
	 */
	public HourTrendResultRecord(String tagId, String tagGroup, String tagName, String recordDate) {
		NaruAssert.isNotNull(tagId);
		NaruAssert.isNotNull(tagName);
		NaruAssert.isNotNull(recordDate);
		this.tagId = tagId;
		this.tagGroup = tagGroup;
		this.tagName = tagName;
		this.recordDate = recordDate;

		// Sizes are fixed at 24 here. setValues and setStates only accept arrays of exactly this
		// length.
		values = new BigDecimal[24];
		states = new byte[24];
	}

	/**
	 * Get tagId
	 * @return
	 */
	public String getTagId() {
		return this.tagId;
	}

	/**
	 * Get tagGroup
	 * @return
	 */
	public String getTagGroup() {
		return this.tagGroup;
	}

	/**
	 * Get tagName
	 * @return
	 */
	public String getTagName() {
		return this.tagName;
	}

	/**
	 * Get recordDate
	 * @return
	 */
	public String getRecordDate() {
		return this.recordDate;
	}

	public long getRecordDateToMillis() {
		return recordDateToMillis;
	}

	public long getDayMinTime() {
		return dayMinTime;
	}

	public long getDayMaxTime() {
		return dayMaxTime;
	}

	/**
	 * Get values
	 * @return
	 */
	public BigDecimal[] getValues() {
		// Returns the internal array, so writes by the caller change this record.
		return this.values;
	}

	/**
	 * Get value
	 * @param index
	 * @return
	 */
	public BigDecimal getValue(int index) {
		return values[index];
	}

	/**
	 * Set values
	 * @param values
	 */
	public void setValues(BigDecimal[] values) {
		// Copies the argument instead of keeping it, so the caller may reuse its array for the
		// next record. A null or wrong-length array leaves the current values unchanged and only
		// prints a message.
		if(null != values && values.length == this.values.length) {
			System.arraycopy(values, 0, this.values, 0, this.values.length);
		} else {
			System.err.println("MinuteTrendResultRecord.setValues(null or not match legnth "+this.values.length);
		}
	}

	/**
	 * Get states
	 * @return
	 */
	public byte[] getStates() {
		return this.states;
	}

	/**
	 * Get state
	 * @param index
	 * @return
	 */
	public byte getState(int index) {
		return states[index];
	}

	/**
	 * Set states
	 * @param states
	 */
	public void setStates(byte[] states) {
		// Same rule as setValues: copy on an exact length of 24, otherwise keep the current
		// states.
		if(null != states && states.length == this.states.length) {
			System.arraycopy(states, 0, this.states, 0, this.states.length);
		} else {
			System.err.println("MinuteTrendResultRecord.setStatus(null or not match legnth "+this.states.length);
		}
	}

	/**
	 * Get min
	 * @return
	 */
	public BigDecimal getMin() {
		return this.minValue;
	}

	/**
	 * Get min time
	 * @return
	 */
	public String getMinTime() {
		return this.minTime;
	}

	/**
	 * Set min
	 * @param min
	 * @param minTime
	 */
	public void setMin(BigDecimal min, String minTime) {
		// The value is always stored. The time is stored only when it is null or exactly 14
		// characters, as in yyyyMMddHHmmss; any other length keeps the previous time.
		this.minValue = min;
		if(null == minTime || minTime.length() == 14) {
			this.minTime = minTime;
		}
	}

	/**
	 * Get max
	 * @return
	 */
	public BigDecimal getMax() {
		return this.maxValue;
	}

	/**
	 * Get max time
	 * @return
	 */
	public String getMaxTime() {
		return this.maxTime;
	}

	/**
	 * Set max
	 * @param max
	 * @param maxTime
	 */
	public void setMax(BigDecimal max, String maxTime) {
		// The value is always stored. The time is stored only when it is null or exactly 14
		// characters; otherwise the previous time stays.
		this.maxValue = max;
		if(null == maxTime || maxTime.length() == 14) {
			this.maxTime = maxTime;
		}
	}

	/**
	 * Get avg
	 * @return
	 */
	public BigDecimal getAvg() {
		return this.avgValue;
	}

	/**
	 * Set avg
	 * @param avg
	 */
	public void setAvg(BigDecimal avg) {
		this.avgValue = avg;
	}

	/**
	 * Get sum
	 * @return
	 */
	public BigDecimal getSum() {
		return sumValue;
	}

	/**
	 * Set sum
	 * @param sum
	 */
	public void setSum(BigDecimal sum) {
		this.sumValue = sum;
	}

	/**
	 * Get value by column index
	 */
	@Override
	public Object getColumn(int columnIndex) {
		Object result = null;
		switch(columnIndex) {
			case 0:
				result = this.tagId;
			break;
			case 1:
				result = this.tagGroup;
			break;
			case 2:
				result = this.tagName;
			break;
			case 3:
				result = this.recordDate;
			break;
			case 52:
				result = this.minValue;
			break;
			case 53:
				result = this.minTime;
			break;
			case 54:
				result = this.maxValue;
			break;
			case 55:
				result = this.maxTime;
			break;
			case 56:
				result = this.avgValue;
			break;
			case 57:
				result = this.sumValue;
			break;
			default:
				// Column 4 is values[0] and column 27 is values[23]; column 28 is states[0].
				// Indexes outside 0~57 return null, and status bytes come back boxed as Byte.
				if(columnIndex >= 4 && columnIndex < 28) {
					result = this.values[columnIndex-4];

				} else if(columnIndex >= 28 && columnIndex < 52) {
					result = this.states[columnIndex-28];
				}
			break;
		}
		return result;
	}

	/**
	 * Get value by column field name
	 * @param fieldName
	 * @return
	 */
	public Object getColumn(String fieldName) {
		// An unknown name makes get return null, and unboxing that to int throws
		// NullPointerException.
		int columnIndex = FIELD_INDEX_MAP.get(fieldName);
		return getColumn(columnIndex);
	}

	/**
	 * Get table's field count
	 * @return
	 */
	public int getColumnCount() {
		// 58 = 4 key columns + 24 values + 24 states + 6 summary columns; this must equal
		// FIELDS.length.
		return 58;
	}

	/**
	 * Get index by field name
	 * @param fieldName
	 * @return
	 */
	public int getColumnIndex(String fieldName) {
		// An unknown name throws NullPointerException when the null from get is unboxed.
		return FIELD_INDEX_MAP.get(fieldName);
	}

	/**
	 * Get field name by index
	 * @param columnIndex
	 * @return
	 */
	public String getColumnName(int columnIndex) {
		// Linear scan over the name-sorted map; returns null when no column has this index.
		String result = null;
		Set<Entry<String, Integer>> entrySet = FIELD_INDEX_MAP.entrySet();
		for(Entry<String, Integer> entry : entrySet) {
			if(entry.getValue() == columnIndex) {
				result = entry.getKey();
				break;
			}
		}
		return result;
	}

	/**
	 * Get record all data
	 */
	@Override
	public Object[] getRecordData() {
		Object[] result = new Object[getColumnCount()];
		result[0] = this.tagId;
		result[1] = this.tagGroup;
		result[2] = this.tagName;
		result[3] = this.recordDate;

		for(int i = 0 ; i < values.length ; i++) {
			result[4+i] = values[i];
		}

		for(int i = 0 ; i < states.length ; i++) {
			result[28+i] = states[i];
		}

		result[52] = this.minValue;
		result[53] = this.minTime;
		result[54] = this.maxValue;
		result[55] = this.maxTime;
		result[56] = this.avgValue;
		result[57] = this.sumValue;

		return result;
	}

	/**
	 * compareTo
	 * @param o
	 * @param columnIndex
	 * @return
	 */
	public int compareTo(ResultRecord o, int columnIndex) {
		int result = 0;
		// An out-of-range index counts as equal. A null value sorts before any other.
		if(columnIndex >= 0 && columnIndex < getColumnCount()) {
			Object obj1 = this.getColumn(columnIndex);
			Object obj2 = o.getColumn(columnIndex);
			if(null == obj1 || null == obj2) {
				result = (obj1 == obj2) ? 0 : ((null == obj1) ? -1 : 1);
			} else {
				result = ((Comparable)obj1).compareTo((Comparable)obj2);
			}
		}
		return result;
	}

	/**
	 * convertFormatTime
	 */
	public void convertFormatTime(DateFormat longDF, DateFormat shortDF) {
		// recordDate is parsed first. If that parse fails, min and max are not parsed and all
		// millis fields keep their earlier values (0 on a new record). A null or blank min or max
		// time leaves its millis field untouched.
		try {
			Calendar calendar = Calendar.getInstance();
			// With a day-only pattern such as yyyyMMdd, the parsed time is midnight of that day.
			calendar.setTime(longDF.parse(this.recordDate));
			this.recordDateToMillis = calendar.getTimeInMillis(); // date
			if(null != this.minTime && !this.minTime.trim().isEmpty()) {
				calendar.setTime(shortDF.parse(this.minTime));
				this.dayMinTime = calendar.getTimeInMillis(); // date+hour:min:sec
			}
			if(null != this.maxTime && !this.maxTime.trim().isEmpty()) {
				calendar.setTime(shortDF.parse(this.maxTime));
				this.dayMaxTime = calendar.getTimeInMillis(); // date+hour:min:sec
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
