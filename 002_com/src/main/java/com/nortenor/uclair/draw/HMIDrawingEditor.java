/*
 * A JHotDraw drawing editor whose constructor seeds two defaults: a fill form carrying the default
 * fill colour, and a font chosen by the default locale. When a figure is created, HMIFigure
 * instances receive only a per-type subset of the editor's defaults, drawn from the static key
 * arrays; other figures get the base editor's full defaults.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.figure.HMIFigure;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DefaultDrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FillForm;

/**
 * HMI 객체의 종류에 따라 기본 속성을 적용하는 DrawingEditor.
 */
public class HMIDrawingEditor extends DefaultDrawingEditor{
    /**
     * 선 객체에 적용할 속성
     */
	public static final AttributeKey[] lineAllowedKeys={
		AttributeKeys.STROKE_COLOR,
		AttributeKeys.STROKE_WIDTH
	}; 

	/**
	 * Creates a new instance.
	 */
	public HMIDrawingEditor() {
		super();
		// The fill form copies the current default fill colour when one is set, so FILL_FORM and
		// FILL_COLOR start out matching.
		FillForm fillForm=FillForm.getDefaultForm();
		Color color=(Color)getDefaultAttribute(AttributeKeys.FILL_COLOR);
		if(null!=color)
			fillForm.setColor(color);
		setDefaultAttribute(AttributeKeys.FILL_FORM, fillForm);

		//기본 글씨체는 Arial로 한다
		Font font=new Font("Arial", Font.PLAIN, 12);
		
		//만약에 현재 지원 언어가 한글일 경우 굴림체로한다
		Locale locale=Locale.getDefault();
		// Only the language code is compared, so both ko and ko_KR get 굴림 12; every other locale
		// keeps Arial 12.
		String lang=locale.getLanguage();
		if(lang.equals("ko"))
			font=new Font("굴림",Font.PLAIN, 12);
		setDefaultAttribute(AttributeKeys.FONT_FACE, font);
	}

	/**
	 * Arcs, polylines and polygons get these keys; images reuse the identical rect set below.
	 */
	public static final AttributeKey[] pathAllowedKeys={
		AttributeKeys.STROKE_COLOR,
		AttributeKeys.STROKE_WIDTH,
		AttributeKeys.FILL_FORM
	}; 

	public static final AttributeKey[] rectAllowedKeys={
		AttributeKeys.STROKE_COLOR,
		AttributeKeys.STROKE_WIDTH,
		AttributeKeys.FILL_FORM
	}; 	
	
	public static final AttributeKey[] textAllowedKeys={
		AttributeKeys.STROKE_COLOR,
		AttributeKeys.STROKE_WIDTH,
		AttributeKeys.FILL_FORM,
		AttributeKeys.FONT_FACE,
		AttributeKeys.FONT_UNDERLINE
	}; 	
	
	/**
	 * 객체가 새로 생길때의 속성..
	 * @see HMIDrawingEditor 
	 * @see DefaultDrawingEditor
	 * @param figure
	 */
	@Override
	public void applyDefaultAttributesTo(Figure figure) {
		// Each HMIFigure type copies only its listed keys; rect-like shapes and beans get just
		// FONT_FACE, and unlisted types get nothing.
		if(figure instanceof HMIFigure){
			int figureType=((HMIFigure)figure).getFigureType();
			switch(figureType){
			case HMIFigure.TYPE_LINE:
				for(AttributeKey key : lineAllowedKeys){
					figure.setAttribute(key, getDefaultAttribute(key));
				}
				break;
			case HMIFigure.TYPE_RECT:
			case HMIFigure.TYPE_ROUND_RECT:
			case HMIFigure.TYPE_ELLIPSE:
			case HMIFigure.TYPE_TRIANGLE:
			case HMIFigure.TYPE_DIAMOND:
			case HMIFigure.TYPE_BEANS:
				figure.setAttribute(AttributeKeys.FONT_FACE, getDefaultAttribute(AttributeKeys.FONT_FACE));
				break;
			case HMIFigure.TYPE_ARC:
			case HMIFigure.TYPE_POLYLINE:
			case HMIFigure.TYPE_POLYGON:
				for(AttributeKey key : pathAllowedKeys){
					figure.setAttribute(key, getDefaultAttribute(key));
				}
			    break;
			case HMIFigure.TYPE_TEXT:
			case HMIFigure.TYPE_MULTI_TEXT:
				for(AttributeKey key : textAllowedKeys){
					figure.setAttribute(key, getDefaultAttribute(key));
				}
				break;
			case HMIFigure.TYPE_IMAGE:
				for(AttributeKey key : rectAllowedKeys){
					figure.setAttribute(key, getDefaultAttribute(key));
				}
				break;
			default:
				break;
			}
		}else
			super.applyDefaultAttributesTo(figure);
	}
}
