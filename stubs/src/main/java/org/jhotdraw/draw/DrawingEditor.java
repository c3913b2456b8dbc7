/* Stands in for JHotDraw's DrawingEditor; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.util.Collection;

/** Coordinates views, the current tool, and the default attributes of new figures. */
public interface DrawingEditor {
	String ACTIVE_VIEW_PROPERTY = "activeView";
	String TOOL_PROPERTY = "tool";

	void add(DrawingView view);

	void remove(DrawingView view);

	Collection<DrawingView> getDrawingViews();

	DrawingView getActiveView();

	void setActiveView(DrawingView view);

	/** The view whose component is c, or null. */
	DrawingView findView(Container c);

	void setTool(Tool tool);

	Tool getTool();

	void applyDefaultAttributesTo(Figure f);

	Object getDefaultAttribute(AttributeKey key);

	void setDefaultAttribute(AttributeKey key, Object value);

	boolean isEnabled();

	void setEnabled(boolean enabled);

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);
}
