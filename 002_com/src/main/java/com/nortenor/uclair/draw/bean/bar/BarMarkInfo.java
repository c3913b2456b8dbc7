package com.nortenor.uclair.draw.bean.bar;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

/**
 * 바 Mark 정보
 */
public class BarMarkInfo implements Externalizable, Cloneable {
	/**
	 * Written first and checked on read. BarOptionInfo stores these marks inside its list, so a
	 * change here also breaks saved option data.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 최소 값 */
	private BigDecimal minValue = BigDecimal.ZERO;
	/** 최대 값 */
	private BigDecimal maxValue = BigDecimal.ZERO;
		
	/** Mark 간격 */
	private int markTick = 1;
	/** Mark 색상 */
	private Color markColor = Color.BLACK;
	/** Mark 사이즈 */
	private int markSize = 0;

	
	
	/**
	 * 최소 값을 취득한다
	 * @return
	 */
	public BigDecimal getMinValue() {
		return minValue;
	}
	/**
	 * 최소 값을 설정한다.
	 * @param minValue
	 */
	public void setMinValue(BigDecimal minValue) {
		this.minValue = minValue;
	}
	/**
	 * 최대 값을 취득한다
	 * @return
	 */
	public BigDecimal getMaxValue() {
		return maxValue;
	}
	/**
	 * 최대 값을 설정한다
	 * @param maxValue
	 */
	public void setMaxValue(BigDecimal maxValue) {
		this.maxValue = maxValue;
	}	
	/**
	 * Mark 색상을 취득한다.
	 * @return
	 */
	public Color getMarkColor() {
		return markColor;
	}
	/**
	 * Mark 색상을 설정한다.
	 * @param markColor
	 */
	public void setMarkColor(Color markColor) {
		this.markColor = markColor;
	}
	/**
	 * Mark 사이즈를 취득한다.
	 * @return
	 */
	public int getMarkSize() {
		return markSize;
	}
	/**
	 * Mark 사이즈를 설정한다.
	 * @param markSize
	 */
	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput oin) throws IOException, ClassNotFoundException {
		// The version must match before the min, max, color and size fields are read in that
		// order.
		long version = oin.readLong();
		
		if (version != serialVersionUID) {
			throw new IOException("GuageMarkInfo serialVersionUID is not match");
		}
		
		// With the flag false, the field keeps its initializer value: zero for min and max, black
		// for the color.
		if (oin.readBoolean()) {
			this.minValue = (BigDecimal) oin.readObject();
		}	
		
		if (oin.readBoolean()) {
			this.maxValue = (BigDecimal) oin.readObject();
		}	
		
		if (oin.readBoolean()) {
			this.markColor = (Color) oin.readObject();
		}	
		// Size is a plain int with no presence flag. It is the last value, matching writeExternal.
		this.markSize = oin.readInt();		
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput oout) throws IOException {
		oout.writeLong(serialVersionUID);
		// Each object is preceded by a flag, so a null min, max or color writes only false.
		oout.writeBoolean(null != this.minValue);
		
		if(null != this.minValue) {
			oout.writeObject(this.minValue);
		}
	
		oout.writeBoolean(null != this.maxValue);
		if(null != this.maxValue) {
			oout.writeObject(this.maxValue);
		}

		oout.writeBoolean(null != this.markColor);
		if(null != this.markColor) {
			oout.writeObject(this.markColor);
		}
		
		oout.writeInt(this.markSize);
	}

}
