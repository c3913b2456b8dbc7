/*
 * Holds one tag's trend row for a month (RECORD_DATE formatted yyyyMM): 31 numbered slots, T01 to
 * T31, each with a value and a status, plus a running minimum, maximum, sum and average. A row is
 * either rebuilt from a ResultSet by the static factory or filled one slot at a time through
 * processTick or processStatisticTick. Each of those ends in makeQuery, which stores an INSERT or
 * UPDATE statement that getQuery hands out. Position 1 resets the statistics and forces an INSERT,
 * and later positions update the same row, matched by tag id and month.
 */
package com.nortenor.uclair.net;

import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.util.HmiVMOptions;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DayTrendData extends TrendData 
{
	public static final String DEFAULT_TABLE = "HM_DAY_TREND_HISTORY";
	/**
	 * Column order for CSV export: identity and record month, the 31 slot values, their 31
	 * statuses, then the statistics, with no trailing comma.
	 */
	public static final String CSV_HEADER = "TAG_ID," +
			"TAG_GROUP_NAME," +
			"TAG_NAME," +
			"RECORD_DATE," +
			
			"T01," +
			"T02," +
			"T03," +
			"T04," +
			"T05," +
			"T06," +
			"T07," +
			"T08," +
			"T09," +
			"T10," +
			"T11," +
			"T12," +
			"T13," +
			"T14," +
			"T15," +
			"T16," +
			"T17," +
			"T18," +
			"T19," +
			"T20," +
			"T21," +
			"T22," +
			"T23," +
			"T24," +
			"T25," +
			"T26," +
			"T27," +
			"T28," +
			"T29," +
			"T30," +
			"T31," +
			"T01_STATUS," +
			"T02_STATUS," +
			"T03_STATUS," +
			"T04_STATUS," +
			"T05_STATUS," +
			"T06_STATUS," +
			"T07_STATUS," +
			"T08_STATUS," +
			"T09_STATUS," +
			"T10_STATUS," +
			"T11_STATUS," +
			"T12_STATUS," +
			"T13_STATUS," +
			"T14_STATUS," +
			"T15_STATUS," +
			"T16_STATUS," +
			"T17_STATUS," +
			"T18_STATUS," +
			"T19_STATUS," +
			"T20_STATUS," +
			"T21_STATUS," +
			"T22_STATUS," +
			"T23_STATUS," +
			"T24_STATUS," +
			"T25_STATUS," +
			"T26_STATUS," +
			"T27_STATUS," +
			"T28_STATUS," +
			"T29_STATUS," +
			"T30_STATUS," +
			"T31_STATUS," +
			"MIN_VAL," +
			"MIN_VAL_TIME," +
			"MAX_VAL," +
			"MAX_VAL_TIME," +
			"AVG_VAL," +
			"SUM_VAL";
	/**
	 * %1$s and %2$s are column names such as T07 and T07_STATUS, and %8$d must be an int status.
	 * The statistic values are unquoted, so a null BigDecimal shows up as the bare SQL word null.
	 */
	public static final String PREPARED_INSERT_QUERY = "INSERT INTO HM_DAY_TREND_HISTORY " +
			"(TAG_ID, TAG_GROUP_NAME, TAG_NAME, RECORD_DATE, %1$s, %2$s, MIN_VAL, MIN_VAL_TIME, MAX_VAL, MAX_VAL_TIME, AVG_VAL, SUM_VAL) VALUES " +
			"('%3$s', '%4$s', '%5$s', '%6$s', %7$s, %8$d, %9$s, '%10$s', %11$s, '%12$s', %13$s, %14$s)";
	/**
	 * Sets only the one slot named by %1$s and %3$s, plus all statistics, in the row matched by
	 * tag id and yyyyMM record date.
	 */
	public static final String PREPARED_UPDATE_QUERY = "UPDATE HM_DAY_TREND_HISTORY SET " +
			"%1$s = %2$s, %3$s = %4$d, MIN_VAL = %5$s, MIN_VAL_TIME = '%6$s', MAX_VAL = %7$s, MAX_VAL_TIME = '%8$s', AVG_VAL = %9$s, SUM_VAL = %10$s WHERE " +
			"TAG_ID = '%11$s' AND RECORD_DATE = '%12$s'";
	
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>";
	public static final String XML_TAGID_ATTR = "TAG";
	public static final String XML_INTERVAL_ATTR = "INT";
	public static final String XML_RECORD_DATE_ATTR = "RD";
	/**
	 * Index i holds the attribute for slot i+1, so T01 is at index 0, and XML_STATUS_ATTR uses the
	 * same indexing.
	 */
	public static final String[] XML_DATA_ATTR = {
		"T01",
		"T02",
		"T03",
		"T04",
		"T05",
		"T06",
		"T07",
		"T08",
		"T09",
		"T10",
		"T11",
		"T12",
		"T13",
		"T14",
		"T15",
		"T16",
		"T17",
		"T18",
		"T19",
		"T20",
		"T21",
		"T22",
		"T23",
		"T24",
		"T25",
		"T26",
		"T27",
		"T28",
		"T29",
		"T30",
		"T31"
	};
	public static final String[] XML_STATUS_ATTR = {
		"T01_S",
		"T02_S",
		"T03_S",
		"T04_S",
		"T05_S",
		"T06_S",
		"T07_S",
		"T08_S",
		"T09_S",
		"T10_S",
		"T11_S",
		"T12_S",
		"T13_S",
		"T14_S",
		"T15_S",
		"T16_S",
		"T17_S",
		"T18_S",
		"T19_S",
		"T20_S",
		"T21_S",
		"T22_S",
		"T23_S",
		"T24_S",
		"T25_S",
		"T26_S",
		"T27_S",
		"T28_S",
		"T29_S",
		"T30_S",
		"T31_S"
	};
	public static final String XML_MIN_VAL_ATTR = "MIN";
	public static final String XML_MIN_TIME_ATTR = "MIN_T";
	public static final String XML_MAX_VAL_ATTR  = "MAX";
	public static final String XML_MAX_TIME_ATTR = "MAX_T";
	public static final String XML_AVG_VAL_ATTR  = "AVG";
	public static final String XML_SUM_VAL_ATTR  = "SUM";
	
	private int interval;
	/**
	 * Holds the statement built by the latest makeQuery call and stays null until the first tick.
	 */
	private String query;
	
	public static final String getTableArrangeQuery() 
	{
		// %DELETE% is plain text here, not a format specifier, so it must be replaced before the
		// statement can run.
		return "DELETE FROM " + DEFAULT_TABLE + " WHERE RECORD_DATE < %DELETE%";
	}
	
	/**
	 * Accepts only an element named DTR and copies just its TAG attribute into a new record. A
	 * null node, another name, or a missing TAG attribute (whose exception is caught) yields null.
	 */
	public static DayTrendData getDayTrendData(Node node) 
	{
		if (null == node) {
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		try {
			String tagName = node.getNodeName();
			if (null == tagName || tagName.equals("DTR") == false) {
				System.out.println("DOM 태그명이 TRD가 아닙니다. -> " + tagName);
				return null;
			}
			NamedNodeMap attributeMap = node.getAttributes();
			DayTrendData dayTrendData = new DayTrendData();
			dayTrendData.setTagId(attributeMap.getNamedItem(XML_TAGID_ATTR).getNodeValue());
			return dayTrendData;
		} catch(Exception e) {
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads slots 0, interval, 2*interval and so on while below second. requireInsert is cleared
	 * because the row already exists, so the next tick builds an UPDATE. A slot whose read fails
	 * is logged and skipped, and availableCount counts only slots with status 0.
	 */
	public static DayTrendData getDayTrendData(ResultSet resultSet, DataTag dataTag, int interval, int second) 
	{
		DayTrendData rtnData = new DayTrendData(dataTag, interval);
		rtnData.requireInsert = false;
		for (int idx = 0; idx < second; idx+=interval) {
			try {
				rtnData.values[idx] = resultSet.getBigDecimal(DATA_COLUMNS[idx+1]);
				rtnData.badStates[idx] = resultSet.getInt(STATUS_COLUMNS[idx+1]);
				if(rtnData.badStates[idx] == 0) {
					rtnData.availableCount++;
				}
			} catch (SQLException e) {
				System.err.println("DayTrendData.getDayTrendData() 중 ResultSet으로 부터 데이터 얻기 오류");
				if(HmiVMOptions.isDebug()) {
					e.printStackTrace();
				}
			}
		}
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			rtnData.minValue =  resultSet.getBigDecimal("MIN_VAL");
			// A null or unparsable time string throws here and is caught below, so the statistics
			// after this point keep whatever the constructor set.
			rtnData.minValueTime =  dateFormat.parse(resultSet.getString("MIN_VAL_TIME")).getTime();
			rtnData.maxValue =  resultSet.getBigDecimal("MAX_VAL");
			rtnData.maxValueTime =  dateFormat.parse(resultSet.getString("MAX_VAL_TIME")).getTime();
			rtnData.avgValue =  resultSet.getBigDecimal("AVG_VAL");
			rtnData.sumValue =  resultSet.getBigDecimal("SUM_VAL");
			
		} catch (SQLException e) {
			System.err.println("DayTrendData.getDayTrendData() 중 ResultSet으로 부터 통계 데이터 얻기 오류 " + e.getLocalizedMessage());
			if(HmiVMOptions.isDebug()) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			System.err.println("DayTrendData.getDayTrendData() 중 통계 데이터 처리 중 오류 " + e.getLocalizedMessage());
			if(HmiVMOptions.isDebug()) {
				e.printStackTrace();
			}
		}
		
		return rtnData;
	}
	
	public DayTrendData() 
	{
		super();
	}
	
	/**
	 * Returns a new instance on each call, with the same yyyyMM pattern that makeQuery uses for
	 * RECORD_DATE.
	 */
	public static final DateFormat getRecordDateFormat() 
	{
		return new SimpleDateFormat("yyyyMM");
	}
	
	public DayTrendData(DataTag dataTag, int interval)
	{
		super(dataTag, Calendar.DATE);
		this.interval = interval;
	}
	
	/**
	 * The position is 1-based, so second 3 checks values[2]. A position beyond the array answers
	 * true; otherwise the result says whether that slot has been filled.
	 */
	public boolean isExistData(int second) 
	{
		if (values.length < second)
			return true;
		if (null == values[second-1])
			return false;
		else 
			return true;
	}
	
	/**
	 * Stores the live value and status in 1-based slot pos and folds only good readings (status 0)
	 * into the statistics. A time of 0 means no good reading has been seen yet, so the first good
	 * reading sets both extremes. Example: good values 5 then 3 give min 3, max 5, sum 8, count 2,
	 * avg 4.
	 */
	public void processTick(long now, int pos)
	{
		startTime = now;
		// Slot 1 starts a new row, so statuses and statistics are cleared and the next statement
		// becomes an INSERT.
		if (1 == pos) {
			Arrays.fill(badStates, 0);
			minValue = BigDecimal.ZERO;
			this.minValueTime = 0;
			maxValue = BigDecimal.ZERO;
			this.maxValueTime = 0;
			sumValue = BigDecimal.ZERO;
			avgValue = BigDecimal.ZERO;
			this.availableCount = 0;
			requireInsert = true;
		}
		badStates[pos-1] = getBadState();
		values[pos-1]= getValue();
		if(badStates[pos-1] == 0) {
			if(0 == minValueTime) {
				minValue = values[pos-1];
				minValueTime = now;
			} else if(minValue.compareTo(values[pos-1]) > 0) {
				minValue = values[pos-1];
				minValueTime = now;
			}
			if(0 == maxValueTime) {
				maxValue = values[pos-1];
				maxValueTime = now;
			} else if(maxValue.compareTo(values[pos-1]) < 0) {
				maxValue = values[pos-1];
				maxValueTime = now;
			}
			availableCount++;
			sumValue = sumValue.add(values[pos-1]);
			// DECIMAL32 keeps seven significant digits and avoids the exception an exact divide
			// throws for results such as 10/3.
			avgValue = sumValue.divide(BigDecimal.valueOf(availableCount), MathContext.DECIMAL32);
		}
		makeQuery(requireInsert, pos);
	}
	
	/**
	 * Follows the same flow as processTick, but with data the caller supplies. The value feeds the
	 * slot, sum and average, while the extremes come from the given minValue and maxValue and
	 * their times. isBad becomes status 1 or 0.
	 */
	public void processStatisticTick(long now, int pos, BigDecimal value, boolean isBad, BigDecimal minValue, long minValueTime, BigDecimal maxValue, long maxValueTime)
	{
		startTime = now;
		if (1 == pos) {
			Arrays.fill(badStates, 0);
			this.minValue = BigDecimal.ZERO;
			this.minValueTime = 0;
			this.maxValue = BigDecimal.ZERO;
			this.maxValueTime = 0;
			sumValue = BigDecimal.ZERO;
			avgValue = BigDecimal.ZERO;
			this.availableCount = 0;
			requireInsert = true;
		}
		badStates[pos-1] = isBad ? 1 : 0;
		values[pos-1]= value;
		if(!isBad) {
			if(0 == this.minValueTime) {
				this.minValue = minValue;
				this.minValueTime = minValueTime;
			} else if(this.minValue.compareTo(minValue) > 0) {
				this.minValue = minValue;
				this.minValueTime = minValueTime;
			}
			if(0 == this.maxValueTime) {
				this.maxValue = maxValue;
				this.maxValueTime = maxValueTime;
			} else if(this.maxValue.compareTo(maxValue) < 0) {
				this.maxValue = maxValue;
				this.maxValueTime = maxValueTime;
			}
			availableCount++;
			sumValue = sumValue.add(values[pos-1]);
			avgValue = sumValue.divide(BigDecimal.valueOf(availableCount), MathContext.DECIMAL32);
		}
		makeQuery(requireInsert, pos);
	}
	
	// doubles single quotes so text can be placed inside an SQL string literal
	private static String escapeQuote(String text)
	{
		return null == text ? null : text.replace("'", "''");
	}
	
	/**
	 * Builds the statement for slot pos: pos 7 gives columns T07 and T07_STATUS, startTime is
	 * written as yyyyMM, and extreme times as yyyyMMddHHmmss. Building an INSERT clears
	 * requireInsert, so later ticks in the row produce UPDATEs.
	 */
	protected void makeQuery(boolean isInsert, int pos)
	{ 	
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");
		String position = pos < 10 ? "0" + pos : pos + "";
		String time = dateFormat.format(new Date(startTime));
		String minTime = dateFormat2.format(new Date(minValueTime));
		String maxTime = dateFormat2.format(new Date(maxValueTime));
		String column = "T" + position;
		String statusColumn = column + "_STATUS";
		
		if(isInsert) {
			query = String.format(PREPARED_INSERT_QUERY, 
					column, statusColumn, escapeQuote(tagId), escapeQuote(groupName), escapeQuote(tagName), time, this.values[pos-1], badStates[pos-1], minValue, minTime, maxValue, maxTime, avgValue, sumValue);
			// quoted null values are stored as SQL NULL
			query = query.replaceAll("'" + "null" + "'", "NULL");
			requireInsert = false;
		}
		else 
			query = String.format(PREPARED_UPDATE_QUERY, 
					column, this.values[pos-1], statusColumn, badStates[pos-1], minValue, minTime, maxValue, maxTime, avgValue, sumValue, escapeQuote(tagId), time);
	}
	
	@Override
	public String getCSVText() 
	{
		return null;
	}
	
	@Override
	public String getXMLText() 
	{
		return null;
	}
	
	
	@Override
	public String getQuery() 
	{
		return query;
	}

	
	public String getCSVHeader() 
	{
		return CSV_HEADER;
	}

	@Override
	public String getText() 
	{
		return getCSVText();
	}
	
	public String getCSVLog() 
	{
		return getCSVText();
	}

	public String getXMLLog() 
	{
		return getXMLText();
	}
}
