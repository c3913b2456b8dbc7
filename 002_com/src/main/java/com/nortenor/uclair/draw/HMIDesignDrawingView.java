package com.nortenor.uclair.draw;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.io.HMIDOMInputOutputFormat;
import com.nortenor.uclair.draw.util.GridConstrainerConfig;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.app.EditableComponent;
import org.jhotdraw.draw.CompositeFigureEvent;
import org.jhotdraw.draw.CompositeFigureListener;
import org.jhotdraw.draw.Constrainer;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.FigureSelectionListener;
import org.jhotdraw.draw.GridConstrainer;
import org.jhotdraw.draw.Handle;

/**
 * HMI view of the design (editor) module: the sibling of {@link HMIRuntimeDrawingView} that keeps
 * a selection with its handles, a grid constrainer, the editor's tool and a clipboard
 * {@link TransferHandler}. Figure and focus events go to {@link HMIDesignDrawingViewEventHandler}.
 */
public class HMIDesignDrawingView extends HMIDrawingView implements EditableComponent {
	static final long serialVersionUID = 1;

	/** Extra view pixels repainted around a changed area, so the handles around it follow. */
	private static final int HANDLE_MARGIN = 5;

	private HMIDesignDrawingViewEventHandler eventHandler;

	private DrawingEditor editor;

	/** Selection in the order the figures were selected. */
	private final LinkedHashSet<Figure> selectedFigures = new LinkedHashSet<Figure>();

	/** The figure selected first; the base of equalize and effect copy. */
	private Figure selectedBaseFigure;

	/** Handles of the selected figures, built lazily; null when they must be rebuilt. */
	private LinkedList<Handle> selectionHandles;

	private int detailLevel;

	private Constrainer visibleConstrainer;
	private Constrainer invisibleConstrainer;
	private boolean constrainerVisible;

	public HMIDesignDrawingView() {
		super();
		GridConstrainerConfig config = GridConstrainerConfig.getInstance();
		visibleConstrainer = (null != config) ? config.newVisibleConstrainer() : new GridConstrainer(10, 10, true);
		invisibleConstrainer = new GridConstrainer(1, 1, false);
		setFocusable(true);
		setTransferHandler(new DesignTransferHandler());
	}

	@Override
	protected void initEventHandlers() {
		eventHandler = new HMIDesignDrawingViewEventHandler(this);
		addFocusListener(eventHandler);
	}

	@Override
	protected void disposeEventHandlers() {
		removeFocusListener(eventHandler);
		if (null != drawing) {
			drawing.removeFigureListener(eventHandler);
			drawing.removeCompositeFigureListener(eventHandler);
		}
	}

	/**
	 * The editor this view was added to, or null.
	 */
	public DrawingEditor editor() {
		return editor;
	}

	public void addNotify(DrawingEditor editor) {
		this.editor = editor;
	}

	public void removeNotify(DrawingEditor editor) {
		this.editor = null;
	}

	public void setDrawing(Drawing newValue) {
		if (null != drawing) {
			clearSelection();
			drawing.removeFigureListener(eventHandler);
			drawing.removeCompositeFigureListener(eventHandler);
			removeAll();
		}
		drawing = (HMIDrawing) newValue;
		if (null != drawing) {
			// The beans of a loaded drawing are added like figureAdded adds new ones: each later
			// one at index 0, so it lies on top.
			for (Figure figure : drawing.getChildren()) {
				if (figure instanceof BeanContainerFigure) {
					((BeanContainerFigure) figure).setScaleFactor(getScaleFactor());
					add(((BeanContainerFigure) figure).getBean(), 0);
				}
			}
			setBackground(drawing.getWindowProperty().getBackgroundColor());
			// HMIDesignView follows later changes of the image; the drawing's own comes from here.
			String image = drawing.getWindowProperty().getImageName();
			setBackgroundImage((null == image) ? null : SystemResourceManager.getInstance().getImage(image));
			drawing.addFigureListener(eventHandler);
			drawing.addCompositeFigureListener(eventHandler);
		}
		invalidate();
		if (null != getParent()) {
			getParent().validate();
		}
		repaint();
	}

	@Override
	public void setScaleFactor(double scaleFactorX, double scaleFactorY) {
		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;
		if (null != drawing) {
			for (Figure figure : drawing.getChildren()) {
				if (figure instanceof BeanContainerFigure) {
					((BeanContainerFigure) figure).setScaleFactor(scaleFactorX);
				}
			}
		}
		invalidate();
		if (null != getParent()) {
			getParent().validate();
		}
		repaint();
	}

	@Override
	void repaintDrawingArea(Rectangle2D.Double drawingRect) {
		java.awt.Rectangle viewRect = drawingToView(drawingRect);
		viewRect.grow(HANDLE_MARGIN, HANDLE_MARGIN);
		repaint(viewRect);
	}

	// =======================================
	// selection
	// =======================================

	public Figure getSelectedBaseFigure() {
		return selectedBaseFigure;
	}

	public void addToSelection(Figure figure) {
		Set<Figure> oldSelection = new LinkedHashSet<Figure>(selectedFigures);
		if (selectedFigures.add(figure)) {
			if (null == selectedBaseFigure) {
				selectedBaseFigure = figure;
			}
			invalidateHandles();
			fireSelectionChanged(oldSelection, getSelectedFigures());
			repaint();
		}
	}

	public void addToSelection(Collection<Figure> figures) {
		Set<Figure> oldSelection = new LinkedHashSet<Figure>(selectedFigures);
		boolean changed = false;
		for (Figure figure : figures) {
			if (selectedFigures.add(figure)) {
				if (null == selectedBaseFigure) {
					selectedBaseFigure = figure;
				}
				changed = true;
			}
		}
		if (changed) {
			invalidateHandles();
			fireSelectionChanged(oldSelection, getSelectedFigures());
			repaint();
		}
	}

	public void removeFromSelection(Figure figure) {
		Set<Figure> oldSelection = new LinkedHashSet<Figure>(selectedFigures);
		if (selectedFigures.remove(figure)) {
			if (figure == selectedBaseFigure) {
				selectedBaseFigure = selectedFigures.isEmpty() ? null : selectedFigures.iterator().next();
			}
			invalidateHandles();
			fireSelectionChanged(oldSelection, getSelectedFigures());
			repaint();
		}
	}

	public void toggleSelection(Figure figure) {
		if (selectedFigures.contains(figure)) {
			removeFromSelection(figure);
		} else {
			addToSelection(figure);
		}
	}

	public void clearSelection() {
		if (!selectedFigures.isEmpty()) {
			Set<Figure> oldSelection = new LinkedHashSet<Figure>(selectedFigures);
			selectedFigures.clear();
			selectedBaseFigure = null;
			invalidateHandles();
			fireSelectionChanged(oldSelection, getSelectedFigures());
			repaint();
		}
	}

	public void selectAll() {
		if (null != drawing) {
			addToSelection(drawing.getChildren());
		}
	}

	public boolean isFigureSelected(Figure figure) {
		return selectedFigures.contains(figure);
	}

	/**
	 * A copy of the selection, in selection order, so callers may change the drawing while they
	 * walk it.
	 */
	public Set<Figure> getSelectedFigures() {
		return new LinkedHashSet<Figure>(selectedFigures);
	}

	public int getSelectionCount() {
		return selectedFigures.size();
	}

	public void addFigureSelectionListener(FigureSelectionListener listener) {
		listenerList.add(FigureSelectionListener.class, listener);
	}

	public void removeFigureSelectionListener(FigureSelectionListener listener) {
		listenerList.remove(FigureSelectionListener.class, listener);
	}

	/**
	 * Tells the selection listeners that the selection changed from oldValue to newValue.
	 */
	public void fireSelectionChanged(Set<Figure> oldValue, Set<Figure> newValue) {
		Object[] listeners = listenerList.getListenerList();
		FigureSelectionEvent event = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FigureSelectionListener.class) {
				if (null == event) {
					event = new FigureSelectionEvent(this, oldValue, newValue);
				}
				((FigureSelectionListener) listeners[i + 1]).selectionChanged(event);
			}
		}
	}

	// =======================================
	// handles
	// =======================================

	private void invalidateHandles() {
		if (null != selectionHandles) {
			for (Handle handle : selectionHandles) {
				handle.dispose();
			}
			selectionHandles = null;
		}
	}

	private List<Handle> getSelectionHandles() {
		if (null == selectionHandles) {
			selectionHandles = new LinkedList<Handle>();
			for (Figure figure : selectedFigures) {
				for (Handle handle : figure.createHandles(detailLevel)) {
					handle.setView(this);
					selectionHandles.add(handle);
				}
			}
		}
		return selectionHandles;
	}

	public Handle findHandle(Point p) {
		List<Handle> handles = getSelectionHandles();
		// The handle drawn last, on top, is found first.
		for (int i = handles.size() - 1; i >= 0; i--) {
			if (handles.get(i).contains(p)) {
				return handles.get(i);
			}
		}
		return null;
	}

	/**
	 * The master handle and one handle combinable with it from each other selected figure, so a
	 * drag of one handle acts on all of them.
	 */
	public Collection<Handle> getCompatibleHandles(Handle master) {
		Set<Figure> owners = new HashSet<Figure>();
		List<Handle> handles = new LinkedList<Handle>();
		owners.add(master.getOwner());
		handles.add(master);
		for (Handle handle : getSelectionHandles()) {
			if (!owners.contains(handle.getOwner()) && handle.isCombinableWith(master)) {
				owners.add(handle.getOwner());
				handles.add(handle);
			}
		}
		return handles;
	}

	public int getHandleDetailLevel() {
		return detailLevel;
	}

	public void setHandleDetailLevel(int newValue) {
		if (detailLevel != newValue) {
			detailLevel = newValue;
			invalidateHandles();
			repaint();
		}
	}

	// =======================================
	// constrainers
	// =======================================

	public Constrainer getConstrainer() {
		return constrainerVisible ? visibleConstrainer : invisibleConstrainer;
	}

	public Constrainer getVisibleConstrainer() {
		return visibleConstrainer;
	}

	public void setVisibleConstrainer(Constrainer c) {
		visibleConstrainer = c;
		repaint();
	}

	public Constrainer getInvisibleConstrainer() {
		return invisibleConstrainer;
	}

	public void setInvisibleConstrainer(Constrainer c) {
		invisibleConstrainer = c;
	}

	public boolean isConstrainerVisible() {
		return constrainerVisible;
	}

	public void setConstrainerVisible(boolean newValue) {
		constrainerVisible = newValue;
		repaint();
	}

	// =======================================
	// painting
	// =======================================

	@Override
	protected void drawConstrainer(Graphics2D g) {
		if (constrainerVisible && null != visibleConstrainer) {
			visibleConstrainer.draw(g, this);
		}
	}

	@Override
	protected void drawHandles(Graphics2D g) {
		for (Handle handle : getSelectionHandles()) {
			handle.draw(g);
		}
	}

	@Override
	protected void drawTool(Graphics2D g) {
		if (null != editor && editor.getActiveView() == this && null != editor.getTool()) {
			editor.getTool().draw(g);
		}
	}

	/** Removes the selected figures as one undoable edit (Edit > Delete). */
	public void delete() {
		if (null != drawing && !selectedFigures.isEmpty()) {
			removeFigures(drawing.sort(selectedFigures), "삭제");
		}
	}

	/** Removes the figures from the drawing as one undoable edit of the given name. */
	private void removeFigures(final List<Figure> removed, final String name) {
		// The figures come in drawing order, so restoring them by ascending index rebuilds the stack.
		final int[] indices = new int[removed.size()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = drawing.indexOf(removed.get(i));
		}
		drawing.removeAll(removed);
		drawing.fireUndoableEditHappened(new AbstractUndoableEdit() {
			static final long serialVersionUID = 1;

			@Override
			public String getPresentationName() {
				return name;
			}

			@Override
			public void undo() throws CannotUndoException {
				super.undo();
				for (int i = 0; i < indices.length; i++) {
					drawing.add(indices[i], removed.get(i));
				}
			}

			@Override
			public void redo() throws CannotRedoException {
				super.redo();
				drawing.removeAll(removed);
			}
		});
	}

	// =======================================
	// clipboard
	// =======================================

	/**
	 * Moves the selected figures through the clipboard in the drawing's first output format, and
	 * adds what the drawing's first input format reads from it. Paste and cut are undoable.
	 */
	private class DesignTransferHandler extends TransferHandler {
		static final long serialVersionUID = 1;

		/** Figures of the last export, removed when it was a move (cut). */
		private List<Figure> exportedFigures;

		@Override
		public int getSourceActions(JComponent c) {
			return COPY_OR_MOVE;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			if (null == drawing || selectedFigures.isEmpty()) {
				return null;
			}
			exportedFigures = drawing.sort(selectedFigures);
			try {
				return drawing.getOutputFormats().get(0).createTransferable(drawing, exportedFigures, getScaleFactor());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void exportDone(JComponent source, Transferable data, int action) {
			if (action == MOVE && null != data && null != exportedFigures) {
				removeFigures(exportedFigures, "잘라내기");
			}
			exportedFigures = null;
		}

		@Override
		public boolean canImport(JComponent comp, DataFlavor[] flavors) {
			for (DataFlavor flavor : flavors) {
				if (HMIDOMInputOutputFormat.FLAVOR.equals(flavor)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean importData(JComponent comp, Transferable t) {
			if (null == drawing || !canImport(comp, t.getTransferDataFlavors())) {
				return false;
			}
			final List<Figure> pasted = new ArrayList<Figure>();
			CompositeFigureListener collector = new CompositeFigureListener() {
				public void figureAdded(CompositeFigureEvent e) {
					pasted.add(e.getChildFigure());
				}

				public void figureRemoved(CompositeFigureEvent e) {
				}
			};
			drawing.addCompositeFigureListener(collector);
			try {
				drawing.getInputFormats().get(0).read(t, drawing);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				drawing.removeCompositeFigureListener(collector);
			}
			clearSelection();
			addToSelection(pasted);
			drawing.fireUndoableEditHappened(new AbstractUndoableEdit() {
				static final long serialVersionUID = 1;

				@Override
				public String getPresentationName() {
					return "붙여넣기";
				}

				@Override
				public void undo() throws CannotUndoException {
					super.undo();
					drawing.removeAll(pasted);
				}

				@Override
				public void redo() throws CannotRedoException {
					super.redo();
					for (Figure figure : pasted) {
						drawing.add(figure);
					}
				}
			});
			return true;
		}
	}
}
