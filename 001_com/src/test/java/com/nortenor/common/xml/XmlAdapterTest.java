/*
 * Marshals a UIInformation with a custom text font and background colour to XML through JAXB and
 * reads it back. It checks that both values come back equal, and that the button font, never set,
 * comes back as UIInformation.DEFAULT_BUTTON_FONT.
 */
package com.nortenor.common.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nortenor.uclair.alarm.popup.UIInformation;

import java.awt.Color;
import java.awt.Font;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class XmlAdapterTest {

	/**
	 * The alarm popup's fonts and colours written to XML come back the same.
	 */
	@Test
	void alarmPopupLookSurvivesXml() throws Exception {
		UIInformation info = new UIInformation();
		// Bold plus italic and size 15 make the round trip cover the style bits and the size, not
		// only the family name.
		Font font = new Font("Monospaced", Font.BOLD | Font.ITALIC, 15);
		Color color = new Color(0x12, 0xAB, 0xEF);
		info.setTextFont(font);
		info.setBackgroundColor(color);

		JAXBContext context = JAXBContext.newInstance(UIInformation.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(info, xml);
		UIInformation loaded = (UIInformation) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));

		assertEquals(font, loaded.getTextFont());
		assertEquals(color, loaded.getBackgroundColor());
		assertEquals(UIInformation.DEFAULT_BUTTON_FONT, loaded.getButtonFont());
	}
}
