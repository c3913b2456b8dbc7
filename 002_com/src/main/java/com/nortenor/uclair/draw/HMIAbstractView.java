/*
 * Gives a Swing internal frame do-nothing implementations of the JHotDraw View methods, so
 * subclasses override only the ones they need. Every method here either does nothing or returns a
 * fixed default. Actions, application, component, file and choosers come back null, canSaveTo and
 * hasUnsavedChanges return false, and the multiple-open id is 0.
 */
package com.nortenor.uclair.draw;

import java.io.File;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;

import org.jhotdraw.app.Application;
import org.jhotdraw.app.View;

public abstract class HMIAbstractView extends JInternalFrame implements View{

	public void activate() {

	}

	public boolean canSaveTo(File file) {
		return false;
	}

	public void clear() {

	}

	public void deactivate() {

	}

	public void execute(Runnable worker) {

	}

	public Action getAction(String key) {
		return null;
	}

	public Application getApplication() {
		return null;
	}

	public JComponent getComponent() {
		return null;
	}

	public File getFile() {
		return null;
	}

	/**
	 * setMultipleOpenId stores nothing, so this stays 0 whatever id is set.
	 */
	public int getMultipleOpenId() {
		return 0;
	}

	public JFileChooser getOpenChooser() {
		return null;
	}

	public JFileChooser getSaveChooser() {
		return null;
	}

	public boolean hasUnsavedChanges() {
		return false;
	}

	public void init() {

	}

	public void markChangesAsSaved() {

	}

	public void putAction(String key, Action action) {

	}

	public void read(File file) throws IOException {

	}

	public void setApplication(Application h) {

	}

	public void setFile(File file) {

	}

	public void setMultipleOpenId(int id) {

	}

	public void setShowing(boolean newValue) {

	}

	public void start() {

	}

	public void stop() {

	}

	public void write(File file) throws IOException {

	}

}
