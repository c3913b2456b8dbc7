package com.nortenor.uclair.draw.bean.trend;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 트랜드 정보
 */
public class RealTrendToolInfo implements Serializable {

	/** SerialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list from the constructor. setMarkList replaces it with the caller's
	 * list, which may be null.
	 */
	private LinkedList<RealTrendMarkTableInfo> markList = null;

	/**
	 * All display flags start off.
	 */
	private boolean showTagList = false;

	private boolean showTimeLine = false;

	private boolean showTagValueTable = false;

	/**
	 * constructor
	 * 
	 */
	public RealTrendToolInfo() {
		if (null == markList) {
			markList = new LinkedList<RealTrendMarkTableInfo>();
		}
	}

	/**
	 * mark 리스트를 반환한다.
	 * 
	 * @return
	 */
	public LinkedList<RealTrendMarkTableInfo> getMarkList() {
		return this.markList;
	}

	/**
	 * mark 리스트를 변경 한다.
	 * 
	 * @param markList
	 */
	public void setMarkList(LinkedList<RealTrendMarkTableInfo> markList) {
		this.markList = markList;
	}

	/**
	 * 태그명 리스트 보드 On/Off
	 * 
	 * @return
	 */
	public boolean isShowTagList() {
		return showTagList;
	}

	/**
	 * 태그명 리스트 보드 On/Off
	 * 
	 * @param showTagList
	 */
	public void setShowTagList(boolean showTagList) {
		this.showTagList = showTagList;
	}

	/**
	 * TimeLine On/Off
	 * 
	 * @return
	 */
	public boolean isShowTimeLine() {
		return showTimeLine;
	}

	/**
	 * TimeLine On/Off
	 * 
	 * @param showTimeLine
	 */
	public void setShowTimeLine(boolean showTimeLine) {
		this.showTimeLine = showTimeLine;
	}

	public boolean isShowTagValueTable() {
		return showTagValueTable;
	}

	public void setShowTagValueTable(boolean showTagValueTable) {
		this.showTagValueTable = showTagValueTable;
	}


}
