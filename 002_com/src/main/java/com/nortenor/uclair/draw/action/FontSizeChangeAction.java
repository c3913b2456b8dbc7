/*
 * Ties a JSpinner to the font-size attribute. When the user edits the spinner, the new size goes
 * to the selected figures, or to the editor default when nothing is selected. When the selection
 * or a figure's font size changes, the current size is pushed back into the spinner. Every time
 * the code sets the spinner's value, it first detaches itself as the change listener and
 * reattaches afterwards, so its own updates never reach stateChanged as user edits.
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

/**
 * フォントサイズの変更を実行
 */
public class FontSizeChangeAction extends AbstractAttributeAction implements ChangeListener {

	/**
	 * Null until setTargetComponent is called; setEnabled and selectionChanged skip the spinner
	 * while it is null.
	 */
	private JSpinner spinner;

	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public FontSizeChangeAction(DrawingEditor editor) {
		super(editor, AttributeKeys.FONT_SIZE);
	}

	public JSpinner getTargetComponent() {
		return(this.spinner);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
        if (null != this.spinner) {
            this.spinner.setEnabled(enabled);
        }
	}

	/**
	 * コンポーネントをセット
	 */
	public void setTargetComponent(JSpinner component) {
		this.spinner = component;
        // The model holds whole numbers from 1 to 200 in steps of 1, starting at 12. The attribute
        // itself is a Double, so values go in through intValue and come out through doubleValue;
        // for example, a stored 14.5 shows as 14.
        this.spinner.setModel(new SpinnerNumberModel(12, 1, 200, 1));
        // A default of 12.0 is stored only when the editor has none, so an existing default is
        // kept; selectionChanged later casts this default to Double.
        if (null == getEditor().getDefaultAttribute(getAttribute())) {
            getEditor().setDefaultAttribute(getAttribute(), 12.0);
        }
        // The spinner starts disabled and changes state only through setEnabled.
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
        
        // Detaching first keeps the setValue below from reaching stateChanged and writing the same
        // value back to the figures.
        this.spinner.removeChangeListener(this);
        // Exactly one figure shows its own size; zero or several figures show the editor default.
        if (selection.size() == 1) {
        	Double tmpValue = (Double) getAttribute().get(selection.iterator().next());
            this.spinner.setValue(tmpValue.intValue());
        } else {
        	Double tmpValue = (Double)getEditor().getDefaultAttribute(getAttribute());
            this.spinner.setValue(tmpValue.intValue());
        }
        this.spinner.addChangeListener(this);
	}
	
	@Override
	public void attributeChanged(FigureEvent event) {
		if (getAttribute() == event.getAttribute()) {
            // The figure's value must be a non-null Double for the cast and intValue to work.
            Double tmpValue = (Double) getAttribute().get(event.getFigure());
            getTargetComponent().removeChangeListener(this);
            getTargetComponent().setValue(tmpValue.intValue());
            getTargetComponent().addChangeListener(this);
            getTargetComponent().repaint();
        }
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		double tmpValue = ((Number) getTargetComponent().getValue()).doubleValue();
        if (getSelection() != null && !getSelection().isEmpty()) {
            // AttributeAction applies the value to the selection; it is passed a null event.
            new AttributeAction(getEditor(), getAttribute(), tmpValue).actionPerformed(null);
        } else {
            getEditor().setDefaultAttribute(getAttribute(), tmpValue);
        }
	}

}
