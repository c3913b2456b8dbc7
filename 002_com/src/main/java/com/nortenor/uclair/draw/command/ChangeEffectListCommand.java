package com.nortenor.uclair.draw.command;

import com.nortenor.common.command.ICommand;
import com.nortenor.uclair.draw.effect.EffectList;

import javax.swing.undo.AbstractUndoableEdit;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;

/**
 * Command that records an effect list for a named object as an undoable edit. Inside this file,
 * UndoableEdit means the nested class below, not the javax.swing.undo interface.
 */
public class ChangeEffectListCommand implements ICommand {

	private String name = null;
	private UndoableEdit	undoableEdit = null;
	private DrawingEditor	drawingEditor = null;
	private DrawingView		drawingView = null;
	private String			objectName = null;
	private EffectList		effectList = null;
	
	public ChangeEffectListCommand(String name, DrawingEditor drawingEditor, DrawingView drawingView, String objectName, EffectList effectList) {
		this.name = name;
		setDrawingEditor(drawingEditor);
		setDrawingView(drawingView);
		setObjectName(objectName);
		setEffectList(effectList);
	}

	/* (non-Javadoc)
	 * @see com.nortenor.common.command.ICommand#execute()
	 */
	public void execute() {
		// This only captures the view, object name and effect list in a new edit, replacing any
		// earlier one. The editor is not handed to the edit.
		setUndoableEdit(new UndoableEdit(getDrawingView(), getObjectName(), getEffectList()));
	}

	/* (non-Javadoc)
	 * @see com.nortenor.common.command.ICommand#getUndoableEdit()
	 */
	@Override
	public UndoableEdit getUndoableEdit() {
		// Null until execute() has run.
		return undoableEdit;
	}

	/**
	 * @param undoableEdit the undoableEdit to set
	 */
	public void setUndoableEdit(UndoableEdit undoableEdit) {
		this.undoableEdit = undoableEdit;
	}

	/* (non-Javadoc)
	 * @see com.nortenor.common.command.ICommand#canExecute()
	 */
	public boolean canExecute() {
		// No precondition is checked; the command can always run.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.nortenor.common.command.ICommand#name()
	 */
	public String name() {
		return name;
	}

	/**
	 * @return the drawingEditor
	 */
	public DrawingEditor getDrawingEditor() {
		return drawingEditor;
	}

	/**
	 * @param drawingEditor the drawingEditor to set
	 */
	public void setDrawingEditor(DrawingEditor drawingEditor) {
		this.drawingEditor = drawingEditor;
	}

	/**
	 * @return the drawingView
	 */
	public DrawingView getDrawingView() {
		return drawingView;
	}

	/**
	 * @param drawingView the drawingView to set
	 */
	public void setDrawingView(DrawingView drawingView) {
		this.drawingView = drawingView;
	}

	/**
	 * @return the objectName
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * @param objectName the objectName to set
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * @return the effectList
	 */
	public EffectList getEffectList() {
		return effectList;
	}

	/**
	 * @param effectList the effectList to set
	 */
	public void setEffectList(EffectList effectList) {
		this.effectList = effectList;
	}
	
	/**
	 * Holds the view, object name and effect list taken at execute time. It overrides no undo or
	 * redo, so AbstractUndoableEdit's own behaviour applies.
	 */
	public static class UndoableEdit extends AbstractUndoableEdit {
		
		private DrawingView	drawingView	= null;
		private String		objectName	= null;
		private EffectList	effectList	= null;
		
		public UndoableEdit(DrawingView drawingView, String objectName, EffectList effectList) {
			setDrawingView(drawingView);
			setObjectName(objectName);
			setEffectList(effectList);
		}

		/**
		 * @return the drawingView
		 */
		public DrawingView getDrawingView() {
			return drawingView;
		}

		/**
		 * @param drawingView the drawingView to set
		 */
		public void setDrawingView(DrawingView drawingView) {
			this.drawingView = drawingView;
		}

		/**
		 * @return the effectList
		 */
		public EffectList getEffectList() {
			return effectList;
		}

		/**
		 * @param effectList the effectList to set
		 */
		public void setEffectList(EffectList effectList) {
			this.effectList = effectList;
		}

		/**
		 * @return the objectName
		 */
		public String getObjectName() {
			return objectName;
		}

		/**
		 * @param objectName the objectName to set
		 */
		public void setObjectName(String objectName) {
			this.objectName = objectName;
		}
		
	}

}
