package com.nortenor.uclair.draw.bean.button;

import com.nortenor.uclair.common.SystemResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Preview of the button customizer: a CanvasButton that shows the settings being edited, with the
 * bean's own alignment and image rules.
 */
public class PreviewButton extends JPanel {
	private static final long serialVersionUID = 1L;

	private final CanvasButton button = new CanvasButton();

	public PreviewButton() {
		super(new FlowLayout(FlowLayout.CENTER));
		button.setPreferredSize(new Dimension(120, 40));
		button.setSize(120, 40);
		add(button);
	}

	public void setPreviewFont(Font font) {
		button.setFont(font);
	}

	public void setPreviewBackground(Color color) {
		button.setBackground(color);
	}

	public void setPreviewForeground(Color color) {
		button.setForeground(color);
	}

	public void setPreviewVisible(boolean visible) {
		button.setVisible(visible);
	}

	public void setPreviewEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}

	public void setPreviewText(String text) {
		button.setText(text);
	}

	public void setAlignmentAll(int alignment) {
		button.setAlignmentAll(alignment);
	}

	public void setAlignmentIcon(int alignment) {
		button.setAlignmentIcon(alignment);
	}

	/**
	 * Shows the image of the project image folder; null or empty removes it.
	 */
	public void setButtonImagePath(String fileName, boolean allowResize) {
		button.setIconFileName(fileName, allowResize);
	}

	/**
	 * Shows the image and tells whether it could be read.
	 * 
	 * @return true when the file is an image that loads
	 */
	public boolean setImageSetting(String fileName, boolean allowResize) {
		File file = SystemResourceManager.getInstance().getAbsoluteImageFile(fileName);
		boolean loaded = false;
		if (null != file && file.isFile()) {
			try {
				loaded = null != ImageIO.read(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		button.setImageSetting(fileName, allowResize);
		return loaded;
	}
}
