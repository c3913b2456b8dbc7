/*
 * Holds a named group of users, keyed by id in a sorted map, and keeps each member tied to the
 * group. Adding a user sets its node to the group name and registers the group as its listener, so
 * an id change re-keys the entry. The group fires its own events for added and removed members and
 * for a rename. Serialization writes a version int and re-registers the group on each user after
 * reading, because listener lists are transient; dispose detaches everything.
 */
package com.nortenor.uclair.security;

import com.nortenor.common.exception.CreateFailedException;
import com.nortenor.uclair.security.xml.XmlUserGroupAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "UserGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserGroup
implements Serializable, Cloneable, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	@XmlAttribute
	private String 	name = "";

	@XmlJavaTypeAdapter(XmlUserGroupAdapter.class)
	@XmlElement(name = "UserList")
	private TreeMap<String, User> userMap;
	
	private transient PropertyChangeSupport changes;

	private void initAttributes(){
		this.name	= null;
		this.userMap= new TreeMap<String, User>();
		
		readResolve();
	}
	
	private Object readResolve() {
		this.changes= new PropertyChangeSupport(this);
		return this;
	}
	
	/**
	 * After the fields are read, the group registers itself on each user again, because each user
	 * recreates its change support on deserialization.
	 */
	private void readObject(ObjectInputStream in) 
	throws IOException, ClassNotFoundException {
		initAttributes();
    	int structureVersion = in.readInt();
    	if( structureVersion == 1L){
			in.defaultReadObject();    	
    	}
    	
    	mappingPropertyChangeListener();
	}
	
	private void writeObject(ObjectOutputStream out) 
	throws IOException{
		
		out.writeInt( 1);
		out.defaultWriteObject();
	}
	
	/**
	 * Each call adds the group once more, and PropertyChangeSupport keeps duplicates, so repeated
	 * calls deliver each event more than once.
	 */
	public void mappingPropertyChangeListener(){
		for( User user : this.userMap.values())
       	{
       		user.addPropertyChangeListener(this);
       	}
	}
	
	public UserGroup(){
		initAttributes();
	}
	
	/**
	 * The null check runs before initAttributes, so no state is built for a rejected name.
	 */
	public UserGroup( String name)
	throws CreateFailedException
	{
		if( null != name)
		{	
			initAttributes();
			setName( name);
		}
		else
		{
			throw new CreateFailedException( "UserGroup name is null");
		}
	}
	
	public String getName() {
		return this.name;
	}

	/**
	 * A null name is ignored. The outer loop runs at most once because the inner loop drains the
	 * iterator; each user's node is set to the new name, then the map is rebuilt from the users'
	 * current ids. PROP_GROUP_UPDATED carries a null old value, so it fires even when the name is
	 * unchanged.
	 */
	public void setName(String name) {
		if( null != name)
		{	
			this.name = name;
			for( Iterator<User> itr = this.userMap.values().iterator(); itr.hasNext();)
			{
				Object[] userArray = new User[this.userMap.size()];
				for( int index = 0; itr.hasNext(); index++)
				{
					userArray[index] = itr.next();
					((User)userArray[index]).setNode(name);
				}
				this.userMap.clear();
				for( int index = 0; index < userArray.length; index++)
				{
					this.userMap.put( ((User)userArray[index]).getId(), (User)userArray[index]);
				}				
			}

			this.changes.firePropertyChange( ISecurityConstants.PROP_GROUP_UPDATED, null, this);
		}
	}

	/**
	 * Shallow copy: changing the returned map leaves the group alone, but the User objects are
	 * shared.
	 */
	public TreeMap<String, User> getUserMap()
	{
		return (TreeMap<String, User>)this.userMap.clone();
	}

	/**
	 * Copies the given entries under their given keys without setting nodes, registering listeners
	 * or firing events; a null argument leaves the map as it is.
	 */
	public void setUserMap(TreeMap<String, User> _userMap)
	{
		if( null == _userMap)
		{
			return;
		}
		this.userMap.clear();
		for( Iterator<String> itr = _userMap.keySet().iterator(); itr.hasNext();)
		{
			String id = itr.next();
			this.userMap.put( id, _userMap.get(id));
		}
	}

	public boolean containsId( String id)
	{
		return this.userMap.containsKey(id);
	}
	
	/**
	 * A user whose id is already present is rejected with false and left untouched.
	 */
	public boolean add( User user)
	{
		boolean bSuccess = false;
		
		if( !this.userMap.containsKey( user.getId()))
		{
			this.userMap.put( user.getId(), user);
			bSuccess = this.userMap.containsKey( user.getId());
		}
		if( bSuccess)
		{ 
			user.setNode(getName());
			user.addPropertyChangeListener( this);
			this.changes.firePropertyChange( ISecurityConstants.PROP_CHILD_ADDED, null, user);
		}
		return bSuccess;
	}
	
	/**
	 * Detaches the group from the removed user and fires PROP_CHILD_REMOVED; returns null when the
	 * id is absent or null.
	 */
	public User remove( String id)
	{
		if( null == id)
		{
			return null;
		}
		User user = this.userMap.remove( id);
		if( null != user)
		{ 
			user.removePropertyChangeListener( this);
			this.changes.firePropertyChange( ISecurityConstants.PROP_CHILD_REMOVED, null, user);
		}
		return user;
	}
	
	public boolean remove( User user)
	{
		if( null == user)
		{
			return false;
		}
		return ( null != remove( user.getId()));
	}
	
	public User getUser( String id)
	{
		if( null == id)
		{
			return null;
		}		
		return this.userMap.get( id);
	}
	
	public List<User>getAllUsers()
	{
		List<User> list = new ArrayList<User>(0);
		list.addAll( this.userMap.values());
		return list;
	}
	
	/**
	 * Returns the users that add rejected; passing the same user twice puts its second occurrence
	 * in the returned list.
	 */
	public List<User>addAllUsers( List<User> list)
	{
		List<User> rejectList = new ArrayList<User>(list.size());
		for( Object obj : list)
		{
			if( !add( (User)obj))
			{
				rejectList.add( (User)obj);
			}
		}
		return rejectList;
	}
	
	public List<User>removeAllUsers( List<User> list)
	{
		List<User> rejectList = new ArrayList<User>(list.size());
		for( Object obj : list)
		{
			if( !remove( (User)obj))
			{
				rejectList.add( (User)obj);
			}
		}
		return rejectList;
	}	
	
	public boolean removeAll()
	{
		// Iterates over a copy of the keys because remove changes the map; each removal fires its
		// own event.
		for( String id : new ArrayList<String>(this.userMap.keySet()))
		{
			remove( id);
		}
		this.userMap.clear();
		return this.userMap.isEmpty();
	}
	
	public void addPropertyChangeListener( PropertyChangeListener listener)
	{
		this.changes.addPropertyChangeListener( listener);
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener)
	{
		this.changes.removePropertyChangeListener( listener);
	}

	/**
	 * Compares the name and the members; since User equality is by id, groups with the same name
	 * and the same member ids are equal.
	 */
	public boolean equals(Object o)
	{
		boolean isEqual = false;
		if( null != o && o instanceof UserGroup)
		{
			String otherName = ((UserGroup)o).getName();
			isEqual = Objects.equals(this.name, otherName)&&(this.userMap.equals(((UserGroup)o).userMap));
		}
		return isEqual;
	}

	public int hashCode()
	{
		return Objects.hashCode(this.name) * 31 + this.userMap.hashCode();
	}

	/**
	 * On an id change the entry is removed under the old id and put back under the new one only if
	 * it was the user that fired the event. For example, a member changing from "u1" to "u2" ends
	 * up stored under "u2".
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if( evt.getPropertyName().equals(ISecurityConstants.PROP_ID))
		{	
			User user = this.userMap.remove((String)evt.getOldValue());
			if( user == evt.getSource())
			{
				this.userMap.put( user.getId(), user);
			}
		}
	}

	/**
	 * Drops all listeners and sets userMap and changes to null, so any later call that touches the
	 * map or the listeners fails; the group must not be used after this.
	 */
	public void dispose() {
		for( Iterator<User> itr = userMap.values().iterator(); itr.hasNext();)
		{
			itr.next().removePropertyChangeListener( this);
		}
		this.userMap.clear();
		
		PropertyChangeListener[] listeners = this.changes.getPropertyChangeListeners();
		for( int index = 0; index < listeners.length; index++ )
		{
			this.changes.removePropertyChangeListener(listeners[index]);
		}
		this.userMap = null;
		this.changes = null;
	}	
}
