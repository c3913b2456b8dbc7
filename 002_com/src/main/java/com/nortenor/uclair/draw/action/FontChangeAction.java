/*
 * Connects a combo box of font names to a Font attribute. Choosing a name builds a Font with that
 * name and the style and size of the last font shown, then applies it to the selected figures or
 * makes it the editor default. When a single figure is selected, or this key changes on a figure,
 * show() puts that figure's font in the combo and remembers it for the next build.
 */
package com.nortenor.uclair.draw.action;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.JComboBox;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.action.AttributeAction;

/**
 * A font change action.
 * 
 */
public class FontChangeAction extends AbstractAttributeAction {
	
	private JComboBox targetButton;
	/**
	 * The font most recently shown from a figure. It supplies the style and size for the next font
	 * built, and is null until one has been shown.
	 */
	private Font lastSelectedFont;
	
    public FontChangeAction(DrawingEditor editor, AttributeKey key) {
        super(editor, key);
    }

    public JComboBox getTargetComponent() {
        return targetButton;
    }
   
    public void setEnabled(boolean newValue) {
    	super.setEnabled(newValue);
    	if(null != targetButton) {
    		targetButton.setEnabled(newValue);
    	}
    }
    public void setTargetComponent(JComboBox newValue) {
    	targetButton = newValue;
    	targetButton.setEnabled(false);
    	
    	Font font = (Font)getEditor().getDefaultAttribute(getAttribute());
    	if(null != font) {
    		// Items are font names, so the combo is matched by Font.getName().
    		targetButton.setSelectedItem(font.getName());
    	}
    	targetButton.addActionListener(this);
    }
   @Override
    public void selectionChanged(FigureSelectionEvent event) {
        super.selectionChanged(event);
        if(null == targetButton) return;
        
        Set<Figure> selection = event.getNewSelection();
        if(null == selection) return;
        
        // Only a single selection with a font updates the combo; with several or none, the combo
        // keeps its last value.
        if(selection.size() == 1) {
        	Font selectedfont = (Font)getAttribute().get(selection.iterator().next());
        	if(null != selectedfont) {
        		show(selectedfont);
        	}
        }
    }
   public void actionPerformed(ActionEvent evt) {
    	String selectedName =(String)getTargetComponent().getSelectedItem();
    	
    	Font selectedFont = (Font)getEditor().getDefaultAttribute(getAttribute());
    	// Example: with no font shown yet, choosing a name gives that font plain at size 10. After
    	// a figure with a bold size-12 font was shown, the new font is bold at size 12.
    	if(null ==lastSelectedFont) {
    		selectedFont = new Font(selectedName, Font.PLAIN, 10);
    	} else {
    		selectedFont = new Font(selectedName,lastSelectedFont.getStyle(),lastSelectedFont.getSize());
    	}
    	if(getSelection() != null && !getSelection().isEmpty()) {
       		AttributeAction action = new AttributeAction(getEditor(), getAttribute() ,selectedFont);
       		action.actionPerformed(evt);
    	} else {
    		getEditor().setDefaultAttribute(getAttribute(), selectedFont);
		}
    }
	@Override
	public void attributeChanged(FigureEvent event) {
		AttributeKey keyFigure = event.getAttribute();
		if(getAttribute() == keyFigure) {
		 	Font  selectedfont = (Font)getAttribute().get(event.getFigure());
        	if(null != selectedfont) {
        		show(selectedfont);
        	}
		}
	}

	/**
	 * Remembers the font and shows its name in the combo. The listener is removed meanwhile so
	 * that setting the item does not trigger actionPerformed and apply the font back to the figure.
	 */
	private void show(Font font) {
		lastSelectedFont = font;
		getTargetComponent().removeActionListener(this);
		getTargetComponent().setSelectedItem(font.getName());
		getTargetComponent().addActionListener(this);
	}
}
