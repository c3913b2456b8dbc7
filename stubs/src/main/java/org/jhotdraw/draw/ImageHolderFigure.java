/* Stands in for JHotDraw's ImageHolderFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** A figure that shows an image. */
public interface ImageHolderFigure extends Figure {
	void loadImage(File file) throws IOException;

	void loadImage(InputStream in) throws IOException;

	BufferedImage getBufferedImage();

	void setBufferedImage(BufferedImage image);
}
