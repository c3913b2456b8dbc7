/*
 * Converts HMI drawing figures to and from one row of comma-separated cells, and supplies the
 * small string codecs that those cells use. save walks a figure's attributes in the fixed column
 * order of OBJECT_HEADER, starting at the BOUNDS column, and writes an empty cell for each
 * attribute the figure does not hold. It then appends type-specific cells for a bezier path,
 * round-rectangle arcs, image data or an embedded bean. load reads a tokenized row back in the
 * same order into a figure of the given type, such as one from createFigure, and applies only the
 * tokens that isValidToken accepts. Both methods track the current column in a local index, so a
 * failure is reported as a CSVTokenException that names the header column.
 */
package com.nortenor.uclair.draw.io.csv;

import com.nortenor.common.util.CSVFileReader;
import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.common.util.GeneralCSVConvertUtil;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.HMIArrowTip;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIBezierFigure;
import com.nortenor.uclair.draw.figure.HMIDiamondFigure;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMILineFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.figure.HMIRoundRectangleFigure;
import com.nortenor.uclair.draw.figure.HMISymbolFigure;
import com.nortenor.uclair.draw.figure.HMITextAreaFigure;
import com.nortenor.uclair.draw.figure.HMITextFigure;
import com.nortenor.uclair.draw.figure.HMITriangleFigure;
import com.nortenor.uclair.library.GraphicLibrary;

import java.awt.Font;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.dom.util.DOMUtilities;
import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.BezierFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineDecoration;
import org.jhotdraw.geom.BezierPath;
import org.jhotdraw.geom.Dimension2DDouble;
import org.jhotdraw.geom.Insets2D;
import org.jhotdraw.io.Base64;
import org.w3c.dom.svg.SVGDocument;

/**
 * Extends GeneralCSVConvertUtil for the shared cell codecs used here: colors, rectangles,
 * transforms, double arrays and the isValidToken check.
 */
public class FigureCsvConverter extends GeneralCSVConvertUtil {
	/**
	 * Column positions here fix the indexes that save and load walk: ID is 0, TYPE 1, BOUNDS 2,
	 * CLOSED 34, BEAN_CLASS_NAME 35, BEAN 36, BEZIER_PATH 37 and ROUNDRECT_ARC 38. Inserting or
	 * reordering a name shifts every later column and breaks rows that are already stored. save
	 * writes and load reads nothing past ROUNDRECT_ARC.
	 */
	public static final String OBJECT_HEADER = "ID,"
			+ "TYPE,BOUNDS,FILL_FORM,FILL_UNDER_STROKE,STROKE_COLOR,"
			+ "STROKE_WIDTH,STROKE_JOIN,STROKE_CAP,STROKE_MITER_LIMIT,"
			+ "STROKE_DASHES,STROKE_DASH_PHASE,STROKE_TYPE,STROKE_PLACEMENT,"
			+ "IMAGE_FILE,TEXT,TEXT_COLOR,TEXT_H_ALIGN,TEXT_V_ALIGN,"
			+ "TEXT_SHADOW_COLOR,TEXT_SHADOW_OFFSET,TRANSFORM,"
			+ "FONT_NAME,FONT_SIZE,FONT_BOLD,FONT_ITALIC,FONT_UNDERLINE,"
			+ "END_DECORATION,START_DECORATION,DECORATOR_INSETS,"
			+ "ORIENTATION,WINDING_RULE,ROTATE_THETA,FLIP_DIRECTION,CLOSED,"
			+ "BEAN_CLASS_NAME,BEAN,"
			+ "BEZIER_PATH,ROUNDRECT_ARC,"
			+ "USE_EMERGE,EMERGE_COND,"
			+ "USE_BLINK,BLINK_COND,BLINK_CYCLE,BLINK_USE_COLOR,BLINK_LINE,BLINK_FILL,"
			+ "USE_MOVE,MOVE_DIRECTION,H_MOVE_TAG,"
			+ "H_MOVE_MIN,H_MOVE_MAX,H_MOVE_DISTANCE,"
			+ "V_MOVE_TAG,V_MOVE_MIN,V_MOVE_MAX,V_MOVE_DISTANCE,"
			+ "USE_FILL,FILL_DIRECTION,FILL_LINE,FILL_FILL,"
			+ "H_FILL_TAG,H_FILL_MIN,H_FILL_MAX,H_ALWAYS_FILL,H_ALWAYS_EMPTY,"
			+ "V_FILL_TAG,V_FILL_MIN,V_FILL_MAX,V_ALWAYS_FILL,V_ALWAYS_EMPTY,"
			+ "USE_COLOR_CHANGE,"
			+ "CC_1_COND,CC_1_LINE,CC_1_FILL,"
			+ "CC_2_COND,CC_2_LINE,CC_2_FILL,"
			+ "CC_3_COND,CC_3_LINE,CC_3_FILL,"
			+ "CC_4_COND,CC_4_LINE,CC_4_FILL,"
			+ "USE_TAG_DISPLAY,DISP_TAG,DISP_FORMAT,"
			+ "USE_TAG_FIELD,DISP_FIELD,"
			+ "USE_DRAG,DRAG_DIRECTION,"
			+ "H_DRAG_TAG,H__DRAG_MIN,H_DRAG_MAX,H_DRAG_DISTANCE,"
			+ "V_DRAG_TAG,V_DRAG_MIN,V_DRAG_MAX,V__DRAG_DISTANCE,"
			+ "USE_TOUCH,TOUCH_ACTION,OPEN_MODE,OPEN_WINDOWS,"
			+ "CLOSE_MODE,CLOSE_WINDOWS,CONTROL_MODE,CONTROL_TAG,"
			+ "USE_TAG_FIELD,CONTROL_FIELD,CONTROL_DIALOG,"
			+ "SCRIPT_MODE,TOUCH_SCRIPT,POPUP_MENUS,"
			+ "USE_SVG,SVG_OPERATION_TAG,SVG_FAULT_TAG,SVG_DISP_TAG";

	/**
	 * Within this class these names label the failing column in a CSVTokenException, and their
	 * count sizes the all-empty row that save writes for a null figure.
	 */
	public static final String[] OBJECT_TOKENS = CSVFileReader
			.splitToken(OBJECT_HEADER);

	/**
	 * Parses "type;gradientKind;color" with an optional fourth token holding a Base64 texture
	 * image, the form the writer below produces. A blank value yields null, so the attribute stays
	 * unset.
	 */
	public static FillForm convertFillForm(String value) throws Exception {
		if (null == value || value.trim().isEmpty()) {
			return null;
		}

		String[] values = null;

		try {
			values = StringUtils.split(value, ";");

			FillForm fillForm = new FillForm();
			fillForm.setType(Integer.parseInt(values[0]));
			fillForm.setGradientKind(Integer.parseInt(values[1]));
			fillForm.setColor(convertColor(values[2]));
			// The texture is read only when there are exactly four tokens. With three tokens the
			// fill form keeps no texture, and any tokens after a fourth are ignored.
			if (values.length == 4) {
				fillForm.setTextureImageFromBase64Text(values[3]);
			}

			return fillForm;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Returns an empty string, not null, for a missing fill form, so the cell is simply left
	 * blank.
	 */
	public static String convertFillForm(FillForm fillForm) throws Exception {
		if (null == fillForm) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		try {
			buffer.append(fillForm.getType()).append(";");
			buffer.append(fillForm.getGradientKind()).append(";");
			buffer.append(convertColor(fillForm.getColor()));
			// type 4 carries a texture image
			if (fillForm.getType() == FillForm.TYPE_TEXTURE
					&& null != fillForm.getTextureImage()) {
				buffer.append(";");
				buffer.append(fillForm.getTextureImageToBase64Text());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return buffer.toString();
	}

	/**
	 * Reads "width:height", for example "10.0:5.0" gives width 10 and height 5. A blank value
	 * gives null.
	 */
	public static Dimension2DDouble convertDimension2D(String value)
			throws Exception {
		if (null == value || value.trim().isEmpty()) {
			return null;
		}
		String[] values = StringUtils.split(value, ":");
		Dimension2DDouble dimension = new Dimension2DDouble();
		dimension.width = Double.parseDouble(values[0]);
		dimension.height = Double.parseDouble(values[1]);

		return dimension;
	}

	/**
	 * Writes the inverse "width:height" form. Returns null for null input, but save only calls it
	 * when the attribute is present.
	 */
	public static String convertDimension2D(Dimension2D dimension)
			throws Exception {
		if (null == dimension) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(dimension.getWidth()).append(":");
		buffer.append(dimension.getHeight());
		return buffer.toString();
	}

	/**
	 * Only the "arrow" form is understood: "arrow:angle:outer:inner:filled:stroked:solid", for
	 * example "arrow:0.35:12.0:11.0:true:false:true". Any other leading word returns null, so
	 * setting it clears the decoration.
	 */
	public static LineDecoration convertLineDecoration(String lineDecoration)
			throws Exception {
		if (null == lineDecoration || lineDecoration.trim().isEmpty()) {
			return null;
		}
		String[] values = StringUtils.split(lineDecoration, ":");
		LineDecoration decoration = null;
		if (values[0].equals("arrow")) {
			double angle = Double.parseDouble(values[1]);
			double outerRadius = Double.parseDouble(values[2]);
			double innerRadius = Double.parseDouble(values[3]);
			boolean filled = Boolean.parseBoolean(values[4]);
			boolean stroked = Boolean.parseBoolean(values[5]);
			boolean solid = Boolean.parseBoolean(values[6]);
			decoration = new HMIArrowTip(angle, outerRadius,
					innerRadius, filled, stroked, solid);
		}
		return decoration;

	}

	/**
	 * Reads "closed;windingRule" followed by one token per node. The node tokens use ':'
	 * internally and the separators use ';', so a path never contains the comma that divides CSV
	 * cells.
	 */
	public static BezierPath convertBezierPath(String bezierPath)
			throws Exception {
		if (null == bezierPath || bezierPath.trim().isEmpty()) {
			return null;
		}
		String[] values = StringUtils.split(bezierPath, ";");
		BezierPath path = new BezierPath();

		// The first two tokens are always the closed flag and the winding rule. A path saved with
		// no nodes, such as "false;0", parses to an empty path because the loop below does not
		// run.
		path.setClosed(Boolean.parseBoolean(values[0]));
		path.setWindingRule(Integer.parseInt(values[1]));
		// each remaining token is mask:x0:y0:x1:y1:x2:y2
		for (int i = 2; i < values.length; i++) {
			String[] nodeString = StringUtils.split(values[i], ":");
			BezierPath.Node node = new BezierPath.Node(Integer.parseInt(nodeString[0]),
					Double.parseDouble(nodeString[1]),
					Double.parseDouble(nodeString[2]),
					Double.parseDouble(nodeString[3]),
					Double.parseDouble(nodeString[4]),
					Double.parseDouble(nodeString[5]),
					Double.parseDouble(nodeString[6]));
			path.add(node);
		}
		return path;
	}

	/**
	 * Writes "closed;windingRule;node;..." with each node as its mask followed by its three x/y
	 * control pairs. For example, one node gives "true;1;0:10.0:20.0:10.0:20.0:10.0:20.0".
	 */
	public static String convertBezierPath(BezierPath bezierPath)
			throws Exception {
		if (null == bezierPath) {
			return null;
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append(bezierPath.isClosed()).append(";");
		buffer.append(bezierPath.getWindingRule()).append(";");
		for (int i = 0; i < bezierPath.size(); i++) {
			BezierPath.Node node = bezierPath.get(i);
			buffer.append(node.mask).append(":");
			buffer.append(node.x[0]).append(":");
			buffer.append(node.y[0]).append(":");
			buffer.append(node.x[1]).append(":");
			buffer.append(node.y[1]).append(":");
			buffer.append(node.x[2]).append(":");
			buffer.append(node.y[2]).append(";");
		}
		// Drops the trailing ';'. With no nodes this removes the ';' after the winding rule, which
		// still leaves a string the reader accepts.
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	/**
	 * Only HMIArrowTip is encoded. Any other decoration comes back as an empty string, which load
	 * then skips, so such a decoration is not kept.
	 */
	public static String convertLineDecoration(LineDecoration lineDecoration)
			throws Exception {
		if (null == lineDecoration) {
			return null;
		}
		StringBuffer value = new StringBuffer();

		if (lineDecoration instanceof HMIArrowTip) {
			value.append("arrow").append(":");
			HMIArrowTip decoration = (HMIArrowTip) lineDecoration;
			value.append(decoration.getAngle()).append(":");
			value.append(decoration.getOuterRadius()).append(":");
			value.append(decoration.getInnerRadius()).append(":");
			value.append(decoration.isFilled()).append(":");
			value.append(decoration.isStroked()).append(":");
			value.append(decoration.isSolid());
		}
		return value.toString();
	}

	/**
	 * Reads four ':'-separated numbers and passes them to set in the top:left:bottom:right order
	 * the writer below uses.
	 */
	public static Insets2D.Double convertInsets2D(String value)
			throws Exception {
		if (null == value || value.trim().isEmpty()) {
			return null;
		}
		String[] values = StringUtils.split(value, ":");
		Insets2D.Double insets = new Insets2D.Double();
		insets.set(Double.parseDouble(values[0]), Double.parseDouble(values[1]),
				Double.parseDouble(values[2]), Double.parseDouble(values[3]));

		return insets;
	}

	/**
	 * Writes top:left:bottom:right, matching the argument order the reader passes to set.
	 */
	public static String convertInsets2D(Insets2D insets) throws Exception {
		if (null == insets) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(insets.getTop()).append(":");
		buffer.append(insets.getLeft()).append(":");
		buffer.append(insets.getBottom()).append(":");
		buffer.append(insets.getRight());
		return buffer.toString();
	}
	
	/**
	 * Reads "x:y", for example "3.0:4.5" gives the point (3.0, 4.5). A blank value gives null.
	 */
	public static Point2D.Double convertPoint2D(String value) throws Exception {
		if (null == value || value.trim().isEmpty()) {
			return null;
		}
		String[] values = StringUtils.split(value, ":");
		Point2D.Double p2d=new Point2D.Double();
		p2d.setLocation(Double.parseDouble(values[0]), Double.parseDouble(values[1]));

		return p2d;
	}

	/**
	 * Writes the point as "x:y".
	 */
	public static String convertPoint2D(Point2D.Double p2d)  throws Exception {
		if (null == p2d) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(p2d.x).append(":");
		buffer.append(p2d.y);
		return buffer.toString();
	}
	
	/**
	 * Reads "x1:y1;x2:y2" into a two-element array of the line's end points, using convertPoint2D
	 * for each half.
	 */
	public static Point2D.Double[] convertLine2D(String value) throws Exception {
		if (null == value || value.trim().isEmpty()) {
			return null;
		}
		String[] values = StringUtils.split(value, ";");
		Point2D.Double[] lines=new Point2D.Double[2];
		lines[0] =convertPoint2D(values[0]);
		lines[1] =convertPoint2D(values[1]);
		return lines;
	}

	/**
	 * Returns null unless both end points are present. Otherwise it writes the two points
	 * separated by ';'.
	 */
	public static String convertLine2D(Point2D.Double p2d1, Point2D.Double p2d2)  throws Exception {
		if (null == p2d1 || null == p2d2) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(convertPoint2D(p2d1)).append(";");
		buffer.append(convertPoint2D(p2d2));
		return buffer.toString();
	}

	
	/**
	 * Builds an empty figure for a type code and stamps it with the row's ID. Polygons use the
	 * same bezier class as polylines, built with true. An unlisted type code, including TYPE_ARC,
	 * returns null and no ID is set.
	 */
	public static HMIFigure createFigure(int figureType, String id) {
		HMIFigure figure = null;
		switch (figureType) {
		case HMIFigure.TYPE_LINE:
			figure = new HMILineFigure();
			break;
		case HMIFigure.TYPE_RECT:
			figure = new HMIRectFigure();
			break;
		case HMIFigure.TYPE_ROUND_RECT:
			figure = new HMIRoundRectangleFigure();
			break;
		case HMIFigure.TYPE_ELLIPSE:
			figure = new HMIEllipseFigure();
			break;
		case HMIFigure.TYPE_TRIANGLE:
			figure = new HMITriangleFigure();
			break;
		case HMIFigure.TYPE_DIAMOND:
			figure = new HMIDiamondFigure();
			break;
		case HMIFigure.TYPE_POLYLINE:
			figure = new HMIBezierFigure();
			break;
		case HMIFigure.TYPE_POLYGON:
			figure = new HMIBezierFigure(true);
			break;
		case HMIFigure.TYPE_TEXT:
			figure = new HMITextFigure();
			break;
		case HMIFigure.TYPE_IMAGE:
			figure = new HMIImageFigure();
			break;
		case HMIFigure.TYPE_GROUP:
			figure = new HMIGroupFigure();
			break;
		case HMIFigure.TYPE_SYMBOL:
			figure = new HMISymbolFigure();
			break;
		case HMIFigure.TYPE_MULTI_TEXT:
			figure = new HMITextAreaFigure();
			break;
		case HMIFigure.TYPE_BEANS:
			figure = new BeanContainerFigure();
			break;
		default:
			break;
		}
		if (null != figure) {
			figure.setAttribute(AttributeKeys.ID, id);
		}
		return figure;
	}

	/**
	 * An attribute counts as present when the figure holds a non-null value for the key. save
	 * writes an empty cell for each absent one.
	 */
	public static boolean isValidAttribute(HMIFigure figure, AttributeKey key) {
		return null != figure.getAttribute(key);
	}

	/**
	 * Decides, by class name alone, whether a serialized bean may refer to a class during load.
	 * Array names are reduced to their element class first: "[[Ljava.lang.String;" becomes
	 * "java.lang.String", while "[I" has a primitive element and is accepted at once.
	 */
	private static boolean isAllowedBeanClass(String name, String beanPackage) {
		int i = 0;
		while (i < name.length() && name.charAt(i) == '[') {
			i++;
		}
		if (i > 0) {
			// A character other than 'L' after the '[' prefix marks a primitive element type,
			// which names no class to load.
			if (i < name.length() && name.charAt(i) != 'L') {
				return true;
			}
			// Removes the leading 'L' and the trailing ';' of an object array's element
			// descriptor.
			name = name.substring(i + 1, name.length() - 1);
		}
		// sun.util holds the time zone (and calendar) classes a Calendar in a bean's settings
		// brings along, e.g. the history trend's start time.
		return name.startsWith("java.") || name.startsWith("javax.")
				|| name.startsWith("com.nortenor.") || name.startsWith("sun.util.")
				|| name.startsWith(beanPackage);
	}

	/**
	 * The package of the named bean class, so that a bean added to the symbol library from a jar
	 * reads back with the classes of its own package; for a bean in the default package, its own
	 * and its nested classes.
	 */
	private static String beanPackage(String beanClassName) {
		try {
			// Passing false loads the class without running its static initializers, so looking up
			// a name from the file does not execute bean code.
			Class<?> beanClass = Class.forName(beanClassName, false, FigureCsvConverter.class.getClassLoader());
			if (JComponent.class.isAssignableFrom(beanClass)) {
				// For example, bean class a.b.Gauge yields "a.b.". A default-package class Gauge
				// yields "Gauge", and that prefix also covers Gauge$Model.
				return beanClass.getPackageName().isEmpty() ? beanClass.getName() : beanClass.getPackageName() + ".";
			}
		} catch (Exception e) {
		}
		// Reached when the class cannot be loaded or is not a JComponent. "java." adds nothing
		// beyond the prefixes isAllowedBeanClass already accepts.
		return "java.";
	}

	/**
	 * Writes columns from BOUNDS onward. ID and TYPE are not produced here. For a non-null figure
	 * it emits exactly 36 commas: 33 after the columns from BOUNDS through CLOSED, plus three from
	 * the type branch. So every such row reaches the start of ROUNDRECT_ARC.
	 */
	public static String save(HMIFigure figure) throws CSVTokenException {
		// Index tracks the column being written. It starts at 2, the BOUNDS column, and is used
		// only to name the column if an exception is thrown.
		int index = 2;
		StringBuffer buffer = new StringBuffer();
		// A null figure becomes a row of empty cells, one comma per header column.
		if (null == figure) {
			for (int i = 0; i < OBJECT_TOKENS.length; i++) {
				buffer.append(",");
			}
			return buffer.toString();
		}

		try {
			// Bounds
			switch (figure.getFigureType()) {
			// Only box-shaped figures save a BOUNDS cell. Lines, polylines, polygons and groups
			// leave it empty; the first three are rebuilt from their bezier path instead.
			case HMIFigure.TYPE_RECT:
			case HMIFigure.TYPE_ROUND_RECT:
			case HMIFigure.TYPE_ELLIPSE:
			case HMIFigure.TYPE_TRIANGLE:
			case HMIFigure.TYPE_DIAMOND:
			case HMIFigure.TYPE_ARC:
			case HMIFigure.TYPE_TEXT:
			case HMIFigure.TYPE_IMAGE:
			case HMIFigure.TYPE_SYMBOL:
			case HMIFigure.TYPE_MULTI_TEXT:
			case HMIFigure.TYPE_BEANS:
				buffer.append(convertRect2DDouble(figure.getBounds()));
				break;
			case HMIFigure.TYPE_POLYLINE:
			case HMIFigure.TYPE_LINE:
			case HMIFigure.TYPE_GROUP:
			case HMIFigure.TYPE_POLYGON:
			default:
				break;
			}
			buffer.append(",");
			index++;
			// Each attribute cell follows the same pattern: it holds a value only if the figure
			// has the attribute, then a comma closes the cell.
			if (isValidAttribute(figure, AttributeKeys.FILL_FORM)) {
				buffer.append(convertFillForm(AttributeKeys.FILL_FORM
						.get(figure)));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.FILL_UNDER_STROKE)) {
				buffer.append(AttributeKeys.FILL_UNDER_STROKE
						.get(figure).toString());
			}
			buffer.append(",");
			index++;

			if (isValidAttribute(figure, AttributeKeys.STROKE_COLOR)) {
				buffer.append(convertColor(AttributeKeys.STROKE_COLOR
						.get(figure)));
			}
			buffer.append(",");

			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_WIDTH)) {
				buffer.append(AttributeKeys.STROKE_WIDTH.get(figure));
			}
			buffer.append(",");

			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_JOIN)) {
				buffer.append(AttributeKeys.STROKE_JOIN.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_CAP)) {
				buffer.append(AttributeKeys.STROKE_CAP.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_MITER_LIMIT)) {
				buffer.append(AttributeKeys.STROKE_MITER_LIMIT.get(figure));
			}
			buffer.append(",");

			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_DASHES)) {
				buffer.append(convertDoubleArray(AttributeKeys.STROKE_DASHES
						.get(figure)));
			}
			buffer.append(",");

			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_DASH_PHASE)) {
				buffer.append(AttributeKeys.STROKE_DASH_PHASE.get(figure));
			}
			buffer.append(",");

			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_TYPE)) {
				// Enum-valued attributes are written with toString and read back with valueOf, so
				// the round trip needs toString to return the constant's name.
				buffer.append(AttributeKeys.STROKE_TYPE
						.get(figure).toString());
			}
			buffer.append(",");

			index++;
			if (isValidAttribute(figure, AttributeKeys.STROKE_PLACEMENT)) {
				buffer.append(AttributeKeys.STROKE_PLACEMENT
						.get(figure).toString());
			}
			buffer.append(",");

			index++;
			// Image

			if (isValidAttribute(figure, AttributeKeys.IMAGE_FILE)
					&& ((HMIImageFigure) figure).getImageSourceType() == HMIImageFigure.IMAGE_SRC_FILE) {
				// The && stops before the cast unless IMAGE_FILE is set. The path is written only
				// for file-sourced images, because library and embedded images use the
				// type-specific cells instead.
				buffer.append(AttributeKeys.IMAGE_FILE.get(figure));
			}
			buffer.append(",");

			index++;
			// Text
			if (isValidAttribute(figure, AttributeKeys.TEXT)) {
				// Free text is the one attribute cell passed through makeCSVToken before it is
				// appended.
				buffer.append(CSVFileWriter.makeCSVToken(AttributeKeys.TEXT
						.get(figure)));
			}

			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.TEXT_COLOR)) {
				buffer.append(convertColor(AttributeKeys.TEXT_COLOR
						.get(figure)));
			}

			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.HORIZONTAL_ALIGN)) {
				buffer.append(AttributeKeys.HORIZONTAL_ALIGN
						.get(figure).toString());
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.VERTICAL_ALIGN)) {
				buffer.append(AttributeKeys.VERTICAL_ALIGN
						.get(figure).toString());
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.TEXT_SHADOW_COLOR)) {
				buffer.append(convertColor(AttributeKeys.TEXT_SHADOW_COLOR
						.get(figure)));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.TEXT_SHADOW_OFFSET)) {
				buffer.append(convertDimension2D((Dimension2D) AttributeKeys.TEXT_SHADOW_OFFSET
						.get(figure)));
			}

			// Transform
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.TRANSFORM)) {
				buffer.append(convertTransform(AttributeKeys.TRANSFORM
						.get(figure)));
			}

			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.FONT_FACE)) {
				// Only the face name is stored. Size, bold, italic and underline have their own
				// columns, and load rebuilds the Font from the name.
				buffer.append(AttributeKeys.FONT_FACE.get(figure)
						.getName());
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.FONT_SIZE)) {
				buffer.append(AttributeKeys.FONT_SIZE.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.FONT_BOLD)) {
				buffer.append(AttributeKeys.FONT_BOLD.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.FONT_ITALIC)) {
				buffer.append(AttributeKeys.FONT_ITALIC.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.FONT_UNDERLINE)) {
				buffer.append(AttributeKeys.FONT_UNDERLINE.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.END_DECORATION)) {
				buffer.append(convertLineDecoration(AttributeKeys.END_DECORATION
						.get(figure)));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.START_DECORATION)) {
				buffer.append(convertLineDecoration(AttributeKeys.START_DECORATION
						.get(figure)));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.DECORATOR_INSETS)) {
				buffer.append(convertInsets2D((Insets2D) AttributeKeys.DECORATOR_INSETS
						.get(figure)));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.ORIENTATION)) {
				buffer.append(AttributeKeys.ORIENTATION
						.get(figure).toString());
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.WINDING_RULE)) {
				buffer.append(AttributeKeys.WINDING_RULE
						.get(figure).toString());
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.ROTATE_THETA)) {
				buffer.append(AttributeKeys.ROTATE_THETA.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.FLIP_DIRECTION)) {
				buffer.append(AttributeKeys.FLIP_DIRECTION.get(figure));
			}
			buffer.append(",");
			index++;
			if (isValidAttribute(figure, AttributeKeys.CLOSED)) {
				buffer.append(AttributeKeys.CLOSED.get(figure));
			}
			// After this comma the row is positioned at column 35, BEAN_CLASS_NAME, where the
			// type-specific cells begin.
			buffer.append(",");

			switch (figure.getFigureType()) {
			case HMIFigure.TYPE_POLYLINE:
			case HMIFigure.TYPE_POLYGON:
			case HMIFigure.TYPE_LINE:
				// Columns 35 and 36 stay empty. The path goes into column 37, and the closing
				// comma leaves ROUNDRECT_ARC empty. Index moves only to 36 here.
				buffer.append(",").append(",");
				index += 2;
				buffer.append(convertBezierPath(((BezierFigure) figure)
						.getBezierPath()));
				buffer.append(",");
				break;
			case HMIFigure.TYPE_ROUND_RECT:
				// Columns 35–37 are left empty, and the arc size goes into column 38 as
				// "arcWidth:arcHeight".
				buffer.append(",").append(",").append(",");
				index += 3;
				double arcWidth = ((HMIRoundRectangleFigure) figure)
						.getArcWidth();
				double arcHeight = ((HMIRoundRectangleFigure) figure)
						.getArcHeight();
				buffer.append(convertDimension2D(new Dimension2DDouble(
						arcWidth, arcHeight)));
				break;

			case HMIFigure.TYPE_IMAGE:
				// Images reuse columns 35 and 36. The source-type code goes where BEAN_CLASS_NAME
				// sits, and the source data goes where BEAN sits, which is exactly where load
				// looks for them.
				index += 1;
				buffer.append(((HMIImageFigure) figure).getImageSourceType());
				buffer.append(",");
				index += 1;
				// A file source writes nothing here, since its path is already in the IMAGE_FILE
				// column.
				switch (((HMIImageFigure) figure).getImageSourceType()) {
				case HMIImageFigure.IMAGE_SRC_LIB:
					buffer.append(((HMIImageFigure) figure).getLibraryId());
					break;
				case HMIImageFigure.IMAGE_SRC_IMG:
					// The embedded image is encoded as PNG bytes, then Base64, so the binary data
					// fits into one cell.
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					ImageIO.write(((HMIImageFigure) figure).getBufferedImage(),
							"PNG", bos);
					// Closing a ByteArrayOutputStream has no effect. The bytes remain available to
					// toByteArray.
					bos.close();
					buffer.append(CSVFileWriter.makeCSVToken(Base64
							.encodeBytes(bos.toByteArray())));

					break;
				}
				buffer.append(",");
				buffer.append(",");
				break;
			case HMIFigure.TYPE_BEANS:
				// Column 35 holds the bean class name and column 36 holds its data. load compares
				// that name with BatikComponent to pick the branch.
				index += 1;
				buffer.append(((BeanContainerFigure) figure)
						.getBeanClassName());
				buffer.append(",");
				index += 1;
				boolean svg = ((BeanContainerFigure) figure).isSVG();
				JComponent bean = ((BeanContainerFigure) figure).getBean();
				// An SVG bean stores only its id, and load fetches the document again from
				// GraphicLibrary.
				if (svg) {
					buffer.append(((BatikComponent) bean).getSvgID());
				} else {
					// Any other bean is written with Java serialization and Base64-encoded. The
					// bean and everything it references must therefore be Serializable, or
					// writeObject throws and the row fails.
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					ObjectOutputStream oos = null;
					try {
						oos = new ObjectOutputStream(bos);
						oos.writeObject(((BeanContainerFigure) figure)
								.getBean());
						oos.flush();
					} finally {
						if (null != oos) {
							try {
								oos.close();
							} catch (Exception ignored) {

							}
						}
					}
					buffer.append(CSVFileWriter.makeCSVToken(Base64
							.encodeBytes(bos.toByteArray())));
				}
				buffer.append(",");
				buffer.append(",");

				break;
			case HMIFigure.TYPE_RECT:
			case HMIFigure.TYPE_ELLIPSE:
			case HMIFigure.TYPE_TRIANGLE:
			case HMIFigure.TYPE_DIAMOND:
			case HMIFigure.TYPE_TEXT:
			case HMIFigure.TYPE_SYMBOL:
			case HMIFigure.TYPE_MULTI_TEXT:
			case HMIFigure.TYPE_GROUP:
			default:
				// Types without extra data leave columns 35–37 empty.
				buffer.append(",").append(",").append(",");
				break;
			}

		} catch (Exception ex) {
			// The cause is wrapped with the current column's position and header name. No value is
			// passed because the cell was being produced, not parsed.
			throw new CSVTokenException(index, OBJECT_TOKENS[index], null, ex);
		}
		return buffer.toString();
	}

	/**
	 * Tokens must be indexed like OBJECT_HEADER and run at least to the last column that the
	 * type's branch reads, or an index failure is reported. figureType picks the branch below; the
	 * figure's own type is not consulted. The method returns true on every path that does not
	 * throw.
	 */
	public static boolean load(HMIFigure figure, int figureType, String[] tokens)
			throws CSVTokenException {
		// Index and value track the cell being parsed, so the exception at the end can report
		// both.
		int index = 2;
		String value=null;
		try {
			Rectangle2D.Double rect = null;
			// The bounds are only parsed here. They are applied after the type-specific cells, and
			// only by the branches that need them.
			value = tokens[index];
			if (isValidToken(value)) {
				rect = convertRect2DDouble(value);
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.FILL_FORM,
						convertFillForm(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				// valueOf throws on any name that is not a constant. That failure is reported
				// against this column.
				figure.setAttribute(
						AttributeKeys.FILL_UNDER_STROKE,
						AttributeKeys.Underfill.valueOf(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_COLOR, convertColor(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_WIDTH,
						Double.parseDouble(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_JOIN,
						Integer.parseInt(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_CAP,
						Integer.parseInt(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_MITER_LIMIT,
						Double.parseDouble(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_DASHES,
						convertDoubleArray(value));
			}

			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_DASH_PHASE,
						Double.parseDouble(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_TYPE,
						AttributeKeys.StrokeType.valueOf(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.STROKE_PLACEMENT,
						AttributeKeys.StrokePlacement.valueOf(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				// The path is stored as written, regardless of figure type.
				figure.setAttribute(AttributeKeys.IMAGE_FILE,value);
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.TEXT,value);
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.TEXT_COLOR, convertColor(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.HORIZONTAL_ALIGN,
						AttributeKeys.HorizontalAlignment.valueOf(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.VERTICAL_ALIGN,
						AttributeKeys.VerticalAlignment.valueOf(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.TEXT_SHADOW_COLOR,
						convertColor(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.TEXT_SHADOW_OFFSET,
						convertDimension2D(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.TRANSFORM,
						convertTransform(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				// Size 10 is only a placeholder. The displayed size comes from the FONT_SIZE
				// attribute read next.
				figure.setAttribute(AttributeKeys.FONT_FACE, new Font(value,
						Font.PLAIN, 10));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.FONT_SIZE,
						Double.parseDouble(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.FONT_BOLD,
						Boolean.parseBoolean(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.FONT_ITALIC,
						Boolean.parseBoolean(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.FONT_UNDERLINE,
						Boolean.parseBoolean(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.END_DECORATION,
						convertLineDecoration(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.START_DECORATION,
						convertLineDecoration(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.DECORATOR_INSETS,
						convertInsets2D(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.ORIENTATION,AttributeKeys.Orientation.valueOf(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.WINDING_RULE,AttributeKeys.WindingRule.valueOf(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.ROTATE_THETA,Double.parseDouble(value));
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.FLIP_DIRECTION,Integer.parseInt(value));
				
			}
			index++;
			value = tokens[index];
			if (isValidToken(value)) {
				figure.setAttribute(AttributeKeys.CLOSED,Boolean.parseBoolean(value));
				
			}

			// After CLOSED, index is 34. Each branch adds the offset to reach its own cells,
			// mirroring the layout save wrote.
			switch (figureType) {
			case HMIFigure.TYPE_POLYLINE:
			case HMIFigure.TYPE_POLYGON:
			case HMIFigure.TYPE_LINE:
				// Index 37, BEZIER_PATH. These figures take their geometry from the path, since
				// save wrote no bounds for them.
				index += 3;
				value = tokens[index];
				((BezierFigure) figure).setBezierPath(convertBezierPath(value));
				break;
			case HMIFigure.TYPE_ROUND_RECT:
				// Index 38, ROUNDRECT_ARC. An empty cell gives a null dim, and this branch also
				// dereferences rect, so both cells must hold values.
				index += 4;
				value = tokens[index];
				Dimension2D dim = convertDimension2D(value);
				((HMIRoundRectangleFigure) figure).setArc(dim.getWidth(),
						dim.getHeight());
				figure.setBounds(new Point2D.Double(rect.getMinX(), rect
						.getMinY()), new Point2D.Double(rect.getMaxX(),
						rect.getMaxY()));
				break;

			case HMIFigure.TYPE_TEXT: // Text
				// Text figures read no extra columns. Bounds are set silently, and invalidate then
				// makes the figure lay out again with the attributes just loaded.
				if (null != rect) {
					((HMITextFigure) figure).silentSetBounds(rect);
				}
				((HMITextFigure) figure).invalidate();

				break;
			case HMIFigure.TYPE_IMAGE:
				// Index 35 holds the source code. The data cell at 36 is read only when a code is
				// present.
				index += 1;
				value = tokens[index];
				if (isValidToken(value)) {
					int src = Integer.parseInt(value);
					index += 1;
					value = tokens[index];

					// image source: 1 = library id, 3 = embedded image bytes
					switch (src) {
					// Other source codes, such as a file source whose path came through
					// IMAGE_FILE, read nothing more here.
					case HMIImageFigure.IMAGE_SRC_LIB:
						((HMIImageFigure) figure).setLibraryId(value);

						break;
					case HMIImageFigure.IMAGE_SRC_IMG:

						// Reverses save: Base64 text is decoded to PNG bytes, and ImageIO then
						// decodes those bytes to an image.
						BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64
								.decode(value)));
						((HMIImageFigure) figure).setBufferedImage(image);
						break;
					}
				}
				// The bounds are applied after the image is set, whatever its source. This line
				// needs a non-empty BOUNDS cell.
				figure.setBounds(new Point2D.Double(rect.getMinX(),
						rect.getMinY()), new Point2D.Double(rect.getMaxX(),
						rect.getMaxY()));

				break;
			case HMIFigure.TYPE_BEANS:
				index+=1;
				value = tokens[index];
				// Only an exact match on the canonical name of BatikComponent selects the SVG
				// branch.
				boolean isBatik=BatikComponent.class.getCanonicalName().equals(value);
				// Derived from the class-name cell before the data cell is read. The filter below
				// also admits classes under this prefix.
				final String beanPackage = beanPackage(value);
				index+=1;
				value = tokens[index];
				if(isBatik){
					BatikComponent batik=new BatikComponent();
					batik.setSvgID(value);
					// The library's document is deep-cloned, so each figure gets its own copy and
					// changes made through one bean do not reach the library copy or other
					// figures.
					batik.setSVGDocument((SVGDocument)DOMUtilities.deepCloneDocument(
							GraphicLibrary.getInstance().getSVGDocument(value), 
							SVGDOMImplementation.getDOMImplementation()));
					((BeanContainerFigure) figure).setBean(batik);
				} else {
					ObjectInputStream ois = null;
					try {
						// The stream overrides resolveClass, so every class named in the
						// serialized data is checked before it is loaded.
						ois = new ObjectInputStream(new BufferedInputStream(
								new ByteArrayInputStream(Base64.decode(value)))) {
							@Override
							protected Class<?> resolveClass(ObjectStreamClass desc)
									throws IOException, ClassNotFoundException {
								// A rejected name aborts readObject with InvalidClassException.
								// That exception surfaces as a CSVTokenException for the BEAN
								// column.
								if (!isAllowedBeanClass(desc.getName(), beanPackage)) {
									throw new InvalidClassException(desc.getName(),
											"class not allowed");
								}
								return super.resolveClass(desc);
							}
						};
						// The cast fails if the stream's top object is not a JComponent, and that
						// failure is reported the same way.
						JComponent bean = (JComponent) ois.readObject();
						((BeanContainerFigure) figure).setBean(bean);
					} finally {
						if (null != ois) {
							try {
								ois.close();
							} catch (Exception ignored) {

							}
						}
					}
				}
				// As with images, this needs a non-empty BOUNDS cell.
				figure.setBounds(new Point2D.Double(rect.getMinX(),
						rect.getMinY()), new Point2D.Double(rect.getMaxX(),
						rect.getMaxY()));
				break;
			case HMIFigure.TYPE_RECT:
			case HMIFigure.TYPE_ELLIPSE:
			case HMIFigure.TYPE_TRIANGLE:
			case HMIFigure.TYPE_DIAMOND:
			case HMIFigure.TYPE_SYMBOL:
			case HMIFigure.TYPE_MULTI_TEXT:
			case HMIFigure.TYPE_GROUP:
			default:
				// Here bounds are optional. A group's row has no BOUNDS cell, so its bounds are
				// left untouched.
				if (null != rect) {
					figure.setBounds(new Point2D.Double(rect.getMinX(), rect
							.getMinY()),
							new Point2D.Double(rect.getMaxX(), rect.getMaxY()));
				}
				break;
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// The message names the column at index, and value carries the token that failed to
			// parse.
			throw new CSVTokenException(index, OBJECT_TOKENS[index],value,ex);
		}
	}

}
