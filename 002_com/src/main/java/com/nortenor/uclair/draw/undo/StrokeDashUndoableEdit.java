/*
 * Undo and redo of line dash pattern changes on one or more figures, using parallel lists. The
 * figure at each position gets the dash array at the same position, written through
 * AttributeKeys.STROKE_DASHES.
 */
package com.nortenor.uclair.draw.undo;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;

/**
 * 선속성을 변경하세요
 */
public class StrokeDashUndoableEdit extends AbstractUndoableEdit {
	private ArrayList<Figure> figures;
	/**
	 * Holds the previous dash arrays, one per figure, in the same order as figures.
	 */
	private ArrayList<double[]> oldAttributes;
	private ArrayList<double[]> newAttributes;

	public StrokeDashUndoableEdit(Figure figure, double[] oldDashes, double[] newDashes) {
		figures = new ArrayList<Figure>(1);
		oldAttributes = new ArrayList<double[]>(1);
		newAttributes = new ArrayList<double[]>(1);
		figures.add(figure);
		oldAttributes.add(oldDashes);
		newAttributes.add(newDashes);
	}

	/**
	 * The lists and the arrays in them are stored as passed. Each attribute list needs at least as
	 * many entries as there are figures, or next() throws NoSuchElementException.
	 */
	public StrokeDashUndoableEdit(ArrayList<Figure> figures, ArrayList<double[]> oldAttributes, ArrayList<double[]> newAttributes) {
		this.figures = figures;
		this.oldAttributes = oldAttributes;
		this.newAttributes = newAttributes;
	}

	@Override
	public String getPresentationName() {
		return "배경색 변경";
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		// Example: figures [A, B] with old dashes [{4, 2}, {1, 1}] give A back {4, 2} and B {1,
		// 1}.
		Iterator<double[]> itrForm = oldAttributes.iterator();
		Iterator<Figure> figures = this.figures.iterator();
		Figure figure;
		while (figures.hasNext()) {
			figure = figures.next();
			AttributeKeys.STROKE_DASHES.set(figure, itrForm.next());
		}
	}
	
	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		Iterator<double[]> itrForm = newAttributes.iterator();
		Iterator<Figure> figures = this.figures.iterator();
		Figure figure;
		while (figures.hasNext()) {
			figure = figures.next();
			AttributeKeys.STROKE_DASHES.set(figure, itrForm.next());
		}
	}
}
