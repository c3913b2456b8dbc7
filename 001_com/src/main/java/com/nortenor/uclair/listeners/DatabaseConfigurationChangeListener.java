/*
 * Callback for a Database being added or removed, or renamed from one name to another.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.database.Database;

import java.util.EventListener;

public interface DatabaseConfigurationChangeListener extends EventListener {
	void databaseAdded(Database root);
	void databaseNameChanged(String preName, String curName);
	void databaseRemoved(Database root);
}
