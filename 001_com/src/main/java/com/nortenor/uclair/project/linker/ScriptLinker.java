package com.nortenor.uclair.project.linker;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.listeners.ScriptDictionaryChangeListener;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.ScriptDictionary;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.Script;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Keeps the EngineManager singleton's script list and the script dictionary in step with script
 * additions, removals and edits.
 */
public class ScriptLinker implements ScriptDictionaryChangeListener {
	
	private Project linkProject;
	private ScriptDictionary dictionary;
	private EngineManager engineManager;
	
	/** 
	 * 계산함수에 등록된 property change listener
	 */
	private PropertyChangeListener scriptListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			String eventId = evt.getPropertyName();
			Object oldValue = evt.getOldValue();
			// A rename re-keys the script in the dictionary by its old name; a code change
			// refreshes the engine's copy.
			if (eventId.equals("functionName")) {
				dictionary.updateScript((String)oldValue, (Script)evt.getSource());
			} else if (eventId.equals("functionCode")) {
				// Calls getInstance instead of the field, so this does not depend on engineManager
				// being set.
				EngineManager.getInstance().updateScript((Script)evt.getSource());
			} 		
		}
	};
	
	private void initialize() {
		dictionary = linkProject.getScriptDictionary();
		
		// script dictionary listener 추가
		dictionary.addScriptDictionaryChangeListener(this);
		
		// analyzer engine 생성
		engineManager = EngineManager.getInstance();
		
		// engine 리스트 초기화
		for (Script script : dictionary.getAllScripts()) {
			engineManager.addScript(script);
			installScriptListeners(script);
		}
	}
	
	/**
	 * 계산함수의 바인딩 property change 리스너
	 * @param script 바인딩할 기본 스크립트 함수의 객체
	 */
	protected void installScriptListeners(Script script) {
		script.addPropertyChangeListener(scriptListener);
	}
	
	protected void uninstallScriptListeners(Script script) {
		script.removePropertyChangeListener(scriptListener);
	}

	public ScriptLinker(Project linkProject) {
		NaruAssert.isNotNull(linkProject);
		this.linkProject = linkProject; 
		initialize();
	}

	/*
	 *  (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.ScriptDictionaryChangeListener#scriptAdded(com.nortenor.uclair.script.Script)
	 */
	public void scriptAdded(Script script) {
		// Registers with the engine and installs the name and code listener.
		engineManager.addScript(script);
		installScriptListeners(script);
	}

	/*
	 *  (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.ScriptDictionaryChangeListener#scriptRemoved(com.nortenor.uclair.script.Script)
	 */
	public void scriptRemoved(Script script) {
		engineManager.removeScript(script);
		uninstallScriptListeners(script);
	}

	/*
	 *  (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.ScriptDictionaryChangeListener#scriptUpdated(java.lang.String, java.lang.String)
	 */
	public void scriptUpdated(String oldName, String newName) {
		// The dictionary fires this on every rename; the engine keys its scripts by name too.
		engineManager.renameScript(oldName, dictionary.getScript(newName));
	}
	
	public void dispose() {
		// Detached first, so no add or remove arrives while listeners are being uninstalled.
		// Scripts stay registered with the engine.
		dictionary.removeScriptDictionaryChangeListener(this);
		
		for (Script script : dictionary.getAllScripts())
			uninstallScriptListeners(script);
		
		engineManager = null; // EngineManager is a singleton 
		dictionary = null;
		linkProject = null;
	}

}
