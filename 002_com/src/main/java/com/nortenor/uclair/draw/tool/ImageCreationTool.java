/*
 * After a figure is placed, asks the user for an image file and sizes the figure to the image's
 * pixel size. On cancel or when the image fails to load, the figure is removed instead. The file
 * chooser is created on first use and reused, so it keeps its last directory. The tool-done event
 * fires in every case.
 */
package com.nortenor.uclair.draw.tool;

import com.nortenor.common.file.ImageFilter;
import com.nortenor.common.file.ImagePreview;
import com.nortenor.uclair.common.SystemResourceManager;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.ImageHolderFigure;

public class ImageCreationTool extends CreationTool {
	private JFileChooser imageChooser;
	
	protected void constructFileChooser() {
	}
	
	public ImageCreationTool(ImageHolderFigure prototype) {
		super(prototype);
	}
	
	public ImageCreationTool(ImageHolderFigure prototype, Map<AttributeKey, Object> attribute) {
		super(prototype, attribute);
	}
	
	@Override
	public void creationFinished(Figure figure) {
		SystemResourceManager resourceManager = SystemResourceManager.getInstance();
		// Built once and set up with an image filter, a preview panel and the image root as its
		// start directory.
		if (null == imageChooser) {
			imageChooser = new JFileChooser();
			imageChooser.setFileFilter(new ImageFilter());
			imageChooser.setAccessory(new ImagePreview(imageChooser));
			imageChooser.setCurrentDirectory(new File(resourceManager.getImageRoot()));
		}
		JComponent parentOfDialog = getView().getComponent();
		if (imageChooser.showOpenDialog(parentOfDialog) == JFileChooser.APPROVE_OPTION) {
			File imageFile = imageChooser.getSelectedFile();
			boolean imagedEditable = true;
			// A file that exists but lies outside the image root needs the user's yes or no, and
			// the answer is passed as the editable flag when the relative name is resolved.
			if((resourceManager.isExistImageFile(imageFile)== true) && (resourceManager.isImageRootFile(imageFile) == false)) {
				imagedEditable = JOptionPane.showConfirmDialog(parentOfDialog,
							Messages.getString("ImageCreationTool.already.exist"),
							Messages.getString("ImageCreationTool.confirm.title"),
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			}
			String imageName = resourceManager.getRelativeImageName(imageFile, imagedEditable);
			// A null result means the image could not be loaded under the resolved name.
			BufferedImage source = resourceManager.getImage(imageName);
			if (null != source) {
				// IMAGE_FILE stores the relative name, not the chosen file's path.
				figure.setAttribute(AttributeKeys.IMAGE_FILE, imageName);
				((ImageHolderFigure)figure).setBufferedImage(source);
				Point2D.Double start = figure.getStartPoint();
				// Example: start (10,20) with a 100x50 image gives end (110,70).
				Point2D.Double end = new Point2D.Double(start.x + source.getWidth(), start.y + source.getHeight());
				// willChange and changed bracket the resize so listeners see a single change.
				figure.willChange();
				figure.setBounds(start, end);
				figure.changed();
			} else {
				JOptionPane.showMessageDialog(parentOfDialog, Messages.getString("ImageCreationTool.image.load.fail")
						+ imageFile.getName(), null, JOptionPane.ERROR_MESSAGE);
				getDrawing().remove(figure);
			}
		} else {
			getDrawing().remove(figure);
		}
		fireToolDone();
	}
}
