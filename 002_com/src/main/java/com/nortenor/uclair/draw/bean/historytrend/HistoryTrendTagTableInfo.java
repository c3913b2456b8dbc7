package com.nortenor.uclair.draw.bean.historytrend;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.io.Serializable;

/**
 * One row of the tag table: real tag name, displayed name, colour and depth.
 */
public class HistoryTrendTagTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tagName = ""; // 실태그이름
	private String displayName = ""; // 디스플레이 되는 이름
	private Color tagColor = null; // 표시 color
	private int tagDepth = 1; // 표시 depth

	/****************** 
	 * 내용		: 해당 정보가 동일한지(변경되지 않았는지) 여부
	 * @param objInfo
	 * @return
	 ******************/
	public boolean containsTagValue(HistoryTrendTagTableInfo objInfo) {
		if (getTagDepth() == objInfo.getTagDepth()) {
			if (colorEquals(getTagColor(), objInfo.getTagColor())) {
				if (!isChangedString(getDisplayName(), objInfo.getDisplayName())) {
					if (!isChangedString(getTagName(), objInfo.getTagName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/****************** 
	 * 내용		: 실태그 이름 리턴
	 * @return : name    실태그 이름
	 ******************/
	public String getTagName() {
		return this.tagName;
	}

	/****************** 
	  * 내용		: 실태그 이름 설정
	  * @param name  실태그 이름
	  ******************/
	public void setTagName(String name) {
		this.tagName = name;
	}

	/****************** 
	 * 내용		: Display이름 리턴
	 * @return : name    Display이름
	 ******************/
	public String getDisplayName() {
		return this.displayName;
	}

	/****************** 
	 * 내용		: Display 이름 설정
	 * @param name  Display 이름
	 ******************/
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	/****************** 
	 * 내용		: 태그의 Color 리턴
	 * @return : color    태그의 Color
	 ******************/
	public Color getTagColor() {
		return this.tagColor;
	}

	/****************** 
	  * 내용		: 태그의 Color 설정
	  * @param color 태그의 color
	  ******************/
	public void setTagColor(Color color) {
		this.tagColor = color;
	}

	public int getTagDepth() {
		return this.tagDepth;
	}

	public void setTagDepth(int depth) {
		this.tagDepth = depth;
	}

	/****************** 
	 * 내용		: 객체가 같은지 비교 (color2가 null이면 같은 것으로 본다)
	 * @param color1
	 * @param color2
	 * @return color1 color2가 같으면 true return
	 ******************/
	private boolean colorEquals(Color color1, Color color2) {
		// Results: both null gives true; only color2 null gives true; only color1 null gives
		// false; otherwise Color.equals decides.
		if (color1 == null) {
			if (color2 == null) {
				return true;
			}
		} else {
			if (color2 == null) {
				return true;
			} else {
				if (color1.equals(color2)) {
					return true;
				}
			}
		}
		return false;
	}

	/*****************************
	 * 내   용	: 테이블에 설정되어 있던 어트리뷰트 정보와 fbean 수정정보를 비교
	 * @param str 테이블에 설정되어 있던 정보
	 * @param newStr fbean 수정정보
	 * @return true이면 변경이 있음, false이면 변경 없음.
	 *****************************/
	private boolean isChangedString(String str, String newStr) {
		boolean flag = false;

		// With str null, an empty newStr counts as unchanged. In that case newStr itself must be
		// non-null.
		if (str == null) {
			if (newStr.length() != 0) {
				flag = true;
			}
		} else {
			flag = ! StringUtils.equals(str, newStr);
		}
	
		return flag;
	}
}
