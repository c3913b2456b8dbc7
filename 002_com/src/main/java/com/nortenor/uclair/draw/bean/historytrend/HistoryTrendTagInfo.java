/*
 * Holds a history trend's tag settings: range and position flags, integer min and max values and
 * an ordered list of per-tag HistoryTrendTagTableInfo entries. containsTagValue reports whether
 * another instance has the same settings by comparing the scalar fields and then the lists entry
 * by entry, so callers can tell whether the settings were changed.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Tag settings of the history trend.
 */
public class HistoryTrendTagInfo implements Serializable {
    /**
	 *  serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
    private boolean range = false;
    private boolean position = false;
    private int minValue = 0;
    private int maxValue = 0;
    private LinkedList<HistoryTrendTagTableInfo> tagList = null;
    
    /**
     * HistoryTrendTagInfo constructor.
     */
    public HistoryTrendTagInfo(){
        // The list always starts empty; only setTagList can make it null.
        if(tagList == null){
            tagList = new LinkedList<HistoryTrendTagTableInfo>();
        }
    }
    
    private boolean containsTagTableList(LinkedList<HistoryTrendTagTableInfo> newTagList){
        // A null list on either side counts as a match; otherwise both lists must have the same
        // size and each pair at the same index must match, so the same tags in a different order
        // count as different.
        if(newTagList != null && tagList != null){
            if(newTagList.size() != tagList.size()){
                return false;
            }
            for(int i = 0; i < newTagList.size(); i++){
                HistoryTrendTagTableInfo featureTableInfo = newTagList.get(i);
                HistoryTrendTagTableInfo featureTableInfo2 = tagList.get(i);
                if(!featureTableInfo2.containsTagValue(featureTableInfo)){
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Returns whether the given info has the same settings.
     * @param info
     */
    public boolean containsTagValue(HistoryTrendTagInfo info){
        // The list comparison runs only when all four scalar fields match; a null info throws
        // NullPointerException.
        if(minValue == info.getMinValue()  && 
           maxValue == info.getMaxValue() && 
           range == info.isRange() && 
           position == info.isPosition()&&
           containsTagTableList(info.getTagList())){            
            return true;
        }
        return false;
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
    public LinkedList<HistoryTrendTagTableInfo> getTagList() {
        return tagList;
    }
    public void setTagList(LinkedList<HistoryTrendTagTableInfo> tagList) {
        this.tagList = tagList;
    }
    /**
     * Returns minValue.
     * 
     * @return minValue
     */
    public int getMinValue() {
        return minValue;
    }
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }
    /**
     * Returns maxValue.
     * 
     * @return maxValue
     */
    public int getMaxValue() {
        return maxValue;
    }
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
