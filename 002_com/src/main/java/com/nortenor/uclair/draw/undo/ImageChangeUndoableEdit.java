/*
 * Undo and redo of a change to an image figure's source, which can be a library ID, an image file
 * attribute or a BufferedImage. The old type and source are read from the figure in the
 * constructor, while the new ones are passed in; undo and redo each restore one type and source
 * pair.
 */
package com.nortenor.uclair.draw.undo;

import com.nortenor.uclair.draw.figure.HMIImageFigure;

import java.awt.image.BufferedImage;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKeys;

/**
 * 이미지 소스 정보를 변경하는 클래스
 */
public class ImageChangeUndoableEdit extends AbstractUndoableEdit {

	private HMIImageFigure figure;
	
	private int oldImageType;
	private Object oldImageSource;
	
	private int newImageType;
	private Object newImageSource;
	
	/**
	 * The edit must be built before the figure's source changes, because the old state is read
	 * from the figure here.
	 */
	public ImageChangeUndoableEdit(HMIImageFigure figure, int newImageType, Object newImageSource) {
		this.figure = figure;
		this.newImageType = newImageType;
		this.newImageSource = newImageSource;
		
		// 1: 라이브러리 ID, 2: 이미지 파일, 3: BufferedImage
		this.oldImageType = figure.getImageSourceType();
		// With an unrecognized type, oldImageSource stays null and undo changes nothing.
		switch (this.oldImageType) {
		case HMIImageFigure.IMAGE_SRC_LIB:
			this.oldImageSource = figure.getLibraryId();
			break;
		case HMIImageFigure.IMAGE_SRC_FILE:
			this.oldImageSource = AttributeKeys.IMAGE_FILE.get(figure);
			break;
		case HMIImageFigure.IMAGE_SRC_IMG:
			this.oldImageSource = figure.getBufferedImage();
			break;
			
		}
	}
	
	@Override
	public String getPresentationName() {
		return "이미지 소스 변경";
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		
		switch (oldImageType) {
		case HMIImageFigure.IMAGE_SRC_LIB:
			figure.setLibraryId((String)oldImageSource);
			break;
			
		case HMIImageFigure.IMAGE_SRC_FILE:
			figure.setAttribute(AttributeKeys.IMAGE_FILE, oldImageSource);
			break;
			
		case HMIImageFigure.IMAGE_SRC_IMG:
			// For a BufferedImage source, the file attribute and the library ID are cleared first;
			// the library and file cases leave the other source fields as they are.
			figure.setAttribute(AttributeKeys.IMAGE_FILE, null);
			figure.setLibraryId(null);
			figure.setBufferedImage((BufferedImage)oldImageSource);
			break;
		}
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		
		switch (newImageType) {
		// newImageSource must match newImageType: a String for IMAGE_SRC_LIB and a BufferedImage
		// for IMAGE_SRC_IMG, or the cast fails.
		case HMIImageFigure.IMAGE_SRC_LIB:
			figure.setLibraryId((String)newImageSource);
			break;
			
		case HMIImageFigure.IMAGE_SRC_FILE:
			figure.setAttribute(AttributeKeys.IMAGE_FILE, newImageSource);
			break;
			
		case HMIImageFigure.IMAGE_SRC_IMG:
			figure.setAttribute(AttributeKeys.IMAGE_FILE, null);
			figure.setLibraryId(null);
			figure.setBufferedImage((BufferedImage)newImageSource);
			break;
		}
	}
}
