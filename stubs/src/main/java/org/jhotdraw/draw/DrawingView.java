/* Stands in for JHotDraw's DrawingView; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Set;

import javax.swing.JComponent;

/** A component that shows a drawing, holds the selection and the handles, and converts coordinates. */
public interface DrawingView {
	Drawing getDrawing();

	void setDrawing(Drawing drawing);

	JComponent getComponent();

	void addNotify(DrawingEditor editor);

	void removeNotify(DrawingEditor editor);

	Point drawingToView(Point2D.Double p);

	Rectangle drawingToView(Rectangle2D.Double r);

	Point2D.Double viewToDrawing(Point p);

	Rectangle2D.Double viewToDrawing(Rectangle r);

	AffineTransform getDrawingToViewTransform();

	double getScaleFactor();

	void setScaleFactor(double factor);

	Figure findFigure(Point p);

	Collection<Figure> findFigures(Rectangle r);

	Collection<Figure> findFiguresWithin(Rectangle r);

	void addFigureSelectionListener(FigureSelectionListener l);

	void removeFigureSelectionListener(FigureSelectionListener l);

	void addToSelection(Figure figure);

	void addToSelection(Collection<Figure> figures);

	void removeFromSelection(Figure figure);

	void toggleSelection(Figure figure);

	void clearSelection();

	void selectAll();

	Set<Figure> getSelectedFigures();

	int getSelectionCount();

	boolean isFigureSelected(Figure figure);

	Handle findHandle(Point p);

	Collection<Handle> getCompatibleHandles(Handle master);

	int getHandleDetailLevel();

	void setHandleDetailLevel(int level);

	Constrainer getConstrainer();

	Constrainer getVisibleConstrainer();

	void setVisibleConstrainer(Constrainer c);

	Constrainer getInvisibleConstrainer();

	void setInvisibleConstrainer(Constrainer c);

	boolean isConstrainerVisible();

	void setConstrainerVisible(boolean b);

	boolean isEnabled();

	void requestFocus();

	void setCursor(Cursor c);
}
