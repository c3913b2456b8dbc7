/*
 * Binds a JIDE color split button to one color attribute key of the drawing editor. Picking a
 * color in the button calls actionPerformed, which applies it to the selected figures or, with
 * nothing selected, stores it as the editor default. selectionChanged and attributeChanged push
 * the current value back into the button. setTargetComponent has to be called before either
 * listener fires, because both use the button directly.
 */
package com.nortenor.uclair.draw.action;

import com.jidesoft.combobox.JideColorSplitButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Set;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.action.AttributeAction;

/**
 * A color change action.
 * 
 */
public class ColorChangeAction extends AbstractAttributeAction {
	
	private JideColorSplitButton targetButton;
	
    public ColorChangeAction(DrawingEditor editor, AttributeKey key) {
        super(editor, key);
    }
    
    public void actionPerformed(ActionEvent evt) {
    	Color selectedColor = getTargetComponent().getLastSelectedColor();
    	if(getSelection() != null && !getSelection().isEmpty()) {
       		// A fresh AttributeAction per click does the per-figure change. With no selection, the
       		// color only becomes the editor's default attribute for this key.
       		AttributeAction action = new AttributeAction(getEditor(), getAttribute() ,selectedColor);
       		action.actionPerformed(evt);
    	} else {
    		getEditor().setDefaultAttribute(getAttribute(), selectedColor);
		}
    }
    
    public void setEnabled(boolean newValue) {
    	super.setEnabled(newValue);
    	if(null != targetButton) {
    		targetButton.setEnabled(newValue);
    	}
    }
    public JideColorSplitButton getTargetComponent() {
        return targetButton;
    }
    /**
     * Starts disabled and showing the key's default color. Registering this action as the button's
     * action listener is what routes color picks to actionPerformed.
     */
    public void setTargetComponent(JideColorSplitButton newValue) {
    	targetButton = newValue;
    	targetButton.setEnabled(false);
    	targetButton.setSelectedColor((Color)getAttribute().getDefaultValue());
    	targetButton.addActionListener(this);
    }
   @Override
    public void selectionChanged(FigureSelectionEvent event) {
        super.selectionChanged(event);
        Set<Figure> selection = event.getNewSelection();
        if(null == selection) return;
        
        // One selected figure shows its own color; an empty or multiple selection shows the editor
        // default instead.
        if(selection.size() == 1) {
        	Color selectedColor= (Color)getAttribute().get(selection.iterator().next());
        	targetButton.setLastSelectedColor(selectedColor);
        } else {
        	Color selectedColor = (Color) getEditor().getDefaultAttribute(getAttribute());
        	targetButton.setLastSelectedColor(selectedColor);
        }
        targetButton.repaint();
    }
	@Override
	public void attributeChanged(FigureEvent event) {
		AttributeKey keyFigure = event.getAttribute();
		// Keys are compared by identity, so only a change to this action's own key updates the
		// button.
		if(getAttribute() == keyFigure) {
		 	Color  selectedColor = (Color)keyFigure.get(event.getFigure());
        	targetButton.setLastSelectedColor(selectedColor);
        	targetButton.repaint();
		}
	}
}
