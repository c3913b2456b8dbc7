/*
 * Holds the display and scroll settings of a history trend (series type, background, graph and
 * grid colors, display time, time format, grid size, scroll limits, trend name and trend type) and
 * persists them through Externalizable. writeExternal emits a version long followed by the fields
 * in a fixed order, and puts a presence flag before each nullable String or Color. readExternal
 * must consume exactly the same sequence, so a field that is added or moved has to change in both
 * methods together. Setters store values as given, with no validation.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class HistoryTrendCommonInfo implements Externalizable, Cloneable {
    
    /**
     * Also serves as the stream version: writeExternal writes this value first and readExternal
     * accepts only 1, so changing it makes previously saved records unreadable by the current
     * reader.
     */
    private static final long serialVersionUID = 1L;
    
    private int scrollMaxTime = 1;
    
    private int scrollMaxTimeType = 2;
    
    private boolean useScrollMode = false;
    
    private String trendName = null;
    
    private int trendType = 12;
    
    /**
     * Default series type is the first entry of ITimeTrendContants.TYPECOMBO_ITEMS. A null type
     * written to the stream comes back as this default, because readExternal skips the assignment
     * after the no-arg constructor has already set it.
     */
    private String type = ITimeTrendContants.TYPECOMBO_ITEMS[0];
    
    private Color backColor = Color.WHITE;
    
    private Color graphColor = Color.BLACK;
    
    private int displayTime = 1;
    
    private int displayTimeType = 1;
    
    /**
     * Default time pattern is entry 6 of ITimeTrendContants.ALARM_DISPLAY_TIMEPATTERNS. Like the
     * other nullable fields, a null value survives a round trip only as this default.
     */
    private String format = ITimeTrendContants.ALARM_DISPLAY_TIMEPATTERNS[6];
    
    private int gridWidth = 5;
    
    private int gridHeight = 5;
    
    private Color gridColor = Color.GRAY;
    
    public int getScrollMaxTime() {
        return this.scrollMaxTime;
    }
    
    public void setScrollMaxTime(int scrollMaxTime) {
        this.scrollMaxTime = scrollMaxTime;
    }
    
    public int getScrollMaxTimeType() {
        return this.scrollMaxTimeType;
    }
    
    public void setScrollMaxTimeType(int scrollMAxTimeType) {
        this.scrollMaxTimeType = scrollMAxTimeType;
    }
    
    public boolean isUseScrollMode() {
        return this.useScrollMode;
    }
    
    public void setUseScrollMode(boolean useScrollMode) {
        this.useScrollMode = useScrollMode;
    }
    
    public String getTrendName() {
        return this.trendName;
    }
    
    public void setTrendName(String trendName) {
        this.trendName = trendName;
    }
    
    public String getType() {
        return this.type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public Color getBackColor() {
        return this.backColor;
    }
    
    public void setBackColor(Color backColor) {
        this.backColor = backColor;
    }
    
    public Color getGraphColor() {
        return this.graphColor;
    }
    
    public void setGraphColor(Color graphColor) {
        this.graphColor = graphColor;
    }
    
    public int getDisplayTime() {
        return this.displayTime;
    }
    
    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }
    
    public int getDisplayTimeType() {
        return this.displayTimeType;
    }
    
    public void setDisplayTimeType(int displayTimeType) {
        this.displayTimeType = displayTimeType;
    }
    
    public String getFormat() {
        return this.format;
    }
    
    public void setFormat(String format) {
        this.format = format;
    }
    
    public Color getGridColor() {
        return this.gridColor;
    }
    
    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }
    
    public int getGridWidth() {
        return this.gridWidth;
    }
    
    public void setGridWidth(int gridLineWidth) {
        this.gridWidth = gridLineWidth;
    }
    
    public int getGridHeight() {
        return this.gridHeight;
    }
    
    public void setGridHeight(int gridLineHeight) {
        this.gridHeight = gridLineHeight;
    }
    
    public int getTrendType() {
        return trendType;
    }
    
    public void setTrendType(int trendType) {
        this.trendType = trendType;
    }
    
    /**
     * Rebuilds the fields in exactly the order writeExternal emitted them. A false presence flag
     * leaves the field at its initializer value, so a null String or Color reads back as its
     * default rather than as null.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        
        long serial = in.readLong();
        // Any version other than 1 aborts with IOException before any field is assigned.
        if (serial == 1L) {
            
            {
                if (in.readBoolean()) {
                    this.type = in.readUTF();
                }
                
                if (in.readBoolean()) {
                    this.backColor = (Color) in.readObject();
                }
                
                if (in.readBoolean()) {
                    this.graphColor = (Color) in.readObject();
                }
                this.displayTime = in.readInt();
                
                this.displayTimeType = in.readInt();
                if (in.readBoolean()) {
                    this.format = in.readUTF();
                }
                
                this.gridWidth = in.readInt();
                
                this.gridHeight = in.readInt();
                
                if (in.readBoolean()) {
                    this.gridColor = (Color) in.readObject();
                }
            }
            
            {
                
                // The scroll settings follow the nine display fields and are stored
                // unconditionally as two ints and a boolean.
                this.scrollMaxTime = in.readInt();
                
                this.scrollMaxTimeType = in.readInt();
                
                this.useScrollMode = in.readBoolean();
                
            }
            
            if (in.readBoolean()) {
                this.trendName = in.readUTF();
            }
            
            // trendType has no presence flag because it is a primitive, and it is the last value
            // in the record.
            this.trendType = in.readInt();
        } else {
            throw new IOException("TimeTrendCommonHistoryInfo serialVersionUID is not match");
        }
    }
    
    /**
     * Writes the version and then each field. Strings go through writeUTF, which throws
     * UTFDataFormatException when the encoded string exceeds 65535 bytes; Colors go through
     * writeObject.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // TimeTrendCommonInfo 관련 항목 저장
        {
            out.writeLong(this.serialVersionUID);
            
            // Each nullable field is preceded by a boolean that tells the reader whether a value
            // follows. For example, a null type writes only false, and readExternal then reads the
            // next boolean as the backColor flag.
            out.writeBoolean(null != this.type);
            
            if (null != this.type) {
                out.writeUTF(this.type);
            }
            
            out.writeBoolean(null != this.backColor);
            
            if (null != this.backColor) {
                out.writeObject(this.backColor);
            }
            
            out.writeBoolean(null != this.graphColor);
            
            if (null != this.graphColor) {
                out.writeObject(this.graphColor);
            }
            
            out.writeInt(this.displayTime);
            
            out.writeInt(this.displayTimeType);
            
            out.writeBoolean(null != this.format);
            
            if (null != this.format) {
                out.writeUTF(this.format);
            }
            
            out.writeInt(this.gridWidth);
            
            out.writeInt(this.gridHeight);
            
            out.writeBoolean(null != this.gridColor);
            
            // Color 값과 Null 값에 따라 추가
            if (null != this.gridColor) {
                out.writeObject(this.gridColor);
            }
        }
        
        // TimeTrendHistoryInfo 관련 항목 저장
        {
            
            // This order must mirror the second block of readExternal: scrollMaxTime, then
            // scrollMaxTimeType, then useScrollMode.
            out.writeInt(this.scrollMaxTime);
            
            out.writeInt(this.scrollMaxTimeType);
            
            out.writeBoolean(this.useScrollMode);
        }
        
        // trendName is written after the scroll block, which is where readExternal looks for it.
        out.writeBoolean(null != this.trendName);
        if (null != this.trendName) {
            out.writeUTF(this.trendName);
        }
        
        out.writeInt(this.trendType);
        
    }
}
