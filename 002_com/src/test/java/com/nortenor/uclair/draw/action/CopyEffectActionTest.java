/*
 * Swing tests of design-view editing actions, each run on the event dispatch thread through
 * invokeAndWait with a new editor, a design view from newDesignView and a few rectangles from
 * rect. They check that CopyEffectAction copies the first-selected figure's effect to the other
 * selected figures and that one undo removes the copies. They check that grouping and ungrouping
 * move an effect's key to the outermost group's ID and back, with each undo reversing one step.
 * Further checks: equalizing height leaves a flat line finite, and undoing a font change restores
 * each figure's own font.
 */
package com.nortenor.uclair.draw.action;

import static com.nortenor.uclair.draw.HMIDesignDrawingViewTest.newDesignView;
import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.HMIDesignDrawingView;
import com.nortenor.uclair.draw.HMIDesignView;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEditor;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.EmergeEffect;
import com.nortenor.uclair.draw.effect.SingleConditionBasedEffect;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMILineFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;

import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.junit.jupiter.api.Test;

public class CopyEffectActionTest {

	/**
	 * Adds a 20 by 20 rectangle with its top-left corner at (x, 10); callers place them 40 apart.
	 * The tests read the figure's ID right after this call, so the figure must have an ID once it
	 * is added.
	 */
	private static HMIRectFigure rect(HMIDrawing drawing, double x) {
		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(x, 10), new Point2D.Double(x + 20, 30));
		drawing.add(rect);
		return rect;
	}

	@Test
	public void effectOfTheBaseFigureIsCopiedToTheOtherSelectedFigures() throws Exception {
		// invokeAndWait runs the body on the event dispatch thread and rethrows a failure from it
		// wrapped in an exception, which the throws clause lets fail the test.
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			HMIDesignView designView = newDesignView(editor);
			HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
			HMIDrawing drawing = designView.getDrawing();
			HMIRectFigure target = rect(drawing, 0);
			HMIRectFigure base = rect(drawing, 40);
			HMIRectFigure other = rect(drawing, 80);
			EffectList effect = new EffectList();
			effect.setEffect(new EmergeEffect(new TagValueCondition("plant.pump", ICondition.COMPARATOR_ON)), EffectList.EMERGE_IDX);
			drawing.getDrawingEffects().add(AttributeKeys.ID.get(base), effect);

			// The base is the figure selected first, not the first one in the drawing.
			view.addToSelection(base);
			view.addToSelection(target);
			view.addToSelection(other);
			// A null event is enough here, since the action works from the editor's active view
			// and its selection.
			new CopyEffectAction(editor).actionPerformed(null);

			for (HMIRectFigure figure : new HMIRectFigure[] { target, other }) {
				EffectList copy = (EffectList) drawing.getDrawingEffects().get(AttributeKeys.ID.get(figure));
				assertNotNull(copy);
				// Each other figure gets its own EffectList instance, not the base's, whose
				// condition still reads the tag "plant.pump".
				assertNotSame(effect, copy);
				assertEquals("plant.pump", ((SingleConditionBasedEffect) copy.getEffect(EffectList.EMERGE_IDX)).getCondition().getConditionSource());
			}
			// A single undo removes both copies, so the copy is one undoable edit; the base keeps
			// the very same instance.
			designView.getUndoManager().getUndoAction().actionPerformed(null);
			assertNull(drawing.getDrawingEffects().get(AttributeKeys.ID.get(target)));
			assertNull(drawing.getDrawingEffects().get(AttributeKeys.ID.get(other)));
			assertSame(effect, drawing.getDrawingEffects().get(AttributeKeys.ID.get(base)));
		});
	}

	/** Each effect sits under one key only: its figure's, or the ID of the outermost group holding that figure. */
	@Test
	public void ungroupingAndUndoneGroupingGiveTheMembersTheirEffectsBackAlone() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			HMIDesignView designView = newDesignView(editor);
			HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
			HMIDrawing drawing = designView.getDrawing();
			HMIDrawingEffects effects = drawing.getDrawingEffects();
			HMIRectFigure first = rect(drawing, 0);
			HMIRectFigure second = rect(drawing, 40);
			HMIRectFigure third = rect(drawing, 80);
			String id = AttributeKeys.ID.get(first);
			EffectList effect = new EffectList();
			effect.setEffect(new EmergeEffect(new TagValueCondition("plant.pump", ICondition.COMPARATOR_ON)), EffectList.EMERGE_IDX);
			effects.add(id, effect);
			view.addToSelection(first);
			view.addToSelection(second);
			// Groups first and second; the new group is expected as the last child of the drawing.
			new HMIGroupAction(editor, true).actionPerformed(null);
			HMIGroupFigure inner = (HMIGroupFigure) drawing.getChildren().get(drawing.getChildren().size() - 1);
			// third is added to the current selection, which must then include inner for the
			// second grouping to nest it.
			view.addToSelection(third);
			new HMIGroupAction(editor, true).actionPerformed(null);
			HMIGroupFigure outer = (HMIGroupFigure) drawing.getChildren().get(0);
			// After two groupings the effect sits only under the outer group's ID, the outermost
			// group holding first.
			assertEquals(Set.of(AttributeKeys.ID.get(outer)), effects.getEffectMap().keySet());

			// Ungrouping outer makes inner the outermost group, so the key moves to inner's ID.
			new HMIGroupAction(editor, false).actionPerformed(null);
			assertEquals(Set.of(AttributeKeys.ID.get(inner)), effects.getEffectMap().keySet());
			// The selection is reset so that only inner is ungrouped next.
			view.clearSelection();
			view.addToSelection(inner);
			new HMIGroupAction(editor, false).actionPerformed(null);
			assertEquals(Set.of(id), effects.getEffectMap().keySet());
			// Three undos in turn restore the ungrouping of inner, the ungrouping of outer and the
			// second grouping, each leaving the key on one group ID; the fourth undo reverses the
			// first grouping.
			for (HMIGroupFigure group : new HMIGroupFigure[] { inner, outer, inner }) {
				designView.getUndoManager().getUndoAction().actionPerformed(null);
				assertEquals(Set.of(AttributeKeys.ID.get(group)), effects.getEffectMap().keySet());
			}
			designView.getUndoManager().getUndoAction().actionPerformed(null);
			assertEquals(Set.of(id), effects.getEffectMap().keySet());
			// Undo hands back the very same EffectList instance under the first figure's ID.
			assertSame(effect, effects.get(id));
		});
	}

	@Test
	public void sameHeightLeavesAFlatLineFinite() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			HMIDesignView designView = newDesignView(editor);
			HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
			HMIDrawing drawing = designView.getDrawing();
			HMIRectFigure base = rect(drawing, 0);
			HMILineFigure line = new HMILineFigure();
			// A horizontal line with zero height at y 50, 50 wide; equalizing to the base's height
			// of 20 must still leave its y and width at 50.
			line.setBounds(new Point2D.Double(40, 50), new Point2D.Double(90, 50));
			drawing.add(line);
			view.addToSelection(base);
			view.addToSelection(line);
			// The first selected figure, base, gives the height the others are matched to.
			new EqualizeAction(editor, EqualizeAction.Equalization.HEIGHT).actionPerformed(null);
			assertEquals(50, line.getBounds().y);
			assertEquals(50, line.getBounds().width);
		});
	}

	@Test
	public void undoOfAFontChangeGivesEachFigureItsOwnFontBack() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			// Made before the view, so it follows the view's selection.
			FontChangeAction action = new FontChangeAction(editor, AttributeKeys.FONT_FACE);
			JComboBox<String> names = new JComboBox<String>(new String[] { "Dialog", "Serif", "Monospaced" });
			// Selecting an item in this combo box applies that font face to the selected figures.
			action.setTargetComponent(names);
			HMIDesignView designView = newDesignView(editor);
			HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
			HMIDrawing drawing = designView.getDrawing();
			HMIRectFigure first = rect(drawing, 0);
			HMIRectFigure second = rect(drawing, 40);
			AttributeKeys.FONT_FACE.set(first, new Font("Dialog", Font.PLAIN, 12));
			AttributeKeys.FONT_FACE.set(second, new Font("Serif", Font.PLAIN, 12));
			view.addToSelection(first);
			view.addToSelection(second);
			// Both figures get Monospaced; one undo must then give Dialog back to first and Serif
			// to second, so the undo keeps each figure's previous font and not one shared value.
			names.setSelectedItem("Monospaced");
			assertEquals("Monospaced", AttributeKeys.FONT_FACE.get(second).getName());
			designView.getUndoManager().getUndoAction().actionPerformed(null);
			assertEquals("Dialog", AttributeKeys.FONT_FACE.get(first).getName());
			assertEquals("Serif", AttributeKeys.FONT_FACE.get(second).getName());
		});
	}
}
