package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.effect.Effect;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AbstractTool;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigureEvent;
import org.jhotdraw.draw.CompositeFigureListener;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.TransformEdit;
import org.jhotdraw.util.ReversedList;

/**
 * Tool that drags the current selection by one total translation, kept in previousTransform and
 * measured from the press point. Each step applies only the difference to the figures.
 */
public class HMIDragTracker extends AbstractTool
{
	protected Figure anchorFigure;
	protected Rectangle2D.Double dragRect;
	protected Point2D.Double previousOrigin;
	protected Point2D.Double anchorOrigin;
	protected Point2D.Double previousPoint;
	protected Point2D.Double anchorPoint;
	private boolean isDragging;
	private List<Figure> moveData;
	private boolean isCopy = false;
	private AffineTransform previousTransform;

	
	public HMIDragTracker(Figure anchorFigure)
	{
		this.anchorFigure = anchorFigure;
	}
	@Override
	public void deactivate(DrawingEditor editor)
	{
		super.deactivate(editor);
	}
	
	@Override
	public void keyPressed(KeyEvent evt)
	{
		if (evt.getKeyCode() == KeyEvent.VK_CONTROL) 
		{
			if (!isDragging)
			{
				getView().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
		}
		else if(evt.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			if (isDragging && null != previousTransform)
			{
				// Change x axis or y axis drag depending on the distance from the beginning position
		    	AffineTransform transform = new AffineTransform();
		    	// Shift pressed mid-drag re-applies the last offset along one axis right away,
		    	// without waiting for the next mouse move.
		    	if (Math.abs(anchorPoint.x-previousPoint.x) >=  Math.abs(anchorPoint.y-previousPoint.y))
		    	{
		    		transform.translate(previousPoint.x-anchorPoint.x, 0);
		    	}
		    	else
		    	{
		    		transform.translate(0, previousPoint.y-anchorPoint.y);
		    	}
				// Undo the transform that has already been applied before applying the new one
		    	AffineTransform transformToBeApplied = new AffineTransform(transform);
		    	if (null != previousTransform)
		    	{
		    		try
		    		{
		    			// invert() changes previousTransform in place. That is harmless only
		    			// because it is replaced by transformToBeApplied below.
		    			previousTransform.invert();
				    	// Applying new·inverse(old) moves the figures by the difference. Example:
				    	// old translate(5,0), new translate(8,3), so the figures move by (3,3)
				    	// this step.
				    	transform.concatenate(previousTransform);
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    		}
		    	}
		        for (Figure f : moveData)
		        {
		            f.willChange();
		            f.transform(transform);
		            f.changed();
		        }
		        // Remember the transform applied so far
		        previousTransform = transformToBeApplied;
			}
		}
		else
		{
			super.keyPressed(evt);
		}
	}
	@Override
	public void keyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == KeyEvent.VK_CONTROL) 
		{
			if (!isDragging)
			{
				getView().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		}
		else if(evt.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			if (isDragging && null != previousTransform)
			{
		    	AffineTransform transform = new AffineTransform();
				// Releasing Shift restores the unconstrained offset on both axes.
				transform.translate(previousPoint.x-anchorPoint.x, previousPoint.y-anchorPoint.y);
				// Undo the transform that has already been applied before applying the new one
		    	AffineTransform transformToBeApplied = new AffineTransform(transform);
		    	if (null != previousTransform)
		    	{
		    		try
		    		{
		    			previousTransform.invert();
				    	transform.concatenate(previousTransform);
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    		}
		    	}
		        for (Figure f : moveData)
		        {
		            f.willChange();
		            f.transform(transform);
		            f.changed();
		        }
		        // Remember the transform applied so far
		        previousTransform = transformToBeApplied;
			}
		}
	}
	@Override
	public void mouseMoved(MouseEvent evt)
	{
	}
	@Override
	public void mousePressed(MouseEvent evt)
	{
		super.mousePressed(evt);
        System.out.println("마우스 pressed");
		 DrawingView view = getView();
	        boolean wasSelected = view.isFigureSelected(anchorFigure);
	        boolean shouldClearSelection = wasSelected == false && 
	                evt.isControlDown() == false && evt.isShiftDown() == false;
	        // Handle detail level 0 is set on every press, whether or not the selection changes.
	        view.setHandleDetailLevel(0);
	        if (shouldClearSelection)
	        {
	            view.clearSelection();
	        }
	        if (wasSelected == false)
	        {
	           view.addToSelection(anchorFigure);
	        }
	        //If you have not selected any figure, you should not be able to move it
	        if (view.getSelectedFigures().isEmpty() == false)
	        {
		        // Get the bounds over all selected Figures
		        dragRect = null;
		        // dragRect is the union of all selected bounds. It stays fixed for the whole drag,
		        // and every step measures from it.
		        for (Figure f : view.getSelectedFigures())
		        {
		        	if (null == dragRect)
		        	{
		        		dragRect = f.getBounds();
		        	}
		        	else
		        	{
		        		dragRect.add(f.getBounds());
		        	}
		        }
		        // anchor is the view point recorded by super.mousePressed, so the super call must
		        // come first.
		        anchorPoint = view.viewToDrawing(anchor);
		        previousPoint = geomPool.poolPoint2D(anchorPoint);
		        // anchorOrigin is the top-left of the selection bounds at press time. The Shift
		        // axis choice is measured against it.
		        anchorOrigin = geomPool.poolPoint2D(dragRect.x,dragRect.y);
		        previousOrigin = geomPool.poolPoint2D(anchorOrigin);
	        }
	}
	/**
	 * Drags the selected figures. Holding control on the first drag copies them first;
	 * holding shift constrains the drag to the x or y axis.
	 */
	@Override
	public void mouseDragged(MouseEvent evt)
	{
		DrawingView view = getView();
		System.out.println("HMIDrag 마우스 드래그");
		//If you have not selected any figure, you should not be able to move it
		if (view.getSelectedFigures().isEmpty() == false)
		{
			// Check if it is the first time to drag
			if(!isDragging)
			{
		    	isDragging = true;
				
		        // Snapshot of the selection taken on the first drag step only. Later steps move
		        // exactly these figures.
		        moveData = new LinkedList<Figure>(view.getSelectedFigures());
	            if (evt.isControlDown())
	            {
	            	// When the control key is pressed while Dragging
	            	// Copy the selected shape and paste it
	            	try
	            	{
	            		// Copy selected shape
		                Transferable t  = view.getDrawing().getOutputFormats().get(0).createTransferable(view.getDrawing(), moveData,view.getScaleFactor());
		                // For a copy, moveData is emptied so that only the pasted figures fill it
		                // and move, and the originals stay where they were.
		                moveData.clear();
		                CompositeFigureListener listener = new CompositeFigureListener() {
		                    
		                    public void figureAdded(CompositeFigureEvent evt)
		                    {
		                    	// The pasted shapes are received through the listener and added to moveData so they are dragged
		                    	moveData.add(evt.getChildFigure());
		                    }
		                    
		                    public void figureRemoved(CompositeFigureEvent evt)
		                    {
		                    }
		                };
		                // Create a new shape by pasting it.
		                getDrawing().addCompositeFigureListener(listener);
		                // Pasting through input format 0 fires figureAdded for each new child. The
		                // listener is removed right after so later additions are not caught.
		                getDrawing().getInputFormats().get(0).read(t, view.getDrawing());
		                getDrawing().removeCompositeFigureListener(listener);
		                // Select the pasted shape, making it possible to drag the shape for copy
		                view.clearSelection();
		                view.addToSelection(moveData);
		                // It is marked as a copy drag
		                isCopy = true;
	            	}
	            	catch(Exception e)
	            	{
	            		e.printStackTrace();
	            	}
	            }
			    view.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
	    	Point2D.Double drag = view.viewToDrawing(evt.getPoint());
	    	Rectangle2D.Double check = geomPool.poolRect2D(dragRect);
			// check is dragRect shifted by the total mouse offset since the press. Example:
			// dragRect.x=10, anchor x=100, mouse x=130 gives check.x=40.
			check.x += (drag.x-anchorPoint.x);
			check.y += (drag.y-anchorPoint.y);
	        if (view.getConstrainer() != null)
	        {
	            // The constrainer may snap check, so the translation is taken from check rather
	            // than from the raw mouse offset.
	            view.getConstrainer().constrainRectangle(check);
	        }
	    	// Calculate transform
	    	AffineTransform transform = new AffineTransform();
		    // When Shift is in drag state, drag only along X-axis or Y-axis
	    	if (evt.isShiftDown())
	    	{
		    	// Change x axis or y axis drag depending on the distance from the beginning position
		    	if (Math.abs(anchorOrigin.x-check.x) >=  Math.abs(anchorOrigin.y-check.y))
		    	{
		    		transform.translate(check.x-dragRect.x, 0);
		    	}
		    	else
		    	{
		    		transform.translate(0, check.y-dragRect.y);
		    	}
	    	}
	    	else
	    	{
	    		transform.translate(check.x-dragRect.x, check.y-dragRect.y);
	    	}
			// Undo the transform that has already been applied before applying the new one
	    	AffineTransform transformToBeApplied = new AffineTransform(transform);
	    	if (null != previousTransform)
	    	{
	    		try
	    		{
	    			previousTransform.invert();
			    	transform.concatenate(previousTransform);
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    	}
	        for (Figure f : moveData)
	        {
	            f.willChange();
	            f.transform(transform);
	            f.changed();
	        }
	        // Remember the transform applied so far
	        previousTransform = transformToBeApplied;
	        // previousPoint is used by the Shift key handlers to rebuild the offset outside a
	        // mouse event.
	        previousPoint.setLocation(drag);
	        geomPool.offerPoint2D(drag);
	        geomPool.offerRect2D(check);
		}
	}
  	/**
  	 * Finishes the drag and registers an undoable edit.
  	 * For a copy drag, undo removes the copied figures together with their effects,
  	 * and redo adds them back at their previous index and restores their effects.
  	 * For a plain move, a TransformEdit is registered.
  	 */
	@Override
	public void mouseReleased(MouseEvent evt)
	{
		super.mouseReleased(evt);
    	DrawingView view = getView();
        // moveData is null or empty when no drag step happened, so a plain click registers no
        // edit.
        if (null != moveData && !moveData.isEmpty())
        {
        	isDragging = false;
            updateCursor(editor.findView((Container) evt.getSource()), evt.getPoint());
            // The copied shape list that will be added in undo
            final LinkedList<Figure> draggedFigures = new LinkedList<Figure>(moveData);
            // Captured by the anonymous undoable edit below
            final DrawingView targetView = view;
            // getDrawing() must be an HMIDrawing here, or the cast throws.
            final HMIDrawing targetDrawing = (HMIDrawing)getDrawing();
            final HMIDrawingEffects drawingEffects = targetDrawing.getDrawingEffects();
            if (null != previousTransform)
            {
            	// Add edit events to support undo-redo for copy
            	if (isCopy)
               {
               	// Called when the figure is moved with copy (ctrl + drag)
               	getDrawing().fireUndoableEditHappened(new AbstractUndoableEdit()
                   {
                   	private LinkedList<HMICompositeFigureEvent> deletionEvents = new LinkedList<HMICompositeFigureEvent>();
                       private CompositeFigureListener removeListener = new CompositeFigureListener()
                       {
                           public void figureAdded(CompositeFigureEvent evt)
                           {
                           }
                           
                           public void figureRemoved(CompositeFigureEvent evt)
                           {
                           	// Only the remove events are recorded, so redo can add the figures back
                           	deletionEvents.addFirst((HMICompositeFigureEvent)evt);
                           }
                       };
                       
                       @Override
                       public void undo() throws CannotUndoException
                       {
                           super.undo();
                           // Record the removal events while removing the copied figures
                       	targetDrawing.addCompositeFigureListener(removeListener);
                       	// Removing the copies fires figureRemoved, which records each figure's
                       	// index and effect for redo.
                       	targetDrawing.removeAll(draggedFigures);
                       	targetDrawing.removeCompositeFigureListener(removeListener);
                       	
                           for (HMICompositeFigureEvent drawingEvt : deletionEvents)
                           {
                           	String id = AttributeKeys.ID.get(drawingEvt.getChildFigure());
                           	Effect effect = drawingEvt.getEffect();
                           	// Remove the effect of the removed shape
	                    	if (null != effect)
	                    	{
	                    		drawingEffects.removeById(id);
	                    	}
                           }
                       }
                       
                       @Override
                       public void redo() throws CannotRedoException
                       {
                           super.redo();
                       	targetView.clearSelection();
                           for (HMICompositeFigureEvent evt : new ReversedList<HMICompositeFigureEvent>(deletionEvents))
                           {
                           	Figure f = evt.getChildFigure();
                           	// Each figure goes back at the index recorded when it was removed.
                           	targetDrawing.add(evt.getIndex(), f);
                           	
                           	Effect effect = evt.getEffect();
                           	// Restore the effect of the re-added figure
                           	if (null != effect)
                           	{
                           		drawingEffects.addEffect(AttributeKeys.ID.get(f), effect);
                           	}
                           }
                           // Cleared so the next undo records a fresh set of removal events.
                           deletionEvents.clear();
                           targetView.addToSelection(draggedFigures);
                       }
                   });
               }
               else if (!previousTransform.isIdentity())
                   {
                	   getDrawing().fireUndoableEditHappened(new TransformEdit(draggedFigures, previousTransform));
                   }
            }
        }
        // The tool reports done on every release, whether or not an edit was registered.
        fireToolDone();
	}

}
