/* Stands in for JHotDraw's TextHolderFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Font;

import org.jhotdraw.geom.Insets2D;

/** A figure that holds editable text. */
public interface TextHolderFigure extends Figure {
	String getText();

	void setText(String text);

	boolean isEditable();

	Font getFont();

	float getFontSize();

	void setFontSize(float size);

	Insets2D.Double getInsets();

	int getTabSize();
}
