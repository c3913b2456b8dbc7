/* Stands in for JHotDraw's OutputFormat; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** Writes a drawing to a file or stream, or figures of it to a clipboard transferable. */
public interface OutputFormat {
	String getFileExtension();

	void write(File file, Drawing drawing) throws IOException;

	void write(OutputStream out, Drawing drawing) throws IOException;

	Transferable createTransferable(Drawing drawing, List<Figure> figures, double scaleFactor) throws IOException;
}
