/*
 * Groups trend tags under a name, holding a list of tag records, a list of date marks and a flag
 * for showing the marks. Both lists start empty in the constructor and are persisted whole with
 * writeObject, so each element goes through its own writeExternal. getMinMaxValue combines the
 * tags' user ranges into the single lowest minimum and highest maximum, and returns them as
 * strings.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.LinkedList;

public class HistoryTrendGroupInfo implements Externalizable, Cloneable {
    
    private static final long serialVersionUID = 1;
    
    private String groupName = null;
    
    // Mark 표시 유/무
    private boolean markVisible = false;
    
    // Tag Cell List
    private LinkedList<HistoryTrendDataTagInfo> tagList = null;
    
    // Mark List 
    private LinkedList<HistoryTrendDateMarkInfo> markList = null;
    
    public HistoryTrendGroupInfo() {
        tagList = new LinkedList<HistoryTrendDataTagInfo>();
        markList = new LinkedList<HistoryTrendDateMarkInfo>();
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    
    public boolean isMarkVisible() {
        return this.markVisible;
    }
    
    public void setMarkVisible(boolean visible) {
        this.markVisible = visible;
    }
    
    public LinkedList<HistoryTrendDataTagInfo> getTagList() {
        return tagList;
    }
    
    public void setTagList(LinkedList<HistoryTrendDataTagInfo> tagList) {
        this.tagList = tagList;
    }
    
    public LinkedList<HistoryTrendDateMarkInfo> getMarkList() {
        return markList;
    }
    
    public void setMarkList(LinkedList<HistoryTrendDateMarkInfo> markList) {
        this.markList = markList;
    }
    
    /**
     * Accepts only version 1. A false flag for either list keeps the constructor's empty list, so
     * a list saved as null reads back empty.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        
        long serial = in.readLong();
        
        if (serial == 1L) {
            
            if (in.readBoolean()) {
                this.groupName = in.readUTF();
            }
            
            this.markVisible = in.readBoolean();
            
            if (in.readBoolean()) {
                // The generic cast is unchecked, so element types are not verified here, only when
                // the elements are used.
                this.tagList = (LinkedList<HistoryTrendDataTagInfo>) in.readObject();
            }
            
            if (in.readBoolean()) {
                this.markList = (LinkedList<HistoryTrendDateMarkInfo>) in.readObject();
            }
            
        } else {
            
            throw new IOException("TimeTrendInfo serialVersionUID is not match");
            
        }
        
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        
        out.writeLong(this.serialVersionUID);
        
        out.writeBoolean(null != this.groupName);
        if (null != this.groupName) {
            out.writeUTF(this.groupName);
        }
        
        out.writeBoolean(this.markVisible);
        
        out.writeBoolean(null != this.tagList);
        if (null != this.tagList) {
            out.writeObject(this.tagList);
        }
        
        out.writeBoolean(null != this.markList);
        if (null != this.markList) {
            out.writeObject(this.markList);
        }
        
    }
    
    /**
     * Returns just groupName, so the result is null for a group whose name was never set.
     */
    public String toString() {
        return groupName;
    }
    
    /*
     * Tag들의 사용자 지정 최소값 중 가장 작은 값과 최대값 중 가장 큰 값을 리턴함
     */
    public String[] getMinMaxValue() {
        // Values are compared by doubleValue, so precision beyond a double is ignored. For tags
        // with BigDecimal ranges [0,100] and [-5,50], the result is {"-5", "100"}.
        BigDecimal minValue = null, maxValue = null;
        for (int i = 0; i < tagList.size(); i++) {
            BigDecimal min = tagList.get(i).getTagMinValue();
            BigDecimal max = tagList.get(i).getTagMaxValue();
            
            // The null check seeds both extremes from the first tag. On equal values, the earlier
            // tag's BigDecimal is kept.
            if (minValue == null || minValue.doubleValue() > min.doubleValue()) {
                minValue = min;
            }
            if (maxValue == null || maxValue.doubleValue() < max.doubleValue()) {
                maxValue = max;
            }
        }
        String[] result = new String[2];
        // String concatenation turns a null extreme into "null", which is what an empty tag list
        // returns in both slots.
        result[0] = minValue + "";
        result[1] = maxValue + "";
        return result;
    }
}
