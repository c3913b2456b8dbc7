/*
 * Drawing object that shows text; its font can be set whole, by name, by size, or by name, size
 * and bold and italic flags.
 */
package com.nortenor.uclair.draw.object;

import java.awt.Font;

public interface IDrawTextObject extends IDrawObject {
	public String getText();
	public void setText(String text);
	public Font getFont();
	public void setFont(Font f);
	public void setFont(String fontName);
	public void setFontSize(int size);
	public void setFont(String fontName, int size, boolean blod, boolean italic);
}
