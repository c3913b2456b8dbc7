/*
 * Callback for one changed item value, given the tag key, the item name and the new value.
 */
package com.nortenor.uclair.device.listeners;

import java.util.EventListener;

public interface ItemChangeListener extends EventListener
{
	public void itemChanged(String tagName, String key, Object value);
}
