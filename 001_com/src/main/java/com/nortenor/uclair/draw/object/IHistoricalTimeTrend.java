package com.nortenor.uclair.draw.object;

/**
 * HistoricalTimeTrend 컴포넌트의 공통 동작 인터페이스
 * 
 */
public interface IHistoricalTimeTrend extends ITimeTrend {
	/**
	 * 시간가변(next)기능. HistoricalTrend의 현재TimeRange 가 12hr이면 이 호출로 인해 12시간 전 이후의 트렌드를 표시하게 된다.
	 */
	public void next();
	/**
	 * 시간가변(previous)기능. HistoricalTrend의 현재TimeRange 가 12hr이면 이 호출로 인해 24시간 전 이후의 트렌드를 표시하게 된다.
	 */
	public void previous();
	/**
	 * 시간가변(previous)기능
	 * @param nTimes HistoricalTrend의 현재TimeRange에 미시간의 곱하여지는 수
	 */
	public void previous(int nTimes);
	/**
	 * 시간가변(next)기능
	 * @param nTimes HistoricalTrend의 현재TimeRange에 미시간의 곱하여지는 수
	 */
	public void next(int nTimes);
	/**
	 * x축 zoom-in
	 */
	public void xZoomIn();
	/**
	 * x축 zoom-out
	 */
	public void xZoomOut();
	/**
	 * y축 동적/정적 설정
	 * @param yDynamicMode true: 동적설정(표시데타에 따라 변화하는 최소, 최대치를 y축의 최소, 최대통단으로 한다.)<br>
	 * false:  정적설정(사용자가 설정한 서로 다른 그래프에 대해 서로 같은 y축 최소, 최대치 범위를 사용한다.<br>
	 * 		dynamic보다 정밀한, 그래프 간 값 비교를 위한 표시를 수행한다)
	 */
	public void setYDynamicMode(boolean yDynamicMode);
	/**
	 * y축 최대치 설정
	 * @param max y축 최대치
	 */
	public void setYMax(double max);
	/**
	 * y축 최소치 설정
	 * @param min y축 최소치
	 */
	public void setYMin(double min);
	/**
	 * x축의 표시시간 길이를 돌려준다.
	 * @return x축의 표시시간 길이
	 */
	public int getTimeRange();
	/**
	 * x축의 표시시간 길이를 설정한다.
	 * @param timeRange x축의 표시시간 길이
	 */
	public void setTimeRange(int timeRange);
}
