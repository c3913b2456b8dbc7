package com.nortenor.uclair.draw.object;

/**
 * Bar 컴포넌트의 동작인터페이스 정의
 * 
 */
public interface IBar {
	/**
	 * Bar 컴포넌트에 표시되는 최소 표시값을 돌려준다.
	 * @return 최소 표시값
	 */
	public double getMinValue();
	/**
	 * Bar 컴포넌트에 표시되는 최소 표시값을 설정한다.
	 * @param minValue 최소 표시값
	 */
	public void setMinValue(double minValue);
	/**
	 * Bar 컴포넌트에 표시되는 최대 표시값을 돌려준다.
	 * @return 최대 표시값
	 */
	public double getMaxValue();
	/**
	 * Bar 컴포넌트에 표시되는 최대 표시값을 설정한다.
	 * @param maxValue 최대 표시값
	 */
	public void setMaxValue(double maxValue);
	/**
	 * Bar 컴포넌트의 값이 연결되는 태그의 이름을 돌려준다.
	 * @return Bar 컴포넌트의 값이 연결되는 태그의 이름
	 */
	public String getLinkTag();
	/**
	 * Bar 컴포넌트의 값이 연결되는 태그의 이름을 설정한다.
	 * @param linkTag Bar 컴포넌트의 값이 연결되는 태그의 이름
	 */
	public void setLinkTag(String linkTag);
	/**
	 * Bar 컴포넌트에 Scale을 표시할지를 결정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showScale(boolean show);
	/**
	 * Bar 컴포넌트에 Scale값을을 표시할지를 결정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showScaleValue(boolean show);
	/**
	 * Bar 컴포넌트에 연결된 태그의 라벨을 표시할지를 결정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showLabel(boolean show);
	/**
	 * Bar 컴포넌트에 연결된 태그의 값을 표시할지를 결정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showValueText(boolean show);
}
