/*
 * Implements ITextBox with no fields, so text, font and style calls are all discarded. getText and
 * getFont return null, and the editable and password flags read false. For example, setText("x")
 * followed by getText() gives null, not "x".
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.ITextBox;

import java.awt.Color;
import java.awt.Font;

public class TextBoxMockup implements ITextBox {
    @Override
    public boolean isEditable() {
        
        return false;
    }

    @Override
    public boolean isPasswordStyle() {
        
        // False whatever setPasswordStyle received, so the text is never reported as masked.
        return false;
    }

    @Override
    public void setEditable(boolean editable) {
        
    }

    @Override
    public void setPasswordStyle(boolean passwordStyle) {
        
    }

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
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setBackground(Color color) {
        
    }

    @Override
    public void setBackground(int red, int green, int blue) {
        
    }

    @Override
    public void setEnabled(boolean enabled) {
        
    }

    @Override
    public void setForeground(Color color) {
        
    }

    @Override
    public void setForeground(int red, int green, int blue) {
        
    }

    @Override
    public void setVisible(boolean visible) {
        
    }

	@Override
	public Font getFont() {
		return null;
	}

	@Override
	public String getText() {
		// Null rather than an empty string, so a caller that appends to or measures the result
		// must allow for null.
		return null;
	}

	@Override
	public void setFont(Font font) {
		
	}

	@Override
	public void setFont(String fontName) {
		
	}

	/**
	 * Each setFont overload, and setFontSize below, ignores its arguments, so getFont stays null.
	 */
	@Override
	public void setFont(String fontName, int fontStyle, boolean fontBold,
			boolean fontUnderline) {
		
	}

	@Override
	public void setFontSize(int fontSize) {
		
	}

	@Override
	public void setText(String text) {
		
	}
}
