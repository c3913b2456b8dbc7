/*
 * Holds the zoom settings of a drawing: which mouse-wheel direction expands or reduces it, and a
 * window name for each direction. The same four values persist three ways: Java serialization, a
 * Javolution XML format, and JHotDraw DOM output under a "window_gis" element. The attribute names
 * are shared by both XML paths. The setters only assign fields; no property change event is fired
 * in this class, though listeners can be registered.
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

public class HMIDrawingMoveProperty implements Serializable, Cloneable,
		DOMStorable {
	static final long serialVersionUID = 1L;

	public final static String PROP_EXPANSION_EVENT = "expansionEvent";
	public final static String PROP_REDUCE_EVENT = "reduceEvent";
	public final static String PROP_EXPANSION_WINDOW = "expansionWindow";
	public final static String PROP_REDUCE_WINDOW = "reduceWindow";
	
	/**
	 * Wheel direction codes stored in expansionEvent and reduceEvent; by default wheel up expands
	 * and wheel down reduces.
	 */
	public static final int MOUSE_WHEEL_UP = 0;
	public static final int MOUSE_WHEEL_DOWN = 1;

	private int expansionEvent;
	private int reduceEvent;
	private String expansionWindow;
	private String reduceWindow;


	private transient PropertyChangeSupport changes;

	/**
	 * Javolution binding for the same attributes as the DOM path, so either reader accepts the
	 * names the other writer produced.
	 */
	protected static final XMLFormat<HMIDrawingMoveProperty> XML = new XMLFormat<HMIDrawingMoveProperty>(HMIDrawingMoveProperty.class) {

		public void write(HMIDrawingMoveProperty p, OutputElement e) throws XMLStreamException {
			e.setAttribute("expansion_event", p.expansionEvent);
			e.setAttribute("reduce_event", p.reduceEvent);
			e.setAttribute("expansion_window", p.expansionWindow);
			e.setAttribute("reduce_window", p.reduceWindow);
		}

		public void read(InputElement e, HMIDrawingMoveProperty p) throws XMLStreamException {
			p.expansionEvent = e.getAttribute("expansion_event", MOUSE_WHEEL_UP);
			p.reduceEvent = e.getAttribute("reduce_event", MOUSE_WHEEL_DOWN);
			// A missing window attribute reads as null, unlike the empty string set by the
			// constructor.
			p.expansionWindow = e.getAttribute("expansion_window", null);
			p.reduceWindow = e.getAttribute("reduce_window", null);
		}
	};

	private void initialize() {

		expansionEvent = MOUSE_WHEEL_UP;
		reduceEvent = MOUSE_WHEEL_DOWN;
		expansionWindow = "";
		reduceWindow = "";
	
		// changes is transient, so it is created here for new instances and in readResolve for
		// deserialized ones; without this, adding a listener after deserialization would throw a
		// NullPointerException.
		readResolve();// Make sure to initialize all transient fields
	}

	/**
	 * Called after de-serialization. 
	 */
	Object readResolve() {
		changes = new PropertyChangeSupport(this);
		return this;
	}

	/** Creates a new instance. */
	public HMIDrawingMoveProperty() {
		initialize();
	}

	public void setExpansionEvent(int expansionEvent) {
		this.expansionEvent = expansionEvent;
	}

	public int getExpansionEvent() {
		return expansionEvent;
	}

	public void setReduceEvent(int reduceEvent) {
		this.reduceEvent = reduceEvent;
	}

	public int getReduceEvent() {
		return reduceEvent;
	}

	public void setExpansionWindow(String expansionWindow) {
		this.expansionWindow = expansionWindow;
	}

	public String getExpansionWindow() {
		return expansionWindow;
	}

	public void setReduceWindow(String reduceWindow) {
		this.reduceWindow = reduceWindow;
	}

	public String getReduceWindow() {
		return reduceWindow;
	}
	
	
	/**
	 * Adds a property change listener to this property.
	 *
	 * @param listener The property change
	 * listener to be added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a property change listener from this property.
	 *
	 * @param listener The property change
	 * listener to be removed.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/**
	 * Reads this object from the given input.
	 *
	 * @param in
	 */
	public void read(DOMInput in) throws IOException {
		// Attributes are read from a child element named "window_gis", matching write(); reading
		// from any other element falls back to the defaults given here.
		in.openElement("window_gis");

		expansionEvent = in.getAttribute("expansion_event", MOUSE_WHEEL_UP);
		reduceEvent = in.getAttribute("reduce_event", MOUSE_WHEEL_DOWN);	
		expansionWindow = in.getAttribute("expansion_window", null);
		reduceWindow = in.getAttribute("reduce_window", null);	
			
		in.closeElement();
		
	}

	/**
	 * Writes this object to the given out.
	 *
	 * @param out
	 */
	public void write(DOMOutput out) throws IOException {

		out.openElement("window_gis");

		out.addAttribute("expansion_event", expansionEvent);
		out.addAttribute("reduce_event", reduceEvent);
		out.addAttribute("expansion_window", expansionWindow);
		out.addAttribute("reduce_window", reduceWindow);
		
		out.closeElement();

	}


}
