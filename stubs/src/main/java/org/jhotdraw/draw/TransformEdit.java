/* Stands in for JHotDraw's TransformEdit; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/** Undoes a transform that was applied to figures by applying its inverse, and redoes it. */
public class TransformEdit extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;
	private final Collection<Figure> figures;
	private final AffineTransform tx;

	public TransformEdit(Figure figure, AffineTransform tx) {
		this(Collections.singletonList(figure), tx);
	}

	public TransformEdit(Collection<Figure> figures, AffineTransform tx) {
		this.figures = new ArrayList<Figure>(figures);
		this.tx = (AffineTransform) tx.clone();
	}

	public String getPresentationName() {
		return "Transform";
	}

	public void undo() throws CannotUndoException {
		super.undo();
		try {
			AffineTransform inverse = tx.createInverse();
			for (Figure f : figures) {
				f.willChange();
				f.transform(inverse);
				f.changed();
			}
		} catch (NoninvertibleTransformException e) {
			throw new CannotUndoException();
		}
	}

	public void redo() throws CannotRedoException {
		super.redo();
		for (Figure f : figures) {
			f.willChange();
			f.transform(tx);
			f.changed();
		}
	}
}
