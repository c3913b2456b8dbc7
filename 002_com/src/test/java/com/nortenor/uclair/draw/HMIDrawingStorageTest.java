/*
 * Builds a drawing holding one figure of each HMI type, paints it, saves it with
 * HMIDrawingLoader.saveSerialize and reads it back with loadSerialize. It then checks that
 * classes, bounds, attributes, IDs, group membership and every painted pixel match the original.
 * createDrawing supplies the figures, place sets their bounds, paint renders through
 * HMIImageOutputFormat at the fixed SIZE, and paintedPixels counts non-white pixels inside a
 * rectangle. Further tests cover a text area with tabs in a row, a large embedded picture, a saved
 * attribute value of an unexpected class, and a file of plain text; the last two must load as
 * null.
 */
package com.nortenor.uclair.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.figure.HMIBezierFigure;
import com.nortenor.uclair.draw.figure.HMIDiamondFigure;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMILineFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.figure.HMIRoundRectangleFigure;
import com.nortenor.uclair.draw.figure.HMITextAreaFigure;
import com.nortenor.uclair.draw.figure.HMITextFigure;
import com.nortenor.uclair.draw.figure.HMITriangleFigure;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;
import com.nortenor.uclair.draw.io.HMIImageOutputFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.geom.BezierPath;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job: a drawing holding every HMI figure type is painted, saved with HMIDrawingLoader and read
 * back equal.
 */
class HMIDrawingStorageTest {
	/**
	 * Canvas size for every paint; paintedPixels clamps its scan to it, and the layout in
	 * createDrawing stays inside it (the rightmost figure, the triangle, ends at x 390 of 420).
	 */
	private static final Dimension SIZE = new Dimension(420, 320);

	/**
	 * JUnit gives each test a fresh temporary directory, and every .win file the tests write goes
	 * there.
	 */
	@TempDir
	Path dir;

	/**
	 * Takes a top-left corner and a size, so (10, 10, 60, 40) gives corners (10, 10) and (70, 50);
	 * willChange and changed bracket the edit so the figure sends its change notifications around
	 * it. Returns the same figure, typed as passed, so creation and placement fit in one
	 * expression.
	 */
	private static <T extends Figure> T place(T f, double x, double y, double w, double h) {
		f.willChange();
		f.setBounds(new Point2D.Double(x, y), new Point2D.Double(x + w, y + h));
		f.changed();
		return f;
	}

	/**
	 * Adds eleven top-level children in a fixed order that the round-trip test compares position
	 * by position; the group comes last, at index 10.
	 */
	private static HMIDrawing createDrawing() {
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure rect = place(new HMIRectFigure(), 10, 10, 60, 40);
		rect.setAttribute(AttributeKeys.FILL_COLOR, Color.RED);
		drawing.add(rect);
		HMIRoundRectangleFigure round = place(new HMIRoundRectangleFigure(), 90, 10, 60, 40);
		FillForm gradient = FillForm.getDefaultForm();
		gradient.setColor(Color.BLUE);
		gradient.setGradientKind(FillForm.SIMPLE_GRADIENT_TYPE[1]);
		round.setAttribute(AttributeKeys.FILL_FORM, gradient);
		drawing.add(round);
		HMIEllipseFigure ellipse = place(new HMIEllipseFigure(), 170, 10, 60, 40);
		ellipse.setAttribute(AttributeKeys.FILL_COLOR, Color.GREEN);
		drawing.add(ellipse);
		HMIDiamondFigure diamond = place(new HMIDiamondFigure(), 250, 10, 60, 40);
		diamond.setAttribute(AttributeKeys.FILL_COLOR, Color.ORANGE);
		drawing.add(diamond);
		HMITriangleFigure triangle = place(new HMITriangleFigure(), 330, 10, 60, 40);
		triangle.setAttribute(AttributeKeys.FILL_COLOR, Color.MAGENTA);
		drawing.add(triangle);
		HMILineFigure line = place(new HMILineFigure(), 10, 80, 60, 40);
		line.setAttribute(AttributeKeys.STROKE_WIDTH, 3d);
		line.setAttribute(AttributeKeys.END_DECORATION, new HMIArrowTip());
		drawing.add(line);
		// Not placed with place: its bounds come from its three nodes, spanning x 90 to 150 and y
		// 80 to 120.
		HMIBezierFigure bezier = new HMIBezierFigure(true);
		bezier.addNode(new BezierPath.Node(90, 80));
		bezier.addNode(new BezierPath.Node(150, 90));
		bezier.addNode(new BezierPath.Node(110, 120));
		bezier.setAttribute(AttributeKeys.FILL_COLOR, Color.CYAN);
		drawing.add(bezier);
		HMITextFigure text = place(new HMITextFigure(), 170, 80, 60, 20);
		text.setText("Pump 1");
		drawing.add(text);
		HMITextAreaFigure area = place(new HMITextAreaFigure(), 250, 80, 80, 50);
		area.setText("Tank level high");
		drawing.add(area);
		// Painted solid blue so the image figure leaves non-white pixels for the painted-pixel
		// check.
		BufferedImage picture = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 20, 20);
		g.dispose();
		HMIImageFigure image = place(new HMIImageFigure(picture), 340, 80, 40, 40);
		drawing.add(image);
		HMIGroupFigure group = new HMIGroupFigure();
		Figure[] members = { place(new HMIRectFigure(), 10, 160, 40, 30), place(new HMIEllipseFigure(), 60, 160, 40, 30) };
		for (int i = 0; i < members.length; i++) {
			// Only the group members get explicit IDs, "member0" and "member1"; the round-trip
			// test still requires every top-level figure to have a non-null ID after it has been
			// added.
			members[i].setAttribute(AttributeKeys.ID, "member" + i);
			members[i].setAttribute(AttributeKeys.FILL_COLOR, Color.DARK_GRAY);
			group.basicAdd(members[i]);
		}
		drawing.add(group);
		return drawing;
	}

	/**
	 * Renders all top-level children with an identity transform into a SIZE image; the same call
	 * is used before and after loading, so the two images can be compared pixel by pixel.
	 */
	private static BufferedImage paint(HMIDrawing drawing) {
		return new HMIImageOutputFormat().toImage(drawing, drawing.getChildren(), new AffineTransform(), SIZE);
	}

	/**
	 * Counts pixels whose RGB, with alpha masked off, is not pure white. The start is truncated to
	 * int and the end is compared as a double, so a 60 by 40 rectangle at (10, 10) scans x 10 to
	 * 69 and y 10 to 49, at most 2400 pixels.
	 */
	private static int paintedPixels(BufferedImage image, Rectangle2D.Double r) {
		int count = 0;
		for (int y = (int) r.y; y < Math.min(SIZE.height, r.y + r.height); y++) {
			for (int x = (int) r.x; x < Math.min(SIZE.width, r.x + r.width); x++) {
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	void drawingIsPaintedSavedAndReadBackEqual() throws Exception {
		HMIDrawing drawing = createDrawing();
		List<Figure> figures = drawing.getChildren();
		// Ten single figures plus the group.
		assertEquals(11, figures.size());

		BufferedImage before = paint(drawing);
		for (Figure f : figures) {
			// Each figure must leave more than 20 non-white pixels inside its own bounds, so a
			// figure type that paints nothing fails with its class name.
			assertTrue(paintedPixels(before, f.getBounds()) > 20, "nothing painted for " + f.getClass().getSimpleName());
		}

		File file = dir.resolve("screen.win").toFile();
		// saveSerialize reports success as a boolean, and loadSerialize gives null on failure, as
		// the later tests rely on.
		assertTrue(HMIDrawingLoader.saveSerialize(file, drawing));
		HMIDrawing loaded = HMIDrawingLoader.loadSerialize(file);
		assertNotNull(loaded);

		List<Figure> read = loaded.getChildren();
		assertEquals(figures.size(), read.size());
		// Children are matched by index, so loading must keep their order.
		for (int i = 0; i < figures.size(); i++) {
			Figure a = figures.get(i);
			Figure b = read.get(i);
			assertEquals(a.getClass(), b.getClass());
			assertEquals(a.getBounds(), b.getBounds(), a.getClass().getSimpleName());
			Map<AttributeKey, Object> attributes = a.getAttributes();
			Map<AttributeKey, Object> readAttributes = b.getAttributes();
			assertEquals(attributes.keySet(), readAttributes.keySet());
			for (AttributeKey key : attributes.keySet()) {
				Object value = attributes.get(key);
				Object readValue = readAttributes.get(key);
				// For the end decoration only the class of the value is compared; every other
				// attribute value must be equal.
				if (key == AttributeKeys.END_DECORATION) {
					assertEquals(value.getClass(), readValue.getClass());
				} else {
					assertEquals(value, readValue, key.getKey());
				}
			}
			String id = AttributeKeys.ID.get(a);
			assertNotNull(id);
			assertEquals(id, AttributeKeys.ID.get(b));
			// The loaded drawing must resolve each ID to the figure that was read back.
			assertEquals(b, loaded.getFigure(id));
		}
		// The group at index 10 must still hold both of its members.
		assertEquals(2, ((HMIGroupFigure) read.get(10)).getChildCount());
		assertEquals(loaded.getOutputFormats().size(), drawing.getOutputFormats().size());

		// All 420 by 320 = 134400 pixels of the repainted loaded drawing must equal those painted
		// before saving.
		BufferedImage after = paint(loaded);
		for (int y = 0; y < SIZE.height; y++) {
			for (int x = 0; x < SIZE.width; x++) {
				assertEquals(before.getRGB(x, y), after.getRGB(x, y), "pixel " + x + "," + y);
			}
		}
	}

	@Test
	void textAreaWithTabsInARowIsPainted() {
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMITextAreaFigure area = place(new HMITextAreaFigure(), 10, 10, 200, 50);
		// Three tab characters in a row; the test only checks that more than 20 pixels are painted
		// inside the area's bounds.
		area.setText("Level\t\t\tHigh");
		drawing.add(area);
		assertTrue(paintedPixels(paint(drawing), area.getBounds()) > 20);
	}

	@Test
	void embeddedImageOverTheWriteUtfLimitIsSavedAndReadBack() {
		// Pixel (150, 150) is compared after loading, so this picture must be at least 151 pixels
		// wide and high.
		BufferedImage picture = BeanRuntime.noisyPicture();
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		drawing.add(place(new HMIImageFigure(picture), 10, 10, 200, 200));
		File file = dir.resolve("photo.win").toFile();
		assertTrue(HMIDrawingLoader.saveSerialize(file, drawing));
		HMIDrawing loaded = HMIDrawingLoader.loadSerialize(file);
		assertNotNull(loaded);
		assertEquals(picture.getRGB(150, 150), ((HMIImageFigure) loaded.getChildren().get(0)).getBufferedImage().getRGB(150, 150));
	}

	@Test
	void screenWithAnAttributeValueOfAnotherClassIsRefused() {
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure rect = place(new HMIRectFigure(), 10, 10, 60, 40);
		// A File is stored under TEXT, whose values are otherwise strings; saving still succeeds,
		// but loading refuses the screen and gives null.
		rect.setAttribute(AttributeKeys.TEXT, new File("plain"));
		drawing.add(rect);
		File file = dir.resolve("other.win").toFile();
		assertTrue(HMIDrawingLoader.saveSerialize(file, drawing));
		assertNull(HMIDrawingLoader.loadSerialize(file));
	}

	@Test
	void unreadableScreenFileGivesNoDrawing() throws Exception {
		File file = dir.resolve("broken.win").toFile();
		// Plain text bytes that are no saved screen; loading must give null rather than throw.
		Files.write(file.toPath(), "not a screen".getBytes(StandardCharsets.UTF_8));
		assertNull(HMIDrawingLoader.loadSerialize(file));
	}
}
