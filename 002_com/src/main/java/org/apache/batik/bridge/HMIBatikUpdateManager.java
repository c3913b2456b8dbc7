/*
 * Extends Batik's UpdateManager so that repaints use HMIBatikUpdateTracker and draw only the dirty
 * areas it reports. manageUpdates puts a setup runnable at the front of the update queue. That
 * runnable installs the tracker on the root node, builds the RepaintManager and fires the started
 * event, and resume then lets it run. repaint is held back by allResumeTime and minRepaintTime,
 * while forceRepaint draws pending areas at once. Both clear the tracker and reset outOfDateTime
 * when done, and suspend and resume also report to the run handler.
 */
package org.apache.batik.bridge;

import java.util.Iterator;
import java.util.List;

import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.HMIBatikUpdateTracker;
import org.apache.batik.gvt.RootGraphicsNode;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.w3c.dom.Document;

/**
 * HMIBatikUpdateTracker를 사용하여 변경된 영역만 다시 그리는 Batik UpdateManager
 *
 */
public class HMIBatikUpdateManager extends UpdateManager {

	public HMIBatikUpdateManager(BridgeContext ctx, GraphicsNode gn, Document doc) {
		super(ctx, gn, doc);
	}
	
    /**
     * Suspends the execution of the update run-queue.
     */
    public synchronized void suspend() {
        super.suspend();
        // Reports the suspension to the run handler once the superclass has suspended the queue.
        runHandler.executionSuspended(updateRunnableQueue);
    }

    /**
     * Resumes (or starts) the execution of the update run-queue.
     */
    public synchronized void resume() {
        super.resume();
        runHandler.executionResumed(updateRunnableQueue);
    }
	
	protected void repaint() {
        // The tracker exists only after the setup runnable from manageUpdates has run, so nothing
        // is drawn before then.
        if (null == updateTracker) return;
        if (!updateTracker.hasChanged()) {
            // With no tracked changes, outOfDateTime is reset to 0 and nothing is drawn.
            outOfDateTime = 0;
            return;
        }
        long curTime = System.currentTimeMillis();
        // While redraw is suspended until allResumeTime, a timer is scheduled instead of drawing
        // now.
        if (curTime < allResumeTime) {
            createRepaintTimer();
        } else {
            // A positive allResumeTime that has already passed is released before drawing.
            if (allResumeTime > 0)
                releaseAllRedrawSuspension();
            // Within minRepaintTime ms of outOfDateTime, the repaint is skipped if any queued
            // runnable is not a NoRepaintRunnable. For example, with minRepaintTime 20 and
            // outOfDateTime 1000, a call at 1010 returns early when such a runnable is pending.
            // When outOfDateTime is 0, the difference is the whole clock value and the check is
            // passed over.
            if (curTime - outOfDateTime < minRepaintTime) {
                // skip this repaint if a runnable that repaints is still pending
                synchronized (updateRunnableQueue.getIteratorLock()) {
                    Iterator it = updateRunnableQueue.iterator();
                    while (it.hasNext()) {
                        if (!(it.next() instanceof NoRepaintRunnable)) {
                            return;
                        }
                    }
                }
            }
            try {
                // The areas are read before clear, because clear empties the tracker.
                List dirtyAreas = updateTracker.getDirtyAreas();
                updateTracker.clear();
                if (dirtyAreas != null) {
                    updateRendering(dirtyAreas, false);
                }
            } catch (Exception e) {
            } finally {
                // Runs even when rendering throws, so a failed pass still drops its dirty areas
                // and resets outOfDateTime.
                updateTracker.clear();
                outOfDateTime = 0;
            }
        }
    }
	
	@Override
	public void forceRepaint() {
        // Draws like repaint but skips the suspension, timer and pending-runnable checks,
        // rendering on the calling thread at once.
        if (null == updateTracker) return;
        if (!updateTracker.hasChanged()) {
            outOfDateTime = 0;
            return;
        }
        
        try {
            List dirtyAreas = updateTracker.getDirtyAreas();
            updateTracker.clear();
            if (dirtyAreas != null) {
                updateRendering(dirtyAreas, false);
            }
        } catch (Exception e) {
        } finally {
            updateTracker.clear();
            outOfDateTime = 0;
        }
	}
	
    public void manageUpdates(final ImageRenderer r) {
        // preemptLater places setup ahead of work already queued, so the tracker and repaint
        // manager exist before queued updates run.
        updateRunnableQueue.preemptLater(new Runnable() {
            public void run() {
                // Holding the manager's lock keeps the synchronized suspend and resume from
                // running in the middle of setup.
                synchronized (HMIBatikUpdateManager.this) {
                    running = true;
                    updateTracker = new HMIBatikUpdateTracker();
                    RootGraphicsNode rn = graphicsNode.getRoot();
                    if (rn != null) {
                        // Without a root node the tracker gets no change events, so repaint finds
                        // nothing changed.
                        rn.addTreeGraphicsNodeChangeListener(updateTracker);
                    }
                    repaintManager = new RepaintManager(r);
                    UpdateManagerEvent ev
                        = new UpdateManagerEvent(HMIBatikUpdateManager.this,
                                                 null, null);
                    fireEvent(startedDispatcher, ev);
                    started = true;
                }
            }
        });
        // Starts or resumes the queue so that the preempted setup runnable actually runs.
        resume();
    }
}
