package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;
import com.nortenor.uclair.draw.object.IDrawTextObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.FontSizeHandle;
import org.jhotdraw.draw.Handle;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.ResizeHandleKit;
import org.jhotdraw.draw.TextFigure;
import org.jhotdraw.geom.Dimension2DDouble;
import org.jhotdraw.geom.Geom;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A text figure with its own bounds and dynamic (blink, emerge, fill, color change) effects.
 *
 */
public class HMITextFigure extends TextFigure
        implements HMIFigure,
        IDrawTextObject {

    static final long serialVersionUID = 1L;
    /**
     * Bounds of the text.
     */
    protected Rectangle2D.Double bounds;
 
    

    //액션 그룹을 가리킨다
    private transient CompositeFigure rootGroup = null;
    //동적모드인지 아닌지
    private transient boolean dynamicMode = false;
    //점등여부
    private transient boolean emerge = true;
    //점멸여부
    private transient boolean blink = false;
    //점멸시 테두리가 그려지는지?
    private transient boolean blinkLineEnable = false;
    //점멸시 채우기기 되는지?
    private transient boolean blinkFillEnable = false;
    //점멸시 테두리 정보
    private transient LineForm blinkLineForm = null;
    //점멸시에 채우기 정보
    private transient FillForm blinkFillForm = null;
    //채우기여부
    private boolean fillLineEnable = false;
    private boolean fillFillEnable = false;
    //채우기 영역
    private transient Rectangle2D fillArea = null;
    //채우기 영역의 테두리 정보
    private transient LineForm fillLineForm = null;
    //채우기 영역의 채우기 정보
    private transient FillForm fillFillForm = null;
    //색상 변경여부
    private boolean colorChangeLineEnable = false;
    private boolean colorChangeFillEnable = false;
    //색상 변경중인지 아닌지
    private transient boolean colorChange = false;
    //색상 변경에 사용되는 테두리정보
    private transient LineForm colorChangeLineForm = null;
    //색상 변경에 사용되는 채우기 정보
    private transient FillForm colorChangeFillForm = null;

    /**
     * XMLFormat adapter.
     *
     */
    protected static final XMLFormat<HMITextFigure> XML = new XMLFormat<HMITextFigure>(HMITextFigure.class) {

        @Override
        public HMITextFigure newInstance(Class<HMITextFigure> cls, InputElement xml)
                throws XMLStreamException {
            HMITextFigure instance = new HMITextFigure();
            HMIDrawingBinding.readAttributes(xml, instance.attributes);
            // bounds is read after the rest of the figure, matching write, which adds it last.
            instance.bounds = (Rectangle2D.Double) xml.getNext();
            return instance;
        }

        @Override
        public void read(InputElement xml, HMITextFigure figure)
                throws XMLStreamException {
        }

        @Override
        public void write(HMITextFigure figure, OutputElement xml)
                throws XMLStreamException {
            HMIDrawingBinding.writeAttributes(figure.attributes, xml);
            // This must stay after the attributes, since newInstance reads bounds last.
            xml.add(figure.bounds);
        }
    };

    /**
     * Reads the object from an ObjectInput.
     *
     * @param in
     * @exception java.io.IOException
     * @see #writeExternal
     */
    @SuppressWarnings("unchecked")
	@Override
    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        //버전 번호를 가져온다(여기서는 사용안함)
        in.readInt();
        //속성값들 가져오기
        HashMap<String, Object> attrs = (HashMap<String, Object>) in.readObject();
        if (null == attributes) {
            attributes = new HashMap<AttributeKey, Object>(attrs.size());
        }
        @SuppressWarnings("rawtypes")
		Set keys = attrs.keySet();
        for (Object key : keys) {
            // Keys arrive as strings and are mapped back to AttributeKey. Existing entries are
            // kept and only overwritten for keys present in the stream.
            attributes.put(this.getAttributeKey((String) key), attrs.get(key));
        }

        attrs.clear();
        // The read order (version int, attribute map, bounds) must match writeExternal.
        bounds = (Rectangle2D.Double) in.readObject();
    }

    /**
     * Writes the object to an ObjectOutput.
     *
     * @param out
     * @exception java.io.IOException
     * @see #readExternal
     */
    @SuppressWarnings("unchecked")
	@Override
    public void writeExternal(ObjectOutput out)
            throws IOException {
        //저장되는 버전 번호
        out.writeInt(1);

        HashMap<String, Object> attrs = new HashMap<String, Object>();

        for (Map.Entry<AttributeKey, Object> entry : this.attributes.entrySet()) {
            // Null keys are skipped because they have no string name to store.
            if (entry.getKey() != null) {
                attrs.put(entry.getKey().getKey(), entry.getValue());
            }
        }
        // The order here is version, attributes, then bounds, and readExternal relies on it.
        out.writeObject(attrs);
        out.writeObject(bounds);

        attrs.clear();
    }

    /**
     * Transforms the figure by transforming its start and end points.
     */
    public void transform(AffineTransform tx) {
        Point2D.Double start = getStartPoint();
        Point2D.Double end = getEndPoint();
        setBounds((Point2D.Double) tx.transform(start, start),
                (Point2D.Double) tx.transform(end, end));
    }

    /**
     * 변경 통지(willChange/changed) 없이 즉시 bounds 를 설정한다.
     * @param t
     */
    public void silentSetBounds(Rectangle2D.Double t) {
        // An existing rectangle is overwritten in place and t is not kept. When bounds is null, t
        // itself is stored, so later changes to t move the figure.
        if (null == bounds) {
            bounds = t;
        }
        else {
            bounds.setFrame(t);
        }
    }

    public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
        double oldWidth = bounds.width;
        double oldHeight = bounds.height;
        bounds.x = Math.min(anchor.x, lead.x);
        bounds.y = Math.min(anchor.y, lead.y);
        // Width and height never drop below 0.1, so a zero-size drag still leaves a non-zero
        // divisor for the next font-size ratio. Example: anchor (10,10) and lead (10,40) give
        // width 0.1 and height 30. bounds must already be set before this is called.
        bounds.width = Math.max(0.1, Math.abs(lead.x - anchor.x));
        bounds.height = Math.max(0.1, Math.abs(lead.y - anchor.y));
        //회전각이없거나 180도 각도일경우
        if (AttributeKeys.ROTATE_THETA.get(this).doubleValue() % Math.PI == 0d) {
            //컨트롤 포인터 움직일 때마다 폰트 사이즈 조정
            if (oldHeight != bounds.height) {
                // At 0 or π the height drives the font size. Example: height going from 20 to 30
                // gives ratio 1.5, so a 12pt font becomes 18pt. The size never falls below 1.
                double ratio = bounds.height / oldHeight;
                setFontSize((float) Math.max(1.0, getFontSize() * ratio));
            }
        }
        else if (oldWidth != bounds.width) {
            // At any other angle the width drives the font size instead, with the same floor of 1.
            double ratio = bounds.width / oldWidth;
            setFontSize((float) Math.max(1.0, getFontSize() * ratio));
        }
    }

    public Rectangle2D.Double getBounds() {
        if (null == bounds) {
            // Without stored bounds the box is the text extent at origin: the advance for width,
            // and ascent plus descent for height.
            TextLayout textLayout = getTextLayout();
            bounds = new Rectangle2D.Double(origin.x, origin.y,
                    textLayout.getAdvance(),
                    textLayout.getAscent() + textLayout.getDescent());
        }
        // A copy is returned, so callers may modify it without touching the figure.
        return (Rectangle2D.Double) bounds.clone();
    }

    /**
     * Draws the fill of the figure.
     */
    protected void drawFill(Graphics2D g) {
        // The copy lets the fill growth apply without altering the stored bounds. This reads
        // bounds directly, so it must already be set.
        Rectangle2D.Double r = (Rectangle2D.Double) bounds.clone();
        double grow = AttributeKeys.getPerpendicularFillGrowth(this);
        Geom.grow(r, grow, grow);
        g.fill(r);
    }

    /**
     * Draws the stroke of the figure.
     */
    protected void drawStroke(Graphics2D g) {
        Rectangle2D.Double r = (Rectangle2D.Double) bounds.clone();
        double grow = AttributeKeys.getPerpendicularDrawGrowth(this);
        Geom.grow(r, grow, grow);

        g.draw(r);
    }

    /**
     * Draws the text of the figure, clipped to its bounds, rotated and
     * aligned horizontally.
     */
    protected void drawText(Graphics2D g) {
        // Text is still laid out when it is null, as long as the figure is editable.
        if (getText() != null || isEditable()) {
            TextLayout layout = getTextLayout();
            Rectangle2D.Double r = getBounds();

            // Clip the text layout area by the clip area of the Graphics2D
            Shape clip = g.getClip();
            // The text clip is the intersection of the bounds with the existing clip, so text
            // stays inside both.
            if (null != clip) {
                Rectangle2D.Double tempRect = new Rectangle2D.Double();
                Rectangle2D.intersect(r, clip.getBounds2D(), tempRect);
                g.setClip(tempRect);
            }
            else {
                g.setClip(r);
            }
            //rect 각도 부여가되었을경우 좌표계산
            //rect r값을 회전각도에 따라 조정해 주어야한다
            double angle = AttributeKeys.ROTATE_THETA.get(this).doubleValue();
            double x = 0d;
            double y = 0d;
            if (angle != 0d) {
                x = r.getCenterX();
                y = r.getCenterY();
                g.rotate(angle, x, y);
                //회전 전후의 좌표값 계산
                Rectangle2D _r = AffineTransform.getRotateInstance(angle, x, y).createTransformedShape(r).getBounds2D();
                r.x = _r.getX();
                r.y = _r.getY();
                r.width = _r.getWidth();
                r.height = _r.getHeight();
            }

            double lineY = layout.getAscent()
                    + layout.getDescent()
                    + layout.getLeading();
            // This places the baseline so the line is centred vertically. Example: height 30,
            // ascent 12, descent 3, leading 0 gives lineY 15 and penY 7.5 + 12 = 19.5.
            double penY = ((r.height - lineY) / 2) + layout.getAscent();
            double penX = r.x;

            /*
             * HORIZONTAL_ALIGN 값에 따라 텍스트의 위치가 달라진다
             * */
            AttributeKeys.HorizontalAlignment hAlign = AttributeKeys.HORIZONTAL_ALIGN.get(this);
            if (hAlign == AttributeKeys.HorizontalAlignment.CENTER) {
                penX = r.x + (r.width - layout.getBounds().getWidth()) / 2d;
            }
            else if (hAlign == AttributeKeys.HorizontalAlignment.RIGHT) {
                // Right alignment leaves a 2-pixel inset from the right edge.
                penX = r.x + (r.width - layout.getBounds().getWidth()) - 2;
            }
            layout.draw(g, (float) penX, (float) (r.y + penY));
            
            // The rotation and clip are undone so the next drawing pass, such as the main text
            // after its shadow, starts from the same state. The restored clip may be null.
            if (angle != 0d) {
                g.rotate(-angle, x, y);
            }
            g.setClip(clip);
        }
    }

    /**
     * Returns a transform restore object.
     * The caller of this method must not make any assumptions about the
     * type of the returned object.
     */
    public Object getTransformRestoreData() {
        // A copy is returned so later edits do not change the saved state.
        return bounds.clone();
    }

    /**
     * Restores the state of the figure to a state stored in the
     * restore object.
     */
    public void restoreTransformTo(Object geometry) {
        Rectangle2D.Double bounds = (Rectangle2D.Double) geometry;
        // Fields are copied into the existing rectangle so the restore data stays reusable. Unlike
        // setBounds, the font size is not rescaled.
        this.bounds.x = bounds.x;
        this.bounds.y = bounds.y;
        this.bounds.width = bounds.width;
        this.bounds.height = bounds.height;
    }

    /**
     * Gets the area in which the figure has to be drawn.
     * This method is used to reduce repaint areas.
     */
    protected Rectangle2D.Double getFigureDrawingArea() {
        Rectangle2D.Double r = getBounds();
        // Example: a 100x20 box at (0,0) becomes (-2,-2,104,24). getBounds returns a copy, so
        // bounds is untouched.
        Geom.grow(r, 2, 2);
        return r;
    }

    /**
     * Reads the object from a XMLElement.
     *
     */
    @Override
    public void read(DOMInput in) throws IOException {
        double x = in.getAttribute("x", 0d);
        double y = in.getAttribute("y", 0d);
        double w = in.getAttribute("w", 0d);
        double h = in.getAttribute("h", 0d);
        // Attributes are read before bounds is derived, so the layout uses the stored font and
        // text.
        super.readAttributes(in);
        super.readDecorator(in);
        super.invalidate();
        
        // 손좌표를 담을 자리
        // XML파일로 부터 읽어온다
        if (w == 0 && h == 0) {
            origin = new Point2D.Double(x, y);
            // bounds is cleared so getBounds recomputes it instead of returning the earlier box.
            bounds = null;
            // getBounds함수를 호출함으로서
            // origin좌표로 부터 textLayout에서 얻은 폭과 높이로
            // 손좌표를 잡는다.
            bounds = getBounds();
        }
        else {
            // 좌표를 박스형태로 각 점을 손좌표로 잡는다
            bounds = new Rectangle2D.Double(x, y, w, h);
        }
    }

    /**
     * Writes the object to a XMLElement.
     *
     */
    @Override
    public void write(DOMOutput out) throws IOException {
        /*bounds.x, bounds.y, width, height 가 적어진다
         * 이를 활용하고 있는 곳은 read 메소드
         * */
        out.addAttribute("x", bounds.x);
        out.addAttribute("y", bounds.y);
        // w and h are always written, so read takes the explicit-box path unless both are 0.
        out.addAttribute("w", bounds.width);
        out.addAttribute("h", bounds.height);
        super.writeAttributes(out);
        super.writeDecorator(out);
    }

    @Override
    public Collection<Handle> createHandles(int detailLevel) {
        LinkedList<Handle> handles = new LinkedList<Handle>();
        // The figure gets resize handles plus a font-size handle, and detailLevel is not used.
        ResizeHandleKit.addResizeHandles(this, handles);
        handles.add(new FontSizeHandle(this));
        return handles;
    }

    @Override
    public void setAttribute(AttributeKey key, Object newValue) {
    	
        super.setAttribute(key, newValue);
        // super.setAttribute runs first so getTextLayout sees the new text. On a text change the
        // bounds only grow to fit the advance and never shrink. bounds must already be set.
        if (key == AttributeKeys.TEXT) {
            TextLayout layout = getTextLayout();
            Rectangle2D.Double lBounds = new Rectangle2D.Double(bounds.x, bounds.y,
                    layout.getAdvance(),
                    layout.getAscent() + layout.getDescent());
            //회전각이 0 또는 180도이면 폭을, 그 외에는 높이를 텍스트 폭에 맞게 늘린다
            double angle = AttributeKeys.ROTATE_THETA.get(this).doubleValue();

            // At 0 or π the text runs along the width, and otherwise along the height. Example:
            // bounds 50 wide and an advance of 80 widen it to 80, while an advance of 30 leaves
            // 50.
            if (angle % Math.PI == 0) {
                if (bounds.width < lBounds.width) {
                    bounds.width = lBounds.width;
                }
            }
            else {
                if (bounds.height < lBounds.width) {
                    bounds.height = lBounds.width;
                }
            }
        }
    }

    @Override
    public HMITextFigure clone() {
        HMITextFigure that = (HMITextFigure) super.clone();
        if (null != this.bounds) {
            // bounds is copied so a clone never shares its rectangle with the original.
            that.bounds = (Rectangle2D.Double) this.bounds.clone();
        }
        return that;
    }

    /**
     * hmi figure type
     */
    public int getFigureType() {
        return HMIFigure.TYPE_TEXT;
    }
    /**
     * is group element ?
     */
    public boolean isGroupElement() {
        // This is true exactly when a root group is set.
        return null != rootGroup ? true : false;
    }

    public CompositeFigure getRootGroup() {
        return rootGroup;
    }

    public void setRootGroup(CompositeFigure _group) {
        this.rootGroup = _group;
    }

    /**
     * 텍스트를 랜더링하는 부분이다
     * 동적모드에서는 점멸, 색상 변경, 채우기 설정에 따라 채우기, 테두리, 텍스트를 그리고
     * 동적모드가 아닐때는 속성값에 따라 그린다
     * */
    public void drawFigure(Graphics2D g) {
        FontMetrics fontMetrics = null;
        // Dynamic drawing order is fill, fill-area fill, stroke, fill-area stroke, shadow, then
        // text. While blinking only the blink fill and blink stroke are drawn, and when emerge is
        // false nothing is drawn.
        if (dynamicMode == true) {
        	
            if (emerge == false) {
                //보이지 않는 상태에서는 아무것도 그리지 않는다
            }
            else { //보인다

                if (blink == true) {
                    if (blinkFillEnable == true) {
                        g.setPaint(this.blinkFillForm.getPaint(bounds));
                        drawFill(g);
                    }
                }
                else {
                    if (colorChange == true) {
                        if (this.colorChangeFillEnable == true) {
                            g.setPaint(colorChangeFillForm.getPaint(bounds));
                            drawFill(g);
                        }
                    }
                    else {
                        Paint fillColor = AttributeKeys.getFillPaint(this, bounds);
                        if (null != fillColor) {
                            g.setPaint(fillColor);
                            drawFill(g);
                        }
                    }
                }

                // The whole bounds are filled, but setClip replaces the clip with fillArea, so
                // only the overlap is painted. The previous clip is restored afterwards.
                if (blink == false) {/**바탕채우기*/
                    if (fillFillEnable == true) {
                        Shape clip = g.getClip();
                        g.setClip(fillArea);
                        g.setPaint(fillFillForm.getPaint(fillArea));
                        drawFill(g);
                        g.setClip(clip);
                    }
                }
                if (blink == true) {/**테두리*/
                    if (blinkLineEnable == true) {
                        g.setColor(blinkLineForm.getColor());
                        g.setStroke(blinkLineForm.getStroke());
                        drawStroke(g);
                    }
                }
                else {
                    if (colorChange == true) {
                        if (colorChangeLineEnable) {
                            g.setStroke(colorChangeLineForm.getStroke());
                            g.setColor(colorChangeLineForm.getColor());
                            drawStroke(g);
                        }
                    }
                    else {
                        if ((AttributeKeys.STROKE_COLOR.get(this) != null)
                                && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
                            g.setStroke(AttributeKeys.getStroke(this));
                            g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                            drawStroke(g);
                        }
                    }
                }

                // While blinking neither the fill-area border nor the text is drawn.
                if (blink == false) {
                  if (fillLineEnable == true) {/**바탕채우기테두리*/
                            Shape clip = g.getClip();
                            g.setClip(fillArea);
                            g.setStroke(fillLineForm.getStroke());
                            g.setColor(fillLineForm.getColor());
                            drawStroke(g);
                            g.setClip(clip);
                      }

                    /** text color */
                    if (AttributeKeys.TEXT_COLOR.get(this) != null) {
                        //텍스트 그림자
                        if ((AttributeKeys.TEXT_SHADOW_COLOR.get(this) != null)
                                && (AttributeKeys.TEXT_SHADOW_OFFSET.get(this)) != null) {
                            Dimension2DDouble textShadowOffset = AttributeKeys.TEXT_SHADOW_OFFSET.get(this);
                            // The shadow is drawn offset and the translation is reversed before
                            // the main text, which uses the untranslated position.
                            g.translate(textShadowOffset.width, textShadowOffset.height);
                            g.setColor(AttributeKeys.TEXT_SHADOW_COLOR.get(this));
                            drawText(g);
                            g.translate(-textShadowOffset.width, -textShadowOffset.height);
                        }

                            g.setColor(AttributeKeys.TEXT_COLOR.get(this));
                            drawText(g);
                    }

              }

            }
        }else{
            // Outside dynamic mode only the attributes are used, in the order fill, stroke,
            // shadow, text.
            Paint fillColor = AttributeKeys.getFillPaint(this, bounds);
            if (null != fillColor) {
                g.setPaint(fillColor);
                drawFill(g);
            }
            if ((AttributeKeys.STROKE_COLOR.get(this) != null)
                    && AttributeKeys.STROKE_WIDTH.get(this) > 0) {

                g.setStroke(AttributeKeys.getStroke(this));
                g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                drawStroke(g);
            }

            if (AttributeKeys.TEXT_COLOR.get(this) != null) {
                //텍스트 그림자
                if ((AttributeKeys.TEXT_SHADOW_COLOR.get(this) != null)
                        && (AttributeKeys.TEXT_SHADOW_OFFSET.get(this)) != null) {
                    Dimension2DDouble textShadowOffset = AttributeKeys.TEXT_SHADOW_OFFSET.get(this);
                    g.translate(textShadowOffset.width, textShadowOffset.height);
                    g.setColor(AttributeKeys.TEXT_SHADOW_COLOR.get(this));
                    drawText(g);
                    g.translate(-textShadowOffset.width, -textShadowOffset.height);
                }

                g.setColor(AttributeKeys.TEXT_COLOR.get(this));
                drawText(g);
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
        return false;
    }
    /**
     * Enable dynamic mode
     * @param enable dynamic feature
     */
    public void setDynamicMode(boolean enable) {
        // Toggling dynamic mode sends no change notification.
        if (enable != this.dynamicMode) {
            this.dynamicMode = enable;
        }
    }

    /**
     * 점멸시 사용할 테두리, 채우기 정보를 설정한다
     * @param line object line form
     * @param fill object fill form
     */
    public void beforeBlink(LineForm line, FillForm fill) {
        this.blinkLineForm = line;
        this.blinkFillForm = fill;
        // The line is enabled only with width > 0, and the fill only with a non-null colour. These
        // flags are what blinking draws, so this must be called before blink(true) for anything to
        // show.
        this.blinkLineEnable = (null != this.blinkLineForm && this.blinkLineForm.getWidth() > 0);
        this.blinkFillEnable = (null != this.blinkFillForm && this.blinkFillForm.getColor() != null);
    }

    /**
     * Blink 시작, 종료 함수
     * @param on
     */
    public void blink(boolean on) {
        // willChange/changed fire only when the state actually changes.
        if (blink != on) {
            this.willChange();
            this.blink = on;
            this.changed();
        }
    }

    /**
     * Emerge시작,종료 함수
     * @param on
     */
    public void emerge(boolean on) {
        if (this.emerge != on) {
            this.willChange();
            this.emerge = on;
            this.changed();
        }
    }
    /**
     * 채우기 처리함수
     * @param area
     * @param line
     * @param fill
     */
    public void fill(Rectangle2D area, LineForm line, FillForm fill) {
        this.willChange();
        this.fillArea = area;
        this.fillLineForm = line;
        this.fillFillForm = fill;

        // A null area disables both fill-area parts whatever forms are passed. The forms are still
        // stored.
        if (null == area) {
            this.fillLineEnable =
                    this.fillFillEnable = false;
        }
        else {
            this.fillLineEnable = (null != this.fillLineForm && this.fillLineForm.getWidth() > 0);
            this.fillFillEnable = (null != this.fillFillForm && this.fillFillForm.getColor() != null);
        }
        this.changed();
    }

    /**
     * Sets the color change state and the forms used while it is on.
     * @param on
     * @param lineForm for perimeter line
     * @param fillForm for perimeter fill
     */
    public void colorChange(boolean on, LineForm lineForm, FillForm fillForm) {
        // Notification happens on every call, even when nothing changes. The forms only take
        // effect while colorChange is true.
        this.willChange();
        this.colorChange = on;
        this.colorChangeLineForm = lineForm;
        this.colorChangeFillForm = fillForm;

        this.colorChangeLineEnable = (null != this.colorChangeLineForm && this.colorChangeLineForm.getWidth() > 0);
        this.colorChangeFillEnable = (null != this.colorChangeFillForm && this.colorChangeFillForm.getColor() != null);

        this.changed();
    }

    public void rotate(double theta) {
        //회전각을 설정해 주어야 한다
        double _theta = (AttributeKeys.ROTATE_THETA.get(this).doubleValue() + theta) % (Math.PI * 2d);
        AttributeKeys.ROTATE_THETA.set(this, Double.valueOf(_theta));
        Rectangle2D r = getBounds();
        // Rotating the corner points turns the box about its centre, so a 90° turn swaps width and
        // height, and setBounds then rescales the font from the new size.
        this.transform(AffineTransform.getRotateInstance(theta, r.getCenterX(), r.getCenterY()));
    }

    /**
     * Rotates the object
     * @param theta
     * @param xp: center x point
     * @param yp: center y point
     */
    public void rotate(double theta, double xp, double yp) {
        //회전각을 설정해 주어야 한다
        double _theta = (AttributeKeys.ROTATE_THETA.get(this).doubleValue() + theta) % (Math.PI * 2d);
        AttributeKeys.ROTATE_THETA.set(this, Double.valueOf(_theta));
        this.transform(AffineTransform.getRotateInstance(theta, xp, yp));

    }

    public void reflect(int direction) {
    }

    /**
     *
     * @param direction (Horizontal : 1, Vertical : 2)
     * @param xp
     * @param yp
     */
    @Override
    public void reflect(int direction, double xp, double yp) {

        AffineTransform xfrm = null;
        switch (direction) {
            // Direction 1 mirrors about x = xp and 2 about y = yp, and any other value does
            // nothing. Example for 1 with xp = 50: x 70 goes to -20 and then to 30.
            case HMIFigure.X_AXIS:
                xfrm = AffineTransform.getScaleInstance(-1.0, 1.0);
                xfrm.translate(-xp, -yp);
                this.transform(xfrm);
                this.transform(AffineTransform.getTranslateInstance(xp, yp));
                break;
            case HMIFigure.Y_AXIS:
                xfrm = AffineTransform.getScaleInstance(1.0, -1.0);
                xfrm.translate(-xp, -yp);
                this.transform(xfrm);
                this.transform(AffineTransform.getTranslateInstance(xp, yp));
                break;
        }
    }

    /* 아래 silent 메소드들은 blink , emerge 등과 달리 willChange/changed 를 호출하지 않는다
     * */

    /**
     * Blink 시작, 종료 함수
     * @param on
     */
    public void silentBlink(boolean on) {
        if (blink != on) {
            this.blink = on;
        }
    }

    @Override
    public void silentColorChange(boolean on, LineForm lineForm, FillForm fillForm) {
        // These are the same state changes as colorChange, without notification.
        this.colorChange = on;
        this.colorChangeLineForm = lineForm;
        this.colorChangeFillForm = fillForm;
        this.colorChangeLineEnable = (null != this.colorChangeLineForm && this.colorChangeLineForm.getWidth() > 0);
        this.colorChangeFillEnable = (null != this.colorChangeFillForm && this.colorChangeFillForm.getColor() != null);
    }

    @Override
    public void silentEmerge(boolean on) {
        if (this.emerge != on) {
            this.emerge = on;
        }
    }

    @Override
    public void silentFill(Rectangle2D area, LineForm line, FillForm fill) {
        this.fillArea = area;
        this.fillLineForm = line;
        this.fillFillForm = fill;

        if (null == area) {
            this.fillLineEnable =
                    this.fillFillEnable = false;
        }
        else {
            this.fillLineEnable = (null != this.fillLineForm && this.fillLineForm.getWidth() > 0);
            this.fillFillEnable = (null != this.fillFillForm && this.fillFillForm.getColor() != null);
        }
    }

    /**
     * Gets the background color.
     * @return Color of the text background in this object.
     */
    public Color getBackground() {
        return AttributeKeys.FILL_COLOR.get(this);
    }

    /**
     * Gets the foreground color.
     * @return Color of the text foreground in this object.
     */
    public Color getForeground() {
        // The foreground is the stroke colour, not TEXT_COLOR, so setForeground changes the border
        // and leaves the text colour as it is.
        return AttributeKeys.STROKE_COLOR.get(this);
    }

    /**
     * Checks the object is enabled.
     * @return whether this object is enabled.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Sets the background color.
     * @param textBackground
     */
    public void setBackground(Color textBackground) {
        // In dynamic mode the change is wrapped in willChange/changed.
        if (dynamicMode) {
            this.willChange();
            this.setAttribute(AttributeKeys.FILL_COLOR, textBackground);
            this.changed();
        }
        else {
            setAttribute(AttributeKeys.FILL_COLOR, textBackground);
        }
    }

    public void setBackground(int red, int green, int blue) {
        this.setBackground(new Color(red, green, blue));
    }

    /**
     * Sets the enable property of this object.
     * @param enable
     */
    public void setEnabled(boolean enable) {
    }

    /**
     * Sets the foreground color.
     * @param textForeground
     */
    public void setForeground(Color textForeground) {
        if (dynamicMode) {
            this.willChange();
            this.setAttribute(AttributeKeys.STROKE_COLOR, textForeground);
            this.changed();
        }
        else {
            setAttribute(AttributeKeys.STROKE_COLOR, textForeground);
        }
    }

    public void setForeground(int red, int green, int blue) {
        this.setForeground(new Color(red, green, blue));
    }

    /**
     * Gets the visible property.
     * @return whether this object is visible.
     */
    public boolean isVisible() {

        // Visibility is the emerge flag, and setVisible goes through emerge, so it notifies only
        // on change.
        return this.emerge;
    }

    /**
     * Sets the visible property.
     * @param visible
     */
    @Override
    public void setVisible(boolean visible) {
        this.emerge(visible);
    }

    /**
     * Sets the font setting for Java2D.Font Object.
     * @param textFont Java2D.Font Object
     */
    public void setFont(Font textFont) {
        if (dynamicMode) {
            this.willChange();
            this.setAttribute(AttributeKeys.FONT_FACE, textFont);
            this.changed();
        }
        else {
            this.setAttribute(AttributeKeys.FONT_FACE, textFont);
        }
    }

    /**
     * Sets the font name of the text.
     * @param fontName
     */
    public void setFont(String fontName) {
        // The old style and size are kept, so FONT_FACE must be non-null here.
        Font oldFont = AttributeKeys.FONT_FACE.get(this);
        if (dynamicMode) {
            this.willChange();
            this.setAttribute(AttributeKeys.FONT_FACE,
                    new Font(fontName, oldFont.getStyle(), oldFont.getSize()));
            this.changed();
        }
        else {
            this.setAttribute(AttributeKeys.FONT_FACE,
                    new Font(fontName, oldFont.getStyle(), oldFont.getSize()));
        }
    }

    /**
     * Sets the font.
     * @param fontName text's font
     * @param fontSize text's size
     * @param bold bold style, true means font is set bold
     * @param italic italic style, true means font is set italic
     */
    public void setFont(String fontName, int fontSize, boolean bold, boolean italic) {
        Font oldFont = AttributeKeys.FONT_FACE.get(this);
        if (dynamicMode) {
            this.willChange();
            // The style comes from the old font, while bold and italic are applied as separate
            // attributes. The size goes both into the Font and into FONT_SIZE.
            this.setAttribute(AttributeKeys.FONT_FACE,
                    new Font(fontName, oldFont.getStyle(), fontSize));
            this.setAttribute(AttributeKeys.FONT_BOLD, bold);
            this.setAttribute(AttributeKeys.FONT_ITALIC, italic);
            this.setAttribute(AttributeKeys.FONT_SIZE, fontSize);
            this.changed();
        }
        else {
            this.setAttribute(AttributeKeys.FONT_FACE,
                    new Font(fontName, oldFont.getStyle(), fontSize));
            this.setAttribute(AttributeKeys.FONT_BOLD, bold);
            this.setAttribute(AttributeKeys.FONT_ITALIC, italic);
            this.setAttribute(AttributeKeys.FONT_SIZE, fontSize);
        }
    }

    /**
     * Sets the font size of the text.
     * @param fontSize
     */
    public void setFontSize(int fontSize) {
    	
    	super.setFontSize(fontSize);
    }
}
