/*
 * Keeps a row of alignment buttons and the alignment attribute of the selected text figures in
 * step. In Horizontal, a click goes to actionPerformed and a group change goes to stateChanged.
 * Each maps the button's action command to a HorizontalAlignment value. That value is applied
 * through an undoable edit to the selected TextHolderFigures, or stored as the editor's default
 * when nothing is selected. selectionChanged goes the other way, showing the current value on the
 * buttons. setTargetComponents must run first, since alignmentGroup stays null until then.
 */
package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.TextHolderFigure;

public abstract class TextAlignmentAction extends AbstractAttributeAction implements
		ChangeListener {
	/**
	 * Null until a subclass's setTargetComponents runs; once set, the group keeps at most one of
	 * the three buttons selected.
	 */
	protected ButtonGroup alignmentGroup;

	public TextAlignmentAction(DrawingEditor editor, AttributeKey key) {
		super(editor, key);
	}

	/**
	 * Does nothing here; Horizontal supplies the real handling.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
	}

	/**
	 * Returns a new list, empty but never null when the selection is null or empty; figures that
	 * are not TextHolderFigures are dropped, so a mixed selection edits only its text figures.
	 */
	protected List<Figure> getAdaptableSelections() {
		List<Figure> list = new ArrayList<Figure>();
		Set<Figure> selection = getSelection();
		if (null != selection && !selection.isEmpty()) {
			for (Figure figure : selection) {
				if (figure instanceof TextHolderFigure) {
					list.add(figure);
				}
			}
		}
		return list;
	}

	static public class Horizontal extends TextAlignmentAction {
		/**
		 * These strings are set as the buttons' action commands and read back in actionPerformed
		 * and stateChanged to tell the buttons apart.
		 */
		public static final String CMD_LEFT = "Left";
		public static final String CMD_CENTER = "Center";
		public static final String CMD_RIGHT = "Right";

		private JButton leftButton;
		private JButton centerButton;
		private JButton rightButton;

		public Horizontal(DrawingEditor editor) {
			super(editor, AttributeKeys.HORIZONTAL_ALIGN);
		}

		@Override
		public void setEnabled(boolean b) {
			super.setEnabled(b);
			// Checking only leftButton is enough because setTargetComponents assigns all three
			// buttons together.
			if (null != leftButton) {
				leftButton.setEnabled(b);
				centerButton.setEnabled(b);
				rightButton.setEnabled(b);
			}
		}

		public void setTargetComponents(JButton leftButton,
				JButton centerButton, JButton rightButton) {
			this.leftButton = leftButton;
			this.centerButton = centerButton;
			this.rightButton = rightButton;

			// A new group is built on every call, so calling again with other buttons does not
			// leave the old ones linked.
			alignmentGroup = new ButtonGroup();
			alignmentGroup.add(this.leftButton);
			alignmentGroup.add(this.centerButton);
			alignmentGroup.add(this.rightButton);

			this.leftButton.setActionCommand(CMD_LEFT);
			this.centerButton.setActionCommand(CMD_CENTER);
			this.rightButton.setActionCommand(CMD_RIGHT);

			// Each click reaches actionPerformed below with one of the CMD_ commands.
			this.leftButton.addActionListener(this);
			this.centerButton.addActionListener(this);
			this.rightButton.addActionListener(this);
		}

		public void actionPerformed(ActionEvent evt) {
			String command = evt.getActionCommand();
			AttributeKeys.HorizontalAlignment alignment = null;

			if (CMD_LEFT.equals(command)) {
				alignment = AttributeKeys.HorizontalAlignment.LEFT;
			} else if (CMD_CENTER.equals(command)) {
				alignment = AttributeKeys.HorizontalAlignment.CENTER;
			} else if (CMD_RIGHT.equals(command)) {
				alignment = AttributeKeys.HorizontalAlignment.RIGHT;
			}

			// An unknown command leaves alignment null and nothing changes.
			if (null != alignment) {
				// If the selection is non-empty but holds no text figures, the list is empty: no
				// edit is made and the default is left untouched.
				if (null != getSelection() && !getSelection().isEmpty()) {
					List<Figure> list = getAdaptableSelections();
					if (!list.isEmpty()) {
						TextAlignmentUndoableEdit edit = new TextAlignmentUndoableEdit(
								list, getAttribute());
						// The edit is applied before it is fired, so whoever receives it gets an
						// edit that has already been done and can be undone at once.
						edit.execute(alignment);
						getDrawing().fireUndoableEditHappened(edit);
					}
				} else {
					// alignment 의 change 처리
					getEditor().setDefaultAttribute(getAttribute(), alignment);
				}
			}
		}

		@Override
		public void stateChanged(ChangeEvent event) {
			// No button selected means no alignment to apply.
			if (null == alignmentGroup.getSelection()) {
				return;
			}

			AttributeKeys.HorizontalAlignment alignment = null;
			JButton target = null;

			String command = alignmentGroup.getSelection().getActionCommand();
			if (CMD_LEFT.equals(command)) {
				target = leftButton;
				alignment = AttributeKeys.HorizontalAlignment.LEFT;
			} else if (CMD_CENTER.equals(command)) {
				target = centerButton;
				alignment = AttributeKeys.HorizontalAlignment.CENTER;
			} else if (CMD_RIGHT.equals(command)) {
				target = rightButton;
				alignment = AttributeKeys.HorizontalAlignment.RIGHT;
			} else {
				// Here target and alignment stay null, so the block below is skipped.
				System.out.println("wrong action command at TextAlignmentAction : "
						+ command);
			}

			if (null != alignment) {
				// Removes this listener from the target button while the edit runs and adds it
				// back afterwards, so button changes made meanwhile do not call this method again.
				target.removeChangeListener(this);
				if (null != getSelection() && !getSelection().isEmpty()) {
					List<Figure> list = getAdaptableSelections();
					if (!list.isEmpty()) {
						TextAlignmentUndoableEdit edit = new TextAlignmentUndoableEdit(
								list, getAttribute());
						edit.execute(alignment);
						getDrawing().fireUndoableEditHappened(edit);
					}
				} else {
					// alignment 의 change 처리
					getEditor().setDefaultAttribute(getAttribute(), alignment);
				}
				target.addChangeListener(this);
			}
		}

		public void attributeChanged(FigureEvent e) {
		}

		public void selectionChanged(FigureSelectionEvent evt) {
			super.selectionChanged(evt);

			// Returns early before the buttons exist, because there is nothing to update yet.
			if (null == alignmentGroup) {
				return;
			}

			AttributeKeys.HorizontalAlignment alignment = null;

			Set<Figure> set = getSelection();
			if (null != set && !set.isEmpty()) {
				// A button is shown only for exactly one selected text figure. For example, two
				// selected text figures, even with the same alignment, give null and no
				// highlighted button.
				if (set.size() == 1) {
					for (Figure figure : set) {
						if (figure instanceof TextHolderFigure) {
							alignment = (AttributeKeys.HorizontalAlignment) (getAttribute()
									.get(figure));
						} else {
							alignment = null;
						}
					}
				} else {
					alignment = null;
				}
			} else {
				// With nothing selected the buttons show the editor default, and LEFT when no
				// default has been set.
				Object attribute = getEditor().getDefaultAttribute(
						getAttribute());
				if (null == attribute) {
					alignment = AttributeKeys.HorizontalAlignment.LEFT;
				} else {
					alignment = (AttributeKeys.HorizontalAlignment) attribute;
				}
			}

			if (null == alignment) {
				// A null alignment means no single value applies, so the group's current model is
				// deselected instead of showing a stale value.
				if (null != alignmentGroup.getSelection()) {
					alignmentGroup.getSelection().setSelected(false);
				}
			} else {
				if (AttributeKeys.HorizontalAlignment.LEFT.equals(alignment)) {
					leftButton.setSelected(true);
				} else if (AttributeKeys.HorizontalAlignment.CENTER
						.equals(alignment)) {
					centerButton.setSelected(true);
				} else if (AttributeKeys.HorizontalAlignment.RIGHT
						.equals(alignment)) {
					rightButton.setSelected(true);
				}
			}
		}
	}

	static public class Vertical extends TextAlignmentAction {
		private JButton topButton;
		private JButton middleButton;
		private JButton bottomButton;

		public Vertical(DrawingEditor editor) {
			super(editor, AttributeKeys.VERTICAL_ALIGN);
		}

		/**
		 * Only groups the buttons; no action commands or listeners are attached here.
		 */
		public void setTargetComponents(JButton topButton,
				JButton middleButton, JButton bottomButton) {
			this.topButton = topButton;
			this.middleButton = middleButton;
			this.bottomButton = bottomButton;

			alignmentGroup = new ButtonGroup();
			alignmentGroup.add(this.topButton);
			alignmentGroup.add(this.middleButton);
			alignmentGroup.add(this.bottomButton);
		}

		@Override
		public void stateChanged(ChangeEvent event) {
		}

		@Override
		public void attributeChanged(FigureEvent event) {
		}

		public void selectionChanged(FigureSelectionEvent evt) {
			super.selectionChanged(evt);
		}
	}

	/**
	 * Inner class that records the values it overwrites. execute must be called before undo or
	 * redo, because it fills restoreData and newData.
	 */
	class TextAlignmentUndoableEdit extends AbstractUndoableEdit {
		private List<Figure> figureList;
		private AttributeKey alignmentAttribute;
		private List<Object> restoreData;
		private Object newData;

		public TextAlignmentUndoableEdit(List<Figure> figureList,
				AttributeKey alignmentAttribute) {
			this.figureList = figureList;
			this.alignmentAttribute = alignmentAttribute;
		}

		public void execute(Object newData) {
			// restoreData is filled in figureList order, so index i holds the previous value of
			// figure i.
			restoreData = new ArrayList<Object>();
			this.newData = newData;

			for (int i = 0; i < figureList.size(); i++) {
				Figure figure = figureList.get(i);
				restoreData.add(alignmentAttribute.get(figure));

				// willChange and changed bracket each basicSet so the figure can update itself
				// around the new value.
				figure.willChange();
				alignmentAttribute.basicSet(figure, newData);
				figure.changed();
			}
		}

		public void undo() throws CannotUndoException {
			// super.undo throws when the edit cannot be undone, so no figure is touched in that
			// case.
			super.undo();
			// Each figure gets its own saved value back. For example, A at LEFT and B at RIGHT,
			// both set to CENTER, return to LEFT and RIGHT.
			for (int i = figureList.size() - 1; i >= 0; i--) {
				Figure figure = figureList.get(i);

				figure.willChange();
				alignmentAttribute.basicSet(figure, restoreData.get(i));
				figure.changed();
			}
		}

		public void redo() throws CannotRedoException {
			super.redo();
			for (int i = 0; i < figureList.size(); i++) {
				Figure figure = figureList.get(i);

				figure.willChange();
				alignmentAttribute.basicSet(figure, newData);
				figure.changed();
			}
		}
	}
}
