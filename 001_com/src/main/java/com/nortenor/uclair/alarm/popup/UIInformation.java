/*
 * Holds the look of the alarm popup window: its size, the text and button fonts, the background
 * colour and the colours for arising, acknowledged and recovered messages. The constructor fills
 * every field from the DEFAULT_ constants, so a new instance is 600 by 400 with plain 12-point
 * Dialog fonts, a white background and red, green and blue message colours. JAXB writes each field
 * as an attribute of the AlarmPopupUI element, passing fonts through XmlFontAdapter and colours
 * through XmlColorAdapter. The four string helpers convert fonts and colours to and from
 * comma-separated text and neither read nor change the instance's fields.
 */
package com.nortenor.uclair.alarm.popup;

import com.nortenor.common.xml.XmlColorAdapter;
import com.nortenor.common.xml.XmlFontAdapter;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * AlarmPopup UserInterface 信息,显示大小、字体、颜色等信息
 * 
 */
@XmlRootElement(name = "AlarmPopupUI")
@XmlAccessorType(XmlAccessType.FIELD)
public class UIInformation implements Serializable, Cloneable {
	static final long serialVersionUID = 1L;
	public static final int DEFAULT_WIDTH = 600;
	public static final int DEFAULT_HEIGHT = 400;
	/**
	 * Style 0 is Font.PLAIN, so both default fonts are plain 12-point Dialog.
	 */
	public static final Font DEFAULT_TEXT_FONT = new Font("Dialog", 0, 12);
	public static final Font DEFAULT_BUTTON_FONT = new Font("Dialog", 0, 12);
	public static final Color DEFAULT_BACKGROUND_COLOR = Color.WHITE;
	public static final Color DEFAULT_ARISE_COLOR = Color.RED;
	public static final Color DEFAULT_ACK_COLOR = Color.GREEN;
	public static final Color DEFAULT_RECOVER_COLOR = Color.BLUE;

	@XmlAttribute(name = "Width")
	private int width;

	@XmlAttribute(name = "Height")
	private int height;

	@XmlAttribute(name = "TextFont")
	@XmlJavaTypeAdapter(value = XmlFontAdapter.class)
	private Font textFont;

	@XmlAttribute(name = "ButtonFont")
	@XmlJavaTypeAdapter(value = XmlFontAdapter.class)
	private Font buttonFont;

	@XmlAttribute(name = "Background")
	@XmlJavaTypeAdapter(value = XmlColorAdapter.class)
	private Color backgroundColor;

	@XmlAttribute(name = "Arise")
	@XmlJavaTypeAdapter(value = XmlColorAdapter.class)
	private Color ariseMessageColor;

	@XmlAttribute(name = "Ack")
	@XmlJavaTypeAdapter(value = XmlColorAdapter.class)
	private Color ackMessageColor;

	@XmlAttribute(name = "Recover")
	@XmlJavaTypeAdapter(value = XmlColorAdapter.class)
	private Color recoverMessageColor;

	/**
	 * Called only from the constructor. The setters afterwards assign whatever they are given,
	 * including null fonts and colours.
	 */
	private void initialize() {
		width = DEFAULT_WIDTH;
		height = DEFAULT_HEIGHT;
		textFont = DEFAULT_TEXT_FONT;
		buttonFont = DEFAULT_BUTTON_FONT;
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
		ariseMessageColor = DEFAULT_ARISE_COLOR;
		ackMessageColor = DEFAULT_ACK_COLOR;
		recoverMessageColor = DEFAULT_RECOVER_COLOR;
	}

	/**
	 * Constructor.
	 * 
	 */
	public UIInformation() {
		initialize();
	}

	/**
	 * 
	 * getWidth
	 * @return
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 
	 * setWidth
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 
	 * getHeight
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * 
	 * setHeight
	 * @param height
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 
	 * getTextFont
	 * @return
	 */
	public Font getTextFont() {
		return textFont;
	}

	/**
	 * 
	 * setTextFont
	 * @param textFont
	 */
	public void setTextFont(Font textFont) {
		this.textFont = textFont;
	}

	/**
	 * 
	 * getButtonFont
	 * @return
	 */
	public Font getButtonFont() {
		return buttonFont;
	}

	/**
	 * 
	 * setButtonFont
	 * @param buttonFont
	 */
	public void setButtonFont(Font buttonFont) {
		this.buttonFont = buttonFont;
	}

	/**
	 * 
	 * getBackgroundColor
	 * @return
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * 
	 * setBackgroundColor
	 * @param backgroundColor
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * 
	 * getAriseMessageColor
	 * @return
	 */
	public Color getAriseMessageColor() {
		return ariseMessageColor;
	}

	/**
	 * 
	 * setAriseMessageColor
	 * @param ariseMessageColor
	 */
	public void setAriseMessageColor(Color ariseMessageColor) {
		this.ariseMessageColor = ariseMessageColor;
	}

	/**
	 * 
	 * getAckMessageColor
	 * @return
	 */
	public Color getAckMessageColor() {
		return ackMessageColor;
	}

	/**
	 * 
	 * setAckMessageColor
	 * @param ackMessageColor
	 */
	public void setAckMessageColor(Color ackMessageColor) {
		this.ackMessageColor = ackMessageColor;
	}

	/**
	 * 
	 * getRecoverMessageColor
	 * @return
	 */
	public Color getRecoverMessageColor() {
		return recoverMessageColor;
	}

	/**
	 * 
	 * setRecoverMessageColor
	 * @param recoverMessageColor
	 */
	public void setRecoverMessageColor(Color recoverMessageColor) {
		this.recoverMessageColor = recoverMessageColor;
	}

	/**
	 * getFontString format = fontfamily,fontstyle,fontsize
	 * 
	 * @param font
	 * @return
	 */
	public String getFontString(Font font) {
		String fs = null;
		// A null font gives null. Otherwise getStyle returns the style bits, so a bold 14-point
		// Dialog font gives "Dialog,1,14" (BOLD is 1).
		if (null != font) {
			fs = font.getFamily() + "," + font.getStyle() + "," + font.getSize();

		}

		return fs;
	}

	/**
	 * getParseFont format = fontfamily,fontstyle,fontsize
	 * 
	 * @param fontString
	 * @return
	 */
	public Font getParseFont(String fontString) {
		Font font = null;
		// Null input returns null without printing anything.
		if (null == fontString) {
			return font;
		}

		try {
			// Needs at least three comma-separated parts and ignores any extra ones. A missing
			// part or a non-numeric style or size throws inside the try; the stack trace is
			// printed and null is returned, so callers must handle null.
			String[] fs = fontString.split(",");
			String fontfamily = fs[0].trim();
			int fontstyle = Integer.parseInt(fs[1].trim());
			int fontsize = Integer.parseInt(fs[2].trim());

			font = new Font(fontfamily, fontstyle, fontsize);
		} catch (Exception e) {
			e.printStackTrace();
			font = null;
		}

		return font;
	}

	/**
	 * getColorString format = red,green,blue( 0 <= color <= 255 )
	 * 
	 * @param color
	 * @return
	 */
	public String getColorString(Color color) {
		String cs = null;
		if (null != color) {
			// Alpha is not written; Color.RED gives "255,0,0".
			cs = color.getRed() + "," + color.getGreen() + "," + color.getBlue();
		}

		return cs;
	}

	/**
	 * getParseColor format = red,green,blue( 0 <= color <= 255 )
	 * 
	 * @param colorString
	 * @return
	 */
	public Color getParseColor(String colorString) {
		Color color = null;
		if (null == colorString) {
			return color;
		}

		try {
			// Parts are trimmed, so " 0, 128 ,255" gives (0,128,255). Too few parts, a non-number,
			// or a component outside 0..255 (which makes the Color constructor throw) prints the
			// stack trace and leaves color null.
			String[] cs = colorString.split(",");
			int red = Integer.parseInt(cs[0].trim());
			int green = Integer.parseInt(cs[1].trim());
			int blue = Integer.parseInt(cs[2].trim());

			color = new Color(red, green, blue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return color;
	}
}
