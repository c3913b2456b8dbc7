/* Stands in for JHotDraw's DOMOutput; written from the callers in 002_com. */
package org.jhotdraw.xml;

import java.io.IOException;

/**
 * Writes a tree of elements. openElement/closeElement move into and out of a new child element;
 * writeObject appends one child element holding the object; attributes and text go on the current
 * element.
 */
public interface DOMOutput {
	void openElement(String tagName);

	void closeElement();

	void addText(String text);

	void addAttribute(String name, String value);

	void addAttribute(String name, int value);

	void addAttribute(String name, boolean value);

	void addAttribute(String name, float value);

	void addAttribute(String name, double value);

	void writeObject(Object o) throws IOException;

	/** A default figure whose attribute values need not be written. */
	Object getPrototype();
}
