/* Stands in for JHotDraw's EditableComponent; written from the callers in 002_com. */
package org.jhotdraw.app;

/** A component whose selected content can be edited by the application's edit actions. */
public interface EditableComponent {
	/** Deletes the selected content. */
	void delete();
}
