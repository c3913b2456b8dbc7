package com.nortenor.uclair.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Ruler shown as the row or column header of the desktop scroll pane
 * ({@link ScrollingDesktopManager}). It marks pixels: a tick every 10 and a label every 100, or,
 * when not in pixel units, every 8 and 64.
 */
public class Ruler extends JComponent {
	static final long serialVersionUID = 1L;

	private static final int SIZE = 20;

	private final int orientation;
	private final boolean pixelUnits;

	/**
	 * @param orientation {@link SwingConstants#HORIZONTAL} or {@link SwingConstants#VERTICAL}
	 * @param pixelUnits ticks every 10 pixels when true, every 8 otherwise
	 */
	public Ruler(int orientation, boolean pixelUnits) {
		this.orientation = orientation;
		this.pixelUnits = pixelUnits;
		setFont(new Font("SansSerif", Font.PLAIN, 9));
	}

	public void setPreferredHeight(int height) {
		setPreferredSize(new Dimension(SIZE, height));
	}

	public void setPreferredWidth(int width) {
		setPreferredSize(new Dimension(width, SIZE));
	}

	@Override
	protected void paintComponent(Graphics g) {
		Rectangle clip = g.getClipBounds();
		if (null == clip) {
			clip = new Rectangle(0, 0, getWidth(), getHeight());
		}
		g.setColor(new Color(230, 230, 230));
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		g.setColor(Color.black);

		int tick = pixelUnits ? 10 : 8;
		int label = tick * (pixelUnits ? 10 : 8);
		boolean horizontal = orientation == SwingConstants.HORIZONTAL;
		int start = horizontal ? clip.x : clip.y;
		int end = start + (horizontal ? clip.width : clip.height);
		int depth = horizontal ? getHeight() : getWidth();

		for (int i = (start / tick) * tick; i <= end; i += tick) {
			int length = (i % label == 0) ? depth / 2 : depth / 4;
			if (horizontal) {
				g.drawLine(i, depth - 1, i, depth - 1 - length);
				if (i % label == 0) {
					g.drawString(Integer.toString(i), i + 2, 10);
				}
			} else {
				g.drawLine(depth - 1, i, depth - 1 - length, i);
				if (i % label == 0) {
					g.drawString(Integer.toString(i), 2, i + 10);
				}
			}
		}
	}
}
