/* Stands in for JHotDraw's ToolListener; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.util.EventListener;

/** Receives the start and end of a tool's work and the areas it invalidates. */
public interface ToolListener extends EventListener {
	void toolStarted(ToolEvent e);

	void toolDone(ToolEvent e);

	void areaInvalidated(ToolEvent e);
}
