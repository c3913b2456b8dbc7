/*
 * Holds one project: twelve configuration and dictionary objects, the project location, five
 * resource folder URIs and a ProjectLoader that is given this project to load and save. The
 * constructors pick a source (a plain URI, or an already opened zip file with its base URI),
 * create the PropertyChangeSupport and then call the matching private load. That load builds a
 * loader, registers this project on it, runs it and derives the resource URIs from the project
 * path. Events from the loader arrive in propertyChange and are re-fired to listeners registered
 * here; save writes back through the loader, and dispose releases loader, linker, configurations
 * and zip file.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.exception.ProjectNotLoadedException;
import com.nortenor.uclair.exception.ProjectSaveException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.URI;

import org.apache.tools.zip.ZipFile;

/*
 * 프로젝트 내 모든 세부 프로젝트 구성 정보를 포함한 인스턴스
 */ 

public class Project implements PropertyChangeListener {
    
	/**
	 * Format templates with a single %s slot, e.g. String.format(FILE_NOT_FOUND_MSG, "a.prj")
	 * gives "a.prj is not exist.".
	 */
	public static final String FILE_NOT_FOUND_MSG   = "%s is not exist.";
    public static final String FILE_LOADING_ERROR_MSG   = "%s is not loaded. File format has a problem";

	/*
	 * 디스크 파일이 Zipped 파일인지 여부를 판단할 속성
	 */    
    private boolean useZipFile = false;
    
	/**
	 * True only after the zip load path ran; load(URI) and the no-argument constructor leave it
	 * false.
	 */
	public boolean isUseZipFile() {
		return useZipFile;
	}

	/**
	 * True when load(URI) was given a URI whose scheme is not "file"; the zip load path always
	 * clears it.
	 */
	public boolean isUseRemoteFile() {
		return useRemoteFile;
	}

	/*
	 * 디스크 파일이 원격지 파일 여부를 판단할 속성
	 */    
    private boolean useRemoteFile = false;
    
    /*
     * 읽기전용으로 사용될 프로젝트 Zip 파일
     */    
    private ZipFile projectZipFile = null;
    
    
    /***
     * @return the projectZipFile
     */
    public ZipFile getProjectZipFile() {
        return projectZipFile;
    }
    
    /**
     * Prefix for the five resource URIs; set by both load paths and replaced by save(URI) before
     * it writes.
     */
    private URI projectPath;    // 프로젝트 위치
    
    /*
     * 프로젝트에 속한 resource 폴더 경로
     */  
    private URI imageResourcePath;	// 모든(클라이언트, 서버) images 자원(파일) 보유 polder
    private URI soundResourcePath;	// 모든(클라이언트, 서버) sounds 자원(파일) 보유 polder
    private URI reportResourcePath;	// 모든(클라이언트, 서버) reports 자원(파일) 보유 polder
    private URI tempararyResourcePath;	// 모든(클라이언트, 서버) 임시 자원(파일) 보유 polder
    private URI windowResourcePath;	// SCADA 클라이언트 윈도우 자원(파일) 보유 polder
    
    /**
     * The URI and zip constructors do not call initialize, so these fields start null and get
     * values only through their setters.
     */
    private ProjectConfiguration projectConfiguration;
    private NetworkConfiguration networkConfiguration;
    private DataCollectionConfiguration dataCollectionConfiguration;
    private SecurityConfiguration securityConfiguration;
    private TagDictionary tagDictionary;
    private EventDictionary eventDictionary;
    private ScriptDictionary scriptDictionary;
    private DatabaseConfiguration databaseConfiguration;
    private AlarmConfiguration alarmConfiguration;
    private DeviceConfiguration deviceConfiguration;
    private DriverDictionary driverDictionary;
    private GISConfiguration gisConfiguration;
        
	/*
	 * 모든 리소스(메타정보)
	 */  
    private InformationLinker linker;
    
    /**
     * Created by each load, or lazily by a save when none exists; save(int) also uses it as its
     * lock.
     */
    private ProjectLoader loader;
    
	/**
	 * Only the no-argument constructor calls this, giving an empty project whose parts are all
	 * freshly constructed.
	 */
	private void initialize() {
		projectConfiguration = new ProjectConfiguration();
		networkConfiguration = new NetworkConfiguration();
		dataCollectionConfiguration = new DataCollectionConfiguration();
		tagDictionary = new TagDictionary();
		eventDictionary = new EventDictionary();
		scriptDictionary = new ScriptDictionary();
		securityConfiguration = new SecurityConfiguration();
		alarmConfiguration = new AlarmConfiguration();
		databaseConfiguration = new DatabaseConfiguration();
		deviceConfiguration = new DeviceConfiguration();
		driverDictionary = new DriverDictionary();
		gisConfiguration = new GISConfiguration();
	}
	
	/**
	 * The project registers itself on the new loader before load() runs, so any event the loader
	 * fires while loading is forwarded to this project's listeners.
	 */
	private void load(URI uri) throws ProjectNotLoadedException {

    	projectPath = uri;
    	useZipFile = false;
    	
    	// Any other scheme, e.g. http, marks the project as remote.
    	if (uri.getScheme().equals("file")) {
    		useRemoteFile = false; 
    	}
    	else {
    		useRemoteFile = true;
    	}

    	loader = new ProjectLoader(this);

    	loader.addPropertyChangeListener(this);
    	loader.load();				
    	
		try {
			// Each folder URI is the project URI text plus a suffix, e.g. file:/data/prj becomes
			// file:/data/prj/images; on a URISyntaxException the trace is printed and the fields
			// from the failing one onward keep their previous values.
			imageResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "images");   
			soundResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "sounds");   
			reportResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "reports");   
			tempararyResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "tmp");
			windowResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "windows");
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
	
	/**
	 * Same steps as load(URI), but the project comes from the given open zip, which this object
	 * keeps and closes in dispose; projectPath still supplies the prefix for the resource URIs.
	 */
	private void load(ZipFile zipFile, URI projectPath) throws ProjectNotLoadedException {

    	this.projectPath = projectPath;
    	this.projectZipFile = zipFile;
    	useZipFile = true;
    	useRemoteFile = false;
    	
    	loader = new ProjectLoader(this);

    	loader.addPropertyChangeListener(this);
    	loader.load();		
		
    	try {
			imageResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "images");   
			soundResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "sounds");   
			reportResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "reports");
			tempararyResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "tmp");
			windowResourcePath = new URI(projectPath.toString()
					+ "/"
					+ "windows");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }	    
	
	public Project()
	{
		initialize();
		
        // The field initializer of support runs before this body, so support is always null here
        // and gets created.
        if (null == support)
            support = new PropertyChangeSupport(this);
	}
	
	public Project(URI projectPath) throws ProjectNotLoadedException
	{
        // support must exist before load, because propertyChange fires through it whenever the
        // loader reports.
        if (null == support)
            support = new PropertyChangeSupport(this);
		load(projectPath);
	}
	
	   public Project(ZipFile zipFile, URI projectPath) throws ProjectNotLoadedException
	    {
	        if (null == support)
	            support = new PropertyChangeSupport(this);
	        load(zipFile, projectPath);
	    }	
	
	/**
	 * Disposes linker and loader first when present, then calls dispose on each part except
	 * projectConfiguration, which is only set to null; errors closing the zip are swallowed.
	 * Afterwards isChanged and the getters see null or disposed parts, so the object cannot be
	 * reused.
	 */
	public void dispose()
	{
		if ( null != linker) {
			linker.dispose();
		}
		
		if ( null != loader ) {
			loader.dispose();
		}
		
		projectConfiguration = null;
		networkConfiguration.dispose();
		dataCollectionConfiguration.dispose();
		securityConfiguration.dispose();
		tagDictionary.dispose();
		eventDictionary.dispose();
		scriptDictionary.dispose();
		databaseConfiguration.dispose();
		alarmConfiguration.dispose();
		deviceConfiguration.dispose();
		driverDictionary.dispose();
		gisConfiguration.dispose();
				
		if (null != projectZipFile) {
		    try {
		        projectZipFile.close();
		    } catch (Exception ex) {  }
		}
		
		// Only asks the JVM to collect the released objects; collection is not guaranteed.
		System.gc();
	}
	
	public boolean isChanged()
	{
		// 정의된 Dictionary 리스트 중 적어도 하나가 수정되었다면
		// Project 가 변경되었다고 판단한다.
		return (projectConfiguration.isChanged()
        		|| networkConfiguration.isChanged()
        		|| tagDictionary.isChanged()
        		|| eventDictionary.isChanged()
        		|| scriptDictionary.isChanged()
        		|| securityConfiguration.isChanged()
        		|| alarmConfiguration.isChanged()
        		|| databaseConfiguration.isChanged()
        		|| dataCollectionConfiguration.isChanged()
        		|| deviceConfiguration.isChanged()
        		|| gisConfiguration.isChanged()
        		);
	}
	
	public URI getWindowResourcePath() {
		return windowResourcePath;
	}

	public void setWindowResourcePath(URI windowResourcePath) {
		this.windowResourcePath = windowResourcePath;
	}

	public URI getImageResourcePath()
	{
		return imageResourcePath;
	}
	
	public void setImageResourcePath(URI imagePath)
	{
		this.imageResourcePath = imagePath;
	}

	public URI getReportResourcePath()
	{
		return reportResourcePath;
	}

	public URI getSoundResourcePath()
	{
		return soundResourcePath;
	}

	public URI getTempararyResoucePath()
	{
		return tempararyResourcePath;
	}
	
	/**
	 * Creates the linker on the first call only; getLinker returns null until this has run.
	 */
	public void enableLinker()
	{
		if ( null == linker)
			linker = new InformationLinker(this);
	}
	
	public InformationLinker getLinker()
	{
		return linker;
	}
	
	public ProjectConfiguration getProjectConfiguration()
	{
		return projectConfiguration;
	}
	
	public void setProjectConfiguration(ProjectConfiguration projectConfiguration)
	{
		this.projectConfiguration = projectConfiguration;
	}
	
	public URI getProjectPath()
    {
        return projectPath;
    }
	
	/***
     * @return the networkConfiguration
     */
    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }
    /**
     * @param networkConfiguration the networkConfiguration to set
     */
    public void setNetworkConfiguration(NetworkConfiguration networkConfiguration) {
    	this.networkConfiguration = networkConfiguration;
    }
    
    /***
     * @return the dataCollectionConfiguration
     */
    public DataCollectionConfiguration getDataCollectionConfiguration() {
        return dataCollectionConfiguration;
    }
    /**
     * @param dataCollectionConfiguration the dataCollectionConfiguration to set
     */
    public void setDataCollectionConfiguration(
            DataCollectionConfiguration dataCollectionConfiguration) {
        this.dataCollectionConfiguration = dataCollectionConfiguration;
    }
    
    /***
     * @return the securityConfiguration
     */
    public SecurityConfiguration getSecurityConfiguration() {
        return securityConfiguration;
    }
    /**
     * @param securityConfiguration the securityConfiguration to set
     */
    public void setSecurityConfiguration(SecurityConfiguration securityConfiguration) {
        this.securityConfiguration = securityConfiguration;
    }
    /**
     * @return the tagDictionary
     */
    public TagDictionary getTagDictionary() {
        return this.tagDictionary;
    }

    /**
     * @param tagDictionary the tagDictionary to set
     */
    public void setTagDictionary(TagDictionary tagDictionary) {
        this.tagDictionary = tagDictionary;
    }

    /**
     * @return the eventDictionary
     */
    public EventDictionary getEventDictionary() {
        return eventDictionary;
    }

    /**
     * @param eventDictionary the eventDictionary to set
     */
    public void setEventDictionary(EventDictionary eventDictionary) {
        this.eventDictionary = eventDictionary;
    }

    /**
     * @return the scriptDictionary
     */
    public ScriptDictionary getScriptDictionary() {
        return scriptDictionary;
    }

    /**
     * @param scriptDictionary the scriptDictionary to set
     */
    public void setScriptDictionary(ScriptDictionary scriptDictionary) {
        this.scriptDictionary = scriptDictionary;
    }

    /***
     * @return the alarmConfiguration
     */
    public AlarmConfiguration getAlarmConfiguration() {
        return alarmConfiguration;
    }
    /**
     * @param alarmConfiguration the alarmConfiguration to set
     */
    public void setAlarmConfiguration(AlarmConfiguration alarmConfiguration) {
        this.alarmConfiguration = alarmConfiguration;
    }

    /**
     * @return the databaseConfiguration
     */
    public DatabaseConfiguration getDatabaseConfiguration() {
        return databaseConfiguration;
    }

    /**
     * @param databaseConfiguration the databaseConfiguration to set
     */
    public void setDatabaseConfiguration(DatabaseConfiguration databaseConfiguration) {
        this.databaseConfiguration = databaseConfiguration;
    }
    
    /**
     * @return the deviceConfiguration
     */
    public DeviceConfiguration getDeviceConfiguration() {
        return deviceConfiguration;
    }

    /**
     * @param deviceConfiguration the deviceConfiguration to set
     */
    public void setDeviceConfiguration(DeviceConfiguration deviceConfiguration) {
        this.deviceConfiguration = deviceConfiguration;
    }
    
    /**
     * @return the driverDictionary
     */
    public DriverDictionary getDriverDictionary() {
		return driverDictionary;
	}
    
    /**
     * @param driverDictionary the driverDictionary to set
     */
	public void setDriverDictionary(DriverDictionary driverDictionary) {
		this.driverDictionary = driverDictionary;
	}
	
	
	public GISConfiguration getGISConfiguration() {
		return gisConfiguration;
	}

	public void setGISConfiguration(GISConfiguration gisConfiguration) {
		this.gisConfiguration = gisConfiguration;
	}


	/**
	 * processType goes straight to the loader. A loader created here gets no listener, unlike the
	 * one from save(URI). Returns true only when loader.save returns without throwing; failures
	 * are printed, not rethrown.
	 */
	public boolean save(int processType)
	{
		boolean successed = false;
		
    	if (loader == null) {
    		loader = new ProjectLoader(this);
    	}		
		
		// Locking on the loader makes two save(int) calls on the same project run one at a time.
		synchronized (loader) {
			try {
				loader.save(processType);
				successed = true;
			} catch (ProjectSaveException pse) {
				pse.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return successed;
	}

	/**
	 * projectPath switches to filePath before saving and keeps it even if the save then fails. On a
	 * ProjectSaveException or any Exception, listeners get "save.load.fail" with null old and new
	 * values; PropertyChangeSupport still fires it because both values are null.
	 */
	public void save(URI filePath)
	{
		projectPath = filePath;
		
		try
		{
			if (loader == null)
			{
				loader = new ProjectLoader(this);
				loader.addPropertyChangeListener(this);
			}
			loader.save();
		}
		catch (ProjectSaveException | Exception ex)
		{
	    	support.firePropertyChange("save.load.fail",
	    				                null, null);
			ex.printStackTrace();
		}
		
		// 프로젝트 리소스 폴더 자동 생성
		File imagePath = new File(filePath.getPath(), "images");
		// Each folder is created one level deep under filePath's path if absent, and its URI
		// replaces the one from load, e.g. path /proj gives file:/proj/images/ (toURI adds the
		// slash for an existing directory). These steps run even after a failed save.
		if (!imagePath.exists()) {
			imagePath.mkdir();
		}
		imageResourcePath = imagePath.toURI();
		
		File soundPath = new File(filePath.getPath(), "sounds");
		if (!soundPath.exists()) {
			soundPath.mkdir();
		}
		soundResourcePath = soundPath.toURI();

		File reportPath = new File(filePath.getPath(), "reports");
		if (!reportPath.exists()) {
			reportPath.mkdir();
		}
		reportResourcePath = reportPath.toURI();
		
		File tempPath = new File(filePath.getPath(), "tmp");
		if (!tempPath.exists()) {
			tempPath.mkdir();
		}
		tempararyResourcePath = tempPath.toURI();
		
		File windowPath = new File(filePath.getPath(), "windows");
		if (!windowPath.exists()) {
			windowPath.mkdir();
		}
		windowResourcePath = windowPath.toURI();
	}
	
	/**
	 * Created by every constructor before any load; all listener adds, removals and firing go
	 * through it.
	 */
	private PropertyChangeSupport support = null;
	
	/**
	 * The listener is added before load so it also receives events fired while loading.
	 */
	public Project(URI projectPath, PropertyChangeListener listener)
    throws ProjectNotLoadedException
	{
		if (null == support)
			support = new PropertyChangeSupport(this);
		addPropertyChangeListener(listener);
		load(projectPath);
	}	
	
	/**
	 * Adds the listener only if no registered listener equals it, so adding the same one twice
	 * still yields one notification per event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		PropertyChangeListener [] listeners = support.getPropertyChangeListeners();
		boolean captured = false;
		for (PropertyChangeListener tmpListener : listeners)
		{
			if (tmpListener.equals(listener))
			{
				captured = true;
				break;
			}
		}
		
		if (!captured)
			support.addPropertyChangeListener(listener);
	}
	
	public void removeProperthChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}
	
	/**
	 * Re-fires the loader's event object as is, so its source stays the loader;
	 * PropertyChangeSupport drops it when old and new values are equal and non-null.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		support.firePropertyChange(event);
	}

}
