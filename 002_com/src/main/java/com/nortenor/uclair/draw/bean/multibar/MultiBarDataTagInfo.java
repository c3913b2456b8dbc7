/*
 * Holds the settings for one tag drawn as a bar: the tag, its group name, value bounds, line color
 * and size, and whether the tag's own bounds are used. It also holds runtime state (visibility,
 * grid column and row, current value), which writeExternal never writes. writeExternal emits
 * version 1 with a presence flag before each reference field. readExternal reads the same order
 * and rejects any other version. After a read, the runtime fields hold their initializer values.
 */
package com.nortenor.uclair.draw.bean.multibar;

import com.nortenor.uclair.tag.Tag;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

public class MultiBarDataTagInfo implements Externalizable, Cloneable {
    private static final long serialVersionUID = 1L;

    //Version 1
    private Tag tag;
    private String groupName;
    private BigDecimal tagMinValue = BigDecimal.ZERO;
    private BigDecimal tagMaxValue = BigDecimal.ZERO;
    private Color tagLineColor;
    /**
     * The constructor sets this to 1; a deserialized value comes from the stream instead.
     */
    private int tagLineSize;
    private boolean useTagMinMaxValue;
    /**
     *  実行時の一時的なデータ
     */
    private transient boolean isVisible = true;
    private transient int columnIndex = 0;
    private transient int rowIndex = 0;
    private transient BigDecimal currentValue = BigDecimal.ZERO;

    
    /**
     * useTagMinMaxValue starts as true here, not false as a plain field default would be;
     * readExternal overwrites it from the stream.
     */
    public MultiBarDataTagInfo() {
        tag = null;
        groupName = "";
        tagMinValue = BigDecimal.ZERO;
        tagMaxValue = BigDecimal.ZERO;
        tagLineColor = Color.BLACK;
        tagLineSize = Integer.valueOf(1);
        useTagMinMaxValue = true;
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
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only version 1 is accepted; any other value ends the read with an IOException.
		long vNo = in.readLong();
		if (vNo != 1) {
			throw new IOException("TimeTrendInfo serialVersionUID is not match");
		}
		
        // groupName comes before tag, which differs from the order of the field declarations; this
        // order must match writeExternal.
        if(in.readBoolean()) {
            groupName = in.readUTF();
        }
        
        if(in.readBoolean()) {
            // A flag of false keeps the constructor's null tag.
            tag = (Tag)in.readObject();
        }
        
        if(in.readBoolean()) {
            tagMinValue = (BigDecimal)in.readObject();
        }
        
        if(in.readBoolean()) {
            tagMaxValue = (BigDecimal)in.readObject();
        }
        
        if(in.readBoolean()) {
            tagLineColor = (Color)in.readObject();
        }

        // Line size and the bounds flag are primitives, so they are read without presence flags.
        tagLineSize = in.readInt();
        useTagMinMaxValue = in.readBoolean();
        
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
        // The version written here must equal the single value readExternal accepts.
        out.writeLong(1);
        
        out.writeBoolean(null != groupName);
        if(null != groupName) {
            out.writeUTF(groupName);
        }

        out.writeBoolean(null != tag);
        if(null != tag) {
            out.writeObject(tag);
        }

        out.writeBoolean(null != tagMinValue);
        if(null != tagMinValue) {
            out.writeObject(tagMinValue);
        }

        out.writeBoolean(null != tagMaxValue);
        if(null != tagMaxValue) {
            out.writeObject(tagMaxValue);
        }
        
        out.writeBoolean(null != tagLineColor);
        if(null != tagLineColor) {
            out.writeObject(tagLineColor);
        }

        out.writeInt(tagLineSize);
        out.writeBoolean(useTagMinMaxValue);
        
	}

}
