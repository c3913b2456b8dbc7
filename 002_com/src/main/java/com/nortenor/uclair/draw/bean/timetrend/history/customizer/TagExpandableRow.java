package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.tag.Tag;

/**
 * @description 그룹 설정 창의 <code>TreeTeble</code> 에서 각 태그의 정보를 <b>row</b> 로
 *              가지는 Class
 */
public class TagExpandableRow extends DefaultExpandableRow {

	private HistoryTrendDataTagInfo tagInfo = null;

	/**
	 * Column indices follow the header order of HistoryTrendTreeTableModel. A row without tag info
	 * shows null in every column.
	 */
	public Object getValueAt(int columnIndex) {
		if(null != tagInfo) {
			Tag tag = tagInfo.getTag();
			switch (columnIndex) {
			case 0:
				if (null != tag) {
					return tag.getKey();
				} else {
					// Key and description show "tag null" when the tag info has no tag.
					return "tag null"; //$NON-NLS-1$
				}
			case 1:
				if (null != tag) {
					return tag.getDescription();
				} else {
					return "tag null"; //$NON-NLS-1$
				}
			case 2:
				return tagInfo.getTagMinValue();
			case 3:
				return tagInfo.getTagMaxValue();
			case 4:
				return tagInfo.getTagLineColor();
			case 5:
				return tagInfo.getTagLineSize();
			default:
				return null;
			}
		}
		return null;
	}

	/**
	 * Leaves tagInfo null; getTagKey needs it set.
	 */
	public TagExpandableRow() {

	}

	/**
	 * @description 그룹 설정 창의 <code>TreeTeble</code> 에서 태그의 정보를 입력 받음
	 * @param tagInfo
	 *            <code>TagExpandableRow</code> 에 입력할 태그의 정보
	 */
	public TagExpandableRow(HistoryTrendDataTagInfo tagInfo) {
		this.tagInfo = tagInfo;
	}

	/**
	 * @description 해당 row 가 가지고 있는 태그의 정보를 반환
	 * @return 태그의 정보
	 */
	public HistoryTrendDataTagInfo getTagInfo() {
		return this.tagInfo;
	}
	
	/**
	 * @description 태그의 키를 반환
	 * @return 태그의 키
	 */
	public String getTagKey(){
		Tag tag = this.tagInfo.getTag();
		// Null when the tag info has no tag; HistoryTrendTreeTableModel still stores that null in
		// its key list.
		if(null == tag) {
			return null;
		}
		return tag.getKey();
	}

}
