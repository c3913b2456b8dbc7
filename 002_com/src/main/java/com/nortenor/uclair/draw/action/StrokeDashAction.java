/*
 * Ties a JComboBox of dash patterns to the stroke dashes of the selected figures. Choosing a
 * pattern applies it to every selected figure as one undoable edit, or, with no selection, makes
 * it the editor default. A single selected figure, or a change to a figure's dashes, is shown back
 * in the combo box through show.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.undo.StrokeDashUndoableEdit;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComboBox;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.LineForm;

/**
 * StrokeDash
 */
public class StrokeDashAction extends AbstractAttributeAction {

    private javax.swing.JComboBox targetButton;
    /**
     * The pattern last shown in the combo box for a figure.
     */
    private double [] lastDashes = null;

    /** Creates a new instance. */
    public StrokeDashAction(DrawingEditor editor) {
        super(editor, AttributeKeys.STROKE_DASHES);
    }

	public javax.swing.JComboBox getTargetComponent() {
		return targetButton;
	}

	@Override
	public void setEnabled(boolean newValue) {
		super.setEnabled(newValue);
		if (null != targetButton) {
			targetButton.setEnabled(newValue);
		}
	}

	public void setTargetComponent(javax.swing.JComboBox newValue) {
		targetButton = newValue;
		targetButton.setEnabled(false);

		// The first LineForm pattern becomes both the editor default and the combo box's initial
		// choice, replacing any default already set.
		getEditor().setDefaultAttribute(AttributeKeys.STROKE_DASHES, LineForm.PATTERN[0]);

		targetButton.setSelectedItem(LineForm.PATTERN[0]);
		targetButton.addActionListener(this);
	}

	@Override
	public void selectionChanged(FigureSelectionEvent evt) {
		super.selectionChanged(evt);
		if (null == targetButton) {
			return;
		}

		Set<Figure> selection = evt.getNewSelection();
		if (null == selection) {
			return;
		}

		// With several figures selected, the combo box keeps whatever it last showed.
		if (1 == selection.size()) {
			Figure figure = selection.iterator().next();
			show(AttributeKeys.STROKE_DASHES.get(figure));
		}
	}

	/**
	 * Applies the selected dash pattern to the selection, or makes it the default.
	 * @param evt
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		// Combo box items must be double arrays, or this cast throws ClassCastException.
		double[] dashes = (double[]) getTargetComponent().getSelectedItem();

        if (getSelection() != null && !getSelection().isEmpty()) {
            ArrayList<Figure> figures = new ArrayList<Figure>(getView().getSelectedFigures());
            // originalValues and redoValues run parallel to figures, so index i holds the dashes
            // before and after for figure i. redoValues holds the same array at every index.
            ArrayList<double[]> originalValues = new ArrayList<double[]>(figures.size());
            ArrayList<double[]> redoValues = new ArrayList<double[]>(figures.size());
            Iterator<Figure> i = figures.iterator();
            while (i.hasNext()) {
                Figure figure = i.next();
                originalValues.add(AttributeKeys.STROKE_DASHES.get(figure));
                redoValues.add(dashes);
                AttributeKeys.STROKE_DASHES.set(figure, dashes);
            }
            StrokeDashUndoableEdit undoableEdit = new StrokeDashUndoableEdit(figures, originalValues, redoValues);
            // One edit covers every figure, so a single undo restores all the old patterns.
            getDrawing().fireUndoableEditHappened(undoableEdit);
        } else {
            getEditor().setDefaultAttribute(AttributeKeys.STROKE_DASHES, dashes);
        }
	}

	public void attributeChanged(FigureEvent evt) {
		// Attribute keys are compared by reference, and changes to other attributes are ignored.
		if (getAttribute() == evt.getAttribute()) {
			show(AttributeKeys.STROKE_DASHES.get(evt.getFigure()));
		}
	}

	/**
	 * Remembers the pattern and shows it in the combo box. The listener is detached meanwhile so
	 * that showing the figure's pattern does not apply it back.
	 */
	private void show(double[] dashes) {
		lastDashes = dashes;
		getTargetComponent().removeActionListener(this);
		getTargetComponent().setSelectedItem(lastDashes);
		getTargetComponent().addActionListener(this);
	}
}
