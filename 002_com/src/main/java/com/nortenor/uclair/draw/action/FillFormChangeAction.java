/*
 * Drives a FillForm attribute, which holds a fill color and a gradient kind, from two controls: a
 * JIDE color split button for the color and a combo box whose selected index is the gradient kind.
 * A color pick reaches actionPerformed and a combo selection reaches itemStateChanged. Each
 * changes only its own part of the FillForm on every selected figure and fires one
 * FillFormUndoableEdit, or updates the editor default when nothing is selected. selectionChanged
 * and attributeChanged refresh both controls from the current FillForm.
 */
package com.nortenor.uclair.draw.action;

import com.jidesoft.combobox.JideColorSplitButton;
import com.nortenor.uclair.draw.undo.FillFormUndoableEdit;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.FillForm;

/**
 * A fill form change action.
 * 
 */
public class FillFormChangeAction extends AbstractAttributeAction implements ItemListener  {
	
	/**
	 * setEnabled, selectionChanged and attributeChanged check each control for null, so either one
	 * may be left unset there.
	 */
	private JideColorSplitButton colorButton;
	private JComboBox gradientKindCombo;
	
    public FillFormChangeAction(DrawingEditor editor, AttributeKey key) {
        super(editor, key);
    }
    
	@Override
	public void itemStateChanged(ItemEvent event) {
    	// Only SELECTED events from the gradient combo count. The DESELECTED event for the
    	// previous item is ignored, so one change of kind runs the update once.
    	if(event.getSource() == gradientKindCombo && event.getStateChange() == ItemEvent.SELECTED) {
    		// The combo's items must be Integer gradient kinds.
    		int gradientKind =((Integer)event.getItem()).intValue();
    		 FillForm currentForm = null;
    		
            	if(getSelection() != null && !getSelection().isEmpty()) {
		           		// oldStates and newStates run parallel to processedFigures, with one entry
		           		// per figure in the same order, for the undo edit.
		           		List<Figure> processedFigures = new ArrayList<Figure>( getView().getSelectedFigures());
		           		List<FillForm> oldStates = new ArrayList<FillForm>(processedFigures.size());
		           		List<FillForm> newStates = new ArrayList<FillForm>(processedFigures.size());
		           		
		           		for(Figure figure : processedFigures) {
		           			currentForm = AttributeKeys.FILL_FORM.get(figure);
		           			oldStates.add(currentForm);
		     
		           			if(null != currentForm) {
		           				// The form is cloned before it is changed, so the instance saved
		           				// in oldStates is not altered. A figure that already has this kind
		           				// keeps the same instance.
		           				if(currentForm.getGradientKind() != gradientKind) {
		           					currentForm = currentForm.clone();
		           					currentForm.setGradientKind(gradientKind);
		           				}
		           			} else {
		           				// A figure without a FillForm starts from a clone of the editor
		           				// default, which must be non-null here.
		           				currentForm = (FillForm)getEditor().getDefaultAttribute(getAttribute());
			           			currentForm = currentForm.clone();
			           			currentForm.setGradientKind(gradientKind);
		           			}
		           			newStates.add(currentForm);
		           			
		           			AttributeKeys.FILL_FORM.set(figure, currentForm);
			           		
		           		}
		           		FillFormUndoableEdit edit = new FillFormUndoableEdit(
		           				processedFigures,
		           				oldStates,
		           				newStates);
		           		getDrawing().fireUndoableEditHappened(edit);
	    	} else {
	    		// Without a selection, the editor default is cloned before the change, so figures
	    		// holding the old default instance are not affected. FillForm.getDefaultForm()
	    		// covers a missing default.
	    		currentForm = (FillForm)getEditor().getDefaultAttribute(getAttribute());
	    		if(null != currentForm) {
	    			currentForm = currentForm.clone();
	    		}
	    		if(null == currentForm) {
    				currentForm = FillForm.getDefaultForm();
           		}
	    		currentForm.setGradientKind(gradientKind);
	    		getEditor().setDefaultAttribute(getAttribute(), currentForm);
			}
    	}
	}
    
    public void actionPerformed(ActionEvent evt) {
    	Color selectedColor = getColorComponent().getLastSelectedColor();
    		
    	FillForm currentForm = null;
    		
   
    	if(getSelection() != null && !getSelection().isEmpty()) {
           		List<Figure> processedFigures = new ArrayList<Figure>( getView().getSelectedFigures());
           		List<FillForm> oldStates = new ArrayList<FillForm>(processedFigures.size());
           		List<FillForm> newStates = new ArrayList<FillForm>(processedFigures.size());
           		
           		for(Figure figure : processedFigures) {
           			currentForm = AttributeKeys.FILL_FORM.get(figure);
           			oldStates.add(currentForm);
     
           			if(null != currentForm) {
           				// Colors are compared by identity, so an equal but distinct Color instance
           				// still leads to a clone with the new color.
           				if(currentForm.getColor() != selectedColor) {
           					currentForm = currentForm.clone();
           					currentForm.setColor(selectedColor);
           				}
           			} else {
           				currentForm = (FillForm)getEditor().getDefaultAttribute(getAttribute());
	           			currentForm = currentForm.clone();
	           			currentForm.setColor(selectedColor);
           			}
           			newStates.add(currentForm);
           			
           			AttributeKeys.FILL_FORM.set(figure, currentForm);
	           		
           		}
           		FillFormUndoableEdit edit = new FillFormUndoableEdit(
           				processedFigures,
           				oldStates,
           				newStates);
           		getDrawing().fireUndoableEditHappened(edit);
    	} else {
    		currentForm = (FillForm)getEditor().getDefaultAttribute(getAttribute());
    		if(null != currentForm) {
    			currentForm = currentForm.clone();
    		}
    		if(null == currentForm) {
				currentForm = FillForm.getDefaultForm();
       		}
    		currentForm.setColor(selectedColor);
    		getEditor().setDefaultAttribute(getAttribute(), currentForm);
		}
    }
    
    public void setEnabled(boolean newValue) {
    	super.setEnabled(newValue);
    	if(null != colorButton) {
    		colorButton.setEnabled(newValue);
    	}
    	if(null != gradientKindCombo) {
    		gradientKindCombo.setEnabled(newValue);
    	}
    }
    public JideColorSplitButton getColorComponent() {
        return colorButton;
    }
    public JComboBox getGradientComponent() {
        return gradientKindCombo;
    }
    public void setColorComponent(JideColorSplitButton newValue) {
    	colorButton = newValue;
    	// Starts disabled and showing the color of the key's default FillForm.
    	colorButton.setEnabled(false);
    	colorButton.setSelectedColor(
    			((FillForm)getAttribute().getDefaultValue()).getColor());
    	colorButton.addActionListener(this);
    	colorButton.repaint();
    }
   
    public void setGradientComponent(JComboBox newValue) {
    	gradientKindCombo = newValue;
    	gradientKindCombo.setEnabled(false);
    	// The gradient kind is used directly as the combo index; for example, kind 1 selects the
    	// second item. The listener is added afterwards, so this initial selection fires nothing.
    	gradientKindCombo.setSelectedIndex(
    			((FillForm)getAttribute().getDefaultValue()).getGradientKind());
    	gradientKindCombo.addItemListener(this);
    }
   @Override
    public void selectionChanged(FigureSelectionEvent event) {
        super.selectionChanged(event);
        Set<Figure> selection = event.getNewSelection();
        if(null == selection) return;
        
        FillForm currentForm = null;
        // One selected figure shows its own form; otherwise the editor default is shown. A missing
        // form shows a null color and gradient index 0.
        if(selection.size() == 1) {
        	currentForm= (FillForm)getAttribute().get(selection.iterator().next());
        } else {
        	currentForm = (FillForm)getEditor().getDefaultAttribute(getAttribute());
        }
        Color selectedColor = (null == currentForm)? null: currentForm.getColor();
        int gradientKind =	(null == currentForm)?
			0:
					currentForm.getGradientKind();     	
        
        if(null != colorButton) {
        	colorButton.setLastSelectedColor(selectedColor);
        	colorButton.repaint();
        }
        if(null != gradientKindCombo) {
        	// The item listener is detached while the index is set, so the refresh does not run
        	// itemStateChanged and rewrite the figures.
        	gradientKindCombo.removeItemListener(this);
        	gradientKindCombo.setSelectedIndex(gradientKind);
        	gradientKindCombo.addItemListener(this);
        }
    }
	@Override
	public void attributeChanged(FigureEvent event) {
		AttributeKey keyFigure = event.getAttribute();
		// Keys are compared by identity, so only changes to this action's own key refresh the
		// controls.
		if(getAttribute() == keyFigure) {
			FillForm currentForm= (FillForm)keyFigure.get(event.getFigure());
	        Color selectedColor = (null == currentForm)? null: currentForm.getColor();
	        int gradientKind =	(null == currentForm)?
				0:
						currentForm.getGradientKind();     	
	        
	        if(null != colorButton) {
	        	colorButton.setLastSelectedColor(selectedColor);
	        	colorButton.repaint();
	        }
	        if(null != gradientKindCombo) {
	        	gradientKindCombo.removeItemListener(this);
	        	gradientKindCombo.setSelectedIndex(gradientKind);
	        	gradientKindCombo.addItemListener(this);
	        }
		}
	}
}
