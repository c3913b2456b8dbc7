/*
 * Sets one LineDecoration as the start or end decoration of every selected figure, or as the
 * editor default when nothing is selected.
 */
package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;
import java.util.Set;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.LineDecoration;

/**
 * Line Decoration
 */
public class LineDecorateAction extends AbstractAttributeAction {

	/**	Line Decorator*/
	private LineDecoration decorator;
	
	/**
	 * コンストラクタ
	 * @param editor DrawingEditor
	 * @param decorator LineDecoration
	 * @param isStart isStart
	 */
	public LineDecorateAction(DrawingEditor editor, LineDecoration decorator, boolean isStart) {
		// isStart chooses the attribute: true gives START_DECORATION, false gives END_DECORATION.
		super(editor, (isStart) ? AttributeKeys.START_DECORATION : AttributeKeys.END_DECORATION);
		// The same decoration object is set on every target; the action does not copy it.
		this.decorator = decorator;
	}
	
	/**
	 * Left empty: this action has no component whose state follows a figure's attribute.
	 */
	@Override
	public void attributeChanged(FigureEvent e) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Set<Figure> selection = getSelection();
		// getSelection must not be null here, since there is no null check before isEmpty.
		if (!selection.isEmpty()) {
			for (Figure f : selection) {
				//変更
				f.setAttribute(getAttribute(), this.decorator);
			}
		} else {
			getEditor().setDefaultAttribute(getAttribute(), this.decorator);
		}
		
	}

}
