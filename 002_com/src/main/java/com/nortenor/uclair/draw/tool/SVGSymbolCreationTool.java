/*
 * Creates figures that embed an SVG rendering component. Each createFigure call builds a new
 * BatikComponent inside a BeanContainerFigure and feeds it either a URL or SVG text, chosen by
 * sourceType. The source is read at each call, so a later setSVGSrouce changes what the next
 * figure shows; svgID is set only through setSVGSrouce.
 */
package com.nortenor.uclair.draw.tool;

import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;

import java.net.URL;

import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.Figure;

public class SVGSymbolCreationTool extends CreationTool {
	public final static int TYPE_URL = 1;
	public final static int TYPE_TEXT = 2;

	private String svgID;
	private Object svgSource;
	private int sourceType;

	public SVGSymbolCreationTool(Object source, int type) {
		super(new BeanContainerFigure(new BatikComponent()));
		this.svgSource = source;
		this.sourceType = type;
	}
	
	public void setSVGSrouce(String id, Object source, int type) {
		this.svgID = id;
		this.svgSource = source;
		this.sourceType = type;
	}

	@Override
	protected Figure createFigure() {
		try {
			BatikComponent component = new BatikComponent();
			BeanContainerFigure imageFigure = new BeanContainerFigure(component);
			// TYPE_URL needs svgSource to be a URL and TYPE_TEXT a String; any other type yields a
			// figure whose component has no source set.
			switch (sourceType) {
			case TYPE_URL:
				component.setSvgURL((URL)svgSource);
				break;
			case TYPE_TEXT:
				component.setSvgID(svgID);
				component.setSvgData((String)svgSource);
				break;
			}
			
			return imageFigure;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
