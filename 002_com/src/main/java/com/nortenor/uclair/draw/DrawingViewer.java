package com.nortenor.uclair.draw;

import com.nortenor.uclair.project.Project;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Callbacks a drawing uses to reach its host: opening and closing views, writing tag values,
 * repainting, menu state and user checks. Each overload taking int num mirrors the plain form with
 * one extra argument.
 */
public interface DrawingViewer{

	/** Load a view.
	 */
	public void loadDrawingView(String fileName);
	
	/** Close a view.
	 */
	public void closeDrawingView(String viewName);

	/** Control a tag.
	 */
	public void controlTag( String tag, Object value);

	/** Load a view.
	 */
	public void loadDrawingView(String fileName, int num);
	
	/** Close a view.
	 */
	public void closeDrawingView(String viewName, int num);

	/** Control a tag.
	 */
	public void controlTag( String tag, Object value, int num);

	/** Get Project that this draw belong.
	 */
	public Project getProject();
	
	/** Repaint the view.
	 */
	public void viewRepaint();
	
	/** Repaint part of the draw.
	 */
	public void viewRepaint(Rectangle r);
	
	/** Repaint part of the draw.
	 */
	public void viewRepaint(int x, int y, int width, int height);
	
	/** Enable or disable menu items.(If it has)
	 */
	public void menuEnable(boolean enable);

	/** Verify that the user is a valid user.
	 */
	public int verifyUser(String userName, char[] password);

	/** User is accepted.
	 */
	public void userCertified();
	
	/** Move to center of View.
	 */
	public void moveCenter(Component comp);
}
