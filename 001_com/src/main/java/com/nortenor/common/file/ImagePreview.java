/*
 * Shows a thumbnail of the image selected in a file chooser, in a 100-pixel square accessory. The
 * constructor registers the component as a property listener on the chooser. A change of selected
 * file loads and scales the image, a change of folder clears it, and each change repaints.
 * paintComponent centers whatever thumbnail is held.
 */
package com.nortenor.common.file;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * File chooser accessory that shows a thumbnail of the selected image.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	private static final int SIZE = 100;

	private ImageIcon thumbnail = null;

	public ImagePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(SIZE, SIZE));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
			thumbnail = loadThumbnail((File) e.getNewValue());
			repaint();
		} else if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
			thumbnail = null;
			repaint();
		}
	}

	/**
	 * Scales an image wider or higher than the preview down to fit; null for no file or no image.
	 */
	private ImageIcon loadThumbnail(File file) {
		if ((null == file) || !file.isFile()) {
			return null;
		}
		ImageIcon icon = new ImageIcon(file.getPath());
		// ImageIcon reports width -1 for a file it cannot load as an image, so such a file shows
		// no thumbnail.
		if (icon.getIconWidth() <= 0) {
			return null;
		}
		// Only the longer side is set to 100, and -1 keeps the aspect ratio. Example: a 400x200
		// image becomes 100x50.
		if ((icon.getIconWidth() > SIZE) || (icon.getIconHeight() > SIZE)) {
			Image image = (icon.getIconWidth() >= icon.getIconHeight())
					? icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT)
					: icon.getImage().getScaledInstance(-1, SIZE, Image.SCALE_DEFAULT);
			icon = new ImageIcon(image);
		}
		return icon;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (null != thumbnail) {
			int x = (getWidth() - thumbnail.getIconWidth()) / 2;
			int y = (getHeight() - thumbnail.getIconHeight()) / 2;
			// Math.max pins the icon to the top-left corner when it is larger than the component.
			thumbnail.paintIcon(this, g, Math.max(x, 0), Math.max(y, 0));
		}
	}
}
