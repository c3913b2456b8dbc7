package com.nortenor.uclair.draw.common;

import com.nortenor.uclair.draw.HMIDesignView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 * Structure for HMIDesignView list
 * HMI design view list has file path of HMIDesignView as index and HMIDesignView itself as value.
 * 
 *
 */
public class ViewList implements PropertyChangeListener {

	/**
	 * Holds the order of the views, with the most recently added or moved first. editorTable maps
	 * the same File.toString() keys to the views, so two spellings of one path count as two
	 * entries.
	 */
	private List<String> pathList = null;
	private Hashtable<String, HMIDesignView> editorTable = null;
	
	public ViewList() {
		pathList = new ArrayList<String>();
		editorTable = new Hashtable<String, HMIDesignView>();
	}

	/**
	 * Returns all HMIDesignView as collection<HMIDesignView>.
	 * 
	 * @return all registered HMIDesignView in this list
	 */
	public Collection<HMIDesignView> getViews() {
		// Returned in table order, not pathList order.
		return editorTable.values();
	}

	/**
	 * Returns HMIDesignView at specified index
	 * 
	 * @param index specified index to take HMIDesignView
	 * @return specified HMIDesignView, or null when specified index is out of range.
	 */
	public HMIDesignView get(int index) {
		if (index < 0 || index >= pathList.size()) {
			return null;
		}
		
		String key = pathList.get(index);
		return editorTable.get(key);
	}
	
	/**
	 * Returns HMIDesignView at first
	 * 
	 * @return HMIDesignView at first
	 */
	public HMIDesignView getFirst() {
		if (pathList.size() == 0) {
			return null;
		}
		
		String key = pathList.get(0);
		return editorTable.get(key);
	}
	
	/**
	 * Returns HMIDesignView at last
	 * 
	 * @return HMIDesignView at last
	 */
	public HMIDesignView getLast() {
		if (pathList.size() == 0) {
			return null;
		}
		
		String key = pathList.get(pathList.size() - 1);
		return editorTable.get(key);
	}
	
	/**
	 * Returns HMIDesignView corresponding specified array path.
	 * 
	 * @param file specified file of array path
	 * @return specified HMIDesign, or null when specified path is not found.
	 */
	public HMIDesignView get(File file) {
		String key = file.toString();
		return editorTable.get(key);
	}
	
	/**
	 * Register specified array path and editor to this list.
	 * 
	 * @param file specified array path
	 * @param view specified editor
	 */
	public void add(File file, HMIDesignView view) {
		String key = file.toString();
		// Listens for "file" changes so that a renamed view stays under its current path.
		view.addPropertyChangeListener("file", this);
		// New entries go to the front. Adding the same path twice leaves the key in pathList
		// twice, so size() counts it twice, while the table keeps only the later view.
		pathList.add(0, key);
		editorTable.put(key, view);
	}
	
	/**
	 * Register specified editor to this list.<br>
	 * An array path used in register is extracted from editor. 
	 * 
	 * @param view specified editor
	 * @see add(file File, view HMIDesignView)
	 */
	public void add(HMIDesignView view) {
		add(view.getFile(), view);
	}
	
	/**
	 * Removes HMIDesignView corresponding specified array path.
	 * 
	 * @param file specified array path
	 * @return HMIDesignView removed, or null when specified array path is not found.
	 */
	public HMIDesignView remove(File file) {
		String key = file.toString();
		// Only the first occurrence of the key is removed.
		pathList.remove(key);
		HMIDesignView view = editorTable.remove(key);
		if(view != null) {
			view.removePropertyChangeListener("file", this);
		}
		return view;
	}

	/**
	 * Move specified HMIDesignView to first.<br>
	 * If the specified editor is not registered, this method do nothing.
	 * 
	 * @param view specified HMIDesignView
	 */
	public void moveFirst(HMIDesignView view) {
		// A view whose file is null throws NullPointerException here.
		String key = view.getFile().toString();
		
		int index = pathList.indexOf(key);
		// At index 0 the view is already first. At -1 it is not registered.
		if (index <= 0) {
			return;
		}

		pathList.remove(index);
		pathList.add(0, key);
	}

	/**
	 * Move HMIDesignView corresponding with specified array path.<br>
	 * If the specified array path is not registered, this method do nothing.<br>
	 * 
	 * @param file specified array path
	 */
	public void moveFirst(File file) {
		String key = file.toString();
		int index = pathList.indexOf(key);
		if (index <= 0) {
			return;
		}

		pathList.remove(index);
		pathList.add(0, key);
	}
	
	/**
	 * Returns number of currently registered HMIDesignView.
	 * @return number of currently registered HMIDesignView
	 */
	public int size() {
		// Counts pathList entries, duplicates included.
		return pathList.size();
	}

	/**
	 * @return the editorTable
	 */
	public Hashtable<String, HMIDesignView> getEditorTable() {
		// This is the live table. Changes made through it bypass pathList.
		return editorTable;
	}

	/* (Non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("file")) {
			File oldFile = (File)evt.getOldValue();
			File newFile = (File)evt.getNewValue();
			// The renamed view keeps its position, because the new key is put back at the same
			// index. A null old file throws NullPointerException.
			int index = pathList.indexOf(oldFile.toString());
			if(index >= 0) {
				pathList.remove(index);
				HMIDesignView view = editorTable.remove(oldFile.toString());
				pathList.add(index, newFile.toString());
				editorTable.put(newFile.toString(), view);
			}
		}
	}
	
}
