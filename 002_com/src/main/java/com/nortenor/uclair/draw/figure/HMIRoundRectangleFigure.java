/*
 * Draws a rounded rectangle that adds HMI runtime effects on top of its normal attribute-based
 * fill and stroke. Callers switch it into dynamic mode, then drive visibility, blinking, colour
 * change and partial fill through the HMIFigure methods. Each of those methods stores its forms
 * and works out enable flags, and draw reads the flags to choose paints, strokes and clipping. The
 * plain variants wrap each change in willChange/changed so listeners are told, while the silent
 * variants only set fields. Saved state is string-keyed attributes, bounds and arc size, written
 * in the same order by writeExternal and by the javolution XML format.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.RoundRectangleFigure;
import org.jhotdraw.geom.Shapes;

public class HMIRoundRectangleFigure extends RoundRectangleFigure implements HMIFigure {
	static final long serialVersionUID = 1L;
	
    /**
     * Owning group; a non-null value is what makes isGroupElement report true.
     */
    private transient CompositeFigure rootGroup = null;

    /**
     * While false, draw ignores every effect field and paints only from the attributes.
     */
    private transient boolean dynamicMode = false;
    
    /**
     * Visibility flag; in dynamic mode a false value makes draw paint nothing, and isVisible
     * returns it directly.
     */
    private transient boolean emerge = true;

    private transient boolean blink = false;

    /**
     * Derived in beforeBlink: the line effect needs a form with width > 0, and the fill effect
     * needs a form with a non-null colour; draw tests these flags, never the forms, before
     * dereferencing the forms.
     */
    private transient boolean blinkLineEnable = false;
    private transient boolean blinkFillEnable = false;

    private transient LineForm blinkLineForm = null;
    private transient FillForm blinkFillForm = null;
    
    /**
     * Partial-fill flags; fill and silentFill force both to false whenever fillArea is null, so
     * draw never clips to a null area.
     */
    private boolean fillLineEnable = false;
    private boolean fillFillEnable = false;
    private transient Rectangle2D fillArea = null;
    private transient LineForm fillLineForm = null;
    private transient FillForm fillFillForm = null;

    /**
     * Colour-change flags, derived by the same width and colour rules as the blink flags.
     */
    private boolean colorChangeLineEnable = false;
    private boolean colorChangeFillEnable = false;
    private transient boolean colorChange = false;
    private transient LineForm colorChangeLineForm = null;
    private transient FillForm colorChangeFillForm = null;

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	// Stream layout is an int version, a map from key name to value, the bounds, the arc width and
	// the arc height; only version 1 is read, and any other version leaves the figure unchanged.
	int version = in.readInt();
	if (version == 1) {
	    HashMap<String,Object> attr = (HashMap<String, Object>)in.readObject();
	    // An existing attribute map is reused, and each string key is turned back into an
	    // AttributeKey through getAttributeKey.
	    if (null == this.attributes) {
		this.attributes = new HashMap<AttributeKey, Object>(attr.size());
	    }
	    for (String key : attr.keySet()) {
		attributes.put(getAttributeKey(key), attr.get(key));
	    }
	    attr.clear();
	    setBounds((Rectangle2D.Double)in.readObject());
	    setArc(in.readDouble(), in.readDouble());
	}
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
	// Must mirror readExternal exactly; entries with a null key are dropped because they have no
	// name to write.
	out.writeInt(1);
	HashMap<String, Object> attr = new HashMap<String, Object>();
	for (Map.Entry<AttributeKey, Object> entry : attributes.entrySet()) {
	    if (null != entry.getKey()) {
		attr.put(entry.getKey().getKey(), entry.getValue());
	    }
	}
	out.writeObject(attr);
	out.writeObject(getBounds());
	out.writeDouble(this.getArcWidth());
	out.writeDouble(this.getArcHeight());
	attr.clear();
    }

    public int getFigureType() {
	return HMIFigure.TYPE_ROUND_RECT;
    }

    @Override
    public boolean contains(Point2D.Double p) {
	// A filled figure, or any figure at design time, is hit anywhere inside its shape. A
	// stroke-only figure is hit only near its outline, with a tolerance of half the total stroke
	// width but at least 2.0: a width of 6 gives 3, while a width of 2 gives 1, raised to 2.0. A
	// figure with neither fill nor stroke is never hit.
	FillForm fillForm = AttributeKeys.FILL_FORM.get(this);
	if (null != fillForm && fillForm.getColor() != null || Beans.isDesignTime()) {
	    return super.contains(p);
	} else {
	    if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
		return Shapes.outlineContains((RoundRectangle2D)getTransformRestoreData(), p, Math.max(2.0, AttributeKeys.getStrokeTotalWidth(this) / 2.00));
	    } else {
		return false;
	    }
	}
    }

    /**
     * グループを構成する図形かどうかを返す.
     * @return グループを構成する図形の場合は true
     */
    public boolean isGroupElement() {
		return null != rootGroup;
    }

    public CompositeFigure getRootGroup() {
		return rootGroup;
    }

    public void setRootGroup(CompositeFigure rootGroup) {
		this.rootGroup = rootGroup;
    }


    @Override
    public void draw(Graphics2D g) {
	// In dynamic mode the order is base fill, partial fill, base stroke, then partial stroke, so
	// the partial-fill layers sit on top of the base ones.
	Rectangle2D.Double r = getBounds();
	Paint p = null;
	if (dynamicMode) {
	    if (emerge) {
		// Blink takes precedence over colour change, which takes precedence over the attribute
		// fill. If the chosen effect has its fill disabled, no fill is drawn at all and the
		// attribute fill is not used instead.
		if (blink) {
		    if (blinkFillEnable) {
			g.setPaint(blinkFillForm.getPaint(r));
			drawFill(g);
		    }
		} else if (colorChange) {
		    if (colorChangeFillEnable) {
			g.setPaint(colorChangeFillForm.getPaint(r));
			drawFill(g);
		    }
		} else {
		    p = AttributeKeys.getFillPaint(this, r);
		    if (null != p) {
			g.setPaint(p);
			drawFill(g);
		    }
		}

		// The partial fill is skipped while blinking. The old clip is restored afterwards so the
		// stroke steps are not confined to fillArea.
		if (!blink && fillFillEnable) {
		    Shape oldClip = g.getClip();
		    g.setClip(fillArea);
		    g.setPaint(fillFillForm.getPaint(fillArea));
		    drawFill(g);
		    g.setClip(oldClip);
		}

		// The stroke uses the same precedence and the same rule that a disabled effect draws
		// nothing.
		if (blink) {
		    if (blinkLineEnable) {
			g.setColor(blinkLineForm.getColor());
			g.setStroke(blinkLineForm.getStroke());
			drawStroke(g);
		    }
		} else if (colorChange) {
		    if (colorChangeLineEnable) {
			g.setStroke(colorChangeLineForm.getStroke());
			g.setColor(colorChangeLineForm.getColor());
			drawStroke(g);
		    }
		} else {
		    // The attribute stroke is drawn only when a stroke colour is set and the width is
		    // positive.
		    if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0.0) {
			g.setStroke(AttributeKeys.getStroke(this));
			g.setColor(AttributeKeys.STROKE_COLOR.get(this));
			drawStroke(g);
		    }
		}

		if (!blink && fillLineEnable) {
		    Shape oldClip = g.getClip();
		    g.setClip(fillArea);
		    g.setStroke(fillLineForm.getStroke());
		    g.setColor(fillLineForm.getColor());
		    drawStroke(g);
		    g.setClip(oldClip);
		}
	    }
	} else {
	    // Outside dynamic mode every effect flag is ignored, and emerge is ignored too, so the
	    // figure is drawn even when hidden.
	    p = AttributeKeys.getFillPaint(this, r);
	    if (null != p) {
		g.setPaint(p);
		drawFill(g);
	    }

	    if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0.0) {
		g.setStroke(AttributeKeys.getStroke(this));
		g.setColor(AttributeKeys.STROKE_COLOR.get(this));
		drawStroke(g);
	    }
	}
    }
    
    @Override
    public boolean isEffectApplicable() {
        return true;
    }
    
    /**
     * Returns true if this Figure can be rotated.
     * <p>
     * This method is intended for tools and interactions, which chose their
     * graphical representation based on this property.
     * </p>
     * <p>
     * The implementation returns true. Subclasses may override this behavior.
     * </p>
     * 
     */
	@Override
    public boolean isRotatable() {
        return true;
    }

    
    /**
     * Returns true if this Figure can be reflected.
     * <p>
     * This method is intended for tools and interactions, which chose their
     * graphical representation based on this property.
     * </p>
     * <p>
     * The implementation returns true. Subclasses may override this behavior.
     * </p>
     * 
     */
    @Override
	public boolean isReflectable() {
        return true;
    }

    //
    // HMIFigure の実装
    //
    @Override
    public void setDynamicMode(boolean mode) {
	// Only stores the mode without calling willChange/changed, so the caller must arrange the
	// repaint.
	if (mode != dynamicMode) {
	    dynamicMode = mode;
	}
    }

    @Override
    public void beforeBlink(LineForm blinkLineForm, FillForm blinkFillForm) {
	// Stores the forms used by the next blink; these take effect only once blink(true) is set.
	this.blinkLineForm = blinkLineForm;
	this.blinkFillForm = blinkFillForm;
        blinkLineEnable = null != blinkLineForm && blinkLineForm.getWidth() > 0;
        blinkFillEnable
		= null != blinkFillForm && blinkFillForm.getColor() != null;
    }

    @Override
    public void blink(boolean blink) {
	// Notifies listeners only when the value actually changes, so repeated calls with the same
	// value cause no redraw.
	if (this.blink != blink) {
	    willChange();
	    this.blink = blink;
	    changed();
	}
    }

    @Override
    public void emerge(boolean show) {
	if (this.emerge != show) {
	    willChange();
	    this.emerge = show;
	    changed();
	}
    }

    @Override
    public void fill(Rectangle2D fillArea, LineForm fillLineForm, FillForm fillFillForm) {
	// Always notifies, even when the arguments equal the current state.
	willChange();
	this.fillArea = fillArea;
	this.fillLineForm = fillLineForm;
	this.fillFillForm = fillFillForm;
	if (null == fillArea) {
	    fillLineEnable = false;
	    fillFillEnable = false;
	} else {
	    fillLineEnable
		    = null != fillLineForm && fillLineForm.getWidth() > 0;
	    fillFillEnable
		    =  null != fillFillForm && fillFillForm.getColor() != null;
	}
	changed();
    }

    @Override
    public void colorChange(boolean colorChange, LineForm colorChangeLineForm, FillForm colorChangeFillForm) {
	// Sets the flag and the forms together with their enable flags, and notifies once for the
	// whole update.
	willChange();
	this.colorChange = colorChange;
	this.colorChangeLineForm = colorChangeLineForm;
	this.colorChangeFillForm = colorChangeFillForm;
	colorChangeLineEnable = null != colorChangeLineForm && colorChangeLineForm.getWidth() > 0;
	colorChangeFillEnable = null != colorChangeFillForm && colorChangeFillForm.getColor() != null;
	changed();
    }

    @Override
    public void rotate(double theta) {
	// Rotates about the centre of the current bounds.
	Rectangle2D r = getBounds();
	AffineTransform tx = AffineTransform.getRotateInstance(theta,
                r.getCenterX(), r.getCenterY());
	transform(tx);
    }

    @Override
    public void rotate(double theta, double x, double y) {
	AffineTransform tx = AffineTransform.getRotateInstance(theta, x, y);
	transform(tx);
    }

    @Override
    public void reflect(int axis) {
    }

    @Override
    public void reflect(int axis, double x, double y) {
	// Scale after translate(-x,-y) mirrors around the given point, and the second transform moves
	// the figure back. For X_AXIS with x = 10, a point at 12 goes to 2, then -2, then 8. Axis
	// values other than the two listed leave the figure unchanged.
	AffineTransform tx;
	switch (axis) {
        case HMIFigure.X_AXIS:
            tx = AffineTransform.getScaleInstance(-1, 1);
	    tx.translate(-x, -y);
	    transform(tx);
            tx = AffineTransform.getTranslateInstance(x, y);
            transform(tx);
            break;
        case HMIFigure.Y_AXIS:
	    tx = AffineTransform.getScaleInstance(1, -1);
	    tx.translate(-x, -y);            
	    transform(tx);
            tx = AffineTransform.getTranslateInstance(x, y);
            transform(tx);
	    break;
        }
    }

    @Override
    public void silentBlink(boolean blink) {
	// The silent variants set the same fields as their plain counterparts but call neither
	// willChange nor changed.
	if (this.blink != blink) {
	    this.blink = blink;
	}
    }

    @Override
    public void silentColorChange(boolean colorChange, LineForm colorChangeLineForm, FillForm colorChangeFillForm) {
	this.colorChange = colorChange;
	this.colorChangeLineForm = colorChangeLineForm;
	this.colorChangeFillForm = colorChangeFillForm;
	colorChangeLineEnable = null != colorChangeLineForm && colorChangeLineForm.getWidth() > 0;
	colorChangeFillEnable = null != colorChangeFillForm && colorChangeFillForm.getColor() != null;
	// 注意： 変更通知はしない
    }

    @Override
    public void silentEmerge(boolean show) {
	if (this.emerge != show) {
	    this.emerge = show;
	}
    }

    @Override
    public void silentFill(Rectangle2D fillArea, LineForm fillLineForm, FillForm fillFillForm) {
	this.fillArea = fillArea;
	this.fillLineForm = fillLineForm;
	this.fillFillForm = fillFillForm;
	if (null == fillArea) {
	    fillLineEnable = false;
	    fillFillEnable = false;
	} else {
	    fillLineEnable
		    = null != fillLineForm && fillLineForm.getWidth() > 0;
	    fillFillEnable
		    =  null != fillFillForm && fillFillForm.getColor() != null;
	}
	// 注意： 変更通知はしない
    }

    /**
     * Background maps to the FILL_COLOR attribute and foreground to STROKE_COLOR, so these
     * accessors edit the figure's stored attributes.
     */
    public java.awt.Color getBackground() {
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

    public void setEnabled(boolean b) {
    }

    public void setForeground(Color c) {
        setAttribute(AttributeKeys.STROKE_COLOR, c);
    }

    public void setForeground(int r, int g, int b) {
        setForeground(new Color(r, g, b));
    }
    
    @Override
    public boolean isVisible() {
	// Reports emerge whatever the mode, even though drawing uses emerge only in dynamic mode.
	return emerge;
    }

    public void setVisible(boolean b) {
        // Goes through emerge, so a change notifies listeners.
        emerge(b);
    }
    
	/**
	 * Reading happens entirely in newInstance, in the order attributes, bounds, arc width, arc
	 * height, which is why read is empty; write must keep this same order.
	 */
	protected static final XMLFormat<HMIRoundRectangleFigure> XML = new XMLFormat<HMIRoundRectangleFigure>(HMIRoundRectangleFigure.class) {
		@Override
		public HMIRoundRectangleFigure newInstance(
				java.lang.Class<HMIRoundRectangleFigure> cls,
				javolution.xml.XMLFormat.InputElement xml) throws javolution.xml.stream.XMLStreamException {

			HMIRoundRectangleFigure result = new HMIRoundRectangleFigure();
			
			//図形に対し、基本設定を読み込み.
			HMIDrawingBinding.readAttributes(xml, result.attributes);
			
			Rectangle2D.Double bounds = (Rectangle2D.Double) xml.getNext();
			result.setBounds(bounds);
			
		    // Java evaluates arguments left to right, so the first value read becomes the arc
		    // width and the second the arc height, matching write.
		    result.setArc((Double)xml.getNext(), (Double)xml.getNext());
			
			return result;
		}
		
		@Override
		public void read(javolution.xml.XMLFormat.InputElement xml,
				HMIRoundRectangleFigure figure)
				throws javolution.xml.stream.XMLStreamException {
			// Nothing
		}
		
		@Override
		public void write(HMIRoundRectangleFigure figure,
				javolution.xml.XMLFormat.OutputElement xml)
				throws javolution.xml.stream.XMLStreamException {
			HMIDrawingBinding.writeAttributes(figure.attributes, xml);

			xml.add(figure.getBounds());
			xml.add(figure.getArcWidth());
			xml.add(figure.getArcHeight());
		}
	};
    
}
