/* Stands in for JHotDraw's XmlColorAdapter; written from the callers in 002_com. */
package org.jhotdraw.io.xml;

import java.awt.Color;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/** JAXB adapter that stores a colour as #AARRGGBB text. */
public class XmlColorAdapter extends XmlAdapter<String, Color> {
	public Color unmarshal(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String hex = text.trim();
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		}
		long argb = Long.parseLong(hex, 16);
		return new Color((int) argb, hex.length() > 6);
	}

	public String marshal(Color color) {
		return color == null ? null : String.format("#%08X", color.getRGB());
	}
}
