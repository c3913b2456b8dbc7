/*
 * Holds SNMP agent settings as plain values with no range checks. getPort gives the host as the
 * connection's port identity. isPropertyChanged compares every field, so a change to any v3
 * security value counts as a change even when the version is v1 or v2c.
 */
package com.nortenor.uclair.device.info.connection;

import java.util.Objects;

/**
 * SNMP agent settings read by CommSnmp4jModule and CommNetSnmpModule. Version 0 is SNMPv1, 1 is
 * v2c and 2 is v3; the security fields are used by v3 only.
 */
public class SnmpConnectionInfo extends DeviceConnectionInfo {
	private int version;
	private String host;
	private String community;
	/**
	 * Stored as raw ints; their meaning comes from the SNMP modules that read them.
	 */
	private int securityLevel;
	private int privacy;
	private int authentication;
	private String securityName;
	private String context;
	private String authPassword;
	private String privPassword;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public int getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public int getAuthentication() {
		return authentication;
	}

	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}

	public String getSecurityName() {
		return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getAuthPassword() {
		return authPassword;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	public String getPrivPassword() {
		return privPassword;
	}

	public void setPrivPassword(String privPassword) {
		this.privPassword = privPassword;
	}

	@Override
	public String getPort() {
		// For SNMP the agent host stands as the port, so two connections with the same host give
		// the same port string.
		return host;
	}

	/**
	 * A null or non-SNMP argument counts as changed.
	 */
	@Override
	public boolean isPropertyChanged(DeviceConnectionInfo portInfo) {
		if (!(portInfo instanceof SnmpConnectionInfo)) {
			return true;
		}
		SnmpConnectionInfo info = (SnmpConnectionInfo) portInfo;
		// Objects.equals counts two nulls as equal, so a field left unset on both sides is
		// unchanged. A change to a password alone is reported as changed.
		return version != info.getVersion()
				|| !Objects.equals(host, info.getHost())
				|| !Objects.equals(community, info.getCommunity())
				|| securityLevel != info.getSecurityLevel()
				|| privacy != info.getPrivacy()
				|| authentication != info.getAuthentication()
				|| !Objects.equals(securityName, info.getSecurityName())
				|| !Objects.equals(context, info.getContext())
				|| !Objects.equals(authPassword, info.getAuthPassword())
				|| !Objects.equals(privPassword, info.getPrivPassword());
	}
}
