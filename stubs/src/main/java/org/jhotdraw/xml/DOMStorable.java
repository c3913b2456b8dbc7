/* Stands in for JHotDraw's DOMStorable; written from the callers in 002_com. */
package org.jhotdraw.xml;

import java.io.IOException;

/** An object that can write itself to, and read itself from, a DOM element. */
public interface DOMStorable {
	void write(DOMOutput out) throws IOException;

	void read(DOMInput in) throws IOException;
}
