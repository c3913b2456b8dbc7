/*
 * Loads a project's configuration parts into the given Project and saves them back, either to
 * files in the project folder or zip or to a master database, depending on the storing type found
 * in the project configuration. load() always reads the project configuration from file first,
 * because its storing type decides which path the rest takes, while save() reads the storing type
 * already held by the project. Each file part is read as XML through JAXBHandler or as a
 * serialized bean through BeanPersistentHandler. The database path opens one connection from the
 * master database and hands it, with already loaded parts, to table loaders in a fixed order.
 * Listeners registered here get one property change event per step, with the step label as old
 * value and the step count as new value.
 */
package com.nortenor.uclair.project;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.util.BeanPersistentHandler;
import com.nortenor.common.util.JAXBHandler;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.exception.ProjectNotLoadedException;
import com.nortenor.uclair.exception.ProjectSaveException;
import com.nortenor.uclair.project.loader.HM_ALARM_GROUP_Loader;
import com.nortenor.uclair.project.loader.HM_ALARM_UMS_CFG_Loader;
import com.nortenor.uclair.project.loader.HM_DATA_COLLECTION_CFG_Loader;
import com.nortenor.uclair.project.loader.HM_DATA_COLLECTION_TAG_LIST_Loader;
import com.nortenor.uclair.project.loader.HM_DB_CFG_Loader;
import com.nortenor.uclair.project.loader.HM_EVENT_DIC_Loader;
import com.nortenor.uclair.project.loader.HM_EVENT_LIST_Loader;
import com.nortenor.uclair.project.loader.HM_NETWORK_CFG_Loader;
import com.nortenor.uclair.project.loader.HM_NODE_ALARM_PRINT_Loader;
import com.nortenor.uclair.project.loader.HM_NODE_CONNECT_Loader;
import com.nortenor.uclair.project.loader.HM_NODE_DB_CONNECT_Loader;
import com.nortenor.uclair.project.loader.HM_NODE_REDUNDANCY_Loader;
import com.nortenor.uclair.project.loader.HM_NODE_SCRIPT_Loader;
import com.nortenor.uclair.project.loader.HM_NODE_VIEWER_Loader;
import com.nortenor.uclair.project.loader.HM_PRJ_INFO_Loader;
import com.nortenor.uclair.project.loader.HM_SCRIPT_DIC_Loader;
import com.nortenor.uclair.project.loader.HM_TAG_ALARM_Loader;
import com.nortenor.uclair.project.loader.HM_TAG_DIC_Loader;
import com.nortenor.uclair.project.loader.HM_TAG_ITEM_DEVICE_Loader;
import com.nortenor.uclair.project.loader.HM_TAG_MAP_DEVICE_Loader;
import com.nortenor.uclair.project.loader.HM_USER_CFG_Loader;
import com.nortenor.uclair.util.HmiVMOptions;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Project Configuration을 담당
 * File 또는 DB로 부터 Configuration 설정 및 저장.
 * @see Project
 */
public class ProjectLoader {
	
	/**
	 * Format patterns with a single placeholder; the file load, file save and failure messages are
	 * formatted with the file name that was being read or written.
	 */
	public static final String FILE_NOT_FOUND_MSG = Messages.getString("ProjectLoader.file.not.found");
	public static final String FILE_LOADING_ERROR_MSG = Messages.getString("ProjectLoader.file.has.problem");
	
	/**
	 * Database error patterns, formatted with the master database name taken from the project
	 * configuration.
	 */
	public static final String MASTER_DB_ERROR_MSG = Messages.getString("ProjectLoader.db.not.defined");
	public static final String DATABASE_CONNECTION_ERROR_MSG = Messages.getString("ProjectLoader.db.connect.fail");
	public static final String DATABASE_LOADING_ERROR_MSG = Messages.getString("ProjectLoader.db.load.fail");
	public static final String DATABASE_SAVE_ERROR_MSG = Messages.getString("ProjectLoader.db.save.fail");
	
	/**
	 * Used by every file-saving method, formatted with the XML or serialized file name it tried to
	 * write.
	 */
	public static final String FILE_SAVE_ERROR_MSG = Messages.getString("ProjectLoader.file.save.fail");
		
	/**
	 * 설정을 읽고 저장할 대상 프로젝트
	 * @see Project
	 */
	private Project project = null;
	
	/**
	 * Property names of the progress events; the save and load names tell listeners whether the
	 * file path or the database path is running.
	 */
	public static final String PROJECT_SAVE_FILE = "project.save.file";
	public static final String PROJECT_LOAD_FILE = "proejct.load.file";
	public static final String PROJECT_SAVE_DB = "project.save.db";
	public static final String PROJECT_LOAD_DB = "proejct.load.db";
	/**
	 * Sent as the old value of the last progress event, together with PROJECT_INFO_COUNT as new
	 * value, once every step of a full load or save has finished.
	 */
	public static final String SAVE_LOAD_COMPLETE = "complete";
	public static final String SAVE_LOAD_FAIL = "save.load.fail";
	
	/**
	 * Localized labels of the twelve configuration parts, sent as the old value of progress
	 * events; the load and save paths pick entries by index, so changing this order changes the
	 * labels listeners see.
	 */
	public static final String[] PROJECT_INFO_LIST  = {
		Messages.getString("ProjectLoader.project.basicinfo"),
		Messages.getString("ProjectLoader.network.configuration"),
		Messages.getString("ProjectLoader.tag.dictionary"),
		Messages.getString("ProjectLoader.event.dictionary"),
		Messages.getString("ProjectLoader.device.dictionary"),
		Messages.getString("ProjectLoader.driver.dictionary"),
		Messages.getString("ProjectLoader.collect.configuration"),
		Messages.getString("ProjectLoader.script.dictionary"),
		Messages.getString("ProjectLoader.database.configuration"),
		Messages.getString("ProjectLoader.security.configuration"),
		Messages.getString("ProjectLoader.alarm.configuration"),
		Messages.getString("ProjectLoader.gis.configuration")
	};
	/**
	 * Twelve, the number of labels; it is the new value of the completion event, one past the
	 * highest step count of the file path (0 to 11).
	 */
	public static final int PROJECT_INFO_COUNT = PROJECT_INFO_LIST.length;
	
	/**
	 * Source of the progress events; created in the constructor with this loader as event source
	 * and released in dispose().
	 */
	private PropertyChangeSupport support = null;
	
	/**
	 * Reads project.xml and, if JAXBHandler returns null, falls back to project.ser; the result
	 * becomes the project's configuration. It must run before the other parts because load() reads
	 * the storing type and master database name from it.
	 */
	void loadProjectConfiguration() throws ProjectNotLoadedException {
		ProjectConfiguration projectConfiguration = null;
		String fileName = "project.xml";
		try {			
			// The zip flag only chooses the source; both branches read the same file names, and
			// the save methods always write to the project path instead.
			if(this.project.isUseZipFile())
				projectConfiguration = JAXBHandler.<ProjectConfiguration>loadFrom(this.project.getProjectZipFile(), fileName, this.project);
			else
				projectConfiguration = JAXBHandler.<ProjectConfiguration>loadFrom(this.project.getProjectPath(), fileName, this.project);
			
			// The serialized file is read only when the XML reader returned null; an exception
			// from the XML reader skips the fallback and goes straight to the catch blocks.
			if(null == projectConfiguration) {
				if(this.project.isUseZipFile())
					projectConfiguration = BeanPersistentHandler.<ProjectConfiguration>loadFromSerializedFile(this.project.getProjectZipFile(), "project.ser");
				else
					projectConfiguration = BeanPersistentHandler.<ProjectConfiguration>loadFromSerializedFile(this.project.getProjectPath(), "project.ser");
			}
			
			// Set even when both readers returned null, in which case the project configuration
			// becomes null.
			this.project.setProjectConfiguration(projectConfiguration);
		} catch (MalformedURLException e) {
			// The message names project.xml even when the failure came from the .ser fallback, and
			// the original exception is not chained here.
			String message = String.format(FILE_NOT_FOUND_MSG, fileName); 
			throw new ProjectNotLoadedException(message);
		} catch (Exception e) {
			// Any other failure, including ones from the serialized fallback, is wrapped with its
			// cause kept.
			String message = String.format(FILE_LOADING_ERROR_MSG, fileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * Same XML-then-serialized scheme as the project configuration, for network.xml and
	 * network.ser.
	 */
	void loadNetworkConfiguration() throws ProjectNotLoadedException {
		NetworkConfiguration networkConfiguration = null;
		String fileName = "network.xml";
		try {
			if(this.project.isUseZipFile())
				networkConfiguration = JAXBHandler.<NetworkConfiguration>loadFrom(this.project.getProjectZipFile(), fileName, this.project);
			else
				networkConfiguration = JAXBHandler.<NetworkConfiguration>loadFrom(this.project.getProjectPath(), fileName, this.project);
			
			// mappingPropertyChangeListener is called only on an object built from XML; an object
			// from network.ser is stored as it was read.
			if(null == networkConfiguration) {
				if(this.project.isUseZipFile())
					networkConfiguration = BeanPersistentHandler.<NetworkConfiguration>loadFromSerializedFile(
							this.project.getProjectZipFile(), "network.ser");
				else
					networkConfiguration = BeanPersistentHandler.<NetworkConfiguration>loadFromSerializedFile(
							this.project.getProjectPath(), "network.ser");
			}else {
				networkConfiguration.mappingPropertyChangeListener();
			}
			
			this.project.setNetworkConfiguration(networkConfiguration);
		} catch (MalformedURLException e) {
			String message = String.format(FILE_NOT_FOUND_MSG, fileName); 
			throw new ProjectNotLoadedException(message);
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, fileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * Unlike the other XML parts, the tag dictionary has no fallback: the VM option picks XML or
	 * the serialized file, and only that one is tried.
	 */
	void loadTagDictionary() throws ProjectNotLoadedException {
		TagDictionary tagDictionary = null;

		// The option is read on every call, so the format chosen here can differ from the one
		// saveTagDictionary picks through isTagXmlSave.
		if (HmiVMOptions.isTagXmlLoad()) {
			String fileName = "tagdictionary.xml";
			try {
				if(this.project.isUseZipFile())
					tagDictionary = JAXBHandler.<TagDictionary>loadFrom(this.project.getProjectZipFile(), fileName, this.project);
				else
					tagDictionary = JAXBHandler.<TagDictionary>loadFrom(this.project.getProjectPath(), fileName,this.project);
				
				// Stored as returned, even null; no listener mapping is done for the tag
				// dictionary on either branch.
				this.project.setTagDictionary(tagDictionary);
			} catch (MalformedURLException e) {
				String message = String.format(FILE_NOT_FOUND_MSG, fileName); 
				throw new ProjectNotLoadedException(message);
			} catch (Exception e) {
				String message = String.format(FILE_LOADING_ERROR_MSG, fileName);
				throw new ProjectNotLoadedException(message, e);
			}				

		} else {
			// Serialized branch: there is no MalformedURLException case, so a missing or
			// unreadable file gives the general loading message with the cause kept.
			String serFileName = "tagdictionary.ser";

			try {
				if(this.project.isUseZipFile())
					tagDictionary = BeanPersistentHandler.<TagDictionary>loadFromSerializedFile(this.project.getProjectZipFile(), serFileName);
				else
					tagDictionary = BeanPersistentHandler.<TagDictionary>loadFromSerializedFile(this.project.getProjectPath(), serFileName);
				
				this.project.setTagDictionary(tagDictionary);
			} catch (Exception e) {
				String message = String.format(FILE_LOADING_ERROR_MSG, serFileName);
				throw new ProjectNotLoadedException(message, e);
			}
		}
	}
	
	/**
	 * The event dictionary exists only as a serialized file; any failure, with its cause, aborts
	 * the load as ProjectNotLoadedException.
	 */
	void loadEventDictionary() throws ProjectNotLoadedException {
		EventDictionary eventDictionary = null;
		String serFileName = "eventdictionary.ser";
		
		try {
			if(this.project.isUseZipFile())
				eventDictionary = BeanPersistentHandler.<EventDictionary>loadFromSerializedFile(this.project.getProjectZipFile(), serFileName);
			else
				eventDictionary = BeanPersistentHandler.<EventDictionary>loadFromSerializedFile(this.project.getProjectPath(), serFileName);
			
			this.project.setEventDictionary(eventDictionary);
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, serFileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * Reads history.xml, falling back to history.ser on a null result; listener mapping runs only
	 * for the XML result, as for the network part.
	 */
	void loadDataCollectionConfiguration() throws ProjectNotLoadedException {
		DataCollectionConfiguration dataCollectionConfiguration = null;
		String fileName = "history.xml";
		
		try {
			if(this.project.isUseZipFile())
				dataCollectionConfiguration = JAXBHandler.<DataCollectionConfiguration>loadFrom(this.project.getProjectZipFile(), fileName, this.project);
			else
				dataCollectionConfiguration = JAXBHandler.<DataCollectionConfiguration>loadFrom(this.project.getProjectPath(), fileName, this.project);

			if(null == dataCollectionConfiguration) {
				if(this.project.isUseZipFile())
					dataCollectionConfiguration = BeanPersistentHandler.<DataCollectionConfiguration>loadFromSerializedFile(
							this.project.getProjectZipFile(), "history.ser");
				else
					dataCollectionConfiguration = BeanPersistentHandler.<DataCollectionConfiguration>loadFromSerializedFile(
							this.project.getProjectPath(), "history.ser");
			}else {
				dataCollectionConfiguration.mappingPropertyChangeListener();
			}
			
			this.project.setDataCollectionConfiguration(dataCollectionConfiguration);
		} catch (MalformedURLException e) {
			String message = String.format(FILE_NOT_FOUND_MSG, fileName); 
			throw new ProjectNotLoadedException(message);
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, fileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * Never throws despite its signature: any read failure is replaced by a new, empty
	 * DeviceConfiguration, so a project without device.ser still loads.
	 */
	void loadDeviceConfiguration() throws ProjectNotLoadedException {
		DeviceConfiguration deviceConfiguration = null;
		String serFileName = "device.ser";
		
		try {
			if(this.project.isUseZipFile())
				deviceConfiguration = BeanPersistentHandler.<DeviceConfiguration>loadFromSerializedFile(this.project.getProjectZipFile(), serFileName);
			else
				deviceConfiguration = BeanPersistentHandler.<DeviceConfiguration>loadFromSerializedFile(this.project.getProjectPath(), serFileName);
		} catch (Exception e) {
			// Also the path taken when the file cannot be read at all, so the caller cannot tell a
			// missing file from an empty configuration.
			deviceConfiguration = new DeviceConfiguration();
		}
		this.project.setDeviceConfiguration(deviceConfiguration);
	}
	
	/**
	 * Reads devicedriver.ser and calls reload() on it; any exception, including the null-pointer
	 * one when the reader returns null, leaves a new DriverDictionary instead, so this method
	 * never fails.
	 */
	void loadDriverDictionary() {
		String serFileName = "devicedriver.ser";
		DriverDictionary driverDictionary = null;
				
		try {
			if(this.project.isUseZipFile())
				driverDictionary = BeanPersistentHandler.<DriverDictionary>loadFromSerializedFile(this.project.getProjectZipFile(), serFileName);
			else
				driverDictionary = BeanPersistentHandler.<DriverDictionary>loadFromSerializedFile(this.project.getProjectPath(), serFileName);
			
			// reload() runs only on an object that was read from the file; the replacement built
			// in the catch block does not get it.
			driverDictionary.reload();
		} catch (Exception e) {
			// Fallback for every failure above, so the project always ends up with a non-null
			// driver dictionary.
			driverDictionary = new DriverDictionary();
		}
		
		this.project.setDriverDictionary(driverDictionary);
	}
	
	/**
	 * Serialized-only part; a null result is tolerated and stored as null, while an exception
	 * aborts the load.
	 */
	void loadScriptDictionary() throws ProjectNotLoadedException {
		ScriptDictionary scriptDictionary = null;
		String serFileName = "scriptdictionary.ser";
		
		try {
			if(this.project.isUseZipFile())
				scriptDictionary = BeanPersistentHandler.<ScriptDictionary>loadFromSerializedFile(this.project.getProjectZipFile(), serFileName);
			else
				scriptDictionary = BeanPersistentHandler.<ScriptDictionary>loadFromSerializedFile(this.project.getProjectPath(), serFileName);
			
			// Guarded because the reader can return null; without the check a null result would
			// surface as a loading error.
			if(null != scriptDictionary) 
				scriptDictionary.mappingPropertyChangeListener();
				
			this.project.setScriptDictionary(scriptDictionary);
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, serFileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * Reads database.xml, falling back to database.ser. In database mode it is still read from
	 * file, because it holds the Database entries load() needs to find and open the master
	 * database.
	 */
	void loadDatabaseConfiguration() throws ProjectNotLoadedException {
		DatabaseConfiguration databaseConfiguration = null;
		String fileName = "database.xml";
		
		try {
			if(this.project.isUseZipFile())
				databaseConfiguration = JAXBHandler.<DatabaseConfiguration>loadFrom(this.project.getProjectZipFile(), fileName, this.project);
			else
				databaseConfiguration = JAXBHandler.<DatabaseConfiguration>loadFrom(this.project.getProjectPath(), fileName, this.project);
			
			if(null == databaseConfiguration) {
				if(this.project.isUseZipFile())
					databaseConfiguration = BeanPersistentHandler.<DatabaseConfiguration>loadFromSerializedFile(
							this.project.getProjectZipFile(), "database.ser");
				else
					databaseConfiguration = BeanPersistentHandler.<DatabaseConfiguration>loadFromSerializedFile(
							this.project.getProjectPath(), "database.ser");
			}else {
				databaseConfiguration.mappingPropertyChangeListener();
			}
			
			this.project.setDatabaseConfiguration(databaseConfiguration);
		} catch (MalformedURLException e) {
			String message = String.format(FILE_NOT_FOUND_MSG, fileName); 
			throw new ProjectNotLoadedException(message);
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, fileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * Same XML-then-serialized scheme for alarmconfig.xml and alarmconfig.ser; listener mapping
	 * only for the XML result.
	 */
	void loadAlarmConfiguration() throws ProjectNotLoadedException {
		AlarmConfiguration alarmExportConfiguration = null;
		String fileName = "alarmconfig.xml";
		
		try {
			if(this.project.isUseZipFile())
				alarmExportConfiguration = JAXBHandler.<AlarmConfiguration>loadFrom(this.project.getProjectZipFile(), fileName, this.project);
			else
				alarmExportConfiguration = JAXBHandler.<AlarmConfiguration>loadFrom(this.project.getProjectPath(), fileName, this.project);
			
			if(null == alarmExportConfiguration) {
				if(this.project.isUseZipFile())
					alarmExportConfiguration = BeanPersistentHandler.<AlarmConfiguration>loadFromSerializedFile(
							this.project.getProjectZipFile(), "alarmconfig.ser");
				else
					alarmExportConfiguration = BeanPersistentHandler.<AlarmConfiguration>loadFromSerializedFile(
							this.project.getProjectPath(), "alarmconfig.ser");
			}else {
				alarmExportConfiguration.mappingPropertyChangeListener();
			}
			
			this.project.setAlarmConfiguration(alarmExportConfiguration);
		} catch (MalformedURLException e) {
			String message = String.format(FILE_NOT_FOUND_MSG, fileName); 
			throw new ProjectNotLoadedException(message);
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, fileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * A FileNotFoundException is ignored, so a project without securityconfig.xml still loads and
	 * simply keeps whatever security configuration it already had.
	 */
	void loadSecurityConfiguration() throws ProjectNotLoadedException {
		SecurityConfiguration securityConfiguration = null;
		String fileName = "securityconfig.xml";
		
		try {
			if(this.project.isUseZipFile())
				securityConfiguration = JAXBHandler.<SecurityConfiguration>loadFrom(this.project.getProjectZipFile(), fileName, this.project);
			else
				securityConfiguration = JAXBHandler.<SecurityConfiguration>loadFrom(this.project.getProjectPath(), fileName, this.project);
			
			if(null == securityConfiguration) {
				if(this.project.isUseZipFile())
					securityConfiguration = BeanPersistentHandler.<SecurityConfiguration>loadFromSerializedFile(
							this.project.getProjectZipFile(), "securityconfig.ser");
				else
					securityConfiguration = BeanPersistentHandler.<SecurityConfiguration>loadFromSerializedFile(
							this.project.getProjectPath(), "securityconfig.ser");
			}else {
				securityConfiguration.mappingPropertyChangeListener();
			}
			
			this.project.setSecurityConfiguration(securityConfiguration);
		} catch (MalformedURLException e) {
			// MalformedURLException and FileNotFoundException are separate IOException subclasses,
			// so their catch order does not matter; both are caught before the general case.
			String message = String.format(FILE_NOT_FOUND_MSG, fileName); 
			throw new ProjectNotLoadedException(message);
		} catch (FileNotFoundException e) {
			//Nothing Todo
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, fileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * Serialized-only; a read failure aborts the load, and a null result is stored as null.
	 */
	void loadGISConfiguration() throws ProjectNotLoadedException {
		GISConfiguration gisConfiguration = null;
		String serFileName = "gisconfig.ser";
		
		try {
			if(this.project.isUseZipFile())
				gisConfiguration = BeanPersistentHandler.<GISConfiguration>loadFromSerializedFile(this.project.getProjectZipFile(), serFileName);
			else
				gisConfiguration = BeanPersistentHandler.<GISConfiguration>loadFromSerializedFile(this.project.getProjectPath(), serFileName);
				
			this.project.setGISConfiguration(gisConfiguration);
		} catch (Exception e) {
			String message = String.format(FILE_LOADING_ERROR_MSG, serFileName);
			throw new ProjectNotLoadedException(message, e);
		}
	}
	
	/**
	 * The Project is the only target of every load and save; it must be non-null and is asserted
	 * here before use.
	 */
	public ProjectLoader(Project project) {
		NaruAssert.isNotNull(project);
		
		this.project = project;
		// Listeners can be added only after this point; there is no other place where support is
		// created.
		this.support = new PropertyChangeSupport(this);

	}
	
	/**
	 * 파일 또는 DB에서 설정 읽기
	 * @throws ProjectNotLoadedException
	 */
	public void load()  throws ProjectNotLoadedException {
		// Step 0 is fired before the storing type is known, so it always uses the file load
		// property name, even when the rest goes through the database.
		this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[0], 0);
		
		// Must come first: the storing type checked below and the master database name both come
		// from the project configuration read here.
		this.loadProjectConfiguration();
				
		// File mode reads every remaining part from files; any other storing type goes to the
		// database branch.
		if(this.project.getProjectConfiguration().getStoringType() == IProjectConstants.STORING_FILE) {
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[1], 1);
			this.loadNetworkConfiguration();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[2], 2);
			this.loadTagDictionary();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[3], 3);
			this.loadEventDictionary();
			
			// From here on the label index follows the part being loaded while the count follows
			// call order, so for example step 4 carries the data collection label at index 6.
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[6], 4);
			this.loadDataCollectionConfiguration();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[4], 5);
			this.loadDeviceConfiguration();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[5], 6);
			this.loadDriverDictionary();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[7], 7);
			this.loadScriptDictionary();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[8], 8);
			this.loadDatabaseConfiguration();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[10], 9);
			this.loadAlarmConfiguration();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[9], 10);
			this.loadSecurityConfiguration();
			
			this.support.firePropertyChange(PROJECT_LOAD_FILE, PROJECT_INFO_LIST[11], 11);
			this.loadGISConfiguration();
			
			// Reached only if every step above returned; any ProjectNotLoadedException leaves the
			// remaining parts unset and sends no completion event.
			this.support.firePropertyChange(PROJECT_LOAD_FILE, SAVE_LOAD_COMPLETE, PROJECT_INFO_COUNT);
		}else {
			// Database mode starts its counting at 1 with the database label, after step 0
			// announced the project part.
			this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[8], 1);
			this.loadDatabaseConfiguration();
			
			// The master name comes from the project configuration and must match an entry of the
			// database configuration that was just loaded from file.
			String masterDatabase = this.project.getProjectConfiguration().getMasterDatabase();
			Database database = this.project.getDatabaseConfiguration().getDatabase(masterDatabase);
			// An unknown master name stops the load before a connection is tried.
			if(null == database) {
				String message = String.format(MASTER_DB_ERROR_MSG, masterDatabase);
				throw new ProjectNotLoadedException(message);
			}
			
			// Held outside the try so the finally block can close it whatever happens in between.
			Connection connection = null;
			try {
				connection = database.getConnection();
				if(null == connection) {
					String message = String.format(DATABASE_CONNECTION_ERROR_MSG, masterDatabase);
					throw new ProjectNotLoadedException(message);
				}
				
				// Alarms are loaded first because the node alarm print, node viewer and user
				// loaders below take the alarm configuration as input.
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[10], 2);
				AlarmConfiguration alarmConfiguration = new AlarmConfiguration();
				HM_ALARM_GROUP_Loader.load(alarmConfiguration, connection);
				HM_ALARM_UMS_CFG_Loader.load(alarmConfiguration, connection);
				this.project.setAlarmConfiguration(alarmConfiguration);
				
				// The network is built before tags and users, since their loaders take this
				// networkConfiguration as an argument.
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[1], 3);
				NetworkConfiguration networkConfiguration = new NetworkConfiguration();
				HM_NETWORK_CFG_Loader.load(networkConfiguration, connection);
				HM_NODE_CONNECT_Loader.load(networkConfiguration, connection);
				HM_NODE_DB_CONNECT_Loader.load(networkConfiguration, connection);
				HM_NODE_REDUNDANCY_Loader.load(networkConfiguration, connection);
				HM_NODE_SCRIPT_Loader.load(networkConfiguration, connection);
				// Both node loaders on this line and the next link nodes to alarm data, which is
				// why alarmConfiguration was filled first.
				HM_NODE_ALARM_PRINT_Loader.load(networkConfiguration, alarmConfiguration, connection);
				HM_NODE_VIEWER_Loader.load(networkConfiguration, alarmConfiguration, connection);
				
				this.project.setNetworkConfiguration(networkConfiguration);
				
				// 드라이버와 디바이스 설정은 DB 모드에서도 파일에서 읽는다.
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[5], 4);
				this.loadDriverDictionary();
				
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[4], 5);
				this.loadDeviceConfiguration();
				
				// Tag definitions and tag alarms are read before the device mapping and item
				// tables, all into one new TagDictionary.
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[2], 6);
				TagDictionary tagDictionary = new TagDictionary();
				// Tag loaders read against the network configuration loaded above, so the network
				// step must stay before this one.
				HM_TAG_DIC_Loader.load(tagDictionary, networkConfiguration, connection);
				HM_TAG_ALARM_Loader.load(tagDictionary, networkConfiguration, connection);
				HM_TAG_MAP_DEVICE_Loader.load(tagDictionary, connection);
				HM_TAG_ITEM_DEVICE_Loader.load(tagDictionary, connection);
				
				this.project.setTagDictionary(tagDictionary);
				
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[6], 7);
				DataCollectionConfiguration dataCollectionConfiguration = new DataCollectionConfiguration();
				HM_DATA_COLLECTION_CFG_Loader.load(dataCollectionConfiguration, connection);
				HM_DATA_COLLECTION_TAG_LIST_Loader.load(dataCollectionConfiguration, connection);
				
				this.project.setDataCollectionConfiguration(dataCollectionConfiguration);
				
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[3], 8);
				EventDictionary eventDictionary = new EventDictionary();
				HM_EVENT_DIC_Loader.load(eventDictionary, connection);
				HM_EVENT_LIST_Loader.load(eventDictionary, connection);
				
				this.project.setEventDictionary(eventDictionary);
				
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[7], 9);
				ScriptDictionary scriptDictionary = new ScriptDictionary();
				HM_SCRIPT_DIC_Loader.load(scriptDictionary, connection);
				
				this.project.setScriptDictionary(scriptDictionary);
				
				this.support.firePropertyChange(PROJECT_LOAD_DB, PROJECT_INFO_LIST[9], 10);
				SecurityConfiguration securityConfiguration = new SecurityConfiguration();
				// Users are loaded last among database parts because they need both the network
				// and the alarm configuration.
				HM_USER_CFG_Loader.load(securityConfiguration, networkConfiguration, alarmConfiguration, connection);
				
				this.project.setSecurityConfiguration(securityConfiguration);
				// GIS is not kept in the database; an empty configuration stands for it.
				this.project.setGISConfiguration(new GISConfiguration());
				
				// The completion event carries PROJECT_INFO_COUNT even though the database path
				// counted only up to 10.
				this.support.firePropertyChange(PROJECT_LOAD_DB, SAVE_LOAD_COMPLETE, PROJECT_INFO_COUNT);
			} catch (ProjectNotLoadedException e) {
				// Rethrown as is so the connection message keeps its own text instead of being
				// rewrapped by the general catch below.
				throw e;
			} catch (Exception e) {
				String message = String.format(DATABASE_LOADING_ERROR_MSG, masterDatabase);
				throw new ProjectNotLoadedException(message, e);
			} finally {
				// Closing runs on success and failure alike; an SQLException from close is dropped
				// so it cannot hide the real result or error.
				if(null != connection) {
					try {
						connection.close();
					} catch (SQLException e) { }
				}
			}
		}
	}
	
	/**
	 * FILE_SAVE, DB_SAVE
	 * @param saveInfoType 저장할 항목의 비트 마스크
	 * @throws ProjectSaveException
	 */
	public void save(int saveInfoType)  throws ProjectSaveException{
		// Saves only the parts whose bit is set in saveInfoType; bits are tested in a fixed order,
		// so the mask decides what is written but never the order. No progress events are sent.
		// For example, with IDX_TAG_DICTIONARY | IDX_EVENT_DICTIONARY in file mode,
		// saveTagDictionary runs and then saveEventDictionary, and nothing else is touched.
		if(this.project.getProjectConfiguration().getStoringType() == IProjectConstants.STORING_FILE) {
			// Each part is independent in file mode; a failure in one throws and leaves the later
			// set bits unsaved.
			if((saveInfoType & IProjectConstants.IDX_PROJECT_CONFIG) != 0) this.saveProjectConfiguration();
			if((saveInfoType & IProjectConstants.IDX_NETWORK_CONFIG) != 0) this.saveNetworkConfiguration();
			if((saveInfoType & IProjectConstants.IDX_TAG_DICTIONARY) != 0) this.saveTagDictionary();
			if((saveInfoType & IProjectConstants.IDX_EVENT_DICTIONARY) != 0) this.saveEventDictionary();
			if((saveInfoType & IProjectConstants.IDX_DEVICE_CONFIG) != 0) this.saveDeviceConfiguration();
			if((saveInfoType & IProjectConstants.IDX_PROTOCOL_DICTIONARY) != 0) this.saveDriverDictionary();
			if((saveInfoType & IProjectConstants.IDX_DATA_COLLECTION_CONFIG) != 0)this.saveDataCollectionConfiguration();
			if((saveInfoType & IProjectConstants.IDX_SCRIPT_DICTIONARY) != 0) this.saveScriptDictionary();
			if((saveInfoType & IProjectConstants.IDX_DATABASE_CONFIG) != 0) this.saveDatabaseConfiguration();
			if((saveInfoType & IProjectConstants.IDX_SECURITY_CONFIG) != 0) this.saveSecurityConfiguration();
			if((saveInfoType & IProjectConstants.IDX_ALARM_CONFIG) != 0) this.saveAlarmConfiguration();
			if((saveInfoType & IProjectConstants.IDX_GIS_CONFIG) != 0) this.saveGISConfiguration();
		}else {
			// In database mode the project and database configurations are written to files first,
			// when their bits are set, and to tables later in the same call.
			if((saveInfoType & IProjectConstants.IDX_PROJECT_CONFIG) != 0) 
				this.saveProjectConfiguration();
			
			if((saveInfoType & IProjectConstants.IDX_DATABASE_CONFIG) != 0) 
				this.saveDatabaseConfiguration();
			
			// The master database lookup and connection run for any mask, even zero or one with
			// only file parts, so a missing master database fails every database-mode save.
			String masterDatabase = this.project.getProjectConfiguration().getMasterDatabase();
			Database database = this.project.getDatabaseConfiguration().getDatabase(masterDatabase);
			if(null == database) {
				String message = String.format(MASTER_DB_ERROR_MSG, masterDatabase);
				throw new ProjectSaveException(message);
			}
			
			// Held outside the try so it can be closed in finally.
			Connection connection = null;
			try {
				connection = database.getConnection();
				if(null == connection) {
					String message = String.format(DATABASE_CONNECTION_ERROR_MSG, masterDatabase);
					throw new ProjectSaveException(message);
				}
				
				// This partial save clears changed flags only through the file-saving methods.
				if((saveInfoType & IProjectConstants.IDX_DATABASE_CONFIG) != 0 )
					HM_DB_CFG_Loader.save(this.project.getDatabaseConfiguration(), this.project.getLinker().getDatabaseLinker(), connection);
				
				// Project info goes to its table only; the file copy was written above by
				// saveProjectConfiguration.
				if((saveInfoType & IProjectConstants.IDX_PROJECT_CONFIG) != 0)
					HM_PRJ_INFO_Loader.save(this.project.getProjectConfiguration(), connection);
				
				if((saveInfoType & IProjectConstants.IDX_ALARM_CONFIG) != 0) {
					HM_ALARM_GROUP_Loader.save(this.project.getAlarmConfiguration(), this.project.getLinker().getAlarmGroupLinker(), connection);
					HM_ALARM_UMS_CFG_Loader.save(this.project.getAlarmConfiguration(), connection);
				}
				
				// With only the network bit set, the node viewer save still reads the project's
				// current alarm configuration.
				if((saveInfoType & IProjectConstants.IDX_NETWORK_CONFIG) != 0) {
					NetworkConfiguration networkConfiguration = this.project.getNetworkConfiguration();
					HM_NETWORK_CFG_Loader.save(networkConfiguration, this.project.getLinker().getNetworkLinker(), connection);
					HM_NODE_CONNECT_Loader.save(networkConfiguration, connection);
					HM_NODE_DB_CONNECT_Loader.save(networkConfiguration, connection);
					HM_NODE_REDUNDANCY_Loader.save(networkConfiguration, connection);
					HM_NODE_SCRIPT_Loader.save(networkConfiguration, connection);
					HM_NODE_ALARM_PRINT_Loader.save(networkConfiguration, connection);
					HM_NODE_VIEWER_Loader.save(networkConfiguration,  this.project.getAlarmConfiguration(), connection);
				}
				
				// 드라이버와 디바이스 설정은 DB 모드에서도 파일로 저장한다.
				if((saveInfoType & IProjectConstants.IDX_PROTOCOL_DICTIONARY) != 0)
					this.saveDriverDictionary();
				
				if((saveInfoType & IProjectConstants.IDX_DEVICE_CONFIG) != 0)
					this.saveDeviceConfiguration();
				
				// Tag tables are written with the tag, alarm and data collection objects as they
				// are in the project, whether or not their own bits are set in this mask.
				if((saveInfoType & IProjectConstants.IDX_TAG_DICTIONARY) != 0) {
					TagDictionary tagDictionary = this.project.getTagDictionary();
					// Needs the tag linker and the data collection configuration besides the tag
					// dictionary.
					HM_TAG_DIC_Loader.save(tagDictionary, this.project.getLinker().getTagLinker(), this.project.getDataCollectionConfiguration(), connection);
					HM_TAG_ALARM_Loader.save(tagDictionary, this.project.getAlarmConfiguration(), connection);
					HM_TAG_MAP_DEVICE_Loader.save(tagDictionary, connection);
					HM_TAG_ITEM_DEVICE_Loader.save(tagDictionary, connection);
				}
				
				if((saveInfoType & IProjectConstants.IDX_DATA_COLLECTION_CONFIG) != 0) {
					DataCollectionConfiguration dataCollectionConfiguration = this.project.getDataCollectionConfiguration();
					HM_DATA_COLLECTION_CFG_Loader.save(dataCollectionConfiguration, connection);
					HM_DATA_COLLECTION_TAG_LIST_Loader.save(dataCollectionConfiguration, connection);
				}
				
				if((saveInfoType & IProjectConstants.IDX_EVENT_DICTIONARY) != 0) {
					EventDictionary eventDictionary = this.project.getEventDictionary();
					HM_EVENT_DIC_Loader.save(eventDictionary, connection);
					HM_EVENT_LIST_Loader.save(eventDictionary, connection);
				}
				
				if((saveInfoType & IProjectConstants.IDX_SCRIPT_DICTIONARY) != 0) {
					HM_SCRIPT_DIC_Loader.save(this.project.getScriptDictionary(), connection);
				}
				
				if((saveInfoType & IProjectConstants.IDX_SECURITY_CONFIG) != 0) {
					HM_USER_CFG_Loader.save(this.project.getSecurityConfiguration(), connection);
				}
				
			} catch (ProjectSaveException e) {
				// Keeps the master-database and connection messages unwrapped; any other exception
				// below becomes a database save error with its cause.
				throw e;
			} catch (Exception e) {
				String message = String.format(DATABASE_SAVE_ERROR_MSG, masterDatabase);
				throw new ProjectSaveException(message, e);
			} finally {
				// Closed on every exit; an SQLException from close is ignored.
				if(null != connection) {
					try {
						connection.close();
					} catch (SQLException e) { }
				}
			}
		}
	}
	
	/**
	 * FILE_SAVE, DB_SAVE
	 * @throws ProjectSaveException
	 */
	public void save()  throws ProjectSaveException{
		// Full save of every part. File mode writes twelve parts with progress counts 0 to 11 in
		// label order; database mode writes the project and database configurations to files
		// first, then every table group, plus driver and device files.
		if(this.project.getProjectConfiguration().getStoringType() == IProjectConstants.STORING_FILE) {
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[0], 0);
			this.saveProjectConfiguration();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[1], 1);
			this.saveNetworkConfiguration();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[2], 2);
			this.saveTagDictionary();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[3], 3);
			this.saveEventDictionary();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[4], 4);
			this.saveDeviceConfiguration();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[5], 5);
			this.saveDriverDictionary();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[6], 6);
			this.saveDataCollectionConfiguration();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[7], 7);
			this.saveScriptDictionary();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[8], 8);
			this.saveDatabaseConfiguration();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[9], 9);
			this.saveSecurityConfiguration();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[10], 10);
			this.saveAlarmConfiguration();
			
			this.support.firePropertyChange(PROJECT_SAVE_FILE, PROJECT_INFO_LIST[11], 11);
			this.saveGISConfiguration();
			
			// Sent only after all twelve file writes succeeded.
			this.support.firePropertyChange(PROJECT_SAVE_FILE, SAVE_LOAD_COMPLETE, PROJECT_INFO_COUNT);
			
		}else {
			// These two file writes happen before any progress event or connection; they throw
			// ProjectSaveException directly and abort the database save.
			this.saveProjectConfiguration();
			this.saveDatabaseConfiguration();
			
			String masterDatabase = this.project.getProjectConfiguration().getMasterDatabase();
			Database database = this.project.getDatabaseConfiguration().getDatabase(masterDatabase);
			if(null == database) {
				String message = String.format(MASTER_DB_ERROR_MSG, masterDatabase);
				throw new ProjectSaveException(message);
			}
			
			Connection connection = null;
			
			try {
				connection = database.getConnection();
				if(null == connection) {
					String message = String.format(DATABASE_CONNECTION_ERROR_MSG, masterDatabase);
					throw new ProjectSaveException(message);
				}
				
				// Database-mode counting starts at 0 with the database label; GIS is not written
				// in this mode.
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[8], 0);
				
				HM_DB_CFG_Loader.save(this.project.getDatabaseConfiguration(), this.project.getLinker().getDatabaseLinker(), connection);
				// Each group's changed flag is cleared right after its tables are written, so
				// after a failure the groups already written are clean and the later ones remain
				// changed.
				this.project.getDatabaseConfiguration().setChanged(false);
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[0], 1);
				HM_PRJ_INFO_Loader.save(this.project.getProjectConfiguration(), connection);
				this.project.getProjectConfiguration().setChanged(false);
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[10], 2);
				HM_ALARM_GROUP_Loader.save(this.project.getAlarmConfiguration(), this.project.getLinker().getAlarmGroupLinker(), connection);
				HM_ALARM_UMS_CFG_Loader.save(this.project.getAlarmConfiguration(), connection);
				
				this.project.getAlarmConfiguration().setChanged(false);
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[1], 3);
				NetworkConfiguration networkConfiguration = this.project.getNetworkConfiguration();
				HM_NETWORK_CFG_Loader.save(networkConfiguration, this.project.getLinker().getNetworkLinker(), connection);
				HM_NODE_CONNECT_Loader.save(networkConfiguration, connection);
				HM_NODE_DB_CONNECT_Loader.save(networkConfiguration, connection);
				HM_NODE_REDUNDANCY_Loader.save(networkConfiguration, connection);
				HM_NODE_SCRIPT_Loader.save(networkConfiguration, connection);
				
				// Node alarm print and viewer are saved last among network tables; the viewer save
				// also takes the alarm configuration.
				HM_NODE_ALARM_PRINT_Loader.save(networkConfiguration, connection);
				HM_NODE_VIEWER_Loader.save(networkConfiguration,  this.project.getAlarmConfiguration(), connection);
				
				networkConfiguration.setChanged(false);
				
				// 드라이버와 디바이스 설정은 DB 모드에서도 파일로 저장한다.
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[5], 4);
				// This call and saveDeviceConfiguration clear their own changed flags, so no
				// setChanged follows them here.
				this.saveDriverDictionary();
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[4], 5);
				this.saveDeviceConfiguration();
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[2], 6);
				TagDictionary tagDictionary = this.project.getTagDictionary();
				// Tag tables are written after alarms and before data collection, and use the
				// in-memory data collection configuration, not what is stored in the database.
				HM_TAG_DIC_Loader.save(tagDictionary, this.project.getLinker().getTagLinker(), this.project.getDataCollectionConfiguration(), connection);
				HM_TAG_ALARM_Loader.save(tagDictionary, this.project.getAlarmConfiguration(), connection);
				HM_TAG_MAP_DEVICE_Loader.save(tagDictionary, connection);
				HM_TAG_ITEM_DEVICE_Loader.save(tagDictionary, connection);
				
				this.project.getTagDictionary().setChanged(false);
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[6], 7);
				DataCollectionConfiguration dataCollectionConfiguration = this.project.getDataCollectionConfiguration();
				HM_DATA_COLLECTION_CFG_Loader.save(dataCollectionConfiguration, connection);
				HM_DATA_COLLECTION_TAG_LIST_Loader.save(dataCollectionConfiguration, connection);
				
				dataCollectionConfiguration.setChanged(false);
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[3], 8);
				EventDictionary eventDictionary = this.project.getEventDictionary();
				HM_EVENT_DIC_Loader.save(eventDictionary, connection);
				HM_EVENT_LIST_Loader.save(eventDictionary, connection);
				
				eventDictionary.setChanged(false);
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[7], 9);
				ScriptDictionary scriptDictionary = this.project.getScriptDictionary();
				HM_SCRIPT_DIC_Loader.save(scriptDictionary, connection);
				
				scriptDictionary.setChanged(false);
				
				this.support.firePropertyChange(PROJECT_SAVE_DB, PROJECT_INFO_LIST[9], 10);
				SecurityConfiguration securityConfiguration = this.project.getSecurityConfiguration();
				HM_USER_CFG_Loader.save(securityConfiguration, connection);
				
				securityConfiguration.setChanged(false);
				
				// Like the load path, completion carries PROJECT_INFO_COUNT although the last
				// database step was 10.
				this.support.firePropertyChange(PROJECT_SAVE_DB, SAVE_LOAD_COMPLETE, PROJECT_INFO_COUNT);
			} catch (ProjectSaveException e) {
				// Rethrown unchanged so its message is not replaced by the generic database save
				// message.
				throw e;
			} catch (Exception e) {
				String message = String.format(DATABASE_SAVE_ERROR_MSG, masterDatabase);
				throw new ProjectSaveException(message, e);
			} finally {
				if(null != connection) {
					try {
						connection.close();
					} catch (SQLException e) { }
				}
			}
		}
	}
	/**
	 * Writes project.xml to the project path, never the zip file; the changed flag is cleared only
	 * after the write returned, so a failed write leaves it set.
	 */
	void saveProjectConfiguration() throws ProjectSaveException {
		String fileName = "project.xml";
		
		try {
			JAXBHandler.saveTo(this.project.getProjectPath(), fileName, this.project.getProjectConfiguration());
			
			// Reached only when saveTo did not throw.
			this.project.getProjectConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, fileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Writes network.xml to the project path and clears the network changed flag once the write
	 * succeeds.
	 */
	void saveNetworkConfiguration() throws ProjectSaveException {
		String fileName = "network.xml";
		
		try {
			JAXBHandler.saveTo(this.project.getProjectPath(), fileName, this.project.getNetworkConfiguration());
			
			this.project.getNetworkConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, fileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * The VM option chooses XML or serialized output; writing one format does not remove the
	 * other, so loading must be run with the matching option to read back what was saved.
	 */
	void saveTagDictionary() throws ProjectSaveException {

		// Read on each call, independently of isTagXmlLoad used by loadTagDictionary.
		if (HmiVMOptions.isTagXmlSave()) {
			String fileName = "tagdictionary.xml";
			try {
				JAXBHandler.saveTo(this.project.getProjectPath(), fileName, this.project.getTagDictionary());

				this.project.getTagDictionary().setChanged(false);
			} catch (Exception e) {
				String message = String.format(FILE_SAVE_ERROR_MSG, fileName);
				throw new ProjectSaveException(message, e);
			}

		} else {

		String serFileName = "tagdictionary.ser";

		try {
			// Same project path, same flag rule: cleared only if the serialized write did not
			// throw.
			BeanPersistentHandler.saveToSerializedFile(this.project.getProjectPath(), serFileName, this.project.getTagDictionary());
			
			this.project.getTagDictionary().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, serFileName);
			throw new ProjectSaveException(message, e);
		}
	}
	}
	
	/**
	 * Serialized output only, matching loadEventDictionary, which reads only eventdictionary.ser.
	 */
	void saveEventDictionary() throws ProjectSaveException {
		String serFileName = "eventdictionary.ser";
		
		try {
			BeanPersistentHandler.saveToSerializedFile(this.project.getProjectPath(), serFileName, this.project.getEventDictionary());
			
			this.project.getEventDictionary().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, serFileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Writes device.ser to the project path; loadDeviceConfiguration reads it back in both storing
	 * modes.
	 */
	void saveDeviceConfiguration() throws ProjectSaveException {
		String serFileName = "device.ser";
		
		try {
			BeanPersistentHandler.saveToSerializedFile(this.project.getProjectPath(), serFileName, this.project.getDeviceConfiguration());
			
			this.project.getDeviceConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, serFileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Writes devicedriver.ser; used by file mode and, through save(), by database mode too.
	 */
	void saveDriverDictionary() throws ProjectSaveException {
		String serFileName = "devicedriver.ser";
		
		try {
			BeanPersistentHandler.saveToSerializedFile(this.project.getProjectPath(), serFileName, this.project.getDriverDictionary());
			
			this.project.getDriverDictionary().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, serFileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Written as history.xml, which loadDataCollectionConfiguration tries before history.ser.
	 */
	void saveDataCollectionConfiguration() throws ProjectSaveException {
		String fileName = "history.xml";
		
		try {
			JAXBHandler.saveTo(this.project.getProjectPath(), fileName, this.project.getDataCollectionConfiguration());
			
			this.project.getDataCollectionConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, fileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Serialized output only; loadScriptDictionary reads it back without an XML attempt.
	 */
	void saveScriptDictionary() throws ProjectSaveException {
		String serFileName = "scriptdictionary.ser";
		
		try {
			BeanPersistentHandler.saveToSerializedFile(this.project.getProjectPath(), serFileName, this.project.getScriptDictionary());
			
			this.project.getScriptDictionary().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, serFileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * In database mode this file is written before connecting, so the connection data it holds is
	 * saved even if the database part then fails.
	 */
	void saveDatabaseConfiguration() throws ProjectSaveException {
		String fileName = "database.xml";
		
		try {
			JAXBHandler.saveTo(this.project.getProjectPath(), fileName, this.project.getDatabaseConfiguration());
			
			this.project.getDatabaseConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, fileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Written as securityconfig.xml; the loader tolerates this file being absent.
	 */
	void saveSecurityConfiguration() throws ProjectSaveException {
		String fileName = "securityconfig.xml";
		
		try {
			JAXBHandler.saveTo(this.project.getProjectPath(), fileName, this.project.getSecurityConfiguration());
			
			this.project.getSecurityConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, fileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Writes alarmconfig.xml and clears the alarm changed flag on success.
	 */
	void saveAlarmConfiguration() throws ProjectSaveException {
		String fileName = "alarmconfig.xml";
		
		try {
			JAXBHandler.saveTo(this.project.getProjectPath(), fileName, this.project.getAlarmConfiguration());
			
			this.project.getAlarmConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, fileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Serialized output only, and saved only in file mode; the database path never writes it.
	 */
	void saveGISConfiguration() throws ProjectSaveException {
		String serFileName = "gisconfig.ser";
		
		try {
			BeanPersistentHandler.saveToSerializedFile(this.project.getProjectPath(), serFileName, this.project.getGISConfiguration());
			
			this.project.getGISConfiguration().setChanged(false);
		} catch (Exception e) {
			String message = String.format(FILE_SAVE_ERROR_MSG, serFileName);
			throw new ProjectSaveException(message, e);
		}
	}
	
	/**
	 * Listeners receive every progress event of load() and both save variants for as long as they
	 * stay registered.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.support.addPropertyChangeListener(listener);
	}
	/**
	 * Removes a listener added with addPropertyChangeListener; a listener never added is ignored
	 * by PropertyChangeSupport.
	 */
	public void removeProperthChangeListener(PropertyChangeListener listener) {
		this.support.removePropertyChangeListener(listener);
	}
	
	/**
	 * Releases the loader; after it, project and support are null, so any further load, save or
	 * listener call fails with a NullPointerException.
	 */
	void dispose() {
		// getPropertyChangeListeners returns an array snapshot, so removing listeners inside this
		// loop does not disturb the iteration.
		for(PropertyChangeListener listener : this.support.getPropertyChangeListeners()) {
			this.support.removePropertyChangeListener(listener);
		}
		// Drops the reference to the project without touching the project itself.
		this.project = null;
		this.support = null;
	}
}
