/*
 * Keeps project settings in step with database renames and removals. It subscribes to the database
 * configuration and to each Database in it. On a rename it updates every HMI node's history
 * connection list and, when the project stores to a database, the master database name; on a
 * removal it drops the connection from every node. Each rename or removal also appends a
 * PrimaryKeyChangeData entry to changeList and marks the database configuration changed. dispose
 * detaches all listeners and nulls the fields, so it must be the last call.
 */
package com.nortenor.uclair.project.linker;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.listeners.DatabaseConfigurationChangeListener;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.HistoryProcessInfo;
import com.nortenor.uclair.project.DatabaseConfiguration;
import com.nortenor.uclair.project.IProjectConstants;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.ProjectConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DatabaseConfigurationLinker implements DatabaseConfigurationChangeListener, PropertyChangeListener {
	
	private Project linkProject;
	private DatabaseConfiguration dbConfig;
	private List<PrimaryKeyChangeData> changeList;
	
	private void initialize() {
		// Every database present at construction gets this instance as its property listener;
		// databases added later are subscribed in databaseAdded, so both paths are needed to cover
		// them all.
		dbConfig = linkProject.getDatabaseConfiguration();
		
		// monitoring all databases
		for (Iterator it = dbConfig.getAllDatabases(); it.hasNext(); ) {
			((Database)it.next()).addPropertyChangeListener(this);
		}
		
		// monitoring database configuration 
		dbConfig.addDatabaseConfigurationChangeListener(this);
		
		changeList = new LinkedList<PrimaryKeyChangeData>();
	}

	public DatabaseConfigurationLinker(Project linkProject) {
		NaruAssert.isNotNull(linkProject);
		this.linkProject = linkProject; 
		initialize();
	}
	
	public List<PrimaryKeyChangeData> getChangeList() {
		return changeList;
	}
	
	public void clearChangeList() {
		changeList.clear();
	}

	/*
	 *  (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.DatabaseConfigurationChangeListener#databaseAdded(com.nortenor.uclair.database.Database)
	 */
	public void databaseAdded(Database database) {
		database.addPropertyChangeListener(this);
		dbConfig.setChanged(true);
	}

	/*
	 *  (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.DatabaseConfigurationChangeListener#databaseNameChanged(java.lang.String, java.lang.String)
	 */
	public void databaseNameChanged(String oldName, String newName) {
		// update connection list of each HMI nodes
		NetworkConfiguration networkCfg = linkProject.getNetworkConfiguration();
		boolean networkConfigChanged = false;
		for (Iterator it = networkCfg.getAllNodes(); it.hasNext(); ) {
			HistoryProcessInfo historyProcessInfo = ((HMINode)it.next()).getHistoryProcessInfo();
			// The update call sits left of || so it runs for every node; with the operands
			// swapped, nodes after the first reported change would be skipped. The flag ends true
			// if any node changed, and only then is the network configuration marked changed.
			networkConfigChanged = historyProcessInfo.updateConnectionList(oldName, newName) 
											|| networkConfigChanged;
		}
		if (networkConfigChanged) networkCfg.setChanged(true);
		
		// update project configuration
		ProjectConfiguration projectCfg = linkProject.getProjectConfiguration();
		// The master database is renamed only when the project's storing type is STORING_DB and
		// the old name matches; other storing types leave it untouched.
		if (projectCfg.getStoringType() == IProjectConstants.STORING_DB &&
				StringUtils.equals(oldName, projectCfg.getMasterDatabase())) {
			projectCfg.setMasterDatabase(newName);
			projectCfg.setChanged(true);
		}
		
		// add PrimaryKeyChangeData
		PrimaryKeyChangeData data = new PrimaryKeyChangeData(PrimaryKeyChangeData.RENAMED);
		data.setRenameOldId(oldName);
		data.setRenameNewId(newName);
		changeList.add(data);
		
		dbConfig.setChanged(true);
	}

	/*
	 *  (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.DatabaseConfigurationChangeListener#databaseRemoved(com.nortenor.uclair.database.Database)
	 */
	public void databaseRemoved(Database database) {
		// Unsubscribes first so the removed database no longer reports to this instance.
		database.removePropertyChangeListener(this);
		
		// check network configuration
		NetworkConfiguration networkCfg = linkProject.getNetworkConfiguration();
		boolean networkConfigChanged = false;
		for (Iterator it = networkCfg.getAllNodes(); it.hasNext(); ) {
			HistoryProcessInfo historyProcessInfo = ((HMINode)it.next()).getHistoryProcessInfo();
			// Same left-of-|| ordering as the rename path, so the connection is removed from every
			// node that lists it.
			networkConfigChanged = historyProcessInfo.removeConnectionList(database.getName()) 
											|| networkConfigChanged;
		}
		if (networkConfigChanged) networkCfg.setChanged(networkConfigChanged);
		
		// add PrimaryKeyChangeData
		PrimaryKeyChangeData data = new PrimaryKeyChangeData(PrimaryKeyChangeData.REMOVED);
		data.setRemoveId(database.getName());
		changeList.add(data);
		
		dbConfig.setChanged(true);
	}

	/*
	 *  (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
	}
	
	public void dispose() {
		// Unsubscribes from each database still in the configuration at this point; a database
		// removed earlier was already unsubscribed in databaseRemoved.
		for (Iterator it = dbConfig.getAllDatabases(); it.hasNext(); ) {
			((Database)it.next()).removePropertyChangeListener(this);
		}

		dbConfig.removeDatabaseConfigurationChangeListener(this);

		changeList.clear();
		changeList = null;
		dbConfig = null;
		linkProject = null;
	}
}
