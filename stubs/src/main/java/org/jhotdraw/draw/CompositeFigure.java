/* Stands in for JHotDraw's CompositeFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.util.Collection;
import java.util.List;

/** A figure made of child figures. The basic* methods change the children without events. */
public interface CompositeFigure extends Figure {
	boolean add(Figure figure);

	void add(int index, Figure figure);

	void addAll(Collection<Figure> figures);

	void basicAdd(Figure figure);

	void basicAdd(int index, Figure figure);

	boolean remove(Figure figure);

	void removeAll(Collection<Figure> figures);

	void removeAllChildren();

	Figure removeChild(int index);

	Figure basicRemoveChild(int index);

	void basicRemoveAllChildren();

	List<Figure> getChildren();

	int getChildCount();

	int indexOf(Figure child);

	/** Lays the children out; composites without a layout do nothing. */
	void layout();

	void addCompositeFigureListener(CompositeFigureListener l);

	void removeCompositeFigureListener(CompositeFigureListener l);
}
