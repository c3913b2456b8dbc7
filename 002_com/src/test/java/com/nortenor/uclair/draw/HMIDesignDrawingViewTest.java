/*
 * Exercises the design editor's drawing view on the Swing event thread. Each test builds an
 * editor, attaches a design view through newDesignView, adds figures to that view's drawing, and
 * drives the editor's actions or a figure directly. It then checks the drawing's children, the
 * selection and what undo restores. The clipboard test chains copy, paste, cut, delete and group
 * on one drawing, so each step starts from the state the step before it left. Undo is always
 * reached through the design view's undo manager.
 */
package com.nortenor.uclair.draw;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.action.HMIDrawCopyAction;
import com.nortenor.uclair.draw.action.HMIDrawCutAction;
import com.nortenor.uclair.draw.action.HMIDrawDeleteAction;
import com.nortenor.uclair.draw.action.HMIDrawPasteAction;
import com.nortenor.uclair.draw.action.HMIGroupAction;
import com.nortenor.uclair.draw.figure.HMIBezierFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureAdapter;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.geom.BezierPath;
import org.junit.jupiter.api.Test;

/** Needs a display for the system clipboard: CI runs it under Xvfb (DISPLAY=:99). */
public class HMIDesignDrawingViewTest {

	/** A design view set up in the editor, as the designer opens a screen; its drawing view is the editor's active view. */
	public static HMIDesignView newDesignView(HMIDrawingEditor editor) {
		HMIDesignView designView = new HMIDesignView();
		// init runs before setEditor. Callers cast editor.getActiveView() to HMIDesignDrawingView
		// as soon as this returns.
		designView.init();
		designView.setEditor(editor);
		return designView;
	}

	@Test
	public void selectedFiguresAreCopiedPastedAndCutThroughTheClipboard() throws Exception {
		// invokeAndWait runs the scenario on the event thread and rethrows any failure inside it
		// wrapped, so a failed assertion still fails the test.
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			HMIDesignView designView = newDesignView(editor);
			HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
			HMIDrawing drawing = designView.getDrawing();
			HMIRectFigure rect = new HMIRectFigure();
			// The corners (10,10) and (50,30) give a 40 by 20 rectangle, which the pasted copy
			// must match exactly.
			rect.setBounds(new Point2D.Double(10, 10), new Point2D.Double(50, 30));
			// A blue stroke lets the paste check confirm that attributes are copied as well as
			// geometry.
			AttributeKeys.STROKE_COLOR.set(rect, Color.BLUE);
			drawing.add(rect);

			// Copy works on the current selection, so the rectangle must be selected first.
			view.addToSelection(rect);
			assertSame(rect, view.getSelectedBaseFigure());
			new HMIDrawCopyAction(editor).actionPerformed(null);
			// Paste appends the copy as the second child and leaves it as the only selected
			// figure.
			new HMIDrawPasteAction(editor).actionPerformed(null);
			assertEquals(2, drawing.getChildren().size());
			Figure pasted = drawing.getChildren().get(1);
			assertEquals(rect.getBounds(), pasted.getBounds());
			assertEquals(Color.BLUE, AttributeKeys.STROKE_COLOR.get(pasted));
			// The original and the copy must carry different IDs.
			assertNotEquals(AttributeKeys.ID.get(rect), AttributeKeys.ID.get(pasted));
			assertEquals(1, view.getSelectionCount());
			assertTrue(view.isFigureSelected(pasted));

			// After the paste, only the copy is selected, so cut removes it and leaves the
			// original as the sole child with nothing selected.
			new HMIDrawCutAction(editor).actionPerformed(null);
			assertEquals(1, drawing.getChildren().size());
			assertSame(rect, drawing.getChildren().get(0));
			assertEquals(0, view.getSelectionCount());
			// Undoing the cut puts the copy back, so the count returns to two.
			designView.getUndoManager().getUndoAction().actionPerformed(null);
			assertEquals(2, drawing.getChildren().size());

			view.selectAll();
			// Deleting everything empties the drawing. A single undo then brings both figures
			// back, so the delete is recorded as one edit.
			new HMIDrawDeleteAction(editor).actionPerformed(null);
			assertTrue(drawing.getChildren().isEmpty());
			assertEquals(0, view.getSelectionCount());
			designView.getUndoManager().getUndoAction().actionPerformed(null);
			assertEquals(2, drawing.getChildren().size());

			// A group that holds an image keeps the image's size through the clipboard.
			HMIImageFigure image = new HMIImageFigure(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB));
			drawing.add(image);
			view.clearSelection();
			view.addToSelection(image);
			view.addToSelection(rect);
			// Groups the selected image and rectangle. After the copy and paste, the pasted group
			// is the drawing's last child.
			new HMIGroupAction(editor, true).actionPerformed(null);
			new HMIDrawCopyAction(editor).actionPerformed(null);
			new HMIDrawPasteAction(editor).actionPerformed(null);
			HMIGroupFigure pastedGroup = (HMIGroupFigure) drawing.getChildren().get(drawing.getChildren().size() - 1);
			assertEquals(2, pastedGroup.getChildren().size());
			for (Figure child : pastedGroup.getChildren()) {
				// Each pasted child is matched to its original by type: an image child must have
				// the bounds of image, and any other child those of rect.
				assertEquals((child instanceof HMIImageFigure ? image : rect).getBounds(), child.getBounds());
			}
		});
	}

	@Test
	public void undoneDeleteRestoresTheStackingOrder() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			HMIDesignView designView = newDesignView(editor);
			HMIDrawing drawing = designView.getDrawing();
			HMIRectFigure bottom = new HMIRectFigure();
			bottom.setBounds(new Point2D.Double(10, 10), new Point2D.Double(50, 30));
			HMIRectFigure top = new HMIRectFigure();
			top.setBounds(new Point2D.Double(20, 20), new Point2D.Double(60, 40));
			drawing.add(bottom);
			drawing.add(top);

			((HMIDesignDrawingView) editor.getActiveView()).addToSelection(bottom);
			// Only bottom, the first child, is selected and deleted. Undo must reinsert it at
			// index 0 rather than append it after top.
			new HMIDrawDeleteAction(editor).actionPerformed(null);
			designView.getUndoManager().getUndoAction().actionPerformed(null);
			assertEquals(List.of(bottom, top), drawing.getChildren());
		});
	}

	@Test
	public void bezierClickedBesideItsSegmentsStillReportsLaterChanges() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			HMIDesignView designView = newDesignView(editor);
			HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
			// The three nodes make a triangle with corners (10,10), (110,10) and (60,90).
			HMIBezierFigure bezier = new HMIBezierFigure(true);
			bezier.addNode(new BezierPath.Node(10, 10));
			bezier.addNode(new BezierPath.Node(110, 10));
			bezier.addNode(new BezierPath.Node(60, 90));
			designView.getDrawing().add(bezier);
			// The listener counts events in a one-element array because an anonymous class can
			// only capture effectively final locals.
			int[] changes = {0};
			bezier.addFigureListener(new FigureAdapter() {
				public void figureChanged(FigureEvent e) {
					changes[0]++;
				}
			});

			// node editing, and a double click inside the shape that hits no segment
			view.setHandleDetailLevel(1);
			// A click count of 2 makes this a double click at (60,40). That point is inside the
			// triangle: at y 40 its left edge is at x 28.75 and its right edge at x 91.25, so the
			// click touches no segment.
			MouseEvent click = new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 60, 40, 2, false);
			// The figure must not claim this click.
			assertFalse(bezier.handleMouseClick(new Point2D.Double(60, 40), click, view));
			// The counter is reset so that only events from the bounds change below are counted.
			changes[0] = 0;
			// willChange and changed bracket the change, and exactly one figureChanged must
			// arrive, which shows the earlier click left notification working.
			bezier.willChange();
			bezier.setBounds(new Point2D.Double(20, 20), new Point2D.Double(120, 100));
			bezier.changed();
			assertEquals(1, changes[0]);
		});
	}
}
