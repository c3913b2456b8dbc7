/*
 * Callback for a root GroupTag being added, removed or updated.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.tag.GroupTag;

import java.util.EventListener;

public interface TagDictionaryChangeListener extends EventListener{
	public void rootAdded(GroupTag newRoot);
	public void rootRemoved(GroupTag removeRoot);
	public void rootUpdated(GroupTag updateRoot);
}
