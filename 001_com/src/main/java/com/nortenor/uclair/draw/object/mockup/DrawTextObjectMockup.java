/*
 * Text drawing object held in memory: the text and font live in fields, starting as an empty
 * string and a plain 12-point Dialog font.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IDrawTextObject;

import java.awt.Font;

public class DrawTextObjectMockup extends DrawObjectMockup implements IDrawTextObject {
	private String text = "";
	private Font font = new Font("Dialog", Font.PLAIN, 12);
	
	@Override
	public Font getFont() {
		return font;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setFont(Font f) {
		// A null font makes setFont(String) and setFontSize throw NullPointerException when they
		// read the current font.
		this.font = f;
	}

	@Override
	public void setFont(String fontName) {
		// Keeps the current style and size and changes only the face.
		this.font = new Font(fontName, font.getStyle(), font.getSize());
	}

	@Override
	public void setFont(String fontName, int size, boolean blod, boolean italic) {
		// BOLD and ITALIC are separate bits, so adding them gives 3 for bold italic, the same as
		// BOLD | ITALIC; 0 is PLAIN.
		int i1 = blod?Font.BOLD/*1*/:0;
		int i2 = italic?Font.ITALIC/*2*/:0;
		this.font = new Font(fontName, i1+i2, size);
	}

	@Override
	public void setFontSize(int size) {
		// Keeps the face and style and changes only the size.
		this.font = new Font(font.getName(), font.getStyle(), size);
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

}
