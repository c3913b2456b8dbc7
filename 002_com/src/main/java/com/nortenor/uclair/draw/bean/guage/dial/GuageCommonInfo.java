/*
 * Holds the display settings of a dial gauge: the value range, the scale start and end positions,
 * the colors, fonts, scale counts and display flags, each with a default. writeExternal writes a
 * long marker first and then every field in a fixed order. Each BigDecimal, Color, Font and the
 * label text is preceded by a boolean presence flag. readExternal must read in exactly that order
 * and rejects a stream whose marker differs. When a flag is false it leaves the field's current
 * value in place rather than setting null.
 */
package com.nortenor.uclair.draw.bean.guage.dial;

import java.awt.Color;
import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

public class GuageCommonInfo implements Externalizable , Cloneable{

	/**
	 * Written as the first long of every stream by writeExternal and compared by readExternal.
	 * Changing this value makes any previously written data fail with IOException.
	 */
	private static final long serialVersionUID = 1L;

	private int	guageType = 0;				//タイプ
	/**
	 * The default value range is 0 to 100. Both bounds are nullable objects, so they are
	 * serialized behind presence flags.
	 */
	private BigDecimal	rotationMaxValue = BigDecimal.valueOf(100);
	private BigDecimal	rotationMinValue = BigDecimal.ZERO;
	/**
	 * The setters accept any int with no range or ordering check. The defaults already have the
	 * end value (-300) below the start value (-120).
	 */
	private int	rotationMinPercent	= -120;	//目盛開始位置
	private int	rotationMaxPercent	= -300;	//目盛終了位置
	private Color	foreColor						= Color.BLACK;			//下地線の色
	private Color	backColor						= new Color(170,170,220);//背景色
	private Color	scaleColor					= Color.BLACK;			//目盛線の色
	private Color	scaleValueColor			= Color.BLACK;			//目盛値の色
	private Color	labelColor					= Color.BLACK;			//ラべリングの色
	private Color	pointerColor					= Color.BLACK;			//ポインタの色
	private boolean	displayScale						= true;					//目盛線を表示するか判別
	private boolean	displayScaleValue				= true;					//目盛値を表示するか判別
	private boolean	displayLabel					= true;					//ラべリングを表示するか判別 デフォルト true
	private boolean	displayCurrentValue			= false;				//現在値を表示するか判別 デフォルト false
	/**
	 * Starts null here, but the constructor replaces it with "Guage".
	 */
	private String displayLabelText = null;
	/**
	 * The major and minor scale counts default to 10 and 4. The setters accept any int, including
	 * zero or negatives.
	 */
	private int majorScaleCount = 10;
	private int minorScaleCount = 4;
	private int valueType = 30;
	/**
	 * ポインタ種別。
	 */
	private int pointerType = 0;

	//ポインタ中心色 内部スケール色
	private Color pointerCenterColor = Color.BLACK;
	private Color innerScaleColor = Color.WHITE;
	private Color innerScaleValueColor = Color.BLACK;
	
	//フォント
	private Font scaleFont = IGuageContants.DEFAULT_FONT;
	private Font innerScaleFont = IGuageContants.DEFAULT_FONT;
	private Font labelFont = IGuageContants.DEFAULT_FONT;
	private Font currentValueFont = IGuageContants.DEFAULT_FONT;

	/**
	 * The inner scale counts default to 0. They are written as plain ints, with no presence flag.
	 */
	private int innerMajorScaleCount = 0;	//内部メジャースケール数
	private int innerMinorScaleCount = 0;	//内部マイナースケール数

	/**グラデーション種別。*/
	private int gradientType = 0;
	
	private Color	valueCenterColor = Color.WHITE;			//数値中心文字の色
	private boolean	flowLeftMode = true;			//ランプを左から右の順番で流す。
	
	/**
	 * Externalizable deserialization calls this public no-arg constructor before readExternal. The
	 * defaults set here and in the field initializers are what remain for any object field whose
	 * presence flag reads false.
	 */
	public GuageCommonInfo(){
		
		// Because readExternal replaces the label text only when its flag is true, an instance
		// written with null text reads back as "Guage".
		this.displayLabelText = new String("Guage");
	}
	
	// Getter & Setter Start

	public int getGuageType() {
		return guageType;
	}

	public void setGuageType(int guage_type) {
		this.guageType = guage_type;
	}

	public int getRotationMinPercent() {
		return rotationMinPercent;
	}

	public void setRotationMinPercent(int rotation_min_percent) {
		this.rotationMinPercent = rotation_min_percent;
	}

	public int getRotationMaxPercent() {
		return rotationMaxPercent;
	}

	public void setRotationMaxPercent(int rotation_max_percent) {
		this.rotationMaxPercent = rotation_max_percent;
	}	
	
	public Color getForeColor() {
		return foreColor;
	}

	public void setForeColor(Color fore_color) {
		this.foreColor = fore_color;
	}

	public Color getBackColor() {
		return backColor;
	}

	public void setBackColor(Color back_color) {
		this.backColor = back_color;
	}
	
	public Color getScaleColor() {
		return scaleColor;
	}

	public void setScaleColor(Color scale_color) {
		this.scaleColor = scale_color;
	}

	public Color getScaleValueColor() {
		return scaleValueColor;
	}

	public void setScaleValueColor(Color scale_value_color) {
		this.scaleValueColor = scale_value_color;
	}
	
	public Color getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(Color label_color) {
		this.labelColor = label_color;
	}

	public Color getPointerColor() {
		return pointerColor;
	}

	public void setPointerColor(Color pointer_color) {
		this.pointerColor = pointer_color;
	}	

	public boolean isDisplayScale() {
		return displayScale;
	}

	public void setDisplayScale(boolean display_scale) {
		this.displayScale = display_scale;
	}

	public boolean isDisplayScaleValue() {
		return displayScaleValue;
	}

	public void setDisplayScaleValue(boolean display_scale_value) {
		this.displayScaleValue = display_scale_value;
	}
	
	public boolean isDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(boolean display_label) {
		this.displayLabel = display_label;
	}

	public boolean isDisplayCurrentValue() {
		return displayCurrentValue;
	}

	public void setDisplayCurrentValue(boolean display_current_value) {
		this.displayCurrentValue = display_current_value;
	}

	public String getDisplayLabelText() {
		return displayLabelText;
	}

	public void setDisplayLabelText(String display_label_text) {
		this.displayLabelText = display_label_text;
	}
	
	public int getPointerType() {
		return pointerType;
	}

	public void setPointerType(int pointer_type) {
		this.pointerType = pointer_type;
	}
	
	public Color getPointerCenterColor() {
		return pointerCenterColor;
	}

	public void setPointerCenterColor(Color pointer_center_color) {
		this.pointerCenterColor = pointer_center_color;
	}

	public Color getInnerScaleColor() {
		return innerScaleColor;
	}

	public void setInnerScaleColor(Color inner_scale_color) {
		this.innerScaleColor = inner_scale_color;
	}

	public Color getInnerScaleValueColor() {
		return innerScaleValueColor;
	}

	public void setInnerScaleValueColor(Color inner_scale_value_color) {
		this.innerScaleValueColor = inner_scale_value_color;
	}

	public Font getScaleFont() {
		return scaleFont;
	}	
	
	public void setScaleFont(Font scale_font) {
		this.scaleFont = scale_font;
	}
	
	public Font getInnerScaleFont() {
		return innerScaleFont;
	}
	
	public void setInnerScaleFont(Font font) {
		this.innerScaleFont = font;
	}
	
	public Font getLabelFont() {
		return labelFont;
	}
	
	public void setLabelFont(Font font) {
		this.labelFont = font;
	}

	public Font getCurrentValueFont() {
		return currentValueFont;
	}
	
	public void setCurrentValueFont(Font font) {
		this.currentValueFont = font;
	}

	public int getMajorScaleCount() {
		return majorScaleCount;
	}

	public void setMajorScaleCount(int major_scale_count) {
		this.majorScaleCount = major_scale_count;
	}

	public int getMinorScaleCount() {
		return minorScaleCount;
	}

	public void setMinorScaleCount(int minor_scale_count) {
		this.minorScaleCount = minor_scale_count;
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
	
	public int getGradientType() {
		return gradientType;
	}

	public void setGradientType(int gradientType) {
		this.gradientType = gradientType;
	}	

	public Color getValueCenterColor() {
		return valueCenterColor;
	}

	public void setValueCenterColor(Color valueCenterColor) {
		this.valueCenterColor = valueCenterColor;
	}
	
	public boolean isFlowLeftMode() {
		return flowLeftMode;
	}

	public void setFlowLeftMode(boolean flowLeftMode) {
		this.flowLeftMode = flowLeftMode;
	}
	
	/* (非 Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in)throws IOException,ClassNotFoundException{

		// The marker must come first because writeExternal writes it before any field. A mismatch
		// stops reading before any field is changed.
		long serial=in.readLong();
		if (serial == GuageCommonInfo.serialVersionUID) {

			guageType=in.readInt();

			// A presence flag precedes each object field. true means the object follows; false
			// means nothing follows and the field keeps its current value.
			if ( in.readBoolean() ){
				rotationMaxValue=(BigDecimal)in.readObject();
			}
			
			if ( in.readBoolean() ){
				rotationMinValue=(BigDecimal)in.readObject();
			}

			rotationMinPercent=in.readInt();
			rotationMaxPercent=in.readInt();

			if ( in.readBoolean() ){	
				foreColor=(Color)in.readObject();
			}
			
			if ( in.readBoolean() ){
				backColor=(Color)in.readObject();
			}
			
			if ( in.readBoolean() ){
				scaleColor=(Color)in.readObject();
			}
			
			if ( in.readBoolean() ){
				scaleValueColor=(Color)in.readObject();
			}

			if ( in.readBoolean() ){
				labelColor=(Color)in.readObject();
			}
			
			if ( in.readBoolean() ){
				pointerColor=(Color)in.readObject();
			}

			// The four display flags are primitive, so they are read directly with no presence
			// flag, in the same order writeExternal uses.
			displayScale=in.readBoolean();
			displayScaleValue=in.readBoolean();
			displayLabel=in.readBoolean();
			displayCurrentValue=in.readBoolean();
	
			// Read with readUTF to match the writeUTF in writeExternal, not readObject. Using the
			// wrong pair would desynchronize every field after this one.
			if ( in.readBoolean() ){
				displayLabelText=in.readUTF();
			}

			// Three ints in a row: major count, minor count, value type. Swapping any of them on
			// one side only would silently exchange their values instead of failing.
			majorScaleCount=in.readInt();
			minorScaleCount=in.readInt();
			valueType=in.readInt();

			pointerType=in.readInt();
			
			if ( in.readBoolean() ){
				pointerCenterColor=(Color)in.readObject();
			}

			if ( in.readBoolean() ){
				innerScaleColor=(Color)in.readObject();
			}
			
			if ( in.readBoolean() ){
				innerScaleValueColor=(Color)in.readObject();
			}
			
			// The four fonts come in the order scale, inner scale, label, current value. Each is
			// cast from readObject, so a stream with a different order would throw
			// ClassCastException or assign the wrong font.
			if ( in.readBoolean() ){
				scaleFont=(Font)in.readObject();
			}	
			
			if ( in.readBoolean() ){
				innerScaleFont=(Font)in.readObject();
			}
			
			if ( in.readBoolean() ){
				labelFont=(Font)in.readObject();
			}
			
			if ( in.readBoolean() ){
				currentValueFont=(Font)in.readObject();
			}
			
			innerMajorScaleCount=in.readInt();
			innerMinorScaleCount=in.readInt();

			// Only the int gradient type is stored here; no gradient object is part of this
			// stream.
			gradientType=in.readInt();
			
			if ( in.readBoolean() ){
				valueCenterColor=(Color)in.readObject();
			}
			
			// flowLeftMode is the last field of the stream. A new field must be added after it, at
			// the same position in both methods, or older streams and new code will misread each
			// other.
			flowLeftMode=in.readBoolean();

		}else {
			// Raised when the leading long is not serialVersionUID, for example data written with
			// a different marker value.
			throw new IOException("GuageCommonInfo serialVersionUID is not match");
		}

	}

	/* (非 Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out)throws IOException{

		// readExternal checks this marker before reading anything else, so it must stay the first
		// value written.
		out.writeLong(GuageCommonInfo.serialVersionUID);

		out.writeInt(guageType);

		// The presence flag is written before the object, so a null range bound writes only false.
		// On read, the default range bound is then restored instead of null.
		out.writeBoolean((null != rotationMaxValue));
		if ( null != rotationMaxValue ){
			out.writeObject(rotationMaxValue);
		}
		
		out.writeBoolean((null != rotationMinValue));
		if ( null != rotationMinValue ){
			out.writeObject(rotationMinValue);
		}

		out.writeInt(rotationMinPercent);
		out.writeInt(rotationMaxPercent);

		// The six colors follow in the order fore, back, scale, scale value, label, pointer.
		// readExternal casts each readObject in the same order.
		out.writeBoolean((null != foreColor));
		if ( null != foreColor ){
			out.writeObject(foreColor);
		}
		
		out.writeBoolean((null != backColor));
		if ( null != backColor ){
			out.writeObject(backColor);
		}
		
		out.writeBoolean((null != scaleColor));
		if ( null != scaleColor ){
			out.writeObject(scaleColor);
		}
		
		out.writeBoolean((null != scaleValueColor));
		if ( null != scaleValueColor ){
			out.writeObject(scaleValueColor);
		}
		
		out.writeBoolean((null != labelColor));
		if ( null != labelColor ){
			out.writeObject(labelColor);
		}
		
		out.writeBoolean((null != pointerColor));
		if ( null != pointerColor ){
			out.writeObject(pointerColor);
		}
		
		out.writeBoolean(displayScale);
		out.writeBoolean(displayScaleValue);
		out.writeBoolean(displayLabel);
		out.writeBoolean(displayCurrentValue);
		
		// writeUTF throws UTFDataFormatException when the label's modified UTF-8 form exceeds
		// 65535 bytes, which stops the whole write at this point.
		out.writeBoolean((null != displayLabelText));
		if ( null != displayLabelText ){
			out.writeUTF(displayLabelText);
		}
		
		out.writeInt(majorScaleCount);
		out.writeInt(minorScaleCount);
		out.writeInt(valueType);

		out.writeInt(pointerType);

		// Pointer center, inner scale and inner scale value colors follow the pointer type int,
		// mirroring readExternal's sequence.
		out.writeBoolean((null != pointerCenterColor));
		if ( null != pointerCenterColor ){
			out.writeObject(pointerCenterColor);
		}
		
		out.writeBoolean((null != innerScaleColor));
		if ( null != innerScaleColor ){
			out.writeObject(innerScaleColor);
		}
		
		out.writeBoolean((null != innerScaleValueColor));
		if ( null != innerScaleValueColor ){
			out.writeObject(innerScaleValueColor);
		}

		out.writeBoolean((null != scaleFont));
		if ( null != scaleFont ){
			out.writeObject(scaleFont);
		}
		
		out.writeBoolean((null != innerScaleFont));
		if ( null != innerScaleFont ){
			out.writeObject(innerScaleFont);
		}
		
		out.writeBoolean((null != labelFont));
		if ( null != labelFont ){
			out.writeObject(labelFont);
		}

		out.writeBoolean((null != currentValueFont));
		if ( null != currentValueFont ){
			out.writeObject(currentValueFont);
		}
		
		// Plain ints with no flags, matching the three readInt calls in readExternal.
		out.writeInt(innerMajorScaleCount);
		out.writeInt(innerMinorScaleCount);
		
		out.writeInt(gradientType);

		out.writeBoolean((null != valueCenterColor));
		if ( null != valueCenterColor ){
			out.writeObject(valueCenterColor);
		}

		// The final value written; readExternal reads nothing after it.
		out.writeBoolean(flowLeftMode);
		
	}	
}
