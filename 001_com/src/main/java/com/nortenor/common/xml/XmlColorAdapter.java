package com.nortenor.common.xml;

import java.awt.Color;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a Color to XML as "red,green,blue", the form UIInformation keeps in the database.
 */
public class XmlColorAdapter extends XmlAdapter<String, Color> {

	@Override
	public Color unmarshal(String value) throws Exception {
		if (null == value) {
			return null;
		}
		String[] parts = value.split(",");
		return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				Integer.parseInt(parts[2].trim()));
	}

	@Override
	public String marshal(Color color) throws Exception {
		return (null == color) ? null : color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}
}
