/*
 * Routes mouse input on the run-time view to effect objects keyed by figure ID, and lets the right
 * button pan the figures over a background image. setDrawingEffects fills mouseEnabledMap from
 * each EffectList's drag and touch entries; presses, releases, clicks and moves find the figure
 * under the pointer with view.findFigure and look its ID up there. A press remembers its listener,
 * so one that also handles motion keeps receiving drags and its release after the pointer leaves
 * the figure. A right press records anchor data, and mouseDragged then translates the figures
 * inside the background rectangle by the pointer offset. Figure events repaint the changed area.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.effect.DragEffect;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureListener;
import org.jhotdraw.geom.GeometryPool;

/**
 * HMIRuntimeDrawingView Event Handler<br>
 * 
 */
public class HMIRuntimeDrawingViewEventHandler implements MouseListener,
		MouseMotionListener, FigureListener {
	private HMIRuntimeDrawingView view;

	private HMIDrawingEffects drawingEffects;

	/**
	 * Null until setDrawingEffects, so findListener finds nothing before then. A figure with both
	 * a drag and a touch effect keeps the touch one, which is put second.
	 */
	private Map<String, MouseListener> mouseEnabledMap;

	/**
	 * updateCursor skips setCursor when the same instance comes again; predefined cursors are
	 * shared instances.
	 */
	private Cursor oldCursor = null;

	/**
	 * Set at the last non-panning press; currentDragListener holds the same object when it also
	 * handles motion, and a pan press clears both.
	 */
	private MouseListener currentListener;

	private MouseMotionListener currentDragListener;

	/**
	 * 이동 대상 Figure들의 bounding box
	 */
	protected Rectangle2D.Double dragRect;
	/**
	 * The anchor point, derived from the point where the mouse button was pressed.
	 */
	protected Point2D.Double anchorPoint;
	/**
	 * The previous point.
	 */
	protected Point2D.Double previousPoint;
	
	protected Point2D.Double anchorOrigin;
	/**
	 * The previous origin. The origin is the upper left corner of the
	 * bounding rectangle of all moved figures.
	 */
	protected Point2D.Double previousOrigin;
	/**
	 * We optimize the creation of Point2D.Double objects using a pool.
	 */
	public final static GeometryPool geomPool = GeometryPool.getInstance();
	
	private List<Figure> moveData;
	/**
	 * The previous transform.
	 */
	private AffineTransform previousTransform;
	
	Rectangle rect;
	
	/**
	 * True from a right-button press on a view with a background image until the next release.
	 */
	private Boolean canDrag = false;
	
	/**
	 * fromPoint is the press position minus the view's drag point, so each drag sets dragPoint to
	 * the pointer minus fromPoint: with drag point (30, 40) and a press at (100, 100), fromPoint
	 * is (70, 60) and a drag to (110, 90) gives (40, 30).
	 */
	private Point anchor = new Point();
	private Point dragPoint = new Point();
	private Point fromPoint = new Point();
	
	protected Point2D.Double translate;
	
	/** 
	 * 스케일 팩터 
	 **/
	protected double scaleFactorX = 1;
	protected double scaleFactorY = 1;
	
	private Rectangle2D.Double drawArea;
	
    protected HMIDrawing drawing;

    /**
     * 지정 Point의 Event처리할 MouseListener를 검색<br>
     */
	protected MouseListener findListener(Point makePoint) {
		// Only a visible figure found by the view's findFigure, which descends into groups, can
		// supply a listener.
		MouseListener listener = null;
		if (null != mouseEnabledMap) {
			Figure figure = view.findFigure(makePoint);
			if ((null != figure) && figure.isVisible()) {
				listener = mouseEnabledMap.get(AttributeKeys.ID.get(figure));
			}
		}
		return listener;
	}

	/**
	 * 커서 변경
	 */
	protected void updateCursor(Cursor newCursor) {
		if (oldCursor != newCursor) {
			oldCursor = newCursor;
			view.setCursor(oldCursor);
		}
	}

	/**
	 * Event Handler<br>
	 */
	public HMIRuntimeDrawingViewEventHandler(HMIRuntimeDrawingView view) {
		this.view = view;
		
		this.view.addMouseListener(this);
		this.view.addMouseMotionListener(this);
	}

	public void setDrawingEffects(HMIDrawingEffects drawingEffects) {
		this.drawingEffects = drawingEffects;

		// Rebuilt on each call; only EffectList entries with a drag or touch effect get a
		// listener.
		mouseEnabledMap = new TreeMap<String, MouseListener>();

		Map effects = drawingEffects.getEffectMap();
		Effect e = null;
		EffectList el = null;
		MouseListener ml = null;

		for (Object o : effects.keySet()) {
			e = (Effect) effects.get((String) o);

			if (e instanceof EffectList) {
				el = (EffectList) e;

				// A drag effect must be both a MouseListener and a DragEffect; it is given the
				// view to act on.
				ml = (MouseListener) el.getEffect(EffectList.DRAG_IDX);
				if (null != ml) {
					mouseEnabledMap.put((String) o, ml);
					((DragEffect) ml).setView(view);
				}

				ml = (MouseListener) el.getEffect(EffectList.TOUCH_IDX);
				if (null != ml) {
					// For a bean figure all of the bean's own mouse and motion listeners are
					// removed; a Swing component with no mouse listeners passes its mouse events
					// to its parent, the view, where this handler finds the touch effect.
					if (null != view.getBean((String) o)) {
						JComponent comp = view.getBean((String) o);

						MouseListener[] mls = comp.getMouseListeners();
						for (MouseListener l : mls) {
							comp.removeMouseListener(l);
						}

						MouseMotionListener[] mmls = comp
								.getMouseMotionListeners();
						for (MouseMotionListener l : mmls) {
							comp.removeMouseMotionListener(l);
						}
					}
					mouseEnabledMap.put((String) o, ml);
				}
			}
		}
	}
	
	/**
	 * Event Handler해제 시 자원을 정리한다.
	 */
	public void dispose() {
		// Figure listener removal is done by the view's disposeEventHandlers, not here.
		if (null != mouseEnabledMap) {
			mouseEnabledMap.clear();
		}
		if (null != view) {
			view.removeMouseListener(this);
			view.removeMouseMotionListener(this);
		}
	}

	@Override
	public void mousePressed(final MouseEvent evt) {
		// Button 3 starts panning only when the view has a background image; any other press goes
		// to the effect listener under the pointer and is consumed.
		if(evt.getButton() == MouseEvent.BUTTON3 && view.getBackgroundImage() != null){
			currentListener = null;
			currentDragListener = null;
			System.out.println("PRESS");
			dragPoint = view.getDragPoint();
			previousTransform = view.getTransform();
			if(view != null){
	    		canDrag = true;
	    		
	    		view.clearSelection();
	    		
	    		int evtX = evt.getX();
				int evtY = evt.getY();
				fromPoint.x = evtX - dragPoint.x;
				fromPoint.y = evtY - dragPoint.y;
				
				anchor = geomPool.poolPoint();
				anchor.setLocation(fromPoint);
				
				int backgroundWidth = view.getBackgroundImage().getWidth();
	    		int backgroundHeight = view.getBackgroundImage().getHeight();
	    		
	    		// Figures inside the rectangle at the view's drawing point, sized like the
	    		// background image, are the ones moved while panning.
	    		rect = new Rectangle(view.getDrawingPoint().x, view.getDrawingPoint().y, backgroundWidth, backgroundHeight);
	    		
	    		moveData = new LinkedList<Figure>(view.findFigures(rect));
	    		
	    		if (!moveData.isEmpty()) {
		    		dragRect = null;
		    		
		    		// dragRect becomes the union of their bounds, and anchorPoint is fromPoint,
		    		// not the pressed point, converted to drawing coordinates; if nothing is found
		    		// these fields keep earlier values and mouseDragged skips the move.
		    		for (Figure figure : moveData) {
						if (dragRect == null) {
							dragRect = figure.getBounds();
						} else {
							dragRect.add(figure.getBounds());
						}
		    		}
		    		
		    		anchorPoint = view.viewToDrawing(anchor);
		    		previousPoint = geomPool.poolPoint2D(anchorPoint);
		    		
		    		anchorOrigin = geomPool.poolPoint2D(dragRect.x, dragRect.y);
		    		previousOrigin = geomPool.poolPoint2D(anchorOrigin);
				}
	    	}
		}else{
			canDrag = false;
			
			currentDragListener = null;
			currentListener = findListener(evt.getPoint());
			
			if (null != currentListener) {
				if (currentListener instanceof MouseMotionListener) {
					currentDragListener = (MouseMotionListener) currentListener;
				}
				currentListener.mousePressed(evt);
			}
			evt.consume();	
		}
	}

	@Override
	public void mouseReleased(final MouseEvent evt) {
		// A release ends panning and reaches the pressed listener if the pointer is still over its
		// figure, or in any case when that listener also handles drags; a listener first met at
		// release gets nothing.
		canDrag = false;
		
		MouseListener ml = findListener(evt.getPoint());
		
		if ((null != currentListener) && (currentListener == ml)) {
			currentListener.mouseReleased(evt);
		} else if (null != currentDragListener) {
			currentListener.mouseReleased(evt);
		}
		evt.consume();
	}

	@Override
	public void mouseClicked(final MouseEvent evt) {
		// A click goes to whichever listener is under the pointer now, independent of the press.
		MouseListener listener = findListener(evt.getPoint());
		if (null != listener) {
			listener.mouseClicked(evt);
		}
		evt.consume();
	}

	@Override
	public void mouseDragged(final MouseEvent evt) {	
		if(view.getBackgroundImage() != null){
			System.out.println("DRAG");
			if (canDrag) {

	    		int x = evt.getX();
				int y = evt.getY();

				x -= fromPoint.x;
				y -= fromPoint.y;
				
				dragPoint.x = x;
				dragPoint.y = y;
				
				if(moveData.size() != 0){
					drawArea = view.getDrawingArea();
					
					int backgroundWidth = view.getBackgroundImage().getWidth();
		    		int backgroundHeight = view.getBackgroundImage().getHeight();
		    		
		    		rect = new Rectangle(view.getDrawingPoint().x, view.getDrawingPoint().y, backgroundWidth, backgroundHeight);
					
					// The figure set is queried again on each drag at the current drawing point.
					moveData = new LinkedList<Figure>(view.findFigures(rect));
					
					Point2D.Double viewPoint = view.viewToDrawing(evt.getPoint());
					Rectangle2D.Double constrainedRect = geomPool.poolRect2D(dragRect);
					
					// tx translates by the pointer's total offset from anchorPoint since the
					// press, and concatenating the inverse of previousTransform turns it into the
					// step since the last drag: totals of 5 then 8 along x move figures by 5 and
					// then 3 when the view transform at the press was identity.
					constrainedRect.x += viewPoint.x - anchorPoint.x;
					constrainedRect.y += viewPoint.y - anchorPoint.y;
					
					AffineTransform tx = new AffineTransform();
					
					tx.translate(constrainedRect.x - dragRect.x, constrainedRect.y - dragRect.y);
					
					// t is copied before the concatenation so previousTransform keeps the pure
					// total translation for the next drag.
					AffineTransform t = new AffineTransform(tx);
					if (previousTransform != null){
						try {
							view.setTransform((AffineTransform) previousTransform.clone());
							previousTransform.invert();
							tx.concatenate(previousTransform);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}

					for (Figure figure : moveData) {
						figure.willChange();
						figure.transform(tx);
						figure.changed();
					}
					
					previousTransform = t;
					
					previousPoint.setLocation(viewPoint);
					
					geomPool.offerPoint2D(viewPoint);
					geomPool.offerRect2D(constrainedRect);
				}
				
				view.setDragPoint(dragPoint);
	    		
				view.repaint();	
			}
		}
		
		// A drag-capable effect listener gets every drag; during a pan it is null because the
		// press cleared it.
		if (null != currentDragListener) {
			currentDragListener.mouseDragged(evt);
		}
	}

	@Override
	public void mouseMoved(final MouseEvent evt) {
		Cursor newCursor = Cursor.getDefaultCursor();
		if (null != findListener(evt.getPoint())) {
			newCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		} else {
			newCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
		updateCursor(newCursor);
	}

	@Override
	public void mouseEntered(final MouseEvent event) {
	}

	@Override
	public void mouseExited(final MouseEvent event) {
	}

	public void areaInvalidated(final FigureEvent figureEvent) {
		view.repaintDrawingArea(figureEvent.getInvalidatedArea());
	}

	@Override
	public void attributeChanged(final FigureEvent figureEvent) {
		// A change of the drawing itself repaints the whole view; a figure's change repaints only
		// its invalidated area.
		if (figureEvent.getSource() == view.getDrawing()) {
			view.repaint();
		} else {
			view.repaintDrawingArea(figureEvent.getInvalidatedArea());
		}
	}

	/**
	 * Add, remove and change events are ignored; repainting relies on areaInvalidated and
	 * attributeChanged.
	 */
	public void figureAdded(FigureEvent event) {
	}

	public void figureChanged(FigureEvent event) {
	}

	public void figureHandlesChanged(FigureEvent event) {
	}

	public void figureRemoved(FigureEvent event) {
	}

	public void figureRequestRemove(FigureEvent event) {
	}
}
