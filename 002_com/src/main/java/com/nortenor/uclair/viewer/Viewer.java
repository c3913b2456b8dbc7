/*
 * Declares what a runtime page viewer offers: printing, window script functions and control
 * services, plus page display, JavaScript calls, export to an image file, and access to the
 * project and the active view.
 */
package com.nortenor.uclair.viewer;

import com.nortenor.uclair.draw.HMIRuntimeView;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.runtime.ControlService;
import com.nortenor.uclair.script.functions.IWindowFunction;

import java.awt.print.Printable;
import java.io.File;
import java.net.URL;

public interface Viewer extends Printable , IWindowFunction, ControlService{
	public void showPage(URL pageURL);
	
	public void callJavaScript(String function, Object[] param);
	
	public boolean printToImage(File file);
	
	public Project getProject();
	public HMIRuntimeView getActiveView();
	public void setActiveView(HMIRuntimeView hmiAdapter);
	public void repaint();
}
