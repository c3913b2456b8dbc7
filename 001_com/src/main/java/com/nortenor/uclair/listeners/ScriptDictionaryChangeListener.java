/*
 * Callback for a Script being added or removed, or renamed from one name to another.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.script.Script;

import java.util.EventListener;

public interface ScriptDictionaryChangeListener extends EventListener{
	public void scriptAdded(Script newScript);
	public void scriptUpdated(String preName, String curName);
	public void scriptRemoved(Script removeScript);
}
