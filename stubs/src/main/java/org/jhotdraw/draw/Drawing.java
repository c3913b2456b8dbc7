/* Stands in for JHotDraw's Drawing; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.List;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/** The figures of a document, in z-order (first = back), with the formats it can be stored in. */
public interface Drawing extends CompositeFigure {
	/** The topmost visible figure that contains p, or null. */
	Figure findFigure(Point2D.Double p);

	Figure findFigureExcept(Point2D.Double p, Collection<Figure> ignore);

	/** The figures whose drawing area intersects r. */
	List<Figure> findFigures(Rectangle2D.Double r);

	/** The figures whose bounds lie inside r. */
	List<Figure> findFiguresWithin(Rectangle2D.Double r);

	/** The figures in z-order (back to front). */
	List<Figure> sort(Collection<Figure> figures);

	void bringToFront(Figure figure);

	void sendToBack(Figure figure);

	void addUndoableEditListener(UndoableEditListener l);

	void removeUndoableEditListener(UndoableEditListener l);

	void fireUndoableEditHappened(UndoableEdit edit);

	FontRenderContext getFontRenderContext();

	void setFontRenderContext(FontRenderContext frc);

	List<InputFormat> getInputFormats();

	List<OutputFormat> getOutputFormats();

	void addInputFormat(InputFormat format);

	void addOutputFormat(OutputFormat format);
}
