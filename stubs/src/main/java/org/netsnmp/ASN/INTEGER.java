/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 */
package org.netsnmp.ASN;

public class INTEGER extends ASNValue {
	private final int value;

	public INTEGER(int value) {
		this.value = value;
	}

	@Override
	public Object toJavaObject() {
		return Integer.valueOf(value);
	}
}
