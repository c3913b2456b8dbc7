/* Stands in for JHotDraw's View; written from the callers in 002_com. */
package org.jhotdraw.app;

import java.io.File;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/** A document view hosted by an Application: its life cycle, its file, and its actions. */
public interface View {
	Application getApplication();

	void setApplication(Application newValue);

	JComponent getComponent();

	File getFile();

	void setFile(File newValue);

	JFileChooser getOpenChooser();

	JFileChooser getSaveChooser();

	boolean canSaveTo(File file);

	boolean hasUnsavedChanges();

	void markChangesAsSaved();

	void execute(Runnable worker);

	void init();

	void start();

	void activate();

	void deactivate();

	void stop();

	void dispose();

	Action getAction(String key);

	void putAction(String key, Action action);

	int getMultipleOpenId();

	void setMultipleOpenId(int newValue);

	boolean isShowing();

	void setShowing(boolean newValue);

	void read(File f) throws IOException;

	void write(File f) throws IOException;

	void clear();
}
