/*
 * Keeps a project's databases in a name-sorted map, tracks one master database name, and notifies
 * registered change listeners when a database is added, renamed or removed. It listens to every
 * Database it holds, so a "Database Name" property change re-keys the map through updateDatabase.
 * The master name and listener set are transient, and readResolve rebuilds them after construction
 * and after deserialization. Externalizable writes a version long followed by the map.
 */
package com.nortenor.uclair.project;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.listeners.DatabaseConfigurationChangeListener;
import com.nortenor.uclair.project.xml.XmlDatabaseConfigurationAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "DatabaseConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class DatabaseConfiguration implements Externalizable, PropertyChangeListener {
	static final long serialVersionUID = 1L;

	@XmlJavaTypeAdapter(XmlDatabaseConfigurationAdapter.class)
	private Map<String, Database> databaseMap;
	/**
	 * Not serialized; mappingPropertyChangeListener rebuilds it from whichever Database reports
	 * isMasterDatabase, and the last one in map order wins if several do.
	 */
	private transient String masterDatabase;

	private transient Set<DatabaseConfigurationChangeListener> listeners;
	private transient List<Database> removedList;
	private transient boolean changed;


	private void initialize() {
		databaseMap = new TreeMap<String, Database>();

		readResolve();
	}

	/**
	 * Deserialization calls this after readExternal has filled databaseMap. The loaded databases
	 * get this object as their listener again and the master name is recovered, and returning this
	 * keeps the same instance.
	 */
	private Object readResolve() {
		changed = false;
		listeners = Collections.synchronizedSet(new HashSet<DatabaseConfigurationChangeListener>());

		mappingPropertyChangeListener();

		return this;
	}

	/**
	 * A map installed through setDatabaseMap gets this object as listener, and gives up its master
	 * name, only once this has run.
	 */
	void mappingPropertyChangeListener() {
		for(Database database : databaseMap.values()) {
			database.addPropertyChangeListener(this);
			if(database.isMasterDatabase()) {
				masterDatabase = database.getName();
			}
		}
	}

	public DatabaseConfiguration() {
		initialize();
	}

	public boolean isChanged() {
		return changed;
	}
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isMasterDatabase(String name) {
		boolean back = (null != name);
		if(back) {
			back = StringUtils.equals(masterDatabase, name);
		}

		return back;
	}

	/**
	 * Null, empty or whitespace-only names count as absent, so "  " returns false without a
	 * lookup. Other names match exactly, spaces and case included.
	 */
	public boolean isExistDatabase(String name) {
		boolean back = false;

		if((null != name) && (!name.trim().isEmpty())) {
			back = databaseMap.containsKey(name);
		}

		return back;
	}

	public Database getDatabase(String name) {
		Database back = null;
		if(null != name) {
			back = databaseMap.get(name);
		}

		return back;
	}

	/**
	 * Returns false and changes nothing for a null database, a null name or a name already
	 * present. On success the database is listened to before the added event fires.
	 */
	public boolean addDatabase(Database database) {
		boolean back = false;

		if(null != database) {
			String name = database.getName();
			if((null != name) && (!isExistDatabase(name))) {
				databaseMap.put(name, database);
				database.addPropertyChangeListener(this);
				fireDatabaseAddedEvent(database);

				back = true;
			}
		}

		return back;
	}

	/**
	 * For "A" renamed to "B", "A" is removed, its Database is renamed and stored under "B", and
	 * the master name follows if "A" was master. It returns false if either name is null, "B" is
	 * taken or "A" is absent.
	 */
	public boolean updateDatabase(String oldName, String newName) {
		boolean back = false;

		if((null != oldName) && (null != newName) && (!isExistDatabase(newName))) {
			Database database = databaseMap.remove(oldName);

			if(null != database) {
				database.setName(newName);
				databaseMap.put(newName, database);
				if(StringUtils.equals(masterDatabase, oldName)) {
					masterDatabase = newName;
				}

				fireDatabaseNameChangedEvent(oldName, newName);

				back = true;
			}
		}

		return back;
	}

	/**
	 * Drops the master name if this was the master, but leaves the removed Database's own master
	 * flag as it was.
	 */
	public Database removeDatabase(String name) {
		Database back = null;

		if(null != name) {
			back = databaseMap.remove(name);
			if(null != back) {
				back.removePropertyChangeListener(this);
				if(StringUtils.equals(masterDatabase, name)) {
					masterDatabase = null;
				}
				fireDatabaseRemovedEvent(back);

				if(null != removedList) {
					removedList.add(back);
				}
			}
		}

		return back;
	}

	public Map<String, Database> getDatabaseMap() {
		return databaseMap;
	}

	public void setDatabaseMap(Map<String, Database> databaseMap) {
		this.databaseMap = databaseMap;
	}

	public Iterator<Database> getAllDatabases() {
		return this.databaseMap.values().iterator();
	}

	public String getMasterDatabase() {
		return masterDatabase;
	}
	/**
	 * Keeps the name and the Databases' flags in step. Null clears the current master's flag. A
	 * different name clears the old flag and sets the new one, while a name not in the map leaves
	 * no master. The current name changes nothing.
	 */
	public void setMasterDatabase(String masterDatabase) {
		Database database = getDatabase(this.masterDatabase);

		if(null == masterDatabase) {
			if(null != database) {
				database.setMasterDatabase(false);
			}
			this.masterDatabase = null;
		} else if(!StringUtils.equals(this.masterDatabase, masterDatabase)){
			if(null != database) {
				database.setMasterDatabase(false);
			}
			database = getDatabase(masterDatabase);
			if(null != database) {
				database.setMasterDatabase(true);

				this.masterDatabase = masterDatabase;
			} else {
				this.masterDatabase = null;
			}
		}
	}

	public void addDatabaseConfigurationChangeListener(DatabaseConfigurationChangeListener listener) {
		if(null != listeners) {
			listeners.add(listener);
		}
	}

	public void removeDatabaseConfigurationChangeListener(DatabaseConfigurationChangeListener listener) {
		if(null != listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * The copy is built through the synchronized set's toArray, so a callback may add or remove
	 * listeners without disturbing this loop.
	 */
	protected void fireDatabaseAddedEvent(Database database) {
		for(DatabaseConfigurationChangeListener listener : new ArrayList<DatabaseConfigurationChangeListener>(listeners)) {
			listener.databaseAdded(database);
		}
	}

	protected void fireDatabaseNameChangedEvent(String oldName, String newName) {
		for(DatabaseConfigurationChangeListener listener : new ArrayList<DatabaseConfigurationChangeListener>(listeners)) {
			listener.databaseNameChanged(oldName, newName);
		}
	}

	protected void fireDatabaseRemovedEvent(Database database) {
		for(DatabaseConfigurationChangeListener listener : new ArrayList<DatabaseConfigurationChangeListener>(listeners)) {
			listener.databaseRemoved(database);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		Object source = event.getSource();
		String propertyName = event.getPropertyName();

		if((source instanceof Database) && ("Database Name".equals(propertyName))) {
			updateDatabase((String)event.getOldValue(), (String)event.getNewValue());
		}
	}

	/**
	 * Detaches from every Database so they stop calling back, then empties and drops both
	 * collections.
	 */
	void dispose() {
		for(Database database : databaseMap.values()) {
			database.removePropertyChangeListener(this);
		}
		databaseMap.clear();
		listeners.clear();

		databaseMap = null;
		listeners = null;
	}

	/**
	 * Loads the map only when the version read is 1. Any other version is reported on standard
	 * error, and the empty map from the constructor stays.
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		long version = input.readLong();
		if (version == 1L) {
			databaseMap = (Map<String, Database>) input.readObject();
		} else {
			System.err.println(Messages.getString("DatabaseConfiguration.serialVersion.mismatch"));
		}

	}
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeLong(serialVersionUID);
		output.writeObject(databaseMap);
	}
}
