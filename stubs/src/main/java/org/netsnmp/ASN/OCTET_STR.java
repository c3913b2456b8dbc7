/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 */
package org.netsnmp.ASN;

public class OCTET_STR extends ASNValue {
	private final String value;

	public OCTET_STR(String value) {
		this.value = value;
	}

	@Override
	public Object toJavaObject() {
		return value;
	}
}
