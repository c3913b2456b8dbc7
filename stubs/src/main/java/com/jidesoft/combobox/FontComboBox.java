/*
 * Stands in for JIDE's commercial com.jidesoft.combobox.FontComboBox; written from the callers.
 */
package com.jidesoft.combobox;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Combo box of font families. Choosing a family keeps the style and size of the font set last;
 * the last entry opens a small chooser for family, style and size together.
 */
public class FontComboBox extends JComboBox<String> {
	private static final long serialVersionUID = 1L;

	/** The last entry; compared by identity, so no family name can be taken for it. */
	@SuppressWarnings("deprecation")
	private static final String OTHER = new String("...");
	private static final String[] STYLES = { "Plain", "Bold", "Italic", "Bold Italic" };

	private int fontStyle = Font.PLAIN;
	private int fontSize = 12;
	private boolean familiesLoaded;

	public FontComboBox() {
		super();
		addItem(OTHER);
		super.setSelectedItem(null);
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				createPopupComponent();
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	/**
	 * Fills the list with the font families of this machine; the combo box does it itself before
	 * its list first opens.
	 */
	public void createPopupComponent() {
		if (familiesLoaded) {
			return;
		}
		familiesLoaded = true;
		Object selected = getSelectedItem();
		removeAllItems();
		for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			addItem(family);
		}
		addItem(OTHER);
		setSelectedItem(selected);
	}

	/**
	 * The chosen family in the style and size of the font set last; null while no family is chosen.
	 */
	public Font getSelectedFont() {
		Object family = getSelectedItem();
		if (family == null || family == OTHER) {
			return null;
		}
		return new Font((String) family, fontStyle, fontSize);
	}

	public void setSelectedFont(Font font) {
		if (font != null) {
			fontStyle = font.getStyle();
			fontSize = font.getSize();
			setSelectedItem(font.getFamily());
		} else {
			setSelectedItem(null);
		}
	}

	/**
	 * A family missing from the list is added before the last entry. The last entry asks for
	 * family, style and size, and keeps the current font when cancelled.
	 */
	@Override
	public void setSelectedItem(Object item) {
		if (item == OTHER) {
			item = getSelectedItem();
			if (!GraphicsEnvironment.isHeadless()) {
				Font chosen = chooseFont();
				if (chosen != null) {
					fontStyle = chosen.getStyle();
					fontSize = chosen.getSize();
					item = chosen.getFamily();
				}
			}
		}
		if (item != null && indexOfItem(item) < 0) {
			insertItemAt((String) item, getItemCount() - 1);
		}
		super.setSelectedItem(item);
	}

	private int indexOfItem(Object item) {
		for (int i = 0; i < getItemCount(); i++) {
			if (getItemAt(i) != OTHER && getItemAt(i).equals(item)) {
				return i;
			}
		}
		return -1;
	}

	private Font chooseFont() {
		createPopupComponent();
		JComboBox<String> families = new JComboBox<String>();
		for (int i = 0; i < getItemCount(); i++) {
			if (getItemAt(i) != OTHER) {
				families.addItem(getItemAt(i));
			}
		}
		families.setSelectedItem(getSelectedItem());
		JComboBox<String> styles = new JComboBox<String>(STYLES);
		styles.setSelectedIndex(fontStyle & (Font.BOLD | Font.ITALIC));
		JSpinner sizes = new JSpinner(new SpinnerNumberModel(fontSize, 1, 200, 1));
		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
		panel.add(families);
		panel.add(styles);
		panel.add(sizes);
		int answer = JOptionPane.showConfirmDialog(this, panel, null, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION || families.getSelectedItem() == null) {
			return null;
		}
		return new Font((String) families.getSelectedItem(), styles.getSelectedIndex(),
				((Number) sizes.getValue()).intValue());
	}
}
