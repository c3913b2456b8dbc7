/*
 * A creation tool that places a library group symbol together with its effects. setPrototypeData
 * must run first to store the figure and, if present, its GroupEffects. On press, the figure is
 * added at the pointer with zero size. While it is added, a listener mirrors any ID changes on the
 * figure or its leaf descendants into the stored effects. On release, a click-sized drag is grown
 * to a minimum size, the effects are merged into the drawing's effects, and one undoable edit is
 * fired that removes or restores both the figure and the effects.
 */
package com.nortenor.uclair.draw.tool;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.library.FigureEffectSetData;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureAdapter;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureListener;

public class GroupSymbolCreationTool extends CreationTool {
	/**
	 * Figure handed out by createFigure, produced by CloneMaker.clone in setPrototypeData.
	 */
	private Figure				prototypeFigure;
	private boolean				availableEffect = false;
	private GroupEffects 		prototypeEffect;
	/**
	 * A release closer than this to the press point on both axes counts as a click.
	 */
	private Dimension			minimalSizeTreshold = new Dimension(2, 2);
	/**
	 * Minimum width and height applied to a click-sized placement.
	 */
	private Dimension			minimalSize = new Dimension(40, 40);
	
	@Override
	protected Figure createFigure() {
		return prototypeFigure;
	}
	
	public GroupSymbolCreationTool() {
		super(new HMIGroupFigure());
	}
	
	public void setPrototypeData(FigureEffectSetData data) {
		prototypeFigure = (Figure)CloneMaker.clone(data.getFigure());
		this.availableEffect = (null != data.getEffect());
		// Cleared first, so a symbol without effects does not keep the previous symbol's effects.
		prototypeEffect = null;
		if(this.availableEffect) {
			prototypeEffect = (GroupEffects)data.getEffect().clone();
		}
	}
	
	@Override
	public void mousePressed(MouseEvent evt) {
		DrawingView     dView = editor.findView((Container) evt.getSource());
		dView.requestFocus();
		anchor = geomPool.poolPoint();
		isWorking = true;
		fireToolStarted(dView);
		getView().clearSelection();
		createdFigure = createFigure();
		if (createdFigure != null) {
			anchor.x = evt.getX();
			anchor.y = evt.getY();
			currentConstrainPos = constrainPoint(viewToDrawing(anchor));
			// Start and end are both the press point, giving a zero-size figure until the drag or
			// release resizes it.
			createdFigure.setBounds(currentConstrainPos, currentConstrainPos);
			if (this.availableEffect) {
				// Renames the effect keys whenever the ID attribute changes, so the effects keep
				// matching the figure IDs.
				FigureAdapter idListener = new FigureAdapter() {
					@Override
					public void attributeChanged(FigureEvent event) {
						if (event.getAttribute() == AttributeKeys.ID) {
							prototypeEffect.updateId((String)event.getOldValue(), (String)event.getNewValue());
						}
					}
				};
				createdFigure.addFigureListener(idListener);
				if (createdFigure instanceof CompositeFigure) {
					// Only leaf children get the listener; the top figure got it above, but nested
					// composites do not.
					addFigureListenerToChildren((CompositeFigure)createdFigure, idListener);
				}
				getDrawing().add(createdFigure);
				// The listener is removed right after the add, so only ID changes made during the
				// add reach the effects.
				createdFigure.removeFigureListener(idListener);
				if (createdFigure instanceof CompositeFigure) {
					removeFigureListenerToChildren((CompositeFigure)createdFigure, idListener);
				}
			} else {
				getDrawing().add(createdFigure);
			}
		}
	}
	
	public void mouseReleased(MouseEvent evt) {

		if (createdFigure != null) {
			Rectangle2D.Double r = createdFigure.getBounds();
			// Bounds still empty on release mean nothing was placed, so the figure is taken out of
			// the drawing again.
			if (r.width == 0 && r.height == 0) {
				getDrawing().remove(createdFigure);
				if (isToolDoneAfterCreation()) {
					fireToolDone();
				}
			} else {
				// Example: press at (100,100), release at (101,100): the differences 1 and 0 are
				// both below 2, so a 1x0 figure becomes 40x40 from the press point.
				if ((Math.abs(anchor.x - evt.getX()) < minimalSizeTreshold.width)
					&& (Math.abs(anchor.y - evt.getY()) < minimalSizeTreshold.height)) {
					createdFigure.willChange();
					Point2D.Double s = constrainPoint(anchor);
					Point2D.Double e = constrainPoint(
								new Point(anchor.x + (int)Math.max(r.width, minimalSize.width),
										anchor.y + (int)Math.max(r.height, minimalSize.height)));
					createdFigure.setBounds(s, e);
					createdFigure.changed();
					// Returns the two temporary points to the shared pool.
					geomPool.offerPoint2D(s);
					geomPool.offerPoint2D(e);
				}
				getView().addToSelection(createdFigure);
				if (createdFigure instanceof CompositeFigure)
				{
					((CompositeFigure)createdFigure).layout();
				}
				// Captured as finals so that a later setPrototypeData call does not change what
				// undo and redo act on.
				final Figure addedFigure = createdFigure;
				final GroupEffects undoEffect = prototypeEffect;
				final Drawing addedDrawing = getDrawing();
				// The cast needs the drawing to be an HMIDrawing.
				final HMIDrawingEffects drawingEffects = ((HMIDrawing)addedDrawing).getDrawingEffects();
				final boolean available = (null != undoEffect);
				if (available) {
					// The effects are added now for the first placement; redo adds them again
					// after an undo.
					drawingEffects.addAll(undoEffect.getAll());
				}
				getDrawing().fireUndoableEditHappened(
						new AbstractUndoableEdit() {
							@Override
							public void undo() throws CannotUndoException {
								// super.undo throws if the edit cannot be undone, before the
								// drawing is changed.
								super.undo();
								addedDrawing.remove(addedFigure);
								if (available) {
									// Removes exactly the IDs held by this placement's effects.
									drawingEffects.removeByIds(undoEffect.getAll().keySet());
								}
							}
							@Override
							public void redo() throws CannotRedoException {
								super.redo();
								addedDrawing.add(addedFigure);
								if (available) {
									drawingEffects.addAll(undoEffect.getAll());
								}
							}
						}
					);
				creationFinished(createdFigure);
			}
		} else {
			// No prototype figure was available, so only the tool-done event may fire.
			if (isToolDoneAfterCreation()) {
				fireToolDone();
			}
		}
	}
	
	/**
	 * Recurses into nested composites and adds the listener to leaf figures only.
	 */
	public void addFigureListenerToChildren(CompositeFigure compositeFigure, FigureListener figureListener) {
		for (Figure child : compositeFigure.getChildren()) {
			if(child instanceof CompositeFigure) {
				addFigureListenerToChildren((CompositeFigure)child, figureListener);
			} else {
				child.addFigureListener(figureListener);
			}
		}
	}
	
	/**
	 * Mirrors addFigureListenerToChildren, removing the listener from the same leaf figures.
	 */
	public void removeFigureListenerToChildren(CompositeFigure compositeFigure, FigureListener figureListener) {
		for (Figure child : compositeFigure.getChildren()) {
			if(child instanceof CompositeFigure) {
				removeFigureListenerToChildren((CompositeFigure)child, figureListener);
			} else {
				child.removeFigureListener(figureListener);
			}
		}
	}
}
