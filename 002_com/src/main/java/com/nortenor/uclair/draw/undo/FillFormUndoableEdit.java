/*
 * Undo and redo of fill form changes on one or more figures. The three lists are parallel: the
 * figure at each position gets the old or new FillForm at the same position, written through
 * AttributeKeys.FILL_FORM.
 */
package com.nortenor.uclair.draw.undo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FillForm;

/**
 * 도형의 배경형태를 변경하세요
 */
public class FillFormUndoableEdit extends AbstractUndoableEdit{
	private List<Figure> figures;
	private List<FillForm> oldAttributes;
	private List<FillForm> newAttributes;
	
	public FillFormUndoableEdit(Figure figure, FillForm oldAttribute, FillForm newAttribute) {
		figures = new ArrayList<Figure>(1);
		oldAttributes = new ArrayList<FillForm>(1);
		newAttributes = new ArrayList<FillForm>(1);
		figures.add(figure);
		oldAttributes.add(oldAttribute);
		newAttributes.add(newAttribute);
	}
	
	/**
	 * The lists are stored as passed, not copied. They must share one order, and each attribute
	 * list needs at least as many entries as there are figures, or next() throws
	 * NoSuchElementException.
	 */
	public FillFormUndoableEdit(List<Figure> figures, List<FillForm> oldAttributes, List<FillForm> newAttributes) {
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
		// Example: figures [A, B] with old forms [f1, f2] restore f1 on A and f2 on B.
		Iterator<FillForm> itrForm = oldAttributes.iterator();
		Iterator<Figure> figures = this.figures.iterator();
		Figure figure;
		while (figures.hasNext()) {
			figure = figures.next();
			AttributeKeys.FILL_FORM.set(figure, itrForm.next());
		}
	}
	
	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		Iterator<FillForm> itrForm = newAttributes.iterator();
		Iterator<Figure> figures = this.figures.iterator();
		Figure figure;
		while (figures.hasNext()) {
			figure = figures.next();
			AttributeKeys.FILL_FORM.set(figure, itrForm.next());
		}
	}
}
