/*
 * Text drawing object that also carries a selected on/off state.
 */
package com.nortenor.uclair.draw.object;

public interface ICheckBox extends IDrawTextObject {
	public boolean isSelected();
	public void setSelected(boolean b);
}
