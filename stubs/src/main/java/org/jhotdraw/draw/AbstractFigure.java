/* Stands in for JHotDraw's AbstractFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.event.EventListenerList;
import javax.swing.undo.UndoableEdit;

/**
 * Base of all figures: listeners and events, the willChange/changed protocol (the outermost
 * changed() fires figureChanged with the old and new drawing area), the owning drawing, and
 * defaults for the optional parts of Figure.
 */
public abstract class AbstractFigure implements Figure {
	private static final long serialVersionUID = 1L;
	private static final FontRenderContext DEFAULT_FRC = new FontRenderContext(null, true, true);

	protected transient EventListenerList listenerList = new EventListenerList();
	private transient Drawing drawing;
	private transient int changingDepth;
	private transient Rectangle2D.Double areaBeforeChange;
	private boolean isVisible = true;

	public AbstractFigure() {
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		listenerList = new EventListenerList();
	}

	public void addFigureListener(FigureListener l) {
		listenerList.add(FigureListener.class, l);
	}

	public void removeFigureListener(FigureListener l) {
		listenerList.remove(FigureListener.class, l);
	}

	public void addNotify(Drawing d) {
		drawing = d;
		fireFigureAdded();
	}

	public void removeNotify(Drawing d) {
		fireFigureRemoved();
		drawing = null;
	}

	protected Drawing getDrawing() {
		return drawing;
	}

	/** The font render context of the drawing, or a default one outside a drawing. */
	protected FontRenderContext getFontRenderContext() {
		FontRenderContext frc = drawing == null ? null : drawing.getFontRenderContext();
		return frc != null ? frc : DEFAULT_FRC;
	}

	public void willChange() {
		// Beginning a change fires no areaInvalidated event in this stub, unlike JHotDraw's
		// AbstractFigure. Instead it keeps the area from before the change and merges it into the
		// area that the outermost changed() reports.
		if (changingDepth == 0) {
			areaBeforeChange = getDrawingArea();
			invalidate();
		}
		changingDepth++;
	}

	public void changed() {
		if (changingDepth == 1) {
			validate();
			Rectangle2D.Double area = getDrawingArea();
			if (areaBeforeChange != null) {
				area.add(areaBeforeChange);
			}
			areaBeforeChange = null;
			fireFigureChanged(area);
		}
		if (changingDepth > 0) {
			changingDepth--;
		}
	}

	protected boolean isChanging() {
		return changingDepth > 0;
	}

	/** Drops cached geometry; called when a change begins. */
	public void invalidate() {
	}

	/** Rebuilds cached geometry; called when a change ends. */
	protected void validate() {
	}

	public void fireAreaInvalidated() {
		fireAreaInvalidated(getDrawingArea());
	}

	protected void fireAreaInvalidated(Rectangle2D.Double area) {
		FigureEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FigureListener.class) {
				if (event == null) {
					event = new FigureEvent(this, area);
				}
				((FigureListener) listeners[i + 1]).areaInvalidated(event);
			}
		}
	}

	protected void fireFigureChanged(Rectangle2D.Double area) {
		FigureEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FigureListener.class) {
				if (event == null) {
					event = new FigureEvent(this, area);
				}
				((FigureListener) listeners[i + 1]).figureChanged(event);
			}
		}
	}

	protected void fireAttributeChanged(AttributeKey key, Object oldValue, Object newValue) {
		FigureEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FigureListener.class) {
				if (event == null) {
					event = new FigureEvent(this, key, oldValue, newValue);
				}
				((FigureListener) listeners[i + 1]).attributeChanged(event);
			}
		}
	}

	protected void fireFigureAdded() {
		FigureEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FigureListener.class) {
				if (event == null) {
					event = new FigureEvent(this, getDrawingArea());
				}
				((FigureListener) listeners[i + 1]).figureAdded(event);
			}
		}
	}

	protected void fireFigureRemoved() {
		FigureEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FigureListener.class) {
				if (event == null) {
					event = new FigureEvent(this, getDrawingArea());
				}
				((FigureListener) listeners[i + 1]).figureRemoved(event);
			}
		}
	}

	/** Hands an undoable edit to the drawing that holds this figure, if any. */
	protected void fireUndoableEditHappened(UndoableEdit edit) {
		if (drawing != null) {
			drawing.fireUndoableEditHappened(edit);
		}
	}

	public Rectangle2D.Double getDrawingArea() {
		Rectangle2D.Double r = getBounds();
		r.add(r.x - 1, r.y - 1);
		r.add(r.x + r.width + 1, r.y + r.height + 1);
		return r;
	}

	public void setBounds(Rectangle2D.Double r) {
		setBounds(new Point2D.Double(r.x, r.y), new Point2D.Double(r.x + r.width, r.y + r.height));
	}

	public Point2D.Double getStartPoint() {
		Rectangle2D.Double r = getBounds();
		return new Point2D.Double(r.x, r.y);
	}

	public Point2D.Double getEndPoint() {
		Rectangle2D.Double r = getBounds();
		return new Point2D.Double(r.x + r.width, r.y + r.height);
	}

	public Point2D.Double getCenter() {
		Rectangle2D.Double r = getBounds();
		return new Point2D.Double(r.getCenterX(), r.getCenterY());
	}

	public void setAttribute(AttributeKey key, Object value) {
	}

	public void basicSetAttribute(AttributeKey key, Object value) {
	}

	public Object getAttribute(AttributeKey key) {
		return key.getDefaultValue();
	}

	public Map<AttributeKey, Object> getAttributes() {
		return Collections.emptyMap();
	}

	public Object getAttributesRestoreData() {
		return getAttributes();
	}

	public void restoreAttributesTo(Object restoreData) {
	}

	public Collection<Handle> createHandles(int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		if (detailLevel == 0) {
			ResizeHandleKit.addResizeHandles(this, handles);
		}
		return handles;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		if (visible != isVisible) {
			willChange();
			isVisible = visible;
			changed();
		}
	}

	public Connector findConnector(Point2D.Double p, ConnectionFigure prototype) {
		return new ChopRectangleConnector(this);
	}

	public Connector findCompatibleConnector(Connector c, boolean isStartConnector) {
		return new ChopRectangleConnector(this);
	}

	public String getToolTipText(Point2D.Double p) {
		return null;
	}

	public boolean handleMouseClick(Point2D.Double p, MouseEvent evt, DrawingView view) {
		return false;
	}

	public Figure findFigureInside(Point2D.Double p) {
		return contains(p) ? this : null;
	}

	public AbstractFigure clone() {
		try {
			AbstractFigure that = (AbstractFigure) super.clone();
			that.listenerList = new EventListenerList();
			that.drawing = null;
			that.changingDepth = 0;
			that.areaBeforeChange = null;
			return that;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
