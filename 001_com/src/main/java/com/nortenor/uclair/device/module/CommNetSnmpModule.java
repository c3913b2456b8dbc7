package com.nortenor.uclair.device.module;

import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.logging.LoggerManager;
import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.SnmpConnectionInfo;
import com.nortenor.uclair.tag.DataTag;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

import org.netsnmp.ASN.ASNValue;
import org.netsnmp.ASN.INTEGER;
import org.netsnmp.ASN.OCTET_STR;
import org.netsnmp.DefaultOID;
import org.netsnmp.MIBItemNotFound;
import org.netsnmp.NetSNMP;
import org.netsnmp.NetSNMPSyncSession;
import org.netsnmp.OID;
import org.netsnmp.SecurityLevel;

/**
 * deviceInfo must be set with setDeviceInfo() before any log call. driverMode defaults to 0, which
 * gives "[Master]" until setDriverMode() changes it.
 */
public class CommNetSnmpModule extends CommModule implements IDeviceDriverConstants {
	private int version;

	private String host ;
	private String community ;
	private int securityLevel;
	private int privacy;
	private int authentication;
	private String securityName ;
	private String context;
	private String authPassword ;
	private String privPassword;

	private NetSNMPSyncSession session ;
	
	private boolean isOpened = false;
	private DeviceInfo deviceInfo = null;
	private DateTimeStringGenerator timeStringGenerator = null;
	private BasicLogger logger;
	private int driverMode;
	/**
	 * Caches parsed OIDs by the exact string passed to readItem. writeItem builds a new OID each
	 * time and does not use this cache.
	 */
	private Hashtable<String, OID> oidTable;

	/**
	 * @param connectionInfo
	 */
	public CommNetSnmpModule(SnmpConnectionInfo connectionInfo) {

		// When connectionInfo is null, oidTable is not created and host and community stay null.
		if (connectionInfo != null) {
			this.version = connectionInfo.getVersion();

			this.host = connectionInfo.getHost();
			this.community = connectionInfo.getCommunity();

			this.securityLevel = connectionInfo.getSecurityLevel();
			this.privacy = connectionInfo.getPrivacy();
			this.authentication = connectionInfo.getAuthentication();
			this.securityName = connectionInfo.getSecurityName();
			this.context = connectionInfo.getContext();
			this.authPassword = connectionInfo.getAuthPassword();
			this.privPassword = connectionInfo.getPrivPassword();
			
			//OID Table
			oidTable = new Hashtable<String, OID>();
		}
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	/**
	 * isPortUse()
	 *   SNMP 세션의 사용 여부 check
	 */
	@Override
	public int isPortUse() {
		if(session == null){
			return 0;
		} else if (isOpened) {
			return ERROR_PORT_INUSE;
		}
		return 0;
	}

	/**
	 * close()
	 *   SNMP 세션을 종료 시킨다.
	 */
	@Override
	public int close() {
		// Only the reference is dropped. The next open() builds a fresh session.
		session = null;
			isOpened = false;
		return 0;
	}

	/**
	 * open()
	 *   SNMP 세션을 open 시킨다.
	 */
	@Override
	public int open(String driverID) {
		// Version 0 selects v1, 1 selects v2c and 2 selects v3 with the security settings below.
		// Any earlier session is dropped first. Any exception returns -9. Returns 0 only if the
		// session reports open.
		try {
			close();
			// create a synchronous SNMP session
			session = new NetSNMPSyncSession(host, community);
			if (version == 0) {
				session.setSNMPVersion(NetSNMP.SNMPv1);
			} else if (version == 1) {
				session.setSNMPVersion(NetSNMP.SNMPv2c);
			}

			if (version == 2) {
				session.setSNMPVersion(NetSNMP.SNMPv3);

				// The stored numbers do not follow security strength. 0 means authNoPriv and 2
				// means noAuth. Other values keep the session default.
				switch (securityLevel) {
				case 0:
					session.setSecurityLevel(SecurityLevel.authNoPriv);
	                break;
				case 1:
					session.setSecurityLevel(SecurityLevel.authPriv);
	                break;
				case 2:
					session.setSecurityLevel(SecurityLevel.noAuth);
	                break;
				}

				// 0 means no privacy and 1 means DES. Other values leave the privacy protocol
				// unset.
				if (privacy == 0) {
					session.setPrivacyProtocol(NetSNMP.usmNoPrivOID);
				} else if (privacy == 1) {
					session.setPrivacyProtocol(NetSNMP.usmDESPrivOID);
				}

				// 0 means none, 1 means MD5 and 2 means SHA. Other values leave the authentication
				// protocol unset.
				switch (authentication) {
				case 0:
			        session.setAuthenticationProtocol(NetSNMP.usmNoAuthOID);
					break;
				case 1:
			        session.setAuthenticationProtocol(NetSNMP.usmMD5AuthOID);
					break;
				case 2:
			        session.setAuthenticationProtocol(NetSNMP.usmSHAAuthOID);
					break;
				}

				// specify the principal (USER)
				session.setSecurityName(securityName);
				session.setContextName(context);
		        session.setAuthPassword(authPassword);
		        session.setPrivPassword(privPassword);
			}
			// open the session
            session.open();
            if (session.isOpen()) {
            	isOpened = true;
            	return 0;
            } else {
            	isOpened = false;
            	return -9;
            }
		} catch (Exception e) {
			return -9;
		}
	}
	
	/**
	 * Port OPEN Flag 조회
	 * @return
	 */
	@Override
	public boolean isOpen() {
		return isOpened;
	}
	
	/**
	 * 지정한 OID 의 값을 장비에서 읽어들인다.
	 *
	 * @param oid
	 * @return Object Variable Binding value (null if the OID was not found)
	 * @exception Exception
	 */
    public Object readItem(String oid) throws Exception {
    	ASNValue value = null;
        try {
        	//Client Item Map
        	if (oidTable.containsKey(oid)) {
        		OID snmpoid = oidTable.get(oid);
                value = session.get(snmpoid);
            } else {
		        // create the OID (could have used '.1.2.3' as the object ID.
		        DefaultOID objectId = new DefaultOID(oid);
            	oidTable.put(oid, objectId);

                // retrieve the value from the device (synchronously)
            	value = session.get(objectId);
            }
        }
        catch (MIBItemNotFound mibItemNotFound) {
            mibItemNotFound.printStackTrace();
            System.err.println("The requested OID was not found in the local MIB");
        }

        // Also returns null when the device returned no value.
        if (value != null) {
            return value.toJavaObject();
        }
        return null;
    }
	
	/**
	 * 장비의 OID 에 값을 기록한다.
	 * Number 는 INTEGER, String 은 OCTET_STR 로 변환한다.
	 * 
	 * @param tag
	 * @param oid
	 * @param writeVal
	 * @exception Exception
	 */
	public boolean writeItem(DataTag tag, String oid, Object writeVal) throws Exception {
		ASNValue value = null;
        // Any Number is narrowed with intValue(). For example, 3.9 becomes 3 and 4294967297L
        // becomes 1. Other types return false without contacting the device.
        if (writeVal instanceof Number) {
        	int val = ((Number) writeVal).intValue();
        	value = new INTEGER(val);
        } else if (writeVal instanceof String) {
        	value = new OCTET_STR(writeVal.toString());
        } else {
        	System.err.println(tag.getKey() + " Tag snmp type invalid.");
        	return false;
        }
		
		try {
	        // create the OID (could have used '.1.2.3' as the object ID.
	        DefaultOID objectId = new DefaultOID(oid);
            // write the value to the device (synchronously)
        	session.set(objectId, value);
            return true;
        }
        catch (MIBItemNotFound mibItemNotFound) {
            mibItemNotFound.printStackTrace();
            System.err.println("The requested OID was not found in the local MIB");
        }
        return false;
	}

	/**
	 * Driver 가 송수신하는 Frame에 대한 Log를 파일에 write 한다. 
	 *
	 * @param title
	 * @param data
	 */
	protected void logerWrite(String title, byte[] data) {
		// The timestamp is inserted at the front after the rest of the line has been built. The
		// line reads time, driver ID, title, then hex bytes.
		if (deviceInfo.isLogEnable()) {
			StringBuffer logMsg = new StringBuffer();
			
			StringBuffer driverID = new StringBuffer();
			driverID.append("");
			driverID.append(getDriverID());
			
			logMsg.append(driverID);
			logMsg.append("  ").append(title);
			
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				String hex = String.format("%02x", unsigned8(data[i]));
				buff.append(hex.toUpperCase()).append(" ");
			}
			
			long now = System.currentTimeMillis();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(now);
			if (timeStringGenerator == null) {
				timeStringGenerator =
						new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss.SSS");
			}
			logMsg.insert(0, timeStringGenerator.getFormattedString(cal.getTime()) + "  ");
			logMsg.append("  ").append(buff).append("\n");
			
			if (logger == null) logger = 
					LoggerManager.getLogger(deviceInfo.getDeviceID());

			logger.log(logMsg.toString());
			logMsg = null;
			buff = null;
		}
	}
	
	/**
	 * Driver 가 발행하는 Log를 파일에 write 한다. 
	 *
	 * @param title
	 * @param data
	 */
	protected void logerWrite(String title, String data) {
		if (deviceInfo.isLogEnable()) {
			StringBuffer buff = new StringBuffer();

			StringBuffer driverID = new StringBuffer();
			driverID.append("");
			driverID.append(getDriverID());
			
			buff.append(driverID);
			buff.append("  ").append(title);
			buff.append("  ").append(data).append("\n");
			
			long now = System.currentTimeMillis();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(now);
			if (timeStringGenerator == null) {
				timeStringGenerator =
						new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss.SSS");
			}
			buff.insert(0, timeStringGenerator.getFormattedString(cal.getTime()) + "  ");
			
			if (logger == null) logger = 
					LoggerManager.getLogger(deviceInfo.getDeviceID());
			
			logger.log(buff.toString());
			buff = null;
		}
	}
	
	/**
	 * 장비 Log  Device ID 값
	 * 
	 * @return String
	 */
	public String getDriverID() {
		// deviceInfo must be set first, or this call throws.
		if (driverMode == DRIVER_MASTER_MODE) {
			return deviceInfo.getDeviceID() + "[Master]";
		} else {
			return deviceInfo.getDeviceID() + "[Slave]";
		}
	}
	
	public void setDriverMode(int driverMode) {
		this.driverMode = driverMode;
	}
	
	/**
	 * unsigned8(byte, uchar)
	 * unsigned 형의 byte 값을 integer 형태로 식에 따라 변환하는 함수
	 * @param byt
	 * @return
	 */
	public static int unsigned8(int byt) {
		// Keeps the low 8 bits. For example, a byte of -1 gives 255.
		return ((byt & 0x000000FF));
	}

	/**
	 * The byte-frame interface is not used for SNMP. This method always returns null.
	 */
	@Override
	public byte[] receive(int timeout, int resCode, int timeoutCount) {
		return null;
	}

	@Override
	public void send(byte[] reqData) throws IOException {
		
	}
}
