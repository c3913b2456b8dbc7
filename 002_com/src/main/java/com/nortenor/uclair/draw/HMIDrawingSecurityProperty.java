/*
 * Holds one user level for a drawing window and tells registered listeners when it changes. The
 * level starts at -1 and is saved and loaded under the `user_level` attribute in two ways: through
 * a `window_security` DOM element, and through the Javolution `XML` format.
 */
package com.nortenor.uclair.draw;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;

public class HMIDrawingSecurityProperty implements Serializable, Cloneable, DOMStorable {
	static final long serialVersionUID = 1;
	/**
	 * Transient, so it is not serialized. `readResolve` rebuilds it after deserialization; without
	 * that, the listener and setter methods would hit a null field.
	 */
	private transient PropertyChangeSupport changes;
	
	/* Property */
	public static final String PROP_SECURITY_LEVEL 		= "securityLevel";
	
	/* Member variables */
	private int userLevel;
	
	private void initialize() {
		userLevel = -1;
		
		// Shares the support-creation code with deserialization, so a new object and a
		// deserialized one reach the same state.
		readResolve();
	}
	
	@SuppressWarnings("UnusedDeclaration")
    Object readResolve() {
        changes = new PropertyChangeSupport(this);
        
        return this;
    }
   
	public HMIDrawingSecurityProperty() {
		this.initialize();
	}
	
	public int getUserLevel() {
		return userLevel;
	}
	
	public void setUserLevel(int level) {
		// Setting the same value again fires nothing.
		if (userLevel != level) {
			int oldValue = userLevel;
			
			userLevel = level;
			
			changes.firePropertyChange(PROP_SECURITY_LEVEL, oldValue, userLevel);
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
	
	@Override
	public void read(DOMInput in) throws IOException {
		in.openElement("window_security");
	        
        // A missing attribute gives -1, the same value a new object starts with.
        this.userLevel = in.getAttribute("user_level", -1);
        
        in.closeElement();
	}
	
	@Override
	public void write(DOMOutput out) throws IOException {
		out.openElement("window_security");
		
		out.addAttribute("user_level", this.userLevel);
        
        out.closeElement();
	}
	
	/* XML */
	protected static final XMLFormat<HMIDrawingSecurityProperty> XML = new XMLFormat<HMIDrawingSecurityProperty>(HMIDrawingSecurityProperty.class) {
		
		@Override
		public void write(HMIDrawingSecurityProperty objectToWrite, OutputElement xml) throws XMLStreamException {
			xml.setAttribute("user_level", objectToWrite.userLevel);
		}
		
		@Override
		public void read(InputElement xml, HMIDrawingSecurityProperty objectToRead) throws XMLStreamException {
			// Assigns the field directly, so no property change event is fired during XML reading.
			objectToRead.userLevel = xml.getAttribute("user_level", -1);
		}
	};

}
