package com.nortenor.uclair.draw.bean.guage.dial;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

/**
 * <p>Title       :GuageMarkInfo</p>
 * <p>Description : One entry of the mark list.</p>
 *
 */
public class GuageMarkInfo
implements Externalizable, Cloneable{

	private static final long serialVersionUID = 1L;

	/** Min value */
	private BigDecimal minValue = BigDecimal.ZERO;
	/** Max value */
	private BigDecimal maxValue = BigDecimal.ZERO;
	/** Mark tick size */
	private int markTick = 1;
	/** Mark color */
	private Color markColor = Color.BLACK;
	/** Mark size */
	private int markSize = 0;

	/**
	 * Returns min value.
	 * @return minValue.
	 */
	public BigDecimal getMinValue() {
		return minValue;
	}

	/**
	 * Sets new min value.
	 * @param theMinValue min value.
	 */
	public void setMinValue(BigDecimal theMinValue) {
		minValue = theMinValue;
	}

	/**
	 * Returns max value.
	 * @return max value.
	 */
	public BigDecimal getMaxValue() {
		return maxValue;
	}

	/**
	 * Sets max value.
	 * @param theMaxValue max value.
	 */
	public void setMaxValue(BigDecimal theMaxValue) {
		maxValue = theMaxValue;
	}



	/**
	 * Returns mark color.
	 * @return mark color.
	 */
	public Color getMarkColor() {
		return markColor;
	}

	/**
	 * Sets mark color.
	 * @param theMarkColor mark color.
	 */
	public void setMarkColor(Color theMarkColor) {
		markColor = theMarkColor;
	}

	/**
	 * Returns mark size.
	 * @return mark size.
	 */
	public int getMarkSize() {
		return markSize;
	}

	/**
	 * Sets mark size.
	 * @param theMarkSize mark size.
	 */
	public void setMarkSize(int theMarkSize) {
		markSize = theMarkSize;
	}
	
	public void readExternal( ObjectInput input )
			throws IOException,ClassNotFoundException{

		// Data written under any other version is rejected rather than read field by field.
		long version = input.readLong();
		if( version == serialVersionUID ){
			// An absent value keeps the field default, so a null min or max reads back as ZERO and
			// a null color as BLACK.
			if( input.readBoolean() ){
				minValue = (BigDecimal)input.readObject();
			}
			if( input.readBoolean() ){
				maxValue = (BigDecimal)input.readObject();
			}
			if( input.readBoolean() ){
				markColor = (Color)input.readObject();
			}
			// markSize is a primitive, so it has no flag. markTick is neither written nor read, so
			// after a round trip it keeps its initial value 1.
			markSize = input.readInt();
		} else {
			throw new IOException( "GuageMarkInfo serialVersionUID is not match" );
		}

	}

	public void writeExternal( ObjectOutput output ) throws IOException{
		// Order must match readExternal: version, min, max, color (each flag-guarded), then
		// markSize.
		output.writeLong( serialVersionUID );

		output.writeBoolean( null != minValue );
		if( null != minValue ){
			output.writeObject( minValue );
		}

		output.writeBoolean( null != maxValue );
		if( null != maxValue ){
			output.writeObject( maxValue );
		}

		output.writeBoolean( null != markColor );
		if( null != markColor ){
			output.writeObject( markColor );
		}
		output.writeInt( markSize );
	}

}
