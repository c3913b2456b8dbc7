/* Stands in for JHotDraw's FillForm; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.TexturePaint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.imageio.ImageIO;

import org.jhotdraw.io.Base64;

/**
 * How an area is filled: a colour, a simple two-colour gradient of a given kind, a linear or radial
 * gradient, or a texture image. Stored in figure attributes and effects, so it is serializable (the
 * texture travels as PNG).
 */
public class FillForm implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	public static final int NO_GRADIENT = 0;
	public static final int LINEAR_TO_EAST = 1;
	public static final int LINEAR_TO_SOUTH = 2;
	public static final int LINEAR_TO_WEST = 3;
	public static final int LINEAR_TO_NORTH = 4;

	/** The gradient kinds offered to the user (combo box items). */
	public static final Integer[] SIMPLE_GRADIENT_TYPE = { NO_GRADIENT, LINEAR_TO_EAST, LINEAR_TO_SOUTH,
			LINEAR_TO_WEST, LINEAR_TO_NORTH };

	public static final int TYPE_SIMPLE_GRADIENT = 1;
	public static final int TYPE_LINEAR_GRADIENT = 2;
	public static final int TYPE_RADIAL_GRADIENT = 3;
	public static final int TYPE_TEXTURE = 4;

	public static Color DEFAULT_COLOR = Color.WHITE;

	private int type = TYPE_SIMPLE_GRADIENT;
	private int gradientKind = NO_GRADIENT;
	private Color color = DEFAULT_COLOR;
	private transient BufferedImage textureImage;

	public FillForm() {
	}

	/** A new form with the default settings. */
	public static FillForm getDefaultForm() {
		return new FillForm();
	}

	/**
	 * A gradient from white to the colour across the bounds in the direction of the kind; the plain
	 * colour for NO_GRADIENT; null for a null colour.
	 */
	public static Paint createSimpleGradient(int gradientKind, Color color, Rectangle2D bounds) {
		if (color == null) {
			return null;
		}
		switch (gradientKind) {
		case LINEAR_TO_EAST:
			return new GradientPaint((float) bounds.getMinX(), (float) bounds.getCenterY(), Color.WHITE,
					(float) bounds.getMaxX(), (float) bounds.getCenterY(), color);
		case LINEAR_TO_WEST:
			return new GradientPaint((float) bounds.getMaxX(), (float) bounds.getCenterY(), Color.WHITE,
					(float) bounds.getMinX(), (float) bounds.getCenterY(), color);
		case LINEAR_TO_SOUTH:
			return new GradientPaint((float) bounds.getCenterX(), (float) bounds.getMinY(), Color.WHITE,
					(float) bounds.getCenterX(), (float) bounds.getMaxY(), color);
		case LINEAR_TO_NORTH:
			return new GradientPaint((float) bounds.getCenterX(), (float) bounds.getMaxY(), Color.WHITE,
					(float) bounds.getCenterX(), (float) bounds.getMinY(), color);
		default:
			return color;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getGradientKind() {
		return gradientKind;
	}

	public void setGradientKind(int gradientKind) {
		this.gradientKind = gradientKind;
	}

	public void setGradientKind(Integer gradientKind) {
		this.gradientKind = gradientKind == null ? NO_GRADIENT : gradientKind.intValue();
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public BufferedImage getTextureImage() {
		return textureImage;
	}

	public void setTextureImage(BufferedImage textureImage) {
		this.textureImage = textureImage;
	}

	/** The texture as Base64 PNG text, or null without a texture. */
	public String getTextureImageToBase64Text() throws IOException {
		if (textureImage == null) {
			return null;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ImageIO.write(textureImage, "PNG", buf);
		return Base64.encodeBytes(buf.toByteArray());
	}

	public void setTextureImageFromBase64Text(String text) throws IOException {
		textureImage = text == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.decode(text)));
	}

	/** The paint for an area with the bounds; null when there is nothing to fill with. */
	public Paint getPaint(Rectangle2D bounds) {
		switch (type) {
		case TYPE_TEXTURE:
			if (textureImage != null) {
				return new TexturePaint(textureImage, new Rectangle2D.Double(bounds.getX(), bounds.getY(),
						textureImage.getWidth(), textureImage.getHeight()));
			}
			return color;
		case TYPE_LINEAR_GRADIENT:
			if (color == null) {
				return null;
			}
			return new GradientPaint((float) bounds.getMinX(), (float) bounds.getMinY(), Color.WHITE,
					(float) bounds.getMaxX(), (float) bounds.getMaxY(), color);
		case TYPE_RADIAL_GRADIENT:
			if (color == null) {
				return null;
			}
			float radius = (float) Math.max(1, Math.max(bounds.getWidth(), bounds.getHeight()) / 2);
			return new RadialGradientPaint(new Point2D.Double(bounds.getCenterX(), bounds.getCenterY()), radius,
					new float[] { 0f, 1f }, new Color[] { Color.WHITE, color });
		default:
			return createSimpleGradient(gradientKind, color, bounds);
		}
	}

	public Paint getPaint(Rectangle2D.Double bounds) {
		return getPaint((Rectangle2D) bounds);
	}

	public FillForm clone() {
		try {
			return (FillForm) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public boolean equals(Object o) {
		if (!(o instanceof FillForm)) {
			return false;
		}
		FillForm that = (FillForm) o;
		return type == that.type && gradientKind == that.gradientKind
				&& (color == null ? that.color == null : color.equals(that.color));
	}

	public int hashCode() {
		return type * 31 * 31 + gradientKind * 31 + (color == null ? 0 : color.hashCode());
	}

	public String toString() {
		return "FillForm[type=" + type + ",kind=" + gradientKind + ",color=" + color + "]";
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		byte[] png = null;
		if (textureImage != null) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ImageIO.write(textureImage, "PNG", buf);
			png = buf.toByteArray();
		}
		out.writeObject(png);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		byte[] png = (byte[]) in.readObject();
		if (png != null) {
			textureImage = ImageIO.read(new ByteArrayInputStream(png));
		}
	}
}
