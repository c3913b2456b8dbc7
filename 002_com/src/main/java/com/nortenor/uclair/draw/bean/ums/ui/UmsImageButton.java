/*
 * Draws a button entirely from a classpath image. While selected it switches to an optional second
 * image and text color. The label is painted at a pixel position set through setPosition. The
 * constructor sizes the button to its image. Until setPosition is called, the text is drawn at
 * 0,0.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;

public class UmsImageButton extends JButton {

	private static final long serialVersionUID = 1L;
	
	private Image bgImage = null;
	private int positionX;
	private int positionY;
	private boolean isSelected;
	private Image selectedImage = null;
	private Color selectedColor = null;
	
	public UmsImageButton(String imagePath) {
		
		this(imagePath, null);
	}
	
	public UmsImageButton(String imagePath, String label) {
		
		super(label);
		
		this.isSelected = false;
		try {
			
			// If reading fails, only a stack trace is printed. bgImage stays null and no preferred
			// size is set.
			this.bgImage = ImageIO.read(getClass().getResource(imagePath));
			setPreferredSize(new Dimension(bgImage.getWidth(this), bgImage.getHeight(this)));
		
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		
		setBackground(Color.WHITE);
		setMargin(new Insets(0,0,0,0));
		setCursor(new Cursor(Cursor.HAND_CURSOR)); 
	}
	
	/**
	 * Replaces painting entirely, so no look-and-feel background, border or focus painting occurs.
	 * The image is stretched to the current size.
	 */
	@Override
	public void paint(Graphics g) {

		if(isSelected) {
		
			if(null != selectedImage) {
			
				g.drawImage(selectedImage, 0,0,getWidth(), getHeight(), this);
				
			} else {
			
				g.drawImage(bgImage, 0,0,getWidth(), getHeight(), this);
			}
			
			if(null != selectedColor) {
				
				g.setColor(selectedColor);
				
			} else {
			
				g.setColor(getForeground());
			}
			
		} else {
			
			g.drawImage(bgImage, 0,0,getWidth(), getHeight(), this);
			g.setColor(getForeground());
		}
		
		g.setFont(getFont());
		if(null != getText()) {
			
			// positionY is the text baseline, so it must be at least the font ascent for the label
			// to be fully visible.
			g.drawString(getText(), positionX, positionY);
		}
	}
	
	public void setPosition(int x, int y) {
		
		positionX = x;
		positionY = y;
	}
	
	@Override
	public void setSelected(boolean on) {
		
		this.isSelected = on;
		
		// updateUI is called so the component is redrawn with the new selection state.
		updateUI();
	}
	
	public void setSelectedTextColor(Color color) {
	
		this.selectedColor = color;
	}
	
	public void setSelectedImage(String imagePath) {
		
		try {
			
			selectedImage = ImageIO.read(getClass().getResource(imagePath));
		
		} catch (IOException e) {
		
			e.printStackTrace();
		}				
	}
}
