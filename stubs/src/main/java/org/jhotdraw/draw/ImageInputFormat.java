/* Stands in for JHotDraw's ImageInputFormat; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Reads an image into a drawing as a copy of the prototype image figure. */
public class ImageInputFormat implements InputFormat {
	private final ImageHolderFigure prototype;
	private final String fileExtension;

	public ImageInputFormat(ImageHolderFigure prototype) {
		this(prototype, "png");
	}

	public ImageInputFormat(ImageHolderFigure prototype, String fileExtension) {
		this.prototype = prototype;
		this.fileExtension = fileExtension;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void read(File file, Drawing drawing) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			read(in, drawing);
		}
	}

	public void read(InputStream in, Drawing drawing) throws IOException {
		BufferedImage image = ImageIO.read(in);
		if (image == null) {
			throw new IOException("not an image");
		}
		add(image, drawing);
	}

	private void add(BufferedImage image, Drawing drawing) {
		ImageHolderFigure figure = (ImageHolderFigure) prototype.clone();
		figure.setBufferedImage(image);
		figure.willChange();
		figure.setBounds(new Point2D.Double(0, 0), new Point2D.Double(image.getWidth(), image.getHeight()));
		figure.changed();
		drawing.add(figure);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	public void read(Transferable t, Drawing drawing) throws UnsupportedFlavorException, IOException {
		Image img = (Image) t.getTransferData(DataFlavor.imageFlavor);
		BufferedImage image;
		if (img instanceof BufferedImage) {
			image = (BufferedImage) img;
		} else {
			image = new BufferedImage(Math.max(1, img.getWidth(null)), Math.max(1, img.getHeight(null)),
					BufferedImage.TYPE_INT_ARGB);
			image.getGraphics().drawImage(img, 0, 0, null);
		}
		add(image, drawing);
	}
}
