/*
 * Binds a JSpinner to the stroke width of the selected figures. After setTargetComponent installs
 * the spinner, selection and attribute events write the width into the spinner while this class is
 * detached as its listener. The user's spinner changes come back through stateChanged, which
 * applies the width to the selection or, when nothing is selected, stores it as the editor
 * default.
 */
package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.action.AttributeAction;

public class LineWidthChangeAction extends AbstractAttributeAction implements ChangeListener {

	private javax.swing.JSpinner spinner;

	public LineWidthChangeAction(DrawingEditor editor) {
		super(editor, AttributeKeys.STROKE_WIDTH);
	}

	public JSpinner getTargetComponent() {
		return this.spinner;
	}

	@Override
	public void setEnabled(boolean newValue) {
		super.setEnabled(newValue);
		if (null != this.spinner) {
			this.spinner.setEnabled(newValue);
		}
	}

	public void setTargetComponent(JSpinner targetComponent) {
		this.spinner = targetComponent;
		// Allows whole numbers 0 to 20 in steps of 1, starting at 1. Figure widths are shown
		// truncated by intValue, so a width of 2.7 appears as 2.
		this.spinner.setModel(new SpinnerNumberModel(1, 0, 20, 1));
		// Seeds a default of 1.0 only when none exists, so the multi-selection branch of
		// selectionChanged has a Double to read.
		if (getEditor().getDefaultAttribute(getAttribute()) == null) {
			getEditor().setDefaultAttribute(getAttribute(), 1d);
		}
		this.spinner.setEnabled(false);
		this.spinner.addChangeListener(this);
	}

	@Override
	public void selectionChanged(FigureSelectionEvent event) {
		super.selectionChanged(event);
		if (null == this.spinner) {
			return;
		}

		Set<Figure> selection = event.getNewSelection();
		if (null == selection) {
			return;
		}

		// The listener is detached while the value is set, so this programmatic update does not
		// reach stateChanged and write the width back to the figures.
		this.spinner.removeChangeListener(this);
		if (1 == selection.size()) {
			Figure figure = selection.iterator().next();
			Double value = (Double) getAttribute().get(figure);
			this.spinner.setValue(value.intValue());
		} else {
			Double value = (Double) getEditor().getDefaultAttribute(getAttribute());
			this.spinner.setValue(value.intValue());
		}
		this.spinner.addChangeListener(this);
	}

	@Override
	public void attributeChanged(FigureEvent event) {
		if (getAttribute() == event.getAttribute()) {
			Double value = (Double) getAttribute().get(event.getFigure());
			getTargetComponent().removeChangeListener(this);
			getTargetComponent().setValue(value.intValue());
			getTargetComponent().addChangeListener(this);
			getTargetComponent().repaint();
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		double value = ((Number) getTargetComponent().getValue()).doubleValue();
		if (getSelection() != null && !getSelection().isEmpty()) {
			new AttributeAction(getEditor(), getAttribute(), value).actionPerformed(null);
		} else {
			// With no selection the spinner value becomes the default width, stored as a double
			// such as 3.0.
			getEditor().setDefaultAttribute(getAttribute(), value);
		}
	}

	/**
	 * Spinner updates arrive through stateChanged, because setTargetComponent registers this class
	 * only as a ChangeListener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
