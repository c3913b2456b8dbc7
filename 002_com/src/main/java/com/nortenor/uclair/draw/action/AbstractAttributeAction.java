/*
 * Base for editor actions tied to one attribute key. It follows the editor's active view and
 * registers itself as a figure listener on each figure in that view's current selection. An inner
 * handler moves its selection listener from the old view to the new one whenever the editor
 * reports an active-view change, then recomputes the enabled state. Selection events are forwarded
 * to selectionChanged, which swaps the figure listeners and records the selection. Call dispose to
 * detach every listener before dropping the action.
 */
package com.nortenor.uclair.draw.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.AbstractAction;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureListener;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.FigureSelectionListener;

public abstract class AbstractAttributeAction extends AbstractAction implements FigureListener {
	private DrawingEditor editor;
	private AttributeKey targetAttribute;
	private Set<Figure> selectedFigures;
	/**
	 * One handler object serves as both the editor property listener and the view selection
	 * listener, so the same instance can be removed later.
	 */
	private EventHandler eventHandler = new EventHandler();
	protected DrawingView getView() {
		return editor == null ? null : editor.getActiveView();
	}
	protected Drawing getDrawing() {
		return (getView() == null) ? null : getView().getDrawing();
	}
	public AbstractAttributeAction(DrawingEditor editor, AttributeKey targetAttribute) {
		super();
		// setEditor runs before targetAttribute is assigned and adds no selection listener; a
		// view's selection is only followed once the editor reports an active-view change.
		setEditor(editor);
		this.targetAttribute = targetAttribute;
		updateEnabledState();
	}
	public void setEditor(DrawingEditor newValue) {
		// Detach from the previous editor and its active view first, so the old objects stop
		// calling back into this action.
		if (editor != null) {
			editor.removePropertyChangeListener(eventHandler);
			if (getView() != null) {
				getView().removeFigureSelectionListener(eventHandler);
			}
		}
		editor = newValue;
		if (editor != null) {
			editor.addPropertyChangeListener(eventHandler);
		}
	}
	public DrawingEditor getEditor() {
		return editor;
	}
	public void dispose() {
		if (editor != null) {
			editor.removePropertyChangeListener(eventHandler);
			if (editor.getActiveView() != null) {
				editor.getActiveView().removeFigureSelectionListener(eventHandler);
			}
		}
		if (selectedFigures != null) {
			for(Figure f:selectedFigures) {
				f.removeFigureListener(this);
			}
			selectedFigures = null;
		}
		editor = null;
	}
	public AttributeKey getAttribute() {
		return targetAttribute;
	}
	public void setAttribute(AttributeKey newValue) {
		targetAttribute = newValue;
	}
	public Set<Figure> getSelection() {
		return selectedFigures;
	}
	protected void updateEnabledState() {
		// Enabled only with a non-null, enabled editor that owns at least one drawing view; the
		// selection plays no part here.
		setEnabled((null != editor) && editor.isEnabled() && (editor.getDrawingViews().size() > 0));
	}
	public void selectionChanged(FigureSelectionEvent event) {
		// Old and new selections may each be null. Listeners come off the figures leaving the
		// selection and go onto those entering it; a figure in both sets is removed and then
		// re-added.
		if (null != event.getOldSelection()) {
			for(Figure f:event.getOldSelection()) {
				f.removeFigureListener(this);
			}
		}
		if (null != event.getNewSelection()) {
			for(Figure f:event.getNewSelection()) {
				f.addFigureListener(this);
			}
		}
		selectedFigures = event.getNewSelection();
	}
	private class EventHandler implements PropertyChangeListener, FigureSelectionListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName() == DrawingEditor.ACTIVE_VIEW_PROPERTY) {
				if (evt.getOldValue() != null) {
					((DrawingView) evt.getOldValue()).removeFigureSelectionListener(this);
				}
				if (evt.getNewValue() != null) {
					((DrawingView) evt.getNewValue()).addFigureSelectionListener(this);
				}
				updateEnabledState();
			}
		}
		public void selectionChanged(FigureSelectionEvent evt) {
			AbstractAttributeAction.this.selectionChanged(evt);
		}
	}
	/**
	 * Each FigureListener callback here does nothing.
	 */
	@Override
	public void areaInvalidated(FigureEvent e) {
	}
	@Override
	public void figureAdded(FigureEvent e) {
	}
	@Override
	public void figureChanged(FigureEvent e) {
	}
	@Override
	public void figureHandlesChanged(FigureEvent e) {
	}
	@Override
	public void figureRemoved(FigureEvent e) {
	}
	@Override
	public void figureRequestRemove(FigureEvent e) {
	}
}
