/*
 * Text drawing object whose text can be masked as a password and whose editing can be switched
 * off.
 */
package com.nortenor.uclair.draw.object;

public interface ITextBox extends IDrawTextObject {
	public boolean isPasswordStyle();
	public void setPasswordStyle(boolean passwordStyle);
	public boolean isEditable();
	public void setEditable(boolean editable);
}
