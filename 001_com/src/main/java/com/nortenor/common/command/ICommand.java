package com.nortenor.common.command;

import javax.swing.undo.UndoableEdit;

/**
 * A named action that can be run and then undone through its edit.
 */
public interface ICommand {

	public void execute();

	public UndoableEdit getUndoableEdit();

	public boolean canExecute();

	public String name();
}
