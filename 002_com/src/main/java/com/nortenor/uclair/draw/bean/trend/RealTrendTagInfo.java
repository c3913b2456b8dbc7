/*
 * Serializable tag settings: range and position flags, an integer minimum and maximum, and a list
 * of RealTrendTagTableInfo rows. containsTagValue compares two instances field by field, then
 * compares the two lists index by index. It passes each pair of rows to
 * RealTrendTagTableInfo.containsTagValue.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.io.Serializable;
import java.util.LinkedList;

public class RealTrendTagInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean range;
	private boolean position;
	private int minValue;
	private int maxValue;	
	private LinkedList<RealTrendTagTableInfo> tagList;
	
    public RealTrendTagInfo() {
    	super();
    	this.range = false;
    	this.position = false;
    	this.minValue = 0;
    	this.maxValue = 0;	
		if (this.tagList == null) {
			this.tagList = new LinkedList<RealTrendTagTableInfo>();
		}
	}

    /**
     * Returns true when either list is null and false when the sizes differ. Otherwise it returns
     * true only if every pair at the same index matches, so the same rows in a different order are
     * compared with different partners.
     */
    private boolean containsTagTableList(LinkedList<RealTrendTagTableInfo> tagList)
    {
    	if ((tagList != null) && (this.tagList != null)) {
    		if (tagList.size() != this.tagList.size()) {
    			return false;	
    		}
    		for(int i=0; i<tagList.size(); i++) {
    			RealTrendTagTableInfo info = tagList.get(i);
    			RealTrendTagTableInfo thisTableInfo = this.tagList.get(i);
    			if (thisTableInfo.containsTagValue(info) == false) {
    				return false;
    			} 
    		}
    	}
    	return true;
    }
    
	/**
	 * Stops at the first difference. For example, min 0 / max 100 against min 0 / max 90 returns
	 * false at the max check. info must be non-null.
	 */
	public boolean containsTagValue(RealTrendTagInfo info) {	
		
		if (minValue != info.getMinValue()) return false;
		if (maxValue != info.getMaxValue()) return false;
		if (range != info.isRange()) return false;
		if (position != info.isPosition()) return false;
		if (containsTagTableList(info.getTagList()) == false) return false;
		
		return true;
	}
	
	public boolean isRange() {
		return range;
	}

	public void setRange(boolean range) {
		this.range = range;
	}
	
	public boolean isPosition() {
		return position;
	}

	public void setPosition(boolean position) {
		this.position = position;
	}
	public LinkedList<RealTrendTagTableInfo> getTagList() {
		return tagList;
	}
	
	public void setTagList(LinkedList<RealTrendTagTableInfo> tagList) {
		this.tagList = tagList;
	}
	
	public int getMinValue() {
		return minValue;
	}
	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}
	public int getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
}
