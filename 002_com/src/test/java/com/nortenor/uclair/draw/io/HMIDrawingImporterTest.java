/*
 * Round-trips HMI screens through CSV and checks what survives. The first test saves a serialized
 * screen file, exports it to a CSV folder with HMIDrawingImporter, imports that folder into
 * another folder and loads the result. The other tests use throughCsv to save and load one drawing
 * with HMIDrawingCsvConverter directly. Effects are looked up by figure ID, so IDs must come back
 * unchanged for any effect assertion to find its entry.
 */
package com.nortenor.uclair.draw.io;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingMoveProperty;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
import com.nortenor.uclair.draw.common.ViewList;
import com.nortenor.uclair.draw.effect.BlinkEffect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.effect.PopupMenuItem;
import com.nortenor.uclair.draw.effect.SingleConditionBasedEffect;
import com.nortenor.uclair.draw.effect.TagValueEffect;
import com.nortenor.uclair.draw.effect.TouchEffect;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.util.EffectLoader;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HMIDrawingImporterTest {

	@Test
	public void screenExportedToCsvIsImportedBack(@TempDir Path dir) throws Exception {
		// Three separate folders keep the source screen file, the CSV output and the imported
		// screen apart, because the import step reads a whole folder of CSV files.
		File winDir = new File(dir.toFile(), "win");
		File csvDir = new File(dir.toFile(), "csv");
		File importDir = new File(dir.toFile(), "imported");
		winDir.mkdirs();
		csvDir.mkdirs();
		importDir.mkdirs();

		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(10, 20), new Point2D.Double(110, 70));
		AttributeKeys.STROKE_COLOR.set(rect, Color.RED);
		drawing.add(rect);
		HMIEllipseFigure ellipse = new HMIEllipseFigure();
		ellipse.setBounds(new Point2D.Double(200, 20), new Point2D.Double(240, 60));
		drawing.add(ellipse);
		BeanContainerFigure button = new BeanContainerFigure(new CanvasButton());
		button.setBounds(new Point2D.Double(300, 20), new Point2D.Double(380, 50));
		drawing.add(button);
		EffectList effects = new EffectList();
		// Each kind of effect has its own slot in an EffectList. The blink slot holds an
		// on-condition on plant.alarm, and the tag display slot shows plant.level.
		effects.setEffect(new BlinkEffect(new TagValueCondition("plant.alarm", ICondition.COMPARATOR_ON)), EffectList.BLINK_IDX);
		effects.setEffect(new TagValueEffect("plant.level"), EffectList.TAGDISPLAY_IDX);
		String rectId = AttributeKeys.ID.get(rect);
		// The effects are attached through the rectangle's ID attribute, the same key used later
		// to find them on the imported screen.
		drawing.getDrawingEffects().add(rectId, effects);
		File winFile = new File(winDir, "exported.win");
		assertTrue(HMIDrawingLoader.saveSerialize(winFile, drawing));

		HMIDrawingImporter importer = new HMIDrawingImporter();
		// The CSV file takes the screen file's base name, so exported.win in winDir becomes
		// exported.csv in csvDir.
		assertTrue(importer.exportToCSV(new ViewList(), new File[] { winFile }, csvDir));
		File csvFile = new File(csvDir, "exported.csv");
		assertTrue(csvFile.length() > 0);

		// Import reads the CSV files in csvDir and writes each screen into importDir under the
		// same base name, here exported.win.
		assertTrue(importer.importFromCSV(csvDir, importDir, new ViewList()));
		// Effects are cached by link file name; the exported screen's must not stand in for the
		// imported one's.
		EffectLoader.getInstance().unload("exported.link");
		HMIDrawing imported = HMIDrawingLoader.loadSerialize(new File(importDir, "exported.win"));
		assertNotNull(imported);
		// Children must come back in saving order, rectangle, then ellipse, then the button
		// container, so indices 0 to 2 line up with the originals.
		assertEquals(3, imported.getChildren().size());
		Figure importedRect = imported.getChildren().get(0);
		assertTrue(importedRect instanceof HMIRectFigure);
		assertEquals(rect.getBounds(), importedRect.getBounds());
		assertEquals(Color.RED, AttributeKeys.STROKE_COLOR.get(importedRect));
		assertEquals(ellipse.getBounds(), imported.getChildren().get(1).getBounds());
		// For the button, only the bean's class is compared. This shows the container was rebuilt
		// around a CanvasButton.
		assertEquals(CanvasButton.class, ((BeanContainerFigure) imported.getChildren().get(2)).getBean().getClass());

		// The effects are fetched with the imported rectangle's own ID, so this lookup succeeds
		// only if the ID survived the CSV round trip.
		EffectList importedEffects = (EffectList) imported.getDrawingEffects().get(AttributeKeys.ID.get(importedRect));
		assertNotNull(importedEffects);
		assertEquals("plant.alarm", ((SingleConditionBasedEffect) importedEffects.getEffect(EffectList.BLINK_IDX)).getCondition().getConditionSource());
		assertEquals("plant.level", ((TagValueEffect) importedEffects.getEffect(EffectList.TAGDISPLAY_IDX)).getTagKey());
	}

	/** The drawing and its effects saved to the CSV file by the converter and loaded back into a new drawing. */
	private static HMIDrawing throughCsv(HMIDrawing drawing, File csvFile) {
		// The figures and the drawing's effects are written to one CSV file. Loading fills a
		// freshly created drawing and that drawing's own effects object.
		HMIDrawingCsvConverter converter = new HMIDrawingCsvConverter();
		assertTrue(converter.save(drawing, drawing.getDrawingEffects(), csvFile));
		HMIDrawing imported = HMIDrawingLoader.createDrawing();
		assertTrue(converter.load(csvFile, imported, imported.getDrawingEffects()));
		return imported;
	}

	@Test
	public void screenMoveSettingsAreExportedToCsvAndImportedBack(@TempDir Path dir) throws Exception {
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIDrawingMoveProperty move = drawing.getMoveProperty();
		// Expansion and reduce each pair a mouse wheel event with a target window name. The reduce
		// name holds a comma and a space, and the CSV round trip must return it whole.
		move.setExpansionEvent(HMIDrawingMoveProperty.MOUSE_WHEEL_DOWN);
		move.setExpansionWindow("detail.win");
		move.setReduceEvent(HMIDrawingMoveProperty.MOUSE_WHEEL_UP);
		move.setReduceWindow("area, north.win");

		HMIDrawingMoveProperty imported = throughCsv(drawing, new File(dir.toFile(), "move.csv")).getMoveProperty();

		assertEquals(HMIDrawingMoveProperty.MOUSE_WHEEL_DOWN, imported.getExpansionEvent());
		assertEquals("detail.win", imported.getExpansionWindow());
		assertEquals(HMIDrawingMoveProperty.MOUSE_WHEEL_UP, imported.getReduceEvent());
		assertEquals("area, north.win", imported.getReduceWindow());
	}

	@Test
	public void nestedGroupEffectsAreExportedToCsvAndImportedBack(@TempDir Path dir) throws Exception {
		// The outer group holds a rectangle and an inner group with its own rectangle. The effects
		// mirror that nesting: a GroupEffects for the inner group is stored inside the outer one
		// under the inner group's ID.
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure outerRect = new HMIRectFigure();
		outerRect.setBounds(new Point2D.Double(10, 20), new Point2D.Double(110, 70));
		HMIRectFigure innerRect = new HMIRectFigure();
		innerRect.setBounds(new Point2D.Double(200, 20), new Point2D.Double(240, 60));
		HMIGroupFigure inner = new HMIGroupFigure();
		inner.add(innerRect);
		HMIGroupFigure outer = new HMIGroupFigure();
		outer.add(outerRect);
		outer.add(inner);
		drawing.add(outer);
		EffectList outerEffects = new EffectList();
		outerEffects.setEffect(new TagValueEffect("plant.level"), EffectList.TAGDISPLAY_IDX);
		EffectList innerEffects = new EffectList();
		innerEffects.setEffect(new TagValueEffect("plant.inflow"), EffectList.TAGDISPLAY_IDX);
		GroupEffects innerGroup = new GroupEffects();
		innerGroup.addEffect(AttributeKeys.ID.get(innerRect), innerEffects);
		GroupEffects outerGroup = new GroupEffects();
		outerGroup.addEffect(AttributeKeys.ID.get(outerRect), outerEffects);
		outerGroup.addEffect(AttributeKeys.ID.get(inner), innerGroup);
		drawing.getDrawingEffects().add(AttributeKeys.ID.get(outer), outerGroup);

		HMIDrawing imported = throughCsv(drawing, new File(dir.toFile(), "nested.csv"));

		// Only the outer group is a direct child of the drawing, so exactly one child is expected.
		assertEquals(1, imported.getChildren().size());
		GroupEffects importedGroup = (GroupEffects) imported.getDrawingEffects().get(AttributeKeys.ID.get(outer));
		assertNotNull(importedGroup);
		// Both rectangles are looked up on the outer imported group by their own IDs. The inner
		// rectangle's entry was saved inside the nested group, so the outer group's get must reach
		// it there.
		assertEquals("plant.level", ((TagValueEffect) ((EffectList) importedGroup.get(AttributeKeys.ID.get(outerRect))).getEffect(EffectList.TAGDISPLAY_IDX)).getTagKey());
		assertEquals("plant.inflow", ((TagValueEffect) ((EffectList) importedGroup.get(AttributeKeys.ID.get(innerRect))).getEffect(EffectList.TAGDISPLAY_IDX)).getTagKey());
	}

	@Test
	public void popupMenuNamesWithCommasAreExportedToCsvAndImportedBack(@TempDir Path dir) throws Exception {
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(10, 20), new Point2D.Double(110, 70));
		drawing.add(rect);
		PopupMenuItem first = new PopupMenuItem();
		first.setMenuName("Open");
		first.setActionType(1);
		first.setActionTarget("detail.win");
		PopupMenuItem second = new PopupMenuItem();
		// The second menu name holds a comma, so the CSV must keep it as one field. Checking the
		// action target that follows shows the later fields did not shift.
		second.setMenuName("Pump on, valve open");
		second.setActionType(1);
		second.setActionTarget("main.win");
		TouchEffect touch = new TouchEffect();
		touch.setOperationMode(TouchEffect.POPUP_MENU);
		// In POPUP_MENU mode the touch effect carries the list of menu items set here, and both
		// items are expected back in the same order.
		touch.setPopupItems(Arrays.asList(first, second));
		EffectList effects = new EffectList();
		effects.setEffect(touch, EffectList.TOUCH_IDX);
		drawing.getDrawingEffects().add(AttributeKeys.ID.get(rect), effects);

		HMIDrawing imported = throughCsv(drawing, new File(dir.toFile(), "popup.csv"));

		EffectList importedEffects = (EffectList) imported.getDrawingEffects().get(AttributeKeys.ID.get(rect));
		assertNotNull(importedEffects);
		List<PopupMenuItem> items = ((TouchEffect) importedEffects.getEffect(EffectList.TOUCH_IDX)).getPopupItems();
		assertEquals(2, items.size());
		assertEquals("Open", items.get(0).getMenuName());
		assertEquals("Pump on, valve open", items.get(1).getMenuName());
		assertEquals("main.win", items.get(1).getActionTarget());
	}
}
