/*
 * Hosts a Swing JComponent (the bean) inside a JHotDraw figure, so the component is placed, named,
 * colored and shown according to the figure's bounds and attributes while the figure itself paints
 * nothing. Geometry changes from setBounds, transform, rotate, reflect and the scale setters all
 * end in reboundBean, which copies the stored bounds times the scale factors onto the bean. Beans
 * that are BatikComponent get corner-only handles and square bounds, and rotation and reflection
 * are passed on to them. State is saved three ways: Java externalization, a javolution XMLFormat
 * and JHotDraw DOM, each with its own field order that its reader must follow.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AbstractAttributedFigure;
import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.Handle;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.ResizeHandleKit;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class BeanContainerFigure extends AbstractAttributedFigure implements
		HMIFigure {
	static final long serialVersionUID = 1L;
	
	/**
	 * Written as the first int by writeExternal; readExternal reads it and ignores the value.
	 */
	static final long externalizeVersion = 1L;
	
	/**
	 * The hosted component; it may stay null if no class name or bean has been set or loading
	 * failed.
	 */
	private JComponent bean = null;
	private String beanClassName = null;
	/**
	 * Kept in unscaled drawing coordinates; the scale factors are applied only when the bean is
	 * positioned.
	 */
	private Rectangle2D.Double bounds = new Rectangle2D.Double();
	
	/**
	 * Transient state is not externalized, so after readExternal the scale factors hold their
	 * initial 1.0 and isSVG is recomputed from the bean.
	 */
	private transient  boolean dynamicMode = false;
	private transient double scaleFactorX = 1.0;
	private transient double scaleFactorY = 1.0;
	private transient boolean isSVG = false;

	
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		in.readInt();
		// Attributes arrive keyed by their string names, as writeExternal stores them;
		// getAttributeKey turns each name back into an AttributeKey.
		HashMap<String,Object> newAttributes = (HashMap<String,Object>) in.readObject();
		if(attributes == null){
			attributes = new HashMap<AttributeKey, Object>(newAttributes.size());
		}
		for(String key : newAttributes.keySet()){
			attributes.put(getAttributeKey(key), newAttributes.get(key));
		}
		newAttributes.clear();
		bounds = (Rectangle2D.Double) in.readObject();
		bean = (JComponent) in.readObject();
		beanClassName = in.readUTF();
		// The bean's name follows the ID attribute, so it can only be set after the attribute map
		// has been rebuilt above.
		bean.setName(AttributeKeys.ID.get(this));
		isSVG = bean instanceof BatikComponent;
		reboundBean();		
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt((int) externalizeVersion);
		HashMap<String,Object> newAttributes = new HashMap<String, Object>();
		for(Map.Entry<AttributeKey, Object> e : attributes.entrySet()){
			// Entries with a null key are dropped, since they have no name to write.
			if(e.getKey()!=null){
				newAttributes.put(e.getKey().getKey(), e.getValue());
			}
		}
		out.writeObject(newAttributes);
		// Order must match readExternal: version, attributes, bounds, bean, class name.
		out.writeObject(bounds);
		out.writeObject(bean);
		out.writeUTF(beanClassName);
		newAttributes.clear();
	}

	public BeanContainerFigure() {
		super();
	}

	/**
	 * The bean is created by reflection; if that fails, bean stays null.
	 */
	public BeanContainerFigure(String beanClassName) {
		super();
		setBeanClassName(beanClassName);
	}

	public BeanContainerFigure(JComponent bean) {
		super();
		setBean(bean);
	}

	public Collection<Handle> createHandles(int detailLevel) {
		// SVG beans get only the four corner resize handles; any other bean gets the superclass's
		// handles for the given detail level.
		if(this.bean instanceof BatikComponent){
			LinkedList<Handle> handles = new LinkedList<Handle>();
			ResizeHandleKit.addCornerResizeHandles(this, handles);
			return handles;
		}else{
			return super.createHandles(detailLevel);
		}
	}
	
	@Override
	public void setAttribute(AttributeKey key, Object newValue) {
		// The value is stored first, so key.get(this) reads back what was just set; any font key
		// rebuilds the whole Font from the figure's attributes.
		super.setAttribute(key, newValue);
		if(null!=bean){
			if(key==AttributeKeys.ID){
				bean.setName((String) key.get(this));
			}else if(key==AttributeKeys.FILL_COLOR){
				bean.setBackground((Color) key.get(this));
			}else if(key==AttributeKeys.TEXT_COLOR){
				bean.setForeground((Color) key.get(this));
			}else if(key==AttributeKeys.FONT_FACE
					||key==AttributeKeys.FONT_SIZE
					||key==AttributeKeys.FONT_BOLD
					||key==AttributeKeys.FONT_ITALIC
					||key==AttributeKeys.FONT_SIZE){
				bean.setFont(AttributeKeys.getFont(this));
			}
		}
	}
	/**
	 * Scaled example: bounds (10, 20, 100, 50) with factors 2.0 and 1.5 give bean bounds (20, 30,
	 * 200, 75), each value truncated by the int cast; unscaled bounds go through getBounds(),
	 * which yields the enclosing integer rectangle.
	 */
	protected void reboundBean() {
		if(null!=bean){
			if(scaleFactorX!=1d|| scaleFactorY!=1d){
				bean.setBounds((int) (bounds.x * scaleFactorX), (int) (bounds.y * scaleFactorY), 
						(int) (bounds.width * scaleFactorX), (int) (bounds.height * scaleFactorY));
			}else{
				bean.setBounds(bounds.getBounds());	
			}
		}
	}

	/**
	 * Left empty because the bean paints itself as a Swing component.
	 */
	public void draw(java.awt.Graphics2D g) {
	}

	public void setScaleFactor(double scalFactor) {
		// The non-short-circuit | makes both setters run; with delay true, neither repositions, so
		// reboundBean runs once only if either factor changed.
		if (setScaleFactorX(scalFactor, true)
				| setScaleFactorY(scalFactor, true)) {
			reboundBean();
		}
	}

	public void setScaleFactor(double scalFactorX, double scalFactorY) {
		if (setScaleFactorX(scalFactorX, true)
				| setScaleFactorY(scalFactorY, true)) {
			reboundBean();
		}
	}

	/**
	 * Returns whether the factor changed; with delay false the bean is moved at once.
	 */
	public boolean setScaleFactorX(double scalFactor, boolean delay) {
		boolean changed = false;
		if (this.scaleFactorX != scalFactor) {
			this.scaleFactorX = scalFactor;
			if (!delay) {
				reboundBean();
			}
			changed = true;
		}
		return changed;
	}

	public boolean setScaleFactorY(double scalFactor, boolean delay) {
		boolean changed = false;
		if (this.scaleFactorY != scalFactor) {
			this.scaleFactorY = scalFactor;
			if (!delay) {
				reboundBean();
			}
			changed = true;
		}
		return changed;
	}
	
	public boolean isSVG() {
		return isSVG;
	}

	public JComponent getBean() {
		return bean;
	}

	/**
	 * A null argument is ignored and the previous bean is kept. The new bean takes its name from
	 * ID and its font from the attributes, and its class name is taken from the object itself.
	 */
	public void setBean(JComponent bean) {
		if (null != bean) {
			this.bean = bean;
			this.bean.setName(AttributeKeys.ID.get(this));
			this.bean.setFont(AttributeKeys.getFont(this));
			if(Beans.isDesignTime()){
				//디자인 시 컴포넌트 이벤트 차단
				for(MouseListener ml : bean.getMouseListeners()){
					bean.removeMouseListener(ml);
				}
				for(MouseMotionListener mml : bean.getMouseMotionListeners()){
					bean.removeMouseMotionListener(mml);
				}
			}
			this.beanClassName = bean.getClass().getCanonicalName();
			isSVG = bean instanceof BatikComponent;
		}
	}

	/**
	 * A new bean is created only when the name actually changes; if creation fails, the old name
	 * is restored and the old bean kept. The new bean is not named, given a font or repositioned
	 * here.
	 */
	public void setBeanClassName(String beanClassName) {
		boolean changed = false;
		String oldBeanClassName = this.beanClassName;
		if (this.beanClassName == null) {
			if (beanClassName != null) {
				this.beanClassName = beanClassName;
				changed = true;
			}
		} else if (!this.beanClassName.equals(beanClassName)) {
			this.beanClassName = beanClassName;
			changed = true;
		}
		if (changed) {
			try {
				bean = (JComponent) Class.forName(this.beanClassName)
						.newInstance();
				isSVG = bean instanceof BatikComponent;
			} catch (Exception e) {
				e.printStackTrace();
				this.beanClassName = oldBeanClassName;
			}
		}
	}

	public String getBeanClassName() {
		return beanClassName;
	}

	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		if(null==this.bounds){
			this.bounds = new Rectangle2D.Double();
		}
		// Corners may come in any order. Example: anchor (50, 40), lead (10, 10) give x 10, y 10,
		// width 40, height 30; width and height never drop below 0.1.
		bounds.x = Math.min(anchor.x, lead.x);
		bounds.y = Math.min(anchor.y, lead.y);
		bounds.width = Math.max(0.10d, Math.abs(lead.x - anchor.x));
		bounds.height = Math.max(0.10d, Math.abs(lead.y - anchor.y));
		// SVG beans are kept square by setting height to width, so the example above becomes 40 by
		// 40.
		if(this.bean instanceof BatikComponent && bounds.width!=bounds.height){
			bounds.height = bounds.width;
		}
		reboundBean();
	}
	protected void drawFill(java.awt.Graphics2D g) {
	}
	protected void drawStroke(java.awt.Graphics2D g) {
	}
	public boolean contains(Point2D.Double p) {
		return bounds.contains(p);
	}
	public Rectangle2D.Double getDrawingArea() {
		return this.getBounds();
	}
	public Rectangle2D.Double getBounds() {
		// A copy is returned, so callers cannot change the stored bounds.
		return (Rectangle2D.Double) bounds.clone();
	}
	
	public Object getTransformRestoreData() {
		return getBounds();
	}

	public void restoreTransformTo(Object restoreData) {
		setBounds((Rectangle2D.Double) restoreData);
	}

	@Override
	public void transform(AffineTransform transform) {
		// Both corners are transformed in place and setBounds then renormalizes them, so after a
		// rotation the bounds are the box spanned by the two transformed corners.
		Point2D.Double anchor = getStartPoint();
		Point2D.Double lead = getEndPoint();
		setBounds((Point2D.Double) transform.transform(anchor, anchor),
				(Point2D.Double) transform.transform(lead, lead));
	}

	@Override
	public BeanContainerFigure clone() {
		// The copy gets a fresh bean made from the class name, not a copy of this bean's state;
		// attributes are copied through setAttribute, so they are also pushed onto the new bean.
		BeanContainerFigure that = new BeanContainerFigure(this
				.getBeanClassName());
		that.setBounds(this.getBounds());
		for (Map.Entry<AttributeKey, Object> e : attributes.entrySet()) {
			that.setAttribute(e.getKey(), e.getValue());
		}
		return that;
	}
	/**
	 * All reading happens in newInstance, and read is left empty; newInstance must take the
	 * elements in write's order: attributes, bounds, class name, bean.
	 */
	protected static final XMLFormat<BeanContainerFigure> XML = new XMLFormat<BeanContainerFigure>(BeanContainerFigure.class) {

		@Override
		public BeanContainerFigure newInstance(Class<BeanContainerFigure> cls, XMLFormat.InputElement xml) throws XMLStreamException {
			BeanContainerFigure that = new BeanContainerFigure();
			HMIDrawingBinding.readAttributes(xml, that.attributes);
			that.bounds = (Rectangle2D.Double) xml.getNext();
			that.beanClassName = (String) xml.getNext();
			that.bean = (JComponent) xml.getNext();
			that.isSVG = that.bean instanceof BatikComponent;
			that.reboundBean();
			return that;
		}

		@Override
		public void read(XMLFormat.InputElement xml, BeanContainerFigure figure) throws XMLStreamException {
		}

		@Override
		public void write(BeanContainerFigure figure, XMLFormat.OutputElement xml) throws XMLStreamException {
			HMIDrawingBinding.writeAttributes(figure.attributes, xml);
			xml.add(figure.bounds);
			xml.add(figure.beanClassName);
			xml.add(figure.bean);
		}
	};

	/**
	 * Missing coordinates default to 0. A bean that implements HMIDOMStorableBean reads its own
	 * state from the input; otherwise the fresh instance is replaced by the object stored in the
	 * input. Any exception is printed and the figure is left partly read.
	 */
	public void read(DOMInput in) throws IOException {
		double x = in.getAttribute("x", 0.0d);
		double y = in.getAttribute("y", 0.0d);
		double w = in.getAttribute("w", 0.0d);
		double  h = in.getAttribute("h", 0.0d);
		this.bounds = new Rectangle2D.Double(x,y,w,h);
		this.beanClassName = in.getAttribute("BeanClass",null);
		try {
			this.bean = (JComponent) Class.forName(beanClassName).newInstance();
			if(bean instanceof HMIDOMStorableBean){
				((HMIDOMStorableBean)bean).read(in);
			}else{
				bean = (JComponent) in.readObject();
			}
			if(null != bean){
				reboundBean();
				setBean(bean);
			}
			readAttributes(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors read: bounds and class name as attributes, then the bean, then the figure
	 * attributes.
	 */
	public void write(DOMOutput out) throws IOException {
		Rectangle2D.Double rect = getBounds();
		out.addAttribute("x", rect.x);
		out.addAttribute("y", rect.y);
		out.addAttribute("w", rect.width);
		out.addAttribute("h", rect.height);
		out.addAttribute("BeanClass", this.beanClassName);
		if(bean instanceof HMIDOMStorableBean){
			((HMIDOMStorableBean)bean).write(out);
		}else{
			out.writeObject(bean);
		}
		writeAttributes(out);
	}

	@Override
	public boolean isGroupElement() {
		return false;
	}

	@Override
	public CompositeFigure getRootGroup() {
		return null;
	}

	@Override
	public void setRootGroup(CompositeFigure groupElement) {
	}

	@Override
	public boolean isEffectApplicable() {
		return false;
	}

	@Override
	public void setDynamicMode(boolean b) {
		// changed() is fired only when the mode actually flips.
		if(b!=dynamicMode){
			dynamicMode = b;
			changed();
		}
	}

	/**
	 * The effect methods do nothing, which matches isEffectApplicable returning false.
	 */
	@Override
	public void beforeBlink(LineForm orgLine, FillForm orgFill) {
	}
	@Override
	public void blink(boolean flag) {
	}
	@Override
	public void emerge(boolean flag) {
	}
	@Override
	public void fill(Rectangle2D rate, LineForm line, FillForm fill) {
	}
	@Override
	public void colorChange(boolean flag, LineForm line, FillForm fill) {
	}
	/**
	 * Only SVG beans report rotation and reflection as supported.
	 */
	@Override
	public boolean isRotatable() {
		return isSVG;
	}

	@Override
	public void rotate(double angleInDegrees) {
		// The figure's bounds turn about their own center; an SVG bean also rotates its content by
		// the same angle.
		Rectangle2D rect = getBounds();
		transform(AffineTransform.getRotateInstance(angleInDegrees, rect.getCenterX(), rect.getCenterY()));
		if(isSVG){
			((BatikComponent)bean).rotate(angleInDegrees);
		}
	}

	@Override
	public void rotate(double angleInDegrees, double hx, double hy) {
		transform(AffineTransform.getRotateInstance(angleInDegrees, hx, hy));
		if(isSVG){
			((BatikComponent)bean).rotate(angleInDegrees);
		}
	}

	@Override
	public boolean isReflectable() {
		return isSVG;
	}

	@Override
	public void reflect(int direction) {
		if(isSVG){
			((BatikComponent)bean).reflect(direction);
		}
	}

	@Override
	public void reflect(int direction, double x, double y) {
		if(isSVG){
			// The matrix is translate(-x, -y) then mirror; with the later translate(x, y), this
			// reflects about (x, y). Y_AXIS example, x = 100: a point at x 120 becomes -20, then
			// 80. Any other direction leaves the bounds unchanged but still reflects the bean.
			AffineTransform tx = null;
			switch(direction){
			case HMIFigure.X_AXIS:
				tx = AffineTransform.getScaleInstance(1d, -1d);
				tx.translate(-x,-y);
				transform(tx);
				transform(AffineTransform.getTranslateInstance(x, y));
				break;
			case HMIFigure.Y_AXIS:
				tx = AffineTransform.getScaleInstance(-1d, 1d);
				tx.translate(-x,-y);
				transform(tx);
				transform(AffineTransform.getTranslateInstance(x, y));
				break;
			}
			((BatikComponent)bean).reflect(direction);
		}
	}

	@Override
	public int getFigureType() {
		return HMIFigure.TYPE_BEANS;
	}

	@Override
	public void silentBlink(boolean flag) {
	}

	@Override
	public void silentColorChange(boolean flag, LineForm line, FillForm fill) {
	}

	@Override
	public void silentEmerge(boolean flag) {
	}

	@Override
	public void silentFill(Rectangle2D rate, LineForm line, FillForm fill) {
	}
	
	public Color getBackground(){
		return AttributeKeys.FILL_COLOR.get(this);
	}
	public Color getForeground(){
		// The foreground is read from STROKE_COLOR, while setAttribute pushes TEXT_COLOR onto the
		// bean's foreground.
		return AttributeKeys.STROKE_COLOR.get(this);
	}
	public boolean isEnabled(){
		// Reports true when there is no bean.
		boolean enable = true;
		if(null!=bean){
			enable= bean.isEnabled();
		}
		return enable;
	}
	public void setBackground(Color c){
		setAttribute(AttributeKeys.FILL_COLOR, c);
		if(null!=bean){
			bean.setBackground(c);
		}
	}
	public void setBackground(int dr, int dg, int db){
		setBackground(new Color(dr, dg, db));
	}
	public void setEnabled(boolean enable){
		if(null!=bean){
			bean.setEnabled(enable);
		}
	}
	public void setForeground(Color c){
		setAttribute(AttributeKeys.STROKE_COLOR, c);
		if(null!=bean){
			bean.setForeground(c);
		}
	}
	public void setForeground(int dr, int dg, int db){
		setForeground(new Color(dr, dg, db));
	}
	@Override
	public boolean isVisible() {
		// When a bean exists, its visibility overrides the figure's own flag.
		boolean visible = super.isVisible();
		if(null!=bean){
			visible = bean.isVisible();
		}
		return visible;
	}
	@Override
	public void setVisible(boolean b) {
		// The figure flag and the bean are both updated, so isVisible agrees with either source.
		super.setVisible(b);
		if(null!=bean){
			bean.setVisible(b);
		}
	}
}
