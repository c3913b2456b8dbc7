/*
 * Keeps an HMIDesignDrawingView in step with its drawing. When a figure that wraps a Swing bean is
 * added or removed, the bean's component is added to or removed from the view, and the changed
 * region is repainted. Gaining focus makes the view the editor's active view. The remaining figure
 * and focus callbacks do nothing.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.figure.BeanContainerFigure;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

import org.jhotdraw.draw.CompositeFigureEvent;
import org.jhotdraw.draw.CompositeFigureListener;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureListener;

/** {@link HMIDesignDrawingView} event handler.
 */
public class HMIDesignDrawingViewEventHandler implements FigureListener, CompositeFigureListener, FocusListener {
	/** Drawing view. */
	private HMIDesignDrawingView view;
	
	/** Drawing view group event handler.
	 */
	private CompositeFigureListener groupEventHandler = new CompositeFigureListener() {
		// Both callbacks of this group listener are empty.
		public void figureAdded(CompositeFigureEvent event) {
		}
		public void figureRemoved(CompositeFigureEvent event) {
		}
	};
	
	/** Creates a new Instance.
	 * @param view Drawing view.
	 */
	public HMIDesignDrawingViewEventHandler(HMIDesignDrawingView view) {
		this.view = view;
	}
	
	/** Get view.
	 */
	public HMIDesignDrawingView view() {
		return view;
	}
	
	/** Handle figure add event.
	 * @param event Event object.
	 */
	public void figureAdded(CompositeFigureEvent event) {
		System.out.println( "DesignDrawingView-figureAdded");
		Figure figure = event.getChildFigure();
		if(figure instanceof BeanContainerFigure) {
			((BeanContainerFigure) figure).setScaleFactor(view().getScaleFactor());
			// The scale factor is set before the bean is added. Index 0 puts the bean first among
			// the view's children, and Swing paints that child above the later ones.
			view().add( ((BeanContainerFigure) figure).getBean(), 0);
		}
		view().repaintDrawingArea( event.getInvalidatedArea());
	}

	public void figureRemoved(CompositeFigureEvent event) {
		Figure figure = event.getChildFigure();
		if(figure instanceof BeanContainerFigure) {
			JComponent component = ((BeanContainerFigure) figure).getBean();
			// A container with no bean is skipped.
			if( null != component)
				view().remove(component);
		}	
		view().repaintDrawingArea( event.getInvalidatedArea());
		// The removed figure is also dropped from the selection, after its area is repainted.
		view().removeFromSelection(event.getChildFigure());
	}
	
	public void focusGained(FocusEvent focusEvent) {
		// A view with no editor is not activated.
		if( null != view.editor())
			view.editor().setActiveView( view);
	}
	public void focusLost(FocusEvent focusEvent) {
	}

	/**
	 * This and figureChanged repaint only the event's invalidated rectangle.
	 */
	public void areaInvalidated(FigureEvent event) {
		view().repaintDrawingArea(event.getInvalidatedArea());
	}

	public void attributeChanged(FigureEvent event) {
	}
	
	public void figureAdded(FigureEvent event) {
	}

	public void figureChanged(FigureEvent event) {
		view().repaintDrawingArea(event.getInvalidatedArea());
	}

	public void figureHandlesChanged(FigureEvent event) {
	}

	public void figureRemoved(FigureEvent event) {
	}

	public void figureRequestRemove(FigureEvent event) {
	}

}
