package com.nortenor.uclair.draw.bean.historytrend;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Serializable tool settings: the user-added marks, plus flags for showing the tag list, the time
 * line and the tag value table. All flags start false.
 */
public class HistoryTrendToolInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private LinkedList<HistoryTrendMarkTableInfo> markList = null;
	private boolean showTagList = false; // 태그 리스트 표시 여부
	private boolean showTimeLine = false; // 시간 선 표시 여부
	private boolean showTagValueTable = false; // 태그 값 가져오기 표시 여부
	
	public HistoryTrendToolInfo() {
		// markList is always null here, so every instance starts with an empty mark list.
		if (null == markList) {
			markList = new LinkedList<HistoryTrendMarkTableInfo>();
		}
	}
	
	/****************** 
	* 변경내용	: 1. 사용자 추가 마크 테이블 정보 리턴
	* @return : marklist 마크 테이블 정보
	******************/
	public LinkedList<HistoryTrendMarkTableInfo> getMarkList() {
		return markList;
	}
	
	/****************** 
	 * 내용		: 마크 테이블 정보 설정
	 * @param marklist 
	 ******************/
	public void setMarkList(LinkedList<HistoryTrendMarkTableInfo> markList) {
		// Stored by reference. A null list is accepted and is then returned as is by getMarkList.
		this.markList = markList;
	}


	/******************
	* 결과값설명 : 태그리스트표시 여부를 반환
	******************/
	public boolean isShowTagList() {
		return showTagList;
	}

	/******************
	* 결과값설명 : 태그 리스트 표시여부 설정
	******************/
	public void setShowTagList(boolean showTagList) {
		this.showTagList = showTagList;
	}

	/******************
	* 결과값설명 : 시간선 표시 여부
	******************/
	public boolean isShowTimeLine() {
		return showTimeLine;
	}

	/******************
	* 결과값설명 : 시간선 표시 설정
	******************/
	public void setShowTimeLine(boolean showTimeLine) {
		this.showTimeLine = showTimeLine;
	}

	/****************** 
	* 변경내용	: 1. showTagValueTable 에 대한 getter
	* @return showTagValueTable
	******************/
	public boolean isShowTagValueTable() {
		return showTagValueTable;
	}

	/****************** 
	* @param showTagValueTable
	******************/
	public void setShowTagValueTable(boolean showTagValueTable) {
		this.showTagValueTable = showTagValueTable;
	}
}
