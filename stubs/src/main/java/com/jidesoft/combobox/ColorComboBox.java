/*
 * Stands in for JIDE's commercial com.jidesoft.combobox.ColorComboBox; written from the callers.
 */
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Combo box of colours: a palette of common colours, any colour set from code, and a last entry
 * that opens a colour chooser for any other colour. Each entry shows a swatch, followed by its
 * red, green and blue values while the colour value is visible.
 */
public class ColorComboBox extends JComboBox<Color> {
	private static final long serialVersionUID = 1L;

	/** The colours listed first; the colour split button offers them too. */
	static final Color[] PALETTE = { Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY,
			Color.WHITE, Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
			Color.MAGENTA, Color.PINK, new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128),
			new Color(128, 128, 0), new Color(0, 128, 128), new Color(128, 0, 128) };

	/** The last entry; choosing it opens the colour chooser. Equal to itself only. */
	private static final Color OTHER = new Color(1, 2, 3, 4) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean equals(Object o) {
			return o == this;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(this);
		}
	};

	private boolean colorValueVisible = true;
	/** The colour object last selected; handed back as it was given, not as the equal entry. */
	private Color givenColor;

	public ColorComboBox() {
		super();
		for (Color color : PALETTE) {
			addItem(color);
		}
		addItem(OTHER);
		setSelectedItem(null);
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value == OTHER) {
					label.setIcon(null);
					label.setText("...");
				} else if (value instanceof Color) {
					Color color = (Color) value;
					label.setIcon(new Swatch(color));
					label.setText(colorValueVisible
							? color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() : "");
				} else {
					label.setIcon(null);
					label.setText(" ");
				}
				return label;
			}
		});
	}

	public Color getSelectedColor() {
		Object item = getSelectedItem();
		if (!(item instanceof Color) || item == OTHER) {
			return null;
		}
		return item.equals(givenColor) ? givenColor : (Color) item;
	}

	/**
	 * Selects the colour, adding it before the chooser entry when it is not listed yet; null
	 * leaves no colour selected.
	 */
	public void setSelectedColor(Color color) {
		setSelectedItem(color);
	}

	/**
	 * Every selection comes here, from code or from the list. The chooser entry asks for a colour
	 * and keeps the current one when the chooser is cancelled.
	 */
	@Override
	public void setSelectedItem(Object item) {
		if (item == OTHER) {
			Color chosen = null;
			if (!GraphicsEnvironment.isHeadless()) {
				chosen = JColorChooser.showDialog(this, null, getSelectedColor());
			}
			if (chosen == null) {
				// Shows the current colour again in place of the chooser entry.
				super.setSelectedItem(getSelectedColor());
				return;
			}
			item = chosen;
		}
		if (item instanceof Color) {
			Color listed = null;
			for (int i = 0; i < getItemCount() && listed == null; i++) {
				Color entry = getItemAt(i);
				if (entry != OTHER && entry.equals(item)) {
					listed = entry;
				}
			}
			if (listed == null) {
				listed = (Color) item;
				insertItemAt(listed, getItemCount() - 1);
			}
			givenColor = (Color) item;
			item = listed;
		}
		super.setSelectedItem(item);
	}

	public void setColorValueVisible(boolean visible) {
		colorValueVisible = visible;
		repaint();
	}

	/** A small filled square of one colour with a dark outline. */
	static class Swatch implements Icon {
		private final Color color;

		Swatch(Color color) {
			this.color = color;
		}

		public int getIconWidth() {
			return 14;
		}

		public int getIconHeight() {
			return 12;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(color);
			g.fillRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
			g.setColor(Color.DARK_GRAY);
			g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		}
	}
}
