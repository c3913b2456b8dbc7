/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 * The settings are kept, but the native library is not on this platform, so open() fails with
 * that reason and the session stays closed. SNMP is reached through snmp4j in CommSnmp4jModule.
 */
package org.netsnmp;

import java.io.IOException;

import org.netsnmp.ASN.ASNValue;

public class NetSNMPSyncSession {
	private final String host;
	private final String community;
	private int snmpVersion = NetSNMP.SNMPv1;
	private SecurityLevel securityLevel;
	private OID privacyProtocol;
	private OID authenticationProtocol;
	private String securityName;
	private String contextName;
	private String authPassword;
	private String privPassword;
	private boolean open;

	public NetSNMPSyncSession(String host, String community) {
		this.host = host;
		this.community = community;
	}

	public void setSNMPVersion(int snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public void setSecurityLevel(SecurityLevel securityLevel) {
		this.securityLevel = securityLevel;
	}

	public void setPrivacyProtocol(OID privacyProtocol) {
		this.privacyProtocol = privacyProtocol;
	}

	public void setAuthenticationProtocol(OID authenticationProtocol) {
		this.authenticationProtocol = authenticationProtocol;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	public void setPrivPassword(String privPassword) {
		this.privPassword = privPassword;
	}

	public void open() throws IOException {
		throw new IOException("cannot open an SNMP session to " + host
				+ ": the Net-SNMP native library (libnetsnmp JNI) is not available");
	}

	public boolean isOpen() {
		return open;
	}

	public ASNValue get(OID oid) throws MIBItemNotFound, IOException {
		throw new IOException("SNMP session to " + host + " is not open");
	}

	public void set(OID oid, ASNValue value) throws MIBItemNotFound, IOException {
		throw new IOException("SNMP session to " + host + " is not open");
	}
}
