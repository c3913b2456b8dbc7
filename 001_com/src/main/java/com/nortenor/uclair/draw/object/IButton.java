/*
 * Marker type for button objects that adds nothing beyond the text drawing contract.
 */
package com.nortenor.uclair.draw.object;

public interface IButton extends IDrawTextObject {

}
