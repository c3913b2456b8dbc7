package com.nortenor.uclair.library;

import com.nortenor.common.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;

/**
 * The Category class.
 */
public class Category implements Serializable, DOMStorable {
	
	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/** The symbol last id. */
	static int SYMBOL_LAST_ID = 1;

	/** The id. */
	private int id;

	/** The name. */
	private String name;

	/** The symbol map. */
	private Map<String, Symbol> symbolMap;
	
	/** The changes. */
	 transient private PropertyChangeSupport changes;

	 private boolean isChanged;

	/**
	 * Initialize.
	 */
	private void initialize() {
		this.name = null;
		this.symbolMap = new TreeMap<String, Symbol>();
		// changes is transient, so the same routine that rebuilds it after deserialization also
		// sets it up for a new object and clears isChanged.
		this.readResolve();
	}
	
	/**
	 * Read resolve.
	 * 
	 * @return the object
	 */
	Object readResolve() {
		this.changes = new PropertyChangeSupport(this);
		this.isChanged = false;
		return this;
	}

	/**
	 * The Constructor
	 */
	public Category() {
		this.initialize();		
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the new id
	 */
	void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name the new name
	 */
	public void setName(String name) {
		if (!StringUtils.equals(this.name, name)) {
			// Renaming fires no event, leaves isChanged as it was, and does not update symbols
			// already added. They keep the name copied at add time.
			this.name = name;
		}
	}

	/**
	 * Gets the symbol map.
	 * 
	 * @return the symbol map
	 */
	public Map<String, Symbol> getSymbolMap() {
		return symbolMap;
	}

	/**
	 * Sets the symbol map.
	 * 
	 * @param symbolMap the symbol map
	 */
	public void setSymbolMap(Map<String, Symbol> symbolMap) {
		// Replacing the map fires no event and leaves isChanged unchanged.
		this.symbolMap = symbolMap;
	}

	/**
	 * Gets the keys.
	 * 
	 * @return the keys
	 */
	public Set<String> getKeys() {
		// This is a live view of the map. Removing through it skips the events and the change
		// flag.
		return symbolMap.keySet();
	}

	/**
	 * Gets the symbol list.
	 * 
	 * @return the symbol list
	 */
	public Iterator<Symbol> getSymbolList() {
		return symbolMap.values().iterator();
	}

	/**
	 * Contains.
	 * 
	 * @param name the name
	 * @return true, if successful
	 */
	public boolean contains(String name) {

		if (null == name)
			return false;

		return this.symbolMap.containsKey(name);
	}
	
	/**
	 * Checks if is changed.
	 * 
	 * @return true, if is changed
	 */
	public boolean isChanged() {
		return isChanged;
	}
	
	/**
	 * Gets the symbol.
	 * 
	 * @param name the name
	 * @return the symbol
	 */
	public Symbol getSymbol(String name) {
		return this.symbolMap.get(name);
	}

	/**
	 * Adds the symbol.
	 * 
	 * @param name the name
	 * @param symbol the symbol
	 * @return true, if successful
	 */
	public boolean addSymbol(String name, Symbol symbol) {
		// An existing name or a null symbol leaves the map, the flag and the listeners untouched.
		if (contains(name) || null == symbol)
			return false;

		// The category name is copied into the symbol now, so a later setName does not reach it.
		symbol.setCategory(getName());

		this.symbolMap.put(name, symbol);
		// The old value is null, so the event always fires, and the added symbol is the new value.
		changes.firePropertyChange("symbol added", null, symbol);
		
		isChanged = true;
		
		return true;
	}

	/**
	 * Removes the symbol.
	 * 
	 * @param name the name
	 * @return the symbol
	 */
	public Symbol removeSymbol(String name) {

		if (!this.contains(name))
			return null;

		Symbol removed = this.symbolMap.remove(name);
		// The removed symbol is passed as the event's new value.
		changes.firePropertyChange("symbol removed", null, removed);
		
		isChanged = true;
		
		return removed;
	}

	/**
	 * Size.
	 * 
	 * @return the int
	 */
	public int size() {
		return this.symbolMap.size();
	}

	/**
	 * Checks if is empty.
	 * 
	 * @return true, if is empty
	 */
	public boolean isEmpty() {
		return this.size() == 0 ? true : false;
	}
	
	/* (non-Javadoc)
	 * @see org.jhotdraw.xml.DOMStorable#read(org.jhotdraw.xml.DOMInput)
	 */
	@Override
	public void read(DOMInput containedFile) throws IOException {}

	/* (non-Javadoc)
	 * @see org.jhotdraw.xml.DOMStorable#write(org.jhotdraw.xml.DOMOutput)
	 */
	@Override
	public void write(DOMOutput containedFile) throws IOException {}
	
	/**
	 * Adds the property change listener.
	 * 
	 * @param listener the listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Removes the property change listener.
	 * 
	 * @param listener the listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
}
