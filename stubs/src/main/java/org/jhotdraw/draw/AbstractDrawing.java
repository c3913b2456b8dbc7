/* Stands in for JHotDraw's AbstractDrawing; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * Base of drawings: z-order, lookup by point and area, undoable edit listeners, drawing attributes
 * (canvas colour and opacity) and the input and output formats. The formats and the font render
 * context are transient, so a drawing can be stored with java.io serialization; they are set again
 * after reading.
 */
public abstract class AbstractDrawing extends AbstractCompositeFigure implements Drawing {
	private static final long serialVersionUID = 1L;

	private transient LinkedList<InputFormat> inputFormats = new LinkedList<InputFormat>();
	private transient LinkedList<OutputFormat> outputFormats = new LinkedList<OutputFormat>();
	private transient FontRenderContext fontRenderContext;
	private HashMap<AttributeKey, Object> drawingAttributes = new HashMap<AttributeKey, Object>();

	public AbstractDrawing() {
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		inputFormats = new LinkedList<InputFormat>();
		outputFormats = new LinkedList<OutputFormat>();
		for (Figure child : children) {
			child.addNotify(this);
		}
	}

	protected Drawing getChildDrawing() {
		return this;
	}

	public void addUndoableEditListener(UndoableEditListener l) {
		listenerList.add(UndoableEditListener.class, l);
	}

	public void removeUndoableEditListener(UndoableEditListener l) {
		listenerList.remove(UndoableEditListener.class, l);
	}

	public void fireUndoableEditHappened(UndoableEdit edit) {
		UndoableEditEvent event = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == UndoableEditListener.class) {
				if (event == null) {
					event = new UndoableEditEvent(this, edit);
				}
				((UndoableEditListener) listeners[i + 1]).undoableEditHappened(event);
			}
		}
	}

	public FontRenderContext getFontRenderContext() {
		return fontRenderContext;
	}

	public void setFontRenderContext(FontRenderContext frc) {
		fontRenderContext = frc;
	}

	public List<InputFormat> getInputFormats() {
		return inputFormats;
	}

	public List<OutputFormat> getOutputFormats() {
		return outputFormats;
	}

	public void addInputFormat(InputFormat format) {
		inputFormats.add(format);
	}

	public void addOutputFormat(OutputFormat format) {
		outputFormats.add(format);
	}

	/** Drawing attributes are the drawing's own, not its children's. */
	public Object getAttribute(AttributeKey key) {
		return drawingAttributes.containsKey(key) ? drawingAttributes.get(key) : key.getDefaultValue();
	}

	public void setAttribute(AttributeKey key, Object value) {
		Object oldValue = getAttribute(key);
		drawingAttributes.put(key, value);
		fireAttributeChanged(key, oldValue, value);
	}

	public void basicSetAttribute(AttributeKey key, Object value) {
		drawingAttributes.put(key, value);
	}

	public Figure findFigure(Point2D.Double p) {
		return findFigureExcept(p, Collections.<Figure>emptyList());
	}

	public Figure findFigureExcept(Point2D.Double p, Collection<Figure> ignore) {
		for (Figure f : getFiguresFrontToBack()) {
			if (!ignore.contains(f) && f.isVisible() && f.contains(p)) {
				return f;
			}
		}
		return null;
	}

	public List<Figure> findFigures(Rectangle2D.Double r) {
		ArrayList<Figure> result = new ArrayList<Figure>();
		for (Figure f : children) {
			if (f.isVisible() && f.getDrawingArea().intersects(r)) {
				result.add(f);
			}
		}
		return result;
	}

	public List<Figure> findFiguresWithin(Rectangle2D.Double r) {
		ArrayList<Figure> result = new ArrayList<Figure>();
		for (Figure f : children) {
			if (f.isVisible() && r.contains(f.getBounds())) {
				result.add(f);
			}
		}
		return result;
	}

	/** The children from the topmost to the bottommost. */
	public List<Figure> getFiguresFrontToBack() {
		ArrayList<Figure> list = new ArrayList<Figure>(children);
		Collections.reverse(list);
		return list;
	}

	public List<Figure> sort(Collection<Figure> figures) {
		ArrayList<Figure> list = new ArrayList<Figure>();
		for (Figure f : figures) {
			if (children.contains(f)) {
				list.add(f);
			}
		}
		Collections.sort(list, new Comparator<Figure>() {
			public int compare(Figure a, Figure b) {
				return children.indexOf(a) - children.indexOf(b);
			}
		});
		return list;
	}

	public void bringToFront(Figure figure) {
		if (children.remove(figure)) {
			children.add(figure);
			fireAreaInvalidated(figure.getDrawingArea());
		}
	}

	public void sendToBack(Figure figure) {
		if (children.remove(figure)) {
			children.add(0, figure);
			fireAreaInvalidated(figure.getDrawingArea());
		}
	}

	public AbstractDrawing clone() {
		AbstractDrawing that = (AbstractDrawing) super.clone();
		that.inputFormats = new LinkedList<InputFormat>(inputFormats);
		that.outputFormats = new LinkedList<OutputFormat>(outputFormats);
		that.drawingAttributes = new HashMap<AttributeKey, Object>(drawingAttributes);
		for (Figure child : that.children) {
			child.addNotify(that);
		}
		return that;
	}
}
