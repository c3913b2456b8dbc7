/*
 * Keeps a single, lazily created workspace: a table of project entries keyed by project path URI,
 * plus a start project, stored as workspace.xml in the user's home directory. getInstance builds
 * the object and loads it on the first call. load first tries the JAXB format and then falls back
 * to the older bean XML format. It copies the loaded table and start project into this object, and
 * it rewrites the file in JAXB format when the old format was read or nothing could be read.
 */
package com.nortenor.uclair.workspace;

import com.nortenor.common.util.BeanPersistentHandler;
import com.nortenor.common.util.JAXBHandler;
import com.nortenor.uclair.project.Project;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="Workspace")
@XmlAccessorType(XmlAccessType.FIELD)
public class HMIWorkspace implements Serializable{

	private static HMIWorkspace workspace = null;
	
	public static final String WORKSPACE_FILE = "workspace.xml";
	public static final String HOME_DIR = System.getProperty("user.home");

	public HMIWorkspace() {
		initialize();
	}

	/**
	 * The adapter writes the table as a list of units and rebuilds the keys from each unit's path
	 * when reading.
	 */
	@XmlElement(name = "ProjectList", required = false)
	@XmlJavaTypeAdapter(XmlHMIWorkspaceAdapter.class)
	private Hashtable<URI, WorkspaceUnit> projectTable;

	@XmlElement(name ="startProject", required = false)
	private URI startProject;

	public static HMIWorkspace getInstance(){
		
		if(null== workspace){
			workspace = new HMIWorkspace();
			workspace.load();
		}
		return workspace;
	}

	private void initialize(){
		projectTable = new Hashtable<URI, WorkspaceUnit>();
		startProject = null;
	}

	public Iterator<WorkspaceUnit> getAllProjects(){
		return projectTable.values().iterator();
	}

	public boolean isExist(Project project){
		boolean result = false;
		if(projectTable.containsKey(project.getProjectPath())){
			result = true;
		}
		return result;
	}

	/**
	 * An existing entry for the same path is refreshed in place, not duplicated. The method always
	 * returns true.
	 */
	public boolean addProject(Project project){
		WorkspaceUnit unit = projectTable.get(project.getProjectPath());
		if(null == unit){
			unit = new WorkspaceUnit();
			projectTable.put(project.getProjectPath(), unit);
		}
		unit.setProject(project);
		return true;
	}

	public boolean removeProject(URI path){

		if(projectTable.containsKey(path)){
			projectTable.remove(path);
		}else {
			return false;
		}
		return true;
	}
	
	// project unit registered under the startProject uri
	public WorkspaceUnit getStartProjectUnit(){
		WorkspaceUnit unit = null;
		if(null != startProject){
			unit = projectTable.get(startProject);
		}
		return unit;
	}

	public URI getStartProject() {
		return startProject;
	}

	/**
	 * URIs that are not in the table are ignored, so the project must be added before it can
	 * become the start project.
	 */
	public void setStartProject(URI startProject) {
		if(projectTable.containsKey(startProject)){
			this.startProject = startProject;
		}
	}


	public Hashtable<URI, WorkspaceUnit> getProjectTable() {
		return projectTable;
	}

	public void setProjectTable(Hashtable<URI, WorkspaceUnit> projectTable) {
		this.projectTable = projectTable;
	}

	public void load(){
		
		File homeDir = new File(HOME_DIR);
		HMIWorkspace dest = null;

		boolean isOldStyle = false;
		try{		//new style
			dest = (HMIWorkspace) JAXBHandler.loadFrom(homeDir.toURI(), WORKSPACE_FILE, this);
		}catch(Exception e){
			isOldStyle = true;
			try{//old style 
				dest = (HMIWorkspace) BeanPersistentHandler.loadFromXMLFile(homeDir.toURI(), WORKSPACE_FILE);
			}catch (Exception e1) {
				e1.printStackTrace();
				dest = null;
			}
		}
		
		// Fields are copied one by one, so the singleton instance stays the same object.
		if(null != dest) {
			projectTable = dest.projectTable;
			startProject = dest.startProject;
			if(isOldStyle){
				this.save();
			}
		}else{
			// When neither format can be read, the current empty state is saved, which creates the
			// file.
			this.save();
		}

	}

	/**
	 * Errors are printed and reported as false, not thrown.
	 */
	public boolean save(){
		boolean result = false;

		File homeDir = new File(HOME_DIR);
		try {
			JAXBHandler.saveTo(homeDir.toURI(), WORKSPACE_FILE, this);	//new style
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
