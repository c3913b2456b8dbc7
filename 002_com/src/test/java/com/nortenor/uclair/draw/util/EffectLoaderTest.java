/*
 * Checks EffectLoader and SVGSymbolLoader at run time and on load. One test saves a screen with
 * emerge, colour change, blink, fill and tag display effects, opens it in an HMIRuntimeView and
 * activates its dynamic link against a tag dictionary. It then changes tag values and polls figure
 * visibility, rendered pixels, text and change events until the effects show. The other tests
 * write serialized files holding a File where the loaders expect other classes, and expect an
 * IOException caused by InvalidClassException.
 */
package com.nortenor.uclair.draw.util;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIRuntimeView;
import com.nortenor.uclair.draw.effect.BlinkEffect;
import com.nortenor.uclair.draw.effect.ColorChangeEffect;
import com.nortenor.uclair.draw.effect.DirectionEffect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.EmergeEffect;
import com.nortenor.uclair.draw.effect.FillEffect;
import com.nortenor.uclair.draw.effect.TagValueEffect;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.figure.HMITextFigure;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureAdapter;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FillForm;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class EffectLoaderTest {

	private static HMIRectFigure rect(HMIDrawing drawing, double x, double y, double w, double h) {
		HMIRectFigure rect = new HMIRectFigure();
		// Bounds are given as a corner plus width and height. For example, rect(d, 30, 0, 20, 20)
		// spans x 30 to 50 and y 0 to 20.
		rect.setBounds(new Point2D.Double(x, y), new Point2D.Double(x + w, y + h));
		drawing.add(rect);
		return rect;
	}

	private static void link(HMIDrawing drawing, Figure figure, int index, com.nortenor.uclair.draw.effect.Effect effect) {
		EffectList effects = new EffectList();
		effects.setEffect(effect, index);
		// Each figure gets its own EffectList with one filled slot, stored under the figure's ID.
		drawing.getDrawingEffects().add(AttributeKeys.ID.get(figure), effects);
	}

	private static FillForm fill(Color color) {
		FillForm form = new FillForm();
		form.setColor(color);
		return form;
	}

	/**
	 * Renders the whole drawing onto a white 200 by 120 image and reads one pixel. Any point that
	 * no figure paints stays white.
	 */
	private static Color pixel(HMIDrawing drawing, int x, int y) {
		BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 120);
		drawing.draw(g);
		g.dispose();
		return new Color(image.getRGB(x, y));
	}

	/**
	 * Polls up to 100 times at 50 ms intervals, about five seconds, because tag changes reach the
	 * screen later. The final assertTrue reports the description if the state never arrives.
	 */
	private static void await(BooleanSupplier check, String what) throws InterruptedException {
		for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(check.getAsBoolean(), what);
	}

	@Test
	public void tagChangesAnimateTheRuntimeScreen(@TempDir Path dir) throws Exception {
		DigitalTag pump = new DigitalTag("plant", "pump");
		AnalogTag level = new AnalogTag("plant", "level", ITagConstants.TAG_DATATYPE_REAL);
		TagDictionary dictionary = new TagDictionary();
		dictionary.addCacheTable(pump);
		dictionary.addCacheTable(level);

		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure emerging = rect(drawing, 0, 0, 20, 20);
		link(drawing, emerging, EffectList.EMERGE_IDX, new EmergeEffect(new TagValueCondition(pump.getKey(), ICondition.COMPARATOR_ON)));
		HMIRectFigure coloured = rect(drawing, 30, 0, 20, 20);
		ColorChangeEffect colorChange = new ColorChangeEffect();
		// Only the first of the four condition and fill-form slots is used, giving red while the
		// pump is on.
		colorChange.setConditions(new ICondition[] { new TagValueCondition(pump.getKey(), ICondition.COMPARATOR_ON), null, null, null });
		colorChange.setFillForms(new FillForm[] { fill(Color.RED), null, null, null });
		link(drawing, coloured, EffectList.COLORCHANGE_IDX, colorChange);
		HMIRectFigure blinking = rect(drawing, 60, 0, 20, 20);
		BlinkEffect blink = new BlinkEffect(new TagValueCondition(pump.getKey(), ICondition.COMPARATOR_ON));
		blink.setBlinkCycle(100);
		link(drawing, blinking, EffectList.BLINK_IDX, blink);
		HMIRectFigure gauge = rect(drawing, 0, 30, 100, 20);
		FillEffect gaugeFill = new FillEffect();
		// The gauge fills horizontally from plant.level over the range 0 to 100. At 50, the filled
		// part covers half of the 100-wide rectangle, so x 25 turns blue and x 75 stays white.
		gaugeFill.setDirection(DirectionEffect.HORIZONTAL_RIGHT);
		gaugeFill.setHorizontalTagKey(level.getKey());
		gaugeFill.setHorizontalTagMinValue(0);
		gaugeFill.setHorizontalTagMaxValue(100);
		gaugeFill.setFillForm(fill(Color.BLUE));
		link(drawing, gauge, EffectList.FILL_IDX, gaugeFill);
		HMITextFigure text = new HMITextFigure();
		text.silentSetBounds(new java.awt.geom.Rectangle2D.Double(0, 60, 60, 20));
		drawing.add(text);
		link(drawing, text, EffectList.TAGDISPLAY_IDX, new TagValueEffect(level.getKey()));
		File file = new File(dir.toFile(), "animated.win");
		assertTrue(HMIDrawingLoader.saveSerialize(file, drawing));

		// A one-element array lets the lambda, which runs on the event thread, hand the created
		// view back to the test thread.
		HMIRuntimeView[] view = new HMIRuntimeView[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				view[0] = new HMIRuntimeView(file);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		HMIDrawing screen = view[0].getDrawing();
		// The runtime view loads its own drawing from the file, so its figures are found by the
		// IDs of the originals.
		Figure screenEmerging = screen.getFigure(AttributeKeys.ID.get(emerging));
		Figure screenBlinking = screen.getFigure(AttributeKeys.ID.get(blinking));
		Figure screenText = screen.getFigure(AttributeKeys.ID.get(text));
		AtomicInteger blinkChanges = new AtomicInteger();
		screenBlinking.addFigureListener(new FigureAdapter() {
			public void figureChanged(FigureEvent e) {
				blinkChanges.incrementAndGet();
			}
		});

		// Activation ties the file's effects to the dictionary's tags. Tag values are set only
		// afterwards, starting with the pump off and the level at 0.
		EffectLoader.getInstance().activateDynamicLink(file, view[0], dictionary);
		pump.setBitValue(false, 0);
		level.setRealValue(0, 0);
		await(() -> !screenEmerging.isVisible(), "hidden while the pump is off");
		// Pixel (40, 10) lies inside the colour-change rectangle at x 30 to 50. It must read white
		// while the pump is off.
		await(() -> Color.WHITE.equals(pixel(screen, 40, 10)), "own colour while the pump is off");

		pump.setBitValue(true, 0);
		level.setRealValue(50, 0);
		await(() -> screenEmerging.isVisible(), "shown when the pump runs");
		await(() -> Color.RED.equals(pixel(screen, 40, 10)), "colour changed when the pump runs");
		await(() -> Color.BLUE.equals(pixel(screen, 25, 40)), "gauge filled to the level");
		assertEquals(Color.WHITE, pixel(screen, 75, 40));
		// The level text only has to start with 50, which leaves the number format open.
		await(() -> String.valueOf(AttributeKeys.TEXT.get(screenText)).startsWith("50"), "level shown");
		int changes = blinkChanges.get();
		// The count is taken after the pump is on. With a 100 ms blink cycle, at least three more
		// change events must arrive within the wait.
		await(() -> blinkChanges.get() >= changes + 3, "blinking while the pump runs");
		// Deactivation is keyed by the file name alone, not by the full path.
		EffectLoader.getInstance().deactivateDynamicLink(file.getName());
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void linkFileWithAnObjectOfAnotherClassIsRefused(@TempDir Path dir) throws Exception {
		// A raw map lets a File be stored as an effect value, and saving writes it without
		// failing.
		Map effects = new TreeMap();
		effects.put("rect1", new File("plain"));
		HMIDrawingEffects drawingEffects = new HMIDrawingEffects();
		drawingEffects.setEffectMap(effects);
		File link = new File(dir.toFile(), "other.link");
		assertTrue(EffectLoader.getInstance().saveEffects(link, drawingEffects));
		try (InputStream in = new FileInputStream(link)) {
			// Loading must refuse the File, and the failure surfaces as an IOException whose cause
			// is InvalidClassException.
			IOException e = assertThrows(IOException.class, () -> EffectLoader.getInstance().loadEffects(in));
			assertInstanceOf(InvalidClassException.class, e.getCause());
		}
	}

	/**
	 * Writes the library file named by SVGSymbolLoader.FILE as two serialized maps in order:
	 * symbol name to SVG text, then symbol name to count. The count parameter is an Object, so a
	 * test can put a value of any class there.
	 */
	private static File svgLibrary(Path folder, Object count) throws IOException {
		Files.createDirectories(folder);
		Map<String, String> symbols = new TreeMap<String, String>();
		symbols.put("tank", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\"/>");
		Map<String, Object> counts = new TreeMap<String, Object>();
		counts.put("tank", count);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(folder.resolve(SVGSymbolLoader.FILE).toFile()))) {
			out.writeObject(symbols);
			out.writeObject(counts);
		}
		return folder.toFile();
	}

	@Test
	public void svgSymbolLibraryFromAUrlReadsItsMapsAndRefusesAnotherClass(@TempDir Path dir) throws Exception {
		// The library is loaded from the folder's URL. With an Integer count it is accepted, and
		// the tank symbol yields an SVG document.
		SVGSymbolLoader.createInstance(svgLibrary(dir.resolve("plain"), 1).toURI().toURL());
		assertNotNull(SVGSymbolLoader.getInstance().getSvgDocument("tank"));
		File other = svgLibrary(dir.resolve("other"), new File("plain"));
		// With a File as the count, createInstance must fail with an IOException caused by
		// InvalidClassException.
		IOException e = assertThrows(IOException.class, () -> SVGSymbolLoader.createInstance(other.toURI().toURL()));
		assertInstanceOf(InvalidClassException.class, e.getCause());
	}
}
