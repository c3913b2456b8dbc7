/*
 * Check box with no state: its selected flag, text, font, colours and enabled and visible flags
 * are dropped when set, and fixed null or false values are returned when read.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.ICheckBox;

import java.awt.Color;
import java.awt.Font;

public class CheckBoxMockup implements ICheckBox {

	@Override
	public boolean isSelected() {
		// False even right after setSelected(true), because setSelected stores nothing.
		return false;
	}

	@Override
	public void setSelected(boolean b) {
	}

	@Override
	public Color getBackground() {
		// Colours are null rather than a default colour.
		return null;
	}

	@Override
	public Color getForeground() {
		return null;
	}

	@Override
	public boolean isEnabled() {
		// Disabled and hidden regardless of setEnabled or setVisible.
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setBackground(Color bgColor) {
	}

	@Override
	public void setBackground(int r, int g, int b) {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void setForeground(Color fgColor) {
	}

	@Override
	public void setForeground(int r, int g, int b) {
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public Font getFont() {
		// Font and text are null, so text measuring code must check them.
		return null;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public void setFont(Font f) {
	}

	@Override
	public void setFont(String fontName) {
	}

	/**
	 * Bold and italic flags are ignored along with the name and size.
	 */
	@Override
	public void setFont(String fontName, int size, boolean blod, boolean italic) {
	}

	@Override
	public void setFontSize(int size) {
	}

	@Override
	public void setText(String text) {
	}

}
