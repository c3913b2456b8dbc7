/*
 * Adds a settable z-index and an optional Effect for the child figure to the JHotDraw
 * composite-figure event. getIndex reports the z-index, and the Effect stays null until setEffect
 * is called.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.effect.Effect;

import java.awt.geom.Rectangle2D;

import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.CompositeFigureEvent;
import org.jhotdraw.draw.Figure;

/** UClair original CompositeFigureEvent.
 * 
 */
public class HMICompositeFigureEvent extends CompositeFigureEvent{
	
	/** Effect of the child figure.
	 */
	private Effect childEffect;
	
	/** Z-order of the child figure.
	 */
	private	int zIndex = 0;

	public HMICompositeFigureEvent(CompositeFigure source,
			Figure childFigure,
			Rectangle2D.Double invalidatedArea,
			int z_index) {
		super(source, childFigure, invalidatedArea, z_index);
		// getIndex is overridden to read zIndex, so that field must hold the index; a later
		// setZIndex changes what getIndex returns.
		setZIndex(z_index);
	}

	@Override
	public int getIndex() {
		return zIndex;
	}
	
	public void setZIndex(int index){
		zIndex = index;
	}

	public Effect getEffect() {
		return childEffect;
	}

	public void setEffect(Effect new_effect) {
		childEffect = new_effect;
	}

	
}
