/*
 * Drives the designer's creation tools and drag tracker with synthetic mouse events on the drawing
 * view. It checks where the created figures land and that a grouped screen carrying an effect
 * survives a write and a read. use sets the editor's tool and then calls drag, which sends a full
 * gesture (a press, two drags and a release) to the component, so the tool sees one complete
 * gesture. Each test runs inside SwingUtilities.invokeAndWait on the event thread.
 */
package com.nortenor.uclair.draw;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.action.HMIGroupAction;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.EmergeEffect;
import com.nortenor.uclair.draw.effect.SingleConditionBasedEffect;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.tool.GroupSymbolCreationTool;
import com.nortenor.uclair.draw.tool.ImageSymbolCreationTool;
import com.nortenor.uclair.library.FigureEffectSetData;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.Tool;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HMIDesignViewTest {

	private static void drag(JComponent c, int x0, int y0, int x1, int y1) {
		// All four events share one timestamp. The middle drag goes to the integer midpoint, so a
		// gesture from (20,20) to (50,70) passes through (35,45) before it reaches the end.
		long t = System.currentTimeMillis();
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, (x0 + x1) / 2, (y0 + y1) / 2, 0, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 0, false, MouseEvent.BUTTON1));
		// The release carries no button-down modifier, as a released button has none, and a click
		// count of 1.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
	}

	private static void use(HMIDrawingEditor editor, Tool tool, JComponent c, int x0, int y0, int x1, int y1) {
		// The tool is installed before the gesture so that the events reach it.
		editor.setTool(tool);
		drag(c, x0, y0, x1, y1);
	}

	@Test
	public void symbolToolsPlaceTheSymbolWhereTheMouseIsPressed() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HMIDrawingEditor editor = new HMIDrawingEditor();
			HMIDesignView designView = HMIDesignDrawingViewTest.newDesignView(editor);
			HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
			HMIDrawing drawing = designView.getDrawing();
			ImageSymbolCreationTool imageTool = new ImageSymbolCreationTool(new HMIImageFigure());
			// The image tool gets null as its first argument and a 64 by 48 in-memory image as its
			// source.
			imageTool.setImageSource(null, new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB));
			HMIGroupFigure symbol = new HMIGroupFigure();
			HMIRectFigure part = new HMIRectFigure();
			part.setBounds(new Point2D.Double(0, 0), new Point2D.Double(40, 20));
			AttributeKeys.ID.set(part, "part");
			symbol.basicAdd(part);
			GroupSymbolCreationTool groupTool = new GroupSymbolCreationTool();
			// The group tool's prototype is the one-part symbol wrapped in FigureEffectSetData.
			groupTool.setPrototypeData(new FigureEffectSetData(symbol));

			// Both tools get the same check. A press alone, with no drag or release, must already
			// add a figure whose top-left is the press point (100,80), within half a pixel. The
			// tool's class name labels any failure.
			for (Tool tool : new Tool[] { imageTool, groupTool }) {
				editor.setTool(tool);
				view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
						100, 80, 1, false, MouseEvent.BUTTON1));
				Rectangle2D.Double placed = drawing.getChildren().get(drawing.getChildren().size() - 1).getBounds();
				assertEquals(100, placed.x, 0.5, tool.getClass().getSimpleName());
				assertEquals(80, placed.y, 0.5, tool.getClass().getSimpleName());
			}
		});
	}

	@Test
	public void screenBuiltWithToolsIsWrittenAndReadBackWithItsEffects(@TempDir Path dir) throws Exception {
		// The screen file sits in the JUnit temporary folder. Writing it must also create
		// designed.link beside it.
		File file = dir.resolve("designed.win").toFile();
		SwingUtilities.invokeAndWait(() -> {
			try {
				HMIDrawingEditor editor = new HMIDrawingEditor();
				HMIDesignView designView = new HMIDesignView();
				designView.init();
				designView.setEditor(editor);
				HMIDesignDrawingView view = (HMIDesignDrawingView) editor.getActiveView();
				HMIDrawing drawing = designView.getDrawing();

				// Each creation tool adds one figure per corner-to-corner gesture: a rectangle
				// from (10,10) to (60,40) and an ellipse from (100,10) to (140,50).
				use(editor, new CreationTool(new HMIRectFigure()), view, 10, 10, 60, 40);
				use(editor, new CreationTool(new HMIEllipseFigure()), view, 100, 10, 140, 50);
				assertEquals(2, drawing.getChildren().size());

				view.selectAll();
				// Grouping the two selected figures replaces them with a single group child.
				new HMIGroupAction(editor).actionPerformed(null);
				assertEquals(1, drawing.getChildren().size());
				HMIGroupFigure group = (HMIGroupFigure) drawing.getChildren().get(0);
				assertEquals(2, group.getChildren().size());
				// These pre-move bounds are the baseline for both the move check and the undo
				// check.
				Rectangle2D.Double grouped = group.getBounds();

				// Pressing at (20,20), inside the rectangle, and releasing at (50,70) moves the
				// group by (30,50). Undo must then restore the original position.
				use(editor, new HMIDragTracker(group), view, 20, 20, 50, 70);
				assertEquals(grouped.x + 30, group.getBounds().x, 0.5);
				assertEquals(grouped.y + 50, group.getBounds().y, 0.5);
				designView.getUndoManager().getUndoAction().actionPerformed(null);
				assertEquals(grouped.x, group.getBounds().x, 0.5);
				assertEquals(grouped.y, group.getBounds().y, 0.5);

				// The drawing's effect table is keyed by figure ID. The group's ID registers the
				// emerge effect here and finds it again after the read.
				String id = AttributeKeys.ID.get(group);
				EffectList effects = new EffectList();
				effects.setEffect(new EmergeEffect(new TagValueCondition("plant.pump", ICondition.COMPARATOR_ON)), EffectList.EMERGE_IDX);
				drawing.getDrawingEffects().add(id, effects);

				// The drawing is written out, then read into a fresh design view attached to the
				// same editor.
				designView.write(file);
				assertTrue(file.exists());
				assertTrue(new File(dir.toFile(), "designed.link").exists());

				HMIDesignView reopened = new HMIDesignView();
				reopened.init();
				reopened.setEditor(editor);
				reopened.read(file);
				HMIDrawing read = reopened.getDrawing();
				assertEquals(1, read.getChildren().size());
				Figure readGroup = read.getChildren().get(0);
				assertTrue(readGroup instanceof HMIGroupFigure);
				assertEquals(2, ((HMIGroupFigure) readGroup).getChildren().size());
				assertEquals(id, AttributeKeys.ID.get(readGroup));
				// After the round trip, the bounds must match exactly, with no tolerance.
				assertEquals(grouped, readGroup.getBounds());
				EffectList readEffects = (EffectList) read.getDrawingEffects().get(id);
				SingleConditionBasedEffect emerge = (SingleConditionBasedEffect) readEffects.getEffect(EffectList.EMERGE_IDX);
				// The condition's source must still be the tag name passed to TagValueCondition.
				assertEquals("plant.pump", emerge.getCondition().getConditionSource());
			} catch (Exception e) {
				// Checked exceptions from write and read cannot leave a Runnable, so they are
				// wrapped here and invokeAndWait passes them on to the test.
				throw new RuntimeException(e);
			}
		});
	}
}
