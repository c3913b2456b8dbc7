/*
 * Callback for an HMINode being added or removed, or a node renamed from one name to another.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.node.HMINode;

import java.util.EventListener;

public interface NetworkConfigurationChangeListener extends EventListener {
	public void nodeAdded(HMINode newNode);
	public void nodeNameChanged(String preName, String curName);
	public void nodeRemoved(HMINode removeNode);
}
