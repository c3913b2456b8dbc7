/* Stands in for JHotDraw's DOMFactory; written from the callers in 002_com. */
package org.jhotdraw.xml;

/** Maps element names to the DOMStorable objects that they hold, and back. */
public interface DOMFactory {
	/** Creates an empty object for the element name, or throws IllegalArgumentException. */
	Object create(String name);

	/** Returns the element name for the object, or throws IllegalArgumentException. */
	String getName(DOMStorable o);
}
