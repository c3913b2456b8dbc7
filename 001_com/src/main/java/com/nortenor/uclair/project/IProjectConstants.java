/*
 * Gathers the constants used for project configuration: storage modes, screen resolutions,
 * directory names, file names for the serialized and XML form of each configuration part,
 * single-bit flags that select those parts, their display names and update status strings. The
 * NAME_ values are not compile-time constants; they are looked up through Messages once, when the
 * interface is first initialized.
 */
package com.nortenor.uclair.project;

import java.awt.Dimension;

/**
 * 프로젝트 설정 정보에 사용되는 상수 인터페이스
 *
 *
 */
public interface IProjectConstants {
	/**
	 * 구성 정보의 파일 기반 저장
	 */
	public static final byte STORING_FILE = 0;
	/**
	 * 구성 정보의 DB 기반 저장 
	 */
	public static final byte STORING_DB = 1;
  /**
   * 구성 정보 저장 방식 배열
   */
  public static final String[] STORING_TYPE = {"File", "DB"};
	/**
	 * Dimension exposes public width and height fields, so each of these constants is a single
	 * shared instance seen by every user.
	 */
	public static final Dimension RESOLUTION_800_600 = new Dimension(800, 600); 
  
	public static final Dimension RESOLUTION_1024_768 = new Dimension(1024, 768);
  
	public static final Dimension RESOLUTION_1280_1024 = new Dimension(1280, 1024);
  
	public static final Dimension RESOLUTION_1600_1200 = new Dimension(1600, 1200);
  
  /**
   * These are plain directory names without any path separator.
   */
  public static final String IMAGE_PATH = "images";
  public static final String SOUND_PATH = "sounds";
  public static final String REPORT_PATH = "reports";
  public static final String WINDOW_PATH = "windows";
  public static final String TEMPARARY_PATH = "tmp";
  
  /**
   * Most .ser names below have an .xml counterpart with the same base name, such as device.ser and
   * device.xml.
   */
  public static final String PROJECT_CONFIG_FILE = "project.ser";
  public static final String NETWORK_CONFIG_FILE = "network.ser";
  public static final String TAG_DICTIONARY_FILE = "tagdictionary.ser";
  public static final String DEVICE_CONFIG_FILE = "device.ser";
  public static final String DATA_COLLECTION_CONFIG_FILE = "history.ser";
  public static final String EVENT_DICTIONARY_FILE = "eventdictionary.ser";
  public static final String SCRIPT_DICTIONARY_FILE = "scriptdictionary.ser";
  public static final String SECURITY_CONFIG_FILE = "securityconfig.ser";
  public static final String ALARM_CONFIG_FILE = "alarmconfig.ser";
  public static final String DATABASE_CONFIG_FILE = "database.ser";
  public static final String GIS_CONFIG_FILE = "gisconfig.ser";
  public static final String DEVICE_DRIVER_CONFIG_FILE = "devicedriver.ser";
  
  public static final String PROJECT_CONFIG_XML_FILE = "project.xml";
  public static final String NETWORK_CONFIG_XML_FILE = "network.xml";
  public static final String TAG_DICTIONARY_XML_FILE = "tagdictionary.xml";
  public static final String DEVICE_CONFIG_XML_FILE = "device.xml";
  public static final String DATA_COLLECTION_CONFIG_XML_FILE = "history.xml";
  public static final String EVENT_DICTIONARY_XML_FILE = "eventdictionary.xml";
  public static final String SCRIPT_DICTIONARY_XML_FILE = "scriptdictionary.xml";
  public static final String SECURITY_CONFIG_XML_FILE = "securityconfig.xml";
  public static final String ALARM_CONFIG_XML_FILE = "alarmconfig.xml";
  public static final String DATABASE_CONFIG_XML_FILE = "database.xml";
  public static final String DEVICE_DRIVER_CONFIG_XML_FILE = "devicedriver.xml";
  
  public static final String DEFAULT_MASTER_DB_NAME = "Master_DB";
  public static final String VIRTUAL_LOCAL_NODE = "LOCAL";

  /**
   * Every IDX value from here to IDX_WINDOWS is a distinct power of two, so parts combine with
   * bitwise OR and are tested with AND; for example, IDX_TAG_DICTIONARY | IDX_EVENT_DICTIONARY is
   * 0x0044, and 0x0044 & IDX_EVENT_DICTIONARY is nonzero.
   */
  public static final int IDX_PROJECT_CONFIG = 0x0001;
  public static final int IDX_NETWORK_CONFIG = 0x0002;
  public static final int IDX_TAG_DICTIONARY = 0x0004;
  /**
   * A shared bit would make a mask that selects one of these two parts also select the other.
   */
  public static final int IDX_DEVICE_CONFIG = 0x0008; // IDX_PROTOCOL_DICTIONARY 하고 같은 번호이면 안됨.
  public static final int IDX_PROTOCOL_DICTIONARY = 0x0010;
  public static final int IDX_DATA_COLLECTION_CONFIG = 0x0020;
  public static final int IDX_EVENT_DICTIONARY = 0x0040;
  public static final int IDX_SCRIPT_DICTIONARY = 0x0080;
  public static final int IDX_DATABASE_CONFIG = 0x0100;
  public static final int IDX_SECURITY_CONFIG = 0x0200;
  public static final int IDX_ALARM_CONFIG = 0x0400;
  
  /**
   * Interface fields are implicitly public static final. 0x0800 is a bit of its own, distinct
   * from IDX_DATABASE_CONFIG.
   */
  public int IDX_GIS_CONFIG = 0x0800;
  public static final int IDX_WINDOWS = 0x1000;
  /**
   * 0x20FF sets the eight low bits, IDX_PROJECT_CONFIG through IDX_SCRIPT_DICTIONARY (0x0001 to
   * 0x0080), plus bit 0x2000, which none of the flags above uses.
   */
  public static final int IDX_ALL_CONTENTS = 0x20FF;
  

  /**
   * Each name is fetched from the resource bundle during interface initialization; a missing key
   * yields the key between exclamation marks, such as "!IProjectDeployConstants.gis.info!", rather
   * than an exception.
   */
  public static final String   NAME_PROJECT_CONFIG            = Messages.getString("IProjectDeployConstants.basic.info");
  public static final String   NAME_NETWORK_CONFIG            = Messages.getString("IProjectDeployConstants.network.info");
  public static final String   NAME_TAG_DICTIONARY            = Messages.getString("IProjectDeployConstants.tag.info");
  public static final String   NAME_DEVICE_CONFIG             = Messages.getString("IProjectDeployConstants.device.info");
  public static final String   NAME_PROTOCOL_DICTIONARY       = Messages.getString("IProjectDeployConstants.protocol.info");
  public static final String   NAME_DATA_COLLECTION_CONFIG    = Messages.getString("IProjectDeployConstants.collection.info");
  public static final String   NAME_EVENT_DICTIONARY          = Messages.getString("IProjectDeployConstants.event.info");
  public static final String   NAME_SCRIPT_DICTIONARY         = Messages.getString("IProjectDeployConstants.script.info");
  public static final String   NAME_DATABASE_CONFIG           = Messages.getString("IProjectDeployConstants.database.info");
  public static final String   NAME_SECURITY_CONFIG           = Messages.getString("IProjectDeployConstants.user.info");
  public static final String   NAME_ALARM_CONFIG              = Messages.getString("IProjectDeployConstants.alarm.info");
  public static final String   NAME_WINDOWS                   = Messages.getString("IProjectDeployConstants.window.info");
  public static final String   NAME_GIS_CONFIG                = Messages.getString("IProjectDeployConstants.gis.info");
  public static final String   NAME_ALL_CONTENTS              = Messages.getString("IProjectDeployConstants.all.info");  

  /**
   * Compare against these constants, not literal text: UPDATE_RESULT_OK holds "UPDATE_SUCCESS",
   * not "UPDATE_OK".
   */
  public static final String UPDATE_COMPLETE = "UPDATE_COMPLETE";
  public static final String UPDATE_RESULT_OK = "UPDATE_SUCCESS";
  public static final String UPDATE_RESULT_FAIL = "UPDATE_FAIL";

}
