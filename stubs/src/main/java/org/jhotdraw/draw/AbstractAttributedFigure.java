/* Stands in for JHotDraw's AbstractAttributedFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.geom.Geom;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A figure that keeps its attributes in a map and draws itself from them: the fill (fill form or
 * colour), then the stroke, then the text. The map is protected, since subclasses store it by key
 * name in their own stream format.
 */
public abstract class AbstractAttributedFigure extends AbstractFigure {
	private static final long serialVersionUID = 1L;

	protected HashMap<AttributeKey, Object> attributes = new HashMap<AttributeKey, Object>();

	public AbstractAttributedFigure() {
	}

	/**
	 * Sets the attribute, notifies listeners of the change (both the area and the value) and, when
	 * the value differs, hands an undoable edit of it to the drawing. basicSetAttribute does
	 * neither.
	 */
	public void setAttribute(AttributeKey key, Object newValue) {
		willChange();
		Object oldValue = getAttribute(key);
		attributes.put(key, newValue);
		changed();
		fireAttributeChanged(key, oldValue, newValue);
		if (oldValue != newValue && (oldValue == null || !oldValue.equals(newValue))) {
			fireUndoableEditHappened(new AttributeEdit(this, key, oldValue, newValue));
		}
	}

	/** Undoes and redoes the change of one attribute of one figure. */
	private static class AttributeEdit extends AbstractUndoableEdit {
		private static final long serialVersionUID = 1L;
		private final AbstractAttributedFigure figure;
		private final AttributeKey key;
		private final Object oldValue;
		private final Object newValue;

		AttributeEdit(AbstractAttributedFigure figure, AttributeKey key, Object oldValue, Object newValue) {
			this.figure = figure;
			this.key = key;
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public String getPresentationName() {
			return key.getKey();
		}

		private void apply(Object from, Object to) {
			figure.willChange();
			figure.basicSetAttribute(key, to);
			figure.changed();
			figure.fireAttributeChanged(key, from, to);
		}

		public void undo() throws CannotUndoException {
			super.undo();
			apply(newValue, oldValue);
		}

		public void redo() throws CannotRedoException {
			super.redo();
			apply(oldValue, newValue);
		}
	}

	public void basicSetAttribute(AttributeKey key, Object newValue) {
		attributes.put(key, newValue);
	}

	/** The stored value, or the key's default when none is stored. */
	public Object getAttribute(AttributeKey key) {
		return attributes.containsKey(key) ? attributes.get(key) : key.getDefaultValue();
	}

	public Map<AttributeKey, Object> getAttributes() {
		return new HashMap<AttributeKey, Object>(attributes);
	}

	public Object getAttributesRestoreData() {
		return new HashMap<AttributeKey, Object>(attributes);
	}

	@SuppressWarnings("unchecked")
	public void restoreAttributesTo(Object restoreData) {
		willChange();
		attributes.clear();
		attributes.putAll((Map<AttributeKey, Object>) restoreData);
		changed();
	}

	/** The key registered under the name, or null. */
	protected AttributeKey getAttributeKey(String name) {
		return AttributeKeys.supportedAttributeMap.get(name);
	}

	public void draw(Graphics2D g) {
		Paint fill = AttributeKeys.getFillPaint(this, getBounds());
		if (fill != null) {
			g.setPaint(fill);
			drawFill(g);
		}
		Color stroke = AttributeKeys.STROKE_COLOR.get(this);
		Double width = AttributeKeys.STROKE_WIDTH.get(this);
		if (stroke != null && width != null && width > 0) {
			g.setStroke(AttributeKeys.getStroke(this));
			g.setColor(stroke);
			drawStroke(g);
		}
		Color text = AttributeKeys.TEXT_COLOR.get(this);
		if (text != null) {
			g.setColor(text);
			drawText(g);
		}
	}

	protected abstract void drawFill(Graphics2D g);

	protected abstract void drawStroke(Graphics2D g);

	/** Draws the text of the figure; figures without text draw nothing. */
	protected void drawText(Graphics2D g) {
	}

	public Rectangle2D.Double getDrawingArea() {
		Rectangle2D.Double r = getBounds();
		double grow = Math.max(AttributeKeys.getPerpendicularDrawGrowth(this), 0d) + 1d;
		Geom.grow(r, grow, grow);
		return r;
	}

	/** Writes the attributes; subclasses add their geometry. */
	public void write(DOMOutput out) throws IOException {
		writeAttributes(out);
	}

	/** Reads the attributes; subclasses add their geometry. */
	public void read(DOMInput in) throws IOException {
		readAttributes(in);
	}

	/** Writes the attributes that differ from the prototype's as an "a" element of named elements. */
	protected void writeAttributes(DOMOutput out) throws IOException {
		Figure prototype = (Figure) out.getPrototype();
		boolean open = false;
		for (Map.Entry<AttributeKey, Object> entry : attributes.entrySet()) {
			AttributeKey key = entry.getKey();
			Object value = entry.getValue();
			if (prototype != null) {
				Object pv = key.get(prototype);
				if (pv == value || (pv != null && pv.equals(value))) {
					continue;
				}
			}
			if (!open) {
				out.openElement("a");
				open = true;
			}
			out.openElement(key.getKey());
			out.writeObject(value);
			out.closeElement();
		}
		if (open) {
			out.closeElement();
		}
	}

	/** Reads what writeAttributes wrote; unknown names and unassignable values are skipped. */
	protected void readAttributes(DOMInput in) throws IOException {
		if (in.getElementCount("a") > 0) {
			in.openElement("a");
			for (int i = 0, n = in.getElementCount(); i < n; i++) {
				in.openElement(i);
				AttributeKey key = getAttributeKey(in.getTagName());
				Object value = in.readObject();
				if (key != null && key.isAssignable(value)) {
					attributes.put(key, value);
				}
				in.closeElement();
			}
			in.closeElement();
		}
	}

	public AbstractAttributedFigure clone() {
		AbstractAttributedFigure that = (AbstractAttributedFigure) super.clone();
		that.attributes = new HashMap<AttributeKey, Object>(attributes);
		return that;
	}
}
