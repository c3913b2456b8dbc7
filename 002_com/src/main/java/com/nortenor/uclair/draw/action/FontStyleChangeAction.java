/*
 * Ties a JideToggleButton to a boolean font-style attribute named by the constructor's key. A
 * click applies the button's state to the selected figures, or to the editor default when nothing
 * is selected. Selection changes and attribute changes set the button's state. The button is
 * registered through setTargetComponent, and setEnabled and selectionChanged skip it while it is
 * unset.
 */
package com.nortenor.uclair.draw.action;

import com.jidesoft.swing.JideToggleButton;

import java.awt.event.ActionEvent;
import java.util.Set;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.action.AttributeAction;

/**
 * 図形のフォントスタイル（Bold,Italic,アンダーライン等）の変更アクション
 */
public class FontStyleChangeAction extends AbstractAttributeAction {

	/**
	 * Null until setTargetComponent is called.
	 */
	private JideToggleButton changeButton;

	/**
	 * コンストラクタ　NULLは不可
	 * @param editor DrawingEditor
	 * @param key AttributeKey
	 */
	public FontStyleChangeAction(DrawingEditor editor, AttributeKey key) {
		super(editor, key);
	}
    
	@Override
	public void actionPerformed(ActionEvent e) {
		// By the time the action event arrives, isSelected already holds the state after the
		// click.
		boolean value = changeButton.isSelected();
		if (getSelection() != null && !getSelection().isEmpty()) {
			new AttributeAction(getEditor(), getAttribute(), value).actionPerformed(e);
        } else {
            getEditor().setDefaultAttribute(getAttribute(), value);
        }
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
        if (null != this.changeButton) {
            this.changeButton.setEnabled(enabled);
        }
	}

	public JideToggleButton getTargetComponent() {
		return(this.changeButton);
	}

	/**
	 * コンポーネントをセット
	 */
	public void setTargetComponent(JideToggleButton component) {
		this.changeButton = component;
        this.changeButton.setEnabled(false);
        // This action becomes the button's click handler, so actionPerformed runs on each toggle.
        this.changeButton.addActionListener(this);
	}
    
	@Override
	public void selectionChanged(FigureSelectionEvent event) {
		super.selectionChanged(event);
		
		if (null == this.changeButton) {
			return;
		}
		
        Set<Figure> selection = event.getNewSelection();
        if (null == selection) {
        	return;
        }
        
        // The button's state is set below with this listener detached, and the listener is
        // reattached afterwards.
        this.changeButton.removeActionListener(this);
        
        // One figure shows its own value; zero or several figures show the button as unselected,
        // unlike the font-size action, which falls back to the editor default.
        if (selection.size() == 1) {
        	Boolean selected = (Boolean) getAttribute().get(selection.iterator().next());
            this.changeButton.setSelected(selected);
        } else {
            this.changeButton.setSelected(false);
        }
        this.changeButton.addActionListener(this);
	}
	
	@Override
    public void attributeChanged(FigureEvent event) {
		if (getAttribute() == event.getAttribute()) {
            // Unboxing requires the figure's value to be a non-null Boolean; a null would throw.
            boolean selected = (Boolean) (event.getAttribute().get(event.getFigure()));
            this.changeButton.setSelected(selected);
        }
	}

}
