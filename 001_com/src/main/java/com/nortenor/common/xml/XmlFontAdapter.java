package com.nortenor.common.xml;

import java.awt.Font;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a Font to XML as "family,style,size", the form UIInformation keeps in the database.
 */
public class XmlFontAdapter extends XmlAdapter<String, Font> {

	@Override
	public Font unmarshal(String value) throws Exception {
		if (null == value) {
			return null;
		}
		String[] parts = value.split(",");
		return new Font(parts[0].trim(), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
	}

	@Override
	public String marshal(Font font) throws Exception {
		return (null == font) ? null : font.getFamily() + "," + font.getStyle() + "," + font.getSize();
	}
}
