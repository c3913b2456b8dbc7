/* Stands in for JHotDraw's TextAreaFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.text.AttributedString;
import java.util.Collection;
import java.util.LinkedList;

import org.jhotdraw.geom.GeometryPool;
import org.jhotdraw.geom.Insets2D;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/** Text wrapped into a rectangle, inside a small inset. */
public class TextAreaFigure extends AbstractAttributedDecoratedFigure implements TextHolderFigure {
	private static final long serialVersionUID = 1L;
	protected Rectangle2D.Double bounds = new Rectangle2D.Double();
	protected transient GeometryPool geomPool = GeometryPool.getInstance();
	private boolean editable = true;

	public TextAreaFigure() {
		this("");
	}

	public TextAreaFigure(String text) {
		attributes.put(AttributeKeys.TEXT, text);
	}

	public String getText() {
		return AttributeKeys.TEXT.get(this);
	}

	public void setText(String text) {
		setAttribute(AttributeKeys.TEXT, text);
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean b) {
		editable = b;
	}

	public Font getFont() {
		return AttributeKeys.getFont(this);
	}

	public float getFontSize() {
		Double size = AttributeKeys.FONT_SIZE.get(this);
		return size == null ? 12f : size.floatValue();
	}

	public void setFontSize(float size) {
		setAttribute(AttributeKeys.FONT_SIZE, Double.valueOf(size));
	}

	public Insets2D.Double getInsets() {
		double sw = Math.ceil(AttributeKeys.getStrokeTotalWidth(this) / 2d);
		return new Insets2D.Double(sw + 1, sw + 1, sw + 1, sw + 1);
	}

	public int getTabSize() {
		return 8;
	}

	protected void drawFill(Graphics2D g) {
		g.fill(bounds);
	}

	protected void drawStroke(Graphics2D g) {
		g.draw(bounds);
	}

	/** Draws the text wrapped to the width inside the insets, clipped to the area. */
	protected void drawText(Graphics2D g) {
		String text = getText();
		if (text == null || text.isEmpty()) {
			return;
		}
		Insets2D.Double insets = getInsets();
		double x = bounds.x + insets.left;
		double width = bounds.width - insets.left - insets.right;
		double y = bounds.y + insets.top;
		double maxY = bounds.y + bounds.height - insets.bottom;
		if (width <= 0) {
			return;
		}
		java.awt.Shape clip = g.getClip();
		g.clip(bounds);
		Font font = getFont();
		for (String paragraph : text.split("\n", -1)) {
			if (paragraph.isEmpty()) {
				y += font.getSize2D();
				continue;
			}
			// Each tab becomes a single space, so the tab size of 8 plays no part in the layout
			// here, unlike JHotDraw's TextAreaFigure, which lines tabs up at tab stops.
			AttributedString as = new AttributedString(paragraph.replace('\t', ' '));
			as.addAttribute(TextAttribute.FONT, font);
			LineBreakMeasurer measurer = new LineBreakMeasurer(as.getIterator(), getFontRenderContext());
			while (measurer.getPosition() < paragraph.length() && y < maxY) {
				TextLayout layout = measurer.nextLayout((float) width);
				y += layout.getAscent();
				layout.draw(g, (float) x, (float) y);
				y += layout.getDescent() + layout.getLeading();
			}
		}
		g.setClip(clip);
	}

	protected boolean figureContains(Point2D.Double p) {
		return bounds.contains(p);
	}

	public Rectangle2D.Double getBounds() {
		return (Rectangle2D.Double) bounds.clone();
	}

	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		bounds.x = Math.min(anchor.x, lead.x);
		bounds.y = Math.min(anchor.y, lead.y);
		bounds.width = Math.max(1, Math.abs(lead.x - anchor.x));
		bounds.height = Math.max(1, Math.abs(lead.y - anchor.y));
	}

	public void transform(AffineTransform tx) {
		Point2D.Double anchor = getStartPoint();
		Point2D.Double lead = getEndPoint();
		setBounds((Point2D.Double) tx.transform(anchor, anchor), (Point2D.Double) tx.transform(lead, lead));
	}

	public Object getTransformRestoreData() {
		return bounds.clone();
	}

	public void restoreTransformTo(Object restoreData) {
		bounds.setRect((Rectangle2D) restoreData);
	}

	public Collection<Handle> createHandles(int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		if (detailLevel == 0) {
			ResizeHandleKit.addResizeHandles(this, handles);
			handles.add(new FontSizeHandle(this));
		}
		return handles;
	}

	public void write(DOMOutput out) throws IOException {
		out.addAttribute("x", bounds.x);
		out.addAttribute("y", bounds.y);
		out.addAttribute("w", bounds.width);
		out.addAttribute("h", bounds.height);
		writeAttributes(out);
		writeDecorator(out);
	}

	public void read(DOMInput in) throws IOException {
		bounds = new Rectangle2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d), in.getAttribute("w", 0d),
				in.getAttribute("h", 0d));
		readAttributes(in);
		readDecorator(in);
	}

	public TextAreaFigure clone() {
		TextAreaFigure that = (TextAreaFigure) super.clone();
		that.bounds = (Rectangle2D.Double) bounds.clone();
		return that;
	}
}
