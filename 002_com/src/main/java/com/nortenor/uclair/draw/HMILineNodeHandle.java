/*
 * Drag handle for one end node of a two-point line figure. trackStart saves the node for undo and
 * seeds the last constrained point; each trackStep converts the pointer to drawing coordinates,
 * applies the view's constrainer and moves the node through shiftStepCheck; trackEnd posts a
 * BezierNodeEdit. With shift held the node snaps to a horizontal or vertical line through the
 * other end, and pressing or releasing shift mid-drag re-applies the move at the last point.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.figure.HMILineFigure;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;

import org.jhotdraw.draw.BezierFigure;
import org.jhotdraw.draw.BezierNodeEdit;
import org.jhotdraw.draw.BezierNodeHandle;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.geom.BezierPath;
import org.jhotdraw.geom.GeometryPool;

public class HMILineNodeHandle extends BezierNodeHandle {
    
    private static final GeometryPool geomPool = GeometryPool.getInstance();
    
    /**
     * Fixed at construction; it is not refreshed if the other end moves later.
     */
    private Point2D.Double relativePoint;
    private BezierPath.Node oldNode;
    private Point2D.Double currentConstrainP;
    private boolean isDragging = false;
    
    // With shift held, the node is snapped onto a horizontal or vertical line through the other end point.
    protected void shiftStepCheck(Point2D.Double anchor, int modifiers) {
        // willChange and changed bracket the node update so the figure's change handling sees a
        // single modification.
        BezierFigure owned = getOwner();
        owned.willChange();
        if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0) {
                    Point2D.Double displayLine;
                    // Example: other end (0,0) and pointer (3,10): |3| <= |10|, so the node goes
                    // to (0,10), a vertical line.
                    if (Math.abs(( relativePoint.x - anchor.x) ) <= Math.abs((relativePoint.y - anchor.y))) {
                        displayLine = geomPool.poolPoint2D(relativePoint.x, anchor.y);
                    } else {
                        displayLine = geomPool.poolPoint2D(anchor.x, relativePoint.y);
                    }
                    BezierPath.Node node = owned.getNode(index);
                    node.moveTo(displayLine);
                    owned.setNode(index, node);
                    geomPool.offerPoint2D(displayLine);
                } else {
                    Point2D.Double shiftLesspoint=geomPool.poolPoint2D(anchor);
                    BezierPath.Node node=owned.getNode(index);
                    node.moveTo(shiftLesspoint);
                    owned.setNode(index, node);
                    geomPool.offerPoint2D(shiftLesspoint);
                }
        owned.changed();
    }
    
    public HMILineNodeHandle(HMILineFigure owner, int index) {
        super(owner, index);
        // Index 0 maps to point 1 and index 1 to point 0, giving the opposite end of the line.
        relativePoint=owner.getPoint(Math.abs(index-1));
        
    }
    public HMILineNodeHandle(HMILineFigure owner, int index , Figure parent) {
        super(owner, index, parent);
        relativePoint=owner.getPoint(Math.abs(index-1)); 
    }
    public void keyPressed(KeyEvent evt) {
        super.keyPressed(evt);

        // Re-applies the last dragged position so the snap shows without moving the mouse.
        if (isDragging && evt.getKeyCode() == KeyEvent.VK_SHIFT) {
            shiftStepCheck(currentConstrainP, InputEvent.SHIFT_DOWN_MASK);
        }
    }
    public void keyReleased(KeyEvent evt) {
        super.keyReleased(evt);

        if (isDragging && evt.getKeyCode() == KeyEvent.VK_SHIFT) {
            shiftStepCheck(currentConstrainP, 0);
        }
    }
    public void trackStart(Point anchor, int modifiers){
        oldNode = getOwner().getNode(index);
        // Seeds the last point with the handle's own position, for use by shift key events before
        // any step.
        currentConstrainP = geomPool.poolPoint2D(view.viewToDrawing(getLocation()));
    }
    
    public void trackStep(Point anchor, Point lead, int modifiers) {
        // Set on the first step, not in trackStart, so shift keys before any drag movement do
        // nothing here.
        if (!isDragging) isDragging = true;
        
        Point2D.Double leadDouble=view.viewToDrawing(lead);
        view.getConstrainer().constrainPoint(leadDouble);

        shiftStepCheck(leadDouble, modifiers);
        // The value is copied into the kept point before the pooled lead point is handed back to
        // the pool.
        currentConstrainP.setLocation(leadDouble);
        geomPool.offerPoint2D(leadDouble);
}
    
    public void trackEnd(Point anchor, Point lead, int modifiers){
        final BezierFigure owner = getOwner();
        // Records the node saved in trackStart and the current node as one undoable edit.
        view.getDrawing().fireUndoableEditHappened(
                new BezierNodeEdit(owner, index, oldNode, owner.getNode(index))
        );
        isDragging = false;
    }
}
