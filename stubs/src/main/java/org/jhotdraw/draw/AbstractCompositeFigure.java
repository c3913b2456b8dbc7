/* Stands in for JHotDraw's AbstractCompositeFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A figure made of children. Every child is observed by the figure's event handler (created by
 * createEventHandler), which passes child changes on as changes of this figure. Attributes set on
 * the composite go to all children.
 */
public abstract class AbstractCompositeFigure extends AbstractFigure implements CompositeFigure {
	private static final long serialVersionUID = 1L;

	protected ArrayList<Figure> children = new ArrayList<Figure>();
	private transient EventHandler eventHandler;

	/** Passes the changes of children on as changes of the composite. */
	protected class EventHandler extends FigureAdapter {
		protected EventHandler() {
		}

		protected EventHandler(AbstractCompositeFigure owner) {
		}

		public void areaInvalidated(FigureEvent e) {
			if (!isChanging()) {
				fireAreaInvalidated(e.getInvalidatedArea());
			}
		}

		public void figureChanged(FigureEvent e) {
			if (!isChanging()) {
				invalidate();
				fireFigureChanged(e.getInvalidatedArea());
			}
		}

		public void attributeChanged(FigureEvent e) {
		}
	}

	public AbstractCompositeFigure() {
	}

	protected EventHandler createEventHandler() {
		return new EventHandler();
	}

	protected EventHandler getEventHandler() {
		if (eventHandler == null) {
			eventHandler = createEventHandler();
		}
		return eventHandler;
	}

	/** Makes sure the child is observed exactly once. */
	protected void listenTo(Figure child) {
		EventHandler h = getEventHandler();
		child.removeFigureListener(h);
		child.addFigureListener(h);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		for (Figure child : children) {
			listenTo(child);
		}
	}

	/** The drawing that children are added to; a drawing gives itself. */
	protected Drawing getChildDrawing() {
		return getDrawing();
	}

	public boolean add(Figure figure) {
		add(children.size(), figure);
		return true;
	}

	public void add(int index, Figure figure) {
		willChange();
		basicAdd(index, figure);
		Drawing d = getChildDrawing();
		if (d != null) {
			figure.addNotify(d);
		}
		fireFigureAdded(figure, index);
		changed();
	}

	public void addAll(Collection<Figure> figures) {
		for (Figure f : new ArrayList<Figure>(figures)) {
			add(f);
		}
	}

	public void basicAdd(Figure figure) {
		basicAdd(children.size(), figure);
	}

	public void basicAdd(int index, Figure figure) {
		children.add(index, figure);
		listenTo(figure);
		invalidate();
	}

	public boolean remove(Figure figure) {
		int index = children.indexOf(figure);
		if (index == -1) {
			return false;
		}
		removeChild(index);
		return true;
	}

	public Figure removeChild(int index) {
		willChange();
		Figure figure = basicRemoveChild(index);
		Drawing d = getChildDrawing();
		if (d != null && figure != null) {
			figure.removeNotify(d);
		}
		fireFigureRemoved(figure, index);
		changed();
		return figure;
	}

	public void removeAll(Collection<Figure> figures) {
		for (Figure f : new ArrayList<Figure>(figures)) {
			remove(f);
		}
	}

	public void removeAllChildren() {
		for (int i = children.size() - 1; i >= 0; i--) {
			removeChild(i);
		}
	}

	public Figure basicRemoveChild(int index) {
		Figure figure = children.remove(index);
		figure.removeFigureListener(getEventHandler());
		invalidate();
		return figure;
	}

	public void basicRemoveAllChildren() {
		for (int i = children.size() - 1; i >= 0; i--) {
			basicRemoveChild(i);
		}
	}

	public List<Figure> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public int getChildCount() {
		return children.size();
	}

	public int indexOf(Figure child) {
		return children.indexOf(child);
	}

	/**
	 * Does nothing in this stub, so children keep their places. In JHotDraw, layout() has the
	 * composite's layouter, when one is set, place the children and then sets the composite's
	 * bounds from the result.
	 */
	public void layout() {
	}

	public void addNotify(Drawing d) {
		super.addNotify(d);
		for (Figure child : children) {
			listenTo(child);
			child.addNotify(d);
		}
	}

	public void removeNotify(Drawing d) {
		for (Figure child : children) {
			child.removeNotify(d);
		}
		super.removeNotify(d);
	}

	public void addCompositeFigureListener(CompositeFigureListener l) {
		listenerList.add(CompositeFigureListener.class, l);
	}

	public void removeCompositeFigureListener(CompositeFigureListener l) {
		listenerList.remove(CompositeFigureListener.class, l);
	}

	protected void fireFigureAdded(Figure figure, int index) {
		CompositeFigureEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CompositeFigureListener.class) {
				if (event == null) {
					event = new CompositeFigureEvent(this, figure, figure.getDrawingArea(), index);
				}
				((CompositeFigureListener) listeners[i + 1]).figureAdded(event);
			}
		}
	}

	protected void fireFigureRemoved(Figure figure, int index) {
		CompositeFigureEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CompositeFigureListener.class) {
				if (event == null) {
					event = new CompositeFigureEvent(this, figure, figure.getDrawingArea(), index);
				}
				((CompositeFigureListener) listeners[i + 1]).figureRemoved(event);
			}
		}
	}

	public void draw(Graphics2D g) {
		Rectangle2D clip = g.getClipBounds();
		for (Figure child : children) {
			if (child.isVisible() && (clip == null || clip.intersects(child.getDrawingArea()))) {
				child.draw(g);
			}
		}
	}

	public Rectangle2D.Double getBounds() {
		Rectangle2D.Double r = null;
		for (Figure child : children) {
			if (r == null) {
				r = child.getBounds();
			} else {
				r.add(child.getBounds());
			}
		}
		return r == null ? new Rectangle2D.Double() : r;
	}

	public Rectangle2D.Double getDrawingArea() {
		Rectangle2D.Double r = null;
		for (Figure child : children) {
			if (r == null) {
				r = child.getDrawingArea();
			} else {
				r.add(child.getDrawingArea());
			}
		}
		return r == null ? new Rectangle2D.Double() : r;
	}

	public boolean contains(Point2D.Double p) {
		for (Figure child : children) {
			if (child.isVisible() && child.contains(p)) {
				return true;
			}
		}
		return false;
	}

	public Figure findFigureInside(Point2D.Double p) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Figure found = children.get(i).findFigureInside(p);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Scales and moves all children so that the bounds span anchor and lead; a scale factor under
	 * 0.0001 (as for setBounds(p, p)) would collapse them, so then they are only moved to the anchor.
	 */
	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		Rectangle2D.Double old = getBounds();
		double x = Math.min(anchor.x, lead.x);
		double y = Math.min(anchor.y, lead.y);
		double sx = old.width == 0 ? 1 : Math.abs(lead.x - anchor.x) / old.width;
		double sy = old.height == 0 ? 1 : Math.abs(lead.y - anchor.y) / old.height;
		AffineTransform tx = new AffineTransform();
		tx.translate(x, y);
		if (sx >= 0.0001 && sy >= 0.0001) {
			tx.scale(sx, sy);
		}
		tx.translate(-old.x, -old.y);
		transform(tx);
	}

	public void transform(AffineTransform tx) {
		for (Figure child : children) {
			child.transform(tx);
		}
		invalidate();
	}

	public Object getTransformRestoreData() {
		LinkedList<Object> list = new LinkedList<Object>();
		for (Figure child : children) {
			list.add(child.getTransformRestoreData());
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void restoreTransformTo(Object restoreData) {
		List<Object> list = (List<Object>) restoreData;
		for (int i = 0, n = Math.min(list.size(), children.size()); i < n; i++) {
			children.get(i).restoreTransformTo(list.get(i));
		}
		invalidate();
	}

	/** The value of the first child, or the key's default without children. */
	public Object getAttribute(AttributeKey key) {
		return children.isEmpty() ? key.getDefaultValue() : children.get(0).getAttribute(key);
	}

	/** Sets the value on every child. */
	public void setAttribute(AttributeKey key, Object value) {
		willChange();
		for (Figure child : children) {
			child.setAttribute(key, value);
		}
		changed();
	}

	public void basicSetAttribute(AttributeKey key, Object value) {
		for (Figure child : children) {
			child.basicSetAttribute(key, value);
		}
	}

	public Object getAttributesRestoreData() {
		LinkedList<Object> list = new LinkedList<Object>();
		for (Figure child : children) {
			list.add(child.getAttributesRestoreData());
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void restoreAttributesTo(Object restoreData) {
		List<Object> list = (List<Object>) restoreData;
		for (int i = 0, n = Math.min(list.size(), children.size()); i < n; i++) {
			children.get(i).restoreAttributesTo(list.get(i));
		}
	}

	public Collection<Handle> createHandles(int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		if (detailLevel == 0) {
			ResizeHandleKit.addResizeHandles(this, handles);
		}
		return handles;
	}

	public void write(DOMOutput out) throws IOException {
		out.openElement("children");
		for (Figure child : children) {
			out.writeObject(child);
		}
		out.closeElement();
	}

	public void read(DOMInput in) throws IOException {
		in.openElement("children");
		Drawing d = getChildDrawing();
		for (int i = 0, n = in.getElementCount(); i < n; i++) {
			Figure child = (Figure) in.readObject(i);
			basicAdd(child);
			if (d != null) {
				child.addNotify(d);
			}
		}
		in.closeElement();
	}

	public AbstractCompositeFigure clone() {
		AbstractCompositeFigure that = (AbstractCompositeFigure) super.clone();
		that.eventHandler = null;
		that.children = new ArrayList<Figure>();
		for (Figure child : children) {
			that.basicAdd((Figure) child.clone());
		}
		return that;
	}
}
