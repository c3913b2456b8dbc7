package com.nortenor.uclair.draw.bean.timetrend.common;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Externalizable trend options. The stream holds a long version tag, then useTableData, useSlider
 * and useBar as booleans, then barPosition and tablePosition as ints. readExternal and
 * writeExternal must keep this exact order.
 */
public class TimeTrendOptionInfo implements Externalizable, Cloneable {
    
    private static final long serialVersionUID = 1;
    
    // Data를 TableData Add 여부
    private boolean useTableData = false;
    
    // History Display Slider 여부
    private boolean useSlider = false;
    
    // Scroll Bar 사용 여부
    private boolean useBar = false;
    
    // Scroll Bar 위치
    private int barPosition = 13;
    
    // Table 위치
    private int tablePosition = 11;
    
    /**
     * @return the useTableData
     */
    public boolean isUseTableData() {
        return useTableData;
    }
    
    /**
     * @param useTableData the useTableData to set
     */
    public void setUseTableData(boolean useTableData) {
        this.useTableData = useTableData;
    }
    
    /**
     * @return the useSlider
     */
    public boolean isUseSlider() {
        return useSlider;
    }
    
    /**
     * @param useSlider the useSlider to set
     */
    public void setUseSlider(boolean useSlider) {
        this.useSlider = useSlider;
    }
    
    /**
     * @return the useBar
     */
    public boolean isUseBar() {
        return useBar;
    }
    
    /**
     * @param useBar the useBar to set
     */
    public void setUseBar(boolean useBar) {
        this.useBar = useBar;
    }
    
    /**
     * @return the barPosition
     */
    public int getBarPosition() {
        return barPosition;
    }
    
    /**
     * @param barPosition the barPosition to set
     */
    public void setBarPosition(int barPosition) {
        this.barPosition = barPosition;
    }
    
    /**
     * @return the tablePosition
     */
    public int getTablePosition() {
        return tablePosition;
    }
    
    /**
     * @param tablePosition the tablePosition to set
     */
    public void setTablePosition(int tablePosition) {
        this.tablePosition = tablePosition;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        
        long serial = in.readLong();
        
        // Only version 1 is accepted. Any other tag throws before a field is read, so the fields
        // keep their current values.
        if (serial == 1L) {
            
            this.useTableData = in.readBoolean();
            this.useSlider = in.readBoolean();
            this.useBar = in.readBoolean();
            // There is no range check on the positions. Any int, including the defaults 13 and 11,
            // is written and read back unchanged.
            this.barPosition = in.readInt();
            
            this.tablePosition = in.readInt();
            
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
        
        // The tag written is serialVersionUID, which is 1, the only value readExternal accepts.
        // Changing the layout on one side only breaks stored data.
        out.writeLong(this.serialVersionUID);
        
        out.writeBoolean(this.useTableData);
        out.writeBoolean(this.useSlider);
        out.writeBoolean(this.useBar);
        out.writeInt(this.barPosition);
        
        out.writeInt(this.tablePosition);
    }
    
}
