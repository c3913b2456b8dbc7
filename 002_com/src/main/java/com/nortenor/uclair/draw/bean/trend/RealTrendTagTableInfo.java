package com.nortenor.uclair.draw.bean.trend;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.io.Serializable;

/**
 * 
 * 트랜드 태그 정보
 * 
 */
public class RealTrendTagTableInfo implements Serializable {

	/** SerialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * New entries start with empty names, no color and depth 1.
	 */
	private String tagName = "";

	private String displayName = "";

	private Color tagColor = null;

	private int tagDepth = 1;

	/**
	 * 저장된 정보와 현재 정보가 같은지 체크하는 메서드
	 * 
	 * @param tagInfo
	 *            설정된 태그 정보
	 * @return 정보가 같으면 true 정보가 다르면 false
	 */
	public boolean containsTagValue(RealTrendTagTableInfo tagInfo) {
		// True only if depth, color and both names match. A null color on tagInfo counts as a
		// match, so an entry colored red still matches one with no color.
		boolean containsName = false;

		if (tagDepth == tagInfo.getTagDepth() && colorEquals(tagColor, tagInfo.getTagColor())
				&& !isChangedString(displayName, tagInfo.getDisplayName())
				&& !isChangedString(tagName, tagInfo.getTagName())) {
			containsName = true;
		}

		return containsName;
	}

	/**
	 * 태그 명을 반환한다.
	 * 
	 * @return
	 */
	public String getTagName() {
		return this.tagName;
	}

	/**
	 * 태그 명을 변경 한다.
	 * 
	 * @param tagName
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * 디스플레이 명을 반환한다.
	 * 
	 * @return
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * 디스플레이 명을 변경 한다.
	 * 
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * 태그 색상을 반환한다.
	 * 
	 * @return
	 */
	public Color getTagColor() {
		return this.tagColor;
	}

	/**
	 * 태그 색상을 변경 한다.
	 * 
	 * @param tagColor
	 */
	public void setTagColor(Color tagColor) {
		this.tagColor = tagColor;
	}

	/**
	 * 태그 depth을 반환한다.
	 * 
	 * @return
	 */
	public int getTagDepth() {
		return this.tagDepth;
	}

	/**
	 * 태그 depth을 변경 한다.
	 * 
	 * @param tagDepth
	 */
	public void setTagDepth(int tagDepth) {
		this.tagDepth = tagDepth;
	}

	/**
	 * Equals tag color. A missing new color counts as equal.
	 * 
	 * @param oldStr
	 *            old color
	 * @param newStr
	 *            new color
	 * @return comparison result
	 */
	private boolean colorEquals(Color oldStr, Color newStr) {
		boolean containsResult = false;

		// Asymmetric: a null old color needs a null new color, but a null new color matches any
		// old one.
		if (null == oldStr) {
			if (null == newStr) {
				containsResult = true;
			} else {
				containsResult = false;
			}
		} else {
			if (null == newStr) {
				containsResult = true;
			} else {
				if (oldStr.equals(newStr)) {
					containsResult = true;
				}
			}
		}

		return containsResult;
	}

	/**
	 * 문자열 비교 메서드
	 * 
	 * @param oldStr
	 *            기존 문자열
	 * @param newStr
	 *            새로운 문자열
	 * @return 문자열이 다를경우 true 같을 경우 false
	 */
	private boolean isChangedString(String oldStr, String newStr) {
		boolean changedResult = false;

		// A null old string counts as unchanged only against an empty new string.
		if (oldStr == null) {
			if (newStr.length() == 0) {

			} else {
				changedResult = true;
			}
		} else {
			if (!StringUtils.equals(oldStr, newStr)) {
				changedResult = true;

			}
		}

		return changedResult;
	}

}
