/*
 * Reads and writes a whole drawing as DOM XML through one DOMFactory, and packs selected figures
 * into an in-memory clip for transfers. The file overloads open a buffered stream, hand it to the
 * stream overloads and close it in finally. A stream read first checks that the root tag equals
 * the factory's name for the drawing, then lets the drawing read itself. A clip read checks the
 * clip root and adds each child element to the drawing as a figure. The factory is the only state,
 * shared by every read and write path for naming and creating elements.
 */
package com.nortenor.uclair.draw.io;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.InputFormat;
import org.jhotdraw.draw.OutputFormat;
import org.jhotdraw.xml.DOMFactory;
import org.jhotdraw.xml.DOMStorable;
import org.jhotdraw.xml.JavaxDOMInput;
import org.jhotdraw.xml.JavaxDOMOutput;

/**
 * DOM XML format of a screen: the root element is the drawing's factory name and holds what the
 * drawing writes through {@link DOMStorable#write}. The same format carries figures through the
 * clipboard and drag copies: a clip element holding one element per figure.
 */
public class HMIDOMInputOutputFormat implements InputFormat, OutputFormat {
	/** Flavor of the clip XML. */
	public static final DataFlavor FLAVOR = new DataFlavor("text/xml;class=java.io.InputStream", "HMI drawing XML");
	/** Root element of a clip. */
	private static final String CLIP = "HMIDrawing-Clip";

	/**
	 * Names the drawing's root element on write and checks it on read, and creates figures from
	 * clip elements.
	 */
	private DOMFactory factory;

	public HMIDOMInputOutputFormat(DOMFactory factory) {
		this.factory = factory;
	}

	public String getFileExtension() {
		return "xml";
	}

	public FileFilter getFileFilter() {
		// Matches by the xml extension only, so any XML file passes the chooser; read rejects it
		// afterwards if its root is not the drawing's name.
		return new FileNameExtensionFilter("HMI Drawing XML", getFileExtension());
	}

	public JComponent getInputFormatAccessory() {
		return null;
	}

	public JComponent getOutputFormatAccessory() {
		return null;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Only the clip flavor is accepted, so a transferable offering another flavor is not read
		// here.
		return FLAVOR.equals(flavor);
	}

	// =======================================
	// InputFormat
	// =======================================

	public void read(File file, Drawing drawing) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			read(in, drawing);
		} finally {
			in.close();
		}
	}

	public void read(InputStream in, Drawing drawing) throws IOException {
		// The parsed input starts positioned at the root element, which is why its tag name can be
		// checked before any content is read.
		JavaxDOMInput domi = new JavaxDOMInput(factory, in);
		// The root element, which the input starts at, is the drawing itself.
		if (!domi.getTagName().equals(factory.getName((DOMStorable) drawing))) {
			throw new IOException("not a drawing: <" + domi.getTagName() + ">");
		}
		((DOMStorable) drawing).read(domi);
	}

	/**
	 * Adds the figures of a clip to the drawing.
	 */
	public void read(Transferable t, Drawing drawing) throws UnsupportedFlavorException, IOException {
		// The stream is closed in finally, even when the root check throws.
		InputStream in = (InputStream) t.getTransferData(FLAVOR);
		try {
			JavaxDOMInput domi = new JavaxDOMInput(factory, in);
			if (!CLIP.equals(domi.getTagName())) {
				throw new IOException("not a drawing clip: <" + domi.getTagName() + ">");
			}
			// Children are read in document order, so figures are added in the order they were
			// written; an empty clip adds nothing.
			int count = domi.getElementCount();
			for (int i = 0; i < count; i++) {
				drawing.add((Figure) domi.readObject(i));
			}
		} finally {
			in.close();
		}
	}

	// =======================================
	// OutputFormat
	// =======================================

	public void write(File file, Drawing drawing) throws IOException {
		OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		try {
			write(out, drawing);
		} finally {
			out.close();
		}
	}

	public void write(OutputStream out, Drawing drawing) throws IOException {
		JavaxDOMOutput domo = new JavaxDOMOutput(factory);
		// The root gets the same factory name that the stream read checks, so a file written here
		// reads back into a drawing with that name.
		domo.openElement(factory.getName((DOMStorable) drawing));
		((DOMStorable) drawing).write(domo);
		domo.closeElement();
		// Nothing reaches the stream until save; the caller owns the stream and closes it.
		domo.save(out);
	}

	/**
	 * Writes the figures as a clip.
	 */
	public Transferable createTransferable(Drawing drawing, List<Figure> figures, double scaleFactor) throws IOException {
		JavaxDOMOutput domo = new JavaxDOMOutput(factory);
		// Figures go under the clip root in list order; an empty list still yields a valid clip
		// with no children.
		domo.openElement(CLIP);
		for (Figure figure : figures) {
			domo.writeObject(figure);
		}
		domo.closeElement();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		domo.save(buf);
		// The XML is serialized once, and each getTransferData call returns a fresh stream over
		// these bytes, so a clip can be read more than once.
		final byte[] data = buf.toByteArray();
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { FLAVOR };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return FLAVOR.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return new ByteArrayInputStream(data);
			}
		};
	}
}
