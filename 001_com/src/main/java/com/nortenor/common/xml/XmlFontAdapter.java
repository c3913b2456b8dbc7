package com.nortenor.common.xml;

import java.awt.Font;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a Font to XML as "name-STYLE-size", the form Font.decode reads.
 */
public class XmlFontAdapter extends XmlAdapter<String, Font> {

	@Override
	public Font unmarshal(String value) throws Exception {
		return (null == value) ? null : Font.decode(value);
	}

	@Override
	public String marshal(Font font) throws Exception {
		if (null == font) {
			return null;
		}
		String style;
		if (font.isBold() && font.isItalic()) {
			style = "BOLDITALIC";
		} else if (font.isBold()) {
			style = "BOLD";
		} else if (font.isItalic()) {
			style = "ITALIC";
		} else {
			style = "PLAIN";
		}
		return font.getName() + "-" + style + "-" + font.getSize();
	}
}
