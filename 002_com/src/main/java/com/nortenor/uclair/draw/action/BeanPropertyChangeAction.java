/*
 * Writes one JavaBean property value through reflection to the bean inside every selected
 * BeanContainerFigure, and registers an undo entry that restores the prior values.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.figure.BeanContainerFigure;

import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

public class BeanPropertyChangeAction extends AbstractSelectedAction {
	private PropertyDescriptor property;
	private Object value;
	public BeanPropertyChangeAction(DrawingEditor editor, PropertyDescriptor property, Object value) {
		super(editor);
		this.property = property;
		this.value = value;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		List<Figure> figures = new ArrayList<Figure>(getView().getSelectedFigures());
		final List<Object> targetBeans = new ArrayList<Object>();
		final List<Object> restoreData = new ArrayList<Object>(figures.size());
		// Figures of other types are ignored; willChange and changed surround each write so the
		// figure is notified.
		for (Figure figure : figures) {
			if (figure instanceof BeanContainerFigure) {
				JComponent bean = ((BeanContainerFigure) figure).getBean();
				figure.willChange();
				try {
					// The bean and its old value are recorded only if both the read and the write
					// succeed, which keeps the two lists aligned index for index; a failing bean's
					// exception is printed and the bean is skipped.
					Object current = property.getReadMethod().invoke(bean);
					property.getWriteMethod().invoke(bean, value);
					targetBeans.add(bean);
					restoreData.add(current);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				figure.changed();
			}
		}
		fireUndoableEditHappened(new AbstractUndoableEdit() {
			@Override
			public void undo() throws CannotUndoException {
				super.undo();
				// Old values are consumed in the order the beans were recorded, so each bean gets
				// back its own previous value.
				Iterator<Object> dataIte = restoreData.iterator();
				for (Object bean : targetBeans) {
					try {
						property.getWriteMethod().invoke(bean, dataIte.next());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			@Override
			public void redo() throws CannotRedoException {
				super.redo();
				// Redo writes the same new value again to each recorded bean.
				for (Object bean : targetBeans) {
					try {
						property.getWriteMethod().invoke(bean, value);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}
}
