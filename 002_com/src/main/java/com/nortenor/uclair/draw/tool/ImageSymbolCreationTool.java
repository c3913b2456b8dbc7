/*
 * Places an image symbol on the drawing with the mouse. A press creates an HMIImageFigure tied to
 * the ID given through setImageSource and adds it at the pointer, and the inherited drag handling
 * then sizes it. On release, a figure whose bounds are still 0 by 0 is removed; any other figure
 * is selected, recorded as an undoable edit and passed to creationFinished. If the release is
 * within two pixels of the press in both directions, the figure is first resized to the symbol
 * image's own width and height, so setImageSource must have supplied a non-null image before that
 * case can run.
 */
package com.nortenor.uclair.draw.tool;

import com.nortenor.uclair.draw.figure.HMIImageFigure;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.ImageHolderFigure;

/**
 * Symbol 을 추가하는 마우스 이벤트 처리 클래스
 */
public class ImageSymbolCreationTool extends CreationTool {

	private String imageId;
	private BufferedImage symbolImage;
	/**
	 * Pointer movement smaller than this in both axes counts as a click on release, not a drag.
	 */
	private Dimension minimalSizeTreshold = new Dimension(2, 2);
	private Dimension minimalSize = new Dimension(40, 40);

	/**
	 * {@inheritDoc}
	 * <p>
	 * 설정된 심볼 ID 로 새 이미지 도형을 생성한다.
	 */
	@Override
	protected Figure createFigure() {
		HMIImageFigure imageFigure = new HMIImageFigure();
		imageFigure.setLibraryId(imageId);
		// A stroke width of 0 and a null fill color give the figure no outline or background
		// attribute of its own.
		imageFigure.setAttribute(AttributeKeys.STROKE_WIDTH, 0d);
		imageFigure.setAttribute(AttributeKeys.FILL_COLOR, null);
		return imageFigure;
	}

	/**
	 * 생성자
	 * @param prototype
	 */
	public ImageSymbolCreationTool(ImageHolderFigure prototype) {
		super(prototype);
	}

	/**
	 * 추가될 심볼 이미지를 설정
	 * @param imageId 심볼 ID
	 * @param symbolImage 심볼 이미지
	 */
	public void setImageSource(String imageId, BufferedImage symbolImage) {
		this.imageId = imageId;
		this.symbolImage = symbolImage;
	}

	/**
	 * {@inheritDoc}
	 */
	public void mousePressed(MouseEvent evt) {
		DrawingView view = getEditor().findView((Container) evt.getSource());
		view.requestFocus();

		// The anchor comes from geomPool and keeps the raw press position in view coordinates,
		// which mouseReleased compares against the release point.
		anchor = geomPool.poolPoint();
		isWorking = true;
		fireToolStarted(view);
		getView().clearSelection();
		createdFigure = createFigure();

		if (createdFigure != null) {
			anchor.x = evt.getX();
			anchor.y = evt.getY();
			currentConstrainPos = constrainPoint(viewToDrawing(anchor));
			// The figure starts with zero-size bounds at the constrained drawing point, so a
			// release with no drag leaves it 0 by 0 and it is removed.
			createdFigure.setBounds(currentConstrainPos, currentConstrainPos);
			getDrawing().add(createdFigure);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseReleased(MouseEvent evt) {
		if (createdFigure != null) {
			Rectangle2D.Double bounds = createdFigure.getBounds();
			// The figure is dropped only when both sides are 0; a figure with just one zero side
			// is kept.
			if (bounds.width == 0 && bounds.height == 0) {
				// too small => ignore this request
				getDrawing().remove(createdFigure);
				if (isToolDoneAfterCreation()) {
					fireToolDone();
				}
			} else {

				// 거의 움직이지 않고 놓은 경우 심볼 이미지 원래 크기로 배치
				if (Math.abs(this.anchor.x - evt.getX()) < minimalSizeTreshold.width
						&& Math.abs(this.anchor.y - evt.getY()) < minimalSizeTreshold.height) {
					createdFigure.willChange();
					// Example: with a press at (100, 50), a release at (101, 51) and a 32 by 24
					// image, both differences are 1, which is below 2. The bounds therefore become
					// constrainPoint(100, 50) to constrainPoint(132, 74), bracketed by willChange
					// and changed.
					Point2D.Double anchor = this.constrainPoint(this.anchor);
					Point2D.Double point = this.constrainPoint(new Point(this.anchor.x + this.symbolImage.getWidth(),
							this.anchor.y + this.symbolImage.getHeight()));
					createdFigure.setBounds(anchor, point);
					createdFigure.changed();

					// Both points go back to geomPool once setBounds has used them.
					geomPool.offerPoint2D(anchor);
					geomPool.offerPoint2D(point);
				}

				getView().addToSelection(createdFigure);
				if (createdFigure instanceof CompositeFigure) {
					// required to ensure a proper layout!
					((CompositeFigure) createdFigure).layout();
				}

				// The anonymous edit needs final references, so undo removes this exact figure
				// from this drawing and redo adds it back.
				final Figure addedFigure = createdFigure;
				final Drawing addedDrawing = getDrawing();
				getDrawing().fireUndoableEditHappened(new AbstractUndoableEdit() {
					@Override
					public void undo() throws CannotUndoException {
						super.undo();
						addedDrawing.remove(addedFigure);
					}

					@Override
					public void redo() throws CannotRedoException {
						super.redo();
						addedDrawing.add(addedFigure);
					}
				});

				creationFinished(createdFigure);
			}
		} else if (isToolDoneAfterCreation()) {
			// When createFigure gave null on press, nothing was added, so the only step left is
			// the optional done notification.
			fireToolDone();
		}
	}
}
