package com.nortenor.uclair.draw.bean.timetrend.history;

/**
 * 설명	: 히스토리 트렌드 오퍼레이션 인터페이스 
 */
public interface IHistoryTrendOperation {

	/**
	 * 현재 바 선의 표시 여부를 설정한다.
	 */
	public void setBarVisible(boolean visible);
	
	/**
	 * 설명			: 커스터마이저 UI 팝업
	 * @param timeTrendInfo
	 **/
	public void openCustomizer (HistoryTrendInfo timeTrendInfo);
}
