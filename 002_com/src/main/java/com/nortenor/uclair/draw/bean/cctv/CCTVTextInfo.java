/*
 * Holds one text overlay: its name, a color string, an x/y position, mode and format codes, and an
 * optional Font. JAXB reads and writes the fields listed here as XML attributes. Java
 * serialization uses writeExternal and readExternal, which share one fixed binary order.
 */
package com.nortenor.uclair.draw.bean.cctv;

import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 담당업무 : CCTV 화면에 출력될 텍스트 정보를 담을 객체
 */
@XmlRootElement(name = "CCTVTextInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class CCTVTextInfo  implements Externalizable, Cloneable {
	
	/**
	 * Checked by Java serialization; the stream's leading version long is handled separately.
	 */
	private static final long serialVersionUID = 1L;
	
	@XmlAttribute(name = "textName")
	private String textName = null;
	@XmlAttribute(name = "textColor")
	private String textColor = null;
	@XmlAttribute(name = "textXPosition")
	private int textXPosition = 0;
	@XmlAttribute(name = "textYPosition")
	private int textYPosition = 0;
	/**
	 * Defaults to ICCTVConstants.MODE_TIME (1), as does textFormat. The setters accept any int.
	 */
	@XmlAttribute(name = "textMode")
	private int textMode = ICCTVConstants.MODE_TIME;
	@XmlAttribute(name = "textFormat")
	private int textFormat = ICCTVConstants.MODE_TIME;
	/**
	 * The only field serialized as an object. The String fields use writeUTF instead.
	 */
	private Font textFont = null;
	
	/**
	 * 생성자 encoding mode, text name, color 등은 변경될수 있기 때문에 생성자는 따로 지정하지 않았다.
	 */
	public CCTVTextInfo() {
		super();
	}

	
	/**
	 * getter and setter
	 */
	public void setTextName(String textName) {
		this.textName = textName;
	}


	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}


	public void setTextMode(int textMode) {
		this.textMode = textMode;
	}

	
	/**
	 * Static accessor for the serialization id.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	public String getTextName() {
		return textName;
	}


	public String getTextColor() {
		return textColor;
	}


	public int getTextMode() {
		return textMode;
	}


	public int getTextXPosition() {
		return textXPosition;
	}


	public void setTextXPosition(int textXPosition) {
		this.textXPosition = textXPosition;
	}


	public int getTextYPosition() {
		return textYPosition;
	}


	public void setTextYPosition(int textYPosition) {
		this.textYPosition = textYPosition;
	}


	public Font getTextFont() {
		return textFont;
	}


	public void setTextFont(Font textFont) {
		this.textFont = textFont;
	}

	
	public int getTextFormat() {
		return textFormat;
	}


	public void setTextFormat(int textFormat) {
		this.textFormat = textFormat;
	}


	/**
	 * overriding
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Externalizable 클래스의 버전 관리를 위한 부분.
		in.readLong();
		
		// The constructor sets nothing, so a false flag leaves the field null.
		if(in.readBoolean()) {
			this.textName = in.readUTF();
		}
		if(in.readBoolean()) {
			this.textColor = in.readUTF();
		}
		this.textXPosition = in.readInt();
		this.textYPosition = in.readInt();
		// These four ints are read in the same order the writer uses: x, y, mode, format.
		this.textMode = in.readInt();
		this.textFormat = in.readInt();
		if(in.readBoolean()) {
			// java.awt.Font is Serializable, so it comes back through the standard object stream.
			this.textFont = (Font)in.readObject();
		}
	}


	/**
	 * Writes the long 1, the flagged name and color, four ints, then the flagged Font.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(1);	// Externalizable 클래스의 버전 
		
		out.writeBoolean(null != this.textName);
		if(null != this.textName) {
			out.writeUTF(this.textName);
		}
		out.writeBoolean(null != this.textColor);
		if(null != this.textColor) {
			out.writeUTF(this.textColor);
		}
		out.writeInt(this.textXPosition);
		out.writeInt(this.textYPosition);
		out.writeInt(this.textMode);
		out.writeInt(this.textFormat);
		// The flag lets readExternal skip readObject when no font was set.
		out.writeBoolean(null != this.textFont);
		if(null != this.textFont) {
			out.writeObject(this.textFont);
		}
	}
}
