/*
 * Resizes every selected figure but one so that its width, height or both match a base figure, as
 * a single undoable step. The base is the view's marked base figure or, when none is marked, the
 * first selected figure. The chosen Equalization strategy then rescales the rest in place, keeping
 * each figure's top-left corner fixed. Each strategy records three TransformEdits per figure,
 * groups them per figure, and gathers those groups into one CompoundEdit that the action closes
 * and reports to the drawing.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.HMIDesignDrawingView;

import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CompoundEdit;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.TransformEdit;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * Equalizes the selected Figures.
 *
 */
public class EqualizeAction extends AbstractSelectedAction {

    /**
     * ID for the action that equalizes the Figure, on which the user has
     * selected the action, with the others.
     */
    public final static String ID_WIDTH = "equalizeWidth";
    /**
     * Action IDs for the height and size variants, alongside ID_WIDTH.
     */
    public final static String ID_HEIGHT = "equalizeHeight";
    public final static String ID_SIZE = "equalizeSize";
    /**
     * Strategy fixed at construction that does the actual resizing.
     */
    private Equalization equalization;

    protected void updateEnabledState() {
        if (getView() != null) {
            // At least two figures are needed: one base and one to resize.
            setEnabled(getView().isEnabled() && getView().getSelectionCount() > 1);
        } else {
            setEnabled(false);
        }
    }

    public EqualizeAction(DrawingEditor editor, Equalization equalization) {
        super(editor);
        setEqualization(equalization);
    }

    public Equalization getEqualization() {
        return equalization;
    }
    protected void setEqualization(Equalization equalization) {
        this.equalization = equalization;
    }

    public void actionPerformed(ActionEvent e) {
       List<Figure> selection = new ArrayList<Figure>(getView().getSelectedFigures());
       // The view is cast to HMIDesignDrawingView, so this action expects that view type.
       Figure baseFigure = ((HMIDesignDrawingView)getView()).getSelectedBaseFigure();
       if(null == baseFigure) {
       		// Without a marked base, the first figure of the selection copy is taken out and used
       		// as the base. Either way, the base is absent from the list that gets resized.
       		baseFigure = selection.remove(0);
       } else {
    	   selection.remove(baseFigure);
       }
        Rectangle2D.Double r = baseFigure.getBounds();
       
        // The strategy returns an open CompoundEdit, so end() must be called here before it is
        // fired as one undoable edit.
        CompoundEdit edit = equalization.equalize(r,selection);
        edit.end();
        getDrawing().fireUndoableEditHappened(edit);
    }

    /**
     * Shared, stateless strategies. Each one moves a figure's near edge to the origin, scales it,
     * and moves it back, so only the far edge shifts.
     */
    public static abstract class Equalization {
        public static final Equalization WIDTH = new Equalization() {

            public CompoundEdit equalize(Rectangle2D.Double r, List<Figure> selection) {
               AffineTransform tx = new AffineTransform();
               AffineTransform txb = new AffineTransform();
               AffineTransform txr = new AffineTransform();
               CompoundEdit edit = new CompoundEdit();

               for(Figure selected : selection) {
            	   Rectangle2D.Double bounds = selected.getBounds();
                   // willChange and changed bracket the three transforms, so listeners see a
                   // single change per figure.
                   selected.willChange();
                 
                    // Example: base width 100, figure at x 20 with width 50. Translating by -20
                    // puts the left edge at 0, scaling by 2 stretches it to width 100, and
                    // translating by 20 returns it to x 20, so it spans 20 to 120.
                    tx.setToTranslation(-bounds.x, 0);
                    selected.transform(tx);
                   
                    txb.setToScale(scale(r.width, bounds.width), 1);
                    selected.transform(txb);
                  

                    txr.setToTranslation(bounds.x, 0);
                    selected.transform(txr);
                   
                    
                    selected.changed();

                    CompoundEdit figureEdit = new CompoundEdit();
                    // Edits are added in the order applied, so undoing the CompoundEdit reverses
                    // them from last to first.
                    figureEdit.addEdit(new TransformEdit(selected, tx));
                    figureEdit.addEdit(new TransformEdit(selected, txb));
                    figureEdit.addEdit(new TransformEdit(selected, txr));
                    figureEdit.end();
                    edit.addEdit(figureEdit);
               }
               return edit;
            }


        };
        public static final Equalization HEIGHT = new Equalization() {

            public CompoundEdit equalize(Rectangle2D.Double r, List<Figure> selection) {
               AffineTransform tx = new AffineTransform();
               AffineTransform txb = new AffineTransform();
               AffineTransform txr = new AffineTransform();
               CompoundEdit edit = new CompoundEdit();

               for(Figure selected : selection) {
            	   Rectangle2D.Double bounds = selected.getBounds();
                   selected.willChange();
    
                    // Same as WIDTH along the y axis: the top edge stays put and the height
                    // becomes r.height.
                    tx.setToTranslation(0, -bounds.y);
                    selected.transform(tx);

                    txb.setToScale(1, scale(r.height, bounds.height));
                    selected.transform(txb);
                  

                    txr.setToTranslation(0, bounds.y);
                    selected.transform(txr);
                   
                    
                    selected.changed();

                    CompoundEdit figureEdit = new CompoundEdit();
                    figureEdit.addEdit(new TransformEdit(selected, tx));
                    figureEdit.addEdit(new TransformEdit(selected, txb));
                    figureEdit.addEdit(new TransformEdit(selected, txr));
                    figureEdit.end();
                    edit.addEdit(figureEdit);
               }
               return edit;
            }


        };
         public static final Equalization SIZE = new Equalization() {

            public CompoundEdit equalize(Rectangle2D.Double r, List<Figure> selection) {
               AffineTransform tx = new AffineTransform();
               AffineTransform txb = new AffineTransform();
               AffineTransform txr = new AffineTransform();
               CompoundEdit edit = new CompoundEdit();

               for(Figure selected : selection) {
            	   Rectangle2D.Double bounds = selected.getBounds();
                   selected.willChange();
                    // Both axes at once: the top-left corner stays fixed while width and height
                    // are scaled independently, so the aspect ratio may change.
                    tx.setToTranslation(-bounds.x, -bounds.y);
                    selected.transform(tx);

                    txb.setToScale(scale(r.width, bounds.width), scale(r.height, bounds.height));
                    selected.transform(txb);
                  

                    txr.setToTranslation(bounds.x, bounds.y);
                    selected.transform(txr);
                   
                    
                    selected.changed();

                    CompoundEdit figureEdit = new CompoundEdit();
                    figureEdit.addEdit(new TransformEdit(selected, tx));
                    figureEdit.addEdit(new TransformEdit(selected, txb));
                    figureEdit.addEdit(new TransformEdit(selected, txr));
                    figureEdit.end();
                    edit.addEdit(figureEdit);
               }
               return edit;
            }


        };

        /** Equalizes the Figure with the specified rectangle. */
        public abstract CompoundEdit equalize(Rectangle2D.Double bounds, List<Figure> selection);

        /** The factor that scales size to target, or 1 when size is 0, so that side is left as is. */
        private static double scale(double target, double size) {
            // Example: target 100 and size 50 give 2; target 30 and size 60 give 0.5.
            return size == 0 ? 1 : target / size;
        }
     
    }


 
}
