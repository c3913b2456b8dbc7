/*
 * Drawing object held in memory: the colours and the enabled and visible flags live in fields and
 * are read back as set, starting as black on white, enabled and visible; subclasses such as the
 * date picker and text mockups reuse it.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IDrawObject;

import java.awt.Color;

public class DrawObjectMockup implements IDrawObject {
	private Color bgColor = Color.white;
	private Color fgColor = Color.black;
	private boolean enabled = true;
	private boolean visible = true;
	
	@Override
	public Color getBackground() {
		return bgColor;
	}

	@Override
	public Color getForeground() {
		return fgColor;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setBackground(Color bgColor) {
		// Stores the argument as given, null included.
		this.bgColor = bgColor;
	}

	@Override
	public void setBackground(int r, int g, int b) {
		// Color's constructor throws IllegalArgumentException for a part outside 0 to 255, and the
		// old colour is then kept.
		this.bgColor = new Color(r, g, b);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setForeground(Color fgColor) {
		this.fgColor = fgColor;
	}

	@Override
	public void setForeground(int r, int g, int b) {
		this.fgColor = new Color(r,g,b);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
