/* Stands in for JHotDraw's ResizeHandleKit; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

/** Handles on the corners and edges of a figure's bounds that resize the figure. */
public class ResizeHandleKit {
	private ResizeHandleKit() {
	}

	/** Adds the outline and the eight resize handles. */
	public static void addResizeHandles(Figure f, Collection<Handle> handles) {
		handles.add(new BoundsOutlineHandle(f));
		addCornerResizeHandles(f, handles);
		addEdgeResizeHandles(f, handles);
	}

	public static void addCornerResizeHandles(Figure f, Collection<Handle> handles) {
		handles.add(new ResizeHandle(f, 0, 0, Cursor.NW_RESIZE_CURSOR));
		handles.add(new ResizeHandle(f, 1, 0, Cursor.NE_RESIZE_CURSOR));
		handles.add(new ResizeHandle(f, 0, 1, Cursor.SW_RESIZE_CURSOR));
		handles.add(new ResizeHandle(f, 1, 1, Cursor.SE_RESIZE_CURSOR));
	}

	public static void addEdgeResizeHandles(Figure f, Collection<Handle> handles) {
		handles.add(new ResizeHandle(f, 0.5, 0, Cursor.N_RESIZE_CURSOR));
		handles.add(new ResizeHandle(f, 0.5, 1, Cursor.S_RESIZE_CURSOR));
		handles.add(new ResizeHandle(f, 0, 0.5, Cursor.W_RESIZE_CURSOR));
		handles.add(new ResizeHandle(f, 1, 0.5, Cursor.E_RESIZE_CURSOR));
	}

	/**
	 * A handle at a relative position of the bounds (0, 0.5 or 1 on each axis). Dragging moves the
	 * sides it sits on; the opposite sides stay.
	 */
	static class ResizeHandle extends AbstractHandle {
		private final double rx;
		private final double ry;
		private final int cursor;
		private Object restoreData;
		private Rectangle2D.Double startBounds;

		ResizeHandle(Figure owner, double rx, double ry, int cursor) {
			super(owner);
			this.rx = rx;
			this.ry = ry;
			this.cursor = cursor;
		}

		protected Point getLocation() {
			Rectangle2D.Double b = getOwner().getBounds();
			Point2D.Double p = new Point2D.Double(b.x + b.width * rx, b.y + b.height * ry);
			return view != null ? view.drawingToView(p) : new Point((int) p.x, (int) p.y);
		}

		public Cursor getCursor() {
			return Cursor.getPredefinedCursor(cursor);
		}

		public void trackStart(Point anchor, int modifiersEx) {
			restoreData = getOwner().getTransformRestoreData();
			startBounds = getOwner().getBounds();
		}

		public void trackStep(Point anchor, Point lead, int modifiersEx) {
			Point2D.Double p = view.viewToDrawing(lead);
			if (view.getConstrainer() != null) {
				view.getConstrainer().constrainPoint(p);
			}
			double x0 = startBounds.x, y0 = startBounds.y;
			double x1 = x0 + startBounds.width, y1 = y0 + startBounds.height;
			if (rx == 0) {
				x0 = Math.min(p.x, x1 - 1);
			} else if (rx == 1) {
				x1 = Math.max(p.x, x0 + 1);
			}
			if (ry == 0) {
				y0 = Math.min(p.y, y1 - 1);
			} else if (ry == 1) {
				y1 = Math.max(p.y, y0 + 1);
			}
			Figure f = getOwner();
			f.willChange();
			f.setBounds(new Point2D.Double(x0, y0), new Point2D.Double(x1, y1));
			f.changed();
		}

		public void trackEnd(Point anchor, Point lead, int modifiersEx) {
			final Figure f = getOwner();
			final Object oldData = restoreData;
			final Object newData = f.getTransformRestoreData();
			fireUndoableEditHappened(new javax.swing.undo.AbstractUndoableEdit() {
				private static final long serialVersionUID = 1L;

				public String getPresentationName() {
					return "Resize";
				}

				public void undo() {
					super.undo();
					f.willChange();
					f.restoreTransformTo(oldData);
					f.changed();
				}

				public void redo() {
					super.redo();
					f.willChange();
					f.restoreTransformTo(newData);
					f.changed();
				}
			});
		}
	}
}
