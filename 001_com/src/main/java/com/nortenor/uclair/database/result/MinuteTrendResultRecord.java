/*
 * Holds one tag's trend for a single hour of one day: sixty per-minute values, each with a status
 * byte, plus the hour's min and max (each with its time), average and sum. The static FIELDS array
 * fixes a 131-column layout. getColumn, getRecordData, getColumnName and compareTo all expose the
 * fields by those positions, so the name list and the index ranges in the switch must change
 * together. Callers build the record with the constructor, fill it through the setters, then call
 * convertFormatTime to derive millisecond timestamps.
 */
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
 * Minute Trend
 */
public class MinuteTrendResultRecord implements ResultRecord {
	static final long serialVersionUID = 1L;

	/**
	 * Position in this array is the column index: 0 to 4 identify the row, 5 to 64 are minute
	 * values, 65 to 124 are statuses and 125 to 130 are the summary columns.
	 */
	static final String[] FIELDS;
	/**
	 * Maps each column name to its index for name lookups; being a TreeMap, it iterates by name,
	 * not by index.
	 */
	static final Map<String, Integer> FIELD_INDEX_MAP;
	static {
		String data = //
				"TAG_ID,TAG_GROUP_NAME,TAG_NAME,RECORD_DATE,RECORD_TIME" // 0~4
				+ ",T00,T01,T02,T03,T04,T05,T06,T07,T08,T09,T10,T11" // 5~16
				+ ",T12,T13,T14,T15,T16,T17,T18,T19,T20,T21,T22,T23" // 17~28
				+ ",T24,T25,T26,T27,T28,T29,T30,T31,T32,T33,T34,T35" // 29~40
				+ ",T36,T37,T38,T39,T40,T41,T42,T43,T44,T45,T46,T47" // 41~52
				+ ",T48,T49,T50,T51,T52,T53,T54,T55,T56,T57,T58,T59" // 53~64
				+ ",T00_STATUS,T01_STATUS,T02_STATUS,T03_STATUS,T04_STATUS,T05_STATUS,T06_STATUS" // 65~71
				+ ",T07_STATUS,T08_STATUS,T09_STATUS,T10_STATUS,T11_STATUS,T12_STATUS,T13_STATUS" // 72~78
				+ ",T14_STATUS,T15_STATUS,T16_STATUS,T17_STATUS,T18_STATUS,T19_STATUS,T20_STATUS" // 79~85
				+ ",T21_STATUS,T22_STATUS,T23_STATUS,T24_STATUS,T25_STATUS,T26_STATUS,T27_STATUS" // 86~92
				+ ",T28_STATUS,T29_STATUS,T30_STATUS,T31_STATUS,T32_STATUS,T33_STATUS,T34_STATUS" // 93~99
				+ ",T35_STATUS,T36_STATUS,T37_STATUS,T38_STATUS,T39_STATUS,T40_STATUS,T41_STATUS" // 100~106
				+ ",T42_STATUS,T43_STATUS,T44_STATUS,T45_STATUS,T46_STATUS,T47_STATUS,T48_STATUS" // 107~113
				+ ",T49_STATUS,T50_STATUS,T51_STATUS,T52_STATUS,T53_STATUS,T54_STATUS,T55_STATUS" // 114~120
				+ ",T56_STATUS,T57_STATUS,T58_STATUS,T59_STATUS" // 121~124
				+ ",MIN_VAL,MIN_VAL_TIME,MAX_VAL,MAX_VAL_TIME,AVG_VAL,SUM_VAL" // 125~130
				;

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
	/**
	 * The hour this row covers, which convertFormatTime sets as the calendar's HOUR_OF_DAY.
	 */
	private int hourOfDay;

	private BigDecimal[] values; // 00 ~ 59
	private byte[] states; // 00(status) ~ 59(status)

	private String minTime;
	private BigDecimal minValue;
	private String maxTime;
	private BigDecimal maxValue;
	private BigDecimal avgValue;
	private BigDecimal sumValue;

	// recordDate plus hourOfDay in millis
	private long recordDateToMillis;

	/**
	 * minTime parsed to millis
	 */
	private long hourMinTime;

	/**
	 * maxTime parsed to millis
	 */
	private long hourMaxTime;

	/**
	 * Generator
	 * @param tagId
	 * @param tagGroup
	 * @param tagName
	 * @param recordDate
	 * @param hourOfDay
	 */
	public MinuteTrendResultRecord(String tagId, String tagGroup, String tagName, String recordDate, int hourOfDay) {
		// tagGroup is the only text argument left unchecked.
		NaruAssert.isNotNull(tagId);
		NaruAssert.isNotNull(tagName);
		NaruAssert.isNotNull(recordDate);
		this.tagId = tagId;
		this.tagGroup = tagGroup;
		this.tagName = tagName;
		this.recordDate = recordDate;
		this.hourOfDay = hourOfDay;

		// Values start as null and statuses as 0 until setValues and setStates fill them.
		values = new BigDecimal[60];
		states = new byte[60];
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

	public int getHourOfDay() {
		return hourOfDay;
	}

	public long getRecordDateToMillis() {
		return recordDateToMillis;
	}

	public long getHourMinTime() {
		return hourMinTime;
	}

	public long getHourMaxTime() {
		return hourMaxTime;
	}

	/**
	 * Get values
	 * @return
	 */
	public BigDecimal[] getValues() {
		// Returns the record's own array, so writes by the caller change this record.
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
		// Only an array of exactly 60 elements is accepted; null or any other length prints a
		// message and leaves the current contents untouched.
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
	 * @param status
	 */
	public void setStates(byte[] status) {
		// Same 60-element rule as setValues.
		if(null != status && status.length == this.states.length) {
			System.arraycopy(status, 0, this.states, 0, this.states.length);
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
		this.minValue = min;
		// The time is kept only when null or exactly 14 characters long, the length of
		// yyyyMMddHHmmss text. Otherwise the value is still stored but the earlier time stays, so
		// a 12-character string is ignored.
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
		this.maxValue = max;
		// Same 14-character rule as setMin.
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
			case 4:
				// Returned boxed as an Integer, so compareTo can treat it as Comparable.
				result = this.hourOfDay;
			break;
			case 125:
				result = this.minValue;
			break;
			case 126:
				result = this.minTime;
			break;
			case 127:
				result = this.maxValue;
			break;
			case 128:
				result = this.maxTime;
			break;
			case 129:
				result = this.avgValue;
			break;
			case 130:
				result = this.sumValue;
			break;
			default:
				// Minute columns 5 to 64 map to values[0..59], so column 35 is values[30]. Status
				// columns 65 to 124 map to states in the same way, and an index outside every
				// range returns null.
				if(columnIndex >= 5 && columnIndex < 65) {
					result = this.values[columnIndex-5];

				} else if(columnIndex >= 65 && columnIndex < 125) {
					result = this.states[columnIndex-65];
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
		// fieldName must be a key of FIELD_INDEX_MAP; otherwise get returns null and unboxing it
		// to int throws NullPointerException.
		int columnIndex = FIELD_INDEX_MAP.get(fieldName);
		return getColumn(columnIndex);
	}

	/**
	 * Get table's field count
	 * @return
	 */
	public int getColumnCount() {
		return 131;
	}

	/**
	 * Get index by field name
	 * @param fieldName
	 * @return
	 */
	public int getColumnIndex(String fieldName) {
		return FIELD_INDEX_MAP.get(fieldName);
	}

	/**
	 * Get field name by index
	 * @param columnIndex
	 * @return
	 */
	public String getColumnName(int columnIndex) {
		String result = null;
		Set<Entry<String, Integer>> entrySet = FIELD_INDEX_MAP.entrySet();
		// Scans all entries in name order and returns null when no name has this index.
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
		// Fills the same positions that getColumn uses, with hourOfDay boxed as Integer and
		// statuses as Byte.
		Object[] result = new Object[getColumnCount()];
		result[0] = this.tagId;
		result[1] = this.tagGroup;
		result[2] = this.tagName;
		result[3] = this.recordDate;
		result[4] = this.hourOfDay;

		for(int i = 0 ; i < values.length ; i++) {
			result[5+i] = values[i];
		}

		for(int i = 0 ; i < states.length ; i++) {
			result[65+i] = states[i];
		}

		result[125] = this.minValue;
		result[126] = this.minTime;
		result[127] = this.maxValue;
		result[128] = this.maxTime;
		result[129] = this.avgValue;
		result[130] = this.sumValue;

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
				// Relies on both values being mutually Comparable, which holds when o shares this
				// column layout.
				result = ((Comparable)obj1).compareTo((Comparable)obj2);
			}
		}
		return result;
	}

	/**
	 * convertFormatTime
	 */
	public void convertFormatTime(DateFormat longDF, DateFormat shortDF) {
		try {
			Calendar calendar = Calendar.getInstance();
			// With a day-only format such as yyyyMMdd the parse lands at midnight, so setting the
			// hour gives the start of that hour; hourOfDay 13 yields 13:00 local time.
			calendar.setTime(longDF.parse(this.recordDate));
			calendar.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
			this.recordDateToMillis = calendar.getTimeInMillis(); // date+hour
			// A null or blank time leaves hourMinTime or hourMaxTime at its previous value, 0 on a
			// fresh record.
			if(null != this.minTime && !this.minTime.trim().isEmpty()) {
				calendar.setTime(shortDF.parse(this.minTime));
				this.hourMinTime = calendar.getTimeInMillis(); // date+hour:min:sec
			}
			if(null != this.maxTime && !this.maxTime.trim().isEmpty()) {
				calendar.setTime(shortDF.parse(this.maxTime));
				this.hourMaxTime = calendar.getTimeInMillis(); // date+hour:min:sec
			}
		} catch (Exception e) {
			// Any parse failure is printed and ends the conversion, so fields after the failing
			// one keep their earlier values.
			e.printStackTrace();
		}
	}
}
