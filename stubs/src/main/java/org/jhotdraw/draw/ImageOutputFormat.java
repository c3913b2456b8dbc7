/* Stands in for JHotDraw's ImageOutputFormat; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

/** Writes figures of a drawing as an image (PNG, JPEG...) of the area they cover. */
public class ImageOutputFormat implements OutputFormat {
	private final String formatName;
	private final String description;
	private final String fileExtension;
	private final int imageType;

	public ImageOutputFormat() {
		this("PNG", "Portable Network Graphics (PNG)", "png", BufferedImage.TYPE_INT_ARGB);
	}

	public ImageOutputFormat(String formatName, String description, String fileExtension, int imageType) {
		this.formatName = formatName;
		this.description = description;
		this.fileExtension = fileExtension;
		this.imageType = imageType;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public String getDescription() {
		return description;
	}

	public void write(File file, Drawing drawing) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			write(out, drawing);
		}
	}

	public void write(OutputStream out, Drawing drawing) throws IOException {
		write(out, drawing, drawing.getChildren(), 1d);
	}

	private void write(OutputStream out, Drawing drawing, List<Figure> figures, double scale) throws IOException {
		BufferedImage image = toImage(drawing, figures, scale);
		if (!ImageIO.write(image, formatName, out)) {
			throw new IOException("no image writer for " + formatName);
		}
	}

	private BufferedImage toImage(Drawing drawing, List<Figure> figures, double scale) {
		Rectangle2D.Double area = null;
		for (Figure f : figures) {
			if (area == null) {
				area = f.getDrawingArea();
			} else {
				area.add(f.getDrawingArea());
			}
		}
		if (area == null) {
			area = new Rectangle2D.Double(0, 0, 1, 1);
		}
		AffineTransform tx = new AffineTransform();
		tx.scale(scale, scale);
		tx.translate(-area.x, -area.y);
		Dimension size = new Dimension((int) Math.max(1, Math.ceil(area.width * scale)),
				(int) Math.max(1, Math.ceil(area.height * scale)));
		return toImage(drawing, figures, tx, size);
	}

	/** Draws the figures over the canvas colour into a new image of the size. */
	public BufferedImage toImage(Drawing drawing, List<Figure> figures, AffineTransform drawingTransform,
			Dimension imageSize) {
		BufferedImage image = new BufferedImage(imageSize.width, imageSize.height, imageType);
		Graphics2D g = image.createGraphics();
		Color canvas = AttributeKeys.CANVAS_FILL_COLOR.get(drawing);
		if (canvas != null) {
			g.setColor(canvas);
			g.fillRect(0, 0, imageSize.width, imageSize.height);
		}
		setRenderingHints(g);
		g.transform(drawingTransform);
		for (Figure f : figures) {
			f.draw(g);
		}
		g.dispose();
		return image;
	}

	protected void setRenderingHints(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public Transferable createTransferable(Drawing drawing, List<Figure> figures, double scaleFactor) {
		final BufferedImage image = toImage(drawing, figures, scaleFactor);
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.imageFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return (Image) image;
			}
		};
	}
}
