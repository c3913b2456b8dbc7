package com.nortenor.uclair.project;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.project.linker.AlarmConfigurationLinker;
import com.nortenor.uclair.project.linker.DatabaseConfigurationLinker;
import com.nortenor.uclair.project.linker.DeviceConfigurationLinker;
import com.nortenor.uclair.project.linker.NetworkConfigurationLinker;
import com.nortenor.uclair.project.linker.ScriptLinker;
import com.nortenor.uclair.project.linker.TagLinker;

/**
 * 프로젝트에 존재하는 데이터에 대한 Linking 정보
 * Linking : A에서 B를 참조할 경우 B를 조회하기 위함.
 * 
 * 
 */
public class InformationLinker {
	/** 
	 * 설정 파일에 대한 Project 참조 
	 */
	private Project linkProject = null;
	/**
	 * 네트워크 구성 정보 변경에 따른 현재 관련 정보 업데이트를 실시한다.   
	 */
	private NetworkConfigurationLinker networkLinker = null;
	/**
	 * 데이터베이스 구성 정보 변경에 따른 현재 관련 정보 업데이트를 실시한다.   
	 */
	private DatabaseConfigurationLinker databaseLinker = null;
	/**
	 * 알람 구성 정보 변경에 따른 현재 관련 정보 업데이트를 실시한다.   
	 */
	private AlarmConfigurationLinker alarmGroupLinker = null;
	/**
	 * 태그 구성 정보 변경에 따른 현재 관련 정보 업데이트를 실시한다.
	 */
	private TagLinker tagLinker = null;
	/**
	 * 디바이스 구성 정보 변경에 따른 현재 관련 정보 업데이트를 실시한다.
	 */
	private DeviceConfigurationLinker deviceLinker = null;
	/**
	 * 스크립트 변경에 따른 현재 관련 정보 업데이트를 실시한다.
	 */	
	private ScriptLinker scriptLinker = null;
	
	
	/**
	 * Every linker receives the same project, so linkProject must be assigned before this runs.
	 */
	private void initialize() {
		networkLinker = new NetworkConfigurationLinker(linkProject);
		databaseLinker = new DatabaseConfigurationLinker(linkProject);
		alarmGroupLinker = new AlarmConfigurationLinker(linkProject);
		tagLinker = new TagLinker(linkProject);
		deviceLinker = new DeviceConfigurationLinker(linkProject);
		scriptLinker = new ScriptLinker(linkProject);
	}
	public InformationLinker(Project linkProject) {
		NaruAssert.isNotNull(linkProject);
		// Assigned before initialize because each linker is constructed with this reference.
		this.linkProject = linkProject;
		initialize();
	}
	/**
	 * 네트워크 링커를 조회한다.
	 * 
	 * @return
	 */
	public NetworkConfigurationLinker getNetworkLinker() {
		return networkLinker;
	}
	/**
	 * 데이터베이스 설정 링커를 조회한다.
	 * 
	 * @return
	 */
	public DatabaseConfigurationLinker getDatabaseLinker() {
		return databaseLinker;
	}
	/**
	 * 알람 그룹 링커를 조회한다.
	 * 
	 * @return
	 */
	public AlarmConfigurationLinker getAlarmGroupLinker() {
		return alarmGroupLinker;
	}
	/**
	 * 태그 링커를 조회한다.
	 * 
	 * @return
	 */
	public TagLinker getTagLinker() {
		return tagLinker;
	}
	
	/**
	 * 디바이스 설정 링커를 조회한다.
	 * 
	 * @return
	 */
	public DeviceConfigurationLinker getDeviceLinker() {
		return deviceLinker;
	}
	/**
	 * 스크립트 설정 링커를 조회한다. 
	 * 
	 * @return
	 */
	public ScriptLinker getScriptLinker() {
		return scriptLinker;
	}
	
	/**
	 * Disposes each linker, then drops every reference. Afterwards all getters return null, and a
	 * second dispose throws NullPointerException.
	 */
	void dispose() {
		networkLinker.dispose();
		databaseLinker.dispose();
		alarmGroupLinker.dispose();
		tagLinker.dispose();
		deviceLinker.dispose();
		scriptLinker.dispose();
		
		networkLinker = null;
		databaseLinker = null;
		alarmGroupLinker = null;
		tagLinker = null;
		deviceLinker = null;
		scriptLinker = null;
		
		linkProject = null;
	}
	
}
