/*
 * A toggle toolbar button that makes its tool the editor's current tool when it becomes selected.
 * It stays disabled until the editor reports an activeView, and it is enabled only while that view
 * is non-null. curState filters repeated item events, so setTool runs only on a change into the
 * selected state.
 */
package com.nortenor.uclair.draw.tool;

import com.jidesoft.swing.JideButton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Tool;
import org.jhotdraw.draw.ToolEvent;
import org.jhotdraw.draw.ToolListener;

public class GraphicToolButton extends JideButton implements ItemListener, PropertyChangeListener, ToolListener
{
	private Tool			tool;
	private String			name;
	private DrawingEditor	editor;
	/**
	 * Last selection state handled; it starts as DESELECTED, matching the new toggle model.
	 */
	private int				curState = ItemEvent.DESELECTED;
	
	public GraphicToolButton(DrawingEditor editor, String name, Tool tool) {
		this(editor, name, tool, null);
	}
	
	public GraphicToolButton(DrawingEditor editor, String name, Tool tool, Icon icon) {
		super();
		this.editor = editor;
		this.name = name;
		this.tool = tool;
		this.setIcon(icon);
		this.setToolTipText(name);
		// The toggle model keeps the button pressed after a click, so it shows which tool is
		// active.
		this.setModel(new JToggleButton.ToggleButtonModel());
		editor.addPropertyChangeListener(this);
		addItemListener(this);
		// Disabled until an activeView property change reports a view.
		setEnabled(false);
	}
	
	public String name() {
		return name;
	}
	
	public Tool tool() {
		return tool;
	}

	public void reset() {
		if (isEnabled())
		{
			// Clears the pressed state without changing the editor's tool.
			setSelected(false);
		}
	}

	public void select() {
		if (isEnabled())
		{
			// If the button was deselected, this fires itemStateChanged, which also calls setTool,
			// so the tool may be set twice.
			setSelected(true);
			editor.setTool(tool);
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent evt) {
		int cur = evt.getStateChange();
		// Events that repeat the last state are ignored.
		if (cur != curState)
		{
			curState = cur;
			if (curState == ItemEvent.SELECTED)
			{
				editor.setTool(tool);
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent ev) {
		if ("activeView".equals(ev.getPropertyName())) {
			// Enabled only while the new active view is non-null.
			setEnabled(null != (DrawingView) ev.getNewValue());
		}
	}

	@Override
	public void areaInvalidated(ToolEvent toolevent) {
	}

	@Override
	public void toolDone(ToolEvent toolevent) {
		
	}

	@Override
	public void toolStarted(ToolEvent toolevent) {
	        System.out.println(name + "is start.");
	}
	
}
