package com.nortenor.uclair.gis;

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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bound to XML as element "User", with name and fileName as attributes.
 */
@XmlRootElement(name="User")
@XmlAccessorType(XmlAccessType.FIELD)
public class Shape implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String fileName;

	/**
	 * Transient, so it is rebuilt by initAttributes after construction and after deserialization.
	 */
	private transient PropertyChangeSupport changes = null;
	
	private transient Encryption encryption;
	
	public Shape(){
		initAttributes();
	}

	/**
	 * The setters fire events here, but no listener can be registered yet, so none is notified.
	 */
	public static final Shape createShape(String name, String fileName) {
		Shape shape = null;
		shape = new Shape();
		shape.setName(name);
		shape.setFileName(fileName);
		return shape;
	}

	/**
	 * 지정된 name을 가진 <code>Shape</code> 객체를 생성한다.
	 * 
	 * @param name name
	 * @throws CreateFailedException 주어진 이름이 null인 경우
	 */
	public Shape(String name) throws CreateFailedException {
		initAttributes();
		// equals and hashCode dereference name, so they need a non-null name.
		if(null != name) {
			setName(name);
		} else {
			throw new CreateFailedException("Shape name is null");
		}
	}

	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String val) {
		// Fires only when the new value differs from the current one.
		if(!StringUtils.equals(this.fileName, val)) {
			String oldValue = this.fileName;
			this.fileName = val;
			changes.firePropertyChange(IGISConstants.PROP_FILE, oldValue, this.fileName);
		}
	}
	
	/**
	 * Shape 객체의 이름을 설정한다.
	 * 
	 * @param val val
	 */
	public void setName(String val) {
		if(!StringUtils.equals(this.name, val)) {
			String oldValue = this.name;
			this.name = val;
			changes.firePropertyChange(IGISConstants.PROP_NAME, oldValue, this.name);
		}
	}

	private void initAttributes() {
        this.name = null;
        this.fileName = null;
        this.encryption = new Encryption();
        // Called here only to create a new PropertyChangeSupport, which starts with no listeners.
        readResolve();
    }
    
    /**
     * Serialization calls this after readObject, and it replaces the change support with an empty
     * one.
     */
    private Object readResolve() {
        this.changes = new PropertyChangeSupport(this);
        return this;
    }
		
	/**
	 * 지정된 <code>PropertyChangeListener</code>를 리스너 리스트에 추가한다.
	 * 
	 * @param l 추가할 <code>PropertyChangeListener</code>
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}
	
	/**
	 * 지정된 <code>PropertyChangeListener</code>를 리스너 리스트에서 제거한다.
	 * 
	 * @param l 제거할 <code>PropertyChangeListener</code>
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	/**
	 * 해당 Shape 객체의 이름을 반환한다.
	 * 
	 * @return 이름
	 */
	public String getName() {
		return name;
	}

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
    	// Transient fields are not restored, so they are set first. Default fields are read only
    	// if the leading marker is 1.
    	initAttributes();
    	if(1 == in.readInt()) {
    		in.defaultReadObject();
    	}
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
    	// The marker must come before the default fields, because readObject reads it first.
    	out.writeInt(1);
		out.defaultWriteObject();
    }
    
	/**
	 * 해당 Shape 객체와 주어진 object가 같은 shape 객체인지 비교한다.
	 * 
	 * @param obj Object 객체. Shape 객체이어야 한다.
	 * @return Shape 객체가 같으면 <code>true</code> 그렇지 않으면 <code>false</code>
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if(null != obj && obj instanceof Shape) {
			// Equality uses name only; fileName and encryption are ignored, matching hashCode.
			equals = name.equals(((Shape)obj).getName());
		}
		return equals;
	}
	
	/**
	 * 해당 Shape 객체의 해쉬값을 반환한다.
	 * 
	 * @return Shape 객체의 해쉬값
	 */
	@Override
	public int hashCode() {
		return name.hashCode();
	}
	
	public Encryption getEncryption() {
		return encryption;
	}

	public void setEncryption(Encryption encryption) {
		this.encryption = encryption;
	}
	
}
