/* Stands in for JHotDraw's TextFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import org.jhotdraw.geom.Insets2D;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/** A single line of text whose top left corner is at origin. */
public class TextFigure extends AbstractAttributedDecoratedFigure implements TextHolderFigure {
	private static final long serialVersionUID = 1L;
	protected Point2D.Double origin = new Point2D.Double();
	private transient TextLayout textLayout;
	private boolean editable = true;

	public TextFigure() {
		this("");
	}

	public TextFigure(String text) {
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
		return new Insets2D.Double();
	}

	public int getTabSize() {
		return 8;
	}

	/** The layout of the text in the figure's font (a blank for empty text). */
	protected TextLayout getTextLayout() {
		if (textLayout == null) {
			String text = getText();
			if (text == null || text.isEmpty()) {
				text = " ";
			}
			textLayout = new TextLayout(text, getFont(), getFontRenderContext());
		}
		return textLayout;
	}

	public void invalidate() {
		super.invalidate();
		textLayout = null;
	}

	public void setAttribute(AttributeKey key, Object newValue) {
		if (key == AttributeKeys.TEXT || key == AttributeKeys.FONT_FACE || key == AttributeKeys.FONT_SIZE
				|| key == AttributeKeys.FONT_BOLD || key == AttributeKeys.FONT_ITALIC
				|| key == AttributeKeys.FONT_UNDERLINE) {
			textLayout = null;
		}
		super.setAttribute(key, newValue);
	}

	public Rectangle2D.Double getBounds() {
		TextLayout layout = getTextLayout();
		return new Rectangle2D.Double(origin.x, origin.y, layout.getAdvance(), layout.getAscent() + layout.getDescent());
	}

	/**
	 * This stub fills the whole text bounds, while JHotDraw's TextFigure leaves drawFill empty and
	 * paints only the text.
	 */
	protected void drawFill(Graphics2D g) {
		g.fill(getBounds());
	}

	/**
	 * This stub outlines the text bounds, while JHotDraw's TextFigure leaves drawStroke empty.
	 */
	protected void drawStroke(Graphics2D g) {
		g.draw(getBounds());
	}

	protected void drawText(Graphics2D g) {
		if (getText() != null || isEditable()) {
			TextLayout layout = getTextLayout();
			layout.draw(g, (float) origin.x, (float) (origin.y + layout.getAscent()));
		}
	}

	protected boolean figureContains(Point2D.Double p) {
		return getBounds().contains(p);
	}

	protected Rectangle2D.Double getFigureDrawingArea() {
		Rectangle2D.Double r = getBounds();
		r.add(r.x - 2, r.y - 2);
		r.add(r.x + r.width + 2, r.y + r.height + 2);
		return r;
	}

	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		origin = new Point2D.Double(anchor.x, anchor.y);
	}

	public void transform(AffineTransform tx) {
		tx.transform(origin, origin);
	}

	public Object getTransformRestoreData() {
		return origin.clone();
	}

	public void restoreTransformTo(Object restoreData) {
		Point2D.Double p = (Point2D.Double) restoreData;
		origin.x = p.x;
		origin.y = p.y;
	}

	public Collection<Handle> createHandles(int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		if (detailLevel == 0) {
			handles.add(new BoundsOutlineHandle(this));
			handles.add(new FontSizeHandle(this));
		}
		return handles;
	}

	public void write(DOMOutput out) throws IOException {
		out.addAttribute("x", origin.x);
		out.addAttribute("y", origin.y);
		writeAttributes(out);
		writeDecorator(out);
	}

	public void read(DOMInput in) throws IOException {
		origin = new Point2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d));
		readAttributes(in);
		readDecorator(in);
		invalidate();
	}

	public TextFigure clone() {
		TextFigure that = (TextFigure) super.clone();
		that.origin = (Point2D.Double) origin.clone();
		that.textLayout = null;
		return that;
	}
}
