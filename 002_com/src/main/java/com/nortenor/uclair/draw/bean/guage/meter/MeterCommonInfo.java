/*
 * Holds the look and scale settings of a gauge: value range, rotation angles, colours, visibility
 * flags, label text, scale counts, value type and fonts. Accessors are plain field reads and
 * writes with no checks. writeExternal and readExternal carry every field in one fixed order, led
 * by the version number 1; each object field is preceded by a boolean telling whether it is
 * present, while primitives are written bare. The reader must mirror the writer step for step,
 * because the stream has no field names and one misplaced read shifts every later value.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import java.awt.Color;
import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

public class MeterCommonInfo implements Externalizable,Cloneable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * One of the GUAGETYPE codes of IMeterContants; defaults to the circular gauge.
	 */
	private	int		guageType			= IMeterContants.GUAGETYPE_CIRCLE;
	/**
	 * With rotationMinValue this is the value range, 0..100 by default; Meter uses it as the plot
	 * range when tag min/max is off and drops needle values outside it.
	 */
	private	BigDecimal	rotationMaxValue	= BigDecimal.valueOf(100);
	private	BigDecimal	rotationMinValue	= BigDecimal.valueOf(0);
	/**
	 * Meter reads only the absolute value of rotationMaxPercent, as the dial extent in degrees:
	 * the default -300 gives a 300-degree dial.
	 */
	private	int		rotationMinPercent	= -120;
	private	int		rotationMaxPercent	= -300;
	private	Color	foreColor			= Color.BLACK;
	private	Color	backColor			= new Color(170, 170, 220);
	private	Color	scaleColor			= Color.BLACK;
	private	Color	scaleValueColor		= Color.BLACK;
	private	Color	labelColor			= Color.BLACK;
	private	Color	pointerColor		= Color.BLACK;
	private	boolean	displayScale		= true;
	private	boolean	displayScaleValue	= true;
	private	boolean	displayLabel		= true;
	private	boolean	displayCurrentValue	= false;	
	/**
	 * Starts null, but the constructor sets it, so a new instance always has label text.
	 */
	private	String	displayLabelText	= null;
	/**
	 * Meter divides the range length by this count for tick spacing: 0..100 with 10 gives a tick
	 * every 10.
	 */
	private	int		majorScaleCount		= 10;
	private	int		minorScaleCount		= 4;
	/**
	 * One of the VALUE_TYPE codes of IMeterContants.
	 */
	private	int		valueType			= IMeterContants.VALUE_TYPE_INTEGER;
	
	private	int					pointerType			= 0;
	private	Color				pointerCenterColor	= Color.BLACK;
	private	Color				innerScaleColor		= Color.BLACK;
	private	Color				innerScaleValueColor= Color.BLACK;
	/**
	 * All four fonts start as the same DEFAULT_FONT instance; Font objects cannot be changed, and
	 * a setter replaces only the reference.
	 */
	private	Font				scaleFont			= IMeterContants.DEFAULT_FONT;
	private	Font				innerScaleFont		= IMeterContants.DEFAULT_FONT;
	private	Font				labelFont			= IMeterContants.DEFAULT_FONT;
	private	Font				currentValueFont	= IMeterContants.DEFAULT_FONT;
	private	int		innerMajorScaleCount		= 0;
	private	int		innerMinorScaleCount		= 0;
	
	
	public MeterCommonInfo(){
		displayLabelText = new String("Guage");
	}
	
	public int getGuageType() {
		return guageType;
	}
	public void setGuageType(int guageType) {
		this.guageType = guageType;
	}
	public int getRotationMinPercent() {
		return rotationMinPercent;
	}
	public void setRotationMinPercent(int rotationMinPercent) {
		this.rotationMinPercent = rotationMinPercent;
	}
	public int getRotationMaxPercent() {
		return rotationMaxPercent;
	}
	public void setRotationMaxPercent(int rotationMaxPercent) {
		this.rotationMaxPercent = rotationMaxPercent;
	}
	public Color getForeColor() {
		return foreColor;
	}
	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}
	public Color getBackColor() {
		return backColor;
	}
	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}
	public Color getScaleColor() {
		return scaleColor;
	}
	public void setScaleColor(Color scaleColor) {
		this.scaleColor = scaleColor;
	}
	public Color getScaleValueColor() {
		return scaleValueColor;
	}
	public void setScaleValueColor(Color scaleValueColor) {
		this.scaleValueColor = scaleValueColor;
	}
	public Color getLabelColor() {
		return labelColor;
	}
	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}
	public Color getPointerColor() {
		return pointerColor;
	}
	public void setPointerColor(Color pointerColor) {
		this.pointerColor = pointerColor;
	}
	public boolean isDisplayScale() {
		return displayScale;
	}
	public void setDisplayScale(boolean displayScale) {
		this.displayScale = displayScale;
	}
	public boolean isDisplayScaleValue() {
		return displayScaleValue;
	}
	public void setDisplayScaleValue(boolean displayScaleValue) {
		this.displayScaleValue = displayScaleValue;
	}
	public boolean isDisplayLabel() {
		return displayLabel;
	}
	public void setDisplayLabel(boolean displayLable) {
		this.displayLabel = displayLable;
	}
	public boolean isDisplayCurrentValue() {
		return displayCurrentValue;
	}
	public void setDisplayCurrentValue(boolean displayCurrentValue) {
		this.displayCurrentValue = displayCurrentValue;
	}
	
	public String getDisplayLabelText() {
		return displayLabelText;
	}

	public void setDisplayLabelText(String displayLabelText) {
		this.displayLabelText = displayLabelText;
	}	

	public int getPointerType() {
		return pointerType;
	}

	public void setPointerType(int pointerType) {
		this.pointerType = pointerType;
	}

	public Color getPointerCenterColor() {
		return pointerCenterColor;
	}

	public void setPointerCenterColor(Color pointerCenterColor) {
		this.pointerCenterColor = pointerCenterColor;
	}

	public Color getInnerScaleColor() {
		return innerScaleColor;
	}

	public void setInnerScaleColor(Color innerScaleColor) {
		this.innerScaleColor = innerScaleColor;
	}

	public Color getInnerScaleValueColor() {
		return innerScaleValueColor;
	}

	public void setInnerScaleValueColor(Color innerScaleValueColor) {
		this.innerScaleValueColor = innerScaleValueColor;
	}

	public Font getScaleFont() {
		return scaleFont;
	}

	public void setScaleFont(Font scaleFont) {
		this.scaleFont = scaleFont;
	}

	public Font getInnerScaleFont() {
		return innerScaleFont;
	}

	public void setInnerScaleFont(Font innerScaleFont) {
		this.innerScaleFont = innerScaleFont;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	public Font getCurrentValueFont() {
		return currentValueFont;
	}

	public void setCurrentValueFont(Font currentValueFont) {
		this.currentValueFont = currentValueFont;
	}
	
	public int getMajorScaleCount() {
		return majorScaleCount;
	}

	public void setMajorScaleCount(int majorScaleCount) {
		this.majorScaleCount = majorScaleCount;
	}

	public int getMinorScaleCount() {
		return minorScaleCount;
	}

	public void setMinorScaleCount(int minorScaleCount) {
		this.minorScaleCount = minorScaleCount;
	}
	
	public int getInnerMajorScaleCount() {
		return innerMajorScaleCount;
	}

	public void setInnerMajorScaleCount(int innerMajorScaleCount) {
		this.innerMajorScaleCount = innerMajorScaleCount;
	}

	public int getInnerMinorScaleCount() {
		return innerMinorScaleCount;
	}

	public void setInnerMinorScaleCount(int innerMinorScaleCount) {
		this.innerMinorScaleCount = innerMinorScaleCount;
	}

	public BigDecimal getRotationMaxValue() {
		return rotationMaxValue;
	}

	public void setRotationMaxValue(BigDecimal rotationMaxValue) {
		this.rotationMaxValue = rotationMaxValue;
	}

	public BigDecimal getRotationMinValue() {
		return rotationMinValue;
	}

	public void setRotationMinValue(BigDecimal rotationMinValue) {
		this.rotationMinValue = rotationMinValue;
	}
	
	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	/**
	 * Reads fields in exactly the order writeExternal writes them.
	 */
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		long serializedVersion = in.readLong();
		// Only version 1 is accepted; any other value fails with IOException before any field
		// changes.
		if (serializedVersion != 1L)
			throw new IOException("GuageCommonInfo serialVersionUID is not match");
		guageType = in.readInt();
		// A false flag means the object was null when written; the field then keeps its current
		// value, such as the default 100, rather than becoming null.
		boolean readObj = in.readBoolean();
		if(readObj){
			rotationMaxValue = (BigDecimal)in.readObject();
		}
		readObj = in.readBoolean();
		if(readObj){
			rotationMinValue = (BigDecimal)in.readObject();
		}
		rotationMinPercent = in.readInt();
		rotationMaxPercent = in.readInt();
		readObj = in.readBoolean();
		if (readObj) {
			foreColor = (Color) in.readObject();
		}

		readObj = in.readBoolean();
		if (readObj) {
			backColor = (Color) in.readObject();
		}

		readObj = in.readBoolean();
		if (readObj) {
			scaleColor = (Color) in.readObject();
		}

		readObj = in.readBoolean();
		if (readObj) {
			scaleValueColor = (Color) in.readObject();
		}

		readObj = in.readBoolean();
		if (readObj) {
			labelColor = (Color) in.readObject();
		}

		readObj = in.readBoolean();
		if (readObj) {
			pointerColor = (Color) in.readObject();
		}
		// These four flags were written bare, with no presence flag.
		displayScale = in.readBoolean();
		displayScaleValue = in.readBoolean();
		displayLabel = in.readBoolean();
		displayCurrentValue = in.readBoolean();
		readObj = in.readBoolean();
		if(readObj){
			// readUTF pairs with writeUTF in writeExternal; the two must stay matched.
			displayLabelText = in.readUTF();
		}
		majorScaleCount = in.readInt();
		minorScaleCount = in.readInt();
		
		// valueType sits between the scale counts and pointerType in both methods; moving it on
		// one side only shifts every later field.
		valueType = in.readInt();
		
		pointerType = in.readInt();
		readObj = in.readBoolean();
		if (readObj) {
			pointerCenterColor = (Color) in.readObject();
		}
		
		readObj = in.readBoolean();
		if (readObj) {
			innerScaleColor = (Color) in.readObject();
		}
		readObj = in.readBoolean();
		if (readObj) {
			innerScaleValueColor = (Color) in.readObject();
		}
		readObj = in.readBoolean();
		if (readObj) {
			scaleFont = (Font) in.readObject();
		}
		readObj = in.readBoolean();
		if (readObj) {
			innerScaleFont = (Font) in.readObject();
		}
		readObj = in.readBoolean();
		if (readObj) {
			labelFont = (Font) in.readObject();
		}
		readObj = in.readBoolean();
		if (readObj) {
			currentValueFont = (Font) in.readObject();
		}
		// The two inner scale counts close the record.
		innerMajorScaleCount = in.readInt();
		innerMinorScaleCount = in.readInt();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// The version written first; readExternal rejects anything other than 1, so changing it
		// here needs a matching change there.
		long serialVersionUID = 1L;
		out.writeLong(serialVersionUID);
		out.writeInt(guageType);
	    // Presence flag first, then the object only when it is not null, so the reader knows
	    // whether to call readObject.
	    out.writeBoolean(null != rotationMaxValue);
	    if(null != rotationMaxValue){
	    	out.writeObject(rotationMaxValue);
	    }
	    out.writeBoolean(null != rotationMinValue);
	    if(null != rotationMinValue){
	    	out.writeObject(rotationMinValue);
	    }
		out.writeInt(rotationMinPercent);
		out.writeInt(rotationMaxPercent);
		out.writeBoolean((null != foreColor));
		if(null != foreColor){
			out.writeObject(foreColor);
		}
		
		out.writeBoolean((null != backColor));
		if(null != backColor){
			out.writeObject(backColor);
		}
		out.writeBoolean((null != scaleColor));
		if(null != scaleColor){
			out.writeObject(scaleColor);
		}
		out.writeBoolean((null != scaleValueColor));
		if(null != scaleValueColor){
			out.writeObject(scaleValueColor);
		}	
		out.writeBoolean(null != labelColor);
		if(null != labelColor){
			out.writeObject(labelColor);
		}	
		out.writeBoolean(null != pointerColor);
		if(null != pointerColor){
			out.writeObject(pointerColor);
		}	
		out.writeBoolean(displayScale);
		out.writeBoolean(displayScaleValue);
		out.writeBoolean(displayLabel);
		out.writeBoolean(displayCurrentValue);
		out.writeBoolean((null != displayLabelText));
		if(null != displayLabelText){
			// writeUTF fails with UTFDataFormatException when the encoded text exceeds 65535
			// bytes.
			out.writeUTF(displayLabelText);
		}
		out.writeInt(majorScaleCount);
		out.writeInt(minorScaleCount);
		out.writeInt(valueType);
		out.writeInt(pointerType);
		out.writeBoolean(null != pointerCenterColor);
		if(null != pointerCenterColor){
			out.writeObject(pointerCenterColor);
		}
		out.writeBoolean((null != innerScaleColor));
		if(null != innerScaleColor){
			out.writeObject(innerScaleColor);
		}
		
		out.writeBoolean(null != innerScaleValueColor);
		if(null != innerScaleValueColor){
			out.writeObject(innerScaleValueColor);
		}
		out.writeBoolean(null != scaleFont);
		if(null != scaleFont){
			out.writeObject(scaleFont);
		}
		out.writeBoolean(null != innerScaleFont);
		if(null != innerScaleFont){
			out.writeObject(innerScaleFont);
		}
		out.writeBoolean(null != labelFont);
		if(null != labelFont){
			out.writeObject(labelFont);
		}
		out.writeBoolean(null != currentValueFont);
		if(null != currentValueFont){
			out.writeObject(currentValueFont);
		}
		out.writeInt(innerMajorScaleCount);
		out.writeInt(innerMinorScaleCount);
	}
}
