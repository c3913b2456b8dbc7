package com.nortenor.common.xml;

import java.awt.Color;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a Color to XML as "#RRGGBB".
 */
public class XmlColorAdapter extends XmlAdapter<String, Color> {

	@Override
	public Color unmarshal(String value) throws Exception {
		return (null == value) ? null : Color.decode(value.trim());
	}

	@Override
	public String marshal(Color color) throws Exception {
		return (null == color) ? null : String.format("#%06X", color.getRGB() & 0xFFFFFF);
	}
}
