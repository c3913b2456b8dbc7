/*
 * Forwards a plain left double-click on the item list to the panel, which opens the editor for the
 * selected row.
 */
package com.nortenor.uclair.draw.bean.radiobutton.customizer;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public class RadioListMouseListener extends MouseAdapter
{
	private RadioButtonPropertyPanel radioButtonPropertyPanel;
	public RadioListMouseListener(RadioButtonPropertyPanel panel)
	{
		radioButtonPropertyPanel = panel;
	}
	public void mouseClicked(MouseEvent evt) 
	{
		int modifiers = evt.getModifiers();
		if (null == evt.getSource())
		{
			return;
		}
		// The modifiers must equal BUTTON1_MASK exactly, so a double-click with Shift or Ctrl held
		// is ignored. The selected index is passed on as it is, and the panel rejects -1.
		if (modifiers == InputEvent.BUTTON1_MASK && evt.getClickCount() == 2)
		{
            JList lst = (JList) evt.getSource();
            if(null == lst)
            {
            	return;
            }
            radioButtonPropertyPanel.setEditListItem(lst.getSelectedIndex());
		}
	}
}
