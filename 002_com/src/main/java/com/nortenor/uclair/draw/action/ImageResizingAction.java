/*
 * Resizes the selected image figures to their image's own size and reports the changes as one
 * undoable compound edit. The action is enabled while at least one selected figure has the image
 * type.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * 画像を設定サイズに調整のアクション
 */
public class ImageResizingAction extends AbstractSelectedAction {
    
    /**
     * Every selected figure is cast to HMIFigure; the first one whose type is TYPE_IMAGE enables
     * the action, and a selection with none disables it.
     */
    protected void updateEnabledState() {
    	//選択の図形はHMIImageFigureの場合だけ実行
    	boolean enabled = false;
    	DrawingView view = getView();
    	if ((null != view)
    			&& view.isEnabled()
    			&& (view.getSelectionCount() > 0)) {
    		Iterator<Figure> itr = view.getSelectedFigures().iterator();
    		while (itr.hasNext()) {
    			HMIFigure f = (HMIFigure) itr.next();
    			// 11: image figure type
    			if (f.getFigureType() == HMIFigure.TYPE_IMAGE) {
    				enabled = true;
    				break;
    			}
    		}
    	}
        setEnabled(enabled);
    }
    
    /**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public ImageResizingAction(DrawingEditor editor) {
		super(editor);
	}

	@SuppressWarnings("serial")
	public void actionPerformed(ActionEvent e) {
		// 実行
		Set<Figure> figs = getEditor().getActiveView().getSelectedFigures();
		if (figs.isEmpty()) {
			return;
		}
		
		CompoundEdit ce = null;
		for (Figure fPart : figs) {
			// Only HMIImageFigure instances are resized; any other selected figure is skipped.
			if (fPart instanceof HMIImageFigure) {
				final HMIImageFigure modifiedImageFigure = (HMIImageFigure) fPart;
	    		// Returns the bounds from before the resize; a null result records no edit for
	    		// that figure.
	    		final Rectangle2D.Double oldBound = modifiedImageFigure.reboundImageOriginSize();
	    		if (null != oldBound) {
	    			AbstractUndoableEdit tmpEdit = new AbstractUndoableEdit() {
		    			// The old bounds are restored between willChange and changed so that
		    			// listeners see the change.
		    			public void undo() throws CannotUndoException {
		    				super.undo();							
		    				modifiedImageFigure.willChange();
		    				modifiedImageFigure.setBounds(oldBound);
		    				modifiedImageFigure.changed();
		    			}
		    			public void redo() throws CannotRedoException {
		    				super.redo();	
		    				// redo resizes again; the returned bounds are not needed here.
		    				modifiedImageFigure.reboundImageOriginSize();
		    			}
		    		};
		    		// The compound edit is created only when the first figure actually changes, so
		    		// with no resized figure nothing is fired.
		    		if (null == ce) {
		    			ce = new CompoundEdit();
		    		}
		    		ce.addEdit(tmpEdit);
	    		}
	    		
			}
		}
		//notify
		if (null != ce) {
			// end closes the compound edit, so a single undo reverses every figure resized in this
			// run.
			ce.end();
			getEditor().getActiveView().getDrawing().fireUndoableEditHappened(ce);
		}
	}

}
