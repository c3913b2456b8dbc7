/*
 * Radio button contract that joins the drawing properties with the item list and selection
 * operations.
 */
package com.nortenor.uclair.draw.object;

public interface IRadioButton extends IDrawObject, IMultiItemComponentObject {
}
