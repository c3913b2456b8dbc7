package com.nortenor.uclair.draw.bean.bar;

import java.awt.Color;
import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

/**
 * Display settings shared by one bar. The stream format is a version long followed by the fields
 * in a fixed order. Each nullable field is preceded by a boolean presence flag. readExternal and
 * writeExternal must change together.
 */
public class BarCommonInfo implements Externalizable, Cloneable {
	/**
	 * Written as the first long of every stream and compared on read. Changing it makes previously
	 * saved bars fail to load with an IOException.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 바 타입 */
	private int barType = IBarContants.TYPE_2D_SQUARE;
	
	/** 게이지 최대 값 */
	private BigDecimal maxValue = BigDecimal.valueOf(100);
	/** 게이지 최소 값 */
	private BigDecimal minValue = BigDecimal.ZERO;
	
	/** 전경 색상 */
	private Color foreColor = null;
	/** 배경 색상 */
	private Color backColor = null;
	/** 스케일 색상 */
	private Color scaleColor = null;
	/** 스케일 값 색상 */
	private Color scaleValueColor = null;
	/** 제목 색상 */
	private Color labelColor = null;
	/** 태그값 중앙 색상 */
	private Color valueCenterColor = null;
	/** 태그값 색상 */
	private Color valueColor = null;
	/** Bar 색상 */
	private Color barColor = null;
	/** 현재 값 그리기 색상 */
	private Color currentColor = null;
	
	/** 스케일 보임 */
	private boolean displayScale = true;
	/** 스케일 값 보임 */
	private boolean displayScaleValue = true;
	/** 제목 보임 */
	private boolean displayLabel = true;
	/** 태그 아래 태그 값 표시 여부 */
	private boolean displayCurrentValue = false;
	/** Bar 영역에 현재 Mark의 배경색  적용 여부 */
	private boolean displayBarMarkColor = true;
	
	/** 제목 텍스트 */
	private String displayLabelText = null;
	/** Major scale count */
	private int majorScaleCount = 5;
	/** Minor scale count */
	private int minorScaleCount = 0;
	/** 값 타입 */
	private int valueType = IBarContants.VALUE_TYPE_INTEGER;
	/** 그라디언트 속성 */
	private int gradientType = 0;
	/** scale 방향 */
	private int scaleDirection = 0;
	/** scale 값 폰트 */
	private Font scaleFont = IBarContants.DEFAULT_FONT;
	/** inner scale 값 폰트 */
	private Font innerScaleFont = IBarContants.DEFAULT_FONT;
	/** 제목 폰트 */
	private Font labelFont = IBarContants.DEFAULT_FONT;
	/** 현재 값 폰트 */
	private Font currentValueFont = IBarContants.DEFAULT_FONT;
	
	/** 바 폭 */
	private int barWidth = 30;
	
	/** 문자열 정렬 값 */
	private int alignment = 0;
	

	/**
	 * 생성자
	 */
	public BarCommonInfo() {
		// Bar, fore, scale, scale value and label colors start black. Back, value center, value
		// and current colors start null, and nothing here fills them in.
		this.displayLabelText = new String("Bar");
		this.barColor = Color.BLACK;
		this.foreColor = Color.BLACK;
		this.scaleColor = Color.BLACK;
		this.scaleValueColor = Color.BLACK;
		this.labelColor = Color.BLACK;
	}

	/**
	 * 바 타입을 취득한다.
	 * @return
	 */
	public int getBarType() {
		return barType;
	}

	/**
	 * 바 타입을 설정한다.
	 * @param gaugeType
	 */
	public void setBarType(int gaugeType) {
		this.barType = gaugeType;
	}

	/**
	 * 최대 값을 취득한다.
	 * @return
	 */
	public BigDecimal getMaxValue() {
		return maxValue;
	}

	/**
	 * 최대 값을 설정한다.
	 * @param maxValue
	 */
	public void setMaxValue(BigDecimal maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * 최소 값을 취득한다.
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
	 * 전경색을 취득한다.
	 * @return
	 */
	public Color getForeColor() {
		return foreColor;
	}

	/**
	 * 전경색을 설정한다.
	 * @param foreColor
	 */
	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}

	/**
	 * 배경색을 취득한다.
	 * @return
	 */
	public Color getBackColor() {
		return backColor;
	}

	/**
	 * 값 색상을 취득한다.
	 * @return
	 */
	public Color getValueColor() {
		return valueColor;
	}

	/**
	 * 값 색상을 설정한다.
	 * @param valueColor the valueColor to set
	 */
	public void setValueColor(Color valueColor) {
		this.valueColor = valueColor;
	}

	/**
	 * 배경색을 설정한다.
	 * @param backColor
	 */
	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}

	/**
	 * 스케일 색상을 취득한다.
	 * @return
	 */
	public Color getScaleColor() {
		return scaleColor;
	}

	/**
	 * 스케일 색상을 설정한다.
	 * @param scaleColor
	 */
	public void setScaleColor(Color scaleColor) {
		this.scaleColor = scaleColor;
	}

	/**
	 * 스케일 값 색상을 취득한다.
	 * @return
	 */
	public Color getScaleValueColor() {
		return scaleValueColor;
	}

	/**
	 * 스케일 값 색상을 설정한다.
	 * @param scaleValueColor
	 */
	public void setScaleValueColor(Color scaleValueColor) {
		this.scaleValueColor = scaleValueColor;
	}

	/**
	 * 제목 문자열 색상을 취득한다.
	 * @return
	 */
	public Color getLabelColor() {
		return labelColor;
	}

	/**
	 * 제목 문자열 색상을 설정한다.
	 * @param labelColor
	 */
	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}

	/**
	 * 현재 값 그리기를 위한 색상을 취득한다.
	 * @return
	 */
	public Color getValueCenterColor() {
		return valueCenterColor;
	}

	/**
	 * 현재 값 그리기를 위한 색상을 설정한다.
	 * @param valueCenterColor
	 */
	public void setValueCenterColor(Color valueCenterColor) {
		this.valueCenterColor = valueCenterColor;
	}

	/**
	 * Bar 색상을 취득한다.
	 * @return
	 */
	public Color getBarColor() {
		return barColor;
	}

	/**
	 * Bar 색상을 설정한다.
	 * @param barColor
	 */
	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	/**
	 * 현재 값을 그릴때 사용할 색상을 취득한다.
	 * @return
	 */
	public Color getCurrentColor() {
		return currentColor;
	}

	/**
	 * 현재 값을 그릴때 사용할 색상을 설정한다.
	 * @param currentColor
	 */
	public void setCurrentColor(Color currentColor) {
		this.currentColor = currentColor;
	}
	
	/**
	 * 스케일 보임 여부를 취득한다.
	 * @return
	 */
	public boolean isDisplayScale() {
		return displayScale;
	}

	/**
	 * 스케일 보임을 설정한다.
	 * @param displayScale
	 */
	public void setDisplayScale(boolean displayScale) {
		this.displayScale = displayScale;
	}

	/**
	 * true: 스케일 값이 보임, false: 스케일 값이 보이지 않음
	 * @return	displayScaleValue
	 */
	public boolean isDisplayScaleValue() {
		return displayScaleValue;
	}

	/**
	 * 스케일 값 보임 여부를 설정한다.
	 * @param displayValue
	 */
	public void setDisplayScaleValue(boolean displayValue) {
		this.displayScaleValue = displayValue;
	}

	/**
	 * 제목 보임 여부를 취득한다.
	 * @return
	 */
	public boolean isDisplayLabel() {
		return displayLabel;
	}

	/**
	 * 문자열 보임을 설정한다.
	 * @param displayLabel
	 */
	public void setDisplayLabel(boolean displayLabel) {
		this.displayLabel = displayLabel;
	}

	/**
	 * true : 태그 아래에 현재값 표시, false : 현재값 숨김
	 * @return
	 */
	public boolean isDisplayCurrentValue() {
		return displayCurrentValue;
	}

	/**
	 * 태그 아래 태그 값 표시 설정
	 * @param displayCurrentValue
	 */
	public void setDisplayCurrentValue(boolean displayCurrentValue) {
		this.displayCurrentValue = displayCurrentValue;
	}
	
	/**
	 * 게이지 영역에 현재 Mark 범위에 해당하는 Mark의 배경색 적용 여부를 취득한다.
	 * @return
	 */
	public boolean isDisplayBarMarkColor() {
		return displayBarMarkColor;
	}

	/**
	 * 게이지 영역에 현재 Mark 범위에 해당하는 Mark의 배경색 적용 여부를 설정한다. 
	 * @param displayBarMarkColor
	 */
	public void setDisplayBarMarkColor(boolean displayBarMarkColor) {
		this.displayBarMarkColor = displayBarMarkColor;
	}
	
	/**
	 * 제목 문자열을 취득한다.
	 * @return
	 */
	public String getDisplayLabelText() {
		return displayLabelText;
	}

	/**
	 * 제목 문자열을 설정한다.
	 * @param displayLabelText
	 */
	public void setDisplayLabelText(String displayLabelText) {
		this.displayLabelText = displayLabelText;
	}

	/**
	 * Major Scale 개수를 취득한다.
	 * @return
	 */
	public int getMajorScaleCount() {
		return majorScaleCount;
	}

	/**
	 * Major Scale 개수를 설정한다.
	 * @param majorScaleCount
	 */
	public void setMajorScaleCount(int majorScaleCount) {
		this.majorScaleCount = majorScaleCount;
	}

	/**
	 * Minor Scale 개수를 취득한다.
	 * @return
	 */
	public int getMinorScaleCount() {
		return minorScaleCount;
	}

	/**
	 * Minor Scale 개수를 설정한다.
	 * @param minorScaleCount
	 */
	public void setMinorScaleCount(int minorScaleCount) {
		this.minorScaleCount = minorScaleCount;
	}

	/**
	 * 값 타입을 취득한다.
	 * @return valueType
	 */
	public int getValueType() {
		return valueType;
	}

	/**
	 * 값 타입을 설정한다.
	 * @param valueType
	 */
	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	/**
	 * 그라디언트 속성을 취득한다.
	 * @return
	 */
	public int getGradientType() {
		return gradientType;
	}

	/**
	 * 그라디언트 속성을 설정한다.
	 * @param gradientType
	 */
	public void setGradientType(int gradientType) {
		this.gradientType = gradientType;
	}
	
	/**
	 * 방향 속성
	 * @return
	 */
	public int getScaleDirection() {
		return scaleDirection;
	}

	/**
	 * 방향 속성
	 * @param scaleDirection
	 */
	public void setScaleDirection(int scaleDirection) {
		this.scaleDirection = scaleDirection;
	}
	
	/**
	 * 스케일 값 폰트를 취득한다.
	 * @return
	 */
	public Font getScaleFont() {
		return scaleFont;
	}

	/**
	 * 스케일 값 폰트를 설정한다.
	 * @param scaleFont
	 */
	public void setScaleFont(Font scaleFont) {
		this.scaleFont = scaleFont;
	}

	/**
	 * inner scale 값 폰트를 취득한다.
	 * @return
	 */
	public Font getInnerScaleFont() {
		return innerScaleFont;
	}

	/**
	 * inner scale 값 폰트를 설정한다.
	 * @param innerScaleFont
	 */
	public void setInnerScaleFont(Font innerScaleFont) {
		this.innerScaleFont = innerScaleFont;
	}
	
	/**
	 * 제목 폰트를 취득한다.
	 * @return
	 */
	public Font getLabelFont() {
		return labelFont;
	}

	/**
	 * 제목 폰트를 설정한다.
	 * @param labelFont
	 */
	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	/**
	 * 현재 값 폰트를 취득한다.
	 * @return
	 */
	public Font getCurrentValueFont() {
		return currentValueFont;
	}

	/**
	 * 현재 값 폰트를 설정한다
	 * @param currentValueFont
	 */
	public void setCurrentValueFont(Font currentValueFont) {
		this.currentValueFont = currentValueFont;
	}

	/**
	 * 바 폭을 취득한다.
	 * @return
	 */
	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * 바 폭을 설정한다.
	 * @param barWidth
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * alignment
	 * @return alignment
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * alignment
	 * @param alignment
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput oin) throws IOException, ClassNotFoundException {
		long version = oin.readLong();
		
		// The version is checked before any field is read, so a stream from another format stops
		// here instead of misaligning every later read.
		if (version != serialVersionUID) {
			throw new IOException("BarCommonInfo serialVersionUID is not match");
		} 
		
		// Reads must follow exactly the order of writeExternal. One missing or extra read shifts
		// every following field.
		this.barType = oin.readInt();
		
		// There is no else branch. A maxValue saved as null is read back as the initializer's 100,
		// and a null minValue as zero.
		if (oin.readBoolean()) {
			this.maxValue = (BigDecimal) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.minValue = (BigDecimal) oin.readObject();
		}
		
		// The constructor makes this black. Clearing it when the flag is false is what lets a
		// saved null stay null instead of returning as black. The same holds for the scale, scale
		// value, label and bar colors below.
		if (oin.readBoolean()) {
			this.foreColor = (Color) oin.readObject();
		} else {
			this.foreColor = null;
		}
		
		// There is no else branch. An absent flag leaves whatever this object already held, which
		// is null on a freshly constructed instance.
		if (oin.readBoolean()) {
			this.backColor = (Color) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.scaleColor = (Color) oin.readObject();
		} else {
			this.scaleColor = null;
		}
		
		if (oin.readBoolean()) {
			this.scaleValueColor = (Color) oin.readObject();
		} else {
			this.scaleValueColor = null;
		}
		
		if (oin.readBoolean()) {
			this.labelColor = (Color) oin.readObject();
		} else {
			this.labelColor = null;
		}
		
		if (oin.readBoolean()) {
			this.valueCenterColor = (Color) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.valueColor = (Color) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.barColor = (Color) oin.readObject();
		} else {
			this.barColor = null;
		}
		
		if (oin.readBoolean()) {
			this.currentColor = (Color) oin.readObject();
		}
		
		// Five display flags follow in this order, with no presence flag, since primitives cannot
		// be null.
		this.displayScale = oin.readBoolean();
		this.displayScaleValue = oin.readBoolean();
		this.displayLabel = oin.readBoolean();
		this.displayCurrentValue = oin.readBoolean();
		this.displayBarMarkColor = oin.readBoolean();
		
		// When the flag is false, the label text keeps the constructor's "Bar" rather than
		// becoming null.
		if (oin.readBoolean()) {
			this.displayLabelText = oin.readUTF();
		}
	
		// Six ints in a fixed order. Their values are taken as they come, with no range check.
		this.majorScaleCount = oin.readInt();
		this.minorScaleCount = oin.readInt();
		this.valueType = oin.readInt();
		this.gradientType = oin.readInt();
		this.scaleDirection = oin.readInt();
		this.barWidth = oin.readInt();
		
		// When absent, each font keeps IBarContants.DEFAULT_FONT rather than becoming null.
		if (oin.readBoolean()) {
			this.scaleFont = (Font) oin.readObject();
		}

		if (oin.readBoolean()) {
			this.innerScaleFont = (Font) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.labelFont = (Font) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.currentValueFont = (Font) oin.readObject();
		}
		
		// Alignment is the last field in the stream. A new field added after it needs the same
		// position in writeExternal.
		this.alignment = oin.readInt();
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput oout) throws IOException {
		// Must stay the first value written, because readExternal rejects the stream on any other
		// leading long.
		oout.writeLong(serialVersionUID);
		
		oout.writeInt(this.barType);
		// Presence flag first, then the object only when non-null. Reading depends on this pair to
		// know whether an object follows.
		oout.writeBoolean(null != this.maxValue);
		if(null != this.maxValue) {
			oout.writeObject(maxValue);
		}
		
		oout.writeBoolean(null != this.minValue);
		if(null != this.minValue) {
			oout.writeObject(minValue);
		}

		oout.writeBoolean(null != this.foreColor);
		if(null != this.foreColor) {
			oout.writeObject(foreColor);
		}
		
		oout.writeBoolean(null != this.backColor);
		if(null != this.backColor) {
			oout.writeObject(backColor);
		}
		
		oout.writeBoolean(null != this.scaleColor);
		if(null != this.scaleColor) {
			oout.writeObject(scaleColor);
		}
		
		oout.writeBoolean(null != this.scaleValueColor);
		if(null != this.scaleValueColor) {
			oout.writeObject(scaleValueColor);
		}
		
		oout.writeBoolean(null != this.labelColor);
		if(null != this.labelColor) {
			oout.writeObject(labelColor);
		}
		
		oout.writeBoolean(null != this.valueCenterColor);
		if(null != this.valueCenterColor) {
			oout.writeObject(valueCenterColor);
		}
		
		oout.writeBoolean(null != this.valueColor);
		if(null != this.valueColor) {
			oout.writeObject(valueColor);
		}
		
		oout.writeBoolean(null != this.barColor);
		if(null != this.barColor) {
			oout.writeObject(barColor);
		}
		
		oout.writeBoolean(null != this.currentColor);
		if(null != this.currentColor) {
			oout.writeObject(currentColor);
		}
		
		oout.writeBoolean(this.displayScale);
		oout.writeBoolean(this.displayScaleValue);
		oout.writeBoolean(this.displayLabel);
		oout.writeBoolean(this.displayCurrentValue);
		oout.writeBoolean(this.displayBarMarkColor);
		
		oout.writeBoolean(null != this.displayLabelText);
		if(null != this.displayLabelText) {
			// writeUTF holds at most 65535 bytes of modified UTF-8. Longer label text throws
			// UTFDataFormatException and aborts the whole write.
			oout.writeUTF(this.displayLabelText);
		}
		
		oout.writeInt(this.majorScaleCount);
		oout.writeInt(this.minorScaleCount);
		oout.writeInt(this.valueType);
		oout.writeInt(this.gradientType);
		oout.writeInt(this.scaleDirection);
		oout.writeInt(this.barWidth);
		
		oout.writeBoolean(null != this.scaleFont);
		if(null != this.scaleFont) {
			oout.writeObject(this.scaleFont);
		}

		oout.writeBoolean(null != this.innerScaleFont);
		if(null != this.innerScaleFont) {
			oout.writeObject(this.innerScaleFont);
		}
		
		oout.writeBoolean(null != this.labelFont);
		if(null != this.labelFont) {
			oout.writeObject(this.labelFont);
		}
		
		oout.writeBoolean(null != this.currentValueFont);
		if(null != this.currentValueFont) {
			oout.writeObject(this.currentValueFont);
		}
		
		oout.writeInt(this.alignment);
	}
}
