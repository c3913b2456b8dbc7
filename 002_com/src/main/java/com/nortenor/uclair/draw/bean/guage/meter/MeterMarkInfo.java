/*
 * Holds one marked value range of a meter: BigDecimal minimum and maximum, a color and a size. It
 * is streamed in a fixed order: a version long of 1, then a presence flag and object for minValue,
 * maxValue and markColor, then markSize as a plain int.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

public class MeterMarkInfo implements Externalizable, Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both bounds start at zero and the color at black, and deserialization keeps these defaults
	 * for any field written as absent, because the public no-arg constructor runs before
	 * readExternal.
	 */
	private BigDecimal		minValue 			= BigDecimal.ZERO;
	private BigDecimal		maxValue 			= BigDecimal.ZERO;
	private int				markTick			= 1;
	private Color			markColor			= Color.BLACK;
	private int				markSize			= 0;
	
	public MeterMarkInfo() {
		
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

	public Color getMarkColor() {
		return markColor;
	}

	public void setMarkColor(Color markColor) {
		this.markColor = markColor;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	@Override
	public void readExternal(ObjectInput input)
			throws IOException, ClassNotFoundException {
		// A version other than 1 throws before any field is read, so a mismatched stream changes
		// nothing.
		if(1 == input.readLong()) {
			if(input.readBoolean()) {
				this.minValue = (BigDecimal)input.readObject();
			}
			if(input.readBoolean()) {
				this.maxValue = (BigDecimal)input.readObject();
			}
			if(input.readBoolean()) {
				this.markColor = (Color)input.readObject();
			}
			// markSize is a primitive with no presence flag, so it is always read last, right
			// after the markColor flag and any object that follows it.
			this.markSize = input.readInt();
		} else {
			throw new IOException("GuageMarkInfo serialVersionUID is not match");
		}
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeLong(1);
		output.writeBoolean(null != this.minValue);
		if(null != this.minValue) {
			output.writeObject(this.minValue);
		}
		output.writeBoolean(null != this.maxValue);
		if(null != this.maxValue) {
			output.writeObject(this.maxValue);
		}
		output.writeBoolean(null != this.markColor);
		if(null != this.markColor) {
			output.writeObject(this.markColor);
		}
		output.writeInt(this.markSize);
	}
}
