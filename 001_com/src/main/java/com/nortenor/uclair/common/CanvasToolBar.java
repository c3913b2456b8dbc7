/*
 * Toolbar that also indexes its tools by string ID so they can be looked up later.
 */
package com.nortenor.uclair.common;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JToolBar;

public class CanvasToolBar extends JToolBar {
	private Hashtable toolTable = new Hashtable();
	public CanvasToolBar() {
	}
	
	public void addTool(String toolID, Component tool){
		super.add(tool);
		// A null ID still adds the tool to the bar, but getTool cannot reach it.
		if(toolID != null){
			toolTable.put(toolID, tool);	
		}
	}
	
	public Component getTool(String toolID){
		return (Component)toolTable.get(toolID);
	}
}
