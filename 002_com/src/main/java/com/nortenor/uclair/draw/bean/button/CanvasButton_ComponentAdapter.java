/*
 * Passes each resize event from the AWT listener to CanvasButton.componentResized, which loads the
 * icon on the first resize only.
 */
package com.nortenor.uclair.draw.bean.button;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CanvasButton_ComponentAdapter extends ComponentAdapter
{
	private CanvasButton cb = null;
	
	public CanvasButton_ComponentAdapter(CanvasButton cb)
	{
		this.cb = cb;
	}
	
	public void componentResized(ComponentEvent e)
	{
		this.cb.componentResized(e);
	}
}
