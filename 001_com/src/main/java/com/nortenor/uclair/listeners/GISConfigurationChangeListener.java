/*
 * Callback for a Shape being added or removed, or a shape renamed from one name to another.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.gis.Shape;

import java.util.EventListener;

public interface GISConfigurationChangeListener extends EventListener {
	public void shpAdded(Shape root);
	public void shpUpdated(String preName, String curName);
	public void shpRemoved(Shape root);
}
