/* Stands in for JHotDraw's TextInputFormat; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads plain text into a drawing as a copy of the prototype text figure. */
public class TextInputFormat implements InputFormat {
	private final TextHolderFigure prototype;

	public TextInputFormat(TextHolderFigure prototype) {
		this.prototype = prototype;
	}

	public String getFileExtension() {
		return "txt";
	}

	public void read(File file, Drawing drawing) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			read(in, drawing);
		}
	}

	public void read(InputStream in, Drawing drawing) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		add(new String(buf.toByteArray(), StandardCharsets.UTF_8), drawing);
	}

	private void add(String text, Drawing drawing) {
		TextHolderFigure figure = (TextHolderFigure) prototype.clone();
		figure.willChange();
		// This stub always gives the new text figure fixed bounds from (0, 0) to (1, 1), whatever
		// the text. JHotDraw's TextInputFormat sizes the figure to the preferred size of its text
		// instead.
		figure.setBounds(new Point2D.Double(0, 0), new Point2D.Double(1, 1));
		figure.setText(text);
		figure.changed();
		drawing.add(figure);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.stringFlavor.equals(flavor);
	}

	public void read(Transferable t, Drawing drawing) throws UnsupportedFlavorException, IOException {
		add((String) t.getTransferData(DataFlavor.stringFlavor), drawing);
	}
}
