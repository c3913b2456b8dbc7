/* Stands in for JHotDraw's Figure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.jhotdraw.xml.DOMStorable;

/** A graphical element of a drawing. */
public interface Figure extends Cloneable, Serializable, DOMStorable {
	void draw(Graphics2D g);

	/** The geometric bounds. */
	Rectangle2D.Double getBounds();

	/** The area that drawing the figure touches (bounds plus strokes and decorations). */
	Rectangle2D.Double getDrawingArea();

	boolean contains(Point2D.Double p);

	void setBounds(Point2D.Double anchor, Point2D.Double lead);

	Point2D.Double getStartPoint();

	Point2D.Double getEndPoint();

	void transform(AffineTransform tx);

	Object getTransformRestoreData();

	void restoreTransformTo(Object restoreData);

	void setAttribute(AttributeKey key, Object value);

	/** Sets an attribute without notifying listeners. */
	void basicSetAttribute(AttributeKey key, Object value);

	Object getAttribute(AttributeKey key);

	Map<AttributeKey, Object> getAttributes();

	Object getAttributesRestoreData();

	void restoreAttributesTo(Object restoreData);

	/** Announces a change; calls nest and must be matched by changed(). */
	void willChange();

	/** Ends a change; the outermost call notifies the listeners. */
	void changed();

	Collection<Handle> createHandles(int detailLevel);

	void addFigureListener(FigureListener l);

	void removeFigureListener(FigureListener l);

	void addNotify(Drawing d);

	void removeNotify(Drawing d);

	boolean isVisible();

	void setVisible(boolean visible);

	Connector findConnector(Point2D.Double p, ConnectionFigure prototype);

	Connector findCompatibleConnector(Connector c, boolean isStartConnector);

	String getToolTipText(Point2D.Double p);

	boolean handleMouseClick(Point2D.Double p, MouseEvent evt, DrawingView view);

	/** The innermost figure at p (the figure itself for a leaf), or null. */
	Figure findFigureInside(Point2D.Double p);

	Object clone();
}
