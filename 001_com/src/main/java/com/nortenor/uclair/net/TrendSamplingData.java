package com.nortenor.uclair.net;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.MeanCalculator;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * DataPool에 등록되어 재사용할 TrendSampling 데이터를 정의한다.
 * </p>
 */
abstract public class TrendSamplingData {
	
	/**
	 * Separator for the CSV line built by getLog.
	 */
	public static final char COMMA = ',';
	
	private DataTag tag;
	/**
	 * <p>
	 * 데이터 측정 간격
	 * </p>
	 */
	private int interval;
	/**
	 * <p>
	 * 데이터 측정 기간
	 * </p>
	 */	
	private int duration;
	/**
	 * <p>
	 * 데이터 측정 시간 간격의 단위. 5, 10, 11, 12 중 하나.
	 * </p>
	 */	
	private int tickUnit;

	/**
	 * <p>
	 * 데이터 통계 방식, 평균값 계산 방식. MeanCalculator와 연관.
	 * </p>
	 */		
	private int meanMethod;

	/**
	 * <p>
	 * 기간(duration)동안 저장할 데이터 건수. 생성자에서 한번만 계산.
	 * </p>
	 */
	private int dataSize;
	
	private BigDecimal[] values;
	
	private BigDecimal minValue;
	private BigDecimal maxValue;
	private BigDecimal meanValue;
	
	private boolean isBad;
	private int[] badStates;
	
	private long minTime;
	private long maxTime;

	private int startIndex;
	private long startTime;
	/**
	 * <p>
	 * values에서 사용가능한 값들만 저장한 리스트로 Mean/Median/Mode의 매개변수로 사용.
	 * </p>
	 */
	private List<BigDecimal> availableValues;
	/**
	 * <p>
	 * values에서 사용불가능한 값들만 저장한 리스트로 Mean/Median/Mode의 매개변수로 사용.
	 * </p>
	 */
	private List<BigDecimal> badValues;
	
	public TrendSamplingData(DataTag tag, int interval, int duration, int tickUnit, int meanMethod) {
		NaruAssert.isNotNull(tag);
		
		// Only tick units 5, 10, 11 and 12 are handled by the switches below.
		NaruAssert.isTrue(tickUnit == 12 || tickUnit == 10
				|| tickUnit == 11 || tickUnit == 5);
		
		this.tag = tag;
		this.interval = interval;
		this.duration = duration;
		this.tickUnit = tickUnit;
		this.meanMethod = meanMethod;
		
		switch(tickUnit) {
		case 10 :
		case 11 :
			// Slots per period, e.g. duration 1, interval 5 gives 60 / 5 = 12 slots. Integer
			// division drops any remainder.
			dataSize = (this.duration * 60) / interval;
			break;
		case 12 :
			dataSize = (this.duration * 60) / interval;
			break;
		case 5 :
			// Unit 5 uses 24 steps per duration, e.g. duration 2, interval 4 gives 48 / 4 = 12
			// slots.
			dataSize = (this.duration * 24) / interval;
			break;			
		}
		
		values = new BigDecimal[dataSize];
		badStates = new int[dataSize];
		Arrays.fill(badStates, 0);
		// Stays true until a tick samples a tag that is not bad.
		isBad = true;
		
		// -1 means no tick yet. The first tick after construction or reset fixes the start slot
		// and start time.
		startIndex = -1;
		
		availableValues = new LinkedList<BigDecimal>();
		badValues = new LinkedList<BigDecimal>();
	}
	
	/**
	 * Clears the statistics lists. minTime returns to 0, which marks that no good sample has been
	 * seen.
	 */
	public void reset() {
		startIndex = -1;
		minTime = 0;
		maxTime = 0;
		isBad = true;
        availableValues.clear();
        badValues.clear();
	}
	
	/**
	 * 
	 *<p>
	 * tick 이벤트에 해당하는 데이터를 저장한다.
	 *</p>
	 *
	 *@param minTime HMI에서의 현재 시간으로 Offset 포함하지 않음
	 *@param tick 값 저장을 위한 tick 번호
	 *@param sub tick, unit 값들의 index 계산에 사용.
	 */
	public void processTick(long minTime, int tick, int sub) {
		int index = 0;
		
		switch(tickUnit) {
		case 10 :
		case 11 :
			// Slot within the period, e.g. duration 1, interval 5, tick 3, sub 17 gives ((3 % 1) *
			// 60 + 17) / 5 = 3. sub must stay below 60 to keep index under dataSize.
			index = ((tick % duration) * 60 + sub) / interval;

			if(startIndex < 0) {
				startIndex = index;
				// Goes back index slots of interval * 60000 ms, e.g. index 3, interval 5 gives
				// 900000 ms before minTime.
				startTime = minTime - interval * index * 60 * 1000;
			}
			break;
		case 12 :
			index = ((tick % duration) * 60 + sub) / interval;

			if(startIndex < 0) {
				startIndex = index;
				// Here one slot spans interval * 1000 ms.
				startTime = minTime - interval * index * 1000;
			}			
			break;
		case 5 :
			// For unit 5, sub must stay below 24 to keep index under dataSize.
			index = ((tick % duration) * 24 + sub) / interval;

			if(startIndex < 0) {
				startIndex = index;
				startTime = minTime - interval * index * 60L * 60 * 1000;
			}			
			break;
		}

		// A bad sample is still stored in values, but it goes to badValues and never touches min
		// or max.
		badStates[index] = tag.isBad() ? 1 : 0;
		values[index] = getValue();
		
		
		if(0 == badStates[index]) {
			availableValues.add(values[index]);
			isBad = false;
			
			// A minTime of 0 marks that no good sample has been recorded since construction or
			// reset.
			if(0 == this.minTime) {
    			minValue = values[index];
    			this.minTime = minTime;
    		} else if(minValue.compareTo(values[index]) > 0) {
    			minValue = values[index];
    			this.minTime = minTime;
    		}
    		
    		if(0 == maxTime) {
    			maxValue = values[index];
    			maxTime = minTime;
    		} else if(maxValue.compareTo(values[index]) < 0) {
    			maxValue = values[index];
    			maxTime = minTime;
    		}			
		} else {
			badValues.add(values[index]);
		}
	}
	
	/**
	 * <p>
	 * 저장된 데이터의 전체 Bad 여부(isBad)에 따라 불가능/가능한 값들의 평균을 계산한다.
	 * </p>
	 * <p>
	 * meanMethod: 1 산술, 2 기하, 3 조화, 4 중앙값, 5 최빈값, 6 최대값, 7 최소값
	 * </p>
	 */
	public void calculateStatistics() {
		// Nothing is computed before the first tick, and meanValue keeps its previous value.
		if(-1 == startIndex) {
			return;
		}
		
		// When every sample was bad, the statistics use the bad values. A meanMethod outside 1–7
		// leaves meanValue unchanged.
		if(isBad) {
			switch(meanMethod) {
			case 1 :
				meanValue = MeanCalculator.getArithmeticMeans(badValues);
				break;
			case 2 :
				meanValue = MeanCalculator.getGeometricMeans(badValues);
				break;
			case 3 :
				meanValue = MeanCalculator.getHarmonicMeans(badValues);
				break;
			case 4 :
				meanValue = MeanCalculator.getMedianMeans(badValues);
				break;
			case 5 :
				meanValue = MeanCalculator.getModeMeans(badValues);
				break;
			case 6 :
				meanValue = getMax();
				break;
			case 7 :
				meanValue = getMin();
				break;
			}
		} else {
			switch(meanMethod) {
			case 1 :
				meanValue = MeanCalculator.getArithmeticMeans(availableValues);
				break;
			case 2 :
				meanValue = MeanCalculator.getGeometricMeans(availableValues);
				break;
			case 3 :
				meanValue = MeanCalculator.getHarmonicMeans(availableValues);
				break;
			case 4 :
				meanValue = MeanCalculator.getMedianMeans(availableValues);
				break;
			case 5 :
				meanValue = MeanCalculator.getModeMeans(availableValues);
				break;
			case 6 :
				meanValue = getMax();
				break;
			case 7 :
				meanValue = getMin();
				break;
			}
		}
	}
	
	/**
	 * 기간동안 샘플링된 입력값들의 평균을 반환한다.
	 * @return 평균값
	 */
	public BigDecimal getMean() {
		return meanValue;
	}
	
	
	/**
	 * 기간동안 샘플링된 입력값들 중 최소값을 반환한다.
	 * @return 기간동안 최소값
	 */
	public BigDecimal getMin() {
		return minValue;
	}
	
	/**
	 * 기간동안 샘플링된 입력값들 중 최대값을 반환한다.
	 * @return 기간동안 최대값
	 */	
	public BigDecimal getMax() {
		return maxValue;
	}
	
	public long getMinTime() {
		return minTime;
	}
	
	public long getMaxTime() {
		return maxTime;
	}
	
	/**
	 * 기간동안 샘플링된 전체 입력값들이 불가능한지 여부를 반환한다.  
	 * @return 기간동안 샘플링된 전체 입력값들이 불가능한 경우 true, 그렇지 않은 경우 false
	 */	
	public boolean isBad() {
		return isBad;
	}
	
	/**
	 * 태그값의 데이터타입에 맞는 값객체를 반환한다.
	 * 태그 타입 1은 비트값을 0/1로, 태그 타입 2는 값객체를 BigDecimal로 반환하며
	 * 그 외의 타입은 null을 반환한다.
	 * @return 태그값에 대한 값객체
	 * @see DataTag#setValueObject(Object)
	 */
	public BigDecimal getValue() {
		BigDecimal value = null;
		
		switch(tag.getTagType()) {
		case ITagConstants.DIGITAL :
			value = tag.getBitValue(0) ? BigDecimal.ONE : BigDecimal.ZERO;
			break;
		case ITagConstants.ANALOG :
			// Type 2 values must be BigDecimal for this cast.
			value = (BigDecimal)tag.getValueObject();
			break;
		}
		
		return value;
	}
	
	/**
	 * <p>
	 * 인수로부터 주어진 날자/시간 형식으로 변환한 문자열을 반환한다.
	 * </p>
	 */
	abstract public String getLogTime(long time);
	
	/**
	 * <p>
	 * tagKey,시작시간,Value1,ValueBit1,...ValueN,ValueBitN,AVG,[BAD/NORMAL]
	 * </p>
	 *
	 *@return <code>tagKey,시작시간,Value1,ValueBit1,...ValueN,ValueBitN,AVG,[BAD/NORMAL]</code> 형태의 문자열
	 */	
	public String getLog() {
		// null until the first tick.
		if(startIndex < 0) {
			return null;
		}
		
		StringBuffer csv = new StringBuffer(tag.getKey());
		
		csv.append(COMMA);
		csv.append(getLogTime(startTime)).append(COMMA);
		
		switch(tickUnit) {
		case 10 :
		case 11 :
			// One value/bad-state pair per slot. Slots before startIndex are written as empty
			// fields, so every line has the same column count.
			for(int I = 0; I < duration * 60; I++) {
				if(I % interval == 0) {
					int index = I / interval;

					if(index >= startIndex) {
						csv.append(values[index]);
						csv.append(COMMA);
						csv.append(badStates[index]);
					} else {
						csv.append(COMMA);
					}
					csv.append(COMMA);
				}
			}
			break;
		case 12 :
			for(int I = 0; I < duration * 60; I++) {
				if(I % interval == 0) {
					int index = I / interval;
					
					if(index >= startIndex) {
						csv.append(values[index]);
						csv.append(COMMA);
						csv.append(badStates[index]);
					} else {
						csv.append(COMMA);
					}
					csv.append(COMMA);
				}
			}
			break;
		case 5 :
			for(int I = 0; I < duration * 24; I++) {
				if(I % interval == 0) {
					int index = I / interval;
					
					if(index >= startIndex) {
						csv.append(values[index]);
						csv.append(COMMA);
						csv.append(badStates[index]);
					} else {
						csv.append(COMMA);
					}
					csv.append(COMMA);
				}
			}
			break;
		}
		// meanValue is as of the last calculateStatistics call and may be null.
		csv.append(meanValue).append(COMMA);
		csv.append(isBad() ? "BAD" : "NORMAL");
		return csv.toString();
	}
}
