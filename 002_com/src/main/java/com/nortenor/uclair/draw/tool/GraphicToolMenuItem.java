/*
 * A checkbox menu item counterpart of the toolbar button. It makes its tool the editor's current
 * tool when checked, and it is enabled only while the editor reports a non-null activeView.
 */
package com.nortenor.uclair.draw.tool;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Tool;

public class GraphicToolMenuItem extends JCheckBoxMenuItem implements ItemListener, PropertyChangeListener {
	private String			name;
	private Tool			tool;
	private DrawingEditor	editor;
	/**
	 * Last selection state handled, used to ignore repeated item events.
	 */
	private int				curState = ItemEvent.DESELECTED;
	
	public GraphicToolMenuItem(DrawingEditor editor, String name, Tool tool) {
		this(editor, name, tool, null);
	}
	
	public GraphicToolMenuItem(DrawingEditor editor, String name, Tool tool, Icon icon) {
		super();
		this.editor = editor;
		this.name = name;
		this.tool = tool;
		this.setIcon(icon);
		this.setText(name);
		editor.addPropertyChangeListener(this);
		addItemListener(this);
		// Stays disabled until the editor fires an activeView change.
		setEnabled(false);
	}
	
	public String name() {
		return name;
	}
	
	public Tool tool() {
		return tool;
	}
	
	public void select() {
		if (isEnabled()) {
			// Checking the item may already set the tool through itemStateChanged before the
			// direct call.
			this.setSelected(true);
			editor.setTool(tool);
		}
	}
	
	public void itemStateChanged(ItemEvent evt) {
		int cur = evt.getStateChange();
		// Only a change into the SELECTED state switches the tool.
		if (cur != curState)
		{
			curState = cur;
			if (curState == ItemEvent.SELECTED)
			{
				editor.setTool(tool);
			}
		}
	}

	public void propertyChange(PropertyChangeEvent ev) {
		if ("activeView".equals(ev.getPropertyName())) {
			setEnabled(null != (DrawingView) ev.getNewValue());
		}
	}
}
