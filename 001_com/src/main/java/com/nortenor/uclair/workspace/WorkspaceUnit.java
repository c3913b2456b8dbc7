/*
 * Holds a summary of one project for the workspace file: the name and path as XML attributes, and
 * the database connection info only when the project is stored in a database. setProject fills all
 * three fields from a Project and its configuration.
 */
package com.nortenor.uclair.workspace;

import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.uclair.project.IProjectConstants;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.ProjectConfiguration;

import java.io.Serializable;
import java.net.URI;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Project")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkspaceUnit implements Serializable{

	@XmlAttribute(name="name")
	private String projectName;
	@XmlAttribute(name="path")
	private URI projectPath;
	@XmlElement(name="DatabaseInfo",required=false)
	private DBConnectionInfo projectDatabase;

	private void initialize(){
		projectName =null;
		projectPath = null;
		projectDatabase = null;
	}

	public WorkspaceUnit(){
		initialize();
	}

	/**
	 * A null project leaves the unit unchanged. A storing type that matches neither constant
	 * leaves projectDatabase as it was, because the switch has no default.
	 */
	public void setProject(Project project){
		if(null != project){
			ProjectConfiguration cfg = project.getProjectConfiguration();

			projectName = cfg.getName();
			projectPath = project.getProjectPath();
			// storing type: 0 = file, 1 = database
			switch(cfg.getStoringType()){
			case IProjectConstants.STORING_FILE:
				projectDatabase = null;
				break;
			case IProjectConstants.STORING_DB:
				// Looks up the master database by name in the project's database configuration and
				// keeps its connection info.
				projectDatabase = project.getDatabaseConfiguration()
						.getDatabase(cfg.getMasterDatabase()).getConnectionInfo();
				break;
			}
		}
	}

	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public URI getProjectPath() {
		return projectPath;
	}
	public void setProjectPath(URI projectPath) {
		this.projectPath = projectPath;
	}
	public DBConnectionInfo getProjectDatabase() {
		return projectDatabase;
	}
	public void setProjectDatabase(DBConnectionInfo projectDatabase) {
		this.projectDatabase = projectDatabase;
	}





}
