package com.nortenor.uclair.draw.object;

/**
 * Guage 컴포넌트의 동작 인터페이스.
 * 
 */
public interface IGuage extends IDrawObject {
	/**
	 * Guage 컴포넌트의 최소 표시값을 돌려준다.
	 * @return 최소 표시값
	 */
	public double getMinValue();
	/**
	 * Guage 컴포넌트의 최소 표시값을 설정한다.
	 * @param minValue 최소 표시값
	 */
	public void setMinValue(double minValue);
	/**
	 * Guage 컴포넌트의 최대 표시값을 돌려준다.
	 * @return 최대 표시값
	 */
	public double getMaxValue();
	/**
	 * Guage 컴포넌트의 최대 표시값을 설정한다.
	 * @param maxValue 최대 표시값
	 */
	public void setMaxValue(double maxValue);
	/**
	 * Guage 컴포넌트의 값이 연결되는 태그의 이름을 돌려준다.
	 * @return Guage 컴포넌트의 값이 연결되는 태그의 이름
	 */
	public String getLinkTag();
	/**
	 * Guage 컴포넌트의 값이 연결되는 태그의 이름을 설정한다.
	 * @param tag Guage 컴포넌트의 값이 연결되는 태그의 이름
	 */
	public void setLinkTag(String tag);
	/**
	 * Guage 컴포넌트에 Scale을 표시할지 여부를 설정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showScale(boolean show);
	/**
	 * Guage 컴포넌트에 Scale값을 표시할지 여부를 설정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showScaleValue(boolean show);
	/**
	 * Guage 컴포넌트에 연결된 태그의 라벨을 표시할지 여부를 설정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showLabel(boolean show);
	/**
	 * Guage 컴포넌트에 연결된 태그의 값을 표시할지 여부를 설정한다.
	 * @param show true: 표시, false: 비표시
	 */
	public void showValueText(boolean show);
}
