/*
 * Holds the chart-wide display settings for a multi-bar graph: type, colors, display mode, format,
 * grid size and value range. It saves and restores them with its own stream layout. writeExternal
 * writes the version number 1, then each field in a fixed order, putting a boolean presence flag
 * before every reference field. readExternal reads the same order back and rejects any other
 * version. A field whose flag is false keeps the value from its initializer, because an
 * Externalizable object is built with its no-arg constructor before readExternal runs.
 */
package com.nortenor.uclair.draw.bean.multibar;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

public class MultiBarCommonInfo implements Externalizable, Cloneable {
    /**
     * The version checked in readExternal is the long written first in the stream, not this
     * constant.
     */
    private static final long serialVersionUID = 1L;
    
    // Version 1
	private String type = IMultiBarContants.TYPECOMBO_ITEMS[0];
	private	Color backColor = Color.WHITE;
	private Color graphColor = Color.BLACK;
	private int displayMode = 1;
	/**
	 * The default is the entry at index 6 of the pattern table, so reordering that table changes
	 * the format of new instances.
	 */
	private String format = IMultiBarContants.ALARM_DISPLAY_TIMEPATTERNS[6];
	private int gridWidth = 1;
	private int gridHeight = 5;
	private	Color gridColor = Color.GRAY;
	/**
	 * Both bounds start at zero, so a new instance has an empty range until the bounds are set.
	 */
	private BigDecimal minValue = BigDecimal.ZERO;
	private BigDecimal maxValue = BigDecimal.ZERO;
	private boolean useTagMinMax = false;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Color getBackColor() {
		return backColor;
	}
	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}
	public Color getGraphColor() {
		return graphColor;
	}
	public void setGraphColor(Color graphColor) {
		this.graphColor = graphColor;
	}
	public int getDisplayMode() {
		return displayMode;
	}
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public Color getGridColor() {
		return gridColor;
	}
	public void setGridColor(Color gridColor) {
		this.gridColor = gridColor;
	}
	public int getGridWidth() {
		return gridWidth;
	}
	public void setGridWidth(int gridWidth) {
		this.gridWidth = gridWidth;
	}
	public int getGridHeight() {
		return gridHeight;
	}
	public void setGridHeight(int gridHeight) {
		this.gridHeight = gridHeight;
	}
	public BigDecimal getMinValue() {
		return minValue;
	}
	public void setMinValue(BigDecimal minValue) {
		this.minValue = minValue;
	}
	public BigDecimal getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(BigDecimal maxValue) {
		this.maxValue = maxValue;
	}
	public boolean isUseTagMinMax() {
		return useTagMinMax;
	}
	public void setUseTagMinMax(boolean useTagMinMax) {
		this.useTagMinMax = useTagMinMax;
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The stream must start with the version long that writeExternal writes; only 1 is
		// accepted.
		long vNo = in.readLong();
		
		if (vNo != 1) {
			throw new IOException("TimeTrendInfo serialVersionUID is not match");
		}
		
        // When the flag is false the field is not set to null; it keeps its initializer value. For
        // example, writing a null type and reading it back gives TYPECOMBO_ITEMS[0], not null.
        if(in.readBoolean()) {
            type = in.readUTF();
        }

        if(in.readBoolean()) {
            backColor = (Color)in.readObject();
        }

        if(in.readBoolean()) {
            graphColor = (Color)in.readObject();
        }

        // Primitive fields have no presence flag; they are always present in the stream.
        displayMode = in.readInt();

        if(in.readBoolean()) {
            format = in.readUTF();
        }

        gridWidth = in.readInt();

        gridHeight = in.readInt();

        if(in.readBoolean()) {
        	gridColor = (Color)in.readObject();
        }

        if(in.readBoolean()) {
        	minValue = (BigDecimal)in.readObject();
        }

        if(in.readBoolean()) {
        	maxValue = (BigDecimal)in.readObject();
        }

        useTagMinMax = in.readBoolean();
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// This version must stay equal to the value readExternal accepts, or every saved object
		// fails to load.
		out.writeLong(1);
		
        // The flag is needed because writeUTF cannot take a null string; readExternal checks the
        // same flag before calling readUTF.
        out.writeBoolean(null != type);
        if(null != type) {
            out.writeUTF(type);
        }

        out.writeBoolean(null != backColor);
        if(null != backColor) {
            out.writeObject(backColor);
        }

        out.writeBoolean(null != graphColor);
        if(null != graphColor) {
            out.writeObject(graphColor);
        }

        // Every write here must keep exactly the order of the reads in readExternal, since the
        // stream carries no field names.
        out.writeInt(displayMode);
        
        out.writeBoolean(null != format);
        if(null != format) {
            out.writeUTF(format);
        }

        out.writeInt(gridWidth);
        out.writeInt(gridHeight);

        out.writeBoolean(null != gridColor);
        if(null != gridColor) {
            out.writeObject(gridColor);
        }

        out.writeBoolean(null != minValue);
        if(null != minValue) {
            out.writeObject(minValue);
        }

        out.writeBoolean(null != maxValue);
        if(null != maxValue) {
            out.writeObject(maxValue);
        }

        out.writeBoolean(useTagMinMax);
	}

}
