/*
 * Keeps the project's user groups in a table keyed by group name, which is written to XML through
 * an adapter and to Java serialization, while the listener set and the changed flag are transient.
 * Adding, removing or renaming a group edits the table and then notifies every registered change
 * listener. The constructor and deserialization both go through readResolve, which rebuilds the
 * transient state and registers this object as a property change listener on each stored group.
 * After dispose both collections are null, so no other method may be called on the instance.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.listeners.SecurityConfigurationChangeListener;
import com.nortenor.uclair.project.xml.XmlSecurityConfigurationAdapter;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.security.UserGroup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "SecurityConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class SecurityConfiguration implements Serializable, PropertyChangeListener {

	static final long serialVersionUID = 1L;

	@XmlJavaTypeAdapter(XmlSecurityConfigurationAdapter.class)
	@XmlElement(name = "UserGroupList")
	private Hashtable<String, UserGroup> userGroupTable;

	/**
	 * Transient, so it is null right after Java deserialization until readResolve creates a new
	 * synchronized set.
	 */
	private transient Set<SecurityConfigurationChangeListener> listeners;
	private transient boolean changed;

	/**
	 * Only the constructor calls this; it creates an empty table and then reuses readResolve, so
	 * new and deserialized objects get the same transient state.
	 */
	private void initialize() {
		userGroupTable = new Hashtable<String, UserGroup>();
		readResolve();
	}

	/**
	 * Java serialization calls this after reading the object; it resets changed to false, makes a
	 * new listener set and re-registers on every group, then returns this so the read instance
	 * itself is kept.
	 */
	private Object readResolve() {
		changed = false;
		listeners = Collections.synchronizedSet(new HashSet<SecurityConfigurationChangeListener>());
		this.mappingPropertyChangeListener();
		return this;
	}

	/**
	 * Registers this object on each group, then asks the group to register on its own members.
	 */
	void mappingPropertyChangeListener() {
		for (UserGroup userGroup : this.userGroupTable.values()) {
			userGroup.addPropertyChangeListener(this);
			userGroup.mappingPropertyChangeListener();
		}
	}

	protected void fireUserGroupAddedEvent(UserGroup userGroup) {
		// Walks a copy of the set so a listener that adds or removes listeners during its callback
		// does not change the set being iterated; the other fire methods do the same.
		Iterator<SecurityConfigurationChangeListener> ite = new ArrayList<SecurityConfigurationChangeListener>(listeners).iterator();
		while (ite.hasNext()) {
			(ite.next()).userGroupAdded(userGroup);
		}
	}

	protected void fireUserGroupUpdatedEvent(String oldName, String newName) {
		Iterator<SecurityConfigurationChangeListener> ite = new ArrayList<SecurityConfigurationChangeListener>(listeners).iterator();
		while (ite.hasNext()) {
			(ite.next()).userGroupUpdated(oldName, newName);
		}
	}

	protected void fireUserGroupRemovedEvent(UserGroup userGroup) {
		Iterator<SecurityConfigurationChangeListener> ite = new ArrayList<SecurityConfigurationChangeListener>(listeners).iterator();
		while (ite.hasNext()) {
			(ite.next()).userGroupRemoved(userGroup);
		}
	}

	public SecurityConfiguration() {
		initialize();
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public Hashtable<String, UserGroup> getUserGroupTable() {
		return userGroupTable;
	}

	public void setUserGroupTable(Hashtable<String, UserGroup> table) {
		this.userGroupTable = table;
	}

	/**
	 * A null node returns the users of every group; a node equal to a group name returns all of
	 * that group's users; when all is true, other groups add only their users with global access.
	 * Example: groups A {u1} and B {u2 global, u3}, node "A", all true gives u1 and u2, in the
	 * table's iteration order.
	 */
	public List<User> getUserList(String node, boolean all) {
		List<User> users = new LinkedList<>();
		for (UserGroup userGroup : userGroupTable.values()) {
			if (null == node) {
				users.addAll(userGroup.getAllUsers());
			} else if (node.equals(userGroup.getName())) {
				users.addAll(userGroup.getAllUsers());
			} else if (all) {
				for (User user : userGroup.getAllUsers()) {
					if (user.isGlobalAccess()) {
						users.add(user);
					}
				}
			}
		}
		return users;
	}

	/**
	 * A read-only view backed by the table, so it shows later additions and removals.
	 */
	public Collection<UserGroup> getUserGroupList() {
		return Collections.unmodifiableCollection(userGroupTable.values());
	}

	public boolean containsUserGroup(String groupName) {
		return userGroupTable.containsKey(groupName);
	}

	public UserGroup getUserGroup(String groupName) {
		return userGroupTable.get(groupName);
	}

	/**
	 * Returns false and fires nothing when the name is already used; Hashtable throws
	 * NullPointerException for a null name.
	 */
	public boolean addUserGroup(String groupName) {
		if (!userGroupTable.containsKey(groupName)) {
			UserGroup userGroup = new UserGroup();
			userGroup.setName(groupName);
			userGroupTable.put(groupName, userGroup);
			fireUserGroupAddedEvent(userGroup);
			return true;
		}
		return false;
	}

	/**
	 * Listeners hear only about groups that were actually present; an unknown name returns null.
	 */
	public UserGroup removeUserGroup(String groupName) {
		if (userGroupTable.containsKey(groupName)) {
			UserGroup userGroup = userGroupTable.remove(groupName);
			fireUserGroupRemovedEvent(userGroup);
			return userGroup;
		}
		return null;
	}

	/**
	 * Renames only when the old name exists and the new one is free, so renaming to the same name
	 * returns false. The group is taken out, renamed and stored again under the new key, so the
	 * key stays equal to the group's name.
	 */
	public boolean updateUserGroup(String oldGroupName, String newGroupName) {
		if (userGroupTable.containsKey(oldGroupName) &&
				!userGroupTable.containsKey(newGroupName)) {
			UserGroup userGroup = userGroupTable.remove(oldGroupName);
			userGroup.setName(newGroupName);
			userGroupTable.put(newGroupName, userGroup);
			fireUserGroupUpdatedEvent(oldGroupName, newGroupName);
			return true;
		}
		return false;
	}

	/**
	 * Stops at the first group that holds the user; an empty table gives false.
	 */
	public boolean isExistUser(String userName) {
		boolean ret = false;
		for (UserGroup userGroup : userGroupTable.values()) {
			ret = null != userGroup.getUser(userName);
			if (ret) {
				break;
			}
		}
		return ret;
	}

	public void addSecurityConfigurationChangeListener(SecurityConfigurationChangeListener l) {
		listeners.add(l);
	}

	public void removeSecurityConfigurationChangeListener(
			SecurityConfigurationChangeListener l) {
		listeners.remove(l);
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}

	/**
	 * Disposes every group first, then clears and nulls both collections; later calls that touch
	 * them throw NullPointerException.
	 */
	void dispose() {
		for (UserGroup userGroup : userGroupTable.values()) {
			userGroup.dispose();
		}
		userGroupTable.clear();
		listeners.clear();
		userGroupTable = null;
		listeners = null;
	}
}
