package com.nortenor.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class GeneralCSVConvertUtilTest {
	@Test
	void valuesComeBackFromTextThatFitsInsideATokenList() {
		Color color = new Color(10, 20, 30, 40);
		String text = GeneralCSVConvertUtil.convertColor(color);
		assertFalse(text.matches(".*[,:;].*"));
		assertEquals(color, GeneralCSVConvertUtil.convertColor(text));
		assertEquals(color.getAlpha(), GeneralCSVConvertUtil.convertColor(text).getAlpha());

		Rectangle rect = new Rectangle(1, -2, 30, 40);
		assertEquals(rect, GeneralCSVConvertUtil.convertRect(GeneralCSVConvertUtil.convertRect(rect)));
		Rectangle2D.Double rect2D = new Rectangle2D.Double(0.5, 1.25, 10, 20);
		assertEquals(rect2D, GeneralCSVConvertUtil.convertRect2DDouble(GeneralCSVConvertUtil.convertRect2DDouble(rect2D)));
		boolean[] bits = { true, false, true };
		assertArrayEquals(bits, GeneralCSVConvertUtil.convertBooleanArray(GeneralCSVConvertUtil.convertBooleanArray(bits)));
		double[] dashes = { 4.0, 2.5 };
		assertArrayEquals(dashes, GeneralCSVConvertUtil.convertDoubleArray(GeneralCSVConvertUtil.convertDoubleArray(dashes)));
		AffineTransform transform = new AffineTransform(1, 0.5, -0.5, 1, 10, 20);
		assertEquals(transform, GeneralCSVConvertUtil.convertTransform(GeneralCSVConvertUtil.convertTransform(transform)));
	}

	@Test
	void blankTextGivesNullAndBadTextThrows() {
		assertFalse(GeneralCSVConvertUtil.isValidToken(" "));
		assertNull(GeneralCSVConvertUtil.convertRect(""));
		assertEquals("", GeneralCSVConvertUtil.convertColor((Color) null));
		assertThrows(IllegalArgumentException.class, () -> GeneralCSVConvertUtil.convertRect("1 2 3"));
		assertThrows(IllegalArgumentException.class, () -> GeneralCSVConvertUtil.convertBooleanArray("1 x"));
	}
}
