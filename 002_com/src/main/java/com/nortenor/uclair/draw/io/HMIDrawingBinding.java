/*
 * Converts HMI drawings to and from XML with Javolution. The binding gives the drawing,
 * window-property and figure classes short element names. A set of XMLFormat instances encodes
 * geometry, colors, fonts, JHotDraw enums, arrays and Bezier paths as attributes and child
 * elements. Each format builds its whole object inside newInstance, and its write emits the same
 * attributes and children in the order newInstance reads them back. SERIALIZABLE embeds
 * Java-serialized bytes as Base64 and reads them through a per-stream class filter from
 * createFileFilter. writeAttributes and readAttributes carry a figure's attribute map as a
 * string-keyed HashMap and must be used as a pair at the same point of an element.
 */
package com.nortenor.uclair.draw.io;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingMoveProperty;
import com.nortenor.uclair.draw.HMIDrawingScriptProperty;
import com.nortenor.uclair.draw.HMIDrawingSecurityProperty;
import com.nortenor.uclair.draw.HMIDrawingWindowProperty;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIBezierFigure;
import com.nortenor.uclair.draw.figure.HMIDiamondFigure;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMILineFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.figure.HMIRoundRectangleFigure;
import com.nortenor.uclair.draw.figure.HMISymbolFigure;
import com.nortenor.uclair.draw.figure.HMITextAreaFigure;
import com.nortenor.uclair.draw.figure.HMITextFigure;
import com.nortenor.uclair.draw.figure.HMITriangleFigure;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;

import javolution.xml.XMLBinding;
import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.geom.BezierPath;
import org.jhotdraw.geom.Insets2D;
import org.jhotdraw.io.Base64;

/**
 * The formats are static and shared by every instance, while the aliases are installed per
 * instance by the constructor, so any two bindings write and read the same element names.
 */
public class HMIDrawingBinding extends XMLBinding {
	/**
	 * COLOR writes this for a null color, and newInstance turns an empty rgb attribute back into
	 * null.
	 */
	public static final String EMPTY_STRING = "";
	
	/**
	 * The classes that the serialized drawings, effects and symbol libraries hold: the basic JDK,
	 * AWT and Swing classes, a Calendar's time zone, and the project's and JHotDraw's classes.
	 */
	private static final ObjectInputFilter FILE_CLASSES = ObjectInputFilter.Config.createFilter(
			"java.lang.*;java.util.*;java.math.*;java.text.*;java.beans.*;java.awt.**;javax.swing.**;"
			+ "sun.util.calendar.*;com.nortenor.**;org.jhotdraw.**");

	/**
	 * A filter for one stream of such a file. Besides the classes above it allows a bean (a
	 * JComponent, e.g. one from a jar in the library folder) and then the classes of the bean's
	 * package; it rejects any other class.
	 */
	public static ObjectInputFilter createFileFilter() {
		// Holds the packages of bean classes seen so far in one stream, and lives as long as the
		// returned filter; a filter reused across streams would keep allowing packages that an
		// earlier stream registered.
		final Set<String> beanPackages = new HashSet<String>();
		return new ObjectInputFilter() {
			public Status checkInput(FilterInfo info) {
				Class<?> cls = info.serialClass();
				// Arrays are judged by their innermost element type, so a Color[][] is checked as
				// Color.
				while (null != cls && cls.isArray()) {
					cls = cls.getComponentType();
				}
				// serialClass is null for checks that carry only depth, reference or length data;
				// those and primitive arrays are left UNDECIDED rather than rejected.
				if (null == cls || cls.isPrimitive()) {
					return Status.UNDECIDED;
				}
				// The package is registered before the test below, so the bean class itself
				// passes: for a bean pkg.Gauge, pkg is added, Gauge is allowed, and a later
				// pkg.GaugeModel in the same stream is allowed too.
				if (JComponent.class.isAssignableFrom(cls)) {
					beanPackages.add(cls.getPackageName());
				}
				// A pattern filter answers UNDECIDED for a class matching no pattern, so only an
				// explicit ALLOWED counts; java.util.HashMap matches java.util.*, but a
				// java.util.concurrent class matches nothing and is rejected unless its package
				// was registered.
				return (Status.ALLOWED == FILE_CLASSES.checkInput(info) || beanPackages.contains(cls.getPackageName()))
						? Status.ALLOWED : Status.REJECTED;
			}
		};
	}
	
	/**
	 * Stores any Serializable as a single ser attribute holding its Java serialization stream in
	 * Base64.
	 */
	private static final XMLFormat<Serializable> SERIALIZABLE = new XMLFormat<Serializable>(Serializable.class) {
		@Override
		public Serializable newInstance(Class<java.io.Serializable> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			String ser = xml.getAttribute("ser", "");
			Serializable serial = null;
			// An absent or empty ser attribute yields null without touching the decoder.
			if(!ser.isEmpty()) {
				ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(ser));
				ObjectInputStream ois;
				try {
					ois = new ObjectInputStream(bis);
					// The filter must be installed before readObject; a fresh one per value keeps
					// bean packages seen in one value from being allowed in another.
					ois.setObjectInputFilter(createFileFilter());
					serial = (Serializable)ois.readObject();
					ois.close();
				} catch(Exception ex) {
					// Any failure, including a class the filter rejects, is printed and the value
					// comes back as null, so one bad value does not abort the rest of the
					// document.
					ex.printStackTrace();
				}
			}
			return serial;
		}
		// Left empty, here and in every format below, because newInstance has already read all
		// attributes and children and returned the finished object.
		@Override
		public void read(XMLFormat.InputElement xml, Serializable obj) throws XMLStreamException {
		}	
		@Override
		public void write(Serializable obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			// 200 is only the starting capacity; the buffer grows with the serialized size.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(200);
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(bos);
				oos.writeObject(obj);
				oos.close();
			} catch(Exception ex) {
				ex.printStackTrace();
				// Unlike reading, a write failure is rethrown, so a value that cannot be
				// serialized stops the write instead of being dropped.
				throw new XMLStreamException(ex.toString());
			}
			String enc = Base64.encodeBytes(bos.toByteArray());			
			xml.setAttribute("ser", enc);
		}
	};
	
	/**
	 * Writes the length as size and each element as an attribute named by its index: {1.5, 2.0}
	 * becomes size="2", 0="1.5", 1="2.0".
	 */
	private static final XMLFormat<double[]> DOUBLE_ARRAY = new XMLFormat<double[]>(double[].class) {
		@Override
		public double[] newInstance(Class<double[]> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			int size = xml.getAttribute("size", 0);
			double ds[] = null;
			// A size of 0, which write produces for both a null and an empty array, reads back as
			// null, never as an empty array.
			if(size > 0) {
				ds = new double[size];
				for(int i = 0; i < size; ++i) {
					// An index attribute that is missing reads as 0.0.
					ds[i] = xml.getAttribute(i + "", 0.0);
				}
			}
			return ds;
		}
		@Override
		public void read(XMLFormat.InputElement xml, double[] obj) throws XMLStreamException {
		}	
		@Override
		public void write(double[] obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			int size = (null == obj? 0 : obj.length);
			xml.setAttribute("size", size);
			if(size > 0) {
				for(int i = 0; i < size; ++i) {
					xml.setAttribute(i + "", obj[i]);
				}
			}
		}
	};
	
	private static final XMLFormat<byte[]> BYTE_ARRAY = new XMLFormat<byte[]>(byte[].class) {
		@Override
		public byte[] newInstance(Class<byte[]> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			return Base64.decode(xml.getAttribute("bytes", ""));
		}
		@Override
		public void read(XMLFormat.InputElement xml, byte[] obj) throws XMLStreamException {
		}	
		@Override
		public void write(byte[] obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			xml.setAttribute("bytes", Base64.encodeBytes(obj));
		}
	};
	
		
	/**
	 * Writes closed and size attributes, then one child element per node; newInstance reads
	 * exactly size children, so the count and the children must stay in step.
	 */
	private static final XMLFormat<BezierPath> BEZIER_PATH = new XMLFormat<BezierPath>(BezierPath.class) {
		@Override
		public BezierPath newInstance(Class<BezierPath> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			BezierPath bp = new BezierPath();
			bp.setClosed(xml.getAttribute("closed", false));
			int size = xml.getAttribute("size", 0);
			if(size > 0) {
				for(int i = 0; i < size; ++i) {
					// Each child comes back through getNext as a node, and nodes are appended in
					// file order, which keeps the path's node order.
					bp.add((BezierPath.Node)xml.getNext());
				}
			}
			return bp;
		}
		@Override
		public void read(XMLFormat.InputElement xml, BezierPath obj) throws XMLStreamException {
		}	
		@Override
		public void write(BezierPath obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			int size = (null == obj? 0 : obj.size());
			xml.setAttribute("closed", obj.isClosed());
			xml.setAttribute("size", size);
			if(size > 0) {
				for(int i = 0; i < size; ++i) {
					xml.add(obj.get(i));
				}
			}
		}
	};
	
	/**
	 * Writes mask and keepColinear as attributes, then the x and y coordinate arrays as two
	 * children; newInstance pulls them in the same order, so swapping the two add calls would swap
	 * x and y.
	 */
	private static final XMLFormat<BezierPath.Node> BEZIER_PATH_NODE = new XMLFormat<BezierPath.Node>(BezierPath.Node.class) {
		@Override
		public BezierPath.Node newInstance(Class<BezierPath.Node> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			BezierPath.Node node = new BezierPath.Node();
			node.mask = xml.getAttribute("mask", 0);
			// A node with no colinear attribute defaults to keeping its control points colinear.
			node.keepColinear = xml.getAttribute("colinear", true);
			node.x = (double[])xml.getNext();
			node.y = (double[])xml.getNext();
			return node;
		}
		@Override
		public void read(XMLFormat.InputElement xml, BezierPath.Node obj) throws XMLStreamException {
		}	
		@Override
		public void write(BezierPath.Node obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			xml.setAttribute("mask", obj.mask);
			xml.setAttribute("colinear", obj.keepColinear);
			xml.add(obj.x);
			xml.add(obj.y);
		}
	};
	
	/**
	 * The use attribute records whether a transform existed, so a null transform survives a round
	 * trip as null instead of becoming the identity.
	 */
	private static final XMLFormat<AffineTransform> TRANSFORM = new XMLFormat<AffineTransform>(AffineTransform.class) {
		@Override
		public AffineTransform newInstance(Class<AffineTransform> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			boolean use = xml.getAttribute("use", false);
			AffineTransform at = null;
			if(use) {
			at = new AffineTransform();
			// setTransform takes the six values in getMatrix order; any missing one falls back to
			// its identity-matrix value, so an element with use="true" and nothing else yields the
			// identity.
			at.setTransform(xml.getAttribute("m00",1.0),
					xml.getAttribute("m10",0.0),
					xml.getAttribute("m01",0.0),
					xml.getAttribute("m11",1.0),
					xml.getAttribute("m02",0.0),
					xml.getAttribute("m12",0.0));
			}
			return at;
		}
		@Override
		public void read(XMLFormat.InputElement xml, AffineTransform obj) throws XMLStreamException {
		}
		@Override
		public void write(AffineTransform obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			boolean noNull = (null != obj);
			xml.setAttribute("use", noNull);
			if(noNull) {
				// getMatrix order: m00, m10, m01, m11, m02, m12
				double ds[] = new double[6];
				obj.getMatrix(ds);
				xml.setAttribute("m00", ds[0]);
				xml.setAttribute("m10", ds[1]);
				xml.setAttribute("m01", ds[2]);
				xml.setAttribute("m11", ds[3]);
				xml.setAttribute("m02", ds[4]);
				xml.setAttribute("m12", ds[5]);
			}
		}
	};
	
	
	/**
	 * A null rectangle writes no attributes and therefore reads back as an empty Rectangle at 0,0,
	 * not as null; the point and double-valued shape formats below behave the same way.
	 */
	private static final XMLFormat<Rectangle> RECTANGLE = new XMLFormat<Rectangle>(Rectangle.class) {
		@Override
		public Rectangle newInstance(Class<Rectangle> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			Rectangle r = new Rectangle();
			r.x = xml.getAttribute("x", 0);
			r.y = xml.getAttribute("y", 0);
			r.width = xml.getAttribute("w", 0);
			r.height = xml.getAttribute("h", 0);
			return r;
		}
		@Override
		public void read(XMLFormat.InputElement xml, Rectangle obj) throws XMLStreamException {
		}
		@Override
		public void write(Rectangle obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			if(null != obj) {
				xml.setAttribute("x", obj.x);
				xml.setAttribute("y", obj.y);
				xml.setAttribute("w", obj.width);
				xml.setAttribute("h", obj.height);
			}
		}
	};
	
	/**
	 * Same attribute names as RECTANGLE, but parsed as doubles, so fractional positions and sizes
	 * are kept.
	 */
	private static final XMLFormat<Rectangle2D.Double> RECTANGLE2D = new XMLFormat<Rectangle2D.Double>(Rectangle2D.Double.class) {
		@Override
		public Rectangle2D.Double newInstance(Class<Rectangle2D.Double> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			Rectangle2D.Double r = new Rectangle2D.Double();
			r.x = xml.getAttribute("x", 0d);
			r.y = xml.getAttribute("y", 0d);
			r.width = xml.getAttribute("w", 0d);
			r.height = xml.getAttribute("h", 0d);
			return r;
		}
		@Override
		public void read(XMLFormat.InputElement xml, Rectangle2D.Double obj) throws XMLStreamException {
		}
		@Override
		public void write(Rectangle2D.Double obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			if(null != obj) {
				xml.setAttribute("x", obj.x);
				xml.setAttribute("y", obj.y);
				xml.setAttribute("w", obj.width);
				xml.setAttribute("h", obj.height);
			}
		}
	};
	
	/**
	 * Stores the ellipse's bounding box, using the same x, y, w, h attributes as the rectangle
	 * formats.
	 */
	private static final XMLFormat<Ellipse2D.Double> ELLIPSE2D = new XMLFormat<Ellipse2D.Double>(Ellipse2D.Double.class) {
		@Override
		public Ellipse2D.Double newInstance(Class<Ellipse2D.Double> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			Ellipse2D.Double e = new Ellipse2D.Double();
			e.x = xml.getAttribute("x", 0d);
			e.y = xml.getAttribute("y", 0d);
			e.width = xml.getAttribute("w", 0d);
			e.height = xml.getAttribute("h", 0d);
			return e;
		}
		@Override
		public void read(XMLFormat.InputElement xml, Ellipse2D.Double obj) throws XMLStreamException {
		}
		@Override
		public void write(Ellipse2D.Double obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			if(null != obj) {
				xml.setAttribute("x", obj.x);
				xml.setAttribute("y", obj.y);
				xml.setAttribute("w", obj.width);
				xml.setAttribute("h", obj.height);
			}
		}
	};
	
	/**
	 * Integer coordinates only; the double version is POINT2D below.
	 */
	private static final XMLFormat<Point> POINT = new XMLFormat<Point>(Point.class) {
		@Override
		public Point newInstance(Class<Point> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			Point p = new Point();
			p.x = xml.getAttribute("x", 0);
			p.y = xml.getAttribute("y", 0);
			return p;
		}
		@Override
		public void read(XMLFormat.InputElement xml, Point obj) throws XMLStreamException {
		}
		@Override
		public void write(Point obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			if(null != obj) {
				xml.setAttribute("x", obj.x);
				xml.setAttribute("y", obj.y);
			}
		}
	};
	
	private static final XMLFormat<Point2D.Double> POINT2D = new XMLFormat<Point2D.Double>(Point2D.Double.class) {
		@Override
		public Point2D.Double newInstance(Class<Point2D.Double> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			Point2D.Double p = new Point2D.Double();
			p.x = xml.getAttribute("x", 0d);
			p.y = xml.getAttribute("y", 0d);
			return p;
		}
		@Override
		public void read(XMLFormat.InputElement xml, Point2D.Double obj) throws XMLStreamException {
		}
		@Override
		public void write(Point2D.Double obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			if(null != obj) {
				xml.setAttribute("x", obj.x);
				xml.setAttribute("y", obj.y);
			}
		}
	};

	/**
	 * Insets2D.Double.set takes top, left, bottom, right, the same order used for the attributes.
	 */
	private static final XMLFormat<Insets2D.Double> INSET2D = new XMLFormat<Insets2D.Double>(Insets2D.Double.class) {
		@Override
		public Insets2D.Double newInstance(Class<Insets2D.Double> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			Insets2D.Double i = new Insets2D.Double();
			i.set(xml.getAttribute("top",    0d), 
				  xml.getAttribute("left",   0d), 
				  xml.getAttribute("bottom", 0d), 
				  xml.getAttribute("right",  0d));
			return i;
		}
		@Override
		public void read(XMLFormat.InputElement xml, Insets2D.Double obj) throws XMLStreamException {
		}
		@Override
		public void write(Insets2D.Double obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			xml.setAttribute("top",     obj.top);
			xml.setAttribute("left",    obj.left);
			xml.setAttribute("bottom",  obj.bottom);
			xml.setAttribute("right",   obj.right);
		}
	};
	
		
	/**
	 * Stores the packed ARGB int in decimal: opaque red has getRGB() -65536, written as "-65536";
	 * Integer.decode parses it back and the true flag keeps the top byte as alpha, giving alpha
	 * 255, red 255.
	 */
	private static final XMLFormat<Color> COLOR = new XMLFormat<Color>(Color.class) {
		@Override
		public Color newInstance(Class<java.awt.Color> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			String rgb = xml.getAttribute("rgb", "");
			Color c = null;
			if(!rgb.isEmpty()) {
				// A value Integer.decode cannot parse throws NumberFormatException, which is not
				// caught here.
				c = new Color(Integer.decode(rgb).intValue(), true);
			}
			return c;
		}
		@Override
		public void read(XMLFormat.InputElement xml, Color obj) throws XMLStreamException {
		}	
		@Override
		public void write(Color obj, XMLFormat.OutputElement xml) throws XMLStreamException {
			String rgb = EMPTY_STRING;
			if(null != obj) {
				rgb = obj.getRGB() + "";
			}
			xml.setAttribute("rgb", rgb);
		}
	};
	
    private static final XMLFormat<Font> FONT = new XMLFormat<Font>(Font.class) {
        @Override
        public Font newInstance(Class<java.awt.Font> cls, InputElement xml) throws XMLStreamException {
            // Missing attributes fall back to a fixed default face name, plain style and size 12.
            return new Font(
            		xml.getAttribute("name", "굴림"),
            		xml.getAttribute("style", Font.PLAIN),
            		xml.getAttribute("size", 12)
            		);
        }
        @Override
        public void read(InputElement xml, Font obj) throws XMLStreamException {
        }		
        @Override
        public void write(Font obj, OutputElement xml) throws XMLStreamException {
        	// Only name, style and size are written, so any other font attributes are not carried
        	// through the file.
        	xml.setAttribute("name",  obj.getFontName());
        	xml.setAttribute("style", obj.getStyle());
        	xml.setAttribute("size",  obj.getSize());
        }
    };
    
    /**
     * Stores the enum constant's name; a missing attribute gives NONE, and a name that is not a
     * constant makes valueOf throw IllegalArgumentException.
     */
    private static final XMLFormat<AttributeKeys.Underfill> ENUM_UNDERFILL = new XMLFormat<AttributeKeys.Underfill>(AttributeKeys.Underfill.class) {
        @Override
        public AttributeKeys.Underfill newInstance(Class<AttributeKeys.Underfill> cls, InputElement xml) throws XMLStreamException {
            return AttributeKeys.Underfill.valueOf(
            		xml.getAttribute("value", AttributeKeys.Underfill.NONE.toString())
            		);
        }
        @Override
        public void read(InputElement xml, AttributeKeys.Underfill obj) throws XMLStreamException {
        }		
        @Override
        public void write(AttributeKeys.Underfill obj, OutputElement xml) throws XMLStreamException {
        	xml.setAttribute("value", obj.toString());
        }
    };
    
    /**
     * Same scheme as ENUM_UNDERFILL, defaulting to BASIC when the attribute is absent.
     */
    private static final XMLFormat<AttributeKeys.StrokeType> ENUM_STROKETYPE = new XMLFormat<AttributeKeys.StrokeType>(AttributeKeys.StrokeType.class) {
        @Override
        public AttributeKeys.StrokeType newInstance(Class<AttributeKeys.StrokeType> cls, InputElement xml) throws XMLStreamException {
            return AttributeKeys.StrokeType.valueOf(
            		xml.getAttribute("value", AttributeKeys.StrokeType.BASIC.toString())
            		);
        }
        @Override
        public void read(InputElement xml, AttributeKeys.StrokeType obj) throws XMLStreamException {
        }		
        @Override
        public void write(AttributeKeys.StrokeType obj, OutputElement xml) throws XMLStreamException {
        	xml.setAttribute("value", obj.toString());
        }
    };
    
    /**
     * Same scheme as ENUM_UNDERFILL, defaulting to NORTH when the attribute is absent.
     */
    private static final XMLFormat<AttributeKeys.Orientation> ENUM_ORIENTATION = new XMLFormat<AttributeKeys.Orientation>(AttributeKeys.Orientation.class) {
        @Override
        public AttributeKeys.Orientation newInstance(Class<AttributeKeys.Orientation> cls, InputElement xml) throws XMLStreamException {
            return AttributeKeys.Orientation.valueOf(
            		xml.getAttribute("value", AttributeKeys.Orientation.NORTH.toString())
            		);
        }
        @Override
        public void read(InputElement xml, AttributeKeys.Orientation obj) throws XMLStreamException {
        }		
        @Override
        public void write(AttributeKeys.Orientation obj, OutputElement xml) throws XMLStreamException {
        	xml.setAttribute("value", obj.toString());
        }
    };
    
    /**
     * Aliases stand in for class names as XML element names, and reading resolves elements through
     * the same table, so renaming an alias breaks reading of files written with the old one.
     */
    protected void initAliasClasses() {
    	setAlias(String.class, "Str");
    	setAlias(Double.class, "D");
    	setAlias(Rectangle.class, "R");
    	setAlias(Font.class, "F");
    	setAlias(Integer.class, "Int");
    	setAlias(Boolean.class, "Bool");
    	setAlias(TreeMap.class, "TMap");
    	setAlias(HashMap.class, "HMap");
    	setAlias(ArrayList.class, "AList");
    	setAlias(Point2D.Double.class, "Pt2D");
    	setAlias(Rectangle2D.Double.class, "Rect2D");
    	setAlias(Rectangle.class, "Rect");
    	setAlias(Color.class, "Col");
    	setAlias(BatikComponent.class, "Batik");
    	setAlias(HMIDrawing.class, "HMIDrawing");
    	setAlias(HMIDrawingWindowProperty.class, "winProp");
    	setAlias(HMIDrawingScriptProperty.class, "winScript");
    	setAlias(HMIDrawingSecurityProperty.class, "winSecu");
    	setAlias(HMIDrawingMoveProperty.class, "winMov");
    	
    	// Short aliases for each figure class; these appear once per figure in a drawing, which
    	// keeps large drawings compact.
    	setAlias(BeanContainerFigure.class, "Bean");
    	setAlias(HMIBezierFigure.class , "BF");
    	setAlias(HMIDiamondFigure.class, "DF");
    	setAlias(HMIEllipseFigure.class, "EF");
    	setAlias(HMIGroupFigure.class, "GR");
    	setAlias(HMIImageFigure.class, "IF");
    	setAlias(HMILineFigure.class, "LF");
    	setAlias(HMIRectFigure.class, "RF");
    	setAlias(HMIRoundRectangleFigure.class ,"RRF");
    	setAlias(HMISymbolFigure.class, "SF");
    	setAlias(HMITextFigure.class, "TF");
    	setAlias(HMITextAreaFigure.class, "TAF");
    	setAlias(HMITriangleFigure.class, "TIF");
    }
	
	/**
	 * Writes a figure's attributes as one map keyed by attribute name; {@link #readAttributes}
	 * takes it back in a figure format's newInstance.
	 */
	public static void writeAttributes(Map<AttributeKey, Object> attributes, XMLFormat.OutputElement xml) throws XMLStreamException {
		// Keys are turned into their string names so the file carries only that name for each key;
		// entries whose key is null are dropped.
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Map.Entry<AttributeKey, Object> ent : attributes.entrySet()) {
			if (null != ent.getKey()) {
				map.put(ent.getKey().getKey(), ent.getValue());
			}
		}
		// The whole map goes out as one child element, which readAttributes takes back with a
		// single getNext.
		xml.add(map);
	}

	@SuppressWarnings("unchecked")
	public static void readAttributes(XMLFormat.InputElement xml, Map<AttributeKey, Object> attributes) throws XMLStreamException {
		// Expects the very next child element to be the map from writeAttributes; anything else
		// fails this cast.
		HashMap<String, Object> map = (HashMap<String, Object>) xml.getNext();
		for (Map.Entry<String, Object> ent : map.entrySet()) {
			// Names are resolved through JHotDraw's table of supported keys, so each value is
			// stored under the shared AttributeKey instance registered for that name.
			attributes.put(AttributeKeys.supportedAttributeMap.get(ent.getKey()), ent.getValue());
		}
	}

	/**
	 * 생성자...
	 * 
	 */
	public HMIDrawingBinding() {
		// The aliases must be in place before the binding reads or writes anything, which is why
		// the constructor sets them.
		initAliasClasses();
	}

}
