/*
 * One row of the mark table: a name, a y-axis name, a position code, a color and a depth.
 * containsMarkValue compares two rows field by field through two null-aware helpers. A null color
 * equals only another null, and a null name on this side equals an empty name.
 */
package com.nortenor.uclair.draw.bean.trend;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.io.Serializable;

public class RealTrendMarkTableInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String markName;
	private String markYAxisName;
	private int markPosition;
	private Color markColor;
	private int markDepth;
	
	public RealTrendMarkTableInfo() {
		super();
		this.markName = "";
		this.markYAxisName = "";
		this.markPosition = IRealTrendConstants.POSITION_TOP;
		this.markColor = null;
		// A new mark starts with empty names, POSITION_TOP (10), no color and depth 1.
		this.markDepth = 1;
	}
	
	/**
	 * Returns true only when all five fields match. info must be non-null, because its getters are
	 * called directly. For example, depth 1 against depth 2 returns false at the first check.
	 */
	public boolean containsMarkValue(RealTrendMarkTableInfo info) 
	{
		if (markDepth != info.getMarkDepth()) return false;
		if (colorEquals(markColor, info.getMarkColor()) == false) return false;
		if (isChangedString(markName, info.getMarkName()) == true) return false;
		if (isChangedString(markYAxisName, info.getMarkYAxisName()) == true) return false;
		if (markPosition != info.getMarkPosition()) return false;
		
		return true;
	}
	
	public String getMarkYAxisName() {
		return markYAxisName;
	}
	public void setMarkYAxisName(String markYAxisName) {
		this.markYAxisName = markYAxisName;
	}
	public String getMarkName() {
		return markName;
	}
	public void setMarkName(String markName) {
		this.markName = markName;
	}
	public int getMarkPosition() {
		return markPosition;
	}
	public void setMarkPosition(int markPosition) {
		this.markPosition = markPosition;
	}
	public Color getMarkColor() {
		return markColor;
	}
	public void setMarkColor(Color markColor) {
		this.markColor = markColor;
	}
	public int getMarkDepth() {
		return markDepth;
	}
	public void setMarkDepth(int markDepth) {
		this.markDepth = markDepth;
	}
	
	/**
	 * Returns true for two nulls and false when exactly one side is null. Otherwise it uses
	 * Color.equals, which compares the color values.
	 */
	private boolean colorEquals(Color oldValue, Color newValue)
	{
		if (oldValue == null) {
			if (newValue == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (newValue == null) {
				return false;
			} else {
				return oldValue.equals(newValue);
			}
		}
	}
	
	/**
	 * Reports whether the value changed. Only a null on this object's side gets the empty-string
	 * rule: null against "" gives false, and null against "A" gives true. Any other pair is
	 * decided by StringUtils.equals, negated.
	 */
	private boolean isChangedString(String oldValue, String newValue)
	{
		boolean changed = false;
		
		if (oldValue == null) {
			if (newValue.length() == 0) {
				changed = false;
			} else {
				changed = true;
			}
		} else {
			changed = !StringUtils.equals(oldValue, newValue);	
		}
		
		return changed;	
	}
}
