/* Stands in for JHotDraw's DefaultDrawingEditor; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * An editor that routes the mouse and key input of its views to the current tool, makes the
 * pressed view the active one, and applies its default attributes to new figures.
 */
public class DefaultDrawingEditor implements DrawingEditor {
	private final ArrayList<DrawingView> views = new ArrayList<DrawingView>();
	private final HashMap<AttributeKey, Object> defaultAttributes = new HashMap<AttributeKey, Object>();
	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private DrawingView activeView;
	private Tool tool;
	private boolean isEnabled = true;

	private final MouseAdapter focusHandler = new MouseAdapter() {
		public void mousePressed(MouseEvent evt) {
			DrawingView view = findView((Container) evt.getSource());
			if (view != null) {
				setActiveView(view);
			}
		}
	};

	public DefaultDrawingEditor() {
	}

	public void add(DrawingView view) {
		views.add(view);
		view.addNotify(this);
		JComponent c = view.getComponent();
		c.addMouseListener(focusHandler);
		if (tool != null) {
			listen(c, tool);
		}
		if (activeView == null) {
			setActiveView(view);
		}
	}

	public void remove(DrawingView view) {
		JComponent c = view.getComponent();
		c.removeMouseListener(focusHandler);
		if (tool != null) {
			unlisten(c, tool);
		}
		view.removeNotify(this);
		views.remove(view);
		if (activeView == view) {
			setActiveView(views.isEmpty() ? null : views.get(0));
		}
	}

	private static void listen(JComponent c, Tool t) {
		c.addMouseListener(t);
		c.addMouseMotionListener(t);
		c.addKeyListener(t);
	}

	private static void unlisten(JComponent c, Tool t) {
		c.removeMouseListener(t);
		c.removeMouseMotionListener(t);
		c.removeKeyListener(t);
	}

	public Collection<DrawingView> getDrawingViews() {
		return Collections.unmodifiableList(views);
	}

	public DrawingView getActiveView() {
		return activeView;
	}

	public void setActiveView(DrawingView view) {
		DrawingView old = activeView;
		activeView = view;
		support.firePropertyChange(ACTIVE_VIEW_PROPERTY, old, view);
	}

	public DrawingView findView(Container c) {
		for (DrawingView v : views) {
			if (v.getComponent() == c) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Unlike JHotDraw's DefaultDrawingEditor, this stub registers no tool listener on the tool, so
	 * it only forwards view input to the tool and reacts to none of the tool's events.
	 */
	public void setTool(Tool newValue) {
		Tool old = tool;
		if (old != null) {
			for (DrawingView v : views) {
				unlisten(v.getComponent(), old);
			}
			old.deactivate(this);
		}
		tool = newValue;
		if (tool != null) {
			tool.activate(this);
			for (DrawingView v : views) {
				listen(v.getComponent(), tool);
			}
		}
		support.firePropertyChange(TOOL_PROPERTY, old, newValue);
	}

	public Tool getTool() {
		return tool;
	}

	public void applyDefaultAttributesTo(Figure f) {
		for (Map.Entry<AttributeKey, Object> e : defaultAttributes.entrySet()) {
			f.setAttribute(e.getKey(), e.getValue());
		}
	}

	public Object getDefaultAttribute(AttributeKey key) {
		return defaultAttributes.containsKey(key) ? defaultAttributes.get(key) : key.getDefaultValue();
	}

	public void setDefaultAttribute(AttributeKey key, Object value) {
		Object old = getDefaultAttribute(key);
		defaultAttributes.put(key, value);
		support.firePropertyChange(key.getKey(), old, value);
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean enabled) {
		boolean old = isEnabled;
		isEnabled = enabled;
		support.firePropertyChange("enabled", old, enabled);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}
}
