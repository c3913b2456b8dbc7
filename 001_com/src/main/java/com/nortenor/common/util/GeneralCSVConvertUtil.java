package com.nortenor.common.util;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Text forms of AWT values in CSV tokens, the base of the project's CSV converters. Composite
 * values are separated by blanks, so their text holds no ',', ':' or ';'. A null value gives
 * "", and a blank token gives null.
 */
public class GeneralCSVConvertUtil {
	public GeneralCSVConvertUtil() {
	}

	/**
	 * True when the token is not null and not blank.
	 */
	public static boolean isValidToken(String token) {
		return null != token && !token.trim().isEmpty();
	}

	/**
	 * "#AARRGGBB" in hexadecimal.
	 */
	public static String convertColor(Color color) {
		if (null == color) {
			return "";
		}
		return String.format("#%08X", color.getRGB());
	}

	/**
	 * Reads "#AARRGGBB", or "#RRGGBB" as an opaque colour.
	 */
	public static Color convertColor(String token) {
		if (!isValidToken(token)) {
			return null;
		}
		String hex = token.trim();
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		}
		int value = (int) Long.parseLong(hex, 16);
		return (hex.length() > 6) ? new Color(value, true) : new Color(value);
	}

	/**
	 * "x y width height".
	 */
	public static String convertRect(Rectangle rect) {
		if (null == rect) {
			return "";
		}
		return rect.x + " " + rect.y + " " + rect.width + " " + rect.height;
	}

	public static Rectangle convertRect(String token) {
		int[] values = parseInts(token, 4);
		return (null == values) ? null : new Rectangle(values[0], values[1], values[2], values[3]);
	}

	/**
	 * "x y width height".
	 */
	public static String convertRect2DDouble(Rectangle2D.Double rect) {
		if (null == rect) {
			return "";
		}
		return convertDoubleArray(new double[] { rect.x, rect.y, rect.width, rect.height });
	}

	public static Rectangle2D.Double convertRect2DDouble(String token) {
		double[] values = parseDoubles(token, 4);
		return (null == values) ? null : new Rectangle2D.Double(values[0], values[1], values[2], values[3]);
	}

	/**
	 * "1 0 1" for { true, false, true }.
	 */
	public static String convertBooleanArray(boolean[] array) {
		if (null == array) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				text.append(' ');
			}
			text.append(array[i] ? '1' : '0');
		}
		return text.toString();
	}

	/**
	 * Reads "1"/"0" or "true"/"false" values.
	 */
	public static boolean[] convertBooleanArray(String token) {
		if (!isValidToken(token)) {
			return null;
		}
		String[] texts = token.trim().split("\\s+");
		boolean[] array = new boolean[texts.length];
		for (int i = 0; i < texts.length; i++) {
			if ("1".equals(texts[i]) || "true".equalsIgnoreCase(texts[i])) {
				array[i] = true;
			} else if ("0".equals(texts[i]) || "false".equalsIgnoreCase(texts[i])) {
				array[i] = false;
			} else {
				throw new IllegalArgumentException("not a boolean: " + texts[i]);
			}
		}
		return array;
	}

	public static String convertDoubleArray(double[] array) {
		if (null == array) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				text.append(' ');
			}
			text.append(array[i]);
		}
		return text.toString();
	}

	public static double[] convertDoubleArray(String token) {
		return parseDoubles(token, -1);
	}

	/**
	 * The six matrix values "m00 m10 m01 m11 m02 m12".
	 */
	public static String convertTransform(AffineTransform transform) {
		if (null == transform) {
			return "";
		}
		double[] matrix = new double[6];
		transform.getMatrix(matrix);
		return convertDoubleArray(matrix);
	}

	public static AffineTransform convertTransform(String token) {
		double[] matrix = parseDoubles(token, 6);
		return (null == matrix) ? null : new AffineTransform(matrix);
	}

	/**
	 * Blank-separated numbers; count -1 takes any number of them, otherwise exactly count.
	 */
	private static double[] parseDoubles(String token, int count) {
		if (!isValidToken(token)) {
			return null;
		}
		String[] texts = token.trim().split("\\s+");
		if (-1 != count && texts.length != count) {
			throw new IllegalArgumentException(count + " numbers expected: " + token);
		}
		double[] values = new double[texts.length];
		for (int i = 0; i < texts.length; i++) {
			values[i] = Double.parseDouble(texts[i]);
		}
		return values;
	}

	private static int[] parseInts(String token, int count) {
		if (!isValidToken(token)) {
			return null;
		}
		String[] texts = token.trim().split("\\s+");
		if (texts.length != count) {
			throw new IllegalArgumentException(count + " numbers expected: " + token);
		}
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = Integer.parseInt(texts[i]);
		}
		return values;
	}
}
