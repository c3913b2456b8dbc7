package com.nortenor.uclair.project;

import com.nortenor.uclair.server.IHMIProcess;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="ServicePorts")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessPortInformation implements Serializable {
	static final long serialVersionUID = 1L;
	/**
	 * 서비스 데몬용 포트 번호
	 */
  @XmlAttribute(name="Demon")
	private int demonPort;
	/**
	 * DataIntegration 서버 포트 번호
	 */
  @XmlAttribute(name="DataIntegrationServer")
	private int dataIntegrationServerPort;
	/**
	 * IO 서버 포트 번호
	 */
  @XmlAttribute(name="IOServer")
	private int ioServerPort;
	/**
	 * DB 서버 포트 번호
	 */
  @XmlAttribute(name="DBServer")
	private int dbServerPort;
	
	/**
	 * Defaults used when no value is set; XML attributes that are present override them.
	 */
	private void initialize() {
		demonPort=IHMIProcess.DEFAULT_DEMON_PORT;
		dataIntegrationServerPort=IHMIProcess.DEFAULT_DATA_INTEGRATION_SERVER_PORT;
		ioServerPort=IHMIProcess.DEFAULT_IO_SERVER_PORT;
		dbServerPort=IHMIProcess.DEFAULT_DB_SERVER_PORT;
	}
	
	/**
	 * JAXB needs a public no-argument constructor.
	 */
	public ProcessPortInformation() {
		
		initialize();
	}
	
	/**
	 * 데몬 포트 번호를 조회한다.
	 * @return 데몬 포트 번호
	 */
	public int getDemonPort() {
		return demonPort;
	}
	
	/**
	 * 데몬 포트 번호를 설정한다.
	 * 
	 * @param demonPort
	 */
	public void setDemonPort(int demonPort) {
		this.demonPort = demonPort;
	}
	
	/**
	 * DataIntegration 서버 포트 번호를 조회한다.
	 * 
	 * @return 포트 번호
	 */
	public int getDataIntegrationServerPort() {
		return dataIntegrationServerPort;
	}
	
	/**
	 * DataIntegration 포트 번호를 설정한다.
	 * 
	 * @param dataIntegrationServerPort 포트 번호
	 */
	public void setDataIntegrationServerPort(int dataIntegrationServerPort) {
		this.dataIntegrationServerPort = dataIntegrationServerPort;
	}
	
	/**
	 * IO 서버 포트 번호를 조회한다.
	 * 
	 * @return 포트 번호
	 */
	public int getIoServerPort() {
		return ioServerPort;
	}
	
	/**
	 * IO 서버 포트 번호를 설정한다. 
	 * 
	 * @param ioServerPort 포트 번호
	 */
	public void setIoServerPort(int ioServerPort) {
		this.ioServerPort = ioServerPort;
	}
	
	/**
	 * DB 서버 포트 번호를 조회한다.
	 * 
	 * @return 포트 번호
	 */
	public int getDbServerPort() {
		return dbServerPort;
	}
	
	/**
	 * DB 서버 포트 번호를 설정한다.
	 * 
	 * @param dbServerPort
	 */
	public void setDbServerPort(int dbServerPort) {
		this.dbServerPort = dbServerPort;
	}
	
	/**
	 * 로컬 서비스 데몬 포트를 조회한다. 
	 * 
	 * @return
	 */
	public int getLocalServiceDemonPort() {
		// Same value as the demon port.
		return demonPort;
	}
	
	/**
	 * 원격 서비스 데몬 포트를 조회한다. 
	 * 
	 * @return
	 */
	public int getRemoteServiceDemonPort() {
		// Ports derive from demonPort. With the default 29000: remote 29001, deploy 29002,
		// redundancy monitoring 29003. All four must be free, and changing demonPort shifts them
		// all.
		return demonPort+1;
	}
	
	/** 
	 * 배포 서비스 데몬 포트를 조회한다.
	 * 
	 * @return
	 */
	public int getDeployServiceDemonPort() {
	  return demonPort+2;
	}
	
	/**
   * 이중화 감시 역활용 포트를 조회한다.
   * 
   * @return
   */
  public int getRedundantMonitoringDemonPort() {
    return demonPort+3;
  }
	
}
