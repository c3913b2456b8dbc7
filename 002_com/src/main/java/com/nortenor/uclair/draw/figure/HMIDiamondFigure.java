/*
 * Extends a diamond figure with runtime display effects (visibility, blinking, color change and a
 * clipped partial fill) and with binary and XML persistence. The effect setters store forms and
 * derive enable flags, and draw reads that shared state only while dynamic mode is on; otherwise
 * it paints from the figure's attributes alone. Each effect has a notifying version wrapped in
 * willChange/changed and a silent version that only sets fields. Binary form is a version int, a
 * map keyed by attribute name strings, then the bounds, and readExternal expects that same order.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.DiamondFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.geom.Geom;
import org.jhotdraw.geom.Shapes;

public class HMIDiamondFigure extends DiamondFigure implements HMIFigure {
	static final long serialVersionUID = 1l;
	/**
	 * Null means the figure belongs to no group; isGroupElement tests exactly this.
	 */
	private transient CompositeFigure rootGroup = null;
	/**
	 * While false, draw ignores every effect field below and paints from attributes only.
	 */
	private transient boolean dynamicMode = false;
	/**
	 * Visibility in dynamic mode: when false, draw paints nothing; isVisible returns it.
	 */
	private transient boolean emerge = true;

	/**
	 * While true, the blink forms replace the normal fill and stroke and both fill overlays are
	 * skipped.
	 */
	private transient boolean blink = false;
	private transient boolean blinkLineEnable = false;
	private transient boolean blinkFillEnable = false;
	private transient LineForm blinkLineForm = null;
	private transient FillForm blinkFillForm = null;

	/**
	 * Derived by fill or silentFill; both are false whenever the fill area is null.
	 */
	private boolean fillLineEnable = false;
	private boolean fillFillEnable = false;
	private transient Rectangle2D fillArea = null;
	private transient LineForm fillLineForm = null;
	private transient FillForm fillFillForm = null;

	private boolean colorChangeLineEnable = false;
	private boolean colorChangeFillEnable = false;
	private transient boolean colorChange = false;
	private transient LineForm colorChangeLineForm = null;
	private transient FillForm colorChangeFillForm = null;

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only version 1 is understood; any other value reads nothing further and leaves the
		// figure unchanged.
		int version = in.readInt();
		if(version == 1L) {
			HashMap oldDrawings = (HashMap)in.readObject();
			// The map is created only when absent, sized to the incoming entry count; existing
			// entries are kept or overwritten.
			if(null == attributes) {
				attributes = new HashMap<AttributeKey,Object>(oldDrawings.size());
			}
			Iterator itor = oldDrawings.keySet().iterator();
			while(itor.hasNext()) {
				Object key = itor.next();
				// Each stored string name is turned back into a key through getAttributeKey,
				// reversing the conversion in writeExternal.
				attributes.put(getAttributeKey((String)key), oldDrawings.get(key));
			}
			oldDrawings.clear();

			// The bounds object must be a Rectangle2D.Double or the cast throws
			// ClassCastException.
			setBounds((java.awt.geom.Rectangle2D.Double)in.readObject());
		}
	}

	public void writeExternal(ObjectOutput out) throws java.io.IOException {
		//-- Write Version
		out.writeInt(1);

		// Attribute keys are replaced by their string names from getKey; entries with a null key
		// are dropped.
		HashMap oldDrawings = new HashMap();
		Iterator itor = attributes.entrySet().iterator();
		Map.Entry entry;
		while(itor.hasNext()) {
			entry = (Map.Entry)itor.next();
			if(null != entry.getKey()) {
				oldDrawings.put(((AttributeKey)entry.getKey()).getKey(), entry.getValue());
			}
		}
		out.writeObject(oldDrawings);

		// Written after the attribute map, matching the read order in readExternal.
		out.writeObject(getBounds());

		//-- Clear Old Attributes Container
		oldDrawings.clear();
	}

	public boolean contains(java.awt.geom.Point2D.Double paramPoint2D) {
		Rectangle2D.Double localRectangle2D = getBounds();
		// Squares the bounds around their center using the longer side; e.g. 100 by 40 at y 0
		// gives d 100, y becomes -30 and height 100.
		if (IS_QUADRATIC.get(this).booleanValue()) {
			double d = Math.max(localRectangle2D.width, localRectangle2D.height);
			localRectangle2D.x -= (d - localRectangle2D.width) / 2.0D;
			localRectangle2D.y -= (d - localRectangle2D.height) / 2.0D;
			localRectangle2D.height = (localRectangle2D.width = d);
		}
		double d1 = AttributeKeys.getPerpendicularFillGrowth(this);
		if (d1 != 0.0D) {
			// grow the bounds so the diamond edges move outward by the perpendicular growth
			double d2 = localRectangle2D.width / 2.0D;
			double d3 = localRectangle2D.height / 2.0D;
			// d5 and d6 are the growth scaled along the half-width and half-height; e.g. half
			// sizes 3 and 4 with growth 5 give d4 1, d5 3, d6 4, so the bounds grow by 6.25
			// horizontally and about 8.33 vertically.
			double d4 = d1 / Math.sqrt(d2 * d2 + d3 * d3);
			double d5 = d4 * d2;
			double d6 = d4 * d3;
			Geom.grow(localRectangle2D, d5 * d5 / d6 + d6, d6 * d6 / d5 + d5);
		}
		GeneralPath localGeneralPath = new GeneralPath();
		// Vertices run top center, right middle, bottom center, left middle.
		localGeneralPath.moveTo((float) (localRectangle2D.x + localRectangle2D.width / 2.0D), (float) localRectangle2D.y);
		localGeneralPath.lineTo((float) (localRectangle2D.x + localRectangle2D.width), (float) (localRectangle2D.y + localRectangle2D.height / 2.0D));
		localGeneralPath.lineTo((float) (localRectangle2D.x + localRectangle2D.width / 2.0D), (float) (localRectangle2D.y + localRectangle2D.height));
		localGeneralPath.lineTo((float) localRectangle2D.x, (float) (localRectangle2D.y + localRectangle2D.height / 2.0D));
		localGeneralPath.closePath();
		FillForm filForm = AttributeKeys.FILL_FORM.get(this);
		// A fill color (or design time) makes the whole interior hit; with only a stroke, a point
		// hits within half the total stroke width of the outline, never less than 2; with neither,
		// nothing hits.
		if ((null != filForm && filForm.getColor() != null) || Beans.isDesignTime()) {
			return localGeneralPath.contains(paramPoint2D);
		} else if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0.0D) {
			return Shapes.outlineContains(localGeneralPath, paramPoint2D, Math.max(2.0D, AttributeKeys.getStrokeTotalWidth(this) / 2.0D));
		} else {
			return false;
		}
	}

	public int getFigureType() {
		return HMIFigure.TYPE_DIAMOND;
	}

	public boolean isGroupElement() {
		return null != rootGroup;
	}

	public CompositeFigure getRootGroup() {
		return rootGroup;
	}

	public void setRootGroup(CompositeFigure rootFigure) {
		this.rootGroup = rootFigure;
	}

	public void draw(Graphics2D graphics) {
		// In dynamic mode the order is base fill, clipped fill overlay, stroke, clipped stroke
		// overlay, so overlays sit on top of their base layer.
		java.awt.geom.Rectangle2D.Double localRectangle2D = getBounds();
		Paint localPaint = null;
		if (dynamicMode) {
			if (emerge) {
				if (blink) {
					// If the blink fill is disabled no fill is drawn at all, so the normal fill is
					// hidden while blinking.
					if (blinkFillEnable) {
						graphics.setPaint(this.blinkFillForm.getPaint(localRectangle2D));
						drawFill(graphics);
					}
				} else if (this.colorChange) {
					if (this.colorChangeFillEnable) {
						graphics.setPaint(this.colorChangeFillForm.getPaint(localRectangle2D));
						drawFill(graphics);
					}
				} else if ((localPaint = AttributeKeys.getFillPaint(this, localRectangle2D)) != null) {
					graphics.setPaint(localPaint);
					drawFill(graphics);
				}
				if ((!blink) && fillFillEnable) {
					// The current clip is saved and restored so the overlay clip does not cut off
					// the stroke drawn afterwards.
					Shape localShape = graphics.getClip();
					graphics.setClip(this.fillArea);
					graphics.setPaint(this.fillFillForm.getPaint(localRectangle2D));
					drawFill(graphics);
					graphics.setClip(localShape);
				}
				if (blink) {
					if (blinkLineEnable) {
						graphics.setColor(this.blinkLineForm.getColor());
						graphics.setStroke(this.blinkLineForm.getStroke());
						drawStroke(graphics);
					}
				} else if (this.colorChange) {
					if (this.colorChangeLineEnable) {
						graphics.setStroke(this.colorChangeLineForm.getStroke());
						graphics.setColor(this.colorChangeLineForm.getColor());
						drawStroke(graphics);
					}
				} else if ((null != AttributeKeys.STROKE_COLOR.get(this)) && AttributeKeys.STROKE_WIDTH.get(this) > 0.0D) {
					graphics.setStroke(AttributeKeys.getStroke(this));
					graphics.setColor(AttributeKeys.STROKE_COLOR.get(this));
					drawStroke(graphics);
				}
				if (!blink && fillLineEnable) {
					Shape localShape = graphics.getClip();
					graphics.setClip(this.fillArea);
					graphics.setStroke(this.fillLineForm.getStroke());
					graphics.setColor(this.fillLineForm.getColor());
					drawStroke(graphics);
					graphics.setClip(localShape);
				}
			}
		} else {
			// Static painting uses only the fill paint and stroke attributes, ignoring every
			// effect field.
			if ((localPaint = AttributeKeys.getFillPaint(this, localRectangle2D)) != null) {
				graphics.setPaint(localPaint);
				drawFill(graphics);
			}
			if ((null != AttributeKeys.STROKE_COLOR.get(this)) && AttributeKeys.STROKE_WIDTH.get(this) > 0.0D) {
				graphics.setStroke(AttributeKeys.getStroke(this));
				graphics.setColor(AttributeKeys.STROKE_COLOR.get(this));
				drawStroke(graphics);
			}
		}
	}

	public boolean isEffectApplicable() {
		return true;
	}

	public boolean isRotatable() {
		return true;
	}

	public boolean isReflectable() {
		return true;
	}

	public void setDynamicMode(boolean f) {
		// No change notification is sent, so the switch shows only on the next repaint.
		if (f != dynamicMode) {
			dynamicMode = f;
		}
	}

	public void beforeBlink(LineForm blinkLineForm, FillForm blinkFillForm) {
		this.blinkLineForm = blinkLineForm;
		this.blinkFillForm = blinkFillForm;
		// A line form needs a positive width and a fill form a non-null color; a null form
		// disables that part.
		this.blinkLineEnable = (null != blinkLineForm && blinkLineForm.getWidth() > 0);
		this.blinkFillEnable = (null != blinkFillForm && blinkFillForm.getColor() != null);
	}

	public void blink(boolean f) {
		// Listeners are notified only when the value actually changes.
		if (this.blink != f) {
			willChange();
			this.blink = f;
			changed();
		}
	}

	public void emerge(boolean f) {
		if (emerge != f) {
			willChange();
			emerge = f;
			changed();
		}
	}

	public void fill(Rectangle2D area, LineForm lineForm, FillForm fillForm) {
		willChange();
		this.fillArea = area;
		this.fillLineForm = lineForm;
		this.fillFillForm = fillForm;
		// A null area disables both overlays whatever forms are passed.
		if (null == area) {
			fillLineEnable = false;
			fillFillEnable = false;
		} else {
			fillLineEnable = (null != lineForm && lineForm.getWidth() > 0);
			fillFillEnable = (null != fillForm && fillForm.getColor() != null);
		}
		changed();
	}

	public void colorChange(boolean f, LineForm lineForm, FillForm fillForm) {
		// Notifies listeners even when the passed values equal the current ones.
		willChange();
		this.colorChange = f;
		this.colorChangeLineForm = lineForm;
		this.colorChangeFillForm = fillForm;
		this.colorChangeLineEnable = (null != lineForm && lineForm.getWidth() > 0);
		this.colorChangeFillEnable = (null != fillForm && fillForm.getColor() != null);
		changed();
	}

	public void rotate(double theta) {
		Rectangle2D localRectangle2D = getBounds();
		// Rotates about the center of the current bounds.
		transform(AffineTransform.getRotateInstance(theta, localRectangle2D.getCenterX(), localRectangle2D.getCenterY()));
	}

	public void rotate(double theta, double ax, double ay) {
		transform(AffineTransform.getRotateInstance(theta, ax, ay));
	}

	public void reflect(int direction) {
	}

	public void reflect(int direction, double axisX, double axisY) {
		AffineTransform localAffineTransform = null;
		switch (direction) {
		case HMIFigure.X_AXIS:
			// Combined with the final translate, each point p maps to axis plus mirrored (p minus
			// axis); e.g. axisX 10 sends x 15 to -5 and then to 5, mirroring across the vertical
			// line at 10.
			localAffineTransform = AffineTransform.getScaleInstance(-1.0D, 1.0D);
			localAffineTransform.translate(-axisX, -axisY);
			transform(localAffineTransform);
			transform(AffineTransform.getTranslateInstance(axisX, axisY));
			break;
		// Mirrors y across the horizontal line at axisY; direction values other than the two cases
		// change nothing.
		case HMIFigure.Y_AXIS:
			localAffineTransform = AffineTransform.getScaleInstance(1.0D, -1.0D);
			localAffineTransform.translate(-axisX, -axisY);
			transform(localAffineTransform);
			transform(AffineTransform.getTranslateInstance(axisX, axisY));
		}
	}

	/**
	 * Sets the same state as blink without willChange/changed, so no listener hears about it.
	 */
	public void silentBlink(boolean f) {
		if (this.blink != f) {
			this.blink = f;
		}
	}

	/**
	 * Same field updates as colorChange, without notification.
	 */
	public void silentColorChange(boolean f, LineForm lineForm, FillForm fillForm) {
		this.colorChange = f;
		this.colorChangeLineForm = lineForm;
		this.colorChangeFillForm = fillForm;
		this.colorChangeLineEnable = (null != lineForm && lineForm.getWidth() > 0);
		this.colorChangeFillEnable = (null != fillForm && fillForm.getColor() != null);
	}

	public void silentEmerge(boolean f) {
		if (emerge != f) {
			emerge = f;
		}
	}

	/**
	 * Same field updates as fill, without notification.
	 */
	public void silentFill(Rectangle2D area, LineForm lineForm, FillForm fillForm) {
		this.fillArea = area;
		this.fillLineForm = lineForm;
		this.fillFillForm = fillForm;
		if (null == area) {
			fillLineEnable = false;
			fillFillEnable = false;
		} else {
			fillLineEnable = (null != lineForm && lineForm.getWidth() > 0);
			fillFillEnable = null != fillForm && fillForm.getColor() != null;
		}
	}

	public Color getBackground() {
		// Returns the fill color attribute, which can differ from the paint draw gets through
		// getFillPaint.
		return AttributeKeys.FILL_COLOR.get(this);
	}

	public Color getForeground() {
		return AttributeKeys.STROKE_COLOR.get(this);
	}

	public boolean isEnabled() {
		return true;
	}

	public void setBackground(Color c) {
		setAttribute(AttributeKeys.FILL_COLOR, c);
	}

	public void setBackground(int r, int g, int b) {
		setBackground(new Color(r, g, b));
	}

	public void setEnabled(boolean f) {
	}

	public void setForeground(Color c) {
		setAttribute(AttributeKeys.STROKE_COLOR, c);
	}

	public void setForeground(int r, int g, int b) {
		setForeground(new Color(r, g, b));
	}

	public boolean isVisible() {
		return emerge;
	}

	public void setVisible(boolean f) {
		// Goes through emerge, so listeners are notified; hiding affects drawing only in dynamic
		// mode.
		emerge(f);
	}

	protected static final XMLFormat<HMIDiamondFigure> XML = new XMLFormat<HMIDiamondFigure>(HMIDiamondFigure.class) {
		// Empty because newInstance already reads all content while creating the figure.
		public void read(InputElement ie, HMIDiamondFigure s) throws XMLStreamException {
		}
		public void write(HMIDiamondFigure s, OutputElement oe) throws XMLStreamException {
			HMIDrawingBinding.writeAttributes(s.attributes, oe);
			oe.add(s.getBounds());
		}
		// Reads attributes then bounds, the same order write adds them.
		public HMIDiamondFigure newInstance(Class<HMIDiamondFigure> cls, InputElement ie) throws XMLStreamException {
			HMIDiamondFigure that = new HMIDiamondFigure();
			HMIDrawingBinding.readAttributes(ie, that.attributes);
			that.setBounds((Rectangle2D.Double)ie.getNext());
			return that;
		}
	};
}
