/*
 * Callback receiving the Tag, an integer field code and the field's new value.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.tag.Tag;

import java.util.EventListener;

public interface RuntimeTagFieldChangeListener extends EventListener {
	public void tagFieldChanged(Tag source, int field, Object value);
}
