/* Stands in for JHotDraw's AttributeKeys; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jhotdraw.geom.Dimension2DDouble;
import org.jhotdraw.geom.Insets2D;

/**
 * The attribute keys that figures use, and helpers that derive paints, strokes and fonts from a
 * figure's attributes. Every key is listed in supportedAttributeMap under its name, which is how
 * figures map attributes stored by name back to keys.
 */
public class AttributeKeys {
	private AttributeKeys() {
	}

	public enum Orientation {
		NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST
	}

	public enum StrokePlacement {
		INSIDE, OUTSIDE, CENTER
	}

	public enum StrokeType {
		BASIC, DOUBLE
	}

	public enum Underfill {
		NONE, CENTER, FULL
	}

	public enum WindingRule {
		EVEN_ODD, NON_ZERO
	}

	public enum HorizontalAlignment {
		LEFT, CENTER, RIGHT
	}

	public enum VerticalAlignment {
		TOP, MIDDLE, BOTTOM
	}

	public static final AttributeKey<Color> CANVAS_FILL_COLOR = new AttributeKey<Color>("canvasFillColor", Color.class, Color.WHITE, true);
	public static final AttributeKey<Double> CANVAS_FILL_OPACITY = new AttributeKey<Double>("canvasFillOpacity", Double.class, 1d, false);
	public static final AttributeKey<Color> FILL_COLOR = new AttributeKey<Color>("fillColor", Color.class, Color.WHITE, true);
	public static final AttributeKey<WindingRule> WINDING_RULE = new AttributeKey<WindingRule>("windingRule", WindingRule.class, WindingRule.EVEN_ODD, false);
	public static final AttributeKey<Underfill> FILL_UNDER_STROKE = new AttributeKey<Underfill>("fillUnderStroke", Underfill.class, Underfill.CENTER, false);
	public static final AttributeKey<StrokePlacement> STROKE_PLACEMENT = new AttributeKey<StrokePlacement>("strokePlacement", StrokePlacement.class, StrokePlacement.CENTER, false);
	public static final AttributeKey<Color> STROKE_COLOR = new AttributeKey<Color>("strokeColor", Color.class, Color.BLACK, true);
	public static final AttributeKey<Double> STROKE_WIDTH = new AttributeKey<Double>("strokeWidth", Double.class, 1d, false);
	public static final AttributeKey<Double> STROKE_MITER_LIMIT = new AttributeKey<Double>("strokeMiterLimit", Double.class, 3d, false);
	public static final AttributeKey<double[]> STROKE_DASHES = new AttributeKey<double[]>("strokeDashes", double[].class, null, true);
	public static final AttributeKey<Double> STROKE_DASH_PHASE = new AttributeKey<Double>("strokeDashPhase", Double.class, 0d, false);
	public static final AttributeKey<Integer> STROKE_CAP = new AttributeKey<Integer>("strokeCap", Integer.class, BasicStroke.CAP_BUTT, false);
	public static final AttributeKey<Integer> STROKE_JOIN = new AttributeKey<Integer>("strokeJoin", Integer.class, BasicStroke.JOIN_MITER, false);
	public static final AttributeKey<StrokeType> STROKE_TYPE = new AttributeKey<StrokeType>("strokeType", StrokeType.class, StrokeType.BASIC, false);
	public static final AttributeKey<Color> TEXT_COLOR = new AttributeKey<Color>("textColor", Color.class, Color.BLACK, true);
	public static final AttributeKey<Color> TEXT_SHADOW_COLOR = new AttributeKey<Color>("textShadowColor", Color.class, null, true);
	public static final AttributeKey<Dimension2DDouble> TEXT_SHADOW_OFFSET = new AttributeKey<Dimension2DDouble>("textShadowOffset", Dimension2DDouble.class, new Dimension2DDouble(1d, 1d), false);
	public static final AttributeKey<String> TEXT = new AttributeKey<String>("text", String.class, null, true);
	public static final AttributeKey<Font> FONT_FACE = new AttributeKey<Font>("fontFace", Font.class, new Font("Dialog", Font.PLAIN, 12), false);
	public static final AttributeKey<Double> FONT_SIZE = new AttributeKey<Double>("fontSize", Double.class, 12d, false);
	public static final AttributeKey<Boolean> FONT_BOLD = new AttributeKey<Boolean>("fontBold", Boolean.class, false, false);
	public static final AttributeKey<Boolean> FONT_ITALIC = new AttributeKey<Boolean>("fontItalic", Boolean.class, false, false);
	public static final AttributeKey<Boolean> FONT_UNDERLINE = new AttributeKey<Boolean>("fontUnderline", Boolean.class, false, false);
	public static final AttributeKey<LineDecoration> START_DECORATION = new AttributeKey<LineDecoration>("startDecoration", LineDecoration.class, null, true);
	public static final AttributeKey<LineDecoration> END_DECORATION = new AttributeKey<LineDecoration>("endDecoration", LineDecoration.class, null, true);
	public static final AttributeKey<Insets2D.Double> DECORATOR_INSETS = new AttributeKey<Insets2D.Double>("decoratorInsets", Insets2D.Double.class, new Insets2D.Double(), false);
	public static final AttributeKey<Boolean> CLOSED = new AttributeKey<Boolean>("closed", Boolean.class, false, false);
	public static final AttributeKey<AffineTransform> TRANSFORM = new AttributeKey<AffineTransform>("transform", AffineTransform.class, null, true);
	public static final AttributeKey<Orientation> ORIENTATION = new AttributeKey<Orientation>("orientation", Orientation.class, Orientation.NORTH, false);

	/** The figure id that effects are keyed by. */
	public static final AttributeKey<String> ID = new AttributeKey<String>("id", String.class, null, true);
	/** The fill of a figure; takes precedence over FILL_COLOR when set. */
	public static final AttributeKey<FillForm> FILL_FORM = new AttributeKey<FillForm>("fillForm", FillForm.class, FillForm.getDefaultForm(), true);
	/** The name of the image resource that an image figure shows. */
	public static final AttributeKey<String> IMAGE_FILE = new AttributeKey<String>("imageFile", String.class, null, true);
	/** A rotation in radians. */
	public static final AttributeKey<Double> ROTATE_THETA = new AttributeKey<Double>("rotateTheta", Double.class, 0d, false);
	/** A bit mask of flips (1 horizontal, 2 vertical). */
	public static final AttributeKey<Integer> FLIP_DIRECTION = new AttributeKey<Integer>("flipDirection", Integer.class, 0, false);
	public static final AttributeKey<HorizontalAlignment> HORIZONTAL_ALIGN = new AttributeKey<HorizontalAlignment>("horizontalAlign", HorizontalAlignment.class, HorizontalAlignment.LEFT, false);
	public static final AttributeKey<VerticalAlignment> VERTICAL_ALIGN = new AttributeKey<VerticalAlignment>("verticalAlign", VerticalAlignment.class, VerticalAlignment.TOP, false);

	/** All keys by name. */
	public static final Map<String, AttributeKey> supportedAttributeMap;

	static {
		HashMap<String, AttributeKey> m = new HashMap<String, AttributeKey>();
		for (AttributeKey<?> k : new AttributeKey<?>[] { CANVAS_FILL_COLOR, CANVAS_FILL_OPACITY, FILL_COLOR,
				WINDING_RULE, FILL_UNDER_STROKE, STROKE_PLACEMENT, STROKE_COLOR, STROKE_WIDTH, STROKE_MITER_LIMIT,
				STROKE_DASHES, STROKE_DASH_PHASE, STROKE_CAP, STROKE_JOIN, STROKE_TYPE, TEXT_COLOR,
				TEXT_SHADOW_COLOR, TEXT_SHADOW_OFFSET, TEXT, FONT_FACE, FONT_SIZE, FONT_BOLD, FONT_ITALIC,
				FONT_UNDERLINE, START_DECORATION, END_DECORATION, DECORATOR_INSETS, CLOSED, TRANSFORM, ORIENTATION,
				ID, FILL_FORM, IMAGE_FILE, ROTATE_THETA, FLIP_DIRECTION, HORIZONTAL_ALIGN, VERTICAL_ALIGN,
				DiamondFigure.IS_QUADRATIC }) {
			m.put(k.getKey(), k);
		}
		supportedAttributeMap = Collections.unmodifiableMap(m);
	}

	/** The font made of the face, size, bold, italic and underline attributes. */
	public static Font getFont(Figure f) {
		Font font = FONT_FACE.get(f);
		// A missing face falls back to the key's default face in this stub, where JHotDraw's
		// getFont returns null.
		if (font == null) {
			font = FONT_FACE.getDefaultValue();
		}
		Double size = FONT_SIZE.get(f);
		font = font.deriveFont((float) (size == null ? 12d : size.doubleValue()));
		int style = Font.PLAIN;
		if (Boolean.TRUE.equals(FONT_BOLD.get(f))) {
			style |= Font.BOLD;
		}
		if (Boolean.TRUE.equals(FONT_ITALIC.get(f))) {
			style |= Font.ITALIC;
		}
		font = font.deriveFont(style);
		if (Boolean.TRUE.equals(FONT_UNDERLINE.get(f))) {
			Map<TextAttribute, Object> a = new HashMap<TextAttribute, Object>();
			a.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			font = font.deriveFont(a);
		}
		return font;
	}

	/**
	 * The paint that fills the figure: its fill form if it has one of its own (not the key's
	 * default), else its fill colour.
	 */
	public static Paint getFillPaint(Figure f, Rectangle2D.Double bounds) {
		FillForm form = FILL_FORM.get(f);
		if (form != null && form != FILL_FORM.getDefaultValue()) {
			return form.getPaint((Rectangle2D) bounds);
		}
		return FILL_COLOR.get(f);
	}

	private static double strokeWidth(Figure f) {
		Double w = STROKE_WIDTH.get(f);
		return w == null ? 1d : w.doubleValue();
	}

	/** The width of the stroke, counting both lines of a double stroke. */
	public static double getStrokeTotalWidth(Figure f) {
		double w = strokeWidth(f);
		// The double-stroke factor is fixed at 3 in this stub. JHotDraw multiplies STROKE_WIDTH by
		// one plus STROKE_INNER_WIDTH_FACTOR, which gives 3 only at that key's default of 2.
		return STROKE_TYPE.get(f) == StrokeType.DOUBLE ? w * 3 : w;
	}

	/** The stroke from the width, dashes (in multiples of the width), cap, join and miter limit. */
	public static Stroke getStroke(Figure f) {
		// A DOUBLE stroke type still yields one BasicStroke as wide as both lines together in this
		// stub, where JHotDraw returns a DoubleStroke that draws two parallel lines.
		float width = (float) getStrokeTotalWidth(f);
		double[] dashes = STROKE_DASHES.get(f);
		Integer cap = STROKE_CAP.get(f);
		Integer join = STROKE_JOIN.get(f);
		Double miter = STROKE_MITER_LIMIT.get(f);
		float miterLimit = (float) Math.max(1d, miter == null ? 3d : miter.doubleValue());
		int c = cap == null ? BasicStroke.CAP_BUTT : cap;
		int j = join == null ? BasicStroke.JOIN_MITER : join;
		if (dashes != null && dashes.length > 0) {
			float[] d = new float[dashes.length];
			boolean any = false;
			for (int i = 0; i < d.length; i++) {
				d[i] = (float) (dashes[i] * Math.max(1f, width));
				any |= d[i] > 0;
			}
			if (any) {
				Double phase = STROKE_DASH_PHASE.get(f);
				return new BasicStroke(width, c, j, miterLimit, d, (float) (phase == null ? 0d : phase));
			}
		}
		return new BasicStroke(width, c, j, miterLimit);
	}

	/** How far the drawn stroke reaches beyond the figure outline. */
	public static double getPerpendicularDrawGrowth(Figure f) {
		double w = getStrokeTotalWidth(f);
		switch (STROKE_PLACEMENT.get(f)) {
		case INSIDE:
			return 0d;
		case OUTSIDE:
			return w;
		default:
			return w / 2d;
		}
	}

	/** How far the fill reaches beyond the figure outline (negative: it stays inside). */
	public static double getPerpendicularFillGrowth(Figure f) {
		double w = getStrokeTotalWidth(f);
		StrokePlacement placement = STROKE_PLACEMENT.get(f);
		switch (FILL_UNDER_STROKE.get(f)) {
		case FULL:
			return placement == StrokePlacement.INSIDE ? 0d : placement == StrokePlacement.OUTSIDE ? w : w / 2d;
		case NONE:
			return placement == StrokePlacement.INSIDE ? -w : placement == StrokePlacement.OUTSIDE ? 0d : -w / 2d;
		default:
			return placement == StrokePlacement.INSIDE ? -w / 2d : placement == StrokePlacement.OUTSIDE ? w / 2d : 0d;
		}
	}

	/** How far a hit counts beyond the figure outline. */
	public static double getPerpendicularHitGrowth(Figure f) {
		return Math.max(getPerpendicularDrawGrowth(f), getPerpendicularFillGrowth(f));
	}
}
