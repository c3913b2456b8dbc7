/*
 * Saves a two-figure screen in each of HMIDrawingLoader's XML formats, Javolution and DOM, and
 * loads it back. Figures are paired by position and compared by class, bounds, ID, stroke colour
 * and stroke width. A further Javolution case puts a File in a figure's text attribute and expects
 * loading to give null.
 */
package com.nortenor.uclair.draw.io;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Path;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HMIDrawingLoaderTest {

	/**
	 * The red stroke on the rectangle and the stroke width of 3 on the ellipse give each compared
	 * attribute a set value on at least one figure. The rectangle spans x 10 to 110 and y 20 to
	 * 70.
	 */
	private static HMIDrawing screen() {
		HMIDrawing drawing = HMIDrawingLoader.createDrawing();
		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(10, 20), new Point2D.Double(110, 70));
		AttributeKeys.STROKE_COLOR.set(rect, Color.RED);
		drawing.add(rect);
		HMIEllipseFigure ellipse = new HMIEllipseFigure();
		ellipse.setBounds(new Point2D.Double(200, 20), new Point2D.Double(240, 60));
		AttributeKeys.STROKE_WIDTH.set(ellipse, 3d);
		drawing.add(ellipse);
		return drawing;
	}

	private static void assertSameFigures(HMIDrawing expected, HMIDrawing actual) {
		assertNotNull(actual);
		assertEquals(expected.getChildren().size(), actual.getChildren().size());
		for (int i = 0; i < expected.getChildren().size(); i++) {
			Figure e = expected.getChildren().get(i);
			Figure a = actual.getChildren().get(i);
			assertEquals(e.getClass(), a.getClass());
			assertEquals(e.getBounds(), a.getBounds());
			// IDs must match as well as geometry, because effects elsewhere are keyed by figure
			// ID.
			assertEquals(AttributeKeys.ID.get(e), AttributeKeys.ID.get(a));
			assertEquals(AttributeKeys.STROKE_COLOR.get(e), AttributeKeys.STROKE_COLOR.get(a));
			assertEquals(AttributeKeys.STROKE_WIDTH.get(e), AttributeKeys.STROKE_WIDTH.get(a));
		}
	}

	@Test
	public void javolutionXmlKeepsTheFigureAttributes(@TempDir Path dir) {
		HMIDrawing drawing = screen();
		File file = new File(dir.toFile(), "javolution.win");
		assertTrue(HMIDrawingLoader.saveJavolutionXml(file, drawing));
		assertSameFigures(drawing, HMIDrawingLoader.loadJavolutionXml(file));
	}

	@Test
	public void javolutionXmlWithAnAttributeValueOfAnotherClassIsRefused(@TempDir Path dir) {
		HMIDrawing drawing = screen();
		// The first figure's text attribute gets a File value. Saving still succeeds, but loading
		// must refuse the file and return null instead of a drawing.
		drawing.getChildren().get(0).setAttribute(AttributeKeys.TEXT, new File("plain"));
		File file = new File(dir.toFile(), "other.win");
		assertTrue(HMIDrawingLoader.saveJavolutionXml(file, drawing));
		assertNull(HMIDrawingLoader.loadJavolutionXml(file));
	}

	@Test
	public void domXmlKeepsTheFiguresAndTheirAttributes(@TempDir Path dir) {
		HMIDrawing drawing = screen();
		File file = new File(dir.toFile(), "dom.win");
		assertTrue(HMIDrawingLoader.saveXml(file, drawing));
		assertSameFigures(drawing, HMIDrawingLoader.loadXml(file));
	}
}
