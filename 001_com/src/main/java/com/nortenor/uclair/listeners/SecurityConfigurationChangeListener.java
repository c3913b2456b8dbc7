/*
 * Callback for a UserGroup being added or removed, or a group renamed from one name to another.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.security.UserGroup;

import java.util.EventListener;

public interface SecurityConfigurationChangeListener extends EventListener {
	public void userGroupAdded(UserGroup newUser);
	public void userGroupUpdated(String preName, String curName);
	public void userGroupRemoved(UserGroup removeUser);
}
