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

/**
 * 시간 단위로 저장되는 Trend 데이터 항목
 */
public class HourTrendData extends TrendData {
	/**
	 * DB 저장시 사용할 Hour Trend 테이블명
	 */
	public static final String DEFAULT_TABLE = "HM_HOUR_TREND_HISTORY";
	
	/**
	 * 보관 기간이 지난 레코드 삭제 SQL
	 */
	public static final String getTableArrangeQuery() {
		// The cutoff is not filled in here. DELETE_REPLACE_TEXT stays in the SQL and must be
		// replaced with a record date before the statement is run.
		return "DELETE FROM HM_HOUR_TREND_HISTORY WHERE RECORD_DATE < " + DELETE_REPLACE_TEXT;
	} 
	
	/**
	 * CSV 로그 텍스트 헤더
	 */
	public static final String CSV_HEADER = 
			"TAG_ID,TAG_GROUP_NAME,TAG_NAME,RECORD_DATE,T00,T01,T02,T03,T04,T05,T06,T07,T08,T09,T10,T11,T12,T13,T14,T15,T16,T17,T18,T19,T20,T21,T22,T23,T00_STATUS,T01_STATUS,T02_STATUS,T03_STATUS,T04_STATUS,T05_STATUS,T06_STATUS,T07_STATUS,T08_STATUS,T09_STATUS,T10_STATUS,T11_STATUS,T12_STATUS,T13_STATUS,T14_STATUS,T15_STATUS,T16_STATUS,T17_STATUS,T18_STATUS,T19_STATUS,T20_STATUS,T21_STATUS,T22_STATUS,T23_STATUS,MIN_VAL,MIN_VAL_TIME,MAX_VAL,MAX_VAL_TIME,AVG_VAL,SUM_VAL";
	
	/**
	 * DB Prepared 생성 쿼리
	 */
	public static final String PREPARED_INSERT_QUERY = "INSERT INTO HM_HOUR_TREND_HISTORY (TAG_ID, TAG_GROUP_NAME, TAG_NAME, RECORD_DATE, %1$s, %2$s, MIN_VAL, MIN_VAL_TIME, MAX_VAL, MAX_VAL_TIME, AVG_VAL, SUM_VAL) VALUES ('%3$s', '%4$s', '%5$s', '%6$s', %7$s, %8$d, %9$s, '%10$s', %11$s, '%12$s', %13$s, %14$s)";
	
	/**
	 * DB Prepared 수정 쿼리
	 */
	public static final String PREPARED_UPDATE_QUERY = "UPDATE HM_HOUR_TREND_HISTORY SET %1$s = %2$s, %3$s = %4$d, MIN_VAL = %5$s, MIN_VAL_TIME = '%6$s', MAX_VAL = %7$s, MAX_VAL_TIME = '%8$s', AVG_VAL = %9$s, SUM_VAL = %10$s WHERE TAG_ID = '%11$s' AND RECORD_DATE = '%12$s'";
	
	/* XML 로그 텍스트 헤더 */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>";
	
	/* XML 로그 텍스트 속성 이름 목록 */
	public static final String XML_TAGID_ATTR = "TAG";
	public static final String XML_INTERVAL_ATTR = "INT";
	public static final String XML_RECORD_DATE_ATTR = "RD";
	/**
	 * Index i of this array and of XML_STATUS_ATTR is hour i, in the same order as the T00..T23
	 * columns of CSV_HEADER.
	 */
	public static final String[] XML_DATA_ATTR = {"T00", "T01", "T02", "T03", "T04", "T05", "T06", "T07", "T08", "T09", "T10", "T11", "T12", "T13", "T14", "T15", "T16", "T17", "T18", "T19", "T20", "T21", "T22", "T23"};
	public static final String[] XML_STATUS_ATTR = {"T00_S", "T01_S", "T02_S", "T03_S", "T04_S", "T05_S", "T06_S", "T07_S", "T08_S", "T09_S", "T10_S", "T11_S", "T12_S", "T13_S", "T14_S", "T15_S", "T16_S", "T17_S", "T18_S", "T19_S", "T20_S", "T21_S", "T22_S", "T23_S"};
	public static final String XML_MIN_VAL_ATTR = "MIN";
	public static final String XML_MIN_TIME_ATTR = "MIN_T";
	public static final String XML_MAX_VAL_ATTR = "MAX";
	public static final String XML_MAX_TIME_ATTR = "MAX_T";
	public static final String XML_AVG_VAL_ATTR = "AVG";
	public static final String XML_SUM_VAL_ATTR = "SUM";
	
	/**
	 * 항목 간격
	 */
	private int interval;
	
	/**
	 * DB 조작에 사용할 쿼리
	 */
	private String query;
	
	/*
	 * 기초 함수
	 */
	
	/**
	 * DOM Node로부터 HourTrendData 객체를 생성한다.(태그 ID만 설정)
	 * @param node HTR 태그 DOM Node
	 * @return HourTrendData 객체(오류 발생시 null)
	 */
	public static HourTrendData getHourTrendData(Node node) {
		if(null == node) {
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		
		try {
			String nodeName = node.getNodeName();
			// Only an element named HTR becomes data. Any other name is logged and falls through
			// to return null.
			if(null != nodeName && nodeName.equals("HTR")) {
				NamedNodeMap attrs = node.getAttributes();
				HourTrendData data = new HourTrendData();
				// If the TAG attribute is missing, getNamedItem gives null and the call throws.
				// The catch below logs it and the method returns null.
				data.setTagId(attrs.getNamedItem(XML_TAGID_ATTR).getNodeValue());
				return data;
			}
			System.out.println("DOM 태그명이 TRD가 아닙니다. -> " + nodeName);
		} catch (Exception e) {
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * DB로 부터 HourTrendData 데이터를 추출한다.
	 * @param rs DB에서 select된 ResultSet
	 * @param tag HourTrendData가 가지고 있게 되는 데이터 태그 객체
	 * @param interval 항목 간격
	 * @param end HourTrendData내부 값 끝 인덱스
	 * @return HourTrendData 객체(에러발생시 여기까지 넣어진 데이터가 돌아간다.)
	 */
	public static HourTrendData getHourTrendData(ResultSet rs, DataTag tag, int interval, int end) {
		// Built with requireInsert cleared, because this row already exists and later ticks must
		// produce UPDATE statements.
		HourTrendData data = new HourTrendData(tag, interval);
		
		// 이미 DB에 있는 레코드이므로 Update 쿼리를 만들도록 한다.
		data.requireInsert = false;
		
		// Reads slots 0, interval, 2*interval, ... up to and including end. For example, interval
		// 1 and end 23 reads all 24 hours. interval must be at least 1 or the loop never ends.
		for(int i=0; i<=end; i+=interval) {
			try {
				// A failed read is logged and the loop moves on, so that slot keeps its
				// constructor value.
				data.values[i] = rs.getBigDecimal(DATA_COLUMNS[i]);				// 값 불러오기
				data.badStates[i] = rs.getInt(STATUS_COLUMNS[i]);				// 불량 상태 불러오기
				// Only status 0 counts as good. availableCount is the divisor for the running
				// average when later ticks add to this row.
				if(0 == data.badStates[i]) {
					data.availableCount++;	// 살아 있는 항목 갯수 세어 둔다.
				}
			} catch (SQLException e) {
				System.err.println("HourTrendData.getHourTrendData() 중 ResultSet으로 부터 데이터 얻기 오류");
				if(HmiVMOptions.isDebug()) {
					e.printStackTrace();
				}
			}
		}
		
		// 기타 값 채우기
		try {
			// Same 14-digit pattern that makeQuery writes, so stored times parse back. A null time
			// string makes parse throw, and every statistic after that point stays unset.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			data.minValue = rs.getBigDecimal("MIN_VAL");
			data.minValueTime = sdf.parse(rs.getString("MIN_VAL_TIME")).getTime();
			data.maxValue = rs.getBigDecimal("MAX_VAL");
			data.maxValueTime = sdf.parse(rs.getString("MAX_VAL_TIME")).getTime();
			data.avgValue = rs.getBigDecimal("AVG_VAL");
			data.sumValue = rs.getBigDecimal("SUM_VAL");
		} catch (SQLException e) {
			System.err.println("HourTrendData.getHourTrendData() 중 ResultSet으로 부터 통계 데이터 얻기 오류 " + e.getLocalizedMessage());
			if(HmiVMOptions.isDebug()) {
				e.printStackTrace();
			}			
		} catch (Exception e) {
			System.err.println("HourTrendData.getHourTrendData() 중 통계 데이터 처리 중 오류 " + e.getLocalizedMessage());
			if(HmiVMOptions.isDebug()) {
				e.printStackTrace();
			}			
		}
		
		// Returned even after errors, holding whatever was read so far.
		return data;
	}
	
	/**
	 * DB 테이블 저장시 요구되는 레코드 날자 형식
	 * @return 날자에 대한 SimpleDateFormat
	 */
	public static final DateFormat getRecordDateFormat() {
		return new SimpleDateFormat("yyyyMMdd");
	}
	
	/**
	 * DB 저장/갱신시 사용될 쿼리 생성
	 * @param insert 현재 DB에 데이터가 없기 때문에 넣어주는 쿼리 생성 여부
	 * @param col values[]의 항목 인덱스
	 */
	protected void makeQuery(boolean insert, int col) {
		// 구성 정보 생성
		SimpleDateFormat df = (SimpleDateFormat)getRecordDateFormat();
		SimpleDateFormat mmdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Two-digit hour, e.g. col 5 becomes "05", giving columns T05 and T05_STATUS.
		String hourStr = col < 10 ? "0" + col : col + "";
		// Only the day of startTime is kept, so all 24 hours of a tag share one row keyed by
		// TAG_ID and RECORD_DATE.
		String date = df.format(new Date(startTime));
		String minValueStr = mmdf.format(new Date(this.minValueTime));
		String maxValueStr = mmdf.format(new Date(this.maxValueTime));
		String dataColumn = "T" + hourStr;
		String statusColumn = dataColumn + "_STATUS";
		
		if(insert) {
			// Values are written into the SQL text. A null String in a quoted slot prints as
			// 'null' and is turned into NULL below. A null number prints as bare null.
			query = String.format(
					PREPARED_INSERT_QUERY,
					dataColumn, statusColumn, tagId, groupName, tagName, date, 
					values[col], badStates[col], minValue, minValueStr, 
					maxValue, maxValueStr, avgValue, sumValue
			);
			
			// 널값 넣기 삽입
			query = query.replaceAll("'null'", NULL);
			
			// 삽입 처리 되었음을 표시한다.
			requireInsert = false;
		} else {
			// Touches only this hour's column pair plus the statistics. It changes nothing if the
			// row for this day does not exist.
			query = String.format(
					PREPARED_UPDATE_QUERY,
					dataColumn, values[col], statusColumn, badStates[col],
					minValue, minValueStr, maxValue, maxValueStr, avgValue, sumValue,
					tagId, date
			);
		}
	}
	
	/**
	 * 기본 생성자
	 */
	public HourTrendData() {
		super();
	}
	
	/**
	 * 생성자
	 * @param tag 원시 데이터 내 항목
	 * @param interval 항목 간격
	 */
	public HourTrendData(DataTag tag, int interval) {
		super(tag, Calendar.HOUR);
		
		this.interval = interval;
	}
	
	/**
	 * 샘플링된 원시 데이터 처리
	 * DB에 기록될 쿼리(INSERT/UPDATE)를 만듦
	 * @param tick long 데이터 주입 시간
	 * @param col int values[]의 데이터 주입 인덱스
	 */
	public void processTick(long tick, int col) {
		this.startTime = tick;	// 샘플링 데이터의 시작 시간
		// Column 0 starts a new day. Every hour is marked bad so hours never sampled stay bad,
		// statistics are reset, and the next query is an INSERT.
		if(0 == col) {
			Arrays.fill(badStates, 1);	// 일단은 불량 상태로 처리 한다.
			
			/* 아래 항목들은 작업의 편의를 위해 0으로 설정한다. */
			this.minValue = BigDecimal.ZERO;
			// A time of 0 means no good value seen yet, so the first good value becomes both min
			// and max.
			this.minValueTime = 0;	// 0으로 설정하면 최초 값으로 대체한다.
			this.maxValue = BigDecimal.ZERO;
			this.maxValueTime = 0;	// 0으로 설정하면 최초 값으로 대체한다.
			this.sumValue = BigDecimal.ZERO;
			this.avgValue = BigDecimal.ZERO;
			
			this.availableCount = 0;	// 정상 데이터 수
			
			// 다음 만들어 질 쿼리는 INSERT가 된다.(makeQuery 참조)
			requireInsert = true;
		}
		
		badStates[col] = getBadState();	// 1회성 사용하므로 여기서 구했다.
		this.values[col] = getValue();	// 1회성 사용하므로 여기서 구했다.
		
		// Bad samples are still stored in the arrays but are left out of min, max, sum and
		// average.
		if(badStates[col] == 0) {	// 좋은 상태일 경우만 처리 한다.
			// 최소/최대값 갱신
			if(0 == minValueTime) {
				minValue = values[col];
				minValueTime = tick;
			} else {
				if(minValue.compareTo(values[col]) > 0) {
					minValue = values[col];
					minValueTime = tick;
				}
			}
			
			if(0 == maxValueTime) {
				maxValue = values[col];
				maxValueTime = tick;
			} else {
				if(maxValue.compareTo(values[col]) < 0) {
					maxValue = values[col];
					maxValueTime = tick;
				}
			}
			
			// 값 갱신
			availableCount++;	// 정상 데이터 수 갱신
			sumValue = sumValue.add(values[col]);		// 값 갱신
			// DECIMAL32 keeps 7 significant digits, e.g. sum 10 over 3 good samples gives
			// 3.333333.
			avgValue = sumValue.divide(BigDecimal.valueOf(availableCount), MathContext.DECIMAL32);	// 평균값 계산
		}
		
		// 쿼리 생성 수행
		makeQuery(requireInsert, col);
	}
	
	/**
	 * 통계 데이터 처리
	 * DB에 기록될 쿼리(INSERT/UPDATE)를 만듦
	 * @param tick long 데이터 주입 시간
	 * @param col int values[]의 데이터 주입 인덱스
	 * @param value BigDecimal 평균값
	 * @param isBad boolean 불량상태
	 * @param min BigDecimal 최소값
	 * @param minTime long 최소값 시간
	 * @param max BigDecimal 최대값
	 * @param maxTime long 최대값 시간
	 */
	public void processStatisticTick(long tick, int col, BigDecimal value, boolean isBad, BigDecimal min, long minTime, BigDecimal max, long maxTime) {
		/* 설정 초기화 처리 파트 */
		this.startTime = tick;	// 샘플링 데이터의 시작 시간
		if(0 == col) {
			// Unlike processTick, hours start out good here. Only slots given isBad stay bad.
			Arrays.fill(badStates, 0);
			
			/* 아래 항목들은 작업의 편의를 위해 0으로 설정한다. */
			this.minValue = BigDecimal.ZERO;
			this.minValueTime = 0;	// 0으로 설정하면 최초 값으로 대체한다.
			this.maxValue = BigDecimal.ZERO;
			this.maxValueTime = 0;	// 0으로 설정하면 최초 값으로 대체한다.
			this.sumValue = BigDecimal.ZERO;
			this.avgValue = BigDecimal.ZERO;
			
			this.availableCount = 0;	// 정상 데이터 수
			
			// 다음 만들어 질 쿼리는 INSERT가 된다.(makeQuery 참조)
			requireInsert = true;
		}
		
		badStates[col] = (isBad ? 1 : 0);	// 1회성 사용하므로 여기서 구했다.
		this.values[col] = value;	// 1회성 사용하므로 여기서 구했다.
		
		if(!isBad) {	// 좋은 상태일 경우만 처리 한다.
			// 최소/최대값 갱신
			if(0 == minValueTime) {
				// Min and max come from the supplied min and max with their own times, not from
				// value.
				minValue = min;
				minValueTime = minTime;
			} else {
				if(minValue.compareTo(min) > 0) {
					minValue = min;
					minValueTime = minTime;
				}
			}
			
			if(0 == maxValueTime) {
				maxValue = max;
				maxValueTime = maxTime;
			} else {
				if(maxValue.compareTo(max) < 0) {
					maxValue = max;
					maxValueTime = maxTime;
				}
			}
			
			// 값 갱신
			availableCount++;	// 정상 데이터 수 갱신
			// The sum adds the supplied average of each period, so avgValue is an average of
			// averages.
			sumValue = sumValue.add(values[col]);		// 값 갱신
			avgValue = sumValue.divide(BigDecimal.valueOf(availableCount), MathContext.DECIMAL32);	// 평균값 계산
		}
		
		// 쿼리 생성 수행
		makeQuery(requireInsert, col);
	}

	/**
	 * DB 저장 쿼리 생성
	 * @return String 생성된 쿼리
	 */
	@Override
	public String getQuery() {
		return query;		
	}

	/**
	 * CSV 텍스트 내용 생성(TAG 정보 포함)
	 * @return String CSV의 하나의 레코드 정보
	 */
	@Override
	public String getCSVText() {
		return null;
	}
	
	/**
	 * CSV 헤더 내용 생성
	 * @return String 헤더 정보
	 */
	public String getCSVHeader() {
		return CSV_HEADER;
	}
	
	/**
	 * Same content as getCSVText.
	 */
	public String getCSVLog() {
		return getCSVText();
	}
	
	/**
	 * XML 텍스트 내용 생성(TAG 정보 포함)
	 * @return String XML의 하나의 레코드 정보
	 */
	@Override
	public String getXMLText() {
		return null;
	}
	
	public String getXMLLog() {
		return getXMLText();
	}
	
	/**
	 * 단순한 텍스트 내용 생성(TAG 정보 쪽 불포함)
	 * @return String 하나의 레코드 정보
	 */
	@Override
	public String getText() {
		return getCSVText();
	}
}
