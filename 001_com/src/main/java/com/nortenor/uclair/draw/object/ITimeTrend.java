package com.nortenor.uclair.draw.object;

/**
 * TimeTrend 컴포넌트의 공통 동작 인터페이스
 * 
 */
public interface ITimeTrend extends IDrawObject {
	/**
	 * 타이틀 표시여부를 돌려준다.
	 * @return true(표시), false(비표시)
	 */
	public boolean isDisplayTitle();
	/**
	 * 타이틀 표시여부를 설정한다.
	 * @param displayTitle true(표시), false(비표시)
	 */
	public void setDisplayTitle(boolean displayTitle);
	/**
	 * 그래프의 타이틀을 설정한다.
	 * @param title 그래프의 타이틀
	 */
	public void setTitle(String title);
	/**
	 * 범례 표시여부를 돌려준다.
	 * @return true(표시), false(비표시)
	 */
	public boolean isDisplayLegend();
	/**
	 * 범례 표시여부를 설정한다.
	 * @param displayLegend true(표시), false(비표시)
	 */
	public void setDisplayLegend(boolean displayLegend);
}
