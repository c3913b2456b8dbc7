/*
 * Maps each element name of the DOM XML screen format to the class that is read from it and
 * written as it. The constructor registers the pairs with the JHotDraw DefaultDOMFactory, which
 * does the lookup both ways.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIBezierFigure;
import com.nortenor.uclair.draw.figure.HMIDiamondFigure;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMILineFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.figure.HMIRoundRectangleFigure;
import com.nortenor.uclair.draw.figure.HMISymbolFigure;
import com.nortenor.uclair.draw.figure.HMITextAreaFigure;
import com.nortenor.uclair.draw.figure.HMITextFigure;
import com.nortenor.uclair.draw.figure.HMITriangleFigure;

import org.jhotdraw.xml.DefaultDOMFactory;

/**
 * Element names of the DOM XML screen format ({@link com.nortenor.uclair.draw.io.HMIDOMInputOutputFormat}):
 * the drawing, each figure class and the arrow tip decoration.
 */
public class HMIFigureDOMFactory extends DefaultDOMFactory {

	/**
	 * Each call pairs one element name with one class. Renaming a name here changes which element
	 * a screen file must use for that class.
	 */
	public HMIFigureDOMFactory() {
		// The drawing is registered under a name like its class name, while every figure gets a
		// short lowercase element name.
		register("HMIDrawing", HMIDrawing.class);
		register("rect", HMIRectFigure.class);
		register("roundrect", HMIRoundRectangleFigure.class);
		register("ellipse", HMIEllipseFigure.class);
		register("diamond", HMIDiamondFigure.class);
		register("triangle", HMITriangleFigure.class);
		register("line", HMILineFigure.class);
		register("bezier", HMIBezierFigure.class);
		register("text", HMITextFigure.class);
		register("textarea", HMITextAreaFigure.class);
		register("image", HMIImageFigure.class);
		register("group", HMIGroupFigure.class);
		register("symbol", HMISymbolFigure.class);
		register("bean", BeanContainerFigure.class);
		// The arrow tip is a line decoration, not a figure. It is registered the same way so that
		// it can be stored as an element of its own.
		register("arrowTip", HMIArrowTip.class);
	}
}
