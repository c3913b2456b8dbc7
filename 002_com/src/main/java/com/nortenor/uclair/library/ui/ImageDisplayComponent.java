/*
 * Paints one image, checked to be non-null at construction, stretched to fill the component.
 */
package com.nortenor.uclair.library.ui;

import com.nortenor.common.NaruAssert;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;

/**
 * イメージ表示用コンポーネント
 */
public class ImageDisplayComponent extends JComponent {
	
	private static final long serialVersionUID = 1L;
	
	private Image displayImage;

	/**
	 *  コンストラクタ
	 *	@param image　表示イメージ 			 
	 */
	public ImageDisplayComponent(Image image) {
		NaruAssert.isNotNull(image);
		this.displayImage = image;
	}
	
	/**
	 * イメージの表示
	 * @param g グラフッィクオブジェクト
	 */
	protected void paintComponent(Graphics g) {
		// The image is scaled to the current width and height without keeping its aspect ratio.
		// The caller's clip is restored afterwards.
		Rectangle displayRECT = new Rectangle(0,0,getWidth(),getHeight());
 		//クリッピング
		Shape oldClip = g.getClip();
		g.setClip(displayRECT);

		g.drawImage(displayImage,displayRECT.x ,displayRECT.y,displayRECT.width,displayRECT.height, this);
 
		//クリッピングクリア
		g.setClip(oldClip);
	}
	
}
