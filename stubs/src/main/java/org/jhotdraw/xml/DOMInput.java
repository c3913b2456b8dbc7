/* Stands in for JHotDraw's DOMInput; written from the callers in 002_com. */
package org.jhotdraw.xml;

import java.io.IOException;

/**
 * Reads a tree of elements written by a DOMOutput. openElement moves into a child element of the
 * current one, closeElement moves back out; readObject reads an object from a child element.
 */
public interface DOMInput {
	String getTagName();

	String getAttribute(String name, String defaultValue);

	int getAttribute(String name, int defaultValue);

	boolean getAttribute(String name, boolean defaultValue);

	float getAttribute(String name, float defaultValue);

	double getAttribute(String name, double defaultValue);

	String getText();

	String getText(String defaultValue);

	/** Number of child elements of the current element. */
	int getElementCount();

	/** Number of child elements with the tag name. */
	int getElementCount(String tagName);

	/** Opens the index-th child element. */
	void openElement(int index) throws IOException;

	/** Opens the first child element with the tag name. */
	void openElement(String tagName) throws IOException;

	/** Opens the index-th child element with the tag name. */
	void openElement(String tagName, int index) throws IOException;

	void closeElement();

	/** Reads the object held by the first child element. */
	Object readObject() throws IOException;

	/** Reads the object held by the index-th child element. */
	Object readObject(int index) throws IOException;
}
