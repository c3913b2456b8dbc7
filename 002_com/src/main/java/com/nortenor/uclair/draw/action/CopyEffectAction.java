package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * Enablement follows the selection through AbstractSelectedAction; its handler makes no change to
 * the drawing.
 */
public class CopyEffectAction extends AbstractSelectedAction {
	
    public CopyEffectAction(DrawingEditor editor) {
        super(editor);
    }
    
	@Override
	public void actionPerformed(ActionEvent evt) {

		
	}
}
