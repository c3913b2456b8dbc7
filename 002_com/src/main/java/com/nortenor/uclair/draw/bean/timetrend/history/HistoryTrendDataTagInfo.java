/*
 * Describes one tag plotted in a history trend: its group name, the Tag itself, a user min/max
 * range with a flag to use it, and the line color and width. The persisted part is written as a
 * version long plus flagged nullable fields. The axis row and column, the visibility flag and the
 * current value are never written, so after reading they hold their initializers (0, 0, true,
 * zero). Constructor defaults also stand in for any field whose presence flag was false.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import com.nortenor.uclair.tag.Tag;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

public class HistoryTrendDataTagInfo implements Externalizable, Cloneable {
    
    private static final long serialVersionUID = 1;
    
    // 선택된  GroupName
    private String groupName;
    
    // 선택된  TagID
    private Tag tag;
    
    // 사용자 지장 최소 값
    private BigDecimal tagMinValue = BigDecimal.ZERO;
    
    // 사용자 지장 최대 값
    private BigDecimal tagMaxValue = BigDecimal.ZERO;
    
    // 선택된  TagLineColor, TagLineSize
    private Color tagLineColor;
    
    private int tagLineSize;
    
    // 사용자 지장 최대/최소 값 사용 유무
    private boolean useTagMinMaxValue;
    
    // 현재 자신의 Tag가 어떤 Column Axis에 위치해야 하는지 판단 
    private transient int columnIndex = 0;
    
    // 현재 자신의 Tag가 어떤 Row Axis에 위치해야 하는지 판단 
    private transient int rowIndex = 0;
    
    // 현재 Log Data 인지의 상태
    private transient boolean isVisible = true;
    
    // 현재 Log Data 의 응답 값 
    private transient BigDecimal currentValue = BigDecimal.ZERO;
    
    /**
     * Externalizable deserialization calls this public no-arg constructor before readExternal, so
     * these are the values a null-flagged field reads back as. For example, a null groupName is
     * restored as an empty string.
     */
    public HistoryTrendDataTagInfo() {
        
        this.tag = null;
        this.groupName = "";
        this.tagMinValue = BigDecimal.ZERO;
        this.tagMaxValue = BigDecimal.ZERO;
        this.tagLineColor = Color.BLACK;
        // Integer.valueOf(1) is unboxed to the int 1 on assignment.
        this.tagLineSize = Integer.valueOf(1);
        this.useTagMinMaxValue = true;
        
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    
    public Color getTagLineColor() {
        return tagLineColor;
    }
    
    public void setTagLineColor(Color tagLineColor) {
        this.tagLineColor = tagLineColor;
    }
    
    public Tag getTag() {
        return tag;
    }
    
    public void setTag(Tag tag) {
        this.tag = tag;
    }
    
    public int getTagLineSize() {
        return tagLineSize;
    }
    
    public void setTagLineSize(int tagLineSize) {
        this.tagLineSize = tagLineSize;
    }
    
    public boolean isUseTagMinMaxValue() {
        return useTagMinMaxValue;
    }
    
    public void setUseTagMinMaxValue(boolean useTagMinMaxValue) {
        this.useTagMinMaxValue = useTagMinMaxValue;
    }
    
    public boolean isVisible() {
        return isVisible;
    }
    
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
    
    public int getColumnIndex() {
        return columnIndex;
    }
    
    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }
    
    public int getRowIndex() {
        return rowIndex;
    }
    
    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
    
    public BigDecimal getCurrentValue() {
        return currentValue;
    }
    
    public void setCurrentValue(BigDecimal currentValue) {
        this.currentValue = currentValue;
    }
    
    public BigDecimal getTagMinValue() {
        return tagMinValue;
    }
    
    public void setTagMinValue(BigDecimal tagMinValue) {
        this.tagMinValue = tagMinValue;
    }
    
    public BigDecimal getTagMaxValue() {
        return tagMaxValue;
    }
    
    public void setTagMaxValue(BigDecimal tagMaxValue) {
        this.tagMaxValue = tagMaxValue;
    }
    
    /**
     * Accepts only version 1 and reads the fields in the order writeExternal writes them:
     * groupName, tag, min, max, color, line size, and then the min/max flag. The Tag is read with
     * readObject, so its class must be loadable by the ObjectInput.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        
        long serial = in.readLong();
        
        if (serial == 1L) {
            
            if (in.readBoolean()) {
                this.groupName = in.readUTF();
            }
            
            if (in.readBoolean()) {
                this.tag = (com.nortenor.uclair.tag.Tag) in.readObject();
            }
            
            if (in.readBoolean()) {
                // A false flag leaves BigDecimal.ZERO from the constructor, so a null minimum
                // comes back as zero, and the maximum below behaves the same way.
                this.tagMinValue = (BigDecimal) in.readObject();
            }
            
            if (in.readBoolean()) {
                this.tagMaxValue = (BigDecimal) in.readObject();
            }
            
            if (in.readBoolean()) {
                this.tagLineColor = (Color) in.readObject();
            }
            
            this.tagLineSize = in.readInt();
            
            this.useTagMinMaxValue = in.readBoolean();
            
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
        
        // serialVersionUID (1) is the stream version here, matching the only value readExternal
        // accepts.
        out.writeLong(this.serialVersionUID);
        
        out.writeBoolean(null != this.groupName);
        if (null != this.groupName) {
            out.writeUTF(this.groupName);
        }
        
        out.writeBoolean(null != this.tag);
        if (null != this.tag) {
            // writeObject requires the Tag to be Serializable or Externalizable; otherwise it
            // throws NotSerializableException.
            out.writeObject(this.tag);
        }
        
        out.writeBoolean(null != this.tagMinValue);
        if (null != this.tagMinValue) {
            out.writeObject(this.tagMinValue);
        }
        
        out.writeBoolean(null != this.tagMaxValue);
        if (null != this.tagMaxValue) {
            out.writeObject(this.tagMaxValue);
        }
        
        out.writeBoolean(null != this.tagLineColor);
        if (null != this.tagLineColor) {
            out.writeObject(this.tagLineColor);
        }
        
        // The primitive line size and the min/max flag are written without presence flags and end
        // the record.
        out.writeInt(this.tagLineSize);
        
        out.writeBoolean(this.useTagMinMaxValue);
        
    }
}
