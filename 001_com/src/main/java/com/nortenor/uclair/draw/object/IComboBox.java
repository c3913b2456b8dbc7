/*
 * Combo box contract that joins the basic drawing properties with the item list operations.
 */
package com.nortenor.uclair.draw.object;

public interface IComboBox extends IDrawObject, IMultiItemComponentObject {
}
