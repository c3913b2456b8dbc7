/*
 * Holds the project's basic settings: name, screen resolution, description, storing type, master
 * database and service ports. JAXB maps it field by field to a ProjectBasicInformation element
 * with attributes and a nested ServicePorts element, skipping the transient change flags. load and
 * save move the same values to and from the HM_PRJ_INFO table using name as PRJ_ID, so name must
 * be set before either is called.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.common.IDatabaseStorable;

import java.awt.Dimension;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/*
 * 프로젝트 기본 정보를 관리하는 클래스
 */

@XmlRootElement(name="ProjectBasicInformation")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProjectConfiguration implements Serializable, IDatabaseStorable
{
		
    static final long serialVersionUID = 1L;
    /**
     * Every statement keys on PRJ_ID; INSERT binds it first while UPDATE binds it last, so
     * parameter indexes differ between the two.
     */
    public static final String SELECT_QUERY = 
    		"SELECT * FROM HM_PRJ_INFO WHERE PRJ_ID = ?"; 
    public static final String VERIFY_QUERY =
    		"SELECT COUNT(*) AS EXIST FROM HM_PRJ_INFO WHERE PRJ_ID = ?";
    public static final String INSERT_QUERY =
    		"INSERT INTO HM_PRJ_INFO " +
    		"(PRJ_ID, WINDOW_RESOLUTION_WIDTH, WINDOW_RESOLUTION_HEIGHT, STORE_TYPE, MASTER_DB_ID, " +
    		"DEMON_SERVICE_PORT, DATASERVER_SERVICE_PORT, IOSERVER_SERVICE_PORT, PRJ_DESCRIPTION) " +
    		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    public static final String UPDATE_QUERY =
    		"UPDATE HM_PRJ_INFO SET " +
    		"WINDOW_RESOLUTION_WIDTH = ?, WINDOW_RESOLUTION_HEIGHT = ?, STORE_TYPE = ?, MASTER_DB_ID = ?, " +
    		"DEMON_SERVICE_PORT = ?, DATASERVER_SERVICE_PORT = ?, IOSERVER_SERVICE_PORT = ?, PRJ_DESCRIPTION = ? " +
    		"WHERE PRJ_ID = ?";
    public static final String DELETE_QUERY = "DELETE FROM HM_PRJ_INFO WHERE PRJ_ID = ?";
    @XmlAttribute
    private String name;
    @XmlAttribute
    private int resolutionWidth;
    @XmlAttribute
    private int resolutionHeight;
    @XmlAttribute
    private String description;
    @XmlAttribute
    private byte storingType;
    @XmlAttribute
    private String masterDatabase;
    @XmlElement(name="ServicePorts")
    private ProcessPortInformation portInformation;
    /**
     * Transient, so neither Java serialization nor JAXB field access stores it; here only
     * initialize and setChanged write it.
     */
    private transient boolean changed; // persistence 처리 대상에서 제외한다.
    
    /**
     * Set when the storing type really changes; only initialize clears it, and isNeedSaveAll
     * reports it.
     */
    private transient boolean storingPosChanged;
	private void initialize()
	{
		name = null;
		setResolution(IProjectConstants.RESOLUTION_1024_768);
		description = null;
		storingType = 0;
		masterDatabase = null;
		portInformation = new ProcessPortInformation();
		changed = false;
		storingPosChanged = false;
	}
	
	public ProjectConfiguration()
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
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Builds a new Dimension on each call, so changing the returned object leaves this
	 * configuration as it was.
	 */
	public Dimension getResolution()
	{
		return new Dimension(resolutionWidth, resolutionHeight);
	}
	
	public void setResolution(Dimension resolution)
	{
		resolutionWidth = resolution.width;
		resolutionHeight = resolution.height;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}

    public byte getStoringType()
	{
		return storingType;
	}
	
	/**
	 * Marks a change only for a different value, e.g. 0 to 1 sets the flag but 1 to 1 does not;
	 * changed is not touched.
	 */
	public void setStoringType(byte storingType)
	{
	    if (this.storingType != storingType)
	    {
	        this.storingType = storingType;
	        this.storingPosChanged = true;
	    }
	}
	
	public boolean isNeedSaveAll()
	{
		return storingPosChanged;
	}

	public String getMasterDatabase()
	{
		return masterDatabase;
	}
	
	public void setMasterDatabase(String masterDatabase)
	{
		this.masterDatabase = masterDatabase;
	}
	
	public ProcessPortInformation getPortInformation()
    {
        return portInformation;
    }
	
	public void setPortInformation(ProcessPortInformation portInformation)
	{
	    this.portInformation = portInformation;
	}
    
    /**
     * Reads the first row for name and overwrites every field except name; storingType is written
     * directly, so storingPosChanged keeps its value. Statement and result set are closed in
     * finally, with close errors printed.
     */
    public void load (Connection cn) throws Exception {
		PreparedStatement ps = cn.prepareStatement(SELECT_QUERY);
		ResultSet rs = null;
		try{
		ps.setString(1, name);
		rs = ps.executeQuery();
		rs.next();
		resolutionWidth = rs.getInt("WINDOW_RESOLUTION_WIDTH");
		resolutionHeight = rs.getInt("WINDOW_RESOLUTION_HEIGHT");
		storingType = rs.getByte("STORE_TYPE");
		masterDatabase = rs.getString("MASTER_DB_ID");
		description = rs.getString("PRJ_DESCRIPTION");
		portInformation.setDemonPort(rs.getInt("DEMON_SERVICE_PORT"));
		portInformation.setDataIntegrationServerPort(rs.getInt("DATASERVER_SERVICE_PORT"));
		portInformation.setIoServerPort(rs.getInt("IOSERVER_SERVICE_PORT"));
		}finally{
		try{
			if(rs != null) rs.close();
			ps.close();
		}catch (SQLException se){
			se.printStackTrace();
		}
		}
	}
	/**
	 * Counts rows for name, then updates the row when the count is above zero and inserts one
	 * otherwise; neither change flag is reset.
	 */
	public void save (Connection cn) throws Exception {
		boolean exist = false;
		PreparedStatement ps = cn.prepareStatement(VERIFY_QUERY);
		ps.setString(1, name);
		ResultSet rs = ps.executeQuery();
		rs.next();
		exist = (rs.getInt("EXIST") > 0)? true : false;	
		try{
			rs.close();
			ps.close();
		}catch (SQLException se){}
		// The lookup statement is already closed when ps is reused for the write, and the finally
		// block closes only the write statement.
		try{
		if(exist){
			ps = cn.prepareStatement(UPDATE_QUERY);			
			ps.setInt(1,resolutionWidth);
			ps.setInt(2,resolutionHeight);
			ps.setByte(3, storingType);
			ps.setString(4,masterDatabase);
			ps.setInt(5,portInformation.getDemonPort());
			ps.setInt(6, portInformation.getDataIntegrationServerPort());
			ps.setInt(7,portInformation.getIoServerPort());
			ps.setString(8, description);
			ps.setString(9, name); 			
			exist = (1 == ps.executeUpdate())? true : false;
		}else{
			ps = cn.prepareStatement(INSERT_QUERY);
			ps.setString(1,name);
			ps.setInt(2,resolutionWidth);
			ps.setInt(3,resolutionHeight);
			ps.setByte(4, storingType);
			ps.setString(5, masterDatabase);
			ps.setInt(6, portInformation.getDemonPort());
			ps.setInt(7, portInformation.getDataIntegrationServerPort());
			ps.setInt(8, portInformation.getIoServerPort());
			ps.setString(9, description);
			exist = (1 == ps.executeUpdate())? true : false; 
		}		
		}finally{
		try{
			ps.close();			
		}catch (SQLException se){}
		}
	} 
}
