package com.nortenor.uclair.draw.bean.timetrend.common;

/**
 * <p>
 * Description: CTimeTrend에서 정의된 Operation
 * </p>
 */
public interface ITimeTrendOperation {

	/**
	 * Opens the customizer for the given trend configuration.
	 */
	public void openCustomizer(TimeTrendInfo info);

	/**
	 * <p>
	 * 바(Bar)를 Visible한다
	 * </p>
	 * 
	 * @param visible
	 *            바(Bar)의 Visible
	 */
	public void setBarVisible(boolean visible);
}
