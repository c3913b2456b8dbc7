/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 */
package org.netsnmp;

public class OID {
	private final String objectId;

	public OID(String objectId) {
		this.objectId = objectId;
	}

	@Override
	public String toString() {
		return objectId;
	}
}
