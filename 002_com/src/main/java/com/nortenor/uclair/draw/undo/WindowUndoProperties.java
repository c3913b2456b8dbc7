/*
 * Undo record for a drawing's window settings. It holds the drawing's window, script, security and
 * move property objects, fetched at construction. setOwnerProperty writes a value back to one of
 * them by property name, and put stores both the owner-side value and the redo value under one
 * name.
 */
package com.nortenor.uclair.draw.undo;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingMoveProperty;
import com.nortenor.uclair.draw.HMIDrawingScriptProperty;
import com.nortenor.uclair.draw.HMIDrawingSecurityProperty;
import com.nortenor.uclair.draw.HMIDrawingWindowProperty;
import com.nortenor.uclair.undo.UndoProperties;

import java.awt.Color;
import java.awt.Rectangle;

public class WindowUndoProperties extends UndoProperties<HMIDrawing> {
	/**
	 * All four objects are fetched once in the constructor, and every write goes to them.
	 */
	private HMIDrawingWindowProperty windowProperty;
	private HMIDrawingScriptProperty scriptProperty;
	private HMIDrawingSecurityProperty securityProperty;
	private HMIDrawingMoveProperty moveProperty;
	
	public WindowUndoProperties(HMIDrawing owner) {
		super(owner);
		this.windowProperty = owner.getWindowProperty();
		this.scriptProperty = owner.getScriptProperty();
		this.securityProperty = owner.getSecurityProperty();
		this.moveProperty = owner.getMoveProperty();
	}
	
	/**
	 * ownerValue goes through super.put and redoValue through putRedoProperty, both keyed by the
	 * same name.
	 */
	public void put(String name, Object ownerValue, Object redoValue) {
		super.put(name, ownerValue);
		putRedoProperty(name, redoValue);
	}
	
	@Override
	protected Object getOwnerProperty(String property) {
		// Always returns null: this class never reads a current value from the drawing.
		return null;
	}

	@Override
	protected void setOwnerProperty(String property, Object value) {
		// Names are matched exactly, each to one setter, and an unknown name changes nothing. The
		// value must have the type its branch casts to, for example a Rectangle for
		// "windowBounds", a boolean[] for "titlebarOption" or an Integer for "securityLevel", or a
		// ClassCastException follows.
		if(property.equals("windowBounds"))
			this.windowProperty.setBounds((Rectangle)value);
		else if(property.equals("windowMode"))
			this.windowProperty.setWindowMode((Integer)value);
		else if(property.equals("showTitlebar"))
			this.windowProperty.setShowTitleBar((Boolean)value);
		else if(property.equals("windowTitle"))
			this.windowProperty.setTitle((String)value);
		else if(property.equals("titlebarOption"))
			this.windowProperty.setTitleBarProperty((boolean[])value);
		else if(property.equals("windowBackColor"))
			this.windowProperty.setBackgroundColor((Color)value);
		else if(property.equals("windowBackImage"))
			this.windowProperty.setImageName((String)value);
		else if(property.equals("windowBackImageArrange"))
			this.windowProperty.setImageArrangeStyle((Integer)value);
		
		else if(property.equals("useOpenScript"))
			this.scriptProperty.setUseOpenScript((Boolean)value);
		else if(property.equals("openScript"))
			this.scriptProperty.setOpenScript((String)value);
		else if(property.equals("openScriptCycle"))
			this.scriptProperty.setOpenScriptCycle((Integer)value);
		else if(property.equals("useCloseScript"))
			this.scriptProperty.setUseCloseScript((Boolean)value);
		else if(property.equals("closeScript"))
			this.scriptProperty.setCloseScript((String)value);
		
		else if(property.equals("securityLevel"))
			this.securityProperty.setUserLevel((Integer)value);
		
		else if(property.equals("expansionEvent"))
			this.moveProperty.setExpansionEvent((Integer)value);
		else if(property.equals("reduceEvent"))
			this.moveProperty.setReduceEvent((Integer)value);
		else if(property.equals("expansionWindow"))
			this.moveProperty.setExpansionWindow((String)value);
		else if(property.equals("reduceWindow"))
			this.moveProperty.setReduceWindow((String)value);
	}

}
