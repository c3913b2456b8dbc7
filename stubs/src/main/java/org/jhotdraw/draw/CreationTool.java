/* Stands in for JHotDraw's CreationTool; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Creates a copy of a prototype figure: pressing adds it, dragging spans it from the anchor, and
 * releasing selects it (a click without drag gives it a minimal size) and records an undoable
 * edit.
 */
public class CreationTool extends AbstractTool {
	private final Figure prototype;
	private final Map<AttributeKey, Object> prototypeAttributes;
	protected Figure createdFigure;
	/** The constrained drawing point of the current gesture. */
	protected Point2D.Double currentConstrainPos;
	/** Drags smaller than this (in view pixels) count as clicks. */
	protected Dimension minimalSizeTreshold = new Dimension(2, 2);
	/** The size a figure gets when it is created by a click. */
	protected Dimension minimalSize = new Dimension(40, 40);
	private boolean isToolDoneAfterCreation = true;

	public CreationTool(Figure prototype) {
		this(prototype, null);
	}

	public CreationTool(Figure prototype, Map<AttributeKey, Object> attributes) {
		this.prototype = prototype;
		this.prototypeAttributes = attributes == null ? new HashMap<AttributeKey, Object>()
				: new HashMap<AttributeKey, Object>(attributes);
	}

	public boolean isToolDoneAfterCreation() {
		return isToolDoneAfterCreation;
	}

	/** A copy of the prototype with the editor's defaults and the tool's attributes applied. */
	protected Figure createFigure() {
		Figure f = (Figure) prototype.clone();
		if (getEditor() != null) {
			getEditor().applyDefaultAttributesTo(f);
		}
		for (Map.Entry<AttributeKey, Object> e : prototypeAttributes.entrySet()) {
			f.setAttribute(e.getKey(), e.getValue());
		}
		return f;
	}

	public void mousePressed(MouseEvent evt) {
		super.mousePressed(evt);
		getView().clearSelection();
		createdFigure = createFigure();
		if (createdFigure != null) {
			currentConstrainPos = constrainPoint(getView().viewToDrawing(anchor));
			createdFigure.setBounds(currentConstrainPos, currentConstrainPos);
			getDrawing().add(createdFigure);
		}
	}

	public void mouseDragged(MouseEvent evt) {
		if (createdFigure != null) {
			currentConstrainPos = constrainPoint(new Point(evt.getX(), evt.getY()));
			createdFigure.willChange();
			createdFigure.setBounds(constrainPoint(anchor), currentConstrainPos);
			createdFigure.changed();
		}
	}

	public void mouseReleased(MouseEvent evt) {
		if (createdFigure != null) {
			final Figure figure = createdFigure;
			final Drawing drawing = getDrawing();
			if (Math.abs(anchor.x - evt.getX()) < minimalSizeTreshold.width
					&& Math.abs(anchor.y - evt.getY()) < minimalSizeTreshold.height) {
				Point2D.Double p = constrainPoint(anchor);
				figure.willChange();
				figure.setBounds(p, new Point2D.Double(p.x + minimalSize.width, p.y + minimalSize.height));
				figure.changed();
			}
			Rectangle2D.Double bounds = figure.getBounds();
			if (bounds.width == 0 && bounds.height == 0) {
				drawing.remove(figure);
			} else {
				getView().addToSelection(figure);
				if (figure instanceof CompositeFigure) {
					((CompositeFigure) figure).layout();
				}
				fireCreated(drawing, figure);
			}
			createdFigure = null;
			creationFinished(figure);
		}
		super.mouseReleased(evt);
	}

	/** Tells the drawing's undo listeners that the figure was added to it. */
	static void fireCreated(final Drawing drawing, final Figure figure) {
		drawing.fireUndoableEditHappened(new AbstractUndoableEdit() {
			private static final long serialVersionUID = 1L;

			public String getPresentationName() {
				return "Create Figure";
			}

			public void undo() throws CannotUndoException {
				super.undo();
				drawing.remove(figure);
			}

			public void redo() throws CannotRedoException {
				super.redo();
				drawing.add(figure);
			}
		});
	}

	/** Called after a figure was created; ends the tool when it is done after creation. */
	protected void creationFinished(Figure createdFigure) {
		if (isToolDoneAfterCreation()) {
			fireToolDone();
		}
	}
}
