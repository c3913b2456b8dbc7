package com.nortenor.uclair.draw.bean.svg;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.effect.ui.SVGEffectPanel;
import com.nortenor.uclair.library.Category;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.library.ILibraryConstants;
import com.nortenor.uclair.library.LibraryResource;
import com.nortenor.uclair.library.Symbol;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.batik.bridge.UpdateManagerAdapter;
import org.apache.batik.bridge.UpdateManagerEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * The SVG bean shows a symbol of the graphic library and swaps its ON, OFF and FAULT parts.
 */
public class BatikComponentTest {

	private static final String SWITCH = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\">"
			+ "<rect id=\"OFF\" width=\"40\" height=\"20\" fill=\"gray\"/>"
			+ "<rect id=\"ON\" width=\"40\" height=\"20\" fill=\"green\"/>"
			+ "<rect id=\"FAULT\" width=\"40\" height=\"20\" fill=\"red\"/></svg>";

	/** Loads the library (once per run) from the folder, as the editor and viewer do at start. */
	private static GraphicLibrary loadLibrary(Path dir) {
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		try {
			GraphicLibrary.createInstance();
		} finally {
			System.setProperty("user.dir", userDir);
		}
		return GraphicLibrary.getInstance();
	}

	private static boolean shown(Document document, String id) {
		return null != document.getElementById(id);
	}

	/** The bean as a screen stores it and loads it back. */
	private static BatikComponent reloaded(BatikComponent stored) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			stored.writeExternal(out);
		}
		BatikComponent bean = new BatikComponent();
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			bean.readExternal(in);
		}
		return bean;
	}

	/**
	 * The library is a process-wide single instance that nothing releases; a library this test
	 * loaded is dropped afterwards so that later tests load their own.
	 */
	private static void releaseLibrary() throws Exception {
		Field singleton = GraphicLibrary.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	@Test
	public void libraryPumpSwitchesOnOffAndFault(@TempDir Path dir) throws Exception {
		boolean loaded = null == GraphicLibrary.getInstance();
		try {
			pumpSwitches(loadLibrary(dir));
		} finally {
			if (loaded) {
				releaseLibrary();
			}
		}
	}

	/** The SVG tab of the effect dialog paints (its note is a jide-oss StyledLabel). */
	@Test
	public void svgEffectTabPaints() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			SVGEffectPanel panel = new SVGEffectPanel();
			frame.add(panel);
			frame.pack();
			BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			panel.printAll(g);
			g.dispose();
			frame.dispose();
		});
	}

	/** A label saved with the screen shows on the symbol's TEXT part when the screen is loaded. */
	@Test
	public void savedTextShowsOnTheTextPart() throws Exception {
		BatikComponent stored = new BatikComponent();
		stored.setSvgData("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\"><text id=\"TEXT\" y=\"15\">x</text></svg>");
		stored.setDisplayText("P-101");
		BatikComponent bean = reloaded(stored);
		assertEquals("P-101", bean.getSVGDocument().getElementById("TEXT").getTextContent());
	}

	/** An SVG 1.2 symbol switches on like any other. */
	@Test
	public void svg12SymbolSwitchesOn() throws Exception {
		BatikComponent bean = new BatikComponent();
		bean.setSvgData(SWITCH.replace("<svg ", "<svg version=\"1.2\" "));
		bean.operation(true);
		assertTrue(shown(bean.getSVGDocument(), "ON"));
	}

	/** A shown symbol tells the canvas's update listeners that its updates started. */
	@Test
	public void shownSymbolReportsItsUpdatesStarted() throws Exception {
		BatikComponent bean = new BatikComponent();
		AtomicBoolean started = new AtomicBoolean();
		bean.addUpdateManagerListener(new UpdateManagerAdapter() {
			public void managerStarted(UpdateManagerEvent e) {
				started.set(true);
			}
		});
		bean.setSvgData(SWITCH);
		JFrame frame = new JFrame();
		frame.add(bean);
		frame.setSize(200, 100);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		try {
			assertTrue(BeanRuntime.await(started::get));
		} finally {
			bean.dispose();
			frame.dispose();
		}
	}

	private void pumpSwitches(GraphicLibrary library) throws Exception {
		Category category = library.getCategory(LibraryResource.getCategoryName(1));
		// The editor adds symbols at design time; the screens use them at run time.
		Beans.setDesignTime(true);
		Symbol symbol = new Symbol();
		try {
			symbol.setName("pump");
			symbol.setType(ILibraryConstants.TYPE_SVG);
			symbol.setSymbolData(SWITCH);
			assertTrue(category.addSymbol("pump", symbol));
		} finally {
			Beans.setDesignTime(false);
		}
		String svgID = symbol.getUniqueName();

		// A screen stores the bean with the symbol's id and loads it back from the library.
		BatikComponent stored = new BatikComponent();
		stored.setSvgID(svgID);
		BatikComponent bean = reloaded(stored);
		JFrame frame = new JFrame();
		frame.add(bean);
		frame.setSize(200, 100);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		try {
			assertTrue(BeanRuntime.await(bean::isInitRendering));
			Document document = bean.getSVGDocument();
			assertTrue(shown(document, "OFF"));
			assertFalse(shown(document, "ON"));
			assertFalse(shown(document, "FAULT"));

			bean.operation(true);
			assertTrue(shown(document, "ON"));
			assertFalse(shown(document, "OFF"));

			bean.fault(true);
			assertTrue(shown(document, "FAULT"));
			bean.fault(false);
			assertFalse(shown(document, "FAULT"));

			bean.operation(false);
			assertTrue(shown(document, "OFF"));
			assertFalse(shown(document, "ON"));
		} finally {
			bean.dispose();
			frame.dispose();
		}
	}
}
