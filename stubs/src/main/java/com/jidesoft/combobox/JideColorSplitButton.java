/*
 * Stands in for JIDE's commercial com.jidesoft.combobox.JideColorSplitButton; written from the callers.
 */
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;

import com.jidesoft.swing.JideSplitButton;

/**
 * Split button for a colour: the button part fires an action to apply the last selected colour,
 * shown as a bar on its icon; the arrow part drops down a list of colours, and choosing one
 * selects it and fires the action at once.
 */
public class JideColorSplitButton extends JideSplitButton {
	private static final long serialVersionUID = 1L;

	private Color lastSelectedColor;

	public JideColorSplitButton() {
		super();
		setIcon(new ColorBarIcon());
		for (final Color color : ColorComboBox.PALETTE) {
			JMenuItem item = new JMenuItem(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue(),
					new ColorComboBox.Swatch(color));
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					choose(color);
				}
			});
			add(item);
		}
		JMenuItem other = new JMenuItem("...");
		other.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!GraphicsEnvironment.isHeadless()) {
					choose(JColorChooser.showDialog(JideColorSplitButton.this, null, lastSelectedColor));
				}
			}
		});
		add(other);
	}

	/** Selects a colour from the list and applies it; null, from a cancelled chooser, does nothing. */
	private void choose(Color color) {
		if (color != null) {
			setSelectedColor(color);
			fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
		}
	}

	/**
	 * Selects the colour, making it the one the button applies.
	 */
	public void setSelectedColor(Color color) {
		setLastSelectedColor(color);
	}

	public Color getLastSelectedColor() {
		return lastSelectedColor;
	}

	public void setLastSelectedColor(Color color) {
		lastSelectedColor = color;
		repaint();
	}

	/** A bar in the last selected colour, outlined, empty while there is none. */
	private class ColorBarIcon implements Icon {
		public int getIconWidth() {
			return 16;
		}

		public int getIconHeight() {
			return 16;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (lastSelectedColor != null) {
				g.setColor(lastSelectedColor);
				g.fillRect(x + 1, y + 11, 14, 4);
			}
			g.setColor(Color.DARK_GRAY);
			g.drawRect(x + 1, y + 11, 14, 4);
		}
	}
}
