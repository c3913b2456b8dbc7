/*
 * Trend DataCollection that adds the collection cycle, the sampling cycle and the mean method used
 * in statistic mode. The cycle unit drives the rest: changing it picks the matching minute, hour
 * or day type and a sampling unit one step finer, which CollectionList reads when it filters
 * trends by type. New instances have no name, unlike the preset collections.
 */
package com.nortenor.uclair.collection;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="TremdDataCollection")
@XmlAccessorType(XmlAccessType.FIELD)
public class TrendDataCollection extends DataCollection {
	
	/*
	 * TrendData Collection에서의 수집산출방식(원시데이터 수집 또는 통계연산)을 결정하는 값.
	 * */
	@XmlAttribute(name="trendMode")
	private int mode;
	
	/*
	 * 수집주기 설정 
	 * */
	@XmlAttribute
	private int trendCycle;
	@XmlAttribute
	private int trendCycleUnit;
	/*
	 * 통계모드시 샘플링주기 설정
	 * */
	@XmlAttribute
	private int samplingCycle;
	@XmlAttribute
	private int samplingCycleUnit;
	/*
	 * 통계모드시 평균 산출 방식
	 * */
	@XmlAttribute
	private int meanMethod;
	
	/*
	 * 샘플 데이터 로깅여부와 로그파일 경로.
	 * */
	@XmlAttribute(name="loggingSampleData")
	private boolean logSampling;
	@XmlAttribute(name="sampleDataLogFile")
	private String logSamplingFilePath;
	
	/**
	 * Defaults are a one-minute cycle with one-second sampling, raw data mode, the arithmetic mean
	 * and CSV log files, which matches the minute trend type.
	 */
	public TrendDataCollection() {
		super();
		setLoggingFileType(ICollectionConstants.CSV_FILE_TYPE);
		setType(ICollectionConstants.TYPE_MINUTE_TREND);
		
		mode = ICollectionConstants.RAW_DATA_MODE;
		trendCycle = 1;
		trendCycleUnit = Calendar.MINUTE;
		samplingCycle = 1;
		samplingCycleUnit = Calendar.SECOND;
		meanMethod = ICollectionConstants.ARITHMETIC_MEAN_METHOD;
	}
	
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getTrendCycle() {
		return trendCycle;
	}

	public void setTrendCycle(int trendCycle) {
		this.trendCycle = trendCycle;
	}

	public int getTrendCycleUnit() {
		return trendCycleUnit;
	}

	/**
	 * Setting the current unit changes nothing. Example: HOUR or HOUR_OF_DAY gives type 32 with
	 * MINUTE sampling, and DATE gives 48 with HOUR_OF_DAY sampling. Any other unit is stored but
	 * leaves the type and sampling unit as they were. No event is fired, so listeners are not told
	 * about the type change.
	 */
	public void setTrendCycleUnit(int trendCycleUnit) {
		if(this.trendCycleUnit != trendCycleUnit) {
			this.trendCycleUnit = trendCycleUnit;
			switch (trendCycleUnit) {
			case Calendar.MINUTE:
				setType(ICollectionConstants.TYPE_MINUTE_TREND);
				setSamplingCycleUnit(Calendar.SECOND);
				break;
			case Calendar.HOUR:
			case Calendar.HOUR_OF_DAY:
				setType(ICollectionConstants.TYPE_HOUR_TREND);
				setSamplingCycleUnit(Calendar.MINUTE);
				break;
				
			case Calendar.DATE:
				setType(ICollectionConstants.TYPE_DAY_TREND);
				setSamplingCycleUnit(Calendar.HOUR_OF_DAY);
				break;
			}
		}
	}
	

	public int getSamplingCycle() {
		return samplingCycle;
	}

	public void setSamplingCycle(int samplingCycle) {
		this.samplingCycle = samplingCycle;
	}

	public int getSamplingCycleUnit() {
		return samplingCycleUnit;
	}

	/**
	 * Stored as given with no check against the cycle unit, so it can be changed after
	 * setTrendCycleUnit has set it.
	 */
	public void setSamplingCycleUnit(int samplingCycleUnit) {
		this.samplingCycleUnit = samplingCycleUnit;
	}

	public int getMeanMethod() {
		return meanMethod;
	}

	public void setMeanMethod(int meanMethod) {
		this.meanMethod = meanMethod;
	}

	public boolean isLogSampling() {
		return logSampling;
	}

	public void setLogSampling(boolean logSampling) {
		this.logSampling = logSampling;
	}

	public String getLogSamplingFilePath() {
		return logSamplingFilePath;
	}

	public void setLogSamplingFilePath(String logSamplingPath) {
		this.logSamplingFilePath = logSamplingPath;
	}
}
