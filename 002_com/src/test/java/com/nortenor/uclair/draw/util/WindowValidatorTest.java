/*
 * Tests the window validator on screens saved into a temporary folder. Each test points the shared
 * resource manager's window root at that folder and saves a drawing with the drawing loader. It
 * then runs the validator on the bare file name and reads the result stored under that same name.
 * One test expects a figure whose blink effect names an unknown tag to be reported on that figure
 * alone. The other deletes the saved .link file and expects a drawing-level message and no figure
 * results.
 */
package com.nortenor.uclair.draw.util;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.effect.BlinkEffect;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.TagValueEffect;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jhotdraw.draw.AttributeKeys;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class WindowValidatorTest {

	private URI windowRoot;

	/** The resource manager is shared; its window root points at each test's folder only meanwhile. */
	@BeforeEach
	public void keepWindowRoot() {
		// The root in place before the test is kept here, because both tests overwrite it with
		// their temporary folder.
		windowRoot = SystemResourceManager.createInstance(false).getWindowRoot();
	}

	@AfterEach
	public void restoreWindowRoot() {
		SystemResourceManager.getInstance().setWindowRoot(windowRoot);
	}

	@Test
	public void savedScreenIsValidatedAndItsBadEffectTagReported(@TempDir Path dir) throws Exception {
		SystemResourceManager.getInstance().setWindowRoot(dir.toUri());
		AnalogTag level = new AnalogTag("plant", "level", ITagConstants.TAG_DATATYPE_REAL);
		TagDictionary dictionary = new TagDictionary();
		dictionary.addCacheTable(level);

		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(10, 10), new Point2D.Double(60, 40));
		drawing.add(rect);
		EffectList effects = new EffectList();
		// The display effect uses the key of a tag that is in the dictionary, so it raises no
		// message.
		effects.setEffect(new TagValueEffect(level.getKey()), EffectList.TAGDISPLAY_IDX);
		// The blink condition names plant.missing, which was never added to the dictionary, so
		// this should be the only message.
		effects.setEffect(new BlinkEffect(new TagValueCondition("plant.missing", ICondition.COMPARATOR_ON)), EffectList.BLINK_IDX);
		// The id attribute is the key that ties the effect list to the rect, and the same id later
		// selects the figure's own result.
		String id = AttributeKeys.ID.get(rect);
		drawing.getDrawingEffects().add(id, effects);
		assertTrue(HMIDrawingLoader.saveSerialize(new File(dir.toFile(), "validated.win"), drawing));

		WindowValidator validator = new WindowValidator(dictionary, Arrays.asList("validated.win"), new HashMap<File, HMIDrawing>());
		validator.run();

		DrawingValidationResult result = validator.getResult().get("validated.win");
		assertNotNull(result);
		// There is no drawing-level message here because the link file exists; the list is passed
		// as the failure message so any message shows up.
		assertTrue(result.getValidationMessageList().isEmpty(), result.getValidationMessageList().toString());
		List<String> messages = result.getFigureResult(id).getValidationMessageList();
		// The expected text is built from the result class's format constant and the blink slot's
		// effect name, not written out by hand.
		assertEquals(Arrays.asList(String.format(FigureValidationResult.NOT_EXIST_TAG, Effect.EFFECT_NAMES[Effect.BLINK_IDX], "plant.missing")), messages);
	}

	@Test
	public void missingEffectFileIsReported(@TempDir Path dir) throws Exception {
		SystemResourceManager.getInstance().setWindowRoot(dir.toUri());
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(10, 10), new Point2D.Double(60, 40));
		drawing.add(rect);
		assertTrue(HMIDrawingLoader.saveSerialize(new File(dir.toFile(), "unlinked.win"), drawing));
		// The delete returns true only if the save wrote unlinked.link beside the screen, so this
		// also checks the save; afterwards the screen has no effect file.
		assertTrue(new File(dir.toFile(), "unlinked.link").delete());

		WindowValidator validator = new WindowValidator(new TagDictionary(), Arrays.asList("unlinked.win"), new HashMap<File, HMIDrawing>());
		validator.run();

		DrawingValidationResult result = validator.getResult().get("unlinked.win");
		assertEquals(Arrays.asList(String.format(DrawingValidationResult.NOT_EXIST_EFFECT_FILE, "unlinked.link")), result.getValidationMessageList());
		// Without an effect file no figure result is produced, so the per-figure list is empty.
		assertTrue(result.getResultToList().isEmpty());
	}
}
