package org.apache.batik.gvt;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.gvt.event.GraphicsNodeChangeEvent;

/**
 * UpdateTracker whose dirtyNodes map stays null until the first change. Reading and clearing check
 * for that and lock on the map.
 */
public class HMIBatikUpdateTracker extends UpdateTracker {

    /**
     * Returns a list of the Rectangular areas which should be
     * repainted the next time updateRenderingContext is called.
     */
    public List getDirtyAreas() {
    	// Null means no change has been recorded yet. Callers skip rendering on null.
    	if (null == dirtyNodes) return null;
    	
        synchronized (dirtyNodes) {
	        return super.getDirtyAreas();
		}
    }
	
    /**
     * The indicated area of the scene graph has just been updated.
     * @param gnce the <tt>GraphicsNodeChangeEvent</tt> to which
     *  this listener is being notified of. For this event, getChangeSrc
     *  would return the top graphics node which has been changed,
     *  getBounds the area of the scene graph which needs to be removed.
     */
    public void changeStarted(GraphicsNodeChangeEvent gnce) {
        GraphicsNode changeSrc = gnce.getGraphicsNode();

        // The weak reference is the key in both dirtyNodes and fromBounds, so each node has one
        // entry in each map.
        WeakReference wref = changeSrc.getWeakReference();
        boolean needTransformedPrevDirty = false;
        if (dirtyNodes == null) {
            dirtyNodes = new HashMap();
            needTransformedPrevDirty = true;
        } else if (!dirtyNodes.containsKey(wref)) {
            needTransformedPrevDirty = true;
        }
        // Only the first change of a node since the last clear stores its transform. Later changes
        // in the same cycle keep the transform from before any change.
        if (needTransformedPrevDirty) {
            AffineTransform at = changeSrc.getTransform();
            if (at != null) {
                // Cloned so later edits to the node's transform do not alter the recorded one. A
                // node without a transform is recorded as identity.
                at = (AffineTransform) at.clone();
            } else {
                at = new AffineTransform();
            }
            dirtyNodes.put(wref, at);
        }

        //
        // If the event names a change source, its dirty region is used;
        // otherwise the bounds of the changed GraphicsNode are used.
        //

        GraphicsNode pcCN = gnce.getChangeSrc();
        Rectangle2D b = null;
        if (pcCN != null) {
            Rectangle2D r = getNodeDirtyRegion(pcCN);
            if (r != null) {
                b = new ChngSrcRect(r);
            }
        } else {
            b = changeSrc.getBounds();
        }

        // get priorImage bounds corresponding to the changeSrc
        Rectangle2D priorR = (Rectangle2D) fromBounds.remove(wref);
        if (b != null) {
            // NULL_RECT means no area, so it is replaced rather than extended.
            if ((priorR != null) && (priorR != NULL_RECT)) {
                priorR.add(b);
            } else {
                priorR = b;
            }
        }

        if (priorR != null) {
            // We've associated a dirty area with the GraphicsNode that
            // changed.
            fromBounds.put(wref, priorR);
        } else {
            // no dirty area could be associated with the changed
            // GraphicsNode.
            fromBounds.put(wref, NULL_RECT);
        }
    }

    /**
     * Return the dirty region for an individual GraphicsNode.
     * @param gn GraphicsNode for which to return the dirty region
     */
    public Rectangle2D getNodeDirtyRegion(GraphicsNode gn, AffineTransform at) {
        // Walks the subtree, adding each node's transform (the one recorded at change start if
        // present) onto at. Returns the union of leaf regions in the space of at, or null when
        // nothing is dirty.
        WeakReference wref = gn.getWeakReference();
        if (null == wref || null == dirtyNodes) return null;
        
    	AffineTransform dAt = (AffineTransform) dirtyNodes.get(wref);
        if (dAt == null) dAt = gn.getTransform();
        if (dAt != null) {
            // Copied so the caller's transform, shared by sibling calls, is not modified.
            at = new AffineTransform(at);
            at.concatenate(dAt);
        }
        Filter f = gn.getFilter();
        Rectangle2D ret = null;
        if (gn instanceof CompositeGraphicsNode) {
            for (Iterator it = ((CompositeGraphicsNode)gn).iterator();
                 it.hasNext(); ) {
                GraphicsNode cgn = (GraphicsNode)it.next();
                Rectangle2D cr = getNodeDirtyRegion(cgn, at);
                if (cr != null) {
                    if (f != null) {
                        // With a filter the whole filter region is used,
                        // since there is no way to know how far the filter
                        // will effect the result.
                        AffineTransform tr = new AffineTransform(at);
                        return tr.createTransformedShape(f.getBounds2D()).getBounds2D();
                    }
                    if ((ret == null) || (ret == NULL_RECT)) {
                        ret = cr;
                    } else {
                        ret.add(cr);
                    }
                }
            }
        } else {
            // just a leaf, which got changed w/o being painted by its
            // container; see if it had bounds associated in fromBounds
            ret = (Rectangle2D) fromBounds.remove(wref);
            if (ret == null) {
                if (f != null) ret = f.getBounds2D();
                else           ret = gn.getBounds();
            } else if (ret == NULL_RECT) {
                ret = null;
            }
            if (ret != null) {
                AffineTransform tr = new AffineTransform(at);
                // Example: bounds 0,0 10x10 under a translation of 5,5 give 5,5 10x10.
                ret = tr.createTransformedShape(ret).getBounds2D();
            }
        }
        return ret;
    }
    
    public void clear() {
    	if (null == dirtyNodes) return;
    	
    	// Same lock as getDirtyAreas, so a clear cannot run while areas are being collected.
    	synchronized (dirtyNodes) {
    		super.clear();
		}
    }
}
