/*
 * Holds one user-defined mark on a history trend: a name, an integer value, a line color and a
 * line width, persisted as a version 1 record. writeExternal writes the version, a flagged name,
 * the value, a flagged color and the width. readExternal reads them in the same order and rejects
 * any other version with IOException.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class HistoryTrendDateMarkInfo implements Externalizable, Cloneable {
    
    private static final long serialVersionUID = 1L;
    
    // 사용자 입력한 Mark Name
    private String markName = null;
    
    // 사용자 입력한 Mark value
    private int markValue = 0;
    
    // 기본색이 WHITE
    private Color markColor = Color.WHITE;
    
    // Mark 선 굵기
    private int markSize = 1;
    
    public String getMarkName() {
        return markName;
    }
    
    public void setMarkName(String markName) {
        this.markName = markName;
    }
    
    public int getMarkValue() {
        return markValue;
    }
    
    public void setMarkValue(int markValue) {
        this.markValue = markValue;
    }
    
    public Color getMarkColor() {
        return markColor;
    }
    
    public void setMarkColor(Color markColor) {
        this.markColor = markColor;
    }
    
    public int getMarkSize() {
        return markSize;
    }
    
    public void setMarkSize(int markLineSize) {
        this.markSize = markLineSize;
    }
    
    /**
     * A false name flag keeps the null initializer, so a null name round-trips as null.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        
        long serial = in.readLong();
        
        if (serial == 1L) {
            if (in.readBoolean()) {
                this.markName = in.readUTF();
            }
            
            this.markValue = in.readInt();
            
            // A false flag keeps the WHITE initializer, so a null color reads back as WHITE.
            if (in.readBoolean()) {
                this.markColor = (Color) in.readObject();
            }
            
            this.markSize = in.readInt();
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
        
        // The version comes from serialVersionUID, so the 1L check in readExternal must change
        // together with it.
        out.writeLong(this.serialVersionUID);
        
        out.writeBoolean(null != this.markName);
        if (null != this.markName) {
            out.writeUTF(this.markName);
        }
        
        out.writeInt(this.markValue);
        
        out.writeBoolean(null != this.markColor);
        if (null != this.markColor) {
            out.writeObject(this.markColor);
        }
        
        out.writeInt(this.markSize);
        
    }
}
