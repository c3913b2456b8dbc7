/*
 * Keeps the project's scripts in a TreeMap keyed by script name, so iteration follows name order.
 * The dictionary listens to each stored script: a functionName change re-keys it and a
 * functionCode change marks the dictionary changed. Adds, renames and removals are announced to
 * ScriptDictionaryChangeListener objects and also set changed, which Project reads.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.listeners.ScriptDictionaryChangeListener;
import com.nortenor.uclair.script.Script;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/*
 * 프로젝트 스크립트 정보를 관리하는 클래스
 */

public class ScriptDictionary implements Serializable, PropertyChangeListener
{
    static final long serialVersionUID = 1L;
    
    private TreeMap<String, Script> scriptMap;
    /**
     * Transient; readResolve recreates it as a synchronized set after deserialization, together
     * with a cleared changed flag.
     */
    private transient Set<ScriptDictionaryChangeListener> listeners;
    private transient boolean changed;
    
    private void initialize()
    {
    	scriptMap = new TreeMap<String, Script>();
    	readResolve();
    }
    
    protected void fireScriptAddedEvent(Script value)
    {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (ScriptDictionaryChangeListener listener : new ArrayList<ScriptDictionaryChangeListener>(listeners))
            listener.scriptAdded(value);
        
        setChanged(true);
    }
    
    protected void fireScriptUpdatedEvent(String oldScriptName, String newScriptName)
    {
        for (ScriptDictionaryChangeListener listener : new ArrayList<ScriptDictionaryChangeListener>(listeners))
            listener.scriptUpdated(oldScriptName, newScriptName);
        
        setChanged(true);
    }
    
    protected void fireScriptRemovedEvent(Script value)
    {
        for (ScriptDictionaryChangeListener listener : new ArrayList<ScriptDictionaryChangeListener>(listeners))
            listener.scriptRemoved(value);
        
        setChanged(true);
    }
    
    /**
     * Java deserialization calls this to finish the object; initialize reuses it for the same
     * transient setup.
     */
    Object readResolve()
    {
        changed = false;
        listeners = Collections.synchronizedSet(new HashSet<ScriptDictionaryChangeListener>());
        return this;
    }

	/**
	 * Re-registers the dictionary on every stored script, needed when scripts reach the map
	 * without addScript, e.g. after setScriptMap or deserialization.
	 */
	void mappingPropertyChangeListener() {
	    for (Script script : scriptMap.values())
	        script.addPropertyChangeListener(this);
	}

	public ScriptDictionary()
	{
		initialize();
	}
	
	public boolean isChanged()
	{
		return changed;
	}
	
	public void setChanged(boolean changed)
	{
		this.changed = changed;
	}

	public Script getScript(String name)
	{
		if (null == name)
			return null;
		else
			return scriptMap.get(name);
	}
	
	/**
	 * A null script returns false with no event; a script whose name is already a key replaces the
	 * stored one.
	 */
	public boolean addScript(Script script)
	{
	    boolean result = (null == script) ?
			false : true;
		if (result)
		{
		    scriptMap.put(script.getName(), script);
		    script.addPropertyChangeListener(this);
		    fireScriptAddedEvent(script);
		}
		
		return result;
	}

	/**
	 * Acts only when oldName still maps to this very object, e.g. renaming a to b removes key a
	 * and stores the script under b, replacing any other script already under b.
	 */
	public void updateScript(String oldName, Script script)
	{
	    if (null == oldName || null == script)
	        return;
	    
	    Script findScript = scriptMap.get(oldName);
	    if (findScript == script)
	    {
	        // 동일한 메모리 객체가 확인될 경우
	        scriptMap.remove(oldName);
	        scriptMap.put(script.getName(), script);
	        fireScriptUpdatedEvent(oldName, script.getName());
	    }
	}
	
	public void removeScript(String name)
	{
	    // Unregisters from the script before the event, so its later changes no longer reach this
	    // dictionary.
	    Script script = scriptMap.remove(name);
	    if (null != script)
	    {
	        script.removePropertyChangeListener(this);
	        fireScriptRemovedEvent(script);
	    }
	}
	
	public boolean contains(String scriptName)
	{
	    if (null == scriptName)
	        return false;
	    else
	        return scriptMap.containsKey(scriptName);
	}
	
	/**
	 * Read-only view backed by the map, so it reflects later adds and removals.
	 */
	public Collection<Script> getAllScripts()
	{
	    return Collections.unmodifiableCollection(scriptMap.values());
	}

    /**
     * @return the scriptMap
     */
    public TreeMap<String, Script> getScriptMap() {
        // Returns the live map; edits through it bypass the events and the changed flag.
        return scriptMap;
    }

    /**
     * @param scriptMap the scriptMap to set
     */
    public void setScriptMap(TreeMap<String, Script> scriptMap) {
        this.scriptMap = scriptMap;
    }

    public void addScriptDictionaryChangeListener(ScriptDictionaryChangeListener listener)
    {
        listeners.add(listener);
    }
    
    public void removeScriptDictionaryChangeListener(ScriptDictionaryChangeListener listener)
    {
        listeners.remove(listener);
    }
    
    /**
     * The source must be a Script; other property names are ignored, and a functionCode change
     * sets changed without telling the dictionary listeners.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        // 스크립트 이름이 바뀌면 맵의 키를 갱신한다.
        Script script = (Script) event.getSource();
        String propertyName = event.getPropertyName();
        if ("functionName".equals(propertyName))
            updateScript((String) event.getOldValue(), script);
        else if ("functionCode".equals(propertyName))
            setChanged(true);
        
    }
    
    /**
     * Disposes every script, then nulls the map and listener set, so any later call that touches
     * them fails.
     */
    void dispose()
    {
        for (Script script : scriptMap.values())
            script.dispose();
        
        scriptMap.clear();
        listeners.clear();
        scriptMap = null;
        listeners = null;
    }
}
