/*
 * Base contract for drawn objects: background and foreground colours, each settable as a Color or
 * as red, green and blue parts, plus enabled and visible flags.
 */
package com.nortenor.uclair.draw.object;

import java.awt.Color;

public interface IDrawObject {

	public Color getBackground();
	public void setBackground(Color bgColor);
	public void setBackground(int r, int g, int b);
	public Color getForeground();
	public void setForeground(Color fgColor);
	public void setForeground(int r, int g, int b);
	public boolean isEnabled();
	public void setEnabled(boolean enabled);
	public boolean isVisible();
	public void setVisible(boolean visible);
}
