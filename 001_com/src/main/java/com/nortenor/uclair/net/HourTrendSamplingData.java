package com.nortenor.uclair.net;

import com.nortenor.uclair.tag.DataTag;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 시간 단위 Trend 데이터 표본 클래스
 * 이 클래스는 1시간을 표본으로 한다.
 */
public class HourTrendSamplingData extends TrendSamplingData {
	/**
	 * 로그 시간 문자열 생성기
	 * 생성형식: yyyy-MM-dd HH
	 */
	private DateFormat LOG_TIME_FORMATTER = new SimpleDateFormat(
			"yyyy-MM-dd HH");
	
	/**
	 * 생성자
	 * @param tag Data Tag
	 * @param cycle int 원시 데이터의 샘플링 주기(msec)
	 * @param max int 한 항목에 대한 샘플링 최대값
	 * @param logCycle 로그의 기록 주기
	 */
	public HourTrendSamplingData(DataTag tag, int cycle, int max, int logCycle) {
		super(tag, cycle, max, 10, logCycle);
	}

	/**
	 * ms 단위의 시간을 기준으로 로그 시간 생성
	 * @param ms ms 단위의 시간
	 * @return 로그 시간 문자열
	 */
	@Override
	public String getLogTime(long ms) {
		// One formatter per object. SimpleDateFormat is not thread-safe, so calls on one instance
		// must not overlap. Minutes and seconds are dropped.
		return LOG_TIME_FORMATTER.format(new Date(ms));
	}
}
