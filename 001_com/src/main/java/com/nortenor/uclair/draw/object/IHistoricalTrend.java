package com.nortenor.uclair.draw.object;

import java.awt.Color;

/**
 * HistoricalTrend 컴포넌트의 공통 동작 인터페이스
 * 
 */
public interface IHistoricalTrend extends IDrawObject {
	/**
	 * Returns the background of the graph area, which is separate from the component background in
	 * IDrawObject. Here next and previous move only one end of the FromTime/ToTime window.
	 * setValueMinRange and setValueMaxRange take effect only after enableValueAutoRange(false).
	 */
	public Color getGraphBackground();
	/**
	 * 그래프 배경 Color 설정
	 * @param graphBackgroundColor 배경색
	 */
	public void setGraphBackground(Color graphBackgroundColor);
	/**
	 * 그래프 배경 Color 설정 - RGB값을 사용
	 * @param r Red Color값<br>
	 * @param g Green Color값
	 * @param b Blue Color값
	 */
	public void setGraphBackground(int r, int g, int b);
	/**
	 * 그래프 x축의 시간범위를 돌려준다.
	 * @return 그래프 x축의 시간범위
	 */
	public int getTimeRange();
	/**
	 * 그래프 x축의 시간범위를 설정한다.
	 * @param timeRange x축의 시간범위
	 */
	public void setTimeRange(int timeRange);
	/**
	 * 그래프의 x축 격자선 개수를 돌려준다.
	 * @return x축 격자선 개수
	 */
	public int getXGridCount();
	/**
	 * 그래프의 x축 격자선 개수를 설정한다.
	 * @param gridCount x축 격자선 개수
	 */
	public void setXGridCount(int gridCount);
	/**
	 * 그래프의 y축 격자선 개수를 돌려준다.
	 * @return y축 격자선 개수
	 */
	public int getYGridCount();
	/**
	 * 그래프의 y축 격자선 개수를 설정한다.
	 * @param gridCount y축 격자선 개수
	 */
	public void setYGridCount(int gridCount);
	/**
	 * 그래프의 격자선 색깔을 돌려준다.
	 * @return Color 객체
	 */
	public Color getGridColor();
	/**
	 * 그래프의 격자선 색을 설정한다.
	 * @param c 격자선 색
	 */
	public void setGridColor(Color c);
	/**
	 * 그래프의 격자선 색을 설정한다.
	 * @param r Red 색상값
	 * @param g Green 색상값
	 * @param b Blue 색상값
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
	 * 그래프의 y축 범위에 대해 데이터에 의해 결정되는 min, max값을 사용할지를 설정한다.
	 * @param autoRange true:  데이터에 의해 결정되는 min, max값을 사용. false: 데이터 무관한, 정적인 setValueMinRange(), setValueMaxRange() 값을 사용
	 */
	public void enableValueAutoRange(boolean autoRange);
	/**
	 * 그래프의 y축 최소값을 돌려준다.
	 * @return y축 최소값
	 */
	public double getValueMinRange();
	/**
	 * 그래프의 y축 최소값을 설정한다.
	 * @param min y축 최소값
	 */
	public void setValueMinRange(double min);
	/**
	 * 그래프의 y축 최대값을 돌려준다.
	 * @return y축 최대값
	 */
	public double getValueMaxRange();
	/**
	 * 그래프의 y축 최대값을 설정한다.
	 * @param max y축 최대값
	 */
	public void setValueMaxRange(double max);
	/**
	 * Historical 트렌드를 재표시한다.
	 */
	public void repaint();
	
	/**
	 * FromTime / ToTime 중 ToTime을 +1 Time만큼 변경한다.
	 */
	public void next();
	/**
	 * FromTime / ToTime 중 FromTime을 +1 Time만큼 변경한다.
	 */
	public void previous();
	/**
	 * FromTime / ToTime 중 ToTime을 count Time만큼 변경한다.
	 * @param count ToTime변경시간
	 */
	public void next(int count);
	/**
	 * FromTime / ToTime 중 FromTime을 count Time만큼 변경한다.
	 * @param count FromTime변경시간
	 */
	public void previous(int count);
}
