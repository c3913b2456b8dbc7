/*
 * Draws a triangle that switches between its normal attribute-based look and a dynamic look driven
 * by blink, emerge, fill and color-change state, and saves it through both Java externalization
 * and a javolution XML format. The effect setters store line and fill forms and derive enable
 * flags from them. draw reads those flags on every paint. The non-silent setters wrap each change
 * in willChange/changed so listeners are told, while the silent variants only update state.
 * Rotation and reflection transform the geometry and then remap the ORIENTATION attribute to
 * match. Both save paths write the attribute map first and the bounds second, and their readers
 * expect that order.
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
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.TriangleFigure;
import org.jhotdraw.geom.Shapes;

/**
 * Triangle figure supporting the HMI dynamic effects (blink, emerge, fill and
 * color change).
 */
public class HMITriangleFigure extends TriangleFigure implements HMIFigure{
// attributes
    /** Use serialVersionUID for interoperability. */
    static final long serialVersionUID = 1L;
    /** root group */
    private transient CompositeFigure rootGroup = null;
    /** dynamic mode enable disable */
    private transient boolean dynamicMode = false;
    /** emerge - visible */
    private transient boolean emerge = true;
    /** blink */
    private transient boolean blink = false;
    /**
     * Set only by beforeBlink: true when the blink line form exists and has a width above zero.
     * The fill flag below is true when the blink fill form exists and has a non-null color. draw
     * uses these flags, not null checks on the forms, to decide whether to paint.
     */
    private transient boolean blinkLineEnable = false;
    private transient boolean blinkFillEnable = false;
    /**
     * Blink forms are read by draw only while blink is true and the matching enable flag is set.
     */
    private transient LineForm blinkLineForm = null;
    private transient FillForm blinkFillForm = null;
    /**
     * Set by fill and silentFill. Both are forced to false when the fill area is null, so an
     * overlay is never drawn without a clip area. Neither writeExternal nor the XML format writes
     * these flags, so they are not saved even though they are not transient.
     */
    private boolean fillLineEnable = false;
    private boolean fillFillEnable = false;
    /**
     * Clip rectangle for the fill overlay. draw uses it both as the clip and as the bounds for the
     * fill paint.
     */
    private transient Rectangle2D fillArea = null;
    private transient LineForm fillLineForm = null;
    private transient FillForm fillFillForm = null;
    /** color change */
    private boolean colorChangeLineEnable = false;
    /** color change */
    private boolean colorChangeFillEnable = false;
    /** color change */
    private transient boolean colorChange = false;
    /** color change */
    private transient LineForm colorChangeLineForm = null;
    /** color change */
    private transient FillForm colorChangeFillForm = null;


    /**
     * This class is used for XML serialization of HMITriangleFigures.
     * Attention: the fields in this class must only be modified under consideration
     * of backward compatibility!!!
     */
    protected static final XMLFormat<HMITriangleFigure> XML = new XMLFormat<HMITriangleFigure>(HMITriangleFigure.class) {
        // Reading is done entirely in newInstance, so this callback has nothing left to do.
        @Override
        public void read(javolution.xml.XMLFormat.InputElement ie, HMITriangleFigure hmiTriangleFigure) throws XMLStreamException {
            // do nothing;
        }

        // Writes attributes first and bounds second. newInstance reads them back in exactly this
        // order, so the two must change together.
        @Override
        public void write(HMITriangleFigure hmiTriangleFigure, javolution.xml.XMLFormat.OutputElement oe) throws XMLStreamException {
            // Attributes are written through the shared drawing binding, so the format of each key
            // and value is set there and not in this class.
            HMIDrawingBinding.writeAttributes(hmiTriangleFigure.attributes, oe);
            oe.add(hmiTriangleFigure.getBounds());
        }

        // Builds the figure during XML read: it creates a fresh figure, fills its attribute map
        // from the element, then applies the next element as its bounds.
        @Override
        public HMITriangleFigure newInstance(Class<HMITriangleFigure> clazz, InputElement ie) throws XMLStreamException {
            HMITriangleFigure hmiTriangleFigure = new HMITriangleFigure();
            // Must run before getNext below, because the attributes come before the bounds
            // rectangle in the written stream.
            HMIDrawingBinding.readAttributes(ie, hmiTriangleFigure.attributes);
            // The cast expects a Rectangle2D.Double. That holds when the data came from write,
            // because getBounds returns that type.
            hmiTriangleFigure.setBounds((Rectangle2D.Double) ie.getNext());
            return hmiTriangleFigure;
        }

    };

    /**
     * Reads the serialized triangle from the provided input stream.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Version 1 is the only layout this method knows. For any other version nothing more is
        // read and the figure keeps its current attributes and bounds.
        if (in.readInt() == 1) {
            // The stream holds attributes keyed by their string names, not by AttributeKey
            // objects. Each name is turned back into a key through getAttributeKey below.
            HashMap<String, Object> serialAttributes = (HashMap<String, Object>) in.readObject();

            // A map sized to the incoming entry count is created only when no attribute map exists
            // yet. Otherwise the loaded entries are merged into the existing one, and a duplicate
            // key takes the loaded value.
            if (null == attributes) {
                attributes = new HashMap<AttributeKey, Object>(serialAttributes.size());
            }
            
            for (String key : serialAttributes.keySet()) {
                attributes.put(getAttributeKey(key), serialAttributes.get(key));
            }
            
            // Clearing the deserialized map only empties this local copy. The values are already
            // referenced from attributes.
            serialAttributes.clear();
            
            // Bounds are read after the attributes, matching the order in writeExternal.
            setBounds((Rectangle2D.Double) in.readObject());
        }

    }

    /**
     * Writes the triangle to the provided output stream.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The version number written here is checked by readExternal, which skips everything else
        // unless it reads 1.
        out.writeInt(1); // version

        HashMap<String, Object> serialAttributes = new HashMap<String, Object>();
        
        // Each AttributeKey is replaced by its string name so the stream does not contain key
        // objects. Entries with a null key are skipped, since they have no name to save.
        for (Map.Entry entry : attributes.entrySet()) {
            if (entry.getKey() != null) {
                serialAttributes.put(((AttributeKey) entry.getKey()).getKey(), entry.getValue());
            }
        }
        
        out.writeObject(serialAttributes);
        // Bounds follow the attribute map. readExternal reads them back as Rectangle2D.Double, the
        // type getBounds returns.
        out.writeObject(getBounds());
        serialAttributes.clear();
    }
    
    @Override
    public boolean contains(Point2D.Double p) {
        // Hit testing depends on how the figure is painted. A filled triangle is hit anywhere
        // inside it, a stroke-only triangle only near its outline, and a triangle with neither is
        // never hit.
        FillForm fillForm = AttributeKeys.FILL_FORM.get(this);
        
        // Design time always uses the full-shape test, so the figure can be picked in a builder
        // even with no fill.
        if (null != fillForm && null != fillForm.getColor() || Beans.isDesignTime()) {
            return super.contains(p);
        } else if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
            // The following treats the figure as stroked, even if the stroke
            // width is very thin. To provide a usable hit box, we make the
            // hit area at least two pixels wide / high.
            return Shapes.outlineContains(getBezierPath(), p, Math.max(2d, AttributeKeys.getStrokeTotalWidth(this) / 2d));
        } else {
            // A triangle with no fill color and no visible stroke cannot be selected by a click.
            return false;
        }

    }

    @Override
    public int getFigureType() {
        // Reports the triangle constant from HMIFigure so callers can tell which kind of figure
        // this is without instanceof checks.
        return HMIFigure.TYPE_TRIANGLE;
    }

    @Override
    public boolean isGroupElement() {
        // Membership in a group is judged only by whether setRootGroup has stored a non-null
        // group.
        if (null != rootGroup) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CompositeFigure getRootGroup() {
        return rootGroup;
    }

    @Override
    public void setRootGroup(CompositeFigure compFigure) {
        // The root group is transient, so it is not saved and must be set again after loading.
        this.rootGroup = compFigure;
    }
    
    @Override
    public void draw(Graphics2D g) {
        // The bounds are computed once and reused as the paint area for every base and effect fill
        // in this pass.
        Rectangle2D.Double drawingArea = getBounds();
        Paint paint = null;
        // Outside dynamic mode the effect state is ignored and only the attribute fill and stroke
        // are drawn, in the else branch at the end.
        if (dynamicMode) {
            // When emerge is false the figure is hidden and nothing at all is painted.
            if (emerge) {
                // The base fill has a set order of priority: blink first, then color change, then
                // the attribute fill. While blinking with no blink fill enabled, no fill is drawn
                // at all, not even the attribute fill.
                if (blink) {
                    if (blinkFillEnable) {
                        paint = blinkFillForm.getPaint(drawingArea);
                        g.setPaint(paint);
                        drawFill(g);
                    }
                } else if (colorChange) {
                    if (colorChangeFillEnable) {
                        paint = colorChangeFillForm.getPaint(drawingArea);
                        g.setPaint(paint);
                        drawFill(g);
                    }
                } else {
                    paint = AttributeKeys.getFillPaint(this, drawingArea);
                    if (null != paint) {
                        g.setPaint(paint);
                        drawFill(g);
                    }
                }

                // The fill overlay is painted after the base fill so it covers it inside fillArea.
                // It is skipped while blinking, so the blink look is not mixed with overlay paint.
                if (!blink) {
                    if(fillFillEnable) {
                        // The caller's clip is saved and restored so later drawing is not limited
                        // to fillArea.
                        Shape oldClip = g.getClip();

                        g.setClip(fillArea);
                        paint = fillFillForm.getPaint(fillArea);
                        g.setPaint(paint);
                        drawFill(g);

                        g.setClip(oldClip);
                    }
                }

                // The outline follows the same priority as the base fill and is drawn after it, so
                // the stroke always sits on top of the fill.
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
                    if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
                        g.setStroke(AttributeKeys.getStroke(this));
                        g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                        drawStroke(g);
                    }
                }

                // The overlay outline comes last and is clipped to fillArea, so only the part of
                // the edge inside the fill area is recolored.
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
            // Normal drawing: fill only when the attributes give a paint, then stroke only when a
            // stroke color exists and the width is above zero.
            paint = AttributeKeys.getFillPaint(this, drawingArea);
            if (null != paint) {
                g.setPaint(paint);
                drawFill(g);
            }

            if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
                g.setStroke(AttributeKeys.getStroke(this));
                g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                drawStroke(g);
            }
        }
    }
    @Override
    public boolean isEffectApplicable() {
        // Marks this figure as able to take dynamic effects. The rotate and reflect flags below
        // are constant for triangles in the same way.
        return true;
    }

    @Override
    public boolean isRotatable() {
        return true;
    }

    @Override
    public boolean isReflectable() {
        return true;
    }

    @Override
    public void setDynamicMode(boolean dynamicMode) {
        // No willChange/changed here, so switching dynamic mode alone sends no change events. The
        // next repaint shows the new mode.
        if (dynamicMode != this.dynamicMode) {
            this.dynamicMode = dynamicMode;
        }
    }

    @Override
    public void emerge(boolean emerge) {
        // Change events are sent only when the value really changes, so repeated calls with the
        // same value do not repaint.
        if (this.emerge != emerge) {
            willChange();
            this.emerge = emerge;
            changed();
        }
    }

    @Override
    public void beforeBlink(LineForm blinkLineForm, FillForm blinkFillForm) {
        // The forms and flags are stored without change events, so this must be called before
        // blink(true) for the blink look to show. With null forms both flags stay false and a
        // blink draws neither fill nor outline.
        this.blinkLineForm = blinkLineForm;
        this.blinkFillForm = blinkFillForm;

        this.blinkLineEnable = null != blinkLineForm ? blinkLineForm.getWidth() > 0 ? true : false : false;
        this.blinkFillEnable = null != blinkFillForm ? null != blinkFillForm.getColor() ? true : false : false;
    }

    @Override
    public void blink(boolean blink) {
        // Only the on/off state toggles here. The blink forms set by beforeBlink stay in place
        // across toggles.
        if (this.blink != blink) {
            willChange();
            this.blink = blink;
            changed();
        }
    }

    @Override
    public void fill(Rectangle2D fillArea, LineForm fillLineForm, FillForm fillFillForm) {
        // Change events are always sent, even when the same area and forms are passed again.
        willChange();
        this.fillArea = fillArea;
        this.fillLineForm = fillLineForm;
        this.fillFillForm = fillFillForm;

        // A null area turns off both overlays whatever forms are passed. Otherwise each overlay
        // follows the same rule as the blink flags: a line form with width above zero, or a fill
        // form with a color.
        if (null == fillArea) {
            this.fillLineEnable = false;
            this.fillFillEnable = false;
        } else {
            this.fillLineEnable = null != fillLineForm ? fillLineForm.getWidth() > 0 ? true : false : false;
            this.fillFillEnable = null != fillFillForm ? null != fillFillForm.getColor() ? true : false : false;
        }
        changed();
    }

    @Override
    public void colorChange(boolean colorChange, LineForm colorChangeLineForm, FillForm colorChangeFillForm) {
        // Forms and flags are replaced on every call, also when colorChange is false. The stored
        // forms matter to draw only while colorChange is true and blink is false.
        willChange();
        this.colorChange = colorChange;
        this.colorChangeLineForm = colorChangeLineForm;
        this.colorChangeFillForm = colorChangeFillForm;

        this.colorChangeLineEnable = null != colorChangeLineForm ? colorChangeLineForm.getWidth() > 0 ? true : false : false;
        this.colorChangeFillEnable = null != colorChangeFillForm ? null != colorChangeFillForm.getColor() ? true : false : false;
        changed();
    }

    @Override
    public void rotate(double angle) {
        // Rotates about the center of the current bounds. For bounds at (0,0) with size 20x10 the
        // pivot is (10,5).
        Rectangle2D drawingArea = getBounds();

        this.rotate(angle, drawingArea.getCenterX(), drawingArea.getCenterY());
    }

    @Override
    public void rotate(double angle, double px, double py) {
        AffineTransform tx;
        tx = AffineTransform.getRotateInstance(angle, px, py);
        // Geometry is transformed first. The ORIENTATION remap below then only records the
        // direction the triangle now points.
        transform(tx);

        // Here we are modifying the ORIENTATION attribute to keep the correctness
        // of this attribute, otherwise when layouting, this changes to default one.
        AttributeKeys.Orientation orientation = AttributeKeys.ORIENTATION.get(this);

        // Only a degree value of exactly 90 turns the orientation a quarter clockwise, e.g. NORTH
        // to EAST. Every other angle goes to the else branch, which turns it a quarter the other
        // way, e.g. NORTH to WEST.
        if (Math.toDegrees(angle) == 90d) {
            if (orientation == AttributeKeys.Orientation.NORTH) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.EAST);
            } else if (orientation == AttributeKeys.Orientation.NORTH_EAST) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_EAST);
            } else if (orientation == AttributeKeys.Orientation.EAST) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH);
            } else if (orientation == AttributeKeys.Orientation.SOUTH_EAST) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_WEST);
            } else if (orientation == AttributeKeys.Orientation.SOUTH)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.WEST);
            } else if (orientation == AttributeKeys.Orientation.SOUTH_WEST)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_WEST);
            } else if (orientation == AttributeKeys.Orientation.WEST)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH);
            } else if (orientation == AttributeKeys.Orientation.NORTH_WEST)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_EAST);
            }
        } else {
            if (orientation == AttributeKeys.Orientation.NORTH) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.WEST);
            } else if (orientation == AttributeKeys.Orientation.NORTH_EAST) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_WEST);
            } else if (orientation == AttributeKeys.Orientation.EAST) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH);
            } else if (orientation == AttributeKeys.Orientation.SOUTH_EAST) {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_EAST);
            } else if (orientation == AttributeKeys.Orientation.SOUTH)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.EAST);
            } else if (orientation == AttributeKeys.Orientation.SOUTH_WEST)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_EAST);
            } else if (orientation == AttributeKeys.Orientation.WEST)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH);
            } else if (orientation == AttributeKeys.Orientation.NORTH_WEST)  {
                AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_WEST);
            }
        }
    }

    @Override
    public void reflect(int direction) {
        // Changes only the ORIENTATION attribute and leaves the geometry as it is. Any direction
        // other than the two axis constants changes nothing.
        AttributeKeys.Orientation orientation = AttributeKeys.ORIENTATION.get(this);

        switch (direction) {
            // A horizontal mirror swaps east and west parts. NORTH and SOUTH point along the
            // mirror axis and are left unchanged.
            case HMIFigure.X_AXIS: // horizontal
                if (orientation == AttributeKeys.Orientation.NORTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_WEST);
                } else if (orientation == AttributeKeys.Orientation.EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.WEST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_WEST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_EAST);
                } else if (orientation == AttributeKeys.Orientation.WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.EAST);
                } else if (orientation == AttributeKeys.Orientation.NORTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_EAST);
                }
                break;
            // A vertical mirror swaps north and south parts. EAST and WEST are left unchanged.
            case HMIFigure.Y_AXIS: // vertical
                if (orientation == AttributeKeys.Orientation.NORTH) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH);
                } else if (orientation == AttributeKeys.Orientation.NORTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_EAST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_EAST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_WEST);
                } else if (orientation == AttributeKeys.Orientation.NORTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_WEST);
                }
                break;
        }
    }

    @Override
    public void reflect(int direction, double px, double py) {
        AffineTransform tx;
        switch (direction) {
            case HMIFigure.X_AXIS: // horizontal
                // The combined transform is the scale applied after moving the pivot to the
                // origin, and the second transform moves it back. With px = 10, a point at x = 14
                // becomes 4, then -4, then 6, mirrored about the line x = 10.
                tx = AffineTransform.getScaleInstance(-1.0, 1.0);
                tx.translate(-px, -py);

                transform(tx);
                tx = AffineTransform.getTranslateInstance(px, py);
                transform(tx);
                break;
            case HMIFigure.Y_AXIS: // vertical
                // The same steps mirror across the horizontal line through py. With py = 5, a
                // point at y = 8 ends at y = 2.
                tx = AffineTransform.getScaleInstance(1.0, -1.0);
                tx.translate(-px, -py);

                transform(tx);
                tx = AffineTransform.getTranslateInstance(px, py);
                transform(tx);
                break;
        }

        // Here we are modifying the ORIENTATION attribute to keep the correctness
        // of this attribute, otherwise when layouting, this changes to default one.
        AttributeKeys.Orientation orientation = AttributeKeys.ORIENTATION.get(this);

        // The orientation remap matches reflect(int) case by case. An unknown direction skipped
        // the transform above and changes nothing here either.
        switch (direction) {
            case HMIFigure.X_AXIS: // horizontal
                if (orientation == AttributeKeys.Orientation.NORTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_WEST);
                } else if (orientation == AttributeKeys.Orientation.EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.WEST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_WEST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_EAST);
                } else if (orientation == AttributeKeys.Orientation.WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.EAST);
                } else if (orientation == AttributeKeys.Orientation.NORTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_EAST);
                }
                break;
            case HMIFigure.Y_AXIS: // vertical
                if (orientation == AttributeKeys.Orientation.NORTH) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH);
                } else if (orientation == AttributeKeys.Orientation.NORTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_EAST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_EAST) {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_EAST);
                } else if (orientation == AttributeKeys.Orientation.SOUTH)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH);
                } else if (orientation == AttributeKeys.Orientation.SOUTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.NORTH_WEST);
                } else if (orientation == AttributeKeys.Orientation.NORTH_WEST)  {
                    AttributeKeys.ORIENTATION.set(this, AttributeKeys.Orientation.SOUTH_WEST);
                }
                break;
        }
    }

    @Override
    public void silentBlink(boolean blink) {
        // Same state change as blink but without change events, for callers that batch updates and
        // repaint on their own.
        if (this.blink != blink) {
            this.blink = blink;
        }
    }

    @Override
    public void silentColorChange(boolean colorChange, LineForm colorChangeLineForm, FillForm colorChangeFillForm) {
        // Same updates as colorChange, including the enable-flag rules, but with no change events.
        this.colorChange = colorChange;
        this.colorChangeLineForm = colorChangeLineForm;
        this.colorChangeFillForm = colorChangeFillForm;

        this.colorChangeLineEnable = null != colorChangeLineForm ? colorChangeLineForm.getWidth() > 0 ? true : false : false;
        this.colorChangeFillEnable = null != colorChangeFillForm ? null != colorChangeFillForm.getColor() ? true : false : false;
    }

    @Override
    public void silentEmerge(boolean emerge) {
        // Like emerge but silent, so no listener sees the visibility change until something else
        // triggers a repaint.
        if (this.emerge != emerge) {
            this.emerge = emerge;
        }
    }

    @Override
    public void silentFill(Rectangle2D fillArea, LineForm fillLineForm, FillForm fillFillForm) {
        // Same state rules as fill, including turning off both overlays for a null area, but with
        // no change events.
        this.fillArea = fillArea;
        this.fillLineForm = fillLineForm;
        this.fillFillForm = fillFillForm;
        
        if (null == fillArea) {
            this.fillLineEnable = false;
            this.fillFillEnable = false;
        } else {
            this.fillLineEnable = null != fillLineForm ? fillLineForm.getWidth() > 0 ? true : false : false;
            this.fillFillEnable = null != fillFillForm ? null != fillFillForm.getColor() ? true : false : false;
        }
    }

    public Color getBackground() {
        // Background and foreground map directly to the FILL_COLOR and STROKE_COLOR attributes.
        // These are the colors used when no effect is active.
        return AttributeKeys.FILL_COLOR.get(this);
    }

    public Color getForeground() {
        return AttributeKeys.STROKE_COLOR.get(this);
    }

    public boolean isEnabled() {
        // The figure always reports itself as enabled, and setEnabled below ignores its argument.
        return true;
    }

    @Override
    public boolean isVisible() {
        // Visibility is the emerge state. draw honors it only in dynamic mode and paints normally
        // otherwise.
        return emerge;
    }

    public void setBackground(Color color) {
        // Goes through setAttribute, so the change is applied through the framework's attribute
        // handling.
        setAttribute(AttributeKeys.FILL_COLOR, color);
    }

    public void setBackground(int red, int green, int blue) {
        // Each component must be in 0–255, otherwise the Color constructor throws.
        setBackground(new Color(red, green, blue));
    }

    public void setEnabled(boolean bln) {
    }

    public void setForeground(Color color) {
        setAttribute(AttributeKeys.STROKE_COLOR, color);
    }

    public void setForeground(int red, int green, int blue) {
        setForeground(new Color(red, green, blue));
    }

    public void setVisible(boolean visible) {
        // Goes through emerge and not silentEmerge, so listeners are told when visibility really
        // changes.
        emerge(visible);
    }
}
