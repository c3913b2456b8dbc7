/*
 * Holds one trend row: tag identity, 31 numbered values T01 to T31 with a status byte each, and
 * min, max, average and sum, with the times of the min and max. The static FIELDS array fixes the
 * 72 column names in order and FIELD_INDEX_MAP maps each name back to its position. DayTrendResult
 * reads the result set by these names, and getColumn, getRecordData and compareTo expose the same
 * positions. convertFormatTime is called after the fields are set to derive millisecond values for
 * the record date and the min and max times.
 */
package com.nortenor.uclair.database.result;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.db.result.ResultRecord;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

public class DayTrendResultRecord implements ResultRecord {
	/**
	 * 객체 직렬화를 위한 버전
	 */
	static final long serialVersionUID = 1L;

	static final String[] FIELDS;
	static final Map<String, Integer> FIELD_INDEX_MAP;
	static {
		// 4 identity columns, 31 values, 31 statuses and 6 summary columns give 72 names, matching
		// getColumnCount.
		String [] fields = "TAG_ID,TAG_GROUP_NAME,TAG_NAME,RECORD_DATE,T01,T02,T03,T04,T05,T06,T07,T08,T09,T10,T11,T12,T13,T14,T15,T16,T17,T18,T19,T20,T21,T22,T23,T24,T25,T26,T27,T28,T29,T30,T31,T01_STATUS,T02_STATUS,T03_STATUS,T04_STATUS,T05_STATUS,T06_STATUS,T07_STATUS,T08_STATUS,T09_STATUS,T10_STATUS,T11_STATUS,T12_STATUS,T13_STATUS,T14_STATUS,T15_STATUS,T16_STATUS,T17_STATUS,T18_STATUS,T19_STATUS,T20_STATUS,T21_STATUS,T22_STATUS,T23_STATUS,T24_STATUS,T25_STATUS,T26_STATUS,T27_STATUS,T28_STATUS,T29_STATUS,T30_STATUS,T31_STATUS,MIN_VAL,MIN_VAL_TIME,MAX_VAL,MAX_VAL_TIME,AVG_VAL,SUM_VAL".split(",");
		FIELDS = new String[fields.length];
		// A TreeMap keeps names sorted alphabetically, not in column order, so getColumnName has
		// to search its entries by value.
		FIELD_INDEX_MAP = new TreeMap<String, Integer>();
		for (int i = 0; i < fields.length; i++) {
			FIELDS[i] = fields[i];
			FIELD_INDEX_MAP.put(fields[i], i);
		}
	}
	
	// Record Data
	private String tagId;
	private String tagGroup;
	private String tagName;
	private String recordDate;
	private BigDecimal[] values;
	private byte[] states;
	private String minTime;
	private BigDecimal minValue;
	private String maxTime;
	private BigDecimal maxValue;
	private BigDecimal avgValue;
	private BigDecimal sumValue;

	// Data compare long value
	private long recordDateToMillis;
	/**
	 * These stay 0 until convertFormatTime sets them, and stay 0 when the matching time is blank
	 * or cannot be parsed.
	 */
	private long monthMinTime;
	private long monthMaxTime;

	public DayTrendResultRecord(String tagId, String tagGroupName, String tagName, String recordDate) {
		// tagGroupName may be null; the other three must not be.
		NaruAssert.isNotNull(tagId);
		NaruAssert.isNotNull(tagName);
		NaruAssert.isNotNull(recordDate);

		this.tagId = tagId;
		this.tagGroup = tagGroupName;
		this.tagName = tagName;
		this.recordDate = recordDate;

		// Sized once here; the setters copy into these arrays and never replace them.
		values = new BigDecimal[31];
		states = new byte[31];
	}

	public String getTagId() {
		return tagId;
	}

	public String getTagGroup() {
		return tagGroup;
	}

	public String getTagName() {
		return tagName;
	}

	public String getRecordDate() {
		return recordDate;
	}
	
	public long getRecordDateToMillis() {
		return recordDateToMillis;
	}

	public long getMonthMinTime() {
		return monthMinTime;
	}

	public long getMonthMaxTime() {
		return monthMaxTime;
	}

	/**
	 * Returns the record's own array, so a caller's changes show in the record.
	 */
	public BigDecimal[] getValues() {
		return values;
	}

	public BigDecimal getValue(int aIndex) {
		return values[aIndex];
	}

	public void setValues(BigDecimal[] values) {
		// Only a non-null array of exactly 31 entries is copied; otherwise the error is printed
		// and the current values stay.
		if (null != values && values.length == this.values.length) {
			System.arraycopy(values, 0, this.values, 0, this.values.length);
		} else {
			System.err.println("MinuteTrendResultRecord.setValues(null or not match legnth " + this.values.length);
		}
	}

	public byte[] getStates() {
		return states;
	}

	public byte getState(int aIndex) {
		return states[aIndex];
	}

	public void setStates(byte[] states) {
		if (null != states && states.length == this.states.length) {
			System.arraycopy(states, 0, this.states, 0, this.states.length);
		} else {
			System.err.println("MinuteTrendResultRecord.setStatus(null or not match legnth " + this.states.length);
		}
	}

	public BigDecimal getMin() {
		return minValue;
	}

	public String getMinTime() {
		return minTime;
	}

	public void setMin(BigDecimal value, String time) {
		minValue = value;
		// A non-null time is kept only if it has 14 characters, the length of the yyyyMMddHHmmss
		// form DayTrendResult parses; any other length leaves the previous time in place, while
		// null clears it.
		if (null != time ) {
			if(time.length() == 14 ) { 
				minTime = time;
			}
		} else {
			minTime = time;
		}
	}

	public BigDecimal getMax() {
		return maxValue;
	}

	public String getMaxTime() {
		return maxTime;
	}

	public void setMax(BigDecimal value, String time) {
		maxValue = value;
		// Same rule as setMin.
		if (null != time ) {
			if(time.length() == 14 ) { 
				maxTime = time;
			}
		} else {
			maxTime = time;
		}
	}

	public BigDecimal getAvg() {
		return avgValue;
	}

	public void setAvg(BigDecimal value) {
		avgValue = value;
	}

	public BigDecimal getSum() {
		return sumValue;
	}

	public void setSum(BigDecimal value) {
		sumValue = value;
	}

	/**
	 * Index 위치에 따른 값 반환.
	 * 
	 * @param index
	 * @return
	 * @see com.nortenor.common.db.result.ResultRecord#getColumn(int)
	 */
	public Object getColumn(int index) {
		Object value = null;

		switch (index) {
		case 0:
			value = tagId;
			break;
		case 1:
			value = tagGroup;
			break;
		case 2:
			value = tagName;
			break;
		case 3:
			value = recordDate;
			break;
		case 66:
			value = minValue;
			break;
		case 67:
			value = minTime;
			break;
		case 68:
			value = maxValue;
			break;
		case 69:
			value = maxTime;
			break;
		case 70:
			value = avgValue;
			break;
		case 71:
			value = sumValue;
			break;
		default:
			// Example: index 10 gives values[6], the T07 value, and index 40 gives states[5],
			// T06_STATUS, boxed as a Byte; indexes outside 0 to 71 return null.
			if (index >= 4 && index < 35) {
				value = values[index - 4];
			} else if (index >= 35 && index < 66) {
				value = states[index - 35];
			}
		}

		return value;
	}

	public Object getColumn(String name) {
		// name must be one of FIELDS: an unknown name makes the map return null, and unboxing it
		// throws NullPointerException.
		return getColumn(FIELD_INDEX_MAP.get(name));
	}

	/**
	 * Data field index Count return.
	 * 
	 * @return
	 * @see com.nortenor.common.db.result.ResultRecord#getColumnCount()
	 */
	public int getColumnCount() {
		return 72;
	}

	public int getColumnIndex(String name) {
		// Same precondition as getColumn(String).
		return FIELD_INDEX_MAP.get(name);
	}

	/**
	 * 위치에 따른 Column Name Return.
	 * 
	 * @param index
	 * @return
	 * @see com.nortenor.common.db.result.ResultRecord#getColumnName(int)
	 */
	public String getColumnName(int index) {
		String name = null;
		// Linear search over the map; returns null when no column has that index.
		for (Map.Entry<String, Integer> entry: FIELD_INDEX_MAP.entrySet()) {
			if (entry.getValue() == index) {
				name = entry.getKey();
				break;
			}
		}
		return name;
	}

	/**
	 * Table Index에 따른 Decimal 값들이 담긴 Object Array return.
	 * 
	 * @return
	 * @see com.nortenor.common.db.result.ResultRecord#getRecordData()
	 */
	public Object[] getRecordData() {
		// Filled in the same order as FIELDS, so element i equals getColumn(i).
		Object[] returnValue = new Object[getColumnCount()];
		int next = 0;

		returnValue[next++] = tagId;
		returnValue[next++] = tagGroup;
		returnValue[next++] = tagName;
		returnValue[next++] = recordDate;
		
		for (int i = 0; i < values.length; i++) {
			returnValue[next++] = values[i];
		}

		for (int i = 0; i < states.length; i++) {
			returnValue[next++] = states[i];
		}

		returnValue[next++] = minValue;
		returnValue[next++] = minTime;
		returnValue[next++] = maxValue;
		returnValue[next++] = maxTime;
		returnValue[next++] = avgValue;
		returnValue[next++] = sumValue;

		return returnValue;
	}

	/**
	 * ColumnIndex 위치의 Comparable 값으로 다른 Record와 비교.
	 * 
	 * @param result
	 * @param columnIndex
	 * @return
	 * @see com.nortenor.common.db.result.ResultRecord#compareTo(com.nortenor.common.db.result.ResultRecord,
	 *      int)
	 */
	@SuppressWarnings({ "unchecked" })
	public int compareTo(ResultRecord result, int columnIndex) {
		// An out-of-range column compares as equal instead of failing.
		if (columnIndex < 0 || columnIndex >= getColumnCount()) {
			return 0;
		} else {
			Object selfObject = getColumn(columnIndex);
			Object otherObject = result.getColumn(columnIndex);

			if (null == selfObject || null == otherObject) {
				// Nulls sort before any value, and two nulls are equal.
				return (selfObject == otherObject) ? 0 : ((null == selfObject) ? -1 : 1);
			}

			// Both columns must hold mutually comparable types, which holds when the other record
			// uses the same column layout; otherwise ClassCastException is thrown.
			return ((Comparable) selfObject).compareTo((Comparable) otherObject);
		}
	}

	public void convertFormatTime(DateFormat dayFormat, DateFormat hourFormat) {
		try {
			Calendar calendar = Calendar.getInstance();
			// The calendar is reused for each parse; if the record date fails to parse, the
			// exception skips the min and max conversions too.
			calendar.setTime(dayFormat.parse(recordDate));
			recordDateToMillis = calendar.getTimeInMillis();

			// A null or blank time is not parsed and leaves its millis field at 0.
			if (false == (null == minTime || minTime.trim().isEmpty())) {
				calendar.setTime(hourFormat.parse(minTime));
				monthMinTime = calendar.getTimeInMillis();
			}
			
			if (false == (null == maxTime || maxTime.trim().isEmpty())) {
				calendar.setTime(hourFormat.parse(maxTime));
				monthMaxTime = calendar.getTimeInMillis();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
