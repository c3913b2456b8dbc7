/*
 * Button with no state: each setter discards its input and each getter returns null or false,
 * unlike DrawTextObjectMockup, which keeps its values.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IButton;

import java.awt.Color;
import java.awt.Font;

public class ButtonMockup implements IButton {

	@Override
	public Color getBackground() {
		return null;
	}

	@Override
	public Color getForeground() {
		return null;
	}

	@Override
	public boolean isEnabled() {
		// Disabled and hidden regardless of earlier setEnabled or setVisible calls.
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
		// Font and text are null, so callers that measure or append the text must handle null.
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
	 * Name, size and style flags are all dropped; DrawTextObjectMockup shows how the flags combine
	 * into a style.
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
