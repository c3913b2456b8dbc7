/*
 * A named alarm group with an optional description, bound to XML attributes and written with
 * Externalizable. Name changes fire a PropertyChangeEvent; the change support is transient and is
 * rebuilt by readResolve, which the constructors also call. readExternal and writeExternal must
 * keep the same field order and version number.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.common.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmGroup implements Externalizable, Cloneable
{
	static final long serialVersionUID = 1L;
	
	@XmlAttribute
	private String name;
	
	@XmlAttribute
	private String description;
	
	/**
	 * Not serialized; readResolve creates it again on each deserialized instance.
	 */
	private transient PropertyChangeSupport changes;
	
	private void initialize()
	{
		description = null;
		
		// changes 객체 생성
		readResolve();
	}
	
	/**
	 * Java serialization calls this after readExternal, and initialize calls it directly, so
	 * changes exists in both paths.
	 */
	private Object readResolve()
	{
		changes = new PropertyChangeSupport(this);
		return this;
	}
	
	public AlarmGroup()
	{
		initialize();
	}

	public AlarmGroup(String name)
	{
		initialize();
		
		setName(name);
	}

	public String getName()
	{
		return name;
	}

	/**
	 * null is ignored; an event fires only when the name really changes, with the old and new
	 * values.
	 */
	public void setName(String name)
	{
		if(null != name)
		{
			if(!StringUtils.equals(this.name, name))
			{
				String oldValue = this.name;
				this.name = name;
				changes.firePropertyChange("alarm group name" , oldValue , name);
			}
		}
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * Unlike setName, this fires no event and accepts null.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{   
		changes.addPropertyChangeListener( listener );
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{   
		changes.removePropertyChangeListener( listener );
	}
	
	/**
	 * The version is a long here, unlike the int used by Alarm; any other version leaves the
	 * fields unchanged.
	 */
	public void readExternal(ObjectInput in) throws IOException , ClassNotFoundException
	{
		long version = in.readLong();
		if(version == 1)
		{
			name = in.readUTF();
			
			boolean existDescription = in.readBoolean();
			if(existDescription)
			{
				description = in.readUTF();
			}

		}
	}
	
	/**
	 * The name must be set first, since writeUTF cannot write null; the description follows a
	 * presence flag.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeLong(1);
		
		out.writeUTF(name);
		boolean existDescription = (null != description);
		out.writeBoolean(existDescription);
		if(existDescription)
		{
			out.writeUTF(description);
		}
	}
}
