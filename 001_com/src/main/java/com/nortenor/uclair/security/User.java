/*
 * Represents one user account: id, password, certification level, organisation fields, the group
 * node it belongs to and its notification settings. Every setter except setUmsProperty and
 * setEncryption fires a PropertyChangeEvent, named by an ISecurityConstants key, when the value
 * actually changes; this lets a containing UserGroup re-key the user when its id changes.
 * Passwords pass through the Encryption helper before they are stored. Java serialization writes a
 * version int ahead of the default fields.
 */
package com.nortenor.uclair.security;

import com.nortenor.common.exception.CreateFailedException;
import com.nortenor.common.security.Encryption;
import com.nortenor.common.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "User")
@XmlAccessorType(XmlAccessType.FIELD)
public class User
implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;
	
	@XmlAttribute
	private String			id;
	@XmlAttribute
	private String			password;
	@XmlAttribute
	private int 			certifiedLevel;
	@XmlAttribute
	private String 			name;
	
	@XmlAttribute
	private String 			part;
	@XmlAttribute
	private String 			job;
	
	@XmlAttribute
	private String 			node;
	@XmlAttribute
	private boolean			globalAccess;
	
	@XmlElement(name = "UMSAttributes")
	private UMSProperty 	umsProperty; 

	/**
	 * Not serialized; readResolve recreates it, so listeners are lost after deserialization and
	 * must be added again.
	 */
	private transient PropertyChangeSupport changes;
	/**
	 * Not serialized; readObject calls initAttributes, which sets a fresh Encryption.
	 */
	private transient Encryption			encryption;
	
	private void initAttributes(){
		this.id		 	= null;
		this.password 	= null;
		this.certifiedLevel = ISecurityConstants.DEFAULT_CERTIFICATION_LEVEL;
		this.name 		= null;
		
		this.part		= null;
		this.job		= null;
		
		this.node		= null;
		this.globalAccess	= false;
		
		this.umsProperty	= new UMSProperty();
		
		this.encryption	= new Encryption();
		
		// Creates the change support; every setter dereferences changes, so this must run before
		// any setter.
		readResolve();
	}
	
	/**
	 * Also runs as the serialization hook after readObject, where it replaces the support created
	 * there with another empty one.
	 */
	private Object readResolve() {
		this.changes	= new PropertyChangeSupport(this);
		return this;
	}
	
	/**
	 * Resets every field first, then reads the stored fields only when the leading version is 1;
	 * any other version leaves the defaults in place.
	 */
	private void readObject(ObjectInputStream in) 
	throws IOException, ClassNotFoundException {
		initAttributes();
    	int structureVersion = in.readInt();
    	if( structureVersion == 1L){
			in.defaultReadObject();    	
    	}
	}
	
	/**
	 * The version int must be written before the default fields so that it matches what readObject
	 * reads.
	 */
	private void writeObject(ObjectOutputStream out) 
	throws IOException{
		out.writeInt( 1);
		out.defaultWriteObject();
	}
	
	public User()
	{
		initAttributes();
	}
	
	/**
	 * A null id is rejected with CreateFailedException; setId reaches no listener here because
	 * none can be registered yet.
	 */
	public User( String id)
	throws CreateFailedException
	{
		initAttributes();
		if( null != id)
		{
			setId( id);
		}
		else
		{
			throw new CreateFailedException( "User Id is null");
		}
	}

	public String getId() {
		return this.id;
	}

	public void setId( String id) 
	{
		// Fires PROP_ID with the old id, which UserGroup.propertyChange uses to find and re-key
		// this user.
		if( !StringUtils.equals(this.id, id))
		{
			String oldOne = this.id;
			this.id = id;	
			this.changes.firePropertyChange( ISecurityConstants.PROP_ID, oldOne, this.id);
		}
	}

	public boolean isPasswordMatch( String password) 
	{
		// With an Encryption set, the stored value is encrypted and the check goes through
		// matches; without one, the strings are compared as they are.
		return 	(getEncryption() == null	)?
				StringUtils.equals( this.password, password):
				getEncryption().matches( this.password, password);
	}

	public String getPassword() 
	{
		return this.password;
	}

	/**
	 * The candidate is encrypted first, so both the comparison and the PROP_PASSWORD event use
	 * encrypted values.
	 */
	public void setPassword( String password) 
	{
		String newPasswordStr	= password;
		if( getEncryption() != null)
		{
			newPasswordStr = getEncryption().encryption( password);
		}
		if( !StringUtils.equals( this.password, newPasswordStr))
		{
			String oldPasswordStr = this.password; 			
			this.password = newPasswordStr;
			this.changes.firePropertyChange( ISecurityConstants.PROP_PASSWORD, oldPasswordStr, this.password);
		}
	}
	
	public String getName() 
	{
		return this.name;
	}

	public void setName(String name)
	{
		if( !StringUtils.equals( this.name, name))
		{
			String oldOne = this.name;
			this.name = name;
			this.changes.firePropertyChange( ISecurityConstants.PROP_NAME, oldOne, this.name);
		}
	}

	public int getCertifiedLevel() 
	{
		return this.certifiedLevel;
	}

	public void setCertifiedLevel(int certifiedLevel) 
	{
		if( this.certifiedLevel != certifiedLevel)
		{
			int oldLevel = this.certifiedLevel;
			this.certifiedLevel = certifiedLevel;			
			this.changes.firePropertyChange( ISecurityConstants.PROP_LEVEL, oldLevel, this.certifiedLevel);
		}
	}

	public String getJob() 
	{
		return this.job;
	}

	public void setJob(String job) 
	{
		if( !StringUtils.equals( this.job, job))
		{
			String oldOne = this.job;
			this.job = job;
			this.changes.firePropertyChange( ISecurityConstants.PROP_JOB, oldOne, this.job);
		}
	}

	public String getNode() 
	{
		return this.node;
	}

	public void setNode( String node) 
	{
		if( !StringUtils.equals( this.node, node))
		{
			String oldNode = this.node;
			this.node = node;
			this.changes.firePropertyChange( ISecurityConstants.PROP_NODE , oldNode , this.node);
		}
	}
	
	public String getPart() 
	{
		return this.part;
	}

	public void setPart(String part)
	{
		if( !StringUtils.equals( this.part, part))
		{
			String oldOne = this.part;
			this.part = part;
			this.changes.firePropertyChange( ISecurityConstants.PROP_PART, oldOne, this.part);
		}
	}	
	public boolean isGlobalAccess() 
	{
		return this.globalAccess;
	}

	public void setGlobalAccess(boolean globalAccess) 
	{
		if( this.globalAccess != globalAccess)
		{
			boolean oldOne = this.globalAccess;
			this.globalAccess = globalAccess;
			this.changes.firePropertyChange( ISecurityConstants.PROP_GLOBAL_ACCESS, oldOne, globalAccess);
		}
	}	
	public UMSProperty getUmsProperty() {
		return umsProperty;
	}
	public void setUmsProperty(UMSProperty umsProperty) {
		this.umsProperty = umsProperty;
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
	 * Equality and hashCode use only the id, so two users with the same id are equal whatever else
	 * differs.
	 */
	public boolean equals(Object o)
	{
		boolean isEqual = false;
		if( null != o && o instanceof User)
		{
			isEqual = this.id.equals(((User)o).getId());
		}
		return isEqual;
	}
	
	public int hashCode()
	{
		return this.id.hashCode();
	}
	
	public Encryption getEncryption()
	{
		return this.encryption;
	}

	public void setEncryption( Encryption encryption)
	{
		this.encryption = encryption;
	}	
	
	/**
	 * A smaller number is a higher level. For example, certifiedLevel 3 passes ilevel 5 and 3 but
	 * fails ilevel 2, while ilevel 99 or 0 passes any user.
	 */
	public boolean canMonitoring( int ilevel)
	{
		boolean bRtn = true;
		
		// Levels outside 1 (highest) .. 10 (lowest) are not restricted
		if( ilevel > ISecurityConstants.MIN_CERTIFICATION_LEVEL || ilevel < ISecurityConstants.MAX_CERTIFICATION_LEVEL)
		{
			bRtn = true;
		}
		else
		{
			bRtn = ( this.certifiedLevel <= ilevel);
		}
		return bRtn;
	}
}
