package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import com.nortenor.uclair.draw.bean.guage.dial.GuageGradient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>Title: GuageBackgroundRenderer</p>
 * <p>Description:
 * ChoosingBox used when the setting form of the background color in the gradations.
 * </p>
 *
 */
public class GuageBackgroundRenderer extends JLabel
	implements ListCellRenderer{

	/** ボックスの種類（グラデーションの種類）	*/
	private int gradientKind = 0;

	/**
	 * Override.
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(
	 * JList, Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(
				JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {

			if( isSelected ){
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			if (null != value) {
				// One renderer instance serves every cell, so a null value reuses the kind from
				// the previous cell. Non-null values must be Integer.
				gradientKind = ((Integer) value).intValue();
			}

			return this;
		}


	/**
	 * Override.
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		// Leaves a 1-pixel margin; e.g. a 100x20 cell fills (1,1) with size 98x18.
		Rectangle r = new Rectangle(1 ,1 ,
				getWidth() - 2, getHeight() - 2);

		// super.paintComponent is not called; the background color set above is filled here,
		// so the selection shows in the margin around the black-based gradient.
		g2.setColor(getBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setPaint(GuageGradient.createSimpleGradient(gradientKind, Color.black, r));
		g2.fill(r);
	}


}
