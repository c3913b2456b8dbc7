/* Stands in for JHotDraw's InputFormat; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Reads figures into a drawing from a file, a stream or a clipboard transferable. */
public interface InputFormat {
	String getFileExtension();

	void read(File file, Drawing drawing) throws IOException;

	void read(InputStream in, Drawing drawing) throws IOException;

	boolean isDataFlavorSupported(DataFlavor flavor);

	void read(Transferable t, Drawing drawing) throws java.awt.datatransfer.UnsupportedFlavorException, IOException;
}
