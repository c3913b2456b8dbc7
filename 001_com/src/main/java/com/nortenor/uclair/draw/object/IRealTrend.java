package com.nortenor.uclair.draw.object;

import java.awt.Color;

/**
 * RealTrend 컴포넌트의 공통 동작 인터페이스
 * 
 */
public interface IRealTrend extends IDrawObject {
	/**
	 * 그래프 배경색을 돌려준다.
	 * @return 그래프 배경색
	 */
	public Color getGraphBackground();
	/**
	 * 그래프 배경색을 설정한다.
	 * @param c 그래프 배경색
	 */
	public void setGraphBackground(Color c);
	/**
	 * 그래프 배경색을 설정한다.
	 * @param r Red색상 값
	 * @param g Green색상 값
	 * @param b Blue색상 값
	 */
	public void setGraphBackground(int r, int g, int b);
	/**
	 * 그래프의 update Interval을 돌려준다
	 * @return update Interval
	 */
	public int getUpdateInterval();
	/**
	 * 그래프의 update Interval을 설정한다
	 * @param updateInterval update Interval
	 */
	public void setUpdateInterval(int updateInterval);
	/**
	 * x축의 표시시간을 돌려준다
	 * @return x축의 표시시간
	 */
	public int getTimeRange();
	/**
	 * x축의 표시시간을 설정한다
	 * @param timeRange x축의 표시시간
	 */
	public void setTimeRange(int timeRange);
	/**
	 * x축의 최대 표시시간을 돌려준다. timeRange가 이 시간을 넘어가는 것을 막기위해 사용된다.
	 * @return x축의 최대 표시시간
	 */
	public int getMaximumTimeRange();
	/**
	 * x축의 최대 표시시간을 설정한다. timeRange가 이 시간을 넘어가는 것을 막기위해 사용된다.
	 * @param maximumTimeRange x축의 최대 표시시간
	 */
	public void setMaximumTimeRange(int maximumTimeRange);
	/**
	 * x축의 격자선 개수를 돌려준다.
	 * @return x축의  격자선 개수
	 */
	public int getXGridCount();
	/**
	 * x축의 격자선 개수를 설정한다.
	 * @param gridCount x축의  격자선 개수
	 */
	public void setXGridCount(int gridCount);
	/**
	 * y축의 격자선 개수를 돌려준다.
	 * @return y축의  격자선 개수
	 */
	public int getYGridCount();
	/**
	 * y축의 격자선 개수를 설정한다.
	 * @param gridCount y축의  격자선 개수
	 */
	public void setYGridCount(int gridCount);
	/**
	 * 격자선의 색을 돌려준다.
	 * @return 격자선의 색
	 */
	public Color getGridColor();
	/**
	 * 격자선의 색을 설정한다.
	 * @param c 격자선의 색
	 */
	public void setGridColor(Color c);
	/**
	 * 격자선의 색을 설정한다.
	 * @param r Red색상 값
	 * @param g Green색상 값
	 * @param b Blue색상 값
	 */
	public void setGridColor(int r, int g, int b);
	/**
	 * 그래프의 Tag에 대한 Legend를 List 형태로 표시한다. 그래프에 표시되는 Tag명을 사용자가 변경할 수도 있다.
	 */
	public void displayByList();
	/**
	 * 그래프의 Tag에 대한 Legend를 그래프 형태로 표시한다.
	 * @param tagName tag명, ","로 구분하여 설정한다.
	 */
	public void displayByGraph(String tagName);
	/**
	 * 그래프의 zoom-in
	 */
	public void zoomIn();
	/**
	 * 그래프의 zoom-out
	 */
	public void zoomOut();
	/**
	 * 그래프의 Fit기능
	 */
	public void zoomFit();
	/**
	 * 그래프를 인쇄한다. 실제 호출하면 인쇄옵션이 나타난다.
	 */
	public void print();
	/**
	 * 그래프를 image화환다. 실제 호출하면 출력옵션이 나타난다.
	 */
	public void printToImage();
	/**
	 * 그래프에 설정되어 있는 Tag정보를 표시한다.
	 */
	public void showTagList();
	/**
	 * 그래프의 속성정보를 표시한다.
	 */
	public void showConfiguration();
	/**
	 * 그래프를 실행한다.
	 */
	public void play();
	/**
	 * 그래프를 정지한다.
	 */
	public void pause();
}
